package app.plant.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mimelio.measure.R

/**
 * From the help list to one article; the article page reads the id under "extra_detail_id".
 */
data class PlantDetailAction(val id: Long) : NavDirections {
    /**
     * Navigating with this action works only from a destination that declares it.
     */
    override val actionId: Int = R.id.help_to_article_detail

    override val arguments: Bundle
        get() = Bundle().apply {
            putLong("extra_detail_id", id)
        }
}
