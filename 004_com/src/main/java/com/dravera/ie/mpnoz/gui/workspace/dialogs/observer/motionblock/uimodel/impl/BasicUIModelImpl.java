/*
 * Shared base for dialog UI models that are bound to one HardwareBlock. It keeps the controller
 * given at construction, gathers third-party rules in an insertion-ordered list, and forwards unit
 * settings to the controller. Observer registration, updating and disposal are empty here, so any
 * subclass that needs notifications must override them.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ThirdPartyRulesSupport;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.monitor.HardwareBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public abstract class BasicUIModelImpl implements IUIModel, ThirdPartyRulesSupport {

    /**
     * Returned as is by getThirdPartyRules, so callers share the same list that addThirdPartyRule
     * appends to. Duplicate rules are kept.
     */
    private List<ThirdPartyRule> thirdPartyRules;

    private HardwareBlock controller;
    boolean editable;
    protected IPilzResourceManager resources = MPNOZResourceManager.instance();

    public BasicUIModelImpl(HardwareBlock controller) {
        this.controller = controller;
        thirdPartyRules = new ArrayList<ThirdPartyRule>();
    }

    public void addThirdPartyRule(ThirdPartyRule rule) {
        thirdPartyRules.add(rule);
    }

    @Override
    public List<ThirdPartyRule> getThirdPartyRules() {
        return thirdPartyRules;
    }

    public ConversionSettings getUserDefinedUnit() {
        return controller.getUserDefinedUnit();
    }

    public HardwareBlock getController() {
        return controller;
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isEditable() {
        return getController().getUIModel().isEditable();
    }

    @Override
    public void setupModel() {
        // Takes the controller's block-editable flag at setup time and stores it in the editable
        // field.
        this.setEditable(getController().isBlockEditable());
    }

    @Override
    public void addUIModelObserver(Observer o) {
    };

    @Override
    public void removeObservers() {
    };

    @Override
    public void updateObservers() {
    };

    @Override
    public void dispose() {
    }

}
