/*
 * Shows the temporary parameters file in a dialog, with its path in a read-only text field above
 * an embedded browser that loads the same path. The constructor sets the window icon and minimum
 * size and then calls open(). createInputPane builds a one-column panel: a two-column header with
 * the label and the path field, then the browser. processOKAction disposes the shell, the widgets
 * and the icon image, and nulls the fields.
 */
package com.dravera.ie.pssup.profinet.tpf;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TPFView extends BaseDialog
{

    /**
     * These fields are set during construction and in createInputPane, then disposed and set to
     * null in processOKAction, so the null checks there matter.
     */
    private Browser      _browser    = null;
    private Image        _appImage   = null;
    private Text         _tpfLocation = null;

    public TPFView(Shell parent)
    {
        super(parent, 43120, MainController.getDialogTitle() + " ", (short) 1, false, "", "");

        // An SWT Image is not freed when its shell closes, so processOKAction disposes this one
        // explicitly.
        _appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");
        _dialog.getShell().setImage(_appImage);
        // The browser asks for 800x600, but the dialog may still be shrunk to 500x400.
        _dialog.setMinimumSize(500, 400);
        open();
    }

    @Override
    public Composite createInputPane()
    {
        Composite mainPanel = new Composite(_dialog, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        mainPanel.setLayout(gridLayout);
        GridData data = new GridData(GridData.FILL_BOTH);
        mainPanel.setLayoutData(data);

        Composite header = new Composite(mainPanel, SWT.NONE);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        header.setLayout(gridLayout);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        header.setLayoutData(data);
        
        // The label sits in the header's first column, and the path field in the second column
        // takes the spare width.
        Label label = new Label(header, SWT.NONE);
        label.setText(PilzResourceManager.instance().getResourceString("TPF_VIEW_DIALOG_LABEL"));
        
        _tpfLocation = new Text(header, SWT.BORDER);
        // The field is read-only. The tooltip repeats the path so a truncated value can still be
        // read in full.
        _tpfLocation.setEditable(false);
        _tpfLocation.setText(MainFrame.TEMPORARY_PARAMTERS_FILE);
        _tpfLocation.setToolTipText(MainFrame.TEMPORARY_PARAMTERS_FILE);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        _tpfLocation.setLayoutData(data);

        _browser = new Browser(mainPanel, SWT.BORDER);
        _browser.setFont(IPSSUP.PSSU_FONT);
        data = new GridData( GridData.FILL_BOTH );
        data.widthHint =  800;
        data.heightHint = 600;
        _browser.setLayoutData(data);
        _browser.setUrl(MainFrame.TEMPORARY_PARAMTERS_FILE);
        _browser.setFocus();

        return mainPanel;
    }

    @Override
    public void processOKAction()
    {
        // Disposing the shell can dispose its children too, so each step below checks isDisposed
        // before disposing again.
        getShell().dispose();

        if (!_dialog.isDisposed())
            _dialog.dispose();
        if (_browser != null && !_browser.isDisposed())
        {
            _browser.dispose();
            _browser = null;
        }
        if (_tpfLocation != null && !_tpfLocation.isDisposed())
        {
            _tpfLocation.dispose();
            _tpfLocation = null;
        }

        if (_appImage != null && !_appImage.isDisposed())
        {
            _appImage.dispose();
            _appImage = null;
        }
    }

}
