/*
 * Base for image loaders used with Picasso requests: a subclass reports whether it handles a
 * request and loads it as a Result. createBitmapOptions and calculateInSampleSize work in order.
 * The first sets inJustDecodeBounds when the request has a target size. A bounds-only decode then
 * fills outWidth and outHeight. Finally, the second chooses inSampleSize and switches the options
 * back to a full decode. The retry methods default to no replay and no retries.
 */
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
 * Subclasses implement canHandleRequest and load; the static helpers prepare the BitmapFactory
 * options that decoding uses.
 */
public abstract class RequestHandler {
    // Picks inSampleSize from the target and the source dimensions.
    public static void calculateInSampleSize(int targetWidth, int targetHeight, int width, int height, BitmapFactory.Options options, Request request) {
        // Stays 1 when the source already fits inside both target dimensions.
        int sampleSize = 1;
        // Only a source larger than the target in at least one dimension is sampled; for example,
        // 800x600 into 1000x1000 keeps 1.
        if (height > targetHeight || width > targetWidth) {
            int heightRatio;
            int widthRatio;
            // A zero target height means only the width constrains, e.g. width 4000 with target
            // 1000 gives 4.
            if (targetHeight == 0) {
                heightRatio = (int) Math.floor(((float) width / (float) targetWidth));
            } else if (targetWidth == 0) {
                // A zero target width leaves only the height to constrain; for example, height
                // 3000 with target 1000 gives 3.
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
            // The ratio can be 0. For example, 1500x800 into 1000x1000 without centerInside takes
            // min(0, 1). BitmapFactory treats any inSampleSize under 1 as 1, so the image decodes
            // at full size.
            sampleSize = heightRatio;
        }

        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * Returns null when the request is not bounds-only, has no config and is not purgeable, so callers
     * must accept null options.
     */
    public static BitmapFactory.Options createBitmapOptions(Request request) {
        // hasSize means a target size is set, and only then is a bounds pass needed first.
        final boolean justBounds = request.hasSize();
        final boolean hasConfig = request.config != null;
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || request.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            //noinspection deprecation
            options.inInputShareable = request.purgeable;
            // Purgeable requests set both deprecated flags together; newer platform releases
            // ignore them.
            options.inPurgeable = request.purgeable;
            if (hasConfig) {
                // Without a config, the decoder's default config is used.
                options.inPreferredConfig = request.config;
            }
        }
        return options;
    }

    /**
     * Reads outWidth and outHeight, so a bounds-only decode must fill the options first; with zero
     * bounds the sample size stays 1.
     */
    public static void calculateInSampleSize(int targetWidth, int targetHeight, BitmapFactory.Options options, Request request) {
        calculateInSampleSize(targetWidth, targetHeight, options.outWidth, options.outHeight, options, request);
    }

    public abstract boolean canHandleRequest(Request request);

    public abstract Result load(Request request, int networkPolicy)
            throws IOException;

    /**
     * Subclasses override these three to allow replaying the source and retrying on network
     * changes; the defaults allow neither.
     */
    public boolean supportsReplay() {
        return false;
    }

    public int getRetryCount() {
        return 0;
    }

    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    /**
     * Holds either a bitmap or a source, never both, plus loadedFrom and the exif rotation.
     */
    public static final class Result {

        public final Bitmap bitmap;
        public final Picasso.LoadedFrom loadedFrom;
        public final Source source;
        public final int exifRotation;

        public Result(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifRotation) {
            // exactly one of bitmap and source must be given
            if ((bitmap != null) == (source != null)) {
                // Fails for both given and for neither given, for example two nulls.
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.source = source;
            // A null loadedFrom throws here, after the bitmap and source check.
            this.loadedFrom = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.exifRotation = exifRotation;
        }

        /**
         * The rotation is 0, and a null source throws before the other constructor runs.
         */
        public Result(Source source, Picasso.LoadedFrom loadedFrom) {
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }
    }
}
