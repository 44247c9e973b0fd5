/*
 * Word-wide XOR function block that only supplies its label key to the base block.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class XORWord extends AbstractFBBlock
{
    public XORWord(IPGContainer container, IFBBlockModel model, int index)
    {
        super("FBWORDXOR", index, container, model);
    }

}
