package com.dravera.ie.pascal.library.imports.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Rewrites an imported library file into the form the library model loads: root element
 * VDMA66413 in the "library" namespace. The rewritten file is written to a temporary folder that
 * {@link #disposeFormatter()} deletes. With a manufacturer change, the manufacturer's name is
 * replaced by the new one.
 */
public class ImportLibraryFileFormatter extends LibraryFileFormatter {

	private final String newManufacturerName;

	private final boolean isManufacturerChange;

	private File destinationDirectory;

	public ImportLibraryFileFormatter(File file, boolean isZipFile) throws Exception {
		this(file, null, false, isZipFile);
	}

	public ImportLibraryFileFormatter(File file, String newManufacturerName, boolean isManufacturerChange,
			boolean isZipFile) throws Exception {
		super(file);
		this.newManufacturerName = newManufacturerName;
		this.isManufacturerChange = isManufacturerChange;
	}

	@Override
	public File getFormattedFile() {
		Element root = _libraryFileDocument.getDocumentElement();
		// a .pclx root becomes the VDMA root that the model's extended metadata reads; the library
		// file of the model itself (DeviceLibrary) keeps its root
		if (PCLX_LIBRARY_ROOT_NAME.equals(root.getNodeName())) {
			_libraryFileDocument.renameNode(root, null, VDMA_Library);
			root = _libraryFileDocument.getDocumentElement();
		}
		root.removeAttribute(XMLNS_XSI);
		root.removeAttribute(XSI_NO_NAMESPACE_SCHEMA_LOCATION);
		root.setAttribute(XMLNS, LIBRARY_NAMESPACE);
		root.setAttribute(LIBRARY_TYPE, getLibraryType().getLiteral());
		modifyElementsForImportOperation(root);
		if (isManufacturerChange && newManufacturerName != null) {
			for (Element manufacturer : getChildElements(root, MANUFACTURER)) {
				for (Element name : getChildElements(manufacturer, NAME)) {
					name.setTextContent(newManufacturerName);
				}
			}
		}
		return updatedFile();
	}

	/**
	 * @return the library type the imported library gets
	 */
	protected LibraryType getLibraryType() {
		return LibraryType.PASCAL;
	}

	/**
	 * Adapts the elements of a particular file format; this format needs no change.
	 */
	protected void modifyElementsForImportOperation(Element root) {
	}

	protected static java.util.List<Element> getChildElements(Element parent, String name) {
		java.util.List<Element> elements = new java.util.ArrayList<Element>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				elements.add((Element) child);
			}
		}
		return elements;
	}

	@Override
	protected File getDestinationDirectory() {
		if (destinationDirectory == null) {
			destinationDirectory = ImportExportFileUtil.createTempDir();
		}
		return destinationDirectory;
	}

	@Override
	protected File getFileToWrite() {
		return new File(getDestinationDirectory(), ImportExportFileUtil.getFileNameWithoutExtension(_libraryFile.getName())
				+ getDBFileExtension().getFullExtension());
	}

	@Override
	public FileExtension getDBFileExtension() {
		return FileExtension.PCLX;
	}

	@Override
	public String getSchemaFileName() {
		return null;
	}

	@Override
	public void disposeFormatter() {
		super.disposeFormatter();
		if (destinationDirectory != null) {
			FileUtils.deleteDirectory(destinationDirectory);
		}
	}
}
