/*
 * Holds the observable dialog state of an RS flip-flop logic block: three negation flags, a
 * diagnostics activation flag and a diagnostic module ID picked from a list. The constructor
 * creates the attributes, fills them from the LogicBlockModel through loadValues and only then
 * attaches the validation rules. The ID attribute gets its choices from CollectElementIDs. The two
 * rule classes read and update this model through package-visible members when the activation flag
 * is checked. Getters expose the attributes and pass title, help and OK handling to the
 * controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.SelectionGroup;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;

import java.util.ArrayList;
import java.util.List;

public class RSFlipFlopBlockUIModel extends ABlockUIModel implements PVISUIModel {

    /**
     * Package-visible so the ID source and the rules in this package can query the block directly.
     */
    LogicBlockModel controller;

    /**
     * The three negation attributes stay null when negation is not supported, and their getters
     * then return null, so callers must check supportNegation first.
     */
    private ObservableAttribute<Boolean> negateSet;
    private ObservableAttribute<Boolean> negateReset;
    private ObservableAttribute<Boolean> negateOutput;
    private ObservableAttribute<String> diagnosticModuleID;
    private ObservableAttribute<Boolean> isDiagnosticActivate;

    public RSFlipFlopBlockUIModel(LogicBlockModel controller) {
        super(controller);
        this.controller = controller;

        // first time creation
        if (supportNegation()) {
            this.negateSet = ObservableAttribute.create(Boolean.class);
            this.negateReset = ObservableAttribute.create(Boolean.class);
            this.negateOutput = ObservableAttribute.create(Boolean.class);
        }
        this.isDiagnosticActivate = ObservableAttribute.create(Boolean.class);
        this.diagnosticModuleID = ObservableAttribute.create(String.class);
        diagnosticModuleID.setDataSource(new CollectElementIDs(this));

        // copy all values from model
        loadValues();

        // Runs after loadValues, so the rules are attached to attributes that already hold the
        // block's values.
        createRules();
    }

    /**
     * 
     * @return If a RS Flip Flop support negation input and output, then it returns true, otherwise false.
     */
    public boolean supportNegation() {
        return controller.isRSFlipFlopWithNegationSupported();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void setEnabled(boolean always) {

    }

    @Override
    public void createRules() {
        // Macro editor blocks get no rules and have diagnostics forced off. Other blocks get three
        // rules on the activation flag: a selection group over the ID choice, a check against
        // deactivating while elements still use the ID, and a check that IDs remain.
        if (!getController().isMacroEditorBlock()) {
            // If diagnostics is deactivated or there no more mpnoz elements available
            // then the diagnostic module id choice should be empty
            List<ObservableAttribute<?>> obs = new ArrayList<ObservableAttribute<?>>();
            obs.add(diagnosticModuleID);
            isDiagnosticActivate.addRule(new SelectionGroup(isDiagnosticActivate, obs, true));
            isDiagnosticActivate.addRule(new RuleActivatedDiagnostics(this));
            // The choice requires at least one enabled MPNoZ block for diagnostics
            isDiagnosticActivate.addRule(new RuleModulesIDsAvailable(this));
        } else {
            isDiagnosticActivate.setValue(false);
        }
    }

    @Override
    public void loadValues() {
        // Diagnostics can only be offered when this global state flag is set and the controller
        // still reports unused IDs.
        final boolean isSafePVISActive = PilzStateManager.getSoleInstance().getState(
                "DIAGNOSTIC_MODULE_ID_AVAILABLE").getState();
        final boolean availableMPNoZBlocks = isSafePVISActive && areElementsIDsAvailable();

        // A new block starts with all negations false. Activation follows the controller default
        // only when IDs are available, and both controls are disabled in the macro editor.
        if (!getController().isExistingBlock()) {
            if (supportNegation()) {
                negateSet.setValue(false);
                negateReset.setValue(false);
                negateOutput.setValue(false);
            }

            boolean isDiagnosticsActive = controller.isActivatePVISSetByDefault() && availableMPNoZBlocks &&
                    areElementsIDsAvailable();

            isDiagnosticActivate.setValue(isDiagnosticsActive);
            isDiagnosticActivate.setEnabled(availableMPNoZBlocks && !getController().isMacroEditorBlock());

            diagnosticModuleID.setValue(Integer.toString(controller.getDiagnosticModuleID()));
            diagnosticModuleID.setEnabled(isDiagnosticsActive && !getController().isMacroEditorBlock());

        } else { // block exists, properties should be loaded from model
            if (supportNegation()) {
                // load from controller model
                negateSet.setValue(getController().isInputNegated(0));
                negateReset.setValue(getController().isInputNegated(1));
                negateOutput.setValue(getController().isOutputNegated(0));
            }

            // For an existing block, any stored ID other than 0 and -106 counts as active; for
            // example, 7 gives true and 0 gives false.
            boolean activeDiagnostic = (controller.getDiagnosticModuleID() != 0 &&
                    controller.getDiagnosticModuleID() != -106);
            isDiagnosticActivate.setValue(activeDiagnostic);
            // With a positive ID already assigned, the checkbox stays enabled even when no unused
            // IDs remain.
            if (controller.getDiagnosticModuleID() > 0) { // diagnostic module exists
                isDiagnosticActivate.setEnabled(!getController().isMacroEditorBlock());
            } else {
                isDiagnosticActivate.setEnabled(availableMPNoZBlocks &&
                        !getController().isMacroEditorBlock());
            }

            diagnosticModuleID.setValue(Integer.toString(controller.getDiagnosticModuleID()));
            // The ID choice is enabled from the value just stored in the activation flag, so both
            // controls start in step.
            boolean diagnosticModuleIDEnabled = isDiagnosticActivate.getValue() &&
                    !getController().isMacroEditorBlock();
            diagnosticModuleID.setEnabled(diagnosticModuleIDEnabled);
        }

        // Runs after either branch has filled the attributes.
        setupModel();
    }

    /**
     * True when the controller reports at least one unused diagnostic module ID;
     * RuleModulesIDsAvailable also uses this test.
     */
    final boolean areElementsIDsAvailable() {
        return controller.getUnusedDiagnosticModuleIDs().size() != 0;
    }

    public String getHelpTag() {
        return "DIA_RS_setting";
    }

    public String getTitle() {
        return controller.getHeaderText();
    }

    public void processOKAction() {
        controller.processBlock();
    }

    public boolean supportsLocationDescription() {
        return controller.isBlockLocationDescriptionSupported();
    }

    public boolean supportsUserText() {
        return controller.supportsUserText();
    }

    public ObservableAttribute<Boolean> getNegateSet() {
        return negateSet;
    }

    public ObservableAttribute<Boolean> getNegateReset() {
        return negateReset;
    }

    public ObservableAttribute<Boolean> getNegateOutput() {
        return negateOutput;
    }

    public String getImageTitleDialog() {
        return "images/RSFlipFlop_DialogIcon.png";
    }

    public ObservableAttribute<String> getDiagnosticModuleID() {
        return diagnosticModuleID;
    }

    public ObservableAttribute<Boolean> getActivateDiagnostic() {
        return isDiagnosticActivate;
    }

    public PVISUIModel getPVISUIModel() {
        return this;
    }

    public boolean showPVISTab() {
        return getController().showPVISTab();
    }

    public String getLogicGateName() {
        // Puts two spaces before the physical block name, so "RS1" becomes "  RS1".
        StringBuilder builder = new StringBuilder("  ");
        builder.append(getController().getBlock().getPhysicalBlockName());
        return builder.toString();
    }
}
