/*
 * Builds an OPC data folder for the project: a device settings XML describing connection,
 * languages, checksums and an optional visualisation model, plus diagnostic PVIS files copied into
 * a per-project tree. generateOPCData is the entry point. It clears <projectPath>/PVISOPCData,
 * creates <short>_opc/OPCDataTemp/<short>, writes DeviceSettingsTmp.xml and then copies the files.
 * If any step fails it clears the output again. The locale map built in the constructors is shared
 * by the language filter and the Language element. Diagnostic files are read from
 * bin/pmimicro/diagnostics/pvis, some after filtering into a temporary folder that a finally block
 * deletes.
 */
package com.dravera.ie.mpnoz.middleware.pvis.generators;

import com.google.common.base.Joiner;
import com.google.common.base.Joiner.MapJoiner;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.checksum.CRCCalculator;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.pvis.filter.DiagnosticsFilter;
import com.dravera.ie.diagnostics.filter.pvis.exception.DiagnosticsFilterException;
import com.dravera.ie.mpnoz.middleware.pvis.opc.DeviceInfo;
import com.dravera.ie.mpnoz.middleware.pvis.opc.DeviceSettings;
import com.dravera.ie.mpnoz.middleware.pvis.opc.Language;
import com.dravera.ie.mpnoz.middleware.pvis.opc.PasVisuData;
import com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectedDeviceType;
import com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectionPortType;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;
import com.dravera.ie.mpnoz.middleware.pvis.transformer.FileTypesWrapper;
import com.dravera.ie.mpnoz.middleware.pvis.types.FileTypes;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates the pas visu OPC connection data
 */
public class PVISOPCDataGenerator implements IPVISOPCGenerator {
	
	/**
	 * Applied to the short project name, so a short name "Plant" gives the folder name
	 * "Plant_opc".
	 */
	private static final String OPC_PROJECT_NAME_FORMAT = "%s_opc";
	private final static Logger logger = LoggerFactory.getLogger(PVISOPCDataGenerator.class);
    private ProjectInterface project;
	private final static String PVISOPCData = "PVISOPCData";
    private final static String OPCDataTemp = "OPCDataTemp";
    private final String projectPath;
    /**
     * Written unchanged as the event list size of the single DeviceInfo; nothing here changes it.
     */
    private int defaultEventListSize = 100;
    /**
     * Keys are locale strings derived from project languages; values are the matching
     * diagnostic-language locale strings. The map is immutable after construction.
     */
    private Map<String, String> projectAndDIagLanguageSet;
    
    // Not used
    private PVISOPCDataGenerator() {
        super();

        // Takes the project from the global MiddlewareHolder instead of from a caller.
        project = MiddlewareHolder.getMiddleware().getProject();
        projectPath = project.getProjectNameForPVISPath();
        projectAndDIagLanguageSet = ImmutableMap.copyOf(
                project.getLanguageInterface()
                        .getProjectAndDiagnosticLanguageSet()
                        .entrySet()
                        .stream()
                        .collect(Collectors.toMap(entry -> LanguageUtilities.getInstance().getLocale(entry.getKey()).toString(),
                        		entry -> LanguageUtilities.getInstance().getLocale(entry.getValue()).toString())));
    }

    /**
     * Constructor which initializes the project and its path.
     * 
     */
    public PVISOPCDataGenerator( ProjectInterface project ) {
        super();

        this.project = project;
        projectPath = project.getProjectNameForPVISPath(  );
        // Both sides pass through getLocale and toString. If two project languages yield the same
        // locale string, Collectors.toMap throws IllegalStateException and construction fails.
        projectAndDIagLanguageSet = ImmutableMap.copyOf(
                project.getLanguageInterface()
                        .getProjectAndDiagnosticLanguageSet()
                        .entrySet()
                        .stream()
                        .collect(Collectors.toMap(entry -> LanguageUtilities.getInstance().getLocale(entry.getKey()).toString(),
                        		entry -> LanguageUtilities.getInstance().getLocale(entry.getValue()).toString())));
    }

