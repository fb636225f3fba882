/*
 * Extends RelativeLayout so it can wrap a label, and every constructor chains to the
 * three-argument one, so the view is always clickable. performClick first lets the base class run
 * any plain OnClickListener and its usual click handling, then passes the view to the
 * OnRippleCompleteListener.
 */
package com.v2s.v2s_dynamic.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Clickable container around a button label. A tap is reported to the OnRippleCompleteListener
 * after any plain click listener has run.
 */
public class TryRippleView extends RelativeLayout {

    private OnRippleCompleteListener onRippleCompleteListener;

    public TryRippleView(Context context) {
        this(context, null);
    }

    public TryRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TryRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onRippleCompleteListener != null) {
            onRippleCompleteListener.onRippleClick(this);
            // With a listener set, the click counts as handled even when no plain click listener
            // exists.
            return true;
        }
        return handled;
    }

    public interface OnRippleCompleteListener {
        void onRippleClick(TryRippleView rippleView);
    }
}
