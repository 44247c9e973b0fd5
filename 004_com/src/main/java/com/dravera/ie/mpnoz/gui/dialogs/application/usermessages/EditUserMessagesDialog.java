/*
 * Dialog for editing the twenty user messages of the current program, one per table row, with a
 * live preview of how the selected text is split into display lines. The constructor takes the
 * program's message map (keys 1 to 20), fills each row's AutoText from it, attaches a model per
 * row, and disables editing when any of three project states is set. Typing marks the dialog as
 * changed and refreshes the preview, the Clear All button and the status header. OK writes the
 * trimmed texts back into the map and hands it to the block interface, Cancel restores the
 * project, and Clear All blanks every message after confirmation.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.usermessages;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.swt.StatusHeaderComposite;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextObserver;
import com.dravera.ie.mpnoz.gui.customcontrols.UserMessageAutoTextModel;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

/**
 * Row i of the table (0 to 19) always edits the message stored under map key i + 1, both when
 * filling the fields and when saving.
 */
public class EditUserMessagesDialog extends PNOZSWTBaseDialog {

	public static final String HELP_TAG = "DIA_USER_MSG_BLOCK_DLG";

	IPilzResourceManager _resMgr;

	/**
	 * One field per row, created in createTableEditors; index i belongs to message id i + 1.
	 */
	AutoText[] _textfields;

	private Label[] _labels;

	private Button _removeAll;

	private final ProjectInterface _currProject = MPNOZFrame.getInstance()
			.getMiddleInterface().getProject();

	/**
	 * Shared with the block interface and changed in place by both OK and Clear All, so Cancel has
	 * to restore the project rather than just close.
	 */
	private final Map<Byte, UserMessage> _messagesMap;

	StatusHeaderComposite _statusHeader;
	private Label _previewLabel;
	private Table _table;

	/**
	 * Set by any modify event and checked by processOKAction to decide whether anything is written
	 * back.
	 */
	boolean _changesMade;

	public EditUserMessagesDialog(Shell parentShell) {
		super(parentShell,
				SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL,
				MPNOZResourceManager.instance().getResourceString(
						"CONFIGURE_USER_MESSAGES_DIALOG_TITLE"), (short) 0,
				true, HELP_TAG, null);

		_messagesMap = _currProject.getCurrentProgram().getBlockInterface()
				.getUserMessagesMap();

		// The fields, labels, table and Clear All button must already exist here, since these
		// calls index them directly.
		populateAutoTextsWithMessages();
		
		updatePreview(0);
		updateRemoveAllButton();
		
		// Any one of the three states is enough to make the whole dialog read-only.
		if((PilzStateManager.getSoleInstance().getState("LEVEL_2").getState() || (PilzStateManager.getSoleInstance().getState("READ_PROTECTED").getState())|| (PilzStateManager.getSoleInstance().getState("CERTIFIED").getState()))){
			setReadOnly();
		}
		// Cleared after populating, so text set during setup, which may reach the modify
		// listeners, does not count as a user edit.
		_changesMade = false;
		open();

	}

	private void setReadOnly() {
		// Covers the same 20 rows that createTableEditors builds.
		for(byte i = 0; i < 20; i++){
			_textfields[i].setEnabled(false);
			_labels[i].setBackground(getShell().getBackground());
			_labels[i].setEnabled(false);
		}
		_removeAll.setEnabled(false);
		_table.setEnabled(false);
	}

	private void populateAutoTextsWithMessages() {
		for (byte i = 0; i < 20; i++) {
			// Keys are 1-based bytes: row 0 reads key 1, row 19 reads key 20.
			UserMessage message = _messagesMap.get((byte) (i + 1));
			// A missing message or text leaves the field empty, but the row still gets its model
			// below.
			if (message != null && message.getMessage() != null)
				_textfields[i].setText(message.getMessage());
			_textfields[i].setModel(new UserMessageAutoTextModel(
					(byte) (i + 1), _messagesMap));
		}
	}

