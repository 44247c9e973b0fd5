package com.dravera.ie.common.swt.printing.preview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/**
 * Listens for the Browse push button events and opens a file dialog for the
 * user to select a file.
 */
class BrowseLogoListener implements SelectionListener {

    /**
     * One instance per Browse button. _isHeaderListener selects the header or cover widgets and
     * preference key.
     */
    private final Text _textfield;
    private FileDialog _dirDlg;
    private final boolean _isHeaderListener;
    final PrintReportGenerationOptionsComposite _owner;

    // Image file filter extensions
    private final String IMAGE_FILTER_EXTENSIONS = "*.bmp;*.gif;*.jpg;*.jpeg;*.dib;*.png";

    /**
     * Creates a Browse listener for the file dialog
     * 
     * @param owner
     *            - options composite the listener belongs to
     * @param text
     *            - Text widget that is read-only and displays the file path
     *            picked of an image
     * @param isHeader
     *            - true for the header logo, false for the cover logo
     */
    public BrowseLogoListener(PrintReportGenerationOptionsComposite owner, Text text, boolean isHeader) {
        this._owner = owner;
        _textfield = text;
        _isHeaderListener = isHeader;
    }

    /**
     * Handles event when Browse button is selected and sets text box with path
     * of file chosen
     * 
     * @param e
     *            - Event details
     */
    @Override
    public void widgetSelected(SelectionEvent e) {
        // opens title header image
        _dirDlg = new FileDialog(this._owner.getShell(), SWT.OPEN);

        // filter names are built here because the resource strings may not
        // have been loaded earlier
        _dirDlg.setFilterNames(new String[] { this._owner.getResMgr().getResourceString("ALL_IMAGE_FILES") + " (" + IMAGE_FILTER_EXTENSIONS + ")" });

        // Finally, set the FILTER EXTENSIONS.
        _dirDlg.setFilterExtensions(new String[] { IMAGE_FILTER_EXTENSIONS });

        // Get image file path
        String selectedFilename = _dirDlg.open(); // absolute path of file
                                                  // selected

    	boolean isPrintPreviewActive = this._owner._mainFrame.getPerspectiveController().getPerspectiveTab(4) != null;
    	// open() blocks until the dialog closes and returns null on cancel. If
    	// getPerspectiveTab(4) is null by then, the choice is dropped.
    	if (!isPrintPreviewActive) {
    		return;
    	}

    	
        if (_isHeaderListener) {
        	
            // Cancel, an empty result, or the path already shown changes nothing.
            if (selectedFilename != null && selectedFilename.length() > 0 && !selectedFilename.equals(_textfield.getText())) {
                this._owner.providerUserFeedback();
                // If invalid file has been read set corresponding radio to false and display default image
                if (!this._owner._imageHeaderCanvas.isFileExisting(selectedFilename)) {
                	// A missing file reverts to the default logo and returns before the button is
                	// re-enabled. The path text keeps its old value.
                	this._owner._pilzHeaderImageButton.setSelection(true);
                	this._owner._customLogoHeaderButton.setSelection(false);
                	this._owner._imageHeaderCanvas.setImage("images/pilzLogo.png", true);
                	return ;
                } else {
                	// The preference is written before setupHeaderLogoPreview, which reads the
                	// path back from it. It is also saved at once instead of waiting for
                	// updatePreferences.
                	this._owner._pnozPreferences.setPreferencesValue("logoHeaderFilePath", selectedFilename);
                	this._owner._pilzHeaderImageButton.setSelection(false);
                	this._owner._customLogoHeaderButton.setSelection(true);
                	this._owner._pnozPreferences.savePreferences();
                    this._owner.setupHeaderLogoPreview();
                }

            }
            this._owner._browseHeaderImageButton.setEnabled(true);

        } else {

            if (selectedFilename != null && selectedFilename.length() > 0 && !selectedFilename.equals(_textfield.getText())) {
                this._owner.providerUserFeedback();
                // Same rules as the header branch, using the cover widgets and key.
                if (!this._owner._imageCoverCanvas.isFileExisting(selectedFilename)) {
                	this._owner._pilzCoverImageButton.setSelection(true);
                	this._owner._customCoverImageButton.setSelection(false);
                	this._owner._imageCoverCanvas.setImage("images/Application_Icon_80x80.jpg", false);
                	return ;
                } else {
                	this._owner._pnozPreferences.setPreferencesValue("logoCoverFilePath", selectedFilename);
                	this._owner._pilzCoverImageButton.setSelection(false);
                	this._owner._customCoverImageButton.setSelection(true);
                	this._owner._pnozPreferences.savePreferences();
                    this._owner.setupCoverLogoPreview();
                }
            }
            this._owner._browseCoverImageButton.setEnabled(true);
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {
        widgetSelected(e);
    }
}
