/*
 * Builds page models and page labels for one logic program and turns page events into workspace
 * updates. The constructor chooses the program: the no-argument form takes the project's main
 * program key, the string form takes a given program ID, and the ProgramInterface form sets
 * print-report mode and uses that program directly. Outside print-report mode the program is
 * looked up again through the middleware on every call.
 */
package com.dravera.ie.mpnoz.model.pagemodel;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.workspace.IWorkspacePageManager;
import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.PageInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Class will provide complete functionalities for Page Model.
 */
public class PageModelManager implements PageListener {

	/** logger */
	private static final Logger logger = LoggerFactory.getLogger(PageModelManager.class);

	/** Constants related with PageModel info */
	public static final int MAX_COLUMNS = 12;
	public static final int MIN_COLUMNS = 6;
	public static final int MAX_COLUMNS_OLD = 8;

	public static final int MAX_ROWS = 9;
	public static final int MIN_ROWS = 3;
	public static final int MAX_ROWS_OLD = 5;

	/**
	 * Program key used for lookups outside print-report mode; left unset by the ProgramInterface
	 * constructor.
	 */
	private String _currentProgramID;

	/**
	 * When true, page and block interfaces come from _programInterface instead of a middleware
	 * lookup.
	 */
	private boolean _isPrintReport;
	private ProgramInterface _programInterface;

	public PageModelManager() {
		_currentProgramID = MiddlewareHolder.getMiddleware().getProject().getMainProgramKey();
	}

	/**
	 * Constructor created with hardware equipmentID passed as parameter
	 */
	public PageModelManager(String hwEquipID) {
		_currentProgramID = hwEquipID;
	}

	public PageModelManager(ProgramInterface programInterface) {
		_isPrintReport = true;
		_programInterface = programInterface;
	}

	/**
	 * Resolves the tab name to a page number through the workspace manager, so a workspace must
	 * exist when this is called.
	 */
	public PageModel getPageModelForPage(String pageName) {

		int totalPages = getCurrentPageInterface().getTotalNumberOfPages();

		// Default - standard values for empty page
		int numRows = MIN_ROWS;
		int numColumns = MIN_COLUMNS;

		WorkspaceManager workSpaceManager = MPNOZFrame.getWorkspaceManager();
		int pageNum = workSpaceManager.getPageNumberfromName(pageName);

		// Page numbers beyond the current count get a default model. For example, with 4 pages,
		// page 5 yields MIN_ROWS 3 and MIN_COLUMNS 6 while still carrying number 5.
		if (pageNum <= totalPages) {
			// Retrieve page information from Page object
			Page page = getCurrentPageInterface().getPageByPageNumber(pageNum);

			numRows = page.getNumRows();
			numColumns = page.getNumColumns();
		}

		PageModelImpl pageModelImpl = new PageModelImpl(numRows, numColumns, getCurrentPageInterface(), pageNum);

		return pageModelImpl;

	}

	/**
	 * Same as the name-based variant but takes the page number directly, so it needs no workspace
	 * manager.
	 */
	public PageModel getPageModelForPage(int pageNumber) {

		// Default - standard values for empty page
		int numRows = MIN_ROWS;
		int numColumns = MIN_COLUMNS;

		int pageNum = pageNumber;

		int totalPages = getCurrentPageInterface().getTotalNumberOfPages();

		if (pageNum <= totalPages) {
			// Retrieve page information from Page object
			Page page = getCurrentPageInterface().getPageByPageNumber(pageNum);

			numRows = page.getNumRows();
			numColumns = page.getNumColumns();
		}

		PageModelImpl pageModelImpl = new PageModelImpl(numRows, numColumns, getCurrentPageInterface(), pageNum);

		return pageModelImpl;
	}

	public String getPageName(final String programName, final int pageNumber) {

		final ProgramInterface program;

		// An empty program name selects the main program and any other name is looked up; a null
		// name throws here.
		if (programName.isEmpty()) {
			program = MiddlewareHolder.getMiddleware().getProject().getMainProgram();
		} else {
			program = MiddlewareHolder.getMiddleware().getProject().getProgram(programName);
		}

		final int nbPages = program.getPageInterface().getTotalNumberOfPages();

		// Returns an empty string when the program has no pages or pageNumber exceeds the count,
		// such as page 3 of 2.
		if ((nbPages > 0) && (nbPages >= pageNumber)) {
			// Retrieve page information from Page object
			return program.getBlockInterface().getPageNameFromPageNumber(pageNumber);
		}

		return "";
	}

	public String getPageDescription(int pageNumber, String nodeId, boolean showPageNmbr) {
		return createPageNumberDisplay(pageNumber, nodeId, showPageNmbr);
	}

