package com.dravera.ie.pssup.unit;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.xml.XMLManager;
import com.dravera.ie.pssup.xml.XSLTransform;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The module catalogue's validation style sheet (src/main/pssup/modules/xsl) gives the process
 * image of a unit as the tool reads it.
 */
public class ValidationStyleSheetTest {

    @Test
    public void theProcessImageCountsTheFailsafeAndStandardModulesWithInputsOrOutputs() throws Exception {
        Unit unit = new Unit();
        unit.addModule(module("FS", true, false));
        unit.addModule(module("FS", false, true));
        unit.addModule(module("ST", false, true));
        unit.addModule(module("PS", false, false));
        StringWriter result = new StringWriter();

        XSLTransform.createTranslator("src/main/pssup/modules/xsl/validate.xsl").transform(
                new StreamSource(new ByteArrayInputStream(XMLManager.marshalUnit(unit).toByteArray())),
                new StreamResult(result));
        ValidateResult sizes = (ValidateResult) Unmarshaller.unmarshal(ValidateResult.class, new StringReader(result.toString()));

        assertEquals(1, sizes.getFsIn());
        assertEquals(1, sizes.getFsOut());
        assertEquals(0, sizes.getStIn());
        assertEquals(1, sizes.getStOut());
    }

    /** A unit's names reach the style sheets as the user wrote them, as the XML header declares them. */
    @Test
    public void theMarshalledUnitKeepsItsUmlauts() throws Exception {
        Unit unit = new Unit();
        unit.setUnitName("Pr\u00fcfstand");

        byte[] xml = XMLManager.marshalUnit(unit).toByteArray();

        assertEquals("Pr\u00fcfstand", ((Unit) Unmarshaller.unmarshal(Unit.class, new InputSource(new ByteArrayInputStream(xml)))).getUnitName());
    }

    private static Module module(String type, boolean inputs, boolean outputs) {
        Io io = new Io();
        if (inputs) {
            io.setInput(new Input());
        }
        if (outputs) {
            io.setOutput(new Output());
        }
        ModuleChoice choice = new ModuleChoice();
        choice.setIo(io);
        Module module = new Module();
        module.setType(type);
        module.setModuleChoice(choice);
        return module;
    }
}
