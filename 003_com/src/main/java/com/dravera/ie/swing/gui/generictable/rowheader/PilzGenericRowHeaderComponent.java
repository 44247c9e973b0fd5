package com.dravera.ie.swing.gui.generictable.rowheader;

import com.dravera.ie.swing.gui.generictable.PilzGenericTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JLabel;

/**
 * This class represents the panel content displayed within
 * rows of a <code>PilzGenericRowHeader</code> component.
 */
public class PilzGenericRowHeaderComponent extends JLabel
{
    private PilzGenericTable _table = null;
    private Image _image            = null;
    private int _rowNumber          = 0;
    /**
     * Holds one of the NORMAL_PAINTING, POPPED_UP_PAINTING or PUSHED_DOWN_PAINTING values; any
     * other value is painted like NORMAL_PAINTING.
     */
    private int _paintingState      = 0;

    public static final int NORMAL_PAINTING	   = 0x0000;
    public static final int POPPED_UP_PAINTING	= 0x0001;
    public static final int PUSHED_DOWN_PAINTING = 0x0002;
    
    public int getPaintingState()
    {
    	return _paintingState;
    }
    
    public void setPaintingState(int paintingState)
    {
    	_paintingState = paintingState;
    }
    
    public Image getImage()
    {
    	return _image;
    }
    
    public void setImage(Image image)
    {
    	_image = image;
    }
    
    public PilzGenericTable getTable() 
    {
    	return _table;
    }
    
    public void setTable(PilzGenericTable table)
    {
    	_table = table;
    }
    
    public int getRowNumber()
    {
        return _rowNumber;
    }

    public void setRowNumber(int rowNumber)
    {
        _rowNumber = rowNumber;
    }

    /**
     * Paints the panel when it is clicked/pressed.
     * @param g the Graphics object used to paint the render the
     * RowHeaderComponent.
     */
    protected void paintPushdownComponent(Graphics g) {

      // The pushed look draws a dark raised rectangle with a gray inner edge and a white outer
      // edge on the bottom and right sides, and switches the text to white so it stays readable.
      Graphics2D g2 = (Graphics2D) g;
      setForeground(Color.WHITE);
      g2.setPaint(Color.darkGray.darker());
      g2.fill3DRect(0, 0, getWidth(), getHeight(), true);
      g2.setPaint(Color.GRAY);

      g2.drawLine(1, getHeight() - 2, getWidth() - 2, getHeight() -2 );
      g2.drawLine(getWidth() - 2, 1, getWidth() - 2, getHeight() - 2);
      g2.setPaint(Color.white);
      g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
      g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
      // A set image takes the place of the UI delegate's painting and is drawn at 16x16, centred;
      // for a 40x20 component it lands at (12, 2).
      if(getImage() != null)
      		g.drawImage(getImage(),  (getWidth() - 16) / 2, (getHeight() - 16) / 2, 16, 16, null);
      else if(ui != null) {
      	try 
      	{
      		// The UI delegate is only asked to repaint when no image is set, so the label text and
      		// icon appear only in that case.
      		ui.update(g, this);
      	}
      	catch(Throwable e)
      	{
      		throw e;
      	}
      }
    }


    /**
     * Paints the panel when the mouse cursor is over it.
     * @param g the Graphics object used by the paintComponent method.
     */
    protected void paintPopupComponent(Graphics g) {

      Graphics2D g2 = (Graphics2D) g;
      setForeground(Color.BLACK);
      // Reads the background from the table header, so _table must be set before the first paint
      // or this throws a NullPointerException.
      g2.setPaint(_table.getTableHeader().getBackground());
      g2.fill3DRect(0, 0, getWidth(), getHeight(), true);
      g2.setPaint(Color.GRAY);
      g2.drawLine(1, getHeight() - 2, getWidth() - 2, getHeight() -2 );
      g2.drawLine(getWidth() - 2, 1, getWidth() - 2, getHeight() - 2);
      g2.setPaint(Color.BLACK);
      g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
      g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
      if(getImage() != null)
      		g.drawImage(getImage(),  (getWidth() - 16) / 2, (getHeight() - 16) / 2, 16, 16, null);
      else if(ui != null) {
      	try 
      	{
      		ui.update(g, this);
      	}
      	catch(Throwable e)
      	{
      		throw e;
      	}
      }
    }

    /**
     * Paints the panel when nothing is clicked/pressed
     * @param g the Graphics object used by the plaintComponent method.
     */
    protected void paintNormalComponent(Graphics g) {

      Graphics2D g2 = (Graphics2D) g;
      setForeground(Color.BLACK);
      // Uses the table header background so the row header matches the column header; _table must
      // not be null here.
      g2.setPaint(_table.getTableHeader().getBackground());
      g2.fill3DRect(0, 0, getWidth(), getHeight(), true);
      // This left edge line is drawn in the header background colour, before the paint changes to
      // gray.
      g2.drawLine(0, 1, 0, getHeight() - 1);
      g2.setPaint(Color.GRAY);
      g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
      g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
      if(getImage() != null)
      		g.drawImage(getImage(),  (getWidth() - 16) / 2, (getHeight() - 16) / 2, 16, 16, null);
      else if(ui != null) {
      	try 
      	{
      		ui.update(g, this);
      	}
      	catch(Throwable e)
      	{
      		throw e;
      	}
      }
    }

    /**
     * This method calls paintNormalComponent, paintPopupComponent or
     * paintPushdownComponent depending on the result returned by the
     * getPaintingState method.
     * @param g the Graphics object be used to render the input.
     */
    protected void paintComponent(Graphics g) {

      	super.paintComponent(g);
      	// Only the painting from super runs while the component is not on screen; the
      	// state-specific painting is skipped.
      	if(!isShowing())
      		return;
		
		switch(getPaintingState())
		{
			case NORMAL_PAINTING:
				paintNormalComponent(g);
				// The font is set after painting, so a font change shows up only on the next
				// repaint.
				setFont(PilzGenericTable.NORMAL_TABLE_FONT);
				break;
				
			case POPPED_UP_PAINTING:
				paintPopupComponent(g);
				setFont(PilzGenericTable.BOLD_TABLE_FONT);
				break;
			
			case PUSHED_DOWN_PAINTING:
				paintPushdownComponent(g);
				setFont(PilzGenericTable.BOLD_TABLE_FONT);
				break;

			default:
				setFont(PilzGenericTable.NORMAL_TABLE_FONT);
				paintNormalComponent(g);
		}
    }
}
