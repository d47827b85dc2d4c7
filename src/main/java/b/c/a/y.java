package b.c.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.io.IOException;
import java.util.Objects;

import okio.Source;

/**
 * Subclasses implement c and f; the static helpers prepare the BitmapFactory options that decoding
 * uses.
 */
public abstract class y {
    // Picks inSampleSize from the target and the source dimensions.
    public static void a(int targetWidth, int targetHeight, int width, int height, BitmapFactory.Options options, Request request) {
        // Stays 1 when the source already fits inside both target dimensions.
        int sampleSize = 1;
        if (height > targetHeight || width > targetWidth) {
            int heightRatio;
            int widthRatio;
            // A zero target height means only the width constrains, e.g. width 4000 with target
            // 1000 gives 4.
            if (targetHeight == 0) {
                heightRatio = (int) Math.floor(((float) width / (float) targetWidth));
            } else if (targetWidth == 0) {
                heightRatio = (int) Math.floor(((float) height / (float) targetHeight));
            } else {
                // Both targets set: 3000x4000 into 1000x1000 gives a height ratio of 4 and a width
                // ratio of 3; request.centerInside picks 4, otherwise 3. Floor means 2500/1000 gives 2.
                heightRatio = (int) Math.floor(((float) height / (float) targetHeight));
                widthRatio = (int) Math.floor(((float) width / (float) targetWidth));
                if (request.centerInside) {
                    heightRatio = Math.max(heightRatio, widthRatio);
                } else {
                    heightRatio = Math.min(heightRatio, widthRatio);
                }
            }
            sampleSize = heightRatio;
        }

        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns null when the request is not bounds-only, has no config and p is false, so callers
     * must accept null options.
     */
    public static BitmapFactory.Options d(Request request) {
        final boolean justBounds = request.hasSize();
        final boolean hasConfig = request.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || request.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            //noinspection deprecation
            options.inInputShareable = request.purgeable;
            options.inPurgeable = request.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = request.config;
            }
        }
        return options;
    }

    /**
     * Reads outWidth and outHeight, so a bounds-only decode must fill the options first; with zero
     * bounds the sample size stays 1.
     */
    public static void b(int targetWidth, int targetHeight, BitmapFactory.Options options, Request request) {
        a(targetWidth, targetHeight, options.outWidth, options.outHeight, options, request);
    }

    public abstract boolean c(Request request);

    public abstract a_2 f(Request request, int networkPolicy)
            throws IOException;

    public boolean h() {
        return false;
    }

    public int e() {
        return 0;
    }

    public boolean g(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    /**
     * Holds either a bitmap or a source, never both, plus loadedFrom and the exif rotation.
     */
    public static final class a_2 {

        public final Bitmap b_4;
        public final Picasso.LoadedFrom a;
        public final Source c;
        public final int d;

        public a_2(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifRotation) {
            // exactly one of bitmap and source must be given
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b_4 = bitmap;
            this.c = source;
            // A null loadedFrom throws here, after the bitmap and source check.
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifRotation;
        }

        /**
         * The rotation is 0, and a null source throws before the other constructor runs.
         */
        public a_2(Source source, Picasso.LoadedFrom loadedFrom) {
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }
}
