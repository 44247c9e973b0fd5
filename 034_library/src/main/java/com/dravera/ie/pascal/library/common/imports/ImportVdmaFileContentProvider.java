/*
 * Reads a VDMA library XML file with SAX as soon as the object is constructed, filling an
 * ImportDetails record that getDetails returns. startElement clears a text buffer and sets flags
 * for the Manufacturer, devices, Language, Informations and Information scopes. characters appends
 * text to the buffer, and endElement copies it into the record according to those flags. An
 * Information key read outside devices and Language picks which localized Information text is
 * kept, and only a "de" Text under a matching Information is stored. Parse errors are logged,
 * leaving the record partly filled.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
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
 * XML Parser to parse a VDMA Library file and fill it into the data model
 */
public class ImportVdmaFileContentProvider extends DefaultHandler implements IVdmaLibraryAttributes {

	private final File fileToBeRead;
	private final ImportDetails importDetails;
	/**
	 * Text seen since the most recent start tag; endElement reads it as the element's value.
	 */
	private String temp;
	private boolean isManufacturerTag;
	private String informationKey;
	private final String languageKey = "de";
	/**
	 * True while the current Information inside Language has the key recorded from the top-level
	 * Information.
	 */
	private boolean isInformationKey = false;
	/**
	 * Set by a matching "de" Text start tag and cleared once its text is stored, so each Text has
	 * to match on its own.
	 */
	private boolean readInformation = false;

	private boolean isLanguageTag;
	private boolean isLanguageInformation;
	private boolean isLanguageInformations;
	private boolean isDevicesTag;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportVdmaFileContentProvider.class);

	public ImportVdmaFileContentProvider(File fileToBeRead) {
		this.fileToBeRead = fileToBeRead;
		importDetails = new ImportDetails(LibraryFileType.VdmaLibFile);
		// Default that stays in place unless canReadEditableField returns true and the root
		// carries isEditable.
		importDetails.setEditable(false);
		// Parsing runs here, so the record is complete, or partly filled after an error, once the
		// constructor returns.
		initialize();
	}

	private void initialize() {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// Both features turn off external entity resolution, so entities that point outside
			// the file are not loaded.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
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
		// A parser may split one text node over several calls, so the chunks are joined until the
		// next start tag clears the buffer.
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

		// Without this reset, an element's value would include text left over from earlier
		// elements.
		temp = ""; //$NON-NLS-1$

		if (qName.equalsIgnoreCase("Manufacturer")) {
			importDetails.setLibraryVersion(attributes.getValue("Version"));
			isManufacturerTag = true;
		} else if (qName.equalsIgnoreCase(getRootElementName())) {
			// Field name and root name come from overridable methods, so a subclass can read
			// another root or CRC attribute.
			String crc32Value = attributes.getValue(getCRC32Field());
			importDetails.setCRC32(crc32Value);
			if (canReadVDMAVersionField()) {
				String vdmaVersion = attributes.getValue("Version");
				// If the Version attribute is absent, getValue returns null and the version is not set.
				if (vdmaVersion != null && !vdmaVersion.isEmpty()) {
					importDetails.setVDMAVersion(vdmaVersion);
				}

			}
			if (canReadEditableField()) {
				importDetails.setEditable(getBooleanValueFromString(attributes.getValue("isEditable")));
			}
		} else if (qName.equalsIgnoreCase("Information") && !isDevicesTag && !isLanguageTag) {
			informationKey = attributes.getValue("Key");
		} else if (qName.equalsIgnoreCase("devices")) {
			isDevicesTag = true;
		} else if (qName.equalsIgnoreCase("Language")) {
			isLanguageTag = true;
		} else if (qName.equalsIgnoreCase("Informations")) {
			isLanguageInformations = true;
		} else if (qName.equalsIgnoreCase("Information")) {
			if (isLanguageTag) {
				if (isLanguageInformations) {
					isLanguageInformation = true;
					// isInformationKey is set for each Information inside Language, so only an
					// Information with the matching key counts as a match.
					this.isInformationKey = attributes.getValue("Key").equalsIgnoreCase(informationKey);
				}
			}
		} else if (qName.equalsIgnoreCase("Text")) {
			if (isLanguageTag) {
				if (isLanguageInformations) {
					if (isLanguageInformation) {
						if (this.isInformationKey) {
							if (attributes.getValue("LanguageKey").equalsIgnoreCase(this.languageKey)) {
								this.readInformation = true;
							}
						}
					}
				}
			}
		}

	}

	protected String getCRC32Field() {
		return "Crc32";
	}

	/**
	 * Used to read the values between the starting and ending tags of any
	 * element.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		// Only the first Name after a Manufacturer start tag is taken, because the flag is cleared
		// right after.
		if (qName.equalsIgnoreCase("Name")) {
			if (isManufacturerTag) {
				importDetails.setManufacurerName(temp);
				isManufacturerTag = false;
			}
		} else if (qName.equalsIgnoreCase("DBFileName")) {
			String libraryName = LibraryCommonUtil.formatToValidLibraryName(temp);
			importDetails.setLibraryFileName(libraryName);
		} else if (qName.equalsIgnoreCase("IconFileName")) {
			// Icon names inside devices belong to devices and are ignored.
			if (!isDevicesTag) {
				importDetails.setIconFileName(temp);
			}
		} else if (qName.equalsIgnoreCase("URL")) {
			// Every URL element overwrites the previous value, so the last one in the file is
			// kept.
			importDetails.setUrl(temp);
		} else if (qName.equalsIgnoreCase("devices")) {
			isDevicesTag = false;
		} else if (qName.equalsIgnoreCase("Language")) {
			isLanguageTag = false;
		} else if (qName.equalsIgnoreCase("Informations")) {
			isLanguageInformations = false;
		} else if (qName.equalsIgnoreCase("Information")) {
			// Information outside Language never set this flag, so it is only cleared inside
			// Language.
			if (isLanguageTag) {
				isLanguageInformation = false;
			}
		} else if (qName.equalsIgnoreCase("Text")) {
			if (isLanguageTag) {
				if (isLanguageInformations) {
					if (isLanguageInformation) {
						if (this.isInformationKey) {
							if (this.readInformation) {
								// If several Texts match, each call overwrites the last, so the
								// final match is kept.
								importDetails.setInformation(temp);
								this.readInformation = false;
							}
						}
					}
				}
			}
		}
	}

	public IImportDetails getDetails() {
		return importDetails;
	}

	/**
	 * Hook for subclasses; at false the isEditable attribute is ignored and the record stays not
	 * editable.
	 */
	public boolean canReadEditableField() {
		return false;
	}

	public boolean canReadVDMAVersionField() {
		return true;
	}

	private boolean getBooleanValueFromString(String value) {
		// "TRUE" or "true" gives true; null, "yes" or "1" gives false.
		return value != null ? value.equalsIgnoreCase(Boolean.TRUE.toString()) : false;
	}

	/**
	 * Root Element name in VDMA Library File
	 * 
	 * @return Root Element
	 */
	public String getRootElementName() {
		return "VDMA66413"; //$NON-NLS-1$
	}

}
