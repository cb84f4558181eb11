package com.sylavel.api.article.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.content.model.Image;

public class ImageBinder {

    /**
     * Loads an image into a View checking if the image is a gif or not. Gifs are loaded
     * through a controller built from the Fresco pipeline.
     *
     * @param imageView ImageView to add image to.
     */
    public static void loadImage(SimpleDraweeView imageView, Image image) {
        // Throws if the image format is null. Only the exact format "gif" after lowercasing takes
        // the controller path.
        Uri uri = Uri.parse(image.getLink());
        if ("gif".equals(image.getFormat().toLowerCase())) {
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build());
        } else {
            imageView.setImageURI(uri);
        }
    }
}
