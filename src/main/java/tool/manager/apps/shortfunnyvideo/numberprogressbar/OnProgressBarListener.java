package tool.manager.apps.shortfunnyvideo.numberprogressbar;

public interface OnProgressBarListener {

    /**
     * the progress call back listener
     * @param current
     * @param max
     */
    void onProgressChange(int current, int max);
}
