package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print element for a safety net module status block, shown as an input block with one connector.
 */
public class PrintSafetyNetModuleStatus extends APrintInputBlock {

	/**
	 * Constructor for PrintSafetyNetModuleStatus
	 * 
	 * @param controller
	 *            the associated block controller.
	 * @param workspaceBounds
	 *            the bounds of the underlying canvas on the screen, expressed in
	 *            workspace coordinates.
	 * @param scale
	 *            the current scale factor of the screen.
	 * @param xOffset
	 *            the horizontal distance in the workspace in workspace coordinates,
	 *            between the upper left hand of this GUI element and the upper
	 *            left hand corner of the underlying canvas where this contig object
	 *            will be displayed.
	 * @param yOffset
	 *            the vertical distance in the workspace in workspace coordinates,
	 *            between the upper left hand of this GUI element and the upper
	 *            left hand corner of the underlying canvas where this contig object
	 *            will be displayed.
	 */
	public PrintSafetyNetModuleStatus(AbstractBlockController controller, Rectangle workspaceBounds, double scale,
			int xOffset, int yOffset, ProgramInterface progInt) {
		super(controller, workspaceBounds, scale, xOffset, yOffset, progInt);
	}

	/**
	 * @return the number of input connectors of this block.
	 */
	@Override
	protected int getNumInputs() {
		// Exactly one input connector is printed.
		return 1;
	}

	/**
	 * @return the type of the input connectors of this block.
	 */
	@Override
	protected int getInputType() {
		// The type code 3 is handed to the base class, which decides how the connector looks.
		return 3;
	}

}
