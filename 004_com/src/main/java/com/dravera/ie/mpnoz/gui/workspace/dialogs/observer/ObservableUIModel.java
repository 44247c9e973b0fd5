/*
 * A UI model that says whether it may be edited.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

public interface ObservableUIModel
{
	public boolean isEditable();
}
