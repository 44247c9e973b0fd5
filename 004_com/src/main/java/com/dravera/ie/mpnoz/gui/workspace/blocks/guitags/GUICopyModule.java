package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Workspace cell for an input copy module. The controller must be an CopyModuleBlockModel because
 * getIOName and isPhysicalInput cast to it.
 */
public class GUICopyModule extends GUICellType implements IGUIIOType {

	
	/* 
	 * Type code of this cell.
	 */
	@Override
	public int getTypeCode(){
		return 20;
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
        // This is true for membership on either side of a LOOP group, input or output.
        return this.getController().isLOOPInputBlock() || this.getController().isLOOPOutputBlock();
    }
    
    /**
     * Sets up a popup menu for the iBlock.
     * 
     * @param menu The popup menu
     * @param modelMgr The AWorkspaceManager instance
     */
	@Override
	public void populatePopupMenu(IMenuManager menu, AWorkspaceManager modelMgr) {
		// now we set up the pop up menu around for a copy module
		menu.add(modelMgr.getModelManager().getActionFactory().getCutAction());
		// Menu order: cut, copy, delete, separator, find/replace, watch list (debug only), editor
		// launch entries, separator, properties, then optional cross-references.
		menu.add(modelMgr.getModelManager().getActionFactory().getCopyAction());
		menu.add(modelMgr.getModelManager().getActionFactory().getDeleteAction());
		
		menu.add(new Separator());
		
		menu.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());		
		
		// Support watch list.
	    final boolean isDebugMode = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
	    // The debug state is read each time the menu is built, so the watch list entries follow
	    // the current mode.
	    if( isDebugMode ) {
	        addWatchListOptionsToPopupMenu( menu, modelMgr );
	    }			
		
		// Editor launch entries are keyed by this cell's IO name.
		GUITag.launchPNOZmultiAndNetworkEditor( menu, getIOName() );
				
		menu.add( new Separator() );
		
		menu.add(modelMgr.getModelManager().getActionFactory().getPropertiesAction());
		
		// The LoopInputBlock cast relies on this check. The cross-reference is keyed by the LOOP
		// output number.
		if ( getController().isLOOPInputBlock() ) {
		    // LOOP input blocks get a cross reference menu item.
		    int outputConnectorNum = ((LoopInputBlock)getController().getBlock()).getLOOPOutputNumber();
		    menu.add(new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.LOOPS,new Integer(outputConnectorNum),modelMgr.getProjectInterface().getCurrentProgram()));
		}
		
		// A program connector is cross-referenced by its IO string. A block that is both a LOOP
		// input and a program connector gets both items.
		if ( getController().isProgramConnector() ) {
			// we add a cross reference action for program connectors.
			String connectorName = ((CopyModuleBlockModel)getController()).getIOString();
			menu.add(new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.PROGRAM_CONNECTORS,connectorName,modelMgr.getProjectInterface().getCurrentProgram()));
		}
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
	    // This shares the copy-module resource key for its macro display name.
	    return MPNOZResourceManager.instance().getResourceString(
	        "COPY_MODULE_NAME_FOR_MACROS" );
	}
}
