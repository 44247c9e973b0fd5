/*
 * Renders table cells as a read-only text area that wraps long text to the column width and makes
 * the row taller to fit. Values of type IPilzCellData hand the row, column, table, highlight flag
 * and this component to a shared VisualProperties object. Any other value gets the table's colors
 * and font, plus a focus or empty border, set directly here. The text is then measured with the
 * table font, broken up by wrapText if it does not fit, and the row height is derived from the
 * resulting line count.
 */
package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.common.table.VisualProperties;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzReadOnlyTableModel;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

class ErrorTextRenderer extends JTextArea implements TableCellRenderer
{
    private VisualProperties _visualProperties;
    
    ErrorTextRenderer()
    {
        super();
        setOpaque(true);
        setVisualProperties(new VisualProperties());
        // The area's own wrapping stays off because wrapText inserts explicit line breaks, so
        // getLineCount counts exactly those breaks.
        setLineWrap(false);
        setWrapStyleWord(false);
        setEditable(false);
    }
    
    protected VisualProperties getVisualProperties()
    { 
        return _visualProperties;
    }
    
    protected void setVisualProperties(VisualProperties vp)
    { 
        _visualProperties = vp;
    }
    
    /**
     * Renders the cell text, wrapping it to the column width and enlarging
     * the row height if more than one line is needed.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        Object innerValue = value;
        IPilzCellData celldata = null;
        JTextArea textArea = this;
        
        if (value instanceof IPilzCellData)
        {
            celldata = (IPilzCellData)value;
            innerValue = celldata.getValue();
        }
            
        if (celldata != null)
        {
            // With a read-only model, selection alone decides highlighting; otherwise a selected
            // cell that has focus is drawn without highlight.
            boolean renderHighlighted = 
                (table.getModel() instanceof IPilzReadOnlyTableModel) ?
                    isSelected : isSelected && !hasFocus;

            getVisualProperties().setCol(column);
            getVisualProperties().setRow(row);
            getVisualProperties().setTable(table);
            getVisualProperties().setTemporaryHighlight(renderHighlighted);
            getVisualProperties().setVisualComponent(textArea);
        }
        else
        {
            textArea.setForeground(!isSelected ? table.getForeground(): table.getSelectionForeground());      
            textArea.setBackground(!isSelected ? table.getBackground(): table.getSelectionBackground());
            textArea.setFont(table.getFont());     
        
            if( hasFocus )
            {
                textArea.setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
                if (table.isCellEditable(row, column))
                {
                    textArea.setForeground(UIManager.getColor("Table.focusCellForeground"));
                    textArea.setBackground(UIManager.getColor("Table.focusCellBackground"));
                }
            }
            else
            {
                textArea.setBorder(new EmptyBorder(1, 2, 1, 2));
            }
        }
        
        // A null value shows as empty text, which is a single line and leaves the row height
        // untouched.
        String str = (innerValue == null) ? "" : innerValue.toString();

        FontMetrics fontMetrics = getFontMetrics( table.getFont());
        // The usable width is the column width minus two space widths of margin.
        int textAreaRedineWidth = table.getColumnModel().getColumn(column).getWidth() - ( 2* fontMetrics.stringWidth( " "));
       // The comparison is strict, so text exactly as wide as the usable width is still passed to
       // wrapText.
       boolean singleLineTextNeeded = fontMetrics.stringWidth(str) < textAreaRedineWidth;
 
        str = singleLineTextNeeded ? str : wrapText( str, textAreaRedineWidth, fontMetrics);
        
        setText(str);
        
        // Example: three lines with a table row height of 16 give 3 * 17 = 51 pixels for this row.
        // setRowHeight is called only when the row's current height differs, and a single-line
        // cell never shrinks a row that was made taller earlier.
        if( textArea.getLineCount() > 1)
        {
           int rowheight =  textArea.getLineCount() * (table.getRowHeight() + 1);
           if( table.getRowHeight( row) != rowheight)
           {
               table.setRowHeight( row, textArea.getLineCount() * (table.getRowHeight() + 1));
           }
        }
       
        return textArea;
   
    }
    
    /**
     * Inserts line breaks into the text so that no line is wider than the
     * given width, breaking at the last space where possible.
     */
    protected String wrapText(String s, int nMaxLineWidth, FontMetrics fm)
    {
        // Breaks go into strBuffer while s stays unchanged, so positions in s must be shifted by
        // nInsertedLineBreaks. That offset grows only when a break is inserted, not when a space
        // is replaced.
        StringBuffer strBuffer = new StringBuffer( s);
        int nFirstLineWrapIndex = 0;     
        int nLastLineWrapIndex = 0;
        int nSpaceIndex= 0;
        int nInsertedLineBreaks = 0;
       
        while( nLastLineWrapIndex < s.length())
        {
            // Grows the current line one character at a time until it is wider than the limit or
            // reaches the end of the text.
            while( fm.stringWidth( s.substring( nFirstLineWrapIndex, nLastLineWrapIndex)) <= nMaxLineWidth)
            {
               nLastLineWrapIndex++;
               if( nLastLineWrapIndex >= s.length())
                   break;
            }
            // Wrapping ends once the next line would start at the last character, or once the rest
            // of the text fits on one line.
            if( nFirstLineWrapIndex >= s.length() - 1 || (nLastLineWrapIndex >= s.length()
                && fm.stringWidth( s.substring( nFirstLineWrapIndex)) <= nMaxLineWidth))
                break;
            // The character at nLastLineWrapIndex - 1 is the one that pushed the line past the
            // limit, so the search for a space starts there and runs back toward the line start.
            nSpaceIndex = Math.max( nLastLineWrapIndex - 1, nFirstLineWrapIndex);
            while( s.charAt( nSpaceIndex) != ' ' && nFirstLineWrapIndex != nSpaceIndex)
               nSpaceIndex--;
 
            // A line without any space is broken hard, just before the overflow position.
            if( nFirstLineWrapIndex == nSpaceIndex)
               nSpaceIndex = Math.max( nLastLineWrapIndex - 1, nFirstLineWrapIndex + 1);
        
            if( strBuffer.charAt( nSpaceIndex + nInsertedLineBreaks) == ' ')
                 strBuffer.setCharAt( nSpaceIndex + nInsertedLineBreaks, '\n');
            else
            {
                 strBuffer.insert( nSpaceIndex + nInsertedLineBreaks, '\n');
                 nInsertedLineBreaks++;
                 // Each inserted break is also reported on standard output with the current
                 // offset.
                 System.out.println( "offset" + nInsertedLineBreaks);
            }
            // The next line starts after a replaced space, or at the character behind an inserted break.
            nFirstLineWrapIndex = (s.charAt( nSpaceIndex) == ' ') ? nSpaceIndex + 1 : nSpaceIndex;
            nLastLineWrapIndex = nFirstLineWrapIndex;
       }
       return strBuffer.toString();
    }
    
}
