package app.classify

import com.telvotor.identify.main.module.classify.PictureTakeFragment

/** Posts a delayed task for the fragment on a view of its binding. */
class PictureTakeDelayedPost(
    val fragment: PictureTakeFragment,
) : () -> kotlin.Boolean {
    override fun invoke(
    ): kotlin.Boolean {
        // Posts after a 100 ms delay; the Boolean is whether the task was queued on the preview
        // view's message queue.
        return fragment.binding.previewView.postDelayed({ fragment.refreshState() }, 100L)
    }
}
