/*
 * Reads three tilt angles from the arguments and combines them with the stored user height through
 * measure to get a distance and an object height. Both are shown with two decimals. The toolbar's
 * back action navigates up within the ranging graph.
 */
package com.telvotor.identify.main.module.classify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.classify.RangingResultBaseFragment
import app.storage.IdentifyConfigStore
import com.telvotor.identify.R
import com.telvotor.identify.base.ui.AIToolBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlin.math.tan

/**
 * 测距结果: 由拍照时记录的倾角 (与竖直向下方向的夹角, 度) 和用户身高 (眼睛高度, cm) 算出距离和物体高度.
 */
@AndroidEntryPoint
class RangingResultFragment : RangingResultBaseFragment() {

    @Inject
    lateinit var identifyConfig: IdentifyConfigStore

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ai_fragment_ranging_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // x, y and z are the angles for the ground point, the object bottom and the object top. A
        // missing key reads as 0.
        val (distance, height) = measure(
            args.getFloat("x"), args.getFloat("y"), args.getFloat("z"), identifyConfig.userHeight
        )
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        view.findViewById<TextView>(R.id.result_object_ranging).text = String.format(Locale.US, "%.2f", distance)
        view.findViewById<TextView>(R.id.result_object_height).text = String.format(Locale.US, "%.2f", height)
        view.findViewById<AIToolBar>(R.id.toolbar).run {
            updateStatusBarHeight()
            setTitle(R.string.ai_ranging_result_title)
            setBackListener { NavHostFragment.findNavController(this@RangingResultFragment).navigateUp() }
        }
    }

    companion object {
        /**
         * 距离 D = h·tan(x) (x: 物体正下方地面点); 物体底部高度 h − D/tan(y), 顶部高度 h − D/tan(z);
         * 物体高度 = 顶部 − 底部. 落地物体只拍两次, y = x, 底部高度为 0. 结果单位为米.
         */
        fun measure(x: Float, y: Float, z: Float, heightCm: Int): Pair<Double, Double> {
            val h = heightCm / 100.0
            val distance = h * tan(Math.toRadians(x.toDouble()))
            val bottom = h - distance / tan(Math.toRadians(y.toDouble()))
            val top = h - distance / tan(Math.toRadians(z.toDouble()))
            return distance to top - bottom
        }
    }
}
