package ValriLor.ui.editors.diagram.palette;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.ui.palette.PaletteViewer;

/**
 * A PaletteViewer that is resilient against failures when activating a tool.
 * Since visualizations can be set for custom Acme types, deriving a tool from
 * an entry may fail (e.g. with a ClassCastException), so setActiveTool catches
 * exceptions instead of propagating them.
 */

public class ValriLorResilientPaletteViewer extends PaletteViewer
{
    /**
     * Installs the factory so that ValriLorPaletteSeparator entries get the labelled editpart.
     */
    public ValriLorResilientPaletteViewer()
    {
        // Setup to add separator support
        setEditPartFactory(new ValriLorPaletteEditPartFactory());
    }

    /**
     * Any Exception raised while activating the tool is swallowed. Errors still propagate.
     */
    public void setActiveTool(ToolEntry newMode)
    {
        try
        {
            super.setActiveTool(newMode);
        }
        catch (Exception e)
        {
        }
    }
}