	@Override
	public void processOKAction() {
		// Without edits the map is neither changed nor passed back to the block interface.
		if (_changesMade) {
			for (byte i = 0; i < 20; i++) {
				// Surrounding spaces are dropped, so "  Hello " is stored as "Hello".
				_messagesMap.get((byte) (i + 1)).setMessage(_textfields[i].getText().trim());
			}
			_currProject.getCurrentProgram().getBlockInterface()
					.setUserMessages(_messagesMap);
		}
		super.processOKAction();
	}

	@Override
	public void processCancelAction() {
		// Needed because removeAllTexts changes the shared message map directly, before OK is ever
		// pressed.
		_currProject.restoreProjectToOriginalStateOnCancel();
		super.processCancelAction();
	}

	@Override
	public Composite createInputPane() {

		_resMgr = MPNOZResourceManager.instance();

		getShell().setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());

		Composite inputPane = new Composite(getShell(), SWT.NONE);
		inputPane.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		GridData data = new GridData(GridData.FILL_BOTH);
		inputPane.setLayoutData(data);

		_statusHeader = new StatusHeaderComposite(inputPane, _resMgr.getResourceString("CONFIGURE_USER_MESSAGES_DIALOG_TITLE"), 
				_resMgr.getResourceString("USER_MESSAGE_INFO_TEXT"), 
				IconManager.getInstance().getImageIcon("images/mmxpLCD_32x32.png"), 400);


		Composite tablePane = new Composite(inputPane, SWT.NONE);
		tablePane.setLayout(new GridLayout(2, false));
		tablePane.setLayoutData(new GridData(GridData.FILL_BOTH));

