package settings

/**
 * One row of the settings list: a title and what a tap on the row does.
 */
open class SettingItem(val title: Int, val onClick: ((Int, SettingItem) -> Unit)? = null)

/**
 * A row with an on/off switch; [onChanged] gets the row position and the new value.
 */
class RadioItem(title: Int, var checked: Boolean, val onChanged: (Int, Boolean) -> Unit) : SettingItem(title)
