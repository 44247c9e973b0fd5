/*
 * Builds and runs the SWT dialog for a display-message block, where the user picks one of twenty
 * message IDs, sets a negation flag and edits the twenty message texts in a table. createSubPanels
 * builds the widgets, and updateSubPanels then loads the values from the block controller into
 * them. Both must run before any listener fires, because the listeners read _controller and
 * _textfields. Edits and observer callbacks refresh a preview of the selected message and a
 * one-line warning/info row under it. getDataFromSubPanels validates every text before it writes
 * the ID, the negation and the trimmed messages back to the controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextObserver;
import com.dravera.ie.mpnoz.gui.customcontrols.UserMessageAutoTextModel;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.DisplayMessageBlock;
import com.dravera.ie.mpnoz.model.properties.MessageProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.eclipse.nebula.widgets.pgroup.ChevronsToggleRenderer;
import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ExpandAdapter;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class DisplayMessageBlockDialog extends AbstractBlockDialog implements
		AutoTextObserver {
	/**
	 * Minimum pixel width of each text editor in the message column, handed to
	 * TableEditor.minimumWidth.
	 */
	private static final int MESSAGE_TEXT_MIN_WIDTH_IN_TABLE = 200;

	private static final int ID_COL_INDEX = 0;
	/**
	 * Extra pixels added to the measured header text width so the ID column heading is not
	 * clipped.
	 */
	private static final int ID_COL_INDENTATION = 15;

	private static final int MESSAGE_COL_INDEX = 1;
	/**
	 * Extra pixels added to the width of thirty 'W' characters when the message column is sized.
	 */
	private static final int MESSAGE_COL_INDENTATION = 10;

	IPilzResourceManager _resMgr;

	private Label _previewLabel;

	Combo _idCombo;

	/**
	 * Assigned in updateSubPanels from getController(). It is null before that, so the modify
	 * listeners and getDataFromSubPanels depend on updateSubPanels having run.
	 */
	DisplayMessageBlock _controller;

	private Button _negationBtn;

	private Table _table;

	/**
	 * Holds twenty editors: the entry at index i edits message number i + 1, the same mapping the
	 * combo uses.
	 */
	AutoText[] _textfields;

	Label _warningLbl;
	Label _warningImg;

	/**
	 * Scaled copies owned by this dialog and released in disposeOfSwtResources; the system images
	 * they are copied from are not disposed here.
	 */
	Image _warningIcon;
	Image _infoIcon;

	public DisplayMessageBlockDialog(final Shell parent,
			final AbstractBlockController controller) {
		super(parent, 0, MPNOZResourceManager.instance().getResourceString(
				"UMB_DIALOG_TITLE"), true,
				MPNOZResourceManager.instance().getResourceString(
						"HELPTAG_USER_MESSAGE_BLOCK_DIALOG"), null, controller);
	}

	/** {@inheritDoc} */
	@Override
	public void createSubPanels(final Composite parentGroup) {

		initImages();
		_resMgr = MPNOZResourceManager.instance();

		Group group = new Group(parentGroup, SWT.NONE);
		group.setText(_resMgr.getResourceString("Properties"));
		group.setLayout(new GridLayout(3, false));
		GridData groupLayoutData = new GridData(GridData.FILL_BOTH);
		groupLayoutData.widthHint = 400;

		group.setLayoutData(groupLayoutData);

		// message ID
		new Label(group, SWT.NONE)
				.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
						.getResourceString("UMB_DIALOG_MESSAGE_ID"), _resMgr
						.getResourceChar("UMB_DIALOG_MESSAGE_ID_MNEMONIC")));
		GridData cellLayoutData = new GridData();
		_idCombo = new Combo(group, SWT.READ_ONLY | SWT.BORDER);
		// Entries "1" to "20", so combo index = message ID - 1; updateSubPanels and
		// getDataFromSubPanels rely on that offset.
		for (int i = 1; i <= 20; ++i) {
			_idCombo.add(new Integer(i).toString());
		}
		_idCombo.setLayoutData(cellLayoutData);
		// Starts on ID 1 until updateSubPanels applies the stored ID.
		_idCombo.select(0);
		_idCombo.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event e) {
				updatePreview();
			}
		});

		// The preview group fills the third grid column and spans two rows, so it sits beside both
		// the ID row and the negation row.
		createPreviewPane(group);

		GridData gridDataNegation = new GridData();
		// Spans the label and combo columns, leaving the third column to the preview group above
		// it.
		gridDataNegation.horizontalSpan = 2;
		_negationBtn = new Button(group, SWT.CHECK);
		_negationBtn.setLayoutData(gridDataNegation);
		_negationBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
				.getResourceString("UMB_DIALOG_NEGATION"), _resMgr
				.getResourceChar("UMB_DIALOG_NEGATION_MNEMONIC")));

		PGroup pgroupForMessages = setupPGroupForParameters(group);
		pgroupForMessages.setExpanded(true);

		Composite infoGroup = new Composite(pgroupForMessages, SWT.NONE);
		infoGroup.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		((GridLayout) infoGroup.getLayout()).numColumns = 2;
		((GridLayout) infoGroup.getLayout()).marginBottom = 4;
		infoGroup.setLayoutData(new GridData(GridData.FILL_BOTH));

		_warningImg = new Label(infoGroup, SWT.NONE);
		GridData warningImgLayout = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
				| GridData.GRAB_VERTICAL);
		warningImgLayout.widthHint = 20;
		warningImgLayout.heightHint = 16;
		_warningImg.setLayoutData(warningImgLayout);

		_warningLbl = new Label(infoGroup, SWT.WRAP);
		GridData infoLblLayout = new GridData(GridData.FILL_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_BEGINNING);
		// Reserves two text lines, measured from the height of "W", so a wrapped warning does not
		// resize the dialog.
		infoLblLayout.heightHint = 2 * PNOZGUIUtil.getStringSize("W",
				_warningLbl.getFont()).y;
		_warningLbl.setLayoutData(infoLblLayout);

		_table = new Table(infoGroup, SWT.HIDE_SELECTION | SWT.BORDER
				| SWT.V_SCROLL);
		GridData tableLayout = new GridData(GridData.FILL_HORIZONTAL);
		// Gives the table the height of 21 item rows, one more than the twenty message rows it
		// holds.
		tableLayout.heightHint = 21 * _table.getItemHeight();
		tableLayout.horizontalSpan = 2;
		tableLayout.verticalIndent = 2;

		_table.setLayoutData(tableLayout);

		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);

		TableColumn tblcolNumber = new TableColumn(_table, SWT.NONE);
		tblcolNumber.setText(_resMgr
				.getResourceString("UMB_DIALOG_ID_COLUMN"));
		tblcolNumber.setWidth(PNOZGUIUtil.getStringSize(tblcolNumber.getText(),
				_table.getFont()).x
				+ ID_COL_INDENTATION);
		tblcolNumber.setResizable(false);

		TableColumn tblcolMessage = new TableColumn(_table, SWT.NONE);
		tblcolMessage.setText(_resMgr
				.getResourceString("UMB_DIALOG_MESSAGE_COLUMN"));
		// Sized for thirty wide glyphs, matching the 30-character text limit set in populateTable.
		tblcolMessage.setWidth(PNOZGUIUtil.getStringSize(
				"WWWWWWWWWWWWWWWWWWWWWWWWWWWWWW", _table.getFont()).x
				+ MESSAGE_COL_INDENTATION);
		tblcolMessage.setResizable(false);

		// Needs both columns to exist already, since each row's editor is attached to column 1.
		populateTable();
	}

	private void createPreviewPane(final Group group) {
		// 'create the 'Preview' panel
		Group previewGroup = new Group(group, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginTop = 0;
		previewGroup.setLayout(layout);
		previewGroup.setText(_resMgr
				.getResourceString("UMB_DIALOG_MESSAGE_PREVIEW"));
		GridData previewGridData = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_END);
		previewGridData.verticalSpan = 2;
		previewGridData.verticalIndent = -2;
		previewGroup.setLayoutData(previewGridData);

		_previewLabel = new Label(previewGroup, SWT.WRAP);
		_previewLabel.setFont(FontHelper.getBlockSpecificInfoFont());

		GridData infoLblLayout = new GridData();
		infoLblLayout.widthHint = PNOZGUIUtil.getStringSize(
				"WWWWWWWWWW" //$NON-NLS-1$
				, _previewLabel.getFont()).x;
		int lineHeight = PNOZGUIUtil.getStringSize("WWWWWWWWWW" //$NON-NLS-1$
				, _previewLabel.getFont()).y;
		infoLblLayout.heightHint = 3 * lineHeight;

		_previewLabel.setLayoutData(infoLblLayout);
	}

	@Override
	protected void disposeOfSwtResources() {
		_warningIcon.dispose();
		_infoIcon.dispose();
	}

	private void populateTable() {
		_textfields = new AutoText[20];

		// Fill in TableItems
		TableItem tableItem;
		for (int msgStringId = 0; msgStringId < 20; ++msgStringId) {
			// A final copy so each anonymous listener remembers its own row.
			final int index = msgStringId;

			_textfields[index] = new AutoText(_table, "G", //$NON-NLS-1$
					AutoTextId.DEFAULT, SWT.NONE);

			// This limit of 30 must stay in step with the length check in the listener below and
			// with the message column width.
			_textfields[index].setTextLimit(30);
			_textfields[index].addModifyListener(new ModifyListener() {
				public void modifyText(final ModifyEvent e) {
					// The preview only shows the message selected in the combo, so edits to other
					// rows skip the refresh.
					if (_idCombo.getSelectionIndex() == index) {
						updatePreview();
					}

					// The checks run in priority order: a full-length text warns first, then a
					// message number used in another block, and otherwise the info text shows. For
					// example, typing the 30th character in row 3 shows the length warning even if
					// message 3 is also used elsewhere.
					if (_textfields[index].getText().length() == 30) {
						_warningImg.setImage(_warningIcon);
						MessageFormat formatter = new MessageFormat(_resMgr
								.getResourceString("USER_MESSAGE_WARNING_MAX_LENGTH_REACHED")); //$NON-NLS-1$
						// Fills the resource pattern's placeholder with the limit, "30".
						String str = formatter.format(new Object[] { Integer
								.toString(30) });
						_warningLbl.setText(str);
					} else if (_controller
							.isMessageUsedInAnotherBlock((byte) (index + 1))) {
						_warningImg.setImage(_warningIcon);
						_warningLbl
								.setText(_resMgr
										.getResourceString("USER_MESSAGE_WARNING_USED_IN_OTHER_BLOCKS"));
					} else {
						_warningImg.setImage(_infoIcon);
						_warningLbl.setText(_resMgr
								.getResourceString("USER_MESSAGE_INFO_TEXT"));
					}
				}
			});

			tableItem = new TableItem(_table, SWT.NONE);
			tableItem.setText(ID_COL_INDEX, Integer.toString(msgStringId + 1));

			// Places the AutoText over column 1 (the message column) of this row and stretches it
			// to the cell width.
			TableEditor editor = new TableEditor(_table);
			editor.setEditor(_textfields[index], tableItem, 1);
			editor.grabHorizontal = true;
			editor.minimumWidth = MESSAGE_TEXT_MIN_WIDTH_IN_TABLE;

		}

		// Each field reports to the dialog (notifyTextUpdated, notifyFocusGained) and to every
		// other field. With twenty fields that is 19 peers each, 380 peer registrations in all.
		for (int textFieldNo = 0; textFieldNo < _textfields.length; ++textFieldNo) {
			_textfields[textFieldNo].registerObserver(this);

			for (int textFieldNo2 = 0; textFieldNo2 < _textfields.length; ++textFieldNo2) {
				if (textFieldNo != textFieldNo2) {
					_textfields[textFieldNo]
							.registerObserver(_textfields[textFieldNo2]);
				}
			}
		}
	}

	/**
	 * Reads the text of the row selected in the combo. A text longer than 10 characters is split
	 * with DisplayMessageBlock.splitMessage and shown one piece per line, each followed by a
	 * newline. Shorter text is shown as is, which fits the label's width of ten 'W's and height of
	 * three lines.
	 */
	final void updatePreview() {
		// idCombo.getText() starts with 1 and not (!) with 0!
		String message = ""; //$NON-NLS-1$
		String previewString;

		// When nothing is selected the index is -1 and the preview label keeps its previous text.
		if (_idCombo.getSelectionIndex() >= 0) {
			message = _textfields[_idCombo.getSelectionIndex()].getText();

			// For example, a 25-character message goes through splitMessage, while a 10-character
			// one stays on a single line.
			if (message.length() > 10) {
				List previewList = DisplayMessageBlock.splitMessage(message);
				StringBuilder previewBuilder = new StringBuilder();
				for (String s : (List<String>) previewList) {
					previewBuilder.append(s);
					previewBuilder.append("\n"); //$NON-NLS-1$
				}
				previewString = previewBuilder.toString();
			} else {
				previewString = message;
			}

			_previewLabel.setText(previewString);
		}
	}

	private PGroup setupPGroupForParameters(final Composite topComposite) {
		final PGroup pGroup = new PGroup(topComposite, SWT.SMOOTH);

		// Disposes the PGroup together with its parent if it is not already disposed.
		topComposite.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent event) {
				// release the group together with its parent
				if (!pGroup.isDisposed()) {
					pGroup.dispose();
				}
			}
		});

		// INHERIT_FORCE makes the children use the group's background.
		pGroup.setBackgroundMode(SWT.INHERIT_FORCE);
		pGroup.setText(_resMgr
				.getResourceString("UMB_DIALOG_AVAILABLE_MESSAGES_GROUP_TITLE")); //$NON-NLS-1$
		pGroup.setToggleRenderer(new ChevronsToggleRenderer());
		pGroup.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// Spans all three columns of the properties grid.
		gridData.horizontalSpan = 3;
		pGroup.setLayoutData(gridData);
		// Repacks the shell on collapse and expand so the dialog resizes to the visible content.
		// The cast holds because createSubPanels passes a Group.
		pGroup.addExpandListener(new ExpandAdapter() {
			public void itemCollapsed(final ExpandEvent e) {
				((Group) topComposite).getShell().pack(true);
			}

			public void itemExpanded(final ExpandEvent e) {
				((Group) topComposite).getShell().pack(true);
			}
		});

		return pGroup;
	}

	@Override
	public boolean createPanelsAfterSubPanels() {
		return false;
	}

	@Override
	public boolean getDataFromSubPanels() {
		// Every text is validated before anything is written. The first failure opens an error
		// dialog with its message and returns false, leaving the controller unchanged.
		ValidationError validationError = null;
		for (AutoText autoText : _textfields) {
			validationError = null;
			validationError = _controller.validateText(autoText.getText());
			if (validationError != null) {
				AppController.getInstance().openErrorDialog(
						validationError.getErrorMsg());
				return false;
			}
		}

		// Converts combo index 0..19 back to message ID 1..20.
		_controller.setMessageID((byte) (_idCombo.getSelectionIndex() + 1));
		_controller.setNegation(_negationBtn.getSelection());

		// The texts are validated untrimmed above but stored trimmed here.
		for (byte textFieldNo = 0; textFieldNo < 20; textFieldNo++) {
			_controller.setMessage(
					(byte) (textFieldNo + 1),
					_textfields[textFieldNo].getText().trim());
		}

		return true;
	}

	@Override
	protected String getTitleDescription() {
		return MPNOZResourceManager.instance().getResourceString(
				"UMB_DIALOG_TITLE_DESCRIPTION");
	}

	@Override
	protected String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString(
				"UMB_DIALOG_TITLE_TYPE");
	}

	@Override
	public void updateSubPanels() {
		// Caches the controller before the loop below, because the modify listeners use it while
		// the texts are set.
		_controller = (DisplayMessageBlock) getController();

		// A stored ID below 1 leaves the combo on its current selection, which is ID 1 by default.
		if (_controller.getMessageID() >= 1) // values below 1 are invalid
		{
			_idCombo.select(_controller.getMessageID() - 1);
		}

		_negationBtn.setSelection(_controller.isNegated());

		Map userMessageMap = _controller.getUserMessageMap();

		for (byte textFieldNo = 0; textFieldNo < 20; ++textFieldNo) {
			// Each field gets its text and then a model built from the message number and the
			// shared user message map.
			_textfields[textFieldNo]
					.setText(_controller.getMessage((byte) (textFieldNo + 1)));
			_textfields[textFieldNo]
					.setModel(new UserMessageAutoTextModel(
							(byte) (textFieldNo + 1), userMessageMap));
		}
		// Resets the warning row to the info text, whatever state loading the texts left it in.
		_warningImg.setImage(_infoIcon);
		_warningLbl.setText(_resMgr.getResourceString("USER_MESSAGE_INFO_TEXT")); //$NON-NLS-1$
		// Applies the level-3 property availability last, after all values are loaded.
		handleLevel3Access(getController());
	}

	@Override
	public void notifyTextUpdated() {
		updatePreview();
	}

	private void initImages() {
		Image warningImage = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
		Image infoImage = Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
		// Scaled to 16x16 to fit the warning label's width hint of 20 and height hint of 16.
		_warningIcon = new Image(Display.getCurrent(), warningImage.getImageData().scaledTo(16, 16));
		_infoIcon = new Image(Display.getCurrent(), infoImage.getImageData().scaledTo(16, 16));

	}

	@Override
	public void notifyFocusGained() {
		_warningImg.setImage(_infoIcon);
		_warningLbl.setText(_resMgr.getResourceString("USER_MESSAGE_INFO_TEXT")); //$NON-NLS-1$

	}

	private void handleLevel3Access(AbstractBlockController controller) {
		MessageProperties properties = ((DisplayMessageBlock) controller).getLevel3Availability();
		// Without level-3 properties, the enabled state of every control stays unchanged.
		if (properties == null) {
			return;
		}
		List levelProperties = properties.getPropertyList();
		// if property list is not empty
		if ((levelProperties != null) && (levelProperties.size() > 0)) {
			PropertyAvailability msgIdProp = properties.getProperty("Message Id");
			_idCombo.setEnabled(msgIdProp.isAvailable());

			PropertyAvailability inNegProp = properties.getProperty("Input Negation");
			_negationBtn.setEnabled(inNegProp.isAvailable());

			PropertyAvailability userMsgsProp = properties.getProperty("User Messages");
			_table.setEnabled(userMsgsProp.isAvailable());
		}

	}

}
