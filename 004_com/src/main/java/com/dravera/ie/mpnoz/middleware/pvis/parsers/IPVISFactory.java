/*
 * Declares the operations that PVIS global factories such as PrioFactory implement: looking up
 * globals by id or value, adding globals, converting them to and from byte streams and XML
 * objects, and writing their text files. It also holds the shared directory and file names. Two
 * static maps record each diagnostic file name with its file type. The static initializer of the
 * nested Singleton class fills both maps, so they stay empty until Singleton is first used.
 * Singleton then writes the project and system version files and the integrity file under the
 * current project's path, and hands out one reusable StringBuilder.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.transformer.FileTypesWrapper;
import com.dravera.ie.mpnoz.middleware.pvis.types.FileTypes;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;
import com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo;
import com.dravera.ie.mpnoz.middleware.pvis.IntegrityInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Iterator;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import lombok.SneakyThrows;

/**
 * this class manages access to the different pvis global data, eg. error, actions...
 */
public interface IPVISFactory {

	/**
	 * list of all file types that are contained in project directory
	 */
	static final Map<String, FileTypesWrapper> FILE_TYPES = new HashMap<String, FileTypesWrapper>();

	/**
	 * list of all fixed PNOZ system files
	 */
	static final Map<String, FileTypes> SYSTEM_FILE_TYPES =  new HashMap<String, FileTypes>();

	/**
	 * Each directory constant ends in a backslash, so a file name can be appended directly:
	 * diagnosticsDir is "bin\pmimicro\diagnostics\", pvisDirectory is
	 * "bin\pmimicro\diagnostics\pvis\" and visuDirectory is "bin\pmimicro\visu\".
	 */
	public final static String pmiMicroDir = "bin\\pmimicro\\";
	/** directory where the diagnostic data are to be saved */
	public final static String diagnosticsDir = pmiMicroDir + "diagnostics\\";
	/** directory where we save data that is PVIS related */
	public final static String pvisDirectory = diagnosticsDir + "pvis\\";
	/** directory where we save data that is for Visu related */
	public final static String visuDirectory = pmiMicroDir + "visu\\";
	/** filename of the visu model */
	public final static String visuModelFile = "visuModel.json";

	/**
	 * maximum size of the global arrays
	 */
	public final static int MAX_GLOBAL_ARRAY_SIZE = 15;

	// names of install files
	public final static String INSTALL_SYS_ERROR_ASSIGN_FILE = "0001SysErrorAssign_PNOZm.xml";
	/**
	 * Together with INSTALL_SYS_ERROR_ASSIGN_FILE, these eight names are the nine keys that
	 * Singleton registers as FileTypes.SYSTEM in SYSTEM_FILE_TYPES.
	 */
	public final static String INSTALL_SYSTEM_JUDGEMENTS_FILE = "PilzPNOZmultiSysErrorJudgement.xml";
	public final static String INSTALL_SYS_ACTION_PACKS_FILE = "0001SysActionPacks.xml";
	public final static String INSTALL_SYS_ERROR_TEXT_FILE = "0001SysErrorText.xml";
	public final static String INSTALL_SYS_ACTION_TEXT_FILE = "0001SysActionText.xml";
	public final static String PVIS_INSTALL_SYS_ACTION_PACKS_FILE = "PvisPNOZmultiSysActionPacks.xml";
	public final static String PVIS_INSTALL_SYS_ACTION_TEXT_FILE = "PvisPNOZmultiSysActionText.xml";
	public final static String PVIS_INSTALL_SYS_ERROR_ASSIGN_FILE = "PvisPNOZmultiSysErrorAssign.xml";
	public final static String PVIS_INSTALL_SYS_ERROR_TEXT_FILE = "PvisPNOZmultiSysErrorText.xml";

	/**
	 * Singleton registers the responsibility, scope and priority files below as FileTypes.PROJECT,
	 * with true as the wrapper's second argument.
	 */
	public final static String RESPONSIBILITY_LIST_FILE = "ResponsibilityList.xml";
	public final static String RESPONSIBILITY_TEXT_FILE = "ResponsibilityText.xml";

