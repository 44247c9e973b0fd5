package ValriLor.ui.editors.diagram.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

/**
 * The colours of the diagram.
 */
public interface ElementColorConstants {

	/** The background of a system's diagram. */
	Color backgroundColor = ColorConstants.white;
}
