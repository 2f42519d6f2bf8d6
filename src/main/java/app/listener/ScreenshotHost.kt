package app.listener

/**
 * A screen with a screenshot action, reached through MenuClickListener.TO_SCREENSHOT.
 */
interface ScreenshotHost {
    /**
     * Takes no arguments and returns nothing. The host does all the work.
     */
    fun onScreenshotClick()
}
