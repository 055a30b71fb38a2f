/*
 * Creates one AppOpenManager when the process starts and keeps it in a static field that the app
 * can reach.
 */
package tool.manager.apps.shortfunnyvideo;

import android.app.Application;

public class MyApplication extends Application {

    static AppOpenManager appOpenManager;
    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
