package com.dravera.ie.swing.gui.generictablemerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsModel;
import com.dravera.ie.iec.gui.online.accessrights.AccessRightsTable;

import org.junit.Test;

/**
 * The rows a generic table acts on (delete rows, cut, copy) come from its selection handler; when
 * the only selected row is deleted from the model, none are left.
 */
public class PilzListSelectionHandlerTest {

	@Test
	public void deletingTheSelectedRowLeavesNoSelectedRows() {
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
		AccessRightsModel model = new AccessRightsModel();
		AccessRightsTable table = new AccessRightsTable(model, true);
		model.insertRow(0, null, 3);
		table.changeSelection(1, 2, false, false);

		model.getModelData().remove(1);
		model.fireTableRowsDeleted(1, 1);

		assertFalse(table.getListSelectionHandler().areRowsSelected());
		assertEquals(0, table.getListSelectionHandler().getSelectedRows().length);
	}
}
