/*
 * Increments the controller's step index, then runs the newly indexed step.
 */
package com.telvotor.identify

class StepAdvanceAction(val stepController: StepController) : () -> Unit {
    override fun invoke() {
        val newIndex = ++stepController.stepIndex
        stepController.runStep(newIndex)
    }
}
