package unnamed;

import android.graphics.Bitmap;

/** Told when a bitmap decode starts and when it has finished. */
public interface DecodeListener {
    void onDecodeStart();

    void onDecodeComplete(BitmapRecycler recycler, Bitmap bitmap);
}
