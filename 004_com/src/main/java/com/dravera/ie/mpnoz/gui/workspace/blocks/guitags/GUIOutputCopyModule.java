package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.blocks.OutputCopyBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Workspace cell for an output copy module.
 *  
 */
public class GUIOutputCopyModule extends GUICellType implements IGUIIOType {
	/**
	 * Returns the type code for this.
	 * 
	 */
	@Override
	public int getTypeCode(){
		// Workspace cell for an output copy module. getIOName and isPhysicalInput cast the
		// controller to OutputCopyBlock.
		return 25;
	}

    /**
     * Gets the output name.
     * @return the output as a string
     */
	@Override
	public String getIOName() {
		return ((OutputCopyBlock)getController())
				.getOutput(); 
	}
    
    /**
     * @return boolean true if this GUIBlock maps to a Physical/Hardware I/O on the device
     */
	@Override
	public boolean isPhysicalInput() {	    
		// Despite the method name, this asks the output controller.
		return ((OutputCopyBlock)getController()).isPhysicalInput();  
	}

	/**
	 * 
	 * @return boolean true iff the block is RLO
	 */
    @Override
    public boolean isRloInput() {
        // Output modules cannot be RLO blocks.
        return false;
    }

    /**
     * Denotes whether this block is part of a group of LOOP modules.
     * @return true if the block is a member of a loop group.
     */
    @Override
    public boolean isLOOPBlock() {
        // Only LOOP output membership counts here, unlike the input copy module.
        return this.getController().isLOOPOutputBlock();
    }
     
    /**
     * Sets up a popup menu for the iBlock.
     * 
     * @param menu The popup menu
     * @param modelMgr The AWorkspaceManager instance
     */	
	@Override
	public void populatePopupMenu(IMenuManager menu, AWorkspaceManager modelMgr) {
		// now we set up the pop up menu for an output copy module
		menu.add(modelMgr.getModelManager().getActionFactory().getCutAction());
		menu.add(modelMgr.getModelManager().getActionFactory().getCopyAction());
		menu.add(modelMgr.getModelManager().getActionFactory().getDeleteAction());
		
		menu.add(new Separator());
		menu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindReplaceAction());
		
		// p must be non-null whenever the watch-list condition holds. Its program type is checked
		// only while powerflow runs, but its watch-list manager is always read inside the branch.
		ProgramInterface p = modelMgr.getModelManager().getProjectInterface().getCurrentProgram();
		
        // Support watch list.
        // Analog watch list entries are offered while powerflow runs on a program
        // that is not an analog device program, or in debug mode.
        if( ( PowerflowManager.instance().isProjectPowerflowRunning() && !p.isAnalogDeviceProgram() ) || PilzStateManager.getSoleInstance().getState( "DEBUG_MODE" ).getState() ) { 
        	final WatchListManager watchListManager = p.getWatchListManager(); 
            // Without a watch-list manager, neither the watch entries nor their separator are
            // added.
            if( watchListManager != null ) {
            	TableBlock2 controller = getController().getBlock();
            	final int volatilePageX = controller.getX(); 
            	final int volatilePageY = controller.getY(); 
            	final int pageNumber = controller.getPageNumber();
            	// The cell has a single watched output, so its index is always 0.
            	final int outputIdx = 0; 
            	// Watch entries are keyed by page number plus the position relative to that page,
            	// not by the raw block coordinates.
            	final GridPosition position = controller.getBlockManager().getRelativeCoordinateFor( volatilePageX, volatilePageY );
            	menu.add(new Separator());
            	// Exactly one of add or delete is offered, depending on whether this position is
            	// already watched.
            	if( !watchListManager.isWatched( pageNumber, position, outputIdx ) ) {
            		menu.add(IPopupActionFactory.SingleTon.getInstance().getAddAnalogWatchListEntryAction());
            	} else {
            		menu.add(IPopupActionFactory.SingleTon.getInstance().getDeleteAnalogWatchListEntryAction( pageNumber, position ));
            	}
            }
        }		
	    	       
        GUITag.launchPNOZmultiAndNetworkEditor( menu, getIOName() );		
        
        menu.add(new Separator());
        
		menu.add(modelMgr.getModelManager().getActionFactory().getPropertiesAction());
		
		// The LoopOutputBlock cast relies on this check. The cross-reference is keyed by the LOOP
		// output number.
		if ( getController().isLOOPOutputBlock() ) {
		     // LOOP output blocks get a cross reference menu item.
		     int outputConnectorNum = ((LoopOutputBlock)getController().getBlock()).getLOOPOutputNumber();
		     menu.add(new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.LOOPS,
		             new Integer(outputConnectorNum),modelMgr.getProjectInterface().getCurrentProgram()));
		}
		
		// A program connector is cross-referenced by its IO string.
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
