/*
 * Carries an optional coin balance, which is null unless one is supplied.
 */
package app.coin

data class CoinInfo(val balance: Long? = null)
