package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.gui.actions.popup.PopupActionFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.AssignmentList;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.pagecomment.IPageCommentController;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pagemodel.PageModelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class represents a page model that works with the {@link com.dravera.ie.mpnoz.middleware.ProjectInterface } obtained from the
 * middleware link.
 * </p>
 * <p>
 * The display of the {@link com.dravera.ie.mpnoz.gui.framework.MPNOZFrame } is used to run updates on the GUI thread.
 * </p>
 */
public class PageDataModel extends BlockPageModel {

	/**
	 * Created in the default constructor and read directly by AssignmentListRefresher on the GUI
	 * thread.
	 */
	AssignmentList						_assignmentList		= null;

	/**
	 * Use class name to ensure that any change in name is dynamically reflected.
	 */
	private static final Logger			logger				= LoggerFactory.getLogger(PageDataModel.class);

	// These variables are added for report generation
	private boolean						_isReportHelper		= false;

	/**
	 * Set only in report-helper mode. Otherwise the program is always taken from the project's
	 * current program.
	 */
	private ProgramInterface			_programInterface;

	/**
	 * Used for report generation for a particular module only.
	 * 
	 * @param prgInterface the program the pages are built for
	 */
	public PageDataModel(ProgramInterface prgInterface) {
		// The default constructor runs first so the project, factories and assignment list exist.
		// After the flag is set, getProgramInterface and getGuiTable return the given program
		// instead of the current one.
		this();				// Call this constructor to get the default model set up
		_isReportHelper = true;
		setProgramInterface(prgInterface);
	}

	public PageDataModel() {
		super();

		// The middleware link must already be usable once super() has returned.
		_projectInterface = _lnkMiddle.getProject();
		_commandFactory = new DefaultCommandFactory2();
		_actionFactory = new PopupActionFactory();
		_assignmentList = new AssignmentList();
	}

	/**
	 * Called when the underlying project has changed.
	 */
	@Override
	public void modelChanged() {

		// Pending messages take priority. When there are any, they are shown and the page is not
		// rebuilt on this call. syncExec blocks until each task has run on the GUI thread, so the
		// rebuild, the undo/redo update and the assignment list refresh happen in that order.
		MPNOZFrame gui = MPNOZFrame.getInstance();
		String[] msgs = _projectInterface.getMessages();
		int numMsgs = _projectInterface.getMessageCount();
		int msgType = _projectInterface.getMessageType();
		if (msgs != null && numMsgs > 0) {
			//this is executed on GUI thread
			gui.getShell().getDisplay().syncExec(new MessageDisplayTask(this, msgs, numMsgs, msgType));

			// Reset the msgs so that they don't get redisplayed.
			msgs[0] = "";
			// This runs only after syncExec has returned, so the dialog has already read the array
			// it shares with this call.
			_projectInterface.setMessages(msgs, 0, 1);
		} else {
			gui.getShell().getDisplay().syncExec(new BuildPageDataTask(this));

			// Set the undo state
			PilzStateManager.getSoleInstance().getState("UNDOABLE").setState(_projectInterface.canUndo());
			// Undo and redo states are refreshed only on the rebuild path, after the page data has
			// been rebuilt.
			PilzStateManager.getSoleInstance().getState("REDOABLE").setState(_projectInterface.canRedo());

			gui.getShell().getDisplay().syncExec(new AssignmentListRefresher(this));
		}
	}

	public synchronized AssignmentList getAssignmentList() {
		return _assignmentList;
	}

