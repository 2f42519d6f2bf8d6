/*
 * Describes the navigation from the picture-taking screen to the crop screen. It carries the menu,
 * image path, image URI and photo source as Bundle arguments.
 */
package app.classify

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

data class PictureTakeToCropAction(
    val menu: Int,
    val imagePath: String,
    val imageUri: Uri,
    val photoFrom: String,
) : NavDirections {
    override val actionId: Int = com.mimelio.measure.R.id.action_pictureTakeFragment_to_cropFragment

    /**
     * A new Bundle is built on every read. The destination must read the same keys: menu,
     * image_path, image_uri and photo_from.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("menu", menu)
            putString("image_path", imagePath)
            // android.net.Uri implements Parcelable, so the first branch is the one taken, and the
            // type check runs on every access.
            when {
                Parcelable::class.java.isAssignableFrom(Uri::class.java) -> putParcelable("image_uri", imageUri as Parcelable)
                Serializable::class.java.isAssignableFrom(Uri::class.java) -> putSerializable("image_uri", imageUri as Serializable)
                else -> throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("photo_from", photoFrom)
        }

    override fun toString(): String =
        "ActionPictureTakeFragmentToCropFragment(menu=" + menu + ", imagePath=" + imagePath + ", imageUri=" + imageUri +
            ", photoFrom=" + photoFrom + ")"
}
