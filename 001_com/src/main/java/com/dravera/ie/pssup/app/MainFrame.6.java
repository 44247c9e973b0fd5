package com.dravera.ie.pssup.app;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.FirmwareVersions312040;
import com.dravera.ie.pssup.FirmwareVersions312041;
import com.dravera.ie.pssup.FirmwareVersions312043;
import com.dravera.ie.pssup.FirmwareVersionsUSB;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.configuration.ProjectCreationException;
import com.dravera.ie.pssup.configuration.Step7Translator;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.versionChecker.FirmwareDownloadManager;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.profinet.UserCancelledException;
import com.dravera.ie.pssup.profinet.tcilogic.ModelValidator;
import com.dravera.ie.pssup.profinet.tcilogic.ProjectPathValidator;
import com.dravera.ie.pssup.profinet.tcilogic.TPF_1_1_Validator;
import com.dravera.ie.pssup.profinet.tpf.EmptyRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.ExceptionResourceInfo;
import com.dravera.ie.pssup.profinet.tpf.MissingRequiredAttributeException;
import com.dravera.ie.pssup.profinet.tpf.MissingRequiredNodeException;
import com.dravera.ie.pssup.profinet.tpf.NonUniqueReferenceException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathDoesNotExistException;
import com.dravera.ie.pssup.profinet.tpf.ProjectRelatedPathNotDirectoryException;
import com.dravera.ie.pssup.profinet.tpf.TPFException;
import com.dravera.ie.pssup.profinet.tpf.TPFInvalidDataException;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFileParser;
import com.dravera.ie.pssup.standardConfiguration.USBParser;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.swt.SWTApplicationFrame;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.DOMException;

public class MainFrame extends SWTApplicationFrame implements Observer {
    
    private static boolean IS_PROFINET_STARTUP = false;
    public static File PROFINET_LOCK_FILE = null;
    public static String TEMPORARY_PARAMTERS_FILE = null;
    
    public static int ANALOG_PARAMS_SENT = 0;
    public static int ANALOG_NOT_PARAMS_SENT = 1;
    public static int ANALOG_PARAMS_VERSION_PROBLEM = 2;
    
    
    static Logger logger = Logger.getLogger(MainFrame.class.getName());


	/**
	 * Checks that the head module's hardware and firmware versions support the analog parameters
	 * and the module kinds present, then sends the parameters. It returns
	 * ANALOG_PARAMS_VERSION_PROBLEM after showing a dialog, ANALOG_PARAMS_SENT, or
	 * ANALOG_NOT_PARAMS_SENT.
	 */
	public int downloadAnalog(Unit unit, int hwVersion, int fwVersion, 
            boolean isDiagnostics, boolean hasRTD_TC, boolean hasINC_SSI, 
            boolean hasSerialModuls, boolean hasKompaktModules, boolean hasINC24VModules, boolean hasES4DI_DModules, boolean hasIP67WRModules) throws FirmwareException, InvalidEthernetConnectionException,PSSUException {       
            
        IPSSUP impl;
    	// The head module's device id selects which firmware-version table supplies the minimum
    	// versions. Device id 550 depends on the half-byte process image setting, and any id not
    	// listed uses the USB table.
    	if (unit.getHeadModule().getModule().getDeviceId()==518){
            impl = new FirmwareVersions312041();  
    	} else if (unit.getHeadModule().getModule().getDeviceId()==550){
            if (unit.getIsHalfByteProcessImage())
                impl = new FirmwareVersions312043();
            else
                impl = new FirmwareVersions312040();           
        } else if (unit.getHeadModule().getModule().getDeviceId()==552){
            impl = new FirmwareVersions312043();
        } else{
            impl = new FirmwareVersionsUSB();
        }        		
				
		// check if head module supports analog parameter
		if (hwVersion < impl.getHARDWARE_REQUIRED_FOR_ANALOG()) {
			// A hardware shortfall uses an error icon, while firmware shortfalls below use warning
			// icons. In both cases nothing is sent.
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_ERROR );
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_HARDWARE_INVALID_FOR_ANALOG" ));
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;
		}
		
