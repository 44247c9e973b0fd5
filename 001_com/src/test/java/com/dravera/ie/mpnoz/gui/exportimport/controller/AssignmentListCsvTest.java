package com.dravera.ie.mpnoz.gui.exportimport.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Io;
import com.dravera.ie.mpnoz.gui.exportimport.project.Ios;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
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

    @Test
    public void theXmlExportIsReadBackByTheImportAndAnotherFileIsRefused() throws Exception {
        Project project = new Project();
        project.setName("Press1");
        project.setDateSaved("2026-01-02 03:04:05");
        project.addHardwareModule(module("773100", "a1", "R1", "v6.7", "a1.i0"));
        File xml = File.createTempFile("assign", ".xml");
        ProjectXMLMarshaller.createXMLFile(xml.getPath(), project);

        Project read = AssignmentXMLUnMarshaller.getProjectFromXML(xml.getPath());
        assertEquals("Press1", read.getName());
        assertEquals("2026-01-02 03:04:05", read.getDateSaved());
        assertEquals("a1", read.getHardwareModule(0).getEquipId());
        assertEquals("a1.i0", read.getHardwareModule(0).getIos()[0].getIo()[0].getIo_name());

        Files.write(xml.toPath(), "<?xml version=\"1.0\"?><parts><part/></parts>".getBytes("UTF-8"));
        try {
            AssignmentXMLUnMarshaller.getProjectFromXML(xml.getPath());
            fail("a file that is no assignment list was read");
        } catch (MarshalException expected) {
        }
        xml.delete();
    }

    @Test
    public void aCsvFileMarkedAsUtf32LittleEndianIsReadInThatEncoding() throws Exception {
        byte[] text = "Press1\ta1\n".getBytes("UTF-32LE");
        byte[] file = new byte[text.length + 4];
        file[0] = (byte) 0xFF;
        file[1] = (byte) 0xFE;
        System.arraycopy(text, 0, file, 4, text.length);
        List<String[]> rows = new CSVExtractor(new ByteArrayInputStream(file)).getCSVData();
        assertEquals(Arrays.asList("Press1", "a1"), Arrays.asList(rows.get(0)));
    }

    @Test
    public void aLineBreakInAModuleDescriptionIsReadAsASpace() throws Exception {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {"Press1", "2026-01-02 03:04:05"});
        rows.add(new String[] {"773100", "a1", "R1", "door\nleft", "v6.7", "", "", "", "", ""});
        List<HardwareModule> modules = new Transformer(rows).getHardwareObjects();
        assertEquals("door left", modules.get(0).getLocationDescription());
    }

    @Test
    public void slotModulesFollowTheirBaseModuleAndOneWithoutItIsLeftOut() throws Exception {
        HardwareModule base = module("773100", "a1", "0", "v6.7");
        HardwareModule slot1 = module("773801", "s1", "1", "v1.0");
        slot1.setParentId("a1");
        HardwareModule slot2 = module("773802", "s2", "2", "v1.0");
        slot2.setParentId("a1");
        HardwareModule orphan = module("773803", "s3", "3", "v1.0");
        orphan.setParentId("gone");
        Project project = new ProjectGenerator(null).generateProject(Arrays.asList(base, slot1, slot2, orphan), "Press1", "");
        assertEquals(Arrays.asList(base, slot1, slot2), Arrays.asList(project.getHardwareModule()));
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