	/**
	 * This method sets up the pageControllers from the GUI table of the current program.
	 */
	@Override
	public void buildPageData() {
		// Without set-up hardware or an active page nothing happens, and listeners get neither a
		// prepare nor a complete event.
		if (this.getProjectInterface().getHardwareInterface().isHWSetUp() && getActivePage() != null) {
			AbstractBlockController controller = null;
			TableBlock2 dataBlock = null;

			// Notify listeners that the program has changed but before we actually change it, in case they want to remove details from the current page.
			firePrepareForUpdate();

			int numControllers = _pageControllersList.size();
			for (int i = 0; i < numControllers; i++) {
				controller = _pageControllersList.get(i);
				controller = null;
			}

			// Clear the list of controllers
			_pageControllersList.clear();

			// Get the page number
			int pageNumber = MPNOZFrame.getWorkspaceManager().getPageNumberfromName(_activePage);

			// Get the blocks associated with this page and create a controller for each, adding the new controller into a list.
			List list = getGuiTable(true).getGUIBlocksForPage(pageNumber);
			List connections = null;
			int numConnections = 0;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				dataBlock = (TableBlock2) iterator.next();

				// Create a new controller to handle the block.
				controller = createBlockController(dataBlock);

				// Add the controller into the list of page controllers.
				logger.debug("Adding {} to list of _pageControllers", controller);
				_pageControllersList.add(controller);

				//Collect all connections originating from this block
				numConnections = dataBlock.getNextBlockConnected().size();
				logger.debug("connection count for dataBlock       :  " + numConnections);
				// Configure connections on the controller for later
				// We need to do this before sending the fire message
				connections = this.createConnectionsList(dataBlock);
				controller.setConnections(connections);

				// Back-link from the GUI cell to the controller that now owns it.
				controller.getGUIBlock().setController(controller);

				// Tell listeners that the controller has been activated
				fireBlockActivated(controller);
			}

			// Now, once all controllers have been created, issue request to establish connections.
			int size = _pageControllersList.size();
			logger.debug("Page controller count: " + size);
			// A second pass is used because a connection can point to a block whose controller is
			// created later in the first loop.
			for (int i = 0; i < size; i++) {
				controller = _pageControllersList.get(i);
				logger.debug("connection count for controller " + i + " :  " + (controller.getConnections()).size());
				logger.debug("connection count for block " + i + "      :  " + controller.getBlock().getNextBlockConnected().size());
				// This is an identity test. Only the shared empty-list constant is skipped; an
				// empty list of any other instance still fires.
				if (controller.getConnections() != Collections.EMPTY_LIST) {
					fireRealiseConnections(controller);
				}
			}

			// Simulation cells are re-initialised only while a simulation controller exists.
			if (MPNOZFrame.getWorkspaceManager().getSimulationController() != null) {
				MPNOZFrame.getWorkspaceManager().initCellsForSimulation();
			}
			// Finally notify everyone that we've updated completely.
			fireUpdateComplete();
		}
	}

	/**
	 * Returns the block controllers for a particular page number.
	 */
	public AbstractBlockController[] getControllers(int pageNumber) {
		// Builds fresh controllers for any page without touching _pageControllersList, linking GUI
		// cells or firing listener events.
		AbstractBlockController controller = null;
		TableBlock2 dataBlock = null;

		// Get the blocks associated with this page and create a controller for each
		List list = getGuiTable(true).getGUIBlocksForPage(pageNumber);
		List connections = null;
		List controllers = new ArrayList();
		int numList = list.size();
		for (int i = 0; i < numList; i++) {
			dataBlock = (TableBlock2) list.get(i);

			// Create a new controller to handle the block.
			controller = createBlockController(dataBlock);

			// Add the controller into the list of page controllers.
			controllers.add(controller);

			// Configure connections on the controller for later
			connections = createConnectionsList(dataBlock);
			controller.setConnections(connections);
		}

		// Now build an array of controllers to return to the calling routines.
		int size = controllers.size();
		AbstractBlockController retVal[] = new AbstractBlockController[size];
		for (int i = 0; i < size; i++)
			retVal[i] = (AbstractBlockController) controllers.get(i);
		return retVal;
	}

	/**
	 * Sets the active page
	 */
	public void setActivePage(String pageName) {
		_activePage = pageName;
	}

	/**
	 * Returns the active page
	 */
	public String getActivePage() {
		return _activePage;
	}

	/**
	 * Notifies all listeners that update is complete.
	 */
	public void fireUpdateComplete() {
		// Listeners are notified before the page comment and loop detection are refreshed.
		PageDataListener listener = null;
		Iterator iterator = _pageDataListeners.iterator();
		while (iterator.hasNext()) {
			listener = (PageDataListener) iterator.next();

			// Notify the listener that the update is complete
			listener.pageDataUpdateComplete();
		}

		// The comment is shown only for page numbers 1..getNumPages(). For example, with 3 pages,
		// 0 or 4 shows nothing.
		int pageNumber = MPNOZFrame.getWorkspaceManager().getPageNumberfromName(_activePage);
		if ((pageNumber > 0) && (pageNumber <= this.getNumPages())) {
			IPageCommentController.SingleTon.getInstance().showComment(
					(new PageModelManager(getProgramInterface().getAssociatedHWModuleEquipmentID())
							.getPageModelForPage(getActivePage())).getCommentTextModel());
		}

		// Make sure the workspace manager knows about this...
		MPNOZFrame.getWorkspaceManager().getLoopDetectionController().refresh();

	}

	/**
	 * Creates the virtual connection from the parent block that owns the rotation input of the given block.
	 */
	@Override
	protected List<ConnectionInfo> createSpeedMonitorVirtualConnections(TableBlock2 dataBlock) {
		ConnectionInfo aConn = null;
		List<ConnectionInfo> connList = new ArrayList<ConnectionInfo>();
		SpeedMonitorBlock parentForRotation = null;
		byte connByte = 0;
		int numInputs = 0;
		GridPosition startPos = null;
		int gridY;

		// Returns an empty list when no speed monitor owns a rotation input at this block's
		// position.
		parentForRotation = _projectInterface.getHardwareInterface().getParentForRotationInput(dataBlock.getX(), dataBlock.getY());
		if (parentForRotation != null) {
			numInputs = parentForRotation.getNumInputs();
			connByte = this.getProgramInterface().getBlockInterface().getInputNumberForBlockAtLocation(dataBlock.getX(),
					dataBlock.getY());
			// The start position uses the parent's GUI row, not its table Y.
			gridY = getGUIYCoord(parentForRotation.getX(), parentForRotation.getY());
			startPos = new GridPosition(parentForRotation.getX(), gridY);
			// The pin index comes after the parent's regular inputs. With 4 inputs and input
			// number 1, the connection uses index 5.
			aConn = new ConnectionInfo(0, numInputs + connByte, startPos);
			connList.add(aConn);

		}
		return connList;
	}

	public PageModelManager getPageModelManager() {
		// A new manager is created on every call. Report mode builds it from the given program,
		// otherwise from the current program's equipment ID.
		if (_isReportHelper) {
			//For report generation
			return new PageModelManager(this._programInterface);
		} else {
			return new PageModelManager(this.getProgramInterface().getAssociatedHWModuleEquipmentID());
		}
	}

	public int getNumPages() {
		return this.getProgramInterface().getBlockInterface().getTotalNumberOfPages();
	}

	@Override
	public int getPageNumber(int x, int y) {
		return this.getProgramInterface().getBlockInterface().getPageNumber(x, y);

	}

	@Override
	public int getPageNumber(ProgramInterface progIntf, int x, int y) {
		// A null program falls back to the current one.
		if (progIntf == null) {
			return this.getProgramInterface().getBlockInterface().getPageNumber(x, y);
		} else {
			return progIntf.getBlockInterface().getPageNumber(x, y);
		}

	}

	@Override
	public int getPageNumberForGUICoords(int row, int column) {
		// Convert to table coordinates to find out the page number
		int tableYCoord = getTableYCoord(row, column);
		return getProgramInterface().getBlockInterface().getPageNumber(row, tableYCoord);
	}

	@Override
	public BlockEditingOperations getCommonBlockInterface() {
		return this.getProgramInterface().getBlockInterface();
	}

	@Override
	public BlockEditingOperations getCommonBlockInterface(ProgramInterface progIntrf) {
		return progIntrf.getBlockInterface();
	}

	@Override
	public int getNumRowsOnCurrentPage() {
		return (new PageModelManager(this.getProgramInterface().getAssociatedHWModuleEquipmentID())
				.getPageModelForPage(getActivePage())).getNumRows();
	}

	@Override
	public int getNumColumnsOnCurrentPage() {
		return (new PageModelManager(this.getProgramInterface().getAssociatedHWModuleEquipmentID())).getColumnCountOfPage(MPNOZFrame
				.getWorkspaceManager().getPageNumberfromName(_activePage));
	}

	@Override
	public int getColumnCountOfPage(int pageNumber) {
		return (new PageModelManager(this.getProgramInterface().getAssociatedHWModuleEquipmentID()))
				.getColumnCountOfPage(pageNumber);
	}

	@Override
	public boolean isMacroModel() {
		return false;
	}

	public void setCurrentProgramID(String prgID) {

		logger.trace("Setting the current program to program with id:" + prgID);
		_projectInterface.setCurrentProgramID(prgID);

	}

	public ProgramView getGuiTable(boolean filtered) {
		// Report mode always reads the unfiltered table, whatever filtered says.
		if (_isReportHelper) {
			return this.getProgramInterface().getGuiTable(false);
		} else {
			return this.getProgramInterface().getGuiTable(filtered);
		}
	}

	@Override
	public ProgramInterface getProgramInterface() {
		// Outside report mode this follows the project's current program, which
		// setCurrentProgramID can change.
		if (_isReportHelper) {
			return _programInterface;
		} else {
			return _projectInterface.getCurrentProgram();
		}
	}

	private void setProgramInterface(ProgramInterface m_programInterface) {
		this._programInterface = m_programInterface;
	}
}
