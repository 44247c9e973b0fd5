package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.mpnoz.exceptions.ApplicationException;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.controllers.AssignmentListExportController;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.gui.exportimport.validator.ExportImportUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class handles the marshalling the assignment list to an XML file using Castor. It is responsible for converting the information from the assignment list and formatting it as an XML file to be saved.
 */
public class ProjectXMLMarshaller
{
   /** Logger instance. */
   private static final Logger logger = LoggerFactory.getLogger(ProjectXMLMarshaller.class);

   /**
    * Will create an XML file from the data found in the passed in List of HardwareModules and save it into the filePath.
    *
    * @param pHardwareModuleList
    *           The list of HardwareModules that is to be converted to a Project and then to an XML file.
    * @param pFilePath
    *           The path name where to create the xml file (Windows style file path with directory and file name)
    * @param pFinalPath
    *           The directory where the XML part should be placed when done with the conversion
    * @param pConfigName
    *           The name to use for the Config Name tag by the XML file
    * @param pDateSavedForExport
    *           The date the project was saved when it was exported.
     * @param pSaveProject
     *           Boolean flag whether to write to the file system or not
    * @return Returns a boolean value to represent whether or not the job was completed successfully.
    * @throws ApplicationException
    *            Thrown if the conversion to CSV fails.
    */
   public static boolean generateProjectXML(final List<HardwareModule> pHardwareModuleList, final String pFilePath, final String pFinalPath, final String pConfigName, final String pDateSavedForExport, final boolean pSaveProject)
      throws ApplicationException, ValidationException, MarshalException, FileNotFoundException
   {
      // XMLIndex and XMLFileName are used only to build the temporary XML name when a CSV is
      // exported.
      int XMLIndex = 0;
      String XMLFileName = "temp";

      final Project project = new Project();
      // Debug flag only; it fills export company, source and target with fixed test values.
      if (AssignmentListExportController.ELCAD_EXPORT_DEBUG)
      {
         // Just a test to add project with new fields filled out
         project.setExportCompany("ExampleCo");
         project.setExportSource("ELCAD");
         project.setImportTarget("PNOZMulti");
      }

      project.setDateSaved(pDateSavedForExport);
      project.setName(pConfigName);
      project.setActiveLanguage(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
      project.setVersion("1.1");

      // Add the hardware modules to the project
      final int listSize = pHardwareModuleList.size();
      // Copied into an array because setHardwareModule takes one; the modules keep the order they
      // were passed in.
      final HardwareModule[] hardwareModules = new HardwareModule[listSize];
      for (int i = 0; i < listSize; ++i)
      {
         hardwareModules[i] = pHardwareModuleList.get(i);
      }
      project.setHardwareModule(hardwareModules);

      // With pSaveProject set, the output goes through a temporary XML file and an XSL transform.
      // Otherwise the XML is written straight to pFilePath.
      if (pSaveProject)
      {
         String temporaryLocationLocalXMLString = "";
         if (pFilePath.endsWith(".csv"))
         {
            // Determine a temporary XML file name in pFinalPath
            do
            {
               // The first candidate for pFinalPath "out" is "out" + File.separator + "temp0", and
               // the file is written with ".xml" appended.
               final String candidateFileName = new StringBuilder(pFinalPath).append(File.separator).append(XMLFileName).append(XMLIndex).toString();
               String cvsTempXMLString = new StringBuilder(candidateFileName).append(".xml").toString();
               temporaryLocationLocalXMLString = cvsTempXMLString;
               XMLIndex++;
            }
            while (new File(temporaryLocationLocalXMLString).exists());
            createXMLFile(temporaryLocationLocalXMLString, project);
         }
         // The XSL path is relative, so it resolves against the working directory. convertXMLToCSV
         // deletes the temporary XML whatever the outcome.
         return convertXMLToCSV(temporaryLocationLocalXMLString, pFilePath, "Exportimportxsd/CSV/csv.xsl");
      }
      // Need to write out the XML to pFilePath
      createXMLFile(pFilePath, project);
      // createXMLFile only logs its errors, so success is judged by whether the file now exists.
      return new File(pFilePath).exists();
   }

   /**
    * Creates the XML file for the project.
    *
    * @param pFilePath
    *           The full path name to the temp XML file that is to be created.
    * @param pProject
    *           The {@code Project} that is used to initialize the xml file with.
    */
   public static void createXMLFile(final String pFilePath, final Project pProject)
   {
      // Errors are logged and swallowed; callers check for the file afterwards instead of
      // catching.
      final File file = new File(pFilePath);
      try
      {
         // Creates missing parent directories, so FileOutputStream can open a file in a new
         // folder.
         file.getParentFile().mkdirs();
         // The writer is closed first, so its buffered characters reach the file before the stream
         // closes.
         try (final FileOutputStream fos = new FileOutputStream(file);
               final OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(fos))
         {
            final XMLContext context = PilzDocumentBuilderFactory.getXMLContext();
            final Marshaller marshaller = context.createMarshaller();
            marshaller.setWriter(writer);
            // Leaves xsi:type attributes out of the output.
            marshaller.setSuppressXSIType(true);
            // Matches the UTF-8 writer, so the declared encoding agrees with the bytes.
            marshaller.setEncoding("UTF-8");
            marshaller.setValidation(false);

            marshaller.marshal(pProject);
         }
      }
      catch (final MarshalException ex)
      {
         // If there is a problem with the marshalling of the assignment list
         file.delete();
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      }
      catch (final ValidationException ex)
      {
         // If there is a problem with the validation of the assignment list
         file.delete();
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      }
      catch (final FileNotFoundException ex)
      {
         // If the directory where the file is stored cannot be accessed
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      }
      catch (final IOException ex)
      {
         file.delete();
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
      }
   }

   /**
    * Used to convert an XML file to CSV with a specific xsl that is passed in.
    *
    * @param pXMLFilePath
    *           The path to the XML file that is being converted.
    * @param pCSVFilePath
    *           The path to the CSV file that is the output of the conversion
    * @param pXSLTFilePath
    *           The path to the conversion xsl to use
    * @return Returns a boolean representing whether or not the job was completed successfully.
    * @throws ApplicationException
    *            Thrown if the xsl or XML file is missing or the CSV file cannot be created.
    */
   public static boolean convertXMLToCSV(final String pXMLFilePath, final String pCSVFilePath, final String pXSLTFilePath)
      throws ApplicationException
   {
      boolean successful = false;
      final File xsl = new File(pXSLTFilePath);
      final File xml = new File(pXMLFilePath);

      // The temporary XML is deleted on every exit: missing XSL, missing XML, failed transform and
      // success.
      if (!xsl.exists())
      {
         xml.delete();
         logger.error("convertXMLToCSV: xsl file does not exist");
         throw new ApplicationException(MPNOZResourceManager.instance().getResourceString("XSL_File_not_found_1") + "\n" +
            MPNOZResourceManager.instance().getResourceString("XSL_File_not_found_2"));
      }

      if (!xml.exists())
      {
         // In the case that the file could not be saved, this exception will be thrown.
         xml.delete();
         throw new ApplicationException(MPNOZResourceManager.instance().getResourceString("No_save_readonly"));
      }
      try
      {
         final StreamSource stylesource = new StreamSource(pXSLTFilePath);
         final Transformer transformer = PilzDocumentBuilderFactory.secureTransformerFactory().newTransformer(stylesource);
         transformer.setOutputProperty(OutputKeys.METHOD, "text"); // don't place any xml tags in the csv!
         // The CSV also gets no XML declaration at the top.
         transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
         // Uses the same encoding constant that CSVExtractor reads with.
         transformer.setOutputProperty(OutputKeys.ENCODING, ExportImportUtils.EXCEL_CSV_ENCODING);

         final Source source = new StreamSource(new File(pXMLFilePath));
         final Result result = new StreamResult(new File(pCSVFilePath));

         transformer.transform(source, result);
         successful = true;
      }
      catch (final Exception e)
      {
         // This will catch whatever kind of exception is thrown by the CSV creation and will basically just need to let the user know that it could not be created for some reason.
         xml.delete();
         // Every transform failure maps to one message, and the cause itself is not logged.
         throw new ApplicationException(MPNOZResourceManager.instance().getResourceString("CSV_File_creation_error"));
      }

      // Delete the temporary XML file
      xml.delete();
      // Reached only after a successful transform, so this is always true; failures throw instead.
      return successful;
   }

}
