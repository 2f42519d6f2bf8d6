package app.menu

// The container dialog under the names the splash and the height picker use.
typealias PrivacyDialog = ContentDialog
/**
 * The same class as ContentDialog. No behaviour differs between these names.
 */
typealias BasePopupView = ContentDialog
