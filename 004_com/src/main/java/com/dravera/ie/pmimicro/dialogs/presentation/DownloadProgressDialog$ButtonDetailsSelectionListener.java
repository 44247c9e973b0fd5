/*
 * Toggles the details area of the download progress dialog. Each click flips the output composite
 * between shown and hidden, swaps the button label, then resizes the shell to fit.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;

class DownloadProgressDialog$ButtonDetailsSelectionListener extends SelectionAdapter {
	final DownloadProgressDialog dialog;

	DownloadProgressDialog$ButtonDetailsSelectionListener(DownloadProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent e) {
        // Assumes the output composite carries GridData; other layout data would throw a
        // ClassCastException here.
        GridData outputLayoutData = (GridData) this.dialog._outputComposite.getLayoutData();
        // When the area is showing, exclude is set so GridLayout gives it no space, and the label
        // becomes the open-details text for the next click.
        if(outputLayoutData.exclude == false) {
            outputLayoutData.exclude = true;
            this.dialog._buttonDetails.setText( PMImicroResourceManager.instance().getResourceString( "DOWNLOAD_PROGRESS.OPEN_DETAILS" ) );
            this.dialog._outputComposite.setVisible(false);
        } else {
            outputLayoutData.exclude = false;
            this.dialog._buttonDetails.setText( PMImicroResourceManager.instance().getResourceString( "DOWNLOAD_PROGRESS.CLOSE_DETAILS" ) );
            this.dialog._outputComposite.setVisible(true);
        }
        // pack resizes the shell to the new content, and layout then repositions the children.
        this.dialog._shell.pack();
        this.dialog._shell.layout();
    }
}
