/*
 * Checks that a file contains VDMA66413, Manufacturer and Language elements by SAX-parsing it
 * once, in the constructor, with this handler receiving the events. The start element override
 * replaces the inherited checks, and isValid is overridden to need only these three tags. Parse
 * errors are only logged, so after a failed parse isValid answers from the elements seen before
 * the failure.
 */
package com.dravera.ie.pascal.library.common.validators.handlers;

import com.dravera.ie.application.log.ApplicationLogger;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * VDMA library validator handler.
 * 
 */

public class VDMAValidatorHandler extends PAScalVdmaLibraryFileValidatorHandler {

	private boolean hasVDMALibraryTag;
	private boolean hasManufacturerTag;
	private boolean hasLanguageTag;
	private final File fileToBeRead;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(VDMAValidatorHandler.class);

	/**
	 * Constructor.
	 * 
	 * @param fileToBeRead
	 *            the file to be read.
	 */
	public VDMAValidatorHandler(File fileToBeRead) {
		this.fileToBeRead = fileToBeRead;
		// The file and the instance logger are assigned before this call, which needs both;
		// isValid can be called as soon as the constructor returns.
		initialize();
	}

	/**
	 * Method to read the data from the file.
	 */
	private void initialize() {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// do not resolve external entities of the imported file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(fileToBeRead, this);
		} catch (IOException e) {
			// A file that cannot be opened leaves all flags false, so the handler reports invalid
			// rather than throwing.
			logger.logError("Ignorable Exception while reading import file", e);
		} catch (ParserConfigurationException e) {
			logger.logError("Ignorable Exception while reading import file", e);
		} catch (SAXException e) {
			logger.logError("Ignorable Exception while reading import file", e);
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Only qName is compared, ignoring case, so a tag such as vdma66413 also matches; nesting
		// and order are not checked.
		if (qName.equalsIgnoreCase("VDMA66413")) {
			hasVDMALibraryTag = true;
		}
		if (qName.equalsIgnoreCase("Manufacturer")) {
			hasManufacturerTag = true;
		}
		if (qName.equalsIgnoreCase("Language")) {
			hasLanguageTag = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equalsIgnoreCase("Manufacturer") && !hasManufacturerTag) {
			hasManufacturerTag = false;
		}
		if (qName.equalsIgnoreCase("VDMA66413") && !hasVDMALibraryTag) {
			hasVDMALibraryTag = false;
		}
		if (qName.equalsIgnoreCase("Language") && !hasLanguageTag) {
			hasLanguageTag = false;
		}
	}

	/**
	 * Method to check the file is valid or not.
	 * 
	 * 
	 * @return true if file is valid for VDMA library false otherwise.
	 */
	@Override
	public boolean isValid() {
		if (hasVDMALibraryTag && hasManufacturerTag && hasLanguageTag) {
			return true;
		}
		return false;
	}
}
