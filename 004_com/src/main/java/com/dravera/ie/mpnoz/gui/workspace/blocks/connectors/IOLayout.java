package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;

import java.util.Arrays;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

/*
 * Define the slot layout of the input and ouput
 */
public class IOLayout extends Layout
{

	int _preferredWidth;

	int _preferredHeight;

	private int _numConnectors;

	private Connector[] _connectors;

	private IFrameWorkAccessor _mainFrame;

	
	
	private int _alignment;

	// alignment factor
	public static final int INPUT_CONNECTOR_ALIGNMENT = 1;

	public static final int OUTPUT_CONNECTOR_ALIGNMENT = 2;

	/*
	 * numSlots: number input slots to be aligned - regardless of the actual number in the set.
	 */
	public IOLayout(int numSlots, int displayWidth, int displayHeight)
	{
		// numSlots must not exceed 5, the length of _connectors, because layout indexes the array
		// up to numSlots.
		_numConnectors = numSlots;
		_connectors = new Connector[5];
		_mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

		this._preferredWidth = displayWidth;
		this._preferredHeight = displayHeight;
	}

	public void setAligment(int alignment)
	{
		_alignment = alignment;
	}

	/*
	 * @param zoomLevel the current zoom level (a postive real number). The connectors are
	 * vertically centred within the tag height.
	 */
	private int calculateConnectorOffset(double zoomLevel)
	{
		IWorkspaceSizingStrategy sizing = _mainFrame.getWorkspaceManager().getSizingStrategy();
		/*
		 * Integer division truncates a non-integer value; after scaling, which is done in
		 * floating point, the result is truncated to be used as an integer offset.
		 */
		final int connectorOffset =
				(int) (zoomLevel * Math.floor((sizing.getTagHeight() - 10)
						/ 2));
		return connectorOffset;
	}

	protected Point computeSize(Composite comp, int wHint, int hHint, boolean flush)
	{

		// Hints are returned unchanged, so SWT.DEFAULT (-1) passes through as the size.
		return new Point(wHint, hHint);
	}

	@Override
	protected void layout(Composite comp, boolean flush)
	{
		int currentHeight = 0;
		int widthPostion = 0;
		int currentWidth = 0;

		Connector connector = null;

		double zoomLevel = ZoomManager.getInstance().getZoom();
		IWorkspaceSizingStrategy sizing = _mainFrame.getWorkspaceManager().getSizingStrategy();
		// fixed connector size, scaled by the zoom level
		int connectorHeight = (int) Math.floor(10.0 * zoomLevel);
		int connectorWidth = (int) Math.floor(10.0 * zoomLevel);
		widthPostion = 0;
	
		// The slots take the composite's connectors in their order; slots past the last one stay
		// empty.
		Arrays.fill(_connectors, null);
		int slot = 0;
		for (Control child : comp.getChildren())
		{
			if (child instanceof Connector && slot < _connectors.length)
			{
				_connectors[slot++] = (Connector) child;
			}
		}

		for (int i = 0; i < _numConnectors; i++)
		{

			connector = _connectors[i];
			/*
			 * NOTE the connector may be null, e.g. if the array element was never set or the
			 * GUI block for which the Layout is being deployed has been deleted.
			 */
			if ((connector == null) || (connector.getIndex() == -1))
			{
				continue;
			}

			// Outputs are right-aligned and inputs stay at x 0. A width of 60 at zoom 1.5 gives
			// 90-15 = 75.
			if (_alignment == OUTPUT_CONNECTOR_ALIGNMENT)
			{
				widthPostion =
						(int) (_preferredWidth * zoomLevel) - connectorWidth;
				currentWidth = widthPostion;
			}
			
			// vertical offset within the tag
			currentHeight = calculateConnectorOffset(zoomLevel);
			
			// shift the height down by the tag height
			currentHeight = currentHeight +  (int) (sizing.getTagHeight() * zoomLevel) * i;
			
			
			connector.setBounds(currentWidth, currentHeight, connectorWidth, connectorHeight);

		}

	}

}
