/*
 * Reads the elevation-overlay settings and the display density from a Context once, in the
 * constructor, into four public final fields that the class never changes afterwards.
 */
package app.res.design.overlay;

import app.resources.compat.CompatUtils;

import android.content.Context;

import app.res.design.AttrRes;

public class ElevationOverlayProvider
{
	public final boolean overlayEnabled;
	public final int overlayColor;
	public final int surfaceColor;
	public final float displayDensity;

	public ElevationOverlayProvider(Context context)
	{
		// Each lookup pairs the context with an attribute id from AttrRes and passes false or 0 as
		// the final argument.
		overlayEnabled = CompatUtils.Helpers.resolveBoolean(context, AttrRes.elevationOverlayEnabled, false);
		overlayColor = CompatUtils.Helpers.resolveColor(context, AttrRes.elevationOverlayColor, 0);
		surfaceColor = CompatUtils.Helpers.resolveColor(context, AttrRes.colorSurface, 0);
		// Display density in dp-to-pixel scale; for example, 2.0 means one dp is two pixels.
		displayDensity = context.getResources().getDisplayMetrics().density;
	}

}
