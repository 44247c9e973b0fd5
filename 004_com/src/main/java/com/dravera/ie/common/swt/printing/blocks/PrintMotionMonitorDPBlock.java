package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a MotionMonitorDPBlock.
 */
public class PrintMotionMonitorDPBlock extends PrintBasicMonitorDPBlock
{

	public PrintMotionMonitorDPBlock(AbstractBlockController controller, Rectangle blockBounds, double scale, int podParentHashCode, int blockNumber)
	{
		super(controller, blockBounds, scale, podParentHashCode, blockNumber);
	}

	/**
	 * Lays out the connectors on the block's boundary.
	 *
	 * @param inputConnectors
	 *            the input connectors
	 * @param outputConnectors
	 *            the output connectors
	 * @param blockBounds
	 *            the bounds of the block that the connectors are on
	 */
	@Override
	protected void layoutConnectors(ConnectorDetails[] inputConnectors, ConnectorDetails[] outputConnectors, Rectangle blockBounds)
	{

		// The layout is delegated to ConnectorPainter. The cast requires the controller to be a
		// MotionMonitorDPBlock.
		ConnectorPainter.layoutMotionMonitorDPBlockConnectors(inputConnectors, outputConnectors, blockBounds, (MotionMonitorDPBlock)getController());
	}

	/**
	 * The reset flag comes from the model, so it can differ between blocks of this class.
	 */
	@Override
	public boolean hasReset()
	{
		return ((MotionMonitorDPBlock) getController()).hasReset();
	}
}
