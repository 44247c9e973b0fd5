/*
 * Reads, validates and writes RA integration files through one shared manager and forwards the
 * outcome to registered IRAFileHandler listeners as RAFileEvent notifications. readFile first
 * checks the file's CRC, announces the CRC, then loads the project through the safety data service
 * and sends a Read event. If either check fails, a warning dialog offers export or close, and the
 * listener list is cleared. writeToFile later exports the data of each writable handler back to
 * the file kept from the last readFile.
 */
package com.dravera.ie.pascal.ratool.filemanager;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.commands.CommandUtil;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.ratool.CrcServiceConsumer;
import com.dravera.ie.pascal.ratool.IRAToolConstants;
import com.dravera.ie.pascal.ratool.RAIntegrationException;
import com.dravera.ie.pascal.ratool.domain.ExternalApplication;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.service.SafetyDataServiceConsumer;
import com.dravera.ie.safetydata.service.ExportData;
import com.dravera.ie.safetydata.service.ISafetyDataService;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;

/**
 * An implementation for the IRAFileManager
 */
@SuppressWarnings("restriction")
public class RAFileManagerImpl implements IRAFileManager, IRAToolConstants {

	/**
	 * Created on the first getInstance call and shared by all later callers, so the fields below
	 * persist between reads.
	 */
	private static IRAFileManager fileManager = null;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(RAFileManagerImpl.class);
	private String filePath = "";
	private List<IRAFileHandler> listeners;
	private File raFile;
	/**
	 * Set only after a successful load, so the corrupted-file warning shows the name from the last
	 * project that loaded.
	 */
	private String intigrationProjectName = "";
	/**
	 * True only while the warning dialog and its chosen action run, which makes readFile return
	 * immediately during that time.
	 */
	private boolean isExported = false;
	private PILZPAScalProject integrationProject;
	private String currentCRC;

	private RAFileManagerImpl() {
		super();
	}

	public static IRAFileManager getInstance() {
		if (fileManager == null) {
			fileManager = new RAFileManagerImpl();
		}
		return fileManager;
	}

	@Override
	public void readFile(String filePath) throws RAIntegrationException {
		// Cleared before any check so getExternalApp returns null whenever this read does not
		// finish loading a project.
		integrationProject = null;
		if (isExported) {
			return;
		}
		this.filePath = filePath;
		raFile = new File(this.filePath);
		// The CRC check runs before the safety data is parsed, and it also fills currentCRC, which
		// the CrcRead event on the next step sends.
		if (!isValidCrc(raFile.getAbsolutePath())) {
			displayMessageToExport();
			unregisterAllListener();
			return;
		}
		sendCRCValueNotification(currentCRC, RAFileEventType.CrcRead);
		ISafetyDataService safetyDataService = SafetyDataServiceConsumer.getSafetyDataService();
		try {
			if (safetyDataService.isValidSafetyData(raFile)) {
				integrationProject = (PILZPAScalProject) safetyDataService.getSafetyData(raFile);
				intigrationProjectName = integrationProject.getProject().getName();
				RAFileEvent fileEvent = new RAFileEvent(integrationProject, RAFileEventType.Read);
				fileEvent.setFilePath(filePath);
				sendEventNotification(fileEvent);
			} else {
				displayMessageToExport();
				unregisterAllListener();
			}
		} catch (SafetyDataException exception) {
			// Only the message is carried over; the original exception is not chained.
			throw new RAIntegrationException(exception.getMessage());
		}

	}

	/**
	 * Notifies an event.
	 * 
	 * @param fileEvent
	 */
	private void sendEventNotification(RAFileEvent fileEvent) {
		if (listeners != null) {
			// Handlers receive events in registration order. They should not add or remove
			// listeners inside handleEvent, because this loop walks the live ArrayList.
			for (IRAFileHandler fileHandler : listeners) {
				fileHandler.handleEvent(fileEvent);
			}
		}

	}

	@Override
	public void writeToFile() throws RAIntegrationException {
		if (listeners != null && !listeners.isEmpty()) {
			for (IRAFileHandler fileHandler : listeners) {
				// The first SafetyDataException stops the loop, so handlers later in the list are
				// not exported.
				try {
					if (fileHandler.isWritable()) {
						PILZPAScalProject pascalProject = (PILZPAScalProject) fileHandler.getFileData();
						// Writable handlers that return no data are skipped without error.
						if (pascalProject != null) {
							ExportData exportData = new ExportData(pascalProject, raFile);
							SafetyDataServiceConsumer.getSafetyDataService().exportSafetyData(exportData);
						}
					}
				} catch (SafetyDataException exception) {
					logger.logError("Exception while writing content to the RA file" + raFile.getName(), exception);
					throw new RAIntegrationException(exception.getMessage());
				}
			}
		}

	}

