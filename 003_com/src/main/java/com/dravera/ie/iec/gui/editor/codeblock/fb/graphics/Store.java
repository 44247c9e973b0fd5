/*
 * Shows an assignment block labelled as inverted when its index is 7, setting original insets, no
 * top gap and 36-pixel initial rows before base setup.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

import java.awt.Insets;

class Store extends AbstractFBBlockWithTextFields
{
    public Store(IPGContainer container, IFBBlockModel model, int index)
    {
        super((index == 7 ? "FBLOGICINVERTEDASSIGN" : "FBLOGICASSIGN"), index, container, model);
    }

    @Override
    protected void init()
    {
        _origInsets = new Insets(15, 30, 0, 15);
        setGapAtTopOfBlock(0);

        setInitialRowHeigh(36); // clear rows indentation

        super.init();
    }
}
