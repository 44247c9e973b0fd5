package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.command.ImportService;
import com.dravera.ie.mpnoz.command.ProjectDataService;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextCellEditor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.dialogs.Pilz_MessageDialog;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The class implements a dialog box which allows for viewing and filtering of
 * imported user texts as well as allowing for copying them
 * to the currently open project. Once user hits "OK" on the "Import list" dialog box, the
 * user text data shown in the list are written into project.
 * 
 */
public class ImportListDialog extends PNOZSWTBaseDialog {

	private static final Logger logger = LoggerFactory.getLogger(ImportListDialog.class);

	// Context sensitive help properties
	public final static String HELP_TAG = "DIA_Import_Usertext";

	private IPilzResourceManager _res;

	// Private table references
	Table _importableTable;
	Table _projectTable;

	// TableViewers
	private TableViewer _importTbTableViewer;
	TableViewer _projectTbTableViewer;

	// Model classes for user text data in the Import and Project tables
	final UserTextDataList _importableUserTextDataList;
	final UserTextDataList _projectUserTextDataList;

	// Filter button
	Button _filterBtn;
	// Auto update button
	private Button _autoUpdateBtn;

	// Transfer button
	Button _transferBtn;

	private final ImportModel _model;

	private ImportService _importer;

	/**
	 * Constructor, to build up and display (open) the "Symbolic names -
	 * Import user texts" window
	 * 
	 * @param shell
	 *            - parent window shell
	 * @param dialogTitle
	 *            - dialog window title
	 * @param filterText
	 *            not used by the dialog
	 * @param keyPrefix
	 *            prefix of keys which should be shown
	 */
	public ImportListDialog(Shell shell, String dialogTitle, boolean filterText, String keyPrefix) {

		// Primary modal and resizable. HELP_TAG links the dialog to its context help page.
		super(shell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL, dialogTitle, true, HELP_TAG, null);

		_importableUserTextDataList = new UserTextDataList(keyPrefix, true);
		_projectUserTextDataList = new UserTextDataList(keyPrefix, false);

		// A failure to get the service is only logged and does not stop the dialog from opening.
		try {
			_importer = ProjectDataService.getInstance();
		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}

		// The shared model must already hold lists built by createImportableAndProjectModels,
		// because the filter actions read them directly.
		_model = ImportModel.getInstance();

		// The tables and _res are created in createInputPane during the base constructor. The
		// viewers must therefore be set up after super(...) and before open().
		setUpImportTbTableViewer();
		setUpProjectTbTableViewer();

		// The dialog opens from its own constructor, so constructing it shows it.
		open();
	}

	@Override
	public Composite createInputPane() {

		PNOZGUIUtil.setApplicationImagesToShell(getShell());

		// Every widget builder below reads labels from _res, so this assignment must stay ahead of
		// them.
		_res = MPNOZResourceManager.instance();

		Composite top = new Composite(getShell(), SWT.NONE);
		top.setLayout(new GridLayout());
		top.setLayoutData(new GridData(GridData.FILL_BOTH));

		// build top composite panel with "Filter", "Auto Update" buttons
		createTopButtonComposite(top);

		// build center Composite containing top labels and two tables
		createMiddleTablesComposite(top);

		// One listener instance serves both tables, so it sees selection changes in either table.
		TableListener boxPanelGen = new TableListener(this);
		_importableTable.addListener(SWT.Selection, boxPanelGen);
		_projectTable.addListener(SWT.Selection, boxPanelGen);

		return top;
	}

	/**
	 * Builds a composite panel (filter, auto update buttons)
	 * at the top of "Import list" dialog 
	 * 
	 * @param parent
	 */
	private void createTopButtonComposite(Composite parent) {

		Composite buttonComposite = new Composite(parent, SWT.NONE);

		buttonComposite.setLayout(new GridLayout(3, false));

		// A toggle keeps its pressed state. Its getSelection() is the filter state that every
		// later refresh reuses.
		_filterBtn = new Button(buttonComposite, SWT.TOGGLE);
		String text = PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("ImportListDialog_FilterBtn"),
				_res.getResourceChar("ImportListDialog_FilterBtn_MNEMONIC"));
		_filterBtn.setText(text);
		setupButton(_filterBtn);
		_filterBtn.addSelectionListener(new FilterButtonSelectionListener(this));

