package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.macros.ClosedMacroNode;
import com.dravera.ie.mpnoz.gui.macros.OpenMacroNode;
import com.dravera.ie.mpnoz.gui.macros.PilzMacroNode;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * This class is responsible for displaying the UI that lets the user select
 * which of the importable macros should be imported.
 * 
 */

public class ImportMacroDialog extends PNOZSWTBaseDialog
{
	/**
	 * Help identifier handed to the base dialog constructor below.
	 */
	public static final String HELP_TAG = "DIA_IMPORT_MACROS";

	/**
	 * Shared by the header and the width hint of the group area, so both stay the same width.
	 */
	private static final int DIALOG_WIDTH = 500;

	/**
	 * This constant is an amount of space needed for the status image and the
	 * margin spacing around it.
	 */
	private static final int SPACE_NEEDED_FOR_IMG_AND_MARGIN = 35;

	/**
	 * Minimum width for the import and overwrite check box editors, so they are not squeezed to
	 * nothing in their narrow columns.
	 */
	private static final int WIDTH_FOR_CHECKBOX = 13; 

	/**
	 * The index of the Import column in the table.
	 */
	private static final int IMPORT_COL_INDEX = 0;
	
	/**
	 * The index of the macro name column in the table.
	 */
	private static final int MACRO_NAME_COL_INDEX = 1;
	
	/**
	 * The space for a column margin to insure that names fit without being
	 * chopped off.
	 */
	private static final int MACRO_NAME_COL_TEXT_MARGIN = 15;
	
	/**
	 * The index of the status column in the table.
	 */
	private static final int STATUS_COL_INDEX = 3;
	
	/**
	 * The index of the overwrite column in the table.
	 */
	private static final int OVERWRITE_COL_INDEX = 2;

	/**
	 * The resource manager used for retrieving resource strings from the
	 * resource bundles.
	 */
	private final IPilzResourceManager _resMgr;
 
	/**
	 * The StatusHeaderComposite used for displaying warning messages to the
	 * user.
	 */
	private StatusHeaderComposite _header;
 
	/**
	 * This boolean indicates if the user should be allowed to import macros.
	 */
	private boolean _canImport;

	/**
	 * The controller to handle application macro data. 
	 */
	private final MacroImportExportController _controller;
	
	/**
	 * A Composite used for holding all items.
	 */
	private Composite _mainComposite;
	
	/**
	 * The table to display template macro data.
	 */
	private Table _templateTable;
	
	/**
	 * The table to display closed macro data.
	 */
	private Table _closedMacroTable;
	
	/**
	 * The button used to select and unselect all macros.
	 */
	private Button _templateSelectAllBtn;
	
	/**
	 * The button used to select and unselect all macros.
	 */
	private Button _closedMacroSelectAllBtn;
	
	/**
	 * A HashMap containing all this tool's import items.
	 */
	private  HashMap<Integer, ImportRowGUIItem> _allImportItems;
	
	/**
	 * Creates an instance of this class.
	 * 
	 * @param controller
	 *            The controller to handle application macro data.
	 */
	public ImportMacroDialog(MacroImportExportController controller)
	{
		super(MPNOZFrame.getInstance().getShell(),
				SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM,
				MPNOZResourceManager.instance().getResourceString("IMPORT_MACROS_DIALOG_TITLE"),
				(short) 0, true, HELP_TAG, null);
		// Gives the dialog shell the same margin-less grid layout that createInputPane uses for
		// the main composite.
		_dialog.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		_controller = controller;
		_resMgr = MPNOZResourceManager.instance();
		// initLayout uses _mainComposite and _resMgr, so it must run after the super call and
		// after _resMgr is assigned. initData needs the tables it creates, so it comes second.
		initLayout();
		initData();
		this.open();
	}//END constructor

	/**
	 * Get the MacroImportExportController.
	 * @return The MacroImportExportController.
	 */
	public MacroImportExportController getController()
	{
		return _controller;
	}//END MethodgetController
	
	/**
	 * {@inheritDoc}
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#createInputPane()
	 */
	@Override
	public Composite createInputPane()
	{
		_mainComposite = new Composite(_dialog, SWT.NONE);
		_mainComposite.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		return _mainComposite;
	}//END Method createInputPane 	
	
