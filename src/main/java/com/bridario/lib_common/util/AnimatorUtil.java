package com.bridario.lib_common.util;

import android.animation.ValueAnimator;

/**
 * Animations.
 */
public class AnimatorUtil {

    /**
     * An int animator from from to to, repeated until cancelled, already started.
     */
    public static ValueAnimator getValueAnimator(int from, int to, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(listener);
        animator.start();
        return animator;
    }
}
