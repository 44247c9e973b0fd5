package com.dravera.ie.mpnoz.gui.actions.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicBlock;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * A menu shows each action with its tooltip: an action that has no description of its own (the
 * project macro's "edit logic" entry of its context menu) is described by its text.
 */
public class BlockActionTest {

    @Test
    public void anActionWithoutADescriptionOfItsOwnHasItsTextAsTooltip() {
        EditMacroLogicInProjectAction action = new EditMacroLogicInProjectAction(null, (byte) 0);

        assertEquals(action.getText(), action.getToolTipText());
    }

    /**
     * A macro is anchored at the selection's leftmost cell, the topmost of that column, whatever
     * the order of the selected cells.
     */
    @Test
    public void theFirstCellOfASelectionIsItsLeftmostTopmostCell() {
        Shell shell = new Shell(Display.getDefault());
        List<GUICell> cells = Arrays.asList(new GUILogicBlock(shell, null, 0, 2, 0), new GUILogicBlock(shell, null, 0, 1, 3),
                new GUILogicBlock(shell, null, 0, 0, 2), new GUILogicBlock(shell, null, 0, 0, 1));

        assertSame(cells.get(3), new EditMacroLogicInProjectAction(null, (byte) 0).getFirstGUICellByXY(cells));
        shell.dispose();
    }
}
