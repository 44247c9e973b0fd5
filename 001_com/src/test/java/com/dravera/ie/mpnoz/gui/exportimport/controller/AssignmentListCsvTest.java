package com.dravera.ie.mpnoz.gui.exportimport.controller;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Test;

/**
 * The assignment list exported as CSV through the run folder's style sheet, read back by the CSV
 * import.
 */
public class AssignmentListCsvTest {

    @Test
    public void theCsvExportIsReadBackByTheImport() throws Exception {
        Project project = new Project();
        project.setName("Press1");
        project.setDateSaved("2026-01-02 03:04:05");
        project.setVersion("1.1");
        project.addHardwareModule(module("773100", "a1", "R1", "v6.7", "a1.i0", "a1.i1"));
        project.addHardwareModule(module("773812", "a2", "L1", "v1.1"));

        File xml = File.createTempFile("assign", ".xml");
        File csv = File.createTempFile("assign", ".csv");
        ProjectXMLMarshaller.createXMLFile(xml.getPath(), project);
        ProjectXMLMarshaller.convertXMLToCSV(xml.getPath(), csv.getPath(), "src/main/mpnoz/Exportimportxsd/CSV/csv.xsl");

        List<String[]> rows;
        try (FileInputStream in = new FileInputStream(csv)) {
            rows = new CSVExtractor(in).getCSVData();
        }
        Transformer read = new Transformer(rows);
        List<HardwareModule> modules = read.getHardwareObjects();
        assertEquals("Press1", read.getProjectName());
        assertEquals(2, modules.size());
        assertEquals("773100", modules.get(0).getProductCode());
        assertEquals("v6.7", modules.get(0).getVersion());
        assertEquals(2, modules.get(0).getIos()[0].getIo().length);
        assertEquals("a1.i1", modules.get(0).getIos()[0].getIo()[1].getIo_name());
        assertEquals("L1", modules.get(1).getPosition());
        assertEquals(0, modules.get(1).getIos()[0].getIo().length);
        csv.delete();
    }

    private static HardwareModule module(String productCode, String equipId, String position, String version,
            String... ioNames) {
        HardwareModule module = new HardwareModule();
        module.setProductCode(productCode);
        module.setEquipId(equipId);
        module.setPosition(position);
        module.setLocationDescription("");
        module.setVersion(version);
        Ios ios = new Ios();
        for (String name : ioNames) {
            Io io = new Io();
            io.setIo_name(name);
            io.setIo_equipId("");
            io.setIo_locationDescription("");
            ios.addIo(io);
        }
        module.addIos(ios);
        return module;
    }
}
