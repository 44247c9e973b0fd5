package com.dravera.ie.mpnoz.gui.workspace.dialogs;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.IUpDownListener;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticWordBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Defines the Diagnostic Word block settings dialog
 */
public class DiagnosticWordBlockSettingsDialog extends AbstractBlockDialog implements IUpDownListener, SelectionListener
{
	/**
	 * Separator between module ID and equipment ID in combo entries.
	 * parseDiagnosticIdFromModuleComboText drops everything from this separator onward, so the
	 * numeric ID must come before it.
	 */
	private static final String COLON_STRING = " : ";

	/** The tag used to key the help documentation for this dialog */
	public static final String HELP_TAG = "DIA_diagnostic_bit";

	/**
	 * Placeholder shown when no module IDs are available. processFiring and getDataFromSubPanels
	 * map it to module ID -106.
	 */
	private static final String TEMP_ELEMENT_ID = "?";
	
	/** The number of diagnostic bits. */
	private static final int NUM_DIAGNOSTIC_BITS = 16;

	/** The width of the bit number column. */
	private static final int BIT_NUM_COL_WIDTH = 40;

	/** The index of the column that displays the bit number. */
	private static final int BIT_NUM_COL_INDEX = 0;

	/** the table column index that displays the diagnostic description */
	private static final int DESCRIPTION_COL_INDEX = 1;

	/** The combo used to display the diagnostic module IDs. */
	private Combo _moduleIdCombo;

	/** The table used to display the diagnostic bits and their descriptions. */
	Table _bitTable;

	/** The table items used to display the diagnostic bits and their descriptions. */
	private TableItem[] _tableItems;

	/** The editors for the diagnostic bit radio buttons. */
	private TableEditor[] _bitEditors;

	/** The radio buttons used to select the diagnostic bits. */
	private Button[] _bitButtons;

	/** The index of the currently selected diagnostic bit. */
	private int _currSelectedIndex;

	/** Temporary editor for storing the radio button editor for the currently selected diagnostic bit. */
	private TableEditor _tempEditor;

	/** Flag indicating no selection. */
	private static final int NOTHING_SELECTED = -2;
	
	/**
	 * Number of non-null diagnostics for the module last shown. recreateTableItems reads it, so
	 * it must still hold the previous count when it runs.
	 */
	private int _tableLineCount = 0;

	/**
	 * A flag set to indicate if the table should be refreshed
	 */
	boolean _isRefreshTable = false;
	
	/**
	 * A Map containing Communication Ids and their mapped equipmentIds for
	 * Diagnostic Word Block Communication Ids.
	 */
	private Map<Integer, String> idsWithEquipIds = null;

	/**
	 * Constructor.
	 * 
	 * @param shell the parent shell
	 * @param blk the controller for the base block
	 */
	public DiagnosticWordBlockSettingsDialog(Shell shell, AbstractBlockController blk)
	{
		super(shell, SWT.NONE, MPNOZResourceManager.instance().getResourceString("DiagnosticWordBlockSettingsDialog_Diagnostic_Word_Dialog_name"), true, "DIA_diagnostic_bit", null, blk);
	}

	/**
	 * Returns the type of this dialog.
	 * 
	 * @return the dialog type
	 */
	@Override
	protected String getTitleType()
	{
		return getResMgr()
				.getResourceString("DiagnosticWordBlockSettingsDialog_Title_type");
	}

