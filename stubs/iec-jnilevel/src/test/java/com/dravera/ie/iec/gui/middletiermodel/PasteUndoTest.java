package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Pastes a copied LD network with an element of the network selected, then deletes the network at
 * the paste position's index, as the tool's undo of the paste does: the network that was there
 * before the paste stays.
 */
public class PasteUndoTest {

	@Test
	public void undoOfAPasteWithAnElementSelectedRemovesThePastedNetwork() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "paste.pss").getPath()));
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB006"));
		block.SetProgLang((short) 2);
		block.Open();
		ICompositeLD network = (ICompositeLD) block.getComposite(0);
		network.InsertFieldInformation(1, 0, 0, "Q0.0");
		IXYPosition whole = new IXYPosition();
		whole.setCompType((short) 3);
		whole.setSelType((short) 2);
		IPositionList selected = new IPositionList();
		selected.addPosition(whole);
		IClipboard copied = block.Copy(selected);
		network.InsertFieldInformation(1, 0, 0, "Q0.1");

		IXYPosition element = new IXYPosition();
		element.setCompType((short) 3);
		element.setSelType((short) 1);
		element.setXCoord(1);
		block.Paste((short) 2, element, copied);
		assertEquals(2, block.getNumberOfComposites());
		block.Delete(selected);
		assertEquals("Q0.1", ((IAttributedString) ((ICompositeLD) block.getComposite(0))
			.GetFieldInformation(1, 0, 0, "").getAttributedStringList().get(0)).getString());
	}
}
