/*
 * A camera-preview screen for ranging that switches between a landing and a no-landing mode,
 * restyling its two mode buttons, guide image and annotated hint text from the single
 * landingPageEnabled flag. onViewCreated builds the view-bound state in order: the orientation
 * sensor, a CameraManager bound to the view lifecycle, click listeners, the first mode styling
 * and, when camera permission is missing, a permission request. Between onResume and onPause the
 * fragment is registered as a sensor listener and keeps the latest event in sensorEvent. Each
 * resume also reports page-show analytics and may refresh the permission hint.
 */
package com.telvotor.identify.main.module.classify

import android.Manifest
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment

import com.telvotor.identify.App
import com.telvotor.identify.camera.CameraManager
import com.telvotor.identify.R

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import javax.inject.Inject

import databinding.PictureRangeBinding

import app.storage.IdentifyConfigStore

import app.classify.PictureRangingBaseFragment
import app.classify.FinishActivityLambda
import classify.FinishClickListener
import classify.ImageClickListener

import analytics.Analytics
import analytics.AnalyticsEvent

import app.menu.ActionClickListener
import app.classify.MultiClickListener

import actions.ClickListener
import actions.ViewClickListener

import camera.CameraPermissions

import callback.PermissionCallback


/**
 * Acts as its own SensorEventListener, so the same instance is registered and unregistered in
 * onResume and onPause.
 */
class PictureRangingFragment : PictureRangingBaseFragment(),SensorEventListener {

    @Inject
    lateinit var identifyConfig: IdentifyConfigStore

    /**
     * Read by refreshModeButtons for styling and by onResume to pick which analytics page event to
     * report.
     */
    var landingPageEnabled = true

    /**
     * Only the tvMultiple click writes it, setting it to 3.
     */
    var multiple = 0
    var state = 0
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f

    companion object {
        /**
         * The class literal is the companion object's class, so simpleName gives "Companion", not
         * the fragment's name.
         */
        val TAG: String = PictureRangingFragment.Companion::class.java.simpleName

        /**
         * Returns a copy of a styled string resource in which each <annotation> span whose key is
         * "type" gets a foreground color, whatever the attribute's value. For "Tap <annotation
         * type=\"x\">here</annotation>" the span covers offsets 4 to 8, so only "here" is colored.
         * The resource must carry markup; a plain string comes back from getText as a String and
         * the cast throws.
         */
        fun buildHighlightedText(context: Context, textResId: Int, colorRes: Int): SpannableString {
            val spanned = context.getText(textResId) as SpannedString
            val annotations = spanned.getSpans(0, spanned.length, Annotation::class.java)

            // A SpannedString cannot take new spans, so a mutable copy is made; it keeps the
            // annotation spans, whose offsets are read from the original.
            val spannable = SpannableString(spanned)

            val color = ContextCompat.getColor(context, colorRes)

            for (annotation in annotations) {
                if (annotation.key == "type") {
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        spanned.getSpanStart(annotation),
                        spanned.getSpanEnd(annotation),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            return spannable
        }
    }

    /**
     * Only the most recent reading is kept; earlier events are replaced, not queued.
     */
    override fun onSensorChanged(event: SensorEvent) {
        sensorEvent = event
    }


    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the layout root gets no parent layout params; binding must
        // be set here before onViewCreated uses it.
        binding = PictureRangeBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so readings stop while the fragment is not
        // resumed.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        val event = AnalyticsEvent("page", "range_page")
        Analytics.report(event, "show", Analytics.Channel.ALL)

        if (landingPageEnabled) {
            Analytics.report(
                AnalyticsEvent("page", "range_landing_page"), "show", Analytics.Channel.ALL
            )
        } else {
            Analytics.report(
                AnalyticsEvent("page", "range_no_landing_page"), "show", Analytics.Channel.ALL
            )
        }

        // Registration is repeated on every resume to undo the unregistration in onPause; a null
        // sensorManager skips it.
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        val store = identifyConfig
        // The default is true, so the hint is refreshed only when the stored flag is explicitly
        // false.
        if (!store.getPreferences().getBoolean(store.permissionKey, true)) {
            //在获取焦点时回来再次刷新UI
            updatePermissionHint()
        }
    }

    var cameraManager: CameraManager? = null

    var sensorManager: SensorManager? = null
    var sensor: Sensor? = null
    var sensorEvent: SensorEvent ? = null

    lateinit var binding: PictureRangeBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Uses the application context, so the manager does not depend on the fragment's host.
        sensorManager =
            App.instance.getSystemService(Context.SENSOR_SERVICE) as SensorManager?

        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION)
        //init camera manager
        cameraManager = context?.let {
            // The context must be Hilt's fragment wrapper, or the cast throws; a null context
            // leaves cameraManager null.
            CameraManager(it as FragmentContextWrapper, binding.aiPreview)
        }

