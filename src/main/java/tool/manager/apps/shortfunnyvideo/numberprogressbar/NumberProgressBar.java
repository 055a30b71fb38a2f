/*
 * A custom view that draws a thin line in two colours, with the percentage text between the
 * reached part and the remaining part. setProgress stores a value from 0 to 100 and requests a
 * redraw, and onDraw works out every position from the view's width, padding and text size.
 */
package tool.manager.apps.shortfunnyvideo.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar that draws the reached part of its progress, the percentage, and the part
 * still to go.
 */
public class NumberProgressBar extends View {
    private static final int MAX = 100;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are ignored, and the previous value stays.
        if (progress >= 0 && progress <= MAX) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        // The extra 8 px is a gap: 4 px before the text, at the drawText offset, and 4 px after
        // it.
        float textWidth = textPaint.measureText(text) + 8;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // The text's width is left out of the span. With width 500, no padding, a text width of 40
        // and progress 50, this gives 0 + 460 * 50 / 100 = 230.
        float reachedEnd = left + (right - left - textWidth) * progress / MAX;
        float centerY = getHeight() / 2f;
        // Half of the line's thickness is one dp, so the line is 2 dp tall.
        float half = getResources().getDisplayMetrics().density;
        canvas.drawRect(left, centerY - half, reachedEnd, centerY + half, reachedPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the text is centred on centerY.
        canvas.drawText(text, reachedEnd + 4, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // At 100% this starts exactly at right, so the rectangle is empty.
        canvas.drawRect(reachedEnd + textWidth, centerY - half, right, centerY + half, unreachedPaint);
    }
}
