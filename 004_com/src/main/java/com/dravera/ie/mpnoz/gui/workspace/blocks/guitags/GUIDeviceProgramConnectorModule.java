package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Workspace cell for a device program connector input.
 *
 */
public class GUIDeviceProgramConnectorModule extends GUICellType implements IGUIIOType {
	
	/** Instantiates the cell type.
	 * 
	 */
	public GUIDeviceProgramConnectorModule() {
		// Workspace cell for a device program connector input. The controller must be an
		// CopyModuleBlockModel for the casts in getIOName and isPhysicalInput.
		super();
	}
	
	/* 
	 * Type code of this cell.
	 */
	@Override
	public int getTypeCode(){
		return 42;
	}
	
   /**
	 * Gets the Input name.
	 * @return the input as a string
	 */
	@Override
	public String getIOName() {
		return ((CopyModuleBlockModel)getController())
				.getInput();
	}
 
    /**
     * @return boolean true if this GUIBlock maps to a Physical/Hardware I/O on the device
     */
	@Override
	public boolean isPhysicalInput() {	    
		// This cast throws ClassCastException if the controller is not a CopyModuleBlockModel.
		return ((CopyModuleBlockModel)getController()).isPhysicalInput();
	}

	/**
	 * 
	 * @return boolean true iff the block is RLO
	 */
    @Override
    public boolean isRloInput() {
        return this.getController().isRLO();
    }

    /**
     * Denotes whether this block is part of a group of LOOP modules.
     * @return true if the block is a member of a loop group.
     */
    @Override
    public boolean isLOOPBlock() {
        // This is true for membership on either side of a LOOP group.
        return this.getController().isLOOPInputBlock() || this.getController().isLOOPOutputBlock();
    }
    
    /**
     * Sets up a popup menu for the iBlock.
     * Exposed methods are: CUT|COPY|DELETE|-|FIND REPLACE|-|PROPERTIES
     * 
     * @param menu The popup menu
     * @param modelMgr The AWorkspaceManager instance
     */
	@Override
	public void populatePopupMenu(IMenuManager menu, AWorkspaceManager modelMgr) {
		// The menu is fixed. Unlike the copy modules, it has no watch list, editor launch or
		// cross-reference entries.
		menu.add(modelMgr.getModelManager().getActionFactory().getCutAction());
		menu.add(modelMgr.getModelManager().getActionFactory().getCopyAction());
		menu.add(modelMgr.getModelManager().getActionFactory().getDeleteAction());
		
		menu.add(new Separator());
		menu.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());
		menu.add(new Separator());
		
        menu.add(modelMgr.getModelManager().getActionFactory().getPropertiesAction());
	}
	
    @Override
    public boolean supportsOpenMacro(){
        return new NoSupportMacroType().supportsMacro();
    }

    @Override
    public boolean supportsClosedMacro(){
        return new NoSupportMacroType().supportsMacro();
     }

    /* 
	 * Display name used for macros.
	 */
	@Override
	public String getDisplayName() {
	    // This uses the same display-name key as the copy modules.
	    return MPNOZResourceManager.instance().getResourceString(
	        "COPY_MODULE_NAME_FOR_MACROS" );
	}
}
