/*
 * Draws one row-header cell in one of three looks chosen by an integer painting state: normal,
 * popped up for a partly selected row, and pushed down for a fully selected row. The owning row
 * header sets the table, row number, image and state, and paintComponent then picks the matching
 * painter. Each painter fills a raised rectangle, draws edge lines, and then draws either a
 * centred 16x16 image or the label's own UI painting, which shows the text. The normal and
 * popped-up painters read the table header's background, so the table must be set before the label
 * is shown.
 */
package com.dravera.ie.swing.gui.generictablemerge.rowheader;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JLabel;

public class PilzGenericRowHeaderComponent extends JLabel {

    private PilzGenericTable _table = null;
    private Image _image = null;
    private int _rowNumber = 0;
    /**
     * Starts at 0, the normal look.
     */
    private int _paintingState = 0;

    /**
     * Any state other than these three values is painted with the normal look.
     */
    public static final int NORMAL_PAINTING = 0;
    public static final int POPPED_UP_PAINTING = 1;
    public static final int PUSHED_DOWN_PAINTING = 2;

    public int getPaintingState() {
        return _paintingState;
    }

    public void setPaintingState(int paintingState) {
        _paintingState = paintingState;
    }

    public Image getImage() {
        return _image;
    }

    public void setImage(Image image) {
        _image = image;
    }

    public PilzGenericTable getTable() {
        return _table;
    }

    public void setTable(PilzGenericTable table) {
        _table = table;
    }

    public int getRowNumber() {
        return _rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        _rowNumber = rowNumber;
    }

    /**
     * Dark fill with white text, a gray inner line and a white outer line along the bottom and
     * right edges.
     */
    protected void paintPushdownComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        setForeground(Color.WHITE);
        g2d.setPaint(Color.darkGray.darker());
        g2d.fill3DRect(0, 0, this.getWidth(), this.getHeight(), true);

        g2d.setPaint(Color.GRAY);
        g2d.drawLine(1, this.getHeight() - 2, this.getWidth() - 2, this.getHeight() - 2);
        g2d.drawLine(this.getWidth() - 2, 1, this.getWidth() - 2, this.getHeight() - 2);

        g2d.setPaint(Color.white);
        g2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
        g2d.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);

        if (getImage() != null) {
            // Centres a 16x16 image, e.g. at (10, 2) on a 36x20 label; with an image the UI
            // painting is skipped, so the row number text is not drawn.
            g.drawImage(getImage(), (this.getWidth() - 16) / 2, (this.getHeight() - 16) / 2, 16, 16, null);
        } else {
            if (ui != null) {
                try {
                    ui.update(g, this);
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }
    }

    /**
     * Header-colour fill with black text, a gray inner line and a black outer line along the
     * bottom and right edges.
     */
    protected void paintPopupComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        setForeground(Color.BLACK);
        g2d.setPaint(_table.getTableHeader().getBackground());
        g2d.fill3DRect(0, 0, this.getWidth(), this.getHeight(), true);

        g2d.setPaint(Color.GRAY);
        g2d.drawLine(1, this.getHeight() - 2, this.getWidth() - 2, this.getHeight() - 2);
        g2d.drawLine(this.getWidth() - 2, 1, this.getWidth() - 2, this.getHeight() - 2);

        g2d.setPaint(Color.BLACK);
        g2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
        g2d.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);

        if (getImage() != null) {
            g.drawImage(getImage(), (this.getWidth() - 16) / 2, (this.getHeight() - 16) / 2, 16, 16, null);
        } else {
            if (ui != null) {
                try {
                    ui.update(g, this);
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }
    }

    /**
     * Header-colour fill with a single gray line along the bottom and right edges, and a
     * header-colour line down the left edge.
     */
    protected void paintNormalComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        setForeground(Color.BLACK);
        g2d.setPaint(_table.getTableHeader().getBackground());
        g2d.fill3DRect(0, 0, this.getWidth(), this.getHeight(), true);

        g2d.drawLine(0, 1, 0, this.getHeight() - 1);

        g2d.setPaint(Color.GRAY);
        g2d.drawLine(0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1);
        g2d.drawLine(this.getWidth() - 1, 0, this.getWidth() - 1, this.getHeight() - 1);

        if (getImage() != null) {
            g.drawImage(getImage(), (this.getWidth() - 16) / 2, (this.getHeight() - 16) / 2, 16, 16, null);
        } else {
            if (ui != null) {
                try {
                    ui.update(g, this);
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }
    }

    protected void paintComponent(Graphics g) {
        // The label's default painting runs first and the custom look is drawn over it, only while
        // the label is showing.
        super.paintComponent(g);

        if (this.isShowing()) {
            switch (this.getPaintingState()) {
                case NORMAL_PAINTING:
                    this.paintNormalComponent(g);
                    // The font is set after drawing, so the bold or normal font applies from the
                    // next paint.
                    this.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
                    break;
                case POPPED_UP_PAINTING:
                    this.paintPopupComponent(g);
                    this.setFont(PilzGenericTable.BOLD_TABLE_FONT);
                    break;
                case PUSHED_DOWN_PAINTING:
                    this.paintPushdownComponent(g);
                    this.setFont(PilzGenericTable.BOLD_TABLE_FONT);
                    break;
                default:
                    this.setFont(PilzGenericTable.NORMAL_TABLE_FONT);
                    this.paintNormalComponent(g);
            }
        }
    }
}