	/**
     * Generates the device settings and copies all the required files to the target
     * folder.
     * 
     * @throws OPCDataGenerationException - The exception thrown in case the OPCDataFiles generation fails.
     * @throws IOException - Thrown when an error in write operation occurs while generating the OPC Data. 
     * 
     */
	@Override
	public void generateOPCData() throws OPCDataGenerationException, IOException {
		// Every output path below is rooted here, under the project path captured at construction.
		final Path output = Paths.get(getProjectDirectoryForPVIS(), PVISOPCData).normalize();
        // Removes leftovers from an earlier run so stale files never mix with new ones; does
        // nothing if the folder is absent.
        cleanDirectoryStructure(output);
	
		try {
			// Order matters: the folders must exist before the XML is written into <short>_opc and
			// before files are copied under OPCDataTemp.
			createDirectoryStructure(output);
			createDeviceSettingsXML(output);
			generateOPCFiles(output);
		} catch (IOException
                | OPCDataGenerationException e) {
			// Removes partial output before rethrowing. If this cleanup itself throws an
			// IOException, that exception replaces the original one.
			cleanDirectoryStructure(output);
			throw e;
		}		
	}
	
	/**
	 * Lets checked IOExceptions from the Files calls escape without being declared; the caller's
	 * IOException catch still handles them at run time.
	 */
	@SneakyThrows
	private void generateOPCFiles(Path outputFolderPath) {

		// This local shadows the projectPath field; the field is read explicitly through
		// this.projectPath two lines below.
		Path projectPath = Paths.get(outputFolderPath.toString(), getOPCProjectName()).normalize();
		final Path projectOpcDataRootPath = projectPath.resolve(OPCDataTemp);
		// Resolves to PVISOPCData/<short>_opc/OPCDataTemp/<short>, the folder
		// createDirectoryStructure already made.
		final Path opcFilesPath = projectOpcDataRootPath.resolve(project.getShortProjectName());
		final Path pvisFilesPath = Paths.get(this.projectPath, "bin",
				"pmimicro", "diagnostics", "pvis");

		// Filter the pvis files for secondary diagnostics languages
		final Path filteredPvisFilesPath = Files.createTempDirectory("pvisFilteredFiles");
		try {
		try{
			// Filter the PVIS file for generating diagnostics in the provided languages
			logger.trace("Filtering PVIS files for language map : "+projectAndDIagLanguageSet);
			// Writes language-filtered copies of the PVIS files into the temporary folder, which
			// the two copy loops below read from.
			DiagnosticsFilter.getInstance().filterPvis(projectAndDIagLanguageSet, pvisFilesPath.toString(), filteredPvisFilesPath.toString());
		}
		catch (DiagnosticsFilterException e)
		{
			// A filter failure is only logged. The loops then find whatever the filter left in the
			// temporary folder and skip missing files.
			MapJoiner mj = Joiner.on(",").withKeyValueSeparator(":");
			logger.warn("Error filtering with languageMap "+projectAndDIagLanguageSet+"-> "+mj.join(projectAndDIagLanguageSet), e);
		}

		// IntegrityInfo, Namespace and ProjectDiagVersion are copied from the unfiltered source
		// folder, not the temporary one, and each only if present.
		final Path integrityInfoFile = pvisFilesPath.resolve("IntegrityInfo.xml");
		if (integrityInfoFile.toFile().exists()) {
			final Path configDir = Paths.get(opcFilesPath.toString(), "config");
			Files.createDirectories(configDir);
			Files.copy(integrityInfoFile, configDir.resolve("IntegrityInfo.xml"),
					StandardCopyOption.REPLACE_EXISTING);
		}

		final Path namespacefile = pvisFilesPath.resolve("Namespace.xml");
		if (namespacefile.toFile().exists()) {
			final Path configDir = Paths.get(opcFilesPath.toString(), "config");
			Files.createDirectories(configDir);
			Files.copy(namespacefile, configDir.resolve("Namespace.xml"),
					StandardCopyOption.REPLACE_EXISTING);
		}
		
		final Path projectDiagVersion = pvisFilesPath.resolve("ProjectDiagVersion.xml");
		if(projectDiagVersion.toFile().exists()){
			final Path diagLocation = Paths.get(opcFilesPath.toString(), "diag");
			Files.createDirectories(diagLocation);
			Files.copy(projectDiagVersion, diagLocation.resolve("ProjectDiagVersion.xml"), StandardCopyOption.REPLACE_EXISTING);
		}
		
		// handle all the general PVIS files
		for (Map.Entry<String, FileTypesWrapper> fileEntry : IPVISFactory.FILE_TYPES.entrySet()) {
			
			// Each key is a file name; files the filter did not produce are skipped silently.
			final Path sourceFilePath = filteredPvisFilesPath.resolve(fileEntry.getKey());
			if (sourceFilePath.toFile().exists()) {
				final FileTypes type = fileEntry.getValue().getFileTypes();
				// SYSTEM files are left to the second loop because they belong under the shared
				// pnozmulti tree, not the project folder.
				if (!type.equals(FileTypes.SYSTEM)) {// system will be handled
														// separately
					final Path diagLocation = Paths.get(opcFilesPath.toString(), "diag", type.toString().toLowerCase());
					logger.debug("Processing " + fileEntry.getKey() + " -> " + diagLocation);
					Files.createDirectories(diagLocation);
					Files.copy(sourceFilePath, diagLocation.resolve(fileEntry.getKey()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}

		// handle the system files
		for (Map.Entry<String, FileTypes> systemEntry : IPVISFactory.SYSTEM_FILE_TYPES.entrySet()) {
			final Path sourceFilePath = filteredPvisFilesPath.resolve(systemEntry.getKey());
			if (sourceFilePath.toFile().exists()) {
				final FileTypes type = systemEntry.getValue();
				if (type.equals(FileTypes.SYSTEM)) {// only system will be handled
					// Lands in OPCDataTemp/pnozmulti/diag/system, a sibling of the project folder
					// rather than inside it.
					final Path diagLocation = Paths.get(projectOpcDataRootPath.toString(), "pnozmulti", "diag", type.toString().toLowerCase());
					Files.createDirectories(diagLocation);
					Files.copy(sourceFilePath, diagLocation.resolve(systemEntry.getKey()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}

		// Read from the unfiltered folder and placed beside the system files copied above.
		final Path systemDiagVersion = pvisFilesPath.resolve("SystemDiagVersion.xml");
		if(systemDiagVersion.toFile().exists()){
			final Path diagLocation = Paths.get(projectOpcDataRootPath.toString(), "pnozmulti", "diag", "system");
			Files.createDirectories(diagLocation);
			Files.copy(systemDiagVersion, diagLocation.resolve("SystemDiagVersion.xml"), StandardCopyOption.REPLACE_EXISTING);
		}
		
		} finally {
			// The temporary folder is removed whether or not the steps above complete.
			cleanDirectoryStructure(filteredPvisFilesPath);
		}
	}

	@SneakyThrows
	private void createDeviceSettingsXML(final Path outputFolderPath) throws OPCDataGenerationException {
		DeviceSettings devices;
		try {
			devices = createDeviceSettings();
		} catch (IOException e) {
			logger.error("Failed to create DeviceSetting model", e);
			throw new OPCDataGenerationException("Failed to create DeviceSetting model", e);
		}
		
		// Same <short>_opc folder that createDirectoryStructure built; createDirectories does
		// nothing when it already exists.
		Path projectFolder = Paths.get(outputFolderPath.toString(), getOPCProjectName()).normalize();
		
		try {
			Files.createDirectories(projectFolder);
		} catch (IOException e) {
			logger.error("Failed to create directory: " + projectFolder.toString());
			throw new OPCDataGenerationException("Failed to create directory: " + projectFolder.toString(), e);
		}
		
		Path deviceSettingsXml = Paths.get(projectFolder.toString(), "DeviceSettingsTmp.xml");
		// The output folder was cleared at the start of generateOPCData, so this file is created
		// fresh on each run.
		try (Writer w = Files.newBufferedWriter(deviceSettingsXml, StandardOpenOption.CREATE)) {
			final Marshaller marshaller = PilzDocumentBuilderFactory.getXMLContext().createMarshaller();
			marshaller.setWriter(w);
			// Declares the same UTF-8 charset that Files.newBufferedWriter uses by default, so the
			// XML header matches the bytes written.
			marshaller.setEncoding(StandardCharsets.UTF_8.name());
            marshaller.marshal(devices);
		} catch (MarshalException e) {
			logger.error("Failed to marshall the deviceSettings", e);
			throw new OPCDataGenerationException("Failed to marshall the deviceSettings", e);
		} catch (ValidationException e) {
			logger.error("Validation of DeviceSettings failed.", e);
			throw new OPCDataGenerationException("Validation of DeviceSettings failed.", e);
		} catch (IOException e) {
			logger.error("Failure trying to close writer for deviceSettings", e);
			throw new OPCDataGenerationException("Failed to write the deviceSettings", e);
		}
	}

	/**
	 * Fixed header values plus exactly one DeviceInfo, for the current project.
	 */
	private DeviceSettings createDeviceSettings() throws IOException {
		DeviceSettings deviceSettings = new DeviceSettings();
		deviceSettings.setPROJECT_NAME("DeviceProjects");
		deviceSettings.setWorkDirectory(".\\OPCData");
		deviceSettings.setTransferDirectory(".\\OPCDataTemp");
		deviceSettings.setFILE_EXPORT_VERSION("1");
		deviceSettings.setFILE_STRUCT_VERSION("1");
		deviceSettings.setGENERIC_TREE("1");
		deviceSettings.setEVENTLOG_STOP("0");
		// Cap on event log entries, independent of defaultEventListSize.
		deviceSettings.setEVENTLOG_NUMBER(10000); // max entries in the Eventlog
		deviceSettings.setDEVICE_DIR_VERSION("0");// version control of the
													// device directory
													// structure
		DeviceInfo deviceInfo = createDeviceInfo();
		deviceSettings.setDeviceInfo(new DeviceInfo[] { deviceInfo });
		return deviceSettings;
	}
	
	private DeviceInfo createDeviceInfo() throws IOException {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setId(project.getShortProjectName());
		deviceInfo.setProjectPath(project.getProjectNameForPVISPath());
		deviceInfo.setConnectedDevice(ConnectedDeviceType.PNOZ);
		
		MultiConnectionManager connectionManager = MultiConnectionManager.getInstance();
		Connection2 connection = connectionManager.getCurrentConnection();// current connection
		if (connection != null) {
            // Both the reported type and the runtime class must be serial before the cast.
            if (connection.getConnectionType() == ConnectionType2.SERIAL
                    && connection instanceof SerialConnection) {// serial
                SerialConnection serialConnection = (SerialConnection) connection;
                deviceInfo.setConnectionPort(ConnectionPortType.COM);
                serialConnection.getComPort();
                // A port named COM3, for example, gives "COM3 19200 3000 8,e,2".
                deviceInfo.setConnectionString(String.format("%s 19200 3000 8,e,2", serialConnection.getComPort()));
            }
		}
		// Checked after the serial case, so when both connections exist the TCP port and string
		// overwrite the serial ones.
		connection = connectionManager.getProjectEthernetConnection();// project ethernet connection.
		if (connection != null && connection.getConnectionType() == ConnectionType2.ETHERNET) {
			deviceInfo.setConnectionPort(ConnectionPortType.TCP);
			EthernetConnection ethernetConnection = (EthernetConnection) connection;
			// An IP address a with port 9000 gives "a:9000 3000".
			deviceInfo.setConnectionString(String.format("%s:%d 3000", ethernetConnection.getIPAddress(), ethernetConnection.getPort()));
		}
		deviceInfo.setLanguage(createLanguage());
		deviceInfo.setEventListSize(defaultEventListSize);
		// CRC of the bin/pmimicro folder is written in decimal, whereas the visu CRC below is
		// written in hex.
		deviceInfo.setProjectCRC(Long.toString(new CRCCalculator().generateCRCForFile(Paths.get(this.projectPath, "bin", 
	        "pmimicro").toFile())));
		
		// The visualisation model is optional. Without it, no PasVisuData is attached and
		// SupportsPASVisu is not set.
		boolean fileExists = getVisuDataPath().toFile().exists();
		logger.debug("Visu file " + getVisuDataPath() + " exists? " + (fileExists ? "YES" : "NO"));
		
		if (fileExists) {
			PasVisuData pvisData = createPASVisuData();
			deviceInfo.setPasVisuData(pvisData);
			deviceInfo.setSupportsPASVisu(true);
		}

		return deviceInfo;
	}
	
	private PasVisuData createPASVisuData() {
		PasVisuData pvisData = new PasVisuData();
		pvisData.setVisuFile(getVisuDataPath().toString());
		try {
			// A failed checksum is only logged; the data is still returned with the file path and
			// no VisuCRC.
			long checksum = new CRCCalculator().generateCRCForFile(getVisuDataPath().toFile());
			pvisData.setVisuCRC(String.format("%x", checksum));// CRC in hex.
		} catch (IOException e) {
			logger.error("Failed to calculate the crc of the visuFile: " + getVisuDataPath(), e);
		}
		return pvisData;
	}
	
	private Path getVisuDataPath() {
		// The middle segment is joined with backslashes, so the path splits into folders only
		// where backslash is the separator.
		return Paths.get(getProjectDirectoryForPVIS(), "bin\\pmimicro\\visu\\", "visuModel.json");
	}
	
	private Language createLanguage() {
		Language language = new Language();

		// Choose the default language from the project diagnostic languages
		String defaultLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();

		// Looks up the active tag among the project-side keys and uses the mapped diagnostic
		// locale. If the tag is not a key, it falls back to "en", the string form of
		// Locale.ENGLISH.
		language.setDefaultLanguage(projectAndDIagLanguageSet.getOrDefault(defaultLanguage, Locale.ENGLISH.toString()));
		
		// Add all the project languages including main project text into the file
		projectAndDIagLanguageSet.keySet().stream().forEach(locale ->{
				// Every project-side locale key is listed as supported, including the one chosen
				// as default.
				language.addSupportLanguage(locale);
		});

		return language;
	}
    
	/**
	 * Deletes a folder tree bottom-up; a missing folder is not an error.
	 */
	private void cleanDirectoryStructure(Path outputFolderPath) throws IOException {
		if(!outputFolderPath.toFile().exists()) {
			return;
		}
		
		try (Stream<Path> walk = Files.walk(outputFolderPath)) {
			// Reverse ordering puts each child path before its parent, so folders are already
			// empty when deleted. Failed deletes return false and are ignored.
			walk.sorted(Comparator.reverseOrder())
			.map(Path::toFile)
			.sequential()
			.forEach(File::delete);
		}
	}


    /**
     * Builds <short>_opc/OPCDataTemp/<short> below the given folder and returns the deepest path;
     * generateOPCData ignores the return value.
     */
    private Path createDirectoryStructure( Path outputFolderPath )
                    throws IOException {
        Path create = Paths.get( outputFolderPath.toString(),
                  getOPCProjectName(  ) ).normalize(  ),
             _tmp = Paths.get( create.toString(),
                  OPCDataTemp ),
             projectFolder = Paths.get( _tmp.toString(),
                  project.getShortProjectName(  ) );
        Files.createDirectories( projectFolder );
        return projectFolder;
    }



	/**
     * gets the project directory
     * 
     * @return - path of the project
     */
    private String getProjectDirectoryForPVIS()
    {
        // Returns the PVIS project path read from the project at construction, not a freshly
        // looked-up value.
        return projectPath;
    }
    
    private String getOPCProjectName() {
		// Recomputed on each call from the project's current short name.
		return String.format(OPC_PROJECT_NAME_FORMAT, project.getShortProjectName());
    }
    


}
