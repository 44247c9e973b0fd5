/*
 * Contract for a page model that turns the current program's table blocks into block controllers
 * and GUI cells, maps between GUI and table coordinates, and reports page numbers and page sizes.
 * It also hands out the command and action factories that editing code uses. Because it extends
 * ModelListener, modelChanged is the entry point when the project changes; in PageDataModel that
 * call ends in buildPageData on the display thread.
 */
package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.actions.popup.ICommonActionFactory;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.List;

/**
 * <p>Models the page data to deal with block controllers.</p>
 *
 */
public interface PageDataModelInterface extends ModelListener {

	void buildPageData();

	AbstractBlockController createBlockController(TableBlock2 dataBlock);

	@Override
	void modelChanged();

	void addPageDataListener(PageDataListener listener);
    
	void removePageDataListener(PageDataListener listener);
 
    int getTableYCoord(int guiYCoord, int tableXCoord);

	int getPageNumber(int x, int y);
	
	/**
	 * In PageDataModel a null progIntf falls back to the current program's block interface.
	 */
	int getPageNumber(ProgramInterface progIntf, int x, int y);

    GUICell getGUIBlock(TableBlock2 tableblock);

	/**
	 * PageDataModel first converts the y coordinate with getTableYCoord, then asks the program's
	 * block interface for the page.
	 */
	int getPageNumberForGUICoords(int x, int y);
	
	List<TableBlock2> mapGUIBlocksToTableBlocks(List<GUICell> guiCells, boolean addHoldingRows);
	
	List<GUICell> mapTableBlocksToGUIBlocks(List<TableBlock2> listOfBlocks);

	GUICell mapTableBlocksToGUIBlocks(TableBlock2 block);
	
	BlockEditingOperations getCommonBlockInterface();
	
	BlockEditingOperations getCommonBlockInterface(ProgramInterface progIntf);

	int getNumRowsOnCurrentPage();
	
	int getNumColumnsOnCurrentPage();
	
	int getGUIYCoord(int x, int y);
	
	int getColumnCountOfPage(int pageNumber);
	
	CommandFactory getCommandFactory();
	
	ICommonActionFactory getActionFactory();
	
	/**
	 * PageDataModel answers false here.
	 */
	boolean isMacroModel();
	
	ProjectInterface getProjectInterface();
	
	ProgramInterface getProgramInterface();

}
