package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Import dialog with a checkbox tree and four option checkboxes. The tree has exactly two roots:
 * safety devices at index 0 and diagnostic points at index 1. Several methods index the roots
 * directly and depend on this order.
 */
public class ImportDiagTypesDialog extends PNOZSWTBaseDialog {

    /** The resource manager. */
    private IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /** The _importTree */
    private Tree _importTree;

    /** The import all checkbox. */
    Button _importAll;

    /** The _import all _resps. */
    private Button _importResp;

    /** The _import all _ranges. */
    private Button _importScopes;

    /** The _import all priorities */
    private Button _importPriorities;

    /** The _safety device. */
    private TreeItem _safetyDevice;

    /** The _diagnostic point blocks. */
    private TreeItem _diagnosticPointBlocks;

    /**
     * Used as both the width and the height hint of the import tree.
     */
    public final static int TABLE_HEIGHT_AND_WIDTH = 200;

    /** The _import proj map of base types. */
    private Map<String, Map<String, DiagnosticInstance2>> _importProjMapOfBaseTypes;

    /**
     * Result of the duplicate dialog. Used to determine whether to continue/overwrite
     * some of the duplicates or cancel import of all duplicates
     */
    private int _duplicateDialogRes = 0;

    /**
     * The constructor of the dialog.
     *
     * @param title
     *            the title of the dialog
     * @param resizable
     *            host window's resizeability (<code>TRUE</code> == resizable;
     *            <code>FALSE</code> == fixed)
     * @param helpId
     *            the help key
     */

    public ImportDiagTypesDialog(boolean respConfigured, boolean rangesConfigured, boolean prioritiesConfigured,
            Shell shell, int iMode, final String title, final boolean resizeable, final String helpId,
            final String helpFilePath) {
        // The base constructor must already have built the input pane, since the option checkboxes
        // used below are created there and would otherwise still be null.
        super(shell, iMode, title, (short) 0, resizeable, helpId, helpFilePath);

        // A disabled option checkbox keeps its state, because selectImportCheckboxes only changes
        // enabled ones.
        _importResp.setEnabled(respConfigured);
        _importScopes.setEnabled(rangesConfigured);
        _importPriorities.setEnabled(prioritiesConfigured);
        /* display the dialog */
        open();

    }

