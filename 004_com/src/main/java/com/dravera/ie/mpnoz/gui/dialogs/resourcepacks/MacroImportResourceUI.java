/*
 * Builds the macro tab of the resource-pack import dialog: a select-all checkbox above a
 * three-column table with one row per macro, showing an import checkbox, the macro name and a
 * pre-import status. initData fetches the macros from the controller, populateTable builds each
 * row and registers its MacroImportValidation with the macro import controller, then
 * selectAllInTable(true) ticks every enabled row. Rows are kept in a map keyed by loop index so
 * that selectAllInTable can reach each checkbox and the validation stored as the row's data. After
 * a bulk selection change, the overall status is recomputed from the controller, and
 * setImportabilityStatus marks the macro resource for import only when that status is OK.
 */
package com.dravera.ie.mpnoz.gui.dialogs.resourcepacks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.dialogs.macros.ImportRowGUIItem;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroImportValidation;
import com.dravera.ie.mpnoz.gui.framework.CustomTableViewer;
import com.dravera.ie.mpnoz.gui.macros.PilzMacroNode;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * This class provides specific user interfaces to macros to display their importability in the
 * import resource pack dialog.
 * It is representative to user interfaces specified in: {@link AImportResourceUI}. Like the other
 * resource user interfaces, this specializes in providing user interfaces specific to macros
 * like Macro Import UI and updates the generic resource sequential cascading import UI.
 *
 */
public class MacroImportResourceUI extends AImportResourceUI {

    /**
     * Column positions; they must match the order in which layoutComposite creates the three
     * TableColumns.
     */
    private static final int IMPORT_COL_INDEX = 0;
    private static final int MACRO_NAME_COL_INDEX = 1;
    private static final int STATUS_COL_INDEX = 2;

    /**
     * Pixel sizes used by populateTable: the minimum editor width for a row checkbox, and the
     * extra room added to measured text widths (the status column also has to fit an icon).
     */
    private static final int WIDTH_FOR_CHECKBOX = 13;
    private static final int SPACE_NEEDED_FOR_IMG_AND_MARGIN = 35;
    private static final int MACRO_NAME_COL_TEXT_MARGIN = 15;

    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * The table in which all the macros in the config are displayed in tabular form
     * along with their pre-import message
     */
    private Table _pilzMacroTable;
    private Button _macroSelectAllBtn;

    /**
     * Row widgets keyed by the loop index that populateTable used to create them, so the keys run
     * from 0 to n-1 for n macros.
     */
    private final HashMap<Integer, ImportRowGUIItem> _allMacroRowItems = new HashMap<Integer, ImportRowGUIItem>();


