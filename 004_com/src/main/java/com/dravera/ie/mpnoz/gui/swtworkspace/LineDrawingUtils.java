package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspaceComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintBlock;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintConnection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPrintDataSupplier;
import com.dravera.ie.mpnoz.gui.workspace.IPNOZWorkspaceConstants;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionSet;
import com.dravera.pas.platform.linedrawing.IAutoRouter;
import com.dravera.pas.platform.linedrawing.IWorkSpace;
import com.dravera.pas.platform.linedrawing.PilzPoint;
import com.dravera.pas.platform.linedrawing.PilzRectangle;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Utility class for drawing connection lines in IO module.
 * Implements the methods for setting up the line drawing algorithm and drawing the lines
 * Does NOT draw the lines on  the UI
 */
public class LineDrawingUtils implements IPNOZWorkspaceConstants {
	/** Logger slf4j */
	private static final Logger logger = LoggerFactory.getLogger(LineDrawingUtils.class);
	
	/**
	 * Holds the connections from the last print routing. It stays null until processPrintLddaAlgo
	 * has run.
	 */
	private IPrintConnection[] _printConnections;
	
	private final ConnectionSet _connections = new ConnectionSet();
	private AWorkspace _workspace;
	
	// Line drawing
	/** Auto router used to calculate the lines */
	private IAutoRouter _autoRouter;
	/** LDDA workspace object */
	private IWorkSpace _ws;
	/** Negation Graphic  length */
	private static int NEGATION_OFFSET = 6;
	
	/**
	 * Set on construction and again on every processLddaAlgo call, including calls that return
	 * before any routing.
	 */
	private long _updateTime = System.currentTimeMillis();
	
	/**
	 * Creates an instance
	 * @param workspace AWorkspace object, used by the LineDrawingUtils
	 */
	public LineDrawingUtils(AWorkspace workspace) {
		// The no-argument constructor leaves _workspace null, so processLddaAlgo fails once
		// connections exist.
		this._workspace = workspace;
	}
		
	/**
	 * Constructor
	 */
	public LineDrawingUtils() {
		super();
	}

	/**
	 * Removes ALL connections to the internal connection set.
	 */
	public void clearConnections() {
		_connections.clearSet();
	}

	/**
	 * Returns the internal connection set.
	 * Use with caution!
	 * ConnectionSet has methods like getDestSet() and getSourceSet().
	 * 
	 * @return list of basic connections (NOT calculated lines)
	 * @see ConnectionSet#getDestSet()
	 * @see ConnectionSet#getSourceSet()
	 */
	public ConnectionSet getConnections() {
		return _connections;
	}

	

	/**
	 * Returns the last instance of the autoRouter
	 * 
	 * @return IAutoRouter last instance
	 */
	public IAutoRouter getRouter() {
		return _autoRouter;
	}

	/**
	 * @return boolean always false
	 */
	public boolean lddaProblemOccured() {
		// Always reports no problem, whatever the outcome of the last routing.
		return false;
	}