	/**
	 * Initialize the layout for this tool.
	 */
	private void initLayout()
	{
		Composite dialogGuiPane = new Composite(_mainComposite, SWT.NONE);
		dialogGuiPane.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		_header = new StatusHeaderComposite(dialogGuiPane,
				_resMgr.getResourceString("IMPORT_MACROS_HEADER_TITLE"),
				_resMgr.getResourceString("SELECT_MACROS_TO_IMPORT"),
				IconManager.getInstance().getImageIcon("images/importWizard.png"),
				DIALOG_WIDTH);
		// Starts with the same icon as the default prompt branch in
		// validateImportVSOverwriteSelection.
		_header.setMessageIcon(1);
 
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 350;
		gridData.widthHint = DIALOG_WIDTH;
		/* Composite holding the macro groups */
		Composite composite = new Composite(dialogGuiPane, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(gridData);
		GridData groupData = new GridData(GridData.FILL_BOTH);
		// Keeps each group at least 160 pixels tall inside the 350 pixel high area, so a second
		// group cannot squeeze the first one to nothing.
		groupData.minimumHeight = 160;
		
		// A table is created only when the controller reports macros of that kind. If these checks
		// and getImportableMacros disagree, populateTable gets a null table for that kind.
		if (getController().importedMacrosContainsClosedMacros())
		{
			Group closedMacroGroup = new Group(composite, SWT.NONE);
			closedMacroGroup.setText(_resMgr.getResourceString("MACRO_LIBRARY_CLOSED_MACROS"));
			closedMacroGroup.setLayout(new GridLayout());
			closedMacroGroup.setLayoutData(groupData);
			
			_closedMacroSelectAllBtn = new Button(closedMacroGroup, SWT.CHECK);
			_closedMacroSelectAllBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
					.getResourceString("MACROS_SELECT_ALL"), _resMgr
					.getResourceChar("MACROS_SELECT_ALL_MNEMONIC_2")));
			// Starts checked to match the rows, which begin selected whenever their macro can be
			// imported.
			_closedMacroSelectAllBtn.setSelection(true);
			_closedMacroTable = createTable(closedMacroGroup);
			_closedMacroTable.setData("name", "MACRO_IMPORT_MACRO_ELEMENTS_TABLE");
			_closedMacroSelectAllBtn
					.addSelectionListener(new SelectAllMacroListener(_closedMacroTable));
			_closedMacroSelectAllBtn.setData("name", "MACRO_IMPORT_TEMPLATE_SELECT_ALL_BUTTON");
		}
		
