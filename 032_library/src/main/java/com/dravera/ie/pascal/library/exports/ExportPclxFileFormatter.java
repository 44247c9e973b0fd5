package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.imports.util.LibraryFileFormatter;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Formatter class for exported PCLX files
 */
public class ExportPclxFileFormatter extends LibraryFileFormatter
{
	private final File newFile;

	public ExportPclxFileFormatter(final File file) throws Exception {
		super( file );
		this.newFile = file;
	}

	/**
	 * Returns the formatted file.
	 **/
	@Override
	public File getFormattedFile()
	{
		Element element = _libraryFileDocument.getDocumentElement();
		// Renaming can return a new node, so the root is fetched again before its attributes are
		// changed.
		_libraryFileDocument.renameNode( element, null, "PAScalLibrary" ); /* Rename the root element to PAScalLibrary */
		element = _libraryFileDocument.getDocumentElement(); /* Get the updated Element After Rename operation. */
		/*
		 * Remove the attributes that are not present in PCLX schema
		 */
		NamedNodeMap attrs = element.getAttributes(); /*
		 * Get the attributes of the
		 * PAScalLibrary Tag
		 */
		modifyAttributesOfElementForExportOperation( element, attrs );
		modifyNodesOfElementForExportOperation( element );
		File updatedFile = updatedFile();
		// The CRC is written after the document has been saved, so it reflects the final file
		// contents.
		writeCRCValueToVDMAFile( updatedFile );
		return updatedFile;
	}

	@Override
	protected File getDestinationDirectory()
	{
		return new File( PAScalCommonUtil.getLibrariesPath() );
	}

	@Override
	protected File getFileToWrite()
	{
		return newFile;
	}

	@Override
	public FileExtension getDBFileExtension()
	{
		return FileExtension.PCLX;
	}

	@Override
	public String getSchemaFileName()
	{
		return ImportExportFileUtil.getPCLXSchemaFileName();
	}

	@Override
	protected void modifyElementsBasedonSpecificTypesForExportOperation(Element element)
	{
		NodeList manufacturers = element.getElementsByTagName( "Manufacturer" );
		for (int i = 0; i < manufacturers.getLength(); i++)
		{
			Node manufacturer = manufacturers.item( i );
			NamedNodeMap attributes = manufacturer.getAttributes();
			// Adds ValidationType as VDMA only where it is missing; existing values are kept.
			if (attributes.getNamedItem( "ValidationType" ) == null) // Default the validation type to VDMA when missing
			{
				Node attNode = manufacturer.getOwnerDocument().createAttribute("ValidationType");
				attNode.setNodeValue( "VDMA" );
				attributes.setNamedItem( attNode );
			}
		}
	}
}
