package com.dravera.ie.mpnoz.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.macro.library.EmfRegistrar;
import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.impl.MacroChecksumResource;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.LogicalAnd;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.stream.Stream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An open macro library as the macro library saves it, migrated down to the older model (as the
 * library's own file of open macros is written) and up again (as it is read), through the model
 * definitions that the configurator's start lays beside its run folder.
 */
public class ModelMigratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void anOpenMacroGoesToTheOlderModelAndComesBack() throws Exception {
        new EmfRegistrar();
        PnozFactory factory = PnozFactory.INSTANCE;
        LogicalAnd and = factory.createLogicalAnd();
        and.setLogicType(LogicGateType.AND2);
        and.setBlockName("AND");
        and.getInputConnectorList().add(factory.createInputConnector());
        HardwareConfiguration hardware = factory.createHardwareConfiguration();
        hardware.setHardwareType((byte) BaseModuleType.M1P_BASE_TYPE.getBaseValue());
        hardware.setHardwareVersion("1.0");
        MacroData macro = factory.createMacroData();
        macro.setName("Door");
        macro.setMacroType(SwitchState.OPEN);
        macro.setCreated(new Date(0));
        macro.setMinimumSupportedBaseModuleVersion(hardware);
        macro.getBlocks().add(and);
        MacroLibrary library = factory.createMacroLibrary();
        library.getMacros().add(macro);
        Resource saved = new MacroChecksumResource(URI.createFileURI(new File(folder.getRoot(), "migrationFile.mig").getPath()));
        saved.getContents().add(library);
        saved.save(Collections.singletonMap("ENCODING", "UTF-16"));
        String crc = macro.getAccess().getLastModifiedSafeCRC();

        // the start lays the definitions as <run folder>\EmfModelDefinition\..., the path the code joins
        String run = new File(folder.getRoot(), "run").getPath();
        Path definitions = Paths.get("src/main/mpnoz/EmfModelDefinition");
        try (Stream<Path> files = Files.walk(definitions)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Files.copy(file, Paths.get(run + "\\EmfModelDefinition\\" + definitions.relativize(file).toString().replace('/', '\\')));
            }
        }
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", run);
        File older = new File(folder.getRoot(), "UserMacros.pmml");
        File newer = new File(folder.getRoot(), "UserMacros.pmml- POST-FORWARD-MIGRATION.mig");
        try {
            ModelMigrator.migrate(saved.getURI().toFileString(), 2, false, older.getPath());
            ModelMigrator.migrate(older.getPath(), 2, true, newer.getPath());
        } finally {
            System.setProperty("user.dir", userDir);
        }

        Resource read = new MacroChecksumResource(URI.createFileURI(newer.getPath()));
        read.load(Collections.emptyMap());
        MacroData readMacro = ((MacroLibrary) read.getContents().get(0)).getMacros().get(0);
        assertEquals("Door", readMacro.getName());
        assertEquals(SwitchState.OPEN, readMacro.getMacroType());
        assertEquals(ProductOrigin.NON_PILZ, readMacro.getPilzMacro());
        assertEquals(new Date(0), readMacro.getModified());
        assertEquals(BaseModuleType.M1P_BASE_TYPE.getBaseValue(), readMacro.getMinimumSupportedBaseModuleVersion().getHardwareType());
        assertEquals(crc, readMacro.getAccess().getCreationSafeCRC());
        LogicalAnd readAnd = (LogicalAnd) readMacro.getBlocks().get(0);
        assertEquals(LogicGateType.AND2, readAnd.getLogicType());
        assertNotNull(readAnd.getBlockName());
    }
}
