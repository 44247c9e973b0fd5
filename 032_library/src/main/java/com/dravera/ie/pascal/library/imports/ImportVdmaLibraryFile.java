/*
 * Supplies the VDMA-specific steps of a library import on top of ImportLibrary. It accepts an
 * existing .xml file or a .zip archive holding at least one .xml entry. It turns the input into a
 * formatted file through an ImportVdmaFileFormatter, loads it with lenient EMF XML options, and
 * takes the DeviceLibrary out of the loaded resource. The formatter made in getFormattedFile is
 * kept in a field so that disposeProcess can release it before removing temporary files. Imported
 * libraries are announced to library service listeners as Import events.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportLibraryFileFormatter;
import com.dravera.ie.pascal.library.imports.util.ImportVdmaFileFormatter;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;

/**
 * Request processor for import of vdma libraries
 */
public class ImportVdmaLibraryFile extends ImportLibrary
{

	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportVdmaLibraryFile.class);
	/**
	 * Set by getFormattedFile and read by disposeProcess; it stays null if creating the formatter
	 * fails.
	 */
	private ImportLibraryFileFormatter formatter;

	/**
	 * constructor
	 * 
	 * @param libService
	 *            library service to process request
	 */
	public ImportVdmaLibraryFile(final LibraryService libService)
	{
		super(libService);
	}

	@Override
	protected File getFormattedFile(final File importFile) throws LibraryException
	{
		File formattedFile = null;
		// Any failure, including one from building the formatter, is logged, added to the response
		// as an error and rethrown as a LibraryException with the same message key, so callers see
		// one failure type.
		try
		{
			formatter = getPascalFileFormatter(importFile);
			formattedFile = formatter.getFormattedFile();
		}
		catch (final Exception e)
		{
			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(LibraryMessages.Import_Library_FailedToReadFile, MessageType.error));
			throw new LibraryException(LibraryMessages.Import_Library_FailedToReadFile);
		}

		return formattedFile;
	}

	/**
	 * returns formatter for vdma file import
	 * @param importFile
	 * 		file to be imported
	 * 
	 * @return file formatter
	 * @throws Exception
	 * 		exception when creating file formatter
	 */
	protected ImportLibraryFileFormatter getPascalFileFormatter(final File importFile) throws Exception
	{
		// With a manufacturer change requested, the edited name from the inherited
		// newManufactureName field goes to the formatter with two fixed flags; otherwise only the
		// file and a single false flag are passed.
		if (isManufactureChange)
		{
			return new ImportVdmaFileFormatter(importFile, newManufactureName, true, false);
		}
		return new ImportVdmaFileFormatter(importFile, false);
	}

	@Override
	protected String getLibrariesPath()
	{
		return PAScalCommonUtil.getLibrariesPath();
	}

	@Override
	protected HashMap getImportOptions()
	{
		// Lax feature processing lets loading continue past features the model does not define,
		// and the XMLOptions let the loader take arbitrary XML and process schema locations; line
		// width and encoded attribute style only matter when a resource is written.
		final HashMap options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		options.put(XMIResource.OPTION_LAX_FEATURE_PROCESSING, Boolean.TRUE);
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		options.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		options.put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		options.put(XMLResource.OPTION_LINE_WIDTH, 80);
		options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		final XMLOptions xmlOptions = new XMLOptionsImpl();
		xmlOptions.setProcessAnyXML(true);
		xmlOptions.setProcessSchemaLocations(true);
		options.put(XMLResource.OPTION_XML_OPTIONS, xmlOptions);
		return options;

	}

	@Override
	protected boolean isValidFileToImport(final File importFile) throws LibraryException
	{
		boolean isValid = false;
		if (importFile.exists())
		{
			// Extension checks read the inherited importFilePath rather than importFile, so that
			// field must already name the same file; the path is lower-cased first, so .XML or
			// .Zip also match. An existing file with any other extension returns false without an
			// exception.
			if (importFilePath.toLowerCase().endsWith(FileExtension.XML.getFullExtension()))
			{
				isValid = true;
			}
			else if (importFilePath.toLowerCase().endsWith(FileExtension.ZIP.getFullExtension()))
			{
				// a zip archive is valid if it contains at least one xml file
				try (final ZipFile zf = new ZipFile(importFilePath))
				{
					// Stops at the first entry whose name ends in the XML extension; entry names
					// are not lower-cased, unlike the archive path, and an archive with no match
					// leaves isValid false.
					final Enumeration entries = zf.entries();
					while (entries.hasMoreElements())
					{
						final ZipEntry ze = (ZipEntry) entries.nextElement();

						final String entryName = ze.getName();
						if (entryName != null && entryName.endsWith(FileExtension.XML.getFullExtension()))
						{
							isValid = true;
							break;
						}
					}
				}
				catch (final IOException e)
				{
					throwInValidFileException("Exception while validating the import file", e);
				}
			}
		}
		else
		{
			throwInValidFileException(
					"Invalid vdma file type to import. file type has to be .xml or .zip comprising the xml file", null);
		}
		return isValid;
	}

	@Override
	public DeviceLibrary getLibraryFromResource(final Resource resource)
	{
		final EList<EObject> resourceContents = resource.getContents();
		DeviceLibrary library = null;
		if (resourceContents != null && !resourceContents.isEmpty())
		{
			// All top-level contents are scanned, so with several DeviceLibrary objects the last
			// one is returned; null or empty contents, or no object of that type, give null.
			for (final Object resourceObject : resourceContents)
			{
				if (resourceObject instanceof DeviceLibrary)
				{
					library = (DeviceLibrary) resourceObject;
				}
			}
		}
		return library;
	}

	@Override
	protected void sendEventToSubscribers(final Object library)
	{
		final LibraryEvent libEvent = new LibraryEvent(library, LibraryEventType.Import);
		libraryService.notifyListeners(libEvent);
	}

	@Override
	protected void disposeProcess()
	{
		// formatter is null when getFormattedFile never ran or failed while creating it, so
		// disposal is skipped; temporary files are deleted in both cases.
		if (formatter != null)
		{
			formatter.disposeFormatter();
		}
		deleteTempFiles();
	}

	@Override
	protected List<File> getLibraryFiles(final File destDirectory)
	{
		return ImportExportFileUtil.getLibraryFilesFromFolder(destDirectory, LibraryFileType.VdmaLibFile);
	}

}
