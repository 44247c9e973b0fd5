/*
 * Turns the temporary library XML written by ExportLibrary into VDMA form. getFormattedFile edits
 * the root's attributes and child nodes, writes the file and then runs the CRC step on it. The two
 * overridden hooks remove isEditable from the root, pin an existing Version to a fixed value and
 * drop ValidationType from each Manufacturer element.
 */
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
 * Formatter class for exported VDMA files
 */
public class ExportVdmaFileFormatter extends LibraryFileFormatter
{
	/**
	 * The same temp file the formatter was built from; getFileToWrite hands it back.
	 */
	private final File newFile;

	public ExportVdmaFileFormatter(final File file) throws Exception {
		super( file );
		this.newFile = file;
	}

	/**
	 * Returns the formatted file.
	 **/
	@Override
	public File getFormattedFile()
	{
		// Unlike the PCLX formatter, the root element keeps its name; only its attributes and
		// descendants are changed.
		Element element = _libraryFileDocument.getDocumentElement();
		NamedNodeMap attrs = element.getAttributes(); /*
		 * Get the attributes of the
		 * root element
		 */
		modifyAttributesOfElementForExportOperation( element, attrs );
		modifyNodesOfElementForExportOperation( element );
		// The CRC step runs on the file returned by updatedFile, after all DOM edits are done.
		File updatedFile = updatedFile();
		writeCRCValueToVDMAFile( updatedFile );
		return updatedFile;
	}

	@Override
	public FileExtension getDBFileExtension()
	{
		return FileExtension.XML;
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
	public String getSchemaFileName()
	{
		return ImportExportFileUtil.getVDMASchemaFileName();
	}

	@Override
	protected void modifyAttributesBasedonSpecificTypesForExportOperation(Element element, NamedNodeMap attrs)
	{
		// removeNamedItem throws a DOMException when the name is absent, which is why each removal
		// is checked first.
		if (attrs.getNamedItem( "isEditable" ) != null)
		{
			attrs.removeNamedItem( "isEditable" );
		}
		if (attrs.getNamedItem( "Version" ) != null)
		{
			// Only an existing Version is overwritten, for example Version="2.1" becomes "1.0.0";
			// a root without one gets no Version added.
			element.setAttribute( "Version", "1.0.0" );
		}
	}



	@Override
	protected void modifyElementsBasedonSpecificTypesForExportOperation(Element element)
	{
		// getElementsByTagName searches all descendants, so nested Manufacturer elements are
		// cleared too. This is the reverse of the PCLX formatter, which adds a default
		// ValidationType where it is missing.
		NodeList manufacturers = element.getElementsByTagName( "Manufacturer" );
		for (int i = 0; i < manufacturers.getLength(); i++)
		{
			Node manufacturer = manufacturers.item( i );
			if (manufacturer.getAttributes().getNamedItem( "ValidationType" ) != null)
			{
				manufacturer.getAttributes().removeNamedItem( "ValidationType" );
			}
		}
	}

}
