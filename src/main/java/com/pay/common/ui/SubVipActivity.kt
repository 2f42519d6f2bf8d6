/*
 * Shows a VIP purchase page. It loads user info and a product list through a shared view model,
 * renders each product into a frame layout, and keeps one selected product and its group. Then it
 * starts a purchase for that product. Callers start it with launch, which stores the success and
 * finish callbacks in the companion object; finish reports paySucceeded and purchaseFlag to the
 * finish callback and then clears both. Selecting an item restyles the old and new groups,
 * rebuilds the agreement text, and swaps the renewal notice for the one-time confirmation. A
 * successful payment inflates a success view from a stub, and analytics events record taps, page
 * shows and outcomes.
 */
package com.pay.common.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.pay.common.R

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import analytics.Analytics
import analytics.AnalyticsEvent

import basecomponents.BaseActivity

import app.classify.MultiClickListener
import app.classify.ViewClickDispatcher

import com.airbnb.lottie.LottieAnimationView
import com.telvotor.identify.base.ui.WebViewActivity

import androidx.core.content.ContextCompat

import config.AppConfig

import app.pay.model.PayInfo
import databinding.ActivitySubVipBinding
import databinding.ItemSubVipBinding

import kotlinx.coroutines.launch

import loadingui.PickerObserver
import loadingui.StatusBarUtil

import camera.ObserverAdapter

import subscription.FinishAfterDelay
import subscription.ProductClickListener
import subscription.ProductListObserver
import subscription.WebLinkSpan
import subscription.SubVipClickListener
import subscription.SubscriptionViewModel
import subscription.VipStateUpdater

import app.vip.VipHelper

/**
 * The fields below are public, so the listeners and observers built with this activity as an
 * argument can reach them.
 */
class SubVipActivity : BaseActivity() {
    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySubVipBinding
    /**
     * The layout currently styled as selected; it stays null until the first selectItem.
     */
    var selectedGroup: ViewGroup? = null
    /**
     * Set from AppConfig.AUTO_RENEWAL_CHECK in onCreate and copied into the selected state of both
     * check boxes.
     */
    var autoRenewal = false
    var animatorSet: AnimatorSet? = null
    /**
     * Kept after the first inflation, because a ViewStub can be inflated only once and a second
     * inflate would throw.
     */
    var successView: View? = null
    /**
     * Null means no product is chosen, and pay refuses to run; addSkuItem selects the first item
     * added while this is null.
     */
    var selectedSku: PayInfo? = null

    /**
     * Reported as the second argument of finishCallback.
     */
    var purchaseFlag = false
    /**
     * Set true only by the success lambda in pay, and reported as the first argument of
     * finishCallback.
     */
    var paySucceeded = false
    /**
     * Filled from the "extra_source" extra, and used in event names such as "from_$source".
     */
    var source: String = ""

