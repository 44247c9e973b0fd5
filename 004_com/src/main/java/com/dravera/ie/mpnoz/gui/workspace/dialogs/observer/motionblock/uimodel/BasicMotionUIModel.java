package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;

/**
 * The UI model of a motion monitoring block of a device program, with its general and PVIS parts.
 */
public interface BasicMotionUIModel extends IUIModel, ObservableUIModel
{
	boolean isExistingBlock();

	boolean showPVISTab();

	/** Saves the block. */
	void processOKAction();

	GeneralUIModel getGeneralUIModel();

	PVISUIModel getPVISUIModel();
}
