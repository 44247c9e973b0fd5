/*
 * Modal dialog that lists blocks in a table and asks whether to delete them or disassociate them.
 * The caller passes two lists, and the radio selection picks both which list fills the table and
 * what the action column says. A selection event rebuilds the table. openDialog calls open() and
 * then returns DELETE, TEMP or CANCEL as stored by the OK or cancel handler. The constructor uses
 * the buttons and table that createInputPane builds, so these must exist by the time the super
 * constructor returns.
 */
package com.dravera.ie.mpnoz.gui.util;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.PVISMutingElement;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class BlockDeletionDialog extends BaseDialog {

    /**
     * Result codes returned by openDialog.
     */
    public static final int DELETE = 0;
    public static final int TEMP = 1;
    public static final int CANCEL = 2;
    /**
     * Set by processOKAction or processCancelAction; it starts at 0, the same value as DELETE.
     */
    private int _returnVal;
    private final List<TableBlock2> _deleteList;
    private final List<TableBlock2> _tempList;
    private Table _table;
    private IPilzResourceManager _res;
    private Button _deleteBtn;
    private Button _disassociateBtn;
    /**
     * Resolved once when the class loads; shown in place of the program name for programs that are
     * not device programs.
     */
    private static final String USER_PROGRAM_NAME = MPNOZResourceManager
            .instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");

    /**
     * @param parent
     *            ,the parent represents the Shell in which the dialog box will
     *            be opened.
     * @param deleteList
     *            ,the list of blocks that can be deleted.
     * @param tempList
     *            ,the list of blocks that only can be associated with a
     *            temporary destination.
     */
    public BlockDeletionDialog(Shell parent, List<TableBlock2> deleteList,
            List<TableBlock2> tempList) {
        // The lists are stored only after super returns, and refreshTableItems, which reads them,
        // runs last.
        super(parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE
                | SWT.CLOSE, MPNOZResourceManager.instance()
                .getResourceString("APPLICATION_TITLE"), false, "", null);
        _deleteList = deleteList;
        _tempList = tempList;
        /*
         * if we have some blocks that are deleted we must preselect the delete
         * radio button
         */
        _deleteBtn.setEnabled(_deleteList != null && _deleteList.size() > 0);
        _disassociateBtn.setEnabled(_tempList != null && _tempList.size() > 0);
        // Delete is preselected whenever it is enabled. Otherwise disassociate is selected, which
        // also makes the table show the temporary list.
        if (_deleteBtn.isEnabled()) {
            _deleteBtn.setSelection(true);
        } else {
            _disassociateBtn.setSelection(true);
        }
        getShell().setData("name", "GWT_BLOCK_DELETION_DLG");
        refreshTableItems();
    }

    /**
     * Opens the dialog box.
     * 
     * @return the index representing the option selected by the user. The index
     *         can be one of the following values: DELETE, TEMP. CANCEL.
     */
    public int openDialog() {
        // The value returned is whatever the OK or cancel handler last stored before open()
        // returned.
        open();
        return _returnVal;
    }

    /**
     * Creates the main pane for this dialog box.
     */
    @Override
    public Composite createInputPane() {
        // The buttons are created here, but their enabled and selected states are set by the
        // constructor.
        _res = MPNOZResourceManager.instance();
        // setup the main container - vanilla composite
        final Composite main = new Composite(getShell(), SWT.NONE);
        main.setLayout(new GridLayout());

        // add the message
        Composite messageContainer = new Composite(main, SWT.NONE);
        messageContainer.setLayout(new GridLayout(2, false));
        new Label(messageContainer, SWT.WRAP).setImage(getShell().getDisplay()
                .getSystemImage(SWT.ICON_WARNING));
        Label messageLabel = new Label(messageContainer, SWT.WRAP);
        messageLabel.setText(_res.getResourceString("DELETE_BLOCKS_MESSAGE"));
        GridData messageData = new GridData();
        // The width hint makes the wrapping label break its lines at 400 pixels.
        messageData.widthHint = 400;
        messageLabel.setLayoutData(messageData);

        new Label(main, SWT.WRAP).setText(_res
                .getResourceString("DELETE_BLOCKS_CHOOSE_AN_OPTION"));

        _deleteBtn = new Button(main, SWT.RADIO);
        _deleteBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
                _res.getResourceString("DELETE_BLOCKS"),
                _res.getResourceChar("DELETE_BLOCKS_MNEMONIC")));
        _disassociateBtn = new Button(main, SWT.RADIO);
        _disassociateBtn.setText(PNOZGUIUtil.formatSWTMnemonic(
                _res.getResourceString("DISASSOCIATE_BLOCKS"), _res
                        .getResourceChar("DISASSOCIATE_BLOCKS_MNEMONIC")));

        // These listeners are attached before the table exists. In SWT, the constructor's
        // programmatic setSelection calls do not fire them, so they only run once the table is
        // built.
        addRadioBtnListeners();

        // Columns are added in the order that populateTable's indices 0 to 4 expect.
        addTable(main);
        addTableColumns();

        return main;
    }

    /**
     * Sets the return value
     */
    @Override
    public void processOKAction() {
        // Any state other than delete being selected maps to TEMP.
        if (_deleteBtn.getSelection()) {
            _returnVal = DELETE;
        } else {
            _returnVal = TEMP;
        }
        super.processOKAction();
    }

    /**
     * Sets the return value
     */
    @Override
    public void processCancelAction() {
        _returnVal = CANCEL;
        super.processCancelAction();
    }

    /**
     * Adds a listener to the radio buttons that refreshes the table.
     */
    private void addRadioBtnListeners() {
        // One listener serves both radio buttons. In SWT a radio change raises selection events on
        // both buttons, so the table may be rebuilt twice, each time matching the current
        // selection.
        class ButtonListener implements Listener {
            @Override
            public void handleEvent(Event e) {
                refreshTableItems();
            }
        }

        ButtonListener listener = new ButtonListener();

        _deleteBtn.addListener(SWT.Selection, listener);
        _disassociateBtn.addListener(SWT.Selection, listener);
    }

    /**
     * Remove the exisiting TableItems and populate again with the blocks
     */
    final void refreshTableItems() {
        // Rows come from the delete list while delete is selected, otherwise from the temporary
        // list.
        _table.removeAll();
        if (_deleteBtn.getSelection()) {
            populateTable(_deleteList);
        } else {
            populateTable(_tempList);
        }

        TableItem[] items = _table.getItems();
        // Each row's block is read back from the data stored under the "block" key, and its action
        // text is recomputed for the current selection.
        for (TableItem tableItem : items) {
            tableItem.setText(4, getAction((TableBlock2) tableItem.getData("block")));
        }
    }

    /**
     * @param block
     *            ,the block for which the action is required.
     * @return the action text for a given block: delete the block, set its
     *         destination to temporary or remove the element from the block.
     */
    private String getAction(TableBlock2 block) {
        // With delete selected, every block gets the delete text. Otherwise the text depends on
        // the block type, tested in this order with the first match winning. Null and unlisted
        // types give an empty string.
        if (_deleteBtn.getSelection()) {
            return _res.getResourceString("DELETE_BLOCK_DIALOG_DELETE_BLOCK");
        } else if (block == null) {
            return "";
        } else if (block instanceof GenericDiagnosticWordBlock) {
            return _res
                    .getResourceString("DELETE_BLOCK_DIALOG_SET_TO_TEMP");
        } else if (block instanceof CollectivePVISBlock) {
            return _res
                    .getResourceString("DELETE_BLOCK_DIALOG_SET_TO_TEMP");
        } else if (block instanceof PVISMutingElement) {
            return _res
                    .getResourceString("DELETE_BLOCK_DIALOG_REMOVE_ELEMENT_FROM_BLOCK");
        } else if (block instanceof DestinationConnectionBlock) {
            return _res
                    .getResourceString("DELETE_BLOCK_DIALOG_SET_TO_TEMP");
        } else {
            return "";
        }
    }

    /**
     * Populate the blocks to the table.
     */
    private void populateTable(List<TableBlock2> list) {
        // Columns hold the physical name, the program of the block's associated hardware module,
        // the page, the position and the action.
        for (TableBlock2 tempBlock : list) {
            TableItem newItem = new TableItem(_table, SWT.NONE);
            newItem.setText(0, tempBlock.getPhysicalBlockName());
            String associatedHWModuleEquipmentId = tempBlock.getBlockManager().getTableManager()
                    .getAssociatedHWModuleEquipmentId();
            newItem.setText(1, getProgramName(MiddlewareHolder.getMiddleware()
                    .getProject().getProgram(associatedHWModuleEquipmentId)));
            newItem.setText(2, Integer.toString(tempBlock.getPageNumber()));
            // The displayed row is the virtual Y position plus one, so a block at x 2 with virtual
            // Y 4 shows as "2,5".
            int virtualYPosition = tempBlock.getBlockManager()
                    .getVirtualYPosition(tempBlock.getX(), tempBlock.getY()) + 1;
            String positionText = new Integer(virtualYPosition).toString();
            newItem.setText(3, (tempBlock.getX() + "," + positionText));
            newItem.setText(4, getAction(tempBlock));
            newItem.setData("block", tempBlock);
        }
    }

    /**
     * Add columns to the table.
     */
    private void addTableColumns() {

        // The first two columns are 150 pixels wide, or the label width plus 20 if that is wider.
        // Page and position fit their labels plus 20, and the action column is fixed at 166.
        TableColumn blockColumn = new TableColumn(_table, SWT.NONE);
        String blockLabel = _res.getResourceString("DELETE_BLOCKS_DIALOG_BLOCK_COLUMN");
        blockColumn.setText(blockLabel);
        blockColumn.setWidth(Math.max(150,
                PNOZGUIUtil.getStringSize(blockLabel, _table.getFont()).x + 20));
        blockColumn.setResizable(true);

        TableColumn parentColumn = new TableColumn(_table, SWT.NONE);
        String parentLabel = _res
                .getResourceString("GRP_DELETION-DIALOG_DELETE_BLOCKS_DIALOG_PROGRAM_NAME_COLUMN");
        parentColumn.setText(parentLabel);
        parentColumn.setWidth(Math.max(150,
                PNOZGUIUtil.getStringSize(parentLabel, _table.getFont()).x + 20));
        parentColumn.setResizable(true);

        TableColumn pageNumberColumn = new TableColumn(_table, SWT.NONE);
        String pageLabel = _res
                .getResourceString("DELETE_BLOCKS_DIALOG_PAGE_COLUMN");
        pageNumberColumn.setText(pageLabel);
        pageNumberColumn.setWidth(PNOZGUIUtil.getStringSize(pageLabel, _table.getFont()).x + 20);
        pageNumberColumn.setResizable(true);

        TableColumn positionColumn = new TableColumn(_table, SWT.NONE);
        String positionLabel = _res
                .getResourceString("DELETE_BLOCKS_DIALOG_POSITION_COLUMN");
        positionColumn.setText(positionLabel);
        positionColumn.setWidth(PNOZGUIUtil.getStringSize(positionLabel, _table.getFont()).x + 20);
        positionColumn.setResizable(true);

        TableColumn actionColumn = new TableColumn(_table, SWT.NONE);
        String actionLabel = _res
                .getResourceString("DELETE_BLOCKS_DIALOG_ACTION_COLUMN");
        actionColumn.setText(actionLabel);
        actionColumn.setWidth(166);
        actionColumn.setResizable(true);    
    }
    
    

    /**
     * Create the table with parent as container.
     * 
     * @param parent
     */
    private void addTable(Composite parent) {

        // The size hint is 500 by 150, with vertical scrolling for longer lists.
        _table = new Table(parent, SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
        _table.setHeaderVisible(true);
        _table.setLinesVisible(true);
        GridData tableData = new GridData();
        tableData.widthHint = 500;
        tableData.heightHint = 150;
        _table.setLayoutData(tableData);
    }

    /**
     * @param programInterface
     * @return the program name.
     */
    private String getProgramName(ProgramInterface programInterface) {
        // Device programs show their own name; any other program shows USER_PROGRAM_NAME.
        String programName = programInterface.getProgramInfoInterface().getProgramName();
        if (!programInterface.isDeviceProgram()) {
            programName = USER_PROGRAM_NAME;
        }
        return programName;
    }
}
