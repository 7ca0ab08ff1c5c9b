/*
 * An image view that can grow to 1.2 times its current laid-out width and height and shrink back
 * again, by animating its layout params over 200 ms. The expand step reads the size at the moment
 * it runs and stores both that size and the enlarged target in fields. The collapse step animates
 * from those stored values back to the stored original, so it depends on an expand having run
 * first. The focus callback only passes through to the superclass.
 */
package com.brirovio.smarttv.utils;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can animate its size up to 1.2 times and back.
 */
public class FocusableImageView extends AppCompatImageView {
    /**
     * Set to true by expandView and false by collapseView as soon as each animation starts, not
     * when it finishes.
     */
    private boolean isExpanded = false;
    /**
     * Captured from getWidth/getHeight at the start of expandView; collapseView animates back to
     * these. Before any expand, all four size fields are 0.
     */
    private int originalWidth, originalHeight;
    private int expandedWidth, expandedHeight;

    public FocusableImageView(Context context) {
        super(context);
    }

    public FocusableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    private void expandView() {
        originalHeight = getHeight();
        originalWidth = getWidth();
        // The product is truncated to an int: 100 px becomes 120, and 101 px becomes 121 because
        // 121.2 is cut down.
        expandedHeight = (int) (originalHeight * 1.2);
        expandedWidth = (int) (originalWidth * 1.2);

        ValueAnimator heightAnimator = ValueAnimator.ofInt(originalHeight, expandedHeight);
        ValueAnimator widthAnimator = ValueAnimator.ofInt(originalWidth, expandedWidth);

        // Each frame writes the animated value into the view's existing LayoutParams and reassigns
        // them so a new layout pass runs. This needs the view to already have layout params from a
        // parent.
        heightAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = animatedValue;
            setLayoutParams(layoutParams);
        });

        widthAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = animatedValue;
            setLayoutParams(layoutParams);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Width and height animators share one set, so both dimensions change in step for the same
        // 200 ms.
        animatorSet.playTogether(heightAnimator, widthAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();

        // Flipped right after start(), while the animation is still running.
        isExpanded = true;
    }

    private void collapseView() {
        // Starts from the stored expanded size, not the current size. If no expand has happened,
        // both animators run from 0 to 0.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(expandedHeight, originalHeight);
        ValueAnimator widthAnimator = ValueAnimator.ofInt(expandedWidth, originalWidth);

        heightAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = animatedValue;
            setLayoutParams(layoutParams);
        });

        widthAnimator.addUpdateListener(animation -> {
            int animatedValue = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = animatedValue;
            setLayoutParams(layoutParams);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimator, widthAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();

        isExpanded = false;
    }
}
