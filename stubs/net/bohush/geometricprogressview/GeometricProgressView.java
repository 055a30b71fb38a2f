package net.bohush.geometricprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the splash's GeometricProgressView: a plain view; its layout gives it a colour. */
public class GeometricProgressView extends View {
    /**
     * Draws nothing, unlike the library's view, which draws and animates its shapes.
     */
    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
