package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.comparison.ComparisonManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.UnsupportedFirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;
import com.dravera.ie.pssup.standardConfiguration.USBParser;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.SWTApplicationFrame;
import java.util.Observer;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.MessageBox;

public class  MainFrame 
    extends     SWTApplicationFrame
    implements  Observer
{    
    //	we need to have conditioned exception message to let upper levels know reason of failure for compare
    private String _compareFailMessage = "";
    
    /**
     * Attribute <code>logger</code> references the static logger instance.
     */
    static Logger logger = Logger.getLogger(MainFrame.class.getName());
    
   /**
     * Analog Download batons
     */
    public static int ANALOG_PARAMS_SENT = 0;
    public static int ANALOG_NOT_PARAMS_SENT = 1;
    public static int ANALOG_PARAMS_VERSION_PROBLEM = 2;

    
    /**
     * Resets the standard parameters of the selected PROFINET unit and writes the resulting bytes
     * to the chip card. The user is asked twice: once only if the compare failed, then always to
     * confirm the reset. Answering NO to either leaves the device untouched.
     */
    private void resetParamtersForPROFINET(boolean compareResult, Unit selectedUnit){
    	 //If compare fails, ask for option to continue or cancel reset parameters 
        if (!compareResult)  {
            MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
            msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_PARAMS_COMPARE_DIFFERENT_SYSTEM_MSG"));
            msgDialog.setText(MainController.getDialogTitle());
            int option = msgDialog.open();            
            if (option == SWT.NO) return;
        }
		
	    MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);            
        msgDialog.setMessage(PilzResourceManager.instance().getResourceString("RESET_PARAMETERS_WARNING_MESSAGE"));
        msgDialog.setText(MainController.getDialogTitle());
	
        int res = msgDialog.open();
	        
        if (res==SWT.YES){
        	// Separates the two failure cases in the FirmwareException handler: false means
        	// resetParameters failed and nothing changed on the device; true means the reset
        	// worked but saving to the chip card did not.
        	boolean hasReset = false;
        	try {
				USBParser.getInstance().resetParameters();
				hasReset = true;
				ProfinetChipCard.getInstance().writeChipCardDataPerSection( selectedUnit ,
					    ProfinetChipCard.WRITE_ST, USBParser.getInstance().getBytes(), "" );
			
				// writeChipCardDataPerSection reports failure through this message rather than by
				// throwing, so a non-null value is turned into a FirmwareException to reach the
				// "successful but not saved" branch.
				String message = ProfinetChipCard.getInstance().getExceptionMessage();
				if ( message != null )
					throw new FirmwareException(message);
				
				MessageBox msgOKDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_INFORMATION );
				msgOKDialog.setText( MainController.getDialogTitle() );
				msgOKDialog.setMessage( PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_CHIPCARD_SAVE" ) );
				msgOKDialog.open();
				_shell.setCursor(null);
				
			} catch (FirmwareException e) {
				// Reusing _compareFailMessage here leaves the device error text readable by
				// callers after this method returns; it is overwritten by the next download, and
				// set to null at the start of handleFSDownload and handleDownloadAnalog.
				_compareFailMessage = e.getLocalizedMessage();
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
				
				String message=null;
				MessageBox msgErrDialog= null;
				if(!hasReset) {
					msgErrDialog  = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
					message = PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage;

				} else {
					msgErrDialog  = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_WARNING );
					message = PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD" ) + "\n" + _compareFailMessage;
				}
								
				msgErrDialog.setText( MainController.getDialogTitle() );
				msgErrDialog.setMessage(message);
				msgErrDialog.open();
				_shell.setCursor(null);
			} catch (InvalidEthernetConnectionException e) {
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
				MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
				msgbox.setMessage(e.getLocalizedMessage());
				msgbox.setText(MainController.getDialogTitle());
				msgbox.open();	
				e.printStackTrace();
				_shell.setCursor(null);
			} catch (PSSUException e) {
				e.printStackTrace();
				ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
			} finally{
				// Runs on every exit once resetParameters has succeeded, including when the chip
				// card write or a later step throws, so the device is reset whenever its
				// parameters were changed. If resetParameters itself throws, hasReset stays false
				// and no reset happens.
				if (hasReset) handleResetDevice();
			}
        }
    }
	
	/**
	 * Collects the standard parameter bytes and, when a PROFINET failsafe head state is set, the
	 * failsafe device object, then writes both to the chip card over USB. A failure in
	 * sendParameters is only logged: the write still goes ahead with an empty standard block.
	 */
	public void handleSaveToProfiNETChipcard()
    {
    	Unit selectedUnit = ((Unit)TableTreeController.getSelectedUnit().getUnit());
    	
		MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_INFORMATION);
		msgbox.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_MESSAGE_DO_NOT_REMOVE_CHIP_CARD"));
		msgbox.setText(MainController.getDialogTitle());
		msgbox.open();

		byte[] stData    = null;
		byte[] fsData    = null;
		Vector<byte[]> stDataVec  = new Vector<byte[]>();
		
        try{
        	// Assumed to fill stDataVec with the standard data. Only element 0 is used below, and
        	// an empty vector becomes a zero-length array so the chip card write never receives
        	// null standard data.
        	USBParser.getInstance().sendParameters(selectedUnit, stDataVec, false, 0);
        } catch (FirmwareException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
        } catch (InvalidEthernetConnectionException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        } catch (PSSUException e) {
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleSaveToProfiNETChipcard" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        }
        
        if (stDataVec.size() != 0)
        	stData = stDataVec.get(0);
        else
        	stData = new byte[0];
        
        // fsData stays null unless one of these two head states is set, so the chip card write
        // must accept a null failsafe block.
        if(PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").getState() || PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").getState() ) {
        	fsData = EthernetParser.getDeviceObject(selectedUnit);
        }
        ProfinetChipCard.getInstance().writeChipCardDataViaUSB( selectedUnit ,fsData, stData );
    }
    
    /**
     * Configures the failsafe parameters into the system using ethernet connection.
     */
    public void handleFSDownload() {
    	logger.debug(">>> handleFSDownload()");    	
        try {
			Cursor cursor = new Cursor( _display, SWT.CURSOR_WAIT );
			_shell.setCursor( cursor );
			
			ComparisonManager compMan = new ComparisonManager();
			// Cleared here so a message left from an earlier run cannot be shown for this
			// download.
			_compareFailMessage = null;
			boolean compareResult;
			
			compareResult = compMan.compareUnits(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			
			// If compare fails, ask for option to continue or cancel download FS Configuration
			if (!compareResult){
				MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_COMPARE_DIFFERENT_SYSTEM_MSG"));
				msgDialog.setText(MainController.getDialogTitle());
				int option = msgDialog.open();
				if (option==SWT.NO) return ;
			}
			
			Unit selectedUnit = ((Unit)TableTreeController.getSelectedUnit().getUnit());
			logger.debug("Selected Unit to Download FS Configuration = " + selectedUnit.toString());
			boolean done = EthernetParser.getInstance().sendFsConfiguration(_shell,selectedUnit);
			
			if (done)
			{
				MessageBox msgDialog =  new MessageBox(getShell()  , SWT.YES | SWT.NO | SWT.ICON_QUESTION);
                msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_ST_CONFIGURATION_AFTER_DOWNLOAD_FS_CONFIGURATION_MSG"));
                msgDialog.setText(MainController.getDialogTitle());
                int option = msgDialog.open();
				if(option==SWT.NO) {
					handleResetDevice();
					return;
				}
				handleDownloadAnalog(false);
				handleResetDevice();
			}
        } catch (UnsupportedFirmwareException e) {
    		MessageBox msgDialog = null;
    		msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
    		String unsupportedFeature = e.getFirmwareFeature().getResourceString();
    		String message = PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_CONFIGURATION_FAILED_MSG") + "\n" +
    		PilzResourceManager.instance().getResourceString(unsupportedFeature);
    		msgDialog.setMessage(message);
    		msgDialog.setText(MainController.getDialogTitle());
    		msgDialog.open();
		} catch (FirmwareException e) {
			_compareFailMessage = e.getLocalizedMessage();
			// A cancel from the user comes back as a FirmwareException with this exact message. It
			// ends the method quietly with no dialog or log entry, but the finally block still
			// runs.
			if(_compareFailMessage.equals("USER_CANCELLED_OPERATION"))
			{
				e.printStackTrace();
				return;
			}
			// The error dialog is shown only while the CONFIG state is set; otherwise the failure
			// is only printed and logged.
			if(PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
				MessageBox msgDialog = null;
	            msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
	            String message = PilzResourceManager.instance().getResourceString("DOWNLOAD_FS_CONFIGURATION_FAILED_MSG")+ " : " +_compareFailMessage;
	            msgDialog.setMessage(message);
	            msgDialog.setText(MainController.getDialogTitle());
	            msgDialog.open();
			}
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleFSDownload" , StackTraceUtil.getStackTrace(e));            	
		} catch (PSSUException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleFSDownload" , StackTraceUtil.getStackTrace(e));			
		} catch (InvalidEthernetConnectionException e) {
			MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
			msgbox.setMessage(e.getLocalizedMessage());
			msgbox.setText(MainController.getDialogTitle());
			msgbox.open();	
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleResetParameters" , StackTraceUtil.getStackTrace(e));
		} finally {
			// Cleared after every FS download attempt, so the standard download that follows
			// starts with a clean chip card error state.
			PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").setState(false);
		    _shell.setCursor(null);
		}
        logger.debug("<<< handleFSDownload()");
    }
    
    /**
     * Default entry point: after a successful PROFINET safe download the device is reset.
     */
    public void handleDownloadAnalog(){
        handleDownloadAnalog(true);
    }
    
    /**
     * Configures the analog parameters into the system.
     */
    public void handleDownloadAnalog(boolean resetDevice) {
        Cursor cursor = new Cursor( _display, SWT.CURSOR_WAIT );
        _shell.setCursor( cursor );
        
        // -1 matches none of the ANALOG_* results, so a FirmwareException raised before
        // downloadAnalog returns takes the "failed" branch and never the "saved" one.
        int parametersWereSent = -1;
        try {
            Unit selectedUnit = ((Unit) WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
            int headModuleID = selectedUnit.getHeadModule().getModule().getDeviceId();
            
            if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED").getState()){
                // These four head module IDs are reachable only over Ethernet, and all other IDs
                // only over USB; the else branch applies the reverse check.
                if (headModuleID == 518 || headModuleID == 550 || headModuleID == 553 || headModuleID == 552){
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PCFResourceManager.getArgString("ETHERNET_ONLY_UNIT_CONNECTION", new Object[]{((Unit)selectedUnit).getUnitName()}));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    return;
                }
            } else {
                if (headModuleID != 518 && headModuleID != 550 && headModuleID != 553 && headModuleID != 552){
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    msgDialog.setMessage(PCFResourceManager.getArgString("USB_ONLY_UNIT_CONNECTION", new Object[]{((Unit)selectedUnit).getUnitName()}));
                    msgDialog.setText(MainController.getDialogTitle());
                    msgDialog.open();
                    return;
                }
            }
            
            
            ComparisonManager compMan = new ComparisonManager();
            boolean _compareResult;
            _compareFailMessage = null;
            _compareResult = compMan.compareUnits(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
            String info = compMan.getExtraInformation();
            
            if(!_compareResult) {
                // Without PROFINET_SAFE a failed compare blocks the download outright. With it,
                // the user may choose to continue.
                if(!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                    MessageBox msgDialog = new MessageBox(getShell(), SWT.OK | SWT.ICON_WARNING);
                    String message = null;
                    if(info != null) {
                        message = PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_TEXT")+"\n"+info;
                    } else {
                        message = PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_TEXT");
                    }
                    msgDialog.setMessage(message);
                    msgDialog.setText(PilzResourceManager.instance().getResourceString("COMPARE_ON_DOWNLOAD_ST_PARAMS_CAPTION"));
                    msgDialog.open();
                    return;
                }
                
    		    // If compare fails, ask for option to continue or cancel downloading ST configuration on Profinet
                
    			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("DOWNLOAD_ST_COMPARE_DIFFERENT_SYSTEM_MSG"));
    			msgDialog.setText(MainController.getDialogTitle());
    			int option = msgDialog.open();
    			
    			if (option==SWT.NO) return;
            }
            
            Unit unit = ((Unit)TableTreeController.getSelectedUnit().getUnit());
            boolean hasES4DI_D = false;
			boolean hasIP67_WR = false;
			
            Module[] modules = unit.getModule();
            // The loop stops early once both module kinds are found. The non-short-circuit & gives
            // the same result here because both operands are plain booleans.
            for  ( int i = 0; i < modules.length; i++) {
				if (modules[i].getDeviceId()==528)
					hasES4DI_D = true;
				else if (modules[i].getDeviceId()==11)
					hasIP67_WR = true;
				if (hasES4DI_D & hasIP67_WR)
					break;
			}
            parametersWereSent = downloadAnalog(unit,	compMan.getOnlineHWVersion(), compMan
                    .getOnlineFWVersion(), compMan.getOnlineHasDiagnosticModules(), compMan.getOnlineHasRTDTCModules(), compMan
                    .getOnlineHasIncSSIModules(), compMan.getOnlineHasSerialModules(), compMan.getOnlineHasKompaktModules(), compMan.getOnlineHasInc24VModules(), hasES4DI_D, hasIP67_WR );
            
            // The chip card is written only after a successful send on a PROFINET safe unit, and
            // only when the earlier failsafe chip card write did not fail.
            if(parametersWereSent == ANALOG_PARAMS_SENT && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && !PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
    			ProfinetChipCard.getInstance().writeChipCardDataPerSection( unit ,
                    ProfinetChipCard.WRITE_ST, USBParser.getInstance().getBytes(), "" );
    		
    			String message = ProfinetChipCard.getInstance().getExceptionMessage();
    			// A non-null exception message means the chip card write failed. Throwing here
    			// lets the handler below report the download as successful but not saved, because
    			// parametersWereSent is already ANALOG_PARAMS_SENT.
    			if ( message != null )
    				throw new FirmwareException(message);
            }
            
            // A version problem returns without the summary dialog and without a reset.
            if(parametersWereSent == ANALOG_PARAMS_VERSION_PROBLEM) {
                return;
            }
            
            String paramMessage="";
            
            if ( parametersWereSent == ANALOG_NOT_PARAMS_SENT) {
                paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_NO_ANALOG_PARAMETERS_CONFIG");
            } else if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                if(PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
                    paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_NOT_CHIPCARD_SAVE");
                }else {
                    paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG_DOWNLOAD_AND_CHIPCARD_SAVE");
                }
            } else {
                paramMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_SUCCESS_CONFIG");
            }
    		
            int iconType = SWT.ICON_INFORMATION;
    		
    		// The chip card error flag turns even a successful summary into a warning.
    		if(PilzStateManager.getSoleInstance().getState("ERROR_WRITING_PROFINET_FS_CHIPCARD").getState()) {
    			iconType = SWT.ICON_WARNING;
    		}
    		
    		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | iconType );
    		msgDialog.setText( MainController.getDialogTitle() );
    		msgDialog.setMessage(paramMessage);

    		msgDialog.open();

    		if ( resetDevice && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() && parametersWereSent == ANALOG_PARAMS_SENT)
                handleResetDevice();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
        } catch (FirmwareException e) {
            _compareFailMessage = e.getLocalizedMessage();
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
            
            if(PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                if(parametersWereSent == ANALOG_PARAMS_SENT) {
        			MessageBox msgDialog = new MessageBox(_shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_WARNING );
        			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_CONFIG_SUCCESSFUL_BUT_NOT_SAVED_TO_CHIPCARD" ) + "\n" + _compareFailMessage);
        			msgDialog.setText( MainController.getDialogTitle() );
        			msgDialog.open();
    
        			// In this branch a reset still follows the failed chip card save, so the
        			// device runs the parameters that were sent.
        			if(resetDevice && PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
    				    handleResetDevice();
                } else {
                   
            		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
        			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
        			msgDialog.setText( MainController.getDialogTitle() );
        			msgDialog.open();
                }
            } else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()){
				MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
				msgDialog.setText( MainController.getDialogTitle() );
				msgDialog.open();
			} else  {
        		MessageBox msgDialog = new MessageBox( _shell, SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString( "MESSAGE_ANALOG_FAILED_CONFIG" ) + ": " + _compareFailMessage);
    			msgDialog.setText( MainController.getDialogTitle() );
    			msgDialog.open();
            }
        } catch (PSSUException e) {
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            e.printStackTrace();
        } catch (InvalidEthernetConnectionException e) {
    		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
            MessageBox msgbox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.OK | SWT.ICON_ERROR);
            msgbox.setMessage(e.getLocalizedMessage());
            msgbox.setText(MainController.getDialogTitle());
            msgbox.open();
            e.printStackTrace();
        } catch (Exception e) {
                e.printStackTrace();
        		ILogger.Singleton.getInstance().logp(4 , this.getClass().toString(), "handleDownloadAnalog" , StackTraceUtil.getStackTrace(e));
        } finally {
		    _shell.setCursor(null);	
        }
    }    
    
}
