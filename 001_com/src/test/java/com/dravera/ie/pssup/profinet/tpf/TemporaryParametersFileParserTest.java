package com.dravera.ie.pssup.profinet.tpf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.fs.FeedbackLoopController;
import com.dravera.ie.pssup.gui.dockedwindows.view.UnitTreeViewer;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETFsIoMappingsDialog;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETUnitFS;
import com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping.ModuleConfigurationMappingDialog;
import com.dravera.ie.pssup.profinet.tcilogic.TPF_1_1_Validator;
import com.dravera.ie.pssup.unit.PSSU;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sun.misc.Unsafe;

/**
 * The PROFINET parameters file that starts the configurator (src/main/pssup/profinet) gives its
 * PLC, the entry point and the project related path as the start reads them.
 */
public class TemporaryParametersFileParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    /** A device that the parameters file lists without modules passes the start's version 1.1 checks. */
    @Test
    public void aDeviceWithoutModulesPassesTheVersionChecks() throws Exception {
        String example = new String(Files.readAllBytes(Paths.get("src/main/pssup/profinet/tpf.xml")), "UTF-8");
        Path tpf = Files.createTempFile("tpf", ".xml");
        Files.write(tpf, example.replaceAll("(?s)<ModuleList>.*</ModuleList>", "").getBytes("UTF-8"));
        TemporaryParametersFileParser parser = new TemporaryParametersFileParser();
        parser.parse(tpf.toString());
        TemporaryParametersFile file = new TemporaryParametersFile();
        file.setInterfaceVersion(parser.getInterfaceVersion());
        parser.retrieveGeneralInformation(file);
        parser.retrieveDevicesInformation(file);
        Files.delete(tpf);

        new TPF_1_1_Validator().validate(file);
        assertEquals(0, file.getFirstDeviceItem().getModuleCount());
    }

    /** The README's example opens: each module of its device is the catalogue's by its ident number. */
    @Test
    public void eachModuleOfTheExampleIsTakenFromTheCatalogue() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the tool reads its catalogue from the folder modules of its run folder
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        try {
            PSSU.getInstance().getModulesReset(true);
            TemporaryParametersFileParser parser = new TemporaryParametersFileParser();
            parser.parse("src/main/pssup/profinet/tpf.xml");
            TemporaryParametersFile file = new TemporaryParametersFile();

            parser.retrieveDevicesInformation(file);

            DeviceItem device = file.getFirstDeviceItem();
            assertEquals("PSSu E F PS", device.getModuleItem(1).getName());
            assertEquals(900002, device.getModuleItem(1).getPartNumber());
        } finally {
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
    }

    /**
     * A parameters file whose device differs from the project's unit opens the module mapping: a
     * configurable module right after the head is offered with its default configuration.
     */
    @Test
    public void theFirstModuleAfterTheHeadIsOfferedForMapping() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        final Shell shell = new Shell(Display.getDefault());
        final String[] configuration = new String[1];
        try {
            PSSU.getInstance().getModulesReset(true);
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    Shell dialog = shell.getShells()[0];
                    configuration[0] = table(dialog).getItem(1).getText(2);
                    dialog.close();
                }
            });
            new ModuleConfigurationMappingDialog(shell, unit((short) 768, (short) 2049), unit((short) 2049),
                    new HashMap<Module, Module>());
            // the dialog's deferred instruction box comes after the dialog has closed
            while (Display.getDefault().readAndDispatch()) {
            }
        } catch (SWTException closed) {
        } finally {
            shell.dispose();
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
        assertEquals(PilzResourceManager.instance().getResourceString("MODULE_CONFIG_MAPPING_DLG_DEFAULT_TAG"),
                configuration[0]);
    }

    /**
     * The unit's FS configuration in the PROFINET configurator: the inputs of a 4DI channel group
     * in 1oo2 (discrepancy) evaluation are allocated, so no feedback loop can take them.
     */
    @Test
    public void theInputsOfA1oo2ChannelGroupAreNotFreeForFeedbackLoops() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(true);
        System.setProperty("user.dir", userDir);
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        final Shell shell = new Shell(Display.getDefault());
        final boolean[] allocated = new boolean[3];
        try {
            PSSU.getInstance().getModulesReset(true);
            Unit unit = unit((short) 2049, (short) 257);
            InputFSConfig[] configs = new InputFSConfig[4];
            for (int i = 0; i < configs.length; i++)
                configs[i] = new InputFSConfig();
            configs[0].setSensorEvaluation("1oo2");
            configs[0].setDiscrepancyTime(500);
            unit.getModule(1).getModuleChoice().getIo().getInput().setInputFSConfig(configs);
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    for (int i = 0; i < allocated.length; i++)
                        allocated[i] = FeedbackLoopController.getInstance().isInputAllocated(
                                PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + i);
                    shell.getShells()[0].close();
                }
            });
            new PROFINETUnitFS(shell, unit, false);
        } finally {
            PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").setState(false);
            shell.dispose();
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
        assertTrue(allocated[0]);
        assertFalse(allocated[1]);
        assertTrue(allocated[2]);
    }

    /**
     * The FS IO mapping opened on the unit selected in the project tree, with no project given:
     * OK writes the tool's project, which holds that unit, with the start address entered.
     */
    @Test
    public void theFsIoMappingOfTheTreesUnitIsSavedWithTheToolsProject() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        // the state manager reads the launcher settings of the run folder (user.dir)
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        Path modules = Paths.get("modules");
        Files.createSymbolicLink(modules, Paths.get("src/main/pssup/modules").toAbsolutePath());
        final Shell shell = new Shell(Display.getDefault());
        File saved = folder.newFile("PLC_1.xml");
        try {
            PSSU.getInstance().getModulesReset(true);
            Unit unit = unit((short) 2049, (short) 257);
            Project project = new Project();
            project.addUnit(unit);
            PSSUPModel.getSingleton().setProject(project);
            // the project tree with the unit selected (the tests' class path can't load the main frame)
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            UnitTreeViewer tree = (UnitTreeViewer) ((Unsafe) theUnsafe.get(null)).allocateInstance(UnitTreeViewer.class);
            Field selectedUnit = UnitTreeViewer.class.getDeclaredField("_selectedUnit");
            selectedUnit.setAccessible(true);
            selectedUnit.set(tree, new TableTreeInfo(0, unit, null, null));
            Field treeViewer = TableTreeController.class.getDeclaredField("_treeViewer");
            treeViewer.setAccessible(true);
            treeViewer.set(null, tree);
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    Shell dialog = shell.getShells()[0];
                    text(dialog).setText("100");
                    dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
                }
            });
            new PROFINETFsIoMappingsDialog(shell, null, 0, saved.getPath());
        } finally {
            shell.dispose();
            Files.delete(modules);
            new File("modules\\modules.cfg").delete();
        }
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("profinet-start-input-address=\"100\""));
    }

    private static Unit unit(short... moduleIds) throws Exception {
        Unit unit = new Unit();
        unit.setUnitName("pssu-1");
        HeadModule head = new HeadModule();
        head.setModule(PSSU.getInstance().clone((short) 550));
        unit.setHeadModule(head);
        for (int i = 0; i < moduleIds.length; i++) {
            Module module = PSSU.getInstance().clone(moduleIds[i]);
            module.setSlot(i);
            unit.addModule(module);
        }
        return unit;
    }

    /** The dialog's first text field. */
    private static Text text(Composite parent) {
        for (Control control : parent.getChildren()) {
            if (control instanceof Text)
                return (Text) control;
            if (control instanceof Composite && text((Composite) control) != null)
                return text((Composite) control);
        }
        return null;
    }

    /** The dialog's first table, the parameters file's device. */
    private static Table table(Composite parent) {
        for (Control control : parent.getChildren()) {
            if (control instanceof Table)
                return (Table) control;
            if (control instanceof Composite && table((Composite) control) != null)
                return table((Composite) control);
        }
        return null;
    }

    /** A PROFINET system of 33 devices, one element a line as the example is written, is read whole (up to 64 are taken). */
    @Test
    public void aSystemOf33DevicesIsReadWithItsSelectedDevice() throws Exception {
        StringBuilder devices = new StringBuilder();
        for (int i = 1; i <= 33; i++) {
            devices.append("\n        <DeviceItem Name=\"pssu-" + i + "\" DeviceReference=\"" + i + "\" IsSelected=\"" + (i == 33) + "\"/>");
        }
        String example = new String(Files.readAllBytes(Paths.get("src/main/pssup/profinet/tpf.xml")), "UTF-8");
        Path tpf = folder.newFile("tpf.xml").toPath();
        Files.write(tpf, example.replaceAll("(?s)<DeviceList>.*</DeviceList>", "<DeviceList>" + devices + "\n      </DeviceList>").getBytes("UTF-8"));
        TemporaryParametersFileParser parser = new TemporaryParametersFileParser();
        parser.parse(tpf.toString());
        TemporaryParametersFile file = new TemporaryParametersFile();

        parser.retrieveDevicesInformation(file);

        assertEquals("pssu-33", file.getSelectedDeviceItem().getName());
    }
}
