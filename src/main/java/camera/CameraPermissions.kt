/*
 * Holds the camera permission list, which ViewClickListener also uses for its PermissionX request,
 * and checks whether that permission is granted.
 */
package camera

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraPermissions {
	@JvmField
	val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

	/** 是否已获得相机权限 */
	fun hasCameraPermission(context: Context): Boolean {
		return ContextCompat.checkSelfPermission(context, permissions[0]) == PackageManager.PERMISSION_GRANTED
	}
}