    /**
     * Initializes the Maps.
     *
     */
    public void initMaps() {

        // Must run before the tree is filled, because setTreeItemContents reads this map.
        _importProjMapOfBaseTypes = DiagnosticImportManager.instance().getImportProjMapOfBaseTypes();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Composite createButtonPane() {
        return createCustomOKCancelButtonPane();
    }

    /**
     * Creates a button bar pane consisting of an Import button, a Cancel button and
     * a Help button.
     * 
     * @return composite. The new button bar composite.
     */
    private Composite createCustomOKCancelButtonPane() {
        // create composite and set the layout
        Composite composite = new Composite(_dialog, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = true;
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        composite.setLayout(layout);
        composite.setLayoutData(data);

        layout.numColumns = 2;
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        _btnOK = new PilzButton(_dialog, composite, 8, null, null);
        Button customButton = (Button) _btnOK.getControl();
        customButton.setText(MPNOZResourceManager.instance().getResourceString("CUSTOM_BLOCK_EDITOR_IMPORT"));
        setupButton(customButton);
        customButton.addSelectionListener(new ButtonOKSelectionListener(this));
        // Enter triggers the import.
        _dialog.setDefaultButton(customButton);

        _btnCancel = new PilzButton(_dialog, composite, 8, null, null);
        Button btnCancel = (Button) _btnCancel.getControl();
        btnCancel.setText(MPNOZResourceManager.instance().getResourceString("CANCEL"));
        setupButton(btnCancel);
        btnCancel.addSelectionListener(new BaseDialog.ButtonCancelSelectionListener(this));

        // Raised to three before the Help button is added. The layout reads numColumns when it
        // lays out, so Import, Cancel and Help end up in one row of equal-width columns.
        layout.numColumns = 3;
        _btnHelp = new PilzButton(_dialog, composite, 8, null, null);
        Button btnHelp = (Button) _btnHelp.getControl();
        btnHelp.setText(MPNOZResourceManager.instance().getResourceString("HELP"));
        setupButton(btnHelp);
        btnHelp.addSelectionListener(new ButtonHelpSelectionListener(this));

        return composite;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Composite createInputPane() {

        // Loads the manager's map before any tree item is created.
        initMaps();

        Group topTreeGroup;
        Label descOfTree;
        GridData gridData = null;
        _resMgr = MPNOZResourceManager.instance();

        Composite inputPane = new Composite(getShell(), SWT.NONE);

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        inputPane.setLayout(gridLayout);

        descOfTree = new Label(inputPane, SWT.NULL);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        descOfTree.setLayoutData(gridData);
        descOfTree.setText(_resMgr.getResourceString("IMPORT_DIAG_TYPES_PLEASE_SELECT"));

        topTreeGroup = new Group(inputPane, SWT.NULL);
        topTreeGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        topTreeGroup.setLayout(new GridLayout());

        gridData = new GridData(GridData.FILL_BOTH);
        gridData.heightHint = TABLE_HEIGHT_AND_WIDTH;
        gridData.widthHint = TABLE_HEIGHT_AND_WIDTH;

        // SWT.CHECK gives every item a checkbox; TreeSelectionListener reacts only to check
        // events.
        _importTree = new Tree(topTreeGroup, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        _importTree.setLayoutData(gridData);

        // Safety Device Trees
        _safetyDevice = new TreeItem(_importTree, SWT.NONE);
        _safetyDevice.setText(_resMgr.getResourceString("DIAGNOSTIC_TYPE_MBS"));
        // With false, every outer key except "DIAG_PT" is added here.
        setTreeItemContents(_safetyDevice, _importProjMapOfBaseTypes, false);

        // Diagnostic blocks
        _diagnosticPointBlocks = new TreeItem(_importTree, SWT.NONE);
        _diagnosticPointBlocks.setText(_resMgr.getResourceString("DIAGNOSTIC_TYPE_BIT"));
        // With true, only the "DIAG_PT" group is added under this second root.
        setTreeItemContents(_diagnosticPointBlocks, _importProjMapOfBaseTypes, true);

        Group topDescGroup;

        topDescGroup = new Group(inputPane, SWT.NULL);
        topDescGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        topDescGroup.setLayout(new GridLayout());

        _importAll = new Button(topDescGroup, SWT.CHECK);
        _importAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _importAll.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAG_TYPES_SEL_ALL"),
                _resMgr.getResourceChar("IMPORT_DIAG_TYPES_SEL_ALL_MNEMONIC")));

        _importResp = new Button(topDescGroup, SWT.CHECK);
        _importResp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _importResp.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAG_TYPES_ALL_RESPONSIBILITIES"),
                _resMgr.getResourceChar("IMPORT_DIAG_TYPES_ALL_RESPONSIBILITIES_MNEMONIC")));

        _importScopes = new Button(topDescGroup, SWT.CHECK);
        _importScopes.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _importScopes.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAG_TYPES_ALL_RANGES"),
                _resMgr.getResourceChar("IMPORT_DIAG_TYPES_ALL_RANGES_MNEMONIC")));

        _importPriorities = new Button(topDescGroup, SWT.CHECK);
        _importPriorities.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _importPriorities.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IMPORT_DIAG_TYPES_ALL_PRIORITIES"),
                _resMgr.getResourceChar("IMPORT_DIAG_TYPES_ALL_PRIORITIES_MNEMONIC")));

        _importTree.addListener(SWT.Selection, new TreeSelectionListener(this));

        _importAll.addSelectionListener(new ImportCheckboxListener(this));

        return inputPane;
    }

    /**
     * Sets the tree item contents.
     *
     * @param item
     *            the new tree item contents
     * @param contents
     *            the contents
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void setTreeItemContents(TreeItem item, Map<String, ?> contents, boolean isDiagPoint) {
        // A null or empty map leaves the item without children.
        if ((contents != null) && (contents.size() > 0)) {
            for (String sKey : contents.keySet()) {

                // Keeps a key only when it matches the requested kind: "DIAG_PT" for diagnostic
                // points, any other key otherwise. Null keys are skipped. Nested levels are always
                // filled with false. Values that are not maps become leaf items.
                if ((sKey != null) && (isDiagPoint == (sKey.equals("DIAG_PT")))) {
                    TreeItem newItem = new TreeItem(item, SWT.NONE);
                    newItem.setText(sKey);

                    if (contents.get(sKey) instanceof Map) {
                        setTreeItemContents(newItem, (Map) contents.get(sKey), false);
                    }
                }
            }
        }
    }

    /**
     * Updates all the TreeItems if _importAll checkbox is checked or unchecked
     */
    public void updateTreeItemsAfterImportAllCheck(final boolean checkState) {
        final TreeItem[] importTreeItems = _importTree.getItems();
        final int treeSize = importTreeItems.length;

        for (int i = 0; i < treeSize; i++) {
            importTreeItems[i].setChecked(checkState);
            childrenToCheck(importTreeItems[i], checkState);
        }
    }

    /**
     * Checks/unchecks import Resp,Scopes and Priorities depending upon whether the
     * user checks/unchecks "Import All" or something on the table tree
     */
    public void selectImportCheckboxes(boolean checkState) {

        // Import All is only ever cleared here, never set, so checking a single tree item does not
        // tick it.
        if (!checkState) {
            _importAll.setSelection(checkState);
        }
        if (_importResp.isEnabled()) {
            _importResp.setSelection(checkState);
        }
        if (_importScopes.isEnabled()) {
            _importScopes.setSelection(checkState);
        }
        if (_importPriorities.isEnabled()) {
            _importPriorities.setSelection(checkState);
        }
    }

    /**
     * Checks and unchecks the children of a checked/unchecked tree item
     */
    public void childrenToCheck(final TreeItem treeItemParent, final boolean checkState) {
        if (treeItemParent.getItems() != null) {

            if (treeItemParent.getItems().length > 0) {
                final TreeItem[] childItems = treeItemParent.getItems();
                final int treeSize = treeItemParent.getItems().length;

                for (int i = 0; i < treeSize; i++) {
                    childItems[i].setChecked(checkState);
                    childrenToCheck(childItems[i], checkState);
                }
            }
        }
    }

    /**
     * Adds all checked diagnostic instances to the map of all diagnostic instances
     * to be imported
     */
    public void addCheckedDiagnosticInstancesToImportList(final TreeItem safetyDevItem) {

        // Called for each group item, that is, each child of a root. A checked group imports all
        // of its children whatever their own state. Otherwise only the checked children are
        // imported. Every added name is checked for duplicates at once, so prompts appear in tree
        // order.
        final TreeItem[] refKeyItems = safetyDevItem.getItems();
        final int diagCount = refKeyItems.length;
        final Map<String, Map<String, String>> importedDiagnosticsMap = DiagnosticImportManager.instance()
                .getImportedDiagnosticNameMap();

        if (safetyDevItem.getChecked() && (diagCount > 0)) {
            // check all the children
            for (int x = 0; x < diagCount; x++) {
                final String baseTypeDiagName = refKeyItems[x].getText();
                DiagnosticImportManager.instance().addToMapOfBaseTypesToBeImported(baseTypeDiagName);
                // Check for duplicates in the Workspace project
                respondIfWorkspaceProjDuplicate(baseTypeDiagName, importedDiagnosticsMap);
            }
        }
        else {
            // check if any of the children are checked
            for (int y = 0; y < diagCount; y++) {
                TreeItem refKeyTreeItem = refKeyItems[y];
                if (refKeyTreeItem.getChecked()) {
                    final String baseTypeDiagName = refKeyTreeItem.getText();
                    DiagnosticImportManager.instance().addToMapOfBaseTypesToBeImported(baseTypeDiagName);
                    // check for duplicates
                    respondIfWorkspaceProjDuplicate(baseTypeDiagName, importedDiagnosticsMap);
                }
            }
        }
    }

    /**
     * Finds all the selected diagnostic instances and adds them to the
     * diagnosticImportManager map of all diagnostic instances to be imported
     */
    public void findDiagnosticsForImport(TreeItem[] importTreeItems) {

        // Safety-device groups are processed before diagnostic-point groups, so duplicate prompts
        // follow that order.
        final TreeItem[] mbs = importTreeItems[0].getItems();
        final int mbsCount = mbs.length;
        final TreeItem[] bits = importTreeItems[1].getItems();
        final int bitsCount = bits.length;
        // safety devices diagnostics To Be Imported
        for (int i = 0; i < mbsCount; i++) {
            addCheckedDiagnosticInstancesToImportList(mbs[i]);
        }

        for (int i = 0; i < bitsCount; i++) {
            addCheckedDiagnosticInstancesToImportList(bits[i]);

        }

    }

    /**
     * Iterates through map to be imported and responds if a diagnostic instance
     * name already exists in the workspace proj
     */
    public void respondIfWorkspaceProjDuplicate(String baseTypeDiagName,
            final Map<String, Map<String, String>> importDiagNameMap) {

        // Read on every call, not cached for the whole pass.
        final boolean overwriteAll = DiagnosticImportManager.instance().isOverwriteAll();
        boolean isUnique = true;
        final LanguageDataManager lang = LanguageDataManager.getInstance();
        Map<String, String> instanceMap = new HashMap<String, String>();

        // A base type counts as a duplicate as soon as one of its instance names resolves to an
        // existing translation key ("-1" means none was found) that is used at least once. Later
        // names are not examined.
        if (importDiagNameMap.containsKey(baseTypeDiagName)) {

            instanceMap = importDiagNameMap.get(baseTypeDiagName);

            for (String instanceName : instanceMap.keySet()) {
                final String diagInstanceKey = lang.getTranslationKeyIfStringAlreadyExists(instanceName,
                        instanceMap.get(instanceName), "F");

                int duplicateCount = LanguageDataManager.getInstance().getNumberOfTimesStringUsed(diagInstanceKey);

                if (!diagInstanceKey.equals("-1") && (duplicateCount > 0)) {
                    isUnique = false;
                    break;
                }
            }
        }
        if ((!isUnique) && (!overwriteAll)) {
            // Once any prompt has returned SWT.CANCEL, no further prompts open in this pass.
            // processOKAction then discards the whole selection and resets this field.
            if (_duplicateDialogRes != SWT.CANCEL) {
                _duplicateDialogRes = new DuplicateDiagnosticInstanceDialog(getShell(), baseTypeDiagName).displayDialog();
            }

        }

    }

    /**
     * Return true if any of the tree items or children are checked else returns
     * false
     */
    public boolean findIfTreeItemOrAnyChildrenAreChecked(TreeItem item) {
        // Depth-first search that stops at the first checked item.
        if (item.getChecked()) {

            return item.getChecked();
        }
        else {
            boolean isItemChecked = false;
            TreeItem[] children = item.getItems();
            final int childCount = children.length;
            if ((children != null) && (childCount > 0)) {

                for (int x = 0; x < childCount; x++) {
                    if (children[x].getChecked()) {
                        isItemChecked = true;

                        break;
                    }
                    else if (children[x].getItems().length > 0) {
                        isItemChecked = findIfTreeItemOrAnyChildrenAreChecked(children[x]);
                        if (isItemChecked) {
                            break;
                        }
                    }
                }
            }

            return isItemChecked;

        }
    }

    /**
     * Checks if any tree item has been checked
     */
    public boolean isAnyTreeItemChecked() {

        final TreeItem[] importTreeItems = _importTree.getItems();
        if (findIfTreeItemOrAnyChildrenAreChecked(importTreeItems[0])) {
            return true;
        }

        if (findIfTreeItemOrAnyChildrenAreChecked(importTreeItems[1])) {
            return true;
        }

        return false;

    }

    /**
     * Returns true if all the children have been checked, else returns false
     * 
     * @param treeItem
     *            the parent tree item
     * @return true if all direct children are checked
     */
    public boolean areAllChildrenChecked(final TreeItem treeItem) {

        // Looks at direct children only, and returns true for an item with no children.
        TreeItem[] children = treeItem.getItems();
        final int childCount = children.length;
        if ((children != null) && (childCount > 0)) {
            for (int x = 0; x < childCount; x++) {
                if (!children[x].getChecked()) {

                    return false;
                }
            }

        }

        return true;

    }

    /**
     * Return true if all the tree items and children are checked else returns false
     */
    public boolean areAllTreeItemsAreChecked() {

        final TreeItem[] importTreeItems = _importTree.getItems();

        // Grandchildren are not inspected; this relies on check propagation keeping lower levels
        // consistent with their groups.
        if (importTreeItems[0].getChecked() && importTreeItems[1].getChecked()) {
            if (areAllChildrenChecked(importTreeItems[0])) {
                if (areAllChildrenChecked(importTreeItems[1])) {
                    return true;
                }
            }
        }

        return false;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processOKAction() {

        final TreeItem[] importTreeItems = _importTree.getItems();

        // With nothing checked and no option selected, the dialog stays open after the error.
        if (!isAnyTreeItemChecked() && !_importPriorities.getSelection() && !_importResp.getSelection()
                && !_importScopes.getSelection()) {
            AppController.getInstance().openErrorDialog(_resMgr.getResourceString("IMPORT_DIAG_TYPES_NO_SELECTION"));
            return;
        }

        // Fills the manager's import map and may show duplicate prompts, so it must run before
        // _duplicateDialogRes is read.
        findDiagnosticsForImport(importTreeItems);

        if (_duplicateDialogRes == SWT.CANCEL) {

            // Cleared so that the next Import press prompts again. The dialog stays open with the
            // pending import map emptied.
            _duplicateDialogRes = 0;
            DiagnosticImportManager.instance().getMapOfBaseTypesToBeImported().clear();
        }
        else {
            // Imports diagnostics
            if (DiagnosticImportManager.instance().importDiagnostics(_importResp.getSelection(),
                    _importScopes.getSelection(), _importPriorities.getSelection()) != SWT.CANCEL) {
                // also clear maps
                DiagnosticImportManager.instance().resetMaps();
                // Cleared so that the next import prompts for duplicates again.
                DiagnosticImportManager.instance().setOverwriteAll(false);
                DiagnosticsManager.getInstance().loadData(true);
                // The dialog closes only when the import did not return SWT.CANCEL. On SWT.CANCEL
                // it stays open and the maps are left as they are.
                super.processOKAction();
            }

        }
    }

    /**
     * Resets the import maps and closes the import dialog.
     */
    @Override
    public void processCancelAction() {
        // Pending selections in the shared manager are dropped, so a later dialog starts empty.
        DiagnosticImportManager.instance().resetMaps();
        super.processCancelAction();
    }

    /**
     * Check or uncheck all children after parent checked
     * 
     * Used to update the children of the tree item which has been checked
     */
    public void updateChildrenAfterCheck(final TreeItem treeItem) {
        // Pushes the item's state down to every descendant.
        final boolean checkState = treeItem.getChecked(); // check state of
        // parent
        TreeItem[] children = treeItem.getItems();
        final int childCount = children.length;
        if ((children != null) && (childCount > 0)) {
            for (int x = 0; x < childCount; x++) {
                children[x].setChecked(checkState);
                updateChildrenAfterCheck(children[x]);
            }

        }

    }

    /**
     * If all children checked set parent to checked and check if parent has parent
     * 
     * @param treeParent
     *            the parent tree item
     */
    public void updateChildsParentAfterCheck(TreeItem treeParent) {
        // Walks upward while each level is fully checked and stops at the first ancestor that
        // still has an unchecked child.
        if (areAllChildrenChecked(treeParent)) {
            treeParent.setChecked(true);

            if (treeParent.getParentItem() != null) {
                updateChildsParentAfterCheck(treeParent.getParentItem());
            }

        }

    }

    /**
     * If one or more children not checked set parent treeItem to unchecked and
     * check if parent has parent
     * 
     * @param treeParent
     *            the parent tree item
     */
    public void updateChildsParentAfterUncheck(TreeItem treeParent) {

        // Unchecks this item and every ancestor up to the root, because none of them can be fully
        // checked any longer.
        treeParent.setChecked(false);

        if (treeParent.getParentItem() != null) {
            updateChildsParentAfterUncheck(treeParent.getParentItem());
        }

    }

}
