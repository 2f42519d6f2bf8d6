package app.pay.sdk

/**
 * The pay SDK's stored switches under the name some callers use (same object as UserStore).
 */
typealias Prefs = UserStore
