/*
 * Shows JFace message dialogs whose button labels and mnemonics come from the resource manager,
 * with the button row centred. Labels and mnemonics are loaded once into static fields when the
 * class is initialized. Each static open method builds a dialog with a fixed set of buttons, opens
 * it and turns the index of the pressed button into its result.
 */
package com.dravera.ie.swt.dialogs;

import com.dravera.ie.common.resources.PCFResourceManager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class Pilz_MessageDialog extends MessageDialog {
	/**
	 * Read once when the class is initialized and reused by every dialog opened afterwards.
	 */
	private static String _no = PCFResourceManager.instance().getResourceString("NO", true);
	private static String _ok = PCFResourceManager.instance().getResourceString("OK", true);
	private static String _cancel = PCFResourceManager.instance().getResourceString("CANCEL", true);
	private static String _yes = PCFResourceManager.instance().getResourceString("YES", true);

	/**
	 * formatSWTMnemonic pairs each character with the matching label above when the button texts
	 * are built.
	 */
	private static char _mnemonicNo = PCFResourceManager.instance().getResourceChar("MNEMONIC_NO", true);
	private static char _mnemonicOk = PCFResourceManager.instance().getResourceChar("MNEMONIC_OK", true);
	private static char _mnemonicCancel = PCFResourceManager.instance().getResourceChar("MNEMONIC_CANCEL", true);
	private static char _mnemonicYes = PCFResourceManager.instance().getResourceChar("MNEMONIC_YES", true);
	
	/**
	 * Passes everything to MessageDialog unchanged; defaultIndex is the position in
	 * dialogButtonLabels of the default button.
	 */
	public Pilz_MessageDialog(Shell parentShell, String dialogTitle,
			Image dialogTitleImage, String dialogMessage, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
				dialogButtonLabels, defaultIndex);
	}
	/**
	 * Returns true only for OK at index 0, so Cancel or closing the window without pressing a
	 * button gives false.
	 */
	public static boolean openConfirm(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, WARNING, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk),
						PCFResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel) }, 0); // OK
																		// is the
																		// default
		return dialog.open() == 0; // OK is the first button
	}
	/**
	 * Shows one OK button with the error icon; the result of open is ignored because there is only
	 * one choice.
	 */
	public static void openError(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, ERROR, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0); // ok is the default
		dialog.open();
	}
	public static void openInformation(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, INFORMATION, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0); // ok is the default
		dialog.open();
	}
	/**
	 * Uses the warning icon, not a question icon, with Yes and No; returns true only when Yes at
	 * index 0 is pressed.
	 */
	public static boolean openQuestion(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, WARNING, new String[] { PCFResourceManager.formatSWTMnemonic(_yes, _mnemonicYes),
						PCFResourceManager.formatSWTMnemonic(_no, _mnemonicNo) }, 0); // yes
																		// is the
																		// default
		return dialog.open() == 0; // Yes is the first button
	}
	/**
	 * Same single OK button as openError and openInformation, with the warning icon instead.
	 */
	public static void openWarning(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, WARNING, new String[] { PCFResourceManager.formatSWTMnemonic(_ok, _mnemonicOk) }, 0); 
		dialog.open();
	}
	/**
	 * Returns the raw index: 0 for Yes, 1 for No, 2 for Cancel, or some other value when the
	 * dialog is closed without a button.
	 */
	public static int openQuestionAndCancel(Shell parent, String title, String message) {
		Pilz_MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, // accept
																			// the
																			// default
																			// window
																			// icon
				message, WARNING, new String[] { PCFResourceManager.formatSWTMnemonic(_yes, _mnemonicYes),
						PCFResourceManager.formatSWTMnemonic(_no, _mnemonicNo),
						PCFResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel) }, 0); // yes
																		// is the
																		// default
		return dialog.open();
	}
	/**
	 * Builds the button bar itself so the row of buttons is centred horizontally in the dialog.
	 */
	protected Control createButtonBar(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// create a layout with spacing and margins appropriate for the font
		// size.
		GridLayout layout = new GridLayout();
		// With this starting at zero, N buttons become N equal-width columns in one row; for
		// example, openQuestionAndCancel gives three columns.
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		// Spacing is given in dialog units so it scales with the dialog font; 4 DLUs are converted
		// to pixels separately for each axis.
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		composite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		// Spans two columns of the parent's grid, so the centring is measured across the full
		// dialog width rather than within one column.
		data.horizontalSpan = 2;
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());
		// Add the buttons to the button bar.
		createButtonsForButtonBar(composite);
		// createButtonsForButtonBar has to run before this return so the column count matches the
		// number of buttons when the bar is laid out.
		return composite;
	}
}
