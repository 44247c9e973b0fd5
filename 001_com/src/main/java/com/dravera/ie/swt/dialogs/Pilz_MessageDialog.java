package com.dravera.ie.swt.dialogs;

import com.dravera.ie.common.resources.PCFResourceManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * same as a JFace MessageDialog but with Pilz-specific visual representation.
 */
public class Pilz_MessageDialog extends MessageDialog
{
	/**
	 * Labels and mnemonics are read once when the class loads, so a later change of the resource
	 * language does not affect these buttons.
	 */
	private static String _no = PCFResourceManager.instance().getResourceString("NO", true); 
    private static String _ok = PCFResourceManager.instance().getResourceString("OK", true);
    private static String _cancel = PCFResourceManager.instance().getResourceString("CANCEL", true);
    private static String _yes = PCFResourceManager.instance().getResourceString("YES", true); 

    private static char _mnemonicNo = PCFResourceManager.instance().getResourceChar("MNEMONIC_NO", true);
    private static char _mnemonicOk = PCFResourceManager.instance().getResourceChar("MNEMONIC_OK", true);
    private static char _mnemonicCancel = PCFResourceManager.instance().getResourceChar("MNEMONIC_CANCEL", true);
    private static char _mnemonicYes = PCFResourceManager.instance().getResourceChar("MNEMONIC_YES", true);
	
	/**
	 * Creates a new dialog
	 * 
	 * @param parentShell the parent shell, or <code>null</code> to create a top-level
	 * shell
	 * @param dialogTitle the dialog's title, or <code>null</code> if none
	 * @param dialogTitleImage the dialog's title image, or <code>null</code> if none
	 * @param dialogMessage the message
	 * @param dialogImageType one of the following values:
	 * <ul>
	 * <li><code>MessageDialog.NONE</code> for a dialog with no image</li>
	 * <li><code>MessageDialog.ERROR</code> for a dialog with an error image</li>
	 * <li><code>MessageDialog.INFORMATION</code> for a dialog with an information image</li>
	 * <li><code>MessageDialog.QUESTION </code> for a dialog with a question image</li>
	 * <li><code>MessageDialog.WARNING</code> for a dialog with a warning image</li>
	 * </ul>
	 * @param dialogButtonLabels an array of labels for the buttons in the button bar
	 * @param defaultIndex the index in the button label array of the default button
	 * @see MessageDialog
	 */
	public Pilz_MessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage,
			String dialogMessage, int dialogImageType, String[] dialogButtonLabels,
			int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, 
				dialogButtonLabels, defaultIndex);
	}

	/**
	 * Opens a confirm dialog. This is a *CONFIRM* dialog (Ok and Cancel), NOT a question dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none yet <code>null</code> is accepted
	 * @param message the message
	 * @return <code>true</code> if the user presses the OK button,
	 * <code>false</code> otherwise
	 */
	public static boolean openConfirm(Shell parent, String title, String message) 
	{
		
		// The button order sets the return values: OK is index 0 and the default button, so true
		// means OK was pressed.
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.WARNING, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk), PCFResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel) }, 0);
		
		// Closing the dialog with Escape or the window close box returns a value other than 0,
		// which counts as false.
		return dialog.open() == 0;
	}

	/**
	 * Opens an error dialog. use when internal error occurs or user error which should be reported (e.g. saving config)
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none yet <code>null</code> is accepted
	 * @param message the message
	 */
	public static void openError(Shell parent, String title, String message) 
	{
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.ERROR, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0);
		
		dialog.open();
	}

	/**
	 * use for general information.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none yet <code>null</code> is accepted
	 * @param message the message
	 */
	public static void openInformation(Shell parent, String title, String message) 
	{
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.INFORMATION, new String[] {PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0);
		
		dialog.open();
	}

	/**
	 * Returns nothing, so callers cannot tell whether OK or Cancel was pressed.
	 */
	public static void openInformationAndCancel(Shell parent, String title, String message) 
	{
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.INFORMATION, new String[] {PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk), PCFResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel) }, 0);
		
		dialog.open();
	}

	/**
	 * Opens a question dialog. This is a *QUESTION* dialog (Yes and No), NOT a confirm dialog.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none yet <code>null</code> is accepted
	 * @param message the message
	 * @return <code>true</code> if the user presses the Yes button,
	 * <code>false</code> otherwise
	 */
	public static boolean openQuestion(Shell parent, String title, String message) 
	{
		// Uses the WARNING image, not QUESTION; Yes is index 0 and the default button.
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.WARNING, new String[] {PCFResourceManager.formatSWTMnemonic(_yes, _mnemonicYes), PCFResourceManager.formatSWTMnemonic(_no, _mnemonicNo) }, 0);

		return dialog.open() == 0;
	}

	/**
	 * Opens a warning dialog. use when something is wrong but app will go on without breaking down.
	 * @param parent the parent shell of the dialog, or <code>null</code> if none
	 * @param title the dialog's title, or <code>null</code> if none yet <code>null</code> is accepted
	 * @param message the message
	 */
	public static void openWarning(Shell parent, String title, String message) 
	{
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.WARNING, new String[] {PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0);
		
		dialog.open();
	}

	/**
	 * Opens a question dialog with YES NO Cancel options.
	 * return 0 if yes is pressed, 1 if no is pressed, 2 if Cancel
	 */
	public static int openQuestionAndCancel(Shell parent, String title, String message)
	{
		Pilz_MessageDialog dialog= new Pilz_MessageDialog(parent, title, null, message,
				MessageDialog.WARNING, new String[] {PCFResourceManager.formatSWTMnemonic(_yes, _mnemonicYes), PCFResourceManager.formatSWTMnemonic(_no, _mnemonicNo), PCFResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel) }, 0);
		// Returns the raw button index: 0 Yes, 1 No, 2 Cancel; closing the dialog without pressing
		// a button also yields a value other than 0.
		return dialog.open();
	}

	/**
	 * Create this dialog's button bar without margins, spanning two columns.
	 */
	protected Control createButtonBar(Composite parent) {
		// create a composite without margins and with standard spacing
		Composite composite = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		// Starts at zero because createButton in MessageDialog increments numColumns for each
		// button it adds, so there is one column per button.
		layout.numColumns = 0;
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		composite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		// Spans two columns of the parent layout so the centered bar sits under both the image and
		// the message.
		data.horizontalSpan = 2;
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());
		// Buttons must be created after setLayout, because they add columns to this GridLayout.
		createButtonsForButtonBar(composite);
		return composite;
	}
	
}