	public boolean projectContainsPage(int pageNumber, String nodeId) {

		ProgramInterface program = MiddlewareHolder.getMiddleware().getProject().getProgram(nodeId);

		boolean pageExist = false;
		if (nodeId == null) {
			return false;
		}
		int nbPages = program.getPageInterface().getTotalNumberOfPages();
		// Only the upper bound is checked: with 5 pages, numbers up to 5 give true and 6 gives
		// false.
		if ((nbPages > 0) && (nbPages >= pageNumber)) {
			pageExist = true;
		}

		return pageExist;
	}

	public boolean updatePageProperties(int rows, int columns, int pageNumber, String nodeId) {
		boolean successful = false;
		// 0 means the new size was applied; 1, 2 and any other code select the rows, columns or
		// combined error message below.
		byte ret = getCurrentPageInterface().updatePageInList(pageNumber, rows, columns, nodeId);
		if (ret == 0) {
			successful = true;
			WorkspaceManager workSpaceManager = MPNOZFrame.getWorkspaceManager();
			// Only a successful update refreshes the workspace for nodeId; a failure shows a
			// dialog and returns false.
			workSpaceManager.pagePropertiesUpdated(nodeId);
		}

		else {
			String s;
			if (ret == 1) {
				s = MPNOZResourceManager.instance().getResourceString("PageModelManager_Reduce_Rows_Error");
			}
			else if (ret == 2) {

				s = MPNOZResourceManager.instance().getResourceString("PageModelManager_Reduce_Columns_Error");
			} else {
				s = MPNOZResourceManager.instance().getResourceString("PageModelManager_Reduce_Rows_Columns_Error");
			}

			AppController.getInstance().openErrorDialog(s);
		}
		return successful;
	}

	/**
	 * Updates the workspace tabs for the given page event.
	 * 
	 * @param event
	 */
	public void projectPagesModified(PageEvent event) {
		String tabName = event.getPageName();
		WorkspaceManager workSpaceManager = MPNOZFrame.getWorkspaceManager();
		int type = event.getType();
		// PAGE_INSERTED and PAGE_MOVED refresh the tab named in the event, PAGE_DELETED
		// reprocesses all tabs, and PAGE_ADDED or any other type is ignored.
		switch (type) {
		case PageEvent.PAGE_INSERTED:
			workSpaceManager.pagePropertiesUpdated(tabName);
			break;
		case PageEvent.PAGE_DELETED:
			workSpaceManager.processTabsOnPageDelete();
			break;
		case PageEvent.PAGE_MOVED:
			workSpaceManager.pagePropertiesUpdated(tabName);
			break;
		}

	}

	public boolean maxPagesReached() {
		int pageSize = getCurrentPageInterface().getTotalNumberOfPages();
		int maxPages = getCurrentPageInterface().getMaxPageLimitSupported();
		// True once the page count reaches the supported limit, for example 10 pages with a limit
		// of 10.
		return pageSize >= maxPages;
	}

	private String createPageNumberDisplay(int pageNmbr, String nodeId, boolean showPageNmbr) {

		StringBuilder strbuf = new StringBuilder();

		// Without the number, the title comes from IWorkspacePageManager. Otherwise the localized
		// Page_number pattern receives the number and the page name follows, as in "(formatted
		// number) name".
		if (!showPageNmbr) {
			return IWorkspacePageManager.createPageTitle(pageNmbr, nodeId);
		}

		String uiString = MPNOZResourceManager.instance().getResourceString("Page_number");
		MessageFormat msgFrmt = new MessageFormat(uiString);
		Integer page = new Integer(pageNmbr);

		String nbrStr = msgFrmt.format(new Integer[] { page });

		// nodeId is passed as the program name, so an empty nodeId reads the main program's page
		// names.
		String name = getPageName(nodeId, pageNmbr);

		strbuf.append('(');
		strbuf.append(nbrStr);
		strbuf.append(')');
		strbuf.append(' ');
		strbuf.append(name);

		return strbuf.toString();
	}

	public int getColumnCountOfPage(int numPage) {
		return getCurrentBlockInterface().getColumnCountOfPage(numPage);
	}

	private PageInterface getCurrentPageInterface() {

		if (_isPrintReport) {
			return _programInterface.getPageInterface();
		} else {
			// Looked up on every call; a program ID that resolves to nothing is logged before its
			// page interface is requested.
			ProgramInterface program = MiddlewareHolder.getMiddleware().getProject().getProgram(_currentProgramID);
			if (program == null) {
				logger.error("Failed to get valid Program Interface" + " for currentProgram ID: " + _currentProgramID);
			}
			return program.getPageInterface();
		}

	}

	private LogicProgramManager getCurrentBlockInterface() {
		if (_isPrintReport) {
			return _programInterface.getBlockInterface();
		} else {
			Middleware lnkMiddle = MiddlewareHolder.getMiddleware();
			ProgramInterface program;
			// With no workspace manager, the main program is used regardless of _currentProgramID.
			if (MPNOZFrame.getWorkspaceManager() == null) {
				program = lnkMiddle.getProject().getMainProgram();
			} else {
				program = lnkMiddle.getProject().getProgram(_currentProgramID);
			}

			return program.getBlockInterface();
		}

	}

}
