/*
 * Passes the fixed key "FBLOGICAND" plus index, parent and model to AbstractFBBlock; adds no
 * behaviour of its own.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class LogicalAnd extends AbstractFBBlock {

    public LogicalAnd(IPGContainer parent, IFBBlockModel model, int fbIndex) {
        super("FBLOGICAND",fbIndex,parent,model);
    }

}
