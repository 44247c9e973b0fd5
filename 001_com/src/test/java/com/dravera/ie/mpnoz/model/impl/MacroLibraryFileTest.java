package com.dravera.ie.mpnoz.model.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.macro.library.EmfRegistrar;
import com.dravera.ie.mpnoz.macro.library.MacroLibraryErrors;
import com.dravera.ie.mpnoz.macro.library.MacroLibrarySaver;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.LogicalAnd;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A macro library built with the macro factory, written to a macro library file and read back
 * through the metamodel that BlockPackage registers.
 */
public class MacroLibraryFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theMacroItsBlocksAndItsConnectionSurviveWritingAndReading() throws Exception {
        new EmfRegistrar();
        PnozFactory factory = PnozFactory.INSTANCE;
        LogicalAnd and = factory.createLogicalAnd();
        and.setLogicType(LogicGateType.AND2);
        and.setBlockName("AND");
        BlockGridPosition position = factory.createBlockGridPosition();
        position.setXPosition((byte) 3);
        position.setYPosition(12);
        and.setGridPosition(position);
        InputConnector2 input = factory.createInputConnector();
        input.setPositionOnBlock(1);
        and.getInputConnectorList().add(input);
        MacroOutputConnectorBlock connectorBlock = factory.createMacroOutputConnectorBlock();
        connectorBlock.setName("Out1");
        connectorBlock.setIoValue((byte) 7);
        OutputConnector2 output = factory.createOutputConnector();
        connectorBlock.getOutputConnectorList().add(output);
        ConnectionEnds connection = factory.createConnection();
        connection.setInput(input);
        connection.setOutput(output);
        MacroData macro = factory.createMacroData();
        macro.setName("Door");
        macro.getBlocks().add(and);
        macro.getBlocks().add(connectorBlock);
        macro.getConnections().add(connection);
        MacroLibrary library = factory.createMacroLibrary();
        library.setXmlFileVersion("3.0");
        library.getMacros().add(macro);

        URI uri = URI.createFileURI(new File(folder.getRoot(), "library.pmml").getAbsolutePath());
        Resource written = new ResourceSetImpl().createResource(uri);
        written.getContents().add(library);
        written.save(Collections.emptyMap());
        Resource read = new ResourceSetImpl().getResource(uri, true);

        MacroLibrary readLibrary = (MacroLibrary) read.getContents().get(0);
        assertEquals("3.0", readLibrary.getXmlFileVersion());
        MacroData readMacro = readLibrary.getMacros().get(0);
        assertEquals("Door", readMacro.getName());
        LogicalAnd readAnd = (LogicalAnd) readMacro.getBlocks().get(0);
        assertEquals("AND", readAnd.getBlockName());
        assertEquals(LogicGateType.AND2, readAnd.getLogicType());
        assertEquals(3, readAnd.getGridPosition().getXPosition());
        assertEquals(12, readAnd.getGridPosition().getYPosition());
        MacroOutputConnectorBlock readConnectorBlock = (MacroOutputConnectorBlock) readMacro.getBlocks().get(1);
        assertEquals("Out1", readConnectorBlock.getName());
        assertEquals(7, readConnectorBlock.getIoValue());
        ConnectionEnds readConnection = readMacro.getConnections().get(0);
        assertSame(readAnd.getInputConnectorList().get(0), readConnection.getInput());
        assertSame(readConnectorBlock.getOutputConnectorList().get(0), readConnection.getOutput());
        assertTrue(readConnection.getInput().getPositionOnBlock() == 1);
    }

    /**
     * The user's library loads a macro file whatever its encoding: UTF-8, or UTF-16 written on one
     * line; a file that fails to load is deleted as corrupt.
     */
    @Test
    public void aMacroFileInUtf8OrOnOneLineLoadsIntoTheLibrary() throws Exception {
        UserSettingsFolder.make();
        MacroLibrarySaver manager = new MacroLibrarySaver();
        for (String encoding : new String[] { "UTF-8", "UTF-16" }) {
            HardwareConfiguration hardware = PnozFactory.INSTANCE.createHardwareConfiguration();
            hardware.setHardwareType((byte) BaseModuleType.M1P_BASE_TYPE.getBaseValue());
            hardware.setHardwareVersion("1.0");
            MacroData macro = PnozFactory.INSTANCE.createMacroData();
            macro.setName("Door");
            macro.setMinimumMacroVersionSupported(3);
            macro.setMinimumSupportedBaseModuleVersion(hardware);
            MacroLibrary library = PnozFactory.INSTANCE.createMacroLibrary();
            library.getMacros().add(macro);
            File file = new File(folder.getRoot(), "Door-" + encoding + ".pmml");
            Resource written = new MacroChecksumResource(URI.createFileURI(file.getPath()));
            written.getContents().add(library);
            written.save(Collections.singletonMap(XMLResource.OPTION_ENCODING, encoding));
            if (encoding.equals("UTF-16")) {
                String text = new String(Files.readAllBytes(file.toPath()), encoding);
                Files.write(file.toPath(), text.replaceAll("[\\r\\n]", "").getBytes(encoding));
            }

            MacroLibraryErrors loaded = manager.loadLibraryFile(file.getPath());

            assertFalse(encoding, loaded.containsErrors());
            assertEquals("Door", loaded.getMacroLibrary().getMacros().get(0).getName());
        }
    }
}
