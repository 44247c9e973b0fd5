/*
 * Provides one shared, non-modal find/replace dialog that passes searches and replacements to the
 * IFindListener registered most recently. The instance() overloads create the dialog on first use
 * and then reload the listener, the read-only and online flags, and the combo contents. Many
 * widgets are static, so every call works on the same components. Key and action listeners on the
 * two combo editors and on the option checkboxes enable or disable the buttons from the current
 * text and flags. The process* methods run the chosen action, wrap each replacement in an undo
 * transaction and report the result in the info label at the bottom.
 */
package com.dravera.ie.iec.gui.common.text;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BaseFocusTraversalPolicy;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.paramtable.ParamTable;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.util.WaitCursor;

import images.Images;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class SearchDialog extends Pilz_JDialog
{
	/**
	 * SearchDialog UID
	 */
	private static final long serialVersionUID = -7179915129263030444L;

	/**
	 * The single dialog that the instance() overloads return; it is created lazily on the first
	 * call and then reused.
	 */
	private static SearchDialog _instance = null;

	/**
	 * Text handed in by the last instance() call; it is added to the find combo when it is not
	 * null.
	 */
	private static String _selectedText = null;

	/**
	 * Static so that the static instance() and updateFindListener methods can reach these widgets
	 * without an object reference.
	 */
	private static Pilz_JComboBox _findBox;
	private static Pilz_Label _findLabel;
	private static Pilz_Label _replaceLabel;
	private static Pilz_JComboBox _replaceBox;

	/**
	 * Holds the bordered options panel that createOptionsPane builds.
	 */
	private static JComponent _opComp = null;
	/**
	 * Target of every find and replace; when it is null, the process* methods call doNull instead
	 * of searching.
	 */
	private static IFindListener _listener = null;
	private ButtonGroup _grp;

	private Pilz_JRadioButton _forwardButt;
	private Pilz_JRadioButton _backwardButt;
	private static Pilz_JCheckBox _ignoreWhiteSpace;
	private static Pilz_JCheckBox _matchCase;
	private static Pilz_JCheckBox _regExpression;
	private static Pilz_JButton _replaceAllButt;
	private Pilz_JButton _findNextButt;
	private static Pilz_JButton _repButt;
	private Pilz_JButton _cancel;
	private Pilz_JButton _helpButt;

	private JPanel _buttPan;
	private JPanel _opPan;

	private BaseFocusTraversalPolicy _focusTrav;
	/**
	 * The field initializer runs before init(), so this starts as null; the constructor sets it to
	 * the forward button once the buttons exist. The listeners later swap it in and out of the
	 * focus order.
	 */
	private Pilz_JRadioButton _selected = _forwardButt;
	private javax.swing.ImageIcon _icon;

	private Images _myImages;
	private Class _thisClass;
	private GridBagConstraints _constraints;
	private Container _contentPane;
	private JLabel _infoLab;

	/**
	 * These documents back the two combo editors so that the Insert key can switch overwrite mode
	 * on each.
	 */
	private static SearchBoxDocument _findDocument;
	private static SearchBoxDocument _replaceDocument;

	/**
	 * Online state sampled from AppOperationMode whenever a listener is installed; either this
	 * flag or _readOnly keeps Replace and Replace All disabled.
	 */
	private static boolean _online = false;
	private static boolean _readOnly = false;
	/**
	 * Set by a successful Find Next and cleared once processReplaceAction starts its replacement.
	 */
	private boolean _canDoReplace = false;
	
	/**
	 * Separates "no more instances" from "not found": a successful search sets it, and changing an
	 * option or the find combo clears it.
	 */
	private static boolean _instanceWasFound = false;

	protected SearchDialog(Frame parent)
	{
		// The second argument passes false, and setModal(false) below repeats this, so the dialog
		// does not block the editor while it is open.
		super(parent, false, ResUtils.getNonResStr("HELPTAG_DIA_FINDREPLACE"), ResUtils.getHelpLocation());

		this.init();
		this.setTitle(PilzResourceManager.instance().getResourceString("PG_FR_Find/Replace_1"));
		// pack() must run before resizeButtons, because resizeButtons reads getSize(), which
		// returns zero until the layout has been done.
		this.pack();

		this.setLocationRelativeTo(parent);

		// give all buttons the same size
		this.resizeButtons();
		// Starts the replace combo with an empty entry so that a replace string is never null
		// before the user types.
		_replaceBox.addItem("");
		_replaceBox.setSelectedItem("");
		_findBox.setFocusable(true);
		_findBox.requestFocusInWindow();
		this.invalidate();
		this.setTraversalPolicy();
		_selected = this._forwardButt;
		this.setModal(false);
	}

	// collect all components that could have focus into an array & pass the
	// array to a custom traversal policy
	protected void setTraversalPolicy()
	{
		// The order of this array is the Tab order. Slot 2 holds the direction radio button; the
		// option listeners swap the selected one into that slot, so Tab reaches whichever
		// direction is chosen.
		Component[] orders = new Component[9];
		orders[0] = _findBox.getEditor().getEditorComponent();
		orders[1] = _replaceBox.getEditor().getEditorComponent();
		orders[2] = _forwardButt;
		orders[3] = _ignoreWhiteSpace;
		orders[4] = _findNextButt;
		orders[5] = _repButt;
		orders[6] = _replaceAllButt;
		orders[7] = _cancel;
		orders[8] = _helpButt;

		// Enter in either editor then triggers Find Next.
		this.getRootPane().setDefaultButton(_findNextButt);

		// Each focusable component gets its own Escape listener, so Escape closes the dialog from
		// anywhere in the Tab order.
		for (int i = 0; i < orders.length; i++)
		{
			EscapeKeyListener eKeyListener = new EscapeKeyListener();
			orders[i].addKeyListener(eKeyListener);
		}
		// Initialize the custom focus traversal policy
		_focusTrav = new BaseFocusTraversalPolicy(orders);
		// This must run after createInputPane and createButtonPane, because the array reads their
		// components.
		setFocusTraversalPolicy(_focusTrav);
	}

	/**
	 * Reuses the existing dialog and only reloads its state. On every call the selected text, or
	 * an empty string, is added as a new item, so items from earlier calls stay in the list.
	 */
	public static SearchDialog instance(Frame parent, String sText, IFindListener listener, boolean readOnly)
	{
		if (_instance == null)
		{
			_instance = new SearchDialog(parent);
		}

		_listener = listener;
		_selectedText = sText;
		
		// The online state is read again on each call because the dialog outlives the editor that
		// opened it.
		_online = AppOperationMode.online.getState();

		// set the highlighted text as default input text
		_readOnly = readOnly;
		// The highlighted editor text becomes the default search string; without a selection the
		// combo shows an empty entry.
		if (_selectedText != null)
		{
			_findBox.addItem (_selectedText);
			_findBox.setSelectedItem(_selectedText);
		}
		else
		{
			_findBox.addItem ("");
			_findBox.setSelectedItem("");
		}
		_replaceBox.addItem("");
		_replaceBox.setSelectedItem("");
		// set the find button to be the default
		_instance.getRootPane().setDefaultButton(_instance._findNextButt);
		// Focus goes to the inner editor field rather than to the combo box so that typing starts
		// at once.
		_findBox.getEditor().getEditorComponent().requestFocusInWindow();
		_findDocument.setOverwriteMode(false);
		_replaceDocument.setOverwriteMode(false);
		return _instance;
	}

	/**
	 * Unlike the other overload, this one rebuilds both combos from the given history arrays. For
	 * example, findArr {"a","b"} with sText "c" gives items a, b, c with c selected.
	 */
	public static SearchDialog instance(Frame parent, String sText, IFindListener listener, boolean readOnly, String[] findArr, String[] replArr)
	{
		if (_instance == null)
		{
			_instance = new SearchDialog(parent);
		}

		_listener = listener;
		_selectedText = sText;


		_online = AppOperationMode.online.getState();
		_readOnly = readOnly; 
		// Clears old items so that the history arrays fully define the list.
		_findBox.removeAllItems();
		if (findArr != null)
		{
			for (int i = 0; i < findArr.length; i++)
			{
				_findBox.addItem(findArr[i]);				
			}			
		}

		// A selected text wins over the history. Without one, the first history entry is selected,
		// and with no history the action buttons are disabled because there is nothing to search
		// for.
		if (_selectedText != null) 
		{
			_findBox.addItem(_selectedText); 
			_findBox.setSelectedItem(_selectedText);
		}
		else
		{					
			if (findArr != null && findArr.length > 0)
			{
				// if null set the selected item to first item
				String strFirstItem = findArr[0];
				_findBox.setSelectedItem(strFirstItem);
			}
			else
			{
				// no find items: Find Next, Replace and Replace All are disabled
				_instance._findNextButt.setEnabled(false);
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);
			}
		}
		
		// initialise the replace items
		_replaceBox.removeAllItems();
		// The empty entry goes first, so it is selected and the history entries follow it.
		_replaceBox.addItem("");  
		_replaceBox.setSelectedItem(""); 
		
		if (replArr != null)
		{
			for (int i = 0; i < replArr.length; i++)
			{
				_replaceBox.addItem(replArr[i]);				
			}
		}

		
		// Replace All stays off while whitespace is ignored; checkBoxActionListener enforces the
		// same rule.
		if (_ignoreWhiteSpace.isSelected())
		{
			_replaceAllButt.setEnabled(false);
		}
		
		// set the find button to be the default
		_instance.getRootPane().setDefaultButton(_instance._findNextButt);
		_findBox.getEditor().getEditorComponent().requestFocusInWindow();
		_findDocument.setOverwriteMode(false);
		_replaceDocument.setOverwriteMode(false);
		// Clears any result message left from the previous use of the dialog.
		_instance._infoLab.setText("");
		return _instance;
	}

	/**
	 * Falls back to the main frame as the parent when the dialog has not been built yet;
	 * processReplaceAllAction uses this overload for the wait cursor.
	 */
	public static SearchDialog instance()
	{
		if (_instance == null)
			_instance = new SearchDialog((PGMainFrame)PGMainFrame.instance());

		return _instance;
	}

	/**
	 * Swaps the search target without reopening the dialog. The listener is stored even when no
	 * dialog exists yet, while the flags and buttons are updated only if it does.
	 */
	public static void updateFindListener(IFindListener listener, boolean readOnly)
	{
		_listener = listener;

		if (_instance != null)
		{
			// When online or read-only, both replace buttons are disabled. Otherwise Replace is
			// enabled once there is find text, and Replace All as well unless whitespace is
			// ignored; replace text is not checked here.
			_online = AppOperationMode.online.getState();
			_readOnly = readOnly;
			
			// replace options are disabled while online or read only
			if (_online || _readOnly)
			{
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);
			}

			if (!(_online) && !readOnly)
			{
				// getEditor().getItem() is used so that typed text counts even before it has been
				// committed as the selected item.
				if (_findBox.getEditor().getItem() != null
						&& _findBox.getEditor().getItem().toString().length() > 0)
				{
					_repButt.setEnabled(true);
				}
				if (_findBox.getEditor().getItem() != null)
				{
					if (_findBox.getEditor().getItem().toString().length() > 0
							&& !_ignoreWhiteSpace.isSelected())
					{
						_replaceAllButt.setEnabled(true);
					}
				}
			}
		}
	}

	/**
	 * Builds a two-column grid: labels in column 0 and combos in column 1, which takes the extra
	 * width (weightx 1.0). The options panel spans both columns in row 2.
	 */
	public Component createInputPane()
	{
		JPanel inPutPan = new JPanel();
		inPutPan.setLayout(new GridBagLayout());
		GridBagConstraints inputPanCon = new GridBagConstraints();

		inputPanCon.weightx = 0.0;
		inputPanCon.weighty = 0.1;
		inputPanCon.insets = new Insets(0, 0, 6, 3);
		inputPanCon.gridx = 0;
		inputPanCon.gridy = 0;

		inputPanCon.anchor = GridBagConstraints.NORTHWEST;
		_findLabel = new Pilz_Label(ResUtils.getResString("PG_FR_Find__4"));
		// set accelerator key for the find box
		_findLabel.setDisplayedMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_FIND_BOX"));
		_findBox = new Pilz_JComboBox("", "");
		// The custom editor is set before the document is replaced, because the cast on the next
		// line expects its editor component to be a JTextField.
		_findBox.setEditor(new FindComboEditor());
		_findBox.setPreferredSize(new Dimension(160, 20));
		_findBox.setEditable(true);
		_findDocument = new SearchBoxDocument();
		((JTextField) _findBox.getEditor().getEditorComponent()).setDocument(_findDocument);
		_findBox.getEditor().getEditorComponent().addKeyListener(
				new findTextFieldKeyListener());

		// Fires when an item is chosen or Enter commits the text, and updates the button states.
		_findBox.addActionListener(new findComboActionListener());

		_findLabel.setLabelFor(_findBox.getEditor().getEditorComponent());

		_replaceLabel = new Pilz_Label(ResUtils.getResString("PG_FR_Replace_with__5"), "", "");
		_replaceLabel.setDisplayedMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_REPLACE_BOX"));
		_replaceBox = new Pilz_JComboBox("", "");
		_replaceBox.setEditor(new FindComboEditor());
		_replaceBox.setPreferredSize(new Dimension(160, 20));
		_replaceBox.setEditable(true);

		_replaceBox.addActionListener(new replaceComboActionListener());

		_replaceDocument = new SearchBoxDocument();
		((JTextField) _replaceBox.getEditor().getEditorComponent()).setDocument(_replaceDocument);
		_replaceBox.getEditor().getEditorComponent().addKeyListener(
				new replaceTextFieldKeyListener());
		_replaceLabel.setLabelFor(_replaceBox.getEditor().getEditorComponent());

		inPutPan.add(_findLabel, inputPanCon);

		// The same constraints object is reused, so each field changed here carries over to the
		// later add calls until it is reset.
		inputPanCon.gridx = 1;
		inputPanCon.weightx = 1.0;
		inputPanCon.weighty = 0.1;
		inputPanCon.insets = new Insets(0, 3, 6, 0);
		inPutPan.add(_findBox, inputPanCon);

		inputPanCon.gridy = 1;
		inputPanCon.gridx = 0;
		inputPanCon.weightx = 0.0;
		inputPanCon.weighty = 0.0;
		inputPanCon.insets = new Insets(3, 0, 6, 3);

		inPutPan.add(_replaceLabel, inputPanCon);

		inputPanCon.gridx = 1;
		inputPanCon.weightx = 1.0;
		inputPanCon.weighty = 0.0;
		inputPanCon.insets = new Insets(6, 3, 6, 0);
		inPutPan.add(_replaceBox, inputPanCon);

		// createOptionsPane also creates the checkboxes that the key listeners above read, so it
		// has to run during construction.
		_opComp = createOptionsPane();

		inputPanCon.weightx = 1.0;
		inputPanCon.weighty = 0.0;

		inputPanCon.anchor = GridBagConstraints.NORTH;
		inputPanCon.insets = new Insets(6, 0, 0, 0);
		_opComp.setBorder(new TitledBorder(ResUtils.getResString("PG_FR_Options_6")));
		inputPanCon.gridy = 2;
		inputPanCon.gridx = 0;
		// gridwidth is reset to 1 after the add so that later uses of these constraints are not
		// affected.
		inputPanCon.gridwidth = 2;
		inPutPan.add(_opComp, inputPanCon);

		inputPanCon.gridwidth = 1;
		return inPutPan;
	}

	/**
	 * Builds the direction radio buttons and the three option checkboxes on a grid: Backward above
	 * Forward in column 0, and the checkboxes in rows 0 to 2 of column 1.
	 */
	protected JComponent createOptionsPane()
	{
		_forwardButt = new Pilz_JRadioButton(ResUtils
				.getResString("PG_FR_Forward_7"), "", "");
		_forwardButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_DOWN"));
		_forwardButt.setActionCommand("forward");

		buttonActionListener buttonListener = new buttonActionListener();
		_forwardButt.addActionListener(buttonListener);

		OptionPaneKeyListener optKeyListener = new OptionPaneKeyListener();
		_forwardButt.addKeyListener(optKeyListener);

		FontMetrics fm = getFontMetrics(this.getFont());
		// Gives both radio buttons the same width: 20 pixels for the button plus the longer label.
		// For example, labels of 45 and 55 pixels give 75 for both.
		int forMinWidth = 20
				+ fm.stringWidth(ResUtils.getResString("PG_FR_Forward_7"));
		int backMinWidth = 20
				+ fm.stringWidth(ResUtils.getResString("PG_FR_Backward_9"));
		Dimension minDi = _forwardButt.getPreferredSize();
		minDi.setSize(Math.max(forMinWidth, backMinWidth), minDi.getHeight());

		_forwardButt.setPreferredSize(minDi);
		_forwardButt.setMinimumSize(minDi);

		_backwardButt = new Pilz_JRadioButton(ResUtils
				.getResString("PG_FR_Backward_9"), "", "");
		_backwardButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_UP"));
		_backwardButt.setActionCommand("backward");
		_backwardButt.addActionListener(buttonListener);
		_backwardButt.addKeyListener(optKeyListener);

		_backwardButt.setPreferredSize(minDi);
		_backwardButt.setMinimumSize(minDi);

		// Forward is the default direction; processFindNextAction calls findNext or findPrevious
		// according to which button is selected.
		_grp = new ButtonGroup();
		_grp.add(_backwardButt);
		_grp.add(_forwardButt);
		_grp.setSelected(_forwardButt.getModel(), true);

		_ignoreWhiteSpace = new Pilz_JCheckBox(ResUtils
				.getResString("PG_FIND_IGNORE_SPACE"), "", "");
		_ignoreWhiteSpace.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_IGNORE_WHITE_SPACE"));
		int checkMinWidth = 20
				+ fm.stringWidth(ResUtils.getResString("PG_FIND_IGNORE_SPACE"));
		int checkMinWidth1 = 20
				+ fm.stringWidth(ResUtils.getResString("PG_CASE_SENSITIVE"));
		int checkMinWidth2 = 20
				+ fm.stringWidth(ResUtils
						.getResString("PG_REGULAR_EXPRESSION"));
		// The three checkboxes share the width of the widest label plus 20, so the column lines
		// up.
		checkMinWidth = Math.max(checkMinWidth, checkMinWidth1);
		checkMinWidth = Math.max(checkMinWidth, checkMinWidth2);
		Dimension checkMinDi = _ignoreWhiteSpace.getPreferredSize();
		checkMinDi.setSize(checkMinWidth, checkMinDi.getHeight());

		_ignoreWhiteSpace.setPreferredSize(checkMinDi);
		_ignoreWhiteSpace.setMinimumSize(checkMinDi);

		// One listener serves all three checkboxes, because each change must check the other two
		// for conflicts.
		checkBoxActionListener cbL = new checkBoxActionListener();
		_ignoreWhiteSpace.addActionListener(cbL);

		_matchCase = new Pilz_JCheckBox(ResUtils.getResString("PG_CASE_SENSITIVE"), "", "");
		_matchCase.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_CASE_SENSITIVE"));

		_matchCase.setPreferredSize(checkMinDi);
		_matchCase.setMinimumSize(checkMinDi);
		_matchCase.addActionListener(cbL);

		_regExpression = new Pilz_JCheckBox(ResUtils.getResString("PG_REGULAR_EXPRESSION"), "", "");
		_regExpression.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_REGULAR_EXPRESSION"));

		_regExpression.setPreferredSize(checkMinDi);
		_regExpression.setMinimumSize(checkMinDi);
		_regExpression.addActionListener(cbL);

		_opPan = new JPanel();
		_opPan.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.weightx = 0.1;
		c.insets = new Insets(6, 6, 3, 6);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		// Backward is placed first, so it appears above Forward.
		_opPan.add(_backwardButt, c);

		c.gridy = 1;
		c.insets = new Insets(3, 6, 6, 6);
		_opPan.add(_forwardButt, c);
		c.gridx = 1;
		c.gridy = 0;
		c.insets = new Insets(6, 6, 3, 6);
		_opPan.add(_ignoreWhiteSpace, c);

		c.gridy = 1;
		c.insets = new Insets(3, 6, 3, 6);
		_opPan.add(_matchCase, c);
		c.gridy = 2;
		c.insets = new Insets(3, 6, 6, 6);
		_opPan.add(_regExpression, c);

		return _opPan;
	}

	/**
	 * Stacks the five buttons in one column, rows 0 to 4, and connects each to its process* method
	 * through a small inner listener.
	 */
	protected Component createButtonPane()
	{
		_buttPan = new JPanel();
		// create a gridbag containing the buttons
		_buttPan.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();

		con.weightx = 0.1;
		con.weighty = 0.1;
		con.anchor = GridBagConstraints.EAST;

		// Each button is first sized to its own label; resizeButtons later evens them out after
		// pack.
		_replaceAllButt = new Pilz_JButton(ResUtils.getResString("PG_FR_Replace_all"), "", "");
		_replaceAllButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_REPLACE_ALL"));
		sizeButtonToFitContent(_replaceAllButt);

		_findNextButt = new Pilz_JButton(ResUtils.getResString("PG_FR_Find_Next_12"), "", "");
		_findNextButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_FIND_NEXT"));
		sizeButtonToFitContent(_findNextButt);

		_repButt = new Pilz_JButton(ResUtils.getResString("PG_FR_Replace_13"), "", "");
		_repButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_REPLACE"));
		sizeButtonToFitContent(_repButt);

		_cancel = new Pilz_JButton(ResUtils.getResString("PG_FR_Cancel_14"), "", "");
		//set shortcut key for cancel button 
		_cancel.setMnemonic(KeyEvent.VK_ESCAPE);
		sizeButtonToFitContent(_cancel);

		_helpButt = new Pilz_JButton(ResUtils.getResString("PG_INTER_HELP"), "", "");
		_helpButt.setMnemonic(PilzResourceManager.instance().getResourceChar("PG_FR_MNEMONIC_HELP"));
		sizeButtonToFitContent(_helpButt);

		

		con.insets = new Insets(0, 0, 6, 0);
		_buttPan.add(_findNextButt, con);

		con.gridy = 1;
		_buttPan.add(_repButt, con);

		con.gridy = 2;
		_buttPan.add(_replaceAllButt, con);

		con.gridy = 3;
		_buttPan.add(_cancel, con);

		con.gridy = 4;
		con.insets = new Insets(0, 0, 6, 0);
		_buttPan.add(_helpButt, con);
		// set up the buttons to work
		replaceAllActionListener repAlbL = new replaceAllActionListener();
		_replaceAllButt.addActionListener(repAlbL);

		findNextActionListener finNxL = new findNextActionListener();
		_findNextButt.addActionListener(finNxL);

		replaceActionListener repL = new replaceActionListener();
		_repButt.addActionListener(repL);

		cancelActionListener cancelL = new cancelActionListener();
		_cancel.addActionListener(cancelL);

		helpActionListener helpL = new helpActionListener();
		_helpButt.addActionListener(helpL);
		return _buttPan;
	}

	/**
	 * Preferred size is the string bounds plus the button insets. For example, text 60x16 with
	 * insets of 5 on every side gives 70x26. getGraphics() may still be null before the button is
	 * shown.
	 */
	private void sizeButtonToFitContent(JButton button)
	{
		Rectangle buttonStringBounds = button.getFontMetrics(button.getFont()).getStringBounds(
				button.getText(), button.getGraphics()).getBounds();
		int width = buttonStringBounds.width + button.getInsets().left + button.getInsets().right;
		int height = buttonStringBounds.height + button.getInsets().top + button.getInsets().bottom;
		button.setPreferredSize(new Dimension(width, height));
	}

	/**
	 * Copies the size of the widest button to all five, as both preferred and minimum size. The
	 * height of the widest button comes along, so every button takes that height too.
	 */
	private void resizeButtons()
	{
		// make buttons all the same size
		Dimension ds = _replaceAllButt.getSize();

		Dimension ds1 = _findNextButt.getSize();
		if (ds1.width > ds.width)
		{
			ds = ds1;
		}

		Dimension ds2 = _repButt.getSize();
		if (ds2.width > ds.width)
		{
			ds = ds2;
		}

		Dimension ds3 = _cancel.getSize();
		if (ds3.width > ds.width)
		{
			ds = ds3;
		}
		Dimension ds4 = _helpButt.getSize();
		if (ds4.width > ds.width)
		{
			ds = ds4;
		}
		_replaceAllButt.setPreferredSize(ds);
		_replaceAllButt.setMinimumSize(ds);

		_findNextButt.setPreferredSize(ds);
		_findNextButt.setMinimumSize(ds);

		_repButt.setPreferredSize(ds);
		_repButt.setMinimumSize(ds);

		_cancel.setPreferredSize(ds);
		_cancel.setMinimumSize(ds);

		_helpButt.setPreferredSize(ds);
		_helpButt.setMinimumSize(ds);
		// Invalidates the panel so the next layout uses the new sizes.
		_buttPan.invalidate();
	}

	/**
	 * Lays out the content pane: the input pane at the top left spanning 2x2 cells, the button
	 * pane in column 2, and an icon with the info label in row 2. Any exception is printed and the
	 * dialog is left partly built.
	 */
	protected void init()
	{
		try
		{
			_myImages = new Images();
			_thisClass = _myImages.getClass();
			
			// The image is loaded through the Images class, so the path taken from the resource
			// string resolves relative to that class.
			_icon = new ImageIcon(_thisClass.getResource(ResUtils.getResString("PG_SB_BLANK_GIF")));
			_constraints = new GridBagConstraints();

			_contentPane = getContentPane();

			_contentPane.setLayout(new GridBagLayout());

			// create a grid bag to hold the find what/ options/ button panels

			_constraints.gridx = 0;
			_constraints.gridy = 0;

			_constraints.weightx = 1.0;
			_constraints.insets = new Insets(12, 12, 12, 6);
			_constraints.fill = GridBagConstraints.CENTER;
			_constraints.anchor = GridBagConstraints.NORTHWEST;

			_constraints.gridheight = 2;
			_constraints.gridwidth = 2;
			_contentPane.add(createInputPane(), _constraints);

			// The values set here are mostly overwritten before the next add. The button pane
			// keeps only gridheight 1, gridwidth 1 and the SOUTHWEST anchor from this block.
			_constraints.gridheight = 1;
			_constraints.gridwidth = 1;
			_constraints.gridx = 2;
			_constraints.gridy = 1;

			_constraints.weightx = 0.0;
			_constraints.anchor = GridBagConstraints.SOUTHWEST;

			_constraints.gridx = 2;
			_constraints.gridy = 0;
			_constraints.weightx = 0.0;
			_constraints.weighty = 0.0;
			_constraints.insets = new Insets(12, 6, 6, 12);
			_contentPane.add(createButtonPane(), _constraints);

			_constraints.anchor = GridBagConstraints.NORTH;
			_constraints.gridx = 0;
			_constraints.gridy = 2;
			_constraints.weightx = 0.0;
			_constraints.weighty = 0.0;
			_constraints.insets = new Insets(6, 12, 12, 3);

			// The blank icon sits in row 2, column 0, next to the info label.
			_contentPane.add(new JLabel(_icon), _constraints);
			_constraints.gridx = 1;
			_constraints.gridy = 2;
			_constraints.weightx = 1.0;
			// The info label spans columns 1 and 2 and fills its cell, so long messages use the
			// full width of the dialog.
			_constraints.gridwidth = 2;

			_constraints.insets = new Insets(6, 3, 12, 12);
			_infoLab = new JLabel();

			_constraints.anchor = GridBagConstraints.WEST;
			_constraints.fill = GridBagConstraints.BOTH;
			_contentPane.add(_infoLab, _constraints);
			this.setResizable(false);

		} catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}

	/**
	 * Replaces the current selection in the target. Nothing happens unless the listener reports a
	 * selection, which normally comes from an earlier Find Next.
	 */
	protected void processReplaceAction()
	{
		if (_listener != null && _replaceBox.getSelectedItem() != null)
		{
			String rep = (String) _replaceBox.getSelectedItem();
			// Moves the replace text to the top of the combo history without leaving a duplicate.
			_replaceBox.removeItem(rep);
			_replaceBox.insertItemAt(rep, 0);
			_replaceBox.setSelectedItem(rep);
			String find = "";

			if (_findBox.getSelectedItem() != null)
			{
				find = (String) _findBox.getSelectedItem();
			}

			// _canDoReplace is set to true just before the test, so the result of the test depends
			// on hasSelection alone.
			_canDoReplace = true;
			if (_listener.hasSelection() && _canDoReplace)
			{
				_canDoReplace = false;
				UndoMgr undoMngr = UndoUtils.getUndoMngr();
				undoMngr.beginTransaction("Replace " + find + " with "
						+ rep);

				boolean replaced = _listener.replace(find, rep, _ignoreWhiteSpace
						.isSelected(), _matchCase.isSelected(),
						_regExpression.isSelected());

				undoMngr.endTransaction("Replace " + find + " with "
						+ rep);

				// On success the message map fills the replacement text into the AR_FR_REPLACED
				// message.
				if (replaced)
				{
					// create an Object array
					Object args[] =
					{ rep };

					// get the string
					IPGModelToViewMessageMap resMap = IPGModelToViewMessageMap.SingleTon.get();
					String strMsg1 = resMap.getArguementMessage("AR_FR_REPLACED", args);

					// set the message to include the replacement text
					_infoLab.setText(strMsg1);
				}

				else
				{
					_infoLab.setText(ResUtils
							.getResString("PG_FR_Could_not_replace_Text_19"));
				}
			}
		}

		else if (_listener == null)
		{
			doNull();
		}
	}

	/**
	 * Replaces every match in one undo transaction and reports how many were changed. It returns
	 * early without any message when the find text is empty.
	 */
	protected void processReplaceAllAction()
	{
		if (_listener != null && _replaceBox.getSelectedItem() != null)
		{
			String rep = (String) _replaceBox.getSelectedItem();
			_replaceBox.removeItem(rep);
			_replaceBox.insertItemAt(rep, 0);
			_replaceBox.setSelectedItem(rep);
			// Unlike Find Next, this reads the selected item and not the editor text, so the find
			// text has to be committed to the combo first.
			String find = (String) _findBox.getSelectedItem();

			// if search item is not entered, return
			if (find.length() < 1) {
				return;
			}
			
			// move the find text to the top of the Find combo
			_findBox.removeItem(find);
			// Moves the find text to the top of the history, as is done for the replace text
			// above.
			_findBox.insertItemAt(find, 0);
			_findBox.setSelectedItem(find);
			
			PGMainFrame appFrame = (PGMainFrame) PGMainFrame.instance();
			
			// Shows the glass pane with a wait cursor on the main frame while the replacement
			// runs. Both are undone below after endTransaction, in reverse order.
			appFrame.getGlassPane().setVisible(true);
			appFrame.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			WaitCursor.get().startTimer(SearchDialog.instance());

			UndoMgr undoMngr = UndoUtils.getUndoMngr();
			undoMngr.beginTransaction("Replace all " + find + " with "
					+ rep);

			// The listener returns the number of replacements, which drives the message choice
			// below.
			int replaceCounter = _listener.replaceAll(find, rep, 
					_ignoreWhiteSpace.isSelected(), _matchCase.isSelected(),
					_regExpression.isSelected());

			undoMngr.endTransaction("Replace all " + find + " with "
					+ rep);

			WaitCursor.get().stopTimer();
			appFrame.getGlassPane().setCursor(Cursor.getDefaultCursor());
			appFrame.getGlassPane().setVisible(false);

			// create Object array to hold number of replacements and replacement text
			Object args[] = new Object[2];
			// The message arguments are {count, replacement}. For example, 3 and "x" use
			// AR_FR_REPLACED_ALL, while exactly one replacement uses AR_FR_SINGLE_REPLACE.
			args[0] = new Integer(replaceCounter);
			args[1] = rep;

			IPGModelToViewMessageMap resMsgMap = IPGModelToViewMessageMap.SingleTon.get();
			if (replaceCounter == 1)
			{
				_infoLab.setText(resMsgMap.getArguementMessage("AR_FR_SINGLE_REPLACE", args));
			}

			else
			{
				_infoLab.setText(resMsgMap.getArguementMessage("AR_FR_REPLACED_ALL", args));
			}
		}

		else if (_listener == null)
		{
			doNull();
		}
	}

	/**
	 * Searches in the chosen direction. Empty find text does nothing. The text is read from the
	 * editor, as the button states are, so text typed but not yet committed is searched for too.
	 */
	protected void processFindNextAction()
	{
		if (_listener != null)
		{
			boolean found = false;
			Object item = _findBox.getEditor().getItem();
			String str = item == null ? "" : item.toString();
			
			// if search item is not entered, return
			if (str.length() < 1) {
				return;
			}

			if (_forwardButt.isSelected())
			{
				found = _listener.findNext(str, _ignoreWhiteSpace.isSelected(), _matchCase
						.isSelected(), _regExpression.isSelected());
			} 
			else if (_backwardButt.isSelected())
			{
				found = _listener.findPrevious(str, _ignoreWhiteSpace.isSelected(), _matchCase
						.isSelected(), _regExpression.isSelected());
			}
			// if can't replace yet can replace now, leave fresh replace search
			// flag as it's been set. Otherwise make sure its set as is.
			if (_canDoReplace == false)
			{
				// A successful find arms Replace. A failed find does not disarm a flag that is
				// already set.
				_canDoReplace = found;
			}			
			// For example, a first search that finds nothing shows "not found"; after at least one
			// hit, a later miss shows "no more instances" instead.
			if (found)
			{
				_infoLab.setText("");
				_instanceWasFound = true;
			} else if (_instanceWasFound)
			{
				_infoLab.setText(ResUtils.getResString("PG_FR_No_more_instances_found_23"));
			}
			else
			{
				_infoLab.setText(ResUtils.getResString("PG_SEARCH_ITEM_NOT_FOUND"));	
			}
		}

		else
		{
			doNull();
		}
	}

	/**
	 * Removes only the space character; tabs and line breaks stay. For example, "a b  c" gives
	 * "abc".
	 */
	public String trimWhiteSpace(String input)
	{
		char[] inChar = input.toCharArray();
		String output = new String();

		// Builds a new string on each kept character, so the work grows with the square of the
		// length for long input.
		for (int i = 0; i < input.length(); i++)
		{
			if (inChar[i] != ' ')
			{
				output = output + String.valueOf(inChar[i]);
			}
		}

		return output;
	}

	/**
	 * Hides the dialog and gives focus back to the code block that is currently active, if there
	 * is one.
	 */
	protected void processCancel()
	{
		this.setVisible(false);
		CodeBlockFrame codeBlocFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		if (codeBlocFrame != null)
		{
			Component comp = null;
			
			// If a parameter cell is being edited, editing restarts at the same row and column and
			// its editor component takes focus.
			ParamTable paramTable = codeBlocFrame.getCodeManager().getParamTable();
			// A parameter is in edit mode (selected or not)
			if (paramTable != null && paramTable.isEditing())
			{
			    int editingCol = paramTable.getEditingColumn();
			    int editingRow = paramTable.getEditingRow();
			    // getEditorComponent is called after editCellAt, so it returns the editor of this
			    // cell.
			    paramTable.editCellAt(editingRow, editingCol);
			    comp = paramTable.getEditorComponent();
			    
			    if (comp != null)
			    {
			        
			        comp.requestFocusInWindow();
			        paramTable.changeSelection(editingRow, editingCol, false, false);
			    }
			}
			else if (codeBlocFrame != null
			        && codeBlocFrame.getCodeManager()
					.getSelectionManager()
					.getCurrentFocusedComponent()==null)
			{
			    // When nothing in the frame has focus, focus moves to the first language element
			    // of the first editor component (index 0).
			    IEditorComponent iEditor = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(0);
				if (iEditor != null)
				{
					iEditor.focusFirstLanguagePrimitive();
				}
			}
		}
		// Clears the message so that a stale result is not shown the next time the dialog opens.
		_infoLab.setText("");
	}

	protected void processHelpAction()
	{
		launchHelp();
	}

	/**
	 * Used by every process* method when no listener is registered.
	 */
	protected void doNull()
	{
		_infoLab.setText(ResUtils.getResString("PG_FIND_NOT_ACTIVATED"));
	}

	/**
	 * Handles keys in the replace editor: Insert toggles overwrite mode, Enter commits the text,
	 * Escape closes the dialog. After each key, the button states are updated.
	 */
	class replaceTextFieldKeyListener extends KeyAdapter
	{
		public replaceTextFieldKeyListener()
		{
		}

		public void keyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_INSERT)
			{
				_replaceDocument.setOverwriteMode(!_replaceDocument
						.getOverwriteMode());

				// Insert toggles both documents, not only this one. Because instance() resets both
				// to false, the two fields stay in the same mode.
				_findDocument.setOverwriteMode(!_findDocument
						.getOverwriteMode());
			} 
			else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Committing the typed text fires replaceComboActionListener, which updates the
				// replace buttons.
				_replaceBox
						.setSelectedItem(_replaceBox.getEditor().getItem());

			}
			else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) 
			{
				processCancel();
			}
		}

		/**
		 * Updates the buttons after each key release, so they follow the text as it is typed.
		 */
		public void keyReleased(KeyEvent evt)
		{
			// get the position of the caret
			JTextField editor = (JTextField) _replaceBox.getEditor()
					.getEditorComponent();

			//if the caret is at position 0 and there isn't any text
			// can't click on anything
			if (editor.getCaretPosition() == 0
					&& editor.getText().length() <= 0)
			{
				// disable the buttons underneath Replace with
				if (_findBox.getSelectedItem() == null 
						|| _findBox.getSelectedItem().toString().length() == 0)
				{
					// An empty replace field disables Find Next only when the find combo has no
					// text as well.
					_findNextButt.setEnabled(false);
				}
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);

			} 
			// replacing needs a find string
			else if (_findBox.getSelectedItem() != null)
			{
				// Typed replace text enables the replace buttons only when find text exists and
				// the dialog is neither online nor read-only; Replace All also needs whitespace
				// not to be ignored.
				if (_findBox.getSelectedItem().toString().length() > 0)
				{
					if (!(_online) && !_readOnly)
					{
						_repButt.setEnabled(true);
						if (!_ignoreWhiteSpace.isSelected())
						{
							_replaceAllButt.setEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * Does the same for the find editor. Here an empty field disables all three buttons, and any
	 * text enables Find Next.
	 */
	class findTextFieldKeyListener extends KeyAdapter
	{
		public findTextFieldKeyListener()
		{
		}

		public void keyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_INSERT)
			{
				_findDocument.setOverwriteMode(!_findDocument
						.getOverwriteMode());

				_replaceDocument.setOverwriteMode(!_replaceDocument
						.getOverwriteMode());
			}
			
			else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
			{
				// Committing the typed text fires findComboActionListener, which also resets
				// _instanceWasFound.
				_findBox.setSelectedItem(_findBox.getEditor().getItem());

			}
			else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) 
			{
				processCancel();
			}			
		}

		/**
		 * Replace is enabled on find input only when the replace combo already has text, so both
		 * fields must be filled before replacing.
		 */
		public void keyReleased(KeyEvent evt)
		{
			// get the position of the caret
			JTextField editor = (JTextField) _findBox.getEditor()
					.getEditorComponent();

			//if the caret is at position 0 and there isn't any text
			// can't click on anything
			if (editor.getCaretPosition() == 0
					&& editor.getText().length() <= 0)
			{
				_findNextButt.setEnabled(false);
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);

				// if there is a find string
				// can replace stuff
			} 
			else
			{
				_findNextButt.setEnabled(true);
				if (_replaceBox.getSelectedItem() != null)
				{
					if (_replaceBox.getSelectedItem().toString().length() > 0)
					{
						if (!_readOnly && !(_online))
						{
							_repButt.setEnabled(true);
							if (!_ignoreWhiteSpace.isSelected())
							{
								_replaceAllButt.setEnabled(true);
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Up and Down on a direction button select the other one and move it into the direction slot
	 * (index 2) of the focus order. With only two buttons, both keys simply toggle.
	 */
	class OptionPaneKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_DOWN
					|| evt.getKeyCode() == KeyEvent.VK_UP)
			{
				if ((evt.getComponent()).equals(_forwardButt))
				{
					_backwardButt.setSelected(true);
					// The old entry is removed before the new one is inserted, so the policy
					// always holds exactly one direction button.
					_focusTrav.removeComponent(_selected);
					_selected = _backwardButt;
					_focusTrav.addComponentAt(_backwardButt, 2);
					_selected.requestFocusInWindow();
				}

				else if ((evt.getComponent()).equals(_backwardButt))
				{
					_forwardButt.setSelected(true);
					_focusTrav.removeComponent(_selected);
					_selected = _forwardButt;
					_focusTrav.addComponentAt(_forwardButt, 2);
					_selected.requestFocusInWindow();
				}
			}
		}
	}

	/**
	 * Keeps the focus order in line with a click on a direction button, in the same way the arrow
	 * keys do.
	 */
	class buttonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			if (_backwardButt.isSelected())
			{
				_focusTrav.removeComponent(_selected);
				_selected = _backwardButt;
				_focusTrav.addComponentAt(_backwardButt, 2);
			}

			else if (_forwardButt.isSelected())
			{
				_focusTrav.removeComponent(_selected);
				_selected = _forwardButt;
				_focusTrav.addComponentAt(_forwardButt, 2);
			}
		}
	}

	/**
	 * Added to every component in the focus order, so Escape works from any of them.
	 */
	class EscapeKeyListener extends KeyAdapter
	{
		public EscapeKeyListener()
		{
		}

		public void keyPressed(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
				processCancel();
			}
		}
	}

	/**
	 * Enforces that ignoring whitespace and regular expressions exclude each other.
	 * Whitespace-ignoring also disables Replace All. Any option change clears _instanceWasFound,
	 * so the next miss reports "not found".
	 */
	class checkBoxActionListener implements ActionListener
	{
		public checkBoxActionListener()
		{
		}

		public void actionPerformed(ActionEvent evt)
		{
			// if ignoring white space dont want regexp
			if (_ignoreWhiteSpace.isSelected())
			{
				// Ignoring whitespace unchecks and disables the regular expression box and turns
				// off Replace All.
				_replaceAllButt.setEnabled(false);
				_regExpression.setSelected(false);
				_regExpression.setEnabled(false);
			}

			else
			{
				if (_findBox.getSelectedItem() != null
						&& _findBox.getSelectedItem().toString().length() > 0)
				{
					if (_replaceBox.getSelectedItem() != null
							&& _replaceBox.getSelectedItem().toString().length() > 0)
					{
						if (!_readOnly && !(_online))
						{
							_replaceAllButt.setEnabled(true);
						}

					}
				}
				// The regular expression box is enabled again whenever whitespace is not ignored.
				_regExpression.setEnabled(true);
			}
			// if using regexp can't ignore white space
			if (_regExpression.isSelected())
			{
				// A selected regular expression unchecks and disables the whitespace box. Because
				// only one of the two can be selected at a time, both rules cannot apply together.
				_ignoreWhiteSpace.setSelected(false);

				_ignoreWhiteSpace.setEnabled(false);
			}

			else
			{
				_ignoreWhiteSpace.setEnabled(true);
			}
			
			_instanceWasFound = false;
		}
	}

	/**
	 * Runs when the replace combo commits a value. Replace needs both find and replace text and
	 * the dialog neither online nor read-only; otherwise both replace buttons are disabled.
	 */
	class replaceComboActionListener implements ActionListener
	{
		public replaceComboActionListener()
		{
		}

		public void actionPerformed(ActionEvent evt)
		{
			// An empty replace string fails this test, so replacing with nothing cannot be enabled
			// from here.
			if (_findBox.getSelectedItem() != null
					&& _findBox.getSelectedItem().toString().length() > 0
					&& _replaceBox.getSelectedItem() != null
					&& _replaceBox.getSelectedItem().toString().length() > 0)
			{
				if (!_online && !_readOnly)
				{
					_repButt.setEnabled(true);
					if (!_ignoreWhiteSpace.isSelected())
					{
						_replaceAllButt.setEnabled(true);
					}
				}
			} 

			else
			{
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);
			}
		}
	}

	/**
	 * Runs when the find combo commits a value. Find Next needs only find text, while the replace
	 * buttons follow the same rules as in replaceComboActionListener.
	 */
	class findComboActionListener implements ActionListener
	{
		public findComboActionListener()
		{
		}

		public void actionPerformed(ActionEvent evt)
		{
			if (_findBox.getSelectedItem() != null
					&& _findBox.getSelectedItem().toString().length() > 0)
			{
				_findNextButt.setEnabled(true);
				if (_replaceBox.getSelectedItem() != null
						&& _replaceBox.getSelectedItem().toString().length() > 0
						&& !_readOnly && !(_online))
				{
					_repButt.setEnabled(true);
					if (!_ignoreWhiteSpace.isSelected())
					{
						_replaceAllButt.setEnabled(true);
					}
				} 
				else
				{
					_repButt.setEnabled(false);
					_replaceAllButt.setEnabled(false);
				}
			} 
			else
			{
				_findNextButt.setEnabled(false);
				_repButt.setEnabled(false);
				_replaceAllButt.setEnabled(false);
			}
			
			// A new search string starts fresh, so a miss after this reports "not found" rather
			// than "no more instances".
			_instanceWasFound = false;
		}
	}

	/**
	 * These small listeners only pass the button click on to the matching process* method.
	 */
	class replaceAllActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) {
			processReplaceAllAction();
		}
	}

	class findNextActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) {
			processFindNextAction();
		}
	}

	class replaceActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) {
			processReplaceAction();
		}
	}

	class cancelActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) {
			processCancel();
		}
	}

	class helpActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt) {
			processHelpAction();
		}
	}
}
