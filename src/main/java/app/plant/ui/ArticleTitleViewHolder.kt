/*
 * Writes a title row's content into the secondary text view, or an empty string when content is
 * null.
 */
package app.plant.ui

import android.widget.TextView
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.SecondaryViewBinding

class ArticleTitleViewHolder(val binding: SecondaryViewBinding) :
    ArticleViewHolder<SecondaryViewBinding>(binding) {
    override fun bind(data: ArticleItem) {
        (binding.secondary as TextView).text = data.content ?: ""
    }
}
