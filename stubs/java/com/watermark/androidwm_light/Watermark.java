// Stands in for com.watermark.androidwm_light.Watermark: draws the watermark image over a copy of the background.
package com.watermark.androidwm_light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.watermark.androidwm_light.bean.WatermarkImage;

public class Watermark {

    private final Bitmap outputImage;

    Watermark(Bitmap background, WatermarkImage watermarkImage) {
        outputImage = background.copy(Bitmap.Config.ARGB_8888, true);
        if (watermarkImage != null) {
            Drawable image = watermarkImage.getImage();
            int width = (int) (outputImage.getWidth() * watermarkImage.getSize());
            // the height keeps the image's own proportions; a shape without a size stays square
            int height = image.getIntrinsicWidth() > 0 && image.getIntrinsicHeight() > 0
                    ? width * image.getIntrinsicHeight() / image.getIntrinsicWidth() : width;
            int left = (int) (outputImage.getWidth() * watermarkImage.getPositionX());
            int top = (int) (outputImage.getHeight() * watermarkImage.getPositionY());
            image.setBounds(left, top, left + width, top + height);
            image.draw(new Canvas(outputImage));
        }
    }

    public Bitmap getOutputImage() {
        return outputImage;
    }
}
