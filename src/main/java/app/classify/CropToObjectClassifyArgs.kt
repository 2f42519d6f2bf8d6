/*
 * Holds the arguments for navigating from the crop screen to the object classify screen and
 * exposes them through the NavDirections contract. actionId names the action resource, and
 * arguments packs the fields under string keys. Equality and hashing use all four fields, so equal
 * instances describe the same navigation.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

/**
 * CropFragment 跳转到 ObjectClassifyFragment 时传递的数据.
 */
typealias CropToObjectClassifyArgs = ActionCropFragmentToObjectClassifyFragment

class ActionCropFragmentToObjectClassifyFragment(
    val menuId: Int,
    val savedPath: String,
    val resultUri: Uri,
    val photoFrom: String
) : NavDirections {
    override val actionId: Int = R.id.action_cropFragment_to_objectClassifyFragment

    override val arguments: Bundle
        get() {
            // The Int is stored under "menu" although the property is menuId; toString prints it
            // under the same name.
            val result = Bundle()
            result.putInt("menu", this.menuId)
            result.putString("saved_path", this.savedPath)
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("result_uri", this.resultUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("result_uri", this.resultUri as Serializable)
            } else {
                // Thrown only for a Uri class that is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // photo_from is added last, but the order of puts does not matter, only the keys.
            result.putString("photo_from", this.photoFrom)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCropFragmentToObjectClassifyFragment) return false
        if (this.menuId != other.menuId) return false
        if (this.savedPath != other.savedPath) return false
        if (this.resultUri != other.resultUri) return false
        if (this.photoFrom != other.photoFrom) return false
        return true
    }

    /**
     * Mirrors equals: it mixes exactly the fields compared there, so equal instances always share
     * a hash.
     */
    override fun hashCode(): Int {
        var result = menuId
        result = 31 * result + savedPath.hashCode()
        result = 31 * result + resultUri.hashCode()
        result = 31 * result + photoFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCropFragmentToObjectClassifyFragment(" +
                "menu=$menuId, " +
                "savedPath=$savedPath, " +
                "resultUri=$resultUri, " +
                "photoFrom=$photoFrom" +
                ")"
    }
}
