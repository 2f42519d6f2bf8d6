/*
 * A lifecycle observer that does nothing for create, start, stop and any, and throws
 * NullPointerException on pause, resume or destroy.
 */
package com.tools.pay

import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class WithNextResumedObserver() : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Event) {
        // Pause, resume and destroy are not handled by this observer and fail.
        when (event) {
            Event.ON_CREATE -> {
            }

            Event.ON_START -> {
            }

            // The throw happens inside onStateChanged, so it reaches whatever code dispatches
            // events to this observer.
            Event.ON_PAUSE -> throw NullPointerException()

            Event.ON_RESUME -> throw NullPointerException()

            Event.ON_STOP -> {
            }

            Event.ON_DESTROY -> throw NullPointerException()

            Event.ON_ANY -> {
            }
        }
    }

}
