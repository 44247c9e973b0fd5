/*
 * Extends the function block GUI for user-defined blocks by adding a create-custom-block action,
 * built from this block's UserDefinedBlock controller, to the context menu.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;

import org.eclipse.jface.action.IMenuManager;

/**
 * This class represents the GUI support of a user defined block
 */
public class GUIUserDefinedBlock 
    extends GUIFunctionBlock {

  @Override
  public void populatePopupMenu(final IMenuManager menuMgr, final AWorkspaceManager symbolPnl) {
    // Inherited entries are added first, so the custom-block action ends up after them.
    super.populatePopupMenu(menuMgr, symbolPnl);
    menuMgr.add(IPopupActionFactory.SingleTon.getInstance().getCreateCustomBlockAction((UserDefinedBlock) getController()));
  }
  
}
