package com.telvotor.identify

import app.storage.IdentifyConfigStore

/**
 * Stores the consent answer, runs initialization, then moves the step flow forward.
 */
class ConsentCallback(val stepController: StepController) : ((Boolean) -> Unit) {
    override fun invoke(agree: Boolean) {
        IdentifyConfigStore.getInstance(stepController.context.applicationContext)?.let {
            it.putBoolean(it.privacyKey, agree)
        }
        // The shared initializer runs, so its initialized flag keeps init to one run.
        val appInitializer = AppInitializer.instance.value
        appInitializer.init()
        // The step index is increased before runStep reads it, so the next step runs, not the
        // current one.
        stepController.runStep(++stepController.stepIndex)
    }
}
