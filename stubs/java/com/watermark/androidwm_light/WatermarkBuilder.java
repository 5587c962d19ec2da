// Stands in for com.watermark.androidwm_light.WatermarkBuilder: collects a background and its watermark image.
package com.watermark.androidwm_light;

import android.content.Context;
import android.graphics.Bitmap;

import com.watermark.androidwm_light.bean.WatermarkImage;

/**
 * Ignores the context given to create, unlike the library, which keeps it; getWatermark draws at
 * once with whatever image has been loaded.
 */
public class WatermarkBuilder {

    private final Bitmap background;
    private WatermarkImage watermarkImage;

    private WatermarkBuilder(Bitmap background) {
        this.background = background;
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(background);
    }

    public WatermarkBuilder loadWatermarkImage(WatermarkImage watermarkImage) {
        this.watermarkImage = watermarkImage;
        return this;
    }

    public Watermark getWatermark() {
        return new Watermark(background, watermarkImage);
    }
}
