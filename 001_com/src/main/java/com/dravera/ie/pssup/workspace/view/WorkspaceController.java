package com.dravera.ie.pssup.workspace.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.WorkspacePowerModule;

import images.ImageGetter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/** This class is used to control high level actions on all workspaces.  Any operation involving the concept of multiple
 * workspaces (such as adding, removing or iterating through workspaces) is handled here.  Iteration through modules
 * is handled by this class.
 */
public class WorkspaceController
{
	private Workspace _currentWorkspace;	//current workspace
	private Vector<Workspace> _workspaces;
	private static WorkspaceController _controller;
	private boolean _isDraggingAModule;		//true when the user is actively dragging a moudle
	private boolean _moveScrollBar;			//status of whether scroll bar is on the left or right of the workspace
	private int _workspaceCount = 0;
	private boolean _isMovingAModule;		//change to true during the moving of a module
	private boolean _isOpenExistingProject;	//Used to check if we are loading a project
	private int	_outputCount = 0;			//Current number of outputs
	private int	_inputCount = 0;			//Current number of inputs
	private Vector _mod11InputInfo;
	private Vector _mod11OutputInfo;
	private Vector _mod12InputInfo;
	private Vector _mod12Output1Info;
	private Vector _mod12Output2Info;
	private Image _thermoImage;
	public boolean _isLoopsForMove;
	private int _dragIndex;
	private int _dropIndex;
	
	private boolean _moduleView;
	private boolean _useRecommendedbaseModule = false;
	
	//	keep a static pointer to the controller
	public static WorkspaceController getInstance()
	{
		// The instance is created lazily. setTestingInstance can replace it, and getInstance then
		// returns the replacement.
		if (_controller == null) { _controller = new WorkspaceController(); }
		return _controller;
	}
	
	/**	Allow testing code to inject different controllers into
	 * the app. 
	 */
	public static void setTestingInstance(WorkspaceController newInstance)
	{
		_controller = newInstance;
	}
	protected WorkspaceController()
	{
		_moveScrollBar = true;
		_workspaces = new Vector<Workspace>();
	}
	
	public IWorkspaceModule getCurrentWSModule(){ return _currentWorkspace.getCurrentWSModule(); }
	
	//Save thermo image as a private member
	// and load it at first call
	public Image getThermoImage()
	{
		if (_thermoImage == null)
		{
			// The image is created once on the current SWT display and cached. It must be
			// requested on the UI thread.
			InputStream is = ImageGetter.class.getResourceAsStream("thermo.gif");
			try
			{
				_thermoImage = new Image(Display.getCurrent(), is);
			}
			finally
			{
				try { if (is != null) is.close(); } catch (IOException e) { }
			}
		}
		return _thermoImage;
	}
	
	public void setModuleView(boolean moduleView){ _moduleView = moduleView; }
	public boolean getModuleView() { return _moduleView;	}
	
	public void setScroll(boolean status){ _moveScrollBar = status; }
	
	public boolean getMoveScroll(){ return _moveScrollBar; }
	
	//this should be called after the user selects a new hardware module from the hardware tree.
	public void addUnit(Unit unit)
	{
		//create a new workspace
		MainFrame frame = (MainFrame) MainFrame.getInstance();
		// Each new unit gets its own workspace, which becomes current and is appended.
		// _workspaceCount counts every workspace added here, and clearWorkspaces does not reset
		// it.
		Workspace workspace = new Workspace(frame.getWorkspaceDrawer(),0);
		_currentWorkspace = workspace;
		_workspaceCount++;
		_workspaces.addElement(_currentWorkspace);
		// The states are set before and after the unit is added to the workspace. This way both
		// the add step and whatever runs after it see head states that match this unit.
		setStates(unit);
		_currentWorkspace.addUnit(unit);
		setStates(unit);
		frame.getWorkspaceDrawer().setContent(_currentWorkspace);
		StatusbarSizeComp.getSoleInstance().setCurrentWorkspace(_currentWorkspace);
	}
	public void updateUnit(Unit unit)
	{
		_currentWorkspace.updateUnit(unit);
		repositionModulesForUpdate();
	}
	//start module wrappers -- these are all wrapper methods to communicate with the workspace.
	public void addModule(Module module) 
	{
		//mark the modules as loaded in case they have not been loaded for the unit yet
		_currentWorkspace.setModulesLoaded(true);
		_currentWorkspace.addModule(module);
		_currentWorkspace.repaintAllSlots();
	}
	
	public void insertModule(Module module, int  insertLocation, boolean keepModuleBaseModuleProperties) 
	{
		_currentWorkspace.insertModule(module, insertLocation, keepModuleBaseModuleProperties);
		_currentWorkspace.repaintAllSlots();		
	}
	public void deleteModule(int index)
	{
		_currentWorkspace.deleteModule(index);
		StatusbarSizeComp.getSoleInstance().recalc();
	}
	
	//undo a delete action:
	//call placeNewModule with properties to put the module
	// back where it was.
	public void undoDelete(Module _module)
	{
		// A module whose old position is one past the current module count was the last one, so it
		// is appended with -1. Any other module is put back at its stored position.
		if ( (getInstance().getCurrentWorkspace().getModuleCount() == (_module.getPosition() - 1)) )
		{
			//place module at the end of the unit if it is the last module in the unit.
			System.out.println("Module is being placed at the end of the unit");
			ModuleController.getInstance().placeNewModule( _module,-1, false, false);
		}else
		{
			//undo a delete to the same place in the unit.
			System.out.println("Module is being placed into the unit " + _module.getWirelessRemoteID() );
			ModuleController.getInstance().placeNewModule( _module,_module.getPosition(), true, true );
		}
		((MainFrame)MainFrame.getInstance()).setSaved(false); 
		StatusbarSizeComp.getSoleInstance().recalc();
		
		((MainFrame)MainFrame.getInstance()).checkIfNeedLogicalTab(_module);
	}
	
	public void moveModule(IWorkspaceModule dropLocationModule)
	{
		_currentWorkspace.moveModule(dropLocationModule);
		_currentWorkspace.repaintAllSlots();
	}
	public void moveModule()
	{
		_currentWorkspace.moveModule();
		_currentWorkspace.repaintAllSlots();
	}
	public void setLastSelected(int pos){ _currentWorkspace.setLastSelected(pos); }
	public void setSelectedSubUnitFromPos(int pos){ _currentWorkspace.setSelectedSubUnitFromPos(pos); }
	public void highlightModule(int pos){ 
		_currentWorkspace.deselectAllSlots(); 
		_currentWorkspace.highlightModule(pos); }
	//end module wrappers
	
