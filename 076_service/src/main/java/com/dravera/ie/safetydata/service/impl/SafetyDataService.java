package com.dravera.ie.safetydata.service.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcService;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.safetydata.common.resources.SafetyDataMessages;
import com.dravera.ie.safetydata.service.CrcServiceConsumer;
import com.dravera.ie.safetydata.service.ExportData;
import com.dravera.ie.safetydata.service.ISafetyDataService;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;
import com.dravera.ie.safetydata.service.impl.schemavalidator.RAFileSchemaValidator;

import java.io.File;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * <h1>SafetyDataService</h1>
 * 
 * The {@linkplain SafetyDataService} class is an implementation of the {@link ISafetyDataService} class. This class is used to provide
 * the services to get/export Safety Integration Project data from/to a file.
 * 
 * <p>
 * <b>Details of the Safety Integration Project Data</b>
 * <li><b>File type</b> - PAScal Use Case Integration Project
 * <li><b>File extension</b> - ra
 * <p>
 * The CRC service is obtained from {@linkplain CrcServiceConsumer}.
 * 
 */
public class SafetyDataService implements ISafetyDataService {

	/**
	 * Reference to the Application Logger
	 * 
	 */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(SafetyDataService.class);

	/**
	 * JAXB context for doing the serialization and de-serialization of the PILZ PAScal Integration Project file
	 */
	private JAXBContext jaxbContext;

	/**
	 * JAXB unmarshaller is used for de-serializing the PILZ PAScal Integration project file from XML to {@linkplain PILZPAScalProject}
	 * object model
	 */
	private Unmarshaller readContext;

	/**
	 * JAXB marshaller is used for serializing the {@linkplain PILZPAScalProject} object model into PILZ PAScal Integration project file
	 */
	private Marshaller writeContext;

	/**
	 * Property constant required to add the copy right header to the RA file exported
	 */
	private static String JAXB_MARSHALLER_XML_HEADER_PROPERTY = "com.sun.xml.internal.bind.xmlHeaders";

	/**
	 * The {@linkplain ISafetyDataService#exportSafetyData(ExportData)} method writes the Safety Integration Project data to a file
	 * 
	 * <p>
	 * If a CRC service is available, a CRC value is generated for the exported data and set within the RA file.
	 * 
	 * 
	 * @throws SafetyDataException
	 */
	public void exportSafetyData(final ExportData argExportData) throws SafetyDataException {

		// Validate object type received
		final Object safetyData = argExportData.getSafetyData();
		// A null safety data object also fails this check and is rejected the same way.
		if (!(safetyData instanceof PILZPAScalProject)) {
			throw new SafetyDataException("Unsupported safety data object received...");
		}
		final File raFile = argExportData.getExportLocation();

		// The CRC is set only after marshalling has written the complete file. If marshalling
		// throws, the method leaves here and no CRC is set.
		try {
			// Marshal the safety data to the location specified
			getWriteContext().marshal(safetyData, raFile);
		} catch (final Exception argExcep) {
			throw new SafetyDataException("Unable to write safety data to location " + raFile.getAbsolutePath());
		}

		// Set the CRC for the exported RA file
		setCRCForTheFile(raFile);
	}

	/**
	 * The {@link ISafetyDataService#getSafetyData(Object)} method gets the Safety Integration Project data from a file. The file can be
	 * passed either as a String or as an Object of {@linkplain File} type
	 * 
	 * @throws SafetyDataException
	 */
	public Object getSafetyData(final Object argSafetyDataFile) throws SafetyDataException {
		// Only a String path or a File is accepted. Anything else, including null, raises
		// SafetyDataException.
		final File raFile = getRAFile(argSafetyDataFile);
		final PILZPAScalProject integrationProject;
		try {
			// The context is built only for PILZPAScalProject, so the unmarshalled root is
			// expected to be that type.
			integrationProject = (PILZPAScalProject) getReadContext().unmarshal(raFile);
		} catch (JAXBException argExcep) {
			throw new SafetyDataException("Unable to get safety data from location " + raFile.getAbsolutePath());
		}
		return integrationProject;

	}

	/**
	 * The {@link ISafetyDataService#isValidSafetyData(Object)} method returns true if the valid Safety Integration data type is provided
	 * 
	 * @return boolean
	 * @throws SafetyDataException
	 */
	public boolean isValidSafetyData(final Object argSafetyDataFile) throws SafetyDataException {
		final String raFilePath = getRASourcePath(argSafetyDataFile);
		// A null path here means a File argument that does not exist. A String path is passed on
		// without an existence check.
		if (raFilePath == null) {
			return false;
		} else {
			try {
				// Any failure inside the validator, such as an unreadable file, is reported as
				// false instead of being thrown.
				final RAFileSchemaValidator validator = new RAFileSchemaValidator();
				return validator.validate(raFilePath);
			} catch (final Exception argException) {
				return false;
			}
		}
	}

