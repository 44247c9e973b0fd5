/*
 * Passes the fixed key "FBLOGICOR" plus index, parent and model to AbstractFBBlock; adds no
 * behaviour of its own.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

class LogicalOr extends AbstractFBBlock {

    public LogicalOr(IPGContainer parent, IFBBlockModel model, int fbIndex) {
        super("FBLOGICOR", fbIndex,parent,model);
    }

}
