/*
 * Writes the item's content into the secondary text view, clearing it when content is null so a
 * recycled row shows no stale text.
 */
package app.plant.ui

import android.widget.TextView
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.PrimaryViewBinding

class ArticleSummaryViewHolder(val binding: PrimaryViewBinding) :
    ArticleViewHolder<PrimaryViewBinding>(binding) {
    override fun bind(data: ArticleItem) {
        (binding.secondary as TextView).text = data.content ?: ""
    }
}
