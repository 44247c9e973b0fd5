package com.dravera.ie.mpnoz.model;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.gui.actions.popup.macro.MacroActionFactory;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICellType;
import com.dravera.ie.mpnoz.middleware.BlockEditingOperations;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Model responsible for presenting macro page data in the appropriate format.
 * This class is responsible for handling macro specific operations.
 */
public class MacroModel extends BlockPageModel implements PageDataModelInterface {

    /**
     * Total rows on the macro page.
     */
    public static final int ROW_COUNT = 5;

    /**
     * Total columns on the macro page.
     */
    public static final int COL_COUNT = 8;

    /**
     * Constructor.
     */
    public MacroModel() {
        super();

        // Every macro editor call in this class goes through _projectInterface, so it is taken
        // from the middleware before anything else here runs.
        _projectInterface = _lnkMiddle.getProject();

        _commandFactory = new DefaultCommandFactory();
        _actionFactory = new MacroActionFactory(_lnkMiddle.getProject());
    }

    @Override
    public BlockEditingOperations getCommonBlockInterface() {
        // Block editing on the macro page always goes to the macro editor interface, never to a
        // program's block interface.
        return getMacroManagerInterface();
    }

    @Override
    public BlockEditingOperations getCommonBlockInterface(ProgramInterface program) {
        // The program argument is ignored; this returns the same macro editor interface as the
        // overload above.
        return getMacroManagerInterface();
    }

    @Override
    public int getNumRowsOnCurrentPage() {
        return ROW_COUNT;
    }

    @Override
    public int getNumColumnsOnCurrentPage() {
        return COL_COUNT;
    }

    @Override
    public int getColumnCountOfPage(int pageNo) {
        // pageNo is ignored because the single macro page is always COL_COUNT (8) columns wide.
        return COL_COUNT;
    }

    @Override
    public int getPageNumber(int row, int col) {
        // The macro project always has only one "page"
        return 1;
    }

    @Override
    public int getPageNumberForGUICoords(int row, int col) {
        // The macro project always has only one "page"
        return 1;
    }

    @Override
    public void buildPageData() {
    	
        List<TableBlock2> listBlocks = null;
        List<ConnectionInfo> listConnections = null;
        AbstractBlockController blockController = null;
        
        // Listeners hear prepareForPageUpdate() before the old controllers are cleared and before
        // any blockActivated() call.
        firePrepareForUpdate();

        // Clear and rebuild the list of controllers for this page
        _pageControllersList.clear();

        listBlocks = getMacroManagerInterface().getBlocks();

        // Loop through the list of blocks, creating controllers for each
        // block and assigning connections as they are built
        for (TableBlock2 currentBlock : listBlocks) {

            blockController = createBlockController(currentBlock);

            _pageControllersList.add(blockController);

            listConnections = createConnectionsList(currentBlock);
            blockController.setConnections(listConnections);

            // Links the GUI block back to its new controller; getControllers() builds controllers
            // without this link.
            blockController.getGUIBlock().setController(blockController);

            fireBlockActivated(blockController);
        }

        // A second pass is needed because realising a connection looks up the connected
        // controllers, which all exist only after the first loop.
        for (int i = 0; i < _pageControllersList.size(); i++) {

            blockController = _pageControllersList.get(i);

            // This is an identity check: only the shared Collections.emptyList() instance is
            // skipped, and any other list, even an empty one, is still realised.
            if (blockController.getConnections() != Collections.<ConnectionInfo>emptyList()) {
            // Find the connected controllers for the current controller - this
            // sets all the necessary connection info.
            // Also trigger the connection drawing on the UI.
                fireRealiseConnections(blockController);
            }
        }

        // Sent once, after every block has been activated and every connection realised.
        fireUpdateComplete();
    }

    /**
     * Allow the respective workspace to perform additional updates if necessary.
     */
    public void fireUpdateComplete() {
        PageDataListener listener = null;

        for (Iterator<PageDataListener> iter = _pageDataListeners.iterator(); iter.hasNext();) {

            listener = iter.next();
            listener.pageDataUpdateComplete();
        }
    }

