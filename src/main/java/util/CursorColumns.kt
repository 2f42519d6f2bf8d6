/*
 * Reads one column of the cursor's current row by name, with a fallback value.
 */
package util

import android.database.Cursor

/**
 * 按列名读取游标当前行的值, 类型跟随默认值 (Long / Int / String); 列不存在或为空时返回默认值.
 */
fun getColumn(cursor: Cursor, column: String, default: Any): Any {
    val index = cursor.getColumnIndex(column)
    if (index < 0 || cursor.isNull(index)) return default
    // A default of 0 reads getInt and 0L reads getLong; any other type, even a Double, reads
    // getString.
    return when (default) {
        is Long -> cursor.getLong(index)
        is Int -> cursor.getInt(index)
        else -> cursor.getString(index)
    }
}
