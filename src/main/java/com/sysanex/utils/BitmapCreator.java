/*
 * Renders a view off-screen into a bitmap the size of the device screen. It gives the view
 * full-width layout params, forces a measure and layout at exact screen pixels, then draws the
 * view onto a canvas backed by a new ARGB_8888 bitmap.
 */
package com.sysanex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

public class BitmapCreator {

    Context activity;

    public BitmapCreator(Context activity) {
        this.activity = activity;
    }

    public Bitmap getBitmapFromView(View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int pxWidth = displayMetrics.widthPixels;
        int pxHeight = displayMetrics.heightPixels;


        // Both sides use EXACTLY, so the bitmap always matches the screen size whatever the view's
        // content height. The layout call must follow measure, or draw has no bounds to paint
        // into.
        view.measure(View.MeasureSpec.makeMeasureSpec(pxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pxHeight, View.MeasureSpec.EXACTLY));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
