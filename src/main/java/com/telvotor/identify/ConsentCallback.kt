package com.telvotor.identify

import app.storage.IdentifyConfigStore

/**
 * Stores the consent answer, runs initialization, then moves the step flow forward.
 */
class ConsentCallback(val presenter: StepController) : ((Boolean) -> Unit) {
    override fun invoke(agree: Boolean) {
        IdentifyConfigStore.getInstance(presenter.context.applicationContext)?.let {
            it.putBoolean2(it.ipKey, agree)
        }
        val app = App.AppInstance.instance
        // A new initializer is built here, so the lazy shared one can still run init later.
        val appInitializer = AppInitializer(app)
        appInitializer.init()
        // The step index is increased before runStep reads it, so the next step runs, not the
        // current one.
        presenter.runStep(++presenter.stepIndex)
    }
}
