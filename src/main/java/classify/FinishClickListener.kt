/*
 * Click handler that closes the activity hosting the ranging fragment.
 */
package classify

import android.view.View
import com.telvotor.identify.main.module.classify.PictureRangingFragment

/**
 * 测距页的关闭按钮: 结束页面.
 */
class FinishClickListener(private val fragment: PictureRangingFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // requireActivity throws if the fragment is not attached.
        fragment.requireActivity().finish()
    }
}
