/*
 * Drives the cross-reference output: it places a composite in the output window and shows in it
 * either a tree of all references or a table for one item. Both views are filled from one shared
 * CrossReferenceList that a handler, obtained from the current CrossReferenceType, populates.
 * crossReferenceItem and crossReferenceAll first call closeCrossReference and then setupCrossRef,
 * which disposes the previous view, before building a new one. Whenever the composite is newly
 * created, the controller registers itself as a model listener, so modelChanged refills the list
 * and hands it to the current view. selectItem works the other way: it opens the workspace page of
 * a chosen entry's block and selects the block's cell or its exact connector tag.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.output.crossreference.ui.CrossReferenceDialog;
import com.dravera.ie.mpnoz.gui.output.crossreference.ui.CrossReferenceTable;
import com.dravera.ie.mpnoz.gui.output.crossreference.ui.CrossReferenceTree;
import com.dravera.ie.mpnoz.gui.output.crossreference.ui.ICrossReferenceComposite;
import com.dravera.ie.mpnoz.gui.output.crossreference.ui.ICrossReferenceComposite.DisplayType;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIInputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.temp.swt.gui.framework.standard.output.IOutputWindow;

import java.util.ArrayList;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * @see ICrossReferenceController
 */
public class CrossReferenceController implements ICrossReferenceController, ModelListener
{
	private Composite _crossRefComp;
	/**
	 * Looked up once when the controller is built; setupCrossRef fetches it again if it is still
	 * null when a composite has to be created.
	 */
	private IOutputWindow _outputWindow = MPNOZFrame.getInstance().getPerspectiveController()
	        .getWorkspaceTab().getOutputWindow();
	private ICrossReferenceComposite _currentComp;
	/**
	 * One list instance is shared by every view and refilled in place by the handler; views
	 * receive this same instance through setData.
	 */
	final CrossReferenceList _crossRefData = new CrossReferenceList();
	/**
	 * Set by showCrossReferenceDialog, crossReferenceItem or getConnectionPointTreeData; while it
	 * is null, modelChanged does nothing and crossReferenceAll shows the list without refilling
	 * it.
	 */
	private CrossReferenceType _type;
	private ICrossReferenceHandler _handler;
	/**
	 * Kept so modelChanged can rebuild the single-item table for the same item, and returned by
	 * getID; closeCrossReference clears it.
	 */
	private Object _itemID;
	private final WorkspaceManager _workspaceManager = MPNOZFrame.getWorkspaceManager();

	@Override
	public void closeCrossReference()
	{
		// Clears the handler's program key map data before the view goes away.
		if (_handler != null)
		{
			_handler.clearProgramKeyMapData();
		}
		if (_outputWindow != null)
		{
			_outputWindow.disposeComposite(_crossRefComp);
		}
		_itemID = null;
	}

	@Override
	public void crossReferenceItem(CrossReferenceType type, Object itemId, String programName)
	{
		// Resets any previous view, then makes sure the container composite exists and is shown in
		// a tab.
		closeCrossReference();
		setupCrossRef(true);
		_itemID = itemId;
		_type = type;
		// A tree is built first; when a type is given, it is disposed again and replaced by a
		// table holding only the entries for itemId.
		_currentComp = new CrossReferenceTree(_crossRefComp, 0, this);
		if (_type != null)
		{
			_currentComp.getComposite().dispose();
			// A handler of the same type is reused along with its state; a different type gets a
			// new handler.
			if (_handler.getType() != _type)
			{
				_handler = _type.getHandler();
			}
			_handler.setCurrentProgram(programName);
			_currentComp = new CrossReferenceTable(_crossRefComp, 0, this);
			// Fills the shared list with the entries for the one item, after the handler has been
			// told the current program.
			_handler.setupItemList(itemId, _crossRefData);
		}
		if (_crossRefData != null)
		{
			_currentComp.setData(_crossRefData);
		}
		_crossRefComp.layout();
	}

	@Override
	public void crossReferenceAll()
	{
		closeCrossReference();
		setupCrossRef(true);
		_currentComp = new CrossReferenceTree(_crossRefComp, 0, this);
		// Without a type the list is not rebuilt, so the tree shows whatever the list last held.
		if (_crossRefData != null && _type != null)
		{
			_handler.setupCrossReferenceData(_crossRefData);
		}
		if (_crossRefData != null)
		{
			_currentComp.setData(_crossRefData);
		}
		_crossRefComp.layout();
	}

