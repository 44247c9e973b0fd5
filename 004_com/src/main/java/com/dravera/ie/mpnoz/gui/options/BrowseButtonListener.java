package com.dravera.ie.mpnoz.gui.options;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

class BrowseButtonListener implements SelectionListener {

	final DirectoryOptionsComposite owner;
	private final Text _textfield;
	private final DirectoryDialog _dirDlg;
	
	/**
	 * BrowseButtonListener Constructor
	 * @param theComposite the composite that hold this listener
	 */
	public BrowseButtonListener(DirectoryOptionsComposite theComposite, Text textField) {
		owner = theComposite;
		_textfield = textField;
		// One dialog is created per listener and reused, so its filter path carries over between
		// clicks and becomes the next starting directory.
		_dirDlg = new DirectoryDialog(owner.getTheShell(), SWT.OPEN);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent event) {
		// setup a dialog to browse for the file or directory in the file system
		String newDir = null;

		newDir = _dirDlg.open();
		// The text is taken from the filter path, not from the value open() returns. A cancel, or
		// an empty path as before any pick, leaves the field unchanged.
		if (newDir != null && _dirDlg.getFilterPath().length() > 0){
			_textfield.setText(_dirDlg.getFilterPath());
			_textfield.setToolTipText(_dirDlg.getFilterPath());
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		// setup a dialog to browse for the file or directory in the file system
		String newDir = null;

		newDir = _dirDlg.open();
		if (newDir != null && _dirDlg.getFilterPath().length() > 0){
			_textfield.setText(_dirDlg.getFilterPath());
			_textfield.setToolTipText(_dirDlg.getFilterPath());
		}

	}
}
