package dialog

/**
 * The feedback dialog's confirm action (contact customer service): actions.ActionClickListener
 * kind 1 under the name the settings page uses.
 */
typealias DialogClickListener = actions.ActionClickListener
