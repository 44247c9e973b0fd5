package com.dravera.ie.pascal.common.presentaion.dialog;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Abstract dialog box class which allows to set a unified front side of the
 * application
 * 
 */
public abstract class PilzTitleAreaDialog extends TitleAreaDialog {

	// Helpful constants
	public static final String DESC_OK_TO_FINISH =
			CommonMessages.PilzCustomDialog_Click_OK_to_finish;
	public static final String DESC_MUST_BE_FILLED =
			CommonMessages.PilzCustomDialog_must_be_filled;
	public static final String DESC_NAME_CONTAINS_ILLEAGAL =
			CommonMessages.PilzCustomDialog_Name_contains_non_alpha_numeric_characters;
	public static final String DESC_MUST_NOT_BE_GREATER =
			CommonMessages.PilzCustomDialog_must_not_be_greater_than;
	public static final String DESC_INVALID_NAME_ERROR =
			CommonMessages.PilzCustomDialog_The_name_specified_is_invalid;
	public static final String DESC_OK_TO_CONTINUE =
			CommonMessages.PilzCustomDialog_Click_OK_to_continue;
	private static final String OK_BUTTON_LABEL =
			CommonMessages.PilzCustomDialog_OK;
	private static final String CANCEL_BUTTON_LABEL =
			CommonMessages.PilzCustomDialog_Cancel;

	/**
	 * These ids differ from IDialogConstants.OK_ID and CANCEL_ID, which are what the buttons below
	 * actually use.
	 */
	public static final int BUTTON_ID_OK = 1;
	public static final int BUTTON_ID_CANCEL = 2;

	// Message types
	public static final int MESSAGE_TYPE_NONE = 0;
	public static final int MESSAGE_TYPE_INFO = 1;
	public static final int MESSAGE_TYPE_WARNING = 2;
	public static final int MESSAGE_TYPE_ERROR = 3;

	// Standard size of main part
	public static final int DIALOG_WIDTH = 500;
	public static final int DIALOG_HEIGHT = 500;

	// Maximum size of dialog
	public static final int MAX_DIALOG_WIDTH = 748;
	public static final int MAX_DIALOG_HEIGHT = 748;

	// Max character limits of usual fields
	public static final int MAX_NUM_CHARS = 40;
	public static final int MAX_NUM_CHARS_NUMERIC = 15;
	public static final int MAX_NUM_CHARS_COMMENT = 500;

	/**
	 * Title area dialog constructor
	 * 
	 * @param parentShell
	 *            - The parent shell for the title area dialog
	 * @param shellTitle
	 *            - Dialog shell title string
	 * @param dialogTitle
	 *            - Dialog title string
	 */
	public PilzTitleAreaDialog(Shell parentShell, String shellTitle,
			String dialogTitle) {

		super(parentShell);
		_shellTitle = shellTitle;
		_dialogTitle = dialogTitle;
		setHelpAvailable(true);
	}

	@Override
	protected void configureShell(Shell newShell) {

		super.configureShell(newShell);
		newShell.setText(_shellTitle);
	}

	@Override
	protected Point getInitialSize() {

		// Bounds default size by Max dialog size
		int x = Math.max(super.getInitialSize().x, DIALOG_WIDTH);
		// Example: a preferred size of 300x900 becomes 500x900 here and is then clamped to
		// 500x748.
		int y = Math.max(super.getInitialSize().y, DIALOG_HEIGHT);

		if (x > MAX_DIALOG_WIDTH) {

			x = MAX_DIALOG_WIDTH;
		}

		if (y > MAX_DIALOG_HEIGHT) {

			y = MAX_DIALOG_HEIGHT;
		}

		return new Point(x, y);
	}

