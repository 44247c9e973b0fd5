package com.dravera.ie.iec.gui.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Saves a block with instruction list lines under a new name, as Block > Save block as does
 * (Project.saveBlockAs), and under a name in use, and opens the project again.
 */
public class SaveBlockAsTest {

	@Test
	public void blockSavedAsAnotherNameKeepsTheSourcesLinesAfterReopening() throws Exception {
		IPssProject project = Application.instance().getProject();
		String file = new File(Files.createTempDirectory("iec").toFile(), "saveas.pss").getPath();
		assertEquals(0, project.Create(file));
		short source = (short) PGBlock.createBlock("OB001", "MAIN", (short) 2).getId();
		ICodeBlock block = (ICodeBlock) project.GetBlock(source);
		block.Open();
		((ICompositeIL) block.getComposite(0)).InsertChars(0, 0, "U I0.0\n= Q0.0", false);

		short copy = (short) PGBlock.saveAs("OB020", "MAIN2", source, (short) 2).getId();
		try {
			PGBlock.saveAs("OB001", "", source, (short) 2);
			fail("a name in use is refused");
		} catch (CreateBlockException e) {
			// as CreateBlock refuses it
		}

		assertEquals(0, project.Close());
		assertEquals(0, project.Open(file));
		assertEquals("MAIN2", project.GetBlockProperties(copy).get_wcShortSymbol());
		ICodeBlock opened = (ICodeBlock) project.GetBlock(copy);
		opened.Open();
		assertEquals("U I0.0\n= Q0.0", ((ICompositeIL) opened.getComposite(0)).GetChars(0, 0, 1, 100, null, 0).getLines());
	}
}
