package tool.manager.apps.shortfunnyvideo.model;

/**
 * Holds one name string, read and written through a getter and setter.
 */
public class DownloadModel {

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
