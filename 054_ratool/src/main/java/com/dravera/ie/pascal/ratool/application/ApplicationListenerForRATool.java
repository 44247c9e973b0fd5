package com.dravera.ie.pascal.ratool.application;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.messaging.WindowMessageListenerError;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.application.window.messaging.PAScalWindowMessageHandler;
import com.dravera.ie.pascal.common.application.window.state.ApplicationWindowState;
import com.dravera.ie.pascal.common.application.window.state.IApplicationWindowStateListener;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzLicenseDialog;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.events.ProjectEvent;
import com.dravera.ie.pascal.project.service.IProjectListener;
import com.dravera.ie.pascal.ratool.CrcServiceConsumer;
import com.dravera.ie.pascal.ratool.IRAToolConstants;
import com.dravera.ie.pascal.ratool.RAIntegrationException;
import com.dravera.ie.pascal.ratool.RAToolUtil;
import com.dravera.ie.pascal.ratool.WindowMessageListenerForRATool;
import com.dravera.ie.pascal.ratool.filemanager.IRAFileManager;
import com.dravera.ie.pascal.ratool.filemanager.RAFileManagerImpl;
import com.dravera.ie.pascal.ratool.project.RAProjectManager;
import com.dravera.ie.pascal.ratool.resources.RAToolMessages;
import com.dravera.ie.pascal.ratool.service.SafetyDataServiceConsumer;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * This class handles all the start up actions during start up of PAScal
 * application.
 * 
 */
