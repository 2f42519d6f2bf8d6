/*
 * Carries one notification message and lets it be written to a Parcel and rebuilt from it. The
 * private Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * 通知消息（列表、详情与推送共用）
 */
class MessageItem() : Parcelable {
    var id: String = ""
    var title: String? = null
    var content: String? = null
    var time: String? = null
    var isRead: Boolean = false
    var subscribeName: String? = null
    var type: Int = 0

    private constructor(parcel: Parcel) : this() {
        // A null id read back becomes an empty string, so id stays non-null.
        id = parcel.readString() ?: ""
        title = parcel.readString()
        content = parcel.readString()
        time = parcel.readString()
        // The boolean travels as an int: 1 means read, and any other value means unread.
        isRead = parcel.readInt() == 1
        subscribeName = parcel.readString()
        type = parcel.readInt()
    }

    /**
     * The field order here must match the Parcel constructor, so a new field goes at the same
     * position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(time)
        dest.writeInt(if (isRead) 1 else 0)
        dest.writeString(subscribeName)
        dest.writeInt(type)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MessageItem> {
        override fun createFromParcel(parcel: Parcel) = MessageItem(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MessageItem>(size)
    }
}
