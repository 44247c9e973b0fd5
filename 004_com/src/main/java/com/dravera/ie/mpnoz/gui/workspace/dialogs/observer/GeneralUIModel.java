/*
 * A UI model that gives its block's controller, whether it may be edited, and its element ID
 * value.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

public interface GeneralUIModel
{
	public AbstractBlockController getController();

	public boolean isEditable();

	public int getElementIDValue();
}
