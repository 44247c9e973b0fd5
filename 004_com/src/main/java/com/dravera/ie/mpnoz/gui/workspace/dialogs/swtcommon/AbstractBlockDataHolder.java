/*
 * Wraps one block controller and forwards every getter and setter to it, presenting the
 * controller's equipment ID as the block's user text.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

public abstract class AbstractBlockDataHolder {

	private AbstractBlockController _controller;

	public AbstractBlockDataHolder(AbstractBlockController inController) {
		_controller = inController;
	}

	public AbstractBlockController getController() {
		return _controller;
	}

	public String getUserText() {
		return getController().getEquipmentId();
	}

	public void setUserText(String strUserText) {
		getController().setEquipmentId(strUserText);
	}

	/**
	 * @return True if this block is a block which can have a Module ID
	 */
	public boolean hasModuleID() {
		return getController().isModuleWithStatus();
	}

	public int getModuleID() {
		return getController().getDiagnosticModuleID();
	}

	/**
	 * The int is narrowed to a byte before it is stored, so values outside -128..127 wrap: 300 is
	 * stored as 44.
	 */
	public void setModuleID(int moduleID) {
		getController().setDiagnosticModuleID(new Integer(moduleID).byteValue());
	}

	/**
	 * @return True if this block is an existing block
	 */
	public boolean isExistingBlock() {
		return this._controller.isExistingBlock();
	}

	public boolean isInputFree(byte inputId) {
		return _controller.isInputFree(inputId);
	}

	public boolean isOutputFree(byte outputId) {
		return _controller.isOutputFree(outputId);
	}

}
