package basecomponents

import androidx.appcompat.app.AppCompatActivity

/**
 * Shared base of the app's screens, so they can gain common behaviour in one place.
 */
open class BaseActivity : AppCompatActivity()
