package com.dravera.ie.iec.gui.asciiexport;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Writes a data block's words as the ASCII export does (ExportFunctioner.doExport): a run of equal
 * words is given by its first and its last line.
 */
public class ASCIIExportUtilsTest {

	@Test
	public void aRunEndingJustBeforeTheLastWordKeepsItsLastLine() throws Exception {
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
		IPssProject project = Application.instance().getProject();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "export.pss").getPath()));
		IDataBlock block = (IDataBlock) project.GetBlock(project.CreateBlock("DB001"));
		IDataBlockModelBuffer words = block.GetDataBlockManager().getDataBlockBuffer();
		assertEquals(0, words.load());
		short[] values = { 1, 5, 5, 7 };
		for (int row = 0; row < values.length; row++) {
			words.insert(row);
			words.setContentValueAt(values[row], row);
		}

		String[] lines = ASCIIExportUtils.generateDataBlockText(words).split("\n");
		project.CloseBlock(block);

		assertEquals(4, lines.length);
		assertEquals("2  ", lines[2].substring(0, 3));
	}
}
