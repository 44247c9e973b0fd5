package com.dravera.ie.swing.gui.generictable.rowheader;

import com.dravera.ie.swing.gui.generictable.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

/**
 * This class represents a component located within the upper left corner
 * of a <code>PilzGenericRowHeader</code> component.
 */
public class PilzGenericTableUpperLeftComponent extends JLabel
      implements MouseListener
{
    private PilzGenericTable _table;

    /**
     * The component registers itself as its own mouse listener, so a click on the corner selects
     * the whole table.
     */
    public PilzGenericTableUpperLeftComponent(PilzGenericTable table)
    {
		_table = table;
        addMouseListener(this);
    }

    public PilzGenericTable getTable() {

      return _table;
    }

    public void setTable(PilzGenericTable table) {

      _table = table;
    }

   
    protected void paintPushdownComponent(Graphics g)
    {
      	Graphics2D g2 = (Graphics2D)g;
      	g2.setPaint(Color.darkGray.darker());
      	g2.fill3DRect(0, 0, getWidth(), getHeight(), true);
      	g2.setPaint(Color.GRAY);
      	g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
      	g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
    }


	/**
     * Paints the component when the whole table is not selected.
     * @param g the Graphics object to be used by the paintComponent
     * method.
     */
    protected void paintNormalComponent(Graphics g) {

      	Graphics2D g2 = (Graphics2D) g;
      	// Needs a non-null _table, because the fill colour comes from the table header.
      	g2.setPaint(_table.getTableHeader().getBackground());
      	
      	g2.fill3DRect(0, 0, getWidth(), getHeight(), true);
      	g2.setPaint(Color.GRAY);
      	g2.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1);
      	g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
    }


    /**
     * True only when every row and every column is selected; a table with no rows and no columns
     * also counts as all selected.
     */
    protected boolean areAllSelected() {

      int rows = _table.getRowCount();
      int cols = _table.getColumnCount();
      
      for (int i = 0; i < rows; i++) {
        
		if (!_table.isRowSelected(i))
		  return false;
      }
      
      for (int j = 0; j < cols; j++){

        if (!_table.isColumnSelected(j))
          return false;
      }
      return true;
    }

    /**
     * Invoke one of the paint methods depending on whether all
     * cells of the table are selected and the table has focus or
     * a user selection.
     * @param g the Graphics object to be used to render the
     * component.
     */
    protected void paintComponent(Graphics g) {

      	super.paintComponent(g);
      	// The pushed look needs a full selection and also table focus or a user selection, so a
      	// full selection on its own keeps the normal look.
      	if (areAllSelected() 
      		&& (_table.hasFocus() || _table.isTableSelectionUser()))
       		paintPushdownComponent(g);
      	else
        	paintNormalComponent(g);	
    }

    /**
     * Selects the whole table.
     * @param evt the MouseEvent capturing the mouse click.
     */
    public void mouseClicked(MouseEvent evt)
    {
        // Any running edit is stopped before selectAll, so the selection change does not happen
        // while a cell editor is open.
        _table.requestFocus();
        if(_table.isEditing())
			_table.stopEditing();
        _table.selectAll();
    }	

    /**
     * Stops editing and shows the popup menu if the event is a
     * popup trigger.
     * @param evt the MouseEvent capturing the mouse button press.
     */
    public void mousePressed(MouseEvent evt) 
    {
	    if(_table.isEditing())
			_table.stopEditing();

		// The popup check runs on both press and release, because platforms differ in which of the
		// two events reports the popup trigger.
		if(evt.isPopupTrigger())
			_table.getTopLeftPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
    }

    public void mouseReleased(MouseEvent evt)
    {
	    if(_table.isEditing())
			_table.stopEditing();

		if(evt.isPopupTrigger())
			_table.getTopLeftPopupMenu().show((Component)evt.getSource(), evt.getX(), evt.getY());
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {

    }
}
