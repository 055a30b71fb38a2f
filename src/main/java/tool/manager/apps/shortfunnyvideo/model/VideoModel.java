package tool.manager.apps.shortfunnyvideo.model;

/**
 * One entry of the video feed: its title, and its file's path on the video host.
 */
public class VideoModel {

    String videoTitle;
    String videoUrl;

    /**
     * Both values are stored as given, with no check for null or empty.
     */
    public VideoModel(String videoTitle, String videoUrl) {
        this.videoTitle = videoTitle;
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