    /**
     * Implements the ModelListener interface. Called when modelChanged() event
     * is fired for the ProjectInterface instance.
     */
    @Override
    public void modelChanged() {
        final MPNOZFrame frame = MPNOZFrame.getInstance();

        final String[] messages = _projectInterface.getMessages();
        final int count = _projectInterface.getMessageCount();
        final int clearUses = _projectInterface.getMessageType();

        // Pending messages take precedence. When any are shown, this change does not rebuild the
        // page data.
        if ((messages != null) && (count > 0)) {
            // syncExec runs the task on the SWT display thread and waits for it, so the messages
            // are shown before the array is changed below.
            frame.getShell().getDisplay().syncExec(new SimpleMessageDisplayTask(messages, count, clearUses));
            // Blanks the first message in the same array before it is handed back to the project.
            messages[0] = "";
            _projectInterface.setMessages(messages, 0, 1);
        } else {
            // Trigger page data updates
            frame.getShell().getDisplay().syncExec(new BuildPageDataTask(this));
        }
    }

    /**
     * Returns null rather than an empty list, so callers must handle null for macro blocks.
     */
    @Override
    protected List<ConnectionInfo> createSpeedMonitorVirtualConnections(TableBlock2 block) {
        // Not implemented for macros
        return null;
    }

    /**
     * Translates a list of GUICell objects to the Block objects held by the
     * controllers of their cell types.
     * @param blockList The list of GUICells that need to be translated.
     * @param addEmptyBlocks True indicates that empty block types are to be added.
     * @return The corresponding list of blocks.
     */
    @Override
    public List<TableBlock2> mapGUIBlocksToTableBlocks(List<GUICell> blockList, boolean addEmptyBlocks) {

        // Must create the result list.

        List<TableBlock2> result = new ArrayList<TableBlock2>();

        int cellItem;

        GUICellType cellType = null;

        TableBlock2 convertedBlock = null;

        // A cell is skipped when its type is null, when addEmptyBlocks is false and its type code
        // is 24, or when its controller holds no block. With addEmptyBlocks false, three cells of
        // code 24, null type and a filled block give one result.
        for (int i = 0, n = blockList.size(); i < n; i++) {

            cellItem = i;
            GUICell cell = blockList.get(cellItem);
            cellType = cell.getType();

            // Type code 24 marks an empty block
            if (((addEmptyBlocks == false) && (cellType != null))
                    && (cellType.getTypeCode() == 24)) {
                cellType = null;
            }

            if (cellType != null) {
                // Only cells whose controller holds a block are added, so the result holds no
                // nulls and can be shorter than the input.
                convertedBlock = cell.getType().getController().getBlock();
                if (convertedBlock != null) {
                    result.add(convertedBlock);
                }
            }
        }

        return result;
    }

    /**
     * Triggers the creation of a new macro using the Middleware class.
     * Adds the model as a listener for changes in the resulting data.
     * @return The MacroData object describing the created macro.
     */
    public MacroData createNewMacro() {
        // The listener is registered before creation, so any change event raised while creating
        // already reaches this model.
        getMacroManagerInterface().addMacroEditorModelListener(this);

        return getMacroManagerInterface().createNewMacroInEditor();
    }

    /**
     * Closes the macro and clears the current editor contents.
     */
    public void closeMacro() {
        // The listener is removed before closing, so any change event raised by the close no
        // longer reaches this model.
        getMacroManagerInterface().removeMacroEditorModelListener(this);

        getMacroManagerInterface().closeMacroEditor();
    }

    /**
     * Opens a macro from the project.
     * Uses the middleware layer to load the macro into the editor.
     * Adds the model as a listener for changes in the resulting data.
     * @param projectMacro The data for the macro to be opened.
     * @param languageCode The language code passed on to the macro editor.
     */
    public void openMacroFromProject(MacroData projectMacro, byte languageCode) {
        getMacroManagerInterface().addMacroEditorModelListener(this);

        getMacroManagerInterface().loadMacroIntoEditor(true, projectMacro, languageCode);
    }

