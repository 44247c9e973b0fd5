package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Copies and pastes as the code block editors do: an element deleted in an FBD network and undone
 * (the undo copies the whole network before, then deletes it and pastes the copy back), and lines
 * of an instruction list copied and pasted at the caret.
 */
public class CopyPasteTest {

	@Test
	public void aDeletedElementIsUndoneAndCopiedLinesArePasted() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "copy.pss").getPath()));
		ICodeBlock fb = (ICodeBlock) project.GetBlock(project.CreateBlock("PB003"));
		fb.SetProgLang((short) 3);
		fb.Open();
		IFBSelectionList input = new IFBSelectionList();
		IFBSelection selection = new IFBSelection();
		selection.setBlockID(1);
		input.addFBSelection(selection);
		assertTrue(has((ICompositeFB) fb.getComposite(0), 1));

		IFBLPosition network = new IFBLPosition();
		network.setCompType((short) 4);
		network.setSelType((short) 2);
		IPositionList whole = new IPositionList();
		whole.addPosition(network);
		IClipboard before = fb.Copy(whole);
		((ICompositeFB) fb.getComposite(0)).deleteSelection(input);
		assertFalse(has((ICompositeFB) fb.getComposite(0), 1));
		fb.Delete(whole);
		assertNotNull(fb.Paste((short) 3, network, before));
		assertEquals(1, fb.getNumberOfComposites());
		assertTrue(has((ICompositeFB) fb.getComposite(0), 1));

		ICodeBlock il = (ICodeBlock) project.GetBlock(project.CreateBlock("PB004"));
		il.SetProgLang((short) 1);
		il.Open();
		ICompositeIL lines = (ICompositeIL) il.getComposite(0);
		lines.InsertChars(0, 0, "U I0.0\n= Q0.0", false);
		IXYPosition text = new IXYPosition();
		text.setCompType((short) 1);
		text.setSelType((short) 1);
		text.setAdditionalXCoord(6);
		IPositionList selected = new IPositionList();
		selected.addPosition(text);
		IClipboard copied = il.Copy(selected);
		IXYPosition caret = new IXYPosition();
		caret.setCompType((short) 1);
		caret.setSelType((short) 1);
		caret.setYCoord(1);
		caret.setXCoord(6);
		il.Paste((short) 1, caret, copied);
		assertEquals("= Q0.0U I0.0", lines.GetChars(1, 0, 1, 20, null, 0).getLines());
	}

	private static boolean has(ICompositeFB network, int blockID) {
		for (Object block : network.getModel(false).get_Model().getFBBlockList())
			if (((IFBJNIBlock) block).get_ID() == blockID)
				return true;
		return false;
	}
}
