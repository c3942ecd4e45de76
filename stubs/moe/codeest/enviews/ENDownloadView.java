package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import view.animation.DownloadAnimatorListener;

/** Stand-in for ENViews' download indicator: a drawn arc that turns round while a download goes on. */
public class ENDownloadView extends View {
    /** 0 idle, 1 downloading, 2 done. */
    public int a;
    private float sweep;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF3F7FBF);
    }

    public void start() {
        a = 0;
        a(this);
    }

    public void reset() {
        a = 2;
        // the listener would turn the state back to downloading: it is dropped with the running turn
        if (animator != null) { animator.removeAllListeners(); animator.cancel(); }
        invalidate();
    }

    /** Runs one turn of the arc, and again after it while the state is downloading. */
    public static void a(ENDownloadView view) {
        if (view.a == 2) return;
        ValueAnimator animator = view.animator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
        animator.addUpdateListener(an -> { view.sweep = (float) an.getAnimatedValue(); view.invalidate(); });
        animator.addListener(new DownloadAnimatorListener(view));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(6, 6, getWidth() - 6, getHeight() - 6, -90, a == 2 ? 360 : sweep, false, paint);
    }
}
