/*
 * Binds an image row by having Glide load the item's content into rightImage, scaled to fit inside
 * the view, with no transition animation.
 */
package app.plant.ui

import com.bumptech.glide.Glide
import com.telvotor.identify.main.network.api.response.ArticleItem
import app.binding.DualImageBinding

class ArticleImageViewHolder(val binding: DualImageBinding) :
    ArticleViewHolder<DualImageBinding>(binding) {
    override fun bind(data: ArticleItem) {
        Glide.with(binding.rightImage)
            .asDrawable()
            .load(data.content)
            .fitCenter()
            .dontAnimate()
            .into(binding.rightImage)
    }
}
