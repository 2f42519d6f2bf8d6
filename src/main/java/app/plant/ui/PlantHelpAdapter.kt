/*
 * Lists help articles, each with a title, a summary and a cover loaded by Glide, and reports the
 * tapped article's id to the constructor callback. The caller replaces items and then notifies the
 * adapter.
 */
package app.plant.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mimelio.measure.R
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import app.binding.PlantHelpItemBinding

class PlantHelpAdapter(
    val onClickListener: Function1<@ParameterName(name = "id") Long, Unit>
) : RecyclerView.Adapter<PlantHelpAdapter.PlantHelpViewHolder>() {

    class PlantHelpViewHolder(item: View) : RecyclerView.ViewHolder(item)

    var items: List<PlantHelpResponse.Article> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PlantHelpViewHolder, position: Int) {
        // The binding is made anew from the recycled itemView on every bind rather than kept in
        // the holder.
        val item = PlantHelpItemBinding.bind(holder.itemView)
        val article = items[position]
        item.let {
            it.title.text = article.title
            it.subtitle.text = article.summary
            Glide.with(it.root).load(article.cover).into(it.cover)
        }.also {
            // The listener is set again on every bind, so a reused row reports the id of the
            // article it now shows.
            item.root.setOnClickListener {
                onClickListener.invoke(article.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlantHelpViewHolder {
        return PlantHelpViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ai_item_plant_help, parent, false))
    }
}
