package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

/**
 * Keeps the two service mode sources, from an MSO input and on the pit fusion input, mutually
 * exclusive. Both are enabled only while service mode is active.
 */
class PitModeFlexBlockUIModel$UpdateActivateServiceModeRule implements UpdateRule {
    final PitModeFlexBlockUIModel model;

    PitModeFlexBlockUIModel$UpdateActivateServiceModeRule(PitModeFlexBlockUIModel model) {
        this.model = model;
    }

    @Override
    public void execute() {
        if (((Boolean) this.model._activateServiceMode.getValue()).booleanValue()) {
            this.model._fallBackToModeOneOnServiceMode.setEnabled(true);
            boolean pitFusionInputSupportsServiceMode = this.model._controller.msoInputFreeForServiceModeOnPitFusion().isPresent();
            boolean anyMSOInputHasFallBackMode = this.model._controller.msoInputFreeForServiceMode();
            this.model._serviceModeOnPitFusionInputSelected.setEnabled(pitFusionInputSupportsServiceMode);
            this.model._serviceModeActiveFromMSOInputSelected.setEnabled(anyMSOInputHasFallBackMode);
            // When the selected source has no free input, the selection moves to the other source.
            // The MSO check runs first, so the pit fusion check sees its switch. With neither
            // source available, a selected MSO source is moved to pit fusion and then back again.
            if (anyMSOInputHasFallBackMode && ((Boolean) this.model._serviceModeActiveFromMSOInputSelected.getValue()).booleanValue()) {
                this.model._serviceModeActiveFromMSOInput.setEnabled(true);
                this.model._serviceModeOnPitFusionInput.setEnabled(false);
            } else if (!anyMSOInputHasFallBackMode && ((Boolean) this.model._serviceModeActiveFromMSOInputSelected.getValue()).booleanValue()) {
                this.model._serviceModeOnPitFusionInputSelected.setValue(true);
                this.model._serviceModeOnPitFusionInput.setEnabled(true);
                this.model._serviceModeActiveFromMSOInputSelected.setValue(false);
            }
            if (pitFusionInputSupportsServiceMode && ((Boolean) this.model._serviceModeOnPitFusionInputSelected.getValue()).booleanValue()) {
                this.model._serviceModeOnPitFusionInput.setEnabled(true);
                this.model._serviceModeActiveFromMSOInput.setEnabled(false);
            } else if (!pitFusionInputSupportsServiceMode && ((Boolean) this.model._serviceModeOnPitFusionInputSelected.getValue()).booleanValue()) {
                this.model._serviceModeActiveFromMSOInputSelected.setValue(true);
                this.model._serviceModeActiveFromMSOInput.setEnabled(true);
                this.model._serviceModeOnPitFusionInputSelected.setValue(false);
            }
        } else {
            this.model._serviceModeActiveFromMSOInputSelected.setEnabled(false);
            this.model._serviceModeOnPitFusionInputSelected.setEnabled(false);
            this.model._serviceModeActiveFromMSOInput.setEnabled(false);
            this.model._serviceModeOnPitFusionInput.setEnabled(false);
            // Leaving service mode while fallback to mode one is checked moves the choice back to
            // hold mode and clears the fallback.
            if (((Boolean) this.model._fallBackToModeOneOnServiceMode.getValue()).booleanValue()) {
                this.model._holdMode.setValue(true);
                this.model._fallBackToModeOneOnServiceMode.setValue(false);
            }
            this.model._fallBackToModeOneOnServiceMode.setEnabled(false);
        }
        // Observers are notified in both branches.
        this.model.updateObservers();
    }
}
