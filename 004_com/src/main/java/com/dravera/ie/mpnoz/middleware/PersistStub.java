/*
 * Moves the current project's program table between memory, the project file on disk, the
 * base-module hardware and the USB stick, and checks each transfer by reading the data back and
 * comparing it. Save, download, upload and open all follow the same path. The table manager is
 * serialised to a byte stream and reparsed with ByteStreamUtils.readProject. The result goes to
 * _lnkMiddle._ioStub, and the stub's table is parsed into the IOTable field for validateTables,
 * which compares CRC, total and random byte streams. Translation texts travel alongside as a CSV
 * file and a serialised tt.bkup backup in a "Project Data" folder. Diagnostic import builds two
 * UserDefinedDiagnostics containers and merges them through state held in fields. Failures are
 * reported by setting a message on the current project rather than by throwing.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.collect.Maps;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.appdata.MpnozReadInstallDir;
import com.dravera.ie.mpnoz.exceptions.ErrorDialogException;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.ProjectLock;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.exportimport.controller.CSVExtractor;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.io.buffer.BufferSizes;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.readers.UsbProjectDownloader;
import com.dravera.ie.mpnoz.io.writers.UsbProgramWriter;
import com.dravera.ie.mpnoz.blocks.UserMessageManager;
import com.dravera.ie.mpnoz.blocks.VirtualConnectionFactory;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.HexDumpWriter;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.failure.BlockMemoryRule;
import com.dravera.ie.mpnoz.middleware.pvis.UserDefinedDiagnostics;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;
import com.dravera.ie.mpnoz.model.language2.CsvTextParser;
import com.dravera.ie.mpnoz.model.language2.ProjectLangSaveHandler;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.xml.sax.SAXException;

/**
 * Provides file operations (save, open, upload, download) on the mpnoz project files
 */
public class PersistStub extends MiddleStubHolder implements ProjectFileInterface {
	private static final Logger logger = LoggerFactory.getLogger(PersistStub.class);
   /**
    * Table reparsed from the bytes the IO stub wrote or read. Each save, download, upload and open
    * assigns it just before calling validateTables, which reads it implicitly as the "read back"
    * side of every comparison.
    */
   ProgramTableManager IOTable;
   /**
    * Language set of the current project, captured by createDiagnosticContainer(true).
    * checkForExtendedEquipementIDAndDeviceName iterates it, so that call must come first.
    */
   List<String> _originalLanguageSet = null;
	/**
	 * Equipment ID and device name size limits of the current project, captured by
	 * createDiagnosticContainer(true) and compared against imported text lengths.
	 */
	int _originalEquipmentIDMaxSize;
	/**
	 * Result flags of checkForExtendedEquipementIDAndDeviceName, reset at the start of each check
	 * and exposed through the two doesImported... getters.
	 */
	boolean _equipmentIDSizeExceeeded;
	int _originalDeviceNameMaxSize;
	boolean _deviceNameSizeExceeded;
	/**
	 * Copy of the translation map read from an exported project in
	 * populateImportDiagnosticsDialog, or a map supplied through the setter. importDiagnostics
	 * reads it when merging instances and globals.
	 */
	Map<String, Map<String, String>> _importedProjectTranslationMap;
	/**
	 * Replaced with a new map on every createDiagnosticContainer call. Only the non-default
	 * variant fills it, with each diagnostic's name text mapped to a copy of its per-language name
	 * map.
	 */
	Map<String, Map<String, String>> _importedDiagnosticNameMap;
	List<String> _originalProjectLanguageSet;
	/**
	 * Suffix for renamed duplicate diagnostics in importDiagnostics. It is only incremented, so
	 * suffixes continue across calls on the same instance: the first clash becomes "Name_2", a
	 * later one "Name_3".
	 */
	int _duplicateCounter = 2;
   /**
    * Folder and file names used by validateTables to dump the action list and both byte streams
    * next to the project file when the CRC comparison fails.
    */
   public static String DEBUG_FOLDER_NAME = "debug";
	public static String READ_TOTAL_BYTES_FILENAME_FOR_DEBUG = "readTotalBytes.txt";
	public static String WRITE_TOTAL_BYTES_FILENAME_FOR_DEBUG = "writeTotalBytes.txt";
	public static String ACTION_LIST_FILENAME_FOR_DEBUG = "actionList.txt";
	public static final String ASSISTANT_MIGRATION_PHASE = "AssistantMigrationPhase.txt";

	/**
	 * Stores the caller's map by reference; importDiagnostics and
	 * getTranslationMapFromImportedProject use it as is.
	 */
	@Override
	public void setImportedProjectTranslationMap(Map<String, Map<String, String>> map) {
		_importedProjectTranslationMap = map;
	}

	public PersistStub(MiddleStub lnkMiddleParam) {
		super(lnkMiddleParam);
	}

	
	/**
	 * Downloads the project table and returns a status code. It returns 0 when the download and
	 * the read-back validation succeed, and 1 when the download is refused, the table cannot be
	 * parsed or validation fails. It returns 2 when restoring project data afterwards fails. Other
	 * non-zero values from the IO stub pass through unchanged. Without a download the value is 1
	 * for an empty workspace of a non-mBX family.
	 */
	@Override
	public double tableDownload(boolean isOnline, boolean mode) {
		logger.trace(">>> PersistSub.tableDownload(toChipCard={})", isOnline);
		// Temporary (orphaned) blocks stop the download before anything is changed. The table
		// manager is flagged for a translation key consistency check, and 1 is returned.
		if (_lnkMiddle.currentProject.getMainProgram().getTableManager().containsTempBlocks()) {
			logger.debug("We can't download because there are orphaned/temp diagnostic word blocks");
			setTranslationKeyConsistencyCheck(true);
			return 1;
		}
		// Every connection point destination must have a source. Unlike tableSave, the strict
		// check is used here with no fallback that ignores destinations with id 0.
		if (!hasSourceForEachConnectionPoint(_lnkMiddle.currentProject.getMainProgram().getTableManager().getLabelByteStream(), VirtualConnectionFactory.getVirtualConnectionLength(_lnkMiddle.currentProject.getMainProgram().getTableManager().getVersionAsInt()))) {
			System.out.println("We can't download, because labelByteStream is inconsistent");
			setTranslationKeyConsistencyCheck(true);
			return 1;
		}
		// Initial value, returned unchanged only if none of the branches below assigns a result.
		double value = -1.0;
		_lnkMiddle.currentProject.setMessage("");
		ProgramTableManager manager = _lnkMiddle.currentProject.getMainProgram().getTableManager();
		// For families other than MB1, the translation tables are rebuilt from system text before
		// serialising, keeping only diagnostic names from the previous content.
		if (!manager.is_mB1BaseModuleFamily()) {
			LanguageDataManager languageManager = LanguageDataManager.getInstance();
			languageManager.removeAllDataFromTranslationTableExceptDiagnosticNames();
			languageManager.clearTranslationMaps(false);
			languageManager.populateTranslationMapWithPilzSystemText();
		}

		boolean dataLoaded = true;
		// The mBX family always proceeds. Any other family with an empty workspace skips the
		// transfer and returns 1.
		if (manager.is_mBXBaseModuleFamily()) {
			dataLoaded = true;
		} else if (_lnkMiddle.currentProject.isWorkspaceEmpty()) {
			dataLoaded = false;
			value = 1;
		}

		if (dataLoaded) {

			// Header fields are refreshed before the CRC is generated, so the CRC and validation
			// CRC cover the current version and save dates.
			manager.setCurrentVersion();

			// The first save date is written only once and kept on later downloads and saves.
			if (!manager.isFirstSaveDateSetup())
				manager.setFirstSaveDate(new Date());

			_lnkMiddle.currentProject.setupLastSaveDate();

			// The freshly generated CRC is stored as the validation reference, so later
			// comparisons start from the state that is about to be downloaded.
			manager.generateTotalCRC(true);
			manager.setValidationCRCByteStream(manager.getCRCByteStream());

			String asciiFileName;

			// The text file name is the project path with .mpnoz removed plus
			// MiddleStub.txtExtension. Without a project name, a fixed file in the application
			// data directory is used and a warning is logged.
			String projName = _lnkMiddle.getProject().getProjectName();
			if (projName == null) {
				String multiAppDataDir = MpnozReadInstallDir.getPNOZmultiAppDataDir();
				asciiFileName = ProjectContext.clearSharedBuilder().append(multiAppDataDir).append(MiddleStub.asciiTableFileName).toString();
				logger.warn("projName was null, setting asciiFileName to {}", asciiFileName);
			} else {
				String newFileNamePrefix = PNOZProjectFileUtils.removePNOZExtension(projName, ".mpnoz");
				asciiFileName = ProjectContext.clearSharedBuilder().append(newFileNamePrefix).append(MiddleStub.txtExtension).toString();
			}
			logger.debug("asciiFileName of project {}", asciiFileName);

			ProgramTableManager table;
			// Offline downloads size the output buffer to the chip card. Online downloads keep the
			// current buffer size.
			if (!isOnline) {
				BufferSizes.setOutputBufferSize(_lnkMiddle.getPNOZMultiChipCardSize());
			}
			
	    	// Unused user messages are dropped before the byte stream is taken, so they do not
	    	// reach the device.
	    	manager.removeUnusedUserMessagesIfNecessary();
			
			// The total byte stream is reparsed into a separate table for the IO stub. A null
			// result means the stream could not be parsed, which leads to message FMEA#6 and value
			// 1.
			table = ByteStreamUtils.readProject((manager.getTotalByteStream(true)));

			if (table != null) {
				// Validation runs only when the stub reports 0 and its resulting table is valid.
				// Otherwise the stub's message is copied to the project.
				value = _lnkMiddle._ioStub.tableDownload(isOnline, table, asciiFileName, mode);
				// Everything went fine, so perform validation
				if ((value == 0) && _lnkMiddle._ioStub.getTable().isValid()) {
					// The stub's table is reparsed from bytes so validateTables compares two
					// independently parsed tables.
					IOTable = ByteStreamUtils.readProject(_lnkMiddle._ioStub.getTable().getTotalByteStream(true));
					if (IOTable != null) {

						boolean valid = validateTables();
						if (valid)
							value = 0;
						else
							value = 1;

						// restoreAllData is called on every branch after a transfer attempt. A
						// failed restore here overrides a successful validation with 2.
						boolean success = _lnkMiddle.currentProject.restoreAllData();
						if (!success)
							value = 2;

					} else {
						_lnkMiddle.currentProject.setMessage("FMEA#7");
						_lnkMiddle.currentProject.restoreAllData();
						value = 1;
					}
				} else {
					_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
					_lnkMiddle.currentProject.restoreAllData();
					// A stub result of 0 with an invalid table becomes 1, so success is only
					// reported after validation.
					if (value == 0)
						value = 1;
				}

			} else {
				_lnkMiddle.currentProject.setMessage("FMEA#6");
				_lnkMiddle.currentProject.restoreAllData();
				value = 1;
			}

		}
		return value;
	}
	
	/**
	 * Returns the version bytes to store as first-saved version. If the table supports detailed
	 * build info, the application version is prefixed as commit string, FILLER_BYTES, repository
	 * string, FILLER_BYTES, version. Otherwise the input array itself is returned.
	 */
	private byte[] getFullVersionBS(byte[] appVersionBS) {
		byte[] versionBS = appVersionBS;
		if (_lnkMiddle.currentProject.getMainProgram().getTableManager().supportsDetailedBuildInfoStorage()) {
			// prefix the version with the commit hash and the repository, separated by filler bytes
			ByteArrayOutputStream bytsteam = new ByteArrayOutputStream();
			// Both strings are constants, so every prefixed version built by this code carries the
			// same two leading fields. getBytes uses the platform default charset.
			String headCommitHash = "a030c4c056d705e9c036f93bdd46941bd41092b6";
			byte[] headCommitHashBS = headCommitHash.getBytes();
			String repoAlias = "ssh://git@vcs-host.example/repo:testbed";
			byte[] repoAliasBS = repoAlias.getBytes();

			bytsteam.write(headCommitHashBS, 0, headCommitHashBS.length);
			bytsteam.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
			bytsteam.write(repoAliasBS, 0, repoAliasBS.length);
			bytsteam.write(ByteStreamUtils.FILLER_BYTES, 0, ByteStreamUtils.FILLER_BYTES.length);
			bytsteam.write(appVersionBS, 0, appVersionBS.length);

			versionBS = bytsteam.toByteArray();
		}

		return versionBS;
	}

