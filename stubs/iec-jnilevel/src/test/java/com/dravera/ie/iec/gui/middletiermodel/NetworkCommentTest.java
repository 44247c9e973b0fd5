package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.il.IDocumentLine;

/**
 * Adds a comment to an LD network as the editor's new comment does, writes its text as the
 * comment field does when it loses the focus, and reads it back after the project is saved and
 * opened again; the comment field hands the comment on for printing line by line.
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

	@Test
	public void aCommentIsPrintedAsItsLinesWithoutTheLineBreaks() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "lines.pss").getPath()));
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB003"));
		block.SetProgLang((short) 2);
		block.Open();
		ICompositeLD network = (ICompositeLD) block.getComposite(0);
		network.InsertComment();
		network.SetComment("Motor on\nStop at end\n");

		JPanel editor = new JPanel();
		IPGContainer owner = (IPGContainer) Proxy.newProxyInstance(IPGContainer.class.getClassLoader(),
				new Class[] {IPGContainer.class}, (proxy, method, args) ->
						method.getReturnType() == boolean.class ? false : method.getName().equals("getRealOwner") ? editor : null);
		CompositeCommentTextArea area = new CompositeCommentTextArea(owner, new CompositeCommentDocument(null, network));
		List<String> lines = new ArrayList<String>();
		for (Enumeration e = area.getDocumentLines(); e.hasMoreElements();)
			lines.add(((IDocumentLine) e.nextElement()).getText());
		assertEquals(List.of("Motor on", "Stop at end"), lines);
	}
}
