/*
 * Wires each tile of the main menu when the view is created. The multi and dishes tiles are
 * handled inline: each logs a click event with its own label, then gives VipHelper.checkVipThen a
 * NavigateCallback for the classify action with menu kind 1 or 5. The remaining tiles get listener
 * objects built from a number and this fragment. NavigateCallback holds one navigation action and
 * an optional kind, and its subclasses fix the pairs: classify with kinds 0, 2, 3 and 4, and
 * ranging and plant helper with none.
 */
package com.telvotor.identify.main.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import analytics.Analytics
import app.classify.MultiClickListener
import app.classify.ViewClickDispatcher
import app.listener.MenuClickListener
import app.menu.ActionClickListener
import app.vip.VipHelper
import actions.ViewClickListener
import com.mimelio.measure.R

/**
 * 主菜单：每个功能入口先经过会员校验，通过后进入对应页面
 */
class MainMenuFragment : Fragment(R.layout.ai_fragment_main_menu) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ai_object_classify).setOnClickListener(MultiClickListener(2, this))
        view.findViewById<View>(R.id.ai_multi_classify).setOnClickListener {
            Analytics.logEvent("click", "classify_enter", "multi")
            // Nothing navigates here; the callback opens the classify graph with menu = 1, and
            // only when it is invoked with true.
            VipHelper.checkVipThen(requireContext(), "multi_classify", NavigateCallback(this, R.id.action_mainMenuFragment_to_nav_classify, 1))
        }
        view.findViewById<View>(R.id.ai_fruits).setOnClickListener(MenuClickListener(MenuClickListener.ENTER_CLASSIFY, this))
        view.findViewById<View>(R.id.ai_animal_classify).setOnClickListener(ViewClickListener(5, this))
        view.findViewById<View>(R.id.ai_plant_classify).setOnClickListener(ActionClickListener(this, 2))
        view.findViewById<View>(R.id.ai_dishes_classify).setOnClickListener {
            Analytics.logEvent("click", "classify_enter", "dishes")
            // Same flow as the multi tile, with kind 5 and its own event label and check key.
            VipHelper.checkVipThen(requireContext(), "dishes_classify", NavigateCallback(this, R.id.action_mainMenuFragment_to_nav_classify, 5))
        }
        view.findViewById<View>(R.id.ai_object_ranging).setOnClickListener(ViewClickDispatcher(this, 3))
        view.findViewById<View>(R.id.ai_plant_help)
            .setOnClickListener(app.listener.MultiClickListener(app.listener.MultiClickListener.CLICK_PLANT_HELPER, this))
    }

    /**
     * VIP check result: only a passed check navigates, along [actionId] with the classify kind as
     * `menu` when there is one.
     */
    open class NavigateCallback(
        private val fragment: MainMenuFragment,
        private val actionId: Int,
        private val menu: Int?
    ) : (Boolean) -> Unit {
        override fun invoke(passed: Boolean) {
            if (passed) {
                // A null menu passes a null Bundle, so the destination gets no arguments;
                // otherwise the Bundle carries one Int under "menu", e.g. 3 for
                // AnimalClassifyCallback.
                NavHostFragment.findNavController(fragment).navigate(actionId, menu?.let { Bundle().apply { putInt("menu", it) } })
            }
        }
    }

    /**
     * The subclasses only fix constructor arguments; the behaviour stays in
     * NavigateCallback.invoke.
     */
    class ObjectClassifyCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_classify, 0)

    class FruitClassifyCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_classify, 2)

    class AnimalClassifyCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_classify, 3)

    class PlantClassifyCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_classify, 4)

    class NavigateToRangingCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_range, null)

    class PlantHelperCallback(fragment: MainMenuFragment) :
        NavigateCallback(fragment, R.id.action_mainMenuFragment_to_nav_plant, null)
}
