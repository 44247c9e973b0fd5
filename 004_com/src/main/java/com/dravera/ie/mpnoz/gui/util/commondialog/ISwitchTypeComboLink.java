package com.dravera.ie.mpnoz.gui.util.commondialog;

import java.util.List;

/**
 * Read-only source of the combo label and of the switch type byte codes a block offers. Nothing is
 * written back through this interface.
 */
public interface ISwitchTypeComboLink {
	
	  /* ****************
	   * Read Only 
	   * ****************/

	/**
	 * Returns the text label of the combo box in the dialog box.
	 * 
	 * @return The text which appears at the left side of the switch type combo. This
	 *         label at describes the combo to the user.
	 */
	public String getSwitchTypeComboLabelName();
	
	/**
	 * Returns the list of the available switch types for a block.
	 * 
	 * @return A list of byte variables corresponding to the available switch types of a block
	 */
	public List<Byte> getSwitchTypeList();
	
}
