/*
 * Symbol field of a block panel address pair that registers itself with the shared tooltip manager
 * when it is built; the longer constructor also attaches a focus listener, sets the display
 * alignment and places the field at the given position.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;

/**
 * Symbolanzeige
 */
public class BPSymbolField
        extends SymbolField
{

    public BPSymbolField(IPGContainer parent, PGDocument document, BPAddressField address)
    {
        super(parent, document, address);
        PGToolTipManager.getToolTipManager().registerComponent(this);
    }

    public BPSymbolField(IPGContainer parent, PGDocument document, BPAddressField address,
            FocusChangeListener focus, short alignment, int xPos, int yPos)
    {
        super(parent, document, address);
        PGToolTipManager.getToolTipManager().registerComponent(this);
        this.addFocusChangeListener(focus);
        setDisplayAlignment(alignment);
        setLocation(xPos, yPos);
    }

}
