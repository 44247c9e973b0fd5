package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class ModuleAction  
{
	protected Workspace _workspace;

public ModuleAction() 
{
	super();
	_workspace = WorkspaceController.getInstance().getCurrentWorkspace( );
	
	// clear Redo stack if new action has already been carried out to it becomes invalidated
	UndoRedoController.getInstance().clearRedoStack();
}
    /**
     * Deletes a module from a specific location in the current Workspace.
     * @param pos the location in the Workspace.
     */
    protected void deleteModule(int pos)
    {
        WorkspaceController.getInstance().getCurrentWorkspace().deselectAllSlots(); //ensure that the module being deleted is not selected in the Workspace
        WorkspaceController.getInstance().deleteModule(pos);
        
        // Deleting may remove the module that made the logical tab needed, so the tab is
        // rechecked.
        MainFrame.getMainFrameInstance().checkIfNeedLogicalTab();
    }
protected void updateModule( Module mod, int pos, boolean keepModuleBaseModuleProperties )
{
    ModuleController.getInstance().updateModule(mod, pos, keepModuleBaseModuleProperties);
    
    MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();
    // Any add or update marks the project unsaved.
    mainFrameInstance.setSaved(false); // Modules were removed/inserted so the pssup project now becomes not saved!!!

    // activate the logical addressing tab if a communication head was dragged in from palette
    mainFrameInstance.checkIfNeedLogicalTab( mod );    
}
protected void updateModule( String modName, int pos )
{
    ModuleController.getInstance().updateModule(modName, pos);

    MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();
    mainFrameInstance.setSaved(false); // Modules were removed/inserted so the pssup project now becomes not saved!!!

    // activate the logical addressing tab if a communication head was dragged in from palette
    mainFrameInstance.checkIfNeedLogicalTab( ModuleController.getInstance().getModuleFromName(modName) );
}
protected void updateModule( String modName, int pos, String embeddedName )
{
    ModuleController.getInstance().updateModule(modName, pos, embeddedName);
    
    MainFrame mainFrameInstance = (MainFrame)MainFrame.getInstance();
    mainFrameInstance.setSaved(false); // Modules were removed/inserted so the pssup project now becomes not saved!!!

    // activate the logical addressing tab if a communication head was dragged in from palette
    mainFrameInstance.checkIfNeedLogicalTab( ModuleController.getInstance().getModuleFromName(modName) );
}
/**
 * Forces a resetting of the Tree to point to the Unit being acted upon
 * if the current Workspace belongs to a different Unit.
 */
protected void resetTree()
{
    // resets tree selection if needed
	if( _workspace.getUnit().getUnitID() != 
		WorkspaceController.getInstance().getCurrentWorkspace().getUnit().getUnitID() )
	{
		// set selected unit first
		TableTreeController.setSelectedUnit(_workspace.getUnit());
		TableTreeController.setTreeSelection(_workspace.getUnit(), -1);
		TableTreeController.setUnitSelection(_workspace.getUnit());

		// set current workspace as selected unit
 		WorkspaceController.getInstance().setCurrentWorkspace( _workspace );

 		MainFrame frame =
 			(MainFrame)(MainFrame.getInstance());
 		// Content is cleared before the resize and set again afterwards, so the drawer shows the
 		// new Workspace with its new size.
 		frame.getWorkspaceDrawer().setContent(null);
 		_workspace.setSize(4500, 1200);
 		frame.getWorkspaceDrawer().setContent( _workspace );
 		frame.getTreeViewer().setSelectedUnit(null);
        // Get the ProjectNode
        TableTreeInfo pssup = ((MainFrame)MainFrame.getInstance()).getTreeViewer().getProjectNode();
        // Get the unit for the current workspace
        Unit unit = _workspace.getUnit();
        // Loop through the units to find the sub node belonging to the workspace's unit
        for(int i=0;i < PSSUPModel.getSingleton().getProject().getUnitCount();i++)
        {
            // The loop does not stop at the first match; if more than one subnode shares the unit
            // ID, the last one is selected.
            if(pssup.getSubCategory(i).getUnit().getUnitID() == unit.getUnitID())
            {
                // Get correct sub node from source node
                TableTreeInfo inf = pssup.getSubCategory(i);
                ((MainFrame)MainFrame.getInstance()).getTreeViewer().setSelectedUnit(inf);
            }	
        }
 		frame.getTreeViewer().setSelectedDevice(null);
	}
}
protected boolean isAddAllowed( String modName )
{
    Unit unit = _workspace.getUnit();
	Module module = ModuleController.getInstance().getModuleFromName( modName );
    
    // The checks run in order and the first failure wins, so each add shows at most one error
    // dialog.
    if( PilzStateManager.getSoleInstance().getState( "STATIC_VIEW" ).getState() )
		return false;
	
	// PROFINET safe head: only the listed modules can be added
	if( PilzStateManager.getSoleInstance().getState( "PROFINET_SAFE" ).getState() )
	{
		// Under a PROFINET safe head only these six names are accepted, and acceptance returns at
		// once, skipping all later limits.
		if( modName.equals( "PSSu E PD" ) || modName.equals( "PSSu E PD1" ) ||
			modName.equals( "PSSu E PS-P 5V" ) || 
			modName.equals( "PSSu E PS-P +/-10V" ) || 
			modName.equals( "PSSu E PS-P +/- 15V" ) ||
			modName.equals( "PSSu E AI SHT1" ) )
			return true;
		else
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(
				PilzResourceManager.instance().getResourceString( "CANNOT_MODIFY_A_CONFIGURATION_USING_PROFINET_HEAD") );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}
	}
	// A PSSu ES DP, DN or CAN head is treated like an ST-only head, so fail-safe modules are
	// rejected for it further down.
	int PSSU_ES_DP_ID = 513;
	int PSSU_ES_DN_ID = 514;
	int PSSU_ES_CAN_ID = 516;
	boolean wirelessInUnit = _workspace.isWirelessInUnit();
	int wirelessRemoteCount = _workspace.getWirelessModuleCount();
	Module head = unit.getHeadModule().getModule();
	int headId = head.getDeviceId();
	int piModuleCount = ModuleController.getInstance().getProcessImageModuleCount(unit);
	
	// Maximum number of process image modules.
	if( module.getType().equals(IPSSUP.WIRELESS_BASE) && piModuleCount + 1 >= 64 )
	{
		MessageBox msgDialog = 
			new MessageBox(Display.getCurrent().getActiveShell(), 
			SWT.ICON_ERROR | SWT.OK);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_MAX_MODULES") );
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
		return false;
	}	
	else if( ( module.getType().equals(IPSSUP.WIRELESS_REMOTE) && piModuleCount >= 64 ) ||
		( module.getContainsEmbeddedModules() && piModuleCount + module.getEmbeddedModules().getEmbeddedModuleCount() >= 64 ) )
	{
		MessageBox msgDialog = 
			new MessageBox(Display.getCurrent().getActiveShell(), 
			SWT.ICON_ERROR | SWT.OK);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_MAX_MODULES") );
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
		return false;
	}
	
	// Max. of 2 link modules per sub unit.
	// Link modules before Induranet.
	if( module.getDeviceId() == 98 &&
		_workspace.getLinkModuleCountPerSubUnit( _workspace.getSelectedSubUnit() ) >= 2 )
	{
		MessageBox msgDialog = 
			new MessageBox(Display.getCurrent().getActiveShell(), 
			SWT.ICON_ERROR | SWT.OK);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_LINK_MODULES_ONLY_2_ALLOWED") );
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
		return false;
	}
	// Device 5 is only accepted when the link module count of the selected subunit equals the
	// selected linked subunit, so link modules must come first.
	if( module.getDeviceId() == 5 &&
		_workspace.getLinkModuleCountPerSubUnit( _workspace.getSelectedSubUnit() ) != _workspace.getSelectedLinkedSubUnit() )
	{
		MessageBox msgDialog = 
			new MessageBox(Display.getCurrent().getActiveShell(), 
			SWT.ICON_ERROR | SWT.OK);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_LINK_MODULES_NOT_ALLOWED_BEFORE_INDURANET") );
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
		return false;
	}
	
	// If wireless IP67 remote, no more modules can be added after it.
	if( !( modName.equalsIgnoreCase("PDP67 WR S 8DI 8DO 0.5 IDN") | modName.equalsIgnoreCase("PSSu WR S IDN") ) 
		&& _workspace.getSelectedSubUnit() > 0 )
	{
		String IP67ModuleName = null;
		int subSystemCount = 0;
		// Devices 6 and 11 each start a subunit; counting them in module order finds the subunit
		// that is selected. Only an 11 that opens the selected subunit blocks the add.
		for( int i = 0; i < unit.getModuleCount(); i++ )
		{
			Module mod = unit.getModule(i);
			if( mod.getDeviceId() == 6 )
				subSystemCount++;
			else if( mod.getDeviceId() == 11  )
			{
				subSystemCount++;
				
				if( subSystemCount == _workspace.getSelectedSubUnit() )
				{
					IP67ModuleName = mod.getName();
					break;
				}
			}
		}		
		if( IP67ModuleName != null )
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PCFResourceManager.getArgString("MESSAGE_WIRELESS_NO_MODULES_TO_IP67", new Object[] {IP67ModuleName}) );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}
	}
	
	// If Indranet enabled...
	if( headId == 544 )
	{
		// If wireless module added...
		if( module.getType().equals( IPSSUP.WIRELESS_BASE ) ||
			module.getType().equals( IPSSUP.WIRELESS_REMOTE ) ||
			module.getType().equals( IPSSUP.WIRELESS_REMOTE_IP67 ) )
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_INDURANET_NOT_ALLOWED" ) + " " + head.getName() );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}
	}
	
	// If standard module and head does not support it...
	if( headId == 544 )
	{
		// must be a standard module
		if( module.getType().equals( "ST" ) )
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_STANDARD_MODULES" ) );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}
	}
			
	//Can't add FS to an ST only head
	if( ( head.getSTOnlyHead() 
			|| ( headId == PSSU_ES_DP_ID 
				|| headId == PSSU_ES_DN_ID
				|| headId == PSSU_ES_CAN_ID ) ) 
		&& module.getType().equals("FS") )
	{
		MessageBox msgDialog = 
			new MessageBox(Display.getCurrent().getActiveShell(), 
			SWT.ICON_ERROR | SWT.OK);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_FAILSAFE_MODULES" ) );
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
		return false;
	}		
	// Only one wireless base module allowed, at most 5 remotes.
	// No fail-safe, SSI/incremental, serial or diagnostic modules allowed in remote subunits.
	else if( wirelessInUnit )
	{					
		if( module.getType().equals( IPSSUP.WIRELESS_BASE ) )
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_WIRELESS_ONLY_ONE_WIRELESS_BASE" ) );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
			
		}			
		else if( _workspace.getSelectedSubUnit() != 0 ) // module is a subunit
		{
			if( module.getType().equals( IPSSUP.FAILSAFE ) )
			{
				MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_WIRELESS_FAILSAFE_NOT_ALLOWED_IN_REMOTES" ) );
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;
			}
			else if( module.getDeviceId() == 802 )
			{
				MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage( PCFResourceManager.getArgString("MESSAGE_INDURANET_NO_SSI_INC", new Object[] {module.getName()}) );
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;				
			}
			else if( module.getDeviceId() == 1824 || module.getDeviceId() == 1825 )
			{
				MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_INDURANET_NO_SERIAL" ) );
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;
			}
			// diagnostic modules
			else if( module.getDeviceId() == 10 
				|| module.getDeviceId() == 1041 
				|| module.getDeviceId() == 528
				|| module.getDeviceId() == 1040 )				
			{
				MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_INDURANET_NO_DIAGNOSTIC" ) );
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;				
			}
		}
		// check max of 5 remotes.
		if( ( module.getType().equals( IPSSUP.WIRELESS_REMOTE ) | module.getType().equals( IPSSUP.WIRELESS_REMOTE_IP67 ) )
			&& wirelessRemoteCount > 4 )
		{
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_WIRELESS_MAXIMUM_REMOTES_IN_UNIT" ) );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}				
	}
	// not in there isWirelessInUnit as above, but must ensure wireless base unit present
	// before try and add a wireless remote units.
	else 
	{
		// Without a wireless base in the unit, any wireless remote is refused.
		if( module.getType().equals( IPSSUP.WIRELESS_REMOTE )
			| module.getType().equals( IPSSUP.WIRELESS_REMOTE_IP67 )
			| module.getType().equals( IPSSUP.WIRELESS_REMOTE_IP67 ) )
		{
			
			MessageBox msgDialog = 
				new MessageBox(Display.getCurrent().getActiveShell(), 
				SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_WIRELESS_BASE_MODULE_REQUIRED" ) );
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}				
	}
	// True only when no rule above refused the module.
	return true;
}
/**
 * Copies the settings of the original Module onto the new Module,
 * so that a Module recreated by undo/redo keeps the values of the
 * Module currently shown on the screen.
 */
