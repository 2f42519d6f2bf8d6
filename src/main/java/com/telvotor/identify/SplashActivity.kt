/*
 * Shows the splash screen and hands the sequence of steps to a StepController, which calls back
 * into this activity as its StepListener. requestPrivacy shows a consent dialog that can't be
 * dismissed; its confirm listener receives the ConsentCallback, which stores the choice, runs the
 * initializer and advances the step index. initData launches InitDataAction in the lifecycle
 * scope, and onReady waits the splash delay, opens MainActivity and finishes.
 */
package com.telvotor.identify

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.binding.SplashActivityBinding
import app.binding.PrivacyDialogBinding
import app.menu.PrivacyDialog
import basecomponents.BaseActivity
import com.telvotor.identify.main.MainActivity
import core.AgreeClickListener
import core.AgreementLinkSpan
import core.ExitClickListener
import core.InitDataAction
import core.PrivacyLinkSpan
import kotlinx.coroutines.launch
import timing.DelayUtils

class SplashActivity : BaseActivity(), StepController.StepListener {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SplashActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Starts from the controller's current stepIndex; ConsentCallback later increments it to
        // move to the next step.
        val flow = StepController(this, this)
        flow.runStep(flow.stepIndex)
    }

    // ======================
    // 隐私弹窗
    // ======================
    override fun requestPrivacy(callback: ConsentCallback) {
        val dialog = PrivacyDialog(this)
        val privacyBinding = PrivacyDialogBinding.inflate(LayoutInflater.from(this))
        val appName = getString(R.string.app_name)
        val privacyText = getString(R.string.ai_privacy_policy_uac)
        val termUseText = getString(R.string.ai_user_agreement_uac)

        // 弹窗正文文案
        val content = getString(R.string.ai_privacy_message, appName, privacyText, termUseText)

        // 按钮上的勾选文字
        privacyBinding.privacyTitle.text = getString(R.string.ai_user_agreement_privacy_policy, privacyText, termUseText)

        // Offsets come from the first occurrence of each link text in the formatted message. For
        // example, text found at index 10 with length 7 gets a span over 10 to 17, so both texts
        // must appear in content.
        val privacyStart = content.indexOf(privacyText)
        val privacyEnd = privacyStart + privacyText.length

        val termUseStart = content.indexOf(termUseText)
        val termUseEnd = termUseStart + termUseText.length

        // 可点击文字
        val spannableString = SpannableString(content).apply {
            setSpan(PrivacyLinkSpan(this@SplashActivity), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(AgreementLinkSpan(this@SplashActivity), termUseStart, termUseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        privacyBinding.privacyMessage.text = spannableString
        // Without LinkMovementMethod the TextView would not dispatch taps to the clickable spans.
        privacyBinding.privacyMessage.movementMethod = LinkMovementMethod.getInstance()

        privacyBinding.confirmButton.setOnClickListener(AgreeClickListener(0, callback, dialog))
        privacyBinding.cancelButton.setOnClickListener(ExitClickListener(this, 0))
        // The dialog's container must already exist; the !! throws otherwise.
        dialog.container!!.addView(privacyBinding.root)
        // Back presses and outside touches can't dismiss the dialog, so the user must agree or
        // exit.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun onReady() {
        // Tied to lifecycleScope, so destroying the activity during the delay cancels the
        // coroutine and MainActivity is never started.
        lifecycleScope.launch {
            // 延迟
            DelayUtils.splashDelay()

            // 跳转主页
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))

            finish()
        }
    }

    override fun initData(action: StepAdvanceAction) {
        // The action runs in this activity's lifecycle scope and is cancelled along with it.
        lifecycleScope.launch(block = InitDataAction(action))
    }
}