		_autoUpdateBtn = new Button(buttonComposite, SWT.PUSH);
		text = PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("ImportListDialog_AutoUpdateBtn"),
				_res.getResourceChar("ImportListDialog_AutoUpdateBtn_MNEMONIC"));
		_autoUpdateBtn.setText(text);
		setupButton(_autoUpdateBtn);
		_autoUpdateBtn.addSelectionListener(new AutoUpdateButtonSelectionListener(this));
	}

	/**
	 * Builds center composite panel 
	 * which contains labels at the top and two tables underneath
	 * between the tables - a button for transferring selected user texts
	 * 
	 * @param parent
	 */
	private void createMiddleTablesComposite(Composite parent) {

		Composite middleTablesComposite = new Composite(parent, SWT.NONE);
		// The three columns hold the import table, the transfer button and the project table. The
		// first label spans two columns, so the second label sits above the project table.
		middleTablesComposite.setLayout(new GridLayout(3, false));
		middleTablesComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		// top labels "Imported" and "Project"

		Label tb1Label = new Label(middleTablesComposite, SWT.NONE);
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gridData.horizontalSpan = 2;
		tb1Label.setLayoutData(gridData);
		tb1Label.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("Imported_Symbolic_Adresses"),
				_res.getResourceChar("IMPORTED_MNEMONIC")));

		Label tb2Label = new Label(middleTablesComposite, SWT.NONE);
		tb2Label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		tb2Label.setText(PNOZGUIUtil.formatSWTMnemonic(_res.getResourceString("Project_Symbolic_Addresses"),
				_res.getResourceChar("PROJECT_MNEMONIC")));

		// "Import table", transfer button and "Project table"
		createTable(middleTablesComposite, "importable");

		// button between two tables
		_transferBtn = new Button(middleTablesComposite, SWT.PUSH);
		_transferBtn.setImage(IconManager.getInstance().getImageIcon("images/importRight.png"));
		_transferBtn.addSelectionListener(new TransferButtonSelectionListener(this));
		// The button starts disabled. processUndoAction disables it again.
		_transferBtn.setEnabled(false);

		createTable(middleTablesComposite, "project");
	}

	/**
	 * creates both tables the Import and Project tables
	 */
	private void createTable(Composite parent, String tableType) {

		// MULTI lets several rows be selected for one transfer. FULL_SELECTION selects the whole
		// row.
		Table table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setToolTipText("");

		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 200;
		table.setLayoutData(data);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		TableColumn tableColumn0 = new TableColumn(table, SWT.NONE, 0);
		tableColumn0.setText(_res.getResourceString("ImportListDialog_IO"));
		tableColumn0.setWidth(150);
		tableColumn0.setResizable(true);

		TableColumn tableColumn1 = new TableColumn(table, SWT.LEFT, 1);
		tableColumn1.setText(_res.getResourceString("ImportListDialog_UserText"));
		tableColumn1.setWidth(150);
		tableColumn1.setResizable(true);

		tableType.intern();
		// Any other tableType leaves both table fields unset.
		if (tableType.equals("importable"))
			_importableTable = table;
		if (tableType.equals("project"))
			_projectTable = table;
	}

	/**
	 * Sets up the viewer of the table which displays the imported user texts.
	 */
	private void setUpImportTbTableViewer() {

		_importTbTableViewer = new TableViewer(_importableTable);
		// Hash lookup maps elements to table items, so an entry's equals and hashCode must not
		// change while it is shown.
		_importTbTableViewer.setUseHashlookup(true);
		_importTbTableViewer.setContentProvider(new ImportableUserTextDataListTableContentProvider(this));
		_importTbTableViewer.setLabelProvider(new UserTextDataListTableLabelProvider());
		_importTbTableViewer.setInput(_importableUserTextDataList);
	}

	/**
	 * Sets up the viewer of the table which displays the user texts of the
	 * currently loaded project; its user text column can be edited.
	 */
	private void setUpProjectTbTableViewer() {

		_projectTbTableViewer = new TableViewer(_projectTable);
		_projectTbTableViewer.setUseHashlookup(true);

		// These strings are the column properties. The cell modifier maps a property back to a
		// column through getColumnNames(), so both places must use the same resource keys in the
		// same order.
		final String columnValues[] = { _res.getResourceString("ImportListDialog_IO"),
				_res.getResourceString("ImportListDialog_UserText") };

		_projectTbTableViewer.setColumnProperties(columnValues);

		// Provide table column level cell editors
		CellEditor[] editors = new CellEditor[columnValues.length];

		// The first column can't be edited; its editor remains "null"

		// Column 2 : Symbolic address Editor
		AutoTextCellEditor textEditor1 = new AutoTextCellEditor(_projectTable);

		((AutoText) textEditor1.getControl()).setTextLimit(256);

		editors[1] = textEditor1;

		_projectTbTableViewer.setCellEditors(editors);

		_projectTbTableViewer.setCellModifier(new ProjectTbUserTextDataListCellModifier(this));

		_projectTbTableViewer.setContentProvider(new ProjectUserTextDataListTableContentProvider(this));
		_projectTbTableViewer.setLabelProvider(new UserTextDataListTableLabelProvider());
		_projectTbTableViewer.setInput(_projectUserTextDataList);

		_projectTbTableViewer.getTable().getVerticalBar().addListener(SWT.Selection,
				new VerticalBarListener(this));

	}

	/**
	 * Method to filter only if the filter is turned on.
	 */
	public void filterIfFilterOn() {
		// Reusing the toggle state means a refresh never changes what is filtered.
		processFilterAction(_filterBtn.getSelection());
	}

	/**
	 * Refreshes both tables; if the filter is on, only the entries which
	 * don't match entirely are shown.
	 * 
	 * @param filterOn
	 *            true if filter is on
	 */
	public void processFilterAction(boolean filterOn) {

		try {
			// The lists are refilled before the viewers refresh, so the tables redraw from the new
			// content. Any exception is only logged.
			_importableUserTextDataList.updateUserTextDataList(_model.getImportableList(filterOn));
			_projectUserTextDataList.updateUserTextDataList(_model.getProjectList(filterOn));
			_importTbTableViewer.refresh();
			_projectTbTableViewer.refresh();
		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
	}

	/**
	 * Prompt the system to auto update the Project table with matching symbolic
	 * names from the Import table. At this point, the new symbolic names are
	 * not set in project yet. This occurs with the OK button. Then refresh the
	 * tables.
	 */
	public void processAutoUpdateAction() {

		_importer.autoUpdate();
		// The refresh keeps the current filter state.
		processFilterAction(_filterBtn.getSelection());
	}

	/**
	 * Undoes the changes made by the importer and refreshes the tables.
	 */
	public void processUndoAction() {
		_importer.undo();
		processFilterAction(_filterBtn.getSelection()); // do not change filter
														// state

		_transferBtn.setEnabled(false);
	}

	/**
	 * Whenever only selected entries need to be updated, the transfer action can
	 * be used.
	 */
	public void processTransferAction() {
		// Rows are paired by position in the two selection arrays. For example, import rows 2 and
		// 5 with project rows 7 and 9 copy 2 to 7 and 5 to 9.
		TableItem[] importItems = _importableTable.getSelection();
		TableItem[] projectItems = _projectTable.getSelection();
		int[] indices = _projectTable.getSelectionIndices();
		// If the selection counts differ, the method aborts with an error and changes nothing.
		if (importItems.length != indices.length) {
			Pilz_MessageDialog.openError(getShell(), _res.getResourceString("ImportList_Dlg_Title"),
					_res.getResourceString("ImportListDialog_SameNumLinesWarning"));
			return;
		}
		List<String> keys = new ArrayList<String>();
		List<Integer> indexOfKeys = new ArrayList<Integer>();
		List<String> texts = new ArrayList<String>();
		ListEntry e1, e2;
		for (int i = 0; i < indices.length; ++i) {
			e1 = (ListEntry) importItems[i].getData();
			e2 = (ListEntry) projectItems[i].getData();
			// Only pairs whose texts differ are sent. If none differ the importer is not called,
			// but the tables still refresh.
			if (!e2.getUserText().equals(e1.getUserText())) {
				texts.add(new String(e1.getUserText()));
				keys.add(e2.getKey());
				// The model index is the entry's position in the full project list, which differs
				// from the visible row while filtered.
				indexOfKeys.add(new Integer(e2.getModelIndex()));
			}
		}
		if (texts.size() > 0) {
			_importer.updateSelection(indexOfKeys, keys, texts);
		}
		processFilterAction(_filterBtn.getSelection());
		// Both selections are cleared, so the next transfer starts from an empty pairing.
		_projectTbTableViewer.setSelection(null);
		_importTbTableViewer.setSelection(null);
	}

	/** Column name accessor. @return The column names. */
	Vector<String> getColumnNames() {
		// Order and strings must match the column properties of the project viewer, because the
		// cell modifier relies on indexOf here.
		Vector<String> columnNames = new Vector<String>();
		columnNames.add(_res.getResourceString("ImportListDialog_IO"));
		columnNames.add(_res.getResourceString("ImportListDialog_UserText"));
		return columnNames;
	}

	public UserTextDataList getProjectUserTextDataList() {
		return _projectUserTextDataList;
	}

	@Override
	public void processOKAction() {

		// Symbolic names of hardware modules must be unique. Entries are compared pairwise and the
		// first duplicate found keeps the dialog open.
		for (ListEntry entrySource : _projectUserTextDataList.getUserTextDataList()) {
			if (entrySource.getKey().startsWith("HARDWARE_MODULE_")) {

				for (ListEntry entryTarget : _projectUserTextDataList.getUserTextDataList()) {

					// Comparing model indices keeps an entry from matching itself.
					if (entryTarget.getKey().startsWith("HARDWARE_MODULE_")
							&& entryTarget.getModelIndex() != entrySource.getModelIndex()
							&& entrySource.getUserText().equals(entryTarget.getUserText())) {
						AppController.getInstance().openErrorDialog(_res.getResourceString(
								"Symbolic_Names_must_be_unique_Please_choose_another_symbolic_address"));
						// The duplicate is selected by its visible row, which differs from the model index
						// while filtered.
						TableItem[] items = _projectTable.getItems();
						for (int row = 0; row < items.length; ++row) {
							if (items[row].getData() == entryTarget) {
								_projectTable.setSelection(row);
								_projectTable.setFocus();
								break;
							}
						}
						return;
					}
				}
			}
		}
		try {
			// Any return value other than 0 or 1 lets the dialog close without a message. An
			// exception is reported and keeps the dialog open.
			byte retval = ProjectDataService.getInstance().writeToTable();

			// 0: success, 1: wrong length of a symbolic name
			if (retval == 0) {
				AppController.getInstance().openInfoDialog(_res.getResourceString("IMPORT_SUCESSFULL"));
			} else {
				if (retval == 1) {
					MessageFormat mf = new MessageFormat(_res
							.getResourceString("Symbolic_Adresses_length_should_be_between_1_and_16_characters"));

					// Both bounds are formatted in the configurator locale and fill the first two
					// placeholders of the message.
					int maxHardwareEquipmentIDSize = PNOZGUIUtil.getMaxHardwareEquipmentIDSize();
					String min = NumberFormat
							.getInstance(ToolLanguageManager.getInstance().getConfiguratorLocale()).format(1);
					String max = NumberFormat
							.getInstance(ToolLanguageManager.getInstance().getConfiguratorLocale())
							.format(maxHardwareEquipmentIDSize);
					AppController.getInstance().openInfoDialog(mf.format(new String[] { min, max }));
					return;	// don't close dialog, if wrong length of symbolic name
				}
			}
		} catch (Exception ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			String message = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
			Pilz_MessageDialog.openError(getShell(), _res.getResourceString("ImportList_Dlg_Title"), message);
			return;
		}
		super.processOKAction();
	}

	@Override
	public void processCancelAction() {

		// The project is restored before the base cancel handling closes the dialog.
		MPNOZFrame.getInstance().getMiddleInterface().getProject().restoreProjectToOriginalStateOnCancel();

		super.processCancelAction();
	}

}
