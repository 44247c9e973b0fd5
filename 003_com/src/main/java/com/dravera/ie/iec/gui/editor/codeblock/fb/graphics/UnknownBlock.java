package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class UnknownBlock extends AbstractFBBlock
{
    /**
     * Fallback block with index -1 for models that match no known block type.
     */
    public UnknownBlock(IPGContainer container, IFBBlockModel model)
    {
        super("UNKNOWN", -1, container, model);

        // change the size of this block so that we can see it
        this.setSize(100, 100);
    }

}
