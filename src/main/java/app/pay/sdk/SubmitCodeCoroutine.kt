package app.pay.sdk

import app.pay.code.DelayUtils

class SubmitCodeCoroutine(
    val code: String
) {

    suspend operator fun invoke() {
        DelayUtils.submit(code)
    }
}
