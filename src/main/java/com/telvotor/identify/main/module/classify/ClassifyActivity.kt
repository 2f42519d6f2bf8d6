/*
 * Hosts a navigation graph for the classification screens under a styled toolbar. onCreate
 * inflates the layout and puts the launching intent's extras on the graph as a nullable "bundle"
 * argument. It then styles the toolbar and picks the first title from the intent's "menu" int.
 * Last, it registers a DestinationTitleListener that receives the same menu value. The navigation
 * controller is looked up from nav_host_fragment on every read.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.ClassifyActivityBinding
import app.classify.BaseClassifyActivity
import app.classify.DestinationTitleListener
import com.telvotor.identify.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ClassifyActivity : BaseClassifyActivity() {
    lateinit var viewBinding: ClassifyActivityBinding
    /**
     * Computed on each access, not cached. It is null when nav_host_fragment is missing or is not
     * a NavHostFragment, and then the graph argument and the destination listener below are both
     * skipped.
     */
    private val navController: NavController? get() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        return navHostFragment?.let { it.navController ?: error("NavController is not available before onCreate()") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ClassifyActivityBinding.inflate(layoutInflater).also {
            // Assigned at once: the destination listener added below reads viewBinding right away.
            viewBinding = it
            setContentView(it.root)
            val bundle = intent.extras
            // Null when the intent has no extras. When extras exist but lack "menu", getInt
            // returns 0, which equals DEFAULT_MENU.
            val visibleMenu = bundle?.getInt("menu")
            navController?.graph?.apply {
                // The default value is the whole extras Bundle, which may be null, so the argument
                // must be nullable.
                val argument =
                    NavArgument.Builder().setDefaultValue(bundle).setIsNullable(true)
                        .build()
                addArgument("bundle", argument)
            }
            with(it.toolbar) {
                updateStatusBarHeight()
                setBackBtnImage(R.drawable.back_white)
                setTitleColor(resources.getColor(R.color.white))
                setStatusBarColor(resources.getColor(R.color.brown))
                setBackListener {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            // Any other value, including null, leaves the title unset here.
            when (visibleMenu) {
                DEFAULT_MENU -> {
                    it.toolbar.setTitle(R.string.classify_identification)
                }

                1 -> {
                    it.toolbar.setTitle(R.string.problem_feedback)
                }
            }
            with(navController) {
                this?.apply {
                    addOnDestinationChangedListener(DestinationTitleListener(this@ClassifyActivity, visibleMenu))
                }
            }
        }
    }

    /**
     * Reading this before onCreate assigns viewBinding throws
     * UninitializedPropertyAccessException.
     */
    val toolbar get() = viewBinding.toolbar

    companion object {
        const val DEFAULT_MENU = 0
    }
}
