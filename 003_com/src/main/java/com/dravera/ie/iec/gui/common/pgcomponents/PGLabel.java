/*
 * Draws a text label on a PG container, non-focusable by default. paint fills the background
 * (light grey, or the application's selection colour when selected), then lets the inherited text
 * painting draw the text, in white while selected, and outlines the label with a dashed rectangle
 * when it has focus. setText stores the text and then calls the inherited calcStrings and
 * recalcSize.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;

/**
 * Label component for the PG.
 */
public class PGLabel extends PGCommonTextComponent
{
    // DATA MEMBERS ----------------------------------------------------------------------------------------

    private String _text;
    private Color _colour;
    private Color _background;
    private Font _font;

    // CONSTRUCTORS ----------------------------------------------------------------------------------------
    
    public PGLabel(IPGContainer parent, Font f)
    {
        super(parent);
        _colour = Color.BLACK;
        _background = Color.lightGray;
        _font = f;
        // Because labels start non-focusable, a mouse press in doMouseEvent requests focus only
        // after setFocusable(true) has been called.
        setFocusable(false);
    }

    public PGLabel(IPGContainer parent)
    {
        this(parent, PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
    }

    public void setText(String text)
    {
        _text = text;
        calcStrings();
        recalcSize();
    }

    public void setDisplayColour(Color col)
    {
        _colour = col;
    }

    public void setBackGround(Color col)
    {
        _background = col;
    }

    public Color getBackground()
    {
        return _background;
    }

    @Override
    public String getText()
    {
        return _text;
    }

    @Override
    public Color getDisplayColour()
    {
        return _colour;
    }

    @Override
    public Font getFont()
    {
        return _font;
    }

    @Override
    public Insets getMargin()
    {
        // A fixed 5-pixel margin on every side, built as a new Insets on each call.
        return new Insets(5,5,5,5);
    }
    
    @Override
    public void paint(Graphics g)
	{
		Color oldColour = g.getColor();
		if (!isSelected())
			g.setColor(_background);
		else
        {
            g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor());
        }
        g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(oldColour);

        if (isSelected())
        {
            // The display colour is set to white only for the inherited paint and then restored,
            // so getDisplayColour returns the caller's colour outside painting.
            Color oldTextColor = getDisplayColour();
            setDisplayColour(Color.white);
            super.paint(g);
            setDisplayColour(oldTextColor);
        }
        else
            super.paint(g);

        if (hasFocus())
        {
	    	Color saveColour = g.getColor();
	        g.setColor(Color.BLACK);
            setDashedStroke(g);
            // Starting at -1,-1 with size width+1 by height+1, the dashed outline sits just
            // outside the filled area.
            g.drawRect(-1, -1, getWidth()+1, getHeight()+1);
            resetStroke(g);
	        g.setColor(saveColour);
        }
	}

    @Override
    public void doMouseEvent(MouseEvent e)
    {
        super.doMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED && isFocusable())
            requestFocus();
    }

    public PGLabel getThis()
	{
		return this;
	}
    
    public void setDashedStroke(Graphics g)
    {
        Graphics2D   g2d = (Graphics2D)g;
        // A single 2f entry gives 2-pixel dashes with 2-pixel gaps; the phase of 2f starts the
        // pattern at a gap.
        float[] dash = {2f};
        // Antialiasing is switched off on the passed Graphics, and resetStroke does not switch it
        // back.
        g2d.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
            RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL, 1.0f, dash,2f));
    }

    public void resetStroke(Graphics g)
    {
        Graphics2D   g2d = (Graphics2D)g;
        // Installs a default BasicStroke rather than the stroke that was set before
        // setDashedStroke.
        g2d.setStroke(new BasicStroke());
    }
    
    public void setFont(Font font)
    {
        _font = font;
    }
}
