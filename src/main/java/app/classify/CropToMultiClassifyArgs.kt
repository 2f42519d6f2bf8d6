/*
 * Packages the menu id, saved path, result Uri and source label for the navigation action from the
 * crop screen to the multi classify screen. actionId selects the route, and arguments turns the
 * fields into the Bundle the destination unpacks. Two instances with equal fields are equal and
 * hash alike.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

/**
 * CropFragment 跳转到 MultiClassifyFragment 时传递的数据.
 */
typealias CropToMultiClassifyArgs = ActionCropFragmentToMultiClassifyFragment

class ActionCropFragmentToMultiClassifyFragment(
    val menuId: Int,
    val savedPath: String,
    val resultUri: Uri,
    val photoFrom: String
) : NavDirections {
    override val actionId: Int = R.id.action_cropFragment_to_multiClassifyFragment

    override val arguments: Bundle
        get() {
            // These keys are the contract with the reader, so renaming one means the reading side
            // must change with it.
            val result = Bundle()
            result.putInt("menu", this.menuId)
            result.putString("saved_path", this.savedPath)
            // The class check runs at call time; for android.net.Uri, which is Parcelable, it
            // always takes the first branch, so nothing is thrown.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("result_uri", this.resultUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("result_uri", this.resultUri as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("photo_from", this.photoFrom)
            return result
        }

    override fun equals(other: Any?): Boolean {
        // Identity returns early; otherwise the other object must be this exact class, and the
        // first field that differs returns false.
        if (this === other) return true
        if (other !is ActionCropFragmentToMultiClassifyFragment) return false
        if (this.menuId != other.menuId) return false
        if (this.savedPath != other.savedPath) return false
        if (this.resultUri != other.resultUri) return false
        if (this.photoFrom != other.photoFrom) return false
        return true
    }

    override fun hashCode(): Int {
        var result = menuId
        result = 31 * result + savedPath.hashCode()
        result = 31 * result + resultUri.hashCode()
        result = 31 * result + photoFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCropFragmentToMultiClassifyFragment(" +
                "menu=$menuId, " +
                "savedPath=$savedPath, " +
                "resultUri=$resultUri, " +
                "photoFrom=$photoFrom" +
                ")"
    }
}
