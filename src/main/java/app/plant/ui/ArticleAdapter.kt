package app.plant.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.telvotor.identify.R
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.DualImageBinding
import app.binding.PrimaryViewBinding
import app.binding.SecondaryViewBinding
import app.binding.SwitchLayoutBinding

class ArticleAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list starts empty and nothing shown here adds to it, so the count stays 0.
     */
    private val articles: List<ArticleItem> by lazy { ArrayList<ArticleItem>() }

    override fun getItemCount(): Int = articles.size

    /**
     * Ids are positions, so an item that moves gets a different id.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The article's type picks the layout in onCreateViewHolder; the two must agree.
     */
    override fun getItemViewType(position: Int): Int = articles[position].type

    /**
     * Every holder made here extends ArticleViewHolder, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArticleViewHolder<*>).bind(articles[position])
    }

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        // Type 2 is the image, 0 the title, 3 the text; any other value, 1 included, falls back to
        // the summary layout.
        return when (viewType) {
            2 -> ArticleImageViewHolder(
                DualImageBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.dual_image, parent, false)
                )
            )
            0 -> ArticleTitleViewHolder(
                SecondaryViewBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.secondary_view, parent, false)
                )
            )
            3 -> ArticleTextViewHolder(
                SwitchLayoutBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.switch_layout, parent, false)
                )
            )
            else -> ArticleSummaryViewHolder(
                PrimaryViewBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.primary_view, parent, false)
                )
            )
        }
    }
}
