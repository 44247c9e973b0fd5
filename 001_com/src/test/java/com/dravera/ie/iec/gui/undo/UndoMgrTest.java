package com.dravera.ie.iec.gui.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravera.ie.common.resources.PilzResourceManager;

import javax.swing.undo.AbstractUndoableEdit;

import org.junit.Test;

/**
 * A transaction ended by its handle while new transactions are blocked from outside is closed and
 * recorded, so the next transaction can begin.
 */
public class UndoMgrTest
{
    @Test
    public void endingByHandleWhileBlockedClosesTheTransaction()
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        UndoMgr undoMgr = new UndoMgr();
        undoMgr.beginTransaction("setValueAt");
        undoMgr.addEdit(new AbstractUndoableEdit());
        undoMgr.blockNewTransactions();

        undoMgr.endTransaction("setValueAt");
        undoMgr.unblockNewTransactions();

        assertEquals(1, undoMgr.getNoOfTransactions());
        assertNotNull(undoMgr.beginTransaction("handleTableVisuToggle"));
    }
}
