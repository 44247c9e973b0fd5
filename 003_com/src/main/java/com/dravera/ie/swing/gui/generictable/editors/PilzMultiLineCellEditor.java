/*
 * Edits a table cell in a word-wrapping, multi-line text area. getTableCellEditorComponent loads
 * the cell value as text and records the row and column. As the user types, the inner editor
 * measures its preferred height at the column's width and raises the selected row's height when
 * the text needs more room. Enter ends editing through an inner action, Tab reuses the table's own
 * tab action, and the edited text is returned as a String.
 */
package com.dravera.ie.swing.gui.generictable.editors;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;
import com.dravera.ie.swing.gui.generictable.PilzResourceStringAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;

public class PilzMultiLineCellEditor extends PilzCellEditor
{

    /**
     * Static, so all editors of this class share one border instance.
     */
    protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 1);
    /**
     * One pixel of padding on the top, left and bottom, and none on the right, keeps the text off
     * the black line.
     */
    protected static Border innerBorder = new EmptyBorder(1, 1, 1, 0);
    /**
     * Field initializers run after super(table) returns, and the inner editor's constructor reads
     * _table when it builds its action map.
     */
    protected MultiLineEditor textArea = new MultiLineEditor();

    public PilzMultiLineCellEditor(PilzGenericTable table)
    {
        super(table);
        editorComponent = textArea;
        clickCountToStart = 2;
        editorComponent.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
    }

    /**
     * Null becomes empty text, so the area never shows the word null.
     */
    public void setValue(Object value)
    {
        ((JTextArea)getComponent()).setText(value != null ? value.toString() : "");
    }

    public Object getCellEditorValue()
    {
        // The text is returned as typed, including line breaks, with no conversion back to the
        // cell's original type.
        return ((JTextArea)getComponent()).getText();
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
        setValue(value);
        ((MultiLineEditor)editorComponent).setRowAndCol(row, column);
        return editorComponent;
    }

    public boolean shouldSelectCell(EventObject anEvent)
    {
            // Returning true lets the table select the cell when editing begins.
            return true;

    }

    protected class MultiLineEditor extends Pilz_JTextArea implements KeyListener
    {

        protected int _row;
        protected int _column;

        /**
         * Bound to Enter, so Enter ends the edit instead of inserting a newline; line breaks then
         * come only from wrapping.
         */
        private class stopEditing extends AbstractAction
        {

            public void actionPerformed(ActionEvent e)
            {
                stopCellEditing();
            }

            public stopEditing()
            {
            }
        }

        protected void setRowAndCol(int row, int col)
        {
            _row = row;
            _column = col;
        }

        private void updateInputMap()
        {
            InputMap myMap = getInputMap();
            // Condition 0 in setInputMap is the when-focused map, so these bindings replace the
            // text area's own Enter and Tab handling.
            myMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
            myMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tab");
            setInputMap(0, myMap);
        }

        private void updateActionMap()
        {
            ActionMap myMap = getActionMap();
            myMap.put("enter", new stopEditing());
            // Tab reuses whatever action the table binds to "tab", so focus moves from the editor
            // the way it moves in the table.
            myMap.put("tab", _table.getActionMap().get("tab"));
            setActionMap(myMap);
        }

        /**
         * Counts wrapped lines by walking the text from the view's start offset and taking one
         * break per line. If a break lands on its own start, the loop jumps to end, which stops it
         * from spinning. Empty text counts as one line. Example: in a 25-character view that
         * breaks at 10 and 20, the starts are 0, 10 and 20, giving three lines.
         */
        protected int calculateLineCount(int width, View view)
        {
            int nlines = 0;
            int end = view.getEndOffset();
            Document doc = view.getDocument();
            if(doc.getLength() > 0)
            {
                int breakPos;
                for(int start = view.getStartOffset(); start < end; start = breakPos == start ? end : breakPos)
                {
                    nlines++;
                    breakPos = calculateBreakPosition(width, start, end, doc);
                }

            }
            if(nlines == 0)
                nlines = 1;
            return nlines;
        }

        protected int calculateBreakPosition(int width, int start, int end, Document doc)
        {
            Segment segment = new Segment();
            try
            {
                // A bad offset is printed and not rethrown.
                doc.getText(start, end - start, segment);
            }
            catch(BadLocationException e)
            {
                e.printStackTrace();
            }
            // getBreakLocation returns an offset within the segment, so start is added to turn it
            // into a document offset.
            int pos = start + Utilities.getBreakLocation(segment, getFontMetrics(getFont()), 0, width, null, start);
            return pos;
        }

        public int getPreferredCompHeight(int width)
        {
            // The root view's preferred span on axis 1, the Y axis, plus the top and bottom
            // insets, gives the height that the wrapped text needs.
            View rootView = getUI().getRootView(this);
            Insets insets = getInsets();
            int height = (int)rootView.getPreferredSpan(1) + insets.bottom + insets.top;
            return height;
        }

        public void keyTyped(KeyEvent e)
        {
            // The row height only grows here and is never reduced. For example, a 16-pixel row
            // whose text now needs 32 pixels is set to 32, and text that later needs less leaves
            // the row at 32.
            if(getPreferredCompHeight(_table.getTableHeader().getHeaderRect(_column).width) > _table.getRowHeight(_table.getSelectedRow()))
                _table.setRowHeight(_table.getSelectedRow(), getPreferredCompHeight(_table.getTableHeader().getHeaderRect(_column).width));
        }

        public void keyPressed(KeyEvent e)
        {
        }

        public void keyReleased(KeyEvent e)
        {
        }

        public void focusGained(FocusEvent e)
        {
        }

        protected int getRowHeight()
        {
            return _table.getRowHeight();
        }

        public MultiLineEditor()
        {
            super(1, 1, "", "");
            setBorder(BorderFactory.createCompoundBorder(cellBorder, innerBorder));
            // Word wrapping makes the preferred height grow with the text, which keyTyped depends
            // on.
            setLineWrap(true);
            setWrapStyleWord(true);
            setFont(PilzGenericTable.NORMAL_TABLE_FONT);
            updateInputMap();
            updateActionMap();
            // The editor listens to its own keys so that keyTyped can resize the row while text is
            // entered.
            addKeyListener(this);
        }
    }

    // ------------------------------------------
    // PilzCellEditor interface implementation
    // ------------------------------------------
    public boolean isKeyStrokeOK(KeyEvent e){

        // lookup and return whether this is one of the valid string characters
        String validChars = PilzResourceStringAdapter.getResourceString("GENERIC_TABLE_VALID_STRING_CHARACTERS");
        // A key passes only if its character appears in the resource string of valid string
        // characters.
        if(validChars.indexOf(e.getKeyChar()) != -1){
			return true;
        }
        return false;
    }
}
