/*
 * Backs the analog constant block dialog. One float attribute is filled from the block, checked by
 * validation rules, and handed back to the block when OK is pressed. The constructor fixes the
 * order: editability first, then the attribute is created, loaded, and given its rules.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.MaxNumberOfDigitsInFloat;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.model.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class AnalogConstantBlockUIModel extends AAnalogUIModel{
    
    private AnalogConstantBlock _controller;
    
    private ObservableAttribute<Float> _constantValue;

    public AnalogConstantBlockUIModel(AnalogConstantBlock controller) {
        super(controller);
        
        // Editability is taken from the block only when a block is given.
        if (controller != null) {
            _controller = controller;
            setEditable(getController().isBlockEditable());
        }
        
        // Settings for the models observers attributes
        _constantValue = ObservableAttribute.create(Float.class);
        
        // Update fields from the backing block
        loadValues();
        
        // Initiate OA rules. (should be done after loading the values !)
        createRules();
    }
    
    public ObservableAttribute<Float> getConstantValue(){
        return _constantValue;
    }

    @Override
    public void createRules() {
        // Bounds the constant to -999999 through 999999.
        _constantValue.addRule(Range.createRule(-999999f, 999999.0f, 5));
        // Caps the value at six digits, which 999999 already fills.
        _constantValue.addRule(MaxNumberOfDigitsInFloat.createRule(6));
    }

    @Override
    public void loadValues() {
       
        // Applies the editability set in the constructor to the value field.
        _constantValue.setEnabled(isEditable());
        
        // Do not load values if it is a new block
        if (!getController().isExistingBlock()) {
            // A new block starts at 0.0, and its equipment ID fields are left untouched.
            _constantValue.setValue(0.0f);
        } else {
            // When the LEVEL_3 state is set, equipment ID editing is blocked even on editable
            // blocks.
            boolean safetyLocked = PilzStateManager.getSoleInstance()
                .getState("LEVEL_3").getState();
            
            // For example, an editable, unlocked block with an applicable equipment ID gets the
            // field enabled; if any of the three is false, it is disabled.
            setEquipmentIDEnabled(isEditable() && !safetyLocked && getController().isEquipmentIDApplicable());
            setEquipmentIDValue(getController().getEquipmentId());
            _constantValue.setValue(getController().getConstantValue());
            
        }
        
        // Runs in both branches, after the value has been set.
        setupModel();
        
    }
    
    public boolean hasNumericInputConnection() {
        return false;
    }

    public String getImageTitleDialog() {
        return "images/Analog_Constant_32_Dialog.png";
    }

    public String getTitle() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-CONSTANT-BLOCK-DIALOG_TITLE");
    }
    
    public String getHelpTagName() {
        return "DIA_Analog_Constant";
    }

    public String getDefaultMessage() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-CONSTANT-BLOCK-DIALOG_CONNECTED_BLOCK_MESSAGE");
    }
    
    public void processOKAction() {
        // OK hands processing to the block.
        _controller.processBlock();
    }

    @Override
    public AnalogConstantBlock getController() {
        return _controller;
    }
}
