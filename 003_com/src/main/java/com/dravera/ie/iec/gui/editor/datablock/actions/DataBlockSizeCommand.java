/*
 * Opens a dialog that resizes a data block table to a chosen number of rows between 1 and 1024,
 * and sets the type and initial value of any rows it appends. execute builds DataBlockSizeDialog,
 * hands it the table and shows it. On OK the dialog validates the data word and then deletes
 * trailing rows or inserts new rows through the table model. Five masked text fields share one
 * grid cell, and only the one matching the selected type is visible. getEditorGivenID both fetches
 * and shows or hides a field, so calling it also changes the view. Switching the type combo
 * carries the current data word across to the new type through DataWordDisplayer.
 */
package com.dravera.ie.iec.gui.editor.datablock.actions;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_FormattedTextField;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.datablock.DataBlockRow;
import com.dravera.ie.iec.gui.editor.datablock.DataBlockTable;
import com.dravera.ie.iec.gui.editor.datablock.DataBlockTypeMap;
import com.dravera.ie.iec.gui.editor.datablock.DataWordDisplayer;
import com.dravera.ie.iec.gui.editor.datablock.DataWordRepresentations;
import com.dravera.ie.iec.gui.editor.datablock.DeleteNextCharAction;
import com.dravera.ie.iec.gui.editor.datablock.DeletePrevCharAction;
import com.dravera.ie.iec.gui.editor.datablock.IDataBlockEditorConsts;
import com.dravera.ie.iec.gui.editor.datablock.IDataBlockEditorIDs;
import com.dravera.ie.iec.gui.editor.datablock.IDataBlockResources;
import com.dravera.ie.iec.gui.editor.datablock.IEditCommands;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.editor.datablock.TypeConversionException;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;
import com.dravera.ie.swing.gui.framework.standard.Pilz_SpinnerNumberEditor;
import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.TableCommand;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

/**
 * Table command whose execute opens the resize dialog; the dialog does all the work against the
 * table passed to the constructor.
 */
public class DataBlockSizeCommand extends TableCommand implements IDataBlockResources, IDataBlockEditorConsts {

	/**
	 * Step passed to the row-count spinner when it is built in createSpinner.
	 */
	protected static final int STEP_SIZE = 1;

	/**
	 * Used both as the KeyStroke text for the key binding and as the action command, and
	 * DataBlockSizeDialogActionListener compares against these same strings, so each pair must
	 * stay identical.
	 */
	protected static final String ENTER_KEY_COMMAND = "ENTER";
	protected static final String CANCEL_KEY_COMMAND = "ESCAPE";
	protected static final String SPINNER_MASK = "####";
	/**
	 * Set only when the container given to the constructor is a Frame; otherwise it stays null and
	 * the dialog gets a null owner.
	 */
	private Frame _parent;

	public DataBlockSizeCommand(IEditableTable table, Container parent) {
		super(table);
		if (parent instanceof Frame) {
			_parent = (Frame) parent;
		}
	}

	private Frame getParent() {
		return _parent;
	}

	public void execute() {
		// A fresh dialog is built on each call, so nothing typed in an earlier run carries over;
		// the editable table must be a PilzGenericTable or the cast below throws
		// ClassCastException.
		DataBlockSizeDialog dlgDataBlockSize = new DataBlockSizeDialog(getParent(), ResourceStringAdapter.getResourceString("PG_DB_SET_DATABLOCK_SIZE_DIALOG_TITLE"));

		dlgDataBlockSize.setEditableTable((PilzGenericTable) super.getIEditableTable());
		dlgDataBlockSize.show();
	}

	/**
	 * Returns the command identifier from IEditCommands rather than a readable description.
	 */
	public String toString() {
		return IEditCommands.DATABLOCK_SIZE_SETTER;
	}

	public String getResStr(String resID) {
		IPilzResourceManager resInstance = PilzResourceManager.instance();

		return resInstance.getResourceString(resID, false);
	}

	/**
	 * Plain holder for a spinner's start, bounds and step; nothing here checks that min <= start
	 * <= max.
	 */
	protected class SpinnerModelProperties {
		private int _start, _min, _max, _stepSize;

		protected SpinnerModelProperties(int start, int min, int max, int stepSize) {
			_start = start;
			_min = min;
			_max = max;
			_stepSize = stepSize;
		}

