package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class handles the unmarshalling of an XML file assigned to a {@code Project} object using Castor. It is responsible for converting the XML representation of the data into a {@code Project}
 * so that the data can be used in Java.
 */
public class AssignmentXMLUnMarshaller
{
   /** Logger instance. */
   private static final Logger logger = LoggerFactory.getLogger(AssignmentXMLUnMarshaller.class);

   /**
    * Used to unmarshal the assignment list from a {@code Reader}. Will throw some type of exception if the data fails to be unmarshalled correctly.
    *
    * @param pReader
    *           A reader to get the xml string from
    * @return the assignment list as a {@code Project} object.
    *
    * @throws MarshalException
    *            Thrown if the string passed in cannot be unmarshalled correctly.
    * @throws ResolverException
    *            Thrown if the {@code Project} class cannot be added to the XML context.
    * @throws ValidationException
    *            Thrown if the string passed in fails to be correctly validated.
    */
   public static Project unmarshalAssignmentXML(final Reader pReader) throws MarshalException, ResolverException, ValidationException
   {
      final XMLContext xMLContext = PilzDocumentBuilderFactory.getXMLContext();
      // Registers Project in the context so the root element can be mapped to it.
      xMLContext.addClass(Project.class);
      final Unmarshaller unmarshaller = xMLContext.createUnmarshaller();
      // Validation is off and unknown elements are skipped, so files with extra elements still
      // load; the content of those elements is dropped.
      unmarshaller.setValidation(false);
      unmarshaller.setIgnoreExtraElements(true);

      // A root element that maps to another class fails on this cast with a ClassCastException,
      // which getProject does not catch.
      return (Project) unmarshaller.unmarshal(pReader);
   }

   /**
    * gets project from inputFile.
    *
    * @param pInputFilePath
    *           name of the import file
    * @return Project
    */
   public static Project getProject(final String pInputFilePath)
   {
      // Stays null on every failure; each failure is logged and shown in an error dialog before
      // returning.
      Project project = null;

      try
      {
         project = getProjectFromXML(pInputFilePath);
      }
      catch (MarshalException | ResolverException ex)
      {
         // Also reached when the file parses but has no saved date (see getProjectFromXML), hence
         // the "does not contain data" message and only a warning.
         logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         AppController.getInstance()
               .openErrorDialog(MPNOZResourceManager.instance().getResourceString("Import_file_does_not_contain_data_1") + "\n" + MPNOZResourceManager.instance().getResourceString("Import_file_does_not_contain_data_2"));
         return project;
      }
      catch (ValidationException ex)
      {
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("File_import_error"));
      }
      catch (FileNotFoundException ex)
      {
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("File_import_error"));
      }
      catch (IOException ex)
      {
         // IOException is caught after FileNotFoundException, its subclass; the other order would
         // not compile.
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
         AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("File_import_error"));
      }

      return project;

   }

   /**
    * Converts an XML file that was specified to a {@code Project} object.
    *
    * @param pInputFilePath
    *           The directory and name of the file that is being converted, including extension
    * @return Returns the converted {@code Project}
    * @throws MarshalException
    *            Thrown if something goes wrong during the initial unmarshalling of the XML string to prepare it.
    * @throws ResolverException
    *            Thrown if the {@code Project} class cannot be added to the XML context.
    * @throws ValidationException
    *            Thrown if something goes wrong during the unmarshalling of the XML string to prepare it.
    * @throws FileNotFoundException
    *            Thrown if the file specified is not found.
    * @throws IOException
    *            Thrown if a general IO problem occurs at any point during the process.
    */
   protected static Project getProjectFromXML(final String pInputFilePath)
      throws MarshalException, ResolverException, ValidationException, FileNotFoundException, IOException
   {
      final FileInputStream inputStream = new FileInputStream(new File(pInputFilePath));
      // Bytes are always decoded as UTF-8; since Castor is handed a Reader, the encoding named in
      // the XML declaration does not change the decoding.
      final InputStreamReader reader = ByteStreamUtils.newUtf8Reader(inputStream);

      final Project project = unmarshalAssignmentXML(reader);

      // A Project without a saved date is treated as holding no data; MarshalException routes it
      // to the matching error dialog in getProject.
      if ((project == null) || (project.getDateSaved() == null))
      {
         throw new MarshalException();
      }

      reader.close();
      inputStream.close();
      return project;
   }

}
