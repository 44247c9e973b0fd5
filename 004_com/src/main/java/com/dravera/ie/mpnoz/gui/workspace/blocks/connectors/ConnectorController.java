/*
 * Keeps the state of one connector: the connectors it is attached to, a set of boolean flags and a
 * listener list. updatePowerflowValue passes a value to every registered listener, but only once
 * the controller has been marked connected. canConnect runs cheap local checks on a proposed
 * connector pair before asking the current program's block interface to validate the pairing of
 * the two blocks and table indexes. clear sets the connected-to list to null, so getConnectedTo
 * returns null afterwards.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.Joiner;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectorController
{
	private static final Logger logger = LoggerFactory.getLogger(ConnectorController.class);
	// Array of Connector object
	private ArrayList<Connector> _connectedTo;
	/**
	 * This is the index given at construction; getIndex and the log output report it.
	 */
	protected int _index = 0;

	/**
	 * The list is created lazily on the first add and stays null until then, which is why remove
	 * and update test for null.
	 */
	protected transient Vector<IConnectorValueChangedListener> _connectorUpdateListeners;

	// Has been connected to something
	private boolean _connected;
	// Connector can be only connected by one output to one input
	private boolean _connectionCreator = false;
	// Connector is connected to a virtual input or output
	private boolean _isVirtualConnector;
	// select by a rule
	private boolean _isStandard;
	// Connection needed for numeric block
	private boolean _isNumericConnection;
	// Connection/inputs/Output is selected , which its clicked on
	private boolean _isSelected;
	// negated auto detection.
	private boolean _negated;
	/** converntional value: 1 (true) or 0 (false) no pulsing (yet)*/
	private boolean _isActived;
	// whether connector or not is forcable
	private boolean _isForceable;

	public ConnectorController(int index)
	{
		_index = index;
		_connectedTo = new ArrayList<Connector>();
	}

	public int getIndex()
	{
		return _index;
	}

	public void addConnectorUpdateListener(IConnectorValueChangedListener connUpdlistener)
	{
		if (_connectorUpdateListeners == null)
		{
			logger.trace("Creating new _connectorUpdateListeners as it is null");
			_connectorUpdateListeners = new Vector<IConnectorValueChangedListener>();
		}
		// The contains check keeps duplicates out, so each listener is notified at most once per
		// update.
		if (!_connectorUpdateListeners.contains(connUpdlistener))
		{
			_connectorUpdateListeners.add(connUpdlistener);

			logger.trace("Added {} to connectorUpdateListeners : [{}]", connUpdlistener,
					Joiner.on(",").join(_connectorUpdateListeners));
		}
	}

	public void removeConnectorUpdateListener(IConnectorValueChangedListener connUpdlistener)
	{
		if (_connectorUpdateListeners != null && _connectorUpdateListeners.contains(connUpdlistener))
		{
			logger.trace("Removing {} from connectorUpdateListeners : [{}]", connUpdlistener,
					Joiner.on(",").join(_connectorUpdateListeners));
			_connectorUpdateListeners.remove(connUpdlistener);
		}
	}
	// when a value is changed, this method will be called
	public void updatePowerflowValue(int activeValue)
	{
		logger.trace("updating connector {} powerflow value to {}", this, activeValue);
		// Both conditions are required. A value sent before setConnected(true), or before any
		// listener is added, reaches no one and is only logged.
		if (_connectorUpdateListeners != null && _connected)
		{
			for (IConnectorValueChangedListener listener : _connectorUpdateListeners)
			{
				listener.connectorUpdate_notify(activeValue);
			}
		}
		else
		{
			logger.info("null _connectorUpdateListeners or not connected for {} : {}", this,
					this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode()));

		}
	}

	public void clear()
	{
		// The virtual and active flags are reset only when the list was still present. The
		// forceable flag is cleared on every call, including repeated ones.
		if (_connectedTo != null)
		{
			_connectedTo.clear();
			_connectedTo = null;
			_isVirtualConnector = false;
			setActived(false);
		}

		setForceable(false);

	}

	public List<Connector> getConnectedTo()
	{
		return _connectedTo;
	}

	public boolean isConnected()
	{
		return _connected;
	}

	public boolean isConnectionCreator()
	{
		return _connectionCreator;
	}

	public void setConnectionCreator(boolean val)
	{
		_connectionCreator = val;
	}

	public void setConnected(boolean val)
	{
		_connected = val;
	}

	boolean isVirtualConnector()
	{
		return _isVirtualConnector;
	}

	void setVirtualConnector(boolean isVirtual)
	{
		_isVirtualConnector = isVirtual;
	}

	void addToConnectedTo(Connector c)
	{
		_connectedTo.add(c);
	}

	public boolean isStandard()
	{
		return _isStandard;
	}

	public boolean isNumericConnection()
	{
		return _isNumericConnection;
	}

	public void setStandard(boolean isStandard)
	{
		_isStandard = isStandard;
	}

	public void setNumericConnection(boolean isNumeric)
	{
		_isNumericConnection = isNumeric;
	}

	public void setNegated(boolean negated)
	{
		_negated = negated;
	}

	public boolean isNegated()
	{
		return _negated;
	}

	public void setSelected(boolean isSelected)
	{
		_isSelected = isSelected;
	}

	public boolean isSelected()
	{
		return _isSelected;
	}

	/**
	 * The checks run in order and return false at the first failure: same parent, a or b disabled,
	 * same type, an input side (type 0) already connected, or b not a connection creator. Only
	 * then is the middleware consulted. Example: for an output a and an input b that is already
	 * connected, the call stops at the b check.
	 */
	public boolean canConnect(Connector a, Connector b)
	{
		/*
		 * preliminary checks same set, its not ok
		 * 
		 * this is the minimum validation - the full check through the block interface is done in
		 * the section following
		 */
		if (a.getParent() == b.getParent())
		{
			return false;
		}

		if (!a.isEnabled())
		{
			return false;
		}

		if (!b.isEnabled())
		{
			return false;
		}

		if (a.getType() == b.getType())
		{
			return false;
		}

		// type 0 is an input connector
		if (a.getType() == 0)
		{
			// if already been connected than return false;
			if (a.getController().isConnected())
			{
				return false;
			}
		}

		if (b.getType() == 0)
		{
			if (b.getController().isConnected())
			{
				return false;
			}
		}
		// check if a, can be connected to b
		if (!b.getController().isConnectionCreator())
		{
			// Only b's creator flag is consulted here; a's flag is never read.
			return false;
		}

		byte tableIndex, connectedTableIndex;
		TableBlock2 block, connectedBlock;
		// When a is an output and b an input, block and tableIndex come from a. Every other
		// combination takes them from b and the connected values from a. Both sides turn their GUI
		// index into a table index through getTableIndexForGUIInputIndex, narrowed to a byte.
		if (a instanceof OutputConnector && b instanceof InputConnector)
		{
			block = ((GUICell) a.getParent()).getType().getController().getBlock();
			connectedBlock = ((GUICell) b.getParent()).getType().getController().getBlock();
			tableIndex = ((GUICell) a.getParent()).getTableIndexForGUIInputIndex((byte) a.getIndex());
			connectedTableIndex = ((GUICell) b.getParent()).getTableIndexForGUIInputIndex((byte) b.getIndex());
		}
		else
		{
			block = ((GUICell) b.getParent()).getType().getController().getBlock();
			connectedBlock = ((GUICell) a.getParent()).getType().getController().getBlock();
			tableIndex = ((GUICell) b.getParent()).getTableIndexForGUIInputIndex((byte) b.getIndex());
			connectedTableIndex = ((GUICell) a.getParent()).getTableIndexForGUIInputIndex((byte) a.getIndex());
		}
		// check input and output bindable
		ProjectInterface proj_interface =
				MPNOZFrame.getInstance().getMiddleInterface().getProject();

		if (!proj_interface.getCurrentProgram().getBlockInterface()
				.validateConnection(block, connectedBlock, tableIndex,
						connectedTableIndex))
		{
			// On rejection, b receives the project's message. The first entry of the message array
			// is then blanked and written back before returning false.
			b.setConnectErrorMsg(proj_interface.getMessage());
			String[] messages = proj_interface.getMessages();
			messages[0] = "";
			proj_interface.setMessages(messages, 0, 1);
			return false;
		}

		return true;
	}

	public boolean isActived()
	{
		return _isActived;
	}

	public void setActived(boolean isActived)
	{
		// Connection.connectorUpdate_notify and clear both call this setter.
		_isActived = isActived;
	}

	public boolean isForceable()
	{
		return _isForceable;
	}

	public void setForceable(boolean isForceable)
	{
		// The log text includes toString, so it records the controller's full state at the moment
		// of the change.
		logger.debug("Setting " + this + " ConnectorController("+ _index+")::forceable = " + isForceable);
		_isForceable = isForceable;
	}

	@Override
	public String toString()
	{
		return String.format(
				"ConnectorController [_connectedTo=%s, _index=%s, _connected=%s, _connectionCreator=%s, _isVirtualConnector=%s, "
						+ "_isStandard=%s, _isNumericConnection=%s, _isSelected=%s, _negated=%s, _isActived=%s, _isForceable=%s]",
				_connectedTo, _index, _connected, _connectionCreator, _isVirtualConnector, _isStandard, _isNumericConnection,
				_isSelected, _negated, _isActived, _isForceable);
	}

	
}
