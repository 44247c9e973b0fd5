/*
 * Hardware selection model for smart speed monitor controllers. It narrows the controller type and
 * takes both the module IDs and the axis list from that monitor.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;

import java.util.Collection;

public class HardwareSelectionDPUIModelImpl extends HardwareSelectionUIModelImpl {

    public HardwareSelectionDPUIModelImpl(AbstractSmartSpeedMonitorBlock controller) {
        super(controller);
    }

    @Override
    public AbstractSmartSpeedMonitorBlock getController() {
        // The cast holds because the only constructor accepts this type, and the base class stores
        // that same controller.
        return (AbstractSmartSpeedMonitorBlock) super.getController();
    }

    @Override
    protected Collection<String> getAvailableHardwareEquipmentIDs() {
        return getController().getAvailableHardwareEquipmentIDs();
    }

    /**
     * Collects the axes already selected for a motion monitor from the
     * currently selected module
     */
    @Override
    protected String[] collectAxes() {
        // With no module chosen there is nothing to query, so the axis list is empty.
        if (module.getValue() == null) {
            return new String[] {};
        }
        Collection<String> list = getController().getAxisWithAMotionMonitor(module.getValue());
        return list.toArray(new String[list.size()]);
    }

}