	public final static String SCOPE_LIST_FILE = "ScopeList.xml";
	public final static String SCOPE_TEXT_FILE = "ScopeText.xml";

	/**
	 * PrioFactory.parseXML reads these two files by bare name, and PrioFactory.writeGlobalTexts
	 * writes them into getProjectDirectoryForPVIS().
	 */
	public final static String PRIORITY_LIST_FILE = "PrioList.xml";
	public final static String PRIORITY_TEXT_FILE = "PrioText.xml";

	/**
	 * All five software block files are registered as FileTypes.SB with true as the wrapper's
	 * second argument.
	 */
	public final static String INSTALL_SOFTWARE_BLOCK_TYPES_FILE = "SoftwareBlockTypes.xml";
	public final static String INSTALL_SOFTWARE_BLOCKS_ACTION_PACKS_TEXT_FILE = "SoftwareBlockActionPacks.xml";
	public final static String INSTALL_SOFTWARE_BLOCKS_ERROR_TEXT_FILE = "SoftwareBlockErrorText.xml";
	public final static String INSTALL_SOFTWARE_BLOCKS_ACTION_TEXT_FILE = "SoftwareBlockActionText.xml";
	public final static String INSTALL_SOFTWARE_BLOCK_TYPES_TEXT_FILE = "SoftwareBlockTypesText.xml";

	/**
	 * The four item files are registered as FileTypes.PROJECT, but with false as the wrapper's
	 * second argument, unlike the responsibility, scope and priority files.
	 */
	public final static String ITEMS_FILE = "PNOZmultiItems.xml";
	public final static String DEVICE_TEXT_FILE = "PNOZmultiItemsDeviceNameText.xml";
	public final static String LOCATION_TEXT_FILE = "PNOZmultiItemsEquipIDText.xml";
	public final static String LOCATION_DESC_TEXT_FILE = "PNOZmultiItemsEquipDescText.xml";

	/**
	 * All five connection point files are registered as FileTypes.CP with false as the wrapper's
	 * second argument.
	 */
	public final static String CONNECTION_POINT_TYPES = "ConnectionPointTypes.xml";
	public final static String CONNECTION_POINT_TYPES_TEXT = "ConnectionPointTypesText.xml";
	public final static String CONNECTION_POINT_ERROR_TEXT = "ConnectionPointErrorText.xml";
	public final static String CONNECTION_POINT_ACTION_TEXT = "ConnectionPointActionText.xml";
	public final static String CONNECTION_POINT_ACTION_PACKS = "ConnectionPointActionPacks.xml";

	/**
	 * These are the names of the two files that Singleton.generateDiagnosticFileInfo writes: the
	 * first lists the 20 FILE_TYPES entries and the second lists the 9 SYSTEM_FILE_TYPES entries.
	 */
	public final static String PROJECT_DIAG_VERSION = "ProjectDiagVersion.xml";
	public final static String SYSTEM_DIAG_VERSION = "SystemDiagVersion.xml";

	/** file with the integrity info of the generated files */
	public final static String INTEGRITY_INFO = "IntegrityInfo.xml";
	/** file with all namespaces */
	public final static String NAMESPACE = "Namespace.xml";
	public final static String PVIS_FILES_VERSION = "PVISFiles_Versions.xml";

	/**
	 * PrioFactory.getType returns 0, the same value as PRIORITY.
	 */
	static final byte PRIORITY = 0;
	static final byte SCOPE = 1;
	static final byte RESPONSIBILITY = 2;

	/**
	 * the path for the project directory
	 */
	public abstract String getProjectDirectoryForPVIS();

	public abstract APNOZGlobal[] getGlobalsForDisplay();

	public abstract APNOZGlobal[] getGlobals();

	public abstract void setOriginalGlobalSize();

	public abstract int getOriginalGlobalSize();

	public abstract void setGlobals( APNOZGlobal[] allGlobals );

	public abstract void reset();

	public abstract void cancelGlobalsAction();

