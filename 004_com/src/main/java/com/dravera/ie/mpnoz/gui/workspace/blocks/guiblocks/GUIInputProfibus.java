/*
 * Describes one Profibus input cell as an IO type. Its IO name and physical-input flag come from
 * an InputProfibusBlock controller, while the RLO and LOOP checks always answer false. The context
 * menu is built from scratch with edit, find/replace, watch list and properties entries. Open and
 * closed macro support are both decided by NoSupportMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.IGUIIOType;
import com.dravera.ie.mpnoz.model.blocks.InputProfibusBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * One profibus input cell.
 *
 */
public class GUIInputProfibus extends GUICellType implements IGUIIOType
{
	public GUIInputProfibus()
	{}

    @Override
    public int getTypeCode()
    {
        // Code 22 identifies this cell type.
        return 22;
    }

	@Override
	public String getIOName() {
		// Cast requires an InputProfibusBlock controller; the IO name is that controller's input
		// string.
		InputProfibusBlock controller = (InputProfibusBlock) getController();
		return controller.getInput();
	}

	@Override
	public boolean isPhysicalInput() 
	{
		InputProfibusBlock controller = (InputProfibusBlock) getController();
		return controller.isPhysicalInput();
	}

	@Override
	public boolean isRloInput() 
	{
		// Never reported as an RLO input, whatever the controller holds.
		return false;
	}
	
	@Override
	public boolean isLOOPBlock() 
	{
		return false;
	}
	
    @Override
    public void populatePopupMenu(IMenuManager menuMngr, AWorkspaceManager wmngr){
    		// No superclass entries are added. The order is cut, copy, delete, separator,
    		// find/replace, watch list options, separator, properties.
    		menuMngr.add(wmngr.getModelManager().getActionFactory().getCutAction());
    		menuMngr.add(wmngr.getModelManager().getActionFactory().getCopyAction());
    		menuMngr.add(wmngr.getModelManager().getActionFactory().getDeleteAction());
    		menuMngr.add(new Separator());        
    		menuMngr.add(IPopupActionFactory.SingleTon.getInstance().getFindReplaceAction());		
    		addWatchListOptionsToPopupMenu(menuMngr, wmngr);		
    		menuMngr.add(new Separator());
    		menuMngr.add(wmngr.getModelManager().getActionFactory().getPropertiesAction());
    }

    @Override
    public boolean supportsOpenMacro() {
    	NoSupportMacroType noSupportMacroType = new NoSupportMacroType();
    	
    	return noSupportMacroType.supportsMacro();
    }
    
    @Override
    public boolean supportsClosedMacro() {
    	NoSupportMacroType noSupportMacroType = new NoSupportMacroType();
    	
    	return noSupportMacroType.supportsMacro();
    }

	@Override
	public String getDisplayName() {
		IPilzResourceManager mngr = MPNOZResourceManager.instance();
		// The display name is the resource string under COPY_MODULE_NAME_FOR_MACROS, not a name
		// taken from the controller.
		return mngr.getResourceString("COPY_MODULE_NAME_FOR_MACROS");
	}
}
