/*
 * Empty open subclass of DialogFragment, adding no behavior of its own.
 */
package basecomponents

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
