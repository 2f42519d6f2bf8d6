/*
 * Runs the photo screen. A CameraManager is created per view and observes the view lifecycle, so
 * the camera is bound in that lifecycle's onCreate and released in its onDestroy. Button taps go
 * to task and listener objects that receive this fragment. sourceType comes from the start
 * arguments and is passed to the crop screen by openCrop. An album pick is kept in hasPickedImage
 * and pickedMedia and consumed on the next onResume. refreshState shows the permission prompt and
 * updates the flash button from the manager's state.
 */
package com.telvotor.identify.main.module.classify

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.binding.PictureTakeBinding
import app.classify.CameraOpenTask
import app.classify.MultiClickListener
import app.classify.PictureTakeBaseFragment
import app.classify.PictureTakeToCropAction
import app.classify.ViewClickDispatcher
import app.storage.IdentifyConfigStore
import app.wiring.ResultCallbackHandler
import camera.CameraPermissions
import com.telvotor.identify.R
import com.telvotor.identify.camera.CameraManager
import javax.inject.Inject
import picker.media.PickerInfo

/**
 * 拍照页：相机预览、拍照、相册选图，之后进入裁剪页。
 */
class PictureTakeFragment : PictureTakeBaseFragment() {

    @Inject
    lateinit var identifyConfig: IdentifyConfigStore

    lateinit var binding: PictureTakeBinding

    @JvmField
    var cameraManager: CameraManager? = null

    /** 识别类型（menu） */
    var sourceType = 0

    /** 从相册选了图片，回到本页时进入裁剪 */
    var hasPickedImage = false
    /**
     * Read together with hasPickedImage. Only the flag is cleared after use.
     */
    var pickedMedia: PickerInfo? = null

    /**
     * Registered as a field initializer, which meets the rule that result launchers be registered
     * before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            ResultCallbackHandler(5, this).onActivityResult(granted)
        }

    /**
     * Prefers the "bundle" argument over the activity extras, e.g. {menu: 3} gives 3. A missing
     * "menu" key reads as 0, and with neither source the value also stays 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启动参数：图里的 "bundle" 参数；它在起始页创建之后才加入图中时，取 activity 的 extras
        sourceType = (arguments?.getBundle("bundle") ?: activity?.intent?.extras)?.getInt("menu") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PictureTakeBinding.inflate(inflater)
        binding.takePhoto.setOnClickListener { CameraOpenTask(this).run() }
        binding.switchCamera.setOnClickListener(MultiClickListener(1, this))
        binding.switchFlash.setOnClickListener(app.listener.MultiClickListener(app.listener.MultiClickListener.CLICK_FLASH, this))
        binding.selectPhoto.setOnClickListener(ViewClickDispatcher(this, 0))
        // Tapping the prompt asks again for the first entry of CameraPermissions.permissions.
        binding.permissionLayout.setOnClickListener { permissionLauncher.launch(CameraPermissions.permissions[0]) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh manager per view. The previous one was released by the old view lifecycle's
        // onDestroy.
        cameraManager = CameraManager(requireContext(), binding.previewView).also {
            // 相机跟随视图生命周期
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
        // Runs before any camera is bound, so the flash button starts with the off icon and
        // disabled.
        refreshState()
        // Asks on every view creation while the permission is missing. The answer goes to
        // ResultCallbackHandler.
        if (!CameraPermissions.hasCameraPermission(requireContext())) {
            permissionLauncher.launch(CameraPermissions.permissions[0])
        }
    }

    override fun onResume() {
        super.onResume()
        // 相册选图返回
        val media = pickedMedia
        // Clearing the flag first consumes the pick once. A missing uri or path becomes Uri.EMPTY
        // or an empty string.
        if (hasPickedImage && media != null) {
            hasPickedImage = false
            openCrop(media.uri ?: Uri.EMPTY, media.path ?: "", "album")
        }
    }

    /** 没有相机权限时显示授权提示 */
    fun refreshState() {
        val granted = CameraPermissions.hasCameraPermission(requireContext())
        binding.permissionLayout.visibility = if (granted) View.GONE else View.VISIBLE
        // Flash availability is false while no camera is bound, because info.current() returns
        // null then.
        applyState(cameraManager?.torchOn == true, cameraManager?.info?.current()?.isEnabled() == true)
    }

    /**
     * @param flashOn 闪光灯是否打开
     * @param flashAvailable 当前相机是否有闪光灯
     */
    fun applyState(flashOn: Boolean, flashAvailable: Boolean) {
        binding.switchFlash.setImageResource(if (flashOn) R.drawable.ai_icon_flash_on else R.drawable.ai_icon_flash_off)
        // Disabled rather than hidden when the camera has no flash unit.
        binding.switchFlash.isEnabled = flashAvailable
    }

    fun openCrop(uri: Uri, path: String, photoFrom: String) {
        // For example, an album pick on type 4 navigates with (4, path, uri, "album").
        findNavController().navigate(PictureTakeToCropAction(sourceType, path, uri, photoFrom))
    }

    companion object {
        @JvmField
        val TAG: String = PictureTakeFragment::class.java.simpleName

        /** 识别类型的统计名 */
        @JvmStatic
        fun sourceOf(type: Int): String = when (type) {
            0 -> "identify"
            1 -> "numeracy"
            2 -> "fruit"
            3 -> "animal"
            4 -> "plant"
            5 -> "dishes"
            else -> "unknown"
        }
    }
}
