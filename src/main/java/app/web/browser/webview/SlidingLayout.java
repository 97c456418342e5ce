/*
 * Extends ConfigurableWebView to control touch interception and to animate a two-part header. A
 * touch that starts in the left fifth of the screen lets ancestors intercept its moves, and any
 * other touch keeps them. An optional external listener sees each event before normal dispatch.
 * setTwoHead must come before anim, which uses twoHeadLayout; LayoutSizeUpdater and
 * SlideUpdateListener do the sizing and per-frame work.
 */
package app.web.browser.webview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.client.core.util.ScreenInfo;
import app.client.core.util.ConfigurableWebView;
import app.browser.ui.BrowserActivity;

public class SlidingLayout extends ConfigurableWebView {
    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private OnTouchListener touchListener;
    /**
     * The listener's return value is ignored, so it observes events but cannot consume them.
     */
    public void setOnTouchListenerWebview(OnTouchListener l) {
        touchListener = l;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Parent interception is blocked for every event by default; ACTION_MOVE below may allow
        // it again.
        requestDisallowInterceptTouchEvent(true);
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                // Decided by where the touch went down, not where it is now. Example: with
                // screenWidth 1080 the edge zone is x < 216, so a drag that started at 200 lets
                // the parent intercept and one that started at 300 does not.
                if(downX < ScreenInfo.screenWidth * 1.0f / 5.0f){
                    requestDisallowInterceptTouchEvent(false); // let the parent intercept
                    break;
                }else{
                    requestDisallowInterceptTouchEvent(true); // keep the parent from intercepting
                    break;
                }
        }

        // Normal dispatch still runs after the interception flags are set.
        return super.dispatchTouchEvent(event);
    }

    private float downY;
    private float downX;
    protected int slideMode;
    RelativeLayout twoHeadLayout;
    View headView;
    public void setTwoHead(RelativeLayout twoHead, View headView){
        this.twoHeadLayout = twoHead;
        this.headView = headView;
        // Posted to twoHeadLayout's queue, so LayoutSizeUpdater runs after this call returns
        // rather than at once.
        twoHeadLayout.post(new LayoutSizeUpdater(this));
    }
    int slideThreshold = 50;
    /**
     * Stays -1 until setParent is called.
     */
    public int parentId =  -1;
    public BrowserActivity webViewPage;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Starts open, so anim(true) does nothing until anim(false) has run.
     */
    private boolean isOpen = true;
    private ValueAnimator slideAnimator;
    /**
     * Does nothing when already in the requested state. Otherwise it cancels a running animation
     * and animates a fraction over 120 ms: opening runs 1 to 0, closing runs 0 to 1, and
     * SlideUpdateListener handles each frame. twoHeadLayout must have been set by setTwoHead.
     */
    public void anim(boolean isOpen){
        if(this.isOpen == isOpen){
            return;
        }

        if(slideAnimator != null && slideAnimator.isRunning()){
            slideAnimator.cancel();
        }

        this.isOpen = isOpen;
        slideAnimator = ValueAnimator.ofFloat(isOpen ? 1.0f : 0.0f,isOpen ? 0.0f : 1.0f);

        twoHeadLayout.requestLayout();
        slideAnimator.addUpdateListener(new SlideUpdateListener(this));
        slideAnimator.setDuration(120);
        slideAnimator.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    /**
     * Range is scrollable width minus visible width; with range 2000 and extent 1080 it is 920, so
     * left is allowed for offset > 0 and right for offset < 919, and a zero range blocks both
     * directions.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        final int offset = computeHorizontalScrollOffset();
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    public void setWebViewPage(BrowserActivity webViewPage){
        this.webViewPage = webViewPage;
    }

    public void setParent(int id){
        parentId = id;
    }


}
