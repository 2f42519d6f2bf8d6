/*
 * Shows a popup whose wheel lists heights 80 to 200, three rows visible, and preselects the height
 * held in the settings store. The binding is inflated and added to the popup's container each time
 * the view attaches, so the container must exist by then or the !! throws. Cancel dismisses, and
 * confirm is handed to a click dispatcher together with this view.
 */
package app.picker

import android.content.Context
import app.binding.HeightSetDialogBinding
import app.classify.ViewClickDispatcher
import app.entry.EntryPoints
import app.menu.BasePopupView
import app.storage.IdentifyConfigStore
import com.telvotor.identify.App

class HeightPickerView(context: Context) : BasePopupView(context) {

    lateinit var itemBinding: HeightSetDialogBinding
    val settings: IdentifyConfigStore by lazy {
        EntryPoints.getEntryPoint(
            App.instance, IdentifyConfigStore.StoreProvider::class.java
        ).get()
    }
    val heightRange by lazy { (80..200).toList() }
    var selectedIndex=85
    var onValueSelected: ((Int) -> Unit)? = null
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        itemBinding =
            HeightSetDialogBinding.inflate(layoutInflater)

        container!!.addView(itemBinding.root)
        // indexOf gives -1 for a stored height outside 80..200, such as 210, so the takeIf fails
        // and the index falls back to 85.
        selectedIndex=heightRange.indexOf(settings.userHeight).takeIf {
             it>=0&&it<heightRange.size
        }?:85

        with(itemBinding){
            with(wheelView){
               setItemsVisibleCount(3)
                setDataList(heightRange.map { it.toString() })
                setCurrentItem(selectedIndex)
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
            // Stores the wheel's value and reports it, not the index. For example, index 85 is
            // reported as 165.
            confirmButton.setOnClickListener(ViewClickDispatcher(this@HeightPickerView, 1))
        }
    }
}