	public void clearWorkspaces()
	{
		Workspace wsp;
		int i=0;
		for(i=0;i<_workspaces.size();i++)
		{
			wsp = _workspaces.elementAt(i);
			wsp.dispose();
			wsp = null;
		}
		_workspaces.clear();
		StatusbarSizeComp.getSoleInstance().setCurrentWorkspace(null);
	}
	
	public void setStates(Unit unit)
	{
		if(unit != null)
		{
			int headDeviceId = unit.getHeadModule().getModule().getDeviceId();
			//set states based on types of head modules
			PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_FS_HB_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(false);
			PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(false);
			
			//If the head is an Interbus head then set the Interbus head state
			//  and mark the unit as having an Interbus head.
			boolean interbusHead = false;
			// These four head device ids count as Interbus heads. Any other id is matched against
			// the non-Interbus groups below.
			if (headDeviceId == 547 || 
					headDeviceId == 549 || 
					headDeviceId == 515 || 
					headDeviceId == 517) 
			{
				interbusHead = true;
			}
			if ( interbusHead == true) 
			{
				PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(true);
				unit.setIsInterbusHead(true);
			}
			else
			{
				//if the head was not interbus then set interbus head to false
				unit.setIsInterbusHead(false);
				//Set the appropriate head state.
				int headId = unit.getHeadModule().getModule().getDeviceId();
				if (headId == 544)	
				{
					PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
				}
				else if (headId == 513 || headId == 545)
				{
					PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(true);
				}
				else if (headId == 514 || headId == 546)
				{
					PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(true);
				}
				else if (headId == 516 || headId == 548)
				{
					PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(true);
				}
				else if (headId == 552 || headId == 550 || headId == 553
						|| headId == 518)	//Set all profinet head elements if we have a profinet head.
				{
					// Any Profinet head sets PROFINET_HEAD. The sub-states each name one specific
					// device id.
					PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(headId == 518);
					PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(headId == 550);
					PilzStateManager.getSoleInstance().getState("PROFINET_FS_HB_HEAD").setState(headId == 553);
					PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(headId == 552);
					PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(true);
				}
			}
			
			Module[] modules = unit.getModule();
			boolean wirelessInUnit=false;
			if (modules != null)
				for (int i = 0; i < modules.length; i++) 
				{
					short deviceID=modules[i].getDeviceId();
					// A single wireless link module anywhere in the unit is enough to set
					// WIRELESS_IN_UNIT.
					if (deviceID == 5) //WirelessLink device id.
					{ 
						wirelessInUnit=true; break; 
					}
				}
			
			PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(wirelessInUnit);
		}
	}
	public Vector<Workspace> getWorkspaces(){ return _workspaces; }
	public void highlightSlot(int index){ _currentWorkspace.highlightSlot(index);}
	public Module getSelectedModule()
	{ 
		return _currentWorkspace.getSelectedModule(); 
	}
	public void setSelectedModulesValue(Module mod){ _currentWorkspace.setSelectedModulesValue(mod); }
	public void setZoomScale(double scale)
	{
		// Zoom is ignored when there is no current workspace or it is already disposed.
		if (_currentWorkspace != null && ! _currentWorkspace.isDisposed())
			_currentWorkspace.scale(scale);
	}
	public void deselectAllSlots(){ if (_currentWorkspace != null) _currentWorkspace.deselectAllSlots(); }	
	
	/**
	 * Every element equal to the workspace is removed. The current workspace is not changed here.
	 */
	public void removeWorkspace(Workspace workspace)
	{
		//Remove the element at the private variable based on workspace
		for(int i=0;i<getInstance().getWorkspaces().size();i++)
		{
			if(workspace.equals(getInstance().getWorkspaces().elementAt(i)))
			{
				getInstance().getWorkspaces().removeElementAt(i);
			}
		}
	}
	
