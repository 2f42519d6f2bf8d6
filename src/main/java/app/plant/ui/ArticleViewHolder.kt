package app.plant.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.telvotor.identify.main.network.api.response.ArticleItem

/**
 * ArticleViewHolder is an abstract class that represents a ViewHolder for an Article item
 * in a RecyclerView.
 *
 * @param T The type of ViewBinding that the ViewHolder will use.
 * @param itemBinding The ViewBinding whose root becomes the item view.
 */
abstract class ArticleViewHolder<T : ViewBinding>(itemBinding: T) :
    RecyclerView.ViewHolder(itemBinding.root) {
    /**
     * Subclasses set the content of the item's views from one article; called every time a holder
     * is bound, including when it is recycled.
     */
    abstract fun bind(data: ArticleItem)
}
