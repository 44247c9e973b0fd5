package com.dravera.ie.mpnoz.gui.actions.popup;

import static org.junit.Assert.assertEquals;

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
}
