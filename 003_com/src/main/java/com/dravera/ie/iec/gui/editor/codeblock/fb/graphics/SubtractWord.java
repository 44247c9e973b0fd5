/*
 * Word subtraction function block; its only addition to the base block is its label key.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class SubtractWord extends AbstractFBBlock
{

    public SubtractWord(IPGContainer container, IFBBlockModel model, int index)
    {
        super("FBWORDSUB", index, container, model);
    }

}
