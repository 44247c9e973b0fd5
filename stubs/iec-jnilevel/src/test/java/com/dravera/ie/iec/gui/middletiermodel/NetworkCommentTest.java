package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Adds a comment to an LD network as the editor's new comment does, writes its text as the
 * comment field does when it loses the focus, and reads it back after the project is saved and
 * opened again.
 */
public class NetworkCommentTest {

	@Test
	public void anLDNetworkCommentIsKeptAfterSaveAndOpen() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		String file = new File(Files.createTempDirectory("iec").toFile(), "comment.pss").getPath();
		assertEquals(0, project.Create(file));
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB002"));
		block.SetProgLang((short) 2);
		block.Open();
		ICompositeLD network = (ICompositeLD) block.getComposite(0);
		network.InsertComment();
		network.SetComment("Motor on");
		assertEquals(0, project.Save());

		assertEquals(0, project.Open(file));
		block = (ICodeBlock) project.GetBlock(project.GetBlockNumberFromName("PB002"));
		block.Open();
		network = (ICompositeLD) block.getComposite(0);
		assertTrue(network.HasComment());
		assertEquals("Motor on", network.GetCommentText());
	}
}