	/**
	 * Creates the radio buttons used to select the diagnostic bits. The radio buttons are in a column that have editors within the table cells.
	 */
	private void createRadioButtonEditors()
	{
		// All 16 editors and buttons are created afresh on every call, and every entry of
		// _tableItems must be a live item.
		_bitEditors = new TableEditor[NUM_DIAGNOSTIC_BITS];
		_bitButtons = new Button[NUM_DIAGNOSTIC_BITS];
		TableItem item = null;
		for (int i = 0; i < NUM_DIAGNOSTIC_BITS; i++)
		{
			item = _tableItems[i];
			_bitEditors[i] = new TableEditor(_bitTable);
			_bitButtons[i] = new Button(_bitTable, SWT.RADIO);
			_bitEditors[i].grabHorizontal = true;
			_bitEditors[i].minimumWidth = _bitButtons[i].getSize().x;
			_bitButtons[i].setText(item.getText());
			_bitButtons[i].setBackground(ColorFactory.WHITE());
			_bitEditors[i].setEditor(_bitButtons[i], item, BIT_NUM_COL_INDEX);
			_bitButtons[i].addSelectionListener(new BitButtonSelectionListener(this, i));
		}
	}

	/**
	 * Deletes the radio buttons used to select the diagnostic bits.
	 */
	private void deleteRadioButtonEditors()
	{
		// All buttons and their editors are disposed before the array is dropped;
		// createRadioButtonEditors then builds a full new set.
		for (int i = 0; i < _bitButtons.length; i++)
		{
			_bitEditors[i].dispose();
			_bitButtons[i].dispose();
		}

		_bitButtons = null;
	}

	@Override
	protected String getTitleDescription()
	{
		return getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Title_Description");
	}

