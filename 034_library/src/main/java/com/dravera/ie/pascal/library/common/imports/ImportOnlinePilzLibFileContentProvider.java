/*
 * Reads metadata from an online-downloaded library file by loading it into a DOM tree in the
 * constructor. The root element's name and its CRC32 attribute go into an ImportDetails that
 * starts non-editable. Then the attributes of every "manufacturer" element give the library
 * version, manufacturer name and the library file name without extension. Any exception is caught
 * and logged, leaving the details filled only as far as parsing reached. All tag and attribute
 * names are looked up in lowercase, and DOM matching is case-sensitive.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.IVdmaLibraryAttributes;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse the online downloaded library file to fetch the required Details of the library file. This class parses the VDMA library file exported from the online web site.
 */
public class ImportOnlinePilzLibFileContentProvider implements IVdmaLibraryAttributes {

	private DocumentBuilder _parser;
	protected Document _libraryFileDocument;
	protected File sourceFile;
	protected String sourceFileName = null;
	protected File destinationDirectory;
	private ImportDetails importDetails;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportVdmaFileContentProvider.class);

	public ImportOnlinePilzLibFileContentProvider(File sourceFile) {
		this.sourceFile = sourceFile;
		importDetails = new ImportDetails(LibraryFileType.PAScalPilzOnlineLibFile);
		importDetails.setEditable(false);
		initialize(sourceFile);
	}

	private void initialize(File fileToBeRead) {
		try {
			_parser = null;
			_libraryFileDocument = null;

			sourceFile = fileToBeRead;

			DocumentBuilderFactory db = DocumentBuilderFactory.newInstance();
			// Turns off external general and parameter entity resolution before the builder is
			// created.
			db.setFeature("http://xml.org/sax/features/external-general-entities", false);
			db.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			_parser = db.newDocumentBuilder();

			// The file is parsed only if it exists; sourceFileName is recorded only then.
			if (fileToBeRead.exists()) {
				_libraryFileDocument = _parser.parse(fileToBeRead);
				sourceFileName = fileToBeRead.getName();
			}

			Element root = _libraryFileDocument.getDocumentElement();

			String rootName = root.getNodeName();

			if (rootName != null) {

				importDetails.setLibraryRootName(rootName);
			}
			NamedNodeMap attibutes = root.getAttributes();
			// The attribute name comes from getCRC32Field, which subclasses may override.
			Node crc32Node = attibutes.getNamedItem(getCRC32Field());
			if (crc32Node != null) {
				importDetails.setCRC32(crc32Node.getNodeValue());
			}
			// getElementsByTagName searches all descendants; if several manufacturer elements
			// exist, later ones overwrite values from earlier ones.
			NodeList manfacturerTag = root.getElementsByTagName("Manufacturer".toLowerCase());
			for (int i = 0; i < manfacturerTag.getLength(); i++) {
				Node manfacturer = manfacturerTag.item(i);
				attibutes = manfacturer.getAttributes();

				Node libraryVersion = attibutes.getNamedItem("Version".toLowerCase());
				if (libraryVersion != null) {
					importDetails.setLibraryVersion(libraryVersion.getNodeValue());
				}

				Node manufactureName = attibutes.getNamedItem("Name".toLowerCase());
				if (manufactureName != null) {
					importDetails.setManufactureName(manufactureName.getNodeValue());
				}

				Node libraryFileName = attibutes.getNamedItem("dBFileName");
				if (libraryFileName != null) {
					// The dBFileName value is stored with its extension removed by
					// LibraryCommonUtil.
					importDetails.setLibraryFileName(LibraryCommonUtil.getLibraryFileNameWithoutExtension(libraryFileName.getNodeValue()));
				}

			}

		} catch (Exception e) {
			logger.logError("Exception while parsing acme online library", e);

		}
	}

	/**
	 * Overridable name of the root attribute holding the checksum, here "crc32".
	 */
	protected String getCRC32Field() {
		return "Crc32".toLowerCase();
	}

	public IImportDetails getDetails() {
		return importDetails;
	}

	/**
	 * Fixed capability flags: the editable field is not read, the VDMA version field is.
	 */
	public boolean canReadEditableField() {
		return false;
	}

	public boolean canReadVDMAVersionField() {
		return true;
	}

	/**
	 * Root Element name in VDMA Library File
	 * 
	 * @return Root Element
	 */
	public String getRootElementName() {
		// Not used by initialize, which takes whatever root element the document has.
		return "DeviceLibrary"; //$NON-NLS-1$
	}


}
