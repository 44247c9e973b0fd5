/*
 * Shows a wireless settings dialog and, on OK, checks the entries and saves them on the current
 * unit. A WirelessBaseDialog built inside this dialog's own composite supplies the input widgets.
 * The constructor picks the help location and tag from the CONFIG state, then opens the dialog.
 * processOKAction reads every value from that shared panel and stops at the first broken rule with
 * a message box, leaving the dialog open. Only when all checks pass does it attach a new
 * WirelessConfiguration to the unit, mark the main frame unsaved and dispose the shell.
 */
package com.dravera.ie.pssup.gui.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.WirelessConfiguration;
import com.dravera.ie.swt.gui.BaseDialog;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for configuring the wireless settings of the current unit.
 */
public class ConfigureWirelessBaseDialog extends BaseDialog {

    /**
     * Panel that owns the input widgets. It is set in createInputPane and read by processOKAction,
     * so the pane must exist before OK is handled.
     */
    private WirelessBaseDialog _wirelessDialog;
	
    /** Constructor. Uses super to set values and opens the dialog.
     * 
     * @param win Parent Shell
     */	
    public ConfigureWirelessBaseDialog(Shell win) {
        super(
                win, 
                43104,	// shell style flags
                PilzResourceManager.instance().getResourceString("CONFIGURE_WIRELESS_DIALOG_TITLE"),	// dialog title
                (short)0,
                true,
                "",
                ""
        	); 
        
        // The help entries are chosen before open() so they are already in place while the dialog
        // is shown.
        if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
       			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_CONFIGURE_WIRELESS_ASSIST", false);
                _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_CONFIGURE_WIRELESS_ASSIST", false);

        } else {
    			_helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_CONFIGURE_WIRELESS_CONFIG", false);
                _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_CONFIGURE_WIRELESS_CONFIG", false);        	
        }
        
