package com.dravera.ie.iec.gui.middletiermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Inverts the selection in a new FBD network of a new block, as the FBD editor's invert command
 * asks the network's composite model.
 */
public class InvertSelectionTest {

	@Test
	public void invertingASelectedPinTogglesItsNegation() throws Exception {
		IAppModel app = new IAppModel();
		app.GetInstance();
		IPssProject project = app.GetProjectInstance();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "invert.pss").getPath()));
		ICodeBlock block = (ICodeBlock) project.GetBlock(project.CreateBlock("PB002"));
		block.SetProgLang((short) 3);
		block.Open();
		ICompositeFB network = (ICompositeFB) block.getComposite(0);

		// a new network: the input (block 1) feeding an assignment
		IFBOpResult result = network.invertSelection(selection(1));
		assertTrue(result.isUpdateNeeded());
		assertFalse(result.isOpRefused());
		assertEquals(1, type(network, 1));

		assertTrue(network.invertSelection(new IFBSelectionList()).isOpRefused());
		assertEquals(1, type(network, 1));

		network.invertSelection(selection(1));
		assertEquals(0, type(network, 1));
	}

	private static IFBSelectionList selection(int blockID) {
		IFBSelection selection = new IFBSelection();
		selection.setBlockID(blockID);
		IFBSelectionList list = new IFBSelectionList();
		list.addFBSelection(selection);
		return list;
	}

	private static short type(ICompositeFB network, int blockID) {
		for (Object block : network.getModel(false).get_Model().getFBBlockList())
			if (((IFBJNIBlock) block).get_ID() == blockID)
				return ((IFBJNIBlock) block).get_BlockType();
		return -1;
	}
}
