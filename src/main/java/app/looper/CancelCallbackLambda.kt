package app.looper

class CancelCallbackLambda(
    val host: HandlerWrapper,
    val callback: RunnableTask
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        // Removes only this callback from the handler's queue; the cause is ignored.
        host.handler.removeCallbacks(callback)
    }
}
