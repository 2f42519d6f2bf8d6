package app.permission

import d7.PermissionBuilder
import d7.PermissionRequest
import t0.ThemeUtils

class PermissionRequestAction(permissionBuilder: PermissionBuilder) : PermissionRequest(permissionBuilder) {
    fun requestUngrantedPermissions() {
        val ungranted = mutableListOf<String>()
        permissionBuilder.permissions.forEach { permission ->
            if (ThemeUtils.checkPermission(permissionBuilder.currentActivity()!!, permission) == 0) {
                permissionBuilder.granted.add(permission)
                return@forEach
            }
            ungranted.add(permission)
        }
        if (ungranted.isEmpty()) {
            onAllGranted()
            return
        }
        // Asks for the whole permission list, not only the ungranted ones.
        permissionBuilder.request(permissionBuilder.permissions, this)
    }

    override fun onRetry(permissions: List<String>) {
        // The set merges already granted and retried permissions and drops duplicates; an empty
        // set means nothing to ask.
        val request = HashSet<String>(permissionBuilder.granted).apply {
            addAll(permissions)
        }
        when {
            request.isNotEmpty() -> {
                permissionBuilder.request(request, this)
            }
            else -> {
                onAllGranted()
            }
        }
    }
}