	/**
	 * Saves the project to projName and returns true only if the written table validates. Checks
	 * run first: writable file, CSV not locked, byte limit, temp blocks, connection points, disk
	 * space. Then the header fields and CRC are refreshed, the file lock is released, and the IO
	 * stub writes. After that the result is validated, translations are written and the file is
	 * locked again.
	 */
	@Override
	public boolean tableSave(String projName, boolean suppressTranslationsComparison) {

		// make sure project is editable (writable)
		if (PNOZProjectFileUtils.isProjectWritable(new File(projName)) == false)
			return false;

		// An existing translation CSV that another process holds open stops the save before any
		// project state is touched. The message is set by the helper.
		if (isCurrentProjectCSVFileLockedByAnotherApplication(projName))
			return false;

		boolean tableSuccess;
		boolean relockNeeded = false;

		try {
			boolean localTableSuccess = true;

			// code required here to hide progress dialog if necessary.
			// need to check for memory and crc errors and hide dialog before any message dialogs are displayed

			ProgramTableManager tablMan = _lnkMiddle.currentProject.getMainProgram().getTableManager();
			// Translation maps are backed up here and restored after validation on the path where
			// the written table could be reparsed.
			LanguageDataManager.getInstance().setupBackUpForAllTranslationMaps();

			// Both message lines are formatted from resource strings, the first with the byte
			// limit and the second with the actual project size.
			if (_lnkMiddle.getProject().getTotalProjectSize() > tablMan.getProjectByteLimit()) {
	   			 MPNOZFrame.hideProgressDialog();
				String message1 = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_PROJECT_EXCEEDED_BYTE_LIMIT_1"), Integer.toString(tablMan.getProjectByteLimit()));
				String message2 = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_PROJECT_EXCEEDED_BYTE_LIMIT_2"), Integer.toString(_lnkMiddle.getProject().getTotalProjectSize()));
				_lnkMiddle.currentProject.setMessage(message1 + "\n" + message2);
				return false;
			}
			// Orphaned blocks are made temporary first, so the temp-block check below also counts
			// blocks orphaned since the last change.
			makeBlocksTempIfNecessary(tablMan);
			// When temp blocks cannot be saved, the CRC and validation CRC are regenerated before
			// returning, because making blocks temporary changed the table.
			if (tablMan.containsTempBlocks()) {
				if (!tablMan.isSavingOfTempBlocksSupported()) {
	                 		MPNOZFrame.hideProgressDialog();
					String line1 = MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_PROJECT_WITH_TEMP_BLOCKS_1");
					String line2 = MPNOZResourceManager.instance().getResourceString("CANNOT_SAVE_PROJECT_WITH_TEMP_BLOCKS_2");
					String message = line1 + "\n" + line2;
					System.out.println("Cannot save this project because it does not support saving a project with temp blocks");
					_lnkMiddle.currentProject.setMessage(message);
					_lnkMiddle.currentProject.getMainProgram().getTableManager().generateTotalCRC(true);
					_lnkMiddle.currentProject.getMainProgram().getTableManager().setValidationCRCByteStream(_lnkMiddle.currentProject.getMainProgram().getTableManager().getCRCByteStream());
					return false;
				}
			}
			// The strict check runs first. Only if destinations without a source remain is the
			// lenient check applied, which ignores destinations with id 0. The save is refused
			// only when both fail.
			if (hasSourceForEachConnectionPoint(tablMan.getLabelByteStream(), VirtualConnectionFactory.getVirtualConnectionLength(_lnkMiddle.currentProject.getMainProgram().getTableManager().getVersionAsInt())) == false) {
				if (hasSourceForEachUsedConnectionPoint(tablMan.getLabelByteStream(), VirtualConnectionFactory.getVirtualConnectionLength(_lnkMiddle.currentProject.getMainProgram().getTableManager().getVersionAsInt())) == false) {
	               MPNOZFrame.hideProgressDialog();
					System.out.println("We can't save, because labelByteStream is inconsistent");
					return false;
				}
			}
			// The estimate is the total byte stream plus the random bytes plus 2. For example,
			// 40000 total bytes and 16 random bytes require 40018 bytes of free space.
			if (hasEnoughDiskSpace(tablMan.getTotalByteStream(true).length
					+ _lnkMiddle.currentProject.getMainProgram().getTableManager().getRANDOMBytes().length + 2, projName) == false) {
   			 MPNOZFrame.hideProgressDialog();
				System.out.println("[PersistStub] tableSave, getTotalByteStream returning false");
				return false;
			}

			// Clear the message
			tablMan.setMessage("");

			// Set up the Version field again
			tablMan.setCurrentVersion();

			// setup short project name
			int index = projName.lastIndexOf(File.separator);
			// Short name trace: "C:\proj\demo.mpnoz" is cut after the last separator to
			// "demo.mpnoz", then before the last ".mpnoz" to "demo". A name without ".mpnoz" is
			// kept whole.
			String shortName = projName;
			if (index != -1) {
				shortName = projName.substring(index + 1);
			}
			index = shortName.lastIndexOf(".mpnoz");
			shortName = index == -1 ? shortName : shortName.substring(0, index);
			tablMan.setShortProjectName(shortName);

			if (tablMan.isFirstSaveDateSetup() == false) {
				tablMan.setFirstSaveDate(new Date());
			}

			// The first saved version, with the optional build prefix, is written only once. The
			// last saved version is set on every save from the plain application version bytes.
			String appVersion = ByteStreamUtils.getAppVersion();
			// set First Saved Version Byte Stream
			if (!tablMan.isFirstSavedVersionBuildByteStreamSetup()) {
				byte[] versionBS = getFullVersionBS(appVersion.getBytes());
				tablMan.getFileFormatManager().setFirstSavedVersionByteStream(versionBS);
			}

			_lnkMiddle.currentProject.setupLastSaveDate();

			_lnkMiddle.currentProject.setLastSavedVersion(appVersion.getBytes());

			// Language tags are written into the table before the CRC is generated, so the CRC
			// covers them.
			tablMan.setActiveProjectLanguageTagToBytes(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
			tablMan.setPilzDiagnosticLanguageTagToBytes(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag());

			// When Ethernet hardware is configured but the project has no Ethernet connection, the
			// default connection is assigned before the CRC is taken.
			if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState() && MultiConnectionManager.getInstance().getProjectEthernetConnection() == null) {
				MultiConnectionManager.getInstance().setProjectEthernetConnection(MultiConnectionManager.getInstance().getDefaultEthernetConnection());
			}

			// The CRC is generated after every header field has been set, so the validation
			// reference matches the bytes about to be written.
			tablMan.generateTotalCRC(true);
			tablMan.setValidationCRCByteStream(_lnkMiddle.currentProject.getMainProgram().getTableManager().getCRCByteStream());
			tableSuccess = true;
			// The project lock is released so the file can be rewritten. Every path after this
			// locks it again under the project name.
			ProjectLock.getInstance().unlockFile();
			// Tells the catch block to lock the file again if an exception occurs after the
			// unlock.
			relockNeeded = true;
			// The table handed to the IO stub is a reparsed copy of the current byte stream. A
			// null result means the stream could not be parsed (FMEA#1).
			ProgramTableManager table = ByteStreamUtils.readProject((tablMan.getTotalByteStream(true)));
			if (table != null) {
				// On a write failure the stub's message becomes the project message and the file
				// is locked again under the current project name.
				if (_lnkMiddle._ioStub.tableSave(table, projName)) {

					// before we validate we must set up our local table
					// object to the table in the IOInterface
					if(_lnkMiddle._ioStub.getTable() == null){
                        // Each early return after the unlock regenerates the CRC and locks the
                        // file again before returning false.
                        MPNOZFrame.hideProgressDialog();
						_lnkMiddle.currentProject.setMessage("IO Table from IOInterface is NULL!!");
						tablMan.generateTotalCRC(true);
						System.out.println("[PersistStub], IOTable is NULL, returning false");
						ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
						return false;						
					}
					
					// A null reparse of the stub's table gives FMEA#2.
					IOTable = ByteStreamUtils.readProject((_lnkMiddle._ioStub.getTable().getTotalByteStream(true)));
					if (IOTable != null) {

						// A failed validation does not return early. Translations are still
						// restored and written and the file is locked again. Only a valid result
						// marks the project saved and renames it to projName.
						tableSuccess = validateTables() ? true : false;
						if (tableSuccess) {
							_lnkMiddle.currentProject.setSaved(true);
							_lnkMiddle.currentProject.setProjectName(projName);
						}

						// The backup made before the save is restored here, whatever the
						// validation outcome.
						LanguageDataManager.getInstance().restoreBackUpOfTranslationMaps();
						
						// With suppressTranslationsComparison set, the tt.bkup backup, the CSV
						// file and the XML language save file are all skipped. Otherwise they are
						// written in that order.
						if (!suppressTranslationsComparison) {

							try {

								// Write errors for the backup are only logged, so the CSV and XML
								// files are still written.
								serialiseTranslationMapBackup(projName);

							} catch (FileNotFoundException e) {
									logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
							} catch (IOException e) {
									logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
							}
							writeTranslationMapToCsv(projName);
							new ProjectLangSaveHandler(true).createXMLSaveFile(projName);
						}

						LanguageDataManager.getInstance().resetProjectLanguageSet(_lnkMiddle.currentProject.getLanguageInterface().getProjectLanguageSet());

						// Locks under currentProject.getProjectName(), which is projName after a
						// valid save and the previous name after a failed validation.
						ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
						relockNeeded = false;
						// Once the file is locked again, the CRC is regenerated with false, the
						// argument used elsewhere only in populateImportDiagnosticsDialog and
						// importDiagnostics, and stored as the new validation reference.
						_lnkMiddle.currentProject.getMainProgram().getTableManager().generateTotalCRC(false);
						_lnkMiddle.currentProject.getMainProgram().getTableManager().setValidationCRCByteStream(_lnkMiddle.currentProject.getMainProgram().getTableManager().getCRCByteStream());

					} else {
                        MPNOZFrame.hideProgressDialog();
						_lnkMiddle.currentProject.setMessage("FMEA#2");
						_lnkMiddle.currentProject.getMainProgram().getTableManager().generateTotalCRC(true);
						System.out.println("[PersistStub] FMEA#2");
						ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
						return false;
					}

				} else {
					// Saving failed, so set the error message
                     MPNOZFrame.hideProgressDialog();
					System.out.println("[PersistStub]IN Exception!!");
					System.out.println("[PersistStub] FileName is: " + projName);
					_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
					ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
					System.out.println("[PersistStub] exception found, locking file, return false");
					return false;
				}
			} else {
	      		 MPNOZFrame.hideProgressDialog();
				System.out.println("Caught table exception");
				ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
				_lnkMiddle.currentProject.setMessage("FMEA#1");
				tablMan.generateTotalCRC(true);
				return false;
			}
			// localTableSuccess is never changed, so the result equals the validation outcome.
			return tableSuccess && localTableSuccess;
		} catch (Exception e) {
				// Any exception is logged and the method returns false. The file is locked again
				// only if it had already been unlocked.
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				if (relockNeeded)
					ProjectLock.getInstance().lockFile(_lnkMiddle.currentProject.getProjectName());
		}
		return false;
	}

	/**
	 * Makes orphaned labels, diagnostic word blocks, collective PVIS blocks, SSM blocks and device program blocks temporary and
	 * removes invalid element ids from PVIS muting blocks.
	 * 
	 * @param tablMan a ProgramTableManager object
	 */
	private void makeBlocksTempIfNecessary(ProgramTableManager tablMan) {
		// Each kind of orphan is handled by the main program's block manager. Device programs
		// follow, then listeners are told the model changed so views reflect the blocks now marked
		// temporary.
		tablMan.getBlockManager().makeOrphanedLabelsTemp();
		tablMan.getBlockManager().makeCurrentListOfOrphanedDiagnosticWordBlocksTemp();
		tablMan.getBlockManager().removeInvalidElementIdsFromPVISMutingBlocks();
		tablMan.getBlockManager().makeCurrentListOfOrphanedCollectivePVISBlocksTemp();
		tablMan.getBlockManager().makeCurrentListOfOrphanedSSMBlocksTemp();
        makeDeviceProgramBlocksTempIfNecessary();
        _lnkMiddle.currentProject.fireModelChanged();

	}
    
    /**
     * Orphaned blocks in every device program are made temporary through each program's own block
     * manager.
     */
    private void makeDeviceProgramBlocksTempIfNecessary() {
        Collection<ProgramInterface> devicePrograms = _lnkMiddle.currentProject.getAllDevicePrograms();
        for(ProgramInterface prog : devicePrograms) {
            prog.getTableManager().getBlockManager().makeCurrentListOfOrphanedBlocksTemp();
        }
    }

	/**
	 * Serialises a backup of the translation Map, together with the project language tags, to "Project Data/tt.bkup" next to the project file.
	 * 
	 * @param projectFileNameAndPath String file name and path of the current project
	 * @throws IOException
	 */
	private void serialiseTranslationMapBackup(String projectFileNameAndPath) throws IOException {
		// A "tags" entry is put into the map returned by getTranslationMap before writing. The
		// reader uses this entry to recover the project languages.
		Map trsnlationMap = LanguageDataManager.getInstance().getTranslationMap();
		Map tag = new HashMap();
		// Language tags are stored as keys with empty string values; only the key set carries
		// information.
		for (Object obj : LanguageDataManager.getInstance().getProjectLanguageSet()) {
			tag.put(obj, "");
		}
		trsnlationMap.put("tags", tag);
		String parent = new File(projectFileNameAndPath).getParent();

		// The "Project Data" folder must already exist. Otherwise the FileOutputStream constructor
		// throws FileNotFoundException, which tableSave catches and logs.
		File file = new File(parent + File.separatorChar + "Project Data" + File.separatorChar + "tt.bkup");

		ObjectOutputStream oout = new ObjectOutputStream(new FileOutputStream(file));
		oout.writeObject(trsnlationMap);

		oout.flush();
		oout.close();

	}

