/*
 * Reads a language file's metadata in one SAX pass run from the constructor and collects it in an
 * ImportDetails that starts non-editable. Boolean flags track whether parsing is inside
 * Manufacturer, LanguageKeys, Language or LanguageDef, and temp holds element text between
 * startElement and endElement. Manufacturer attributes give the library and language versions, and
 * the Manufacturer's Name text becomes the manufacturer name unless it sits inside a Language
 * element. Each outermost LanguageDef inside LanguageKeys adds its LanguageKey. getDetails returns
 * the filled object once the constructor has returned.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.util.IVdmaLibraryAttributes;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML Parser to parse a language file and fill it in data model.
 */
public class ImportLanguageFileContentProvider extends DefaultHandler implements IVdmaLibraryAttributes {

	private final File fileToBeRead;
	private final ImportDetails importDetails;
	/**
	 * Text read since the most recent start tag; startElement resets it, so at an end tag it holds
	 * only that element's trailing text.
	 */
	private String temp;
	/**
	 * Set at the Manufacturer start tag and cleared at the first Name end tag outside a Language
	 * element, so only that one Name is taken as the manufacturer name.
	 */
	private boolean isManufacturerTag;
	/**
	 * True between LanguageKeys start and end; LanguageDef elements count only while it is set.
	 */
	private boolean isLanguageKesTag;
	/**
	 * Stops a LanguageDef nested inside another from adding a second key before the outer one
	 * closes.
	 */
	private boolean isLanguageDef;
	private boolean isLanguageTag;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportVdmaFileContentProvider.class);

	/**
	 * Parsing runs here, so the details are complete, or partly filled after a logged error, as
	 * soon as construction finishes.
	 */
	public ImportLanguageFileContentProvider(File fileToBeRead) {
		this.fileToBeRead = fileToBeRead;
		importDetails = new ImportDetails(LibraryFileType.LanguageFile);
		importDetails.setEditable(false);
		initialize();

	}

	private void initialize() {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// Turns off resolution of external general and parameter entities, so the parser does
			// not load content the file points to outside itself.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			// This object is the handler; parse is synchronous, so every callback has run before
			// it returns.
			saxParser.parse(fileToBeRead, this);
		} catch (IOException e) {
			logger.logError("Exception while reading import file", e);
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			logger.logError("Exception while reading import file", e);
			e.printStackTrace();
		} catch (SAXException e) {
			logger.logError("Exception while reading import file", e);
			e.printStackTrace();
		}

	}

	/**
	 * Called to read the value of the node present in between the starting and
	 * end tags of an element
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// The parser may deliver one element's text in several chunks; appending joins them, for
		// example "ab" then "cd" gives "abcd".
		if (temp != null && !temp.isEmpty()) {
			temp = temp + (new String(ch, start, length));
		} else {
			temp = new String(ch, start, length);
		}
	}

	/**
	 * Description: Used to read the starting tag values of an element
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Clears text left from the previous element so it does not prefix this one.
		temp = ""; //$NON-NLS-1$

		if (qName.equalsIgnoreCase("Manufacturer")) {
			isManufacturerTag = true;
			// Attributes.getValue returns null for a missing attribute, and that null is stored as
			// is.
			importDetails.setLibraryVersion(attributes.getValue("Version_Origin"));
			importDetails.setLanguageVersion(attributes.getValue("Version"));
		} else if (qName.equalsIgnoreCase("LanguageKeys")) {
			isLanguageKesTag = true;
		} else if (qName.equalsIgnoreCase("Language")) {
			isLanguageTag = true;
		}
		else if (qName.equalsIgnoreCase("LanguageDef")) {
			// A LanguageDef outside LanguageKeys is ignored.
			if (isLanguageKesTag) {
				if (!isLanguageDef) {
					importDetails.addLanguageValue(attributes.getValue("LanguageKey"));
					isLanguageDef = true;
				}
			}
		}

	}

	/**
	 * Used to read the values between the starting and ending tags of any
	 * element.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// Only a Name closing while inside Manufacturer and outside Language sets the manufacturer
		// name.
		if (qName.equalsIgnoreCase("Name")) {
			if (isManufacturerTag) {
				if (!isLanguageTag) {
					importDetails.setManufacurerName(temp);
					isManufacturerTag = false;
				}
			}
		} else if (qName.equalsIgnoreCase("DBFileName_Origin")) {
			// The DBFileName_Origin text is stored unchanged as the library file name.
			importDetails.setLibraryFileName(temp);
		} else if (qName.equalsIgnoreCase("LanguageKeys")) {
			isLanguageKesTag = false;
		}  else if (qName.equalsIgnoreCase("LanguageDef")) {
			// The guard matches the one in startElement, so the nesting flag is only reset inside
			// LanguageKeys.
			if (isLanguageKesTag) {
				isLanguageDef = false;
			}
		} else if (qName.equalsIgnoreCase("Language")) {
			isLanguageTag = false;
		}
	}

	public IImportDetails getDetails() {
		return importDetails;
	}

}