	/**
	 * Processes the line drawing alogorithsm
	 * @return boolean - true if success otherwise false
	 */
	public boolean processLddaAlgo() {
		
		// The timestamp is taken before the early returns, so getLastUpdateTime changes even when
		// nothing is routed.
		_updateTime = System.currentTimeMillis();
		
		// determine connection lines.
		if (_connections == null || _connections.getSize() <= 0) {
			// An empty connection set counts as success. The router from the previous run stays in
			// place for getRouter.
			return true;			
		}
		AWorkspaceComposite gc = _workspace.getWorkspace();
		if(gc == null || gc.isDisposed()){
		    // A missing or disposed workspace is also reported as success without routing.
		    return true;
		}
		double zoom = ZoomManager.getInstance().getZoom();
		// Order matters: this call creates a new router and a new _ws. Connections must be added
		// to that _ws afterwards, so swapping the two calls would feed the previous workspace.
		setupGraphicWorkspaceUnusedSpace(zoom);
		setupGraphicWorkspaceConnections(zoom);
		try {
			_autoRouter.route(); // calculate lines
			if(validateLines()){
				return true;
			}
			return false;
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		}
	}
	/**
	 * This methods checks if any two adjacent points of the wire are in the same horizontal or vertical line. 
	 * If not it returns false. It returns true, if this method is skipped due to the preference setting or validation
	 * succeeds.
	 * @return boolean
	 */
	private boolean validateLines(){
		// Validation runs only when the preference parses as true. A missing or other value skips
		// the check and reports success.
		if(!Boolean.parseBoolean(PNOZOptions.getInstance().getPreferenceValue("OPTIONS_dispLineDrawErrMsg"))){
			return true;
		}
		for(Connection conn : getConnections().getConnections()){
			// Connections without a live input connector are skipped rather than failing
			// validation.
			if(conn== null || conn.getInputConnector() == null || conn.getInputConnector().isDisposed()){
				continue;
			}
			GUICell parent = (GUICell) conn.getInputConnector().getParent();
			// The router got end points moved left of an input negation, so the lookup uses the
			// same shifted x. For example, zoom 1.5 gives an offset of 9.
			int offset = (int) (NEGATION_OFFSET *ZoomManager.getInstance().getZoom());
			int endPointX = conn.getEndPoint().x;
			if(parent.hasInputNegation()){
				endPointX-=offset;
			}
			List<PilzPoint> route = null;
			try {
				route = getRouter().getConnectionForTargetAnchor(endPointX, conn.getEndPoint().y);				
			} catch (RuntimeException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				return false;				
			}
			if(route == null){
				// A target anchor with no route makes the whole validation fail.
				return false;
			}						
			// flatten the route points into x/y pairs
			int[] tmpRoute = new int[route.size()*2];
			int i=0;
			for (PilzPoint pt : route) {
				tmpRoute[i++] = pt.x;
				tmpRoute[i++] = pt.y;
			}
			i = 0;
			// Each pair of neighbouring points must share x or y. One diagonal segment fails
			// validation. Routes with zero or one point pass.
			while (i < tmpRoute.length) {
				if (i+3 < tmpRoute.length) {
					int x = tmpRoute[i];
					int y = tmpRoute[i+1];
					int x1= tmpRoute[i+2];
					int y1= tmpRoute[i+3];
					if(x!=x1 && y!=y1){
						return false;
					}
				}
				i=i+2;
			}
		}
		return true;
	}
	
	
	/**
	 * @return time of last line update
	 */
	public long getLastUpdateTime(){
		return _updateTime;
	}

