package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Point;

/*
 * ConnectorSet represents a set of connectors which might also may contain subsets of connectors
 */
public abstract class ConnectorSet
{

	// as to define how many slots out of tag height
	protected int _numConnectors; 

	// Connector set
	protected List<Connector> _connectors;

	// scale of the slote , relate with the zooming factor of the block size
	protected double _scale = 1;

	// owner of this input or output
	private final GUICell _parent;

	// type for input connector set
	public static final int INPUT_SET = 0;
	// type for output connector set
	public static final int OUTPUT_SET = 1;

	// ConnectorSet takes the number of connectors, scale and GuiCell parent
	public ConnectorSet(int numConnectors, double scale, GUICell parent)
	{
		this._scale = scale;
		this._numConnectors = numConnectors;
		this._connectors = new ArrayList<Connector>();
		_parent = parent;

		// the connectors should be set up before adding correct
		// Display state
		_connectors = setupConnectors();
		// decorateConnectors reads _connectors, so it must run after setupConnectors has replaced
		// the list.
		decorateConnectors(_parent);
	}

	protected List<Connector> setupConnectors()
	{
		// The list is cleared and then replaced by the one the subclass returns.
		_connectors.clear();
		return setupConnectors(this, _parent);
	}

	/**
	 * An unchanged scale returns early. The size is 10 times the scale, truncated: a scale of 1.25
	 * gives 12x12.
	 */
	public void updateWithZoomScale(double scale)
	{
		// skipping ?
		if (_scale == scale)
		{
			return;
		}

		// set the scale
		_scale = scale;

		// get the new size for connector
		double newWidth = 10.0 * _scale;
		double newHeight = 10.0 * _scale;
		Connector conn = null;
		Point newSize = new Point((int) newWidth, (int) newHeight);
		// The loop runs to _numConnectors, not the list size, so the list must hold at least that
		// many entries.
		for (int i = 0; i < _numConnectors; i++)
		{
			conn = _connectors.get(i);
			
			if (conn.isDisposed())
			{
				continue;
			}
			// set the new size and force repaint
			conn.setSize(newSize);
			/**
			 * update the image and Round radius to the new scale
			 */
			conn.setScale(scale);

			conn.updateRegion();
		}
	}

	/**
	 * get the connector for this input or OUTPUT
	 */
	public Connector getConnectorAt(int index)
	{

		// if bounds checks to the number of overall connecotrs
		if (_connectors != null && _connectors.size() > index)
		{
			// return the connector at a location
			return _connectors.get(index);
		}
		else
		{
			// return null if the connector is out of bound
			return null;
		}
	}

	public int getNumConnectors()
	{
		return _numConnectors;
	}


	public abstract int getType();

	/**
	 * Clear this connector set and all of its connectors in the set.
	 */
	public void clear()
	{
		// Afterwards _connectors is null, and getConnectorAt returns null for every index.
		Connector connector = null;
		if (_connectors != null)
		{
			for (int i = 0; i < _connectors.size(); i++)
			{
				connector = _connectors.get(i);
				if (connector != null)
				{
					connector.getController().clear();
					connector.dispose();
				}
			}
			_connectors.clear();
			_connectors = null;
		}
	}

	public GUICell getGUICell()
	{
		return _parent;
	}
	// call back methods
	/**
	 * Identify any input or Outputs that are virtual in this cell and highlight any found.
	 * @param cell
	 */
	protected void  decorateConnectors(GUICell  cell)
	{
		Connector virtualInputSlot = null;

		// slotIndex is a byte to match isVirtualIO, which limits this to 127 slots.
		for (byte slotIndex = 0; slotIndex < _connectors.size(); slotIndex++)
		{
			if (cell.isVirtualIO(slotIndex))
			{
				virtualInputSlot = _connectors.get(slotIndex);
				virtualInputSlot.displayAsVirtualConnector();
			}
		}

	}

	/*
	 * Return current list of connector representation
	 */
	public List<Connector> getConnectors()
	{
		return _connectors;
	}

	/**
	 * This is called from the ConnectorSet constructor before the subclass constructor body runs,
	 * so implementations must not rely on subclass fields.
	 */
	protected abstract List<Connector> setupConnectors(ConnectorSet connecctorSet, GUICell parent);

	public GUICell getParent()
	{
		return _parent;
	}

}
