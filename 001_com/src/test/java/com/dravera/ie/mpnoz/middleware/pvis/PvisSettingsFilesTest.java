package com.dravera.ie.mpnoz.middleware.pvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.middleware.pvis.generators.PNOZMarshaller;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Locale;

import org.exolab.castor.types.AnyNode;
import org.junit.Test;

/**
 * The PVIS settings files that the PVIS export writes beside the diagnostic files, written and
 * read back through the project's Castor helper and the PVIS descriptors.
 */
public class PvisSettingsFilesTest {

    @Test
    public void theErrorConfigurationKeepsItsManufacturerAndDeviceCodes() throws Exception {
        SYS_ERROR_CONFIGURATION config = new SYS_ERROR_CONFIGURATION();
        config.setFILE_STRUCT_VERSION("1.0");
        config.setPROJECT_ID("Press1");
        MANUFACTURER manufacturer = new MANUFACTURER();
        manufacturer.setId("0001");
        DEVICE_CODE code = new DEVICE_CODE();
        code.setId("0002");
        code.addSYS_ERROR_ASSIGN_FILE("Dummy.xml");
        manufacturer.addDEVICE_CODE(code);
        config.addMANUFACTURER(manufacturer);

        StringWriter xml = new StringWriter();
        PilzDocumentBuilderFactory.marshallObject(config, xml);
        assertTrue(xml.toString(), xml.toString().contains("<MANUFACTURER id=\"0001\">"));

        SYS_ERROR_CONFIGURATION read = (SYS_ERROR_CONFIGURATION) PilzDocumentBuilderFactory
                .unmarshallObject(SYS_ERROR_CONFIGURATION.class, new StringReader(xml.toString()));
        MANUFACTURER readManufacturer = read.getMANUFACTURER()[0];
        assertEquals("0001", readManufacturer.getId());
        assertEquals(1, readManufacturer.getDEVICE_CODE().length);
        assertEquals("0002", readManufacturer.getDEVICE_CODE()[0].getId());
    }

    @Test
    public void theLanguageMappingWritesItsAttributesUnderTheirFileNames() throws Exception {
        LanguageMapping mapping = new LanguageMapping();
        mapping.setProjectName("Press1");
        mapping.setPNOZMultiVersion("10.4");
        Language language = new Language();
        language.setUserLanguage("de_CH");
        language.setPilzLanguage("de_DE");
        mapping.addLanguage(language);

        StringWriter xml = new StringWriter();
        PilzDocumentBuilderFactory.marshallObject(mapping, xml);
        assertTrue(xml.toString(), xml.toString().contains("PNOZMulti-version=\"10.4\""));
        assertTrue(xml.toString(), xml.toString().contains("project-name=\"Press1\""));

        LanguageMapping read = (LanguageMapping) PilzDocumentBuilderFactory
                .unmarshallObject(LanguageMapping.class, new StringReader(xml.toString()));
        assertEquals("10.4", read.getPNOZMultiVersion());
        assertEquals("de_DE", read.getLanguage()[0].getPilzLanguage());
    }

    @Test
    public void anItalianTextKeepsItsElementUnderATurkishLocale() throws Exception {
        // Turkish upper-cases "i" to a dotted capital I and lower-cases "I" to a dotless i
        Locale userLocale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            PNOZText text = new PNOZText(null);
            text.setId("ERT0003_1"); // a connection point error text of the project
            text.setText("it", "Porta aperta");

            TEXT written = PNOZMarshaller.marshal(text);
            assertEquals("IT_TEXT", ((AnyNode) written.getAnyObject()[0]).getLocalName());
            assertEquals("Porta aperta", PNOZUnmarshaller.unmarshal(written, null).getTEXT("it"));
        } finally {
            Locale.setDefault(userLocale);
        }
    }
}
