/*
 * A single click listener class serves two kinds of row, chosen by kind, with owner and data cast
 * to match. Kind 0 opens the result item's encyclopedia page in a web activity. Any other kind
 * passes the chosen article's id to the plant help adapter's click callback.
 */
package app.classify

import android.app.Activity
import android.content.Intent
import android.view.View
import app.plant.ui.PlantHelpAdapter
import com.telvotor.identify.base.ui.BaikeWebActivity
import com.telvotor.identify.main.module.classify.ClassifyFragment
import com.telvotor.identify.main.network.api.response.PlantHelpResponse
import kotlin.jvm.internal.Ref

class ItemClickListener(
    private val kind: Int,
    private val owner: Any,
    private val data: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Both casts fail with a ClassCastException if kind does not match the objects
                // passed in.
                val holder = owner as ClassifyFragment.ResultAdapter.ResultViewHolder
                val item = data as ClassifyFragment.ResultItem
                val mode = BaikeWebActivity.DEFAULT_MODE
                val context = holder.itemView.context
                val url = item.baikeUrl
                val intent = Intent(context, BaikeWebActivity::class.java).apply {
                    putExtra("url", url)
                    putExtra("title_string", item.keyword)
                    putExtra("enable_js", true)
                    putExtra("enable_client", true)
                    putExtra("extra_source", "identify_result")
                    // Starting an activity from a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK makes Android throw, so the flag is added only in
                    // that case.
                    if (context !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
                context.startActivity(intent)
            }
            else -> {
                val adapter = owner as PlantHelpAdapter
                // The article is read from the ref's element at click time, so the adapter gets
                // whatever article the ref holds when the row is tapped.
                val articleRef = data as Ref.ObjectRef<PlantHelpResponse.Article>
                adapter.onClickListener.invoke((articleRef.element).id)
            }
        }
    }
}
