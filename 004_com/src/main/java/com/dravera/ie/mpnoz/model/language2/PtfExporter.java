package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.exceptions.StringException;
import com.dravera.ie.mpnoz.gui.dialogs.application.languageManager.ExportProgressDialog;
import com.dravera.ie.mpnoz.gui.exportimport.controller.ExportResult;
import com.dravera.ie.mpnoz.gui.exportimport.controller.JNICheckPermissions;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.MpnozProjectLangSave;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.MessageFormat;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PtfExporter {
    private static final Logger logger = LoggerFactory.getLogger(PtfExporter.class);
    /**
     * Exports the project languages of the given project into a file.
     * 
     * @param fileName name of the exported file
     * @param saveDir directory the exported file is written to
     * @param headerDAG the project to export
     * @return true if the export succeeded
     */
    public static boolean exportProjectToFile(final String fileName,final String saveDir, final MpnozProject headerDAG)
            throws ValidationException, MarshalException, FileNotFoundException {

        String filename = ("ProjLang_" + headerDAG.getExportDateTime());
        String INTERMEDIATE_XML_FILENAME = "";
        // For a name not ending in ".txt" no XML is written. The empty path then fails the
        // existence check in convertXmlToPtf, which throws.
        if (fileName.endsWith(".txt")) {

            // The test uses the bare name resolved against the working directory, and each pass
            // adds another ".meta", e.g. "ProjLang_T.meta", then "ProjLang_T.meta.meta". The last
            // name is the one stored with setMeta.
            do {

                filename = new StringBuilder(filename).append(".meta").toString();
        		headerDAG.setMeta(filename);

                File prj = new File(MPNOZFrame.getInstance().getMiddleInterface().getProject().getProjectName());
                // The intermediate XML goes into the "Project Data" folder next to the project
                // file.
                String dir = prj.getParent() +File.separator+"Project Data"+File.separator;
                INTERMEDIATE_XML_FILENAME = dir.concat(filename);
            } while (new File(filename).exists());
            
            // Each step adds 10 to the bar. A full ".txt" export adds 40, two steps here and two
            // in convertXmlToPtf.
            ExportProgressDialog.getBar().setSelection(ExportProgressDialog.getBar().getSelection()+ 10);
            // A false result here means the output was rejected or could not be written.
            if(!saveProjectXml(INTERMEDIATE_XML_FILENAME, headerDAG)) return false;
            ExportProgressDialog.getBar().setSelection(ExportProgressDialog.getBar().getSelection()+ 10);
        }

        // The XSL path is relative to the working directory and uses a backslash separator.
        return  convertXmlToPtf(INTERMEDIATE_XML_FILENAME, saveDir + File.separator+fileName, "project_languages\\XSD_XSL\\ptf.xsl");

    }
    
    /**
	 * Checks whether the given output file can be written.
	 * 
	 * @param outFile
	 *            The output file
	 * @return True if a file with the given name can be created
	 */

	public static boolean validateOutputFile(File outFile) {

		String outputFileName = null;

		// Only existing files go through the permission, read-only, write-probe and overwrite
		// checks. New files go straight to the length and canSave checks.
		if (outFile.exists()) {
			outputFileName = outFile.getAbsolutePath();

			JNICheckPermissions perms = new JNICheckPermissions();
			if (!perms.checkPermissions(outputFileName)) {
				String txt = MPNOZResourceManager.instance().getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_1") + "\n\n";
				txt += MPNOZResourceManager.instance().getResourceString("ACCESS_DENIED_NO_ACCESS_RIGHTS_TO_FILE_2") + "\n" + outFile.getName();
				AppController.getInstance().openErrorDialog(txt);
				return false;
			}

			// Check for write access (not readonly) by trying to create stream
			boolean startSave = true;
			String fileName = outFile.getName();
			if (outFile.exists() && (!outFile.canWrite())) {
				showResourceError(fileName, "No_save_readonly");
				startSave = false;
			} else if (outFile.exists() && outFile.canWrite()) {
				try {
					// Opening in append mode probes write access without truncating the existing
					// content.
					FileOutputStream fos = new FileOutputStream(outFile, true);
					fos.close();
				} catch (FileNotFoundException fnfe) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), fnfe.getMessage(), fnfe);
					logger.error(fnfe.getMessage());
					showResourceError(fileName, "File_save_error");
					startSave = false;
				} catch (IOException ioe) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioe.getMessage(), ioe);
					logger.error(ioe.getMessage());
					String txt = new MessageFormat(MPNOZResourceManager.instance().getResourceString("Cannot_write_to_file_1")).format(new Object[] { fileName });
					txt += "\n" + MPNOZResourceManager.instance().getResourceString("Cannot_write_to_file_2");
					AppController.getInstance().openErrorDialog(txt);
					startSave = false;
				}
			}
			if (startSave) {
				ExportResult returnVal = PNOZGUIUtil.attemptOverwriteExistingFile(outFile.getAbsolutePath());
				if (returnVal == ExportResult.FAILED) {
					AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("EXPORT_FAILED_WRITE_ACCESS_DENIED"));
					startSave = false;
				} else if (returnVal == ExportResult.CANCELLED) {
					startSave = false;
				}
			}

			if (startSave == false) {
				return false;
			}
		}

		String txt = null;
		// Paths longer than 259 characters are rejected
		if (outFile.getAbsolutePath().length() > 259) {
			txt = MPNOZResourceManager.instance().getResourceString("File_Name_Too_Long_1") + "\n" + MPNOZResourceManager.instance().getResourceString("File_Name_Too_Long_2");
			AppController.getInstance().openErrorDialog(txt);
			return false;
		}

		if (!MPNOZFrame.getInstance().getMiddleInterface().getProject().canSave(outFile.getPath())) {
			return false;
		}

		return true;
	}
	/**
	 * Displays an error box showing an error message formatted with the
	 * string value of fileName.
	 * 
	 * @param fileName
	 *            Used to format error message before it is displayed.
	 * @param errorMsg
	 *            The message pattern to format.
	 */
	private static void showFormattedError(String fileName, String errorMsg) {
		// MessageFormat replaces {0} with fileName. Single quotes and braces in the resource
		// string are treated as format syntax.
		MessageFormat mf = new MessageFormat(errorMsg);
		String[] tmp = { fileName };
		String formattedError = mf.format(tmp);
		AppController.getInstance().openErrorDialog(formattedError);

	}

	/**
	 * Displays an error box showing a resource error string.
	 * 
	 * @param fileOrPathName
	 *            Used in case the resourceStringID requires formatted string,
	 *            in this case this string value if inserted into the
	 *            formattedString
	 * @param resourceStringID
	 *            Looks up a resource string based on this key text.
	 */
	public static void showResourceError(String fileOrPathName, String resourceStringID) {
		String errorMsg = MPNOZResourceManager.instance().getResourceString(resourceStringID);
		showFormattedError(fileOrPathName, errorMsg);
	}

	/**
	 * Saves the project into an XML file for temporary storage.
	 * 
	 * @param saveFile
	 *            File name of the XML file.
	 * @param headerDAG
	 *            The project to save.
	 * @return false if the output file cannot be written
	 */
	public static boolean saveProjectXml(final String saveFile, final MpnozProject headerDAG) {
		try {

			File f2 = new File(saveFile);
			// The project is validated and written to the intermediate file, not to the final PTF
			// file.
			if(!validateOutputFile(f2)) return false;
			try (FileOutputStream fos = new FileOutputStream(f2);
					OutputStreamWriter out = ByteStreamUtils.newUtf8Writer(fos)) {
			Marshaller marshaller = PilzDocumentBuilderFactory.getXMLContext().createMarshaller();
			marshaller.setWriter(out);
			// Writes without xsi:type attributes and without schema validation.
			marshaller.setSuppressXSIType(true);
			marshaller.setEncoding("UTF-8");
			marshaller.setValidation(false);
			marshaller.marshal(headerDAG);
			out.close();
			fos.close();
			return true;
			}

		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return false;
	}

	/**
	 * Saves the project language data into an XML file.
	 * 
	 * @param headerDAG
	 *            The project language data to save.
	 * @param saveFile
	 *            File name of the XML file.
	 */
	public static void saveProjectLangXml(final MpnozProjectLangSave headerDAG, final String saveFile) {

		try {

			File f2 = new File(saveFile);
			try (FileOutputStream fos = new FileOutputStream(f2);
					OutputStreamWriter out = ByteStreamUtils.newUtf8Writer(fos)) {

			// No output validation here, and failures are only logged. The caller gets no result.
			PilzDocumentBuilderFactory.marshallObject(headerDAG, out);
			out.close();
			fos.close();
			}

		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

	}

	/**
	 * Converts the temporary XML file into a PTF file using the given XSL file.
	 * 
	 * @param xsl_file
	 *            Temporary XML File
	 * @param saveFile
	 *            Name of the PTF file to create.
	 * @param xslFilename
	 *            Name of the XSL file.
	 * @return false if the output file cannot be written
	 * @throws StringException if the XSL or XML file is missing or the transformation fails
	 */
	@SneakyThrows
	public static boolean convertXmlToPtf(final String xsl_file, final String saveFile, final String xslFilename) {
		File xslTransform = (new File(xslFilename));
		File xmlInput = new File(xsl_file);
		if(!xslTransform.exists()) {
			// Removes the intermediate XML before failing, so it is not left in "Project Data".
			xmlInput.delete();
			logger.error("convertXMLToPTF: xsl file does not exist");
			throw new StringException(MPNOZResourceManager.instance().getResourceString("XSL_File_not_found_1") + "\n" + MPNOZResourceManager.instance().getResourceString("XSL_File_not_found_2"));
		}else if(!xmlInput.exists()){
			xmlInput.delete();
			logger.error("convertXMLToPTF: xml file does not exist");
			throw new StringException(MPNOZResourceManager.instance().getResourceString("No_save_readonly"));
		}
		ExportProgressDialog.getBar().setSelection(ExportProgressDialog.getBar().getSelection()+ 10);
		// Input files are checked before the output. A rejected output leaves the intermediate XML
		// in place.
		if(!validateOutputFile(new File(saveFile))) return false;
		applyXslTransform(xsl_file, saveFile, xslTransform);
		ExportProgressDialog.getBar().setSelection(ExportProgressDialog.getBar().getSelection()+ 10);
		return true;
	}

	protected static void applyXslTransform(final String _xsl_file, final String saveFile, File xslTransform) throws StringException {
        try {
        	TransformerFactory tFactory = PilzDocumentBuilderFactory.secureTransformerFactory();
			Transformer transformer = tFactory.newTransformer(new StreamSource(xslTransform));
            // Plain text output with no XML declaration, encoded with
            // ExportImportUtils.EXCEL_CSV_ENCODING.
            transformer.setOutputProperty(OutputKeys.METHOD, "text");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty("encoding", ExportImportUtils.EXCEL_CSV_ENCODING);
            transformer.transform(new StreamSource(new File(_xsl_file)),
                    new StreamResult(new File(saveFile)));
        } catch (Exception ex) {
			// Any transformation error is reported as a PTF creation error
			throw new StringException(MPNOZResourceManager.instance().getResourceString("PTF_File_creation_error"));
        }
	}

}
