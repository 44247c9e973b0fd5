package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.blocks.BlockRegistry;
import com.dravera.ie.mpnoz.middleware.blocks.BlockRegistryBuilder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class controlling the export of blocks and connections from a project file to
 * an XML file.
 *
 */
public class BlocksAndConnectionsExportManager {
	/** Logger for this class. */
	private static final Logger logger =
			LoggerFactory.getLogger(BlocksAndConnectionsExportManager.class);

	/** The MPNOZFrame object. */
	private final MPNOZFrame _mainFrame;

	/** Array of file filter names for the FileDialog object. */
	private final String[] _filterNames = {"xml (*.xml)"};

	/** Array of file filter extensions for the FileDialog object. */
	private final String[] _extensions = {"*.xml"};

	/** The default version of the XML file. */
	private static final String BLOCKS_AND_CONNECTIONS_XSD_VERSION_1 = "a1.0";

	/** Instance variable storing this instance of
	 *  BlocksAndConnectionsExportManager. */
	private static BlocksAndConnectionsExportManager _instance = null;

	/**
	 * Constructor for the BlocksAndConnectionsExportManager. Assigns the
	 * current instance of MPNOZFrame to the class variable.
	 */
	public BlocksAndConnectionsExportManager() {
		// The frame is read once here, so this manager keeps whatever MPNOZFrame.getInstance
		// returned when it was built, even if that later changes.
		_mainFrame = MPNOZFrame.getInstance();
	}

	/**
	 * Gets the current instance of BlocksAndConnectionsExportManager using the
	 * Singleton design pattern.
	 *
	 * @return a singleton instance of BlocksAndConnectionsExportManager.
	 */
	public static BlocksAndConnectionsExportManager getInstance() {
		// The manager is created on the first call; every later call returns the same object and
		// so the same captured frame.
		if (_instance == null) {
			_instance = new BlocksAndConnectionsExportManager();
		}

		return _instance;
	}