	public ArrayList<TreeItem> getConnectionPointTreeData()
	{
		// No tab is added here; the composite is only used to build tree items that are returned
		// to the caller.
		setupCrossRef(false);
		_currentComp = new CrossReferenceTree(_crossRefComp, 0, this);
		// Forces the connection-point type and replaces a handler of any other type, so the
		// returned items come from the connection-point handler.
		_type = CrossReferenceType.CONNECTION_POINT;
		if (_handler == null || _handler.getType() != _type)
		{
			_handler = _type.getHandler();
		}
		if (_crossRefData != null)
		{
			_handler.setupCrossReferenceData(_crossRefData);
		}
		if (_crossRefData != null)
		{
			_currentComp.setData(_crossRefData);
		}
		return _currentComp.getTreeItemArrayList();
	}

	private void setupCrossRef(boolean addTab)
	{
		String tabText = "";
		// The tab title depends on the type held at call time: the cross-reference name for
		// connection points, the find name for every other type.
		if (_type == CrossReferenceType.CONNECTION_POINT)
		{
			tabText = MPNOZResourceManager.instance().getResourceString(
			        "CrossReferenceController_Cross_Reference_Name");
		}
		else
		{
			tabText = MPNOZResourceManager.instance().getResourceString(
			        "CrossReferenceController_Find_Name");
		}
		// A new composite is built when none exists yet or the previous one has been disposed.
		if (_crossRefComp == null || _crossRefComp.isDisposed())
		{
			if (_outputWindow == null)
			{
				_outputWindow = MPNOZFrame.getInstance().getPerspectiveController()
				        .getWorkspaceTab().getOutputWindow();
			}
			_crossRefComp = new Composite(_outputWindow.getComposite(), 0);
			_crossRefComp.setLayout(new FillLayout());
			if (addTab)
			{
				_outputWindow.addCustomComposite(tabText, _crossRefComp, true);
			}
			// The dispose listener and the model listener are registered only together with a new
			// composite, so reusing an existing composite does not add the controller to the
			// project a second time.
			_crossRefComp.addDisposeListener(new CrossReferenceCompDisposeListener(this));
			MiddlewareHolder.getMiddleware().getProject().addModelListener(this);
		}
		else
		{
			// An existing composite is reused: only its tab title is updated and it is shown
			// again.
			_outputWindow.setTabText(tabText, _crossRefComp);
			_outputWindow.showComposite(_crossRefComp);
		}
		// The old view inside the composite is disposed so the caller can place a new tree or
		// table in it.
		if (_currentComp != null && !_currentComp.getComposite().isDisposed())
		{
			_currentComp.getComposite().dispose();
		}
	}

	@Override
	public void showCrossReferenceDialog(Shell shell, CrossReferenceType type)
	{
		_type = type;
		// A new handler is obtained on every call, replacing one that the other methods would have
		// reused.
		_handler = _type.getHandler();
		String title = MPNOZResourceManager.instance().getResourceString(
		        "FindDialog_Cross_Reference");
		if (_type == CrossReferenceType.CONNECTION_POINT)
		{
			title = MPNOZResourceManager.instance().getResourceString(
			        "CrossReferenceDialog_Cross_Reference");
		}
		new CrossReferenceDialog(shell, this, type, _handler, title);
	}

	@Override
	public ICrossReferenceHandler getHandler()
	{
		// With no type chosen yet, the connection-point handler is returned but not stored, so
		// _type and _handler stay unset.
		if (_type == null)
		{
			return CrossReferenceType.CONNECTION_POINT.getHandler();
		}
		if (_handler == null)
		{
			_handler = _type.getHandler();
		}
		return _handler;
	}

	@Override
	public void modelChanged()
	{
		// Only a view opened with a type is refreshed: the program key map is rebuilt first, then
		// the list is refilled to match what the current view displays, either all references or
		// the stored item.
		if (_type != null)
		{
			_handler.setUpProgramKeyMap();
			DisplayType displayType = _currentComp.getDisplayType();
			if (displayType.equals(DisplayType.DISPLAY_ALL))
			{
				_handler.setupCrossReferenceData(_crossRefData);
			}
			else if (displayType.equals(DisplayType.DISPLAY_ITEM))
			{
				_handler.setupItemList(_itemID, _crossRefData);
			}
			// syncExec hands the refilled data to the view on the UI thread and waits for it to finish.
			MPNOZFrame.getInstance().getShell().getDisplay().syncExec(new Runnable()
			{
				@Override
				public void run()
				{
					_currentComp.setData(_crossRefData);
				}
			});
		}
	}

