/*
 * Builds an ordered list of startup steps and runs each one by its position in that list. The
 * privacy step is added only when the config store returns a config whose stored flag is false;
 * the data and ready steps are always added after it. Steps advance through callbacks: the
 * listener receives a StepAdvanceAction or ConsentCallback that holds this controller.
 */
package com.telvotor.identify

import android.content.Context
import analytics.Analytics
import com.telvotor.identify.StepController.StepName.*
import app.storage.IdentifyConfigStore

class StepController(val context: Context, val listener: StepListener) {
    enum class StepName {
        STEP_PRIVACY,
        STEP_INIT_DATA,
        STEP_MAIN
    }


    data class StepData(val step: StepName, val unit: () -> Unit)

    /**
     * StepAdvanceAction pre-increments this before calling runStep, so index 0 is whichever step
     * was added first.
     */
    var stepIndex = 0
    private val stepActions by lazy { mutableMapOf<StepName, StepData>() }

    private val stepOrder by lazy { mutableListOf<StepName>() }

    init {
        IdentifyConfigStore.get(context.applicationContext)?.let {
            val hasAcceptPrivacy = it.preferences.getBoolean(it.privacyKey, false)
            if (!hasAcceptPrivacy) {
                stepActions[STEP_PRIVACY] = StepData(STEP_PRIVACY) {
                    listener.requestPrivacy(ConsentCallback(this))
                }
                stepOrder.add(STEP_PRIVACY)
            }
        }
        stepActions[STEP_INIT_DATA] = StepData(STEP_INIT_DATA) {
            listener.initData(StepAdvanceAction(this))
        }
        stepOrder.add(STEP_INIT_DATA)
        stepActions[STEP_MAIN] = StepData(STEP_MAIN) {
            Analytics.allReporters().forEach {
                it?.onStop(App.instance.applicationContext)
            }
            listener.onReady()
        }
        stepOrder.add(STEP_MAIN)
    }

    fun runStep(stepIndex: Int) {
        // An out-of-range index does nothing: with privacy already accepted, stepOrder holds two
        // steps, so index 2 is ignored.
        if (stepIndex >= 0 && stepIndex < stepOrder.size) {
            val stepName = stepOrder[stepIndex]
            stepActions[stepName]?.unit?.invoke()
        }
    }

    interface StepListener {
        fun onReady()

        fun requestPrivacy(consent: ConsentCallback)

        fun initData(advanceAction: StepAdvanceAction)
    }

}
