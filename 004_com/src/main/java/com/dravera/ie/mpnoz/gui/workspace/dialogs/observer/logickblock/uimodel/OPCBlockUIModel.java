/*
 * Dialog model for an OPC mapping block. The constructor takes the block's editability, then
 * loadValues copies the equipment ID and OPC value from the block when it already exists and calls
 * setupModel. The OPC value is held in a plain int field, and the OK action hands over to the
 * block's processBlock.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.model.blocks.OPCMappingBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class OPCBlockUIModel extends ABlockUIModel implements PVISUIModel {
	private OPCMappingBlock _controller;
	private int _opcValue;
	
	public OPCBlockUIModel(OPCMappingBlock controller) {
		super(controller);
		if (controller != null) {
			_controller = controller;
			setEditable(getController().isBlockEditable());
		}
		// loadValues reads through getController(), so it must run after _controller is assigned
		// above.
		loadValues();
	}

	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}
	
	public int getOPCValue() {
		return _opcValue;
	}
	
	public void setOPCValue(int opcValue) {
		_opcValue = opcValue;
	}
	
	@Override
	public void loadValues() {
		// For a new block nothing is copied, so _opcValue keeps its int default of 0 and the
		// equipment ID is left as the base model has it.
		if(getController().isExistingBlock()) {
			// The equipment ID field is enabled only when the dialog is editable.
			setEquipmentIDEnabled(isEditable());
			setEquipmentIDValue(getController().getEquipmentId());
			_opcValue = getController().getOPCValue();			
		}
		setupModel();
	}

	public String getImageTitleDialog() {
		return "images/Analog_OPC_Mapping_32_Dialog.png";
	}

	public String getTitle() {
		return MPNOZResourceManager.instance().getResourceString("GRP_OPC-BLOCK-DIALOG_TITLE"); //$NON-NLS-1$;
	}

	public String getHelpTagName() {
		return "DIA_OPC"; //$NON-NLS-1$;
	}

	public String getDefaultMessage() {
		return MPNOZResourceManager.instance().getResourceString("GRP_OPC-BLOCK-DIALOG_SETTINGS_MESSAGE"); //$NON-NLS-1$;
	}

	/**
	 * This only calls processBlock; the value held in _opcValue is not written to the block here.
	 */
	public void processOKAction() {
		_controller.processBlock();		
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public OPCMappingBlock getController() {		
		return _controller;
	}

	@Override
	public boolean isValid() {
		return false;
	}

	@Override
	public void createRules() {
	}
}
