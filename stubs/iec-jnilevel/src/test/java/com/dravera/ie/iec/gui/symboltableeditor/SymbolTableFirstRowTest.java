package com.dravera.ie.iec.gui.symboltableeditor;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Inserts the first row of a new project's empty symbol table with the symbol table open, as the
 * table's Table insert row does (the model's insertion with its sorter, which the view shares).
 */
public class SymbolTableFirstRowTest {

	@Test
	public void firstRowIsInsertedIntoTheEmptyTable() throws Exception {
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
		IPssProject project = Application.instance().getProject();
		assertEquals(0, project.Create(new File(Files.createTempDirectory("iec").toFile(), "first.pss").getPath()));
		PilzStateManager.getSoleInstance().getState("SYMBOL_TABLE_OPEN").setState(true);
		SymbolTableModel model = new SymbolTableModel(project.GetSymbolTableForEditing());
		assertEquals(0, model.getRowCount());

		model.insertRow(0, null, 1);

		assertEquals(1, model.getRowCount());
		assertEquals(1, model.getSorter().getSortedRowIndexes().length);
	}
}
