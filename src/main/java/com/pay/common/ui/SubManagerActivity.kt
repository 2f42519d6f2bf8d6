/*
 * Hosts the subscription manager screen: it inflates its layout, binds it, observes two view model
 * states through adapter observers, asks the view model to load user info, then sets up the
 * toolbar and the action text's click handler. The error state view comes from a stub that is
 * inflated only when it is first shown.
 */
package com.pay.common.ui

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.viewModels
import app.binding.SubManagerBinding
import com.pay.common.R
import app.classify.ViewClickDispatcher
import camera.ObserverAdapter
import app.wiring.LiveDataObserver
import basecomponents.BaseActivity
import subscription.FinishOnClick
import subscription.SubscriptionViewModel

class SubManagerActivity : BaseActivity() {

    val viewModel: SubscriptionViewModel by viewModels()
    lateinit var binding: SubManagerBinding

    companion object {
        const val REQUEST_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then bound, so binding.root is the view passed to
        // setContentView.
        val root = layoutInflater.inflate(R.layout.activity_sub_manager, null)
        binding = SubManagerBinding.bind(root)

        setContentView(binding.root)
        // Both observers are tied to this activity's lifecycle and are attached before
        // loadUserInfo starts the load.
        viewModel.infoState.observe(this, LiveDataObserver(2, this))
        viewModel.activeState.observe(this, ObserverAdapter(2, this))
        viewModel.loadUserInfo()


        binding.toolbar.updateStatusBarHeight()
        binding.toolbar.setBackListener(FinishOnClick(this))
        binding.toolbar.setTitle(R.string.vip_manager_title)

        binding.actionText.setOnClickListener(ViewClickDispatcher(this, 5))
    }


    /**
     * Stays null until showError(true) is first called, so showError(false) before then changes
     * nothing; once set, later calls reuse this view and do not inflate the stub again.
     */
    private var inflatedView: View? = null

    // Inflates the stub on first show, then only toggles its visibility.
    fun showError(isVisible: Boolean) {
        if (isVisible) {
            if (inflatedView == null) {
                inflatedView = binding.stateStub.inflate()
            }
            inflatedView?.visibility = View.VISIBLE
        } else {
            inflatedView?.visibility = View.GONE
        }
    }

    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(name, context, attrs)
    }
}