	@Override
	public void addListener(IRAFileHandler fileListener) {
		if (fileListener == null) {
			return;
		}
		if (listeners == null) {
			listeners = new ArrayList<IRAFileHandler>();
		}
		// Duplicates are not filtered, so a handler added twice receives every event twice.
		listeners.add(fileListener);
	}

	@Override
	public void removeListener(IRAFileHandler fileListener) {
		if (fileListener == null) {
			return;
		}
		if (listeners == null || listeners.isEmpty()) {
			return;
		}
		listeners.remove(fileListener);
	}

	/**
	 * Deregisters all the listener which were registered.
	 */
	private void unregisterAllListener() {
		if (listeners == null || listeners.isEmpty()) {
			return;
		}
		listeners.clear();
	}

	/**
	 * Displays message to the user that RA project file is corrupted.
	 */
	private void displayMessageToExport() {

		String[] dialogButtonLabels = { CommonMessages.RA_Tool_ExportLabel, IDialogConstants.CLOSE_LABEL };
		String warningMessage = NLS.bind(CommonMessages.RA_Tool_CorruptedFileMessage,
				new Object[] { filePath, intigrationProjectName });

		final Shell shell = PAScalDisplay.getDisplay().getActiveShell();

		int openCustomQuestionDialog = PilzMessageDialog.openPilzCustomQuestionDialog(shell,
				CommonMessages.RA_Tool_WarningMessageTitle, warningMessage, dialogButtonLabels);

		// Set before the chosen action runs so that a readFile triggered by the export or close
		// path returns early. The finally block resets it even if the action throws.
		isExported = true;
		// Index 0 is the export button
		try {
			// Any other result, including closing the dialog without choosing Export, leads to
			// closeProject.
			if (openCustomQuestionDialog == 0) {
				callExportProjectAction();
			} else {
				closeProject();
			}
		} finally {
			isExported = false;
		}
	}

	public void closeProject() {
		RAFileEvent fileEvent = new RAFileEvent(null, RAFileEventType.CloseProject);
		sendEventNotification(fileEvent);
	}

	/**
	 * Calling export command action.
	 */
	private void callExportProjectAction() {
		CommandUtil.executeCommandById("com.dravera.ie.pascal.project.ui.exportproject");
		// CloseProject is sent after the export command returns, so handlers close the project
		// once the export has run.
		closeProject();
		
	}

	@Override
	public ExternalApplication getExternalApp() {
		if (integrationProject != null) {
			return integrationProject.getExternalApplication();
		}
		return null;
	}

	@Override
	public void closeFile() throws RAIntegrationException {
		// Sends ProjectClosed, which is a different event type from the CloseProject sent by
		// closeProject.
		RAFileEvent fileEvent = new RAFileEvent(null, RAFileEventType.ProjectClosed);
		sendEventNotification(fileEvent);
	}

	public void sendCRCValueNotification(String crcValue, RAFileEventType eventType) {
		// The CRC string goes in the event's data slot, where read events carry the project.
		RAFileEvent fileEvent = new RAFileEvent(crcValue, eventType);
		sendEventNotification(fileEvent);
	}

	@Override
	public void saveFile() {
		RAFileEvent fileEvent = new RAFileEvent(null, RAFileEventType.ProjectSaved);
		sendEventNotification(fileEvent);		
	}

	/**
	 * This method validates the CRC of an RA Integration file.
	 *
	 * @param raSourcePath
	 *            the absolute path of the RA Integration file.
	 *
	 * @return true, if the CRC is valid otherwise false.
	 */
	private boolean isValidCrc(final String raSourcePath) {
		final ICrcService crcService = CrcServiceConsumer.getCrcService();
		if (crcService != null) {
			boolean isCrctValid = false;
			try {
				// getCrc runs before validation, so currentCRC holds this file's value even when
				// the check fails. If getCrc throws, currentCRC keeps the previous value and the
				// method returns false.
				currentCRC = crcService.getCrc(raSourcePath, CrcType.RA_PROJECT);
				isCrctValid = crcService.isCrcValid(raSourcePath, CrcType.RA_PROJECT, true, "0x00000000");
			} catch (CrcException crcException) {
				logger.logError("Exception while validating the CRC for the file " + raSourcePath, crcException);
			}
			return isCrctValid;
		}
		// A missing CRC service counts as an invalid file, which leads to the export dialog.
		return false;
	}
}
