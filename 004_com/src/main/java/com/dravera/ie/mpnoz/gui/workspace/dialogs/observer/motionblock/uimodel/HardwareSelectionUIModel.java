package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;

/**
 * Model for picking a hardware module and one of its sensor axes; both choices are exposed as
 * observable attributes.
 */
public interface HardwareSelectionUIModel extends ObservableUIModel {

    /**
     * Holds a hardware equipment ID string, or null when none is selected.
     */
    public ObservableAttribute<String> getModule();

    /**
     * Holds the axis text for the selected module.
     */
    public ObservableAttribute<String> getSensorAxes();

    /**
     * Returns the hardware position string of the currently selected
     * module,
     *
     * or "" if there is no module selected.
     */
    public String getSelectedModuleHWDisplayPosition();

    /**
     * @return the currently selected modules name or "" if there is no module
     * currently selected.
     */
    public String getSelectedModuleName();

    /**
     * Returns the parent block of the currently selected sensor axis
     * or null when the Controller is not of type
     * {@link com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock}.
     */
    public TableBlock2 getParentBlock();

    public void createRules();

    public void loadValues();

    public boolean isValid();

}
