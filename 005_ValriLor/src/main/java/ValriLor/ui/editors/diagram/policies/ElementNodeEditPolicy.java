/*
 * Edit policy for diagram nodes (ports, binding points, roles and other element parts) that turns
 * connection drags into port-connecting or binding commands, hands role reconnections to a
 * tracker, and draws guide-line feedback. A connection drag begins in getConnectionCreateCommand,
 * which builds a start command on the source part and hooks scroll and zoom listeners;
 * getConnectionCompleteCommand on the target part fills in the other end and unhooks them. During
 * the drag the source anchor lives in static fields shared by every instance, kept in unscrolled,
 * unzoomed coordinates and mapped back to the screen on each scroll or zoom change.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.ui.editors.diagram.actions.AddBindingCommand;
import ValriLor.ui.editors.diagram.actions.ConnectPortsCommand;
import ValriLor.ui.editors.diagram.parts.BindingPointEditPart;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.ui.editors.diagram.parts.RoleTracker;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.ui.editors.diagram.parts.SystemEditPart.BindingPoint;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.XYAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomListener;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ElementNodeEditPolicy extends GraphicalNodeEditPolicy {

	/**
	 * Root system of the host's model, looked up lazily on hover or reconnect and then kept for
	 * the life of this policy instance.
	 */
	private AcmeSystem _acmeSystem = null;

	/**
	 * Anchor of the connection being dragged; static, so a drag started from one part is tracked
	 * by listeners of whichever instance hooked them.
	 */
	private static XYAnchor _sourceAnchor;

	/**
	 * Source point in diagram coordinates, that is with the scroll offset added and the zoom
	 * divided out, so it can be re-projected after scrolling or zooming.
	 */
	private static Point _trueLocation;

	/**
	 * Zoom factor last recorded by getSourceConnectionAnchor or by zoom(); adjust() both divides
	 * and multiplies by it.
	 */
	private static double _zoom = 1.0;

	/**
	 * Guide-line figures currently added to the feedback layer, removed again by
	 * eraseSourceFeedback.
	 */
	private List figures = new ArrayList();

	/**
	 * Dotted polyline drawn as feedback while the user drags a new connection.
	 */
	protected Connection createDummyConnection(Request req) {
		PolylineConnection conn = new PolylineConnection();
		((Shape)conn).setLineStyle(Graphics.LINE_DOT);
		return conn;
	}
	/**
	 * Fills in the target end of the start command built by getConnectionCreateCommand on the
	 * source part, and returns null when the host and start command do not match any case, so the
	 * target offers no command. Every matching case unhooks the scroll and zoom listeners, ending
	 * anchor tracking.
	 */
	protected Command getConnectionCompleteCommand(
		CreateConnectionRequest request) {
		Command command = null;
		EditPart ep = getHost();
		boolean isConnectorRep = isConnectorRep(ep);
		if (ep instanceof PortEditPart) {
			// The request's target becomes the containing part rather than the port or binding
			// point itself.
			request.setTargetEditPart(ep.getParent());
			if (request.getStartCommand() instanceof ConnectPortsCommand) {
				ConnectPortsCommand cpcomm = (ConnectPortsCommand)request.getStartCommand();
				cpcomm.setPort2((AcmePort)ep.getModel());
				cpcomm.setLocation2(((PortEditPart)ep).getFigure().getBounds().getCenter());				
				command = cpcomm;
			} else if (request.getStartCommand() instanceof AddBindingCommand && !isConnectorRep) { 
				AddBindingCommand bcomm = (AddBindingCommand)request.getStartCommand();
				bcomm.setInner((AcmeElement)ep.getModel());
				command = bcomm;
			}
			unhookCanvasChangeListener();
		}
		else if (ep instanceof BindingPointEditPart && !(request.getStartCommand() instanceof AddBindingCommand)) {
			BindingPointEditPart bep  = (BindingPointEditPart)ep;
			request.setTargetEditPart(ep.getParent());
			ConnectPortsCommand cpcomm = (ConnectPortsCommand)request.getStartCommand();
			command = new AddBindingCommand((AcmePort)((BindingPoint)bep.getModel())._outer, cpcomm.getPort1(), (SystemEditPart) ep.getParent());
			unhookCanvasChangeListener();
		}
		else if (ep instanceof BindingPointEditPart && request.getStartCommand() instanceof AddBindingCommand) {
			BindingPointEditPart bep  = (BindingPointEditPart)ep;
			request.setTargetEditPart(ep.getParent());
			AddBindingCommand bcomm = (AddBindingCommand)request.getStartCommand();
			bcomm.setOuter(((BindingPoint)bep.getModel())._outer);
			command = bcomm;
			unhookCanvasChangeListener();
		} else if (ep instanceof RoleEditPart &&
				   isConnectorRep) {
			if (request.getStartCommand() instanceof AddBindingCommand) {				
				AddBindingCommand bcomm = (AddBindingCommand)request.getStartCommand();
				bcomm.setInner((AcmeElement)((RoleEditPart)ep).getModel());
				command = bcomm;
				unhookCanvasChangeListener();
			}
		}
		return command;
	}
	
	/**
	 * True when the system owning this part is the representation of a connector. A part that is
	 * not itself a SystemEditPart must have one as its parent, or the cast fails.
	 */
	private boolean isConnectorRep (EditPart ep) {
		boolean isConnectorRep = false;
		SystemEditPart sep = null;
		if (ep instanceof SystemEditPart) {
			sep = (SystemEditPart)ep;
		} else {
			sep = (SystemEditPart)ep.getParent();
		}
		AcmeSystem system = (AcmeSystem)sep.getModel();
		if (system.getParentRepresentation() != null &&
				system.getParentRepresentation().getParent() instanceof AcmeConnector) {
			isConnectorRep = true; 
		}
		return isConnectorRep;
	}
	
	/**
	 * On any change of the viewport's scroll ranges, moves the anchor to the stored true location
	 * re-projected with the new scroll offset.
	 */
	private PropertyChangeListener canvasChangeListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent event) {
			if (_trueLocation != null) {
				Point p = adjust();
				_sourceAnchor.setLocation(p);
			}
		}
	};
	
	/**
	 * On zoom, places the anchor at the true location scaled by the new zoom, with no scroll
	 * offset applied, and records that zoom for later scroll updates.
	 */
	private ZoomListener canvasZoomListener = new ZoomListener() {
		public void zoomChanged(double zoom) {
			Point p = zoom(_trueLocation,zoom);
			_sourceAnchor.setLocation(p);
		}
	};
	
	private ZoomManager getZoomManager() {
		ScalableFreeformRootEditPart scalableRoot = (ScalableFreeformRootEditPart)
				   getHost().getRoot();
		return scalableRoot.getZoomManager();
	}
	
	/**
	 * Stores the zoom as a side effect and returns a scaled copy, leaving p unchanged.
	 */
	private Point zoom(Point p, double zoom) {
		_zoom = zoom;
		return p.getCopy().scale(zoom);
	}
	
	/**
	 * Starts a connection drag: ports begin a ConnectPortsCommand with the port and its figure
	 * centre; binding points begin an AddBindingCommand with only the outer end set; roles inside
	 * a connector's representation begin one with only the inner end set. Each case hooks the
	 * listeners so the dotted line's start follows scrolling and zooming until the drag completes.
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		EditPart ep = getHost();
		Command comm = null;
		if (ep instanceof PortEditPart) {
			ConnectPortsCommand command = new ConnectPortsCommand(getHost().getParent());
			command.setPort1((AcmePort)ep.getModel());
			command.setLocation1(((PortEditPart)ep).getFigure().getBounds().getCenter());
			request.setStartCommand(command);
			request.setSourceEditPart(ep);
			hookCanvasChangeListener();
			comm = command;
		} else if (ep instanceof BindingPointEditPart) {
			BindingPointEditPart bep = (BindingPointEditPart)ep;
			AddBindingCommand command = new AddBindingCommand(((BindingPoint)ep.getModel())._outer, null, (SystemEditPart)bep.getParent());
			hookCanvasChangeListener();
			request.setStartCommand(command);
			request.setSourceEditPart(ep);
			comm = command;			
		} else if (ep instanceof RoleEditPart &&
					isConnectorRep(ep)) {
			AddBindingCommand command = new AddBindingCommand(null, (AcmeElement)ep.getModel(), (SystemEditPart)ep.getParent());
			hookCanvasChangeListener();
			request.setStartCommand(command);
			request.setSourceEditPart(ep);
			comm = command;						
		}  
		return comm;
	}

	/**
	 * Screen point = true location × zoom − scroll offset. Example: request at (100,50), offset
	 * (20,0), zoom 2 gives true (60,25); after scrolling to offset (40,0) this returns (80,50). On
	 * any exception the unscaled true location is returned.
	 */
	private Point adjust() {
		try {
			return zoom(_trueLocation.getCopy().translate((getOffset().getNegated()).scale(1.0 / _zoom)),_zoom);
		} catch (Exception e) {
			return _trueLocation;
		}
	}

	private Point getOffset() {
		// Scroll offset of the canvas, taken as the viewport's client-area origin.
		return ((Figure)getViewport()).getClientArea().getLocation().getCopy();
	}

	private void hookCanvasChangeListener() {
		// Removing first keeps a second hook from registering the same listeners twice.
		unhookCanvasChangeListener();
		getViewport().getHorizontalRangeModel().addPropertyChangeListener(canvasChangeListener);
		getViewport().getVerticalRangeModel().addPropertyChangeListener(canvasChangeListener);
		getZoomManager().addZoomListener(canvasZoomListener);
	}

	private Viewport getViewport() {
		// Assumes the viewer's control is a FigureCanvas.
		FigureCanvas fc = (FigureCanvas)getHost().getRoot().getViewer().getControl(); 
		return fc.getViewport();
	}

	private void unhookCanvasChangeListener() {
		getViewport().getHorizontalRangeModel().removePropertyChangeListener(canvasChangeListener);
		getViewport().getVerticalRangeModel().removePropertyChangeListener(canvasChangeListener);
		getZoomManager().removeZoomListener(canvasZoomListener);
	}

	/**
	 * Only role connections can be retargeted; the move command comes from RoleTracker and needs
	 * the root system, which is looked up from the role when not already cached.
	 */
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		ConnectionEditPart ep = request.getConnectionEditPart();
		if (!(ep instanceof RoleEditPart)) {
			return null;
		}
		RoleEditPart roleEditPart = (RoleEditPart)request.getConnectionEditPart();
		if (_acmeSystem == null) {
			AcmeRole role = (AcmeRole) roleEditPart.getModel();
			_acmeSystem = Helper.getRootAcmeSystem(role);
		}
		if (_acmeSystem == null) {
			return null;
		}
		return RoleTracker.getMoveRoleCommand(roleEditPart, request, _acmeSystem);
	}

	/**
	 * Moving the source end of an existing connection is never offered.
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;

	}


	/**
	 * On hover over an element part, caches the root system from its model, using the outer port
	 * of a binding point when the model is one.
	 */
	public void showTargetFeedback(Request request) {
		super.showTargetFeedback(request);
		
		if (RequestConstants.REQ_SELECTION_HOVER.equals(request.getType())) {
			if (! (getHost() instanceof ElementEditPart))
				return;
			if (_acmeSystem == null) {
				ElementEditPart editPart = (ElementEditPart)getHost();
				if (editPart.getModel() instanceof AcmeElement) {
					AcmeElement element = (AcmeElement)(editPart.getModel());
					_acmeSystem = Helper.getRootAcmeSystem(element);
				} else if (editPart.getModel() instanceof BindingPoint) {
					BindingPoint bp = (BindingPoint)editPart.getModel();
					_acmeSystem = Helper.getRootAcmeSystem(bp._outer);					
				}
			}		
		} 
	}
	
	
		
	
	/**
	 * Target anchor sits exactly at the pointer location of the request.
	 */
	protected ConnectionAnchor getTargetConnectionAnchor(CreateConnectionRequest request) {
		return new XYAnchor(((CreateRequest)request).getLocation());
	}	
	/**
	 * Creates the shared source anchor at the pointer and records its scroll- and zoom-independent
	 * position used by the listeners.
	 */
	protected ConnectionAnchor getSourceConnectionAnchor(CreateConnectionRequest request) {
		_sourceAnchor = new XYAnchor(((CreateRequest)request).getLocation());
		Point offset = getOffset();
		_zoom = getZoomManager().getZoom();
		// remember the anchor location independent of scrolling and zoom
		_trueLocation =  _sourceAnchor.getReferencePoint().getCopy();
		_trueLocation.translate(offset);
		_trueLocation.scale(1.0 / _zoom);
		return _sourceAnchor;
	}
	
	/**
	 * Besides the default erasing, stops anchor tracking when a connection drag ends and removes
	 * any guide lines still on the feedback layer.
	 */
	public void eraseSourceFeedback(Request request) {
		super.eraseSourceFeedback(request);
		if (RequestConstants.REQ_CONNECTION_END.equals(request.getType()))
			unhookCanvasChangeListener();
		Iterator iter = figures.iterator();
		while (iter.hasNext()) {
			IFigure fig = (IFigure)iter.next();
			if (getLayer(LayerConstants.FEEDBACK_LAYER).getChildren().contains(fig))
				fig.getParent().remove(fig);			
		}
		figures.clear();
	}

	/**
	 * Cache of the ZoomManager class object, filled on the first setHost call.
	 */
	static Class zoomManagerClass;
	
	/**
	 * Also looks up the viewer's ZoomManager, which highlightGuide uses to convert guide positions
	 * to screen pixels.
	 */
	public void setHost(EditPart host) {
		super.setHost(host);
		EditPartViewer viewer = getHost().getViewer();
		// the zoom manager is registered on the viewer under its class name
		Class c = zoomManagerClass;
		if (c == null) {
		try {
		// Resolves the ZoomManager class through the name of its array type and takes the
		// component type.
		c = Class.forName("[Lorg.eclipse.gef.editparts.ZoomManager;").getComponentType();
		} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
		}
		zoomManagerClass = c;
		}
		zoomManager = (ZoomManager)viewer.getProperty(c.toString());
	}
	private ZoomManager zoomManager;

	/**
	 * For move and resize, old guide lines are erased before new ones are drawn, so only the
	 * current guides stay visible.
	 */
	public void showSourceFeedback(Request request) {
		super.showSourceFeedback(request);
		if (request.getType().equals(RequestConstants.REQ_MOVE) ||
				request.getType().equals(RequestConstants.REQ_RESIZE)) {
			eraseSourceFeedback(request);
			ChangeBoundsRequest req = (ChangeBoundsRequest)request;
			highlightGuide((Integer)req.getExtendedData().get("vertical guide"), false);
			highlightGuide((Integer)req.getExtendedData().get("horizontal guide"), true);
		}		
	}

	/**
	 * Draws a one-pixel red line across the feedback layer at a guide position; null means no
	 * guide is attached. Example: position 100 at zoom 1.5 with UI multiplier 1 becomes 150.
	 */
	private void highlightGuide(Integer pos, boolean horizontal) {		
		if (pos == null) return;
		int position = pos.intValue();
		if (zoomManager != null) {
			position = (int)Math.round(position * 
				(zoomManager.getZoom() / zoomManager.getUIMultiplier()));
		}
		Rectangle diagramBounds = getLayer(LayerConstants.FEEDBACK_LAYER).getBounds();
		// Rectangle.SINGLETON is a shared scratch rectangle whose values are overwritten here.
		Rectangle figBounds = Rectangle.SINGLETON;
		figBounds.setBounds(diagramBounds);
		if (horizontal) {
			figBounds.height = 1;
			figBounds.y = position;
		} else {
			figBounds.x = position;
			figBounds.width = 1;
		}
		IFigure fig = new Figure();
		fig.setOpaque(true);
		fig.setBackgroundColor(ColorConstants.red);
		addFeedback(fig);
		fig.setBounds(figBounds);
		figures.add(fig);
	}
	
}