		_table = new Table(tablePane, 35328);
		GridData tableData = new GridData(GridData.FILL_HORIZONTAL);
		// Leaves room for 21 item heights, one more than the 20 message rows.
		tableData.heightHint = _table.getItemHeight()
				* 21;
		tableData.verticalSpan = 2;
		_table.setLayoutData(tableData);

		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);

		TableColumn idColumn = new TableColumn(_table, SWT.NONE);
		idColumn.setText(_resMgr.getResourceString("UMB_DIALOG_ID_COLUMN"));
		idColumn.setWidth(PNOZGUIUtil.getStringSize(idColumn.getText(),
				_table.getFont()).x + 15);
		idColumn.setResizable(false);

		TableColumn messageColum = new TableColumn(_table, SWT.NONE);
		messageColum.setText(_resMgr
				.getResourceString("UMB_DIALOG_MESSAGE_COLUMN"));
		// Sized to 30 wide characters to match the 30-character limit set on each text field.
		messageColum.setWidth(PNOZGUIUtil.getStringSize(
				"WWWWWWWWWWWWWWWWWWWWWWWWWWWWWW", _table.getFont()).x + 10);
		messageColum.setResizable(false);

		createTableEditors();
		createPreviewPane(tablePane);

		return inputPane;
	}

	private void createPreviewPane(Composite tablePane) {
		Group previewGroup = new Group(tablePane, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginTop = 0;
		previewGroup.setLayout(layout);
		previewGroup.setText(_resMgr
				.getResourceString("UMB_DIALOG_MESSAGE_PREVIEW"));
		GridData previewGroupData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		previewGroupData.verticalSpan = 2;
		previewGroupData.verticalIndent = -2;
		previewGroup.setLayoutData(previewGroupData);

		_previewLabel = new Label(previewGroup, SWT.WRAP);
		GridData labelData = new GridData();
		// The preview is 10 wide characters across and 3 lines high, matching the 10-character
		// threshold in updatePreview.
		labelData.widthHint = PNOZGUIUtil.getStringSize("WWWWWWWWWW",
				_previewLabel.getFont()).x;
		labelData.heightHint = PNOZGUIUtil.getStringSize("WWWWWWWWWW",
				_previewLabel.getFont()).y * 3;
		_previewLabel.setFont(FontHelper.getDefaultSWT8PlainFont());
		_previewLabel.setLayoutData(labelData);
	}

	private void createTableEditors() {
		_textfields = new AutoText[20];
		_labels = new Label[20];

		for (int i = 0; i < _textfields.length; i++) {
			TableItem item = new TableItem(_table, SWT.NONE);

			TableEditor editor = new TableEditor(_table);
			// Column 0 shows the 1-based message id as a label, so row 0 reads "1".
			_labels[i] = new Label(_table, SWT.NULL);
			_labels[i].setText(Integer.toString(i + 1));
			editor.setEditor(_labels[i], item, 0);
			_labels[i].setBackground(_table.getBackground());
			editor.minimumWidth = PNOZGUIUtil.getStringSize(
					_table.getColumn(0).getText(), _table.getFont()).x + 10;

			editor = new TableEditor(_table);
			_textfields[i] = new AutoText(_table, "G",
					AutoTextId.DEFAULT, SWT.NULL);
			_textfields[i]
					.setTextLimit(30);
			// Two separate listener instances with the same index: one reacts to text edits, the
			// other to observer callbacks such as focus gain.
			_textfields[i].addModifyListener(new AutoTextListener(i));
			_textfields[i].registerObserver(new AutoTextListener(i));
			editor.setEditor(_textfields[i], item, 1);
			editor.grabHorizontal = true;
			editor.minimumWidth = 200;

		}

		// Every field observes every other field: 20 × 19 = 380 registrations, with no field
		// observing itself.
		for (int i = 0; i < _textfields.length; i++) {
			for (int j = 0; j < _textfields.length; j++) {
				if (i != j)
					_textfields[i].registerObserver(_textfields[j]);
			}
		}

	}

	class AutoTextListener implements AutoTextObserver, ModifyListener {

		private final int index;

		protected AutoTextListener(int index) {
			this.index = index;
		}

		public void modifyText(ModifyEvent event) {
			updatePreview(index);
			updateRemoveAllButton();
			_changesMade = true;
			// Thirty equals the text limit, so the warning appears once a field is full; any
			// shorter text restores the info message.
			if (_textfields[index].getText().length() == 30) {
				_statusHeader
						.setMessageIcon(8);
				String warning = new MessageFormat(
						_resMgr.getResourceString("USER_MESSAGE_WARNING_MAX_LENGTH_REACHED"))
						.format(new Object[] { Integer.toString(30) });
				_statusHeader.setMessage(warning);
			} else {
				_statusHeader.setMessageIcon(1);
				_statusHeader.setMessage(_resMgr
						.getResourceString("USER_MESSAGE_INFO_TEXT"));
			}
		}

		/**
		 * Intentionally has no effect; only focus gain and modify events update the dialog.
		 */
		public void notifyTextUpdated() {

		}

		public void notifyFocusGained() {
			updatePreview(index);
			_statusHeader.setMessageIcon(1);
			_statusHeader.setMessage(_resMgr
					.getResourceString("USER_MESSAGE_INFO_TEXT"));
		}

	}

	final void updatePreview(int index) {
		// A negative index leaves the preview unchanged.
		if (index >= 0) {
			String msg = _textfields[index].getText();

			// Text over 10 characters is split by DisplayMessageBlock.splitMessage, and each line
			// gets a trailing newline; a 15-character text thus shows as separate lines. Text of
			// 10 characters or fewer is shown as it is.
			if (msg.length() > 10) {
				List<String> lines = DisplayMessageBlock
						.splitMessage(msg);
				StringBuilder builder = new StringBuilder();
				for (String line : lines) {
					builder.append(line);
					builder.append("\n");
				}
				_previewLabel.setText(builder.toString());
			} else {
				_previewLabel.setText(msg);
			}
		}
	}

	protected void removeAllTexts() {
		// SWT.NO is passed along with the prompt; a NO answer aborts, and any other answer clears
		// everything.
		if (AppController.getInstance().openWarningDialog(
				MPNOZResourceManager.instance().getResourceString(
						"CONFIRM_REMOVE_ALL_USER_MESSAGES"),
				SWT.NO) == SWT.NO) {
			return;
		}
		final LanguageDataManager manager = LanguageDataManager.getInstance();
		for (final UserMessage message : _messagesMap.values()) {
			// The usage count of the old key is reduced before the key is replaced by "-1", the
			// marker for a message without text.
			manager.reduceNoOfTimesStringIsUsed(message.getMsgTranslationKey());
			message.setMessage("");
			message.setMsgTranslationKey("-1");

		}
		// Blanking the fields raises their modify events, which refresh the preview and button and
		// mark the dialog as changed.
		AutoText[] texts = _textfields;
		for (final AutoText field : texts) {
			field.setText("");
		}
	}

	public void updateRemoveAllButton() {
		for (final UserMessage message : _messagesMap.values()) {
			// The button is enabled as soon as one message still has a key other than "-1"; an
			// empty map or all keys at "-1" disables it.
			if (!message.getMsgTranslationKey().equalsIgnoreCase("-1")){
				_removeAll.setEnabled(true);
				return;
			}
		}
		_removeAll.setEnabled(false);
	}

	@Override
	public Composite createButtonPane() {
		// The button pane is built on the dialog shell and not on the input pane.
		Composite buttonPane = new Composite(_dialog, SWT.NONE);

		GridLayout layout = new GridLayout();
		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER);

		buttonPane.setLayout(layout);
		buttonPane.setLayoutData(data);
		// Four columns hold Clear All, OK, Cancel and Help on one row.
		layout.numColumns = 4;
		layout.marginHeight = 6;
		layout.marginWidth = 6;

		_removeAll = new Button(buttonPane, SWT.PUSH);
		_removeAll.setText(_resMgr.getResourceString("Clear_All"));
		_removeAll.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				removeAllTexts();
			}

		});
		GridData removeAllData = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		removeAllData.heightHint = 23;
		// Height is fixed at 23 pixels, and width is at least 75 pixels or the button's preferred
		// width if larger.
		removeAllData.widthHint = Math.max(75, _removeAll.computeSize(
				SWT.DEFAULT, SWT.DEFAULT, true).x);
		_removeAll.setLayoutData(removeAllData);

		_btnOK = new PilzButton(_dialog, buttonPane, SWT.PUSH, null, null);
		Button defaultButton = (Button) _btnOK.getControl();
		defaultButton.setText(MPNOZResourceManager.instance().getResourceString(
				"OK"));
		// Making OK the default button lets Enter confirm the dialog.
		_dialog.setDefaultButton(defaultButton);
		setupButton(defaultButton);
		defaultButton.addSelectionListener(new ButtonOKSelectionListener(this));

		_btnCancel = new PilzButton(_dialog, buttonPane, SWT.PUSH, null, null);
		Button cancelButton = (Button) _btnCancel.getControl();
		cancelButton.setText(MPNOZResourceManager.instance().getResourceString(
				"CANCEL"));
		setupButton(cancelButton);
		cancelButton
				.addSelectionListener(new ButtonCancelSelectionListener(this));

		layout.numColumns = 4;

		_btnHelp = new PilzButton(_dialog, buttonPane, SWT.PUSH, null, null);
		Button helpButton = (Button) _btnHelp.getControl();
		// The Help label carries a mnemonic character taken from the resources.
		helpButton.setText(MPNOZResourceManager.formatSWTMnemonic(
				MPNOZResourceManager.instance().getResourceString("HELP"),
				MPNOZResourceManager.instance().getResourceChar(
						"MNEMONIC_HELP")));
		setupButton(helpButton);
		helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));

		return buttonPane;
	}
}
