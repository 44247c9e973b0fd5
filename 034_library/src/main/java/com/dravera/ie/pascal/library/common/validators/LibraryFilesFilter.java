package com.dravera.ie.pascal.library.common.validators;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FilesFilter;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xml.sax.SAXException;

/**
 * Filters the files based on extension.
 * 
 *
 */
public class LibraryFilesFilter extends FilesFilter {

	/**
	 * Names to filter.
	 */
	private final String[] names;

	/**
	 * The extension.
	 */
	private final boolean isExtension;

	/**
	 * Logger for the class.
	 */
	private final ApplicationLogger logger = ApplicationLogger.getLogger(LibraryFilesFilter.class);

	/**
	 * Null when built with the varargs constructor; getValidator then falls back to a
	 * VdmaLibraryFileValidator without a type.
	 */
	private LibraryFileType fileType;

	/**
	 * Creates a Filter.
	 * 
	 * @param isFilteringExtension
	 *            If <code>true</code> filters extension else name.
	 * @param type
	 *            name to filter.
	 */
	public LibraryFilesFilter(boolean isFilteringExtension, String type, LibraryFileType fileType) {
		super(isFilteringExtension, type);
		isExtension = isFilteringExtension;
		this.names = new String[1];
		this.names[0] = type;
		this.fileType = fileType;
	}

	/**
	 * Creates a Filter.
	 * 
	 * @param isFilteringExtension
	 *            If <code>true</code> filters extension else name.
	 * @param types
	 *            name to filter.
	 */
	public LibraryFilesFilter(boolean isFilteringExtension, String... types) {
		super(isFilteringExtension, types);
		names = types;
		isExtension = isFilteringExtension;
	}

	/**
	 * @see FilenameFilter#accept(File, String)
	 */
	@Override
	public boolean accept(File dir, String name) {
		// Returns as soon as any name or extension matches.
		boolean status = false;
		for (final String aName : names) {
			if (this.isExtension) {
				status = handleExtensions(aName, name, dir);
				/*
				 * Returning if we got a valid file.
				 */
				if (status) {
					return status;
				}
			} else {
				/*
				 * Compare by Name
				 */
				status = name.toLowerCase().equalsIgnoreCase(aName);
				if (status) {
					return status;
				}
			}
		}

		return status;
	}

	/**
	 * @param extensionName
	 * @param name
	 * @param dir
	 * @return <code>True</code> if the file is a valid library file;
	 *         <code>False</code> otherwise
	 */
	public boolean handleExtensions(String extensionName, String name, File dir) {

		boolean status = false;
		// Extensions other than ZIP, XML, PCL and PCLX reach the default branch and are rejected.
		final FileExtension extension = FileExtension.type(extensionName);
		try {
			switch (extension) {
			case ZIP:
				// Accepted when any XML entry inside the archive validates; entries with other
				// extensions are not examined.
				final ZipFile zipFile = new ZipFile(dir.toString() + File.separator + name);
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while (entries.hasMoreElements()) {
					final ZipEntry entry = entries.nextElement();
					if (entry.getName().toLowerCase().endsWith(FileExtension.XML.getFullExtension())) {
						try {
							// A new validator is built for every entry, so no error state carries
							// over from one entry to the next.
							status = getValidator().validate(zipFile.getInputStream(entry));
							if (status) {
								/*
								 * Break when we found a valid file.
								 */
								break;
							}
						}
						catch (Exception exc) {
							// A failing entry is logged and the scan goes on with the next entry.
							status = false;
							logger.logError("Error while validating/listing the files in the filter", exc);
						}

					}
				}
				zipFile.close();
				break;

			case XML:
			case PCL:
			case PCLX:
				// Case-sensitive check, unlike the lower-cased check used for ZIP entries.
				if (name.endsWith(extensionName)) {
					final File xmlFile = new File(dir.toString() + File.separator + name);
					status = getValidator().validate(xmlFile.getAbsolutePath());
				}
				break;
			default:
				break;
			}
		}
		catch (Exception exc) {
			logger.logError("Error while validating/listing the files in the filter", exc);
		}

		return status;
	}

	/**
	 * For PAScalPilzOnlineLibFile and SistemaLibFile this returns null, so validate throws a
	 * NullPointerException, which the caller catches and treats as rejection.
	 */
	private ILibraryValidator getValidator() throws SAXException {
		ILibraryValidator validator = null;

		if (fileType != null) {
			switch (fileType) {
			case PAScalPilzOnlineLibFile:
				break;
			case PAScalPCLFile:
				validator = new PascalPclFileValidator();
				break;
			case PAScalPCLXFile:
				// PCLX files are parsed by the SAX-based PAScal VDMA validator, not by
				// PascalPclxFileValidator.
				validator = new PAScalVdmaLibraryFileValidator();
				break;
			case LanguageFile:
				validator = new VdmaLibraryFileValidator(LibraryFileType.LanguageFile);
				break;
			case VdmaLibFile:
				validator = new VdmaLibraryFileValidator(LibraryFileType.VdmaLibFile);
				break;
			default:
				break;
			}
		} else {
			validator = new VdmaLibraryFileValidator();
		}

		return validator;
	}

}
