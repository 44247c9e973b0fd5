package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.model.blocks.CollectivePvisBlock;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Settings Composite for the Collective Pvis Block Dialog.
 */
public class CollectivePvisSettingsComposite extends Composite {

	/**
	 * Minimum width for the editors in the table (only really used for the Button editors)
	 */
	private static final int TABLE_EDITOR_MIN_WIDTH = 13;

	/**
	 * Delay time column index
	 */
	private static final int DELAY_TIME_COL_INDEX = 4;

	/**
	 * Negation column index
	 */
	private static final int NEGATION_COL_INDEX = 3;

	/**
	 * Bit Number column index
	 */
	private static final int BIT_NUMBER_COL_INDEX = 2;			
	
	/**
	 * Element ID column index
	 */
	private static final int ELEMENT_ID_COL_INDEX = 1;

	/**
	 * Activation column index.
	 */
	private static final int ACTIVATION_COL_INDEX = 0;
	/**
	 * Tooltip state shared with TooltipListener. tip and label are created and disposed there,
	 * _tooltipText holds the text under the mouse, and _tooltipMap maps diagram hit areas to their
	 * text. updateDiagram rebuilds the map on every call.
	 */
	Shell tip;
	Label label;
	String _tooltipText;
	Map< Rectangle, String> _tooltipMap;
	
	/**
	 * Placeholder shown for an unknown element ID or bit number
	 */
	public static final String TEMP_ID = "?";
	
	/**
	 * Resources Manager
	 */
	final IPilzResourceManager _res;

	/**
	 * Controller for the Collective Pvis Block Dialog.
	 */
	final CollectivePvisBlock _controller;

	/**
	 * Activation Buttons
	 */
	Button[] _onOffButtons;

	/**
	 * Negation Buttons
	 */
	Button[] _negationButtons;

	// Table
	private Table _table;
	
	// Comboboxes	
	/**
	 * Element ID Combobox
	 */
	private CCombo[] _elemIdCombos;
	
	/**
	 * Bit Number Combobox
	 */
	private CCombo[] _bitCombos;
	
	// Delay time
	/**
	 * Delay time text field
	 */
	private Text[] _switchOnDelayTimes;
	
	/**
	 * Select switch off delay button
	 */
	Button _switchOffDelayBtn;

	/**
	 * Select memory active button
	 */
	Button _memoryActivated;
	
	/**
	 * Switch off delay time text field
	 */
	Text _switchOffDelayText;

	// Diagram
	/**
	 * Block diagram label
	 */
	Label _diagram;

	/**
	 * Owned by this composite. It is replaced on every updateDiagram call and released in
	 * dispose().
	 */
	private Image _diagramImage;

	/**
	 * Set to true to prevent actions from occurring if changes are made to the dialog in updateFromController
	 */
	boolean _settingUpDialog;

	/**
	 * The description column has no editor. Its text is written with TableItem.setText and read
	 * back by updateDiagram for the diagnostic icon tooltip.
	 */
	static final int DESCRIPTION_COL_INDEX = 5;

	/**
	 * Constructor.
	 * Creates the Collective Pvis Block Settings Composite, which contains the table on the dialog.
	 * A Pvis element can be edited directly in the table. A new Pvis element is created if a new row is enabled.
	 * 
	 * @param parent Parent Composite.
	 * @param dialog Main Block Settings Dialog.
	 * @param controller Controller for the Collective Pvis Block
	 */
	public CollectivePvisSettingsComposite(Composite parent, CollectivePvisBlockDialog dialog, CollectivePvisBlock controller) {
		// The grid layout places children in creation order, so the table group, the output mode
		// group and the diagram appear in the order they are created below.
		super(parent, SWT.NONE);

		// set controller
		_controller = controller;
		_res = MPNOZResourceManager.instance();

		// initialise layout
		initLayout();

		Group diagnosticBlockGroup = new Group(this, SWT.NONE);		
		diagnosticBlockGroup.setLayout(new GridLayout(1, true));
		diagnosticBlockGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		diagnosticBlockGroup.setText(_res.getResourceString("COLLECTIVE_PVIS_DIAGNOSTIC_GROUP_TITLE"));
		
		// top table composite
		createTable(diagnosticBlockGroup);

		// group for output mode settings
		createMemoryActivationSection();
		createDiagramComposite();
	}

