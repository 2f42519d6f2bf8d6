/*
 * Inflates SubInfoBinding as the content view, attaches listener objects to the back and action
 * buttons, then starts two coroutines in lifecycleScope, one for SubInfoLoader.load and one for
 * SubInfoCollector.collect on the same binding; both are cancelled when the activity is destroyed.
 */
package com.tools.pay.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.classify.ViewClickDispatcher
import app.listener.MultiClickListener
import app.pay.sdk.SubInfoBinding
import app.pay.sdk.SubInfoLoader
import app.vip2.SubInfoCollector
import kotlinx.coroutines.launch

/**
 * 我的订阅：用户与会员状态、订阅时间、金额、支付方式，可取消订阅。
 */
class SubInfoActivity : FragmentActivity() {

    /**
     * Assigned first in onCreate; reading it earlier throws.
     */
    lateinit var viewBinding: SubInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SubInfoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.back.setOnClickListener(MultiClickListener(6, this))
        viewBinding.btnAction.setOnClickListener(ViewClickDispatcher(this, 8))
        lifecycleScope.launch { SubInfoLoader(this@SubInfoActivity).load() }
        lifecycleScope.launch { SubInfoCollector(viewBinding, this@SubInfoActivity).collect() }
    }
}
