package com.dravera.ie.mpnoz.blocks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.VirtualCopyModuleBlock;
import com.dravera.ie.mpnoz.middleware.ExportImportStubTest;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An input dummy tag block becomes a virtual copy module block when it is cloned from its streams,
 * and the virtual block keeps the tag's input.
 */
public class InputDummyTagBlockTest {

	@BeforeClass
	public static void userSettingsFolder() throws Exception {
		ExportImportStubTest.userSettingsFolder();
	}

	@AfterClass
	public static void serialPortsAgain() {
		ProgramTableManager.setMultiLiteActive(false);
	}

	@Test
	public void theVirtualBlockOfAClonedTagKeepsItsInput() throws Exception {
		MiddleStub middle = ExportImportStubTest.middleStubWithoutStart();
		assertTrue(middle.currentProject.getHardwareInterface().addBaseModule(87, "a1", "", null));
		BlockWorkspace workspace = middle.currentProject.getMainProgram().getTableManager().getBlockManager();
		InputDummyTagBlock tag = new InputDummyTagBlock(workspace, (byte) 1, 1, new ArrayList<>());
		tag.setInput("a1.i4");

		assertEquals("a1.i4", ((VirtualCopyModuleBlock) tag.getCloneOfBlock(workspace)).getInput());
	}
}
