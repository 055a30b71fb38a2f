package tool.manager.apps.shortfunnyvideo.SplashExit.moreapps;

/**
 * One entry of the more-apps list: its name, its store link and its icon URL.
 */
public class MoreHolder {
    private final String title;
    private final String url;
    private final String logo_img;

    /**
     * logo_img is the full icon URL, which the caller builds from the server's icon file name.
     */
    public MoreHolder(String title, String url, String logo_img) {
        this.title = title;
        this.url = url;
        this.logo_img = logo_img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo_img() {
        return logo_img;
    }
}
