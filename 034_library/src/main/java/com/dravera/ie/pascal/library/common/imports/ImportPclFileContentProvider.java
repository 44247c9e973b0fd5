/*
 * Reads a PCL library file's metadata in one SAX pass run from the constructor. All values come
 * from the attributes of the Library:ComponentLibraryType element: the content version converted
 * by PAScalCommonUtil, the provider as manufacturer, a formatted library name and the isChangeable
 * flag. Results collect in an ImportDetails that getDetails returns.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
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
 * XML Parser to parse a Library file and fill it in data model.
 */
public class ImportPclFileContentProvider extends DefaultHandler implements IVdmaLibraryAttributes {

	private final File fileToBeRead;
	private final ImportDetails importDetails;
	private String temp;
	private boolean isManufacturerTag;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportVdmaFileContentProvider.class);

	public ImportPclFileContentProvider(File fileToBeRead) {
		this.fileToBeRead = fileToBeRead;
		importDetails = new ImportDetails(LibraryFileType.PAScalPCLFile);
		// Default for files without the library element; startElement overwrites it when the
		// element is found.
		importDetails.setEditable(false);
		initialize();

	}

	private void initialize() {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// Turns off external general and parameter entity resolution before parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			// Synchronous parse with this handler; all callbacks have run when it returns.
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
		// Joins text delivered in several chunks, for example "ab" then "cd" gives "abcd".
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

		temp = ""; //$NON-NLS-1$

		// qName includes the namespace prefix, so the element matches only when written with the
		// "Library" prefix, in any letter case.
		if (qName.equalsIgnoreCase("Library:ComponentLibraryType")) {
			importDetails.setLibraryVersion(
					PAScalCommonUtil.getLibraryVersionInNewFormat(attributes.getValue("content")));
			importDetails.setManufacurerName(attributes.getValue("provider"));
			// Reads the lowercase "name" attribute and makes it a valid library name before
			// storing it.
			String libraryName = LibraryCommonUtil.formatToValidLibraryName(attributes.getValue("Name".toLowerCase()));
			importDetails.setLibraryFileName(libraryName);
			// Boolean.valueOf gives true only for "true" in any case; null or "yes" give false.
			importDetails.setEditable(Boolean.valueOf(attributes.getValue("isChangeable")));
			isManufacturerTag = true;
		}
	}

	/**
	 * Used to read the values between the starting and ending tags of any
	 * element.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// The manufacturer flag is cleared when a Name element closes.
		if (qName.equalsIgnoreCase("Name")) {
			if (isManufacturerTag) {
				isManufacturerTag = false;
			}
		}
	}

	public IImportDetails getDetails() {
		return importDetails;
	}

}