    companion object Launcher {
        var successCallback: (() -> Unit)? = null
        var finishCallback: ((Boolean, Boolean) -> Unit)? = null

        fun launch(
            context: Context,
            source: String,
            onSuccess: (() -> Unit)?,
            onFinish: ((Boolean, Boolean) -> Unit)?,
        ) {
            // These callbacks are kept in the companion object, so a second launch overwrites the
            // first caller's callbacks. finish() clears them, so they no longer hold whatever
            // the lambdas captured.
            successCallback = onSuccess
            finishCallback = onFinish
            // onCreate reads the source back from this extra.
            val intent = Intent(context, SubVipActivity::class.java)
            intent.putExtra("extra_source", source)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Checks the selected product, reports the tap, blocks the button for two seconds, then hands
     * the product to VipHelper.pay with a failure lambda and a success lambda.
     */
    fun pay() {
        val sku = selectedSku
        // No product has been chosen yet, so the tap is reported with "unknown" and nothing is
        // bought.
        if (sku == null) {
            Toast.makeText(this, R.string.not_find_product, Toast.LENGTH_SHORT).show()
            Analytics.report(AnalyticsEvent("from_$source", "unknown"), "pay_btn_click", Analytics.Channel.ALL)
            return
        }
        // "def" is the placeholder product: reload instead of paying
        if (TextUtils.equals("def", sku.productId)) {
            Toast.makeText(this, R.string.load_product_fail, Toast.LENGTH_SHORT).show()
            Analytics.report(AnalyticsEvent("from_$source", "def_product"), "pay_btn_click", Analytics.Channel.ALL)
            // Both reloads run so that a real product can replace the placeholder before the next
            // tap.
            getViewModel().loadUserInfo()
            lifecycleScope.launch { getViewModel().loadSkuList() }
            return
        }
        // Example: with source "home" and productId "vip_month", the event is "from_home" with
        // value "p_vip_month".
        Analytics.report(AnalyticsEvent("from_$source", "p_${selectedSku!!.productId}"), "pay_btn_click", Analytics.Channel.ALL)

        // Block repeated taps for a short while
        val payButton = binding.payButton
        payButton.isEnabled = false
        // The button comes back 2000 ms later whatever the outcome of the payment.
        payButton.postDelayed({ payButton.isEnabled = true }, 2000L)

        VipHelper.pay(
            this,
            selectedSku!!,
            { _, code, message ->
                Toast.makeText(this, getString(R.string.buy_vip_fail) + "-" + message, Toast.LENGTH_SHORT).show()
                Analytics.report(AnalyticsEvent("pay_fail", "pay_fail_$code"), "fail", Analytics.Channel.ALL)
            },
            { _ ->
                getViewModel().loadUserInfo()
                paySucceeded = true
                if (successView == null) {
                    successView = binding.successStub.inflate()
                }
                successView?.let { view ->
                    view.visibility = View.VISIBLE
                    // With a null listener, setOnClickListener still makes the view clickable, so
                    // the overlay takes taps and keeps them from reaching the page below.
                    view.setOnClickListener(null)
                    // Sizes the overlay's status placeholder like the statusBar in onCreate.
                    view.findViewById<View>(R.id.pay_success_status)?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)
                    view.findViewById<View>(R.id.pay_success_close)?.setOnClickListener(SubVipClickListener(this, 1))
                    view.findViewById<LottieAnimationView>(R.id.iv_sub_success)?.playAnimation()
                    // Launched in lifecycleScope, so it is cancelled if the activity is destroyed
                    // first.
                    lifecycleScope.launch { FinishAfterDelay(this@SubVipActivity).run() }
                }
                Analytics.report(AnalyticsEvent("from_$source", "p_${selectedSku!!.productId}"), "pay_success", Analytics.Channel.UM)
            },
        )
    }

    /**
     * Binding is created before any view access, and each observer is registered before its
     * matching load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to "unknown" when the launching intent has no source.
        source = intent.getStringExtra("extra_source") ?: "unknown"
        binding.closeButton.setOnClickListener { finish() }
        binding.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(this)

        binding.payButton.setOnClickListener(MultiClickListener(5, this))
        // The pay button starts disabled.
        binding.payButton.isEnabled = false
        binding.actionText.setOnClickListener(SubVipClickListener(this, 0))
        binding.agreementCheck.setOnClickListener(ViewClickDispatcher(this, 6))
        binding.confirmCheck.setOnClickListener(ViewClickDispatcher(this, 6))

        // R.string.vip_plant_classify, highlighted inside the tip text
        val classifyString = getString(2131820870)
        // The formatted text must contain classifyString, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. For example, a match of length 5 at index 10 is
        // coloured from 10 to 15.
        val tipSpannable = SpannableString(getString(R.string.vip_desc, classifyString))
        val tipColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.pay_color_ua))
        val classifyIndex = tipSpannable.indexOf(classifyString)
        tipSpannable.setSpan(tipColorSpan, classifyIndex, classifyIndex + classifyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.planTip.text = tipSpannable

        // Null builds the text without the monthly prefix; selectItem rebuilds it for the chosen
        // product.
        setupAgreementText(null)
        autoRenewal = AppConfig.AUTO_RENEWAL_CHECK
        binding.agreementCheck.isSelected = autoRenewal
        binding.confirmCheck.isSelected = autoRenewal
        // The pay check is always selected, unlike the two auto-renewal checks.
        binding.payCheck.isSelected = true

        getViewModel().infoState.observe(this, PickerObserver(this, 1))
        getViewModel().loadUserInfo()

        getViewModel().listState.observe(this, ProductListObserver(this))
        lifecycleScope.launch { getViewModel().loadSkuList() }

        // The existence state and the product config are observed and loaded only when this flag
        // is on.
        if (AppConfig.AUTO_RENEWAL_CHECK_XH_ENABLE) {
            getViewModel().existsState.observe(this, ObserverAdapter(1, VipStateUpdater(this)))

            lifecycleScope.launch { getViewModel().loadSkuConfig() }
        }
    }

    /**
     * Runs each time the page becomes visible, so returning from the background reports another
     * page show.
     */
    override fun onStart() {
        super.onStart()
        Analytics.report(AnalyticsEvent("source", source), "vip_page_show", Analytics.Channel.ALL)
    }

    /**
     * A lazy delegate: the view model is created on first access and is scoped to this activity,
     * so it outlives configuration changes.
     */
    val viewModelDelegate = viewModels<SubscriptionViewModel>()

    fun getViewModel() = viewModelDelegate.value

    /**
     * Builds the terms and privacy text with two clickable links. For a monthly plan, the whole
     * text is wrapped in vip_sub_next_text with the period unit placed first.
     */
    fun setupAgreementText(sku: PayInfo?) {
        // R.string.ai_user_agreement_uac and R.string.ai_privacy_policy_uac
        val termsOfUse = getString(2131820626)
        val privacyPolicy = getString(2131820613)
        var data = getString(R.string.vip_pay_desc_text, termsOfUse, privacyPolicy)
        if (sku != null && VipHelper.isMonthlyPlan(sku)) {
            data = getString(R.string.vip_sub_next_text, VipHelper.getPeriodUnit(sku, this), data)
        }

        val spannable = SpannableString(data)
        // indexOf takes the first match of each label; both labels must occur, or setSpan gets a
        // -1 start.
        val termsIndex = spannable.indexOf(termsOfUse)
        val privacyIndex = spannable.indexOf(privacyPolicy)

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.openUserAgreement(this@SubVipActivity)
                }

                // Replaces the default link drawing with the agreement colour, no shadow, and an
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.pay_color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            }, termsIndex, termsIndex + termsOfUse.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.openPrivacyPolicy(this@SubVipActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.pay_color_ua)
                    ds.clearShadowLayer()
                    ds.isUnderlineText = true
                }
            }, privacyIndex, privacyIndex + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.agreementText.apply {
            // Without LinkMovementMethod, taps on the ClickableSpan links would not reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannable
            // Posted so the layout request runs after the new text has been set.
            post { requestLayout() }
        }
    }

    /**
     * A group is shown as selected only when its sku equals selectedSku; a null group changes
     * nothing.
     */
    fun updateItemStyle(group: ViewGroup?, sku: PayInfo?) {
        group?.isSelected = selectedSku == sku
        group?.findViewById<TextView>(R.id.renewal_desc)?.setTextColor(Color.parseColor(if (selectedSku == sku) "#FFFFFF" else "#6B6B6B"))
        group?.findViewById<TextView>(R.id.cycle_desc)?.setTextColor(Color.parseColor(if (selectedSku == sku) "#F48A8E" else "#313131"))
    }

    /**
     * The first call compares the new sku with the old selectedSku, so the previous group turns
     * unselected unless the same product is chosen again. After the fields change, the new group
     * compares equal and turns selected.
     */
    fun selectItem(group: ViewGroup, sku: PayInfo?) {
        updateItemStyle(selectedGroup, sku)
        selectedSku = sku
        selectedGroup = group
        updateItemStyle(group, sku)
        setupAgreementText(sku)

        // Monthly plans show the renewal notice and hide the one-time confirmation; other plans do
        // the reverse.
        if (sku != null && VipHelper.isMonthlyPlan(sku)) {
            binding.renewalGroup.visibility = View.VISIBLE
            binding.confirmCheck.visibility = View.GONE
            binding.confirmPayText.visibility = View.GONE

            // R.string.renew, linked inside the renewal notice
            val agreementText = getString(R.string.renew)
            val fullText = getString(R.string.renew_contract, agreementText)
            val spannable = SpannableString(fullText)
            val agreementIndex = spannable.indexOf(agreementText)

            spannable.setSpan(WebLinkSpan(this), agreementIndex, agreementIndex + agreementText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.renewalAgreementText.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = spannable
            }
        } else {
            binding.renewalGroup.visibility = View.GONE
            binding.confirmCheck.visibility = View.VISIBLE
            binding.confirmPayText.apply {
                visibility = View.VISIBLE
                // A null sku puts an empty string into the hint.
                text = getString(R.string.vip_once_bubble_hint, sku?.let { VipHelper.formatPricePerPeriod(it, this@SubVipActivity) } ?: "")
            }
        }
    }

    fun addSkuItem(layout: FrameLayout, sku: PayInfo) {
        // Clears the frame first, so adding again replaces the old item instead of stacking a
        // second one.
        layout.removeAllViews()
        val itemBinding = ItemSubVipBinding.inflate(layoutInflater, layout, true)

        itemBinding.units.text = VipHelper.formatPricePerPeriod(sku, this)

        // Only non-monthly plans show a "/day" suffix after the price.
        if (VipHelper.isMonthlyPlan(sku)) itemBinding.period.visibility = View.GONE else {
            itemBinding.period.visibility = View.VISIBLE
            itemBinding.period.text = "/${itemBinding.period.context.getString(R.string.vip_sub_unit_day)}"
        }

        // Subscription products (type 2) show the trial text, others the period title
        itemBinding.name.text = if (sku.productType == 2) {
            if (sku.trialMode == 1) {
                val tm = if (sku.trialDays > 1) "${sku.trialDays}${getString(R.string.vip_sub_unit_day)}" else getString(R.string.vip_sub_unit_day_one)
                getString(R.string.vip_sub_free_desc, tm)
            } else VipHelper.getPeriodUnitOne(sku, this)
        } else if (sku.periodType == 4) VipHelper.getPeriodUnitOne(sku, this) else when (sku.periodType) {
            0 -> getString(2131820895) // R.string.vip_sub_year
            1 -> getString(2131820877) // R.string.vip_sub_months
            2 -> getString(2131820876) // R.string.vip_sub_month
            3 -> getString(2131820874) // R.string.vip_sub_day
            4 -> getString(2131820885) // R.string.vip_sub_unit_forever
            5 -> getString(2131820894) // R.string.vip_sub_week
            else -> ""
        }

        // An empty period unit falls back to the total price text.
        val periodUnitText = VipHelper.getPeriodUnit(sku, this)
        val periodPriceOriginal = if (periodUnitText.isNotEmpty()) {
            getString(R.string.vip_next_price, periodUnitText)
        } else {
            getString(R.string.total, VipHelper.formatYuan(sku.price))
        }

        if (periodPriceOriginal.isNotEmpty()) {
            itemBinding.periodPriceOriginal.text = periodPriceOriginal
            itemBinding.periodPriceOriginal.visibility = View.VISIBLE
            // Monthly plans use the smaller text size.
            itemBinding.periodPriceOriginal.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(if (VipHelper.isMonthlyPlan(sku)) R.dimen.ai_dimen_9_33 else R.dimen.ai_dimen_15).toFloat())
        } else itemBinding.periodPriceOriginal.visibility = View.GONE

        // Only the item placed in product1 shows the special-offer group.
        itemBinding.tehuiGroup.visibility = if (layout == binding.product1) View.VISIBLE else View.GONE

        layout.setOnClickListener(ProductClickListener(this, layout, sku))
        // Selects the first item added while nothing is selected yet, so later items do not take
        // the selection.
        if (selectedSku == null) selectItem(layout, sku)
        layout.visibility = View.VISIBLE
    }

    /**
     * Reached through the close button. The callback runs after super.finish, so the caller learns
     * the outcome as the page closes.
     */
    override fun finish() {
        super.finish()
        finishCallback?.invoke(paySucceeded, purchaseFlag)
        successCallback = null
        finishCallback = null
    }
}
