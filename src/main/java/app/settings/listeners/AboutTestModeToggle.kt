/*
 * Submits a fixed account through AuthApi, reloads the VIP user configuration, then shows a short
 * confirming toast on the About screen.
 */
package app.settings.listeners

import android.widget.Toast
import app.pay.sdk.AuthApi
import app.vip.VipHelper
import com.telvotor.identify.main.AboutActivity

class AboutTestModeToggle(private val activity: AboutActivity) {
   suspend fun invoke() {
        AuthApi.submitAudit("<test-account-id>", "<test-account-password>")
        VipHelper.fetchUserConfig()
        Toast.makeText(activity, "已开启测试用户模式", Toast.LENGTH_SHORT).show()
    }
}
