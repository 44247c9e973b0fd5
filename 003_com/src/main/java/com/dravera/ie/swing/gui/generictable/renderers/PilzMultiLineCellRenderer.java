package com.dravera.ie.swing.gui.generictable.renderers;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictable.IPilzCellData;
import com.dravera.ie.swing.gui.generictable.PilzGenericTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;

/**
 * This is a multiline cell renderer, which enables
 * the jtable cell to contain more than one line of data
 * and wraps the data at word boundaries.
 */
public class PilzMultiLineCellRenderer extends Pilz_JTextArea implements
        TableCellRenderer {

    /** The No focus border. */
    protected static Border noFocusBorder = new EmptyBorder(2, 2, 2, 2);

    /** The Inner border. */
    protected static Border innerBorder = new EmptyBorder(1, 1, 1, 1);

    /** The Cell border. */
    protected static LineBorder cellBorder = new LineBorder(Color.BLACK, 2);

    /** The Error border. */
    protected static LineBorder errorBorder = new LineBorder(Color.red, 1);

    /** The Unselected foreground. */
    protected Color unselectedForeground;

    /** The Unselected background. */
    protected Color unselectedBackground;

    /** The _invalid value. */
    protected boolean _invalidValue = false;

    /** The generic error stack color. */
    protected Color       genericErrorStackColor = new Color(230, 230, 230);

    /**
     * Instantiates a new pilz multi line cell renderer.
     */
    public PilzMultiLineCellRenderer() {
        // The 1x1 size is only a starting point; height is measured from the text and wrap width.
        super(1, 1, "", "");
        // Initial border only; getTableCellRendererComponent replaces it on every call.
        setBorder(BorderFactory.createCompoundBorder(cellBorder, innerBorder));
        setLineWrap(true);
        setWrapStyleWord(true);
        // Reset again on every render because error cells switch to the bold font.
        setFont(PilzGenericTable.NORMAL_TABLE_FONT);

    }

    /* (non-Javadoc)
     * @see java.awt.Container#validate()
     */
    @Override
    public void validate() {
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#revalidate()
     */
    @Override
    public void revalidate() {
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#repaint(long, int, int, int, int)
     */
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
    }

    /* (non-Javadoc)
     * @see javax.swing.JComponent#repaint(java.awt.Rectangle)
     */
    @Override
    public void repaint(Rectangle r) {
    }

    /**
     * Calculate line count.
     * 
     * @param width the width
     * @param view the view
     * 
     * @return the int
     */
    protected int calculateLineCount(int width, View view) {
        // Counts wrapped lines for a pixel width by walking break positions through the view's
        // text.
        int nlines = 0;
        int endPos = view.getEndOffset();

        Document doc = view.getDocument();
        if (doc.getLength() > 0) {
            // The loop advances only by the computed break position, so each pass must move pos
            // forward or be forced to the end.
            for (int pos = view.getStartOffset(); pos < endPos;) {
                nlines++;

                int breakPos = calculateBreakPosition(width, pos, endPos, doc);
                // no progress possible: count the rest as this line
                pos = breakPos == pos ? endPos : breakPos;
            }
        }
        // Empty text still occupies one line.
        if (nlines == 0) {
            nlines = 1;
        }
        return nlines;
    }

    /**
     * Calculate break position.
     * 
     * @param width the width
     * @param startPos the start pos
     * @param endPos the end pos
     * @param doc the doc
     * 
     * @return the int
     */
    protected int calculateBreakPosition(int width, int startPos, int endPos,
            Document doc) {
        Segment segment = new Segment();
        try {
            // If this throws, the segment stays empty and the break location is computed on no
            // text.
            doc.getText(startPos, endPos - startPos, segment);

        }
        catch (BadLocationException e) {
            e.printStackTrace();
        }
        // getBreakLocation returns an offset relative to the segment, so startPos is added to get
        // a document offset.
        int breakPos = startPos
                + Utilities.getBreakLocation(segment, getFontMetrics(getFont()),
                        0, width, null, startPos);

        return breakPos;
    }

    /**
     * Gets the preferred comp height.
     * 
     * @param width the width
     * 
     * @return the preferred comp height
     */
    public int getPreferredCompHeight(int width) {
        // Height follows the current text and font as laid out by the UI's root view at the given
        // width, plus top and bottom insets.
        View rootView = getUI().getRootView(this);
        Insets i = getInsets();
        rootView.setSize(width - i.left - i.right, Integer.MAX_VALUE);
        int height = (int) rootView.getPreferredSpan(View.Y_AXIS) + i.bottom
                + i.top;
        return height;
    }

    /**
     * Gets the max height in row.
     * 
     * @param table the table
     * @param row the row
     * 
     * @return the max height in row
     */
    protected int getMaxHeightInRow(PilzGenericTable table, int row) {
        // Finds the tallest multi-line cell in the row and caches that height and its column on
        // the table.
        int oldHeight = table.getMaxHeightForRow(row);
        // Starts from the table's default row height, so the result is never below it.
        int newHeight = table.getRowHeight();
        int oldColumn = table.getMaxHeightColumnForRow(row);
        int newColumn = oldColumn;
        for (int i = 0, height = 0; i < table.getColumnCount(); i++) {

            // Only multi-line renderers are measured; other columns count with the height of the
            // last measured cell, or 0 before any.
            if (table.getCellRenderer(row, i) instanceof PilzMultiLineCellRenderer) {
                PilzMultiLineCellRenderer renderer = (PilzMultiLineCellRenderer) table
                        .getCellRenderer(row, i);
                String oldText = renderer.getText();
                Object cellValue = table.getValueAt(row, i);
                if (cellValue instanceof IPilzCellData) {
                    cellValue = ((IPilzCellData) cellValue).getValue();
                }
                renderer.setText(cellValue == null ? "" : cellValue.toString());
                height = renderer.getPreferredCompHeight(table.getTableHeader()
                            .getHeaderRect(i).width);
                renderer.setText(oldText);
            }
            // Strict comparison: on a tie the earlier column stays the max-height column.
            if (height > newHeight) {
                newHeight = height;
                newColumn = i;
            }
        }
        // Writes back only changed values to avoid needless updates to the table.
        if (newHeight != oldHeight) {
            table.setMaxHeightForRow(row, newHeight);
        }
        if (newColumn != oldColumn) {
            table.setMaxHeightColumnForRow(row, newColumn);
        }
        return newHeight;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
            // Throws ClassCastException if this renderer is installed on a table that is not a
            // PilzGenericTable.
            PilzGenericTable pilzTable = (PilzGenericTable) table;
            Object displayValue = value;
            IPilzCellData cellData = null;
            _invalidValue = false;
            if (value instanceof IPilzCellData) {
                cellData = (IPilzCellData) value;
                displayValue = cellData.getValue();
                // Only IPilzCellData can set the error flag; plain values are rendered as valid.
                _invalidValue = cellData.isError();
            }

            Component comp = this;
            if (isSelected && (pilzTable.hasFocus() || pilzTable.isTableSelectionUser())) {
                super.setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            }
            else {
            // Explicit unselected colours, when set, take precedence over the table colours.
            super.setForeground(unselectedForeground != null ? unselectedForeground
                        : table.getForeground());

                if (row % 2 == 0 && pilzTable.isLotusNotesRowLAF()) {
                    super.setBackground(genericErrorStackColor);
                }
                else {
                super.setBackground(unselectedBackground != null ? unselectedBackground
                            : table.getBackground());
                }
            }

            // Reset to normal first; bold is applied at the end only for error cells.
            setFont(PilzGenericTable.NORMAL_TABLE_FONT);

            // A focused cell always shows unselected colours, overriding the selection colours set
            // above.
            if (hasFocus) {
                if (_invalidValue) {
                    // 1px black plus 1px red keeps the 2px total of the normal focus border.
                    setBorder(BorderFactory.createCompoundBorder(new LineBorder(
                                    Color.BLACK, 1), errorBorder));
                }
                else {
                    setBorder(cellBorder);
                }
                super.setForeground(unselectedForeground != null ? unselectedForeground
                        : table.getForeground());

                if (row % 2 == 0 && pilzTable.isLotusNotesRowLAF()) {
                    super.setBackground(genericErrorStackColor);
                }
                else {
                super.setBackground(unselectedBackground != null ? unselectedBackground
                            : table.getBackground());
                }

            }
            else {
                if (_invalidValue) {
                    setBorder(BorderFactory.createCompoundBorder(errorBorder,
                            innerBorder));
                }
                else {
                    setBorder(noFocusBorder);
                }
            }

            // null is shown as empty text.
            String text = displayValue == null ? "" : displayValue.toString();
            setText(text);
            // Row heights are adjusted only while not editing and the table has focus, so resizing
            // happens only when these render calls occur.
            if (!table.isEditing() && pilzTable.hasFocus()) {
            // The wrap width is the column's header width, so the height tracks the column width.
            int rowHeight = getPreferredCompHeight(pilzTable.getTableHeader()
                        .getHeaderRect(column).width);
            int maxHeightColumn = pilzTable.getMaxHeightColumnForRow(row);
            int maxHeight = pilzTable.getMaxHeightForRow(row);
            // If this column holds the row's tallest cell, grow the row directly, or on shrink
            // rescan the row for the new maximum.
            if (column == maxHeightColumn) {
                if (maxHeight < rowHeight) {
                    pilzTable.setRowHeight(row, rowHeight);
                    pilzTable.setMaxHeightForRow(row, rowHeight);
                }
                else if (maxHeight > rowHeight) {
                    int newHeight = getMaxHeightInRow(pilzTable, row);
                    if (newHeight != maxHeight) {
                        table.setRowHeight(row, newHeight);
                    }
                }
            }
            else {
                // Another column can only raise the row height; if it is taller than the cached
                // maximum the row is rescanned.
                if (maxHeight < rowHeight) {
                    int newHeight = getMaxHeightInRow(pilzTable, row);
                    if (newHeight != maxHeight) {
                        table.setRowHeight(row, newHeight);
                    }
                }
            }
        }
            // Set after the height calculation, so measuring always uses the normal font.
            if (_invalidValue) {
                setFont(PilzGenericTable.BOLD_TABLE_FONT);
            }

            return this;
    }
}
