package com.dravera.ie.common.printing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The print project tree's check marks: a category without blocks (nothing to print, not
 * checkable by itself) never decides its parent's state.
 */
public class KeyAndMouseHandlerTest {

    @Test
    public void emptyCategoryLeavesParentToItsPrintableChildren() {
        PGPrintNode root = new PGPrintNode("ST", null);
        PGPrintNode symbolTable = new PGPrintNode("Symbol table", null);
        PGPrintNode emptyBlocks = new PGPrintNode("Organisation blocks", null);
        emptyBlocks.setHasChildren(false);
        root.add(symbolTable);
        root.add(emptyBlocks);
        KeyAndMouseHandler handler = KeyAndMouseHandler.getInstance();

        // all that can be printed is checked: the root is checked and stays clickable
        handler.handleNodes(symbolTable, true);
        assertEquals("checked, enabled", state(root));

        // the root checks the empty category too; unchecking the rest leaves nothing selected
        handler.handleNodes(root, true);
        handler.handleNodes(symbolTable, false);
        assertEquals("unchecked, enabled", state(root));
    }

    private static String state(PGPrintNode node) {
        return (node.getChecked() ? "checked" : "unchecked") + ", "
            + (node.isEnabled() ? "enabled" : "disabled");
    }
}
