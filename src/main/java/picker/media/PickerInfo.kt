/*
 * Holds one media row read by the loader. equals compares every constructor field plus duration
 * but leaves out folderName. hashCode mixes exactly those same fields, so objects that are equal
 * always get the same hash.
 */
package picker.media

import android.net.Uri

/**
 * 图片/视频信息条目
 **/
class PickerInfo(
    val id: Long,
    val path: String?,
    val title: String?,
    val size: Long,
    val mimeType: String?,
    val createTime: Long,
    val width: Int,
    val height: Int,
    val uri: Uri?
) {

    /**
     * The loader sets this after construction from the file's parent directory. It does not take
     * part in equals or hashCode.
     */
    var folderName: String? = null
    val duration: Long = 0L

    override fun toString(): String {
        return "PickerInfo(" +
                "id=$id, " +
                "path=$path, " +
                "title=$title, " +
                "size=$size, " +
                "mimeType=$mimeType, " +
                "createTime=$createTime, " +
                "width=$width, " +
                "height=$height, " +
                "duration=$duration, " +
                "uri=$uri" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickerInfo) return false
        if (id != other.id) return false
        if (path != other.path) return false
        if (title != other.title) return false
        if (size != other.size) return false
        if (mimeType != other.mimeType) return false
        if (createTime != other.createTime) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (duration != other.duration) return false
        if (uri != other.uri) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with 0 used
        // for a null field. Because of this, the order of the fields changes the result.
        var result = id.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + createTime.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + duration.hashCode()
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }
}