	/**
	 * De-serialises the backup of the translation Map written by serialiseTranslationMapBackup, if the project lies in a folder of the same name.
	 * 
	 * @param projectFileNameAndPath String file name and path of the current project
	 * @return Map mapping of keys and text strings, or null
	 * @throws IOException
	 */
	private Map<String, Map<String, String>> deSerialiseTranslationMapBackup(String projectFileNameAndPath) throws IOException, ClassNotFoundException {
		// Reads the backup only if the project file lies in a folder whose name ends with the
		// project name. For "C:\work\demo\demo.mpnoz", fName is "demo" and parent is
		// "C:\work\demo" (12 chars), so lastIdx is 8 and "demo" matches. For
		// "C:\work\other\demo.mpnoz", the tail "ther" does not match and null is returned.
		Map<String, Map<String, String>> retVal = null;
		File orig = new File(projectFileNameAndPath);
		String fName = orig.getName();
		String parent = orig.getParent();
		fName = PNOZProjectFileUtils.removePNOZExtension(fName, ".mpnoz");
		// lastIdx of 0 or less means the parent path is not longer than the name, and the backup
		// is not read.
		int lastIdx = parent.length() - fName.length();
		if (lastIdx > 0) {
			String endOfStr = parent.substring(lastIdx, parent.length());
			if (fName.equals(endOfStr)) {
				File file = new File(parent + File.separatorChar + "Project Data" + File.separatorChar + "tt.bkup");
				if (file.exists()) {
					// Both streams are closed by try-with-resources. A rejected class surfaces as
					// InvalidClassException, an IOException, to the caller.
					try (FileInputStream fin = new FileInputStream(file);
							ObjectInputStream oin = createTranslationMapInputStream(fin)) {
						retVal = (Map<String, Map<String, String>>)oin.readObject();
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Creates an ObjectInputStream that only resolves the collection, string and boxed types a translation map backup consists of.
	 */
	private static ObjectInputStream createTranslationMapInputStream(InputStream in) throws IOException {
		// Overrides resolveClass so only the listed types can be resolved while reading a
		// translation backup. Any other class makes readObject throw InvalidClassException before
		// that class is loaded.
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				// Array descriptors are stripped of their leading '[' markers.
				// "[[Ljava.lang.String;" gives two dimensions and "Ljava.lang.String;".
				while (name.startsWith("[")) {
					name = name.substring(1);
					dims++;
				}
				// One remaining character after stripping means a primitive array, such as "[B"
				// for byte[], and is allowed without a name check.
				boolean primitiveArray = dims > 0 && name.length() == 1;
				// For object arrays, the "L" prefix and ";" suffix are removed.
				// "Ljava.lang.String;" becomes "java.lang.String", which is then checked by name.
				if (dims > 0 && name.startsWith("L") && name.endsWith(";")) {
					name = name.substring(1, name.length() - 1);
				}
				if (!primitiveArray && !isTranslationMapClass(name)) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in translation map backup");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Allows every class whose name starts with "java.util.", plus String, its case-insensitive
	 * comparator, Object, Number and the boxed primitive types.
	 */
	private static boolean isTranslationMapClass(String name) {
		return name.startsWith("java.util.") || name.equals("java.lang.String") || name.equals("java.lang.String$CaseInsensitiveComparator")
				|| name.equals("java.lang.Object") || name.equals("java.lang.Number") || name.equals("java.lang.Integer")
				|| name.equals("java.lang.Long") || name.equals("java.lang.Short") || name.equals("java.lang.Byte")
				|| name.equals("java.lang.Boolean") || name.equals("java.lang.Character") || name.equals("java.lang.Double")
				|| name.equals("java.lang.Float");
	}

	/**
	 * Saves the current project under its current project name.
	 * 
	 * @return true if the project was saved
	 */
	@Override
	public boolean tableSave() {

		// Uses the projectName field directly. Without a name, false is returned without setting a
		// message.
		if (_lnkMiddle.currentProject.projectName != null) {
			return tableSave(_lnkMiddle.currentProject.projectName, false);
		} else {
			return false;
		}

	}

	/**
	 * Uploads the project from the hardware and installs it as the main program's table. For base
	 * modules of type 97 or 98 the translation mapping is first fetched from the USB file named by
	 * filename, or by the project sys file when filename is empty. The uploaded table is reparsed
	 * and validated, then the project name and translation data are set up. On failure the active
	 * table manager instance is put back.
	 */
	@Override
	public boolean tableUpload(boolean fromChipCard, boolean isOnline, StringBuilder messageBuffer, String filename) {

		logger.trace(">>> tableUpload(fromChipcard:{}, clearUndoTables:{}, {}, {}", fromChipCard, isOnline, messageBuffer, filename);
		
		boolean retValue = true;

		LanguageDataManager langManager = LanguageDataManager.getInstance();
		// Translation maps are cleared and refilled with system text, so the upload starts from a
		// known translation state.
		langManager.clearAllTranslationMaps(false);
		langManager.populateTranslationMapWithPilzSystemText();

		_lnkMiddle.currentProject.setMessage("");

		langManager.setOpeningExistingProject(true);

		boolean isMB1Project = false;
		// Base module types 97 and 98 take the MB1 path. A missing base module info is treated as
		// not MB1.
		BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();		
		if ((baseModuleInfo != null) && ((baseModuleInfo.getBaseModuleType() == 97) || (baseModuleInfo.getBaseModuleType() == 98))){
			isMB1Project = true;
		}
		// The project upload flag is set only for the other path, and both upload flags are
		// cleared right after the stub upload, whatever its result.
		langManager.setProjectUploadFlag(!isMB1Project);
		
		MpnozProjectLangSave doc = null;
		String readMappingFrom = "";
		String[] orderedTranslationKeys = null;
		if (isMB1Project) {
			UsbProjectDownloader fileDownloader = new UsbProjectDownloader();
			// An empty filename makes the downloader supply the name from the project sys file.
			// The same name is then passed to the IO stub upload.
			if (filename.equals("")) {
				readMappingFrom = fileDownloader.getFileNameFromProjectSysFile();
			} else {
				readMappingFrom = filename;
			}
			// Passing isMB1Project as fromChipCard makes the CSV and backup be fetched over USB
			// rather than from disk.
			orderedTranslationKeys = deserializeAndReadTranslationMapFromCSVFile(readMappingFrom, isMB1Project);
			langManager.storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen();
			doc = langManager.generateMultiLanguageDataObjectFromMappingFile(readMappingFrom, isMB1Project);
		}
		retValue = _lnkMiddle._ioStub.tableUpload(fromChipCard, messageBuffer, readMappingFrom);
		langManager.setProjectUploadFlag(false);
		UserMessageManager.projectUploadFlagSet = false;
		langManager.setOpeningExistingProject(false);
		if (!retValue) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		} else {

			// The stub's table is reparsed into the main program. A null result gives FMEA#10.
			byte[] buffer = _lnkMiddle._ioStub.getTable().getTotalByteStream(true);
			_lnkMiddle.currentProject.getMainProgram().setTableManager(ByteStreamUtils.readProject(buffer));

			if (_lnkMiddle.currentProject.getMainProgram().getTableManager() == null) {

				retValue = false;
				_lnkMiddle.currentProject.setMessage("FMEA#10");
			}

			if (retValue) {

				// IOTable comes from the same uploaded bytes as the main program table.
				// validateTables therefore checks that reparsing reproduces identical CRC, total
				// and random streams.
				IOTable = ByteStreamUtils.readProject(_lnkMiddle.currentProject.getMainProgram().getTableManager().getTotalByteStream(true));
				// If the tables created from both the buffers is null, then
				// display the message
				if (IOTable == null) {
					_lnkMiddle.currentProject.setMessage("FMEA#11");
					retValue = false;
				}

				if (retValue) {

					// Perform validation
					retValue = validateTables();

					if (retValue) {

						// The short project name gets an extension chosen by
						// updateProjectNameWithValidExtension for the module family and becomes
						// the project name.
						_lnkMiddle.currentProject.getMainProgram().getTableManager().replaceDotsWithHyphensIfNecessary();

						String projName = _lnkMiddle.currentProject.getShortProjectName();
						if (projName != null && projName.length() > 0) {
							projName = PNOZProjectFileUtils.updateProjectNameWithValidExtension(MiddleStub.isMb1BaseModuleFamily(), projName);
							_lnkMiddle.currentProject.setProjectName(projName);
							
						}
						// Translation data is built only on the MB1 path, the only one that
						// produced a mapping document and ordered keys.
						if (isMB1Project) {
							buildupTranslationData(doc, orderedTranslationKeys);
						}
						// A postprocessing failure returns false at once. The active-instance
						// restore, undo reset and default-text step below are then skipped.
						if(!_lnkMiddle.currentProject.performPostprocessing(false, true)){
							return false;
						}
                                                
					}
				}
			}

		}
		// On failure the main program gets ProgramTableManager.getActiveInstance(). On success the
		// language manager's project language set is reset from the project.
		if (!retValue) {
			_lnkMiddle.currentProject.getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
		} else {
			LanguageDataManager.getInstance().resetProjectLanguageSet(_lnkMiddle.currentProject.getLanguageInterface().getProjectLanguageSet());
		}

		// The isOnline flag decides whether undo and redo tables are cleared; the trace logs it as
		// clearUndoTables.
		if (isOnline) {
			_lnkMiddle.currentProject.resetUndoRedoTables();
		}
		
		// A successful upload can still end as false if the registry cannot add default text to
		// the diagnostic ids in use.
		if (retValue) {
		    retValue = DiagnosticRegistryAccess.getRegistry().addDefaultTextToDiagnosticIdValueInUse();
        }
		logger.trace("<<< tableUpload(fromChipcard:{}, clearUndoTables:{}, {}, {}", fromChipCard, isOnline, messageBuffer, filename);
		return retValue;
	}

	/**
	 * Builds translation state after a table has been loaded. Global texts are filled from the
	 * backup first. The ordered keys, if any, set the translation table, and on failure the table
	 * manager's first message becomes the project message. The mapping document is read, the
	 * language set reset and missing system text added last.
	 */
	private void buildupTranslationData(MpnozProjectLangSave doc, String[] orderedTranslationKeys) {
		LanguageDataManager langManager = LanguageDataManager.getInstance();
        langManager.populateGlobalTextsWithBackUpOnProjectOpen();
		if (orderedTranslationKeys != null) {
			Map map = langManager.getTranslationMap();
			boolean success = langManager.setTranslationTable(_lnkMiddle.currentProject.getMainProgram().getTableManager(), orderedTranslationKeys, map);
			if (!success) {
				int messageCount = _lnkMiddle.currentProject.getMainProgram().getTableManager().getMessageCount();
				if (messageCount > 0) {
					String[] messages = _lnkMiddle.currentProject.getMainProgram().getTableManager().getMessages();
					_lnkMiddle.currentProject.setMessage(messages[0]);
				}
			}
		}
        langManager.readDataFromMultiLanguageDataObject(_lnkMiddle.currentProject, doc);
        langManager.resetProjectLanguageSet(_lnkMiddle.currentProject.getLanguageInterface().getProjectLanguageSet());
        langManager.updateMissingPilzSystemTextInTranslationMap();
	}

	/**
	 * Reads the translation map from the project's CSV file, or from the serialised backup if the CSV file cannot be read.
	 * 
	 * @param file project file name and path
	 * @param fromChipCard true to read the files from the MB1 hardware
	 * @return the ordered translation keys, or null
	 */
	private String[] deserializeAndReadTranslationMapFromCSVFile(String file, boolean fromChipCard) {
		// Reads the project's translations in two stages. The CSV is tried first, with the keys
		// taken from CsvTextParser.headers, which parsing fills. If that yields null or throws,
		// the serialised backup is read, the user is told the table is corrupt or missing, and the
		// keys come from its "tags" entry. Returns null when neither source yields a map.
		String[] orderedTranslationKeys = null;
		Map<String, Map<String, String>> map = null;
		try {
			// fromChipCard selects USB upload from the hardware instead of the local "Project
			// Data" folder; both derive the file name from the project path.
			if (fromChipCard) {
				map = uploadCSVFromMB1HardwareAndReadMap(file);
			} else {
				map = readTranslationMapFromCSV(new File(file));
			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			System.err.println(e.getMessage());
		}
		
		if (map != null) {
			// Ordered keys come from the static headers of the last parsed CSV.
			orderedTranslationKeys = CsvTextParser.headers;
			LanguageDataManager.getInstance().setTranslationTableOnOpeningProject(map);
		} else {
			try {
				if (fromChipCard) {
					map = uploadTranslationBackupFromMB1HardwareAndReadMap(file);
				} else {
					map = deSerialiseTranslationMapBackup(file);
				}
				if (map != null) {
					// tell the user that the translation table is corrupt or missing
					if (!MPNOZUtil.WhiteBoxTesting.isInJUnit()) {
						// The error dialog is shown synchronously on the SWT display thread. Under
						// JUnit only a debug message is logged.
						Display.getDefault().syncExec(new TableCorruptErrorRunnable(this));
					} else {
						logger.debug(MPNOZResourceManager.instance().getResourceString("TEXT_TABLE_CORRUPT_OR_MISSING"));
					}
					// Key order follows the iteration of the stored tags map's key set. The "tags"
					// entry is removed before the map is installed, so it is never treated as a
					// translation key.
					Map tags = (Map) map.get("tags");
					Set set = tags.keySet();
					Iterator langIt = set.iterator();
					orderedTranslationKeys = new String[set.size()];
					int i = 0;
					while (langIt.hasNext()) {
						String lang = (String) langIt.next();
						orderedTranslationKeys[i] = lang;
						i++;
					}
					map.remove("tags");
					LanguageDataManager.getInstance().setTranslationTableOnOpeningProject(map);

				}
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				System.err.println(e.getMessage());
			} catch (ClassNotFoundException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				System.err.println(e.getMessage());
			}
		}
		return orderedTranslationKeys;
	}

	/**
	 * Like tableUpload, but always from the chip card with an empty file name. It clears no
	 * translation maps, builds no translation data, runs no postprocessing and keeps the project
	 * name. It only reparses, validates and installs the uploaded table.
	 */
	@Override
	public boolean tableUploadForChipCardCRCComparison() {
		_lnkMiddle.currentProject.setMessage("");

		boolean retValue = true;
		boolean fromChipCard = true;

		StringBuilder message = new StringBuilder("");

		LanguageDataManager langManager = LanguageDataManager.getInstance();
		// The project upload flag is set here regardless of base module type, and both flags are
		// cleared right after the stub call.
		langManager.setProjectUploadFlag(true);
		retValue = _lnkMiddle._ioStub.tableUpload(fromChipCard, message, "");
		langManager.setProjectUploadFlag(false);
		UserMessageManager.projectUploadFlagSet = false;

		if (!retValue) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		} else {

			byte[] buffer = _lnkMiddle._ioStub.getTable().getTotalByteStream(true);
			_lnkMiddle.currentProject.getMainProgram().setTableManager(ByteStreamUtils.readProject(buffer));

			if (_lnkMiddle.currentProject.getMainProgram().getTableManager() == null) {

				retValue = false;
				_lnkMiddle.currentProject.setMessage("FMEA#10");
			}

			if (retValue) {

				IOTable = ByteStreamUtils.readProject(_lnkMiddle.currentProject.getMainProgram().getTableManager().getTotalByteStream(true));
				// If the tables created from both the buffers is null, then
				// display the message
				if (IOTable == null) {
					_lnkMiddle.currentProject.setMessage("FMEA#11");
					retValue = false;
				}

				if (retValue) {

					// Perform validation
					retValue = validateTables();

					if (retValue) {

						_lnkMiddle.currentProject.getMainProgram().getTableManager().replaceDotsWithHyphensIfNecessary();

					}
				}
			}

		}
		if (!retValue) {
			_lnkMiddle.currentProject.getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
		}

		if (retValue) {
			retValue = DiagnosticRegistryAccess.getRegistry().addDefaultTextToDiagnosticIdValueInUse();
	}
		return retValue;
	}

	@Override
	public boolean tableOpen(String mpnoz) {

		_lnkMiddle.currentProject.setMessage("");
		boolean retValue = false;


		LanguageDataManager langManager = LanguageDataManager.getInstance();
		langManager.clearCurrentBlockAndProjectDataTranslationKeys();		
		String tag = "";
		// read in project translations file
		String[] orderedTranslationKeys = deserializeAndReadTranslationMapFromCSVFile(mpnoz, false);
		// The project's translations are read and default global texts stored before the binary
		// file is opened, so texts are in place while the IO stub parses the table.
		langManager.storeDefaultPilzGlobalTextsToTranslationMapOnProjectOpen();

		langManager.setOpeningExistingProject(true);
		// Get project Data exchange file !!
		MpnozProjectLangSave doc = langManager.generateMultiLanguageDataObjectFromMappingFile(mpnoz, false);
		// The mapping document's active language is converted to a display name. It is added to
		// the current table manager and made active before the file is opened.
		if (doc != null) {
			tag = doc.getActiveLanguage();
			Locale activeLoc = new Locale(tag);
			String activeLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(activeLoc);
			ProgramTableManager table = _lnkMiddle.currentProject.getMainProgram().getTableManager();
			table.addProjectLanguage(activeLanguage);
			table.setActiveProjectLanguage(activeLanguage);
		}
                // suppressNextValidation is called just before the stub opens the file.
                BlockMemoryRule.suppressNextValidation();
		retValue = _lnkMiddle._ioStub.tableOpen(mpnoz, false);
		langManager.setOpeningExistingProject(false);
		if (!retValue) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		} else {

			// An invalid table returned by the stub gives false without setting a message.
			if (_lnkMiddle._ioStub.getTable().isValid()) {

				byte[] buffer = _lnkMiddle._ioStub.getTable().getTotalByteStream(true);
				_lnkMiddle.currentProject.getMainProgram().setTableManager(ByteStreamUtils.readProject(buffer));

				if (_lnkMiddle.currentProject.getMainProgram().getTableManager() == null) {
					retValue = false;
					_lnkMiddle.currentProject.setMessage("FMEA#8");
				} else {

					// IOTable and the main program table come from the same bytes, so validation
					// checks the parse round trip (FMEA#9 if the reparse is null).
					IOTable = ByteStreamUtils.readProject(_lnkMiddle.currentProject.getMainProgram().getTableManager().getTotalByteStream(true));
					// If the tables created from both the buffers is null, then
					// display the message
					if (IOTable == null) {
						_lnkMiddle.currentProject.setMessage("FMEA#9");
						retValue = false;
					} else {
						// Perform validation
						retValue = validateTables();
					}
				}

				if (retValue) {
					// Preprocessing and postprocessing failures return false at once, skipping the
					// translation build, the saved flag and undo initialisation below.
					if (!_lnkMiddle.currentProject.performPreprocessing(true)) {
						return false;
					}
					_lnkMiddle.currentProject.getMainProgram().getTableManager().replaceDotsWithHyphensIfNecessary();
					_lnkMiddle.currentProject.getMainProgram().getTableManager().removeInvalidDiagnosticPointBlocks();
					if(!_lnkMiddle.currentProject.performPostprocessing(false, true)){
						return false;
					}
					// The project name becomes the opened path only after validation and
					// processing have succeeded.
					_lnkMiddle.currentProject.setProjectName(mpnoz);
				}
			} else {
				retValue = false;
			}

			// A failed open puts back the active table manager instance. Translation data, the
			// saved flag and undo tables are still set up whenever the stub opened the file.
			if (!retValue) {
				_lnkMiddle.currentProject.getMainProgram().setTableManager(ProgramTableManager.getActiveInstance());
			}
			buildupTranslationData(doc, orderedTranslationKeys);
			_lnkMiddle.currentProject.setSaved(true);
			_lnkMiddle.currentProject.initialiseUndoTables(_lnkMiddle.currentProject.getMainProgram().getTableManager());
			logger.trace("Discover if we need to refresh state here in PersistStub::tableOpen");
		}
		return retValue;

	}
	
    /**
     * Opens the given project file and returns the table manager read from it.
     * @param fileAndPath
     * @return ProgramTableManager -  the table manager
     */
	@Override
	public ProgramTableManager getTableForFileName(String fileAndPath) {
		// Opens the file through the IO stub and returns the stub's table without translation
		// handling, validation or installing it in the project. An open failure throws
		// RuntimeException instead of setting a message.
		if (!_lnkMiddle._ioStub.tableOpen(fileAndPath, false)) {
			throw new RuntimeException("Couldn't open table from " + fileAndPath);
		}

		return _lnkMiddle._ioStub.getTable();

	}

	/**
	 * Validates the table read back (IOTable) against the project's table manager by comparing the CRC, total and random byte streams.
	 */
	private boolean validateTables() {
		// Requires IOTable to be set. Both CRCs are regenerated, IOTable's after resetting its CRC
		// stream. Then CRC length, CRC content, total length, total content, random-byte length
		// and random-byte content are compared in that order. The first difference sets a message
		// and returns false.
		IOTable.resetCRCByteStream();
		IOTable.generateTotalCRC(true);
		_lnkMiddle.currentProject.getMainProgram().getTableManager().generateTotalCRC(true);

		// Lengths must be checked before contents because compareBytes walks the first array and
		// indexes the second at the same positions.
		byte[] tempCRCBytesar = IOTable.getCRCByteStream();
		byte[] projectTableManagerCRCBytes = _lnkMiddle.currentProject.getMainProgram().getTableManager().getCRCByteStream();

		byte[] tempTotalBytesar, projectTableManagerTotalBytes;

		byte[] tempRANDOMBytes, projectTableManagerRANDOMBytes;

		// If both the table manager CRC byte stream lengths are not equal,
		// return error
		if (tempCRCBytesar.length != projectTableManagerCRCBytes.length) {
			_lnkMiddle.currentProject.setMessage("PersistStub.validateTables(): CRC lengths are different");
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "PersistStub.validateTables(): CRC lengths are different");
			return false;
		}

		tempTotalBytesar = IOTable.getTotalByteStream(true);
		projectTableManagerTotalBytes = _lnkMiddle.currentProject.getMainProgram().getTableManager().getTotalByteStream(true);

		// If the CRC byte stream contents are not equal, report and return error
		if (!compareBytes(tempCRCBytesar, projectTableManagerCRCBytes)) {
			// On a CRC mismatch a comparison report is attempted. If it throws or reports failure,
			// total-stream comparison and block streams are printed instead. When it throws,
			// logSuccess stays false, so they are printed twice.
			_lnkMiddle.currentProject.setMessage("FMEA#3");
			boolean logSuccess = false;
                        try {
				logSuccess = new WinMergeComparator().reportComparision(IOTable, _lnkMiddle.currentProject.getMainProgram().getTableManager());
			} catch (RuntimeException e) {
				ByteStreamUtils.printByteComparison(tempTotalBytesar, projectTableManagerTotalBytes);
				_lnkMiddle.currentProject.setMessage("FMEA#3");
				ByteStreamUtils.printByteStream("getBlockByteStream write ", _lnkMiddle.currentProject.getMainProgram().getTableManager().getBlockByteStream());
				ByteStreamUtils.printByteStream("getBlockByteStream READ ", IOTable.getBlockByteStream());
			}
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "FMEA#3");
			if (!logSuccess) {
				ByteStreamUtils.printByteComparison(tempTotalBytesar, projectTableManagerTotalBytes);
				_lnkMiddle.currentProject.setMessage("FMEA#3");
				ByteStreamUtils.printByteStream("getBlockByteStream write ", _lnkMiddle.currentProject.getMainProgram().getTableManager().getBlockByteStream());
				ByteStreamUtils.printByteStream("getBlockByteStream READ ", IOTable.getBlockByteStream());				
			}

			// Debug files are written only if the project path has a parent. A null project name
			// gives new File(""), whose parent is null, so nothing is written.
			String projPath = _lnkMiddle.getProject().getProjectName();
			File projFile = new File(projPath == null ? "" : projPath);
			if (projFile.getParent() != null) {
				File dir = new File(projFile.getParent() + File.separator + DEBUG_FOLDER_NAME);
				dir.mkdirs();
				String dName = projFile.getParent() + File.separatorChar + DEBUG_FOLDER_NAME + File.separatorChar;

				String fName = dName + ACTION_LIST_FILENAME_FOR_DEBUG;
				Stack actionStack = _lnkMiddle.currentProject.getActionStackList();
				
				if (logger.isDebugEnabled()) {
					logger.debug("actionStackList " + actionStack);
				}
				// The debug folder receives the action stack, the read-back total stream (IOTable)
				// and the written total stream (project), each as a hex dump.
				ByteStreamUtils.writeLines(fName, actionStack);
				fName = dName + READ_TOTAL_BYTES_FILENAME_FOR_DEBUG;
				new HexDumpWriter(tempTotalBytesar, "HEX", fName);
				fName = dName + WRITE_TOTAL_BYTES_FILENAME_FOR_DEBUG;
				new HexDumpWriter(projectTableManagerTotalBytes, "HEX", fName);
			}

			return false;
		}

		// If both the byte stream lengths are not equal, return error
		if (tempTotalBytesar.length != projectTableManagerTotalBytes.length) {
			// Total stream lengths are checked only after the CRC streams matched in length and
			// content.
			_lnkMiddle.currentProject.setMessage("PersistStub.validateTables(): Total byteStream lengths are different");
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "PersistStub.validateTables(): Total byteStream lengths are different");
			return false;
		}

		// If both the byte stream contents are not equal, return error

		if (!compareBytes(tempTotalBytesar, projectTableManagerTotalBytes)) {
			_lnkMiddle.currentProject.setMessage("FMEA#4");
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "FMEA#4");
			return false;
		}

		// compare the random bytes
		tempRANDOMBytes = IOTable.getRANDOMBytes();
		// Random bytes are compared last, with FMEA#5 for a content mismatch.
		projectTableManagerRANDOMBytes = _lnkMiddle.currentProject.getMainProgram().getTableManager().getRANDOMBytes();

		// If both the EByte lengths Are not equal return error

		if (tempRANDOMBytes.length != projectTableManagerRANDOMBytes.length) {
			_lnkMiddle.currentProject.setMessage("PersistStub.validateTables(): EByte lengths are different!!");
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "PersistStub.validateTables(): EByte lengths are different!!");
			return false;

		}

