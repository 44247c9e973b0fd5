package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.ComponentHeaderVirtualPrinting;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The container that holds the parts of an editor composite (its composite container, its label
 * and its comment containers) and paints the drag rectangle of a selection over them. A label or
 * comment container prints its text fields as the header of the composite.
 */
public class HolderContainer extends DefaultContainer implements IPrintableComponent
{
    private static final Color COLOR_SELECTIONRECT = new Color(0xa0a0a0);

    /** The drag rectangle, or null if none is shown. */
    private Rectangle _selectionRect;

    /** The holder of an editor composite. */
    public HolderContainer(JComponent owner)
    {
        super(owner);
    }

    /** A label or comment container inside the holder of an editor composite. */
    public HolderContainer(HolderContainer parent)
    {
        super(parent);
    }

    public Rectangle getSelectionRect()
    {
        return _selectionRect;
    }

    public void setSelectionRect(Rectangle selectionRect)
    {
        _selectionRect = selectionRect;
        repaintRealOwner();
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        if (_selectionRect == null || _selectionRect.isEmpty())
        {
            return;
        }
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setColor(COLOR_SELECTIONRECT);
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1.0f, new float[] {2.0f}, 2.0f));
        g2d.drawRect(_selectionRect.x, _selectionRect.y, _selectionRect.width - 1, _selectionRect.height - 1);
        g2d.dispose();
    }

    public void preparePrint()
    {
    }

    public IPrintData getPrintData()
    {
        return new IPrintData()
        {
            public IPrintPrimitive[] getPrintPrimitives()
            {
                IPrintPrimitive[] prims = new IPrintPrimitive[getPGComponentCount()];
                for (int i = 0; i < prims.length; i++)
                {
                    if (getPGComponent(i) instanceof IPrintPrimitive)
                    {
                        prims[i] = (IPrintPrimitive) getPGComponent(i);
                    }
                }
                return prims;
            }

            public IVirtualPrinting getVirtualPrinting()
            {
                return new ComponentHeaderVirtualPrinting(this);
            }
        };
    }
}
