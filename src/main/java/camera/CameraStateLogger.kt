/*
 * Observes CameraX state changes and logs each lifecycle stage. When a state carries an error, it
 * logs the error and sets the manager's errorFlag, which it never clears.
 */
package camera

import com.telvotor.identify.camera.CameraManager
import androidx.camera.core.CameraState
import app.util.log.LogUtil

class CameraStateLogger(private val manager: CameraManager) : (CameraState) -> Unit {

    override fun invoke(state: CameraState) {
        // Matching on ordinal ties each message to the declaration order of CameraState.Type
        // (PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED).
        when (state.type.ordinal) {
            0 -> LogUtil.d("Camera", "CameraState: Pending Open")
            1 -> LogUtil.d("Camera", "CameraState: Opening")
            2 -> LogUtil.d("Camera", "CameraState: Open")
            3 -> LogUtil.d("Camera", "CameraState: Closing")
            4 -> LogUtil.d("Camera", "CameraState: Closed")
        }
        // An error can come with any state type, so it is checked separately from the type above.
        val error = state.error
        error?.let {
            // Codes 1 through 7 all set errorFlag and differ only in their log text; any other
            // code is ignored and leaves the flag unchanged.
            when (it.code) {
                1 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "CameraState: Max cameras in use")
                }
                2 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "CameraState: Camera in use")
                }
                3 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "Other recoverable error")
                }
                4 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "CameraState: Stream config error")
                }
                5 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "Camera disabled")
                }
                6 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "Fatal error")
                }
                7 -> {
                    manager.errorFlag = true
                    LogUtil.d("Camera", "Do not disturb mode enabled")
                }
            }
        }
    }
}