    @Override
    protected void layoutComposite(final Composite composite) {
        final GridLayout layout = new GridLayout();
        composite.setLayout(layout);


        // The box starts checked to agree with initData, which selects every enabled row right
        // after filling the table.
        _macroSelectAllBtn = new Button(composite, SWT.CHECK);
        _macroSelectAllBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("MACROS_SELECT_ALL"), _resMgr.getResourceChar("MACROS_SELECT_ALL_MNEMONIC_2")));
        _macroSelectAllBtn.setSelection(true);
        _macroSelectAllBtn.addSelectionListener(new SelectAllMacroListener(this));
        _macroSelectAllBtn.setData("name", "MACRO_IMPORT_TEMPLATE_SELECT_ALL_BUTTON");

        // FILL_BOTH lets the table grow with the dialog, while the 100-pixel hints keep its
        // preferred size small.
        final GridData gdata = new GridData(GridData.FILL_BOTH);
        gdata.heightHint = 100;
        gdata.widthHint = 100;

        _pilzMacroTable = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE);

        _pilzMacroTable.setLinesVisible(true);
        _pilzMacroTable.setHeaderVisible(true);
        _pilzMacroTable.setLayoutData(gdata);
        _pilzMacroTable.setData("name", "MACRO_IMPORT_MACRO_ELEMENTS_TABLE");

        // The import column is fixed-width and packed to its header; the checkbox in each row is
        // placed over it by a TableEditor.
        final TableColumn importableMacroCol = new TableColumn(_pilzMacroTable, SWT.CENTER);
        importableMacroCol.setText(_resMgr.getResourceString("IMPORT"));
        importableMacroCol.setResizable(false);
        importableMacroCol.pack();

        final TableColumn pvFile = new TableColumn(_pilzMacroTable, SWT.LEFT);
        pvFile.setText(_resMgr.getResourceString("MACRO_NAME"));
        pvFile.pack();

        // The status column is not packed here; populateTable widens it to fit each status
        // message.
        final TableColumn pilzMacroStatusCol = new TableColumn(_pilzMacroTable, SWT.LEFT);

        pilzMacroStatusCol.setText(_resMgr.getResourceString("PRIORITY_STATUS_INFO_ROW"));

        new CustomTableViewer(_pilzMacroTable);

    }

    /**
     * Requires layoutComposite to have run so that the table and its columns exist; the array must
     * be non-null, which initData checks.
     */
    private void populateTable(final MacroData[] allMacros) {
        _tableEditorList.clear();
        final MacroImportExportController controller = getController().getMacroImportController();

        IWorkspaceTreeElement macroNode = null;
        MacroImportValidation statusImport = null;
        Image image = null;
        TableItem tableItem = null;
        TableEditor editor = null;

        Button macroImportCB = null;
        final Button macroDetailsBtn = null;

        TableColumn colMacroName, colMacroStatus;
        int macroNameNeededWidth;
        int importStatusNeededWidth;

        for (int i = 0; i < allMacros.length; i++) {
            final MacroData macro = allMacros[i];
            // The node is built only to look up the macro's icon name for the first column.
            macroNode = new PilzMacroNode(null, (byte) -1, macro, false);
            // Validation receives the trimmed name, while the name column shows it untrimmed.
            statusImport = controller.getImportableStatusForMacro(macro, macro.getName().trim(), true);

            tableItem = new TableItem(_pilzMacroTable, SWT.NONE);
            image = IconManager.getInstance().getImageIcon(macroNode.getImageName());

            tableItem.setImage(IMPORT_COL_INDEX, image);

            // Import?
            editor = new TableEditor(_pilzMacroTable);
            macroImportCB = new Button(_pilzMacroTable, SWT.CHECK);
            // A row that cannot be imported is left both unchecked and disabled, so
            // selectAllInTable never changes it.
            macroImportCB.setSelection(statusImport.canImport());
            macroImportCB.setEnabled(statusImport.canImport());

            macroImportCB.setData("name", "MACRO_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX" + i);
            // The listener gets the row index and item so it can act on this row alone.
            macroImportCB.addSelectionListener(new ImportButtonListener(this, i, tableItem));

            editor.minimumWidth = WIDTH_FOR_CHECKBOX;
            editor.setEditor(macroImportCB, tableItem, IMPORT_COL_INDEX);

            tableItem.setText(MACRO_NAME_COL_INDEX, macro.getName());
            tableItem.setImage(STATUS_COL_INDEX, IconManager.getInstance().getImageIcon(statusImport.getStatusImageStr()));
            tableItem.setText(STATUS_COL_INDEX, statusImport.getStatusMessage());
            // The validation object is stored as row data; selectAllInTable casts it back to
            // update the selection.
            tableItem.setData(statusImport);

            // resize macro name column
            colMacroName = _pilzMacroTable.getColumn(MACRO_NAME_COL_INDEX);
            macroNameNeededWidth = PNOZGUIUtil.getStringSize(macro.getName(), tableItem.getFont()).x;
            // Columns only grow: with a current width of 80 and a name measuring 100 pixels, the
            // width becomes max(80, 115) = 115.
            colMacroName.setWidth(Math.max(colMacroName.getWidth(), macroNameNeededWidth + MACRO_NAME_COL_TEXT_MARGIN));

            // resize status info column width
            colMacroStatus = _pilzMacroTable.getColumn(STATUS_COL_INDEX);
            importStatusNeededWidth = PNOZGUIUtil.getStringSize(statusImport.getStatusMessage(), tableItem.getFont()).x;
            // A status message measuring 200 pixels widens the column to at least 235, which
            // leaves space for the status icon.
            colMacroStatus.setWidth(Math.max(colMacroStatus.getWidth(), importStatusNeededWidth + SPACE_NEEDED_FOR_IMG_AND_MARGIN));

            // The details button is null here, so every row item holds no details button.
            _allMacroRowItems.put(i, new ImportRowGUIItem(tableItem, macroImportCB, macroDetailsBtn));

            // Each row's validation is registered with the controller, so the aggregate status
            // fetched in selectAllInTable takes every row into account.
            controller.addMacroImportObj(statusImport);
            _tableEditorList.add(editor);
        }
    }

    /**
     * Updates the importability status and marks the macro resource for import
     * when the message type is 0.
     * {@inheritDoc}
     */
    @Override
    protected void setImportabilityStatus(final StatusMessageUpdate message) {
        super.setImportabilityStatus(message);
        // Only an OK message type marks the macro resource for import; any other type clears the
        // mark.
        getController().getPilzMacroResource().markForImport(message.getMessageType() == StatusMessageUpdate.OK);
    }

    /**
     * Resolved through the import resource provider on every call rather than cached in a field.
     */
    final MacroImportExportController getMacroController() {
        return getImportResourceProvider().getController().getMacroImportController();
    }

    /**
     * Selects or deselects all the macros for import based on the input status of importTrue.
     * Disables the select all button if no row can be imported.
     * @param importTrue whether the enabled rows are selected for import
     */
    final void selectAllInTable(final boolean importTrue) {
        // Records whether at least one row accepted the change; this decides the state of the
        // select-all button.
        boolean enabledBtnFound = false;
        Button impBtn = null;
        TableItem macroRowItem = null;
        MacroImportValidation statusImport = null;

        for (ImportRowGUIItem rowItem : _allMacroRowItems.values()) {
            impBtn = rowItem.getImportButton();
            macroRowItem = rowItem.getTableItem();
            statusImport = (MacroImportValidation) macroRowItem.getData();

            // Disabled rows keep their initial unchecked state, and their validation objects are
            // not touched.
            if (impBtn.isEnabled()) {
                impBtn.setSelection(importTrue);
                statusImport.setImportSelected(importTrue);
                enabledBtnFound = true;
            }
        }

        // With no enabled rows, which includes an empty table, select-all is unchecked and
        // disabled; nothing in this class enables it again.
        if (!enabledBtnFound) {
            this._macroSelectAllBtn.setEnabled(false);
            this._macroSelectAllBtn.setSelection(false);
        }

        // The aggregate status is recomputed after the bulk change, and the override above then
        // updates the resource's import mark.
        setImportabilityStatus(getMacroController().getImportStatusForPilzMacros());
    }

    @Override
    public void initData() {
        final MacroData[] inputMacroData = getImportResourceProvider().getController().getMacrosTableInput();
        // Null input leaves the table empty and the select-all box as it was created, checked and
        // enabled.
        if (inputMacroData != null) {
            populateTable(inputMacroData);
            selectAllInTable(true);
        }
    }

    @Override
    public String getImportableResourceImg() {
        // An OK status shows the macro icon; every other message type falls back to the base class
        // image.
        if (getImportableStatus().getMessageType() == StatusMessageUpdate.OK) {
            return "images/closedPilzMacro16x16.png";
        } else {
            return super.getImportableResourceImg();
        }
    }

    @Override
    public int getImportUIType() {
        // Fixed type code that this UI reports through the base class contract.
        return 2;
    }

    @Override
    public String getImportableResourceName() {
        // Tab title with its mnemonic character applied, both read from the resource manager.
        return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("GRP_IMPORT-RESOURCE-PACK_DIALOG_MACRO_PACK_TAB_TITLE"),
                getResMgr().getResourceChar("GRP_IMPORT-RESOURCE-PACK_DIALOG_MACRO_PACK_TAB_TITLE_MNEMONIC"));
    }

}