	public abstract APNOZGlobal getPNOZGlobalBackUpFromId(String idOfGlobal);

	public abstract APNOZGlobal getPNOZGlobalFromId(String idOfGlobal);

	public abstract void addPNOZGlobal( APNOZGlobal global );

	public abstract byte getNextUnusedGlobalValue();

	/**
	 * returns the next global id reference
	 */
	public abstract String getNextGlobalIdRef();

	public abstract void addIdRef(String iDRefGloble);

	public abstract APNOZGlobal getPNOZGlobalFromValue(byte lastValue);

	public abstract byte addNewGlobal( Map<String, String> languageText );

	public abstract byte[] getGlobalByteStream(ByteStreamCodec codec, boolean generateNVMLayout);

	public abstract void parseGlobalByteStream( final byte[] bytes, ProgramTableManager project );

	/**
	 * In PrioFactory, this marshals the two objects returned by getXMLObjects with the same
	 * arguments, so both methods must agree on the array layout.
	 */
	public abstract void writeGlobalTexts(String fileExportVersion, String computeProjectId, List<String> allLanguageIds)
			throws IOException, MarshalException, ValidationException;

	/**
	 * PrioFactory returns a two-element array: the list object at index 0 and the text object at
	 * index 1. writeGlobalTexts casts the elements by those positions.
	 */
	public abstract Object[] getXMLObjects(String fileExportVersion, String computeProjectId, List<String> allLanguageIds);

	public abstract boolean containsModifications();

	/**
	 * this method returns true, if the texts of globals objects differ to default texts
	 */
	public abstract boolean parameterListDiffersFromDefaults( APNOZGlobal[] elements, Map<String, Map<String, String>> defaultTexts );

	/**
	 * this method generates a byte array of only texts. all other values are 0x00.
	 *
	 * @param codec
	 * @param langId
	 * @return
	 */
	public abstract byte[] getGlobalByteStreamTextOnly(ByteStreamCodec codec, String langId);

	/**
	 * returns the global id, value and text that are NOT the default text (e.g. prio 10 with text prio10 -> not default text)
	 * @return a map of global id and their text + value that have input text and not default text<br>
	 * 				e.g. for Prio:<br>
	 * 					PRI0000_10 - 10:Flur<br>
	 * 								10 is value and Flur is the text<br>
	 * 					If value of prio is 10 and text is prio10 this prio will not listed because of default text<br>
	 */
	public abstract TreeMap<String, String> getGlobalNonDefaultIdsAndTextsOnly(String langID);

	public abstract boolean setDefaultText(byte globalType, byte globalValue);

	public abstract boolean hasDefaultTextChanged(APNOZGlobal global);

	public abstract List<APNOZGlobal> getDefaultGlobalsBackup();

	public abstract void printGlobals();

	/**
	 * registers the PVIS file types and writes the diagnostic version
	 * and integrity files into the PVIS directory of the project
	 */
	public static class Singleton {

		/**
		 * logger
		 */
		private static final Logger logger = LoggerFactory.getLogger(Singleton.class);

		/**
		 * Assigned once, at the end of the static block, and reused by every clearStringBuilder
		 * call.
		 */
		private static final StringBuilder stringBuilder;

		static {
			// This block runs when Singleton is first used, not when IPVISFactory is. Code that
			// reads FILE_TYPES or SYSTEM_FILE_TYPES before any Singleton member is touched sees
			// empty maps. Calling generateDiagnosticFileInfo triggers the block first, so that
			// method always sees the full set of 9 system and 20 project entries.
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ERROR_ASSIGN_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYSTEM_JUDGEMENTS_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ACTION_PACKS_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ERROR_TEXT_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ACTION_TEXT_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ERROR_ASSIGN_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ACTION_PACKS_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ERROR_TEXT_FILE, FileTypes.SYSTEM);
			IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ACTION_TEXT_FILE, FileTypes.SYSTEM);

