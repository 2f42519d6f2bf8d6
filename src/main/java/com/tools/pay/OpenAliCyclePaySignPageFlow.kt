/*
 * Suspends the caller until the host activity has been paused and then resumed, then checks the
 * payment's status over HTTP and publishes 0 or -1 to PayManager.payResultFlow. The open method
 * registers a lifecycle observer that sets the paging flag on pause. The first resume after that
 * removes the observer, launches checkPaymentStatus in the activity's lifecycleScope and resumes
 * the caller. Destroy, or cancellation of the caller, also removes the observer.
 * checkPaymentStatus turns OkHttp's enqueue callback into a suspension through PaymentCallback.
 */
package com.tools.pay

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.pay.sdk.AuthApi
import app.pay.sdk.PayManager
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import model.PaymentResult
import okhttp3.Request

/**
 * Each call builds a new flow object, so the paging flag and observer are never shared between
 * payments.
 */
internal suspend fun openAliCyclePaySignPage(fragment: FragmentActivity, paymentId: String) =
    OpenAliCyclePaySignPageFlow(fragment).open(paymentId)

private class OpenAliCyclePaySignPageFlow(
    private val fragment: FragmentActivity,
) {

    /** Set once the host has been paused, i.e. the user has left it. */
    private var paging = false

    // Assigned inside the suspend block before addObserver, so the cancellation handler below can
    // refer to it.
    private lateinit var observer: LifecycleEventObserver

    private fun isPaging() = paging
    private fun startPaging() {
        paging = true
    }

    suspend fun open(paymentId: String) {
        // Wait until the user returns.
        suspendCancellableCoroutine<Unit> {
            observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Event) {
                    when (event) {
                        Event.ON_CREATE -> {
                        }

                        Event.ON_START -> {
                        }

                        Event.ON_PAUSE -> {
                            startPaging()
                        }

                        Event.ON_RESUME -> {
                            // Only a resume that follows a pause counts as the user coming back.
                            if (!isPaging()) return
                            fragment.lifecycle.removeObserver(this)

                            // The caller is resumed as soon as the status check is launched, not
                            // when it finishes; the outcome reaches listeners only through
                            // payResultFlow.
                            val result = try {
                                fragment.lifecycleScope.launch {
                                    checkPaymentStatus(paymentId)
                                }
                                Result.success(Unit)
                            } catch (throwable: Throwable) {
                                Result.failure(throwable)
                            }
                            it.resumeWith(result)
                        }

                        Event.ON_STOP -> {
                        }

                        Event.ON_DESTROY -> {
                            // Removed first so that no later event reaches a continuation that has
                            // already been resumed.
                            fragment.lifecycle.removeObserver(this)
                            it.resumeWithException(CancellationException("lifecycle destroyed"))
                        }

                        Event.ON_ANY -> {
                        }
                    }
                }

            }
            // Adding an observer replays the events up to the current state, so an activity that
            // is already resumed delivers ON_RESUME at once; paging is still false then, so that
            // resume is ignored.
            fragment.lifecycle.addObserver(observer)
            it.invokeOnCancellation {
                fragment.lifecycle.removeObserver(observer)
            }
        }
    }

    private suspend fun checkPaymentStatus(paymentId: String) {
        val url =
            "${AuthApi.baseUrl()}/api/v1/sku/payment/$paymentId"
        val request = Request.Builder().url(url).get().build()
        // Suspends until PaymentCallback resumes with the parsed result, which may be null.
        val payment = suspendCancellableCoroutine<PaymentResult?> { cont ->
            val client = AuthApi.httpClient()
            client.newCall(request).enqueue(PaymentCallback(cont))
        }

        val synAliPayResult = payment?.status()
        // For example, status 1 emits 0, while a null payment or any other status emits -1;
        // nothing is emitted if payResultFlow is null.
        if (synAliPayResult != null && synAliPayResult == 1) {
            // Report success.
            PayManager.payResultFlow
                ?.tryEmit(0)
        } else {
            // Report failure.
            PayManager.payResultFlow
                ?.tryEmit(-1)
        }
    }
}
