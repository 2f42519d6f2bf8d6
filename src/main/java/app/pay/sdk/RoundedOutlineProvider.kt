/*
 * Gives a view an outline covering its full size with 12 dp corners, recomputed from the current
 * width and height on each call.
 */
package app.pay.sdk

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundedOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, dpToPx(12))
    }
}
