/*
 * Narrows Picasso's three-callback Target to one method: the source of the load is dropped, and an
 * implementer writes only the one-argument onBitmapLoaded.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Receives a bitmap once an image load finishes (station and ticket dialogs). It is the Picasso
 * target the screens load into; a failed or pending load does nothing.
 */
public interface BitmapCallback extends Target {
    /**
     * Receives only the bitmap, so a caller cannot tell whether it came from memory, disk or the
     * network.
     */
    void onBitmapLoaded(Bitmap bitmap);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapLoaded(bitmap);
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
