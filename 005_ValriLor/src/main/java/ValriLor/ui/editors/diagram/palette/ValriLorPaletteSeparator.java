package ValriLor.ui.editors.diagram.palette;

import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteSeparator;

/**
 * A PaletteSeparator with a separator label.
 */

public class ValriLorPaletteSeparator extends PaletteSeparator
{
    /**
     * Creates a new PaletteSeparator with the given id and label.
     * 
     * @param id
     *            The id of the new PaletteSeparator
     * @param label
     *            The label shown on the separator
     */

    public ValriLorPaletteSeparator(String id, String label)
    {
        // Only the id goes to the superclass constructor, so the label is set afterwards. A null
        // label makes the editpart draw a plain line.
        super(id);
        ((PaletteEntry) this).setLabel(label);
    }
}
