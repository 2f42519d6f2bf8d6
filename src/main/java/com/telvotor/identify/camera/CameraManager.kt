/*
 * Binds a CameraX preview and image capture to a lifecycle owner and saves photos into a cache
 * directory. The owner's onCreate stores it and calls start, which fetches the
 * ProcessCameraProvider asynchronously and hands the future to a DispatchRunnable run on the main
 * executor. restartPreview unbinds everything and binds a fresh preview and capture for the camera
 * chosen by cameraId. onDestroy unbinds and clears camera and owner, after which start and
 * restartPreview do nothing. takePicture uses the last bound capture, or CameraDevice when none is
 * bound.
 */
package com.telvotor.identify.camera

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import app.tasks.DispatchRunnable
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import camera.CameraCacheDirProvider
import camera.CameraPermissions
import camera.CameraStateLogger
import camera.device.CameraDevice
import java.io.File

/**
 * 相机管理：CameraX 预览与拍照，跟随观察的生命周期（拍照页、测距页共用）。
 * 照片保存在 [CameraCacheDirProvider] 给出的目录。
 *
 * @param context 页面的 context
 * @param previewView 预览视图
 */
class CameraManager(val context: Context, private val previewView: PreviewView) : DefaultLifecycleObserver {

    /** 0 后置，1 前置，-1 尚未选择（由 DispatchRunnable 选定）；改后调用 [restartPreview] */
    var cameraId = -1

    /** 闪光灯（手电筒模式）是否打开 */
    var torchOn = false

    /** 相机报告过错误（见 CameraStateLogger） */
    var errorFlag = false

    /** 当前绑定的相机，未绑定时为 null */
    var camera: Camera? = null

    /** 照片缓存目录名 */
    val cacheName = "camera"

    /** 当前相机的闪光灯信息 */
    val info = Info()

    /**
     * Set only between onCreate and onDestroy. start and restartPreview return early while it is
     * null.
     */
    private var owner: LifecycleOwner? = null
    var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Reads the outer camera field live, so its answers change as soon as restartPreview or
     * onDestroy replaces that field.
     */
    inner class Info {
        /** 当前已绑定相机时返回自身，否则 null */
        fun current(): Info? = if (camera != null) this else null

        /** 当前相机是否有闪光灯 */
        fun isEnabled(): Boolean = camera?.cameraInfo?.hasFlashUnit() == true
    }

    override fun onCreate(owner: LifecycleOwner) {
        this.owner = owner
        start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cameraProvider?.unbindAll()
        camera = null
        this.owner = null
    }

    /**
     * 有相机权限时取得 CameraX 并绑定预览与拍照；没有可用相机时 camera 保持 null。
     */
    fun start() {
        // Without permission nothing is bound and camera stays null. Nothing here retries, so
        // start must be called again once permission is granted.
        if (owner == null || !CameraPermissions.hasCameraPermission(context)) return
        try {
            val future = ProcessCameraProvider.getInstance(context)
            // The listener runs on the main thread when the provider future completes.
            future.addListener(DispatchRunnable(8, this, future), ContextCompat.getMainExecutor(context))
        } catch (e: Exception) {
            errorFlag = true
        }
    }

    /** 按 cameraId 重新绑定相机 */
    fun restartPreview() {
        val provider = cameraProvider ?: return
        val owner = owner ?: return
        val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
        val capture = ImageCapture.Builder().build()
        // Any cameraId other than 1, including the unset -1, selects the back camera.
        val selector = if (cameraId == 1) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
        camera = try {
            // unbindAll drops the previous preview and capture, so only the newly built pair stays
            // bound.
            provider.unbindAll()
            provider.bindToLifecycle(owner, selector, preview, capture).also {
                val logger = CameraStateLogger(this)
                // Each successful bind adds a new state observer tied to the owner.
                it.cameraInfo.cameraState.observe(owner, Observer { state -> logger(state) })
            }
        } catch (e: Exception) {
            errorFlag = true
            null
        }
        // imageCapture follows camera. After a failed bind it is null, which routes takePicture to
        // the CameraDevice path.
        imageCapture = if (camera != null) capture else null
        // A new binding starts with the torch off, so the flag is reset to match.
        torchOn = false
    }

    /**
     * 拍照：[onShutter] 在快门时调用，[onSaved] 收到保存的文件及其 uri（失败时都为 null）。
     */
    fun takePicture(onShutter: () -> Boolean, onSaved: (File?, Uri?) -> Unit) {
        // Names the file IMG_<millis>.jpg from the current time, so two shots in the same
        // millisecond share a name.
        val file = File(CameraCacheDirProvider(this).invoke(), "IMG_${System.currentTimeMillis()}.jpg")
        val capture = imageCapture
        // onShutter runs before either path, and its Boolean result is ignored.
        onShutter()
        if (capture == null) {
            // 没有绑定的相机（例如设备没有相机）：由相机设备替身给出照片
            if (CameraDevice.capture(file)) onSaved(file, Uri.fromFile(file)) else onSaved(null, null)
            return
        }
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        capture.takePicture(options, ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // When CameraX reports no saved uri, the file's own uri is passed instead.
                onSaved(file, outputFileResults.savedUri ?: Uri.fromFile(file))
            }

            override fun onError(exception: ImageCaptureException) {
                // On failure the caller gets null for both the file and the uri.
                onSaved(null, null)
            }
        })
    }
}
