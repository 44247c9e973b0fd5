package com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A class for handling the situation where a duplicate instance name
 * is found when trying to merge a project for the purpose of Import Diagnostic Types
 */
public class DuplicateDiagnosticInstanceDialog
{
    private static final Logger logger = LoggerFactory.getLogger(DuplicateDiagnosticInstanceDialog.class);
    
    protected Shell _parent = null;
    
    protected Shell _dialog = null;
    
    /**
     * Shown in the message and handed to the import manager by the listener.
     */
    protected String _duplicateInstName;

    /**
     * Package-visible so that ButtonSelectionListener can tell which button fired by comparing
     * event sources.
     */
    Button           _rename;
    Button           _skip;
    Button           _overwrite;
    Button           _overwriteAll;
    Button           _cancel;
    
    protected MPNOZResourceManager _resMgr;
    
    /**
     * Constructor
     * 
     * @param parent - this dialogs parent
     * @param duplicateInstName - the name of the duplicated instance
     */
    public DuplicateDiagnosticInstanceDialog(Shell parent, String duplicateInstName)
    {
        // Any failure while building the dialog is logged and swallowed, so the constructor never
        // throws.
        try
        {
            _parent = parent; 
            _duplicateInstName = duplicateInstName;
            
            _resMgr = MPNOZResourceManager.instance();
            
            // build the dialog first
            init();
            // The title can only be set after init has created the shell.
            _dialog.setText(_resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_TITLE"));
            // pack the dialog after the components have been added.
            _dialog.pack();
            // center dialog on top of the Main frame
            PNOZGUIUtil.centerDialog(_dialog);
        }
        catch (Exception ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
    }

    /**
     * the internal init method to setup the dialog
     */
    private void init()
    {
        try
        {
            // Primary modal: input to the parent shell is blocked while this dialog is open.
            _dialog = new Shell(_parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
            // Closing the shell by its close button or Escape counts as Cancel.
            _dialog.addListener(SWT.Close, new Listener()
            {
                public void handleEvent(Event event)
                {
                    _returnObject = SWT.CANCEL;
                }
            });

            // set the dialog layout to a 1 column grid layout.
            GridLayout mainLayout = new GridLayout();
            mainLayout.marginHeight = 12;
            mainLayout.marginWidth = 12;
            mainLayout.numColumns = 1;
            _dialog.setLayout(mainLayout);
            
            // warning icon shown beside the message
            int icon = SWT.ICON_WARNING;
            Display display = Display.getCurrent();
            Image image = display.getSystemImage(icon);
            
            // Create a composite holding the icon and the message.
            Composite duplicateInstanceComp = new Composite(_dialog, SWT.NONE);
            
            GridLayout layout = new GridLayout();
            // Set the numColumns for the GridLayout
            layout.numColumns = 2;
            // setup the GridLayout to the duplicateInstanceComp object
            duplicateInstanceComp.setLayout(layout);
            
            Label iconLabel = new Label(duplicateInstanceComp, SWT.NONE);
            iconLabel.setImage(image);
            
            // Create a composite for the message
            Composite messageComp = new Composite(duplicateInstanceComp, SWT.NONE);
            messageComp.setLayout(new GridLayout());
            
            // create the label that tells the user which instance name is duplicated.
            Label messageLabel = new Label(messageComp, SWT.NULL);

            // create a grid data to define this labels layout                
            GridData messageLabel_gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
            messageLabel.setLayoutData(messageLabel_gridData);
            Object[] args = {_duplicateInstName};
            
            messageLabel.setText(MessageFormat.format(_resMgr.getResourceString("IMPORT_DIAGNOSTICS_DUPLICATE_TYPE")
                    , args));

            // let the label grow horizontally
            messageLabel_gridData.grabExcessHorizontalSpace = true;
            // The label is at least 270 pixels wide. It is measured after the text is set, so long
            // names widen it: a message measuring 180 gets 270, and one measuring 400 keeps 400.
            // This takes effect at the pack in the constructor.
            messageLabel_gridData.widthHint = Math.max(270, messageLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
            
            // add on the button pane to the bottom of this dialog so the user can select their choice
            createButtonPane();
        }
        catch (Exception ex)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
        }
    }

    /**
     * Written by ButtonSelectionListener, where only Cancel changes it, and by closing the shell.
     */
    int _returnObject = SWT.NONE;

    /**
     * open the dialog and wait for user choice
     * 
     * @return SWT.CANCEL if the user cancelled, otherwise SWT.NONE
     */
    public int displayDialog()
    {
    	// Reset on every display so that an earlier Cancel is not reported again.
    	_returnObject = SWT.NONE;
        // open the dialog
        this._dialog.open();

        // wait for the dialog to be disposed.
        while (!_dialog.isDisposed())
        {
            // Blocks in the event loop until the shell is disposed. Rename does not dispose it, so
            // this dialog stays open behind the rename dialog.
            if (!_dialog.getDisplay().readAndDispatch())
            {
                _dialog.getDisplay().sleep();
            }
        }
        
        // SWT.CANCEL is returned only for Cancel or closing the shell. Rename, Skip, Overwrite and Overwrite All all
        // return SWT.NONE and are not told apart here.
        return _returnObject;
    }

    /**
     * Build and return the "button pane" for the dialog.
     * 
     * @return the button bar for the dialog
     */
    public Composite createButtonPane()
    {
        // get an instance of the resourcemanager
        MPNOZResourceManager resMgr = MPNOZResourceManager.instance();

        // create a component to hold the buttons
        Composite bbar = new Composite(_dialog, SWT.NULL);

        // give the button holder a grid layout
        GridLayout bbarLayout = new GridLayout();
        // set the number of columns to 5 to accomodate the number of buttons going to go into this GridLayout
        bbarLayout.numColumns = 5;
        //create the GridData for the button holder
        GridData  bbarGridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
        // set the bbar's layout to the bbarLayout
        bbar.setLayout(bbarLayout);
        bbar.setLayoutData(bbarGridData);

        // give the buttons a little edge inset
        bbarLayout.marginHeight = 6;
        // Margins set after setLayout still apply, because the bar holds this same layout object.
        bbarLayout.marginWidth = 6;

        // Rename
        _rename = new Button(bbar, SWT.PUSH);
        String renameText = PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME"),
                                                              resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_RENAME_MNEMONIC"));
        _rename.setText(renameText);
        setupButton(_rename);
        // Each button gets its own listener instance. All of them share one class, which
        // dispatches on the event source.
        _rename.addSelectionListener(new ButtonSelectionListener(this));
        
        // Skip
        _skip = new Button(bbar, SWT.PUSH);
        String skipText = PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_SKIP"),
                                                              resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_SKIP_MNEMONIC"));
        _skip.setText(skipText);
        setupButton(_skip);
        _skip.addSelectionListener(new ButtonSelectionListener(this));
        
        // Overwrite
        _overwrite = new Button(bbar, SWT.PUSH);
        String overwriteText = PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITE"),
                                                             resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITE_MNEMONIC"));
        _overwrite.setText(overwriteText);
        setupButton(_overwrite);
        _overwrite.addSelectionListener(new ButtonSelectionListener(this));
                       
        // Overwrite All
        _overwriteAll = new Button(bbar, SWT.PUSH);
        String overwriteAllText = PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITEALL"),
                                                             resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_OVERWRITEALL_MNEMONIC"));
        _overwriteAll.setText(overwriteAllText);
        setupButton(_overwriteAll);
        _overwriteAll.addSelectionListener(new ButtonSelectionListener(this));
        
        // Cancel
        _cancel = new Button(bbar, SWT.PUSH);
        String cancelText = PNOZGUIUtil.formatSWTMnemonic(resMgr.getResourceString("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_CANCEL"),
                                                             resMgr.getResourceChar("IMPORT_DIAGNOSTIC_DUPLICATE_OPTION_CANCEL_MNEMONIC"));
        _cancel.setText(cancelText);
        setupButton(_cancel);
        _cancel.addSelectionListener(new ButtonSelectionListener(this));

        // set the default button
        this._dialog.setDefaultButton(_rename);

        // Rename was made the default button above, so pressing Enter triggers it.
        return bbar;
    }

    /**
     * set up formatting and layout for a button
     * 
     * @param button - the button to lay out
     */
    protected void setupButton(Button button)
    {
        GridData  bbarGridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        // Fixed height of 23 pixels. The width is at least 75 and grows when the label needs it: a
        // label measuring 110 keeps 110.
        bbarGridData.heightHint = 23;
        bbarGridData.widthHint = Math.max(75, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        
        button.setLayoutData(bbarGridData);
    }

    /**
     * get the dialog shell
     * @return the dialog's shell
     */
    public Shell getDialog()
    {
        return _dialog;
    }
}
