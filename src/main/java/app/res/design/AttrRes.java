/*
 * Gives the theme attribute ids plain constant names, so the overlay code can read them without
 * referring to R directly.
 */
package app.res.design;

import net.renvoria.R;

/**
 * Theme attributes read by ElevationOverlayProvider, declared in the app's res/values/attrs.xml.
 */
public final class AttrRes
{
	public static final int elevationOverlayEnabled = R.attr.elevationOverlayEnabled;
	public static final int elevationOverlayColor = R.attr.elevationOverlayColor;
	public static final int colorSurface = R.attr.colorSurface;
}
