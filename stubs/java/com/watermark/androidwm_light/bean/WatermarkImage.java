// Stands in for com.watermark.androidwm_light.bean.WatermarkImage: an image to draw over a background,
// placed and sized in fractions of the background.
package com.watermark.androidwm_light.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class WatermarkImage {

    private final Drawable image;
    private double positionX;
    private double positionY;
    private double size = 0.2;

    public WatermarkImage(Context context, int drawableId) {
        image = context.getResources().getDrawable(drawableId, context.getTheme());
    }

    public Drawable getImage() {
        return image;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getSize() {
        return size;
    }

    // left edge, as a fraction of the background's width
    public WatermarkImage setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    // top edge, as a fraction of the background's height
    public WatermarkImage setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    // width, as a fraction of the background's width
    public WatermarkImage setSize(double size) {
        this.size = size;
        return this;
    }
}
