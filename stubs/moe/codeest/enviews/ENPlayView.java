package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import view.animation.PlayAnimatorUpdateListener;

/** Stand-in for ENViews' play button: a drawn triangle (paused) that turns into two bars (playing). */
public class ENPlayView extends View {
    /** How far the shape is from the bars: 1 shows the triangle, 0 the bars. */
    public float k = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void play() {
        animateTo(0f, 1f);
    }

    public void pause() {
        animateTo(1f, 0f);
    }

    private void animateTo(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(300);
        if (from < to) animator.addUpdateListener(new PlayAnimatorUpdateListener(this));
        else animator.addUpdateListener(a -> { k = a.getAnimatedFraction(); invalidate(); });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), bar = w / 4 * (1 - k);
        canvas.drawRect(w / 4, h / 4, w / 4 + bar + k * w / 2, h * 3 / 4, paint);
        if (k < 1) canvas.drawRect(w * 3 / 4 - bar, h / 4, w * 3 / 4, h * 3 / 4, paint);
    }
}
