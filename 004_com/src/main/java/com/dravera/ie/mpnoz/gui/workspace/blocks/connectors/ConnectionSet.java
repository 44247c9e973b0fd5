package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * ConnectionSet is an Array List that keep tracks of all the Connections drawn
 * in the workspace
 */
public class ConnectionSet
{
	public static final Logger logger =
			LoggerFactory.getLogger(ConnectionSet.class);

	private ArrayList<Connection> _connections;

	public ConnectionSet()
	{
		_connectorOfInterest = _connectorOfInterest;
		_connections = new ArrayList<Connection>();
	}

	static String _connectorOfInterest = null;
	/**
	 * Connections are joined by commas. When _connectorOfInterest is set, each occurrence is
	 * wrapped in highlight on/off escapes so it stands out in the log.
	 */
	public String dump()
	{
		String result = getConnections().stream().map(
				Connection::dump)
				.collect(Collectors.joining(","));
		
				Function translucentTextForHighlight = (Function<Boolean, String>) on -> MPNOZUtil.escape("[103m", on);
				
				if (_connectorOfInterest != null)
				{
					result = result.replace(_connectorOfInterest, (String) translucentTextForHighlight.apply(true)+ _connectorOfInterest+(String) translucentTextForHighlight.apply(false));
				}
				
				
				
		return result;
	}


	/*
	 * add a connection to ArrayList
	 */
	public void addConnection(Connection r)
	{
		// There is no duplicate check, so the same connection can be added twice.
		_connections.add(r);
		logger.debug(dump());
	}

	/*
	 * remove a connection from ArrayList
	 */
	public void removeConnection(Connection r)
	{
		// List.remove drops only the first equal entry. Nothing is logged when the connection is
		// absent.
		if (_connections.contains(r))
		{
			_connections.remove(r);
			logger.debug(dump());
		}
	}

	/*
	 * Clear ArrayList
	 */
	public void clearSet()
	{
		// The dump is logged before clearing so the log records what was removed.
		logger.debug(dump());
		_connections.clear();
	}

	public List<Connection> getConnections()
	{
		// This returns the live list, so changes made through it change the set.
		return _connections;
	}

	/*
	 * Find a connection based on from point and to point. return null if none found
	 */
	public Connection findConnection(Point2D start, Point2D end)
	{
		// The slack is 6 units scaled by zoom and truncated. At zoom 1.5 it is 9, so a start
		// matches exactly or 9 pixels to the left, and an end matches exactly or 9 pixels to the
		// right. The first match in list order wins.
		double zoom = ZoomManager.getInstance().getZoom();
		/*
		 * ASSUME The Y coordinates of the start and end points are
		 * unchanged when the workspace is scrolled horizontally - this is not
		 * safe but will do for the present.
		 */
		Point startDrawingSlack =
				new Point((int) start.getX() - (int) (6.0 * zoom),
						(int) start.getY());
		Point endDrawingSlack =
				new Point((int) end.getX() + (int) (6.0 * zoom),
						(int) end.getY());

		/* Initially the end and start connectors are null. */
		InputConnector endConnector = null;
		OutputConnector startConnector = null;
		Connection connection;
		/*
		 * Straightforward way to search through all connectors
		 */
		int size = _connections.size();
		for (int i = 0; i < size; i++)
		{
			connection = _connections.get(i);
			Point currentStart = connection.getStartPoint();
			Point currentEnd = connection.getEndPoint();

			/*
			 * NOTE could be more efficient: IF the end X position is 0 (meaning that can
			 * be no valid connection)
			 */
			/*
			 * TODO added "pointsEqual(start, currentStart" because input and output connectors
			 * cannot be guaranteed on their own to be unique. But what if end and start match for
			 * more than one connection? See findConnection(InputConnector, OutputConnector) below.
			 */
			if ((currentStart != null && currentEnd != null) //
					&& (pointsEqual(start, currentStart) || currentStart.equals(startDrawingSlack)) //
					&& (pointsEqual(end, currentEnd) || currentEnd.equals(endDrawingSlack)))
			{
				return connection;
			}
		}
		/* If not found, return null */
		return null;
	}

	/**
	 * Double coordinates are truncated to int before comparing, so 10.9 matches 10.
	 */
	private boolean pointsEqual(Point2D rDto, Point currentTo)
	{
		int nullTest = 0;
		int x = (int) rDto.getX();
		int y = (int) rDto.getY();
		if (currentTo == null)
		{
			nullTest++;// shows where we get the NPE below
		}
		return x == currentTo.x && y == currentTo.y;
	}

	/**
	 * Connectors match on the x and y of their workspace bounds only; width and height are
	 * ignored. An empty set returns null.
	 */
	public Connection findConnection(InputConnector input, OutputConnector output)
	{
		Connection connection = null;
		int size = _connections.size();
		InputConnector inputConnector;
		OutputConnector outputConnector;
		Rectangle inBounds;
		Rectangle outBounds;
		Rectangle inBoundsOnWorkspace = input.getBoundariesOnWorkspace();
		Rectangle outBoundsOnWorkspace = output.getBoundariesOnWorkspace();
		inBounds = null;
		outBounds = null;
		inBounds = null;
		outBounds = null;
		for (int i = 0; i < size; i++)
		{
			connection = _connections.get(i);
			inputConnector = connection.getInputConnector();
			outputConnector = connection.getOutputConnector();

			inBounds = inputConnector.getBoundariesOnWorkspace();
			outBounds = outputConnector.getBoundariesOnWorkspace();

			if (inBoundsOnWorkspace.x == inBounds.x && inBoundsOnWorkspace.y == inBounds.y
					&& outBoundsOnWorkspace.x == outBounds.x && outBoundsOnWorkspace.y == outBounds.y)
			{
				return connection;
			}
		}
		return null;
	}

	/*
	 * return number of elements
	 */
	public int getSize()
	{
		return _connections.size();
	}

	/*
	 * Get a connection at an index
	 */
	public Connection getConnection(int index)
	{
		Connection r = null;
		// An index at or above the size returns null. A negative index reaches ArrayList.get,
		// which throws IndexOutOfBoundsException.
		if (index < _connections.size())
		{
			r = _connections.get(index);
		}
		return r;
	}

}
