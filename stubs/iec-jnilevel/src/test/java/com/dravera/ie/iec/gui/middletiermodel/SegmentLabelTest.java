package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Adds a label to an FBD network as the editor's new composite label does, sets it, and reads it
 * back after the project is saved and opened again.
 */
public class SegmentLabelTest {

	@Test
	public void aNetworkLabelIsKeptAfterSaveAndOpen() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		String file = new File(Files.createTempDirectory("iec").toFile(), "label.pss").getPath();
		assertEquals(0, project.Create(file));
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB005"));
		block.SetProgLang((short) 3);
		block.Open();
		ICompositeFB network = (ICompositeFB) block.getComposite(0);
		network.insertSegment();
		assertEquals("", network.getSegmentLabel().getString());
		network.updateSegment("Start");
		assertEquals(0, project.Save());

		assertEquals(0, project.Open(file));
		block = (ICodeBlock) project.GetBlock(project.GetBlockNumberFromName("PB005"));
		block.Open();
		network = (ICompositeFB) block.getComposite(0);
		assertTrue(network.hasSegment());
		assertEquals("Start", network.getSegmentLabel().getString());
	}
}
