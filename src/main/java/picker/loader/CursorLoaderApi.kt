/*
 * Implementations take query arguments in configure, expose the CursorLoader, and turn its cursor
 * into PickerInfo items.
 */
package picker.loader

import android.database.Cursor
import android.os.Bundle
import androidx.loader.content.CursorLoader
import picker.media.PickerInfo

/**
 * 媒体查询加载器: 配置查询条件, 把查询结果转换为条目列表.
 */
interface CursorLoaderApi {
    fun configure(args: Bundle)
    fun buildList(cursor: Cursor?): ArrayList<PickerInfo>?
    fun getLoader(): CursorLoader
}
