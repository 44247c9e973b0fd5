package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

import java.util.List;

/**
 * Rule for one MSO input, chosen by _index. _index is both the position in _useMSOList and the row
 * in the configurable input list. The rule also decides which service mode source may be offered.
 */
class PitModeFlexBlockUIModel$UpdateUseMSOInputRule implements UpdateRule
{
    private int _index;
    final PitModeFlexBlockUIModel outer$0;
    
    public PitModeFlexBlockUIModel$UpdateUseMSOInputRule(final PitModeFlexBlockUIModel this$0, final int i) {
        super();
        this.outer$0 = this$0;
        this._index = 0;
        this._index = i;
    }
    
    @Override
    public void execute() {
        final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
        if (((ObservableAttribute<Boolean>) this.outer$0._useMSOList.get(this._index)).getValue()) {
            final boolean isServiceModeActiveFromMSO = this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._serviceModeOnPitFusionInputSelected.getCurrValue();
            if (isServiceModeActiveFromMSO) {
                final String input = this.outer$0._serviceModeOnPitFusionInput.getValue();
                // The controller numbers MSO inputs from 1, so index 0 is requested as 1.
                final boolean inputConflict = this.outer$0._controller.getServiceModeOnPitFusionInputStringValue(this._index + 1).equals(input);
                // Enabling this MSO would clash with the input already used for service mode on
                // fusion. The checkbox is reset to false and the rule returns before any row is
                // enabled.
                if (inputConflict) {
                    this.outer$0._controller.showReassignmentOfMSOInputInfoDialog(input);
                    ((ObservableAttribute<Boolean>) this.outer$0._useMSOList.get(this._index)).setValue(false);
                    this.outer$0.updateObservers();
                    return;
                }
            }
            configurableInputs.get(this._index).setEnabled(true);
            this.outer$0._mSOEquipmentIdsList.get(this._index).setEnabled(true);
            this.outer$0._mSOInpusList.get(this._index).setEnabled(true);
            // The fusion input list is rebuilt because the set of free MSO inputs has just
            // changed.
            this.outer$0._serviceModeOnPitFusionInput.setDataSource(new PitModeFlexBlockUIModel$CollectServiceModesOnPitFusionInputs(this.outer$0));
            // With no MSO input left free for fusion, service mode falls back to the
            // active-from-MSO source. That value is set without notifying, so its rules do not run
            // again from here.
            if (!this.outer$0._controller.msoInputFreeForServiceModeOnPitFusion().isPresent()) {
                this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(false);
                this.outer$0._serviceModeOnPitFusionInputSelected.setValue(false);
                this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(this.outer$0.getActivateServiceMode().getValue());
                this.outer$0._serviceModeActiveFromMSOInputSelected.setValueWithoutNotifying(true);
            }
            if (this.outer$0._activateServiceMode.getCurrValue() && !this.outer$0._serviceModeActiveFromMSOInput.isEnabled()) {
                this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(true);
            }
        }
        else {
            configurableInputs.get(this._index).setEnabled(false);
            this.outer$0._mSOEquipmentIdsList.get(this._index).setEnabled(false);
            this.outer$0._mSOInpusList.get(this._index).setEnabled(false);
            final boolean isServiceModeActiveFromMSO = this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._serviceModeActiveFromMSOInputSelected.getCurrValue();
            if (isServiceModeActiveFromMSO) {
                final String input = this.outer$0._serviceModeActiveFromMSOInput.getValue().replace(" +", "");
                final String inputFromFusion = this.outer$0._controller.getServiceModeActiveFromMSOInputStringValue(this._index + 1).replace(" +", "");
                // Disabling the MSO that feeds service mode is refused: after the info dialog the
                // checkbox is set back to true and the rule returns.
                if (inputFromFusion.equals(input)) {
                    this.outer$0._controller.showAdjustServiceModeInfoDialog(input);
                    ((ObservableAttribute<Boolean>) this.outer$0._useMSOList.get(this._index)).setValue(true);
                    this.outer$0.updateObservers();
                    return;
                }
            }
            if (this.outer$0._activateServiceMode.getCurrValue() && !this.outer$0._controller.msoInputFreeForServiceMode()) {
                this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(false);
            }
            if (this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._controller.msoInputFreeForServiceModeOnPitFusion().isPresent()) {
                this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(true);
            }
            // With no MSO input free for the active-from-MSO source, the selection moves to the
            // fusion source instead.
            if (!this.outer$0._controller.msoInputFreeForServiceMode()) {
                this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(false);
                this.outer$0._serviceModeActiveFromMSOInputSelected.setValue(false);
                this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(this.outer$0.getActivateServiceMode().getValue());
                this.outer$0._serviceModeOnPitFusionInputSelected.setValueWithoutNotifying(true);
            }
            this.outer$0._serviceModeOnPitFusionInput.setDataSource(new PitModeFlexBlockUIModel$CollectServiceModesOnPitFusionInputs(this.outer$0));
        }
        this.outer$0.updateObservers();
    }
}
