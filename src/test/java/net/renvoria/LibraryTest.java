/*
 * Checks RequestHandler's decode helpers and the theme values that ElevationOverlayProvider reads
 * from the app. sampleSize hands calculateInSampleSize an options object still in bounds-only mode
 * and returns the factor it chose. With a 1000×1000 target and a 3000×4000 source the factor is 3,
 * the smaller of the ratios 3 and 4, while centerInside picks the larger, 4. With one target side
 * zero only the other side counts, so 4000/1000 gives 4 and 3000/1000 gives 3; a source no bigger
 * than the target stays at 1.
 */
package net.renvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.res.design.overlay.ElevationOverlayProvider;

import b.c.a.RequestHandler;

import com.squareup.picasso.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first commit's library pieces: image decode helpers and the elevation overlay's theme values. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static Request.Builder request() {
        return new Request.Builder(Uri.parse("http://127.0.0.1/a.png"));
    }

    private static int sampleSize(int targetWidth, int targetHeight, int width, int height, Request request) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        RequestHandler.calculateInSampleSize(targetWidth, targetHeight, width, height, options, request);
        // The helper must turn bounds-only mode off, or the next decode would return no bitmap.
        assertFalse(options.inJustDecodeBounds);
        return options.inSampleSize;
    }

    @Test
    public void sampleSizeFollowsTargetAndSource() {
        Request plain = request().build();
        assertEquals(1, sampleSize(1000, 1000, 800, 1000, plain));
        assertEquals(4, sampleSize(1000, 0, 4000, 9000, plain));
        assertEquals(3, sampleSize(0, 1000, 9000, 3000, plain));
        assertEquals(3, sampleSize(1000, 1000, 3000, 4000, plain));
        assertEquals(4, sampleSize(1000, 1000, 3000, 4000, request().resize(1000, 1000).centerInside().build()));
    }

    @Test
    public void decodeOptionsFollowTheRequest() {
        // A request with no resize, config or purgeable flag needs no options at all, so null
        // comes back.
        assertNull(RequestHandler.createBitmapOptions(request().build()));
        // A resize needs the source size first, so these options start in bounds-only mode.
        BitmapFactory.Options bounds = RequestHandler.createBitmapOptions(request().resize(10, 10).build());
        assertTrue(bounds.inJustDecodeBounds);
        assertFalse(bounds.inPurgeable);
        BitmapFactory.Options config = RequestHandler.createBitmapOptions(request().config(Bitmap.Config.RGB_565).build());
        assertFalse(config.inJustDecodeBounds);
        assertEquals(Bitmap.Config.RGB_565, config.inPreferredConfig);
        BitmapFactory.Options purgeable = RequestHandler.createBitmapOptions(request().purgeable().build());
        assertTrue(purgeable.inPurgeable && purgeable.inInputShareable);
        assertFalse(purgeable.inJustDecodeBounds);
    }

    @Test
    public void overlayProviderReadsTheAppTheme() {
        App app = (App) RuntimeEnvironment.getApplication();
        ElevationOverlayProvider provider = new ElevationOverlayProvider(app);
        assertTrue(provider.overlayEnabled);
        assertEquals(0xFF1E5FB4, provider.overlayColor);
        assertEquals(0xFFFFFFFF, provider.surfaceColor);
        assertEquals(app.getResources().getDisplayMetrics().density, provider.displayDensity, 0f);
    }
}