protected void configureModule( Module newModule, Module originalModule )
{
    newModule.setSuppressWarningsOnMissingSupply( originalModule.getSuppressWarningsOnMissingSupply() );        
    newModule.setSuppressDiagnosticInformationToSTFieldbus( originalModule.getSuppressDiagnosticInformationToSTFieldbus() );
    newModule.setPosition( originalModule.getPosition() );
    newModule.setSlot( originalModule.getSlot() );
    newModule.setName( originalModule.getName() );
    newModule.setWirelessRemoteID( originalModule.getWirelessRemoteID() );
    newModule.setLinkModuleStationId( originalModule.getLinkModuleStationId() );
    newModule.setIsEmbeddedModule( originalModule.getIsEmbeddedModule() );
    newModule.setEmbeddedModuleName( originalModule.getEmbeddedModuleName() );
    // Copy the base module and C1 settings except for power modules, PSSu E PD1 and the excluded devices.
    if( ( newModule.getModuleChoice().getPower() == null )&&( !newModule.getName().equals( "PSSu E PD1" ) ) && 
        ( newModule.getDeviceId() != 3075 ) && ( newModule.getDeviceId() != 3074 ) &&
        ( newModule.getDeviceId() != 801 ) && ( newModule.getDeviceId() != 802 ) &&
        ( newModule.getDeviceId() != 560 ) && ( newModule.getDeviceId() != 1072 ) &&
        ( newModule.getDeviceId() != 1584 ) )
    {
        newModule.setBaseModule2( originalModule.getBaseModule2() );
        newModule.setC1Selected( originalModule.getC1Selected() );
    }	
    newModule.setCRail( originalModule.getCRail() );		// reset CRail value
    
    // Set fail-safe info for FS base unit and sub unit
    WorkspaceController.getInstance().setFSInfo( originalModule, newModule );
    
    // Compact module, set the Kompakt Module Connector
    if( ( newModule.getDeviceId() == 560 )|( newModule.getDeviceId() == 1072 )|( newModule.getDeviceId() == 1584 ) )
    {
        newModule.setKompaktModuleConnector( originalModule.getKompaktModuleConnector() );
    }
    else
    {
        if( originalModule.getModuleChoice().getBlockSwitching() != null )
        {
            // Fail-safe configs are only copied when they are non-empty, so an empty original
            // array keeps the new module's own config.
            if( ( originalModule.getModuleChoice().getBlockSwitching().getIo().getInput() != null )&&
            ( originalModule.getModuleChoice().getBlockSwitching().getIo().getInput().getInputFSConfig().length != 0 ) )
                newModule.getModuleChoice().getBlockSwitching().getIo().getInput().setInputFSConfig( originalModule.getModuleChoice().getBlockSwitching().getIo().getInput().getInputFSConfig() );
            if( ( originalModule.getModuleChoice().getBlockSwitching().getIo().getOutput() != null )&&
            ( originalModule.getModuleChoice().getBlockSwitching().getIo().getOutput().getOutputFSConfig().length != 0 ) )
                newModule.getModuleChoice().getBlockSwitching().getIo().getOutput().setOutputFSConfig( originalModule.getModuleChoice().getBlockSwitching().getIo().getOutput().getOutputFSConfig() );
        }
        else if( !originalModule.getType().equals( "PS" ) )
        {
            if( originalModule.getModuleChoice().getIo() != null )
            {
                // Set the Process Image Indication
                if( originalModule.getModuleChoice().getIo().getType().getType() == 0 )	// ST config
                {
                    newModule.setSTModuleOperatingMode( originalModule.getSTModuleOperatingMode() );
                    if( originalModule.getModuleChoice().getIo().getInput() != null )
                        newModule.getModuleChoice().getIo().getInput().setProcessImageIndication( originalModule.getModuleChoice().getIo().getInput().getProcessImageIndication() );
                }
            }
            if( originalModule.getModuleChoice().getIo() != null )
            {
                if( ( originalModule.getModuleChoice().getIo().getInput() != null ) )
                {
                    if( originalModule.getModuleChoice().getIo().getType().getType() == 0 )	// ST config
                    {
                        newModule.getModuleChoice().getIo().getInput().setInputSTParams( originalModule.getModuleChoice().getIo().getInput().getInputSTParams() );
                        newModule.getModuleChoice().getIo().getInput().setTestPulses( originalModule.getModuleChoice().getIo().getInput().getTestPulses() );
                    }
                    else if( originalModule.getModuleChoice().getIo().getInput().getInputFSConfig().length != 0 )
                        newModule.getModuleChoice().getIo().getInput().setInputFSConfig( originalModule.getModuleChoice().getIo().getInput().getInputFSConfig() );
                }
                if( originalModule.getModuleChoice().getIo().getOutput() != null )
                {
                    if( originalModule.getModuleChoice().getIo().getType().getType() == 0 )	// ST config
                    {
                        newModule.getModuleChoice().getIo().getOutput().setSTWrite( originalModule.getModuleChoice().getIo().getOutput().getSTWrite() );
                        newModule.getModuleChoice().getIo().getOutput().setOutputSTParams( originalModule.getModuleChoice().getIo().getOutput().getOutputSTParams() );
                    }
                    else if( originalModule.getModuleChoice().getIo().getOutput().getOutputFSConfig().length != 0 )
                        newModule.getModuleChoice().getIo().getOutput().setOutputFSConfig( originalModule.getModuleChoice().getIo().getOutput().getOutputFSConfig() );
                }
            }
        }
    }
    // Here the IO objects themselves are assigned to the new module, replacing the values copied
    // field by field above; power ("PS") modules are skipped.
    if( !originalModule.getType().equals( "PS" ) )
    {
        if( originalModule.getModuleChoice().getBlockSwitching() != null )
        {
            newModule.getModuleChoice().getBlockSwitching().setIo( originalModule.getModuleChoice().getBlockSwitching().getIo() );
        }
        else if( originalModule.getModuleChoice().getOther() != null )
        {
            if( originalModule.getModuleChoice().getOther().getCurrentUsed() != null )
            {
                newModule.getModuleChoice().getOther().setCurrentUsed( originalModule.getModuleChoice().getOther().getCurrentUsed() );
            }
        }
        else if( ( originalModule.getModuleChoice().getIo() != null ) && ( originalModule.getModuleChoice().getIo().getOutput() != null ) )
        {
            newModule.getModuleChoice().setIo( originalModule.getModuleChoice().getIo() );
        }
    }
}
}