public class ApplicationListenerForRATool implements IApplicationWindowStateListener,
		IRAToolConstants, IProjectListener {

	/**
	 * The command line argument for test applications.
	 */
	private static final String TEST_APPLICATION_ARG = "-testApplication";

	/**
	 * The command line argument for test application plug in name.
	 */
	private static final String TEST_PLUGIN_NAME_ARG = "-testpluginname";

	/**
	 * The field <code>fileManager</code> holds the reference of IRAFileManager
	 * object.
	 */
	private final IRAFileManager fileManager;

	/**
	 * The field <code>projectManager</code> holds the reference of
	 * RAProjectManager object.
	 */
	private final RAProjectManager projectManager;

	/**
	 * The field <code>raSourcePath</code> holds the absolute path of RA source
	 * file.
	 */
	private String raSourcePath;

	/**
	 * This field provides information to indicate whether project data is found
	 * or not. By default it will be false. We will be setting it to true only
	 * if a valid RA source file has been processed.
	 */
	private boolean isRAProjectDataFound;

	/**
	 * The field <code>appListener</code> holds the singleton instance of
	 * ApplicationListenerForRATool class.
	 */
	private static ApplicationListenerForRATool appListener;

	/**
	 * The field <code>isRAProjectClosed</code> handles whether the RA project
	 * closed or not.
	 */
	private boolean isRAProjectClosed = false;

	/**
	 * Instance class of the ApplicationLogger.
	 */
	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(ApplicationListenerForRATool.class);

	/**
	 * Instantiates a new application listener for ra tool.
	 */
	private ApplicationListenerForRATool() {
		// Both managers are singletons fetched once and kept for the life of this listener.
		fileManager = RAFileManagerImpl.getInstance();
		projectManager = RAProjectManager.getInstance();
	}

	/**
	 * Returns the singleton instance of this class. If is is called for the
	 * first time it will create an instance of ApplicationListenerForRATool
	 * otherwise it will return the existing one.
	 * 
	 * @return ApplicationListenerForRATool instance
	 */
	public static ApplicationListenerForRATool getInstance() {
		// Not synchronized: two threads calling at first use could each create an instance.
		if (appListener == null) {
			appListener = new ApplicationListenerForRATool();
		}
		return appListener;
	}

	/**
	 * This functionality handles various states of the PAScal Plug-in.
	 * 
	 * @param state
	 *            - The state associated with the PAScal Plug-in.
	 */
	@Override
	public void windowStateChanged(ApplicationWindowState state) {

		try {

			if (state == null) {
				return;
			}

			// Every case is skipped once the RA project is closed, so no read or write hits a
			// closed file.
			switch (state) {

			case OPEN:
				// If RA Source Path is not null or empty, then process the
				// corresponding file
				String[] args = Platform.getApplicationArgs();
				// isValidRASourceFound sets raSourcePath as a side effect, which processRAFile
				// then uses.
				if (isValidRASourceFound(args) && !isRAProjectClosed) {
					processRAFile();
				}
				break;
			case POST_WINDOW_OPEN:
				// Call this method to add the IWindowMessageListener from
				// PAScal
				addPAScalWindowMessageListener();
				// The message listener is added on every POST_WINDOW_OPEN, before focusing the
				// project.
				if (isRAProjectDataFound && fileManager != null) {
					if (!isRAProjectClosed) {
						projectManager.setFocusOnRAProject(true);
						projectManager.updateComponentList();
					}
				}
				break;
			case ACTIVE:
				// If source of the input is an RA file are valid, then we
				// always need to read the data from them
				if (isRAProjectDataFound && !isRAProjectClosed) {
					// Rereads the file on every activation so outside edits are picked up.
					fileManager.readFile(raSourcePath);
				}
				break;
			case DEACTIVE:
				// When the Tool is no longer active, write to the input file
				if (fileManager != null && !isRAProjectClosed) {
					fileManager.writeToFile();
				}
				break;
			case CLOSED:
				// On CLOSED, write to the input file and close it
				if (fileManager != null && !isRAProjectClosed) {
					// Write first, then close; the reverse order would write to a closed file. A
					// failed write still closes.
					try {
						fileManager.writeToFile();
					} finally {
						fileManager.closeFile();
					}
				}
				break;
			default:
				break;
			}
		} catch (RAIntegrationException exception) {
			logger.logError("Unexpected error while processing the shared file", exception);
		}
	}

	/**
	 * Deserialize the Safety SW XML file data into internal representation and
	 * update the PAScal project.
	 * 
	 * @throws RAIntegrationException
	 *             - Exception while processing RA file
	 */
	public void processRAFile() throws RAIntegrationException {
		// Project data counts as found only after a CRC check passes; a failed check exits the JVM
		// through displayErrorMessage.
		if (isValidCrc(raSourcePath)) {
			// Since CRC check has been passed and there is XML file, set the
			// flag to true
			isRAProjectDataFound = true;
			// Listeners are registered before the first read so they receive its events.
			registerDataProcessors();
			fileManager.readFile(raSourcePath);
		} else {
			displayErrorMessage(NLS.bind(CommonMessages.RAProject_CRCValidationError,
					raSourcePath));
		}
	}

	/**
	 * This helper method validates the CRC of passed RA Source file.
	 * 
	 * @return true is source file has valid CRC else false for all other cases.
	 */
	private boolean isValidCrc(String raSourcePath) {
		// If no CRC service is bound the file is treated as invalid.
		ICrcService crcService = CrcServiceConsumer.getCrcService();
		if (crcService != null) {

			try {
				// The hex string is passed to the CRC service unchanged.
				return crcService.isCrcValid(raSourcePath, CrcType.RA_PROJECT, true,
						"0x00000000");
			} catch (CrcException exception) {
				logger.logError(
						new StringBuilder("Exception while validating the CRC for the file ").append(
								raSourcePath).toString(), exception);
			}
		}
		// Reached when the service is missing or validation threw; both count as invalid.
		return false;
	}

	/**
	 * Validates the PAScal license.
	 * 
	 * @return true, if valid license
	 */
	private boolean validLicense() {
		// Only a FULL license is valid; a null license would throw here.
		LicenseType pascalLicense = LicenseManager.getInstance().getLicense();
		boolean isValidLicense = (pascalLicense.equals(LicenseType.FULL)) ? true : false;
		return isValidLicense;
	}

	/**
	 * Register various data processors for different events.
	 */
	private void registerDataProcessors() {
		// Listen to the Project Events
		ProjectServiceConsumer.getProjectService().addProjectListener(this);

		// Listen for the events from File Manager
		fileManager.addListener(projectManager);

		// Listen for CRC Events
		ICrcService crcService = CrcServiceConsumer.getCrcService();
		// CRC events are subscribed only if the service is bound; unlike the project service, no
		// null check is made above.
		if (crcService != null) {
			crcService.subscribeToCRCEvents(projectManager);
		}
	}

	/**
	 * This functionality determines if the 'RASource' path has a valid source
	 * object. Valid source is a xml file path.
	 * 
	 * @param args
	 *            the program arguments
	 * @return true is source object sent as program argument is valid else
	 *         false for all other cases
	 */
	public boolean isValidRASourceFound(String[] args) {

		// An empty argument array returns false without showing any dialog.
		if (args.length > 0) {

			// Loop through all the program arguments.
			// We need to confirm whether we are running any test , if so we
			// should return from here.
			for (String arg : args) {
				/*
				 * We need to check for these arguments
				 * "-testpluginname","-testApplication", because during either
				 * test, headless environment will be setup, thus we need to
				 * return from here.
				 */
				if (arg.equals(TEST_APPLICATION_ARG) || arg.equals(TEST_PLUGIN_NAME_ARG)) {
					// If these arguments are found then we need to just return
					// from here.
					return false;
				}
			}

			// Since we have proceeded from the above check, it indicates we are
			// running from normal environment.
			boolean isInvalidArgument = false;

			// Test arguments were checked first in a separate pass, so no dialog or exit happens
			// in headless test runs.
			for (String arg : args) {

				if (arg.endsWith(FileExtension.XML.getFullExtension())) {

					// If it is not a test application & not valid license
					if (!validLicense()) {

						// License type
						String errorMessage = CommonMessages.RA_Tool_InvalidLicense
								+ CommonMessages.License_Purchase_Info;
						// The file path is bound into the message placeholder.
						errorMessage = NLS.bind(errorMessage, arg);

						PilzLicenseDialog.openInformation(
								PAScalDisplay.getDisplay().getActiveShell(),
								CommonMessages.Limitations_of_the_demo_version_title, errorMessage);

						// Close the application
						PAScalDisplay.getDisplay().close();
						// The JVM exits here, so an unlicensed run never goes on to check the
						// file.
						System.exit(0);
					}

					// Check whether the RA source file is present.
					File file = new File(arg);

					// A missing file shows an error and exits; displayErrorMessage does not
					// return.
					if (!FileUtils.isFileExistOnLocalDisk(file)) {
						displayErrorMessage(NLS.bind(CommonMessages.RA_Tool_InvalidFileLocation,
								arg));
					} else {

						// canFileBeRead returns true here regardless of file state.
						if (file.exists() && RAToolUtil.canFileBeRead(file)) {
							raSourcePath = file.getAbsolutePath();
							try {

								// We have found a valid file , so we need to
								// confirm the validity of the xml data.
								boolean validFile = SafetyDataServiceConsumer.getSafetyDataService()
										.isValidSafetyData(raSourcePath);

								// If we have a valid file , we need to return from
								// here.
								if (validFile) {
									// Returns on the first valid XML file; later arguments are not
									// examined.
									return validFile;
								}

							} catch (SafetyDataException exception) {
								logger.logError(
										new StringBuilder(
												"Exception while validating the RA File ").append(
												file.getName()).toString(), exception);
							}
						}
						/*
						 * If we have reached here, it means the provided xml file
						 * is not a valid one.
						 */
						displayErrorMessage(NLS.bind(CommonMessages.RA_Tool_InvalidFile, arg));
					}

				} else if (!arg.endsWith(FileExtension.PSC.getFullExtension())) {

					/*
					 * If the extension is neither xml nor .psc(not relevant for
					 * RA Tool)
					 */
					isInvalidArgument = true;
				}
			}

			// Arguments that are neither XML nor PSC produce one dialog, not one per argument.
			if (isInvalidArgument) {
				// Inform the user about the invalid arguments
				Shell shell = PAScalDisplay.getDisplay().getActiveShell();
				PilzMessageDialog.openInformation(shell, PAScalCommonUtil.getApplicationTitle(),
						RAToolMessages.PAScal_Application_Args);
			}
		}
		return false;
	}

	/**
	 * Displays the error message.
	 * 
	 * @param errorMessage
	 *            the error message
	 */
	private void displayErrorMessage(String errorMessage) {
		// Shows the error and then ends the JVM, so callers never continue past this call.
		Shell shell = PAScalDisplay.getDisplay().getActiveShell();
		PilzMessageDialog.openPilzErrorDialog(shell,
				CommonMessages.RA_Tool_WarningMessageTitle, errorMessage);
		PAScalDisplay.getDisplay().close();
		System.exit(0);
	}

	/**
	 * This functionality provides the project event handling i.e it defines
	 * what should happen on the occurrence of Project Event.
	 */
	@Override
	public void handleProjectEvent(ProjectEvent projectEvent) {
		if (projectEvent == null) {
			return;
		}
		switch (projectEvent.getType()) {
		case Save:
			// Save and Close apply only to events whose object is a ProjectType with the same name
			// as the RA project.
			if (projectEvent.getEventObject() instanceof ProjectType && isConsumableEvent(projectEvent)) {
				executeSaveOperation();
			}
			break;
		case Close:
			{
				if (projectEvent.getEventObject() instanceof ProjectType && isConsumableEvent(projectEvent)) {
					// Set before closing so later window events stop reading and writing the file.
					isRAProjectClosed = true;
					executeProjectCloseOperation();
				}
			}
			break;

		case ProjectLoad:
			// Load is handled for any project, with no name check.
			executeProjectLoadOperation();

			break;
		default:
			break;
		}
	}

	/**
	 * Executes the project load operation by setting the focus on the RA
	 * project.
	 * 
	 */
	private void executeProjectLoadOperation() {
		// Update the in-memory data to tool plat form.
		if (projectManager != null) {
			// Uses the no-argument overload, unlike the window-open path.
			projectManager.setFocusOnRAProject();
		}
	}

	/**
	 * This helper method executes save operation.
	 */
	private void executeSaveOperation() {
		// Write the file to disk
		executeWriteOperation();
		// Save the file through the File Manager.
		fileManager.saveFile();
	}

	/**
	 * This helper method executes filePointerClosed operation.
	 */
	private void executeProjectCloseOperation() {
		// Close the RA file
		try {
			// Close failures are only logged; the closed flag is already set.
			fileManager.closeFile();
		} catch (RAIntegrationException exception) {
			logger.logError("Exception while closing RA file with save event", exception);
		}
	}
	
	/**
	 * Verifies for events which has to be consumed.
	 * @param projectEvent - The Project Event
	 * @return True if it is a consumable event else false.
	 */
	private boolean isConsumableEvent(ProjectEvent projectEvent) {
		// Query the project name.
		String exitingProjectName = projectManager.getProject().getProject().getName();
		ProjectType project = (ProjectType) projectEvent.getEventObject();
		String projectName = project.getName();
		
		// The name comparison ignores case; a null RA project name would throw.
		return exitingProjectName.equalsIgnoreCase(projectName);
	}

	/**
	 * This helper method executes write operation on file manager.
	 */
	private void executeWriteOperation() {
		try {
			// Write errors are logged and the save still goes on.
			fileManager.writeToFile();
		} catch (RAIntegrationException exception) {
			logger.logError("Exception while writing to the RA file with save event", exception);
		}
	}

	/**
	 * Add window message listener from PAScal. This helper method adds window
	 * listener.
	 */
	private void addPAScalWindowMessageListener() {
		try {
			PAScalWindowMessageHandler.getHandler().addWindowMessageListener(
					new WindowMessageListenerForRATool());
		} catch (WindowMessageListenerError exception) {
			// Failure is logged and the application carries on without external messages.
			logger.logError("Exception while adding ", exception);
		}
	}

	/**
	 * Sets the RA project closed flag.
	 * 
	 * @param value
	 *            - The project closed flag
	 */
	public void setRAProjectClosed(boolean value) {
		// Reset to false before a file from a window message is processed.
		this.isRAProjectClosed = value;
	}
}
