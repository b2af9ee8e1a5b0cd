package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;

/**
 * The GPU load of the battery stress screen: while the screen's gpuRenderingOn is set it draws
 * moving circles and asks for the next frame at once, so drawing never pauses.
 */
public final class OverlayView extends View {
    public final BatteryStressTestActivity activity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int frame;

    public OverlayView(Context context, BatteryStressTestActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.activity.gpuRenderingOn) {
            return;
        }
        this.frame++;
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        for (int i = 0; i < 50; i++) {
            this.paint.setColor(Color.rgb((i * 5 + this.frame) % 256, (i * 11) % 256, (this.frame * 3) % 256));
            canvas.drawCircle((i * 37 + this.frame * 7) % width, (i * 53 + this.frame * 5) % height, 20 + i % 30, this.paint);
        }
        invalidate();
    }
}