	@Override
	public void createSubPanels(Composite parent)
	{
		// Cleared so that the processFiring call from init keeps the rows built here instead of
		// deleting and recreating them.
		_isRefreshTable = false;
		// Create the group.
		final Group group = new Group(parent, SWT.NONE);
		group.setText(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Diagnostic_Word_Options"));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		group.setLayout(layout);

		// Create a panel for the module ID choice.
		final Composite dropDownPanel = new Composite(group, SWT.NONE);
		final RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		dropDownPanel.setLayout(rowLayout);

		// Create the box to hold the module ID label and entry box.
		final Label moduleIDLabel = new Label(dropDownPanel, SWT.NONE);
		moduleIDLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Diagnostic_Module_ID"),
				getResMgr().getResourceChar("DiagnosticWordBlockSettingsDialog_Diagnostic_Module_ID_Mnem")));
		_moduleIdCombo = new Combo(dropDownPanel, SWT.BORDER | SWT.READ_ONLY);
		// only do this selection listener as mod Id changes so Diagnostic Description can be updated 
		_moduleIdCombo.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e)
			{
				// Only a module change sets this flag, so only then are the rows disposed for the
				// previous module rebuilt.
				_isRefreshTable = true;
				processFiring();
			}});
		DiagnosticWordBlock dwBlock = (DiagnosticWordBlock) getController();		
		// Kept for init and processFiring, which look up the equipment name by module ID.
		idsWithEquipIds = dwBlock.getMapOfIdsWithEquipmentIds();
		
		String[] menuItems = dwBlock.getValuesWithIdsAndEquipIdsWithColon(idsWithEquipIds);

		_moduleIdCombo.setItems(menuItems);
		if (menuItems.length > 0)
		{
			_moduleIdCombo.select(0);
		}
		else
		{
			// Add a '?' when there is no entry to display in the combo,
			// so that there is always an item selected in the combo.
			menuItems = new String[] { TEMP_ELEMENT_ID };
			_moduleIdCombo.setItems(menuItems);
			_moduleIdCombo.select(0);
		}

		Composite composite = new Composite(group, SWT.NONE);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);

		// Create the table to display the diagnostic bits.
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 100;
		
		_bitTable = new Table(composite, SWT.FULL_SELECTION | SWT.BORDER);
		_bitTable.setLayoutData(gridData);
		_bitTable.setLinesVisible(true);
		_bitTable.setHeaderVisible(true);
		_bitTable.addSelectionListener(this);
		_bitTable.addKeyListener(new KeyListener()
		{
			public void keyReleased(KeyEvent e)
			{
				//Dummy
			}

			public void keyPressed(KeyEvent e)
			{
				if (e.keyCode == SWT.ARROW_RIGHT || e.keyCode == SWT.ARROW_LEFT || e.keyCode == SWT.ARROW_UP || e.keyCode == SWT.ARROW_DOWN)
				{
					// Arrow keys move the row natively; this passes the bit column's current width
					// to the native control through the Windows-only SWT OS class.
					OS.SendMessage(_bitTable.handle, 4126, 0, _bitTable.getColumn(BIT_NUM_COL_INDEX).getWidth());
				}
			}
		});
		
		final TableColumn bitNumColumn = new TableColumn(_bitTable, SWT.LEFT);
		final TableColumn descriptionColumn = new TableColumn(_bitTable, SWT.LEFT);
	
		// Set the titles.
		bitNumColumn.setText(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Bit"));
		bitNumColumn.setWidth(BIT_NUM_COL_WIDTH);
	
		descriptionColumn.setText(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_description"));
	
		
		// All 16 rows are created up front; processFiring disposes those beyond the diagnostics
		// count.
		_tableItems = new TableItem[NUM_DIAGNOSTIC_BITS];
		TableItem item = null;
		for (int i = 0; i < NUM_DIAGNOSTIC_BITS; i++)
		{
			item = new TableItem(_bitTable, SWT.NONE);
	
			// Add the bit number to the first column.
			item.setText(BIT_NUM_COL_INDEX, getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Bit") + i);
	
			// Add the diagnostics descriptions as each one become valid diagnostic bit
			item.setText(DESCRIPTION_COL_INDEX, "");
	
			_tableItems[i] = item;
		}
		createRadioButtonEditors();
	
		// Create a temporary editor for each table item. It will be used to contain the radio buttons.
		for (int i = 0; i < _tableItems.length; i++)
		{
			// The editor is stored under a translated resource string, and widgetSelected reads it
			// back with the same resource key, so both places must use that key.
			_tableItems[i].setData(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Cell_Editor"),
					_bitEditors[i]);
		}	
	}

	@Override
	public void fireUp()
	{
		processFiring();
	}

	@Override
	public void fireDown()
	{
		processFiring();
	}

	@Override
	protected void init()
	{
		super.init();

		// An existing block restores its module and bit; a new block keeps the defaults set by
		// processFiring.
		if (getController().isExistingBlock())
		{
			DiagnosticWordBlock wordBlk = (DiagnosticWordBlock)getController();
			byte bitPos = wordBlk.getDiagnosticBitPosition();
			int moduleId = wordBlk.getDiagnosticModuleID();
			// -106 is the value stored when the combo showed the placeholder.
			if (moduleId == -106)
			{
				_moduleIdCombo.setText(TEMP_ELEMENT_ID);
			}
			else
			{
				StringBuilder itemText = new StringBuilder(String.valueOf(moduleId));
				// Rebuilds the "id : equipment" entry text, leaving out the equipment part when it
				// is null or empty. On a read-only combo, setText only takes effect if an item has
				// exactly this text.
				if (idsWithEquipIds.get(moduleId) != null && !idsWithEquipIds.get(moduleId).isEmpty() )
				{
					itemText.append(COLON_STRING);
					itemText.append(idsWithEquipIds.get(moduleId));
				}
				_moduleIdCombo.setText(itemText.toString());
			}
			// Must run before the bit search, because it writes the bit numbers into the button
			// texts and resets the selection to bit 0.
			processFiring();
			// Select the correct bit for this block.
			int selectedIndex = 0;
			for (int i = 0; i < NUM_DIAGNOSTIC_BITS; i++)
			{
				if (MPNOZUtil.extractByteFromString(_bitButtons[i].getText()) == bitPos)
				{
					selectedIndex = i;
					break;
				}
			}
			// Unselect everything.
			_bitTable.setSelection(-1);
			for (int i = 0; i < NUM_DIAGNOSTIC_BITS; i++)
			{
				_bitButtons[i].setSelection(false);
			}
			_bitButtons[selectedIndex].setSelection(true);
			_bitTable.setSelection(selectedIndex);
			_currSelectedIndex = selectedIndex;
		}
		else
		{
			// New block so just need to process the current diagnostics.
			processFiring();
		}
		
		// The description column takes the table width minus the fixed bit column width.
		_bitTable.getColumn(DESCRIPTION_COL_INDEX).setWidth(_bitTable.getSize().x - BIT_NUM_COL_WIDTH);
	}

	/**
	 * Refreshes the diagnostic bit table and radio buttons for the module ID currently shown in the combo.
	 */
	final void processFiring()
	{

		int currModuleId;
		String equipName;

		// A placeholder or blank combo maps to the -106 sentinel, because parsing either text
		// would throw NumberFormatException.
		if (_moduleIdCombo.getText().equals(TEMP_ELEMENT_ID) || _moduleIdCombo.getText().trim().equals(""))
		{
			currModuleId = -106;
		}
		else
		{
			currModuleId = parseDiagnosticIdFromModuleComboText();
		}

		TableBlock2 blk = ((DiagnosticWordBlock)getController()).getBlockWithDiagnosticStatusNumber(currModuleId);
		Diagnostic[] dd;
		int curLine = 0;
		int prevLine = -1;
		String curLineStr = "";
		String tab = "\t";
		
		String activeLangCode = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		String pilzLangCode = DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag();
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		dd = new Diagnostic[0];
	
		// update diagnostic descriptions
		if (blk != null)
		{
			// A block covers consecutive diagnostic IDs starting at its own module ID. For
			// example, a block at ID 5 with 3 IDs serves 5, 6 and 7, and ID 7 uses entry 2. If
			// nothing matches, dd stays empty.
			for (int i = 0 ; i < blk.getNumberOfDiagnosticIdsForThisBlock(); i++)
			{
				if ((blk.getDiagnosticModuleID() + i) == (currModuleId))
				{
					if (blk.getDiagnostics()[i] != null)
					{
						dd = blk.getDiagnostics()[i].getSafetyDiagnostics();
						break;
					}
				}
			}
		}
		
		// once the moduleID combo is updated, need to delete the table items
		// rebuild them new and recreate radio button editors and add diagnostic description
		if (_isRefreshTable)
		{
			// Must run before _tableLineCount is reset below, since recreateTableItems uses the
			// previous module's count.
			deleteRadioButtonEditors();
			recreateTableItems();	
		}
		// keep track of number of visible items to avoid retesting each iteration
		_tableLineCount = 0;
	
		// determine the number of diagnostics to loop through
		for (Diagnostic elem : dd)
		{
			if (elem != null)
			{
				_tableLineCount++;
			}
		}
		
		for (int j = _tableLineCount; j < NUM_DIAGNOSTIC_BITS; j++)
		{
			_bitButtons[j].setVisible(false);
		}
		
		_bitTable.clearAll();
		int curDiag = 0;

		if (dd != null)
		{
			// extract diagnostic descriptions from safetyDiagnostic list
			for (int i = 1; i < dd.length; i++)
			{
				_tableItems[i - 1].setText(BIT_NUM_COL_INDEX, "");
				_tableItems[i - 1].setText(DESCRIPTION_COL_INDEX, "");
				_bitButtons[i - 1].setText("");
	
				if (dd[i] != null)
				{
					short maskShort = dd[i].getMask();
					// A zero mask maps to bit 0, otherwise the bit number is derived from the mask
					int mask = maskShort == 0 ? 0 : ByteStreamUtils.log2Short(maskShort);
					String str = dd[i].getError().getErrorText(activeLangCode);
					// An empty text in the active project language falls back to the Pilz
					// diagnostic language.
					if (str.equals(""))
					{
						str = languageDataManager.getFallbackTextStringToPopulateTextField(pilzLangCode, dd[i].getError().getErrorTexts());
					}
					// need to remove carriage return and tab from description to display properly
					String carriageRetStr = "\r\n";
					String tabStr = tab;
					str = str.replace(carriageRetStr, "");
					str = str.replace(tabStr, "");
					curLine = mask;
					curLineStr = str;
					// The button and row show the bit derived from the mask, not the row index.
					// init and getDataFromSubPanels parse this text back into the bit position.
					_bitButtons[curDiag].setText(Integer.toString(curLine));
					_bitButtons[curDiag].setVisible(true);
					_tableItems[curDiag].setText(BIT_NUM_COL_INDEX, Integer.toString(curLine));
					_tableItems[curDiag++].setText(DESCRIPTION_COL_INDEX, curLineStr);
				}
			}
		}

		// remove additional table rows that are not needed
		for (int j = _tableLineCount; j < _tableItems.length; j++)
		{
			// Disposed rows come back only through recreateTableItems, when the module combo
			// changes.
			_tableItems[j].dispose();
		}

		// remove additional radio items that are not needed
		for (int j = curDiag; j < NUM_DIAGNOSTIC_BITS; j++)
		{
			_bitButtons[j].setVisible(false);
		}
		
		// Only positive module IDs carry an equipment name, so the -106 sentinel and 0 skip this.
		if (currModuleId > 0)
		{
			// need to update the diagnostic description if the comms tab has changed the equipment ID
			int selectedIdentifier = parseDiagnosticIdFromModuleComboText();
			equipName = idsWithEquipIds.get(selectedIdentifier);
			if (equipName != null)
			{
				String oldName = getEquipmentID();
				if (oldName != null)
				{
					String newName = getController().getEquipmentId();
					// The map's name is kept only when it is non-empty and the controller's ID is
					// an empty string. Otherwise the controller's ID is used, even when it is
					// null.
					if (equipName.length() <= 0 || newName == null || newName.length() != 0)
					{
						equipName = newName;
					}
					UserTextComposite userTextComposite = getUserTextComposite();
					if (userTextComposite != null)
					{							
						// The old text's translation usage is released before the new text is
						// registered. The resulting key is stored on the controller.
						String translationKey = languageDataManager.getTranslationKeyIfStringAlreadyExists(activeLangCode, oldName, "C");
						languageDataManager.reduceNoOfTimesStringIsUsed(translationKey);
						translationKey = languageDataManager.updateTranslationTable(activeLangCode, equipName, "-1", "C");									
						getController().setEquipmentIdTranslationKey(translationKey);
						
						userTextComposite.setUserText(equipName);	
					}
				}
			}
		}

		// unselect any currently selected radio bit and select bit 0
		for (Button element : _bitButtons)
		{
			if (element.getSelection())
			{
				element.setSelection(false);
			}
		}

		_currSelectedIndex = 0;
		_bitTable.select(0);
		_bitButtons[0].setSelection(true);	
	}

	/**
	 * @return Parsed Int Id Value from _moduleIdCombo Text
	 */
	private int parseDiagnosticIdFromModuleComboText()
	{
		int selectedIdentifier;
		StringBuilder sb = new StringBuilder(_moduleIdCombo.getText());
		if (sb.toString().contains(COLON_STRING))
		{
			sb.delete(sb.indexOf(COLON_STRING), sb.length());
		}
		// For example, "12 : Door" gives 12. Non-numeric text such as the placeholder throws
		// NumberFormatException, so callers check for it first.
		selectedIdentifier = Integer.parseInt(sb.toString().trim());
		return selectedIdentifier;
	}

	/**
	 * recreates items lost when table item deleted and re-adds Items for new Ids
	 */
	private void recreateTableItems()
	{
		TableItem item = null;
		
		// Rebuilds only the rows from _tableLineCount upward, which are the ones disposed for the
		// previous module, then recreates all 16 buttons.
		for (int i = _tableLineCount; i < NUM_DIAGNOSTIC_BITS; i++)
		{
			item = new TableItem(_bitTable, SWT.NONE);

			// Add the bit number to the first column.
			item.setText(BIT_NUM_COL_INDEX, getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Bit") + i);

			// Add the diagnostics descriptions as each one become valid diagnostic bit
			item.setText(DESCRIPTION_COL_INDEX, "");

			_tableItems[i] = item;
		}
		createRadioButtonEditors();

		// Create a temporary editor for each table item. It will be used to contain the radio buttons.
		for (int i = _tableLineCount; i < _tableItems.length; i++)
		{
			_tableItems[i].setData(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Cell_Editor"),
					_bitEditors[i]);
		}
	}

	@Override
	public void updateSubPanels()
	{
		// Do nothing because updates to subpanels is handled internally
		// to this Dialog via the "processFiring" method.
	}

	/**
	 * Returns the communications equipment ID 
	 * 
	 * @return equipmentID
	 */
	private String getEquipmentID()
	{
		String equipID = "";
		UserTextComposite userTextComposite = getUserTextComposite();
		if ( userTextComposite != null)
		{
			equipID = userTextComposite.getUserText();
		}
		
		return equipID;
	}

	@Override
	public boolean getDataFromSubPanels()
	{
		int moduleId;
		boolean gotValue = true;
		String strBit = "";
		// TableItem.getText returns the first column, which holds the bit number.
		int index = _bitTable.getSelectionIndex();
		if(index != -1)
		{
			strBit = _bitTable.getItem(index).getText();
			// An empty bit number is accepted only for a temporary block.
			if (strBit == null || (strBit.length() == 0 && !getController().isTempBlock()))
			{
				gotValue = false;
			}
		}
		else
		{
			gotValue = false;
		}

		if (!gotValue)
		{
			AppController.getInstance().openErrorDialog(
					getResMgr().getResourceString("SelectCorrectDiagnosticBit"));

			return false;
		}
		else
		{
			if (_moduleIdCombo.getText().equals(TEMP_ELEMENT_ID))
			{
				moduleId = -106;
			}
			else
			{	
			moduleId = parseDiagnosticIdFromModuleComboText();
			}
			getController().setDiagnosticModuleID(moduleId);
	
			((DiagnosticWordBlock)getController()).setDiagnosticBitPosition(MPNOZUtil.extractByteFromString(strBit));

			return true;
		}
	}

	/**
	 * Sets the index of the currently selected bit.
	 * 
	 * @param index the index of the currently selected bit
	 */
	public void setCurrentIndex(int index)
	{
		_currSelectedIndex = index;
	}

	public void widgetSelected(SelectionEvent e)
	{
		if (_currSelectedIndex != NOTHING_SELECTED)
		{
			// Button and row indexes match, so the previous row's button is cleared and the newly
			// selected row's button is set.
			_bitButtons[_currSelectedIndex].setSelection(false);
			_tempEditor = (TableEditor) e.item.getData(getResMgr().getResourceString("DiagnosticWordBlockSettingsDialog_Cell_Editor"));
			_tableItems[_currSelectedIndex].setBackground(ColorFactory.WHITE());
			_bitButtons[_currSelectedIndex].setBackground(ColorFactory.WHITE());
			_bitButtons[_currSelectedIndex].setForeground(null);
		}
		_bitButtons[_bitTable.getSelectionIndex()].setSelection(true);
		_bitButtons[_bitTable.getSelectionIndex()].setBackground(ColorFactory.COLOUR_LIST_SELECTION());
		_bitButtons[_bitTable.getSelectionIndex()].setForeground(ColorFactory.COLOUR_LIST_SELECTION_TEXT());

		// Recorded so that the next selection clears this button.
		_currSelectedIndex = _bitTable.getSelectionIndex();
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
		widgetSelected(e);
	}

}
