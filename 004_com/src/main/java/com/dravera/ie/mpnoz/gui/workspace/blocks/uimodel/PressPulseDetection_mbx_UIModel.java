/*
 * Holds the dialog state for a press pulse detection block as three observable string attributes
 * (monitoring type, hardware equipment ID, IO), each fed by a data source that reads back into
 * this model. The constructor attaches the data sources, then initializeModel either restores
 * values from an existing block's IO string or applies defaults for a new block. On save, the
 * chosen equipment ID and IO are combined by IOConfigurationUtils.getSelectedIO and written to the
 * controller as its input. Observers register once each and are notified with this model as the
 * argument.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.Strings;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PressPulseDetection_mbx_Composite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class PressPulseDetection_mbx_UIModel implements IUIModel
{
    private boolean _isEditable;
    ObservableAttribute<String> monitoringType;
    ObservableAttribute<String> hardwareEquipId;
    protected List<Observer> _observerList;
    ObservableAttribute<String> io;
    private boolean _equipmentIDEnabled;
    private final PressPulseDetectionBlockModel _controller;
    /**
     * Rebuilt from the controller each time the IO data source builds its items; package-visible
     * so that data source can assign it.
     */
    Map<String, List<String>> _bmkToIoMap;
    /**
     * Set in initializeModel; the equipment ID data source reads it to decide whether the ID comes
     * from the current program.
     */
    boolean _isDeviceProgram;
    final ProjectInterface _currentProject;
    private PressPulseDetection_mbx_Composite _pressPulseDetectionComposite;
    
    public PressPulseDetection_mbx_UIModel(final PressPulseDetectionBlockModel controller) {
        super();
        this._isEditable = true;
        this._observerList = new ArrayList<Observer>();
        this._equipmentIDEnabled = false;
        this._isDeviceProgram = false;
        this._currentProject = MiddlewareHolder.getMiddleware().getProject();
        this._controller = controller;
        this.monitoringType = ObservableAttribute.create(String.class);
        this.monitoringType.setDataSource(new PressPulseDetection_mbx_UIModel$CollectMonitoringTypes(this));
        this.hardwareEquipId = ObservableAttribute.create(String.class);
        this.hardwareEquipId.setDataSource(new PressPulseDetection_mbx_UIModel$CollectHardwareEquipIDs(this));
        this.io = ObservableAttribute.create(String.class);
        this.io.setDataSource(new PressPulseDetection_mbx_UIModel$CollectFilteredIOs(this));
        // The data sources must be attached before this call, because populateBmkCombo and
        // setUpEquipIOs ask them for default values.
        this.initializeModel();
        this.addRules();
    }
    
    private void initializeModel() {
        this._isDeviceProgram = this._currentProject.getCurrentProgram().getTableManager().isDeviceProgram();
        // In a device program the hardware ID is disabled, and the monitoring type is disabled
        // only when getBlockX returns 1.
        if (this._isDeviceProgram) {
            if (this.getController().getBlockX() == 1) {
                this.monitoringType.setEnabled(Boolean.FALSE);
            }
            else {
                this.monitoringType.setEnabled(Boolean.TRUE);
            }
            this.hardwareEquipId.setEnabled(Boolean.FALSE);
        }
        // An existing block always ends with monitoring type disabled, overriding the
        // device-program choice above, and restores its selections; a new block takes the data
        // source defaults.
        if (this._controller.isExistingBlock()) {
            this.monitoringType.setEnabled(Boolean.FALSE);
            this.populateBmkCombo();
        }
        else {
            this.setUpEquipIOs();
        }
    }
    
    private void addRules() {
        this.hardwareEquipId.addRule(new PressPulseDetection_mbx_UIModel$EnableHardwareEquipId(this));
    }
    
    public PressPulseDetectionBlockModel getController() {
        return this._controller;
    }
    
    public ObservableAttribute<String> getMonitoringType() {
        return this.monitoringType;
    }
    
    public ObservableAttribute<String> getHardwareEquipmentID() {
        return this.hardwareEquipId;
    }
    
    public ObservableAttribute<String> getIOs() {
        return this.io;
    }
    
    @Override
    public void dispose() {
    }
    
    @Override
    public void setupModel() {
        // Replaces the constructor's default of true with the controller's isBlockEditable result.
        this.setEditable(this.getController().isBlockEditable());
    }
    
    @Override
    public void addUIModelObserver(final Observer observer) {
        // Duplicates are skipped, so each observer is notified at most once per updateObservers
        // call.
        if (!this._observerList.contains(observer)) {
            this._observerList.add(observer);
        }
    }
    
    @Override
    public void removeObservers() {
        this._observerList.clear();
    }
    
    @Override
    public void updateObservers() {
        for (final Observer observer : this._observerList) {
            // Passes null as the Observable and this model as the argument.
            observer.update(null, this);
        }
    }
    
    @Override
    public boolean isEditable() {
        return this._isEditable;
    }
    
    @Override
    public void setEditable(final boolean editable) {
        this._isEditable = editable;
    }
    
    public void populateBmkCombo() {
        // An IO string equal to TEMP_STRING, or TEMP_STRING followed by an asterisk, is not
        // parsed; each attribute gets its data source default, the equipment ID before the IO.
        if (this.getController().getIOStringFromBlock().equals(TableBlock2.TEMP_STRING) || this.getController().getIOStringFromBlock().equals(TableBlock2.TEMP_STRING + "*")) {
            final String defaultMT = this.monitoringType.getDataSource().getDefaultValue();
            this.monitoringType.setValue(defaultMT);
            final String defaultID = this.hardwareEquipId.getDataSource().getDefaultValue();
            this.hardwareEquipId.setValue(defaultID);
            final String defaultIO = this.io.getDataSource().getDefaultValue();
            this.io.setValue(defaultIO);
        }
        else {
            // Otherwise both the equipment ID and the IO list item are parsed from the stored IO
            // string; the IO parse also depends on the controller's isRLO flag.
            final String equipID = IOConfigurationUtils.getEquipmentIDListItemFromIO(this.getController().getIOStringFromBlock());
            this.hardwareEquipId.setValue(equipID);
            final String equipIO = IOConfigurationUtils.getIOListItemFromIO(this.getController().getIOStringFromBlock(), this.getController().isRLO());
            this.io.setValue(equipIO);
            if (this.io.getValue() != null && this._isDeviceProgram) {}
        }
        if (this.getController().isLOOPOutputBlock()) {}
    }
    
    public void setUpEquipIOs() {
        // The equipment ID is set first because the IO data source reads hardwareEquipId's current
        // value when it builds its items.
        this.hardwareEquipId.setValue(this.hardwareEquipId.getDataSource().getDefaultValue());
        this.io.setValue(this.io.getDataSource().getDefaultValue());
    }
    
    public boolean isEquipmentIDEnabled() {
        return this._equipmentIDEnabled;
    }
    
    public void setEquipmentIDEnabled(final boolean enabledIDs) {
        this._equipmentIDEnabled = enabledIDs;
    }
    
    public void updateBlockForSave() {
        this.updateControllerIOs();
    }
    
    public void updateControllerIOs() {
        final String ios = this.getSelectedHardwareIDandIO();
        // Overwrites the controller's input each time, including with an empty string when nothing
        // complete is selected.
        this._controller.setInput(ios);
    }
    
    public String getSelectedHardwareIDandIO() {
        String input = "";
        // Both values must be non-empty; if either is null or empty, the result stays an empty
        // string instead of a partial selection.
        if (!Strings.isNullOrEmpty(this.hardwareEquipId.getValue()) && !Strings.isNullOrEmpty(this.io.getValue())) {
            input = IOConfigurationUtils.getSelectedIO(this.hardwareEquipId.getValue(), this.io.getValue());
        }
        return input;
    }
    
    public boolean isReadOnly() {
        return false;
    }
    
    public void setCurrentComposite(final PressPulseDetection_mbx_Composite composite) {
        this._pressPulseDetectionComposite = composite;
    }
}