        // Opening comes last, after the superclass setup and the help fields are ready.
        open();
    } 
    
    /**
     * Method to create the contents of the dialog box
     */
    @Override
    public Composite createInputPane() {
    	// Create the wireless settings panel
    	_wirelessDialog= new WirelessBaseDialog();
    	// The settings panel draws into the base dialog's _dialog composite, and that same
    	// composite is returned as the input pane.
    	_wirelessDialog.createInputPane(_dialog,false);
    	return _dialog;
    }
    
    /** BaseDialog method to process Cancel button event. 
     * Default processCancelAction is also called. Nothing else to do.
     * Shell disposed
     */
    @Override
    public void processCancelAction() {

    	 	// Base cancel handling runs first, then the shell is disposed here to close the
    	 	// dialog.
    	 	super.processCancelAction();
         getShell().dispose();
    }
    
    /**
     * Handle OK button selection.  
     * Creates a WirelessConfiguration object in current Unit and closes the dialog after
     * validating user inputs
     * Shell disposed
     */
    @Override
    public void processOKAction(){

		// The unit is fetched up front but is only written to after every check passes.
		Unit unit = TableTreeController.getCurrentUnit();
		
		String cCode = _wirelessDialog.getContCode();
		
		String idh = _wirelessDialog.getSysIDH();
		
		String idl = _wirelessDialog.getSysIDL();
		
		String loc = _wirelessDialog.getLoc();
		
		String freezeTime = _wirelessDialog.getFreezeTime();
		
		boolean infiniteTimeout = _wirelessDialog.isInfiniteTimeout();
	    
		boolean[] optionalWRs = _wirelessDialog.getOptionalWR();
	    
	    boolean isCustomCountry = _wirelessDialog.isCustomCountry();
	    
		// These zero defaults are replaced only on the parsing branch.
		short idhValue=0;
		short idlValue=0;
		short locationValue=0;
		short freezeTimeValue=0;
		
		// A blank freeze time counts as zero, so that field may be left empty, unlike the two
		// system ID fields.
		if(freezeTime.equals("")) {
			freezeTime = "0";
			freezeTimeValue = 0;
		}
		
		// Blank ID fields stop here. The shell is not disposed, so the user can correct the input.
		if(idh.equals("") || idl.equals("")) {
			MessageBox msgDialog = new MessageBox(getShell(), 33025);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_ERROR_MESSAGE_NO_BLANKS"));
			msgDialog.open();		
		} else {
			try {
				// The length limit is checked on the trimmed text before parsing. For example,
				// "1000" is rejected here without being parsed.
				if((idh.trim().length()>3) || (idl.trim().length()>3)){
					MessageBox msgDialog = new MessageBox(getShell(), 33025);
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_ERROR_MESSAGE_THREE_DIGITS"));
					msgDialog.open();
				}else{			
					// new Short throws NumberFormatException for non-digit text or for values
					// outside the short range. That lands in the catch below with the numbers-only
					// message; for example, "12a" ends there.
					idhValue = new Short(idh.trim()).shortValue();
					idlValue = new Short(idl.trim()).shortValue();
					locationValue = new Short(loc).shortValue();
					freezeTimeValue = new Short(freezeTime.trim()).shortValue();
					
					// Each ID byte must be in 1..254, so 0 and 255 are both refused. For example,
					// idh "255" sets highByteError.
					boolean highByteError = idhValue>=255 || idhValue<1;
					boolean lowByteError = idlValue>=255 || idlValue<1;
					
					if(highByteError || lowByteError) {
						MessageBox msgDialog = new MessageBox(getShell(), 33025);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_ERROR_MESSAGE_INVALID_VALUE"));
						msgDialog.open();
						
						// Focus goes to the low-byte field unless the high byte is wrong. When
						// both are wrong, the high-byte field is selected.
						Text text = _wirelessDialog.getSysIDLText();
						if(highByteError) {
							text = _wirelessDialog.getSysIDHText();
						}
						
						if(text!=null && !text.isDisposed()){
							text.selectAll();
							text.setFocus();
						}
					} else {
						// Freeze time must lie in 0..500; "501" is refused.
						if(freezeTimeValue>500 || freezeTimeValue<0) {
							MessageBox msgDialog = new MessageBox(getShell(), 33025);
								msgDialog.setText(MainController.getDialogTitle());
								msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_ERROR_MESSAGE_INVALID_FREEZE_TIME"));
								msgDialog.open();
						}  else {
							WirelessConfiguration wirelessConfig = new WirelessConfiguration();
							wirelessConfig.setCountryCode(cCode);		// Country Code
							wirelessConfig.setSystemIDH(idhValue);	// System ID High byte 
							wirelessConfig.setSystemIDL(idlValue);	// System ID Low byte
							wirelessConfig.setLocationID(locationValue);	// Location ID 
							wirelessConfig.setFreezeTime(freezeTimeValue);	// Freeze Time
							wirelessConfig.setInfiniteTimeout(infiniteTimeout);	// Infinite Timeout 
							wirelessConfig.setCustomCountry(_wirelessDialog.getCustomCountries());	// Custom Country Codes			
							wirelessConfig.setIsCustomCountry(isCustomCountry);	// Custom Country enabled			
							// Remote flags are copied only as far as the array reaches, up to
							// four. Index 0 is read unconditionally, so the array needs at least
							// one element.
							int numOfWR = optionalWRs.length;
							wirelessConfig.setRemote1Optional(optionalWRs[0]);	// Remote 1 - Optional
							if(numOfWR>1) {
								wirelessConfig.setRemote2Optional(optionalWRs[1]);	// Remote 2 - Optional
								if(numOfWR>2) {
									wirelessConfig.setRemote3Optional(optionalWRs[2]);	// Remote 3 - Optional
									if(numOfWR>3) {
										wirelessConfig.setRemote4Optional(optionalWRs[3]);	// Remote 4 - Optional 
									}
								}
							}
							
							// The new configuration replaces the unit's current one. The main
							// frame is then flagged unsaved so the change counts as pending.
							unit.setWirelessConfiguration(wirelessConfig);
							
							MainFrame mainFrameInstance = (MainFrame) MainFrame.getInstance();
				        	mainFrameInstance.setSaved(false);							
							
				            // The dialog closes only on this fully validated path.
				            getShell().dispose();
						}
					}
				}
			} catch (Exception e) {
			    // Any exception raised while parsing or storing shows the numbers-only message and
			    // leaves the dialog open.
			    MessageBox msgDialog = new MessageBox(getShell(), 257);
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_ERROR_MESSAGE_NUMBER_ONLY"));
				msgDialog.open();
			}
		}
    }
	
}
