/*
 * Writes the item's content into firstView as text; null content clears it, so a reused row shows
 * no earlier text.
 */
package app.plant.ui

import android.widget.TextView
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.SwitchLayoutBinding

class ArticleTextViewHolder(val binding: SwitchLayoutBinding) :
    ArticleViewHolder<SwitchLayoutBinding>(binding) {
    override fun bind(data: ArticleItem) {
        (binding.firstView as TextView).text = data.content ?: ""
    }
}
