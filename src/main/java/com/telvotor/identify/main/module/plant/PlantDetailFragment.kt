/*
 * Shows one article's detail: the id comes from the fragment arguments, a loading dialog covers
 * the screen while PlantViewModel fetches, and results arrive through the detail LiveData observed
 * for the view's lifetime. onCreate checks the id and navigates up when it is missing or negative,
 * onCreateView builds the toolbar and list and starts the fetch, and onResume logs a show event
 * that includes the id.
 */
package com.telvotor.identify.main.module.plant

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlantDetailBinding
import com.mimelio.measure.R
import loadingui.LoadingDialog
import app.plant.ui.ArticleAdapter
import app.plant.ui.BaseDetailFragment
import app.plant.ui.PlantDetailClickListener
import app.wiring.LiveDataObserver

open class PlantDetailFragment : BaseDetailFragment() {

    private var detailId: Long? = null

    private val viewModel by viewModels<PlantViewModel>()

    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(requireActivity()).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    var errorView: View? = null

    val articleAdapter by lazy {
        ArticleAdapter()
    }

    lateinit var viewBinding: PlantDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give null and a missing key gives -1, and the check below treats both
        // as invalid.
        detailId = arguments?.getLong("extra_detail_id", -1)
        if ((detailId ?: -1) < 0) {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PlantDetailBinding.inflate(inflater, null, false)
        viewBinding.toolBar.updateStatusBarHeight()
        viewBinding.toolBar.setBackBtnImage(R.drawable.ai_black_back)
        viewBinding.toolBar.setTitle(R.string.ai_article_text)
        viewBinding.toolBar.setBackListener(PlantDetailClickListener(this))
        // The layout's secondView must be a RecyclerView, or this cast throws.
        val recyclerView = viewBinding.secondView as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = articleAdapter
        // Observer registration and the fetch happen only when the dialog is not already showing.
        if (loadingDialog.isShowing.not()) {
            loadingDialog.show()
            // Reading .value creates the LiveData the first time it is used.
            viewModel.detailLiveData.value.observe(viewLifecycleOwner, LiveDataObserver(1, this))
            if ((detailId ?: -1) >= 0) {
                // The guard above ensures detailId is non-null and not negative, so the !! cannot
                // throw here.
                viewModel.fetchPlantDetail(detailId!!)
            }
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent(
            "show",
            "pd_show",
            "title_${detailId}"
        )
    }
}