	/**
	 * Creates the block diagram.
	 */
	private void createDiagramComposite() {
		Composite diagramComposite = new Composite(this, SWT.DOUBLE_BUFFERED | SWT.BORDER);
		diagramComposite.setLayout(new GridLayout());
		diagramComposite.setBackground(ColorFactory.WHITE());
		GridData ggd = new GridData(GridData.FILL_HORIZONTAL);
		ggd.minimumWidth = 300;
		ggd.heightHint = 200;
		diagramComposite.setLayoutData(ggd);

		diagramComposite.setData("name", "GROUP_DIAGNOSTIC_MESSAGE_BLOCK_DIAGRAM_GROUP");

		_diagram = new Label(diagramComposite, SWT.DOUBLE_BUFFERED);
		_diagram.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.GRAB_HORIZONTAL));

		_diagram.addListener(SWT.MouseMove, new CollectivePvisSettingsComposite$TooltipListener(this));
		_diagram.addListener(SWT.MouseExit, new CollectivePvisSettingsComposite$TooltipListener(this));
	}

	/**
	 * Creates the output mode section with the switch off delay and memory activation options.
	 */
	private void createMemoryActivationSection() {
		
		Group memoryGroup = new Group(this, SWT.NONE);
		memoryGroup.setLayout(new GridLayout(3, false));
		memoryGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		memoryGroup.setText(_res.getResourceString("COLLECTIVE_PVIS_OUTPUT_MODE_GROUP_TITLE"));
		
		// The label shows the 0 to 3000 range through the MessageFormat placeholders.
		MessageFormat mf = new MessageFormat(_res.getResourceString("COLLECTIVE_PVIS_SWITCH_OFF_DELAY"));
		String[] args = new String[] {Integer.toString(0), Integer.toString(3000)};
		
		_switchOffDelayBtn = new Button(memoryGroup, SWT.RADIO);
		_switchOffDelayBtn.setText(mf.format(args));
		GridData ggd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		ggd.widthHint = 60;

		// The 0.0 and 3000.0 bounds match the range in the button label. 2000 is also the value
		// memoryGroupUpdated fills in when the field is empty.
		NumericRangeVerifier nrv = new NumericRangeVerifier(Integer.toString(2000), false, 0, 0.0, 3000.0);
		_switchOffDelayText = new Text(memoryGroup, SWT.BORDER | SWT.SINGLE);
		_switchOffDelayText.setLayoutData(ggd);
		_switchOffDelayText.addVerifyListener(nrv);
		_switchOffDelayText.addFocusListener(nrv);
		_switchOffDelayText.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {

				// updateFromController sets this text itself. Without the guard, that would write
				// back to the controller and redraw the diagram partway through setup.
				if (_settingUpDialog != true) {
					String txt = _switchOffDelayText.getText();
					int switchOffDelayTime = -1;

					// Empty or blank text stores -1. memoryGroupUpdated clears the field when
					// memory mode is chosen, so that mode also leaves -1 in the controller.
					if (txt.trim().length() == 0) {	
						_controller.setSwitchOffDelayTime(-1);
					}
					else {
						switchOffDelayTime = Integer.parseInt(txt);	
						_controller.setSwitchOffDelayTime(switchOffDelayTime);						
					}

					updateDiagram();
				}
			}			
		});

		Label label = null;
		label = new Label(memoryGroup, SWT.NONE);
		label.setText(_res.getResourceString("DELAY_TIME_UNITS"));

		_memoryActivated = new Button(memoryGroup, SWT.RADIO);
		_memoryActivated.setText(_res.getResourceString("COLLECTIVE_PVIS_MEMORY_ACTIVE"));

		// register listeners
		_switchOffDelayBtn.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				// Switch off delay mode needs controller input 0 to be free. If it is not, both
				// radios are reset by hand to memory mode. memoryGroupUpdated then runs in either
				// case, so the controller matches the visible radios.
				if (!_controller.isInputFree((byte) 0)) {
					
					AppController.getInstance().openErrorDialog(_res.getResourceString("COLLECTIVE_PVIS_ERROR_REMOVE_EXISTING_CONNECTION_1") + "\n" +
							_res.getResourceString("COLLECTIVE_PVIS_ERROR_REMOVE_EXISTING_CONNECTION_2"));
					event.doit = false;
					_memoryActivated.setSelection(true);
					_switchOffDelayBtn.setSelection(false);
				}
				memoryGroupUpdated();
			}
		});

		_memoryActivated.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event event) {
				memoryGroupUpdated();
			}
		});
	}

	/**
	 * Executed when the Memory Active or Switch Off Delay buttons are pressed.
	 * 
	 * @return True if this method completes successfully.
	 */
	final boolean memoryGroupUpdated() {

		// set memory activation
		_controller.setMemoryActivated(_memoryActivated.getSelection());

		// set switch off delays
		_switchOffDelayText.setEnabled(_switchOffDelayBtn.getSelection());

		// Choosing the delay mode fills an empty field with 2000. Any other mode clears the field,
		// which the modify listener turns into -1. The method always returns true.
		if (_switchOffDelayBtn.getSelection() == true) {
			// if no value is entered, add default value
			if (_switchOffDelayText.getText().equals("")) _switchOffDelayText.setText(Integer.toString(2000));
		}
		else _switchOffDelayText.setText("");	

		// update the local options in the dialog
		updateDiagram();

		return true;
	}	

	/**
	 * Creates a table with 5 rows for the Pvis elements.
	 * 
	 * @param parent Group in which to place the table.
	 */
	private void createTable(Group parent) {
		GridData grd = new GridData(GridData.FILL_BOTH);
		grd.heightHint = 120;
		grd.widthHint = 700;
		grd.horizontalSpan = 6;		

		// There is no full-row selection. Cells are edited only through the widgets that
		// TableEditor places over them.
		_table = new Table(parent, SWT.BORDER | SWT.V_SCROLL);		
		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);
		_table.setLayoutData(grd);

		createColumns();
		createTableEditors();
	}

	/**
	 * Creates editors for each cell in the table.
	 */
	private void createTableEditors() {
		
		// One verifier is shared by all five delay fields. Its default of "0" matches the value
		// that enableRow writes.
		NumericRangeVerifier nrv = new NumericRangeVerifier(Integer.toString(0), false, 0, 0.0, 3000.0);
		
		// The table always has exactly five rows. Every per-row array and every loop in this class
		// uses 5, so they must change together.
		_onOffButtons = new Button[5];
		_negationButtons = new Button[5];
		
		_elemIdCombos = new CCombo[5];
		_bitCombos = new CCombo[5];
		
		_switchOnDelayTimes = new Text[5];


		// For each row, the item is created first, then one editor per column from 0 to 4. Column
		// 5 (description) holds plain text only.
		for (int i = 0; i < 5; i++) {
			TableItem tableItem = new TableItem(_table, SWT.NONE);
			TableEditor editor;

			// ON/OFF Button
			editor = new TableEditor(_table);
			_onOffButtons[i] = new Button(_table, SWT.CHECK);
			_onOffButtons[i].addSelectionListener(new CollectivePvisSettingsComposite$OnOffListener(this, i));
			editor.minimumWidth = TABLE_EDITOR_MIN_WIDTH;
			editor.setEditor(_onOffButtons[i], tableItem, 0);

			// Element ID Combo
			editor = new TableEditor(_table);
			// READ_ONLY means the combo text can only come from item lists set by this class. The
			// Byte and Integer parse calls on this text rely on that.
			_elemIdCombos[i] = new CCombo(_table, SWT.RIGHT | SWT.BORDER | SWT.READ_ONLY);
			_elemIdCombos[i].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_elemIdCombos[i].addSelectionListener(new CollectivePvisSettingsComposite$ElementIdListener(this, i));
			// The text is coloured while the combo has focus, to mark the cell being edited. It
			// goes back to black when focus leaves.
			_elemIdCombos[i].addFocusListener(new FocusListener() {

				public void focusLost(FocusEvent e) {
					CCombo combo = (CCombo) e.getSource();
					combo.setForeground(ColorFactory.BLACK());
				}

				public void focusGained(FocusEvent e) {
					CCombo combo = (CCombo) e.getSource();
					combo.setForeground(ColorFactory.COLOUR_SELECTION());
				}
			});
			editor.grabHorizontal = true;
			editor.horizontalAlignment = SWT.RIGHT;
			editor.setEditor(_elemIdCombos[i], tableItem, 1);
			
			// Bit Number Combo
			editor = new TableEditor(_table);
			_bitCombos[i] = new CCombo(_table, SWT.RIGHT | SWT.BORDER | SWT.READ_ONLY);
			_bitCombos[i].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_bitCombos[i].addSelectionListener(new CollectivePvisSettingsComposite$BitComboListener(this, i));
			_bitCombos[i].addFocusListener(new FocusListener() {
				
				public void focusLost(FocusEvent e) {
					CCombo combo = (CCombo) e.getSource();
					combo.setForeground(ColorFactory.BLACK());									
				}
				
				public void focusGained(FocusEvent e) {
					CCombo combo = (CCombo) e.getSource();
					combo.setForeground(ColorFactory.COLOUR_SELECTION());									
				}
			});
			editor.grabHorizontal = true;
			editor.horizontalAlignment = SWT.RIGHT;
			editor.setEditor(_bitCombos[i], tableItem, 2);

			//Negation Check Box
			editor = new TableEditor(_table);
			_negationButtons[i] = new Button(_table, SWT.CHECK);
			_negationButtons[i].addSelectionListener(new CollectivePvisSettingsComposite$NegationListener(this, i));
			editor.minimumWidth = TABLE_EDITOR_MIN_WIDTH;
			editor.setEditor(_negationButtons[i], tableItem, NEGATION_COL_INDEX);

			//Delay Time
			editor = new TableEditor(_table);
			_switchOnDelayTimes[i] = new Text(_table, SWT.RIGHT | SWT.SINGLE);
			// Five characters are enough for the largest value, 3000. The verifier enforces the
			// numeric range.
			_switchOnDelayTimes[i].setTextLimit(5);
			_switchOnDelayTimes[i].addVerifyListener(nrv);
			_switchOnDelayTimes[i].addFocusListener(nrv);
			_switchOnDelayTimes[i].addModifyListener(new CollectivePvisSettingsComposite$DelayTimeListener(this, i));
			editor.minimumWidth = 60;
			editor.setEditor(_switchOnDelayTimes[i], tableItem, DELAY_TIME_COL_INDEX);
		}
	}

	/**
	 * Sets up the columns in the table.
	 */
	private void createColumns() {

		// 1. activation column
		final TableColumn col1 = new TableColumn(_table, SWT.NONE);
		String s = _res.getResourceString("ON");
		col1.setText(s);
		col1.setWidth(PNOZGUIUtil.getStringSize(s, _table.getFont()).x + 25);
		col1.pack();

		// 2. element ID column
		final TableColumn col2 = new TableColumn(_table, SWT.RIGHT);
		s = _res.getResourceString("COLUMN_HEADER_ELEMENT_ID");
		col2.setText(s);
		col2.setWidth(PNOZGUIUtil.getStringSize(s, _table.getFont()).x + 25);
		col2.pack();
		
		// 3. bit number column
		final TableColumn col3 = new TableColumn(_table, SWT.RIGHT);
		s = _res.getResourceString("COL_BIT_NO");
		col3.setText(s);
		col3.setWidth(PNOZGUIUtil.getStringSize(s, _table.getFont()).x + 25);
		col3.pack();
		
		// 4. Negation column
		final TableColumn col4 = new TableColumn(_table, SWT.NONE);
		s = _res.getResourceString("NEGATION");
		col4.setText(s);
		col4.setWidth(PNOZGUIUtil.getStringSize(s, _table.getFont()).x + 25);
		col4.pack();	

		// 5. Delay Time column
		final TableColumn col5 = new TableColumn(_table, SWT.RIGHT);
		s = _res.getResourceString("COLLECTIVE_PVIS_DELAY_TIME_COLUMN");
		col5.setText(s);
		col5.setToolTipText(_res.getResourceString("COLLECTIVE_PVIS_DELAY_TIME_COLUMN_TOOLTIP"));
		col5.setWidth(PNOZGUIUtil.getStringSize(s, _table.getFont()).x + 25);
		col5.pack();

		// 6. Description column
		final TableColumn col6 = new TableColumn(_table, SWT.CENTER);
		s = _res.getResourceString("ErrorActionDialog_Description");
		col6.setText(s);
		// This column is not packed, so it keeps 350 px whatever the description length.
		col6.setWidth(350);
	}

	/**
	 * Sets the default layout for the composite.
	 */
	private void initLayout() {		
		GridData ggd = new GridData(GridData.FILL_BOTH);
		this.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		this.setLayoutData(ggd);
	}	
	
	/**
	 * Enables or disables a row in the table depending on its activation checkbox and updates the elements of the controller
	 * @param rowIndex The row index
	 */
	public void enableDisableRow(int rowIndex) {
		// an activated row gets a new element; an unknown element id and bit number are stored as -106 and 40 respectively
		if (_onOffButtons[rowIndex].getSelection() == true) {
			// enableRow resets the row widgets first. The new element is therefore built from
			// defaults: negation off, the first element ID and bit, and delay 0.
			enableRow(rowIndex);
			
			// A TEMP_ID row is stored with the placeholders -106 and 40. validateSettings rejects
			// both values.
			if (_elemIdCombos[rowIndex].getText().equals(TEMP_ID)) {
				_controller.getElements().put(
						rowIndex, new PvisElement(_negationButtons[rowIndex].getSelection(), 
												  -106, 
												  (byte) 40, 
												  Integer.parseInt(_switchOnDelayTimes[rowIndex].getText())));
			}
			else {
				// Element ID and bit are parsed as bytes, so combo values must lie within -128 to
				// 127.
				_controller.getElements().put(
						rowIndex, new PvisElement(_negationButtons[rowIndex].getSelection(), 
						Byte.parseByte(_elemIdCombos[rowIndex].getText()), 
						Byte.parseByte(_bitCombos[rowIndex].getText()), 
						Integer.parseInt(_switchOnDelayTimes[rowIndex].getText())));				
			}
		}
		else {
			// Only the widgets are cleared here. The controller entry keyed by this row is removed
			// afterwards.
			disableRow(rowIndex);
			
			_controller.getElements().remove(Integer.valueOf(rowIndex));
		}
		updateDiagram();
	}

	/**
	 * Disables (and clears attributes of) all the widgets in a table row.
	 * 
	 * @param rowIndex The row index.
	 */
	private void disableRow(int rowIndex) {
		
		// The activation checkbox is left untouched, and the controller's elements are not
		// changed. Clearing the delay text fires DelayTimeListener, which writes 0 if the row
		// still has an element.
		_negationButtons[rowIndex].setSelection(false);
		_elemIdCombos[rowIndex].setItems(new String[]{});
		_bitCombos[rowIndex].setItems(new String[]{});
		_negationButtons[rowIndex].setEnabled(false);
		_elemIdCombos[rowIndex].setEnabled(false);
		_bitCombos[rowIndex].setEnabled(false);
		_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, "");
			
		_switchOnDelayTimes[rowIndex].setText("");
		_switchOnDelayTimes[rowIndex].setEnabled(false);		
		_switchOnDelayTimes[rowIndex].setVisible(false);
	}

	/**
	 * Enables all of the widgets in a row in the table (called when the activation checkbox for a particular row is selected)
	 * @param rowIndex The row index
	 */
	private void enableRow(int rowIndex) {
		// The first element ID is selected. If the list is empty (text "") or its first entry is
		// TEMP_ID, the bit combo gets only TEMP_ID and the description is blank.
		_negationButtons[rowIndex].setSelection(false);		
		_elemIdCombos[rowIndex].setItems(_controller.getElementIdsForDisplay());
		_elemIdCombos[rowIndex].select(0);
		
		if (_elemIdCombos[rowIndex].getText().equals(TEMP_ID) || _elemIdCombos[rowIndex].getText().equals("")) {
			_bitCombos[rowIndex].setItems(new String [] {TEMP_ID});
			_bitCombos[rowIndex].select(0);
			_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, "");
		}
		else {
			// The bit list comes from the selected ID, and the description from the first bit in
			// that list.
			_bitCombos[rowIndex].setItems(_controller.getActiveBitsForElementId(Integer.parseInt(_elemIdCombos[rowIndex].getText())));
			_bitCombos[rowIndex].select(0);
			_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, _controller.getErrorText(Byte.parseByte(_elemIdCombos[rowIndex].getText()), Byte.parseByte(_bitCombos[rowIndex].getText())));
		}
		
		_negationButtons[rowIndex].setEnabled(true);
		_elemIdCombos[rowIndex].setEnabled(true);
		_bitCombos[rowIndex].setEnabled(true);
		_elemIdCombos[rowIndex].setBackground(_table.getBackground());
		_bitCombos[rowIndex].setBackground(_table.getBackground());
		
		_table.getItem(rowIndex).setBackground(_table.getBackground());
		
		// Writing "0" fires DelayTimeListener. When a row is newly switched on, the controller
		// element does not exist yet, so nothing is stored until enableDisableRow adds it.
		_switchOnDelayTimes[rowIndex].setText(Integer.toString(0));
		_switchOnDelayTimes[rowIndex].setVisible(true);
		_switchOnDelayTimes[rowIndex].setEnabled(true);
	}

	/**
	 * Called when a new user selection of the element ID is made
	 * 
	 * @param rowIndex
	 *            The table row
	 */
	final void elementIdUpdated(int rowIndex) {
		// Precondition: this row has an element in the controller. Its combo is only enabled after
		// the row is switched on and the element is added.
		if (_elemIdCombos[rowIndex].getText().equals(TEMP_ID)) {
			
			_controller.getElements().get(rowIndex).setElementId(-106);
			_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, "");
			
			_bitCombos[rowIndex].setItems(new String [] {TEMP_ID});
			_bitCombos[rowIndex].select(0);
			// bitUpdated stores the bit placeholder 40 to match the TEMP_ID bit combo.
			bitUpdated(rowIndex);
		}
		else {

			if (_controller.getElements().get(rowIndex) != null) {
				
				// Runs only when the ID actually changed, so picking the same ID again keeps the
				// chosen bit. The description uses the new first bit before the element ID is
				// stored.
				if (_controller.getElements().get(rowIndex).getElementId() != Byte.parseByte(_elemIdCombos[rowIndex].getText())) {
					
					_bitCombos[rowIndex].setItems(_controller.getActiveBitsForElementId(Integer.parseInt(_elemIdCombos[rowIndex].getText())));
					_bitCombos[rowIndex].select(0);
					_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, _controller.getErrorText(Byte.parseByte(_elemIdCombos[rowIndex].getText()), Byte.parseByte(_bitCombos[rowIndex].getText())));
	
					_controller.getElements().get(rowIndex).setElementId(Integer.parseInt(_elemIdCombos[rowIndex].getText()));
					bitUpdated(rowIndex);
				}
			}
		}
		updateDiagram();
	}

	/**
	 * Called when a new user selection of the bit number is made
	 * 
	 * @param rowIndex
	 *            The table row
	 */
	final void bitUpdated(int rowIndex) {
		// TEMP_ID stores 40, the bit placeholder that validateSettings rejects. Otherwise the bit
		// is stored only when it differs from the current one.
		if (_bitCombos[rowIndex].getText().equals(TEMP_ID)) {
			_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, "");
			_controller.getElements().get(rowIndex).setBitNumber((byte) 40);
		}
		else {
			if (_controller.getElements().get(rowIndex) != null) {
				if (_controller.getElements().get(rowIndex).getBitNumber() != Byte.parseByte(_bitCombos[rowIndex].getText())) {

					_table.getItem(rowIndex).setText(DESCRIPTION_COL_INDEX, _controller.getErrorText(Byte.parseByte(_elemIdCombos[rowIndex].getText()), Byte.parseByte(_bitCombos[rowIndex].getText())));
					_controller.getElements().get(rowIndex).setBitNumber(Byte.parseByte(_bitCombos[rowIndex].getText()));
				}
			}			
		}
		updateDiagram();
	}

	/**
	 * Sets the delay time of a configured Pvis. If a time cell is empty,
	 * then its value is set to zero.
	 * 
	 * @param rowIndex
	 *            The row index
	 */
	final void delayTimeUpdated(int rowIndex) {		

		// if there is already an element at this index, set the time. If not, do nothing.
		if (_controller.getElements().get(rowIndex) != null) {
			// Empty text stores 0 and returns early, so the diagram is not redrawn for that
			// change.
			if (_switchOnDelayTimes[rowIndex].getText().equals("")) {
				_controller.getElements().get(rowIndex).setDelayTime(0);
				return;
			}
			else {
				int time = Integer.parseInt(_switchOnDelayTimes[rowIndex].getText());
				_controller.getElements().get(rowIndex).setDelayTime(time);	
			}
			updateDiagram();
		}
	}

	/**
	 * Updates the GUI with the values stored in the controller.
	 */
	public void updateFromController() {

		// prevent the modify listeners from updating the controller
		this._settingUpDialog = true;

		// Selection listeners do not fire on setSelection or select, so only the modify listeners
		// need the _settingUpDialog guard.
		if (this._controller.isExistingBlock()) {

			// Rows are read by key from 0 to 4. Rows without an element are cleared in the
			// loop below.
			int multiplicity = 5;

			// update the table using the Pvis stored in the controller
			for (int i = 0; i < multiplicity; i++) {

				PvisElement p = _controller.getElements().get(i);						
				
				if (p != null) {

					this.enableRow(i);
					
					_onOffButtons[i].setSelection(true);
					// A TEMP_ID row is shown if no element IDs are available or the element holds
					// either placeholder (-106 or 40).
					if ((_controller.getElementIdsForDisplay().length != 0) && (_controller.getElements().get(i).getElementId() != -106) && (_controller.getElements().get(i).getBitNumber() != 40)) {
						_elemIdCombos[i].setItems(_controller.getElementIdsForDisplay());
						_elemIdCombos[i].setText(Integer.toString(p.getElementId()));

						_bitCombos[i].setItems(_controller.getActiveBitsForElementId(Integer.parseInt(_elemIdCombos[i].getText())));
						_bitCombos[i].setText(Byte.toString(p.getBitNumber()));
						
						_negationButtons[i].setSelection(p.isNegated());

						_switchOnDelayTimes[i].setText(Integer.toString(p.getDelayTime()));
						
						_table.getItem(i).setText(DESCRIPTION_COL_INDEX, _controller.getErrorText(Byte.parseByte(_elemIdCombos[i].getText()), Byte.parseByte(_bitCombos[i].getText())));
					}
					else {
						_elemIdCombos[i].setItems(_controller.getElementIdsForDisplay());
						_elemIdCombos[i].setText(TEMP_ID);
						
						_bitCombos[i].setItems(new String [] {TEMP_ID});
						_bitCombos[i].select(0);
						
						_negationButtons[i].setSelection(p.isNegated());

						_switchOnDelayTimes[i].setText(Integer.toString(p.getDelayTime()));
						
						_table.getItem(i).setText(DESCRIPTION_COL_INDEX, "");
					}	
				}
				else {
					
					this.disableRow(i);
				}
			}

			// disable remaining rows in the table
			for (int i = multiplicity; i < 5; i++) {
				this.enableRow(i);
				this.disableRow(i);
			}			
		}
		else {
			// For a new block, every row is cleared and row 0 is switched on. This keeps the
			// OnOffListener rule that at least one row stays active.
			for (int i = 0; i < 5; i++) {
				this.enableRow(i);
				this.disableRow(i);
			}
			_onOffButtons[0].setSelection(true);
			this.enableRow(0);
		}		
		
		// enable the correct memory activation button
		boolean isMemory = _controller.isMemoryActivated();		
		// The memory flag drives both radios. The delay text is only filled in delay mode.
		_switchOffDelayBtn.setSelection(!isMemory);
		_memoryActivated.setSelection(isMemory);	

		// initialise the switch off delay time text field
		if (_switchOffDelayBtn.getSelection() == true) {
			_switchOffDelayText.setText(Integer.toString(_controller.getSwitchOffDelayTime()));
		}
		else {
			_switchOffDelayText.setText("");	
			_switchOffDelayText.setEnabled(false);
		}

		// The guard is cleared before the redraw so later user edits reach the controller again.
		this._settingUpDialog = false;
		updateDiagram();
	}

	/**
	 * Updates the block diagram with images based on the settings selected (also sets tooltips where relevant)
	 */
	final void updateDiagram() {

		// clear old image
		if (_diagramImage != null && !_diagramImage.isDisposed()) _diagramImage.dispose();

		// Any previous image is disposed first, because every call allocates a new 310x250 image.
		// The tooltip map is rebuilt alongside it so the hit areas match what is drawn.
		_diagramImage = new Image(this.getDisplay(), 310, 250);
		GC gc = new GC(_diagramImage);
		_tooltipMap = new HashMap<Rectangle, String>();

		// for the left-hand side
		for (int i = 0; i < 5; i++)
		{			
			// Rows are 30 px apart with 24 px icons. For example, row 4 starts at y=120.
			int yCor = 0 + (i * 30);	

			// Only active rows with a real element ID are drawn. Each such row must have an
			// element in the controller, which is read further down.
			if (_onOffButtons[i].getSelection() && (_elemIdCombos[i].getText().equals(TEMP_ID) == false)) {
				
				// the Diagnostic Word image
				Image image = IconManager.getInstance().getImageIcon("images/newPalette_DiagnosticWord_24.png");
				gc.drawImage(image, 0, 0 + (i * 30));
				
				//the element ID and Bit Number 
				String elemIdAndBitNumber = _elemIdCombos[i].getText() + "," + _bitCombos[i].getText();	
				gc.drawText(elemIdAndBitNumber, 25, yCor + 5, true);
				// The connector runs from the end of the ID,bit text to x=140, the left edge of
				// the middle box.
				gc.drawLine(25 + PNOZGUIUtil.getStringSize(elemIdAndBitNumber, gc.getFont()).x, yCor + 11, 140, yCor + 11);

				// the timer image
				Image image2 = IconManager.getInstance().getImageIcon("images/newPalette_Timer_24.png");
				gc.drawImage(image2, 75, yCor);	
				
				// the negation circle
				if (_negationButtons[i].getSelection() == true) {
					gc.setBackground(ColorFactory.WHITE());
					// A 6 px circle just left of the timer icon at x=75 marks negation.
					gc.fillOval(75 - 6, 8 + yCor, 6, 6);
					gc.drawOval(75 - 6, 8 + yCor, 6, 6);
				}

				// Hit areas match the 24x24 icons: the diagnostic icon at x=0 and the timer at
				// x=75. The timer tooltip is added only for a delay above 0.
				_tooltipMap.put(new Rectangle(0, yCor, 24, 24), _table.getItem(i).getText(DESCRIPTION_COL_INDEX));
				if(_controller.getElements().get(i).getDelayTime() > 0){
					_tooltipMap.put(new Rectangle(75, yCor, 24, 24), 
										Integer.toString(_controller.getElements().get(i).getDelayTime()) + _res.getResourceString("DELAY_TIME_UNITS"));
				}
			}
		}

		// for the middle section
		gc.setBackground(ColorFactory.COLOUR_USED_CELL());
		// The box covers x=140 to 190. A height of 145 spans all five rows: 4*30+24 = 144.
		gc.fillRectangle(0 + 140, 0, 50, 145);
		gc.drawRectangle(0 + 140, 0, 50, 145);

		// for the OR Block
		Image orImage = CddpDiagram.getOrImage();
		// The OR output line runs from the box edge at x=190 to the right-hand box at x=230.
		gc.drawImage(orImage, 15 + 138, 15);		
		gc.drawLine(0 + 190, 20 + 52, 230, 20 + 52);

		// for the right-hand section
		String str = _controller.getSwitchOffDelayTime() + _res.getResourceString("DELAY_TIME_UNITS");
		int originalWidth = PNOZGUIUtil.getStringSize(str, _switchOffDelayText.getFont()).x;
		// The box is 4 px wider than the delay text, with a minimum of 50. For example, 38 px of
		// text gives 50, and 60 px gives 64.
		int timerWidth = originalWidth + 4;
		System.out.println(timerWidth);
		if (timerWidth < 50) timerWidth = 50;		
		gc.fillRectangle(230, 0, timerWidth, 180);
		gc.drawRectangle(230, 0, timerWidth, 180);

		// This output line ends at x=310, the right edge of the image.
		gc.drawLine(230 + timerWidth, 90, 310, 90);
		
		if (_memoryActivated.getSelection() == true) {  	// the memory block
			Image rsImage = IconManager.getInstance().getImageIcon("images/newPalette_RsFlipFlop_24.png");
			gc.drawImage(rsImage, 13 + 230, 15);			

			// In memory mode, a reset label sits at the bottom with a line at y=166 into the
			// right-hand box.
			gc.drawText(_res.getResourceString("COLLECTIVE_PVIS_DIAGRAM_RESET"), 0, 160, true);
			gc.drawLine(2 + PNOZGUIUtil.getStringSize(_res.getResourceString("COLLECTIVE_PVIS_DIAGRAM_RESET"), gc.getFont()).x,
					166, 230, 166);

		}
		else {
			// the timer image
			int xCor = (timerWidth - originalWidth) / 2;
			int xCor2 = (timerWidth - 24) / 2;
			Image image2 = IconManager.getInstance().getImageIcon("images/newPalette_Timer_24.png");
			gc.drawImage(image2, 230 + xCor2, 15);		

			// add the switch off delay time text
			gc.drawText(str, 230 + xCor, 50);			
		}

		// The GC is released before the image is handed to the label.
		gc.dispose();
		_diagram.setImage(_diagramImage);
		// The parent is laid out again so the label resizes to the new image.
		_diagram.getParent().layout();
	}

	@Override
	public void dispose() {
		// The diagram image is released here because the label does not own it.
		if (_diagramImage != null && !_diagramImage.isDisposed()) _diagramImage.dispose();
		super.dispose();
	}

	/**
	 * Validates the switch off delay time and the delay time, element ID and bit number of each
	 * configured element, showing an error dialog for the first invalid setting.
	 * 
	 * @return True if all settings are valid (otherwise returns false)
	 */
	public boolean validateSettings() {		

		// The switch off delay is checked only in delay mode. Rows are then checked from 0 to 4.
		// The first failure shows a dialog, focuses the matching widget and returns false.
		if (this._switchOffDelayBtn.getSelection()) {
			if (!_controller.validateDelayTime(_switchOffDelayText.getText())) {
				String min = Integer.toString(0);
				String max = Integer.toString(3000);
				String digits = Integer.toString(10);
				// The arguments fill the placeholders in the resource message. 10 is passed as the
				// third argument.
				String[] args = new String[] { min, max, digits};
				MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("SWITCH_OFF_DELAY_TIME_ERROR"));
				AppController.getInstance().openErrorDialog(mf.format(args));
				_switchOffDelayText.setFocus();
				return false;
			}
		}

		for (int i = 0; i < 5; i ++) {
			if (_controller.getElements().get(i) != null) {
				if (!_controller.validateDelayTime(Integer.toString(_controller.getElements().get(i).getDelayTime()))) {
					String min = Integer.toString(0);
					String max = Integer.toString(3000);
					String digits = Integer.toString(10);
					String[] args = new String[] { min, max, digits };
					MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance().getResourceString("INVALID_SWITCH_ON_RANGE"));
					AppController.getInstance().openErrorDialog(mf.format(args));
					_switchOnDelayTimes[i].setFocus();
					return false;
				}

				// -106 is the element ID placeholder stored for TEMP_ID rows.
				if (_controller.getElements().get(i).getElementId() == -106) {
					AppController.getInstance().openErrorDialog(_res.getResourceString("COLLECTIVE_PVIS_ERROR_INVALID_ELEMENT_ID"));
					_elemIdCombos[i].setFocus();
					return false;
				}

				// 40 is the bit placeholder stored for TEMP_ID bits.
				if (_controller.getElements().get(i).getBitNumber() == 40) {
					AppController.getInstance().openErrorDialog(_res.getResourceString("COLLECTIVE_PVIS_ERROR_INVALID_BIT_NUMBER"));
					_bitCombos[i].setFocus();
					return false;
				}

			}
		}

		return true;
	}
}
