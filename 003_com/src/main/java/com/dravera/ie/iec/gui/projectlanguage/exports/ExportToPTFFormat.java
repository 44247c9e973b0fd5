/*
 * Collects export settings through its setters, then transform() runs an XSLT stylesheet over a
 * metadata XML file to write a .ptf file into the export directory. The target language, date,
 * time and export path must all be set before transform(), because they form the output file name.
 * Every failure inside the transformation is wrapped in ProjectLanguageTransformationException.
 */
package com.dravera.ie.iec.gui.projectlanguage.exports;

import com.dravera.ie.iec.gui.projectlanguage.IProjectLanguageTransformer;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageConstants;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageTransformationException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ExportToPTFFormat 
	extends AbstractExportTransformationBuilder
	implements IProjectLanguageTransformer {

	private String _referenceLang = null;
	private String _targetLang = null;
	private String _projectName = null;
	private String _date = null;
	private String _time = null;
	private String _metaData = null;
	private String _exportFilePath;
	private String _appVersion = null;

	/**
	 * Close errors are printed rather than thrown, so cleanup never replaces an exception that is
	 * already propagating.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For example, date "D" and time "T" give "D/T"; any unset part appears as "null".
	 */
	public String getTimeStamp() {
		return _date + '/' + _time;
	}

	@Override
	public void setFilePath(String aPath) {
		_exportFilePath = aPath;
	}

	@Override
	public void setMetaData(String aFileName) {
		_metaData = aFileName;
	}

	@Override
	public void setProjectName(String aProjName) {
		_projectName = aProjName;
	}
	
	/**
	 * Null or empty versions are stored as "", so the application parameter built in transform()
	 * never contains "null" for the version.
	 */
	@Override
	public void setApplicationVersion(String appVersion) {
		if(appVersion != null  && appVersion.length() > 0) {
			_appVersion = appVersion;
		}
		else {
			_appVersion = "";
		}
	}
	
	@Override
	public void setRefLang(String aLang) {
		_referenceLang = aLang;
	}

	@Override
	public void setTargetLang(String aTargetLang) {
		_targetLang = aTargetLang;
	}

	/** set timestamp / date
	 * @param  dateStamp date
	 * @param  timeStamp time */
	@Override
	public void setTimeStamp(String dateStamp, String timeStamp) {
		_time = timeStamp;
		_date = dateStamp;
	}

	@Override
	public void transform() throws ProjectLanguageTransformationException {

		FileOutputStream f0 = null; 	// output
		FileInputStream xmlStream = null;
		FileReader xsltReader = null;

		// No separator is placed between the language and the date: target "de", date "D" and time
		// "T" give "deD_T.ptf". An unset target language throws NullPointerException here, before
		// any file is opened.
		String targetFileName = _targetLang.toString() + _date + '_' + _time	+ ".ptf";

		// The export path is joined without a separator, so it must already end with one.
		String outputFilePathAndName = _exportFilePath + targetFileName;
		String metaDataFilePathAndName = _exportFilePath + _metaData;
		String styleSheetFilePathAndName = ProjectLanguageConstants.XML_TO_PTF_FORMAT_XSLT_PATH;
		
		
		try {
			// The output file is created before the inputs are opened, so a later failure can
			// leave an empty or partial file behind.
			f0 = new FileOutputStream(new File(outputFilePathAndName));
			TransformerFactory transformerFactory = TransformerFactory
					.newInstance();

			// The metadata is read as bytes, so the parser decodes it with the encoding its XML
			// declaration names (ISO-8859-1, as the export writes it).
			xmlStream = new FileInputStream(new File(metaDataFilePathAndName));
			StreamSource xmlInput = new StreamSource(xmlStream);
			xsltReader = new FileReader(new File(styleSheetFilePathAndName));
			StreamSource xsltInput = new StreamSource(xsltReader);
			StreamResult xmlOutput = new StreamResult(f0);

			Transformer transformer = transformerFactory
					.newTransformer(xsltInput);
			transformer.setParameter("application", String.format(ProjectLanguageConstants.APPLICATION_AND_VER_FORMAT,ProjectLanguageConstants.APPLICATION,_appVersion));
			transformer.setParameter("version", ProjectLanguageConstants.VERSION);
			transformer.setParameter("refLang", _referenceLang);
			transformer.setParameter("targetLang", _targetLang);
			transformer.setParameter("timeStamp", getTimeStamp());
			transformer.setParameter("projectName", _projectName);
			transformer.setParameter("metaData", _metaData);
			// XSLT matches parameters by name, so renaming any of the names above requires the
			// same change in the stylesheet.
			transformer.transform(xmlInput, xmlOutput);
			
		} catch (Exception e) {
			// Only the output is closed here; the finally block closes the two input streams on
			// both the success and the failure path.
			closeQuietly(f0);
			throw new ProjectLanguageTransformationException(e);
		} finally {
			closeQuietly(xmlStream);
			closeQuietly(xsltReader);
		}

		// This point is reached only on success, because the catch rethrows. Flush and close
		// errors are printed and are not reported to the caller.
		try {
			f0.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(null != f0)
					f0.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	
	}
}
