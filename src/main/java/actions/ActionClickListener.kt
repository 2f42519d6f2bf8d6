/*
 * Handles a click in one of two ways, chosen by the integer kind. Kind 0 treats the payload as a
 * file path and opens the system package installer for that file, then records an analytics event.
 * Any other kind opens a customer-service applet through a custom-scheme deep link and dismisses
 * the MenuDialog carried as the payload. The activity and payload are cast according to kind, so
 * the caller must pass matching types for the kind it uses.
 */
package actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import menu.MenuDialog
import com.`fun`.report.sdk.AppUpgradeActivity
import com.pay.common.push.MessageListActivity
import com.mimelio.measure.R
import androidx.core.content.FileProvider
import java.io.File

class ActionClickListener(
    private val kind: Int,
    private val activity: Activity,
    private val payload: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val upgradeActivity = activity as AppUpgradeActivity
                val path = payload as String

                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val apkUri: Uri?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val authority = "${upgradeActivity.packageName}.XuanhuFileProvider"
                    apkUri = FileProvider.getUriForFile(upgradeActivity, authority, File(path))
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    apkUri = Uri.fromFile(File(path))
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                upgradeActivity.startActivity(intent)

                AnalyticsHolder.recordEvent("xh_ubc", null)
            }
            else -> {
                // Any kind other than 0 assumes a MenuDialog payload; a mismatch throws
                // ClassCastException.
                val dialog = payload as MenuDialog

                // jumped stays true unless startActivity throws, for example
                // ActivityNotFoundException when no installed app handles the scheme; the failure
                // then shows a toast instead of crashing.
                var jumped = true
                try {
                    // customer service applet id
                    val appId = activity.getString(R.string.customer_service_applet_id)
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("alipays://platformapi/startapp?appId=" + appId + "&page=&query=")
                    )
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    jumped = false
                }
                if (!jumped) {
                    Toast.makeText(activity, R.string.open_applet_error, Toast.LENGTH_SHORT).show()
                }
                // The dialog is dismissed whether or not the jump succeeded.
                dialog.dismiss()
            }
        }
    }
}
