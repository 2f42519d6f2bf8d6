/*
 * Holds an exchange code, and invoking the instance suspends while ExchangeCodeApi.submit sends
 * it.
 */
package app.pay.sdk

import app.pay.code.ExchangeCodeApi

class SubmitCodeCoroutine(
    val code: String
) {

    suspend operator fun invoke() {
        ExchangeCodeApi.submit(code)
    }
}
