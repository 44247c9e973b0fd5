package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDataHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticWordBlock;

/**
 * Holds the dialog's data for a DiagnosticWordBlock and writes the settings straight to that
 * block.
 */
public class DiagnosticWordDataHolder extends AbstractBlockDataHolder
{
	private DiagnosticWordBlock _controller;

	public DiagnosticWordDataHolder(AbstractBlockController controller)
	{
		super(controller);
		// Any controller that is not a DiagnosticWordBlock causes a ClassCastException here.
		_controller = (DiagnosticWordBlock) controller;
	}

	/**
	 * Sets the diagnostic Module ID.
	 * 
	 * @param wordID the diagnostic Module ID
	 */
	public void setWordModuleID(byte wordID)
	{
		_controller.setDiagnosticModuleID(wordID);
	}

	/**
	 * Sets the diagnostic bit position.
	 * 
	 * @param diagnosticBit the diagnostic bit position
	 */
	public void setDiagnosticBitAddress(byte diagnosticBit)
	{
		_controller.setDiagnosticBitPosition(diagnosticBit);
	}
}
