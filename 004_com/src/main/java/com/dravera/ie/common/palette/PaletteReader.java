/*
 * Loads and saves the palette XML documents that describe the palette contents. The shipped
 * default comes from the working directory, preferring a file for the configurator language and
 * falling back to a language-neutral file. A user's customised palette lives in the application
 * data directory and is written back by saveDocument. restoreDefaults removes the custom file, and
 * if the file cannot be deleted it overwrites it with the default document instead. Read failures
 * are logged and yield null rather than an exception.
 */
package com.dravera.ie.common.palette;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.w3c.dom.Document;

/**
 * 
 * Reads and saves the palette documents.
 * 
 */
public class PaletteReader {

    private static final Logger logger = LoggerFactory.getLogger(PaletteReader.class);

    public static final String PALETTE_TEXT_TAG_PREFIX = "PALETTE_TEXT_";

    public static final String PALETTE_MODES_TAG_PREFIX = "PALETTE_MODES_";

    public static final String PALETTE_DEF_FILE_NAME = "palettedata";

    public static final String PALETTE_DEF_FILE_TYPE = ".xml";

    public static final String PALETTE_CUSTOM_XML_FILE_NAME = "custompalettedata.xml";

    public static Document createDefaultDocument() {

        Document doc = null;

        DocumentBuilder builder;

        try {
            builder = PilzDocumentBuilderFactory.secureDocumentBuilder();

            // For language "de" the first candidate is palettedata_de.xml in the working
            // directory; palettedata.xml there is used only when that file does not exist.
            String userLang = ToolLanguageManager.getInstance().getConfiguratorLocale().getLanguage();
            StringBuilder sb1 = new StringBuilder(System.getProperty("user.dir")).append(File.separator).append(PALETTE_DEF_FILE_NAME).append('_').append(userLang).append(PALETTE_DEF_FILE_TYPE);
            StringBuilder sb2 = new StringBuilder(System.getProperty("user.dir")).append(File.separator).append(PALETTE_DEF_FILE_NAME).append(PALETTE_DEF_FILE_TYPE);
            String xmlI18nPalettePath = sb1.toString();
            String xmlDefaultPalettePath = sb2.toString();
            if (new File(xmlI18nPalettePath).exists()) {
                try (InputStream is = new BufferedInputStream(new FileInputStream(xmlI18nPalettePath))) {
                    doc = builder.parse(is);
                }
            } else {
                try (InputStream is = new BufferedInputStream(new FileInputStream(xmlDefaultPalettePath))) {
                    doc = builder.parse(is);
                }
            }

        } catch (Exception e) {

            // Any parse or I/O error is logged and null is returned, so callers must handle a
            // missing default document.
            logger.error(ByteStreamUtils.stackTraceToString(e));
        }

        return doc;

    }

    public static Document createCustomDocument() {

        Document doc;
        File customPaletteXMLFile = new File(
            MPNOZApp.getPNOZmultiAppDataDir() + File.separator + PALETTE_CUSTOM_XML_FILE_NAME);
        // Null means no customisation exists, as opposed to the empty-document or parse-error
        // cases.
        if (!customPaletteXMLFile.exists()) {
            return null;
        }
        
        try {
            
            try (InputStream is = new FileInputStream(customPaletteXMLFile)) {
                DocumentBuilder builder = PilzDocumentBuilderFactory.secureDocumentBuilder();
                doc = builder.parse(is);
            }

        } catch (Exception e) {

            e.printStackTrace();
            // A custom file that cannot be parsed is reported as null, the same as an absent one.
            return null;

        }
        return doc;

    }

    /**
     * Synchronized on the class, so concurrent saves write the file one after another.
     */
    public static synchronized void saveDocument(Document doc) {

        logger.info("Saving palette document");

        File customPaletteXMLFile = new File(
            MPNOZApp.getPNOZmultiAppDataDir() + File.separator + PALETTE_CUSTOM_XML_FILE_NAME);
        if (!customPaletteXMLFile.exists()) {
            try {
                // A failure here is only logged; opening the output stream below tries to create
                // the file again.
                customPaletteXMLFile.createNewFile();
            } catch (IOException e1) {

                logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e1));
            }
        }
        try {

            // Opening the stream truncates the file, so the first timestamp reflects that
            // truncation rather than the previous save.
            try (OutputStream os = new FileOutputStream(customPaletteXMLFile)) {
                long timeStampBeforeModifying = customPaletteXMLFile.lastModified();
                DOMSource domSource = new DOMSource(doc);
                StreamResult streamResult = new StreamResult(os);

                TransformerFactory tf = PilzDocumentBuilderFactory
                    .secureTransformerFactory();
                Transformer serializer;

                serializer = tf.newTransformer();
                serializer.transform(domSource, streamResult);
                // The modification time is set explicitly and compared with the earlier value, and
                // both are logged to show whether the file system registered the write.
                customPaletteXMLFile.setLastModified(System.currentTimeMillis());
                long timeStampAfterModifying = customPaletteXMLFile.lastModified();
                if (timeStampBeforeModifying == timeStampAfterModifying) {
                    logger.info("saveDocument: difference in time");
                }
                logger.info("saveDocument: file last modified: " + customPaletteXMLFile.lastModified());
            }

        } catch (Exception e) {

            // Errors are logged with the FATAL marker and not rethrown, so callers cannot tell a
            // failed save from a successful one.
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        }
        logger.info("Finished updating palette document");

    }

    public static void restoreDefaults() {
        File customPaletteXML = new File(
            MPNOZApp.getPNOZmultiAppDataDir() + File.separator + PALETTE_CUSTOM_XML_FILE_NAME);
        if (customPaletteXML.exists()) {
            customPaletteXML.delete();
        }
        // If the custom file could not be deleted, overwrite it with the defaults
        if (customPaletteXML.exists()) {
            Document doc = createDefaultDocument();
            saveDocument(doc);
        }

    }

}
