package android.support.v7.view;

/**
 * Stand-in for the old support library's ContextThemeWrapper, which JZVideoPlayer's JZUtils tests
 * a context against; no context of this app is one.
 */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
