package menu

/**
 * The app's base dialog under the package name the report SDK's listener uses.
 */
typealias MenuDialog = app.menu.MenuDialog
