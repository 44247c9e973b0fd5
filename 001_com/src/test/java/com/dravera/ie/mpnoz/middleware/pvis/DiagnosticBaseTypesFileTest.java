package com.dravera.ie.mpnoz.middleware.pvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.blocks.DiagnosticType;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZBaseType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZInstance;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBit;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PilzSystemTextMappings;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.exolab.castor.types.AnyNode;
import org.junit.Test;

/**
 * The diagnostic base types of the run folder as the middleware's transform reads them at start:
 * each base type the diagnostic types name has its default instance, named by a system text, with
 * an error bit whose text is in the error text file.
 */
public class DiagnosticBaseTypesFileTest {

    private static Reader open(String file) throws Exception {
        return new InputStreamReader(new FileInputStream("src/main/mpnoz/" + file), StandardCharsets.UTF_8);
    }

    @Test
    public void everyBaseTypeHasItsDefaultInstanceWithAnErrorBit() throws Exception {
        PNOZBaseType[] baseTypes;
        try (Reader reader = open("SoftwareBlockTypes.xml")) {
            baseTypes = PNOZUnmarshaller.unmarshalSoftwareBlockTypes(reader).getBASE_TYPE();
        }
        SOFTWAREBLOCK_ERROR_TEXT errorTexts;
        try (Reader reader = open("SoftwareBlockErrorText.xml")) {
            errorTexts = (SOFTWAREBLOCK_ERROR_TEXT) PilzDocumentBuilderFactory.unmarshallObject(SOFTWAREBLOCK_ERROR_TEXT.class, reader);
        }
        Set<String> errorTextIds = Arrays.stream(errorTexts.getTEXT()).map(TEXT::getId).collect(Collectors.toSet());
        AnyNode english = (AnyNode) errorTexts.getTEXT()[0].getAnyObject()[1];
        assertEquals("EN_TEXT", english.getLocalName());
        Map<String, String> systemKeys = PilzSystemTextMappings.getInstance().getAllPilzSystemTranslationKeyMap();

        for (DiagnosticType type : DiagnosticType.values()) {
            for (String name : type.getDiagnosticTypes()) {
                if (name.isEmpty() || name.equals("DIAG_PT")) {
                    continue; // no base type, or one whose instances are all the user's
                }
                PNOZBaseType baseType = Arrays.stream(baseTypes).filter(b -> b.getId().equals(name)).findFirst().orElse(null);
                assertNotNull(name, baseType);
                PNOZInstance instance = baseType.getINSTANCE(0);
                assertNotNull(name, systemKeys.get(instance.getSYMBOL().getIdref()));
                PNOZSBBit bit = instance.getBITS().getBIT()[0];
                assertTrue(name, bit.getValue() > 0);
                assertTrue(name, errorTextIds.contains(bit.getERR_TEXT().getIdref()));
                assertNotNull(name, systemKeys.get(bit.getERR_TEXT().getIdref()));
            }
        }
    }
}
