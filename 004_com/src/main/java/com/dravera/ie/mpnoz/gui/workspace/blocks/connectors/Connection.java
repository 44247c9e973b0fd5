/*
 * Links one output connector to one input connector. Its drawing end points come from those two
 * connectors, and its selected, virtual, standard and numeric status comes from their controllers.
 * In powerflow mode it registers as a listener on the output side's controller only, so value
 * updates arrive from that side. Each notified value is stored, and both controllers are marked
 * active only when the value is 1. enablePowerflowMode must be called before updates can reach it,
 * and disablePowerflowMode undoes the registration.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import org.eclipse.swt.graphics.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Connection between connectors
 */
public class Connection implements IConnectorValueChangedListener
{
	private static final Logger logger = LoggerFactory.getLogger(Connection.class);

	private InputConnector _inputConnector;
	private OutputConnector _outputConnector;
	/*
	 * -1 until a value has been notified, 1 when the connection is active.
	 */
	private int _activeValue;

	private boolean _isLoopElement;

	/**
	 * The arguments come output first, then input, matching the direction in which values flow.
	 */
	public Connection(OutputConnector outputConnector, InputConnector inputConnector)
	{
		_inputConnector = inputConnector;
		_outputConnector = outputConnector;
		_activeValue = -1;
		_isLoopElement = false;
	}

	public Point getStartPoint()
	{
		return _outputConnector.getDrawingPoint();
	}

	public Point getEndPoint()
	{
		return _inputConnector.getDrawingPoint();
	}

	public InputConnector getInputConnector()
	{
		return _inputConnector;
	}

	public OutputConnector getOutputConnector()
	{
		return _outputConnector;
	}
	
	@Override
	public void connectorUpdate_notify(int value)
	{
		logger.trace("Setting connector value to {}", value);
		_activeValue = value;
		// Only 1 counts as active; 0, -1 or any other value clears the active flag on both
		// controllers.
		_outputConnector.getController().setActived(value == 1);
		_inputConnector.getController().setActived(value == 1);
	}

	public int getActiveValue() {
		return _activeValue;
	}
	/**
	 * Calling this twice registers the connection once, because the controller's add skips
	 * listeners it already holds.
	 */
	public void enablePowerflowMode() {
		logger.trace("Enabling powerflow/simulation mode for {}", this);
		/* Only the outputConnectorController triggers value updates */
		_outputConnector.getController().addConnectorUpdateListener(this);
	}

	public void disablePowerflowMode()
	{
		logger.trace("Disabling powerflow/simulation mode for {}", this);
		_outputConnector.getController().removeConnectorUpdateListener(this);
	}

	public boolean isVirtual()
	{
		// Both ends must be virtual for the connection to count as virtual, while isStandard and
		// isNumericConnection look at the output side alone.
		return _inputConnector.getController().isVirtualConnector()
				&& _outputConnector.getController().isVirtualConnector();
	}
	
	public boolean isStandard()
	{
		/*
		 * a connection is standard if its output is standard
		 */
		return  _outputConnector.getController().isStandard();
	}
	
	public boolean isNumericConnection()
	{
		return _outputConnector.getController().isNumericConnection();
	}

	public boolean isSelected()
	{
		// Selecting either end's connector is enough to report the whole connection as selected.
		return _inputConnector.getController().isSelected()
				|| _outputConnector.getController().isSelected();
	}

	public boolean isLoopElement()
	{
		return _isLoopElement;
	}

	public void setLoopElement(boolean loopElement)
	{
		_isLoopElement = loopElement;
	}

	@Override
	public String toString()
	{
		// Object.toString yields "ClassName@hash", so element 1 of the split is the hash part used
		// as an identity tag.
		return getOutputConnector() + "->" + getInputConnector() + " (@"
				+ super.toString().split("@")[1] + ")" + "activeValue=" + _activeValue;
	}
	public String dump()
	{
		return getOutputConnector().dump() + "->" + getInputConnector().dump();
	}

}
