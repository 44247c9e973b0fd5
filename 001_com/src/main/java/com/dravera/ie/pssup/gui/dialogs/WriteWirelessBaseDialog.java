/*
 * Shows a dialog that hosts a WirelessBaseDialog input pane and, on OK, starts writing the current
 * unit's wireless data to the chip card through WriteChipCardProgress. The constructor picks the
 * help location and tag from the CONFIG state and then opens the dialog. The embedded pane
 * supplies the remote ID and country data when OK is pressed. processOKAction checks that the
 * current unit has a wireless configuration, shows a do-not-remove notice on the first write, and
 * starts the write only when country data is available.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.io.chipcard.Country;
import com.dravera.ie.pssup.io.writers.WriteChipCardProgress;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for writing the wireless configuration of the current unit to the chip card.
 */
public class WriteWirelessBaseDialog extends BaseDialog
{
    /**
     * Created lazily in createInputPane and read again in processOKAction for the remote ID and
     * country, so the same instance links the widgets to the values that get written.
     */
    private WirelessBaseDialog  _wirelessDialog;
    public Display              _display;

    /**
     * Starts true and is cleared after the first OK that reaches the write branch, so the
     * do-not-remove notice appears once per dialog instance.
     */
    public boolean              firstTime = true;

    /**
     *  Construct the dialog.
     * 
     * @param win               The parent shell.
     */
    public WriteWirelessBaseDialog(Shell win)
    {
        // The help button is requested here, but its location and tag are passed blank and set
        // below from the CONFIG state before open() runs.
        super(win, 
              43104,
              PilzResourceManager.instance().getResourceString("WIRELESS_PROGRESS_DIALOG_WRITING_TO_CHIP_CARD_HEADING"),
              (short) 0,
              true,            // yes, we need a help button
              "",              // empty help location, determined below
              "");             // empty help tag, determined below

        // adapt help location depending on whether we are in configurator or assistant mode
        if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) // assistant 
        {
            // A false CONFIG state selects the assistant help entries; otherwise the configurator
            // entries are used.
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_WRITE_WIRELESS_ASSIST",false);
            _helpTag     = PilzResourceManager.instance().getResourceString("HELPTAG_WRITE_WIRELESS_ASSIST",false);
        }
        else // configurator
        {
            _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_WRITE_WIRELESS_CONFIG",false);
            _helpTag     = PilzResourceManager.instance().getResourceString("HELPTAG_WRITE_WIRELESS_CONFIG",false);
        }

        // The dialog opens inside the constructor, so the help fields must already be set;
        // constructing the object is what shows it.
        this.open();
    }
    
    // **********************************************************************
    // inherited from BaseDialog --> START
    // **********************************************************************
    
    public Composite createInputPane()
    {
        // Only one WirelessBaseDialog is created, so later calls rebuild the widgets with the same
        // object that processOKAction reads.
        if(_wirelessDialog == null)
        {
            _wirelessDialog = new WirelessBaseDialog();
        }
        
        // The pane is built directly into _dialog, and _dialog itself is returned rather than a
        // new child composite.
        _wirelessDialog.createInputPane(_dialog,true);
        return _dialog;
    }
    
    public void processCancelAction()
    {
        super.processCancelAction();
        // After the base cancel handling, the shell is disposed explicitly, which closes the
        // dialog window.
        getShell().dispose();
    }

    public void processOKAction()
    {
        // no wireless configuration
        if (TableTreeController.getCurrentUnit().getWirelessConfiguration() == null)
        {
            // Without a wireless configuration an error is shown and the dialog stays open with
            // nothing written.
            MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_NO_WIRELESS_CONFIGURATION"));
            msgDialog.setText(MainController.getDialogTitle());
            msgDialog.open();
        }
        // sanity check ok, so write data to chip card and display a progress bar
        else
        {
            // For example, the first OK shows the notice and sets firstTime to false, so a second
            // OK goes straight to reading the remote ID and country.
            if (firstTime)
            {
                MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MESSAGE_DO_NOT_REMOVE_CHIP_CARD"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
                firstTime = false;
            }
            
            int remoteID = _wirelessDialog.getRemoteID();
            Country country = _wirelessDialog.getCountryData();          
            // country data exception
            if (country == null)
            {
                // A null country is reported as a corrupt country data file, and the remote ID
                // read above is not used.
                MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_CORRUPT_COUNTRY_DATA_FILE_ERROR"));
                msgDialog.setText(MainController.getDialogTitle());
                msgDialog.open();
            }
            else
            {
                // The progress writer is parented on this dialog and receives the wireless pane
                // itself as well as the values read from it; this dialog stays open afterwards.
                new WriteChipCardProgress(_dialog,
                                          PilzResourceManager.instance().getResourceString("WIRELESS_PROGRESS_DIALOG_WRITING_TO_CHIP_CARD_HEADING"),
                                          remoteID,
                                          _wirelessDialog,
                                          country);
            }
        }
    }
    
}
// **********************************************************************
// inherited from BaseDialog --> STOP
// **********************************************************************