		if (getController().importedMacrosContainsTemplates())
		{
			Group templateMacroGroup = new Group(composite, SWT.NONE);
			templateMacroGroup.setText(_resMgr.getResourceString("MACRO_LIBRARY_OPEN_MACROS"));
			templateMacroGroup.setLayout(new GridLayout());
			templateMacroGroup.setLayoutData(groupData);
			
			_templateSelectAllBtn = new Button(templateMacroGroup, SWT.CHECK);
			_templateSelectAllBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
					.getResourceString("MACROS_SELECT_ALL"), _resMgr
					.getResourceChar("MACROS_SELECT_ALL_MNEMONIC_1")));
			_templateSelectAllBtn.setSelection(true);
			_templateTable = createTable(templateMacroGroup);
			_templateTable.setData("name", "MACRO_IMPORT_TEMPLATE_TABLE");
			_templateSelectAllBtn.addSelectionListener(new SelectAllMacroListener(_templateTable));
			_templateSelectAllBtn.setData("name", "MACRO_IMPORT_MACRO_SELECT_ALL_BUTTON");
		}
	}//END Method initLayout
 
	/**
	 * Initialize the data for this tool.
	 */
	private void initData()
	{
		/*
		 * Populate the tables with one row for each importable macro.
		 */
		_allImportItems = new  HashMap<Integer, ImportRowGUIItem>();
		
		populateTable(getController().getImportableMacros());
		
		// Runs the full validation once, so the header message and the OK button match the initial
		// check boxes before the user does anything.
		getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
	}//END Method initData

	/**
	 * Sets up the infrastructure for the table to be used in the
	 * groups created by the initLayout() method.
	 * 
	 * @param composite
	 *            The composite that the table should be placed in.
	 * @return The created and initialized table for this dialog.
	 */
	private Table createTable(Composite composite)
	{
		// Columns are added in the order import, name, overwrite, status. The *_COL_INDEX
		// constants (0, 1, 2, 3) depend on this order.
		Table table = new Table(composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		table.setLayoutData(new GridData(GridData.FILL_BOTH));

		//Add import column
		TableColumn importCol = new TableColumn(table, SWT.CENTER);
		importCol.setText(_resMgr.getResourceString("IMPORT"));
		importCol.setResizable(false);
		// pack sizes each column to its header text. populateTable then widens the name and status
		// columns to fit their content.
		importCol.pack();
		
		//Add name column
		TableColumn nameCol = new TableColumn(table, SWT.LEFT);
		nameCol.setText(_resMgr.getResourceString("MACRO_NAME"));
		nameCol.pack();
		
		// Add overwrite column
		TableColumn overwriteCol = new TableColumn(table, SWT.CENTER);
		overwriteCol.setText(_resMgr.getResourceString("MACRO_OVERWRITE_OPTION"));
		overwriteCol.setResizable(false);
		overwriteCol.pack();
		
		// Add status column
		TableColumn statusCol = new TableColumn(table, SWT.LEFT);
		statusCol.setText(_resMgr.getResourceString("PRIORITY_STATUS_INFO_ROW"));
		statusCol.pack();
		
		return table;
	}//END method createTable
	
	/**
	 * Populates the tables with the given macros.
	 * @param macroList - The MacroData[] used to fill the table.
	 */
	private void populateTable(MacroData[] macroList)
	{
		//TableItem to be added.
		TableItem tableItem = null;
		//The Image.
		Image img;
		//Size of the String to be shown.
		Point sz;
		//The TableEditor used for the checkbox.
		TableEditor checkEditor;
		//The TableEditor used for the name text.
		TableEditor textEditor;
		//The TableEditor used for the overwrite checkbox.
		TableEditor overwriteEditor;
		//The import button.
		Button importButton;
		//The import overwrite button.
		Button overwriteButton;
		//The name text field.
		Text nameText;
		//The first Text field.
		Text firstText = null;
		//The current import button index.
		int importButtonIndex = 0;
		//The current text field index.
		int textIndex = 0;
		//The import button listener.
		ImportButtonListener importButtonListener;
		//ValidateNameChange listener.
		ValidateNameChangeListener validNameChangeListener;
		//The Overwrite button listener.
		OverwriteButtonListener overButtonListener; 
		//The TextFocusListener.
		TextFocusListener textListener;
		//The MacroImportValidation validation object.
		MacroImportValidation impValidation;
		//The node to use
		IWorkspaceTreeElement newNode;
		//The table to add to.
		Table importTable;
		//Iterate over the elements of the macro list.
		for (MacroData macro:Arrays.asList(macroList))
		{
			// Only OPEN macros go to the template table. Every other switch state goes to the
			// closed macro table.
			if (macro.getMacroType() == SwitchState.OPEN)
			{
				newNode = new OpenMacroNode(null, macro);
				importTable = _templateTable;
			}//END if not closed
			else
			{
				if (getController().isPilzMacro(macro))
				{
					// newNode is used only to pick the row icon, so the vendor and closed variants
					// differ here in the image only.
					newNode = new PilzMacroNode(null, (byte) -1, macro, false);
				}//END if vendor macro
				else
				{
					newNode = new ClosedMacroNode(null, (byte) -1, macro, false);
				}//END else other macro
				importTable = _closedMacroTable;
			}//END else closed
			// The status is computed from the trimmed name, while the editable text field below
			// shows the name untrimmed.
			impValidation = getController().getImportableStatusForMacro(macro, macro.getName().trim(), false);
			tableItem = new TableItem(importTable, SWT.NULL);
			img = IconManager.getInstance().getImageIcon(newNode.getImageName());
			// The macro icon goes into the import column. The check box editor is laid over the
			// same cell.
			tableItem.setImage(0, img);
			checkEditor = new TableEditor(importTable);
			importButton = new Button(importTable, SWT.CHECK);
			importButton.setSelection(impValidation.canImport());
			importButton.setEnabled(impValidation.canImport());
			// The row index is appended so each check box has its own name. A timer defect row
			// uses up an index too.
			importButton.setData("name", "MACRO_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX"+importButtonIndex);
			importButtonListener = new ImportButtonListener(importButtonIndex, tableItem);
			importButton.addSelectionListener(importButtonListener);
			checkEditor.minimumWidth = WIDTH_FOR_CHECKBOX;
			checkEditor.setEditor(importButton, tableItem, IMPORT_COL_INDEX);
			textEditor = null;
			if (impValidation.isEditable())
			{
				textEditor = new TableEditor(importTable);
				nameText = new Text(importTable, SWT.LEFT);
				nameText.setBackground(ColorFactory.WHITE());
				nameText.setText(macro.getName());
				nameText.setToolTipText(macro.getName());
				// Caps user entry at 32 characters.
				nameText.setTextLimit(32);
				validNameChangeListener = new ValidateNameChangeListener(importButtonIndex, tableItem);
				nameText.addModifyListener(validNameChangeListener);
				textListener = new TextFocusListener(importButtonIndex, tableItem);
				nameText.addFocusListener(textListener);
				textEditor.grabHorizontal = true;
				textEditor.setEditor(nameText, tableItem, MACRO_NAME_COL_INDEX);
				// Only the first editable row is remembered, so that it can take the focus after
				// all rows exist.
				if (0 == textIndex)
				{
					firstText = nameText;
				}//END if we should set focus
				textIndex++;
			}//END if the name is editable.
			// The item text is kept in step with the Text editor by ValidateNameChangeListener.
			// processOKAction and the validation read the name from here, not from the Text
			// widget.
			tableItem.setText(MACRO_NAME_COL_INDEX, macro.getName());
			overwriteEditor = new TableEditor(importTable);
			overwriteButton = new Button(importTable, SWT.CHECK);
			overwriteButton.setEnabled(impValidation.canOverwrite());
			overwriteButton.setData("name", "MACRO_IMPORT_DIALOG_OVERWRITE_ROW_CHECKBOX"+importButtonIndex);
			overwriteButton.setSelection(impValidation.isOverwriteSelected());
			overButtonListener = new OverwriteButtonListener(importButtonIndex, tableItem);
			overwriteButton.addSelectionListener(overButtonListener);
			overwriteEditor.minimumWidth = WIDTH_FOR_CHECKBOX;
			overwriteEditor.setEditor(overwriteButton, tableItem, OVERWRITE_COL_INDEX);
			
			img = IconManager.getInstance().getImageIcon(impValidation.getStatusImageStr());
			tableItem.setImage(STATUS_COL_INDEX, img);
			tableItem.setText(STATUS_COL_INDEX, impValidation.getStatusMessage());
			// The row's validation object is its state. The listeners read and update it through
			// the item data.
			tableItem.setData(impValidation);
			//Make name Column wide enough to see.
			TableColumn nameCol = importTable.getColumn(1);
			sz = PNOZGUIUtil.getStringSize(macro.getName(), tableItem.getFont());
			// Columns only grow, never shrink. Example: a name measuring 80 pixels in a column now
			// 60 wide gives max(60, 80 + 15) = 95.
			nameCol.setWidth(Math.max(nameCol.getWidth(), sz.x+MACRO_NAME_COL_TEXT_MARGIN));
			//Make status column wide enough to see.
			sz = PNOZGUIUtil.getStringSize(impValidation.getStatusMessage(), tableItem.getFont());
			TableColumn impCol = importTable.getColumn(STATUS_COL_INDEX);
			// The extra 35 pixels leave room for the status icon drawn before the text.
			impCol.setWidth(Math.max(impCol.getWidth(), sz.x+SPACE_NEEDED_FOR_IMG_AND_MARGIN));
			//Create the ImportRowItem and place its references in it.
			_allImportItems.put(importButtonIndex, new ImportRowGUIItem(tableItem, importButton, overwriteButton));
			
			MacroImportValidation timerDefectMsg = null;
			timerDefectMsg = getController().checkMacroForPosibleTimerDefect(macro);
			if (null != timerDefectMsg)
			{
				// The warning row takes the next key in _allImportItems. The increment at the end
				// of the loop then moves past it. Example: macro A at 0 with a defect puts its
				// warning at 1, and the next macro gets 2.
				importButtonIndex++;
				//This item need only show up under the Name column, and show the status message.
				tableItem = new TableItem(importTable, SWT.NULL);
				checkEditor = new TableEditor(importTable);
				importButton = new Button(importTable, SWT.CHECK);
				importButton.setSelection(false);
				importButton.setEnabled(false);
				importButton.setData("name", "MACRO_IMPORT_DIALOG_IMPORT_ROW_CHECKBOX"+importButtonIndex);
				importButtonListener = new ImportButtonListener(importButtonIndex, tableItem);
				importButton.addSelectionListener(importButtonListener);
				checkEditor.minimumWidth = WIDTH_FOR_CHECKBOX;
				checkEditor.setEditor(importButton, tableItem, IMPORT_COL_INDEX);
				// The buttons are hidden but still registered, so the validation sees an unchecked
				// import button and treats this row as not imported.
				importButton.setVisible(false);
				//set the text
				tableItem.setText(MACRO_NAME_COL_INDEX, macro.getName());
				//create a empty space.
				overwriteEditor = new TableEditor(importTable);
				overwriteButton = new Button(importTable, SWT.CHECK);
				overwriteButton.setEnabled(false);
				overwriteButton.setData("name", "MACRO_IMPORT_DIALOG_OVERWRITE_ROW_CHECKBOX"+importButtonIndex);
				overwriteButton.setSelection(false);
				overButtonListener = new OverwriteButtonListener(importButtonIndex, tableItem);
				overwriteButton.addSelectionListener(overButtonListener);
				overwriteEditor.minimumWidth = WIDTH_FOR_CHECKBOX;
				overwriteEditor.setEditor(overwriteButton, tableItem, OVERWRITE_COL_INDEX);
				overwriteButton.setVisible(false);
				//Add a warning icon to the status column.
				img = IconManager.getInstance().getImageIcon(timerDefectMsg.getStatusImageStr());
				tableItem.setImage(STATUS_COL_INDEX, img);
				tableItem.setText(STATUS_COL_INDEX, timerDefectMsg.getStatusMessage());
				// processOKAction checks this object's own import flag for the warning row, not
				// the hidden button.
				tableItem.setData(timerDefectMsg);
				//Create the ImportRowItem and place its references in it.
				_allImportItems.put(importButtonIndex, new ImportRowGUIItem(tableItem, importButton, overwriteButton));
			}//END if we need to show a timer defect warning message.
			importButtonIndex++;
		}//END for each element in the macroList
		if (0 < textIndex)
		{
			// firstText is non-null here, because textIndex is incremented only after firstText is
			// set.
			firstText.setFocus();
			firstText.setSelection(0, firstText.getText().length());
		}//END if we should set the focus
	}//END Method populateTable 

	/**
	 * {@inheritDoc}
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processCancelAction()
	 */
	@Override
	public void processCancelAction()
	{
		// Lets the caller of canImport tell a cancelled dialog from a confirmed one.
		_canImport = false;
		super.processCancelAction();
	}//END Method processCancelAction
	

	/**
	 * {@inheritDoc}
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processOKAction()
	 */
	@Override
	public void processOKAction()
	{
		_canImport = true;
		List<MacroData> finalList = new ArrayList<MacroData>();
		ImportRowGUIItem currentGUIObj;
		TableItem currentItem;
		MacroImportValidation currentValid;
		MacroData currentMacro;
		String currentName;
		// A HashMap does not keep table row order, so the order of finalList is not the order the
		// rows are shown in.
		for (Iterator<ImportRowGUIItem> ir = _allImportItems.values().iterator(); ir.hasNext();)
		{
			currentGUIObj = ir.next();
			currentItem = currentGUIObj.getTableItem();
			// Selection is taken from the validation object, which the listeners keep in step with
			// the import check box.
			currentValid = (MacroImportValidation)currentItem.getData();
			if (currentValid.isImportSelected())
			{
				currentMacro = currentValid.getMacro();
				currentName = currentItem.getText(MACRO_NAME_COL_INDEX);
				// Only editable rows are renamed. Because the comparison is case-sensitive, an edit
				// that changes only letter case is also applied to the macro.
				if (currentValid.isEditable() && (!currentMacro.getName().equals(currentName)))
				{
					currentMacro.setName(currentItem.getText(MACRO_NAME_COL_INDEX));
				}//END if we need to update the name.
				finalList.add(currentMacro);
			}//END if the macro should be imported.
		}//END for the Iterator of ImportRowItem values.
		// The controller gets the list before the base OK handling runs.
		getController().setFinalMacroImportExportList(finalList);
		super.processOKAction();
	}//END Method processOKAction
 
	/**
	 * Utility method that returns the boolean value that indicates
	 * if the user wants to import data
	 * @return boolean - canImport.
	 */
	public boolean canImport()
	{
		return _canImport;
	}//END Method canImport

	/**
	 * The method returns a value indicating whether or not the current state
	 * of the gui is valid for its current state.
	 * @return True if the gui is valid.
	 */
	final boolean validateImportVSOverwriteSelection()
	{
		boolean isValid = true;
		boolean noneImported = true;
		boolean overwriteNotSet = false;
		boolean nameConflict = false;
		boolean possibleTimerDefect = false;
		Button importButton;
		Button overwriteButton;
		TableItem tableItem;
		MacroImportValidation currentItem;
		String currentName;
		List<String> allNames = new ArrayList<String>();
		for (ImportRowGUIItem current:_allImportItems.values())
		{
			importButton = current.getImportButton();
			overwriteButton = current.getOverwriteButton();
			tableItem = current.getTableItem();
			currentItem = (MacroImportValidation)tableItem.getData();
			//If the import import button is deselected, we can not enable the overwrite button. 
			if (!importButton.getSelection())
			{
				// A row that is not imported cannot have its overwrite option set.
				overwriteButton.setEnabled(false);
			}//END if the element will not be imported
			else
			{
				//We found an item that will be imported.
				noneImported = false;
				currentName = tableItem.getText(MACRO_NAME_COL_INDEX).trim();
				// The set of names with a possible timer defect lives on the controller. It is
				// checked with the trimmed name shown in the table.
				if (MacroImportExportController.macrosWithPosibleTimerDefect.contains(currentName))
				{
					possibleTimerDefect = true;
				}//END if the macro may have a timer defect
				// Duplicate detection uses List.contains, so it is case-sensitive, and it covers
				// the rows of both tables together.
				if (allNames.contains(currentName))
				{
					//We have a name conflict
					nameConflict = true;
					// Scanning stops at the first duplicate. Overwrite buttons of rows not yet
					// visited keep their current enabled state, and their flags are not gathered.
					break;
				}//END if we have a naming conflict
				overwriteButton.setEnabled(currentItem.canOverwrite());
				// An enabled but unchecked overwrite box means the user has not yet confirmed
				// replacing an existing macro.
				if (overwriteButton.isEnabled() && (!overwriteButton.getSelection()))
				{
					overwriteNotSet = true;
				}//END if the overwrite still needs to be confirmed.
				allNames.add(currentName);
			}//END if the element will be imported.
		}//END for each of the tools elements.
		// Messages are checked in priority order: no selection, then name conflict, then
		// unconfirmed overwrite, then timer defect. Only the first match is shown.
		if (noneImported)
		{
			//no items selected.
			_header.setMessage(_resMgr.getResourceString("NO_MACROS_SELECTED_ERROR"));
			_header.setMessageIcon(3);
			isValid = false;
		}//END if no items were selected to import.
		else if (nameConflict)
		{
			_header.setMessage(_resMgr.getResourceString("MACROS_SELECTED_NAME_CONFLICT_ERROR"));
			_header.setMessageIcon(3);
			isValid = false;
		}//END if we have name conflicts
		else if (overwriteNotSet)
		{
			_header.setMessage(_resMgr.getResourceString("MACROS_SELECTED_OVERWRITE_CONFIRM_WARNING"));
			_header.setMessageIcon(2);
			isValid = false;
		}//END if we have overwrites options that need to be confirmed.
		else if (possibleTimerDefect)
		{
			// The timer defect message is a warning only. isValid stays true, so OK remains
			// enabled.
			_header.setMessage(_resMgr.getResourceString("GRP_MACRO-TIMER-DEFECT_MACROS_POSIBLE_TIMER_DEFECT_WARNING"));
			_header.setMessageIcon(2);
		}//END if a selected macro may have a timer defect.
		else if (!noneImported)
		{
			// Clears the header when the selection is valid and there is nothing to warn about.
			_header.setMessage("");
			_header.setMessageIcon(0);
		}//END if at least one macro is selected
		else
		{
			//Show the default prompt.
			_header.setMessage(_resMgr.getResourceString("SELECT_MACROS_TO_IMPORT"));
			_header.setMessageIcon(1);
		}
		return isValid;
	}//END Method validateImportVSOverwriteSelection
 
	/**
	 * The method returns a value indicating whether or not the current state
	 * of the gui is valid for its current state.
	 * @param macroName - The name for the macro.
	 * @param importButtonIndex - The index of the import button to verify.
	 * @param item - The items image,status message to set if the input is not valid.
	 * @return True if the gui is valid.
	 */
	final boolean validateCurrentTextInput(String macroName, int importButtonIndex, TableItem item)
	{
		// item and the map entry for importButtonIndex are the same row, so orgImpValid is also
		// what the restore branch reads back.
		MacroImportValidation orgImpValid = (MacroImportValidation)item.getData();
		ImportRowGUIItem current = _allImportItems.get(importButtonIndex);
		Button importButton;
		Button overwriteButton;
		TableItem tableItem;
		String currentName;
		importButton = current.getImportButton();
		overwriteButton = current.getOverwriteButton();
		tableItem = current.getTableItem();
		currentName = macroName.trim();
		// When the entered string is rejected, the row keeps its previous validation. The widgets
		// are only reset to match it.
		if (!getController().validateStringEntered(currentName, orgImpValid))
		{
			//Restore the row from its current validation and return.
			MacroImportValidation impValid = (MacroImportValidation)tableItem.getData();
			importButton.setEnabled(impValid.canImport());
			importButton.setSelection(impValid.isImportSelected());
			overwriteButton.setEnabled(impValid.canOverwrite());
			overwriteButton.setSelection(impValid.isOverwriteSelected());
			Image img = IconManager.getInstance().getImageIcon(impValid.getStatusImageStr());
			item.setImage(STATUS_COL_INDEX, img);
			item.setText(STATUS_COL_INDEX, impValid.getStatusMessage());
			item.setData(impValid);
			return false;
		}//END if the string is invalid.
		// A fresh validation for the new name replaces the row's data below. Later listener calls
		// work on this new object.
		MacroImportValidation impValid = getController().getImportableStatusForMacro(orgImpValid.getMacro(),
				currentName, false);
		importButton.setEnabled(impValid.canImport());
		// Overwrite is offered only when the row is both selected for import and allowed to
		// overwrite.
		overwriteButton.setEnabled(impValid.isImportSelected()&&impValid.canOverwrite());
		overwriteButton.setSelection(impValid.isOverwriteSelected());
		Image img = IconManager.getInstance().getImageIcon(impValid.getStatusImageStr());
		item.setImage(STATUS_COL_INDEX, img);
		item.setText(STATUS_COL_INDEX, impValid.getStatusMessage());
		item.setData(impValid);
		// The controller may deselect the row, for example after a name change. The check box is
		// then cleared to match.
		if (!impValid.isImportSelected())
		{
			//Since setting enabled does not cause listener event to fire.
			importButton.setSelection(false);
		}//END if the element to be imported is still selected.
		// Reports whether the row can be imported under its new name.
		return importButton.isEnabled();
	}//END Method validateCurrentTextInput
 
	/**
	 * Utility method that will select all
	 * @param select - Boolean indicating to select or deselect the elements.
	 * @param table - The table to look at and select from.
	 */
	final void selectAllInTable(boolean select, Table table)
	{
		ImportRowGUIItem currentImportObj;
		MacroImportValidation currentImportValid;
		Button importButton;
		for (Iterator<ImportRowGUIItem> i = _allImportItems.values().iterator(); i.hasNext();)
		{
			currentImportObj = i.next();
			importButton = currentImportObj.getImportButton();
			currentImportValid = (MacroImportValidation)currentImportObj.getTableItem().getData();
			// _allImportItems holds the rows of both tables, so the parent check limits the change
			// to this table. Disabled buttons, including hidden warning rows, are left alone.
			if (importButton.isEnabled() && (importButton.getParent() == table))
			{
				importButton.setSelection(select);
				// setSelection does not notify ImportButtonListener, so the validation flag is
				// written directly.
				currentImportValid.setImportSelected(select);
			}//END if we should select or deselect the button.
		}//END for all the Buttons.
	}//END Method selectAllInTable

	/**
	 * The SelectionListener class used for the import buttons in the Table.
	 */
	class ImportButtonListener implements SelectionListener
	{
		/** The TableItem related to this Listener. */
		private final TableItem _item;
		
		/**
		 * Creates an instance of this class.
		 * @param importButtonIndex The row index of the related import Button.
		 * @param item The TableItem related to this Listener.
		 */
		public ImportButtonListener(int importButtonIndex, TableItem item)
		{
			_item = item;
		}//END constructor
		
		/**
		 * {@inheritDoc} 
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e)
		{
			// Default selection is handled exactly like a click.
			widgetSelected(e);
		}

		/**
		 * Stores the import selection in the row's validation object and
		 * revalidates the dialog.
		 * 
		 * {@inheritDoc}
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e)
		{
			/** The new selection state of the import check box. */
			boolean selected = ((Button)e.widget).getSelection();
			/** The TableEditor's MacroValidation object. */
			MacroImportValidation curItemImpValid = (MacroImportValidation)_item.getData();
			// Updates the row state before revalidating, because the validation reads check boxes
			// and row data together.
			curItemImpValid.setImportSelected(selected);
			getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
		}//END MethodwidgetSelected
	}//END Class ImportButtonListener

	/**
	 * The SelectionListener class used for the overwrite buttons in the Table.
	 */
	class OverwriteButtonListener implements SelectionListener
	{
		/** The TableItem related to this Listener. */
		private final TableItem _item;
		
		/**
		 * Creates an instance of this class.
		 * @param importButtonIndex The row index of the related import Button.
		 * @param item The TableItem related to this Listener.
		 */
		public OverwriteButtonListener(int importButtonIndex, TableItem item)
		{
			_item = item;
		}//END constructor
		
		/**
		 * {@inheritDoc} 
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e)
		{
			// Default selection is handled exactly like a click.
			widgetSelected(e);
		}

		/**
		 * Stores the overwrite selection in the row's validation object and
		 * revalidates the dialog.
		 * 
		 * {@inheritDoc}
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e)
		{
			/** The Boolean value to set the overwrite check box to. */
			boolean selected = ((Button)e.widget).getSelection();
			/** The TableEditor's MacroValidation object. */
			MacroImportValidation curItemImpValid = (MacroImportValidation)_item.getData();
			// The stored overwrite choice feeds the next validation pass through the row data.
			curItemImpValid.setOverwriteSelected(selected);
			getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
		}//END MethodwidgetSelected
	}//END Class OverwriteButtonListener

	/**
	 * The SelectionListener class used for the selectAll Buttons.
	 */
	class SelectAllMacroListener implements SelectionListener
	{	
		/** The Table related to this Listener. */
		private final Table _table;

		/**
		 * Creates an instance of this class.
		 * @param table The table that this listener affects.
		 */
		public SelectAllMacroListener(Table table)
		{
			_table = table;
		}//END constructor
		
		/**
		 * {@inheritDoc} 
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected(SelectionEvent e)
		{
			// Default selection is handled exactly like a click.
			widgetSelected(e);
		}

		/**
		 * Selects or deselects all enabled import Buttons of the related table.
		 * 
		 * {@inheritDoc}
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected(SelectionEvent e)
		{
			boolean selected = ((Button)e.widget).getSelection(); 
			// Only enabled rows change, so rows that cannot be imported stay unchecked even after
			// selecting all.
			selectAllInTable(selected, _table);
			getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
		}//END MethodwidgetSelected

	}//END Class SelectAllMacroListener

	/**
	 * The FocusListener class used for the name Text fields.
	 */
	class TextFocusListener implements FocusListener
	{
		/** The text that was last entered. */
		private String _lastEntry;
		
		/** The table item that this text field is associated with. */
		private final TableItem _item;
		
		/** The row index of the related import Button. */
		private final int _importButtonIndex;
		
		/**
		 * Creates an instance of this class.
		 * @param importButtonIndex The row index of the related import Button.
		 * @param item The table item that this text field is associated with.
		 */
		public TextFocusListener(int importButtonIndex, TableItem item)
		{
			super();
			// Filled in by focusGained with the trimmed text present when the field gained focus.
			_lastEntry = null;
			_importButtonIndex = importButtonIndex;
			_item = item;
		}//END Consructor
		
		/**
		 * {@inheritDoc} 
		 * @see org.eclipse.swt.events.FocusListener#focusLost(org.eclipse.swt.events.FocusEvent)
		 */
		public void focusLost(FocusEvent e)
		{
			Text currentText = (Text)e.widget;
			// An emptied field falls back to the name it had when it gained focus. A field holding
			// only spaces is not restored here.
			if (currentText.getText().length() == 0)
			{
				// Setting the text also fires ValidateNameChangeListener, which revalidates the
				// row once more.
				currentText.setText(_lastEntry);
				_item.setText(MACRO_NAME_COL_INDEX, _lastEntry);
			}//END if no text was entered.
			//Revalidate the entered name.
			validateCurrentTextInput(_item.getText(MACRO_NAME_COL_INDEX).trim(), _importButtonIndex, _item);
			getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
			// Unlike the grow-only sizing in populateTable, pack also shrinks the status column to
			// the new message.
			_item.getParent().getColumn(STATUS_COL_INDEX).pack();
		}//END Method focusLost

		/**
		 * {@inheritDoc}
		 * @see org.eclipse.swt.events.FocusListener#focusGained(org.eclipse.swt.events.FocusEvent)
		 */
		public void focusGained(FocusEvent e)
		{
			Text textField = (Text)e.widget;
			Table table = _item.getParent();
			// Highlights the row being edited, because the Text editor covers the name cell.
			table.setSelection(_item);
			//Set the focus. 
			textField.forceFocus();
			table.redraw();
			textField.redraw();
			//Now select the text in this field when it is given focus.
			textField.setSelection(0, textField.getText().length());
			// Stored trimmed, so a restore in focusLost writes the trimmed name back.
			_lastEntry = textField.getText().trim();
		}//END method focusGained
		
	}//End Class TextFocusListener

	/**
	 * A ModifyListener that listens to the name Text fields.
	 */
	class ValidateNameChangeListener implements ModifyListener
	{
		/**
		 * The index of the import Button cooresponding to the text field that this
		 * listener is listening on.
		 */
		private final int _importButtonIndex;
		
		/** The TableItem for this object. */
		private final TableItem _item;
		
		/**
		 * The constructor for the ValidateNameChangeListener
		 * @param importButtonIndex The index of the import Button cooresponding to 
		 * the text field that this listener is listening on.
		 * @param item The TableItem for this object.
		 */
		public ValidateNameChangeListener(int importButtonIndex,
				TableItem item)
		{
			super();
			_importButtonIndex = importButtonIndex;
			_item = item;
		}//END constructor
		
		/**
		 * {@inheritDoc} 
		 * @see org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events.ModifyEvent)
		 */
		public void modifyText(ModifyEvent e)
		{
			//Mirror the edited name into the name column of the TableItem.
			_item.setText(MACRO_NAME_COL_INDEX, ((Text)e.widget).getText().trim());
			// Runs on every keystroke, so the row status and the OK button follow the name as it
			// is typed.
			validateCurrentTextInput(((Text)e.widget).getText().trim(), _importButtonIndex, _item);
			getOKButton().getControl().setEnabled(validateImportVSOverwriteSelection());
			// The status message may change length with each keystroke, so the column is refitted
			// each time.
			_item.getParent().getColumn(STATUS_COL_INDEX).pack();
		}//END Method modifyText

	}//END Class ValidateNameChangeListener
 	
}//End Class ImportMacroDialog
