/*
 * Describes a media folder that can be passed through a Parcel. Equality and hashing use only path
 * and folderName. Folders that differ only in uri, count or order therefore count as equal, and
 * changing folderFileCount leaves the hash unchanged. writeToParcel and createFromParcel must keep
 * the same field order: path, uri, name, count, order.
 */
package picker.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import java.util.Objects

/**
 * 文件夹条目信息
 **/
class PickerFolder(
    val path: String?,
    val uri: Uri?,
    val folderName: String?,
    // 相册内的文件数量
    var folderFileCount: Int,
    val folderOrder: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        var isEqual = false
        if (other != null && other is PickerFolder) {
            // TextUtils.equals counts two nulls as equal, so two folders with null paths and null
            // names are equal.
            if (TextUtils.equals(path, other.path)) {
                if (TextUtils.equals(folderName, other.folderName)) {
                    isEqual = true
                }
            }
        }
        return isEqual
    }

    override fun hashCode(): Int {
        return Objects.hash(
            path, folderName
        )
    }

    override fun toString(): String {
        return "PickerFolder(" +
                "path=$path, " +
                "uri=$uri, " +
                "folderName=$folderName, " +
                "folderFileCount=$folderFileCount, " +
                "folderOrder=$folderOrder" +
                ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        // The Uri is read back with Uri's class loader, in the same slot between the two strings.
        parcel.writeParcelable(uri, flags)
        parcel.writeString(folderName)
        parcel.writeInt(folderFileCount)
        parcel.writeInt(folderOrder)
    }

    companion object {

        @JvmField
        val CREATOR = FolderCreator()
    }

    class FolderCreator : Parcelable.Creator<PickerFolder> {

        override fun createFromParcel(`in`: Parcel): PickerFolder {
            val str = `in`.readString()
            val uri = `in`.readParcelable<Uri?>(Uri::class.java.getClassLoader())
            val name = `in`.readString()
            val count = `in`.readInt()
            val order = `in`.readInt()
            return PickerFolder(str, uri, name, count, order)
        }

        override fun newArray(size: Int): Array<PickerFolder?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