    @Override
    public boolean isMacroModel() {
        return true;
    }

    /**
     * Opens a macro from the macros library.
     * Uses the middleware layer to load the macro into the editor.
     * Adds the model as a listener for changes in the resulting data.
     * @param libraryMacro The data for the macro to be opened.
     */
    public void openMacroFromLibrary(MacroData libraryMacro) {
        getMacroManagerInterface().addMacroEditorModelListener(this);

        // The library path passes false and a language code of -1, where the project path passes
        // true and the caller's code.
        getMacroManagerInterface().loadMacroIntoEditor(false, libraryMacro, (byte) -1);
    }

    /**
     * Creates the block controllers for the macro page.
     * @param languageCode Unused for macros.
     * @return The array of controllers for the current macro.
     */
    public AbstractBlockController[] getControllers(byte languageCode) {

        AbstractBlockController controllerRefs[] = null;

        AbstractBlockController controller = null;

        // Unlike buildPageData(), this neither touches _pageControllersList, links GUI blocks nor
        // notifies listeners; languageCode is unused.
        List<TableBlock2> blockList = getMacroManagerInterface().getBlocks();

        List<ConnectionInfo> connectionList = null;

        List<AbstractBlockController> controllerList = new ArrayList<AbstractBlockController>();

        TableBlock2 currentBlock = null;

        int blockCount = blockList.size();

        for (int i = 0; i < blockCount; i++) {
            // Create the block controller and assign its connections.
            currentBlock = blockList.get(i);

            controller = createBlockController(currentBlock);

            controllerList.add(controller);

            connectionList = createConnectionsList(currentBlock);
            controller.setConnections(connectionList);
        }

        // The array is sized to blockCount, the list size, so toArray fills it. No blocks gives an
        // empty array.
        controllerRefs = controllerList.toArray(new AbstractBlockController[blockCount]);

        return controllerRefs;
    }

    /**
     * Converts a list of Block objects to the GUICell objects of the current
     * macro workspace at the blocks' positions.
     * @param blockList The full set of Blocks to be converted.
     * @return The corresponding GUICell data list.
     */
    @Override
    public List<GUICell> mapTableBlocksToGUIBlocks(List<TableBlock2> blockList) {

        List<GUICell> result = new ArrayList<GUICell>();

        // Null or empty input gives a fresh empty list, never null.
        if ((blockList == null) || (blockList.isEmpty())) {
            return result;
        }

        int curRowVal = 0;
        int curColVal = 0;

        TableBlock2 curBlock = null;

        GUICell currentCell = null;

        int blockListCount = blockList.size();

        for (int i = 0; i < blockListCount; i++) {
            curBlock = blockList.get(i);
            curRowVal = curBlock.getX();
            curColVal = curBlock.getY();
            // Only the column is converted to GUI coordinates; the block's X is used unchanged as
            // the row.
            curColVal = getGUIYCoord(curRowVal, curColVal);

            currentCell = MPNOZFrame.getInstance().getMacroWorkspaceManager().getCurrentWorkspace().getGUICell(curRowVal,
                    curColVal);
            // Blocks with no workspace cell at that position are left out, so the result can be
            // shorter than the input.
            if (currentCell != null) {
                result.add(currentCell);
            }
        }

        return result;
    }

    /**
     * Retrieves the macro editor interface from the middleware layer
     * through the _projectInterface object.
     * @return The current MacroEditorInterface instance.
     */
    private MacroEditorInterface getMacroManagerInterface() {
        return _projectInterface.getMacroMgrInterface();
    }

    /**
     * Retrieve program interface.
     * @return the current program interface.
     */
    @Override
    public ProgramInterface getProgramInterface() {
        return _projectInterface.getCurrentProgram();
    }

    @Override
    public int getPageNumber(ProgramInterface curProg, int rowVal, int colVal) {
        // Always 1: the macro editor has a single page whatever program or position is given.
        return 1;
    }
}
