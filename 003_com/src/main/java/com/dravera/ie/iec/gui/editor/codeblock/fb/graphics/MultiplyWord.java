/*
 * Passes the fixed key "FBWORDMUL" plus index, parent and model to AbstractFBBlock; adds no
 * behaviour of its own.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class MultiplyWord extends AbstractFBBlock {

    public MultiplyWord(IPGContainer parent, IFBBlockModel model, int fbIndex) {
        super("FBWORDMUL", fbIndex, parent,model);
    }

}
