package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.pvis.DiagnosticFileInfo;
import com.dravera.ie.mpnoz.middleware.pvis.FileVersionInfo;
import com.dravera.ie.mpnoz.middleware.pvis.IntegrityInfo;
import com.dravera.ie.mpnoz.middleware.pvis.transformer.FileTypesWrapper;
import com.dravera.ie.mpnoz.middleware.pvis.types.FileTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * registers the PVIS file types and writes the diagnostic version
 * and integrity files into the PVIS directory of the project
 */
public class IPVISFactory$Singleton {

	/**
	 * logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(IPVISFactory$Singleton.class);

	/**
	 * This is one shared builder with no locking. clearStringBuilder empties the same instance and
	 * returns it, so each caller overwrites the previous caller's content, and concurrent callers
	 * would interleave.
	 */
	private static final StringBuilder stringBuilder;

	static {
		// The interface maps stay empty until this class is initialised. Anything that reads
		// FILE_TYPES or SYSTEM_FILE_TYPES sees these entries only after this static block has run.
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ERROR_ASSIGN_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYSTEM_JUDGEMENTS_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ACTION_PACKS_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ERROR_TEXT_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.INSTALL_SYS_ACTION_TEXT_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ERROR_ASSIGN_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ACTION_PACKS_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ERROR_TEXT_FILE, FileTypes.SYSTEM);
		IPVISFactory.SYSTEM_FILE_TYPES.put(IPVISFactory.PVIS_INSTALL_SYS_ACTION_TEXT_FILE, FileTypes.SYSTEM);

		// The flag is true for the responsibility, scope, priority and software block files. It is
		// false for the items and connection point files.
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

		stringBuilder = new StringBuilder();
	}

	/**
	 * This returns the shared builder with length 0. The returned builder must not be held across
	 * another call.
	 */
	public static StringBuilder clearStringBuilder() {
		stringBuilder.delete(0, stringBuilder.length());
		return stringBuilder;
	}

	/**
	 * generates the files with the version info of the project and system diagnostic files
	 */
	public static void generateDiagnosticFileInfo(String exportVersion) {
		// A single timestamp is taken, so every entry in both written files gets the same modified
		// date.
		Date now = new Date();

		try {

			DiagnosticFileInfo diagnosticFileInfoProject = new DiagnosticFileInfo();
			// HashMap iteration order is unspecified, so the order of entries in the written file
			// is not guaranteed to stay the same.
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
			// The path is directory + File.separator + pvisDirectory + file name. With directory
			// "P" on Windows this gives "P\bin\pmimicro\diagnostics\pvis\ProjectDiagVersion.xml".
			// The folder is not created here; FileWriter throws an IOException if it does not
			// exist.
			String directory = MiddlewareHolder.getMiddleware().getProject().getProjectNameForPVISPath();
			FileWriter fileWriterProject= new FileWriter(new File(directory +
					File.separator+IPVISFactory.pvisDirectory + IPVISFactory.PROJECT_DIAG_VERSION));
			PilzDocumentBuilderFactory.marshallObject(diagnosticFileInfoProject, fileWriterProject);
			fileWriterProject.close();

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
			// Both files are written inside one try block, so a failure while writing the project
			// file means the system file is not written.
			FileWriter fileWriterSystem = new FileWriter(new File(directory +
					File.separator+IPVISFactory.pvisDirectory + IPVISFactory.SYSTEM_DIAG_VERSION));
			PilzDocumentBuilderFactory.marshallObject(diagnosticFileInfoSystem, fileWriterSystem);
			fileWriterSystem.close();

		} catch (MarshalException e) {
			// Every failure is logged with the PILZ_FATAL marker and then swallowed. The caller
			// gets no return value or exception to signal it.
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
	 * Unlike generateDiagnosticFileInfo, this method passes IOException on to the caller and
	 * writes its file as UTF-8.
	 */
	public static void generateIntegrityFile(String fileStructVersion, String projectID, String projectName, String exportVersion,
	                                         int generalDiagChecksum) throws IOException {
		IntegrityInfo integrityInfo = new IntegrityInfo();
		// The hex text of the checksum is uppercased, so any letters in the stored CRC are always
		// capitals.
		integrityInfo.setDiagnosticCRC(ByteStreamUtils.toPaddedHex(generalDiagChecksum, 4).toUpperCase());
		integrityInfo.setFILE_STRUCT_VERSION(fileStructVersion);
		integrityInfo.setPROJECT_ID(projectID);
		integrityInfo.setProjectName(projectName);
		String directory = MiddlewareHolder.getMiddleware().getProject().getProjectNameForPVISPath();
		FileOutputStream integrityInfoStream = new FileOutputStream(new File(directory +
				File.separator+IPVISFactory.pvisDirectory + IPVISFactory.INTEGRITY_INFO));
		OutputStreamWriter integrityInfoWriter = ByteStreamUtils.newUtf8Writer(integrityInfoStream);
		PilzDocumentBuilderFactory.marshallObject(integrityInfo, integrityInfoWriter);
		// The writer is closed before the stream so its buffered characters are flushed into the
		// stream first.
		integrityInfoWriter.close();
		integrityInfoStream.close();
	}
}
