package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.exports.AbstractExportTransformationBuilder;
import com.dravera.ie.iec.gui.projectlanguage.imports.AbstractImportTransformationBuilder;

/**
 * 
 * Abstract class for building a project language to its pilz transfer file format or import 
 *
 */
public abstract class AbstractTransformationBuilder {

	/** export operation identifier */
	public static final int	EXORT_OPERATION			= 0;

	/** import operation identifier */
	public static final int	IMPORT_OPERATION		= 1;

	/** PASS transfer file format identifier */
	public static final int	PTF_FORMAT				= 2;

	/**
	 * Factory method for instance getting
	 * 
	 * @param operation
	 *            identifier of an operation (export or import)
	 * @param format
	 *            identifier of a format to import from or export to
	 * @return instance of {@link AbstractTransformationBuilder}
	 * @throws ProjectLanguageTransformationException
	 *             if the operation is illegal
	 */
	public static AbstractTransformationBuilder getInstance(int operation,
			int format) throws ProjectLanguageTransformationException
	{
		// Only the operation is checked here; an unknown format is left to the export or import
		// factory to reject.
		AbstractTransformationBuilder result = null;

		switch (operation)
		{
		// EXORT_OPERATION (0) selects the export family, IMPORT_OPERATION (1) the import family;
		// PTF_FORMAT (2) is meant for the format argument, not this one.
		case EXORT_OPERATION:
			result = AbstractExportTransformationBuilder.getInstance(format);
			break;
		case IMPORT_OPERATION:
			result = AbstractImportTransformationBuilder.getInstance(format);
			break;
		// Any other operation value ends here, so the factory never returns null for a bad
		// operation, though the message speaks of the format.
		default:
			throw new ProjectLanguageTransformationException(
					"Illegal transformation format");
		}

		return result;
	}

	/**
	 * Initializes reference language
	 * 
	 * @param refLang
	 *            reference language
	 */
	public abstract void setRefLang(String refLang);

	/**
	 * Initializes target language
	 * 
	 * @param targetLang
	 *            target language
	 */
	public abstract void setTargetLang(String targetLang);

	/**
	 * Initializes project name
	 * 
	 * @param strProjectName
	 *            project name
	 */
	public abstract void setProjectName(String strProjectName);

	/**
	 * Initializes path to script file
	 * 
	 * @param strFile
	 *            path to script file
	 */
	public abstract void setFilePath(String strFile);

	/**
	 * Initializes time stamp
	 * 
	 * @param date
	 *            date part of the time stamp
	 * @param time
	 *            time part of the time stamp
	 */
	public abstract void setTimeStamp(String date, String time);

	/**
	 * Initializes source file's meta data
	 * 
	 * @param metaData
	 *            source file's meta data
	 */
	public abstract void setMetaData(String metaData);

	/**
	 * Returns an transformer which is initialized with all parameters set to
	 * this builder
	 * 
	 * @return an initialized transformer
	 */
	public abstract IProjectLanguageTransformer getTransformer();

	/**
	 * Initializes xml file source to import from
	 * 
	 * @param str
	 *            file path
	 */
	public abstract void setXMLFileSource(String str);

	/**
	 * Initializes ptf file source to
	 * ({@link #PTF_FORMAT}) import from
	 * 
	 * @param ptfFile
	 *            String containing the path to pilz transfer file
	 */
	public abstract void setPTFFileSource(String ptfFile);

	/**
	 * Initializes PASS version number of the file source
	 * 
	 * @param applicationVersion
	 *            pass version number
	 */
	public abstract void setApplicationVersion(String applicationVersion);
}
