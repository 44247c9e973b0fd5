package com.dravera.ie.diagnostic.versioning;

import static org.junit.Assert.assertEquals;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;

/**
 * The diagnostics link versions the exported Pilz/Pvis files of the iec tool's run folder and gives
 * the version of the first one to the project's diagnostics files.
 */
public class DiagnosticContentHandlerTest
{
    @Test
    public void theExportedMachineBuilderTypesGiveTheirFileStructVersion() throws Exception
    {
        DiagnosticContentHandler handler = new DiagnosticContentHandler();
        SAXParser parser = new SAXParser();
        parser.setContentHandler(handler);
        parser.parse("../iec-host/install/pmimicro/diagnostics/pvis/exported/PilzPssMbsTypes.xml");
        assertEquals("1.0", handler.getVersionInfo());
    }
}
