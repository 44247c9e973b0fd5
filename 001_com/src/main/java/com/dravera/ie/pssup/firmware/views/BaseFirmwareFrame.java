/*
 * Abstract base for firmware dialogs that builds a row of view-log, OK and help buttons. Its
 * constructors pass every argument unchanged to BaseDialog. createButtonPane creates the three
 * buttons in a right-aligned pane on _dialog, and each button's listener calls back into this
 * frame. The view-log button reaches ProcessViewLog, which does nothing here, so a subclass must
 * override it for that button to have any effect.
 */
package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public abstract class BaseFirmwareFrame extends BaseDialog
{
    protected PilzButton  _btnViewLog;
    
    public BaseFirmwareFrame( Shell parent, int style, String title, short dialogType, boolean help, String helpTag, String helpLocation, int buttonWidth )
    {
        super( parent, style, title, dialogType, help, helpTag, helpLocation, buttonWidth );
    }

    public BaseFirmwareFrame( Shell parent, int style, String title, short dialogType, boolean help, String helpTag, String helpLocation )
    {
        super( parent, style, title, dialogType, help, helpTag, helpLocation );
    }

    public Composite createButtonPane()
    {
        Composite pane = new Composite(_dialog, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.makeColumnsEqualWidth = true;
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
        pane.setLayout(layout);
        pane.setLayoutData(gridData);
        
        layout.numColumns = 2;
        layout.marginHeight = 6;
        layout.marginWidth = 6;
        
        // All three buttons get the dialog's own help tag and help location.
        _btnViewLog = new PilzButton ( _dialog, 
                                    pane, 
                                    SWT.PUSH, 
                                    this.getHelpTag(), 
                                    this.getHelpLocation() );
        
        Button _viewLogButton = (Button)_btnViewLog.getControl();
        _viewLogButton.setText( PilzResourceManager.instance().getResourceString("BUTTON_FIRMWARE_VIEW_LOG") );
        setupButton(_viewLogButton);
        _viewLogButton.addSelectionListener( new ButtonViewLogSelectionListener(this) );
        
        _btnOK = new PilzButton ( _dialog, 
                                      pane, 
                                      SWT.PUSH, 
                                      this.getHelpTag(), 
                                      this.getHelpLocation() );
        
        Button okButton = (Button)_btnOK.getControl();
        okButton.setText( PilzResourceManager.instance().getResourceString("OK") );
        // OK is made the shell's default button, so pressing Enter in the dialog selects it.
        _dialog.setDefaultButton(okButton);
        setupButton(okButton);
        okButton.addSelectionListener(new ButtonOKSelectionListener(this));
        
        // The column count is settled here, after the first two buttons exist. One column stacks
        // the buttons when _verticalButtons is set; otherwise three columns place them side by
        // side. The layout is applied later, so the earlier value of 2 does not take effect.
        if ( _verticalButtons )
        {
            layout.numColumns = 1;
        }
        else
        {
            layout.numColumns = 3;
        }
        _btnHelp = new PilzButton ( _dialog, 
                               pane, 
                               SWT.PUSH, 
                               this.getHelpTag(), 
                               this.getHelpLocation() );
        
        Button helpButton = (Button)_btnHelp.getControl();
        helpButton.setText( PilzResourceManager.instance().getResourceString("HELP") );
        setupButton(helpButton);
        helpButton.addSelectionListener(new ButtonHelpSelectionListener(this));
        
        return pane;
    }
    
    /**
     * Called for both selection and default selection of the view-log button; this version has an
     * empty body.
     */
    public void ProcessViewLog()
    {
        //Do nothing
    }
    
}
