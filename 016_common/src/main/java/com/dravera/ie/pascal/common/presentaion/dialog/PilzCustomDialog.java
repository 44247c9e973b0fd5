/*
 * Provides an abstract JFace tray dialog whose area stacks a white header, a separator, a
 * one-column content composite the subclass fills through createControl, and a second separator.
 * The header shows the page name, a message row with a small type icon, and an image on the right.
 * Constructors only record titles and shell style, and the labels exist only after
 * createDialogArea runs, so the message, page-name and getter methods need the area built first.
 * setPageComplete drives the OK button and the header message together, and the header image is
 * disposed when replaced or on close.
 */
package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class PilzCustomDialog extends TrayDialog {

	public static final int APP_DEFAULT_FONT_SIZE = 8;

	/**
	 * Size hints for the header image label, applied in createHeaderImageLabel; the image itself
	 * is not scaled here.
	 */
	public static final int IMAGE_HEIGHT = 64;

	public static final int IMAGE_WIDTH = 64;

	public static final String DESC_OK_TO_FINISH = CommonMessages.PilzCustomDialog_Click_OK_to_finish;

	public static final String DESC_MUST_BE_FILLED = CommonMessages.PilzCustomDialog_must_be_filled;

	public static final String DESC_NAME_CONTAINS_ILLEAGAL = CommonMessages.PilzCustomDialog_Name_contains_non_alpha_numeric_characters;

	public static final String DESC_MUST_NOT_BE_GREATER = CommonMessages.PilzCustomDialog_must_not_be_greater_than;

	public static final String DESC_INVALID_NAME_ERROR = CommonMessages.PilzCustomDialog_The_name_specified_is_invalid;

	private static final String OK_BUTTON_LABEL = CommonMessages.PilzCustomDialog_OK;

	private static final String CANCEL_BUTTON_LABEL = CommonMessages.PilzCustomDialog_Cancel;

	private static final String HELP_BUTTON_LABEL = CommonMessages.PilzCustomDialog_Help;

	/**
	 * OK and Cancel are fetched by IDialogConstants ids in createButtonsForButtonBar; of these
	 * three, only HELP_BUTTON_ID is passed to createButton.
	 */
	public static final int BUTTON_ID_OK = 1;

	public static final int BUTTON_ID_CANCEL = 2;

	public static final int HELP_BUTTON_ID = 3;

	/**
	 * Type codes for setMessage: ERROR, WARNING and INFO each pick an icon, while NONE or any
	 * other value clears the icon.
	 */
	public static final int MESSAGE_TYPE_NONE = 0;

	public static final int MESSAGE_TYPE_ERROR = 1;

	public static final int MESSAGE_TYPE_WARNING = 2;

	public static final int MESSAGE_TYPE_INFO = 3;

	public static final int DIALOG_WIDTH = 500;

	public static final int DIALOG_HEIGHT = 500;

	/**
	 * Maximum number of characters for a text field.
	 */
	public static final int MAX_NUM_CHARS = 40;
	
	/**
	 * Maximum number of characters for a numeric field.
	 * 
	 * Note: not to confused with MAX_NUM_CHARS , as it would overexpand UI components
	 */
	public static final int MAX_NUM_CHARS_NUMERIC = 15;

	// limit comment to 500 chars
	public static final int MAX_NUM_CHARS_COMMENT = 500;

	// Dialog title
	private String _title = "";

	// Page title in header
	private String _page_title = "";

	// Whether the page is complete
	private boolean _isComplete = false;

	// Default, might be ok to complete
	protected String _is_complete_message = DESC_OK_TO_FINISH;

	// Buttons
	private Button _buttonOK;

	private Button _buttonCancel;

	private Button _buttonHelp;

	// Labels for text description, page name and page image
	private Label _labelPagename;

	private Label _labelDescription;

	private Label _labelMessage;

	private Label _labelMessageImage;

	private Label _labelImage;

	private Label _labelSeparator;

	/**
	 * Image created from the descriptor given to setDialogImage; it belongs to this dialog and is
	 * disposed when replaced or in close.
	 */
	private Image _dialog_image;

	/**
	 * Resizing is enabled by default; use the four-argument constructor to keep the plain shell
	 * style.
	 */
	public PilzCustomDialog(Shell shell, String dialogTitle, String pageTitle) {
		super(shell);
		commonConstruction(shell, dialogTitle, pageTitle, true);
	}

	public PilzCustomDialog(Shell shell, String title, String pageTitle,
			boolean enableResize) {
		super(shell);
		commonConstruction(shell, title, pageTitle, enableResize);
	}

	/**
	 * Sets the message text only: unlike setMessage it neither truncates, updates the tooltip nor
	 * changes the icon.
	 */
	public void updateMessage(String message) {
		_labelMessage.setText(message);
	}

	private void commonConstruction(Shell shell, String title, String pageTitle,
			boolean enableResize) {

		this._title = title;
		this._page_title = pageTitle;

		if (enableResize) {
			this.setShellStyle(getShellStyle() | SWT.RESIZE);
		} else {
			this.setShellStyle(getShellStyle());
		}
	}
	
	/**
	 * The header image is disposed before the shell closes, since an SWT label does not dispose an
	 * image set on it.
	 */
	@Override
	public boolean close() {
		if(_dialog_image != null){		
		   _dialog_image.dispose();
		}
		return super.close();
	}

	@Override
	protected Point getInitialSize() {
		return new Point(DIALOG_WIDTH, DIALOG_HEIGHT);
	}

	/**
	 * Sets the name of the wizard dialog
	 *
	 * @param newShell
	 *            The shell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(this._title);
	}

	/**
	 * Called once from createDialogArea with a one-column composite using the standard grid
	 * layout; the subclass adds its widgets there.
	 */
	protected abstract void createControl(Composite composite);

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		_buttonOK = this.getButton(IDialogConstants.OK_ID);
		_buttonOK.setText(OK_BUTTON_LABEL);
		_buttonCancel = this.getButton(IDialogConstants.CANCEL_ID);
		_buttonCancel.setText(CANCEL_BUTTON_LABEL);
	}

	/**
	 * Builds OK and Cancel first, then appends a Help button whose selection runs the given
	 * action; default selection does nothing.
	 */
	protected void createButtonsForButtonBarWithHelp(Composite parent,
			final IAction action) {
		createButtonsForButtonBar(parent);
		_buttonHelp = createButton(parent, HELP_BUTTON_ID, HELP_BUTTON_LABEL,
				false);
		_buttonHelp.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * @return the _buttonOK
	 */
	protected Button getOKButton() {
		return _buttonOK;
	}

	/**
	 * @return the _buttonCancel
	 */
	protected Button getCancelButton() {
		return _buttonCancel;
	}

	protected String getDescription() {
		return _labelDescription.getText();
	}

	protected String getPageName() {
		return _labelPagename.getText();
	}

	protected Image getImage() {
		return _labelImage.getImage();
	}

	/**
	 * Returns the shown label text, which setMessage may have cut to 220 characters; the full text
	 * is then only in the tooltip.
	 */
	protected String getErrorMessage() {
		return _labelMessage.getText();
	}

	protected boolean getPageComplete() {
		return _isComplete;
	}

	protected void setOkayToCompleteMessage(String messasge) {
		this._is_complete_message = messasge;
	}

	protected void setMessage(String newMessage, int newType) {
		_labelMessage.setToolTipText(null);
		_labelMessage.setToolTipText(newMessage);
		// putting this cap to avoid long text, the full text stays in the tooltip
		// 220 is arbritrary number solves the purpose
		if (newMessage.length() > 220) {
			// For a 300-character message this keeps characters 0 to 216 and adds three dots,
			// giving exactly 220; a message of 220 or fewer is shown whole.
			newMessage = newMessage.substring(0, 217) + "...";
		}
		_labelMessage.setText(newMessage);
		Image newImage = null;
		// Icons come from Dialog's static image lookup by key rather than being created here, so
		// nothing disposes them.
		switch (newType) {
		case MESSAGE_TYPE_ERROR:
			newImage = getImage("dialog_message_error_image");
			break;
		case MESSAGE_TYPE_WARNING:
			newImage = getImage("dialog_messasge_warning_image");
			break;
		case MESSAGE_TYPE_INFO:
			newImage = getImage("dialog_messasge_info_image");
			break;
		default:
			newImage = null;
			break;
		}
		_labelMessageImage.setImage(newImage);
	}

	protected void setPageName(String name) {
		_labelPagename.setText(name);
	}

	/**
	 * A null descriptor keeps the current image; the label update is skipped if the header has not
	 * been created yet.
	 */
	protected void setDialogImage(ImageDescriptor image) {
		Image previous = _dialog_image;
		if (image != null) {
			_dialog_image = image.createImage();
		}
		if (_labelImage != null) {
			_labelImage.setImage(_dialog_image);
		}
		// The old image is disposed only after the label shows the new one, so the label never
		// holds a disposed image; the identity check spares the image still in use.
		if (previous != null && previous != _dialog_image) {
			previous.dispose();
		}
	}

	/**
	 * For example, setPageComplete(true) enables OK and shows _is_complete_message with no icon;
	 * false disables OK and leaves the current message for the caller to replace.
	 */
	protected void setPageComplete(boolean complete) {
		this._isComplete = complete;
		if (_buttonOK != null) {
			_buttonOK.setEnabled(_isComplete);
		}
		if (_isComplete) {
			setMessage(_is_complete_message, MESSAGE_TYPE_NONE);
		}
	}

	/**
	 * Create area that will hold the header
	 * 
	 * @see Dialog#createDialogArea(Composite).
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Each super.createDialogArea call adds a new composite with the dialog margins to the
		// parent, so header and content become separate children stacked in this order.
		this.createHeader(parent);
		this._labelSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.LINE_SOLID);
		this._labelSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite contents = (Composite) super
				.createDialogArea(parent);
		
		contents.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		GridLayout layout = PilzGridLayoutFactory
				.getGridLayoutForPilzStandard();
		// Forced to one column so each widget createControl adds takes its own row.
		layout.numColumns = 1;
		contents.setLayout(layout);
		createControl(contents);

		this._labelSeparator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.LINE_SOLID);
		this._labelSeparator.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
		return contents;
	}

	private void createHeader(Composite parent) {
		Composite headerContents = (Composite) super
				.createDialogArea(parent);
		headerContents.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		GridLayout headerLayout = new GridLayout();
		// Two columns: the labels composite on the left, the image label on the right.
		headerLayout.numColumns = 2;
		headerContents.setLayout(headerLayout);
		headerContents.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createHeaderLabels(headerContents);
		createHeaderImageLabel(headerContents);
	}

	private void createHeaderLabels(Composite parent) {
		Composite contents = new Composite(parent, SWT.NONE);
		contents.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		contents.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout layout = PilzGridLayoutFactory
				.getGridLayoutForHeader();
		layout.numColumns = 2;
		contents.setLayout(layout);

		GridData pageLabelGridData = new GridData(GridData.FILL_HORIZONTAL);
		// The page name spans both columns, so the 16-pixel icon and the message text share the
		// row below.
		pageLabelGridData.horizontalSpan = 2;
		_labelPagename = new Label(contents, SWT.WRAP);
		_labelPagename.setText(_page_title);
		_labelPagename.setFont(JFaceResources.getBannerFont());
		_labelPagename.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		_labelPagename.setLayoutData(pageLabelGridData);

		GridData messageImageData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		messageImageData.widthHint = 16;
		messageImageData.heightHint = 16;
		_labelMessageImage = new Label(contents, SWT.WRAP);
		_labelMessageImage.setBackground(PAScalDisplay.getDisplay()
				.getSystemColor(SWT.COLOR_WHITE));
		_labelMessageImage.setLayoutData(messageImageData);

		GridData messageLabelGridData = new GridData(GridData.FILL_BOTH);
		_labelMessage = new Label(contents, SWT.WRAP);
		_labelMessage.setBackground(PAScalDisplay.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		_labelMessage.setLayoutData(messageLabelGridData);
		_labelMessage.setFont(JFaceResources.getDialogFont());
		// Starts with the default finish text, not _is_complete_message, until setMessage or
		// setPageComplete replaces it.
		_labelMessage.setText(DESC_OK_TO_FINISH);

	}

	private void createHeaderImageLabel(Composite parent) {

		// Centered both ways and grabbing vertical space, so the image stays centered as the
		// header grows.
		GridData imageGardData = new GridData(GridData.CENTER,
				GridData.CENTER, false, true);
		imageGardData.widthHint = IMAGE_WIDTH;
		imageGardData.heightHint = IMAGE_HEIGHT;
		_labelImage = new Label(parent, SWT.NONE);
		_labelImage
				.setBackground(PAScalDisplay.getDisplay().getSystemColor(
						SWT.COLOR_WHITE));

		_labelImage.setLayoutData(imageGardData);

	}

}