	@Override
	protected Control createContents(Composite parent) {

		Control contents = super.createContents(parent);

		// Message is set as part of creating the contents
		setTitle(_dialogTitle);
		// This must run after super.createContents, because the title area widgets do not exist
		// before it.
		setMessage(DESC_OK_TO_FINISH);

		return contents;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Set scrolled composite as main dialog pane
		ScrolledComposite scrollPane =
				new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		GridData gridData =
				new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		scrollPane.setLayoutData(gridData);

		// Set main composite of Pilz dialog
		Composite areaComponent = new Composite(scrollPane, SWT.NONE);
		areaComponent.setLayout(PilzGridLayoutFactory.getGridLayoutForPilzStandard());
		GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
		areaComponent.setLayoutData(layoutData);
		areaComponent.setFont(parent.getFont());

		// Create the Pilz dialog area and set the content
		createPilzDialogArea(areaComponent);
		// The content is sized to its preferred size before being attached; setMinSize below makes
		// scroll bars appear once the dialog is smaller than that.
		areaComponent.setSize(areaComponent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrollPane.setContent(areaComponent);

		// Set the minimum size
		scrollPane.setMinSize(areaComponent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrollPane.setExpandHorizontal(true);
		scrollPane.setExpandVertical(true);

		// Subclasses get the scroll pane and not the inner composite as the dialog area.
		return scrollPane;
	}

	@Override
	protected Control createButtonBar(Composite parent) {

		// An extra full-width composite is added above the standard button bar only to carry the
		// separator line.
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridLayout buttonCompositeLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		buttonCompositeLayout.marginHeight = 0;
		buttonCompositeLayout.marginWidth = 0;
		buttonCompositeLayout.verticalSpacing = 0;
		buttonCompositeLayout.horizontalSpacing = 0;
		buttonComposite.setLayout(buttonCompositeLayout);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComposite.setLayoutData(layoutData);
		buttonComposite.setFont(parent.getFont());

		// Create horizontal spacing line
		new Label(buttonComposite, SWT.SEPARATOR | SWT.HORIZONTAL)
				.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		return super.createButtonBar(parent);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		super.createButtonsForButtonBar(parent);

		// getButton is non-null only for the ids the superclass created, so this relies on it
		// creating OK and CANCEL.
		_buttonOK = getButton(IDialogConstants.OK_ID);
		_buttonOK.setText(OK_BUTTON_LABEL);

		_buttonCancel = getButton(IDialogConstants.CANCEL_ID);
		_buttonCancel.setText(CANCEL_BUTTON_LABEL);
	}

	/**
	 * Indicates whether the current page is complete
	 * 
	 * @param complete
	 *            - Indicates whether the current page is complete
	 * 
	 * @see
	 * #getPageComplete()
	 */
	public void setPageComplete(boolean complete) {

		_pageComplete = complete;

		// Throws if called before the button bar exists, because getButton then returns null.
		getButton(IDialogConstants.OK_ID).setEnabled(complete);

		// Set message to OK if all is set to be complete
		if (complete) {

			// When complete is false, the current messages are left as they are so the caller can
			// set an error.
			setErrorMessage(null);
			setMessage(DESC_OK_TO_FINISH, MESSAGE_TYPE_NONE);
		}
	}

	protected boolean getPageComplete() {

		return this._pageComplete;
	}

	protected void setDialogImageDescriptor(ImageDescriptor imageDesc) {

		if (imageDesc != null) {

			// Each call creates a new image; dispose() frees only the image currently shown.
			setTitleImage(imageDesc.createImage());
		}
	}

	protected abstract Control createPilzDialogArea(Composite parent);

	protected void dispose() {

		Image image = getTitleImageLabel().getImage();

		// The shared JFace banner image must not be disposed, because other dialogs use it.
		if ((image != JFaceResources.getImage(DLG_IMG_TITLE_BANNER))
				&& (image != null) && (!image.isDisposed())) {
			image.dispose();
		}
	}

	@Override
	protected void cancelPressed() {

		// The title image is also disposed in close(), which covers OK and the window close
		// button.
		dispose();
		super.cancelPressed();
	}

	@Override
	public boolean close() {

		Control titleImageLabel = getTitleImageLabel();
		if ((titleImageLabel != null) && (!titleImageLabel.isDisposed())) {
			dispose();
		}
		return super.close();
	}

	protected String _dialog_image = null;
	protected String _message = ""; //$NON-NLS-1$

	protected boolean _pageComplete = false;

	private final String _shellTitle;
	private final String _dialogTitle;

	private Button _buttonOK;
	private Button _buttonCancel;

	protected Control _focusControl = null;
}
