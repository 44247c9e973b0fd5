/*
 * Loads and saves a list of Constraint entries as XML with JAXB. Reads prefer constraints.xml in a
 * given library directory and fall back to the copy bundled under the plugin resource URL when
 * that file is absent or cannot be read. Writes marshal the list into the directory, then marshal
 * it again against the bundled XSD to check it. All errors are logged, not thrown.
 */
package com.dravera.ie.pascal.library.constraints;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.constraints.model.Constraints;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.helpers.DefaultHandler;

public class ConstraintsManager {

   private final ApplicationLogger logger = ApplicationLogger.getLogger(ConstraintsManager.class);

   public static final String CONSTRAINT_XML_FILENAME = "constraints.xml";
   private static final String CONSTRAINT_SCHEMA_FILENAME = "constraints.xsd";
   private static final String RESOURCE_URL = "platform:/plugin/com.dravera.ie.pascal.library.common/resources/";
   private static final String CONSTRAINTS_URL = RESOURCE_URL + CONSTRAINT_XML_FILENAME;
   private static final String CONSTRAINTS_XSD_URL = RESOURCE_URL + CONSTRAINT_SCHEMA_FILENAME;

   /**
    * The single shared instance: the constructor is private and no field changes, so each call
    * depends only on its arguments and the fixed URLs.
    */
   public static final ConstraintsManager INSTANCE = new ConstraintsManager();

   private ConstraintsManager() {
   }

   public boolean isLibraryConstraintsFileExist(final File libraryDirectory) {
      return new File(libraryDirectory, CONSTRAINT_XML_FILENAME).exists();
   }

   public List<Constraint> getAllConstraints(final File libraryDirectory) {
      final File constraintsFile = new File(libraryDirectory, CONSTRAINT_XML_FILENAME);
      if (constraintsFile.exists()) {
         try {
            final JAXBContext jaxbContext = newJaxbContext();
            final Unmarshaller umarshaller = jaxbContext.createUnmarshaller();

            final Constraints constraints = (Constraints) umarshaller.unmarshal(constraintsFile);
            final List<Constraint> constraintList = constraints.getConstraint();
            // If the unmarshalled list is null, an empty list is returned instead, so an empty
            // library file does not fall through to the bundled defaults.
            return constraintList != null ? constraintList : new ArrayList<>();
         } catch (final JAXBException ex) {
            logger.logError(ex.getMessage(), ex);
         }
      }
      // This line runs both when the file is absent and when unmarshalling it failed, so a corrupt
      // library file quietly yields the bundled defaults.
      return getAllConstraints();
   }

   public List<Constraint> getAllConstraints() {
      try {
         final JAXBContext jaxbContext = newJaxbContext();
         final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

         final URL constraintsUrl = new URL(CONSTRAINTS_URL);
         final Constraints constraints = (Constraints) unmarshaller.unmarshal(constraintsUrl);
         // The bundled list is returned as unmarshalled, without the null check applied to the
         // library file.
         return constraints.getConstraint();
      } catch (final JAXBException ex) {
         logger.logError(ex.getMessage(), ex);
      } catch (final MalformedURLException ex) {
         logger.logError(ex.getMessage(), ex);
      }
      // Any parse or URL failure ends here with an empty list rather than null.
      return new LinkedList<>();
   }

   /**
    * The file is written before validation, so a schema violation is only logged and the invalid
    * file stays on disk; neither a failed write nor a failed validation reaches the caller.
    */
   public void writeConstraintsFile(final File libraryDirectory, final List<Constraint> constraintsIn) {
      try {
         final Constraints newConstraints = new Constraints();
         newConstraints.setConstraint(constraintsIn);

         final JAXBContext jaxbContext = newJaxbContext();
         final Marshaller marshaller = jaxbContext.createMarshaller();
         marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
         marshaller.marshal(newConstraints, new File(libraryDirectory, CONSTRAINT_XML_FILENAME));

         // validate the written constraints against the schema
         final URL schemaFileUrl = new URL(CONSTRAINTS_XSD_URL);
         final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
         final Schema schema = schemaFactory.newSchema(schemaFileUrl);
         final Marshaller schemaMarshaller = jaxbContext.createMarshaller();
         schemaMarshaller.setSchema(schema);
         // Marshalling to a DefaultHandler discards the output; the call exists so that the schema
         // set on this marshaller checks the data and throws on a violation.
         schemaMarshaller.marshal(newConstraints, new DefaultHandler());

      } catch (final Exception ex) {
         logger.logError(ex.getMessage(), ex);
      }
   }

   private static JAXBContext newJaxbContext() throws JAXBException {
      // JAXB finds its implementation through the context class loader; in the OSGi host only
      // this bundle's loader sees it
      final Thread thread = Thread.currentThread();
      final ClassLoader contextClassLoader = thread.getContextClassLoader();
      thread.setContextClassLoader(ConstraintsManager.class.getClassLoader());
      try {
         return JAXBContext.newInstance(Constraints.class, Constraint.class);
      } finally {
         // This is restored in finally so the caller's thread keeps its original loader even when
         // context creation throws.
         thread.setContextClassLoader(contextClassLoader);
      }
   }
}
