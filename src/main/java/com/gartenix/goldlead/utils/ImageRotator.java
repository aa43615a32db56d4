/*
 * Animates an ImageView between 0 and 180 degrees around its centre over 200 ms. expand turns it
 * over, collapse turns it back, and a null view is ignored.
 */
package com.gartenix.goldlead.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ImageRotator {

    //旋转180度
    public static void expand(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        //旋转动画
        RotateAnimation rotate = new RotateAnimation(0,
                180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        rotate.setDuration(200);
        // setFillAfter keeps the end angle after the animation finishes; without it the image
        // would snap back to 0 degrees.
        rotate.setFillAfter(true);
        //开始执行动画
        imageView.startAnimation(rotate);
    }

    public static void collapse(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        //旋转动画
        RotateAnimation rotate = new RotateAnimation(180,
                0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画执行时间
        rotate.setDuration(200);
        // Starts from 180, so it continues from the angle that expand left in place.
        rotate.setFillAfter(true);
        //开始执行动画
        imageView.startAnimation(rotate);
    }
}