	/**
	 * Validates the object received is a file of type either {@linkplain String} or {@linkplain File}
	 * 
	 * @param argSafetyDataFile
	 * @throws SafetyDataException
	 */
	private void validateObjectType(final Object argSafetyDataFile) throws SafetyDataException {
		// Null matches neither type, so a null argument is rejected here.
		if (!(argSafetyDataFile instanceof File || argSafetyDataFile instanceof String)) {
			throw new SafetyDataException("Unsupported safety data object received...");
		}
	}

	/**
	 * Validates the object type and returns it as the RA file
	 * 
	 * @param argSafetyDataFile
	 * @return
	 * @throws SafetyDataException
	 */
	private File getRAFile(final Object argSafetyDataFile) throws SafetyDataException {
		validateObjectType(argSafetyDataFile);
		File raFile;
		if (argSafetyDataFile instanceof String) {
			raFile = new File((String) argSafetyDataFile);
		} else {
			raFile = (File) argSafetyDataFile;
		}
		return raFile;
	}

	/**
	 * Returns the path of the RA project file, or null if the given file does not exist
	 * 
	 * @param argSafetyDataFile
	 * @return
	 * @throws SafetyDataException
	 */
	private String getRASourcePath(final Object argSafetyDataFile) throws SafetyDataException {
		validateObjectType(argSafetyDataFile);
		String raFilePath = null;
		if (argSafetyDataFile instanceof String) {
			raFilePath = (String) argSafetyDataFile;
		} else {
			File raFile = (File) argSafetyDataFile;
			if (raFile.exists()) {
				raFilePath = raFile.getAbsolutePath();
			}
		}
		return raFilePath;
	}

	/**
	 * {@link JAXBContext} is created for serialization and de-serialization of the PILZ PAScal Integration Project
	 * 
	 * @return
	 * @throws JAXBException
	 */
	private JAXBContext getJAXBContext() throws JAXBException {
		// The context is created once and shared by both the unmarshaller and the marshaller.
		if (null == jaxbContext) {
			jaxbContext = JAXBContext.newInstance(PILZPAScalProject.class);
		}
		return jaxbContext;
	}

	/**
	 * Returns the {@link Unmarshaller} object required to de-serialize the PILZ PAScal Integration Project data
	 * 
	 * @return
	 * @throws JAXBException
	 */
	private Unmarshaller getReadContext() throws JAXBException {
		if (null == readContext) {
			readContext = getJAXBContext().createUnmarshaller();
		}
		return readContext;
	}

	/**
	 * Returns the {@link Marshaller} object required to serialize the PILZ PAScal Integration Project data
	 * 
	 * @return
	 * @throws JAXBException
	 */
	private Marshaller getWriteContext() throws JAXBException {
		if (null == writeContext) {
			writeContext = getJAXBContext().createMarshaller();
			// All properties and the schema are set only on first creation, because later calls
			// reuse the cached marshaller.
			writeContext.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// This key is specific to the JAXB reference implementation bundled with the JDK.
			// Other JAXB providers may reject it.
			writeContext.setProperty(JAXB_MARSHALLER_XML_HEADER_PROPERTY, SafetyDataMessages.PILZ_COPYRIGHT_MESSAGE);
			// This writes a noNamespaceSchemaLocation attribute naming the XSD on the root element
			// of the exported file.
			writeContext.setProperty("jaxb.noNamespaceSchemaLocation", "PILZ_PAScal_Projects.xsd");

			// Create the schema object to validate the Export information
			try {
				// The platform:/plugin URL resolves only inside an Eclipse/OSGi runtime where the
				// domain bundle is present.
				final URL schemaFile = new URL("platform:/plugin/com.dravera.ie.pascal.ratool.domain/schema/PILZ_PAScal_Projects.xsd");
				final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
				final Schema schema = schemaFactory.newSchema(schemaFile);
				// With a schema set, marshalling checks the data against the schema. Data that
				// breaks the schema then makes the export fail as a SafetyDataException.
				writeContext.setSchema(schema);
			} catch (final Exception argEx) {
				// If the schema cannot be loaded, the marshaller is still cached without a schema,
				// so later exports run without schema validation.
				argEx.printStackTrace();
			}
		}
		return writeContext;
	}

	/**
	 * Sets the CRC of the given RA file if a CRC service is available
	 * 
	 * @param raFile
	 */
	private void setCRCForTheFile(final File raFile) {
		// Set CRC to the file
		ICrcService crcService = CrcServiceConsumer.getCrcService();
		// When no CRC service is bound, the exported file is left without a CRC and no error is
		// raised.
		if (null != crcService) {
			try {
				// Write the project CRC to the RA file
				crcService.setCrc(raFile.getAbsolutePath(), CrcType.RA_PROJECT);

				// Write the project CRC to the RA file
				crcService.setCrc(raFile.getAbsolutePath(), CrcType.RA_PROJECT);
			} catch (CrcException e) {
				// A CRC failure is only logged. exportSafetyData still returns normally, with the
				// file already written.
				logger.logError("Exception while writing CRC to the RA file" + raFile.getName(), e);
			}
		}
	}

}
