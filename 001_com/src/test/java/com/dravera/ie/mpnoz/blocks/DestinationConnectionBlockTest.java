package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.blocks2.ConnectionPointOutputElement;
import com.dravera.ie.mpnoz.blocks2.VirtualByteStreamBlock;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Removing a destination connection point drops the standard input link that it carried from the
 * source to its target's connector, and keeps the source's links to the target's other connectors.
 * A destination read back from its block stream keeps its connection point and position.
 */
public class DestinationConnectionBlockTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        ExportImportStubTest.userSettingsFolder();
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void removingADestinationKeepsTheSourcesLinkToAnotherConnector() throws Exception {
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null));
        ProgramTableManager tables = middle.currentProject.getMainProgram().getTableManager();
        HardwareConfigManager hardware = tables.getHardwareModuleManager();
        hardware.addHardwareModule((byte) 2, 1, ModulePosition.FIELDBUS_COMMS_0, "a2", "");
        BlockWorkspace table = tables.getBlockManager();

        FieldbusInputBlockBuilder sourceBuilder = FieldbusCopyBlock.createBuilder(SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK, 1, 1, "a2.i0");
        sourceBuilder.blockManager(table);
        FieldbusCopyBlock source = sourceBuilder.build();
        GenericOutputBlockBuilder targetBuilder = CascadingOutputBlock.create(SafetyBlockType.CASCADING_OUTPUT_BLOCK, 5, 1, true);
        targetBuilder.blockManager(table);
        TableBlock2 target = targetBuilder.build();
        InputLabelBlockBuilder labelBuilder = InputLabelBlock.newBuilder(SafetyBlockType.CONNECTION_POINT_INPUT_ELEMENT, 1, 2, 1);
        labelBuilder.blockManager(table);
        InputLabelBlock label = labelBuilder.build();
        DestinationConnectionBlockBuilder destinationBuilder = DestinationConnectionBlock.create(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, 1, 4, 1);
        destinationBuilder.blockManager(table);
        DestinationConnectionBlock destination = destinationBuilder.build();
        destination.setBlockManager(table);

        label.setVirtualConnectedBlock(VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(1, label, source, (byte) 0));
        destination.setConnectionPointInputElement(label);
        VirtualConnection toTarget = VirtualConnectionFactory.getInstance().createVirtualConnectedBlock(1, destination, target, (byte) 0);
        destination.addVirtualConnectedBlock(toTarget);
        target.addVirtualConnectedBlock(toTarget);
        VirtualByteStreamBlock throughLabel = new VirtualByteStreamBlock(source, target, (byte) 0);
        VirtualByteStreamBlock direct = new VirtualByteStreamBlock(source, target, (byte) 1);
        for (VirtualByteStreamBlock link : new VirtualByteStreamBlock[] { throughLabel, direct }) {
            source.addStandardInputConnectedBlock(link);
            target.addStandardInputConnectedBlock(link);
        }

        destination.removeConnection(false, (byte) 0);

        assertEquals(Collections.singletonList(direct), target.getStandardInputConnectedBlocks());
    }

    @Test
    public void aDestinationReadFromItsStreamKeepsItsPointAndPosition() throws Exception {
        MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
        assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null));
        BlockWorkspace table = middle.currentProject.getMainProgram().getTableManager().getBlockManager();

        DestinationConnectionBlock destination = (DestinationConnectionBlock) new ConnectionPointOutputElement((byte) 5, (byte) 3, 7).getCloneOfBlock(table);

        assertEquals(5, destination.getConnnectionPointId());
        assertEquals(3, destination.getX());
        assertEquals(7, destination.getY());
    }
}