        cameraManager?.apply {
            //相机跟随视图生命周期
            viewLifecycleOwner.lifecycle.addObserver(this)
        }

        binding.permissionLayout.setOnClickListener(
            ViewClickListener(4, this)
        )

        binding.tvMultiple.setOnClickListener {
            multiple = 3
            refreshModeButtons()
        }

        // Applies the initial mode styling before any click.
        refreshModeButtons()
        binding.toolBar.updateStatusBarHeight()
        binding.toolBar.setBackBtnImage(R.drawable.selector_finish)
        binding.toolBar.setTitleColor(binding.toolBar.resources.getColor(R.color.color_ffffff))
        binding.toolBar.setStatusBarColor(binding.toolBar.resources.getColor(R.color.color_2e2e2e))
        binding.toolBar.setBackListener(FinishActivityLambda(this))
        binding.toolBar.setTitle(R.string.range_page_title)

        binding.tvLanding.setOnClickListener(
            ActionClickListener(
                this,
                1
            )
        )
        binding.tvNoLanding.setOnClickListener(
            ClickListener(
                this, 3
            )
        )

        // The stored user height is put into the formatted title string as text.
        binding.tvHeight.text = getString(R.string.three_government_top_range_title_three, identifyConfig.userHeight.toString())
        binding.tvHeight.setOnClickListener(MultiClickListener(0, this))

        binding.llAction.setOnClickListener(
            ImageClickListener(0, this)
        )
        binding.ivFinish.setOnClickListener(
            FinishClickListener(
                this
            )
        )
        // Reads the default value of the graph's "bundle" argument, which is null when missing or
        // not a Bundle.
        val graphArguments = NavHostFragment.findNavController(this).graph.arguments
        val bundle = graphArguments["bundle"]?.defaultValue as? Bundle
        bundle?.getInt("menu")

        // The app name is put into the hint string.
        binding.tvPermissionHint.text = getString(R.string.dont_get_the_full_picture, getString(R.string.app_name))

        val viewContext = view.context
        //requestPermission
        if (!CameraPermissions.hasCameraPermission(viewContext)) {
            //没有权限就申请相机权限
            val permission = registerForActivityResult(
                ActivityResultContracts.RequestPermission(), PermissionCallback(
                    5,
                    this
                )
            )
            permission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * All three visual changes switch on the same flag, so exactly one of the two mode buttons
     * shows the filled style at a time. In landing mode the hint's annotated words use rgb_fe6a00;
     * otherwise they use color_hint_text. requireContext throws if the fragment is detached.
     */
    fun refreshModeButtons() {
        if (landingPageEnabled) {
            binding.tvLanding.setBackgroundResource(R.drawable.shape_milk_button)
            binding.tvLanding.setTextColor(binding.tvLanding.resources.getColor(R.color.color_ffffff))
        } else {
            binding.tvLanding.setBackgroundResource(R.color.color_ffffff)
            binding.tvLanding.setTextColor(binding.tvLanding.resources.getColor(R.color.color_666666))
        }

        if (landingPageEnabled) {
            binding.tvNoLanding.setBackgroundResource(R.color.color_ffffff)
            binding.tvNoLanding.setTextColor(binding.tvNoLanding.resources.getColor(R.color.color_666666))
        } else {
            binding.tvNoLanding.setBackgroundResource(R.drawable.shape_milk_button)
            binding.tvNoLanding.setTextColor(binding.tvNoLanding.resources.getColor(R.color.color_ffffff))
        }

        if (landingPageEnabled) {
            binding.guideImage.setImageResource(R.drawable.shape_range_camera)
        }
        else {
            binding.guideImage.setImageResource(R.drawable.shape_range_picture)
        }

        val context = requireContext()
        val textView = buildHighlightedText(
            context,
            if (landingPageEnabled) R.string.become_a_range_hint else R.string.picture_ranging_hint,
            if (landingPageEnabled) R.color.rgb_fe6a00 else R.color.color_hint_text
        )

        binding.hintText.text = textView
    }

    /**
     * Does nothing while detached; otherwise the permission layout is visible exactly when camera
     * permission is not granted.
     */
    fun updatePermissionHint() {
        val context = context
        if (context != null) {
            val shouldShow = !CameraPermissions.hasCameraPermission(context)
            binding.permissionLayout.isVisible = shouldShow
        }
    }

}
