/*
 * Holds the settings for the diagnostic point block dialog, backed by a
 * DiagnosticPointBlockController that supplies saved values and does the final processing. The
 * operand ID and device name hold data only after loadValues fills them from the controller. The
 * same object also serves as its own PVIS UI model, and its PVIS check yields an error message
 * when PVIS is active without a diagnostic type.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.annotations.ThirdPartySource;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class DiagnosticPointUIModel extends ABlockUIModel implements ObservableUIModel, PVISUIModel{
    
    /**
     * Operand ID for a block the controller does not report as existing, kept as text because
     * operandID holds strings.
     */
    private final String DEFAULT_ID = "1";
    
    DiagnosticPointBlockController controller;
    private ObservableAttribute<String> operandID;
    private String deviceName;
    
    public DiagnosticPointUIModel(DiagnosticPointBlockController controller) {
        super(controller);
        this.controller = controller;
        operandID = ObservableAttribute.create(String.class);
        // The data source is set here in the constructor, so it is in place before loadValues
        // first sets a value.
        operandID.setDataSource(new CollectOperandIDs(this));
    }

    @Override
    public void createRules() {
        
    }

    @Override
    public void loadValues() {
        // For an existing block the controller's number is turned into text, e.g. 7 becomes "7"; a
        // new block starts at DEFAULT_ID.
        if(controller.isExistingBlock()){
            this.operandID.setValue(Integer.toString(controller.getOperandId()));
        }
        else{
            this.operandID.setValue(DEFAULT_ID);
        }
        
        this.deviceName = controller.getDeviceName();
        
        // Runs last, after the operand ID and device name are filled.
        setupModel();
        
    }

    @Override
    public boolean isValid() {
        return false;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String string) {
        this.deviceName = string;
        
    }

    public ObservableAttribute<String> getOperandID() {
        return operandID;
    }
    
    /**
     * Lets the controller process the block.
     */
    public void processOKAction() {
        controller.processBlock();
        
    }

    /**
     * Returns whether the PVIS tab is shown, as decided by the controller.
     */
    public boolean showPVISTab() {
        
        return controller.showPVISTab();
    }

    /**
     * Returns this model as its PVIS UI model.
     */
    public PVISUIModel getPVISuiModel() {
        
        // Returning this means the PVIS tab works on this same model's state.
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {
        
    }
    
    /**
     * This method checks whether a diagnostic type is configured while PVIS is activated.
     * 
     * @return A {@link StatusMessage} in case of an error, otherwise <code>null</code>. 
     */
    @ThirdPartySource
    public StatusMessage hasDiagnosticTypeConfigured(){
        // The error needs both conditions; any other combination returns null, meaning no message.
        // The two resource texts are joined with one space.
        if(controller.isPvisActivated() && !controller.isDiagnosticTypeConfigured()){
            return new StatusMessage(MessageType.ERROR, MPNOZResourceManager.instance().getResourceString("DiagnositcPointBlockSettingsDialog_No_Diagnostic_Type_Configured_1") + " "
                    + MPNOZResourceManager.instance().getResourceString("DiagnositcPointBlockSettingsDialog_No_Diagnostic_Type_Configured_2"), 1);
        }
        return null;
    }

    /**
     * Returns the path of the dialog title image.
     */
    public String getImageTitleDialog() {
        return "images/DiagnosticPoint_DialogIcon.png";
    }

}
