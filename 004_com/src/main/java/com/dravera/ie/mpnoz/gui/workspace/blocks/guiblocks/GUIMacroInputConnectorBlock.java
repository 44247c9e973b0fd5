/*
 * Represents the cell for a macro's input connector. It is not a physical input, an RLO input or a
 * loop block, and it cannot take part in open or closed macros. Its display name is the
 * controller's equipment ID, and its I/O name comes from casting the controller to
 * MacroConnectorBlock, so the controller must be of that type.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.model.blocks.MacroConnectorBlock;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class GUIMacroInputConnectorBlock extends GUICellType implements IGUIIOType {
    public GUIMacroInputConnectorBlock() {
        super();
    }


    @Override
    public int getTypeCode() {
        return 35;
    }


    @Override
    public String getDisplayName() {
        return getController().getEquipmentId();
    }


    @Override
    public boolean supportsOpenMacro() {
        return false;
    }


    @Override
    public boolean supportsClosedMacro() {
        return false;
    }


    @Override
    public String getIOName() {
        return ((MacroConnectorBlock) getController()).getGuiIoName();
    }


    @Override
    public boolean isPhysicalInput() {
        return false;
    }


    @Override
    public boolean isRloInput() {
        return false;
    }


    @Override
    public boolean isLOOPBlock() {
        return false;
    }


    @Override
    public void populatePopupMenu(IMenuManager menuManager, AWorkspaceManager wsMgr) {
        // The menu is built in a fixed order: cut, copy and delete, then a separator, then the
        // workspace manager's entries for an occupied cell, with properties last.
        menuManager.add(wsMgr.getModelManager().getActionFactory().getCutAction());
        menuManager.add(wsMgr.getModelManager().getActionFactory().getCopyAction());
        menuManager.add(wsMgr.getModelManager().getActionFactory().getDeleteAction());
        menuManager.add(new Separator());
        wsMgr.populatePopMenuForUsedCell(menuManager);
        menuManager.add(wsMgr.getModelManager().getActionFactory().getPropertiesAction());
    }
}
