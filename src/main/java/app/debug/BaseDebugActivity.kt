package app.debug

import app.classify.BaseClassifyActivity

/**
 * Hilt base of DebugActivity: the activity component injects debugConfig, as for the classify
 * screens.
 */
abstract class BaseDebugActivity : BaseClassifyActivity()
