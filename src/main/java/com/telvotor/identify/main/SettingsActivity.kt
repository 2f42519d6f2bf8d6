/*
 * Builds a settings list of one notification switch row and two tappable rows, shown by the inner
 * SettingsAdapter with a layout chosen per item type. onCreate reads the notification flag from
 * IdentifyConfigStore preferences, defaulting to true, before the adapter first touches
 * settingItems. Because the list is lazy, the RadioItem captures notificationsOn at that first
 * access. Row actions go to listener objects that receive this activity.
 */
package com.telvotor.identify.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsActivityBinding
import app.settings.listeners.AboutUsClickListener
import app.settings.listeners.FeedbackClickListener
import app.settings.listeners.SettingsSwitchListener
import app.storage.IdentifyConfigStore
import basecomponents.BaseActivity
import com.mimelio.measure.R
import com.telvotor.identify.base.ui.AIToolBar
import settings.RadioItem
import settings.SettingItem

/**
 * 设置页：通知开关、意见反馈、关于我们
 */
class SettingsActivity : BaseActivity() {
    lateinit var binding: SettingsActivityBinding
    /**
     * The store is obtained on first read, which happens in onCreate.
     */
    val config: IdentifyConfigStore by lazy { IdentifyConfigStore.PROVIDER.getInstance(this) }
    var notificationsOn = false

    /**
     * Must not be read before onCreate sets notificationsOn, or the switch row would capture
     * false.
     */
    val settingItems: Lazy<List<SettingItem>> = lazy {
        listOf(
            RadioItem(R.string.ai_notification_switch, notificationsOn, SettingsSwitchListener(this)),
            SettingItem(R.string.ai_user_feedback, FeedbackClickListener(this)),
            SettingItem(R.string.ai_about_us, AboutUsClickListener(this))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.ai_activity_settings, null) as ConstraintLayout
        // The binding is assembled by hand: firstView is the toolbar and secondView the list, and
        // both are cast back below.
        binding = SettingsActivityBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.settings_rv), 0)
        setContentView(root)
        with(binding.firstView as AIToolBar) {
            updateStatusBarHeight()
            setTitle(R.string.ai_settings)
        }
        // A missing key counts as on.
        notificationsOn = config.getPreferences().getBoolean(config.notificationsKey, true)
        with(binding.secondView as RecyclerView) {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            adapter = SettingsAdapter()
        }
    }

    inner class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = settingItems.value.size

        /**
         * 1 marks the switch row and 0 the text rows. onCreateViewHolder picks the layout from
         * this value.
         */
        override fun getItemViewType(position: Int) = if (settingItems.value[position] is RadioItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) R.layout.ai_settings_item_radio else R.layout.ai_settings_item_txt
            // An anonymous holder is enough because views are looked up by id on each bind.
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = settingItems.value[position]
            holder.itemView.findViewById<TextView>(R.id.item_title).setText(item.title)
            // With three items, the divider is hidden on row 0 and shown on rows 1 and 2.
            holder.itemView.findViewById<View>(R.id.item_divide).visibility = if (position == 0) View.GONE else View.VISIBLE
            if (item is RadioItem) {
                val switch = holder.itemView.findViewById<RadioButton>(R.id.item_switch)
                switch.isChecked = item.checked
                // bindingAdapterPosition is read at click time. The inverse of item.checked is
                // passed, and the item's stored value is not changed here.
                switch.setOnClickListener { item.onChanged(holder.bindingAdapterPosition, !item.checked) }
            } else {
                // If onClick is null, a tap does nothing.
                holder.itemView.setOnClickListener { item.onClick?.invoke(holder.bindingAdapterPosition, item) }
            }
        }
    }
}
