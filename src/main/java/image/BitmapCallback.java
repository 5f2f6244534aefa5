package image;

import android.graphics.Bitmap;

/** Receives a bitmap once an image load finishes (station and ticket dialogs). */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
