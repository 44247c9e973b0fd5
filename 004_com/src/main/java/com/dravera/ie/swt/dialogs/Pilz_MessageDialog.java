/*
 * Provides a message dialog that centres its buttons, plus static helpers for confirm, error,
 * information, question, warning and yes/no/cancel prompts. Their button labels are localized
 * strings with mnemonics, which are read once into static fields when the class loads. Every
 * helper makes the first button the default and either ignores the result or reduces it to whether
 * index 0 was chosen; the exception is the yes/no/cancel helper, which returns the raw index.
 */
package com.dravera.ie.swt.dialogs;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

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
	 * These labels are resolved during class initialisation, so a locale change afterwards does
	 * not relabel the buttons.
	 */
	private static String _no = MPNOZResourceManager.instance().getResourceString("DIALOG_NO", true);

	private static String _ok = MPNOZResourceManager.instance().getResourceString("OK", true);

	private static String _cancel = MPNOZResourceManager.instance().getResourceString("CANCEL", true);
	
	private static String _yes = MPNOZResourceManager.instance().getResourceString("YES", true);
	
	private static char _mnemonicNo = MPNOZResourceManager.instance().getResourceChar("MNEMONIC_NO", true);

	private static char _mnemonicOk = MPNOZResourceManager.instance().getResourceChar("MNEMONIC_OK", true);

	private static char _mnemonicCancel = MPNOZResourceManager.instance().getResourceChar("MNEMONIC_CANCEL", true);
	
	private static char _mnemonicYes = MPNOZResourceManager.instance().getResourceChar("MNEMONIC_YES", true);

	public Pilz_MessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] buttonLabels, int defaultIndex) {

		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, buttonLabels, defaultIndex);
		// setDefaultImage is static in JFace, so this sets the default icon for every window
		// opened afterwards, not only for this dialog.
		setDefaultImage(IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg"));
		
	}

	public static boolean openConfirm(Shell parent, String title, String message) {
		// OK is index 0 and the default; any other result, including closing the window without
		// pressing a button, gives false.
		MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message, WARNING, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_ok, _mnemonicOk),
				MPNOZResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel)}, 0);
		return dialog.open() == 0;
	}

	public static void openError(Shell parent, String title, String message) {
		MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message, ERROR, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_ok, _mnemonicOk)
		}, 0);
		dialog.open();
	}

	public static void openInformation(Shell parent, String title, String message) {
		MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message, INFORMATION, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_ok, _mnemonicOk)
		}, 0);
		dialog.open();
	}

	public static boolean openQuestion(Shell parent, String title, String message) {
		
		final MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message,
				WARNING, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_yes, _mnemonicYes),
				MPNOZResourceManager.formatSWTMnemonic(_no, _mnemonicNo)}, 0);
		
		// Yes is index 0, so true means yes; No or closing the window gives false.
		return dialog.open() == 0;
	}

	public static void openWarning(Shell parent, String title, String message) {
		MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message, WARNING, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_ok, _mnemonicOk)
		}, 0);
		dialog.open();
	}
	
	/**
	 * Returns the raw button index, which is 0 for yes, 1 for no and 2 for cancel. Closing the
	 * window without a button yields a value that is none of these, so callers must handle it.
	 */
	public static int openQuestionAndCancel(Shell parent, String title, String message) {

		final MessageDialog dialog = new Pilz_MessageDialog(parent, title, null, message,
				WARNING, new String[] {
				MPNOZResourceManager.formatSWTMnemonic(_yes, _mnemonicYes),
				MPNOZResourceManager.formatSWTMnemonic(_no, _mnemonicNo),
				MPNOZResourceManager.formatSWTMnemonic(_cancel, _mnemonicCancel)	
				}, 0);
		
		return dialog.open();
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {

		Composite result = new Composite(parent, SWT.NONE);
		// create a layout with spacing and margins appropriate for the font
		// size.
		GridLayout layout = new GridLayout();
		layout.numColumns = 0; // this is incremented by createButton
		// Equal column widths give every button the width of the widest label.
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
		layout.verticalSpacing = convertVerticalDLUsToPixels(4);
		result.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		// Spans both columns of the icon-and-message layout, so the centred bar sits beneath both
		// the icon and the text.
		data.horizontalSpan = 2;
		result.setLayoutData(data);
		result.setFont(parent.getFont());
		// Add the buttons to the button bar.
		createButtonsForButtonBar(result);
		return result;
	}

}
