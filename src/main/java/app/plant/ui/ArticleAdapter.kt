/*
 * Shows ArticleItem rows in a RecyclerView, picking each row's layout and view holder from the
 * item's type field. onCreateViewHolder inflates one of four layouts and wraps its binding in the
 * matching ArticleViewHolder subclass. onBindViewHolder then passes the item at that position to
 * the holder's bind. The items list is edited from outside, so whoever changes it must notify the
 * adapter afterwards.
 */
package app.plant.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mimelio.measure.R
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.DualImageBinding
import app.binding.PrimaryViewBinding
import app.binding.SecondaryViewBinding
import app.binding.SwitchLayoutBinding

class ArticleAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list starts empty; the page's observer fills it.
     */
    val items: MutableList<ArticleItem> by lazy { ArrayList<ArticleItem>() }

    override fun getItemCount(): Int = items.size

    /**
     * The id is just the position, so an item keeps its id only while nothing is inserted or
     * removed before it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArticleViewHolder<*>).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 gives the image row, 0 the title row and 3 the text row; any other value, such as
        // 1, falls through to the summary row.
        return when (viewType) {
            2 -> ArticleImageViewHolder(
                DualImageBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ai_item_plant_detail_image, parent, false)
                )
            )
            0 -> ArticleTitleViewHolder(
                SecondaryViewBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ai_item_plant_detail_title, parent, false)
                )
            )
            3 -> ArticleTextViewHolder(
                SwitchLayoutBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ai_item_plant_detail_text, parent, false)
                )
            )
            else -> ArticleSummaryViewHolder(
                PrimaryViewBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ai_item_plant_detail_subtitle, parent, false)
                )
            )
        }
    }
}