	/**
	 * The PilzWorkspace has been changed, call a method in Workspace to cause the module locations to be reset
	 */	
	public void repositionModulesForUpdate() 
	{ 
		System.out.println("Tvale - Link modules - repositionModulesForUpdate");
		_currentWorkspace.recalcModuleDrawLocations();
	}
	/**
	 * Add a WorkspaceModule and adjust the slot numbers and positions of the modules after it.
	 * @param theModule
	 */
	public void repositionModulesForInsert(IWorkspaceModule theModule, int sortIndex)
	{
		System.out.println("Tvale - Link modules - RepositionModulesForInsert");
		boolean bFound = false;
		int slot = 0;
		int previousId = theModule.getRemoteId();
		int curId = theModule.getLinkId();
		//Start at the insert position instead of at the first module.
		for(int i=sortIndex;i<_currentWorkspace.getModuleCount();i++)
		{
			IWorkspaceModule aModule = _currentWorkspace.getModules().elementAt(i);
			if (i != 0)
			{
				IWorkspaceModule previousModule = _currentWorkspace.getModules().elementAt(i-1);
				// This walks backwards to the nearest earlier module that is not a link, wireless
				// or other module, and takes its slot number as the base. bFound is never reset,
				// so the base is found once and is then incremented by each later regular module.
				for(int j=i;j>0;j--)
				{
					if(bFound == false)
					{
						IWorkspaceModule slotModule = _currentWorkspace.getModules().elementAt(j-1);
						//check if it a link module as well to not use their slot numbers
						if (slotModule.getType().equals(IPSSUP.OTHER) ||
								slotModule.getType().equals(IPSSUP.WIRELESS_BASE) ||
								slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE) ||
								slotModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
								slotModule.getType().equals(IPSSUP.LINK_REMOTE) ||
								slotModule.getType().equals(IPSSUP.LINK_BASE) )
							;
						else
						{
							slot = slotModule.getSlotNumber();
							bFound = true;
						}
					}
				}
				int position = previousModule.getPosition();
				//check if it a link module as well to not adujust their
				//slot numbers based on an exception 
				if (theModule.getType().equals(IPSSUP.OTHER) ||
						theModule.getType().equals(IPSSUP.WIRELESS_BASE) ||
						theModule.getType().equals(IPSSUP.WIRELESS_REMOTE) ||
						theModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
						theModule.getType().equals(IPSSUP.LINK_REMOTE) ||
						theModule.getType().equals(IPSSUP.LINK_BASE) ||
						aModule.getType().equals(IPSSUP.OTHER) ||
						aModule.getType().equals(IPSSUP.WIRELESS_BASE) ||
						aModule.getType().equals(IPSSUP.WIRELESS_REMOTE) ||
						aModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
						aModule.getType().equals(IPSSUP.LINK_REMOTE) ||
						aModule.getType().equals(IPSSUP.LINK_BASE) )
					;
				else
					aModule.setSlotNumber(++slot);
				// The position always follows the previous module's position, whatever the
				// module's type.
				aModule.setPosition(++position);
				aModule.setSelectedSlot(false);
			}else
			{
				// Index 0 is the first module. Regular modules start at slot 1. Link, wireless and
				// other modules get fixed negative slot numbers chosen by type or device id, and
				// -1 when nothing else matches.
				WorkspacePowerModule powerModule = _currentWorkspace.getPowerModule();
				//setting a link slot to its exception slot numbers
				if (aModule.getType().equals(IPSSUP.OTHER) ||
						aModule.getType().equals(IPSSUP.WIRELESS_BASE) ||
						aModule.getType().equals(IPSSUP.WIRELESS_REMOTE) ||
						aModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) || 
						aModule.getType().equals(IPSSUP.LINK_REMOTE) ||
						aModule.getType().equals(IPSSUP.LINK_BASE) )
				{
					//checking slot number exceptions to set them as such
					if (aModule.getType().equals(IPSSUP.WIRELESS_BASE)) 
					{
						aModule.setSlotNumber(-2);
					}
					else if (aModule.getType().equals(IPSSUP.WIRELESS_REMOTE)) 
					{
						aModule.setSlotNumber(-3);
					}
					else if (aModule.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) 
					{
						aModule.setSlotNumber(-10);
					}
					else if (aModule.getType().equals(IPSSUP.LINK_BASE)) 
					{
						aModule.setSlotNumber(-7);
					}
					else if (aModule.getType().equals(IPSSUP.LINK_REMOTE)) 
					{
						aModule.setSlotNumber(-8);
					}
					//give a wild card number to the link slot
					else if (aModule.getDeviceId() == 7)
					{
						aModule.setSlotNumber(-4);
					}
					else if (aModule.getDeviceId() == 8)
					{
						aModule.setSlotNumber(-5);
					}
					else if (aModule.getDeviceId() == 9)
					{
						aModule.setSlotNumber(-6);
					}
					else if (aModule.getDeviceId() == 3)
					{
						aModule.setSlotNumber(-9);
					}
					else
						aModule.setSlotNumber(-1);
				}
				else
					aModule.setSlotNumber(1);
				aModule.setPosition(1);
			}
		}
		//recalculate the module draw locations based on the module positions
		_currentWorkspace.recalcModuleDrawLocations(); 
		
		_currentWorkspace.repaintSlots(sortIndex);//redraw unit slots
		/*
		 *  Need to call sortInputsOutputs() for any inserts that cause module positions to change.
		 *  When modules change positions, the input/output/energizer values need to change.
		 *  Only needed if we are in config view.	
		 */
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() && ModuleController.getInstance().getIsMoving() == false)
		{
			// The order matters. getLoopInfo captures where each loop's channels sit before
			// sortInputsOutputs renumbers the modules' inputs and outputs. updateFeedbackLoops
			// then writes the new numbers back into the loops.
			getInstance().getLoopInfo();
			getInstance().sortInputsOutputs();
			getInstance().updateFeedbackLoops();
		}
	}
	
	//	this is in response to a module delete taking place in the workspace.  It disposes of the deleted
	//		module and recalculates the module draw locations.
	public void repositionModulesForDelete(int deleteIndex, IWorkspaceModule deletedWSModule)
	{	
		//dispose of the module 
		deletedWSModule.dispose();
		//Recalc the module locations.
		_currentWorkspace.recalcModuleDrawLocations();	
	}
	public void resetSlotNumbers(Unit unit, int deletedId, boolean isOther)
	{
		//Decrement the slot and position numbers of the modules following the deleted module
		int slot = 0;
		// Every workspace module from deletedId onward moves down one position. Its slot number
		// drops by one only if it is a regular module and isOther is false.
		for(int i=deletedId;i<_currentWorkspace.getModules().size();i++)
		{
			IWorkspaceModule module = _currentWorkspace.getModules().elementAt(i);
			int position = module.getPosition();
			//Do not reset the slot numbers for this module if it is a link module.
			//Do not reset if it is a other module.
			if (isOther == false && 	
					!module.getType().equals(IPSSUP.OTHER) && 
					!module.getType().equals(IPSSUP.LINK_BASE) &&
					!module.getType().equals(IPSSUP.LINK_REMOTE) &&
					!module.getType().equals(IPSSUP.WIRELESS_BASE)&&
					!module.getType().equals(IPSSUP.WIRELESS_REMOTE)&&
					!module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ) 
			{
				slot = module.getSlotNumber();
				module.setSlotNumber(slot - 1);
				// A label still equal to the default prefix plus the old slot is renamed to follow
				// the new slot. Labels the user has changed are kept.
				if (module.getModule().getModuleBMK().equalsIgnoreCase(
						PilzResourceManager.instance().getResourceString("LABEL_PRINT_BMK_DEFAULT_PREFIX") + slot) )
				module.getModule().setModuleBMK(PilzResourceManager.instance().getResourceString("LABEL_PRINT_BMK_DEFAULT_PREFIX") + module.getSlotNumber());
			}
			module.setPosition(position - 1);
		}
		if (unit != null)
		{
			// The unit model list is offset from the workspace list by two. Here renumbering
			// starts at deletedId + 2, and embedded modules also keep their slot numbers.
			for(int i=deletedId+2;i<unit.getModuleCount();i++)
			{
				Module module = unit.getModule(i);
				//Do not reset the slot numbers for this module if it is a link module.
				//Do not reset if it is a other module or an embedded module.
				if (isOther == false && 	
						!module.getType().equals(IPSSUP.OTHER) && 
						!module.getType().equals(IPSSUP.LINK_BASE) &&
						!module.getType().equals(IPSSUP.LINK_REMOTE) &&
						!module.getType().equals(IPSSUP.WIRELESS_BASE)&&
						!module.getType().equals(IPSSUP.WIRELESS_REMOTE)&&
						!module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&
						module.getIsEmbeddedModule() == false) 
				{
					slot = module.getSlot();
					module.setSlot(slot - 1);
				}
				int position = module.getPosition();
				module.setPosition(position - 1);
			}
		}
		
	}
	
	public IWorkspaceModule getMovingModule()
	{
		return _currentWorkspace.getMovingModule();
	}
	
	public Workspace getCurrentWorkspace()
	{
		return _currentWorkspace;
	}
	public void setCurrentWorkspace(Workspace ws)
	{
		_currentWorkspace = ws;
		// Modules are loaded lazily the first time a workspace with a unit becomes current.
		if (ws.getUnit() != null && ! ws.isLoaded() ) ws.loadModules();
		StatusbarSizeComp.getSoleInstance().setCurrentWorkspace(ws);
	}
	
	public int getWorkspaceCount()
	{
		return _workspaceCount;
	}
	
	public void setWorkspaceCount(int value)
	{
		_workspaceCount = value;
	}
	
	public Workspace getWorkspace(int unitIndex)
	{
		return _workspaces.elementAt(unitIndex);
	}
	
	public void setMovingModule(IWorkspaceModule module)
	{
		_currentWorkspace.setMovingModule(module);
	}
	
	public void setIsDraggingAModule(boolean isDrag)
	{
		_isDraggingAModule = isDrag;
	}
	public boolean IsDraggingAModule()
	{
		return _isDraggingAModule;
	}
	
	public void setIsMovingAModule(boolean isMove)
	{
		_isMovingAModule = isMove;
	}
	public boolean IsMovingAModule()
	{
		return _isMovingAModule;
	}
	
	//Returns whether an existing project is being loaded.
	public boolean isOpenExistingProject()
	{
		return _isOpenExistingProject;
	}
	
	//State that can be queried to see if we are loading an existing project.
	public void setOpenExistingProject(boolean isOpenExistingProject)
	{
		this._isOpenExistingProject = isOpenExistingProject;
	}
	
	public int getCurrentInputCount()
	{
		return _inputCount;
	}
	
	public void setCurrentInputCount(int inputCount)
	{
		_inputCount = inputCount;
	}
	
	public int getCurrentOutputCount()
	{
		return _outputCount;
	}
	
	public void setCurrentOutputCount(int outputCount)
	{
		_outputCount = outputCount;
	}
	
	//This method is used to set the inputs/ouputs for a module if it is
	//of type FS.  Used when inserted modules or new projects to ensure the correct output/input/indices are set.
	public void sortInputsOutputs()
	{
		System.out.println("kmoss - WorkspaceController.java - sortInputsOutputs: ");
		// Both counters go back to zero before the pass. setInputs and setOutputs appear to
		// continue numbering from these shared counts in module order.
		int input = 0;
		int output = 0;
		this.setCurrentOutputCount(output);
		this.setCurrentInputCount(input);
		//Get all of the elements from the workspace.
		Vector<IWorkspaceModule> modules = this.getCurrentWorkspace().getModules();
		for (int i = 0; i < modules.size(); i++)
		{
			IWorkspaceModule wsMod = modules.elementAt(i);
			//check if the type is FS
			if (wsMod.getModule().getType().equals("FS"))
			{
				Io io; 
				//Check if modules have block switching
				if (wsMod.getModule().getModuleChoice().getBlockSwitching() != null)
					io = wsMod.getModule().getModuleChoice().getBlockSwitching().getIo();
				else
					io = wsMod.getModule().getModuleChoice().getIo();
				if (io != null)
				{
					if (io.getInput() != null)
					{
						IWorkspaceModule mod = this.getCurrentWorkspace().getModule(i);
						mod.setInputs();
					}
					if (io.getOutput() != null)
					{
						IWorkspaceModule mod = this.getCurrentWorkspace().getModule(i);
						mod.setOutputs();
					}
				}
			}
		}
	}
	
	//Finds the first module holding the given input.
	//Used to quickly find a module from an input
	/**
	 * @param input
	 * integer to search for
	 * @return
	 * a vector that holds the module index and the input index within that module, empty if not found
	 */
	public Vector getWSModuleFromInput(int input)
	{
		Vector inputInfo = new Vector();
		//Get all of the elements from the workspace.
		Vector<IWorkspaceModule> modules = this.getCurrentWorkspace().getModules();
		for (int i = 0; i < modules.size(); i++)
		{
			IWorkspaceModule wsMod = modules.elementAt(i);
			//Check if a workspace module is an FS module
			if (wsMod.getModule().getType().equals("FS"))
			{
				Io io; 
				//Check if modules have block switching
				if (wsMod.getModule().getModuleChoice().getBlockSwitching() != null)
					io = wsMod.getModule().getModuleChoice().getBlockSwitching().getIo();
				else
					io = wsMod.getModule().getModuleChoice().getIo();
				if (io != null)
				{
					//Get the inputs
					if (io.getInput() != null)
					{
						//check for the input that matches
						IWorkspaceModule mod = this.getCurrentWorkspace().getModule(i);
						for (int j = 0; j < mod.getInputCount(); j++)
						{
							// This finds the first FS module holding this input number. The result
							// is [module index, input index] as strings, or empty if no module
							// holds it.
							if (input == mod.getInput(j))
							{
								//Store the module and the input that matches
								inputInfo.addElement(i + "");
								inputInfo.addElement(j + "");
								//Return as soon as the loop index is found
								return (inputInfo);
							}
						}
					}
				}
			}
		}
		
		return inputInfo;
	}
	
	//Finds the first module holding the given output.
	//Used to quickly find a module from an output
	/**
	 * @param output
	 * integer to search for
	 * @return
	 * a vector that holds the module index and the output index within that module, empty if not found
	 */
	public Vector getWSModuleFromOutput(int output)
	{
		Vector outputInfo = new Vector();
		//Get all of the elements from the workspace.
		Vector<IWorkspaceModule> modules = this.getCurrentWorkspace().getModules();
		for (int i = 0; i < this.getCurrentWorkspace().getModuleCount(); i++)
		{
			IWorkspaceModule wsMod = modules.elementAt(i);
			//Check if the WS module is FS
			if (wsMod.getModule().getType().equals("FS"))
			{
				Io io; 
				//Check if the modules have block switching
				if (wsMod.getModule().getModuleChoice().getBlockSwitching() != null)
					io = wsMod.getModule().getModuleChoice().getBlockSwitching().getIo();
				else
					io = wsMod.getModule().getModuleChoice().getIo();
				if (io != null)
				{
					//Get any ouputs on the module
					if (io.getOutput() != null)
					{
						//check for the output that matches
						IWorkspaceModule mod = this.getCurrentWorkspace().getModule(i);
						for (int j = 0; j < mod.getOutputCount(); j++)
						{
							// This finds the first FS module holding this output number. The
							// result is [module index, output index] as strings, or empty if no
							// module holds it.
							if (output == mod.getOutput(j))
							{
								outputInfo.addElement(i + "");
								outputInfo.addElement(j + "");
								//Return as soon as the loop index is found
								return (outputInfo);
							}
						}
					}
				}
			}
		}
		
		return outputInfo;
	}
	
	/**
	 * As the modules change, the loops do not update.  This is used to get the loop
	 * info so that it can be updated.
	 */
	public void getLoopInfo()
	{
		System.out.println("kmoss - WorkspaceController.java - getLoopInfo:  getting the loop info");
		// While _isLoopsForMove is true, the previously collected indices are kept and new entries
		// are appended to them. Otherwise the lists start empty.
		if (this._isLoopsForMove != true)
		{
			this._mod11InputInfo    = new Vector();
			this._mod11OutputInfo   = new Vector();
			this._mod12InputInfo    = new Vector();
			this._mod12Output1Info  = new Vector();
			this._mod12Output2Info  = new Vector();
		}
		//Get the loop info
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		UnitFSConfig unitFSConfig;
		// A unit without an FS config gets a fresh, empty config here. It is not attached to the
		// unit, so it yields zero loops.
		if (unit.getUnitFSConfig() != null)
			unitFSConfig = unit.getUnitFSConfig();
		else
			unitFSConfig = new UnitFSConfig();
		
		// This records where each loop's input and output currently sit, as a module index plus a
		// channel index. After modules are repositioned, updateFeedbackLoops reads the renumbered
		// values from those same spots.
		for (int i = 0; i < unitFSConfig.getFeedback11Count(); i++)
		{
			//Gets the input of each and determines the modules that it matches to
			int fbinput  = unitFSConfig.getFeedback11(i).getInput();
			this._mod11InputInfo.addElement(this.getWSModuleFromInput(fbinput));
			//Gets the output of each and determines the modules that it matches to
			int fbOutput = unitFSConfig.getFeedback11(i).getOutput1();
			this._mod11OutputInfo.addElement(this.getWSModuleFromOutput(fbOutput));
		}
		for (int i = 0; i < unitFSConfig.getFeedback12Count(); i++)
		{
			int fbInput   = unitFSConfig.getFeedback12(i).getInput();
			this._mod12InputInfo.addElement(this.getWSModuleFromInput(fbInput));
			int fbOutput1 = unitFSConfig.getFeedback12(i).getOutput1();
			this._mod12Output1Info.addElement(this.getWSModuleFromOutput(fbOutput1));
			int fbOutput2 = unitFSConfig.getFeedback12(i).getOutput2();
			this._mod12Output2Info.addElement(this.getWSModuleFromOutput(fbOutput2));
		}
	}
	
	/**
	 * This is used to update each loops inputs and outputs.
	 */
	public void updateFeedbackLoops()
	{
		//Get all of the modules in the workspace
		System.out.println("kmoss - WorkspaceController.java - updateFeedbackLoops: ");
		Vector<IWorkspaceModule> modules = this.getCurrentWorkspace().getModules();
		//Updates the loops by module and module input/output
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		UnitFSConfig unitFSConfig;
		if (unit.getUnitFSConfig() != null)
			unitFSConfig = unit.getUnitFSConfig();
		else
			unitFSConfig = new UnitFSConfig();
		
		if (this._mod11InputInfo.isEmpty() != true)
		{
			System.out.println("kmoss - WorkspaceController.java - updateFeedbackLoops: the size of _mod11InputInfo is " + this._mod11InputInfo.size());
			for (int i = 0; i < this._mod11InputInfo.size(); i++)
			{
				Vector moduleInfo = (Vector) this._mod11InputInfo.elementAt(i);
				if (moduleInfo.isEmpty() != true)
				{
					// Each entry holds the module index and the channel index as strings, as
					// produced by getWSModuleFromInput and getWSModuleFromOutput. An empty entry
					// means the loop's number was not found in any FS module, so that loop is left
					// as it was.
					int modIndex = Integer.parseInt(moduleInfo.elementAt(0).toString());
					int inputIndex = Integer.parseInt(moduleInfo.elementAt(1).toString());
					IWorkspaceModule wsMod = modules.elementAt(modIndex);
					int inputValue = wsMod.getInput(inputIndex);
					// Entry i was built from loop i in getLoopInfo. The loop lists must not be
					// reordered or shrunk between getLoopInfo and this call.
					unitFSConfig.getFeedback11(i).setInput(inputValue);
				}
			}
		}
		if (this._mod11OutputInfo.isEmpty() != true)
		{
			for (int i = 0; i < this._mod11OutputInfo.size(); i++)
			{
				System.out.println("kmoss - WorkspaceController.java - updateFeedbackLoops: the size of _mod11InputInfo is " + this._mod11InputInfo.size());
				Vector moduleInfo = (Vector) this._mod11OutputInfo.elementAt(i);
				if (moduleInfo.isEmpty() != true)
				{
					int modIndex = Integer.parseInt(moduleInfo.elementAt(0).toString());
					int outputIndex= Integer.parseInt(moduleInfo.elementAt(1).toString());
					IWorkspaceModule wsMod = modules.elementAt(modIndex);
					int outputValue = wsMod.getOutput(outputIndex);
					unitFSConfig.getFeedback11(i).setOutput1(outputValue);
				}
			}
		}
		
		if (this._mod12InputInfo.isEmpty() != true)
		{
			for (int i = 0; i < this._mod12InputInfo.size(); i++)
			{
				Vector moduleInfo = (Vector) this._mod12InputInfo.elementAt(i);
				if (moduleInfo.isEmpty() != true)
				{
					int modIndex = Integer.parseInt(moduleInfo.elementAt(0).toString());
					int inputIndex = Integer.parseInt(moduleInfo.elementAt(1).toString());
					IWorkspaceModule wsMod = modules.elementAt(modIndex);
					int inputValue = wsMod.getInput(inputIndex);
					unitFSConfig.getFeedback12(i).setInput(inputValue);
				}
			}
		}
		
		if (this._mod12Output1Info.isEmpty() != true)
		{
			for (int i = 0; i < this._mod12Output1Info.size(); i++)
			{
				Vector moduleInfo = (Vector) this._mod12Output1Info.elementAt(i);
				if (moduleInfo.isEmpty() != true)
				{
					int modIndex = Integer.parseInt(moduleInfo.elementAt(0).toString());
					int outputIndex= Integer.parseInt(moduleInfo.elementAt(1).toString());
					IWorkspaceModule wsMod = modules.elementAt(modIndex);
					int outputValue = wsMod.getOutput(outputIndex);
					unitFSConfig.getFeedback12(i).setOutput1(outputValue);
				}
			}
		}
		
		if (this._mod12Output2Info.isEmpty() != true)
		{
			for (int i = 0; i < this._mod12Output2Info.size(); i++)
			{
				Vector moduleInfo = (Vector) this._mod12Output2Info.elementAt(i);
				if (moduleInfo.isEmpty() != true)
				{
					int modIndex = Integer.parseInt(moduleInfo.elementAt(0).toString());
					int outputIndex= Integer.parseInt(moduleInfo.elementAt(1).toString());
					IWorkspaceModule wsMod = modules.elementAt(modIndex);
					int outputValue = wsMod.getOutput(outputIndex);
					unitFSConfig.getFeedback12(i).setOutput2(outputValue);
				}
			}
		}
	}
	
	/**
	 * This is used to update the loops info only for a moved module
	 * @param dragIndex
	 * the index of the location where the module was picked up on a drag
	 * @param dropIndex
	 * the index of the location where the module was dropped on a drop
	 */
	public void updateMovedModuleLoops(int dragIndex, int dropIndex)
	{
		//Vector to store information on each module
		Vector moduleInfo = new Vector();
		this._dragIndex = dragIndex;
		this._dropIndex = dropIndex;
		//Iterate through all inputs - if the module associated with the loop is the dragged
		// module, swap out the drag and drop location indices.
		for (int i = 0; i < this._mod11InputInfo.size(); i++)
    	{
    		moduleInfo = (Vector) this._mod11InputInfo.elementAt(i);
    		if (dragIndex == Integer.parseInt(moduleInfo.elementAt(0).toString()))
    		{
    			moduleInfo.setElementAt(dropIndex + "",0);
    			this._mod11InputInfo.setElementAt(moduleInfo,i);
    		}
    		moduleInfo = new Vector();
    	}
		for (int i = 0; i < this._mod12InputInfo.size(); i++)
    	{
    		moduleInfo = (Vector) this._mod12InputInfo.elementAt(i);
    		if (dragIndex == Integer.parseInt(moduleInfo.elementAt(0).toString()))
    		{
    			moduleInfo.setElementAt(dropIndex + "",0);
    			this._mod12InputInfo.setElementAt(moduleInfo,i);
    		}
    		moduleInfo = new Vector();
    	}
		for (int i = 0; i < this._mod11OutputInfo.size(); i++)
    	{
    		moduleInfo = (Vector) this._mod11OutputInfo.elementAt(i);
    		if (dragIndex == Integer.parseInt(moduleInfo.elementAt(0).toString()))
    		{
    			moduleInfo.setElementAt(dropIndex + "",0);
    			this._mod11OutputInfo.setElementAt(moduleInfo,i);
    		}
    		moduleInfo = new Vector();
    	}
		for (int i = 0; i < this._mod12Output1Info.size(); i++)
    	{
    		moduleInfo = (Vector) this._mod12Output1Info.elementAt(i);
    		if (dragIndex == Integer.parseInt(moduleInfo.elementAt(0).toString()))
    		{
    			moduleInfo.setElementAt(dropIndex + "",0);
    			this._mod12Output1Info.setElementAt(moduleInfo,i);
    		}
    		moduleInfo = new Vector();
    	}
		for (int i = 0; i < this._mod12Output2Info.size(); i++)
    	{
    		moduleInfo = (Vector) this._mod12Output2Info.elementAt(i);
    		if (dragIndex == Integer.parseInt(moduleInfo.elementAt(0).toString()))
    		{
    			moduleInfo.setElementAt(dropIndex + "",0);
    			this._mod12Output2Info.setElementAt(moduleInfo,i);
    		}
    		moduleInfo = new Vector();
    	}
	}
	
	/**
	 * When a module is dropped, check the inputs and outputs for their loops.
	 * @param moveModule
	 * the module that is being inserted/moved.
	 */
	public void checkMovingModuleForLoops(IWorkspaceModule moveModule)
	{
		this.updateFeedbackLoops(moveModule);
	}
	
	/**
	 * Used to determine if the removed module has input/output in a feedback loop.
	 * If the module did have input/output in a feedback loop, the loop is deleted
	 * @param deletedMod
	 * the module that was removed
	 */
	public void updateFeedbackLoops(IWorkspaceModule deletedMod)
	{
		//Get feedback loops
		System.out.println("kmoss - WorkspaceController.java - updateFeedbackLoops: delete ");
		Vector<IWorkspaceModule> modules = this.getCurrentWorkspace().getModules();
		
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		UnitFSConfig unitFSConfig;
		if (unit.getUnitFSConfig() != null)
			unitFSConfig = unit.getUnitFSConfig();
		else
			unitFSConfig = new UnitFSConfig();
		//IF a deleted module was an FS module, check for outputs/inputs in loops
		if (deletedMod.getModule().getType().equals("FS"))
		{
			Io io; 
			//Check possible for block switching or normal IO
			if (deletedMod.getModule().getModuleChoice().getBlockSwitching() != null)
				io = deletedMod.getModule().getModuleChoice().getBlockSwitching().getIo();
			else
				io = deletedMod.getModule().getModuleChoice().getIo();
			if (io != null)
			{
				//Check if deleted module had outputs or inputs in loops
				Output out = io.getOutput();
				Input  in  = io.getInput();
				// First pass: drop every single-output loop whose input or output number belongs
				// to the module being removed. Its numbers are read from the workspace module
				// before any renumbering.
				for (int i = 0; i < unitFSConfig.getFeedback11Count(); i++)
				{
					int fbInput   = unitFSConfig.getFeedback11(i).getInput();
					int fbOutput  = unitFSConfig.getFeedback11(i).getOutput1();
					//boolean to delete loops
					boolean delete = false;
					if (out != null)
					{
						//If the module had outputs, check if the outputs were in loops
						for (int j = 0; j < out.getNumOutputs(); j++)
						{
							if (deletedMod.getOutput(j) == fbOutput)
							{
								delete = true;
								break;
							}
						}
					}
					if (in != null)
					{
						//If the module had inputs, check if the inputs were in loops
						for (int j = 0; j < in.getNumInputs(); j++)
						{
							if (deletedMod.getInput(j) == fbInput)
							{
								delete = true;
								break;
							}
						}
					}
					//Remove any loops with outputs/inputs that were deleted
					if (delete)
					{
						unitFSConfig.removeFeedback11(i);
						i--;
					}
				}
				// This is the same removal pass for loops with two outputs.
				for (int i = 0; i < unitFSConfig.getFeedback12Count(); i++)
				{
					int fbInput 	 = unitFSConfig.getFeedback12(i).getInput();
					int fbOutput 	 = unitFSConfig.getFeedback12(i).getOutput1();
					int fbOutput2 	 = unitFSConfig.getFeedback12(i).getOutput2();
					//boolean to delete loops
					boolean delete = false;
					if (out != null)
					{
						//If the module had outputs, check if the outputs were in loops
						for (int j = 0; j < out.getNumOutputs(); j++)
						{
							// A two-output loop is dropped when either of its outputs belongs to
							// the removed module. Both outputs are checked against each of that
							// module's outputs.
							if (deletedMod.getOutput(j) == fbOutput || deletedMod.getOutput(j) == fbOutput2)
							{
								delete = true;
								break;
							}
						}
					}
					if (in != null)
					{
						//If the module had inputs, check if the inputs were in loops
						for (int j = 0; j < in.getNumInputs(); j++)
						{
							if (deletedMod.getInput(j) == fbInput)
							{
								delete = true;
								break;
							}
						}
					}
					//Remove any loops with outputs/inputs that were deleted
					if (delete)
					{
						unitFSConfig.removeFeedback12(i);
						i--;
					}
				}
				// This renumbering runs only after every affected loop has been removed, so it
				// sees only the loops that survive. Any loop numbered above the removed module's
				// last output or input is shifted down by that module's count. Example: the
				// removed module holds outputs 8 to 11, so a loop on output 14 moves to output 10.
				for (int i = 0; i < unitFSConfig.getFeedback11Count(); i++)
				{
					int fbInput  = unitFSConfig.getFeedback11(i).getInput();
					int fbOutput = unitFSConfig.getFeedback11(i).getOutput1();
					//Reorder outputs - if the outputs index is greater than the 
					//  removed module, reorder the outputs
					if (out != null)
						if (fbOutput > deletedMod.getOutput(out.getNumOutputs() - 1))
							unitFSConfig.getFeedback11(i).setOutput1(fbOutput - out.getNumOutputs());
					//Reorder inputs - if the input index is greater than
					//  the removed module, reorder the inputs
					if (in != null)
						if (fbInput  > deletedMod.getInput(in.getNumInputs() - 1))
							unitFSConfig.getFeedback11(i).setInput(fbInput - in.getNumInputs());
				}
				for (int i = 0; i < unitFSConfig.getFeedback12Count(); i++)
				{
					int fbInput   = unitFSConfig.getFeedback12(i).getInput();
					int fbOutput  = unitFSConfig.getFeedback12(i).getOutput1();
					int fbOutput2 = unitFSConfig.getFeedback12(i).getOutput2();
					if (out != null)
					{
						//Reorder outputs - if the outputs index is greater than the 
						//removed module, reorder the outputs
						if (fbOutput  > deletedMod.getOutput(out.getNumOutputs() - 1))
							unitFSConfig.getFeedback12(i).setOutput1(fbOutput  - out.getNumOutputs());
						//Reorder redundant outputs - if the outputs index is greater than
						//the removed module, reorder the outputs
						if (fbOutput2 > deletedMod.getOutput(out.getNumOutputs() - 1))
							unitFSConfig.getFeedback12(i).setOutput2(fbOutput2 - out.getNumOutputs());
					}
					//Reorder inputs - if the inputs index is greater than the 
					//removed module, reorder the inputs
					if (in != null)
						if (fbInput  > deletedMod.getInput(in.getNumInputs() - 1))
							unitFSConfig.getFeedback12(i).setInput(fbInput - in.getNumInputs());
				}
			}
		}
	}
	
	//	When a project module is upgraded, the new module
	//		(the upgraded module) needs to retain any data from the original version
	//		of the module that has been configured for the project.
	public void setFSInfo(Module oldModule, Module newModule)
	{   
		int numInputs = 0, numOutputs = 0;
		if (oldModule.getType().equals("FS")) 
		{
			Io io, newIo;
			// check if the module involved is a Blockswitching unit
			if (oldModule.getModuleChoice().getBlockSwitching() != null)
			{
				io = oldModule.getModuleChoice().getBlockSwitching().getIo();
				newIo = newModule.getModuleChoice().getBlockSwitching().getIo();
			}
			else
			{
				io = oldModule.getModuleChoice().getIo();
				newIo = newModule.getModuleChoice().getIo();
			}
			if (io != null)
			{	    
				InputFSConfig inputConfig[];
				OutputFSConfig outputConfig[];
				if (io.getInput() != null)
				{
					numInputs = io.getInput().getNumInputs();
					// When the old module has no FS input config, one default entry per input is
					// created. That same array is given to both the old and the new module, so
					// they share the entries.
					if (io.getInput().getInputFSConfig().length != 0)
					{
						inputConfig = io.getInput().getInputFSConfig();
					}
					else if (io.getInput().getInputFSConfig().length == 0)
					{
						inputConfig = new InputFSConfig[io.getInput().getNumInputs()];
						for (int j = 0; j < numInputs; ++j) 
						{
							InputFSConfig inCon = new InputFSConfig();
							inputConfig[j]=inCon;
						}
						io.getInput().setInputFSConfig(inputConfig);
						newIo.getInput().setInputFSConfig(inputConfig);
					}
					for (int j = 0; j < numInputs; ++j) 
					{
						// Only the test pulse setting is carried over to the upgraded module's
						// inputs.
						newIo.getInput().getInputFSConfig(j).setTestPulse(io.getInput().getInputFSConfig(j).getTestPulse());
					}
				}
				if (io.getOutput() != null) 
				{
					numOutputs = io.getOutput().getNumOutputs();
					if (io.getOutput().getOutputFSConfig().length != 0)
					{
						outputConfig = io.getOutput().getOutputFSConfig();
					}
					else if (io.getOutput().getOutputFSConfig().length == 0)
					{
						outputConfig = new OutputFSConfig[numOutputs];
						for (int j = 0; j < numOutputs; ++j) 
						{
							OutputFSConfig outCon = new OutputFSConfig();
							outputConfig[j]=outCon;
						}
						io.getOutput().setOutputFSConfig(outputConfig);
						newIo.getOutput().setOutputFSConfig(outputConfig);
					}
					//set the various params
					for (int j = 0; j < numOutputs; ++j) 
					{
						// The activation, deactivation and anding settings are carried over for
						// each output.
						newIo.getOutput().getOutputFSConfig(j).setActivation(io.getOutput().getOutputFSConfig(j).getActivation());
						newIo.getOutput().getOutputFSConfig(j).setDeactivation(io.getOutput().getOutputFSConfig(j).getDeactivation());
						newIo.getOutput().getOutputFSConfig(j).setAnding(io.getOutput().getOutputFSConfig(j).getAnding());
					}
				}
			}
		}
	}
	
	//When a project module is upgraded, the new module
	//		(the upgraded module) needs to retain any data from the original version
	//		of the module that has been configured for the project.
	public void setSTInfo(Module oldModule, Module newModule)
	{
		ModuleSTConfig moduleConfig = null;
		Io newIo = null, io = null;
		int numOutputs = 0;
		
		//FS modules and the modules with device ids 1040, 1041 and 10
		if (oldModule.getType().equals("FS") || oldModule.getDeviceId() == 1040
				|| oldModule.getDeviceId() == 1041 || oldModule.getDeviceId() == 10)
		{
			// check if the module involved is a Blockswitching unit			
			if (oldModule.getModuleChoice().getBlockSwitching() != null)
			{
				io = oldModule.getModuleChoice().getBlockSwitching().getIo();
				newIo = newModule.getModuleChoice().getBlockSwitching().getIo();
			}
			else
			{
				io = oldModule.getModuleChoice().getIo();
				newIo = newModule.getModuleChoice().getIo();
			}
	    	
			if (io != null)
			{	    
				// The old and new Io end up holding the same ModuleSTConfig object. A default one
				// is created if the old Io has none.
				if (io.getModuleSTConfig() != null)
					moduleConfig = io.getModuleSTConfig();
				else
				{
					moduleConfig = new ModuleSTConfig();
					io.setModuleSTConfig(moduleConfig);
					newIo.setModuleSTConfig(moduleConfig);
				}
				io.setModuleSTConfig(moduleConfig);
				newIo.setModuleSTConfig(moduleConfig);
			}
			if (io != null && io.getOutput() != null) 
			{
				numOutputs = io.getOutput().getNumOutputs();
		    	
				// An output with no explicit ST write flag is given false, so the new module
				// always receives a defined value.
				if (io.getOutput().hasSTWrite() == false)
					io.getOutput().setSTWrite(false);
				io.getOutput().setSTWrite(io.getOutput().getSTWrite());
				newIo.getOutput().setSTWrite(io.getOutput().getSTWrite());

				//For these modules we need to transfer the Process Image Indication
				if (oldModule.getDeviceId() == 1040
				|| oldModule.getDeviceId() == 1041 || oldModule.getDeviceId() == 10)
					newIo.getOutput().setProcessImageIndication(io.getOutput().getProcessImageIndication());
			}
		}
		//Otherwise handle standard modules
    	else if (oldModule.getType().equals("ST"))
    	{
    		// Io type 0 carries the operating mode and the per-channel ST parameters over. For any
    		// other type, only the input process image indication is copied.
    		if (oldModule.getModuleChoice().getIo().getType().getType() == 0)
    		{
	    		//transfer the op/operating hours
	    		newModule.setSTModuleOperatingMode(oldModule.getSTModuleOperatingMode());

				// check if the module involved is a Blockswitching unit			
				if (oldModule.getModuleChoice().getBlockSwitching() != null)
				{
					io = oldModule.getModuleChoice().getBlockSwitching().getIo();
					newIo = newModule.getModuleChoice().getBlockSwitching().getIo();
				}
				else
				{
					io = oldModule.getModuleChoice().getIo();
					newIo = newModule.getModuleChoice().getIo();
				}
		    	
	    		OutputSTParams param;
	    		InputSTParams Iparam;
	    		if (io.getOutput() != null)
	    		{
	    			numOutputs = io.getOutput().getNumOutputs();
	    			for(int j = 0; j < numOutputs; j++)
	    			{
	    				// For each channel j, a slot is inserted at index j and then overwritten
	    				// with the old module's parameters. This happens only when the old output
	    				// has any ST params.
	    				if (io.getOutput().getOutputSTParamsCount() > 0) {
		    				param = new OutputSTParams();
		    				newIo.getOutput().addOutputSTParams(j,param);
		    				newIo.getOutput().setOutputSTParams(j,io.getOutput().getOutputSTParams(j));
	    				}
	    			}	    			
	    		}
	    		if (io.getInput() != null)
	    		{
	    			newIo.getInput().setProcessImageIndication(io.getInput().getProcessImageIndication());
	    			int numInputs = io.getInput().getNumInputs();
	    			for(int j = 0; j < numInputs; j++)
	    			{
	    				if (io.getInput().getInputSTParamsCount() > 0) {
		    				Iparam = new InputSTParams();
		    				newIo.getInput().addInputSTParams(j, Iparam);
		    				newIo.getInput().setInputSTParams(j,io.getInput().getInputSTParams(j));
	    				}
	    			}
	    		}
    		} else {
				if (oldModule.getModuleChoice().getIo().getInput() != null)
				{
					newModule.getModuleChoice().getIo().getInput().setProcessImageIndication(oldModule.getModuleChoice().getIo().getInput().getProcessImageIndication());
				}
    		}
    	}
	}
	
	public void setUseRecommendedbaseModule(boolean recommendedbaseModule){ _useRecommendedbaseModule = recommendedbaseModule; }
	public boolean getUseRecommendedbaseModule(){ return _useRecommendedbaseModule; }

    //Counts the inputs of the remaining non PS/ST modules and resets the FS config
    //			element data to defaults accordingly.
    public void updateFSConfig(Unit unit, IWorkspaceModule deletedModule)
    {
    	Module[] modules = unit.getModule();
    	//Test for any inputs
    	int totalUnitInputs = 0;
    	// The module being deleted is still in the unit's array, so it is skipped by equality. PS
    	// and ST modules are not counted.
    	for (Module module : modules)
    	{
    		//PS and ST modules are never involved
    		if (!module.equals(deletedModule.getModule()))
    		{
    		   	if (!module.getType().equals("PS") && !module.getType().equals("ST"))
        	    {
    		        //check for block switching
    		        if (module.getModuleChoice().getBlockSwitching() != null)
    		        {
    		        	Input input = module.getModuleChoice().getBlockSwitching().getIo().getInput();
    		        	//count the inputs
    			        if (input != null)
   		            	{
    		        		totalUnitInputs += input.getNumInputs();
   		            	}
    		        }
    		        else if (module.getModuleChoice().getIo() != null)
    		        {
    		        	Input input = module.getModuleChoice().getIo().getInput();
    		        	//count the inputs
    		            if (input != null)
    		            	totalUnitInputs += input.getNumInputs();
    		        }
        	   	}
    		}
    	}
    	if (unit.getUnitFSConfig() == null)
    		return;
    	//reset fs elements if no inputs
    	if (totalUnitInputs == 0 )
    	{
    		//Reset the PDT values and the reaction on input error to the defaults
    		UnitFSConfig defaultConfig = new UnitFSConfig();
    		unit.getUnitFSConfig().setPulseDetection0(defaultConfig.getPulseDetection0());
    		unit.getUnitFSConfig().setPulseDetection1(defaultConfig.getPulseDetection1());
    		unit.getUnitFSConfig().setReactionInputError(defaultConfig.getReactionInputError());
    	}
    	else
    	{
    		UnitFSConfig defaultConfig = new UnitFSConfig();
    		//reset the second pulse detection value if there are fewer than 17 inputs
    		if (totalUnitInputs < 17)
    			unit.getUnitFSConfig().setPulseDetection1(defaultConfig.getPulseDetection1());
    	}
    }
}
