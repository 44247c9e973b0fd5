/*
 * Reads, writes and checks project safety data as XML files. Export marshals the project object to
 * a file and then writes a CRC for it through the CRC service held by CrcServiceConsumer. Import
 * unmarshals a File or String path through a SAX source with external entities turned off. The
 * validity check hands the path to a new schema validator. The JAXB context, marshaller and
 * unmarshaller are made on first use and then kept on the instance for later calls.
 */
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
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;

public class SafetyDataService implements ISafetyDataService {

	private static ApplicationLogger logger = ApplicationLogger.getLogger(SafetyDataService.class);

	/**
	 * Built once by getJaxbContext and shared by the marshaller and unmarshaller.
	 */
	private JAXBContext jaxbContext;

	private Unmarshaller unmarshaller;

	private Marshaller marshaller;

	/**
	 * Property name read by the JAXB runtime's marshaller to put a header text above the root
	 * element.
	 */
	private static String xmlHeadersProperty = "com.sun.xml.bind.xmlHeaders";

	@Override
	public void exportSafetyData(ExportData exportData) throws SafetyDataException {
		Object safetyData = exportData.getSafetyData();
		// A null or any non-project object fails this test, so nothing is written for it.
		if (!(safetyData instanceof PILZPAScalProject)) {
			throw new SafetyDataException("Unsupported safety data object received...");
		}
		File exportLocation = exportData.getExportLocation();
		try {
			getMarshaller().marshal(safetyData, exportLocation);
		} catch (Exception exception) {
			// Any marshal failure, including a schema violation once the schema is attached, ends
			// the export here with only the path in the message, so no CRC is written.
			throw new SafetyDataException("Unable to write safety data to location " + exportLocation.getAbsolutePath());
		}
		// Runs only after marshalling succeeded, on the file just written.
		writeCrc(exportLocation);
	}

	@Override
	public Object getSafetyData(Object safetyDataLocation) throws SafetyDataException {
		// Throws for anything that is neither a File nor a String.
		File safetyDataFile = toFile(safetyDataLocation);
		try {
			// Parses through the entity-restricted source rather than handing the file to JAXB
			// directly.
			return (PILZPAScalProject) getUnmarshaller().unmarshal(createSafeSource(safetyDataFile));
		} catch (JAXBException exception) {
			throw new SafetyDataException("Unable to get safety data from location " + safetyDataFile.getAbsolutePath());
		}
	}

	/*
	 * Creates a source whose parser does not resolve external entities.
	 */
	private SAXSource createSafeSource(File safetyDataFile) throws JAXBException {
		try {
			SAXParserFactory parserFactory = SAXParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			// With both external entity kinds off, the parser does not read files or URLs that the
			// document's DTD refers to.
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			return new SAXSource(parserFactory.newSAXParser().getXMLReader(),
					new InputSource(safetyDataFile.toURI().toString()));
		} catch (Exception exception) {
			// Wrapped so getSafetyData reports parser setup failures the same way as parse
			// failures.
			throw new JAXBException(exception);
		}
	}

	@Override
	public boolean isValidSafetyData(Object safetyDataLocation) throws SafetyDataException {
		// A File that does not exist gives a null path and a false result without running the
		// validator; a String path is passed on unchecked.
		String safetyDataPath = getSafetyDataPath(safetyDataLocation);
		if (safetyDataPath == null) {
			return false;
		}
		try {
			// A new validator on each call means its error flag starts fresh.
			return new RAFileSchemaValidator().validate(safetyDataPath);
		} catch (Exception exception) {
			// Any exception, such as a missing file or a setup failure, counts as invalid data.
			return false;
		}
	}

	private void checkSafetyDataType(Object safetyDataType) throws SafetyDataException {
		// Null fails both tests and is rejected here.
		if (!(safetyDataType instanceof File) && !(safetyDataType instanceof String)) {
			throw new SafetyDataException("Unsupported safety data object received...");
		}
	}

	private File toFile(Object safetyDataType) throws SafetyDataException {
		checkSafetyDataType(safetyDataType);
		if (safetyDataType instanceof String) {
			return new File((String) safetyDataType);
		} else {
			return (File) safetyDataType;
		}
	}

	private String getSafetyDataPath(Object safetyLocation) throws SafetyDataException {
		checkSafetyDataType(safetyLocation);
		String safetyDataPath = null;
		if (safetyLocation instanceof String) {
			safetyDataPath = (String) safetyLocation;
		} else {
			File safetyDataFile = (File) safetyLocation;
			if (safetyDataFile.exists()) {
				safetyDataPath = safetyDataFile.getAbsolutePath();
			}
		}
		return safetyDataPath;
	}

	private JAXBContext getJaxbContext() throws JAXBException {
		if (jaxbContext == null) {
			// JAXB finds its implementation through the context class loader; in the OSGi host
			// only this bundle's loader sees it
			Thread thread = Thread.currentThread();
			ClassLoader contextClassLoader = thread.getContextClassLoader();
			thread.setContextClassLoader(SafetyDataService.class.getClassLoader());
			try {
				jaxbContext = JAXBContext.newInstance(PILZPAScalProject.class);
			} finally {
				// Restored in finally, so the calling thread gets its own loader back even if
				// creating the context fails.
				thread.setContextClassLoader(contextClassLoader);
			}
		}
		return jaxbContext;
	}

	private Unmarshaller getUnmarshaller() throws JAXBException {
		if (unmarshaller == null) {
			unmarshaller = getJaxbContext().createUnmarshaller();
		}
		return unmarshaller;
	}

	private Marshaller getMarshaller() throws JAXBException {
		if (marshaller == null) {
			marshaller = getJaxbContext().createMarshaller();
			// The output is indented, gets the header text above the root element and names the
			// schema file as its no-namespace schema location.
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.setProperty(xmlHeadersProperty, SafetyDataMessages.PILZ_COPYRIGHT_MESSAGE);
			marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "PILZ_PAScal_Projects.xsd");
			URL schemaURL = null;
			try {
				// With the schema attached, each marshal validates its output; if the schema
				// cannot be loaded, the marshaller is still cached and returned and writes without
				// validation.
				schemaURL = new URL("platform:/plugin/com.dravera.ie.pascal.ratool.domain/schema/PILZ_PAScal_Projects.xsd");
				SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
				Schema schema = sf.newSchema(schemaURL);
				marshaller.setSchema(schema);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return marshaller;
	}

	/*
	 * Writes CRC to RA safety data file.
	 */
	private void writeCrc(File safetyDataFile) {
		// With no CRC service bound, the file keeps no CRC and no error is raised.
		ICrcService crService = CrcServiceConsumer.getCrcService();
		if (crService != null) {
			try {
				crService.setCrc(safetyDataFile.getAbsolutePath(), CrcType.RA_PROJECT);
				crService.setCrc(safetyDataFile.getAbsolutePath(), CrcType.RA_PROJECT);
			} catch (CrcException e) {
				// CRC failures are only logged, so the export still returns normally.
				logger.logError("Exception while writing CRC to the RA file" + safetyDataFile.getName(), e);
			}
		}
	}
}
