/*
 * Draws a labelled palette separator: a thin horizontal line broken by the separator's label in a
 * small fixed font. The edit part registers on its palette entry while active and asks for a
 * visual refresh when the entry's label changes. The nested figure reads the label once when
 * built, measures its height to size itself, and paints within its bounds less a small inset.
 */
package ValriLor.ui.editors.diagram.palette;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

/**
 * Editpart for an ValriLorPaletteSeparator, drawn as a line with the
 * separator's label.
 */
public class ValriLorPaletteSeparatorEditPart extends
        AbstractGraphicalEditPart implements PropertyChangeListener
{

    /**
     * Constructs an ValriLorPaletteSeparatorEditPart with the given model
     * object. The model element must be an instance of PaletteEntry.
     */
    public ValriLorPaletteSeparatorEditPart(PaletteEntry model)
    {
        setModel(model);
    }

    /**
     * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
     */
    protected IFigure createFigure()
    {
        return new SeparatorFigure((PaletteEntry) getModel());
    }

    /**
     * Required by AbstractEditPart
     */
    protected void createEditPolicies()
    {
    }

    /**
     * Handles changes to the name property in the palette entry model.
     * 
     * @see java.beans.PropertyChangeListener#propertyChange(PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        String property = evt.getPropertyName();
        if (property.equals(PaletteEntry.PROPERTY_LABEL))
            refreshVisuals();
    }

    /**
     * Registers the property change listener on the model.
     * 
     * @see org.eclipse.gef.editparts.AbstractEditPart#activate()
     */
    public void activate()
    {
        super.activate();
        PaletteEntry model = (PaletteEntry) getModel();
        model.addPropertyChangeListener(this);
    }

    /**
     * Unregisters the property change listener from the model.
     * 
     * @see org.eclipse.gef.editparts.AbstractEditPart#deactivate()
     */
    public void deactivate()
    {
        PaletteEntry model = (PaletteEntry) getModel();
        model.removePropertyChangeListener(this);
        super.deactivate();
    }

    private static class SeparatorFigure extends Figure
    {
        /**
         * One font shared by all separator figures, used both to measure and to draw the label.
         */
        private static final Font FONT = new Font(null, "Arial", 7, SWT.NORMAL);

        String label = null;

        /** The figure's preferred height **/
        private int _neededHeight;

        /**
         * @param entry
         */
        public SeparatorFigure(PaletteEntry entry)
        {
            // The label is read once here; the figure keeps this value and height even if the
            // entry's label changes later.
            label = entry.getLabel();
            Dimension labelDim = FigureUtilities.getTextExtents(label, FONT);
            _neededHeight = labelDim.height;
        }

        /**
         * @see org.eclipse.draw2d.Figure#getPreferredSize(int, int)
         */
        public Dimension getPreferredSize(int wHint, int hHint)
        {
            // Width follows whatever hint the caller passes; height is the text height plus 2,
            // matching the 1-pixel top and bottom inset used when painting.
            return new Dimension(wHint, _neededHeight + 2);
        }

        /**
         * Insets are top 1, left 3, bottom 1, right 4.
         */
        private static final Insets CROP = new Insets(1, 3, 1, 4);

        protected void paintFigure(Graphics g)
        {
            // With bounds x=0, width=100, the cropped area runs from x=3 to x=96.
            Rectangle r = getBounds().getCropped(CROP);
            g.pushState();
            if (label != null)
            {
                g.setForegroundColor(ColorConstants.buttonDarker);
                g.setFont(FONT);
                Dimension textSize = FigureUtilities.getStringExtents(label,
                        FONT);
                int centerY = r.getCenter().y;
                // With text 30 wide, the short lead line runs from 3 to 6, the text starts at 7,
                // and the long line runs from 38 to 96, leaving a 1-pixel gap either side of the
                // text.
                g.drawLine(r.getLeft().x, centerY, r.getLeft().x + 3, centerY);
                g.drawLine(r.getLeft().x + 5 + textSize.width, centerY, r
                        .getRight().x, centerY);
                g.drawText(label, r.getLeft().x + 4, r.getTop().y);
            }
            else
            {
                // With no label, a single line spans the full cropped width at its vertical
                // center.
                g.setForegroundColor(ColorConstants.buttonDarker);
                g.drawLine(r.getLeft().x, r.getCenter().y, r.getRight().x, r
                        .getCenter().y);
            }
            g.popState();
        }
    }
}