	/**
	 * Handles the export of modules, blocks and connections from the currently
	 * open project to an XML file. Executes the export if an overwrite prompt
	 * return an OK value. Provides a success or failure message for the export.
	 */
	public void handleExportBlocksAndConnections() {
		final IPilzResourceManager resourceMan =
				MPNOZResourceManager.instance();
		final String pathAndFileName =
				promptForExportFileDestination(resourceMan);

		// A null path means the dialog was cancelled, the user declined to overwrite, or a check
		// already showed its own error, so nothing more is reported here.
		if (pathAndFileName != null) {
			// Check if user can write to containing folder in first place
			final File destination = new File(pathAndFileName);
			// The checks in promptForExportFileDestination run only for an existing target; this
			// check also covers a new file in a folder that cannot be written.
			if (!PNOZProjectFileUtils.canWriteToParentFolder(destination)) {
				AppController.getInstance()
				.openErrorDialog(
						resourceMan.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				return;
			}
			
			// Block data is gathered only after every check has passed. createXMLFile reports any
			// write, marshal or validation failure as false.
			final boolean success =
					BlocksAndConnectionsXMLMarshaller.createXMLFile(pathAndFileName,
							getWorkspaceBlocks());

			if (success) {
				AppController.getInstance()
				.openInfoDialog(resourceMan.getResourceString("EXPORT_SUCCESSFUL"));
			} else {
				AppController.getInstance()
				.openErrorDialog(resourceMan.getResourceString("EXPORT_PTF_FAILED"));
			}
		}
	}

	/**
	 * Creates a dialog to prompt the user to specify a name and location for
	 * the exported XML file.
	 *
	 * @param resourceMan the resource manager for localized strings
	 * @return a String representation of the path to the file destination
	 */
	public String promptForExportFileDestination(final IPilzResourceManager resourceMan) {
		// Returns null on cancel, on a declined overwrite, or after an error dialog. Otherwise it
		// returns the dialog folder and file name joined with File.separator.
		ExportResult selection = null;

		final PNOZOptions options = _mainFrame.getPNOZProperties();
		final FileDialog fd =
				new FileDialog(_mainFrame.getShell(), SWT.SAVE);

		final String defaultPath =
				options.getPreferenceValue("exportAssignList");
		fd.setFilterPath(defaultPath);
		fd.setFilterNames(_filterNames);
		fd.setFilterExtensions(_extensions);
		// open returns null when the user cancels the dialog.
		final String returnedFinalFileName = fd.open();
		if (returnedFinalFileName != null) {
			final String pathAndFileNameSelected = fd.getFileName();
			File selectedFile =
					new File(fd.getFilterPath(), pathAndFileNameSelected);
			// The chosen folder is stored as the next default as soon as a file is picked, even if
			// a later check rejects it.
			_mainFrame.getPNOZProperties().setPreferencesValue("exportAssignList",
					selectedFile.getParent());
			String fileNameSelected = pathAndFileNameSelected;
			// A name ending in .xml or .csv is kept as typed; any other name gets .xml appended.
			// For example, "plan" becomes "plan.xml" and "plan.txt" becomes "plan.txt.xml".
			final boolean nameXMLOrXLSAlready =
					fileNameSelected.endsWith(".xml")
							|| fileNameSelected.endsWith(".csv");
			if (!nameXMLOrXLSAlready) {
				fileNameSelected = fileNameSelected + ".xml";
				fd.setFileName(fileNameSelected);
				selectedFile = new File(fd.getFilterPath(), fileNameSelected);
			}

			if (selectedFile.exists()) {
				final String pathStr = selectedFile.getAbsolutePath();
				final boolean created =
						(new JNICheckPermissions()).checkPermissions(pathStr);
				if (!created) {
					AppController.getInstance()
							.openErrorDialog(MPNOZResourceManager.instance()
									.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					return null;
				}
			}

			// Check before overwrite existing file - otherwise overwrite prompt
			// will appear despite no write access
			if (selectedFile.exists() && !selectedFile.canWrite()) {
				AppController.getInstance()
						.openErrorDialog(MPNOZResourceManager.instance()
								.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				return null;
			}

			if (selectedFile.exists() && selectedFile.canWrite()) {
				// try to open a stream on the export file
				FileOutputStream fos;
				try {
					// Append mode tests whether the file can be opened for writing without
					// truncating its content. The stream is closed at once.
					fos = new FileOutputStream(selectedFile, true);

					fos.close();
				} catch (FileNotFoundException e1) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(),
							e1);
					PNOZGUIUtil.displayFormattedIOError(fileNameSelected,
							resourceMan.getResourceString("File_save_error"));
					return null;
				} catch (IOException e2) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e2.getMessage(),
							e2);
					AppController.getInstance()
							.openErrorDialog(MPNOZResourceManager.instance()
									.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					return null;
				}
			}

			// For a new file, selection stays null, so no overwrite prompt is shown and neither
			// branch below returns.
			if (selectedFile.exists()) {
				selection =
						PNOZGUIUtil.attemptOverwriteExistingFile(selectedFile
								.getAbsolutePath());
			}

			// check to see if the user wants to overwrite the file
			if (selection != null
					&& selection == ExportResult.FAILED) {
				AppController.getInstance()
						.openErrorDialog(MPNOZResourceManager.instance()
								.getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
				return null;
			} else if (selection != null
					&& selection == ExportResult.CANCELLED) {
				return null;
			}

			// Path too long?
			if (selectedFile.getAbsolutePath().length() > 259) {
				final StringBuilder buf = new StringBuilder();
				buf.append(resourceMan.getResourceString("File_Name_Too_Long_1"));
				buf.append("\n");
				buf.append(resourceMan.getResourceString("File_Name_Too_Long_2"));
				PNOZGUIUtil.displayFormattedIOError(fileNameSelected,
						buf.toString());
				return null;
			}

			// The name comes from the dialog rather than selectedFile, so it carries any .xml
			// suffix set above.
			return fd.getFilterPath() + File.separator + fd.getFileName();
		}

		return null;
	}

	/**
	 * Generates a MPNOZBlocksAndConnections based on the MPNOZ blocks and connections
	 * read in from the currently open PTF file.
	 *
	 * @return MPNOZBlocksAndConnections an object with all blocks and connections
	 * details from the currently open PTF file
	 */
	public static MPNOZBlocksAndConnections getWorkspaceBlocks() {
		// pull back the block registry
		final BlockRegistry registryObject = BlockRegistryBuilder.build();

		// Every section below is read from the one registry object built above.
		final MPNOZBlocksAndConnections blocksAndConnections = new MPNOZBlocksAndConnections();

		// Every export carries the fixed version "a1.0", whatever the project holds.
		blocksAndConnections.setVersion(BLOCKS_AND_CONNECTIONS_XSD_VERSION_1);

		// Output project properties
		blocksAndConnections.setProjectProperties(
				BlocksAndConnectionsParserUtilities.buildProjectProperties());

		// OUTPUT: input blocks
		blocksAndConnections.setInputBlocks(
				BlocksAndConnectionsParserUtilities.parseInputBlocks(registryObject.getInputBlocks()));

		// OUTPUT: middle blocks
		blocksAndConnections.setMiddleBlocks(
				BlocksAndConnectionsParserUtilities.parseMiddleBlocks(registryObject.getLogicBlocks()));

		// OUTPUT: output blocks
		blocksAndConnections.setOutputBlocks(
				BlocksAndConnectionsParserUtilities.parseOutputBlocks(registryObject.getOutputBlocks()));

		// OUTPUT: Connections
		blocksAndConnections.setConnections(
				BlocksAndConnectionsParserUtilities.parseConnections(registryObject.getConnections()));

		// OUTPUT: input Copy Modules
		blocksAndConnections.setInputCopyModules(
				BlocksAndConnectionsParserUtilities.parseInputCopyModulesBlocks(registryObject.getInputs()));

		// OUTPUT: output Copy Modules
		blocksAndConnections.setOutputCopyModules(
				BlocksAndConnectionsParserUtilities.parseOutputCopyModulesBlocks(registryObject.getOutputs()));

		return blocksAndConnections;
	}

	/**
	 * Returns the current system date and time of the workstation.
	 *
	 * @return the current system date and time
	 */
	public Date generateDateAndTimeStamp() {
		// The value is the workstation clock at the moment of the call, in milliseconds since the
		// epoch.
		final long systemTime = System.currentTimeMillis();
		final Date systemDate = new Date(systemTime);
		return systemDate;
	}
}
