package com.dravera.ie.iec.gui.common.table;

import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzReadOnlyTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * One instance paints every cell; its line vector, visual properties and row-height map are reused
 * on each call.
 */
public class MultiLineCellRenderer extends JList implements TableCellRenderer {
	
	/**
	 * @param listLines The _listLines to set.
	 */
	protected void setListLines(Vector listLines) {
		_listLines = listLines;
	}
	/**
	 * @return Returns the _listLines.
	 */
	protected Vector getListLines() {
		return _listLines;
	}
	/**
	 * @param visualProperties The _visualProperties to set.
	 */
	protected void setVisualProperties(VisualProperties visualProperties) {
		_visualProperties = visualProperties;
	}
	/**
	 * @return Returns the _visualProperties.
	 */
	protected VisualProperties getVisualProperties() {
		return _visualProperties;
	}
	private VisualProperties _visualProperties;

	private Map _rowHeights; 
	private static final long serialVersionUID = -3362494690866643714L;
	private Vector _listLines;
	
	protected void setRowHeights(Map map) {
		this._rowHeights = map;
	}
	
	protected Map getRowHeights() {
		return this._rowHeights;
	}
	
    /**
     * Constructor
     */
	public MultiLineCellRenderer() {
		super();
		this.setOpaque(true);
		this.setVisualProperties(new VisualProperties());
		this.setRowHeights(new HashMap());
		this.setListLines(new Vector());
	}
	
    /**
     * As in DefaultTableCellRenderer, these are no-ops because the component only paints cells as
     * a stamp.
     */
    public void validate() {}
    
    public void revalidate() {}

    public void repaint(long tm, int x, int y, int width, int height) {}

    public void repaint(Rectangle r) { }
    
    /**
     * Returns the column's header cell size, or null when the column has its own header renderer;
     * its width is the wrapping limit.
     */
    protected Dimension getPreferredSize(JTable table, int column) {
        TableColumnModel colModel = table.getColumnModel();
        Dimension retValue = null;

		if (colModel.getColumn(column).getHeaderRenderer() == null) {
			JTableHeader header = table.getTableHeader();
			TableCellRenderer renderer = header.getDefaultRenderer();
			retValue = header.getHeaderRect(column).getSize();
		}
		return retValue;	
    }
    
    /**
     * Splits 'value' into the lines necessary to display it without clipping
     * in the given column.
     * 
     * @param value Object to be displayed in a JList
     * @return Vector whose elements consist of Strings which will be used
     * 				by a JList to display 'value' without any clipping
     */
    protected Vector computeNumLines(Object value, JTable table, int column) {
        // Each call clears and refills the same vector, so a previous result is overwritten.
        Vector listData = getListLines();
        listData.clear();
        
        FontMetrics fm;
      
        int colWidth = 0;
        int charWidth = 0;
        Dimension headerSize = getPreferredSize(table,column);
        int maxColWidth = headerSize != null ? (int) Math.round(headerSize.getWidth())
                : table.getColumnModel().getColumn(column).getWidth();
        String text = "";
        int charCount = 0;
        int strLength = 0;
        int startPos = 0;
        char[] values = null;
        
        // Measures with this component's font, which the default branch takes from the table
        // before this runs.
        fm = getFontMetrics(getFont());
        text = value.toString();
        
        values = text.toCharArray();
        
        while (charCount < values.length) {
            colWidth += fm.charWidth(values[charCount++]);
            if (colWidth > maxColWidth){ 
                while (colWidth >= maxColWidth && charCount - startPos > 1) {
					charWidth = fm.charWidth(values[--charCount]);
					colWidth -= charWidth;
				}
                listData.add(text.substring(startPos,charCount));
                startPos = charCount;
                colWidth = 0;
            } 
        } // while
        
        String lastLine = null;
        
        // Only wrapped text gets a single leading space on its last line.
        if (startPos > 0) {
            lastLine = " " + text.substring(startPos,text.length());
        } else {
            lastLine = text.substring(startPos,text.length());
        }
        listData.add(lastLine);
        
        return listData;
    }
    

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object newVal = value; 
		IPilzCellData cellData = null;
		MultiLineCellRenderer componentToUse = this;

		/**
		 * Before updating this component, perform an instanceof check to ensure that an object
		 * of type IPilzCellData was passed to this method.
		 */
		if (value instanceof IPilzCellData) {
			cellData = (IPilzCellData) value;
			newVal = cellData.getValue();	
		}

		if (cellData != null) {
			/**
			 * IF an object of type IPilzCellData was passed to this method, call its
			 * configureVisualProperties method.
			 */
			boolean softSelect = false;
			// Read-only models soft-highlight any selected cell; editable ones skip the focused
			// cell.
			if(table.getModel() instanceof IPilzReadOnlyTableModel){
				softSelect = isSelected;
			} else {
				softSelect = isSelected && !hasFocus; 
			}

			// All fields are set before configureVisualProperties, since the cell data styles this
			// component through them; the object is shared by all cells.
			getVisualProperties().setCol(column);
			getVisualProperties().setRow(row);
			getVisualProperties().setTable(table);
			getVisualProperties().setTemporaryHighlight(softSelect);
			getVisualProperties().setVisualComponent(componentToUse);
			
			cellData.configureVisualProperties(getVisualProperties());
		} else {
			/**
			 * Else, perform the default rendering.
			 */
			if (isSelected) {
				this.setForeground(table.getSelectionForeground());
				this.setBackground(table.getSelectionBackground());
			} else {
				this.setForeground(table.getForeground());
				this.setBackground(table.getBackground());
			}

			this.setFont(table.getFont());
			if (hasFocus) {
				this.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
				if (table.isCellEditable(row, column)) {
					this.setForeground( UIManager.getColor("Table.focusCellForeground") );
					this.setBackground( UIManager.getColor("Table.focusCellBackground") );
				}
			} else {
				this.setBorder(new EmptyBorder(1, 2, 1, 2));
			}
		}

		Vector listData = null;

		if (newVal == null) {
			newVal = "";
		}
		
		listData = computeNumLines(newVal,table,column);
		
		Object singleLineValue = null;
		int numLines = 0;
		
		this.setListData(listData);
		
		numLines = listData.size();
		
		int rowHeight = table.getRowHeight(row);
		/**
		 * Store the needed row height, i.e. the number of lines required to display
		 * the value times the table's default row height. While the row keeps the stored height,
		 * it only grows, so a column that needs fewer lines does not shrink it.
		 */
		Integer rowSizeObj = (Integer) getRowHeights().get(new Integer(row));
		if (rowSizeObj == null || rowSizeObj.intValue() != rowHeight
				|| rowSizeObj.intValue() < numLines*table.getRowHeight()) {
			getRowHeights().put(new Integer(row), new Integer(numLines*table.getRowHeight()));
		}

		Integer neededRowHeightObj = (Integer) getRowHeights().get(new Integer(row));
		int neededRowHeight = neededRowHeightObj.intValue();

		// setRowHeight makes the table relayout and repaint, calling this renderer again; skipping
		// it when equal stops that cycle.
		if (neededRowHeight != rowHeight) {
			table.setRowHeight(row, neededRowHeight);
		}
		return componentToUse;
	}
	
}
