package com.dravera.ie.pssup.app;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.cutcopypaste.TableTreeInfoTransfer;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteLinkBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteLinkRemoteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteUnitAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteWirelessBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteWirelessRemoteModuleAction;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;
import com.dravera.ie.pssup.st.view.ModuleAnalogST;
import com.dravera.ie.pssup.st.view.ModuleST;
import com.dravera.ie.pssup.st.view.UnitAnalogST;
import com.dravera.ie.pssup.st.view.UnitST;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import com.dravera.ie.swt.cutcopypaste.CopyController;
import java.util.ArrayList;
import java.util.Observer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;

public class MainFrame extends SWTApplicationFrame implements Observer
{
	private Composite _imageComposite;
	private Composite _errorViewComposite;
	private FormData formData;
	private String _fileName;
	private String _file;
	private static String _path;
	private SashForm _sash;
	private static UnitTreeViewer _treePane = null;
	private TabFolder _wsTab;
	
	/**
	 * Cuts the current selection: selection type 3 is a whole unit, type 4 is one or more
	 * workspace modules. Each cut item is removed through an undo/redo action so that the cut can
	 * be undone.
	 */
	public void handleCut()
	{
		//put a unit in the clipboard
		if(TableTreeController.getSelectionType()==3)
		{
			// The clipboard must be bound to this shell's display before anything is placed on it.
			CopyController.getInstance().setupClipboard(_shell.getDisplay());
			CopyController.getInstance().setSelected(TableTreeController.getSelectedUnit());

			// send the unit
			TableTreeController.getSelectedUnit().cut();
			TableTreeController.setLastTypeSentToClipBoard(3);
			
			// The action is registered with the undo controller before it runs, so the removal of
			// the unit can be reverted.
			UndoRedoDeleteUnitAction urDeleteUnitAction = new UndoRedoDeleteUnitAction(TableTreeController.getSelectedUnit());
			UndoRedoController.getInstance().addAction(urDeleteUnitAction);
			urDeleteUnitAction.execute();
			
			_treePane.displayUnitJustUploaded();
			setSaved(false);
		}

		//put a module or group of modules in the clipboard
		else if(TableTreeController.getSelectionType()==4)
		{
			// operation needs the clipboard
			CopyController.getInstance().setupClipboard(_shell.getDisplay());
	
			// place the module(s) onto the clip board
			TableTreeInfo wrapper = new TableTreeInfo("MultipleWrapper", 44);
			
			// create list of mods
			if(TableTreeController.getSelectedDevices().size() > 0)
			{
				System.out.println("The selected devices is > 0");
				ArrayList<TableTreeInfo> mods = TableTreeController.getSelectedDevices();
				
				// loop over the list
				for(int i = mods.size() - 1; i >=0 ; --i)
				{
					String type = mods.get(i).getModule().getType();
					
					// if this is not null
					if(type != null)
					{
						// stop at the power supply in position 0
						if(type.equalsIgnoreCase(IPSSUP.POWER_SUPPLY))
						{
							if(mods.get(i).getModule().getPosition() == 0)
							{
								break;
							}
						}
						// no wireless base/ remote in modules selected add them to the wrapper
						if(!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD))
						{
							wrapper.addModule(mods.get(i).getModule());
						}
					}
				}
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_treePane.getContextMenu().enablePasteAction();
				
				//put it in the clip board
				TableTreeController.setLastTypeSentToClipBoard(44);
				wrapper.cut();
				
				int[] modsIndeces = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules();
				
				// Walks from the highest selected index down, so that if a deletion shifts the
				// entries after it, the indices still to be visited are not affected. The selected
				// indices are offset by one from getModule, which is why 1 is subtracted.
				for(int i = modsIndeces.length -1; i >=0; --i)
				{
					Module mod = WorkspaceController.getInstance().getCurrentWorkspace().getModule(modsIndeces[i]-1).getModule();
					String type = mod.getType();
					//add to undo icon
					if (
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) && 
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
							!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
							!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
							!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD)
						)
					{
						UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction(mod);
						UndoRedoController.getInstance().addAction(deleteModuleAction);
						deleteModuleAction.execute();
					}
				}
		}
		else
		{
			// put the module into the clipboard
			TableTreeController.getSelectedDevice().cut();
			TableTreeController.setLastTypeSentToClipBoard(4);
			
			// With a single module, the kind of delete action depends on its type, because
			// wireless modules have their own undo actions.
			Module module = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule();			

			if(module.getType().equals(IPSSUP.WIRELESS_BASE))
			{
				UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
			else if(module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
			{
				UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction= new UndoRedoDeleteWirelessRemoteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
			else
			{
				UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}		
		}
		setSaved(false);
		}
	}
	
	 /**
     * This method causes the selected item to be copied to the clipboard
     */
	
	public void handleCopy()
	{
		// operation needs the clipboard
		CopyController.getInstance().setupClipboard(_shell.getDisplay());
		
		//put a unit in the clipboard
		if(TableTreeController.getSelectionType()==3)
		{
			//put it in the clip board
			TableTreeController.getSelectedUnit().copy();
			TableTreeController.setLastTypeSentToClipBoard(3);			
		}
		
		//put a module or group of modules in the clipboard
		else if(TableTreeController.getSelectionType()==4)			
		{
			TableTreeInfo wrapper = new TableTreeInfo("MultipleWrapper", 44);
			
			// create list of mods
			if(TableTreeController.getSelectedDevices().size() > 0)
			{
				ArrayList<TableTreeInfo> mods = TableTreeController.getSelectedDevices();
				
				// loop over the list
				for(int i = mods.size() - 1; i >=0 ; --i)
				{
					String type = mods.get(i).getModule().getType();
					
					// if this is not null
					if(type != null)
					{
						// stop at the power supply in position 0
						if(type.equalsIgnoreCase(IPSSUP.POWER_SUPPLY))
						{
							if(mods.get(i).getModule().getPosition() == 0)
							{
								break;
							}
						}
						if (
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_BASE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.WIRELESS_REMOTE_IP67) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_REMOTE) &&
								!type.equalsIgnoreCase(IPSSUP.LINK_BASE) && !type.equalsIgnoreCase(IPSSUP.HEAD)
								)
						{
							wrapper.addModule(mods.get(i).getModule());
						}
					}
				}
				PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
				_treePane.getContextMenu().enablePasteAction();
				
				//put it in the clip board
				TableTreeController.setLastTypeSentToClipBoard(44);
				wrapper.copy();
			}
			else 
			{	
				// A single module is copied here. Paste is enabled on that module's own context
				// menu as well as on the tree.
				IWorkspaceModule mod = WorkspaceController.getInstance().getCurrentWorkspace().getModule(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex());
				mod.getContextMenu().enablePasteAction();
				//put it in the clip board
				TableTreeController.getSelectedDevice().copy();				
				TableTreeController.setLastTypeSentToClipBoard(4);
			}
		}
		// Runs for every selection type, so the clipboard state is set to true even when no branch
		// above copied anything.
		PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
		_treePane.getContextMenu().enablePasteAction();
	}
	
	 /**
     * This method causes the selected item to be pasted from the clipboard to the current project
     */

	public void handlePaste()
	{
		if(TableTreeController.getSelectedDevice() == null) //paste in the project folder
		{
			TableTreeInfo info = (TableTreeInfo)(CopyController.getInstance().getClipboard()).getContents(TableTreeInfoTransfer.getInstance());
			info.paste();
			// After a project-level paste no link or wireless module counts as selected, and the
			// selection becomes a unit (type 3).
			PilzStateManager.getSoleInstance().getState("LINKMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("LINKREMOTEMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("WIRELESSMODULESELECTED").setState(false);
			PilzStateManager.getSoleInstance().getState("WIRELESSREMOTEMODULESELECTED").setState(false);
			TableTreeController.setSelectionType(3);
		}
		else //paste in the workspace
		{
			TableTreeController.getSelectedDevice().paste();				
		}
		PilzStateManager.getSoleInstance().getState("ITEMINCLIPBOARD").setState(true);
	}
	
	
	
	/**
     * This method throws up a message pop up asking to verify deletion of the currently selected unit
     */
	
	public void handleDeleteUnit()
	{
		// With no units in the project there is nothing to delete, and no dialog is shown.
		if (PSSUPModel.getSingleton().getProject().getUnitCount()<=0) return;

		MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO | SWT.CANCEL);
		msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CONFIRM_UNIT_DELETE_MESSAGE_ASSIST"));
		msg.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
		int result = msg.open();
		// Both NO and CANCEL leave the project unchanged.
		if(result == SWT.YES)
		{
			UndoRedoDeleteUnitAction deleteUnitAction = new UndoRedoDeleteUnitAction(TableTreeController.getSelectedUnit());
			UndoRedoController.getInstance().addAction(deleteUnitAction);
			deleteUnitAction.execute();
			
			// Only outside SETUP and PROFINET_SAFE modes does the workspace tab go back to the
			// first page after a deletion.
			if (!PilzStateManager.getSoleInstance().getState("SETUP").getState() && !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
				if(_wsTab != null && _wsTab.getSelectionIndex() != 0)
					_wsTab.setSelection(0);
		}
	}
	
	
	/**
     * This method throws up a message pop up asking to verify deletion of the currently selected item
     */
	
	public void handleDelete()
	{
		// A unit selection goes to the unit delete. Otherwise more than one selected module uses
		// the batch delete.
		if(TableTreeController.getSelectionType() == 3)
		{
			handleDeleteUnit();
		}
		else
		{
			if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
				handleDeleteModules();
			else
				handleDeleteModule();
		}
	}
	
	
	/**
     * This method opens up the unitController to allow the change of a head module
     */
	
	public void handleChangeHeadModule()
	{
		Unit unit = TableTreeController.getCurrentUnit();
		if(unit != null)
			UnitController.getInstance().openUnit(unit, true);
	}
	
	public void handleGenerateMachine()
	{
	}
	
	/**
     * Deletes the module that is currently selected in the Workspace
     */
	
	public void handleDeleteModule()
	{
		Module module = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModule(); 
		
		if(module == null)
			return;
		
		// Deleting a wireless base asks for confirmation only when the unit still holds a wireless
		// remote module. Without one, the base is deleted without asking.
		if(module.getType().equals(IPSSUP.WIRELESS_BASE))
		{
			boolean hasWR = false;
			Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			Module[] modules = unit.getModule();
			if(modules != null)
			{	
				// look for a wireless remote module (device ids 6 and 11)
				for(int i = 0; i < modules.length; i++)
				{	
					if(modules[i].getDeviceId() == 6 | modules[i].getDeviceId() == 11)
					{
						hasWR = true;
						break;
					}				
				}
			}
			if(hasWR)
			{
				MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
				msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_DELETE_BASE_WARNING"));
				msg.setText(MainController.getDialogTitle());
				
				int result = msg.open();
				
				if(result == SWT.YES)
				{
					UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
					UndoRedoController.getInstance().addAction(deleteModuleAction);
					deleteModuleAction.execute();
				}
			}
			else
			{
				UndoRedoDeleteWirelessBaseModuleAction deleteModuleAction = new UndoRedoDeleteWirelessBaseModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
		}
		else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE))
		{
			MessageBox msg = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.ICON_WARNING | SWT.YES | SWT.NO);
			msg.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_WIRELESS_DELETE_REMOTE_WARNING"));
			msg.setText(MainController.getDialogTitle());
			
			int result = msg.open();
			
			if(result == SWT.YES)
			{
				UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction = new UndoRedoDeleteWirelessRemoteModuleAction();
				UndoRedoController.getInstance().addAction(deleteModuleAction);
				deleteModuleAction.execute();
			}
		}
		else if (module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67))
		{
			UndoRedoDeleteWirelessRemoteModuleAction deleteModuleAction = new UndoRedoDeleteWirelessRemoteModuleAction();
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else if (module.getType().equals(IPSSUP.LINK_BASE))
		{
			// Link modules are removed by name and position, not through the current selection.
			UndoRedoDeleteLinkBaseModuleAction deleteModuleAction = new UndoRedoDeleteLinkBaseModuleAction("PSSu XB F", module.getPosition());
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else if (module.getType().equals(IPSSUP.LINK_REMOTE))
		{
			UndoRedoDeleteLinkRemoteModuleAction deleteModuleAction = new UndoRedoDeleteLinkRemoteModuleAction("PSSu XR F", module.getPosition());
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		else
		{			
			int moduleIndex = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex();
			// A negative selected index means nothing is selected. The method then returns before
			// the saved flag is cleared.
			if(moduleIndex < 0)
				return;
			
			UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction();
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
		setSaved(false);
	}
	
	/**
	 * Deletes each selected module except wireless and link modules, which are skipped. A null
	 * module or a negative selection index makes the method return at once: modules after that
	 * point stay in place and the saved flag is not cleared.
	 */
	public void handleDeleteModules()
	{
		
		int[] modulesIndeces = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules();
		
		for(int i = modulesIndeces.length -1; i >=0; --i)
		{
			Module module = WorkspaceController.getInstance().getCurrentWorkspace().getModule(modulesIndeces[i]-1).getModule();
			
			if(module == null)
				return;
			
			if(module.getType().equals(IPSSUP.WIRELESS_BASE) | (module.getType().equals(IPSSUP.WIRELESS_REMOTE) | module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) | module.getType().equals(IPSSUP.LINK_BASE) | module.getType().equals(IPSSUP.LINK_REMOTE)))
				continue;
			
			
			int moduleIndex = WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModuleIndex();
			if(moduleIndex < 0)
				return;
			
			
			UndoRedoDeleteModuleAction deleteModuleAction = new UndoRedoDeleteModuleAction(module);
			//change the stack size if the number of modules is more than 10
			if(modulesIndeces.length > 10){
				UndoRedoController.getInstance().setStackSize(modulesIndeces.length);
			}
			UndoRedoController.getInstance().addAction(deleteModuleAction);
			deleteModuleAction.execute();
		}
	
		setSaved(false);
	}
	
	/**
     * This method zooms in the viewport
     */
	
	public void handleZoomin()
	{
		ZoomObserver.getInstance().zoomIn();
	}
	
	/**
     * This method zooms out the viewport
     */
	
	public void handleZoomout()
	{
		ZoomObserver.getInstance().zoomOut();
	}
	
	/**
     * This method renders the current configuration on the Profinet chip card
     */
	
	public void handleCreateProfiNETMasterChipCard()
	{
		MessageBox msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_SUCCESSFUL_MESSAGE_CONFIRM_CREATE_CHIPCARD"));
		msgDialog.setText(MainController.getDialogTitle());
		
		//return if the user responds with No.
		if(msgDialog.open() == SWT.NO)
			return;

		
		try 
		{
			// The wait cursor is always cleared in the finally block, including on the early
			// return when the user cancels.
			Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
			_shell.setCursor(cursor);
			
			ProfinetChipCard.getInstance().createMasterChipCard();
			
			//Need to give user feedback that the operation was successful
			msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_INFORMATION | SWT.CANCEL);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_SUCCESSFUL"));
			msgDialog.setText(MainController.getDialogTitle());
			
			msgDialog.open();
			
		}
		catch (FirmwareException e) 
		{
			String failMessage = e.getLocalizedMessage();
			
			// A cancelled firmware operation is recognised by its message text. No dialog is shown
			// and nothing is logged for it.
			if ( failMessage.equals("USER_CANCELLED_OPERATION"))
			{
				// the user cancelled; nothing to report
				e.printStackTrace();
				return;
			}
			// The failure dialog appears only in CONFIG state. The error is logged in every state.
			if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			{
				//Need to give user feedback that the operation failed
				msgDialog = new MessageBox(_shell,SWT.PRIMARY_MODAL | SWT.ICON_ERROR | SWT.CANCEL);
				String message = PilzResourceManager.instance().getResourceString("CREATE_MASTER_CHIPCARD_FAILED") + "\n" + failMessage;
				msgDialog.setMessage(message);
				msgDialog.setText(MainController.getDialogTitle());
				
				msgDialog.open();
			}
			
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp
			(4,
					this.getClass().toString(), "handleFSDownload",
					StackTraceUtil.getStackTrace(e));
			
		}
		catch (InvalidEthernetConnectionException e)
		{
			// Log the exception
			ILogger.Singleton.getInstance().logp
			(4,
					this.getClass().toString(), "handleFSDownload",
					StackTraceUtil.getStackTrace(e));
			
			e.printStackTrace();	
		}
		finally 
		{
			_shell.setCursor(null);			
		}
		
		
	}
	
	/**
     * This method resets the viewport to normal viewing size
     */
	
	public void handleNormalSize()
	{
		ZoomObserver.getInstance().zoomNormal();
	}
	/**
     * This method shows the Setup Tool customizations
     */
	
	public void handleSTUnitProperties()
	{
		// Selection type 0 and selection of a unit, or of a module in slot 0, all open the unit
		// dialog. The || short-circuits, so getSelectedDevice is only called when the type is not
		// 3.
		if(TableTreeController.getSelectionType() == 0)
		{
			// new dialog to chose unit and modules
			new UnitST(_shell, false);
		}
		else if(TableTreeController.getSelectionType() == 3 || TableTreeController.getSelectedDevice().getModule().getSlot() == 0)
		{
			// call unitST for unit dialog
			new UnitST(_shell, false);
		}
		else 
		{
			new ModuleST(_shell);
		}
	}
	
	 /**
     * Properties of multiple modules are accessed here
     */
	
	public void handleMultiSTUnitProperties()
	{
		if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
			new UnitST(_shell, true);
	}
	
	/**
     * Selects the unit that needs to be modified from Table
     */
	
	public void handleSTAnalogUnitProperties()
    {
        if (TableTreeController.getSelectionType() == 3)
        {
        	// new dialog to chose unit and modules
            new Shell();
            new UnitAnalogST(_shell, false);
        }
        else
        {
            // module dialog
            new ModuleAnalogST(_shell);
        }
    }
	
	/**
     * This causes the UnitAnalogST dialog to be shown for the current properties
     */
	
	public void handleMultiSTAnalogUnitProperties()
	{
		if(WorkspaceController.getInstance().getCurrentWorkspace().getSelectedModules().length > 1)
			new UnitAnalogST(_shell, true);
	}

	
	/**
     * Returns the file path, shortened to 30 characters
     * 
     * @return String value of the file path
     */
	public String getFilePath()
	{
		// Keeps the text up to and including the last backslash. A path longer than 30 characters
		// is cut to 27 plus "...", which gives exactly 30. Example: "C:\a\b.pssup" gives "C:\a\".
		// With no backslash, pos is -1 and the result is "".
		if(_path != null){
			int pos = _path.lastIndexOf('\\');
			String path = _path.substring(0,pos + 1);
			if(path.length() > 30){
				path = path.substring(0,27);
				path = path + "...";
			}
			return path;
		}
		return "";
	}

	/**
	 * Get the full path here.
	 * 
	 * @return the directory part of the path, or an empty string
	 */
	public String getFullPath(){
		// Replaces the static _path with its directory part, so getFilePath and later calls see
		// only the directory. Repeated calls return the same value.
		if(_path != null){
			int pos = _path.lastIndexOf('\\');
			_path = _path.substring(0,pos + 1);
			return _path;
		}
		return "";
	}
	
	/**
     * Returns the filename of the .pssup file
     * 
     * @return String value of the filename
     */
	
	public String getFileName()
	{
		// Checks _fileName but returns _file, so it gives "" until _fileName is set.
		if(_fileName != null)			
			return _file;
		return "";
	}
	
	/**
     * Returns the Composite widget where the image is rendered
     * 
     * @return the image Composite
     */
	
	public Composite getImageComposite()
	{
		return _imageComposite;
	}
	
	/**
     * Returns Composite widget where the errorview is rendered
     * 
     * @return the error view Composite
     */
	
	public Composite getErrorViewComposite()
	{
		return _errorViewComposite;
	}
	
	/**
     * Returns the navigating table tree
     * 
     * @return the navigator tree
     */
	
	public Composite getNavigatorTree()
	{
		return UnitTreeViewer.getTree();
	}
	
	/**
     * Returns the table tree sash from the mainFrame
     * 
     * @return the tree sash
     */
	
	public Composite getTreeSash()
	{
		return _sash;
	}
	
	/**
     * This method allows FormData from the mainFrame to be passed to anyone who needs it
     * 
     * @return The FormData used by the mainFrame
     */
	
	public FormData getformData()
	{
		return formData;
	}

	/**
	 * Delegates directly to handleSaveAs.
	 */
	public void handleSaveDummy() {
		handleSaveAs();	
	}
	
}
