/*
 * Navigation directions to the ranging result: actionId selects the nav action, and arguments
 * packs the mode and the three angles.
 */
package app.classify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.telvotor.identify.R

/**
 * PictureRangingFragment 跳转到 RangingResultFragment, 带上模式和三次拍照的倾角.
 */
class RangingResultDirections(
    val landing: Boolean,
    val x: Float,
    val y: Float,
    val z: Float
) : NavDirections {
    override val actionId: Int = R.id.action_rangeFragment_to_rangeResultFragment

    /**
     * Builds a new Bundle on each read, with the keys landing, x, y and z; the receiving side must
     * read the same keys.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("landing", landing)
            putFloat("x", x)
            putFloat("y", y)
            putFloat("z", z)
        }
}
