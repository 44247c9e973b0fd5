/*
 * Runs a base-module table download for the memory-management dialog and reports the outcome to
 * registered observers instead of opening dialogs itself. run first calls preDownloadCheckCorrect.
 * If a check fails, it notifies an abort with errorMessage, or with a default text naming the
 * project when no check set one. It then calls tableDownload and notifies either completion with
 * the return code or an abort with an error text. errorMessage is the channel from the check
 * methods back to run. Observers are called on whatever thread executes run and should be added
 * before it starts.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.dialogs.memoryManager.MemoryManagementDialogController;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProcessDownloadThreadMB1 implements ProcessDownloadThreadMB1Observable, Runnable {

	private static final Logger logger = LoggerFactory.getLogger(ProcessDownloadThreadMB1.class);

	private final boolean toChipcard;
	private final boolean _activateNow;

	/**
	 * Plain ArrayList with no synchronisation; it is read while notifying from the thread running
	 * run.
	 */
	private List<ProcessDownloadThreadMB1Observer> observers;

	/**
	 * Overwritten by tableDownload before notifyDownloadCompleted, so the initial 1 is never
	 * reported.
	 */
	private double returnVal = 1;

	/**
	 * Set by a failing check that has its own reason; null means run builds the default message.
	 */
	private String errorMessage;

	/**
	 * Used only to show a non-blocking status message when the device's base module version is
	 * older than the project's.
	 */
	private MemoryManagementDialogController _memoryManagementController;
	/**
	 * Captured once when the object is constructed.
	 */
	private MPNOZFrame frame = MPNOZFrame.getInstance();

	public ProcessDownloadThreadMB1(boolean toChipCard, boolean activateNow,
			MemoryManagementDialogController memoryManagementController) {
		toChipcard = toChipCard;
		_activateNow = activateNow;
		_memoryManagementController = memoryManagementController;
		observers = new ArrayList<>();
	}

	@Override
	public void run() {

		logger.trace("pre download from configurator to USB for a MB1 check, is running...");

		if (!preDownloadCheckCorrect()) {
			// Checks that fail without a specific reason, such as the PVIS, temp-block and
			// linked-diagnostic checks, leave this null. The user then gets the generic
			// save-errors text.
			if (errorMessage == null) {
				IPilzResourceManager pilzResourceManager = MPNOZResourceManager.instance();
				MessageFormat messageFormat = new MessageFormat(pilzResourceManager.getResourceString("SAVE_PROJECT_ERRORS_MSG_1")
						+ "\n" + pilzResourceManager.getResourceString("SAVE_PROJECT_ERRORS_MSG_2") + "\n"
						+ pilzResourceManager.getResourceString("SAVE_PROJECT_ERRORS_MSG_3"));
				String projectName = frame.getMiddleInterface().getProject().getProjectName();
				// MessageFormat replaces placeholders such as {0} with the project name. For
				// project "Press1", {0} becomes Press1.
				errorMessage = messageFormat.format(new String[] { projectName });
			}

			notifyDownloadAborted(errorMessage);
			return;
		}

		logger.trace("Process download from configurator to USB for a MB1, is running...");
		try {

			returnVal = frame.getMiddleInterface().getPersistInterface().tableDownload(toChipcard, _activateNow);

		} catch (NegativeArraySizeException e) {
			logger.error("Table Download", e);
			IPilzResourceManager pilzResourceManager = MPNOZResourceManager.instance();
			// Unlike the general exception path, this path leaves the Ethernet connection state
			// unchanged.
			notifyDownloadAborted(pilzResourceManager.getResourceString("CANNOT_DOWNLOAD_TO_CHIPCARD_2"));
			return;

		} catch (Exception e) {
			e.printStackTrace();
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);

			logger.error(ByteStreamUtils.stackTraceToString(e)); 
																
			MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();

			// Puts back the project Ethernet connection that was swapped out for the download and
			// clears the temp slot and the flag.
			if (connectionManager.usingDeviceEthernetConnection()) {
				connectionManager.setProjectEthernetConnection(connectionManager.getTempProjectConnection());
				connectionManager.setTempProjectConnection(null);
				connectionManager.setUsingDeviceEthernetConnection(false);
			}

			// The text may be null if the exception carried no message.
			notifyDownloadAborted(e.getMessage());
			return;
		}

		notifyDownloadCompleted(returnVal);
	}

	@Override
	public void addObserver(ProcessDownloadThreadMB1Observer observer) {
		// Null observers are ignored. The same observer added twice is notified twice.
		if (observer != null) {
			observers.add(observer);
		}
	}

	@Override
	public void notifyDownloadCompleted(double returnVal) {

		// Observers are called in the order they were added.
		for (ProcessDownloadThreadMB1Observer observer : observers) {
			observer.updateDownloadFromConfiguratorToUSBFinnished(returnVal);
		}

	}

	@Override
	public void notifyDownloadAborted(String message) {

		for (ProcessDownloadThreadMB1Observer observer : observers) {
			observer.downloadFromConfiguratorToUSBFinnishedAbort(message);
		}

	}

	/**
	 * The checks run in a fixed order and the method returns at the first failure. Later steps,
	 * including the page-speed toggle and setupDataBackup, run only when every earlier check has
	 * passed.
	 */
	private boolean preDownloadCheckCorrect() {

		ProjectInterface testSanityMiddleInterface = frame.getMiddleInterface().getProject();

		HardwareConfiguration hardwareInterface = testSanityMiddleInterface.getHardwareInterface();
		LogicProgramManager blockInterface = testSanityMiddleInterface.getMainProgram().getBlockInterface();

		// The version check runs first, so a type mismatch stops the download before any warning
		// or diagnostic dialog appears.
		if (!checkBaseModuleVersioning()) {
			return false;
		}

		// Answering No (128, the value passed in) stops the download, as in DownloadWorker. After
		// Yes the remaining checks in this method still run.
		if (hardwareInterface.isProjectImmutable() && hardwareInterface.getAllImmutableIOsNotUsedInProject().size() > 0) {
			IPilzResourceManager mgr = MPNOZResourceManager.instance();
			if (AppController.getInstance()
					.openWarningDialog(mgr.getResourceString("DOWNLOAD_WARNING_NOT_ALL_IMMUTABLE_IOS_USED"),
							128) == 128) {
				errorMessage = mgr.getResourceString("DOWNLOAD_WARNING_NOT_ALL_IMMUTABLE_IOS_USED")
						.split(",")[0];
				return false;
			}
		}
		// Both PVIS failures return without an errorMessage.
		if (blockInterface.doInvalidPVISMutingBlocksExist()) {
			return false;
		} else if (blockInterface.doInvalidCollectivePVISBlocksExist()) {
			return false;
		}

		if (testSanityMiddleInterface.getMainProgram().getTableManager().containsTempBlocks()) {
			return false;
		}

		// Applies only when PVIS is activated on some block and the table version is 104 or
		// higher. For example, version 103 skips the diagnostic entirely.
		if (blockInterface.containsBlocksWithPVISActivated()
				&& testSanityMiddleInterface.getVersionInterface().getTableVersion() >= 104) {
			// The static flag is set to true before the dialog, and the check below reads it after
			// syncExec returns. syncExec blocks this worker until the runnable has finished.
			setLinkedDiagnosticConfig(true);
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					LinkedDiagnostic dlg = new LinkedDiagnostic(frame.getShell(), Message.MSG_SV_RESULT_LD_PVIS);
					dlg.open();

				}
			});

			if (!ProcessDownloadThreadMB1.this.isLinkedDiagnosticConfig())
				return false;
		}

		// reset the page speed check by toggling the flag
		MotionControlManager.checkPageSpeed = false;
		MotionControlManager.checkPageSpeed = true;
		frame.getMiddleInterface().getProject().setupDataBackup();

		// Requires the project to be saved in the folder structure and to have no unsaved changes.
		if (!getDownloadArtefactsForMB1()) {
			errorMessage = MPNOZResourceManager.instance().getResourceString("GRP_USB-DOWNLOAD_SAVE-FOR-ARTEFACTS-QUESTION_1");
			return false;
		}

		// Only device downloads need the configurator to be online; chip-card downloads skip this
		// check.
		if (!toChipcard) {
			if (!OnlineManager.getInstance().isOnline()) {
				errorMessage = MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_THE_CONFIGURATOR_IS_OFFLINE");
				return false;
			}

		}

		return true;

	}

	/**
	 * Compares the connected base module with the project's. When the types match, or the
	 * difference message is switched off, the version comparison can only warn and the method
	 * returns true. Different types fail, except for the accepted base/burner pairs.
	 */
	private boolean checkBaseModuleVersioning() {
		BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();

		StringBuilder onlineHardwareVersion = new StringBuilder();
		// The type name is built from the module type value cast to a byte.
		HardwareIOTable.appendModuleTypeName(onlineHardwareVersion, (byte) (baseModuleInfo.getBaseModuleType()));
		String onlineHardwareType = onlineHardwareVersion.toString();

		String configuratedHarwareType = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
				.getCurrentBaseModuleVersionType().getModuleTypeFullName();

		// parseBoolean gives false for null or any value other than "true" (case ignored).
		boolean showCompatibleMessages = Boolean
				.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("OPTIONS_dispOnlineOfflineDiffHWVersiosMessage"));

		// With the option off, differing types are never compared and go to the version branch.
		if (configuratedHarwareType.equalsIgnoreCase(onlineHardwareType) || !showCompatibleMessages) {
			float onlineHardwareVersionFloat = baseModuleInfo.getBaseModuleVersion();

			// A reported version of 0 skips the comparison.
			if (onlineHardwareVersionFloat != 0) {
				String configuratedHarwareVersionString = MiddlewareHolder.getMiddleware().getProject().getVersionInterface()
						.getBaseModuleVersion();

				// Keeps only digits and dots, e.g. "V1.6" becomes "1.6". A result that is empty or
				// has two dots cannot be parsed, and the comparison is then skipped.
				String projectHardwareVersionString = configuratedHarwareVersionString.replaceAll("[^\\d.]", "");
				float configuratedHardwareVersionFloat;
				try {
					configuratedHardwareVersionFloat = Float.valueOf(projectHardwareVersionString);
				} catch (NumberFormatException e) {
					logger.warn("Cannot parse base module version " + configuratedHarwareVersionString, e);
					return true;
				}

				// Example: device 1.5, project "V1.6" parsed as 1.6. Since 1.5 < 1.6, a status
				// message is shown if messages are on, and the method still returns true.
				if (onlineHardwareVersionFloat < configuratedHardwareVersionFloat) {
					if (showCompatibleMessages) {
						String messageTitle = MPNOZResourceManager.instance().getResourceString("GRP_MEMORY-MANAGER-DIALOG-MESSAGES_DOWNLOADING_FROM_CONFIGURATOR_TO_USB");
						String messageDetail = MPNOZResourceManager.instance()
								.getResourceString("GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_VERSIONS_LINE1");
						MessageFormat messageFormat = new MessageFormat(messageDetail);
						String misMatchVersion = messageFormat
								.format(new Object[] { onlineHardwareVersionFloat, projectHardwareVersionString }).toString();
						String message = messageTitle + "\n" + misMatchVersion;
						_memoryManagementController.displayStatusMessage(message, 2);
					}
				}
			}
		} else {

			// A project for the plain base module is accepted on a burner base module.
			if (configuratedHarwareType.equalsIgnoreCase(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName())
					&& onlineHardwareType.equalsIgnoreCase(BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName())) {
				return true;
			}

			// A burner project that actually uses burner blocks cannot go to a plain base module,
			// and fails with the burner message.
			if (configuratedHarwareType.equalsIgnoreCase(BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName())
					&& onlineHardwareType.equalsIgnoreCase(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName())
					&& BlockPredicates.anyMatch(MiddlewareHolder.getMiddleware().getProject().getAllBlocks(), BlockPredicates.isBurner)) {

				String messageDetail = MPNOZResourceManager.instance()
						.getResourceString("GRP_ONLINE-HARDWARE-VERSION-CHECKS_BURNER_SUPPORTED");

				Object[] objArr = { onlineHardwareType, configuratedHarwareType };
				MessageFormat messageFormat = new MessageFormat(messageDetail);

				errorMessage = messageFormat.format(objArr).toString();
				return false;
			}

			float onlineHardwareVersionFloat = baseModuleInfo.getBaseModuleVersion();
			float minBurnerVersion = (float) 1.6;

			// A burner project with no burner blocks is accepted on a plain base module at version
			// 1.6 or later. At 1.5 it falls through to the type-mismatch error.
			if (onlineHardwareType.equalsIgnoreCase(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName())
					&& configuratedHarwareType.equalsIgnoreCase(BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName())
					&& !BlockPredicates.anyMatch(MiddlewareHolder.getMiddleware().getProject().getAllBlocks(), BlockPredicates.isBurner)
					&& onlineHardwareVersionFloat >= minBurnerVersion) {
				return true;
			}

			// Every other type pairing fails, with both type names filled into the message.
			String messageDetail = MPNOZResourceManager.instance().getResourceString("GRP_ONLINE-HARDWARE-VERSION-CHECKS_DIFFERENT_BASE_MODULE_TYPES");

			Object[] objArr = { onlineHardwareType, configuratedHarwareType };
			MessageFormat messageFormat = new MessageFormat(messageDetail);

			errorMessage = messageFormat.format(objArr).toString();
			return false;
		}
		return true;
	}

	boolean resultArtefacts = false;

	/**
	 * True only when the project is saved in the folder structure and reports itself as saved.
	 */
	public boolean getDownloadArtefactsForMB1() {

		if(PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure() && frame.getMiddleInterface().getProject().isSaved()) 
		{
			return true;
		}
		else {
			return false;
		}

	}

	/**
	 * Static, so one value is shared by all instances and kept from one download to the next.
	 */
	private static boolean LinkedDiagnosticConfig = false;

	public boolean isLinkedDiagnosticConfig() {
		return LinkedDiagnosticConfig;
	}

	public static void setLinkedDiagnosticConfig(boolean linkedDiagnosticConfig) {
		LinkedDiagnosticConfig = linkedDiagnosticConfig;
	}

}
