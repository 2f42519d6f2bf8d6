/*
 * Holds picker settings as mutable fields of one shared object, plus PickerParam, a Parcelable
 * snapshot of similar settings that can travel in an Intent. PickerParam writes its fields in a
 * fixed order and PickerParamCreator reads them back in that same order, so the two must change
 * together. PickerParam also carries multiSelect, which the object has no field for.
 */
package com.telvotor.identify.picker

import android.os.Parcel
import android.os.Parcelable
import com.telvotor.identify.main.MainActivity
import picker.media.PickerInfo

object PickerConfig {

    /**
     * 选择类型
     */
    var dataType: Int = -1

    /**
     * 最少选择数量
     */
    var minCount: Int = 1

    /**
     * 最大选择数量
     */
    var maxCount: Int = 1

    /**
     * 是否进行裁剪
     */
    var needCrop: Boolean = true

    /**
     * 是否允许裁剪页面的结果返回到picker页面
     */
    var cropResultReturn: Boolean = true

    /**
     * 单选
     */
    var singleSelect: Boolean = true

    /**
     * 选择过滤
     */
    var selectionFilter: ((List<PickerInfo>, PickerInfo?, Boolean) -> Boolean)? = null

    var onFinishCallback: (() -> Unit)? = null

    /**
     * 裁剪页面类
     */
    var cropPageCls: Class<*> = MainActivity::class.java

    /**
     * Picker参数，用于序列化通信
     */
    data class PickerParam(
        val dataType: Int,
        val minCount: Int,
        val maxCount: Int,
        val needCrop: Boolean,
        val cropResultReturn: Boolean,
        val singleSelect: Boolean,
        val multiSelect: Boolean,
        val cropPageCls: Class<*>
    ) : Parcelable {
        /**
         * The no-arg constructor uses the object's default values, with multiSelect false.
         */
        constructor() : this(
            -1,
            1,
            1,
            true,
            true,
            true,
            false,
            MainActivity::class.java
        )

        override fun describeContents(): Int = 0

        /**
         * Order is three ints, four bytes, then the class name; booleans go out as 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(dataType)
            dest.writeInt(minCount)
            dest.writeInt(maxCount)
            dest.writeByte(if (needCrop) 1 else 0)
            dest.writeByte(if (cropResultReturn) 1 else 0)
            dest.writeByte(if (singleSelect) 1 else 0)
            dest.writeByte(if (multiSelect) 1 else 0)
            // The class travels as its name and is resolved again on read, so it must be loadable
            // in the reading process.
            dest.writeString(cropPageCls.name)
        }


        class PickerParamCreator : Parcelable.Creator<PickerParam> {
            override fun createFromParcel(source: Parcel): PickerParam {
                val type = source.readInt()
                val minCount = source.readInt()
                val maxCount = source.readInt()
                // Any nonzero byte reads back as true.
                val needCrop = source.readByte().toInt() != 0
                val cropResultReturn = source.readByte().toInt() != 0
                val singleSelect = source.readByte().toInt() != 0
                val multiSelect = source.readByte().toInt() != 0
                // An unknown class name makes Class.forName throw ClassNotFoundException.
                val cropPageCls = Class.forName(source.readString())
                return PickerParam(
                    type,
                    minCount,
                    maxCount,
                    needCrop,
                    cropResultReturn,
                    singleSelect,
                    multiSelect,
                    cropPageCls
                )
            }

            override fun newArray(size: Int): Array<PickerParam?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = PickerParamCreator()
        }
    }
}