	/**
	 * Creates outline for unused spaces. This outline helps not to
	 * draw lines in unused areas. Attention: negation lines must be connected to the 
	 * negation free parts of the containing block.
	 */
	private void setupGraphicWorkspaceUnusedSpace(double zoom) {
		// Every call replaces the router that getRouter returns.
		_autoRouter = IAutoRouter.SingleTon.createRouter();
		AWorkspaceComposite gc = _workspace.getWorkspace();
		Composite pageComposite = gc.getPageComposite();
		// The routing area is as wide as the page composite and as tall as the block section.
		PilzRectangle pr = new PilzRectangle(0, 0, pageComposite.getBounds().width, _workspace.getWorkspace().getBlockSection().getBounds().height);
		_ws = _autoRouter.getNewWorkSpace(pr);
		List<PilzRectangle> list = new ArrayList<PilzRectangle>();
		org.eclipse.swt.graphics.Rectangle bound;
		org.eclipse.swt.graphics.Rectangle bound2;
		// input tags walls
		bound = _workspace.getInputSection().getLineDrawingBoundariesOnWorkspace();
		bound2 = _workspace.getOutputSection().getLineDrawingBoundariesOnWorkspace();
		Rectangle inputRect = createAwtRect(bound);
		Rectangle outputRect = createAwtRect(bound2);
		// Moves the output boundary by the page composite's x offset before it is used as an
		// obstacle.
		outputRect.x-=pageComposite.getBounds().x;
		int x, y;
		// reserve the space of output negations of the input tags
		for (GUICell cell : _workspace.getInputSection().getCells()) {
			if (cell.isUsed() && cell.hasOutputNegation()) {
				x = cell.getBounds().x + cell.getBounds().width;
				y = cell.getY();
				// Reserves a strip NEGATION_OFFSET * zoom wide right of each used input tag with
				// output negation. At zoom 1.0 the strip is 6 wide.
				list.add(new PilzRectangle(x, y, (int)(NEGATION_OFFSET * zoom), cell.getBounds().height));
			}
		}
		// input tags
		list.add(new PilzRectangle(0, 0, inputRect.width, inputRect.height));
		// output tags
		list.add(new PilzRectangle(outputRect.x, 0, outputRect.width-1, outputRect.height));
		// block space
		for (GUICell cell : _workspace.getBlockSection().getCells()) {
			if (cell.isUsed()) {
				// cell position is relative to the block section, so add the section position
				x = cell.getX() + _workspace.getBlockSection().getLocation().x;
				y = cell.getY();
				int width = cell.getWidth();
				if (cell.hasInputNegation()) {
					// An input negation widens the obstacle to the left and an output negation
					// widens it to the right. For example, x 100 and width 80 at zoom 1.0 with
					// both negations become x 94 and width 92.
					x -= (int)(NEGATION_OFFSET * zoom);
					width += NEGATION_OFFSET * zoom;
				}
				if (cell.hasOutputNegation()) {
					width += NEGATION_OFFSET * zoom;
				}
				
				Rectangle iFreeSpace = new Rectangle(x,y,width,cell.getHeight());
				list.add(new PilzRectangle(iFreeSpace.x,iFreeSpace.y,iFreeSpace.width,iFreeSpace.height));
			}
		}
		// This list replaces the workspace's obstacles. Unused cells are left free for lines.
		_ws.setBlockList(list);
	}

