/*
 * Carries the four values passed from the crop screen to the common classify screen as a
 * navigation action. The navigation controller reads actionId to pick the route and reads
 * arguments to fill the destination's Bundle. All four fields are read-only, and equals, hashCode
 * and toString each cover all of them.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvotor.identify.R
import java.io.Serializable

/**
 * CropFragment 跳转到 CommonClassifyFragment 时传递的数据.
 */
typealias CropToCommonClassifyArgs = ActionCropFragmentToCommonClassifyFragment

class ActionCropFragmentToCommonClassifyFragment(
        val menuId: Int,
        val savedPath: String,
        val resultUri: Uri,
        val photoFrom: String
) : NavDirections {
    override val actionId: Int = R.id.action_cropFragment_to_commonClassifyFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, so a caller that changes it does not change
            // this object; whoever reads it must use these same four keys.
            val result = Bundle()
            result.putInt("menu", this.menuId)
            result.putString("saved_path", this.savedPath)
            // android.net.Uri implements Parcelable, so the first branch is the one taken; the
            // later branches are reached only by a type that is not Parcelable.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("result_uri", this.resultUri as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("result_uri", this.resultUri as Serializable)
            } else {
                throw UnsupportedOperationException(Uri::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("photo_from", this.photoFrom)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCropFragmentToCommonClassifyFragment) return false
        if (this.menuId != other.menuId) return false
        if (this.savedPath != other.savedPath) return false
        if (this.resultUri != other.resultUri) return false
        if (this.photoFrom != other.photoFrom) return false
        return true
    }

    override fun hashCode(): Int {
        var result = menuId
        // Each step multiplies by 31 and adds the next field's hash, and Int overflow simply
        // wraps; e.g. menuId 1 gives 31 plus the savedPath hash after this line.
        result = 31 * result + savedPath.hashCode()
        result = 31 * result + resultUri.hashCode()
        result = 31 * result + photoFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionCropFragmentToCommonClassifyFragment(" +
                "menu=$menuId, " +
                "savedPath=$savedPath, " +
                "resultUri=$resultUri, " +
                "photoFrom=$photoFrom" +
                ")"
    }
}
