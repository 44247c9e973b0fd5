package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.HardwareSelectionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.DisableAttributeIfItsDataSourceOnlyHasOneItem;
import com.dravera.ie.mpnoz.model.monitor.HardwareBlock;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;

import java.util.Collection;

/**
 * Two linked selections: module values are hardware equipment IDs, and the sensor axis list
 * depends on the chosen module.
 */
public class HardwareSelectionUIModelImpl extends BasicUIModelImpl implements HardwareSelectionUIModel {

    ObservableAttribute<String> module = ObservableAttribute.create(String.class);
    ObservableAttribute<String> sensorAxes;

    public HardwareSelectionUIModelImpl(HardwareBlock controller) {
        super(controller);
        module.setDataSource(new HardwareSelectionUIModelImpl$CollectHardware(this));
        sensorAxes = ObservableAttribute.create(String.class);
        // Sensor axes start disabled; only setEnabled or the rules from createRules change that.
        sensorAxes.setEnabled(false);
        sensorAxes.setDataSource(new HardwareSelectionUIModelImpl$CollectSensorAxes(this));
        // Users at LEVEL_3 lose access to the sensor axis field.
        sensorAxes.removeAccessForLevel(UserLevel.LEVEL_3);
    }

    @Override
    public void createRules() {
        module.addRule(new HardwareSelectionUIModelImpl$EnableSensorAxes(this));
        module.addRule(new DisableAttributeIfItsDataSourceOnlyHasOneItem(module));
        // This rule is registered on module, so it is evaluated when module changes, but it acts
        // on sensorAxes.
        module.addRule(new DisableAttributeIfItsDataSourceOnlyHasOneItem(sensorAxes));
    }

    @Override
    public void loadValues() {
        HardwareBlock controller = getController();
        // For an existing block with a TEMP axis, the stored module and axis are ignored and both
        // fields take their data-source defaults.
        boolean textDeviceErrorOccurred = controller.isExistingBlock() && controller.hasTEMPAxis();
        String mod = controller.getHardwareEquipmentID();
        // The instanceof test also rejects a null ID.
        if (!textDeviceErrorOccurred && mod instanceof String) {
            module.setValue(mod);
        } else {
            String defaultValue = module.getDataSource().getDefaultValue();
            module.setValue(defaultValue);
        }
        // Runs after module has been set, and collectAxes lists axes for module's current value.
        String sensor = controller.getAxisTextForByte(controller.getAxis());
        if (!textDeviceErrorOccurred && sensor instanceof String) {
            sensorAxes.setValue(sensor);
        } else {
            String defaultValue = sensorAxes.getDataSource().getDefaultValue();
            sensorAxes.setValue(defaultValue);
        }
    }

    /**
     * Returns the hardware position string of the currently selected
     * module,
     *
     * or "" if there is no module selected.
     */
    @Override
    public String getSelectedModuleHWDisplayPosition() {
        // An empty string passes this check and goes to the controller, unlike in
        // getSelectedModuleName.
        if (module.getValue() instanceof String) {
            return getController().getHardwareParentPositionStr(module.getValue());
        }
        return "";
    }

    /**
     * @return the currently selected modules name or "" if there is no module
     * currently selected.
     */
    @Override
    public String getSelectedModuleName() {
        if (module.getValue() instanceof String && !module.getValue().isEmpty()) {
            return getController().getPhysicalHardwareModuleName(module.getValue());
        }
        return "";
    }

    @Override
    public HardwareBlock getController() {
        return super.getController();
    }

    @Override
    public ObservableAttribute<String> getModule() {
        return module;
    }

    @Override
    public ObservableAttribute<String> getSensorAxes() {
        return sensorAxes;
    }

    /**
     * Collects the axes available for the
     * currently selected module
     *
     * @see AbstractSmartSpeedMonitorBlock
     */
    protected String[] collectAxes() {
        // A null module yields an empty array; an empty string is still sent to the controller.
        if (module.getValue() == null) {
            return new String[] {};
        }
        Collection<String> list = getController().getAxisListForEquipmentID(module.getValue());
        return list.toArray(new String[list.size()]);
    }

    /**
     * Collects the available HardwareEquipment IDs for a unit that
     * can monitor
     * some axes
     */
    protected Collection<String> getAvailableHardwareEquipmentIDs() {
        return getController().getAvailableHardwareEquipmentIDs();
    }

    /**
     * Controls whether the ui elements are enabled or disabled
     *
     * @param enabled new enabled state
     */
    @Override
    public void setEnabled(boolean enabled) {
        module.setEnabled(enabled);
        sensorAxes.setEnabled(enabled);
    }

    /**
     * Checks whether the ui elements are valid
     *
     * @return are all valid
     */
    @Override
    public boolean isValid() {
        // getParentBlock is null for any controller that is not an AbstractSmartSpeedMonitorBlock,
        // so such models never validate.
        return module.isValid() && sensorAxes.isValid() && getParentBlock() != null;
    }

    /**
     * Returns the parent block of the currently selected sensor axis
     * or null when the Controller is not of type
     * {@link AbstractSmartSpeedMonitorBlock}.
     */
    @Override
    public TableBlock2 getParentBlock() {
        if (getController() instanceof AbstractSmartSpeedMonitorBlock) {
            return ((AbstractSmartSpeedMonitorBlock) getController()).getParentBlock(sensorAxes.getValue());
        }
        return null;
    }

}
