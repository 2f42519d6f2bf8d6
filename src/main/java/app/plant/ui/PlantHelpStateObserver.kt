package app.plant.ui

import android.view.View
import android.widget.TextView
import app.classify.ClassifyStatus
import app.classify.ViewClickDispatcher
import com.mimelio.measure.R
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.telvotor.identify.main.network.api.response.PlantHelpResponse

class PlantHelpStateObserver(
    val fragment: PlantHelpFragment
) : Function1<Pair<ClassifyStatus, List<PlantHelpResponse.Article>?>, Unit> {
    override fun invoke(state: Pair<ClassifyStatus, List<PlantHelpResponse.Article>?>) {
        val adapter = fragment.adapter

        // Any status other than SUC counts as a failure.
        if (state.first == ClassifyStatus.SUC) {
            fragment.errorView?.visibility = View.GONE
            val data = state.second
            // A success with null data hides the error view but leaves the old list in place.
            if (data != null) {
                adapter.items = data
                adapter.notifyDataSetChanged()
            }
        } else if (adapter.itemCount <= 0) {
            // Show the retry view only when there is nothing to display
            if (fragment.errorView == null) {
                // The stub can be inflated only once, so the inflated view is kept in errorView and
                // reused.
                fragment.errorView = fragment.viewBinding.viewStub.inflate()
            }
            fragment.errorView?.let { errorView ->
                errorView.visibility = View.VISIBLE
                errorView.findViewById<TextView>(R.id.message)?.setText(R.string.ai_no_data)
                // A tap on the error view is passed on with code 2.
                errorView.setOnClickListener(ViewClickDispatcher(fragment, 2))
            }
        }
    }
}
