package com.dravera.ie.pascal.library.imports.util;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.util.IVdmaLibraryAttributes;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Rewrites a library XML file between the form the library model saves (root in the "library"
 * namespace) and the schema-bound forms of the exchange files. The file is read into a DOM when
 * the formatter is made; subclasses change the DOM and write it with {@link #updatedFile()}.
 */
public abstract class LibraryFileFormatter implements IVdmaLibraryAttributes {

	private static final ApplicationLogger logger = ApplicationLogger.getLogger(LibraryFileFormatter.class);

	protected Document _libraryFileDocument;

	protected final File _libraryFile;

	public LibraryFileFormatter(File file) throws Exception {
		this._libraryFile = file;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		_libraryFileDocument = factory.newDocumentBuilder().parse(file);
	}

	/**
	 * @return the rewritten file
	 */
	public abstract File getFormattedFile();

	protected abstract File getDestinationDirectory();

	protected abstract File getFileToWrite();

	public abstract FileExtension getDBFileExtension();

	public abstract String getSchemaFileName();

	/**
	 * Replaces the model's namespace and XMI attributes of the root with the schema reference of
	 * the exchange format.
	 */
	protected void modifyAttributesOfElementForExportOperation(Element element, NamedNodeMap attrs) {
		for (String name : new String[] { XMLNS, XMLNS_XMI, XMI_VERSION, LIBRARY_TYPE }) {
			if (attrs.getNamedItem(name) != null) {
				attrs.removeNamedItem(name);
			}
		}
		if (getSchemaFileName() != null) {
			element.setAttribute(XMLNS_XSI, XML_SCHEMA_INSTANCE_URL);
			element.setAttribute(XSI_NO_NAMESPACE_SCHEMA_LOCATION, getSchemaFileName());
		}
		modifyAttributesBasedonSpecificTypesForExportOperation(element, attrs);
	}

	protected void modifyAttributesBasedonSpecificTypesForExportOperation(Element element, NamedNodeMap attrs) {
	}

	protected void modifyNodesOfElementForExportOperation(Element element) {
		modifyElementsBasedonSpecificTypesForExportOperation(element);
	}

	protected void modifyElementsBasedonSpecificTypesForExportOperation(Element element) {
	}

	/**
	 * Writes the document to {@link #getFileToWrite()}.
	 *
	 * @return the written file, or null if it could not be written
	 */
	protected File updatedFile() {
		File file = getFileToWrite();
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(_libraryFileDocument), new StreamResult(file));
			return file;
		} catch (Exception e) {
			logger.logError("Exception while writing the library file " + file, e);
			return null;
		}
	}

	protected void writeCRCValueToVDMAFile(File file) {
		try {
			LibraryCommonUtil.writeCRCValueToVDMAFile(file);
		} catch (CrcException e) {
			logger.logError(e.getMessage(), e);
		}
	}

	protected void writeDefaultCRCValueToVDMAFile(File file) {
		try {
			LibraryCommonUtil.resetCRCValueToVDMAFile(file);
		} catch (CrcException e) {
			logger.logError(e.getMessage(), e);
		}
	}

	public void disposeFormatter() {
		_libraryFileDocument = null;
	}
}
