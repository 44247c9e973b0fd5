package com.dravera.ie.iec.gui.projectlanguage;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.projectlanguage.binding.LanguageMapping;
import com.dravera.ie.iec.gui.projectlanguage.binding.PssApp;
import com.dravera.ie.iec.gui.projectlanguage.binding.RefLocale;
import com.dravera.ie.iec.gui.projectlanguage.binding.TargetLocale;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.SAXParserFactory;

import org.exolab.castor.xml.Marshaller;
import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Translation export and import: the meta file that the export writes (a PssApp marshalled as the
 * export marshals it) is read back by the import's meta file reader with its project name,
 * reference language and target language.
 */
public class MetaFileContentHandlerTest
{
    @Test
    public void theExportedMetaFileNamesItsProjectAndLanguages() throws Exception
    {
        PssApp app = new PssApp();
        app.setProjectName("p1");
        app.setExportDate("20261219");
        app.setExportTime("010136");
        LanguageMapping languages = new LanguageMapping();
        TargetLocale target = new TargetLocale();
        target.setIsoCode("de");
        target.setLocaleId("de-German - de");
        target.setLocaleLanguage("German - de");
        languages.addTargetLocale(target);
        RefLocale reference = new RefLocale();
        reference.setLocaleCode("en");
        reference.setLocaleLanguage("English - en");
        languages.setRefLocale(reference);
        app.setLanguageMapping(languages);
        StringWriter meta = new StringWriter();
        Marshaller marshaller = new Marshaller(meta);
        marshaller.setValidation(false);
        marshaller.marshal(app);

        MetaFileContentHandler handler = new MetaFileContentHandler();
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        reader.setContentHandler(handler);
        try
        {
            reader.parse(new InputSource(new StringReader(meta.toString())));
        }
        catch (SAXException e)
        {
            assertEquals("Successfully Finished Parse", e.getMessage());
        }
        assertEquals("p1", handler.getProjectName());
        assertEquals("en", handler.getReferenceLanguage());
        assertEquals("de", handler.getTargetLanguages()[0]);
    }
}
