package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.ProjectMacroValidator;
import com.dravera.ie.mpnoz.gui.actions.MacroSaveAction;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowDataModelEvent;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModelEvent;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor.IMacroEditorPaletteUpdater;
import com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor.MacroWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.MacroPasteTracker;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.blocks.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model.MacroModel;
import com.dravera.ie.mpnoz.model.SimpleMessageDisplayTask;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.MacroLanguageToggleButton;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class MacroWorkspaceManager extends AWorkspaceManager implements IBooleanObserver, IWorkspaceManager
{
	/**
	 * The tab text is this prefix followed by the macro name, for example "<title> : Name".
	 */
	public static final String MACRO_EDITOR_TAB_NAME = MPNOZResourceManager.instance().getResourceString(
			"MACRO_PERSPECTIVE_TITLE_TEXT") + " : ";

	private MacroWorkspace _macroWorkspace;
	private boolean _macroFromProject;
	private byte _typeIdForProjectMacro;
	private final PilzStateManager _stateMgr = PilzStateManager.getSoleInstance();
	private boolean _isEditorOpen;
	private final MacroEditorInterface _macroMgrInterface;
	private String _originalMacroName;
	private boolean _isPowerflowMode;
	private boolean _macroTabSelected;

	/**
	 * Observes MACRO_EDITOR_READ_ONLY so that _isReadOnly follows every change of that state.
	 */
	public MacroWorkspaceManager()
	{
		super(new MacroModel());
		_stateMgr.getState("MACRO_EDITOR_READ_ONLY").attach(this);

		_macroMgrInterface = _projectInterface.getMacroMgrInterface();

		_pasteTracker = new MacroPasteTracker();
	}

	@Override
	public void modelChanged(PowerflowDataModelEvent event)
	{
		PowerflowData powerFlowData = event.getPowerFlowData();

		GUICell guiCell = null;

		// Null data resets the powerflow display of all cells. Otherwise only the cell at the
		// given grid position is updated, if both a workspace and that cell exist.
		if (powerFlowData == null)
		{
			initCellsForPowerflow();
			return;
		}
		else
		{

			int x = powerFlowData.getGridX();
			int y = powerFlowData.getGridY();
			if (getCurrentWorkspace() != null)
			{
				guiCell = getCurrentWorkspace().getGUICell(x, y);
				if (guiCell != null)
				{
					guiCell.powerFlowUpdate(powerFlowData);
				}
			}
		}
	}

	/**
	 * Resets the editor to closed: selection, cells, origin flags, type id (-1), name, model and
	 * editor states. The palette's macro tab is refreshed only if it exists.
	 */
	public void closeEditor()
	{
		PerspectiveController perspectiveController = MPNOZFrame.getInstance().getPerspectiveController();
		_isEditorOpen = false;
		_mappedCellsList.clear();
		_selectionController.deselect(false);
		if (_macroWorkspace != null)
		{
			_macroWorkspace.close();
		}
		_macroFromProject = false;
		_typeIdForProjectMacro = -1;
		_originalMacroName = null;
		((MacroModel) getModelManager()).closeMacro();
		clearMacroStates();
		if (perspectiveController.getWorkspaceTab().getPalette().getMacroTab() != null)
		{
			perspectiveController.getWorkspaceTab().getPalette().getMacroTab().getController().modelChanged();
		}

	}

	/**
	 * Drawing is suspended while the cells are cleared for the new page data.
	 */
	@Override
	public void prepareForPageUpdate()
	{
		_mappedCellsList.clear();
		if (_macroWorkspace != null)
		{
			_macroWorkspace.getWorkspace().setRedraw(false);
			clearWorkspace();
		}
	}

	private void clearWorkspace()
	{
		_macroWorkspace.clearAll();
	}

	public Composite getWorkspacePageComposite()
	{
		return _macroWorkspace.getPageComposite();
	}

	@Override
	public Connector getConnector(boolean input, Point point)
	{
		return _macroWorkspace.getConnector(input, point);
	}

	@Override
	public void setGridVisible(boolean visible)
	{
		if (_gridVisible == visible)
		{
			return;
		}
		_gridVisible = visible;
		_macroWorkspace.refreshDisplay();
	}

	public MacroWorkspace getMacroWorkspace()
	{
		return _macroWorkspace;
	}

	@Override
	public AWorkspace getCurrentWorkspace()
	{
		return _macroWorkspace;
	}

	@Override
	public ScrolledComposite getScrollComposite()
	{
		return getCurrentWorkspace().getScrollComposite();
	}

	/**
	 * Tests whether a double block can be moved.
	 * 
	 * @param block GUIBlock which will be moved
	 * @param ontoBlock GUIBlock whose cell or the cell below will be checked if we can
	 *        move/copy into
	 * @param useOntoBlock If true, the target for the move/copy is ontoBlock. If false, the top
	 *        cell of ontoBlock won't be used.
	 * @param usePartialRow If true, the target for the move/copy is the ontoBlock row which
	 *        contains the bottom half of ontoBlock. If false, the target row is the one below.
	 * @return true if the block can be moved or copied there
	 */
	@Override
	public boolean canMoveDoubleBlock(GUIBlock block, GUIBlock ontoBlock, boolean useOntoBlock,
			boolean usePartialRow)
	{
		boolean canMoveCopy = false;
		boolean mustCheckRowBelow = false;
		int orgX = block.getGridX();
		int orgY = block.getGridY();
		int ontoX = ontoBlock.getGridX();
		int ontoY = ontoBlock.getGridY();
		int newY = 0;

		// With useOntoBlock the pair covers ontoY and ontoY + 1, so newY is the first row after
		// it. Otherwise the pair covers ontoY - 1 and ontoY, so newY is the row above.
		if (useOntoBlock)
		{
			newY = ontoY + 2;

			// When the moved block sits in the same column and overlaps or touches the target
			// rows, its own cells become free during the move. That case needs the separate checks
			// below.
			if (orgX == ontoX && (Math.abs(orgY - ontoY) == 1 || orgY - ontoY == 0))
			{
				// X coordinate matches and block is in a directly adjacent row
				// or in the same row
				mustCheckRowBelow = true;
			}
		}
		else
		{
			// Moving/copying above the first row of the page is not possible
			if (ontoY == 0)
			{
				return false;
			}
			newY = ontoY - 1;
			if (orgX == ontoX && Math.abs(orgY - newY) == 1)
			{
				// X coordinate matches and block is in a directly adjacent row
				mustCheckRowBelow = true;
			}
		}

		if (mustCheckRowBelow)
		{
			if (ontoBlock != block)
			{
				// No dragging onto itself
				canMoveCopy = !ontoBlock.isUsed();

				if (ontoX == 1)
				{
					// The matching cell in the input column must be free
					if (useOntoBlock)
					{
						// For a block in column 1, the column-0 cell at row ontoY * 6 + 5 must
						// also be free. For example, ontoY 2 checks cell (0, 17).
						if (getCurrentWorkspace().getGUICell(0, ontoY * 6 + 5)
								.isUsed())
						{
							return false;
						}
					}
					else
					{
						if (getCurrentWorkspace().getGUICell(0, (ontoY - 1) * 6 + 5)
								.isUsed())
						{
							return false;
						}
					}
				}
			}
			else
			{
				// Dropping onto itself shifts the block by one row, so newY must stay within 0 and
				// the page's row count.
				if (newY >= getModelManager().getNumRowsOnCurrentPage())
				{
					return false;
				}
				if (newY < 0)
				{
					return false;
				}
				if (ontoX == 1)
				{
					// The matching cell in the input column must be free
					if (useOntoBlock)
					{
						if (getCurrentWorkspace().getGUICell(0, (newY - 1) * 6 + 5)
								.isUsed())
						{
							return false;
						}
					}
					else
					{
						if (getCurrentWorkspace().getGUICell(0, newY * 6 + 5).isUsed())
						{
							return false;
						}
					}
				}
				GUIBlock newOntoBlock = getCurrentWorkspace().getGUIBlock(ontoX, newY);
				if (useOntoBlock && !usePartialRow)
				{
					canMoveCopy = !newOntoBlock.isUsed();
				}
				else if (!useOntoBlock && usePartialRow)
				{
					canMoveCopy = !newOntoBlock.isUsed();
				}
			}
		}
		else if (useOntoBlock)
		{
			// Make sure that the block below is free and this block isn't
			// covered already by a double block.
			canMoveCopy = !ontoBlock.isUsed() && ontoBlock.getRowSpan() != 0
					&& canAddDoubleBlockUsingCellBelow(ontoX, ontoY);
		}
		else
		{
			// Make sure that the block above is free
			canMoveCopy = !ontoBlock.isUsed() && canAddDoubleBlockUsingCellAbove(ontoX, ontoY);
		}

		return canMoveCopy;
	}

	/**
	 * Tests if a block can be located/dropped using the given coordinates.
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @return TRUE - block can fit using given coordinate. FALSE - otherwise.
	 **/
	@Override
	public boolean canAddDoubleBlockUsingCellBelow(int x, int y)
	{
		boolean result = false;

		GUIBlock dropBlock;

		// A cell below exists only for y up to 3. For example, y 3 checks row 4, while y 4 or more
		// always returns false.
		if (y < 5 - 1)
		{
			// To fit at cell level, we have to check for the next level down since
			// entire block is located at greater y coordinate
			dropBlock = getCurrentWorkspace().getGUIBlock(x, y + 1);
			result = !dropBlock.isUsed();
		}
		return result;
	}

	/**
	 * Tests if a block can be located/dropped using the given coordinates.
	 * 
	 * @param x
	 *            X position
	 * @param y
	 *            Y position
	 * @return TRUE - block can fit using given coordinate. FALSE - otherwise.
	 **/
	@Override
	public boolean canAddDoubleBlockUsingCellAbove(int x, int y)
	{
		boolean result = false;
		GUIBlock dropBlock;

		if (y > 0)
		{
			// To fit additional block an extra row above is also needed
			dropBlock = getCurrentWorkspace().getGUIBlock(x, y - 1);
			// A row span of 0 rejects the cell above, as in canMoveDoubleBlock.
			result = !dropBlock.isUsed() && dropBlock.getRowSpan() != 0;
		}

		return result;
	}

	@Override
	public GUIBlock getMoveTargetForDoubleBlock(Rectangle moveRect)
	{
		GUIBlock dropBlock = null;
		boolean canMove = false;

		List<GUIBlock> intersectList = getCurrentWorkspace().getIntersectingBlocks(moveRect);

		// A target is found only when the rectangle covers exactly two blocks. The first of them
		// needs a free cell below it. Zero, one or three or more blocks give null.
		if (intersectList.size() == 2)
		{
			// See if the double block can take the moved block
			dropBlock = intersectList.get(0);
			canMove = canAddDoubleBlockUsingCellBelow(dropBlock.getGridX(), dropBlock.getGridY());
		}

		return canMove ? dropBlock : null;
	}

	/**
	 * Displays an error stating that the Macro editor already has a block at the specified location.
	 * 
	 * @param cell the occupied cell
	 */
	@Override
	public void displayMoveCopyModuleError(GUICell cell)
	{
		String errorMsg = "";
		// The one-th based y coordinate displayed to the user
		int y = cell.getGridY() + 1;

		MessageFormat format;
		String[] args;
		// Column 0 holds input connectors and the output column holds output connectors, so each
		// gets its own message.
		if (cell.getGridX() == 0)
		{
			format = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"PASTE_ERROR_MACRO_INPUT_CONNECTOR_EXISTS_AT_Y"));
			args = new String[] { Integer.toString(y) };

		}
		else if (cell.getGridX() == getCurrentWorkspace().getOutputColumnXCoord())
		{
			format = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"PASTE_ERROR_MACRO_OUTPUT_CONNECTOR_EXISTS_AT_Y"));
			args = new String[] { Integer.toString(y) };
		}
		else
		{
			format = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
					"PASTE_ERROR_BLOCK_EXISTS_IN_MACRO"));
			args = new String[] { Integer.toString(cell.getGridX()), Integer.toString(y) };
		}

		errorMsg = format.format(args);

		AppController appController = AppController.getInstance();
		appController.openErrorDialog(errorMsg);
	}

	/**
	 * Displays an error stating that the Macro editor already has a block at the specified location.
	 * 
	 * @param cell the occupied cell
	 */
	@Override
	public void displayMoveElementError(GUICell cell)
	{
		String errorMsg = "";
		// The one-th based y coordinate displayed to the user
		int y = cell.getGridY() + 1;

		MessageFormat format;
		String[] args;

		format = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
				"PASTE_ERROR_BLOCK_EXISTS_IN_MACRO"));
		args = new String[] { Integer.toString(cell.getGridX()), Integer.toString(y) };

		errorMsg = format.format(args);

		AppController appController = AppController.getInstance();
		appController.openErrorDialog(errorMsg);

	}
	@Override
	public void populatePopMenuForEmptyCell(IMenuManager mm)
	{}

	@Override
	public void populatePopMenuForUsedCell(IMenuManager mm)
	{}

	@Override
	public void populatePopMenuForMultiSelectionCells(IMenuManager menuMngr)
	{}

	@Override
	public void launchPropertiesDlg()
	{
		GUICell sourceCell = _selectionController.getSelectedCell();

		if (sourceCell == null)
		{
			return;
		}

		sourceCell.displayPropertyDialog();
	}

	/**
	 * If the current macro with unsaved changes can be closed, then creates a new macro.
	 * If the current macro with unsaved changes cannot be closed, then it asks you if you
	 * want to save the current macro. If you don't save the current macro, then it doesn't
	 * create a new macro.
	 */
	public void createNewMacroInEditor()
	{
		PerspectiveController perspectiveController = MPNOZFrame.getInstance().getPerspectiveController();

		// closeEditor resets _macroFromProject and the type id, so the new values must be set
		// after it, never before.
		if (checkBeforeCloseCurrentMacro(true))
		{
			closeEditor();
			_macroFromProject = false;
			// The workspace is built once on the composite of tab 3. Later opens only reopen that
			// tab until destroyWorkspace drops it.
			if (_macroWorkspace == null)
			{
				Composite parent = perspectiveController.openPerspectiveTab(3).getComposite();
				_macroWorkspace = new MacroWorkspace(this, parent, false);
			}
			else
			{
				perspectiveController.openPerspectiveTab(3);
			}
			// _isEditorOpen must be true before the model loads the macro.
			// checkBeforeCloseCurrentMacro and updateStatusBar treat the editor as closed
			// otherwise.
			_isEditorOpen = true;
			PilzStateManager.getSoleInstance().getState("MACRO_EDITOR_OPEN").setState(true);
			((MacroModel) getModelManager()).createNewMacro();
		}
	}

	/**
	 * Returns true when the current macro may be closed. That is the case when nothing is open,
	 * there is no editor macro, it is saved, write-protected or of PILZ origin, or the user saved
	 * or discarded the changes. With displayDialog false no question is asked and result stays
	 * SWT.YES, so the macro is saved silently.
	 */
	public boolean checkBeforeCloseCurrentMacro(boolean displayDialog)
	{
		int result = SWT.YES;
		// Check if we are using or changing a macro
		if (!_isEditorOpen)
		{
			// Nothing open.
			return true;
		}
		MacroData theMacro = _macroMgrInterface.getEditorMacroData();
		if (theMacro == null)
		{
			return true;
		}

		if (!_projectInterface.getMacroMgrInterface().isEditorSaved())
		{
			if (theMacro.getAccess().isWriteProtected())
			{
				// Unsaved changes of a write-protected macro need no save dialog
				return true;
			}

			// Unsaved changes of a Pilz macro need no save dialog
			if (theMacro.getPilzMacro() == ProductOrigin.PILZ)
			{
				return true;
			}
			// Need to ask user if wants to save work on this macro first.
			if (!_macroMgrInterface.isEditorSaved())
			{
				// Need to ask if want to save changes
				if (displayDialog)
				{
					MessageFormat format = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
							"SAVE_MACRO_EDITOR_QUESTION"));
					Object[] args = { _projectInterface.getMacroMgrInterface().getEditorMacroData().getName() };
					AppController appController = AppController.getInstance();
					result = appController.openWarningDialog(format.format(args), SWT.YES);
				}

				switch (result)
				{
				case SWT.YES:
				{
					MacroSaveAction action = new MacroSaveAction();
					action.run();
					// If the save failed while tab 3 is active, the editor stays open without
					// further messages. Otherwise the pending project messages are shown once,
					// then cleared, and tab 3 is brought forward.
					if (!_macroMgrInterface.isEditorSaved())
					{
						MPNOZFrame frame = MPNOZFrame.getInstance();
						if (((IPnozPerspectiveTab) frame.getPerspectiveController().getActiveTab().getControl())
								.getPerspectiveTabID() == 3)
						{
							return false;
						}

						String[] messages = _projectInterface.getMessages();
						int messageCount = _projectInterface.getMessageCount();
						int messageType = _projectInterface.getMessageType();
						if (messages != null && messageCount > 0)
						{
							Display display = frame.getShell().getDisplay();
							display.syncExec(new SimpleMessageDisplayTask(messages, messageCount, messageType));
							messages[0] = "";

							// Clear the displayed message in the project interface
							_projectInterface.setMessages(messages, 0, 1);
						}

						frame.getPerspectiveController().openPerspectiveTab(3);
						return false;
					}
					return true;
				}
				case SWT.CANCEL:
					return false;
				// Discarding reloads the project translations and restores the project, so the
				// edits vanish before the next macro opens.
				case SWT.NO:
				{
					// Cancel all changes
					LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
					languageDataManager.loadProjectTranslations(_projectInterface);
					getProjectInterface().restoreProjectToOriginalStateOnCancel();
					return true;
				}
				// Any other dialog result keeps the current macro open.
				default:
					return false;
				}
			}
			return false;
		}

		return true;
	}

	public void openMacroFromProject(MacroData macro, byte macroTypeID)
	{
		if (checkBeforeCloseCurrentMacro(true))
		{
			closeEditor();
			_macroFromProject = true;
			_typeIdForProjectMacro = macroTypeID;
			if (_macroWorkspace == null)
			{
				Composite parent = MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(3)
						.getComposite();
				_macroWorkspace = new MacroWorkspace(this, parent, false);
			}
			else
			{
				MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(3);
			}
			_isEditorOpen = true;

			((MacroModel) getModelManager()).openMacroFromProject(macro, _typeIdForProjectMacro);

			PilzStateManager soleInstance = PilzStateManager.getSoleInstance();
			soleInstance.getState("MACRO_EDITOR_OPEN").setState(true);
			// Project macros cannot be saved under another name.
			soleInstance.getState("ALLOW_SAVE_MACRO_AS").setState(false);
		}
	}

	public void openMacroFromLibrary(MacroData macro)
	{
		if (macro == null)
		{
			return;
		}

		if (checkBeforeCloseCurrentMacro(true))
		{
			closeEditor();
			_macroFromProject = false;
			_typeIdForProjectMacro = -1;
			if (_macroWorkspace == null)
			{
				Composite parent = MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(3)
						.getComposite();
				_macroWorkspace = new MacroWorkspace(this, parent, false);
			}
			else
			{
				MPNOZFrame.getInstance().getPerspectiveController().openPerspectiveTab(3);
			}
			_isEditorOpen = true;

			((MacroModel) getModelManager()).openMacroFromLibrary(macro);

			// Refresh the macro tab of the palette
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getPalette().getMacroTab()
					.getController().modelChanged();

			PilzStateManager soleInstance = PilzStateManager.getSoleInstance();
			soleInstance.getState("MACRO_EDITOR_OPEN").setState(true);
			// Save-as is offered only for NON_PILZ library macros.
			soleInstance.getState("ALLOW_SAVE_MACRO_AS").setState(
					macro.getPilzMacro() == ProductOrigin.NON_PILZ);
		}
	}

	public boolean isMacroFromProject()
	{
		return _macroFromProject;
	}

	public void setMacroFromProject(boolean state)
	{
		_macroFromProject = state;
	}

	public byte getMacroTypeId()
	{
		return _typeIdForProjectMacro;
	}

	public ProjectMacroValidator getProjectMacroValidator()
	{
		if (isMacroFromProject())
		{
			return _macroMgrInterface.getProjectMacroValidator();
		}
		else
		{
			return null;
		}
	}

	@Override
	public void pageDataUpdateComplete()
	{
		if (this.getCurrentWorkspace() == null)
		{
			// This is probably the first time this workspace is being shown.
			return;
		}

		MacroData macroData = _macroMgrInterface.getEditorMacroData();

		// The name is remembered only while the macro is saved. processMacroEditorTabSelected
		// reopens a library macro by this name.
		if (macroData != null && _macroMgrInterface.isEditorSaved())
		{
			// Remember the name of the saved macro
			_originalMacroName = macroData.getName();
		}

		if (macroData != null)
		{
			// A read-protected macro is never shown, so its tab is closed instead.
			if (macroData.getAccess().isReadProtected())
			{
				MPNOZFrame.getInstance().getPerspectiveController().closePerspectiveTab(3);
				return;
			}
		}
		else
		{
			return;
		}

		// This runs before the palette is enabled below, which reads _isReadOnly, the mirror of
		// the MACRO_EDITOR_READ_ONLY state set here.
		updateStateManager();

		MacroLanguageToggleButton activeLanguageButton = MPNOZFrame.getInstance().getToolBarManager()
				.getMacroLanguageButton();
		activeLanguageButton.setEnabled(true);

		// Project macros cannot switch language while multi-language is disabled.
		if (TranslationKeyUpdater.isMultiLanguageDisabled() && _macroFromProject)
		{
			activeLanguageButton.setEnabled(false);
		}

		fireLineRecalculation();

		MPNOZFrame frame = MPNOZFrame.getInstance();

		int status = _selectionController.getSelectionStatus();
		if (status == 2)
		{
			_selectionController.deselect(true);

		}

		updateTabText(macroData.getName());
		updateStatusBar();

		String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		frame.getStatusBar().setProjectLanguageText(activeProjectLanguageTag);
		frame.getToolBarManager().refreshMacroActiveLanguageButton();

		IMacroEditorPaletteUpdater updater = ((MacroWorkspace) getCurrentWorkspace()).getMacroPaletteUpdater();

		// Update the palette description when not in powerflow mode
		if (!this._isPowerflowMode)
		{
			String macroDescTransKey = _macroMgrInterface.getMacroEditorTranslationKeyHolder()
					.getMacroDescriptionTranslationKey();
			LanguageDataManager languageDataMgr = LanguageDataManager.getInstance();
			String macroDescription = languageDataMgr.getTextStringForUniqueIdAndLanguage(macroDescTransKey,
					activeProjectLanguageTag);
			updater.updateDescription(macroData.getName(), isMacroFromProject(), macroDescription);
		}

		if (updater != null)
		{
			updater.setPaletteEnabled(!_isReadOnly && !_isPowerflowMode && !_stateMgr.getState("ONLINE").getState());
		}

		// Drawing is resumed only after all cell data is in, so the page is painted once.
		getMacroWorkspace().processRedraw();
		getMacroWorkspace().getWorkspaceComposite().setRedraw(true);
		this.getCurrentWorkspace().refreshDisplay();
	}

	public void updateTabText(String tabText)
	{
		PerspectiveController perspectiveController = MPNOZFrame.getInstance().getPerspectiveController();
		perspectiveController.updatePerspectiveTabText(3, MACRO_EDITOR_TAB_NAME + tabText);
	}

	/**
	 * Publishes dirty, blocks-exist and read-only states for the editor. A project macro is
	 * read-only if it is read- or write-protected, the LEVEL_2 or LEVEL_3 state is set, the
	 * project is certified or read-protected, or the editor is online, in powerflow or in debug
	 * mode. A library macro uses the SERVICE state instead of the level, certification and project
	 * checks.
	 */
	private void updateStateManager()
	{
		_stateMgr.getState("MACRO_EDITOR_DIRTY").setState(!_macroMgrInterface.isEditorSaved());
		_stateMgr.getState("MACRO_EDITOR_BLOCKS_EXIST").setState(!_macroMgrInterface.getBlocks().isEmpty());
		boolean readOnly;
		MacroData theMacro = _macroMgrInterface.getEditorMacroData();

		boolean macroReadProtect = theMacro.getAccess().isReadProtected();
		boolean macroWriteProtect = theMacro.getAccess().isWriteProtected();
		boolean online = _stateMgr.getState("ONLINE").getState();
		boolean inPowerFlow = _stateMgr.getState("POWERFLOW").getState();
		boolean inSimulation = _stateMgr.getState("DEBUG_MODE").getState();
		if (isMacroFromProject())
		{
			// Only users with sufficient authority can modify a project macro
			boolean userIsAnyEngineerOrGreater = true;
			boolean config2 = _stateMgr.getState("LEVEL_2").getState();
			boolean config3 = _stateMgr.getState("LEVEL_3").getState();
			if ((config2 == true) || (config3 == true))
			{
				userIsAnyEngineerOrGreater = false;
			}
			boolean projectCertified = _stateMgr.getState("CERTIFIED").getState();

			boolean projectReadOnly = _stateMgr.getState("READ_PROTECTED").getState();
			readOnly = macroReadProtect || macroWriteProtect || !userIsAnyEngineerOrGreater || projectCertified
					|| projectReadOnly || online || inPowerFlow || inSimulation;
		}
		else
		{
			readOnly = (macroReadProtect || macroWriteProtect
					|| _stateMgr.getState("SERVICE").getState() || online || inPowerFlow || inSimulation);
			_macroWorkspace.setReadOnly(readOnly);

		}
		_stateMgr.getState("MACRO_EDITOR_READ_ONLY").setState(readOnly);
	}

	private void clearMacroStates()
	{
		_stateMgr.getState("MACRO_EDITOR_READ_ONLY").setState(false);
		_stateMgr.getState("MACRO_EDITOR_DIRTY").setState(false);
		_stateMgr.getState("MACRO_EDITOR_BLOCKS_EXIST").setState(false);
		_stateMgr.getState("MACRO_EDITOR_OPEN").setState(false);
	}

	@Override
	public boolean isShowingProblemBlocks()
	{
		return true;
	}

	public void updateStatusBar()
	{
		MPNOZFrame.getInstance().getStatusBar().clearConnectionsInfo();
		if (_isEditorOpen && _macroMgrInterface.getBlocks() != null && !_macroMgrInterface.getBlocks().isEmpty())
		{
			MPNOZFrame.getInstance().getStatusBar().setMissingConnection(
					_macroMgrInterface.getNumMissingConnections());
		}
	}

	@Override
	public void update(IBooleanSubject subject)
	{
		setReadOnly(subject.getState());
	}

	private void setReadOnly(boolean flag)
	{
		_isReadOnly = flag;
	}

	/**
	 * A null list clears all four edit commands. A single empty cell updates only paste and leaves
	 * cut, copy and delete as they were. Anything else allows cut, copy and delete but not paste.
	 */
	@Override
	public void setCommandActions(List<GUICell> cellsToCut)
	{
		if (cellsToCut == null)
		{
			_stateMgr.getState("MACRO_EDITOR_CAN_CUT").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_COPY").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_PASTE").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_DELETE").setState(false);
		}
		else if ((cellsToCut.size() == 1) && (!cellsToCut.get(0).isUsed()))
		{
			_stateMgr.getState("MACRO_EDITOR_CAN_PASTE").setState(canPaste());
		}
		else
		{
			_stateMgr.getState("MACRO_EDITOR_CAN_CUT").setState(true);
			_stateMgr.getState("MACRO_EDITOR_CAN_COPY").setState(true);
			_stateMgr.getState("MACRO_EDITOR_CAN_PASTE").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_DELETE").setState(true);
		}
	}

	@Override
	public void setEditOptions(boolean canCut, boolean canCopy, boolean canDelete)
	{
		if (isReadOnly())
		{
			_stateMgr.getState("MACRO_EDITOR_CAN_CUT").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_DELETE").setState(false);
			_stateMgr.getState("MACRO_EDITOR_CAN_PASTE").setState(false);
		}
		else
		{
			_stateMgr.getState("MACRO_EDITOR_CAN_CUT").setState(canCut);
			_stateMgr.getState("MACRO_EDITOR_CAN_COPY").setState(canCopy);
			_stateMgr.getState("MACRO_EDITOR_CAN_DELETE").setState(canDelete);
		}
	}

	/**
	 * Sets the field to null so the open methods create a new workspace.
	 */
	public void destroyWorkspace()
	{
		if (_macroWorkspace != null)
		{
			_macroWorkspace.disposeWorkspace();

			_macroWorkspace = null;
		}
	}

	/**
	 * Library macros have no limit. A project macro whose validator rejects double blocks may hold
	 * at most 7 input connectors, so the eighth is refused.
	 */
	public boolean canAddInputConnector()
	{
		if (isMacroFromProject())
		{
			if (getProjectMacroValidator().canConfigureToDoubleBlock())
			{
				return true;
			}
			else
			{
				List<TableBlock2> blocks = _projectInterface.getMacroMgrInterface().getBlocks();

				int numInConnectors = 0;
				for (TableBlock2 b : blocks)
				{
					if (b instanceof MacroInputConnectorBlock)
					{
						numInConnectors++;
					}
				}

				// The count covers every MacroInputConnectorBlock of the macro, not only those on
				// the current page.
				if (numInConnectors >= 7)
				{
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * Registers the model listener that handleMacroPerspectiveExited removes. A saved macro is
	 * reopened so it reflects current project data, while unsaved edits are kept as they are.
	 */
	public void processMacroEditorTabSelected()
	{
		_macroTabSelected = true;
		_projectInterface.getMacroMgrInterface().addMacroEditorModelListener(getModelManager());
		MPNOZFrame.getWorkspaceManager().getSelectionController().deselect(false);
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		stateManager.getState("HW_PERSPECTIVE_SELECTED").setState(false);
		stateManager.getState("PRINTING_PERSPECTIVE_SELECTED").setState(false);

		if (isEditorOpen() && _projectInterface.getMacroMgrInterface().isEditorSaved())
		{
			// Reopen the macro, either as a project macro or as a library macro
			if (isMacroFromProject())
			{
				// The project macro with this type id could have been removed from the project
				MacroData macroData = _projectInterface.getMacroMgrInterface().getProjectMacroDataFromMacroTypeId(
						_typeIdForProjectMacro);
				if (macroData != null)
				{
					openMacroFromProject(macroData, _typeIdForProjectMacro);
				}
				else
				{
					// There is no longer a macro used corresponding to the macrotypeId, so close the macro tab.
					PerspectiveController perspectiveController = MPNOZFrame.getInstance().getPerspectiveController();
					perspectiveController.closePerspectiveTab(3);
				}
			}
			else
			{
				MacroData macroData = _projectInterface.getMacroMgrInterface().getMacroByName(_originalMacroName);
				// openMacroFromLibrary does nothing when no macro of that name is found.
				openMacroFromLibrary(macroData);
			}
		}
		else if (isEditorOpen() && !isMacroFromProject())
		{
			LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
			languageDataManager.loadMacroLibraryTranslations();
		}
		else
		{
			getSelectionController().deselect(false);
		}
	}

	public boolean isMacroTabSelected()
	{
		return _macroTabSelected;
	}

	public boolean isEditorOpen()
	{
		return _isEditorOpen;
	}

	public String getOriginalMacroName()
	{
		return _originalMacroName;
	}

	@Override
	public void modelChanged(SimulationDataModelEvent event)
	{}

	public void handleMacroPerspectiveExited()
	{
		// Stops a running macro powerflow so it does not outlive the perspective.
		_projectInterface.getMacroMgrInterface().removeMacroEditorModelListener(getModelManager());
		PowerflowManager manager = PowerflowManager.instance();
		if (manager.isMacroPowerflowRunning())
		{
			manager.stopMacroPowerflow(true);

		}
		_macroTabSelected = false;
	}

	@Override
	public SimulationController getSimulationController()
	{
		// No simulation controller for macros
		return null;
	}

	public void setOriginalLibraryMacroNameAndUpdateMacroTabText(String name)
	{
		_originalMacroName = name;
		updateTabText(_originalMacroName);
	}

	/**
	 * Leaves tab 3 closed and builds a separate workspace on the powerflow page. _isPowerflowMode
	 * is set first so page updates skip the description and keep the palette disabled.
	 */
	public void openMacroInPowerflowMode(byte macroType, byte language, String macroDescription, int port1,
			int vercode1, int vercode2)
	{
		_isPowerflowMode = true;

		PerspectiveController perspectiveController = MPNOZFrame.getInstance().getPerspectiveController();
		// Close the macro editor tab
		perspectiveController.closePerspectiveTab(3);

		// Get macro data
		MacroData macroData = _projectInterface.getMacroMgrInterface().getProjectMacroDataFromMacroTypeId(macroType);
		String macroName = macroData.getName();

		// Create the powerflow page
		Composite parent = MPNOZFrame.getWorkspaceManager().createMacroPowerflowPage(macroName, macroDescription,
				port1, vercode1, vercode2);

		// Create workspace and open the macro
		_macroWorkspace = new MacroWorkspace(this, parent, true);

		((MacroModel) getModelManager()).openMacroFromProject(macroData, macroType);

	}

	/**
	 * destroyWorkspace must follow closeEditor, because closeEditor still uses _macroWorkspace.
	 * After it, the next editor open builds a new workspace on tab 3.
	 */
	public void closePowerflowMacro()
	{
		((MacroModel) getModelManager()).closeMacro();

		closeEditor();
		destroyWorkspace();

		_isPowerflowMode = false;
	}
}
