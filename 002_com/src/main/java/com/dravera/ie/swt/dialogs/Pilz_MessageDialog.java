/*
 * Extends the JFace MessageDialog with static openers whose button labels come from
 * PCFResourceManager, except openWarning, which uses the JFace OK label. Each opener builds a
 * dialog with button 0 as the default, calls open() and reads the returned button index;
 * openConfirm and openQuestion turn index 0 into true, while openQuestionAndCancel returns the
 * index itself. createButtonBar replaces the base bar so the buttons sit in one centred row of
 * equal width.
 */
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

public class Pilz_MessageDialog extends MessageDialog {

	/**
	 * Passes every argument straight to MessageDialog; defaultIndex picks which label in
	 * dialogButtonLabels is the default button.
	 */
	public Pilz_MessageDialog( Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
							   int dialogImageType, String[] dialogButtonLabels, int defaultIndex ) {
		super( parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex );
	}

	public static boolean openConfirm( Shell parent, String title, String message ) {
		String[] btnLabels_OK_CANCEL = new String[] { PCFResourceManager.instance().getResourceString( "OK", true ), PCFResourceManager.instance().getResourceString( "CANCEL", true ) };
		// Index 0 is OK, so only that button yields true; Cancel or any other return value yields
		// false.
		if ( new Pilz_MessageDialog( parent, title, null, message, WARNING, btnLabels_OK_CANCEL, 0 ).open() == 0 ) {
			return true;
		}
		return false;
	}

	public static void openError( Shell parent, String title, String message ) {
		String[] btnLabels_OK = new String[] { PCFResourceManager.instance().getResourceString( "OK", true ) };
		new Pilz_MessageDialog( parent, title, null, message, ERROR, btnLabels_OK, 0 ).open();
	}

	public static void openInformation( Shell parent, String title, String message ) {
		String[] btnLabels_OK = new String[] { PCFResourceManager.instance().getResourceString( "OK", true ) };
		new Pilz_MessageDialog( parent, title, null, message, INFORMATION, btnLabels_OK, 0 ).open();
	}

	/**
	 * Uses the warning icon, like openConfirm, with YES at index 0 as the only true answer.
	 */
	public static boolean openQuestion( Shell parent, String title, String message ) {
		String[] btnLabels_YES_NO = new String[] { PCFResourceManager.instance().getResourceString( "YES", true ), PCFResourceManager.instance().getResourceString( "NO", true ) };
		if ( new Pilz_MessageDialog( parent, title, null, message, WARNING, btnLabels_YES_NO, 0 ).open() == 0 ) {
			return true;
		}
		return false;
	}

	public static void openWarning( Shell parent, String title, String message ) {
		String[] btnLabels_OK = new String[] { IDialogConstants.OK_LABEL };
		new Pilz_MessageDialog( parent, title, null, message, WARNING, btnLabels_OK, 0 ).open();
	}

	/**
	 * Returns the pressed button's index unchanged, 0 for YES, 1 for NO and 2 for CANCEL, so
	 * callers must compare against these positions.
	 */
	public static int openQuestionAndCancel( Shell parent, String title, String message ) {
		String[] btnLabels_YES_NO_CANCEL = new String[] { PCFResourceManager.instance().getResourceString( "YES", true ), PCFResourceManager.instance().getResourceString( "NO", true ),
		PCFResourceManager.instance().getResourceString( "CANCEL", true ) };
		return new Pilz_MessageDialog( parent, title, null, message, WARNING, btnLabels_YES_NO_CANCEL, 0 ).open();
	}

	@Override
	protected Control createButtonBar( Composite parent ) {
		Composite composite = new Composite( parent, SWT.NONE );
		// create a layout with spacing and margins appropriate for the font
		// size.
		GridLayout layout = new GridLayout();
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		// DLU conversion uses the dialog font's metrics, so the spacing grows with the font.
		layout.horizontalSpacing = convertHorizontalDLUsToPixels( IDialogConstants.HORIZONTAL_SPACING );
		layout.verticalSpacing = convertVerticalDLUsToPixels( IDialogConstants.VERTICAL_SPACING );
		composite.setLayout( layout );
		// Centres the bar horizontally and vertically within the two columns it spans.
		GridData data = new GridData( GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER );
		data.horizontalSpan = 2;
		composite.setLayoutData( data );
		composite.setFont( parent.getFont() );
		// Add the buttons to the button bar.
		createButtonsForButtonBar( composite );
		return composite;
	}
}
