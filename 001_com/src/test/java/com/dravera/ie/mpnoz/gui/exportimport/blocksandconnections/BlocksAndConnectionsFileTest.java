package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Customer;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Developer;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInputs;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ProjectProperties;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlocks;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TechnicalDetails;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.TimeElementBlocks;

import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.junit.Test;

/**
 * An exported blocks and connections document written and read back through its Castor
 * descriptors: the block positions of the base block type and the fields of the blocks survive.
 */
public class BlocksAndConnectionsFileTest {

    @Test
    public void inputAndResetBlocksSurviveWritingAndReading() throws Exception {
        InputBlockInput input = new InputBlockInput();
        input.setIoName("I1");
        input.setIoUserText("door");
        InputBlockInputs inputs = new InputBlockInputs();
        inputs.addInputBlockInput(input);
        InputBlock inputBlock = new InputBlock();
        inputBlock.setBlockType("SAFETY_GATE");
        inputBlock.setBlockXPos((byte) 0);
        inputBlock.setBlockYPos(3);
        inputBlock.setBlockPage(2);
        inputBlock.setInputBlockInputs(inputs);
        InputBlocks inputBlocks = new InputBlocks();
        inputBlocks.addInputBlock(inputBlock);

        ResetBlock reset = new ResetBlock();
        reset.setBlockType("RESET");
        reset.setBlockXPos((byte) 4);
        reset.setIsStandard(true);
        reset.setIsResetModeMonitored(false);
        reset.setDiagnosticNumber("7");
        ResetBlocks resetBlocks = new ResetBlocks();
        resetBlocks.addResetBlock(reset);
        MiddleBlocks middle = new MiddleBlocks();
        middle.setLogicBlocks(new LogicBlocks());
        middle.setResetBlocks(resetBlocks);
        middle.setTimeElementBlocks(new TimeElementBlocks());
        middle.setEventCounterBlocks(new EventCounterBlocks());
        middle.setMutingElementBlocks(new MutingElementBlocks());

        Developer developer = new Developer();
        developer.setProjectName("press");
        TechnicalDetails details = new TechnicalDetails();
        details.setHardware("PNOZ m B1");
        ProjectProperties properties = new ProjectProperties();
        properties.setDeveloper(developer);
        properties.setCustomer(new Customer());
        properties.setTechnicalDetails(details);

        MPNOZBlocksAndConnections document = new MPNOZBlocksAndConnections();
        document.setVersion("1.0");
        document.setProjectProperties(properties);
        document.setInputBlocks(inputBlocks);
        document.setInputCopyModules(new InputCopyModules());
        document.setMiddleBlocks(middle);
        document.setOutputBlocks(new OutputBlocks());
        document.setOutputCopyModules(new OutputCopyModules());
        document.setConnections(new Connections());

        XMLContext context = new XMLContext();
        context.addClass(MPNOZBlocksAndConnections.class);
        StringWriter xml = new StringWriter();
        Marshaller marshaller = context.createMarshaller();
        marshaller.setWriter(xml);
        marshaller.setSuppressXSIType(true);
        marshaller.marshal(document);

        Unmarshaller unmarshaller = context.createUnmarshaller();
        unmarshaller.setClass(MPNOZBlocksAndConnections.class);
        MPNOZBlocksAndConnections read = (MPNOZBlocksAndConnections) unmarshaller.unmarshal(new StringReader(xml.toString()));

        assertEquals("press", read.getProjectProperties().getDeveloper().getProjectName());
        InputBlock readInput = read.getInputBlocks().getInputBlock()[0];
        assertEquals("SAFETY_GATE", readInput.getBlockType());
        assertEquals(3, readInput.getBlockYPos());
        assertEquals(2, readInput.getBlockPage());
        assertEquals("door", readInput.getInputBlockInputs().getInputBlockInput()[0].getIoUserText());
        ResetBlock readReset = read.getMiddleBlocks().getResetBlocks().getResetBlock()[0];
        assertEquals(4, readReset.getBlockXPos());
        assertTrue(readReset.getIsStandard());
        assertEquals("7", readReset.getDiagnosticNumber());
    }
}
