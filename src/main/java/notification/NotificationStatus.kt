package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Asks the system on each call, so a settings change shows up on the next call.
 */
class NotificationStatus(private val context: Context) {
    /**
     * Whether the system lets this app show notifications.
     */
    fun areEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
