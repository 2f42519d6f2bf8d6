/*
 * Feeds a RecyclerView list in which adapter position 0 is a fixed header image and positions 1..n
 * show entries from an internal list. getItemCount and getItemViewType set up this layout, and
 * onCreateViewHolder inflates the matching row. onBindViewHolder fills message rows and wires
 * clicks to the toLink and toDetail lambdas. Callers change the data by mutating the list from
 * getItems and must then notify the adapter themselves.
 */
package app.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.mimelio.measure.R
import model.MessageItem

/**
 * 消息列表适配器
 * 功能价值：
 * 1. 实现消息列表的展示
 * 2. 支持消息点击跳转
 * 3. 支持顶部链接点击
 * 4. 提供双视图类型（顶部图片/消息项）
 * 5. 提供数据更新支持
 *
 * @param toLink 链接点击回调
 * @param toDetail 消息点击回调 (位置, 消息数据)
 */
class MessageAdapter(
    val toLink: () -> Unit,
    val toDetail: (Int, MessageItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 消息数据列表
     * 使用MutableList存储消息项，延迟初始化
     */
    @get:JvmName("itemList")
    private val items: MutableList<MessageItem> by lazy { mutableListOf() }

    /**
     * 创建视图持有者
     * 根据viewType创建不同的布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType returns 0 only for position 0, so exactly one header row is inflated
        // from here and every other position gets a message row.
        val viewHolder = if (viewType == 0) {
            // 顶部视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_top, parent, false)
            TopViewHolder(view)
        } else {
            // 消息项视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_tx, parent, false)
            MessageViewHolder(view)
        }

        return viewHolder
    }

    /**
     * 绑定数据到视图
     * 根据viewType绑定不同的数据
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val root = holder.itemView
        // Any holder that is not a TopViewHolder is bound as a message row, and its child views
        // are looked up by id on every bind.
        if (holder !is TopViewHolder) {
            // 绑定消息项数据：依次查找子视图，缺失时抛出异常
            var missingId = R.id.message
            val subscribeName: TextView? = ViewBindings.findChildViewById(root, R.id.message)
            if (subscribeName != null) {
                missingId = R.id.time
                val time: TextView? = ViewBindings.findChildViewById(root, R.id.time)
                if (time != null) {
                    missingId = R.id.tips
                    val unreadDot: ImageView? = ViewBindings.findChildViewById(root, R.id.tips)
                    if (unreadDot != null) {
                        missingId = R.id.title
                        val content: TextView? = ViewBindings.findChildViewById(root, R.id.title)
                        if (content != null) {
                            val itemRoot = root as ConstraintLayout
                            // Adapter position p reads items[p - 1], so position 1 shows items[0].
                            // Because getItemCount is items.size + 1, the last position n reads
                            // items[n - 1] and stays in range.
                            val msgItem = items[position - 1]  // 注意：顶部视图占用位置0

                            // 设置消息内容
                            content.text = msgItem.content

                            // 设置未读标记
                            unreadDot.visibility = if (msgItem.isRead) View.GONE else View.VISIBLE

                            // 设置时间显示
                            time.text = msgItem.time

                            // 设置服务名称
                            subscribeName.text = msgItem.subscribeName

                            // 设置点击事件
                            itemRoot.setOnClickListener {
                                // The position passed on is the adapter position captured at bind
                                // time, including the header offset, so the first message reports
                                // 1, not 0.
                                toDetail.invoke(position, msgItem)  // 传递实际位置
                            }
                            return
                        }
                    }
                }
            }
            // Reached only when a lookup above returned null; the resource name of that id is put
            // into the exception message.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // 顶部图片点击跳转链接
        (root as AppCompatImageView).setOnClickListener { toLink() }
    }

    /**
     * 获取项目总数
     * 包括顶部视图和消息项
     */
    override fun getItemCount(): Int {
        // The extra one is the header row, so an empty list still gives a count of 1 and shows the
        // header.
        return items.size + 1
    }

    /**
     * 获取项目类型
     * 0表示顶部视图，1表示消息项
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    /**
     * 顶部视图持有者
     */
    class TopViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * 消息项视图持有者
     * 用于展示具体的消息内容
     */
    class MessageViewHolder(item: View) : RecyclerView.ViewHolder(item)

    /**
     * 获取消息数据列表
     * 供外部更新数据使用
     */
    fun getItems(): MutableList<MessageItem> {
        /**
         * Returns the live backing list itself. After changing it, the caller has to call a notify
         * method, because nothing here does.
         */
        return items
    }
}
