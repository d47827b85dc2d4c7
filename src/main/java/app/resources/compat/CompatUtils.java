/*
 * The helpers resolve a theme attribute, following references, and return its value only when it
 * has the expected type. A missing attribute and one of the wrong kind both give the default.
 */
package app.resources.compat;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme lookups that fall back to a default when the theme doesn't set the attribute.
 */
public final class CompatUtils
{
	public static final class Helpers
	{
		public static boolean resolveBoolean(Context context, int attr, boolean defaultValue)
		{
			TypedValue value = new TypedValue();
			// The true argument resolves references through to their final value.
			if (!context.getTheme().resolveAttribute(attr, value, true)) return defaultValue;
			return value.type == TypedValue.TYPE_INT_BOOLEAN ? value.data != 0 : defaultValue;
		}

		public static int resolveColor(Context context, int attr, int defaultValue)
		{
			TypedValue value = new TypedValue();
			if (!context.getTheme().resolveAttribute(attr, value, true)) return defaultValue;
			// Any of the color int types counts, so for example both RGB and ARGB colors are
			// returned.
			return value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : defaultValue;
		}
	}
}
