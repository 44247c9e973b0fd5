package com.dravera.ie.pssup.profinet.tpf;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The PROFINET parameters file that starts the configurator (src/main/pssup/profinet) gives its
 * PLC, the entry point and the project related path as the start reads them.
 */
public class TemporaryParametersFileParserTest {

    @Test
    public void theParametersFileGivesThePlcAndTheEntryPointOfTheStart() throws Exception {
        TemporaryParametersFileParser parser = new TemporaryParametersFileParser();
        parser.parse("src/main/pssup/profinet/tpf.xml");
        TemporaryParametersFile file = new TemporaryParametersFile();

        parser.retrieveGeneralInformation(file);

        assertEquals("1.1", parser.getInterfaceVersion());
        assertEquals("profinet", parser.getProjectRelatedPathFromXML());
        assertEquals("PLC_1", file.getProjectName());
        assertEquals("1", file.getPlcID());
        assertEquals(0, file.getSelectedEntryPoint());
    }
}
