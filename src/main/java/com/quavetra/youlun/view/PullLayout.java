package com.quavetra.youlun.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavetra.youlun.utils.DisplayUtil;
import com.quavetra.youlun.view.pullableview.Pullable;

/**
 * The pull mechanism shared by PullToRefreshLayout, PullToOtherLayout and phoenix.PullToRefreshView.
 * Its first child (from the layout XML) is the content. Dragging down while the content is at its
 * top, or up while it is at its bottom, moves the content by half the finger's distance and shows
 * a header or footer row; letting go past 60dp calls onPulledDown or onPulledUp, otherwise the
 * content springs back.
 */
public abstract class PullLayout extends FrameLayout {

    static final int IDLE = 0;
    static final int PULLING = 1;
    static final int REFRESHING = 2;
    static final int LOADING = 3;
    static final int DONE = 4;

    /** Texts for pulling, ready to let go, and working: [0], [1], [2]. */
    private final String[] downTexts;
    private final String[] upTexts;
    private final int threshold;
    private final int touchSlop;
    protected final TextView header;
    protected final TextView footer;
    private View content;
    int state = IDLE;
    private boolean pullingDown;
    private float offset;
    private float lastY;
    private ValueAnimator back;

    protected PullLayout(Context context, AttributeSet attrs, String[] downTexts, String[] upTexts) {
        super(context, attrs);
        this.downTexts = downTexts;
        this.upTexts = upTexts;
        threshold = DisplayUtil.dip2px(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = row(Gravity.TOP);
        footer = row(Gravity.BOTTOM);
    }

    private TextView row(int gravity) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return row;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(header);
        addView(footer);
        setOffset(0);
    }

    /** A pull down was let go past the threshold; the header shows the working text. */
    protected abstract void onPulledDown();

    /** A pull up was let go past the threshold; the footer shows the working text. */
    protected abstract void onPulledUp();

    protected boolean canPullDown() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullDown();
        }
        return !content.canScrollVertically(-1);
    }

    protected boolean canPullUp() {
        if (content instanceof Pullable) {
            return ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (state == IDLE && Math.abs(dy) > touchSlop && (dy > 0 ? canPullDown() : canPullUp())) {
                    state = PULLING;
                    pullingDown = dy > 0;
                    lastY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // the content stops handling this gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (state == PULLING) {
                    lastY = ev.getY();
                    setOffset(pullingDown ? Math.max(0, offset + dy / 2) : Math.min(0, offset + dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (offset >= threshold) {
            showRefreshing();
            onPulledDown();
        } else if (offset <= -threshold) {
            state = LOADING;
            setOffset(-threshold);
            footer.setText(upTexts[2]);
            onPulledUp();
        } else {
            springBack();
        }
    }

    /** Shows the working row as if pulled down and let go, without calling onPulledDown. */
    protected void showRefreshing() {
        state = REFRESHING;
        setOffset(threshold);
        header.setText(downTexts[2]);
    }

    /** Shows a result text in the given row for a moment, then springs back. */
    protected void showResult(TextView row, String text) {
        row.setText(text);
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                springBack();
            }
        }, 800);
    }

    /** Moves the content back to its place; pulls are possible again once it is there. */
    protected void springBack() {
        if (back != null) {
            back.removeAllListeners();
            back.cancel();
        }
        state = DONE;
        back = ValueAnimator.ofFloat(offset, 0);
        back.setDuration(200);
        back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        back.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOffset(0);
                state = IDLE;
            }
        });
        back.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        header.setTranslationY(offset - threshold);
        footer.setTranslationY(offset + threshold);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        if (state == PULLING) {
            if (offset > 0) {
                header.setText(downTexts[offset >= threshold ? 1 : 0]);
            } else if (offset < 0) {
                footer.setText(upTexts[offset <= -threshold ? 1 : 0]);
            }
        }
    }
}
