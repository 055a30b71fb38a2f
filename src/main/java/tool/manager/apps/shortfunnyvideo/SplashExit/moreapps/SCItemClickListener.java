/*
 * Callback through which both more-apps adapters pass the tapped entry's link.
 */
package tool.manager.apps.shortfunnyvideo.SplashExit.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String link);
}