			// Each key is a distinct file name constant, so no registration overwrites another.
			// Counting the puts below gives 6 PROJECT, 5 SB, 4 PROJECT and 5 CP entries, 20 in
			// all.
			IPVISFactory.FILE_TYPES.put(IPVISFactory.RESPONSIBILITY_LIST_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.RESPONSIBILITY_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.SCOPE_LIST_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.SCOPE_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.PRIORITY_LIST_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.PRIORITY_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, true));
			IPVISFactory.FILE_TYPES
					.put(IPVISFactory.INSTALL_SOFTWARE_BLOCK_TYPES_FILE, new FileTypesWrapper(FileTypes.SB, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.INSTALL_SOFTWARE_BLOCKS_ACTION_PACKS_TEXT_FILE,
					new FileTypesWrapper(FileTypes.SB, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.INSTALL_SOFTWARE_BLOCKS_ERROR_TEXT_FILE,
					new FileTypesWrapper(FileTypes.SB, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.INSTALL_SOFTWARE_BLOCKS_ACTION_TEXT_FILE,
					new FileTypesWrapper(FileTypes.SB, true));
			IPVISFactory.FILE_TYPES
					.put(IPVISFactory.INSTALL_SOFTWARE_BLOCK_TYPES_TEXT_FILE, new FileTypesWrapper(FileTypes.SB, true));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.ITEMS_FILE, new FileTypesWrapper(FileTypes.PROJECT, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.DEVICE_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.LOCATION_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.LOCATION_DESC_TEXT_FILE, new FileTypesWrapper(FileTypes.PROJECT, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.CONNECTION_POINT_TYPES, new FileTypesWrapper(FileTypes.CP, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.CONNECTION_POINT_TYPES_TEXT, new FileTypesWrapper(FileTypes.CP, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.CONNECTION_POINT_ERROR_TEXT, new FileTypesWrapper(FileTypes.CP, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.CONNECTION_POINT_ACTION_TEXT, new FileTypesWrapper(FileTypes.CP, false));
			IPVISFactory.FILE_TYPES.put(IPVISFactory.CONNECTION_POINT_ACTION_PACKS, new FileTypesWrapper(FileTypes.CP, false));

			// The field is final, so the static initializer must assign it exactly once.
			stringBuilder = new StringBuilder();
		}

		/**
		 * Every call returns the same builder after deleting its contents. Text a previous caller
		 * appended is lost, so a caller must finish with the builder before anyone calls this
		 * again.
		 */
		public static StringBuilder clearStringBuilder() {
			stringBuilder.delete(0, stringBuilder.length());
			return stringBuilder;
		}

		/**
		 * generates the files with the version info of the project and system diagnostic files
		 */
		public static void generateDiagnosticFileInfo(String exportVersion) {
			// The date is taken once, so every entry in both version files carries the same
			// modified date.
			Date now = new Date();

			try {

				DiagnosticFileInfo diagnosticFileInfoProject = new DiagnosticFileInfo();
				// FILE_TYPES is a HashMap, so the order of the entries in the written file is not
				// fixed. Only the FileTypes part of each wrapper is written; the boolean given at
				// registration is not read here.
				Iterator<Map.Entry<String, FileTypesWrapper>> iterator = IPVISFactory.FILE_TYPES.entrySet().iterator();
				Map.Entry<String, FileTypesWrapper> entry = null;
				while (iterator.hasNext()) {
					entry = iterator.next();
					FileVersionInfo fileVersionInfo = new FileVersionInfo();
					fileVersionInfo.setFileName(entry.getKey());
					fileVersionInfo.setFileType(entry.getValue().getFileTypes());
					fileVersionInfo.setVersion(exportVersion);
					fileVersionInfo.setModifiedDate(now);
					diagnosticFileInfoProject.addFileVersionInfo(fileVersionInfo);
				}
				// The output path joins this project directory, File.separator, pvisDirectory and
				// the file name. For example, with directory "Proj" and a backslash separator it
				// becomes "Proj\bin\pmimicro\diagnostics\pvis\ProjectDiagVersion.xml". FileWriter
				// does not create missing directories, so a missing pvis directory surfaces as an
				// IOException.
				String directory = MiddlewareHolder.getMiddleware().getProject().getProjectNameForPVISPath();
				// FileWriter without a charset argument encodes with the platform default charset.
				FileWriter fileWriterProject= new FileWriter(new File(directory +
						File.separator+IPVISFactory.pvisDirectory + IPVISFactory.PROJECT_DIAG_VERSION));
				try {
					PilzDocumentBuilderFactory.marshallObject(diagnosticFileInfoProject, fileWriterProject);
				} finally {
					// Closing in finally releases the file even when marshalling fails. That
					// exception still reaches the outer catches, which skips writing the system
					// file.
					fileWriterProject.close();
				}

				// The system file is built the same way from the 9 SYSTEM_FILE_TYPES entries, each
				// stored directly as its FileTypes value. It is written only if the project file
				// succeeded.
				DiagnosticFileInfo diagnosticFileInfoSystem = new DiagnosticFileInfo();
				Iterator<Map.Entry<String, FileTypes>> iteratorSystem = IPVISFactory.SYSTEM_FILE_TYPES.entrySet().iterator();
				Map.Entry<String, FileTypes> entrySystem = null;
				while (iteratorSystem.hasNext()) {
					entrySystem = iteratorSystem.next();
					FileVersionInfo fileVersionInfo = new FileVersionInfo();
					fileVersionInfo.setFileName(entrySystem.getKey());
					fileVersionInfo.setFileType(entrySystem.getValue());
					fileVersionInfo.setVersion(exportVersion);
					fileVersionInfo.setModifiedDate(now);
					diagnosticFileInfoSystem.addFileVersionInfo(fileVersionInfo);
				}
				FileWriter fileWriterSystem = new FileWriter(new File(directory +
						File.separator+IPVISFactory.pvisDirectory + IPVISFactory.SYSTEM_DIAG_VERSION));
				try {
					PilzDocumentBuilderFactory.marshallObject(diagnosticFileInfoSystem, fileWriterSystem);
				} finally {
					fileWriterSystem.close();
				}

			} catch (MarshalException e) {
				// All four exception types are logged the same way, with the PILZ_FATAL marker and
				// the stack trace as text. The method then returns normally, so a caller cannot
				// tell that a file is missing or incomplete.
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch (ValidationException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch (IndexOutOfBoundsException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
			}
		}

		/**
		 * Unlike generateDiagnosticFileInfo, this method passes its exceptions on to the caller and
		 * writes its file as UTF-8.
		 */
		@SneakyThrows
		public static void generateIntegrityFile(String fileStructVersion, String projectID, String projectName, String exportVersion,
		                                         int generalDiagChecksum) throws IOException {
			IntegrityInfo integrityInfo = new IntegrityInfo();
			// The checksum is converted by toPaddedHex with 4 as its second argument and then
			// upper-cased, so the stored value's letters are always capitals.
			integrityInfo.setDiagnosticCRC(ByteStreamUtils.toPaddedHex(generalDiagChecksum, 4).toUpperCase());
			integrityInfo.setFILE_STRUCT_VERSION(fileStructVersion);
			integrityInfo.setPROJECT_ID(projectID);
			integrityInfo.setProjectName(projectName);
			// The integrity file sits next to the version files: directory, File.separator,
			// pvisDirectory and then INTEGRITY_INFO.
			String directory = MiddlewareHolder.getMiddleware().getProject().getProjectNameForPVISPath();
			FileOutputStream integrityInfoStream = new FileOutputStream(new File(directory +
					File.separator+IPVISFactory.pvisDirectory + IPVISFactory.INTEGRITY_INFO));
			try {
				OutputStreamWriter integrityInfoWriter = ByteStreamUtils.newUtf8Writer(integrityInfoStream);
				PilzDocumentBuilderFactory.marshallObject(integrityInfo, integrityInfoWriter);
				// Closing the writer flushes its buffered UTF-8 output into the stream before the
				// finally block closes the stream itself.
				integrityInfoWriter.close();
			} finally {
				integrityInfoStream.close();
			}
		}
	}
}