	/**
	 * Setup the connections between blocks.
	 * 
	 * @param zoom current zoom factor
	 */
	private void setupGraphicWorkspaceConnections(double zoom) {
		boolean supportNegatedInput = false;
		int shift;
		for (GUICell cell : _workspace.getInputSection().getCells()) {
			if (cell.hasOutputNegation()) {
				supportNegatedInput=true;
				break;
			}
		}		
		for (Connection con : _connections.getConnections()) {
			// Find out when negated DB is connected and create virtual source coordinate there
			org.eclipse.swt.graphics.Point startPoint = con.getStartPoint();
			org.eclipse.swt.graphics.Point endPoint = con.getEndPoint();
			// skip connections without both end points
			if(startPoint == null || endPoint== null){
				// Connections missing either end point are not routed.
				continue;
			}			
			GUICell parent = (GUICell) con.getInputConnector().getParent();
			shift = (int)(NEGATION_OFFSET * zoom);
			// Lines are routed to the negation-free side: the end moves left of an input negation
			// and the start moves right of an output negation.
			if (parent.hasInputNegation()) {
				endPoint.x -= shift;
			}
			parent = (GUICell) con.getOutputConnector().getParent();
			if (parent.hasOutputNegation()) {
				startPoint.x += shift;
			}
			_ws.addConnection(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}
	
	/**
	 * Creates an <code>java.awt.Rectangle</code> from an <code>org.eclipse.swt.graphics.Rectangle</code>.
	 * 
	 * @param swtRect
	 * @return awt rectangle
	 */
	private Rectangle createAwtRect(org.eclipse.swt.graphics.Rectangle swtRect) {
		return new Rectangle(swtRect.x, swtRect.y, swtRect.width, swtRect.height);
	}

	/**
	 * Creates an <code>java.awt.Point</code> from an <code>org.eclipse.swt.graphics.Point</code>.
	 * 
	 * @param point
	 * @return java.awt.Point
	 */
	public static java.awt.Point createAwtPoint(Point point) {
		if (point == null) {
			return null;
		}
		return new java.awt.Point(point.x, point.y);
	}

	/**
	 * Safe access to the internal used connection model.
	 *
	 * @return internal used connection model
	 */
	public ConnectionSet getConnectionsData() {
		// Returns the same instance as getConnections, so changes by callers affect routing.
		return _connections;
	}
	
	
	/**
	 * Unlike processLddaAlgo, nothing is validated or caught here, so a router exception reaches
	 * the caller.
	 */
	public void processPrintLddaAlgo(org.eclipse.swt.graphics.Rectangle sectionBounds, IPrintDataSupplier printDataSupplier){
		setupPrintWorkspaceUnusedSpace(sectionBounds, printDataSupplier);
		setupPrintWorkspaceConnections(printDataSupplier);
		_autoRouter.route();
	}
	
	/**
	 * Creates outline for unused spaces. This outline helps not to
	 * draw lines in unused areas.
	 * @param sectionBounds 
	 * @param printDataSupplier 
	 */
	private void setupPrintWorkspaceUnusedSpace(org.eclipse.swt.graphics.Rectangle sectionBounds,
			IPrintDataSupplier printDataSupplier) {
		_autoRouter = IAutoRouter.SingleTon.createRouter();
		// The routing area starts at y -25, above the section's top edge, and is as tall as the
		// section.
		PilzRectangle pr = new PilzRectangle(0, -25, sectionBounds.width, sectionBounds.height);
		_ws = _autoRouter.getNewWorkSpace(pr);
	
		IPrintBlock prBlock;
		int x, y;
		List<PilzRectangle> list = new ArrayList<PilzRectangle>();
		org.eclipse.swt.graphics.Rectangle bound = printDataSupplier.getInputTagsRect();
		Rectangle inputRect = createAwtRect(bound);

		// The input tag obstacle spans the full section height, not the height of the tag
		// rectangle.
		list.add(new PilzRectangle(0, 0, inputRect.width, sectionBounds.height));
		
		IPrintBlock[] blocks = printDataSupplier.getUsedBlocks();
		int iter = blocks.length;
		for(int i=0; i <iter;i++){
			prBlock = blocks[i];
			// Blocks without a controller are not obstacles, so lines may pass through them.
			if(prBlock.getController() != null){
				x = prBlock.getBounds().x;
				y = prBlock.getBounds().y;
				Rectangle iFreeSpace = new Rectangle(x,y, prBlock.getBounds().width, prBlock.getBounds().height);
				list.add(new PilzRectangle(iFreeSpace.x,iFreeSpace.y,iFreeSpace.width,iFreeSpace.height));
			}
		}
		// output tags
		bound = printDataSupplier.getOutputTagsRect();
		Rectangle outputRect = createAwtRect(bound);
		list.add(new PilzRectangle(outputRect.x, 0, outputRect.width, sectionBounds.height));
		_ws.setBlockList(list);
	}

	/**
	 * Setup the connections between blocks.
	 */
	private void setupPrintWorkspaceConnections(IPrintDataSupplier printDataSupplier) {
		org.eclipse.swt.graphics.Point startPoint;
		org.eclipse.swt.graphics.Point endPoint;
		IPrintConnection prConn;
		// Kept so that get_printConnections returns the same array that was routed.
		_printConnections = printDataSupplier.getConnections();
		int iter = _printConnections.length;
		for(int i=0; i <iter; i++){
			prConn= _printConnections[i];	
			startPoint = prConn.getStartPoint();
			endPoint = prConn.getEndPoint();
		
			if(startPoint == null || endPoint== null){
				continue;
			}
			_ws.addConnection(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}
	
	/**
	 * @return IPrintConnection
	 */
	public IPrintConnection[] get_printConnections() {
		return _printConnections;
	}
}
