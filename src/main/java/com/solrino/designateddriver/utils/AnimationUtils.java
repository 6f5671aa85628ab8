/*
 * Shakes a view sideways by running a short translate animation whose offset a cycle interpolator
 * swings back and forth.
 */
package com.solrino.designateddriver.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    /**
     * 抖动动画
     *
     * @param view
     */
    public static void startAnimationForShake(View view) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setDuration(500);
        // CycleInterpolator(3.5f) runs 3.5 sine cycles over the 500 ms. With the 0 to 10
        // translation, this moves the view up to 10 px to either side of its start.
        translateAnimation.setInterpolator(new CycleInterpolator(3.5f));//将该组件左右抖动
        view.startAnimation(translateAnimation);
    }
}