	/**
	 * Counterpart of the addModelListener call in setupCrossRef; package-visible, so other classes
	 * in this package can detach the controller.
	 */
	final void removeModelListener()
	{
		MiddlewareHolder.getMiddleware().getProject().removeModelListener(this);
	}

	/**
	 * Entry point for executing the action to jump to the block containing the selected
	 * item. From this method the GUICell, displaying the selected item will be identified
	 * and the GUICell will be brought into focus.
	 */
	@Override
	public void selectItem(final CrossReferenceItem item)
	{
		if (item != null)
		{
			TableBlock2 selectedBlock = item.getBlock();
			// The equipment IDs of the block's hardware module and of the open program decide
			// which program is opened and whether powerflow is switched at the end.
			String selectedBlockEquipmentId = selectedBlock.getBlockManager()
			        .getTableManager().getAssociatedHWModuleEquipmentId();
			String currentProgramEquipmentId = MiddlewareHolder.getMiddleware()
			        .getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
			ProgramInterface targetProgram = MiddlewareHolder.getMiddleware()
			        .getProject().getProgram(selectedBlockEquipmentId);
			// In debug mode a device program is not opened; an error dialog is shown on the UI
			// thread and nothing is selected.
			if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()
			        && targetProgram.isDeviceProgram())
			{
				final String s = MPNOZResourceManager
				        .instance()
				        .getResourceString(
				                "GRP_SIMULATION_ERROR_ENTERING_SIMULATION_DEVICE_PROGRAM");
				Display.getDefault().syncExec(new Runnable()
				{
					@Override
					public void run()
					{
						AppController.getInstance().openErrorDialog(s);
					}
				});
				return;
			}
			// Default target is the block's column and the GUI row that the common block interface
			// computes from the block's model coordinates; the page holding the block is opened
			// first.
			int page = _workspaceManager.getModelManager().getPageNumber(targetProgram,
			        selectedBlock.getX(), selectedBlock.getY());
			int commonBlockGridY = _workspaceManager.getModelManager()
			        .getCommonBlockInterface(targetProgram)
			        .getGuiYCoord(selectedBlock.getX(), selectedBlock.getY());
			_workspaceManager.openPage(targetProgram, page);
			PNOZmultiWorkspace pnoZmultiWorkspace = _workspaceManager.getPNOZmultiWorkspace();
			int commonBlockGridX = selectedBlock.getX();
			// If no workspace is available after the page is opened, the method stops without
			// scrolling or selecting.
			if (pnoZmultiWorkspace == null)
			{
				return;
			}
			// Only hardware I/O and loop references try to point at the exact connector tag
			// instead of the block itself.
			if (_type == CrossReferenceType.HARDWARE_IO || _type == CrossReferenceType.LOOPS)
			{
				String referencedName;
				if (_type == CrossReferenceType.LOOPS)
				{
					referencedName = item.getLoopAndNumber();
				}
				else
				{
					referencedName = item.getDesc();
				}
				Object referencedObject = null;
				if (selectedBlock instanceof AbstractIOBlock2)
				{
					AbstractIOBlock2 ioBlock2 = (AbstractIOBlock2) selectedBlock;
					int idx = -1;
					boolean calculateIndexOfIO = true;
					// PIT mode blocks map the acknowledge input to connector 9 and the lock input
					// to 10, matched by name ignoring case and by whether the item is a lock
					// input; any other name falls back to getIndexOfIO.
					if (ioBlock2 instanceof PitModeBlock)
					{
						if (((PitModeBlock) ioBlock2).getAckInput().equalsIgnoreCase(referencedName)
						        && !item.isPITmodeLockInput())
						{
							idx = 9;
							calculateIndexOfIO = false;
						}
						if (((PitModeBlock) ioBlock2).getLockInput().equalsIgnoreCase(referencedName)
						        && item.isPITmodeLockInput())
						{
							idx = 10;
							calculateIndexOfIO = false;
						}
						if (calculateIndexOfIO)
						{
							idx = ((PitModeBlock) ioBlock2).getIndexOfIO(referencedName);
						}
					}
					else
					{
						// PitModeBlock2 uses the same 9 and 10 slots but has no fallback, so any
						// other name leaves idx at -1 and the block cell itself is selected.
						if (ioBlock2 instanceof PitModeBlock2)
						{
							if (((PitModeBlock2) ioBlock2).getAckInput().equalsIgnoreCase(
							        referencedName)
							        && !item.isPITmodeLockInput())
							{
								idx = 9;
							}
							if (((PitModeBlock2) ioBlock2).getLockInput().equalsIgnoreCase(
							        referencedName)
							        && item.isPITmodeLockInput())
							{
								idx = 10;
							}
						}
						else
						{
							idx = ioBlock2.getInputs().indexOf(referencedName);
						}
					}
					// The connector index is offset by the GUI block's first input connector, e.g.
					// index 2 with start 1 looks up the tag at connector 3 in the block's row; a
					// found tag replaces the target coordinates.
					if (idx != -1)
					{
						GUICell guiCell = _workspaceManager.getModelManager().getGUIBlock(
						        selectedBlock);
						if (guiCell != null && guiCell instanceof GUIInputBlock)
						{
							GUIInputBlock guiInputBlock = (GUIInputBlock) guiCell;
							int startInputConnector = guiInputBlock.getInputConnectorStartIndex();
							final InputTag inputTag = pnoZmultiWorkspace.getInputTagAt(
							        guiInputBlock.getGridY(), idx + startInputConnector);
							if (inputTag != null)
							{
								commonBlockGridX = inputTag.getGridX();
								commonBlockGridY = inputTag.getGridY();
							}
						}
					}
				}
				else
				{
					if (selectedBlock.getNumOutputs() >= 1)
					{
						int idx = -1;
						int pageLength = _workspaceManager.getModelManager().getColumnCountOfPage(
						        page);
						// Output tags are searched only when the block's X equals the page's
						// column count; otherwise idx stays -1 and the block cell is selected.
						if (selectedBlock.getX() == pageLength)
						{
							if (selectedBlock instanceof AbstractBlock4)
							{
								AbstractBlock4 abstractBlock4 = (AbstractBlock4) selectedBlock;
								idx = abstractBlock4.getOutputs().indexOf(referencedName);
								// For relay and bipolar blocks a match at list index 1 is moved to
								// connector 2, e.g. the second output name selects the third
								// output slot.
								if (idx == 1
								        && (abstractBlock4.getBlockType() == SafetyBlockType.RELAY ||
								        abstractBlock4.getBlockType() == SafetyBlockType.BIPOLAR))
								{
									idx++;
								}
							}
							else
							{
								if (selectedBlock instanceof PressValveOutputBlock)
								{
									PressValveOutputBlock pressValveOutputBlock = (PressValveOutputBlock) selectedBlock;
									// Outputs are compared case-sensitively and the first match
									// wins; dual-pole valves move index 1 to 2 in the same way as
									// relays.
									for (byte o = 0; o < pressValveOutputBlock.getNumOutputs(); o++)
									{
										if (pressValveOutputBlock.getOutput(o).equals(referencedName))
										{
											idx = (int) o;
											if (idx == 1
											        && pressValveOutputBlock.getOutputType() == PoleType.DUAL_POLE)
											{
												idx++;
											}
											break;
										}
									}
								}
							}
						}
						if (idx != -1)
						{
							GUICell guiCell = _workspaceManager.getModelManager().getGUIBlock(
							        selectedBlock);
							if (guiCell != null && guiCell instanceof GUIOutputBlock)
							{
								GUIOutputBlock guiOutputBlock = (GUIOutputBlock) guiCell;
								int startOutputConnector = guiOutputBlock
								        .getOutputConnectorStartIndex();
								// Same offset scheme as for inputs, using the output connector
								// start index.
								OutputTag outputTag = pnoZmultiWorkspace.getOuputTagAt(
								        guiOutputBlock.getGridY(), idx + startOutputConnector);
								if (outputTag != null)
								{
									commonBlockGridX = outputTag.getGridX();
									commonBlockGridY = outputTag.getGridY();
								}
							}
						}
					}
				}
			}
			// The cell is scrolled into view and then selected at the final target, which is
			// either the connector tag or the block default.
			pnoZmultiWorkspace.scrollToCell(commonBlockGridX, commonBlockGridY, false);
			MPNOZFrame.getWorkspaceManager().getSelectionController()
			        .select(commonBlockGridX, commonBlockGridY);
			// When project powerflow is running and the target block belongs to a different module
			// than the open program, powerflow is switched from the current to the target
			// equipment ID.
			if (PowerflowManager.instance().isProjectPowerflowRunning()
			        && !currentProgramEquipmentId.equals(selectedBlockEquipmentId))
			{
				PowerflowManager.instance().switchPowerflow(currentProgramEquipmentId,
				        selectedBlockEquipmentId);
			}
		}
	}

	@Override
	public Object getID()
	{
		// Null after closeCrossReference, so it is also null while an all-references tree is
		// shown.
		return _itemID;
	}
}
