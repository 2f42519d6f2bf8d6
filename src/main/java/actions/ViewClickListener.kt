/*
 * Routes clicks from several screens through one listener. The kind selects both the action and
 * how target is cast: close the upgrade screen, toggle password visibility, handle toolbar back,
 * request camera permission, run a VIP check before the animal-classify entry, or invoke a message
 * link. No branch handles kind 1, so it falls into the else branch and casts target to
 * MessageAdapter. A target of the wrong type throws ClassCastException.
 */
package actions

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.listener.ClearableInput
import com.permissionx.guolindev.PermissionX
import camera.CameraPermissions
import com.`fun`.report.sdk.AppUpgradeActivity
import com.telvotor.identify.base.ui.AIToolBar
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import analytics.Analytics
import callback.PermissionCallback
import app.vip.VipHelper
import app.message.MessageAdapter

class ViewClickListener(
    private val kind: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val upgradeActivity = target as AppUpgradeActivity
                upgradeActivity.finish()
            }
            2 -> {
                val holder = target as ClearableInput
                val passwordView = holder.editText
                if (passwordView != null) {
                    // The cursor position is saved before the transformation method is swapped and
                    // restored afterwards, so the cursor stays where it was; a negative value
                    // means there is no selection, and it is skipped.
                    val selectionEnd = passwordView.selectionEnd
                    if (passwordView.transformationMethod is PasswordTransformationMethod) {
                        passwordView.transformationMethod = null
                    } else {
                        passwordView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        passwordView.setSelection(selectionEnd)
                    }
                    holder.refresh()
                }
            }
            3 -> {
                val toolbar = target as AIToolBar
                val listener = toolbar.backListener
                // A custom back listener, when set, replaces the default behavior and the method
                // returns early; otherwise the host is finished only if the toolbar's context is
                // an Activity, and any other context gets no action.
                if (listener != null) {
                    listener(v)
                    return
                }
                val context = toolbar.context
                if (context is Activity) {
                    context.finish()
                }
            }
            4 -> {
                val fragment = target as PictureRangingFragment
                val ctx = fragment.context
                // Permission is requested only when the fragment is attached, so its context is
                // non-null, and camera access is not already granted; the result goes to
                // PermissionCallback with kind 5.
                if (ctx != null && !CameraPermissions.hasCameraPermission(ctx)) {
                    PermissionX.init(fragment)
                        .permissions(CameraPermissions.permissions.toList())
                        .request(PermissionCallback(5, fragment))
                }
            }
            5 -> {
                val fragment = target as MainMenuFragment
                // The click is logged before the VIP check, so it is counted whatever the check
                // decides.
                Analytics.logEvent("click", "classify_enter", "animal")
                VipHelper.checkVipThen(fragment.requireContext(), "animal_classify", MainMenuFragment.AnimalClassifyCallback(fragment))
            }
            else -> {
                val adapter = target as MessageAdapter
                adapter.toLink.invoke()
            }
        }
    }
}
