/*
 * Mirrors the payment SDK's user state into a subscription info screen: for each emission of the
 * state flow it rewrites the ID text, reloads the avatar and switches the VIP badge and label
 * between lifetime, dated and non-VIP forms. The suspend call returns only when the flow ends, so
 * the caller's coroutine decides how long it runs.
 */
package app.vip2

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.pay.sdk.PaySdk
import app.pay.sdk.SubInfoBinding
import app.pay.model.UserState
import com.tools.pay.R
import com.tools.pay.ui.SubInfoActivity

class SubInfoCollector(
    private val binding: SubInfoBinding,
    private val activity: SubInfoActivity
) {
    suspend fun collect() {
        binding.apply {
            PaySdk.userState.collect { userState: UserState? ->
                if (userState != null) {
                    // An empty userId falls back to the nickname.
                    idText.text = "ID：${userState.userId.ifEmpty { userState.nickname }}"
                    PaySdk.config.uiBridge?.loadAvatar?.invoke(avatar)
                } else {
                    idText.text = "游客"
                    PaySdk.config.uiBridge?.loadAvatar?.invoke(avatar)
                }
                // A null state is not equal to true, so guests take the non-VIP branch.
                if (userState?.isVip == true) {
                    // Visibility is written only when it changes.
                    if (vipBadge.visibility != View.VISIBLE)
                        vipBadge.visibility = View.VISIBLE
                    if (userState.isForever) {
                        vipLabel.text = activity.getString(R.string.pay_sdk_whole_life_vip)
                        vipLabel.setTextColor(
                            ColorStateList.valueOf(Color.parseColor("#8D5814"))
                        )
                    } else {
                        val expireLabel = activity.getString(R.string.pay_sdk_expire_date)
                        val content = SpannableString("$expireLabel  ${userState.expireTime}")
                        // The span starts right after the label, so it colours the two spaces and
                        // the expiry time; a four-character label in an eight-character string
                        // colours indices 4 to 8.
                        content.setSpan(
                            ForegroundColorSpan(Color.parseColor("#8D5814")),
                            expireLabel.length,
                            content.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        vipLabel.text = content
                    }
                } else {
                    if (vipBadge.visibility != View.GONE)
                        vipBadge.visibility = View.GONE
                    vipLabel.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }
}
