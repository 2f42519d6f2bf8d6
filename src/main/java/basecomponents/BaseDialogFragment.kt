package basecomponents

import androidx.fragment.app.p_2

/**
 * Shared base so dialog fragments can gain common behaviour in one place.
 */
open class BaseDialogFragment : p_2()
