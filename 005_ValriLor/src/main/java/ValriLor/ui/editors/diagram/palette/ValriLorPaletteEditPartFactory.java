package ValriLor.ui.editors.diagram.palette;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.palette.PaletteEditPartFactory;

/**
 * A PaletteEditPartFactory for making the GEF palette editparts for ValriLor.
 * Provides our custom editpart for labelled palette separators.
 */

public class ValriLorPaletteEditPartFactory extends
        PaletteEditPartFactory
{

    /**
     * Produce the editpart for a separator entry in the palette root, using our
     * own editpart for ValriLorPaletteSeparators.
     */
    protected EditPart createSeparatorEditPart(EditPart parentEditPart,
            Object model)
    {
        // Only ValriLorPaletteSeparator entries get the labelled editpart. Plain
        // PaletteSeparators keep the default GEF separator editpart.
        if (model instanceof ValriLorPaletteSeparator)
            return new ValriLorPaletteSeparatorEditPart(
                    (ValriLorPaletteSeparator) model);
        else
            return super.createSeparatorEditPart(parentEditPart, model);
    }
}