		if (!compareBytes(tempRANDOMBytes, projectTableManagerRANDOMBytes)) {
			_lnkMiddle.currentProject.setMessage("FMEA#5");
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "FMEA#5");
			return false;
		}

		return true;
	}

	/**
	 * Method to see if there is enough space on the device
	 * 
	 * @param estimateSpaceNeeded number of bytes needed
	 * @param FileName file to be written
	 */
	private static boolean hasEnoughDiskSpace(int estimateSpaceNeeded, String FileName) {
		// Returns false and sets a static message when the path's root is unknown, when it sits on
		// a listed CD drive that cannot be written, or when free space is too small. UNC paths
		// skip the root and space checks.
		String rootDrName = null;

		// Roots are matched by case-insensitive prefix, so "c:\proj\a.mpnoz" matches the root
		// "C:\".
		File[] files = File.listRoots();

		boolean foundRoot = false;
		File fFile = new File(FileName);
		FileName = fFile.getAbsolutePath();

		for (int i = 0; i < files.length; i++) {
			rootDrName = files[i].getAbsolutePath();

			// The path must start with a root from File.listRoots, ignoring case: a drive such as
			// "C:\" on Windows, "/" elsewhere.
			if (FileName.regionMatches(true, 0, rootDrName, 0, rootDrName.length())) {
				foundRoot = true;
				// Setting i to files.length ends the loop after the first matching root.
				i = files.length;

			}

		}

		// The message shows the first two characters of the path, for example "Q:" for
		// "Q:\x.mpnoz".
		if (foundRoot == false && !isUncPath(FileName)) {
			ProjectManager.setMessageStatic(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("INVALID_FILE_ROOT_MSG"), FileName.substring(0, 2)));
			return false;
		}

		// For a UNC path the first three characters are used as root, for example "\\s" for
		// "\\server\share\a.mpnoz".
		if (!foundRoot) rootDrName = FileName.substring(0, 3);
		File drInfo = new File(rootDrName);
		// A root that cannot be written blocks the save only if it is listed as a CD drive.
		// Otherwise the free-space check continues.
		if (drInfo.canWrite() == false) {
			if (isCdDriveListed(rootDrName)) {
				ProjectManager.setMessageStatic(MPNOZResourceManager.instance().getResourceString("NO_CD_DRIVE_SAVE_MSG"));
				return false;
			}
		}

		// An existing target file is overwritten, so its length counts as available. With 3000
		// bytes free, a 2500-byte existing file and 5000 needed, 5500 is available and the check
		// passes.
		long spaceAvailable = drInfo.getFreeSpace();

		File existingDestFile = new File(FileName);

		if (existingDestFile != null && existingDestFile.exists()) {
			spaceAvailable = spaceAvailable + existingDestFile.length();
		}

		// do not perform this check for UNC paths
		if (estimateSpaceNeeded > spaceAvailable && !isUncPath(FileName)) {
			ProjectManager.setMessageStatic(MPNOZResourceManager.instance().getResourceString("NOT_ENOUGH_DISK_SPACE_MSG"));
			return false;
		}
		return true;
	}

	
	/**
	 * True for paths starting with two backslashes.
	 */
	private static boolean isUncPath(String path) {
		return path.startsWith("\\\\");
	}
	
	private static boolean isCdDriveListed(String cdDrive) {
		Process processID;
		String cdDrives = null;
		String temp = null;
		try {
			// Runs the external command "cddrives" and keeps only the last line it prints. Any
			// IOException counts as not listed.
			processID = Runtime.getRuntime().exec("cddrives");
		
			InputStream stdInstreamint = processID.getInputStream();
			InputStreamReader stdInStreamReader = new InputStreamReader(stdInstreamint);
			BufferedReader stdInbufferedReader = new BufferedReader(stdInStreamReader);
			
			while ((temp = stdInbufferedReader.readLine()) != null) {
				cdDrives = temp;
			}
			stdInbufferedReader.close();
			stdInStreamReader.close();
			stdInstreamint.close();
			
			if (cdDrives != null && cdDrives.length() > 0) {
				// The line is split on whitespace and each token compared case-insensitively with
				// the whole root string, such as "D:\".
				StringTokenizer tokenizer = new StringTokenizer(cdDrives);
				
				while(tokenizer.hasMoreElements()) {
					String element = (String)tokenizer.nextElement(); 
					if (cdDrive.equalsIgnoreCase(element)) {
						return true;
					}
				}
				
				return false;
				
			} else {
				return false;
			}
		} catch (IOException e1) {
			  logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);
			return false;
		}
	}
	
	/**
	 * @return true if the currently selected hardware configuration / target is in Stop Mode and a card is present
	 */
	@Override
	public boolean canDownloadToHW() {
		// Download needs stop mode first, then a chip card size above zero. Each failure sets a
		// two-part or single resource message.
		if(_lnkMiddle.getOnlineInterface().isInStopMode() == false) {
			_lnkMiddle.currentProject.setMessage(MPNOZResourceManager.instance().getResourceString("Cannot_download_to_PNOZmulti_while_not_in_STOP_mode_1") + "\n" + MPNOZResourceManager.instance().getResourceString("Cannot_download_to_PNOZmulti_while_not_in_STOP_mode_2"));
			return false;
		}

		if (_lnkMiddle.getPNOZMultiChipCardSize() <= 0) {
			_lnkMiddle.currentProject.setMessage(MPNOZResourceManager.instance().getResourceString("Cannot_Download_No_Card_Present_In_HW"));
			return false;
		}

		return true;
	}

	/**
	 * @return false if the currently selected hardware configuration / target is in Stop Mode without a card present
	 */
	@Override
	public boolean canUploadFromHW() {
	    // Base module types 97 and 98 can always upload. Others are refused only in stop mode with
	    // a card size of zero or less; outside stop mode upload is allowed.
	    boolean result = false;
		if (_lnkMiddle.getConnectedBaseModuleInfo().getBaseModuleType() == 97
		        || _lnkMiddle.getConnectedBaseModuleInfo().getBaseModuleType() == 98) {
			result = true;
		} else {
			
			if (_lnkMiddle.getOnlineInterface().isInStopMode()) {

				if (_lnkMiddle.getPNOZMultiChipCardSize() > 0) {
                    result = true;
				} else {
					_lnkMiddle.currentProject.setMessage(MPNOZResourceManager.instance().getResourceString("Cannot_Upload_No_Card_Present_In_HW"));
				}
			} else {
	            result = true;			    
			}

		}
		return result;
	}

	/**
	 * Description: The function compares the byte array 'buffer1' of size X with
	 * the byte array buffer2 of size X bytewise.
	 * @param buffer1 - first byte array
	 * @param buffer2 - second byte array
	 * @return boolean vlaue - true / false
	 */
	private static boolean compareBytes(byte buffer1[], byte buffer2[]) {
		// Compares only as many bytes as buffer1 holds, so callers check equal lengths first. For
		// {1,2,3} and {1,2,4} it returns false at index 2.
		for (int counter = 0; counter < buffer1.length; counter++) {
			if (buffer1[counter] != buffer2[counter]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Verifies that every connection point destination (0x8D) has a connection point source (0x8C) with the same id
	 *
	 * @param buffer label byte stream
	 * @param virtualConLen length of one connection entry
	 * @return true if a source was found for every destination
	 */
	private static boolean hasSourceForEachConnectionPoint(byte[] buffer, int virtualConLen) {

		// The buffer is read as fixed-size entries of virtualConLen bytes: a type byte at offset 0
		// and an id at offset 1. Each destination (0x8D) needs some entry starting with 0x8C and
		// carrying the same id byte. The inner search scans all positions but only considers entry
		// starts.
		for (int i = 0; i < buffer.length; i = i + virtualConLen) {
			if (buffer[i] == (byte) 0x8D) {
				boolean found = false;
				for (int j = 0; j < buffer.length; j++) {
					if (j % virtualConLen == 0 && buffer[j] == (byte) 0x8C) {
						// With virtualConLen 4, {8D,05,..,..,8C,05,..,..} matches: the entry at
						// index 0 is a destination with id 5 and the entry at index 4 a source
						// with id 5.
						if (buffer[j + 1] == buffer[i + 1]) {
							found = true;
							// Setting j to buffer.length ends the search after the first matching
							// source.
							j = buffer.length;
						}
					}
				}
				if (found == false) {
					// The id is printed as a signed byte, so an id byte 0x85 appears as -123.
					logger.error(MarkerFactory.getMarker("FATAL"), "No source connection point found for ID: " + Integer.toString(buffer[i + 1]) + "... Verify method before Download to see if any Connection Point blocks are TEMP ");
					return false;
				}
			}
		}

		return true;

	}

	/**
	 * Like hasSourceForEachConnectionPoint, but ignores destinations with id 0
	 */
	private static boolean hasSourceForEachUsedConnectionPoint(byte[] buffer, int virtualConLen) {

		for (int i = 0; i < buffer.length; i = i + virtualConLen) {
			// A destination whose id byte is 0 needs no source here, unlike in the strict variant.
			if (buffer[i] == (byte) 0x8D && buffer[i + 1] != 0) {
				boolean found = false;
				for (int j = 0; j < buffer.length; j++) {
					if (j % virtualConLen == 0 && buffer[j] == (byte) 0x8C) {
						if (buffer[j + 1] == buffer[i + 1]) {
							found = true;
							j = buffer.length;
						}
					}
				}
				if (found == false) {
					logger.error(MarkerFactory.getMarker("FATAL"), "No source connection point found for ID: {0} " + Integer.toString(buffer[i + 1]));
					return false;
				}
			}
		}

		return true;

	}

	/**
	 * Returns {original, imported} containers for the import dialog. The imported container is
	 * null if the file does not exist, and null is returned if its table cannot be parsed. The
	 * current table is kept as a byte snapshot while the exported project's translations and table
	 * are loaded into the shared registries. Then the imported container is built and the original
	 * table and language state are restored.
	 */
	@Override
	public UserDefinedDiagnostics[] populateImportDiagnosticsDialog(String exportedProjectPath) {
		LanguageDataManager langManager = LanguageDataManager.getInstance();
		ProgramTableManager tableManager;
		UserDefinedDiagnostics impDiags[] = new UserDefinedDiagnostics[2];
		UserDefinedDiagnostics newDiags = null;
		UserDefinedDiagnostics originalDiags = null;

		tableManager = _lnkMiddle.currentProject.getMainProgram().getTableManager();
		tableManager.setActiveProjectLanguageTagToBytes(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
		tableManager.setPilzDiagnosticLanguageTagToBytes(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag());
		// Snapshot of the current table, including the language tags just written, used to
		// reinstall the project after the imported data has been read.
		byte[] projectByteStream = _lnkMiddle.currentProject.getMainProgram().getTableManager().getTotalByteStream(true);

		// The original container must be built from the live registry before the factories are
		// reset below. It also captures the size limits and language set used by the size check.
		originalDiags = createDiagnosticContainer(true);

		langManager.setupMultiLanguagesBackup();
		MpnozProjectLangSave langDoc = langManager.getCompleteMultiLanguageDataBackUp();
		File exportedFile = new File(exportedProjectPath);
		if (exportedFile.exists()) {

			DiagnosticRegistryAccess.resetAllFactories();
			langManager.clearAllTranslationMaps(false);
			langManager.setCurrentBlockAndProjectDataTranslationKeys(null);

			File file = new File(exportedProjectPath);
			Map newTranslationMap = null;
			try {
				// The exported project's CSV is read from its own "Project Data" folder. Errors
				// are logged and leave the map null, and no translation table is set.
				newTranslationMap = readTranslationMapFromCSV(file);
			} catch (Exception e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}

			if (newTranslationMap != null && !newTranslationMap.isEmpty()) {
				langManager.setTranslationTable(_lnkMiddle.currentProject.getMainProgram().getTableManager(), CsvTextParser.headers, newTranslationMap);
			}

			langManager.setOpeningExistingProject(true);

			// Get data exchange file !!
			ProgramTableManager table = null;
			try {

				FileInputStream inFIle = new FileInputStream(file);
				// available() is taken as the file size and one read call fills the array.
				byte[] result2 = new byte[inFIle.available()];
				inFIle.read(result2);
				inFIle.close();
				table = ByteStreamUtils.readProject(result2);

				// An unparseable file resets factories, restores language keys and multi-language
				// backup, shows an error dialog and returns null with the current table left
				// untouched.
				if (table == null) {

					langManager.setOpeningExistingProject(false);
					DiagnosticRegistryAccess.resetAllFactories();
					langManager.clearDiagnosticDataBackUp();
					langManager.setCurrentBlockAndProjectDataTranslationKeys(langDoc);
					langManager.restoreMultiLanguagesBackup(_lnkMiddle.currentProject.getMainProgram().getTableManager());

					String errorMessage = MPNOZResourceManager.instance().getResourceString("Import_file_does_not_contain_data_1");

					String appendMessage = MPNOZResourceManager.instance().getResourceString("Invalid_File_Version_2");

					String comb = errorMessage + "\n" + appendMessage;
					AppController.getInstance().openErrorDialog(comb);

					return null;

				}
				// The imported table is installed in the main program only for as long as it takes
				// to read its language data and build its container.
				_lnkMiddle.currentProject.getMainProgram().setTableManager(table);
				MpnozProjectLangSave doc = langManager.generateMultiLanguageDataObjectFromMappingFile(exportedProjectPath, false);
				langManager.readDataFromMultiLanguageDataObject(_lnkMiddle.currentProject, doc);

			} catch (FileNotFoundException e) {
				// Read errors are only logged. The imported container is still built from whatever
				// the registry holds at that point.
				langManager.setOpeningExistingProject(false);
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			} catch (IOException e) {
				langManager.setOpeningExistingProject(false);
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}

			langManager.setOpeningExistingProject(false);

			// Must run while the imported data is loaded; resetAllFactories below discards it.
			newDiags = createDiagnosticContainer(false);

			// Sets the extended equipment ID and device name flags by comparing imported texts
			// with the limits captured from the original project.
			checkForExtendedEquipementIDAndDeviceName(newDiags);

			DiagnosticRegistryAccess.resetAllFactories();
			langManager.clearDiagnosticDataBackUp();
			langManager.setCurrentBlockAndProjectDataTranslationKeys(langDoc);

			// The translation map is copied into _importedProjectTranslationMap before the
			// language backup is restored below, so importDiagnostics can still reach the imported
			// texts.
			Map projectLanguagesText = langManager.getTranslationMap();
			// Create a copy of the translation Map read in from CSV file
			_importedProjectTranslationMap = langManager.createCopyOfTranslationTable(projectLanguagesText);

			// The original table is rebuilt from the snapshot bytes, and its CRC becomes the
			// validation reference again.
			_lnkMiddle.currentProject.getMainProgram().setTableManager(ByteStreamUtils.readProject(projectByteStream));

			tableManager = _lnkMiddle.currentProject.getMainProgram().getTableManager();
			tableManager.generateTotalCRC(false);
			tableManager.setValidationCRCByteStream(tableManager.getCRCByteStream());

			langManager.restoreMultiLanguagesBackup(tableManager);
		} else {
			logger.warn("diagnostic file" + exportedProjectPath + "does not exist");
		}

		// Index 0 is always the current project's container; index 1 stays null when the exported
		// file does not exist.
		impDiags[0] = originalDiags;
		impDiags[1] = newDiags;

		return impDiags;
	}

	@Override
	public Map<String, Map<String, String>> getTranslationMapFromImportedProject() {
		return _importedProjectTranslationMap;
	}

	/**
	 * Merges imported diagnostic instances and globals into the current registry and always
	 * returns true. An instance whose name key has no imported name mapping, or whose names are
	 * not yet used, is added with a new id. One whose name text is already used in some language
	 * is linked to a current diagnostic with the same name in that language. If that diagnostic
	 * has the same base type, the two are merged; otherwise the import is renamed with a numeric
	 * suffix and added.
	 */
	@Override
	public boolean importDiagnostics(UserDefinedDiagnostics newDiags) {
		LanguageDataManager langManager = LanguageDataManager.getInstance();

		String projectActiveNLS = _lnkMiddle.currentProject.getLanguageInterface().getActiveProjectLanguageTag();

		boolean success = true;
		if (newDiags != null) {
			Map map = newDiags.getDiagnosticTypes();
			// Relies on the name map from the most recent createDiagnosticContainer(false) call,
			// which populateImportDiagnosticsDialog makes last.
			Map<String, Map<String, String>> newDiagNamesMapping = getImportedDiagnosticNameMap();
			if (map != null) {

				boolean newName = true;
				DiagnosticInstance2 newDiagnostic = null;
				List nonDefaultDiagList = DiagnosticRegistryAccess.getRegistry().getAllNonDefaultDiagnostics();
				BaseType3 currentType;
				for (Iterator mainItr = map.keySet().iterator(); mainItr.hasNext();) {
					String diagName = (String) mainItr.next();
					Map diagMap = (Map) map.get(diagName);
					for (Iterator subItr = diagMap.keySet().iterator(); subItr.hasNext();) {
						Object key = subItr.next();
						DiagnosticInstance2 curInst = (DiagnosticInstance2) diagMap.get(key);
						newName = true;
						newDiagnostic = null;
						Map projectLanguageMap = new HashMap();
						if (newDiagNamesMapping.containsKey(key)) {
							// check if there is a string in the translation manager
							projectLanguageMap = newDiagNamesMapping.get(key);
							boolean foundNameToUse = false;
							// Languages are tried in turn until a current non-default diagnostic
							// with the same trimmed name in the same language is found.
							for (Iterator langIt = projectLanguageMap.keySet().iterator(); langIt.hasNext() && !foundNameToUse;) {
								Object lang = langIt.next();
								Object txt = projectLanguageMap.get(lang);

								String strId = langManager.getTranslationKeyIfStringAlreadyExists((String) lang, (String) txt, "F");

								int numTimesStringUsed = LanguageDataManager.getInstance().getNumberOfTimesStringUsed(strId);
								// A translation key of "-1" or zero uses means the text is not
								// used yet in that language. If neither holds for any language,
								// newName stays true and the instance is imported as new.
								if (!strId.equals("-1") && numTimesStringUsed > 0) {
									newName = false;
									// Get the first diagnostic using this string

									for (Iterator diagCheckIt = nonDefaultDiagList.iterator(); diagCheckIt.hasNext() && !foundNameToUse;) {

										DiagnosticInstance2 curDiag = (DiagnosticInstance2) diagCheckIt.next();
										Map newDiagNameMap = curDiag.getDiagnosticNameMap();
										Set newTagSet = newDiagNameMap.keySet();

										for (Iterator tagIt = newTagSet.iterator(); tagIt.hasNext();) {
											Object tag = tagIt.next();

											Object newMappingText = newDiagNameMap.get(tag);
											if (((String) txt).trim().equals(((String) newMappingText).trim())) {
												// The tags and text match to the current list of diagnostics of the
												// user.....
												// so don't import the diagnostic
												if (((String) lang).equals((String) tag)) {
													// The first current diagnostic whose name matches in
													// the same language wins, and the search stops.
													newDiagnostic = curDiag;
													foundNameToUse = true;
													break;

												}
											}

										}   

									}

								}
							}

							if (newName == false) {

								success = true;
								BaseType3 baseType2;
								String baseString = "";
								// A text that is in use but matches no current diagnostic leaves
								// newDiagnostic null. success becomes false and the instance takes
								// the rename branch below.
								if (newDiagnostic == null) {
									success = false;
									baseType2 = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagName);
								} else {
									baseType2 = newDiagnostic.getBaseType();
									baseString = newDiagnostic.getBaseTypeString();
								}

								// Merge case: the imported instance takes the existing
								// diagnostic's id and reference count, its translations are
								// updated from the imported map, and it replaces the entry in the
								// base type's list. The translation key counter for the existing
								// diagnostic's strings is then reduced.
								if (baseString.equals(diagName) && success) {

									curInst.setDiagnosticId(newDiagnostic.getDiagnosticId());
									curInst.setNumberOfTimesInstanceIsReferenced(newDiagnostic.getNumberOfTimesInstanceIsReferenced());
									Map projectTranslationMap = getTranslationMapFromImportedProject();
									curInst = langManager.appendToTransTableAndUpdateDiagFromDiagImport(projectTranslationMap, curInst);
									baseType2.updateDiagnosticTypeInstanceInList(curInst);
									// reduce the translation key counter
									langManager.reduceTheTranslationKeyCounterForDiagnosticStrings(newDiagnostic);

								} else { // we need to get this next diagInst namespace

									currentType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagName);

									if (currentType != null) {
										boolean goodDiag = false;
										Object currentActiveLanguageText = curInst.getDiagnosticName(projectActiveNLS);
										// An empty name in the active project language falls back
										// to the map key as the base of the new name.
										if (currentActiveLanguageText.equals("")) {
											currentActiveLanguageText = key;
										}
										// Tries "base_N" with the shared counter until the text is
										// unused in the active language. "Door" gives "Door_2",
										// then "Door_3" if that is taken.
										while (!goodDiag) {
											String id = (String) currentActiveLanguageText + "_" + _duplicateCounter++;
											currentActiveLanguageText = id;
											// check to see if this id already exists
											String strId = langManager.getTranslationKeyIfStringAlreadyExists(projectActiveNLS, id, "F");

											int numTimesStringUsed = langManager.getNumberOfTimesStringUsed(strId);
											if (strId.equals("-1") || numTimesStringUsed == 0) {
												goodDiag = true;
											}
										}
										// A fresh translation key, "-1" being passed as the key,
										// is created for the new name before the instance gets its
										// next id and is added.
										String transKey = langManager.updateTranslationTable(projectActiveNLS, (String) currentActiveLanguageText, "-1", "F");
										curInst.setDiagnosticNameTranslationKey(transKey);

										curInst.setDiagnosticId(curInst.getNextInstance());
										curInst.clearInstanceCounter();
										Map projectTranslationMap = _importedProjectTranslationMap;
										curInst = langManager.appendToTransTableAndUpdateDiagFromDiagImport(projectTranslationMap, curInst);
										currentType.addDiagnosticTypeInstance(curInst, false);
									}

								}

							} else {

								// Same handling as an imported diagnostic without any name
								// mapping: next id, instance counter cleared, translations
								// appended, added to its base type. Types unknown to the registry
								// are skipped.
								currentType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagName);

								if (currentType != null) {
									curInst.setDiagnosticId(curInst.getNextInstance());
									curInst.clearInstanceCounter();
									Map projectTranslationMap = _importedProjectTranslationMap;
									curInst = langManager.appendToTransTableAndUpdateDiagFromDiagImport(projectTranslationMap, curInst);
									currentType.addDiagnosticTypeInstance(curInst, false);
								}

							}

						} else {

							currentType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(diagName);

							if (currentType != null) {
								// import as a new diagnostic instance
								curInst.setDiagnosticId(curInst.getNextInstance());
								curInst.clearInstanceCounter();
								Map projectTranslationMap = _importedProjectTranslationMap;
								curInst = langManager.appendToTransTableAndUpdateDiagFromDiagImport(projectTranslationMap, curInst);
								currentType.addDiagnosticTypeInstance(curInst, false);
							}

						}

					}

				}
			}
			// Responsibilities, scopes and priorities are merged only when the imported arrays are
			// non-empty.
			boolean responsibilityChanged = false, priorityChanged = false, safetyFuncChanged = false;
			APNOZGlobal[] impResps = newDiags.getResponsibilities();
			if (impResps != null && impResps.length > 0) {
				langManager.updateGlobal(impResps, ResponsibilityFactory.instance(), _importedProjectTranslationMap);
				responsibilityChanged = true;
			}

			APNOZGlobal[] impSafetyFuncs = newDiags.getScopes();
			if (impSafetyFuncs != null && impSafetyFuncs.length > 0) {
				langManager.updateGlobal(impSafetyFuncs, ScopeFactory.instance(), _importedProjectTranslationMap);
				safetyFuncChanged = true;
			}

			APNOZGlobal[] impPriority = newDiags.getPriorities();
			if (impPriority != null && impPriority.length > 0) {
				langManager.updateGlobal(impPriority, PrioFactory.instance(), _importedProjectTranslationMap);
				priorityChanged = true;
			}

			// The CRC is regenerated and stored as validation reference whenever instances or any
			// globals may have changed.
			if (map != null || safetyFuncChanged || responsibilityChanged || priorityChanged) {
				
				ProgramTableManager tableManager = _lnkMiddle.currentProject.getMainProgram().getTableManager();
				tableManager.generateTotalCRC(false);
				tableManager.setValidationCRCByteStream(tableManager.getCRCByteStream());
			}
		}

		// Default text is added to diagnostic ids in use whatever happened above; its result does
		// not affect the returned true.
		DiagnosticRegistryAccess.getRegistry().addDefaultTextToDiagnosticIdValueInUse();
		
		return true;
	}

	/**
	 * Builds a map from base type name to an ordered map of diagnostic name text to instance. For
	 * the default library only names are kept (null values), and the size limits and language set
	 * are captured. For imported data, empty names are generated and per-name language maps are
	 * collected. The map stays null if no base type has instances to list.
	 */
	@Override
	public UserDefinedDiagnostics createDiagnosticContainer(boolean isDefaultLibrary) {
		Map diagnosticMap = null;
		Map diagInstMap = null;
		_importedDiagnosticNameMap = new HashMap<String, Map<String, String>>();
		LanguageDataManager langManager = LanguageDataManager.getInstance();
		boolean isMappingActive = false;
		if (isDefaultLibrary == true) {

			ProgramTableManager tableManager = _lnkMiddle.getProject().getMainProgram().getTableManager();

			_originalEquipmentIDMaxSize = tableManager.getMaxDiagnosticEquipmentIDSize();
			_originalDeviceNameMaxSize = tableManager.getMaxDiagnosticDeviceNameSize();
			_originalLanguageSet = _lnkMiddle.currentProject.getLanguageInterface().getProjectLanguageSet();
		}

		List diagTypesList = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();

		BaseType3 baseType;
		List<DiagnosticInstance2> diagList;
		String activeProjectLangTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		for (Iterator dTypeItr = diagTypesList.iterator(); dTypeItr.hasNext();) {
			baseType = (BaseType3) dTypeItr.next();

			String baseName = baseType.getBaseTypeString();

			// Id 0 is skipped for every base type except DIAG_PT. A type other than DIAG_PT with
			// instances of ids 0, 1 and 2 lists ids 1 and 2; a type with a single instance is left
			// out.
			int start = 1;

			if (baseName.equals("DIAG_PT")) {
				start = 0;
			}

			diagList = baseType.getBaseDiagnosticTypeInstanceList();

			if (baseName.length() > 0) {
				if (diagList != null && diagList.size() > start) {
					int size = diagList.size();
					if (!isMappingActive) {
						isMappingActive = true;
						diagnosticMap = new LinkedHashMap();
					}
					diagInstMap = new LinkedHashMap();

					int counter = 1;
					for (int i = 0; i < size; i++) {
						DiagnosticInstance2 diagInst = diagList.get(i);
						if (diagInst != null) {

							String nameText = diagInst.getDiagnosticName(activeProjectLangTag);

							if (diagInst.getDiagnosticId() >= start) {
								if (isDefaultLibrary) {
									diagInstMap.put(nameText, null);
								} else {
									String nameTranslationKey = diagInst.getDiagnosticNameTranslationKey();
									// An empty active-language name gets a generated one such as
									// "TYPE_1", "TYPE_2", from a counter restarting at 1 for each
									// base type. The first text unused in the active language is
									// stored under the instance's existing translation key.
									if (nameText.equals("")) {
										boolean goodDiag = false;
										while (!goodDiag) {
											String id = diagInst.getBaseTypeString() + "_" + counter++;
											nameText = id;
											// check to see if this id already exists
											String strId = langManager.getTranslationKeyIfStringAlreadyExists(activeProjectLangTag, id, "F");

											int numTimesStringUsed = langManager.getNumberOfTimesStringUsed(strId);
											if (strId.equals("-1") || numTimesStringUsed == 0) {
												goodDiag = true;
											}
										}
										langManager.updateTranslationTable(activeProjectLangTag, nameText, nameTranslationKey, "F");
									}

									// Instances with equal name text overwrite earlier ones in the
									// LinkedHashMap, keeping the first insertion position.
									diagInstMap.put(nameText, diagInst);

									Map nameMapping = diagInst.getDiagnosticNameMap();
									// A copy of the name map is stored, so later changes to the
									// instance's map do not alter the imported name map.
									nameMapping = Maps.newHashMap(nameMapping);
									_importedDiagnosticNameMap.put(nameText, nameMapping);
								}
							}
						}
					}

					diagnosticMap.put(baseName, diagInstMap);

				}
			}

		}

		APNOZGlobal[] tempResponsibilities = null;
		APNOZGlobal[] tempScopes = null;
		APNOZGlobal[] tempPriorities = null;

		// For the default library, globals are only empty-array markers, set when a factory holds
		// modifications and null otherwise. For imported data the factories' display globals are
		// returned.
		if (isDefaultLibrary) {

			if (ResponsibilityFactory.instance().containsModifications()) {
				tempResponsibilities = new APNOZGlobal[0];
			}
			if (ScopeFactory.instance().containsModifications()) {
				tempScopes = new APNOZGlobal[0];
			}
			if (PrioFactory.instance().containsModifications()) {
				tempPriorities = new APNOZGlobal[0];
			}

		} else {
			tempResponsibilities = ResponsibilityFactory.instance().getGlobalsForDisplay();
			tempScopes = ScopeFactory.instance().getGlobalsForDisplay();
			tempPriorities = PrioFactory.instance().getGlobalsForDisplay();
		}

		return new UserDefinedDiagnostics(diagnosticMap, tempResponsibilities, tempScopes, tempPriorities);
	}

	@Override
	public void setTranslationKeyConsistencyCheck(boolean value) {
		_lnkMiddle.currentProject.getMainProgram().getTableManager().setTranslationKeyConsistencyCheck(value);
	}

	/**
	 * Writes a String representation of the translation mapping objects such that we can persist it for each save of a file.
	 * 
	 * @param fileNameAndPath String containing the filename and path of the .mpnoz file
	 */
	private void writeTranslationMapToCsv(String fileNameAndPath) {

		// Writes the translation CSV: a version row, a header row "id" followed by the language
		// tags, then one row per key. Columns are separated by TAB and rows end with CR. A key
		// without text in a language gets an empty cell. Other texts go through
		// prepareTextForCSVEntry.
		String CR = ExportImportUtils.CR;
		String TAB = ExportImportUtils.TAB;
		LanguageDataManager langManager = LanguageDataManager.getInstance();
		Map projectLanguagesText = langManager.getTranslationMapForExportingToCSVFile();

		List projLang = _lnkMiddle.currentProject.getLanguageInterface().getProjectLanguageSet();
		int numLang = projLang.size();
		Map[] langIdToTextMap = new Map[numLang];

		// write out header lines
		String header = "id\t";

		// Each language's text map is fetched once, in project language order, and reused for
		// every row.
		for (int i = 0; i < numLang; i++) {
			String curLang = LanguageUtilities.getInstance().getLanguageTag((String) projLang.get(i));
			Map textList = langManager.getAllTextStringsAssociatedWithGivenLanguage(curLang);
			langIdToTextMap[i] = textList;
			if (i + 1 == numLang) {
				header = header + curLang;
			} else {
				header = header + curLang + TAB;
			}
		}

		header = header + CR;

		// Keys are cast to String, so the export map must use String keys.
		int totalNumElements = projectLanguagesText.keySet().size();
		String[] keyRows = new String[totalNumElements];
		String[] keys = new String[totalNumElements];
		String transString = "";

		Set k = projectLanguagesText.keySet();
		Iterator it = k.iterator();
		Object key1;
		Object transKey;
		int i = 0;
		while (it.hasNext()) {
			key1 = it.next();
			keys[i] = (String) key1;

			i++;
		}

		// one row per key, in reverse key order
		i = 0;
		// Rows are produced in reverse of the key iteration order.
		for (int j = totalNumElements - 1; j >= 0; j--) {
			key1 = keys[j];
			transKey = key1 + TAB;
			for (int langIndex = 0; langIndex < numLang; langIndex++) {
				Map curLangMap = langIdToTextMap[langIndex];
				String curTxt = (String) curLangMap.get(key1);
				String csvPreparedText = "";
				if (curTxt == null) {
					csvPreparedText = "";
				} else {
					csvPreparedText = ExportImportUtils.prepareTextForCSVEntry(curTxt);
				}
				if (langIndex + 1 == numLang) {
					transKey = transKey + csvPreparedText + CR;
				} else {
					transKey = transKey + csvPreparedText + TAB;
				}
			}
			keyRows[i] = (String) transKey;
			i++;
		}

		String[] fileRows = new String[keyRows.length + 2];

		double appVersion = PilzSystemTextMappings.getInstance().getApplicationXMLVersion();

		// Exactly two fraction digits are written, so 1.5 becomes "v1.50" and 12.345 becomes
		// "v12.35" with DecimalFormat's default half-even rounding. The decimal separator follows
		// the default locale.
		DecimalFormat formatter = new DecimalFormat("##.##");
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);

		fileRows[0] = "v" + formatter.format(appVersion) + CR;
		fileRows[1] = header;

		for (int j = 0; j < keyRows.length; j++) {
			fileRows[j + 2] = keyRows[j];
		}
		// The file path is built by getPathForCurrentProjectCSVfile from the target file name, so
		// a "save as" writes a CSV named after the new file.
		ExportImportUtils.writeTranslationTableCSVFile(fileRows, new File(getPathForCurrentProjectCSVfile(fileNameAndPath)));

	}

	/**
	 * This returns the current path of the Project's translation file. If the filename is a different name to the current .mpnoz project name, then this new name will be used
	 * 
	 * @param fNameAndPath String file name and path of the project
	 * @return String The file name and path of the translation CSV file, or an empty String
	 */

	private String getPathForCurrentProjectCSVfile(String fNameAndPath) {
		// Both branches leave newFileNamePrefix equal to the given file's name without .mpnoz.
		// "C:\p\demo.mpnoz" gives "C:\p\Project Data\demo.csv".
		String tablePath = "";
		String newFileNamePrefix = "";
		try {
			File file = new File(fNameAndPath);
			String fNamePrefix = file.getName();
			fNamePrefix = PNOZProjectFileUtils.removePNOZExtension(fNamePrefix, ".mpnoz");

			String testCurrentFileName = _lnkMiddle.getProject().getProjectNameWithoutPath();
			testCurrentFileName = PNOZProjectFileUtils.removePNOZExtension(testCurrentFileName, ".mpnoz");

			if (!fNamePrefix.equals(testCurrentFileName)) {
				newFileNamePrefix = fNamePrefix;
			} else {
				newFileNamePrefix = testCurrentFileName;
			}
			newFileNamePrefix = newFileNamePrefix.concat(".csv");

			// A path without a parent makes the StringBuilder constructor throw
			// NullPointerException, which is logged, and "" is returned.
			StringBuilder path = new StringBuilder(file.getParent());

			path.append(File.separator);
			path.append("Project Data");
			path.append(File.separator);
			path.append(newFileNamePrefix);
			tablePath = path.toString();
		} catch (NullPointerException npe) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), npe.getMessage(), npe);
		}

		return tablePath;
	}

	/**
	 * Builds the local CSV path the same way as readTranslationMapFromCSV, but removes ".mpnoz2"
	 * from the name. It encodes the path and fetches "/usb0/" plus that encoded path from the
	 * hardware. Returns null for an empty name, a name without parent, or a failed transfer.
	 */
	public Map<String, Map<String, String>> uploadCSVFromMB1HardwareAndReadMap(String file) {
		Map<String, Map<String, String>> inputMap = null;
		UsbProjectDownloader fileDownloader = new UsbProjectDownloader();
		ByteArrayOutputStream buffer = null;
		File readFrom = null;
		if (file != null && !file.equals("")) {
			readFrom = new File(file);
			String parent = readFrom.getParent();
			if (parent != null) {
				StringBuilder procFName = new StringBuilder(PNOZProjectFileUtils.removePNOZExtension(readFrom.getName(), ".mpnoz2"));
				StringBuilder fileName = new StringBuilder(parent).append(File.separator);
				fileName.append("Project Data");
				fileName.append(File.separator);

				fileName.append(procFName);

				// ".csv" is appended only if the name does not already end with it.
				if (!fileName.toString().endsWith(".csv")) {
					fileName.append(".csv");
				}

				String encodedFileName = UsbProgramWriter.encodePath(fileName.toString());

				buffer = fileDownloader.uploadFile("/usb0/" + encodedFileName);

				if (buffer != null) {
					InputStream in = new ByteArrayInputStream(buffer.toByteArray());
					inputMap = readTranslationMapFromStream(in);
				}
			}
		}
		return inputMap;
	}

	/**
	 * Fetches "Project Data/tt.bkup" beside the given path over USB and reads it through the
	 * restricted stream. Class and read errors propagate to the caller.
	 */
	public Map<String, Map<String, String>> uploadTranslationBackupFromMB1HardwareAndReadMap(String file) throws IOException, ClassNotFoundException {
		Map<String, Map<String, String>> inputMap = null;
		UsbProjectDownloader fileDownloader = new UsbProjectDownloader();
		ByteArrayOutputStream buffer = null;
		File readFrom = null;
		if (file != null && !file.equals("")) {
			readFrom = new File(file);
			String parent = readFrom.getParent();
			if (parent != null) {
				StringBuilder procFName = new StringBuilder("tt.bkup");
				StringBuilder fileName = new StringBuilder(parent).append(File.separator);
				fileName.append("Project Data");
				fileName.append(File.separator);
				fileName.append(procFName);

				String encodedFileName = UsbProgramWriter.encodePath(fileName.toString());

				buffer = fileDownloader.uploadFile("/usb0/" + encodedFileName);
				if (buffer != null) {
					ByteArrayInputStream in = new ByteArrayInputStream(buffer.toByteArray());
					ObjectInputStream oin = createTranslationMapInputStream(in);
					inputMap = (Map<String, Map<String, String>>)oin.readObject();
					oin.close();
				}
			}
		}
		return inputMap;
	}

	/**
	 * Looks for "<name>.csv" in the "Project Data" folder next to the given file. A missing CSV
	 * returns null silently, an unreadable one shows an error dialog and returns null. The stream
	 * opened here is passed on and not closed by this method.
	 */
	@Override
	public Map<String, Map<String, String>> readTranslationMapFromCSV(File file) {

		String fName = file.getName();
		// strip file suffix
		fName = PNOZProjectFileUtils.removePNOZExtension(fName, ".mpnoz");
		StringBuilder pathBld = new StringBuilder(file.getParent());

		pathBld.append(File.separator);
		pathBld.append("Project Data");
		pathBld.append(File.separator);
		pathBld.append(fName);
		if (!pathBld.toString().endsWith(".csv")) {
			pathBld.append(".csv");
		}
		File translationFile = new File(pathBld.toString());
		if (translationFile.exists()) {
			if (!translationFile.canRead()) {
				MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("IMPORT_EXPORT_NO_ACCESS_RIGHTS_TO_FILE"));
				String[] formatArgs = { file.getName() };
				AppController.getInstance().openErrorDialog(form.format(formatArgs));
				return null;
			} else {
				InputStream str = null;
				try {
					str = new FileInputStream(translationFile);

				} catch (FileNotFoundException e) {
					logger.error("error reading csv file");
					// A file that exists but cannot be opened is rethrown as RuntimeException.
					// deserializeAndReadTranslationMapFromCSVFile catches it and falls back to the
					// backup.
					throw new RuntimeException(e);
				}
				return readTranslationMapFromStream(str);
			}
		} else {
			return null;
		}
	}

	/**
	 * Parses CSV data into a translation map. Parsing also sets the project XML version on
	 * DiagnosticsManager as a side effect. A parser ErrorDialogException is logged and gives null.
	 */
	public static Map<String, Map<String, String>> readTranslationMapFromStream(InputStream str) {
		List scvData = null;

		CSVExtractor extractor = new CSVExtractor(str);
		scvData = extractor.getCSVData();
		try {
			CsvTextParser parser = new CsvTextParser(scvData);
			DiagnosticsManager.getInstance().setProjectXMLVersion(parser.getCSVVersion());
			return parser.getTextMap(true);

		} catch (ErrorDialogException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Sets both flags when any enabled safety diagnostic has an equipment ID or device name longer
	 * than the original project's limits, in any of the original project languages. Actions are
	 * checked only while one of the flags is still unset. Requires createDiagnosticContainer(true)
	 * to have captured the limits and language set.
	 */
	@Override
	public void checkForExtendedEquipementIDAndDeviceName(UserDefinedDiagnostics diagnosticsContainer) {
		_equipmentIDSizeExceeeded = false;
		_deviceNameSizeExceeded = false;
		Map map = null;
		Iterator diagItr = null;
		List languageList = new ArrayList();

		if (diagnosticsContainer != null) {

			// Display names of the original languages are turned into tags, the keys used to fetch
			// texts per language.
			Iterator langIt = _originalLanguageSet.iterator();
			while (langIt.hasNext()) {
				String curLang = (String) langIt.next();
				String curLangTag = LanguageUtilities.getInstance().getLanguageTag(curLang);
				languageList.add(curLangTag);
			}

			map = diagnosticsContainer.getDiagnosticTypes();
			if (map != null) {
				for (Iterator mainItr = map.keySet().iterator(); mainItr.hasNext();) {
					String diagType = (String) mainItr.next();
					Map diagMap = (Map) map.get(diagType);
					for (Iterator subItr = diagMap.keySet().iterator(); subItr.hasNext();) {
						Object key = subItr.next();
						DiagnosticInstance2 curInst = (DiagnosticInstance2) diagMap.get(key);
						if (curInst != null) {

							List safetyAssistList = Arrays.asList(curInst.getSafetyDiagnostics());

							for (Iterator safetyItr = safetyAssistList.iterator(); safetyItr.hasNext();) {
								Diagnostic safetyAssist = (Diagnostic) safetyItr.next();
								// Only safety diagnostics with their bit number enabled are
								// examined; null entries are skipped.
								if (safetyAssist != null && safetyAssist.isBitNumberEnabled()) {
									DiagnosticError diagError = safetyAssist.getError();

									diagItr = languageList.iterator();
									while (diagItr.hasNext()) {
										String curLangTag = (String) diagItr.next();

										if (diagError.getEquipmentId(curLangTag).length() > _originalEquipmentIDMaxSize) {
											_equipmentIDSizeExceeeded = true;
										}

										if (diagError.getDeviceName(curLangTag).length() > _originalDeviceNameMaxSize) {
											_deviceNameSizeExceeded = true;
										}

									}
									// With both flags set, the actions of this safety diagnostic
									// are skipped and the next one is examined.
									if (_equipmentIDSizeExceeeded && _deviceNameSizeExceeded) {
										continue;// if both the equipment id and device name exceeded we do not have to
												// check wether any one of them exceeded in the actions.
									}

									List actionList = safetyAssist.getActions();
									for (Iterator actionIt = actionList.iterator(); actionIt.hasNext();) {
										Action2 action = (Action2) actionIt.next();
										diagItr = languageList.iterator();
										while (diagItr.hasNext()) {
											String curLangTag = (String) diagItr.next();
											if (action != null) {
												if (action.getEquipmentId(curLangTag).length() > _originalEquipmentIDMaxSize) {
													_equipmentIDSizeExceeeded = true;
												}

												if (action.getDeviceName(curLangTag).length() > _originalDeviceNameMaxSize) {
													_deviceNameSizeExceeded = true;
												}
												// The break ends the language loop for the current
												// action only; the remaining actions are still
												// visited.
												if (_equipmentIDSizeExceeeded && _deviceNameSizeExceeded) {
													break;// if both the equipment id and device name exceeded we do not have to check the other languages of this action

												}

											}
										}
									}

								}
							}
						}

					}
				}
			}
		}

	}

	@Override
	public boolean doesImportedProjectContainExtendedEquipmentIDStrings() {
		return _equipmentIDSizeExceeeded;
	}

	@Override
	public boolean doesImportProjectContainExtendedDeviceNameStrings() {
		return _deviceNameSizeExceeded;
	}
	
	/**
	 * Returns 1 without downloading when entering stop mode does not give result 40. Otherwise
	 * returns the IO stub's result and copies its message.
	 */
	@Override
	public double downloadEthernetConfigurationBytestream() {
		_lnkMiddle.currentProject.setMessage("");
		double value = 1.0;

		if (_lnkMiddle.getOnlineInterface().enterStopMode().getResult() != 40) {
			return value;
		}

		// download the Ethernet configuration to the base module
		value = _lnkMiddle._ioStub.downloadEthernetConfiguarationBytestream();
		_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		return value;
	}

	@Override
	public double  uploadExtraInformationBytestream() {
		_lnkMiddle.currentProject.setMessage("");
		double value = 1.0;
		// The initial 1.0 is always overwritten by the stub's result; the stub's message is copied
		// to the project.
		value =  _lnkMiddle._ioStub.getDeviceEthernetConfigurationAndSetToConnectionManager();
		_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		return value;
	}
	
	@Override
	public Map<String, Map<String, String>> getImportedDiagnosticNameMap() {
		return _importedDiagnosticNameMap;
	}

	/**
	 * Lists the USB stick folder at a path given relative to the stick root. The asserts, active
	 * only with assertions enabled, require that it does not start with "/". Read errors from the
	 * XML or the device return null without a message. A null listing copies the writer's message.
	 */
	@Override
	public List<FileInformationDescriptor> getListOfFilesAndFoldersOnUSBStick(String filePath) {
		ProjectManager.setMessageStatic("");

		assert !filePath.startsWith("/");
		assert !filePath.startsWith("/usb0");

		// "/usb0/" is prepended before encoding, so callers must pass the path without it.
		String filePathUSBSticks = UsbProgramWriter.encodePath("/usb0/" + filePath);
		UsbProgramWriter writer = new UsbProgramWriter("");
		List retValue;
		try {
			retValue = writer.getFilesAndFoldersAt(filePathUSBSticks);

		} catch (SAXException e) {
			// error reading the XML
			return null;
		} catch (IOException e) {
			// error reading from the device
			return null;
		}

		if (retValue == null) {
			_lnkMiddle.currentProject.setMessage(writer.getMessage());
		}
		return retValue;
	}

	@Override
	public int deleteFolderAndContents(String filePath) {
		ProjectManager.setMessageStatic("");

		logger.trace("attempting to delete folder and contents" + filePath);
		assert !filePath.startsWith("/");
		assert !filePath.startsWith("/usb0");

		String filePathUSBSticks = UsbProgramWriter.encodePath("/usb0/" + filePath.toString());
		UsbProgramWriter writer = new UsbProgramWriter("");
		int retVal = writer.deleteFolderAndContents(filePathUSBSticks);

		// A result of 1 means failure, and the writer's message becomes the project message.
		if (retVal == 1) {
			_lnkMiddle.currentProject.setMessage(writer.getMessage());
		}
		return retVal;
	}

	@Override
	public int activateProject(String filePath) {
		// Note that this should be the NON USB Stick path
		ProjectManager.setMessageStatic("");
		assert !filePath.startsWith("/");
		assert !filePath.startsWith("/usb0");

		// The path is passed to the stub without the "/usb0/" prefix. A result of 1 copies the
		// stub's message.
		int retVal = _lnkMiddle._ioStub.activateProject(filePath);
		if (retVal == 1) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		}
		return retVal;
	}

	@Override
	public String getActiveProjectPath() {
		ProjectManager.setMessageStatic("");
		return _lnkMiddle._ioStub.getActiveProjectPath();
	}

	@Override
	public FileInformationDescriptor getFileInfoForFile(String fileNamePath) {
		ProjectManager.setMessageStatic("");

		assert !fileNamePath.startsWith("/");
		assert !fileNamePath.startsWith("/usb0");

		// The path goes to the stub unprefixed. A null result copies the stub's message.
		FileInformationDescriptor retVal = _lnkMiddle._ioStub.getFileInfoForProject(fileNamePath);
		if (retVal == null) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		}
		return retVal;
	}

	@Override
	public int deleteFile(String fileNamePath) {
		ProjectManager.setMessageStatic("");

		logger.trace("attempting to delete " + fileNamePath);

		assert !fileNamePath.startsWith("/");
		assert !fileNamePath.startsWith("/usb0");

		String filePathUSBSticks = UsbProgramWriter.encodePath("/usb0/" + fileNamePath);
		int retVal = _lnkMiddle._ioStub.deleteFile(filePathUSBSticks);

		// Any non-zero result counts as failure here, unlike the methods above that test for 1.
		if (retVal != 0) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		}
		return retVal;
	}

	/**
	 * Reads information about another project file without disturbing the open one. The current
	 * diagnostics and language data are backed up and the translation maps reset before reading,
	 * then restored afterwards. Reading parses that file's texts into the shared language state.
	 */
	@Override
	public ProjectInformation getProjectInfo(String absoluteFileNamePath) {
		ProjectManager.setMessageStatic("");

		ProgramTableManager ctm = _lnkMiddle.getProject().getMainProgram().getTableManager();
		// The backup must precede clearing the translation maps, and the restore must follow the
		// read. Otherwise the other file's texts would remain in the current project.
		_lnkMiddle.getOnlineInterface().storeDiagnosticsBackupData(ctm);
		LanguageDataManager.getInstance().setupMultiLanguagesBackup();
		LanguageDataManager.getInstance().clearAllTranslationMaps(false);
		LanguageDataManager.getInstance().populateTranslationMapWithPilzSystemText();
		LanguageDataManager.getInstance().setOpeningExistingProject(true);
		ProjectInformation pi =_lnkMiddle._ioStub.getProjectInfo(absoluteFileNamePath);
		LanguageDataManager.getInstance().setOpeningExistingProject(false);

		LanguageDataManager.getInstance().restoreMultiLanguagesBackup(ctm);
		_lnkMiddle.getOnlineInterface().restoreDiagnosticsData(ctm);
	
		if (pi == null) {
			_lnkMiddle.currentProject.setMessage(_lnkMiddle._ioStub.getMessage());
		}
		return pi;
	}
	
	private boolean isCurrentProjectCSVFileLockedByAnotherApplication(String fNameAndPath) {
		String fName = getPathForCurrentProjectCSVfile(fNameAndPath);
		
		File csvFile = new File(fName);
		
		// Only an existing, writable CSV is probed. A missing or read-only file counts as not
		// locked.
		if (csvFile.exists() && csvFile.canWrite()){
	        
	        // open in append mode so that the check does not truncate the file
	        try (FileOutputStream fileOutputStream = new FileOutputStream(csvFile, true)){	        	
	        	// Opening in append mode leaves the file's content unchanged. The stream is closed
	        	// at once by try-with-resources.
	        	logger.trace("csv stream ok");
	        } catch (FileNotFoundException e1) {
	        	logger.info(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e1.getMessage(), e1);		         
				// Failure to open is reported with the file's absolute path in a formatted
				// resource message, and true is returned.
				_lnkMiddle.currentProject.setMessage(	formatMessage(
						MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_FILE_LOCKED_BY_ANOTHER_PROCESS_PREVENTING_SAVE"),
							new String[]{csvFile.getAbsolutePath()}));
				return true;
			}catch (IOException e1) {
				// A failure while closing also counts as locked, but sets no project message.
				logger.error("Error opening/closing stream",e1);
				return true;
			}
			}
		return false;
	}

	/**
	 * Formats with MessageFormat, so single quotes in the pattern act as quoting, and the result
	 * is trimmed.
	 */
	private String formatMessage(String msg, String... content) {
		return new MessageFormat(msg).format(content).toString().trim();
	}
	
}