		protected int getStart() {
			return _start;
		}

		protected int getMinimum() {
			return _min;
		}

		protected int getMaximum() {
			return _max;
		}

		protected int getStepSize() {
			return _stepSize;
		}
	}

	/**
	 * Dialog that collects a row count, a data word type and a data word value, and applies them
	 * to _table when OK is confirmed.
	 */
	protected class DataBlockSizeDialog extends BaseDialog implements DataWordRepresentations,
			IDataBlockTypes, IDataBlockEditorIDs {

		private JLabel _numElementsLabel;

		private JLabel _dwTypeLabel;

		private JLabel _dwValueLabel;

		private Pilz_JComboBox _dwTypes;

		private JPanel _inputPanePanel;

		private Pilz_Spinner _spinner;

		private SpinnerModelProperties _spinnerProps;

		private PilzGenericTable _table;

		private Map _textEditors;

		private AbstractAction _enterAction;

		private AbstractAction _cancelAction;

		private FocusListener _focusListener;

		private ChangeListener _changeListener;

		private Pilz_SpinnerNumberEditor _spinnerNumberEditor;

		/**
		 * Last row count read from the spinner; dealWithSpinnerBug puts the spinner back to this
		 * value after a failed OK.
		 */
		private int _outRangeNumber;

		private ItemListener _dataBlockTypeListener;

		/**
		 * Type of the data word being edited; getEditorIDGivenType turns it into the key of the
		 * editor that is active.
		 */
		private byte _type;

		private IntegerDocument _integerDocument;

		public DataBlockSizeDialog(Frame parentFrame, String title) {
			super(parentFrame, title, true, PilzResourceManager.instance()
					.getResourceString("HELPTAG_DIA_DBSIZE", false), ResUtils.getHelpLocation());
			// Starts with type -64, which matches the item createComponents preselects in the
			// combo and editor 2, the one createInputPane leaves visible.
			setDWType((byte) -64);
		}

		protected IEditableTable getEditableTable() {
			return _table;
		}

		private void setSpinnerFieldInput(int num) {
			_outRangeNumber = num;
		}

		private int getSpinnerFieldInput() {
			return _outRangeNumber;
		}

		protected void setEditableTable(PilzGenericTable table) {
			_table = table;
		}

		private Pilz_Spinner createSpinner() {

			int min = 0;
			int max = 1024;

			// Reads the desktop's selected internal frame; the spinner is built from that data
			// block table's row count, or from 1 when no data block frame is selected, with bounds
			// 0 and 1024.
			JInternalFrame intFrame = PGMainFrame.getDesktop().getSelectedFrame();

			if (intFrame != null && intFrame instanceof PGDataBlockFrame) {
				int rowCount = ((PGDataBlockFrame) intFrame).getTable().getRowCount();
				_spinner = new Pilz_Spinner(rowCount, min, max, STEP_SIZE);
			} else {
				_spinner = new Pilz_Spinner(1, min, max, STEP_SIZE);
			}

			// A number editor with left-aligned text replaces the spinner's default editor;
			// setupLabelsAndMnemonics later points the row-count label at its text field.
			_spinnerNumberEditor = new Pilz_SpinnerNumberEditor(_spinner);
			_spinnerNumberEditor.getTextField().setHorizontalAlignment(SwingConstants.LEFT);
			_spinner.setEditor(_spinnerNumberEditor);

			return _spinner;
		}

		/**
		 * Builds every component first, then lays them out in a two-column grid: labels in column
		 * 0, and the spinner, type combo and value editors in column 1 on rows 0 to 2.
		 */
		public java.awt.Component createInputPane() {
			createComponents();

			GridBagConstraints gbc = new GridBagConstraints();
			getPanel().setLayout(new GridBagLayout());

			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = .1d;
			gbc.insets = new Insets(5, 10, 5, 0);
			getPanel().add(getNumElemsLabel(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.insets = new Insets(5, 10, 5, 10);
			getPanel().add(getSpinner(), gbc);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.insets = new Insets(5, 10, 5, 0);
			getPanel().add(getDWTypeLabel(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.insets = new Insets(5, 10, 5, 10);
			getPanel().add(getDWTypesComp(), gbc);

			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.insets = new Insets(5, 10, 5, 0);
			getPanel().add(getDWValueLabel(), gbc);

			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.insets = new Insets(5, 10, 5, 10);
			Pilz_FormattedTextField textEditor = null;

			// All five editors go into the same cell; the false flag hides them, so only editor 2,
			// added last with true, shows until the type changes.
			textEditor = getEditorGivenID(3, false);
			// Replaces the delete-next action set in createDataWordEditors with a fresh instance
			// and adds a delete-previous action as well.
			ActionMap tempActionMap = textEditor.getActionMap();
			tempActionMap.put("delete-next", new DeleteNextCharAction());
			tempActionMap.put("delete-previous", new DeletePrevCharAction());
			getPanel().add(textEditor, gbc);

			textEditor = getEditorGivenID(4, false);
			tempActionMap = textEditor.getActionMap();
			tempActionMap.put("delete-next", new DeleteNextCharAction());
			tempActionMap.put("delete-previous", new DeletePrevCharAction());
			getPanel().add(textEditor, gbc);

			textEditor = getEditorGivenID(5, false);
			tempActionMap = textEditor.getActionMap();
			tempActionMap.put("delete-next", new DeleteNextCharAction());
			tempActionMap.put("delete-previous", new DeletePrevCharAction());
			getPanel().add(textEditor, gbc);

			textEditor = getEditorGivenID(1, false);
			tempActionMap = textEditor.getActionMap();
			tempActionMap.put("delete-next", new DeleteNextCharAction());
			tempActionMap.put("delete-previous", new DeletePrevCharAction());
			getPanel().add(textEditor, gbc);

			textEditor = getEditorGivenID(2, true);
			tempActionMap = textEditor.getActionMap();
			tempActionMap.put("delete-next", new DeleteNextCharAction());
			tempActionMap.put("delete-previous", new DeletePrevCharAction());
			getPanel().add(textEditor, gbc);

			return getPanel();
		}

		/**
		 * Sets the keymap default action on every editor; because getEditorGivenID also sets
		 * visibility, this hides editors 1, 3, 4 and 5 and shows editor 2.
		 */
		protected void setupDefaultsForDataWordEditors() {
			getEditorGivenID(3, false).getKeymap().setDefaultAction(defaultKeyTypedAction);
			getEditorGivenID(4, false).getKeymap().setDefaultAction(defaultKeyTypedAction);
			getEditorGivenID(5, false).getKeymap().setDefaultAction(defaultKeyTypedAction);
			getEditorGivenID(1, false).getKeymap().setDefaultAction(defaultKeyTypedAction);
			getEditorGivenID(2, true).getKeymap().setDefaultAction(defaultKeyTypedAction);
		}

		protected void createComponents() {
			// The Enter and cancel actions must exist before createDataWordEditors binds them to
			// every editor.
			setEnterActionListener(createActionListener(ENTER_KEY_COMMAND));
			setCancelActionListener(createActionListener(CANCEL_KEY_COMMAND));

			setPanel(new JPanel());
			setNumElemsLabel(new Pilz_Label(ResUtils
					.getResString("PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE")));
			setDWTypeLabel(new Pilz_Label(ResUtils
					.getResString("PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE")));
			setDWValueLabel(new Pilz_Label(ResUtils
					.getResString("PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE")));
			setSpinner(createSpinner());

			// Copies the symbolic type names into a Vector for the combo, in the order
			// DataBlockTypeMap returns them.
			Vector dataWordTypes = new Vector();
			Object[] types = DataBlockTypeMap.getSymbolicNames();
			for (int i = 0; i < DataBlockTypeMap.getSymbolicNames().length; i++) {
				dataWordTypes.add(types[i]);
			}
			setDWTypesComp(new Pilz_JComboBox("", "", dataWordTypes));

			// Zuweisung eines Items zur JComboBox vor der Erzeugung des ItemListeners,
			// da der ItemListener sonst unmittelbar beim Hinzufügen der Items
			// ItemEvents produziert, die bei der Behandlung auf das DWTextField
			// zugreifen, das noch nicht vorhanden ist.
			getDWTypesComp().setSelectedItem(DataBlockTypeMap.getSymbolicName((byte) -64));
			setItemListener(new DataBlockTypeListener());
			getDWTypesComp().addItemListener(getItemListener());

			createDataWordEditors();
			// Labels and mnemonics come last because they point at the spinner's text field and
			// editor 2, which must already exist.
			setupLabelsAndMnemonics();
		}

		protected AbstractAction createActionListener(String command) {
			return new DataBlockSizeDialogActionListener(command);
		}

		protected void setEnterActionListener(AbstractAction listener) {
			_enterAction = listener;
		}

		protected AbstractAction getEnterActionListener() {
			return _enterAction;
		}

		protected void setCancelActionListener(AbstractAction listener) {
			_cancelAction = listener;
		}

		protected AbstractAction getCancelActionListener() {
			return _cancelAction;
		}

		private void setupLabelsAndMnemonics() {
			getNumElemsLabel().setLabelFor(_spinnerNumberEditor.getTextField());
			getNumElemsLabel().setDisplayedMnemonic(
					ResourceStringAdapter
							.getResourceChar("PG_DB_SET_DATABLOCK_SIZE_DIALOG_NEW_SIZE_MNEMONIC"));
			getDWTypeLabel().setLabelFor(getDWTypesComp());
			getDWTypeLabel().setDisplayedMnemonic(
					ResourceStringAdapter
							.getResourceChar("PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_TYPE_MNEMONIC"));
			// The value label starts out pointing at editor 2; DataBlockTypeListener points it at
			// the new editor whenever the type changes.
			getDWValueLabel().setLabelFor(getEditorGivenID(2, true));
			getDWValueLabel().setDisplayedMnemonic(
					ResourceStringAdapter
							.getResourceChar("PG_DB_SET_DATABLOCK_SIZE_DIALOG_DW_VALUE_MNEMONIC"));
		}

		/**
		 * Fetches the editor stored under index and sets its preferred size and visibility, so
		 * every call with set false hides it. Keys 1 to 5 are the only entries; key 0, which
		 * getEditorIDGivenType returns for an unknown type, finds no editor.
		 */
		protected Pilz_FormattedTextField getEditorGivenID(int index, boolean set) {
			Pilz_FormattedTextField textField = (Pilz_FormattedTextField) getDataWordEditorsMap()
					.get(new Integer(index));
			textField.setPreferredSize(new Dimension(140, 20));
			textField.setVisible(set);
			return textField;
		}

		protected FocusListener getFocusListener() {
			return _focusListener;
		}

		protected void setFocusListener(FocusListener listener) {
			_focusListener = listener;
		}

		protected FocusListener createFocusListener() {
			return new DataWordEditorFocusHandler();
		}

		protected void setupDeleteActionInTextField(JFormattedTextField field) {
			field.getActionMap().put("delete-next", new DeleteNextCharAction());
		}

		protected void createDataWordEditors() {
			MaskFormatter formatter;
			// One focus handler instance is shared by all five editors.
			setFocusListener(createFocusListener());
			setDataWordEditorsMap(new HashMap());
			Pilz_FormattedTextField textField;

			// In every mask '*' accepts any character, narrowed by the valid-character set, and
			// the placeholder fills positions not typed. Editor 1 takes 7 characters from digits,
			// comma and space.
			formatter = createFormatter("*******", "*******", ", 0123456789");
			textField = new Pilz_FormattedTextField(formatter);
			textField.setInputVerifier(createInputVerifier());
			textField.addFocusListener(getFocusListener());
			setupDeleteActionInTextField(textField);
			attachActionListenerToComp(textField, ENTER_KEY_COMMAND, getEnterActionListener());
			attachActionListenerToComp(textField, CANCEL_KEY_COMMAND, getCancelActionListener());
			getDataWordEditorsMap().put(new Integer(1), textField);

			// Editor 2 takes 4 characters from hex digits and space, and shows 0000 until edited.
			formatter = createFormatter("****", "0000", " 0123456789ABCDEFabcdef");
			textField = new Pilz_FormattedTextField(formatter);
			textField.setInputVerifier(createInputVerifier());
			textField.addFocusListener(getFocusListener());
			setupDeleteActionInTextField(textField);
			attachActionListenerToComp(textField, ENTER_KEY_COMMAND, getEnterActionListener());
			attachActionListenerToComp(textField, CANCEL_KEY_COMMAND, getCancelActionListener());
			getDataWordEditorsMap().put(new Integer(2), textField);

			// Editor 3 takes 19 characters from 0, 1, underscore and space.
			formatter = createFormatter("*******************", "*******************", "_ 01");
			textField = new Pilz_FormattedTextField(formatter);
			textField.setInputVerifier(createInputVerifier());
			textField.addFocusListener(getFocusListener());
			setupDeleteActionInTextField(textField);
			attachActionListenerToComp(textField, ENTER_KEY_COMMAND, getEnterActionListener());
			attachActionListenerToComp(textField, CANCEL_KEY_COMMAND, getCancelActionListener());
			getDataWordEditorsMap().put(new Integer(3), textField);

			// Editor 4 takes 6 characters from digits, minus and space, with placeholder *00000.
			formatter = createFormatter("******", "*00000", " -0123456789");
			textField = new Pilz_FormattedTextField(formatter);
			textField.setInputVerifier(createInputVerifier());
			textField.addFocusListener(getFocusListener());
			setupDeleteActionInTextField(textField);
			attachActionListenerToComp(textField, ENTER_KEY_COMMAND, getEnterActionListener());
			attachActionListenerToComp(textField, CANCEL_KEY_COMMAND, getCancelActionListener());
			getDataWordEditorsMap().put(new Integer(4), textField);

			// Editor 5 takes 2 characters of any kind, since no valid-character set is given, with
			// placeholder 00.
			formatter = createFormatter("**", "00", null);
			textField = new Pilz_FormattedTextField(formatter);
			textField.setInputVerifier(createInputVerifier());
			textField.addFocusListener(getFocusListener());
			setupDeleteActionInTextField(textField);
			attachActionListenerToComp(textField, ENTER_KEY_COMMAND, getEnterActionListener());
			attachActionListenerToComp(textField, CANCEL_KEY_COMMAND, getCancelActionListener());
			getDataWordEditorsMap().put(new Integer(5), textField);
		}

		/**
		 * KeyStroke.getKeyStroke parses the command text as a key name, so ENTER and ESCAPE bind
		 * the Enter and Escape keys in the component's focused input map; the same string then
		 * links that entry to the action map.
		 */
		protected void attachActionListenerToComp(JComponent comp, String command,
				Action actionListener) {
			comp.getInputMap().put(KeyStroke.getKeyStroke(command), command);
			comp.getActionMap().put(command, actionListener);
		}

		/**
		 * A null argument leaves that MaskFormatter setting at its default; a ParseException,
		 * which setMask raises for an invalid mask, is rethrown unchecked as
		 * WarningRuntimeException.
		 */
		protected MaskFormatter createFormatter(String mask, String placeholder, String validChars) {
			MaskFormatter formatter = new MaskFormatter();

			try {
				if (mask != null)
					formatter.setMask(mask);
				if (placeholder != null)
					formatter.setPlaceholder(placeholder);
				if (validChars != null)
					formatter.setValidCharacters(validChars);
			} catch (ParseException exception) {
				// should not occur
				throw new WarningRuntimeException(exception);
			}

			return formatter;
		}

		protected InputVerifier createInputVerifier() {
			return new DataWordInputVerifier();
		}

		protected void setDataWordEditorsMap(Map map) {
			_textEditors = map;
		}

		protected Map getDataWordEditorsMap() {
			return _textEditors;
		}

		protected void setItemListener(ItemListener listener) {
			_dataBlockTypeListener = listener;
		}

		protected ItemListener getItemListener() {
			return _dataBlockTypeListener;
		}

		protected JLabel getNumElemsLabel() {
			return _numElementsLabel;
		}

		protected void setNumElemsLabel(JLabel label) {
			_numElementsLabel = label;
		}

		protected JLabel getDWTypeLabel() {
			return _dwTypeLabel;
		}

		protected void setDWTypeLabel(JLabel label) {
			_dwTypeLabel = label;
		}

		protected JLabel getDWValueLabel() {
			return _dwValueLabel;
		}

		protected void setDWValueLabel(JLabel label) {
			_dwValueLabel = label;
		}

		protected Pilz_Spinner getSpinner() {
			return _spinner;
		}

		protected void setSpinner(Pilz_Spinner spinner) {
			_spinner = spinner;
		}

		protected JPanel getPanel() {
			return _inputPanePanel;
		}

		protected void setPanel(JPanel panel) {
			_inputPanePanel = panel;
		}

		protected Pilz_JComboBox getDWTypesComp() {
			return _dwTypes;
		}

		protected void setDWTypesComp(Pilz_JComboBox types) {
			_dwTypes = types;
		}

		protected void setDWType(byte type) {
			_type = type;
		}

		protected byte getDWType() {
			return _type;
		}

		/**
		 * Maps a type byte to an editor key: -96 to 1, -80 to 5, -64 to 2, -48 to 3 and -32 to 4;
		 * any other byte gives 0, which has no editor.
		 */
		protected int getEditorIDGivenType(byte type) {
			int editorID = 0;

			switch (type) {
			case -96: {
				editorID = 1;
				break;
			}
			case -80: {
				editorID = 5;
				break;
			}
			case -64: {
				editorID = 2;
				break;
			}
			case -48: {
				editorID = 3;
				break;
			}
			case -32: {
				editorID = 4;
				break;
			}
			}

			return editorID;
		}

		/**
		 * Copies the spinner's value into its text field and into _outRangeNumber before display,
		 * so a failed OK restores the value the dialog opened with, unless an OK that passed
		 * validation has since stored a newer one.
		 */
		public void show() {
			_spinnerNumberEditor.getTextField().setText(getSpinner().getValue().toString());
			setSpinnerFieldInput(new Integer(getSpinner().getValue().toString()).intValue());
			super.show();
		}

		/**
		 * Validates the data word first, then the row count, and only then resizes the table
		 * through its model; each failure returns early and keeps the dialog open.
		 */
		public void processOKAction() {
			// Get and Verify the possible user input
			Object dwValue = processDataWordInput(null);
			// Null means the data word did not convert; processDataWordInput has already shown the
			// error, so focus goes back to the active editor.
			if (dwValue == null) {
				getEditorGivenID(getEditorIDGivenType(getDWType()), true).requestFocusInWindow();
				// set the focus to the datawordeditor
				return;
			}

			getSpinner().getValue();
			// The target row count is parsed from the spinner's text field, while the range checks
			// below use the spinner's committed value.
			int numRows = getSpinnerValue();
			IPilzTableModel model = getEditableTable().getPilzTableModel();
			getEditableTable().getIPilzListSelection();

			setSpinnerFieldInput(new Integer(_spinner.getValue().toString()).intValue());

			// Range errors are reported through the table's error handler; the getEditorGivenID
			// call only keeps the active editor visible before returning.
			if (getSpinnerFieldInput() > 1024) {
				getEditableTable().handleTableError(10);
				getEditorGivenID(getEditorIDGivenType(getDWType()), true);
				return;
			}
			if (getSpinnerFieldInput() < 1) {
				getEditableTable().handleTableError(11);
				getEditorGivenID(getEditorIDGivenType(getDWType()), true);
				return;
			}

			// MODEL
			getEditableTable().handleTableError(13);

			// With no model the table is left as it is, but the dialog still closes.
			if (model != null) {

				int countRows = model.getRowCount();
				// Example: 10 rows and a target of 7 give logRows [7, 8, 9]. The loop leaves
				// numRows at 10, equal to countRows, so the insert branch below cannot run as
				// well.
				if (countRows > numRows) {
					int[] logRows = new int[countRows - numRows];
					for (int i = 0; i < logRows.length; i++) {
						logRows[i] = numRows++;
					}
					// Editing stops and the rows to delete are selected before deleteBulk;
					// afterwards the last remaining row is selected.
					_table.stopEditing();
					_table.getSelectionModel().clearSelection();

					for (int i = logRows.length - 1; i >= 0; i--) {
						_table.getSelectionModel().addSelectionInterval(logRows[i], logRows[i]);
					}

					model.deleteBulk(logRows);
					_table.getSelectionModel().addSelectionInterval((model.getRowCount() - 1),
							(model.getRowCount() - 1));
				}
				// Inserts numRows - countRows rows built from dataRow at the end, using the
				// combo's type, the normalized data word as text and an empty comment. For
				// example, 5 rows and a target of 8 insert 3 rows at index 5, and row 5 becomes
				// selected.
				if (countRows < numRows) {
					byte type = DataBlockTypeMap.getType(getDWTypesComp().getSelectedItem());

					DataBlockRow dataRow = new DataBlockRow();
					dataRow.setType(type);
					dataRow.setContentStr(dwValue.toString());
					dataRow.setComment("");

					model.insert(countRows, dataRow, numRows - countRows);
					_table.changeSelection(countRows, 0, false, false);
				}

			}

			// VIEW
			if (getEditableTable() instanceof DataBlockTable)
				((DataBlockTable) getEditableTable()).requestFocusInWindow();

			dispose();
		}

		public void processCancelAction() {
			// Cancel only disposes the dialog; no change reaches the table.
			cleanup();
		}

		protected void cleanup() {
			dispose();
		}

		/**
		 * Re-reads the spinner's text, limits its field to four characters and stores the parsed
		 * number; returns false when the text is not an integer.
		 */
		protected boolean updateSpinnerControl() {
			JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) getSpinner().getEditor();
			String val = editor.getTextField().getText();

			// i need this, to set the max length of the textfield to four
			editor.getTextField().setDocument(new IntegerDocument(4));
			editor.getTextField().setText(val);

			int num = 0;

			try {
				num = new Integer(val).intValue();
			} catch (NumberFormatException ex) {
				// On unparsable text the dialog is closed before the warning, which gets 1024 as
				// its argument.
				this.dispose();

				Pilz_JOptionPane.showMessageDialog((PilzMainFrame) PilzMainFrame.instance(),
						ResUtils.getArgString("TABLE_INSERT_ROWS_WARNING",
								new Object[] { String.valueOf(1024) }),
						((PilzMainFrame) PilzMainFrame.instance()).getApplicationName(),
						JOptionPane.WARNING_MESSAGE);
				return false;
			}
			setSpinnerFieldInput(num);
			return true;
		}

		/**
		 * Integer.decode reads the text with Java literal prefixes, so a sign, 0x, # or a leading
		 * 0 change how the digits are read.
		 */
		private int getSpinnerValue() {
			return Integer.decode(_spinnerNumberEditor.getTextField().getText()).intValue();
		}

		/**
		 * Normalizes the active editor's text by converting it to the short data word and back to
		 * a display value for the current type. A null opposite component means the call came from
		 * OK, so only then is an error shown and the spinner reset; for a focus change a failed
		 * conversion just returns null.
		 */
		protected Object processDataWordInput(Component oppositeComponent) {
			int editorID = getEditorIDGivenType(getDWType());
			Object dwValue = null;
			String content = getEditorGivenID(editorID, true).getText();

			try {
				short dwContent = DataWordDisplayer.getContentForValue(content, getDWType());
				return DataWordDisplayer.getValueForContent(dwContent, getDWType());
			} catch (TypeConversionException ex) {
				if (oppositeComponent == null) {
					// Da oppositeComponent == null ist, wurde per OK-Button das Bearbeiten
					// bestätigt, also soll eine Meldung ausgegeben werden.
					UIComponentFactory.get().getMessageBox().displayErrorMessage(ex.getMessage());
					dealWithSpinnerBug();
					return null;
				} else if (oppositeComponent instanceof Pilz_JButton) {
					return null;
				}
				return null;
			}
		}

		/**
		 * Sends a synthetic button-1 release at (x+1, y+1) to every mouse listener of each spinner
		 * child, so any listener still acting on a press sees it end, then sets the spinner back
		 * to _outRangeNumber.
		 */
		protected void dealWithSpinnerBug() {
			Component[] comps = this.getSpinner().getComponents();

			for (int j = 0; j < comps.length; j++) {

				// hier wird die Methode mouseReleased() durch das an den Listener
				// gesandte Event aufgerufen
				MouseListener[] listeners = comps[j].getMouseListeners();
				MouseEvent mouseEvent = new MouseEvent(comps[j], MouseEvent.MOUSE_RELEASED, System
						.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, comps[j].getX() + 1, comps[j]
						.getY() + 1, 1, false, 1);
				for (int i = 0; i < listeners.length; i++) {
					listeners[i].mouseReleased(mouseEvent);
				}
			}
			getSpinner().setValue(new Integer(getSpinnerFieldInput()));
		}

		public void processHelpAction() {
			launchHelp();
		}

		/**
		 * Selects an editor's whole text when it gains focus and writes the normalized data word
		 * back when focus leaves it.
		 */
		protected class DataWordEditorFocusHandler extends FocusAdapter {
			private Component comp;

			public void focusGained(FocusEvent e) {
				comp = e.getComponent();
				if (comp instanceof JTextComponent) {
					// Selection is deferred with invokeLater so it runs after the field has
					// finished its own focus handling; the comp field holds whichever editor
					// gained focus last.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (comp != null)
								((JTextComponent) comp).selectAll();
						}
					});
				}
			}

			public void focusLost(FocusEvent e) {
				if (e.getOppositeComponent() == null) // avoid a NullPointerException
					return;

				// When focus moves to another component, a convertible entry is written back as
				// the normalized value; otherwise the editor is only kept visible and its text
				// stays as typed.
				int editorID = getEditorIDGivenType(getDWType());
				Object value = processDataWordInput(e.getOppositeComponent());

				if (value != null) {
					getEditorGivenID(editorID, true).setValue(value);
				} else {
					getEditorGivenID(editorID, true);
				}
			}
		}

		/**
		 * Re-reads the spinner text through updateSpinnerControl on each state change it is
		 * notified of.
		 */
		protected class SizeRequestorChangeListener implements ChangeListener {
			public void stateChanged(ChangeEvent evt) {
				updateSpinnerControl();
			}
		}

		/**
		 * Stores its command under ACTION_COMMAND_KEY, so the event's action command tells Enter
		 * from Escape and dispatches to OK or cancel.
		 */
		protected class DataBlockSizeDialogActionListener extends AbstractAction {
			protected DataBlockSizeDialogActionListener(String actionCommand) {
				super(actionCommand);
				putValue(ACTION_COMMAND_KEY, actionCommand);
			}

			/**
			 * Specified by actionPerformed in interface ActionListener
			 */
			public void actionPerformed(ActionEvent e) {
				String actionCommand = e.getActionCommand();

				if (actionCommand.equals(ENTER_KEY_COMMAND)) {
					processOKAction();
				} else if (actionCommand.equals(CANCEL_KEY_COMMAND)) {
					processCancelAction();
				}
			}
		}

		/**
		 * Commits the formatted text to the field's value; a ParseException makes verify return
		 * false, which keeps focus in the field. Components that are not formatted fields always
		 * pass.
		 */
		protected class DataWordInputVerifier extends InputVerifier {
			public boolean verify(JComponent input) {
				if (input instanceof JFormattedTextField) {
					try {
						((JFormattedTextField) input).commitEdit();
					} catch (ParseException exception) {
						// um den focus wieder zurückzubekommen
						return false;
					}
				}
				return true;
			}
		}

		/**
		 * The combo fires DESELECTED for the old item and then SELECTED for the new one. The first
		 * saves the old editor's text as a short data word and hides that editor; the second shows
		 * the new type's editor filled with that same word, so the value carries across types.
		 */
		protected class DataBlockTypeListener implements ItemListener, IDataBlockTypes,
				DataWordRepresentations {

			/**
			 * Starts at 0 and keeps its previous value whenever a deselected editor's text fails
			 * to convert.
			 */
			private short _dataWord;

			private void setDataWord(short dataWord) {
				_dataWord = dataWord;
			}

			private short getDataWord() {
				return _dataWord;
			}

			public void itemStateChanged(ItemEvent e) {

				// _type comes from the event's item, so during DESELECTED it is the old type and
				// during SELECTED the new one.
				setDWType(DataBlockTypeMap.getType(e.getItem()));
				int index = getEditorIDGivenType(_type);

				if (e.getStateChange() == ItemEvent.DESELECTED) {
					String value = getEditorGivenID(index, false).getText();

					try {
						short content = DataWordDisplayer.getContentForValue(value, getDWType());
						setDataWord(content);
					} catch (TypeConversionException typeEx) {
						// Typkonvertierung nicht gelungen. Tritt auf, wenn Char:n gelöscht
						// wurde, weil Wert nicht gesetzt, ergo findet keine Konvertierung
						// in short statt.....
					}
				} else if (e.getStateChange() == ItemEvent.SELECTED) {
					Object value = null;

					try {
						value = DataWordDisplayer.getValueForContent(getDataWord(), getDWType());
						getEditorGivenID(index, true).setValue(value);
						getDWValueLabel().setLabelFor(getEditorGivenID(index, true));
					} catch (TypeConversionException typeEx) {
						// conversion failed, keep the editor unchanged
					}
				}
				// Revalidates so the shared grid cell lays out whichever editor is now visible.
				getPanel().revalidate();
			}
		}

	}
}
