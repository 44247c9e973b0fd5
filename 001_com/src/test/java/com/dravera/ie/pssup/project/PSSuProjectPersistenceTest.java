package com.dravera.ie.pssup.project;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.model.project.types.SwitchTestType;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving and opening a project file of the configuration tool.
 */
public class PSSuProjectPersistenceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aSavedProjectOpensWithItsUnitsAndModules() throws Exception {
        Project project = new Project();
        project.setName("Plant A");
        Unit unit = new Unit();
        unit.setUnitName("Unit 1");
        HeadModule head = new HeadModule();
        Module headModule = new Module();
        headModule.setName("head");
        head.setModule(headModule);
        unit.setHeadModule(head);
        Module module = new Module();
        module.setName("input");
        unit.addModule(module);
        project.addUnit(unit);
        File file = folder.newFile("plant.xml");

        new PSSuProjectPersistence().save(project, file.getPath());
        Project opened = new PSSuProjectPersistence().load(file);

        assertEquals("Plant A", opened.getName());
        assertEquals(1, opened.getUnitCount());
        assertEquals("Unit 1", opened.getUnit(0).getUnitName());
        assertEquals("head", opened.getUnit(0).getHeadModule().getModule().getName());
        assertEquals("input", opened.getUnit(0).getModule(0).getName());
        ProjectFileXmlParser parser = new ProjectFileXmlParser();
        parser.parse(file);
        assertEquals("Plant A", parser.getName());
    }

    @Test
    public void theEnumeratedSettingsOfAModuleStayAfterSavingAndOpening() throws Exception {
        Output output = new Output();
        output.setNumOutputs(4);
        output.setSwitchTest(SwitchTestType.DISABLED);
        Io io = new Io();
        io.setType(IoType.DIGITAL);
        io.setOutput(output);
        ModuleChoice choice = new ModuleChoice();
        choice.setIo(io);
        Module module = new Module();
        module.setName("output");
        module.setModuleChoice(choice);
        Unit unit = new Unit();
        unit.addModule(module);
        Project project = new Project();
        project.addUnit(unit);
        File file = folder.newFile("outputs.xml");

        new PSSuProjectPersistence().save(project, file.getPath());
        Io opened = new PSSuProjectPersistence().load(file).getUnit(0).getModule(0).getModuleChoice().getIo();

        assertEquals(IoType.DIGITAL, opened.getType());
        assertEquals(SwitchTestType.DISABLED, opened.getOutput().getSwitchTest());
    }

    /** File > Open: a project of an older major version (0.2.0, the tool is 1.1.1) is no later one. */
    @Test
    public void aProjectOfAnOlderMajorVersionWithAHigherMinorOpens() throws Exception {
        // the texts and the state manager as the tool's start names and builds them, from the
        // launcher settings of its folder
        Field texts = PilzResourceManager.class.getDeclaredField("_manager");
        texts.setAccessible(true);
        texts.set(null, null);
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.setTestingInstance(new PilzStateManager());
        System.setProperty("user.dir", userDir);
        Project project = new Project();
        project.setVersion("0.2.0");
        File file = folder.newFile("old.up");
        new PSSuProjectPersistence().save(project, file.getPath());
        // the tool reads its catalogue from the folder modules of its run folder
        Files.createSymbolicLink(Paths.get("modules"), Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            assertEquals("0.2.0", PSSU.getInstance().loadProject(file).getVersion());
        } finally {
            Files.deleteIfExists(Paths.get("modules"));
            new File("modules\\modules.cfg").delete();
        }
    }

    @Test(expected = ProjectPersistenceMarshalException.class)
    public void aFileThatIsNoProjectXmlIsRefused() throws Exception {
        File file = folder.newFile("other.xml");
        Files.write(file.toPath(), "PSSu project 1.0\n<unit".getBytes("UTF-8"));
        new PSSuProjectPersistence().load(file);
    }
}
