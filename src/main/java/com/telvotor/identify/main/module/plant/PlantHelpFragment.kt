/*
 * Shows a list of help items and opens a detail screen for a tapped item. The list content comes
 * from PlantViewModel: onViewCreated starts observing the help LiveData and then asks for the
 * fetch. Taps go through the adapter callback, which logs a click event and then navigates, and
 * onResume logs a show event.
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
import app.binding.FragmentPlantHelpBinding
import app.classify.SwitchingObserver
import com.mimelio.measure.R
import com.tencent.bugly.crashreport.CrashReport
import app.error.ConfigException
import loadingui.DensityUtil
import app.plant.ui.BaseListFragment
import app.plant.ui.ItemSpacingDecoration
import app.plant.ui.PlantDetailAction
import app.plant.ui.PlantHelpAdapter
import app.plant.ui.PlantHelpStateObserver

class PlantHelpFragment : BaseListFragment() {

    val viewModel by viewModels<PlantViewModel>()

    var errorView: View? = null

    /**
     * The callback receives the tapped item's value and passes it as the argument of the
     * navigation action.
     */
    val adapter = PlantHelpAdapter {
        Analytics.logEvent(
            "click",
            "pc_click",
            "pc_click"
        )
        try {
            findNavController().navigate(PlantDetailAction(it))
        } catch (e: Exception) {
            CrashReport.postCatchedException(ConfigException("nav_to_detail", e))
        }
    }

    lateinit var viewBinding: FragmentPlantHelpBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPlantHelpBinding.inflate(inflater)
        viewBinding.toolBar.setBackBtnImage(R.drawable.ai_black_back)
        viewBinding.toolBar.setTitle(R.string.ai_plant_help)
        viewBinding.toolBar.setBackListener {
            // Back closes the whole host activity, not just this fragment.
            activity?.finish()
        }
        viewBinding.toolBar.updateStatusBarHeight()
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PlantHelpFragment.adapter
            // The spacing between items is given to the decoration as the pixel count from dp2px.
            val itemSpacing = DensityUtil.dp2px(context, 14f)
            addItemDecoration(
                ItemSpacingDecoration(
                    itemSpacing,
                )
            )
        }
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        Analytics.logEvent("show", "pp_show", "pp_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observation is bound to the view lifecycle, so it stops when the view is destroyed and
        // is set up again for each new view.
        viewModel.helpLiveData.value.observe(viewLifecycleOwner, SwitchingObserver(2, PlantHelpStateObserver(this) as (Any?) -> Unit))
        viewModel.fetchPlantHelp()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