		// check if firmware supports analog parameter        
		if (fwVersion < impl.getFIRMWARE_REQUIRED_FOR_ANALOG()) {
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING );
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_ANALOG" ));
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;
		}
		
		// check if firmware supports INC and SSI functionalities
		String errorMessage = null;
		// The feature checks form an else-if chain, so only the first failing feature is reported,
		// in this order. Reordering the chain changes which message the user sees.
		if (hasINC_SSI && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_ABS_INC_INVALID_FOR_ANALOG" );
		// check if firmware supports Thermo functionalities
		} else if (hasRTD_TC && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_RTD_TC()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_THERMO" );
		// check if firmware supports serial functionalities
		} else if (hasSerialModuls && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_SERIAL()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_SERIAL" );
		// check if firmware supports diagnostics functionalities
		} else if (isDiagnostics && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_DIAG" );
		// check if firmware supports PSSU Kompakt Modules functionalities
		} else if (hasKompaktModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_KOMPAKT" );
		// check if firmware supports INC24V Modules functionalities
		} else if (hasINC24VModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_INC24V_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_INC24V" );
		// check if firmware supports PSSU ES 4DI-D Module functionalities
		} else if (hasES4DI_DModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_ES4DI_D" );
		} // check if firmware supports PSSU IP67 WR Modules functionalities
		else if (hasIP67WRModules && fwVersion < impl.getFIRMWARE_REQUIRED_FOR_IP67_WR_MODULES()) {
			errorMessage = PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_INVALID_FOR_IP67_WR" );
		}
		
		if (errorMessage != null) {
			MessageBox msgDialog = new MessageBox(getInstance().getShell(),
					SWT.PRIMARY_MODAL | SWT.OK | SWT.ICON_WARNING );
			msgDialog.setMessage(errorMessage );
            msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return MainFrame.ANALOG_PARAMS_VERSION_PROBLEM;			
		}
				
		
		// download parameters
		if (USBParser.getInstance().sendParameters(unit,null, true, fwVersion)) return MainFrame.ANALOG_PARAMS_SENT;
		else return MainFrame.ANALOG_NOT_PARAMS_SENT;	 
	}

	
	/**
     * Method to check for firmware updates manually.
     */
    public void handleFirmwareOnlineVersionCheck(){
        try{
            // the firmware webserver URL is taken from the preferences
            String path = PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL();        
            // Any failure during a manual check is printed and logged, not shown to the user and
            // not rethrown.
            FirmwareDownloadManager fdm = new FirmwareDownloadManager(getShell(),path);
            fdm.checkForUpdates(true);            
        } catch (Exception e){
            e.printStackTrace();
            System.out.println("Exception checking for updates"); 
            //Log the stack trace
            ILogger.Singleton.getInstance().logp(4,this.getClass().toString(),"handleFirmwareOnlineVersionCheck",StackTraceUtil.getStackTrace(e));        
        }
    }
    
    /**
     * Method to check for firmware updates in the background.
     * Note: This method is inactive if the preferences say not to 
     * check for updates automatically.      
     */
    public void handleBackgroundFirmwareOnlineVersionCheck(){
        // Unlike the manual check, this one has no try/catch, so exceptions propagate to the
        // caller.
        if ( PSSUPPreferences.getInstance().getPreferences().getAutoCheckFirmwareUpdates()){ 
            String path = PSSUPPreferences.getInstance().getPreferences().getFirmwareWebServerURL();
            FirmwareDownloadManager fdm = new FirmwareDownloadManager(getShell(),path);
            fdm.checkForUpdates(false);
        }
    }


	
	/**Checks if there are instances already running with the same or any of the other entry points.
	 * 
	 * @param selectedEntryPoint the entry point of the new instance
	 * @return true if another instance is running
	 * @throws IOException
	 */
	public static boolean checkIfOtherInstancesRunning(int selectedEntryPoint) throws IOException {
	    // The lock file lives in the "bin" folder under the working directory and is built with
	    // Windows "\" separators. The path is lowercased first so the "\bin" suffix test also
	    // matches "\BIN"; without the suffix, "\bin" is appended. Example: "C:\Tool" becomes
	    // "c:\tool\bin\step7.lock".
	    String userdir = System.getProperty("user.dir").toLowerCase();
	    if (!userdir.endsWith("\\bin")){
	        userdir+="\\bin";
	    }
	    userdir+="\\step7.lock";
	    PROFINET_LOCK_FILE = new File(userdir);
	    
	    int entryPoint = -1;
	    if( PROFINET_LOCK_FILE.exists() ){
	        System.out.println("Profinet lock file is "+PROFINET_LOCK_FILE.getAbsolutePath());
	        FileReader fr = new FileReader(PROFINET_LOCK_FILE);
	        // read() returns a single character code, not a parsed number. Entry points 0, 1 and 2
	        // only match if the file holds those raw character values. An empty file yields -1 and
	        // lands in the default branch.
	        entryPoint = fr.read();
	        fr.close();
	        
	        String message = null;
	        // Each known entry point gets its own "already running" text. When the new instance
	        // wants a different entry point, the text also asks the user to close the running one
	        // first.
	        switch (entryPoint) {
	            case 0: {
	                //Configurator
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CONFIGURATOR_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CONFIGURATOR_RUNNING")+"\n" + 
	                                getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            case 1: {
	                //Properties Dlg
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_PROPERTIES_DLG_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_PROPERTIES_DLG_RUNNING")+"\n" + 
	                    	getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            case 2: {
	                //FS IO Mapping Dlg
	                if (entryPoint == selectedEntryPoint) {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_FS_IO_MAPPING_DLG_RUNNING");
	                } else {
	                    message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_FS_IO_MAPPING_DLG_RUNNING")+"\n" + 
	                    	getEntryPointCloseFirstMessage(selectedEntryPoint);
	                }
	                break;
	            }  
	            default: {
	                System.out.println("unknown value: "+entryPoint);
	                break;
	            }
	        }	        
	        if (message != null) {
		        // A new ON_TOP shell is used because this check can run before the main frame has
		        // a shell.
		        Shell shell = new Shell(SWT.ON_TOP );
	            MessageBox mbox = new MessageBox(shell,
	                	SWT.ON_TOP | SWT.OK | SWT.ICON_WARNING );
	            mbox.setText(MainController.getDialogTitle());
	            mbox.setMessage(message);
	            mbox.open();
	            // Clearing the shared field stops any later cleanup in this process from deleting
	            // the lock file that belongs to the instance already running.
	            PROFINET_LOCK_FILE = null;
	            return true;
	        }
	        
	    }else{
	        return false;
	    }
	    // A lock file with an unknown value leaves message null, so it counts as no other instance
	    // running and the caller goes on to overwrite it.
	    return false;
	}
	
	/**Gets the message asking to close the given entry point first.
	 * 
	 * @param entryPoint the entry point to be closed first
	 * @return the message, or null for an unknown entry point
	 */
	public static String getEntryPointCloseFirstMessage(int entryPoint) {
         // Returns null for an entry point other than 0, 1 or 2. The caller then concatenates that
         // null into its message text.
         String message = null;
         switch (entryPoint) {
	        case 0: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_CONFIGURATOR_FIRST_DLG");
	            break;
	        }
	        case 1: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_PROPERTIES_FIRST_DLG");
	            break;
	        }
	        case 2: {
	            message = PilzResourceManager.instance().getResourceString("PROFINET_MULTIPLE_INSTANCE_CLOSE_FS_IO_MAPPING_DLG_FIRST_DLG");
	            break;
	        }
	        default:{
	        }
         }
         return message;
	}

	
	/** Checks is the filename corresponds to what we expect from a temporoary parameter file.
	 * 
	 * @param filename is the name of the file which we are to check
	 * @return true iff the file given contains a path separator and has ".xml" as the file extension.
	 */
	public static boolean isProfinetTPFFileArg(String filename) {
	    System.out.println("mainframe.java: commandline argument: "+filename);
	    if (filename != null && filename.length() != 0) {
	        // Names without a path separator are rejected outright, so a bare "params.xml" is not
	        // treated as a parameters file.
	        int index = filename.lastIndexOf(File.separatorChar);
	        if (index < 0)
	            return false;
	        
	        // The cut keeps the leading separator, e.g. "C:\p\tpf.xml" gives "\tpf.xml". The
	        // ".xml" test is case-sensitive, so "TPF.XML" is rejected.
	        filename = filename.substring(filename.lastIndexOf(File.separatorChar)); //filename without path
	        boolean isTPFfile = (filename.endsWith( ".xml" ));
	        System.out.println("isProfinetTPFFileArg ==> "+isTPFfile);
	        if (isTPFfile){
	            return true;                    
	        } else{
	            return false;                        
	        }        
	    }
	    return false;
	}
	
	/** Run the PSS uProsafe Configurator for PROFINET.
	 * This includes parsing the parameters in the TemporaryParametersFile.
	 * 
	 * @param filename path of the temporary parameters file
	 */
	public static void startConfiguratorForProfinet(String filename) {

	      TEMPORARY_PARAMTERS_FILE = filename;
	      System.out.println("startConfiguratorForProfinet("+filename+")");
	      AppController controller = AppController.getInstance(); 
	      // The tool id is set before anything else, including before the parameters file is
	      // parsed.
	      controller.setToolId((short) 2 );
	      // Fallback language used by the error dialogs when parsing fails before the language is
	      // read from the file.
	      int configLanguage = 9;
	      try{
	      try{
	          long start = System.currentTimeMillis();
	          System.out.println("Start Parse: "+ new Date(start));
	          TemporaryParametersFile curTempParamsFile = new TemporaryParametersFile();
	          TemporaryParametersFileParser curTempParamsFileParser = new TemporaryParametersFileParser();
	          curTempParamsFileParser.parse(filename);
	          String curInterfaceVersion = curTempParamsFileParser.getInterfaceVersion();
	          curTempParamsFile.setInterfaceVersion(curInterfaceVersion);
	          String curProjectRelatedPath=curTempParamsFileParser.getProjectRelatedPathFromXML();
		      configLanguage=getLanguageAsInt(curTempParamsFileParser.getCurrentLanguageFromXML());
		      
		      
		      // The frame is only initialised after the language is known. Every catch block below
		      // calls initMainFrame again, because the failure may have happened before this line
		      // was reached.
		      initMainFrame(configLanguage);
		      logger.info("Parsed TPF File: "+filename);
		      logger.trace("Parsed TPF file [interfaceVersion="+curInterfaceVersion+", PRP="+curProjectRelatedPath+"]");

		      //Check ProjectRelatedPath
		      ProjectPathValidator projectPathValidator = new ProjectPathValidator();
		      projectPathValidator.validate(curProjectRelatedPath);
		      
		      
		      //Load General Information
		      curTempParamsFileParser.retrieveGeneralInformation(curTempParamsFile);
	        
		      
		      
		      configureConsoleOutput();
		      
		      // IS_PROFINET_STARTUP is private and is not assigned anywhere in this class, so this
		      // sets the state to its initial false.
		      PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(IS_PROFINET_STARTUP);
		      
		      // The duplicate-instance check needs the entry point from the general information,
		      // so it must come after retrieveGeneralInformation. It also must run before the lock
		      // file is written, so an instance never reports itself as the one already running.
		      if( MainFrame.checkIfOtherInstancesRunning(curTempParamsFile.getSelectedEntryPoint()) ){
		          // Exits with status 1 and does not return, so the finally block below does not
		          // run on this path.
		          System.exit(1);
		      }
		       
		      
		      //Record the selected entry point in the lock file
		      AddEntryPointToLockFile(PROFINET_LOCK_FILE, curTempParamsFile.getSelectedEntryPoint());
		      
		      if (PilzStateManager.getSoleInstance().getState("DEMO").getState()) {
		          showLicenceRequiredForProfiNET();
		      }
		      logger.debug("Start retrieveDevicesInformation from tpf file... : " +curTempParamsFile.getProjectName());

	          try{
			      curTempParamsFileParser.retrieveDevicesInformation(curTempParamsFile);
		          // Files with interface version "1.1" get an extra version-specific validation
		          // before the general model validation. Other versions skip it.
		          if (curTempParamsFile.getInterfaceVersion().equals("1.1")){
		              TPF_1_1_Validator version_spec_validator = new TPF_1_1_Validator();
		              version_spec_validator.validate(curTempParamsFile);
		          }
		          ModelValidator tpfModelValidator = new ModelValidator();
		          tpfModelValidator.validate(curTempParamsFile);
	          } catch( NullPointerException nullex ){
	              MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),
	                      SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
	              msgDialog.setMessage(nullex.getLocalizedMessage());
	              msgDialog .setText(MainController.getDialogTitle());
	              msgDialog.open();
	              throw new ShutdownException(nullex.getMessage());          
	          } //end: catch NullPointerException
		      //INTERNAL TIMING TEST
		      long finish = System.currentTimeMillis();
		      System.out.println("Finish Parse: "+ new Date(finish));
		      System.out.println("Total: "+(finish-start) +"[ms]");
		      
		      //The plcID comes from the Temporary Parameters File
		      logger.debug("Setting MainController PLCID to "+curTempParamsFile.getPlcID());
		      MainController.getInstance().setPlcID(curTempParamsFile.getPlcID());
		      
		      Step7Translator step7Translator = new Step7Translator();
	          try {
		          // The lock file is handed to the translator as well as being deleted in the
		          // finally block below.
		          Project curPssuProject = step7Translator.recreateAsPSSuProject(curTempParamsFile, PROFINET_LOCK_FILE);
		          
		          //Now we need to show the correct dialog
		          step7Translator.handleEntryPointCommand(curTempParamsFile, curPssuProject);
	              logger.trace("Finished with the handling of the entrypoint.");
		          
		      } catch (ProjectCreationException e) {
                MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
                msgDialog.setMessage(e.getLocalizedMessage());
                msgDialog .setText(MainController.getDialogTitle());
                msgDialog.open();
                throw new ShutdownException(e.getMessage());          
		      }catch (UserCancelledException uce) {
		    	  logger.info("Shutting down due to UserCancelledException",uce);
                throw new ShutdownException(uce.getMessage());          
		      }
	      } catch (TPFInvalidDataException e) {
		          initMainFrame(configLanguage);
		          logger.debug("TPFInvalidDataException ",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (MissingRequiredAttributeException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          // These exception types carry a resource key and its parameters. The dialog text
		          // is built from them rather than from getLocalizedMessage.
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (MissingRequiredNodeException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredNodeException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (EmptyRequiredAttributeException e) {
		          initMainFrame(configLanguage);
		          logger.error("EmptyRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (ProjectRelatedPathNotDirectoryException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (ProjectRelatedPathDoesNotExistException e) {
		          initMainFrame(configLanguage);
		          logger.error("MissingRequiredAttributeException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      }catch (NonUniqueReferenceException e) {
		          initMainFrame(configLanguage);
		          logger.error("NonUniqueReferenceException occured with file "+filename,e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          ExceptionResourceInfo excRes = e.getResourceInfo();
		          String message = PCFResourceManager.getArgString(excRes.resource,excRes.parameters)+"\n"; 
		          msgDialog.setMessage(message);
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
		          throw new ShutdownException(e.getMessage());          
		      } catch (TPFException e) {
		          initMainFrame(configLanguage);
		          logger.debug("TPFException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (PSSUException e) {
                  initMainFrame(configLanguage);
		          logger.debug("PSSUException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (DOMException e) {
                  initMainFrame(configLanguage);
		          logger.debug("DOMException when retrivingGeneralInformation",e);
		          MessageBox msgDialog = new MessageBox(new Shell(SWT.ON_TOP),SWT.PRIMARY_MODAL | SWT.CANCEL | SWT.ICON_ERROR );
		          msgDialog.setMessage(e.getLocalizedMessage());
		          msgDialog .setText(MainController.getDialogTitle());
		          msgDialog.open();
                  throw new ShutdownException(e.getMessage());          
		      } catch (IOException e) {
	          // An IOException, for example while reading the lock file, is only logged and shows
	          // no dialog.
	          initMainFrame(configLanguage);
	          logger.error("IOException occurred",e);
              throw new ShutdownException(e.getMessage());          
          }
	      }catch (ShutdownException sde){
	          //Only log the shutdown here
	          logger.debug("Shutting down...",sde);
	      }finally{
	          //Clean up lock file
	          MainFrame.logger.trace("In finally, delete Profinet Lock file");
		      // The field is null only if it was never set or an instance was detected as already
		      // running. In those cases no lock file is deleted here.
		      if (PROFINET_LOCK_FILE != null){
		          PROFINET_LOCK_FILE.delete();
		          // If the immediate delete fails, deleteOnExit asks the JVM to try again when it
		          // exits.
		          PROFINET_LOCK_FILE.deleteOnExit();
		      }//clean-up lock file
	      }

	      MainFrame.logger.trace("Shut down.");
	      // Every handled outcome, including error shutdowns, ends the process with status 0. Only
	      // the duplicate-instance path exits with 1.
	      System.exit(0);
	}

}
