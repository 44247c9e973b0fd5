/*
 * Byte-wide XOR function block that only supplies its label key to the base block.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class XORByte extends AbstractFBBlock
{
    public XORByte(IPGContainer container, IFBBlockModel model, int index)
    {
        super("FBBYTEXOR", index, container, model);
    }
}
