package com.dravera.ie.iec.gui.common.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.ListModel;

import org.junit.Test;

/**
 * The assignment list's comment column (TableUtility.setupMultiLineRenderer): a comment wider
 * than the column is wrapped into lines that fit it, and the row grows when the comment needs more
 * lines.
 */
public class MultiLineCellRendererTest
{
    @Test(timeout = 10000)
    public void aLongCommentIsWrappedToTheColumnAndTheRowGrows()
    {
        JTable table = new JTable(1, 1);
        table.getColumnModel().getColumn(0).setWidth(80);
        MultiLineCellRenderer renderer = new MultiLineCellRenderer();
        String comment = "Emergency stop of the press when both hands are released";
        renderer.getTableCellRendererComponent(table, comment, false, false, 0, 0);
        int linesOfOne = renderer.getModel().getSize();

        String twice = comment + " " + comment;
        renderer.getTableCellRendererComponent(table, twice, false, false, 0, 0);

        ListModel lines = renderer.getModel();
        FontMetrics fm = renderer.getFontMetrics(renderer.getFont());
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < lines.getSize(); i++)
        {
            // only wrapped text gets a leading space on its last line
            String line = i == lines.getSize() - 1 ? ((String) lines.getElementAt(i)).substring(1) : (String) lines.getElementAt(i);
            assertTrue(line, fm.stringWidth(line) <= 80);
            joined.append(line);
        }
        assertEquals(twice, joined.toString());
        assertTrue(lines.getSize() > linesOfOne);
        assertEquals(lines.getSize() * table.getRowHeight(), table.getRowHeight(0));
    }
}
