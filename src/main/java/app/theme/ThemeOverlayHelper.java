/*
 * Wraps a context in the theme overlay named by the materialThemeOverlay attribute, then reapplies
 * any theme that the attributes set directly. If no overlay is set, or the context already uses
 * that exact overlay, the same context is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Wraps a context with the material theme overlay given by its attributes.
 */
public final class ThemeOverlayHelper {
    /**
     * Index 0 is the platform theme attribute and index 1 is the Material library's theme
     * attribute. The code below reads them by these indexes.
     */
    public static final int[] themeAttrs = new int[] {android.R.attr.theme, com.google.android.material.R.attr.theme};
    public static final int[] overlayAttrs = new int[] {com.google.android.material.R.attr.materialThemeOverlay};

    /** Apply the context theme overlay to the given context. */
    public static Context applyThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray overlayAttributes =
                context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay was specified.
        final int themeOverlayResourceId = overlayAttributes.getResourceId(0, 0);
        // The typed array is recycled as soon as the id has been read.
        overlayAttributes.recycle();

        // A context that already wraps this same overlay id is not wrapped a second time.
        boolean areEquivalent = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayResourceId;
        if (themeOverlayResourceId != 0 && !areEquivalent) {
            ContextThemeWrapper overlayedContext = new ContextThemeWrapper(context, themeOverlayResourceId);
            final TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
            final int androidTheme = a.getResourceId(0, 0);
            final int appTheme = a.getResourceId(1, 0);
            a.recycle();

            // The platform theme takes precedence over the library theme. For example, with
            // androidTheme 0 and appTheme T, the result is T, and with both at 0 nothing is
            // applied.
            final int resolvedAppTheme = androidTheme == 0 ? appTheme : androidTheme;
            if (resolvedAppTheme != 0) {
                // Applied with force set to true, so the view's own theme overrides matching
                // values from the overlay.
                overlayedContext.getTheme().applyStyle(resolvedAppTheme, true);
            }
            return overlayedContext;
        }

        return context;
    }
}
