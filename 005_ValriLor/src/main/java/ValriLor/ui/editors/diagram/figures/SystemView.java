/*
 * Draws an Acme system as a Draw2D freeform layer. Before each paint the child list is reordered
 * in place: border at the bottom, bindings on top, and components, ports, roles and connectors in
 * a set order; paintChildren then adds the grid, replicate shadows and labels. Elements with a
 * placement rule are tracked by name in three shared tables, and the grid layout skips any
 * Location with status 1. Static helpers read and write vis-x/vis-y, place ports on component
 * edges and route role bendpoints. setModel must come before painting, and setPart before any
 * resize reaches paintGrid.
 */
package ValriLor.ui.editors.diagram.figures;

import ValriLor.ValriLorPlugin;
import ValriLor.core.ASContext;
import ValriLor.core.ASModel;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.MultiPageAcmeEditor;
import ValriLor.ui.editors.diagram.IElementFactory;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.ui.editors.diagram.styles.ComponentVisualization;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.Location;
import ValriLor.ui.editors.diagram.styles.PlacementRule;
import ValriLor.ui.editors.diagram.styles.SystemVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeFloat;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.FloatType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Draw2D Figure used to represent an AcmeSystem
 */

public class SystemView extends FreeformLayer implements ElementView, PropertyChangeListener
{
	/**
	 * Set by setModel through a cast, so a model that is not an AcmeSystem fails there with a
	 * ClassCastException.
	 */
	private AcmeSystem _model = null;
	private SystemEditPart _part = null;
	/**
	 * Style registered for listening by resetSysVis. It is kept only to detect when the registry
	 * returns a different object, since the layout code fetches the style afresh through
	 * getSysVis.
	 */
	private SystemVisualization _vis = null;
	/**
	 * Parent element of the representation this system belongs to; a border is made only when it
	 * is a component or connector.
	 */
	private AcmeElement _representationOf;
	/**
	 * Border child added by setModel. paintGraphics moves it to index 0 before each paint so
	 * everything else draws over it, and the instance getSystemBounds starts from its bounds.
	 */
	private IFigure _representationBorder;
	/**
	 * Size of this layer at the last paintGrid call; a change in width or height against it
	 * triggers a new grid layout.
	 */
	private Rectangle _bounds = null;
	/**
	 * Raised by a new style, updateElement, resetLayout and undoResetLayout; paintGrid consumes it
	 * by recomputing child locations and refreshing the edit part.
	 */
	private boolean _shouldComputeChildLocations = false;
	public boolean _showRepresentation = true;
	/**
	 * Last image built by paintOverview. This view disposes it before building the next one, so
	 * callers must not keep it past the next call.
	 */
	private Image _overview = null;
	/**
	 * True while the latest handled $TypeCheck$ event for this system carried a non-null old
	 * value; paint and adjustErrorFigure move _imgErr only while it holds.
	 */
	private boolean _hasError = false;
	private ImageFigure _imgErr = null;
	/**
	 * Element name to Location. Status 1 marks a location that the grid layout skips; it is set by
	 * getElementLocation, by setElementLocation with force and by undoResetLayout. Other entries
	 * are rewritten by computeChildLocations.
	 */
	private Hashtable _childLocations = new Hashtable();
	/**
	 * Element name to the PlacementRule found for it by updateElement; computeChildLocations
	 * groups these names by the rule's region.
	 */
	private Hashtable _childPlacementRules = new Hashtable();
	/**
	 * Element name to element, so resetLayout and undoResetLayout can turn table keys back into
	 * elements. Keys are plain names, so two elements with the same name share one entry in all
	 * three tables.
	 */
	private HashMap _nameMap = new HashMap();
	/**
	 * False until paintGrid has registered the existing child figures; setting it back to false
	 * makes the next paint register them again.
	 */
	private boolean _elementsLoaded = false;
	
	public boolean isElementsLoaded()
	{
	    return _elementsLoaded;
	}
	
	public void setElementsLoaded( boolean loaded )
	{
	    _elementsLoaded = loaded;
	}
	
	/**
	 * FreeformLayout places each child by its constraint, and the opaque background is what the
	 * grid and shadows are drawn over.
	 */
	public SystemView()
	{
		super();

		setLayoutManager(new FreeformLayout());
		setBorder(new MarginBorder(0));
		setBackgroundColor(ElementColorConstants.backgroundColor);
		setOpaque(true);
	}
	
	/**
	 * Binds this view to a system. When the system sits inside a representation of a component or
	 * connector, a border figure is created with the inherited bounds field and added as a child.
	 * The view then listens to the rule manager of the system's design, whose events
	 * propertyChange handles, and picks up its style.
	 */
	public void setModel(AcmeElement model)
	{
		_model = (AcmeSystem)model;
		
		if(_model.getParentRepresentation() != null)
		{
			_representationOf = model.getParentRepresentation().getParent();
			if (_representationOf instanceof AcmeComponent || 
				_representationOf instanceof AcmeConnector)
			{
				_representationBorder = new RepresentationBorderView(_representationOf, bounds, _model);
				_representationBorder.setOpaque(false);
				add(_representationBorder);
			}
		}	
			
		ASModel.current().getRuleManager(_model.getParentDesign()).addPropertyChangeListener(this);
		resetSysVis();
	}
	
	/**
	 * Fetches the style for the model. Only when the registry returns a different object does it
	 * move this listener from the old style to the new one, under the model's qualified name, and
	 * flag a new grid layout. Requires setModel to have set _model.
	 */
	public void resetSysVis()
	{
		SystemVisualization newVis = VisualStyleRegistry.getSysVis(_model);
		if(newVis != _vis)
		{
			if(_vis != null)
				_vis.removePropertyChangeListener(_model.getQualifiedName(), this);
			
			_vis = newVis;
			_vis.addPropertyChangeListener(_model.getQualifiedName(), this);
			_shouldComputeChildLocations = true;
		}
	}
	
	public AcmeElement getModel()
	{
		return _model;
	}
	
	/**
	 * Renders a fresh overview on every call; the returned image belongs to this view and is
	 * disposed on the next call.
	 */
	public Image getOverview()
	{
		paintOverview();
		return _overview;
	}
	
	/**
	 * Reorders and paints the children through paintGraphics. Rectangle.SINGLETON is a shared
	 * scratch rectangle that getClip fills, so the clip is read again for each use rather than
	 * kept; the icon moves only while it overlaps the clip.
	 */
	public void paint(Graphics graphics)
	{
		paintGraphics(graphics);

		// keep the error icon in the top left corner of the visible area
		if (_hasError && _imgErr.intersects(graphics.getClip(Rectangle.SINGLETON)))
			_imgErr.setLocation(new Point(graphics.getClip(Rectangle.SINGLETON).x, graphics.getClip(Rectangle.SINGLETON).y));
	}

	
	/**
	 * Paints the layer into an offscreen image and copies it into _overview. The area starts at
	 * the top-left of the model's stored bounds and falls back to the figure bounds when those are
	 * empty; nothing is drawn when both are empty.
	 */
	public void paintOverview()
	{
	    Rectangle r = getSystemBounds(_model);
	    
	    if(r == null || r.width < 1 || r.height < 1)
	    	r = this.getBounds();
	    if(r.width < 1 || r.height < 1)
	    	return;

	    // The same key names the image in ImageManager, so the old image is unregistered under it
	    // before a new one is created.
	    String key = _model.getName() + "_overview";		
	    if( _overview != null )
	    {
	    	ImageManager.imageDisposed("SystemView.paintOverview." + key, _overview);
	        ImageManager.disposeImage(key);
	        _overview.dispose();		    
	    }
	    
	    // The source image runs from the bounds origin to the figure's far edge. Example: a figure
	    // of 800x600 with bounds at (100,50) gives a 700x550 image, and the translate puts point
	    // (100,50) at pixel 0,0.
	    Image srcImg = new Image(Display.getDefault(), this.getBounds().width - r.x, this.getBounds().height - r.y);
	    GC gc = new GC(srcImg);
	    Graphics g = new SWTGraphics(gc);
	    g.translate(-r.x, -r.y);

	    paintGraphics(g);

	    // copyArea copies from the GC's drawable, the source image, into the new image at 0,0. The
	    // GC and the source image are disposed once copied, leaving only _overview alive.
	    _overview = ImageManager.createImage(key, this.getBounds().width, this.getBounds().height);
	    ImageManager.imageCreated("SystemView.paintOverview", srcImg);
	    gc.copyArea( _overview, 0, 0 );
	    gc.dispose();
	    ImageManager.imageDisposed("SystemView.paintOverview", srcImg);
	    srcImg.dispose();
	}
	
	/**
	 * Reorders the live child list in place and then paints. Draw2D paints children in list order,
	 * so a later child covers an earlier one, and findFigureByLocation, which takes the first hit,
	 * finds the bottom-most. The passes run in this order: border first, bindings last, each
	 * component moved to the slot of its first port listed before it, each role before its
	 * attached port, and each connector past its roles listed after it.
	 */
	public void paintGraphics(Graphics graphics)
	{
		// ensure that representation border view is always on the bottom layer
		if (_representationBorder != null)
		{
		    List children = this.getChildren();
		    int index = this.getChildren().indexOf(_representationBorder);
		    // Rotates the border to the front: children 0 to index-1 each move up one slot.
		    // Example: a border at index 3 moves children 0..2 to 1..3 and takes slot 0.
		    if (index != 0)
		    {
		        for (int i = index; i > 0; i--)
		        {
		            children.set(i, children.get(i - 1));
		        }
		        children.set(0, _representationBorder);
		    }            
		}
	    
		// Sort children list so that bindings are on the top (and therefore clickable)
		List children = this.getChildren();
		// Swaps each binding view to the current tail j and re-examines slot i, since the child
		// swapped in may be a binding too. Example: [A,B1,C,B2] becomes [A,B2,C,B1], then
		// [A,C,B2,B1], and the loop stops when i reaches j.
		int n = children.size();
		int j = n - 1;
		Object obj = null;
		for (int i = 0; i < j; i++)
	    {
			obj = children.get(i);
			if (obj instanceof BindingView)
		    {
			    children.set(i,children.get(j));
			    children.set(j,obj);
			    j--;
			    i--;
		    }      
		}
			
		// Sort children list so that a component figure comes
		// immediately before the first of the ports that belong to it,
		// so that the component is listed before its ports
		
		Hashtable portViews = new Hashtable();
		// Port views are recorded as the scan reaches them, so a component only sees its ports
		// listed before it. The component moves to the lowest such slot and the children in
		// between shift up one. Example: [P1,X,C] with P1 owned by C becomes [C,P1,X].
		Hashtable portViewIndex = new Hashtable();
		ComponentView cv;
		PortView pv;
		Vector acmePorts;
		AcmePort acmePort;
		AcmeComponent acmeComponent;
		int index;
		int newIndex;
		int k;

		for (int i = 0; i < n; i++)
		{
		    obj = children.get(i);
		    if (obj instanceof PortView)
		    {
		        pv = (PortView)obj;
		        portViews.put(pv.getModel(),pv);
		        portViewIndex.put(pv.getModel(),new Integer(i));
		    }
		    if (obj instanceof ComponentView)
		    {
		        cv = (ComponentView)obj;
				acmeComponent = (AcmeComponent)((AcmeVisElement)cv).getModel();
				acmePorts = Helper.getChildren(acmeComponent);
			    if (acmePorts != null)
			    {
			        index = n;
			        for (k = 0; k < acmePorts.size(); k++)
			        {
			            acmePort = (AcmePort)acmePorts.get(k);
	                    pv = (PortView)portViews.get(acmePort);
			            if (pv != null)
			            {
		    	            newIndex = ((Integer)portViewIndex.get(acmePort)).intValue();
		    	            if (newIndex < index)
		    	            {
		    	    	            index = newIndex;
		    	            }			            	
	                    }
			        }
			        if (index < n)
			        {
			            for (j = i; j > index; j--)
			            {
			                children.set(j,children.get(j - 1));
			            }
			            children.set(index,cv);
			        }
	            }
		    }
		}
		     
		// Sort children list so that a role attached to a port
		// comes immediately before the associated port figure,
		// so that the role is drawn behind the port
		
		portViews = new Hashtable();
		// Same scheme for roles: a role found after its attached port's view takes the port's
		// recorded slot, pushing the port and everything in between up one.
		portViewIndex = new Hashtable();
		RoleView rv;
		AcmeRole acmeRole;

		for (int i = 0; i < n; i++)
		{
		    obj = children.get(i);
		    if (obj instanceof PortView)
		    {
		        pv = (PortView)obj;
		        portViews.put(pv.getModel(),pv);
		        portViewIndex.put(pv.getModel(),new Integer(i));
		    }
		    if (obj instanceof RoleView)
		    {
		        rv = (RoleView)obj;
		        acmeRole = (AcmeRole)rv.getModel();
		        acmePort = Helper.findAttachedPort(acmeRole);
		        if (acmePort != null)
		        {
		            pv = (PortView)portViews.get(acmePort);
		            if (pv != null)
		            {
		    	            index = ((Integer)portViewIndex.get(acmePort)).intValue();
				    for (j = i; j > index; j--)
				    {
				        children.set(j,children.get(j - 1));
				    }
				    children.set(index,rv);
		            }
		        }		        
		    }
		}

		// Sort children list so that roles that belong to the same
		// connector are immediately before the connector figure
		
		Hashtable roleViews = new Hashtable();
		Hashtable roleViewIndex = new Hashtable();
		ConnectorView cv2;
		AcmeConnector acmeConnector;
		Vector acmeRoles;
		
		// Scans backward, so the role tables hold only roles listed after the connector. The
		// connector moves to the highest such slot and the children in between shift down one.
		// Example: [K,R1,Y,R2] with R1 and R2 owned by K becomes [R1,Y,R2,K].
		for (int i = n - 1; i >= 0; i--)
		{
		    obj = children.get(i);
		    if (obj instanceof RoleView)
		    {
		        rv = (RoleView)obj;
		        roleViews.put(rv.getModel(),rv);
		        roleViewIndex.put(rv.getModel(),new Integer(i));
		    }
		    if (obj instanceof ConnectorView)
		    {
		        cv2 = (ConnectorView)obj;
				acmeConnector = (AcmeConnector)((AcmeVisElement)cv2).getModel();
				acmeRoles = Helper.getChildren(acmeConnector);
			    if (acmeRoles != null)
			    {
			        index = -1;
			        for (k = 0; k < acmeRoles.size(); k++)
			        {
			            acmeRole = (AcmeRole)acmeRoles.get(k);
	                    rv = (RoleView)roleViews.get(acmeRole);
			            if (rv != null)
			            {
		    	            newIndex = ((Integer)roleViewIndex.get(acmeRole)).intValue();
		    	            if (newIndex > index)
		    	            {
		    	    	            index = newIndex;
		    	            }			            	
	                    }
			        }
			        if (index > -1)
			        {
			            for (j = i; j < index; j++)
			            {
			                children.set(j,children.get(j + 1));
			            }
			            children.set(index,cv2);
			        }
	            }
		    }
		}
		
		// Figure.paint paints this layer's background, then calls the paintChildren override below
		// on the reordered list.
		super.paint( graphics ); 
	
	}
	
	/**
	 * Runs at the start of each paintChildren and does layout work before drawing. On the first
	 * paint with children, each component and connector figure is registered through updateElement
	 * with a copy of its bounds. The first call only records the size; later, a size change or a
	 * pending request recomputes child locations and refreshes the edit part, so setPart must have
	 * been called by then.
	 */
	private void paintGrid( Graphics graphics, List children )
	{
		SystemVisualization sysVis = getSysVis();
		if(sysVis == null)
			return;

		if(!_elementsLoaded)
		{
			// _elementsLoaded is set inside the loop, so with no children it stays false and
			// registration is tried again on the next paint.
			for(int i=0; i<children.size(); i++)
			{					
	            _elementsLoaded  = true;
			    _shouldComputeChildLocations = true;
				IFigure child = (IFigure)children.get(i);
	
				if(child instanceof AcmeVisElement)
				{
					AcmeVisElement ave = (AcmeVisElement)child;
					AcmeElement e = ave.getModel();
					
					if(e instanceof AcmeComponent || e instanceof AcmeConnector)
						updateElement(e, child.getBounds().getCopy());
				}
			}
		}	
				
		Rectangle r = this.getBounds();

		if(_bounds == null)
			_bounds = r.getCopy();
		else if(r.height != _bounds.height || r.width != _bounds.width ||
			_shouldComputeChildLocations )
		{
			_bounds = r.getCopy();
			computeChildLocations();
	    	_shouldComputeChildLocations = false;
			_part.refresh();
		}
		
        // The grid is drawn only when the active multi-page editor's diagram editor has the grid
        // turned on.
        MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
        if(mp != null)
        {
            DiagramEditor editor = mp.getDiagramEditor();   
		    if(editor != null && editor.isShowGrid())
		    {
				graphics.pushState();
				graphics.setLineWidth(2);
				// A fresh color is made for each paint and disposed after the state is popped.
				Color gridColor = new Color(null, 238, 238, 255);
				graphics.setForegroundColor(gridColor);
				
				graphics.drawRectangle(r);

				graphics.setLineStyle(Graphics.LINE_DASHDOTDOT);
				int rows = sysVis.getRows();
				int cols = sysVis.getCols();

				// A zero row or column count is treated as one; with one row and one column, the
				// only lines drawn fall on the outer rectangle.
				rows = rows == 0 ? 1 : rows;
				cols = cols == 0 ? 1 : cols;
							
				int w = r.width/cols;
				int h = r.height/rows;
			
				int y, x;
				// Lines start at index 0, which falls on the rectangle's top and left edges.
				// Example: a width of 600 with 3 columns gives w=200 and lines at x, x+200 and
				// x+400; the right edge comes from drawRectangle.
				for(int i=0; i<rows; i++)
				{
					y = r.y + i*h;
					graphics.drawLine(r.x, y, r.right(), y);
				}
				
				for(int i=0; i<cols; i++)
				{
					x = r.x + i*w;
					graphics.drawLine(x, r.y, x, r.bottom());
				}

				// restoreState undoes the line settings, and popState matches the pushState above.
				graphics.restoreState();
				graphics.popState();
				gridColor.dispose();
	        }
		}	
	}
	
	/**
	 * Replaces Figure.paintChildren so that each visible child in the clip gets shadows beneath it
	 * and its label on top. The child list has already been ordered by paintGraphics.
	 */
	protected void paintChildren(Graphics graphics)
	{
		List children = this.getChildren();

		paintGrid( graphics, children );
		Rectangle clip = Rectangle.SINGLETON;
		for (int i = 0; i < children.size(); i++)
		{
			IFigure child = (IFigure)children.get(i);
			
			// only paint children that are visible and inside the clip area
			if( child.isVisible() &&
				child.intersects(graphics.getClip(clip)) )
			{
                graphics.pushState();
                // Clips to the child's bounds grown by 50 pixels on each side, so the shadow
                // copies, offset by up to 6 pixels, are not cut off.
                graphics.clipRect(child.getBounds().getCopy().expand(50,50));                    
	
				/* 
				 * Paint the 'replicate' shapes behind the element using its
				 * visual style, before the element itself is painted.
				 */
				if( child instanceof AcmeVisElement || child instanceof RoleView )
				{
			        AcmeVisElement ave = null;
			        ElementVisualization vis = null;
									
					// For a role, the shadow uses the decoration's figure and the role view's
					// style; other elements use their own.
					if( child instanceof RoleView )
					{
						ave = ((RoleView)child).getDecoration();
						vis = ((RoleView)child).getVisualization();
					}
					else
					{
						ave = (AcmeVisElement)child;
						vis = ave.getVisualization();
					}
					
					// Two copies at offsets of 6 and 3 pixels are drawn back to front before the
					// child paints, giving a stacked look. A rotation of exactly 100.0 from a port
					// or role decoration is replaced by 0.0 for these copies.
					if( vis.getReplicateShape() )
					{
						double rotation = 0.0;
						if( ave instanceof PortView )
						{
							rotation = ((PortView)ave).getRotation();
							if(rotation == 100.0)
								rotation = 0.0;
						}
						else if( ave instanceof RoleDecoration )
						{
							rotation = ((RoleDecoration)ave).getRotation();
							if(rotation == 100.0)
								rotation = 0.0;
						}

						Rectangle r = new Rectangle( ((Figure)ave).getLocation().translate( 6, 6 ), ((Figure)ave).getSize());
						vis.fillShape( graphics, r, null, rotation );
						vis.outlineShape( graphics, r );
						
						r = new Rectangle( ((Figure)ave).getLocation().translate( 3, 3 ), ((Figure)ave).getSize());
						vis.fillShape( graphics, r, null, rotation );
						vis.outlineShape( graphics, r );
						
					}
				}
		
				child.paint(graphics);

		        /** 
		         * The role decoration is not a child of the layer, so it
		         * has to be painted here manually.
		         */
				
				IFigure labelFigure = child;
				// The decoration is painted with the role inside the same clip, and the label
				// drawn below is the decoration's, not the role's.
				if ( child instanceof RoleView )
				{
					labelFigure = ((RoleView) child).getDecoration();
					labelFigure.paint(graphics);
				}
				
				graphics.restoreState();
				graphics.popState();
				
				// labels are drawn after the graphics state has been restored
				if ( labelFigure instanceof AcmeVisElement )
				{
					AcmeVisElement ave = (AcmeVisElement)labelFigure;
					ElementVisualization vis2 = ave.getVisualization();
					if(ave.isTransparent())
						vis2.drawLabel(graphics, ave.getModel(), ((Figure)ave).getLocation(), ((Figure)ave).getSize(), ave.getTransparency());
					else
						vis2.drawLabel(graphics, ave.getModel(), ((Figure)ave).getLocation(), ((Figure)ave).getSize());
				}
			}
		}
	}
	
	/**
	 * Returns the first child in list order whose bounds contain the point, skipping the
	 * representation border and any child that is not an AcmeVisElement; null when none matches.
	 * After paintGraphics, this is the lowest matching figure in painting order.
	 */
	public AcmeVisElement findFigureByLocation(Point location)
	{
	    List children = this.getChildren();
		
	    int n = children.size();
	    boolean found = false;
	    AcmeVisElement figure = null;
	    Object obj = null;
	    for (int i = 0; !found && i < n; i++)
	    {
		    obj = children.get(i);
		    if (obj instanceof AcmeVisElement && !(obj instanceof RepresentationBorderView))
		    {
		        figure = (AcmeVisElement)obj;
		        if (((Figure)figure).getBounds().contains(location))
		        {
		            found = true;
		        }
		    }
		}
		if (!found)
		{
		    figure = null;
		}
		return figure;
	}

	/**
	 * Null when setModel added no border.
	 */
	public RepresentationBorderView getComponentRepresentationBorder(){
	
		return (RepresentationBorderView) _representationBorder;
	}
	
	public void setBindingPoints( List bp )
	{
	}
	
	public ElementVisualization getVisualization()
	{
		return null;
	}
	
	/**
	 * Looks the style up in the registry on each call instead of using the cached _vis; null
	 * before setModel.
	 */
	public SystemVisualization getSysVis()
	{
		SystemVisualization sysVis = null;
		if(_model != null)
			sysVis = VisualStyleRegistry.getSysVis(_model);
		return sysVis;
	}

	/**
	 * A $TypeCheck$ event about this system, with the floating-error preference on, shows the
	 * error icon when the old value is non-null and removes it otherwise, then repaints. A
	 * $VisReset$ event fetches the system style again. Other events are ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{	
		String propertyName = evt.getPropertyName();
		
		if( propertyName.equals( "$TypeCheck$" ) &&
			evt.getNewValue() == _model &&
			ValriLorPlugin.getDefault().getPreferenceStore().getBoolean( "DiagramEditor.DisplayFloatingError" ) )
		{
			_hasError = (evt.getOldValue() != null) ? true : false;
			if( _hasError )
			{
				// The icon figure is created once and reused; it is added again when an earlier
				// clear removed it from the layer.
				if( _imgErr == null )
				{					
					Image img = ImageManager.getIcon( "ID_BIG_ERROR" );
					_imgErr = new ImageFigure( img );
					_imgErr.setSize( img.getBounds().width, img.getBounds().height );
				}
				if( _imgErr.getParent() != this )
					this.add( _imgErr );
			}
			else if( _imgErr != null && _imgErr.getParent() == this ) 
			{
				if( this.getChildren().contains( _imgErr ) )
					this.remove( _imgErr );
			}
			this.repaint();
		}
		else if(propertyName.equals("$VisReset$"))
			resetSysVis();
	}
	
	/**
	 * Tracks an element only when the system style gives a placement rule for it. It stores the
	 * rule, the element and the given rectangle under the element's name and flags a new layout. A
	 * second element with the same name replaces the first.
	 */
	public void updateElement(AcmeElement newElement, Rectangle r)
	{
		SystemVisualization vis = getSysVis();
		if(vis == null) 
			return;

		PlacementRule rule = vis.getPlacementRule(newElement);
		if(rule != null)
		{
			String name = newElement.getName();
			_nameMap.put(name, newElement);
			_childPlacementRules.put(name, rule);
			_childLocations.put(name, new Location(r));
			_shouldComputeChildLocations = true;
		}
	}
	
	/**
	 * Null for an element that updateElement did not track.
	 */
	public Location getCalculatedLocation(AcmeElement e)
	{
		return (Location)_childLocations.get(e.getName());
	}
	
	/**
	 * Releases every pinned location. Each entry with status 1 is set to 0, its stored point is
	 * saved in the returned map under the element's name, and its vis-x/vis-y are cleared so the
	 * grid layout places it next time. Pass the map to undoResetLayout to put the points back.
	 */
	public HashMap resetLayout()
	{
		Iterator iter = _childLocations.keySet().iterator();
		String key;
		Location l;
		AcmeElement e;
		HashMap locations = new HashMap();
		
		while(iter.hasNext())
		{
			key = (String)iter.next();
			l = (Location)_childLocations.get(key);
						
			if(l.getStatus() == 1)
			{
				l.setStatus(0);
				e = (AcmeElement)_nameMap.get(key);
				locations.put(key, getLocation(e, false));
				Helper.clearX(e);
				Helper.clearY(e);
				_shouldComputeChildLocations = true;
			}
		}	
		
		this.repaint();
		
		return locations;
	}
	
	/**
	 * Restores the entries named in the map: each is pinned again with status 1, and its saved
	 * point is written back to vis-x/vis-y through setLocation.
	 */
	public void undoResetLayout(HashMap locations)
	{
		Iterator iter = _childLocations.keySet().iterator();
		String key;
		Location l;
		AcmeElement e;
		
		while(iter.hasNext())
		{
			key = (String)iter.next();
			
			if(locations.containsKey(key))
			{
				l = (Location)_childLocations.get(key);
				l.setStatus(1);
				e = (AcmeElement)_nameMap.get(key);
				setLocation(e, (Point)locations.get(key));
				_shouldComputeChildLocations = true;
			}
		}	

		this.repaint();
	}
		
	/**
	 * Splits this layer into cols x rows regions, numbered from 1 in row order, and lays out the
	 * tracked elements of each region. With a single region nothing is computed. Each rule's
	 * getRegion must lie in 1..gridCount; slot 0 of the array holds no list.
	 */
	public void computeChildLocations()
	{
		SystemVisualization vis = getSysVis();
		if(vis == null) 
			return;
		int cols = vis.getCols();
		int rows = vis.getRows();
		rows = rows == 0 ? 1 : rows;
		cols = cols == 0 ? 1 : cols;
		
		int gridCount = cols*rows;
		if(gridCount == 1) 
			return;
		Vector[] names = new Vector[gridCount+1];
		
		for(int i=1; i<=gridCount; i++)
			names[i] = new Vector();
		
		Object key;
		PlacementRule rule;
		Iterator iter = _childPlacementRules.keySet().iterator();
		
		while(iter.hasNext())
		{
			key = iter.next();
			rule = (PlacementRule)_childPlacementRules.get(key);
			names[rule.getRegion()].add(key);
		}
	
		for(int i=1; i<=gridCount; i++)
		{
			Vector nameList = names[i];
		
			// Names are sorted so the elements of a region are stacked in the same order on every
			// layout.
			Collections.sort(nameList);
			Vector ruleList = new Vector();
			
			for(int j=0; j<nameList.size(); j++)
				ruleList.add(_childPlacementRules.get(nameList.get(j)));
			
			if(ruleList.size() > 0)
				computeChildLocations(nameList, ruleList, computeRegion(cols, rows, i, this.getBounds()));
		}		
	}

	/** compute the row/column region based on the current number of rows and columns */
	private Rectangle computeRegion(int cols, int rows, int region, Rectangle r)
	{
		// Example: bounds (0,0,600,400), 3 columns, 2 rows and region 5 give w=200, h=200, xIndex
		// 1 and yIndex 1, so (200,200,200,200), which shrinks by 1 on each side to
		// (201,201,198,198).
		Dimension border = new Dimension(1, 1);

		int w = r.width/cols;
		int h = r.height/rows;

		int xIndex = (region-1) % cols;
		int yIndex = (region-1) / cols;
		int x = r.x + w*xIndex;
		int y = r.y + h*yIndex;
		return (new Rectangle(x, y, w, h)).shrink(border.width, border.height);
	}

	/** compute position for a component visualization given the constraints within a layer */
	private void computeChildLocations(Vector nameList, Vector ruleList, Rectangle r)
	{
		// Works in three passes over the elements not pinned with status 1. The first sorts names
		// into side lists by rule._side and into alignment lists by rule._alignment. The second
		// stores each element's centre, stacking top-, bottom-, left- or right-aligned elements
		// inward from the region's edges. The third spreads the centre-aligned ones, which the
		// second pass marks with (-1,-1), evenly about the middle of their side.
		LinkedList leftElems = new LinkedList();
		LinkedList rightElems = new LinkedList();
		LinkedList topElems = new LinkedList();
		LinkedList bottomElems = new LinkedList();
		LinkedList hcenterElems = new LinkedList();
		LinkedList vcenterElems = new LinkedList();
		LinkedList leftAlignElems = new LinkedList();
		LinkedList rightAlignElems = new LinkedList();
		LinkedList topAlignElems = new LinkedList();
		LinkedList bottomAlignElems = new LinkedList();
		LinkedList centerAlignElems = new LinkedList();
		PlacementRule rule;
		String name;
		Location oldLocation;
		
		// sides: 1 left, 2 right, 3 top, 4 bottom, 5 vertical center, 6 horizontal center
		for(int i=0; i<nameList.size(); i++)
		{
			rule = (PlacementRule)ruleList.get(i);
			name = (String)nameList.get(i);
			
			oldLocation = (Location)_childLocations.get(name);
			
			if(oldLocation.getStatus() != 1)
			{
				if(rule._side == 1)
					leftElems.add(name);
				else if(rule._side == 2)
					rightElems.add(name);		
				else if( rule._side == 6)
					hcenterElems.add(name);
				else if(rule._side == 3)
					topElems.add(name);
				else if(rule._side == 4)
					bottomElems.add(name);
				else if(rule._side == 5)
					vcenterElems.add(name);
		
				// Alignments 1 and 2 act for sides 3, 4 and 5, alignments 3 and 4 act for sides 1,
				// 2 and 6, and alignment 5 centres an element on any side.
				if(rule._alignment == 1)
					leftAlignElems.add(name);
				else if(rule._alignment == 2)
					rightAlignElems.add(name);		
		
				if(rule._alignment == 3)
					topAlignElems.add(name);
				else if(rule._alignment == 4)
					bottomAlignElems.add(name);						
				if(rule._alignment == 5)
					centerAlignElems.add(name);
			}
		}
		
		// Running offsets for stacking, starting 10 pixels in from each edge; each placed element
		// adds its size plus 10.
		int currentLeftY = 10;
		int currentRightY = 10;
		int currentHCenterY = 10;
		int currentTopX = 10;
		int currentBottomX = 10;
		int currentVCenterX = 10;

		int currentLeftMaxY = 10;
		int currentRightMaxY = 10;
		int currentHCenterMaxY = 10;
		int currentTopMaxX = 10;
		int currentBottomMaxX = 10;
		int currentVCenterMaxX = 10;
		
		int currentLeftMidCount = 0;
		int currentRightMidCount = 0;
		int currentTopMidCount = 0;
		int currentBottomMidCount = 0;
		int currentVCenterMidCount = 0;
		int currentHCenterMidCount = 0;
		
		Point newPos;
		
		for(int i=0; i<nameList.size(); i++)
		{
			name = (String)nameList.get(i);
			
			oldLocation = (Location)_childLocations.get(name);

			if(oldLocation.getStatus() != 1)
			{
				// Positions are element centres, hence the half sizes. Example: in region
				// (201,201,198,198), on the left side with top alignment, A of 40x20 then B of
				// 40x30: A gets (231,221) and the offset grows to 40, so B gets y 201+15+40=256.
				Rectangle oldRect = oldLocation.getRectangle();
				int spacing = 10;
				newPos = new Point();
			
				if(leftElems.contains(name))
				{
					newPos.x = r.x + oldRect.width/2 + spacing;
				
					if(topAlignElems.contains(name))
					{
						newPos.y = r.y + oldRect.height/2 + currentLeftY;
						currentLeftY += spacing + oldRect.height;
					}
					else if(bottomAlignElems.contains(name))
					{
						newPos.y = (r.y + r.height) - oldRect.height/2 - currentLeftMaxY;
						currentLeftMaxY += spacing + oldRect.height;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentLeftMidCount++;
					}
				}
				else if(rightElems.contains(name))
				{
					newPos.x = (r.x + r.width) - oldRect.width/2 - spacing;
				
					if(topAlignElems.contains(name))
					{
						newPos.y = r.y + oldRect.height/2 + currentRightY;
						currentRightY += spacing + oldRect.height;
					}
					else if(bottomAlignElems.contains(name))
					{
						newPos.y = (r.y + r.height) - oldRect.height/2 - currentRightMaxY;
						currentRightMaxY += spacing + oldRect.height;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentRightMidCount++;
					}						
				}
				else if(hcenterElems.contains(name))
				{
					newPos.x = r.x + r.width/2;
				
					if(topAlignElems.contains(name))
					{
						newPos.y = r.y + oldRect.height/2 + currentHCenterY;
						currentHCenterY += spacing + oldRect.height;
					}
					else if(bottomAlignElems.contains(name))
					{
						newPos.y = (r.y + r.height) - oldRect.height/2 - currentHCenterMaxY;
						currentHCenterMaxY += spacing + oldRect.height;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentHCenterMidCount++;
					}
				}
				else if(topElems.contains(name))
				{
					newPos.y = r.y + oldRect.height/2 + spacing;

					if(leftAlignElems.contains(name))
					{
						newPos.x = r.x + oldRect.width/2 + currentTopX;
						currentTopX += spacing + oldRect.width;
					}
					else if(rightAlignElems.contains(name))
					{
						newPos.x = (r.x + r.width) - oldRect.width/2 - currentTopMaxX;
						currentTopMaxX += spacing + oldRect.width;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentTopMidCount++;
					}
				}
				else if(bottomElems.contains(name))
				{
					newPos.y = (r.y + r.height) - oldRect.height/2 - spacing;
				
					if(leftAlignElems.contains(name))
					{
						newPos.x = r.x + oldRect.width/2 + currentBottomX;
						currentBottomX += spacing + oldRect.width;
					}
					else if(rightAlignElems.contains(name))
					{
						newPos.x = (r.x + r.width) - oldRect.width/2  - currentBottomMaxX;
						currentBottomMaxX += spacing + oldRect.width;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentBottomMidCount++;
					}
				}
				else if(vcenterElems.contains(name))
				{
					newPos.y = r.y + r.height/2;
					
					if(leftAlignElems.contains(name))
					{
						newPos.x = r.x + oldRect.width/2 + currentVCenterX;
						currentVCenterX += spacing + oldRect.width;
					}
					else if(rightAlignElems.contains(name))
					{
						newPos.x = (r.x + r.width) - oldRect.width/2 - currentVCenterMaxX;
						currentVCenterMaxX += spacing + oldRect.width;
					}
					else if(centerAlignElems.contains(name))
					{
						newPos = null;
						currentVCenterMidCount++;
					}
				}
				
				// An element whose alignment does not act on its side keeps 0 for the unset
				// coordinate, and one with no listed side is stored at (0,0). Centred ones get
				// (-1,-1) and keep their old size.
				if(newPos != null)
					_childLocations.put(name, new Location(new Rectangle(newPos.x, newPos.y, oldRect.width, oldRect.height)));
				else
					_childLocations.put(name, new Location(new Rectangle(-1, -1, oldRect.width, oldRect.height)));
			}
		}
		
		int currentLeftMidY = 0;
		int currentRightMidY = 0;
		int currentTopMidX = 0;
		int currentBottomMidX = 0;
		int currentVCenterMidX = 0;
		int currentHCenterMidY = 0;
		
		// centered elements were marked with (-1, -1) above
		for(int i=0; i<nameList.size(); i++)
		{
			name = (String)nameList.get(i);
			
			oldLocation = (Location)_childLocations.get(name);
			
			if(oldLocation.getStatus () != 1)
			{
				Rectangle oldRect = oldLocation.getRectangle();
					
				if(oldRect.x == -1 && oldRect.y == -1)
				{
					int half, spacing = 10;
					newPos = new Point();
					
					if(topElems.contains(name))
					{
						half = oldRect.width/2;
						newPos.y = r.y + oldRect.height/2 + spacing;
						// The group on one side is centred on the region's middle. Example: three
						// top elements 40 wide give half=20 and xStart = middle-(60+10) =
						// middle-70, so their centres fall at middle-50, middle and middle+50.
						int xStart = (r.x + r.width/2) - ((currentTopMidCount*half) + ((currentTopMidCount-1)*spacing)/2);
						newPos.x = xStart + currentTopMidX*(spacing + (half*2)) + half;
						currentTopMidX++;
					}
					else if(bottomElems.contains(name))
					{
						half = oldRect.width/2;
						newPos.y = (r.y + r.height) - oldRect.height/2 - spacing;
						int xStart = (r.x + r.width/2) - ((currentBottomMidCount*half) + ((currentBottomMidCount-1)*spacing)/2);
						newPos.x = xStart + currentBottomMidX*(spacing + (half*2)) + half;
						currentBottomMidX++;
					}
					else if(vcenterElems.contains(name))
					{
						half = oldRect.width/2;
						newPos.y = r.y + r.height/2;
						int xStart = (r.x + r.width/2) - ((currentVCenterMidCount*half) + ((currentVCenterMidCount-1)*spacing)/2);
						newPos.x = xStart + currentVCenterMidX*(spacing + (half*2)) +  half;
						currentVCenterMidX++;
					}
					else if(leftElems.contains(name))
					{
						half = oldRect.height/2;
						newPos.x = r.x + oldRect.width/2 + spacing;
						int yStart = (r.y + r.height/2) - ((currentLeftMidCount*half) + ((currentLeftMidCount-1)*spacing)/2);
						newPos.y = yStart + currentLeftMidY*(spacing + (half*2)) + half;
						currentLeftMidY++;
					}
					else if(rightElems.contains(name))
					{
						half = oldRect.height/2;
						newPos.x = (r.x + r.width) - oldRect.width/2 - spacing;
						int yStart = (r.y + r.height/2) - ((currentRightMidCount*half) + ((currentRightMidCount-1)*spacing)/2);
						newPos.y = yStart + currentRightMidY*(spacing + (half*2)) + half;
						currentRightMidY++;
					}
					else if(hcenterElems.contains(name))
					{
						half = oldRect.height/2;
						newPos.x = r.x + r.width/2;
						int yStart = (r.y + r.height/2) - ((currentHCenterMidCount*half) + ((currentHCenterMidCount-1)*spacing)/2);
						newPos.y = yStart + currentHCenterMidY*(spacing + (half*2)) + half;
						currentHCenterMidY++;
					}
					_childLocations.put(name, new Location(new Rectangle(newPos.x, newPos.y, oldRect.width, oldRect.height)));
				}
			}
		}
	}

	/**
	 * True for a non-null rectangle whose x is not Integer.MAX_VALUE, the value at which the
	 * bounds methods start their top-left corner.
	 */
	public static boolean isRectMaximized(Rectangle rect)
	{
		if((rect != null) && (rect.x != Integer.MAX_VALUE))
		{
			return true;
		}
		return false;
	}

	/**
	 * Moves the error icon to the top-left of the viewport's client area while an error is shown.
	 */
	public void adjustErrorFigure(Viewport vp)
	{
		if( _hasError )
			_imgErr.setLocation( vp.getClientArea().getLocation() );
	}
	
	/**
	 * Writes the point as float vis-x and vis-y properties, creating either one when it is
	 * missing. If a name is rejected, the method returns before writing any value.
	 */
	public static void setLocation( AcmeElement element, Point location )
	{
		AcmeProperty visX = element.getProperty("vis-x");
		AcmeProperty visY = element.getProperty("vis-y");

		if( visX == null )
		{
			visX = new AcmeProperty( new FloatType("float") );
			try
			{
				visX.setName( "vis-x" );
				element.addProperty( visX );
			}
			catch(AcmeIllegalNameException ign)
			{
				return;
			}
		}

		if( visY == null )
		{
			visY = new AcmeProperty( new FloatType("float") );
			try
			{
				visY.setName( "vis-y" );
				element.addProperty( visY );
			}
			catch(AcmeIllegalNameException ign)
			{
				return;
			}
		}

		visX.setValue( new AcmeFloat( (float) location.x ) );
		visY.setValue( new AcmeFloat( (float) location.y ) );
	}

	/**
	 * With force, the point is written and a tracked location is pinned with status 1. Without
	 * force, only an untracked element is written, so a tracked element keeps the position the
	 * grid layout gives it.
	 */
	public void setElementLocation(AcmeElement element, Point location, boolean force)
	{
		Location l = getCalculatedLocation(element);
		
		if(force)
		{
			setLocation(element, location);
			
			if(l != null)
				l.setStatus(1);
		}
		else if(l == null) 
			setLocation(element, location);
	}
	
	/**
	 * Prefers the stored vis-x/vis-y point. Having one pins a tracked element and copies the point
	 * and size into its Location, so calling this also takes the element out of the grid layout.
	 * Otherwise the calculated rectangle's x,y is used, which computeChildLocations fills with a
	 * centre; with neither, a random point in 0..99 on each axis.
	 */
	public Point getElementLocation(AcmeElement element)
	{
		Point location = getLocation(element, false);
		if(location != null)
		{
			Location l = getCalculatedLocation(element);
			if(l != null)
			{
				l.setStatus(1);
				l.setRectangle(new Rectangle(location, Helper.getSize(element)));
			}
			return location;
		}
		
		Location childBounds = getCalculatedLocation(element);
		if (childBounds == null)
		{
		    location = getLocation(element, false);
		}
		else
		{
			location = childBounds.getRectangle().getLocation();
		}
		
		if(location == null)
			location = new Point( (int) (Math.random() *100),  (int) (Math.random() *100));
				
		return location;
	}

	/**
	 * Computes the positions of every port on the owning component, in the order
	 * Helper.getChildrenByOrder gives, and returns the one matching this port in the
	 * component-relative coordinates normalizePortPositions uses. Returns null when the port is
	 * not in that list.
	 */
	public static Point getPortLocation(AcmePort port)
	{
		AcmeComponent comp = (AcmeComponent) ((AcmeElement) port).getParent();

		Vector ports = Helper.getChildrenByOrder(comp);
		Vector portPositions = normalizePortPositions(ports, comp);

		for (int i = 0; i < ports.size(); i++)
		{
			if (((AcmeElement) port).equals(ports.get(i)))
			{
				return (Point) portPositions.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Reads vis-x and vis-y as an integer point, truncating the floats. Without shouldSetValue, a
	 * missing property gives null; a port gives null in every case. With shouldSetValue, missing
	 * properties are made with random values in 0..1000 and added to the element unless it is an
	 * element type. A rejected name gives (0,0), as does a property with no value.
	 */
	public static Point getLocation( AcmeElement acmeElement, boolean shouldSetValue )
	{
		boolean isType = false; 
		
		if ( acmeElement instanceof AcmeElementType )
		{
			isType = true; 
		}
		
		Point point = new Point(); 
		AcmeProperty visX = acmeElement.getProperty("vis-x");
		AcmeProperty visY = acmeElement.getProperty("vis-y");

		if (!shouldSetValue && (visX == null || visY == null) && !(acmeElement instanceof AcmePort))
		{
			return null;
		}

		boolean hasVis = true;
		try
		{
			if(acmeElement instanceof AcmePort)
				return null;

			if (visX == null)
			{
				visX = new AcmeProperty(new FloatType("float"));
				visX.setName("vis-x");
				visX.setValue( new AcmeFloat( (float) Math.random() * 1000 ) );

				if ( !isType )
				{
					acmeElement.addProperty(visX);
				}

				hasVis = false;
			}

			if (visY == null)
			{
				visY = new AcmeProperty(new FloatType("float"));
				visY.setName("vis-y");
				visY.setValue( new AcmeFloat( (float) Math.random() * 1000 ) );
				if ( !isType )
				{
					acmeElement.addProperty(visY);
				}

				hasVis = false;
			}
			
            // place a new role near its connector, but outside of it
            if (acmeElement instanceof AcmeRole && !hasVis)
            {
                Point pL = getLocation(acmeElement.getParent(), shouldSetValue);
                Dimension pS = Helper.getSize(acmeElement.getParent());
                
                // The offset on each axis is random in -100..100 from the connector's location. It
                // is pushed out by the connector's size plus 10 when it is closer than that size.
                // Example: a connector at (500,300), 60x40: an offset of +20 gives 520, and since
                // 20 < 60 it becomes 590; an offset of -50 gives 250, kept because 50 >= 40.
                float xValue = (float) Math.random() * 200;
                xValue = xValue - 100;
                xValue = xValue + pL.x;
                if (Math.abs(xValue - pL.x) < pS.width)
                {
                    xValue = xValue + pS.width + 10;
                }
                visX.setValue( new AcmeFloat( xValue ) );
                
                float yValue = (float) Math.random() * 200;
                yValue = yValue - 100;
                yValue = yValue + pL.y;
                if (Math.abs(yValue - pL.y) < pS.height)
                {
                    yValue = yValue + pS.height + 10;
                }
                visY.setValue( new AcmeFloat( yValue ) );
            }			
		}
		catch (AcmeIllegalNameException ign)
		{
			return point;
		}

		point = new Point();
		
		Object vX = visX.getValue();
		Object vY = visY.getValue();

		if( vX == null || vY == null )
		{
			return point;
		}
		
		int x = (int) ( ( (AcmeFloat) ( visX.getValue() ) ).getValue() );
		int y = (int) ( ( (AcmeFloat) ( visY.getValue() ) ).getValue() );
		
		point.setLocation(x, y);
		
		return point;
	}
	
	/**
	 * Stores a dragged port's position relative to the component's location. With no rule, or a
	 * rule with side and alignment both 0, the point is snapped to the nearest edge, clamped to
	 * the outline, and both coordinates are stored. With only one of them 0, one coordinate is
	 * stored: y when side or alignment is 1 or 2, else x. With both set, nothing is stored. newPos
	 * is changed in place.
	 */
	public void savePortPosition( AcmePort port, AcmeComponent component, Point newPos, PlacementRule rule )
	{
		Point compLocation = getElementLocation(component).getCopy();
		Dimension compSize = Helper.getSize( component );
		
		newPos.x = newPos.x - compLocation.x;
		newPos.y = newPos.y - compLocation.y;
		
		// The top edge lies at y = -height/2, so its distance is |height/2 + y|; the other edges
		// work likewise. Example: a component of 100x60 with the port at (45,10) gives top 40,
		// bottom 20, left 95 and right 5, so x snaps to 50 and y stays 10.
		int distanceFromTop = Math.abs( compSize.height / 2 + newPos.y );
		int distanceFromBottom = Math.abs( compSize.height / 2 - newPos.y );
		int distanceFromLeft = Math.abs( compSize.width / 2 + newPos.x );
		int distanceFromRight = Math.abs( compSize.width / 2 - newPos.x );
		int verticalCloseness = Math.min( distanceFromTop, distanceFromBottom );
		int horizontalCloseness = Math.min( distanceFromLeft, distanceFromRight );
		
		if(rule == null || ( rule._side == 0 && rule._alignment == 0 )  )
		{
			if(horizontalCloseness <= verticalCloseness)
			{
				if(distanceFromLeft < distanceFromRight)
					newPos.x = -compSize.width / 2;
				else
					newPos.x = compSize.width / 2;
			}
			else if(distanceFromTop <= distanceFromBottom)
				newPos.y = -compSize.height / 2;
			else
				newPos.y = compSize.height / 2;
			
			if( newPos.x > compSize.width / 2 )
				newPos.x = compSize.width / 2;
			else if( newPos.x < -compSize.width / 2 )
				newPos.x = -compSize.width / 2;
			
			if( newPos.y > compSize.height / 2 )
				newPos.y = compSize.height / 2;
			else if( newPos.y < -compSize.height / 2 )
				newPos.y = -compSize.height / 2;
			
			Helper.setX( port, newPos.x );
			Helper.setY( port, newPos.y );
		}
		else if ( rule._side == 0 || rule._alignment == 0 )
		{
			if ( rule._side != 1 && rule._side != 2 && 
				 rule._alignment != 1 && rule._alignment != 2 )
				Helper.setX( port, newPos.x );
			else
				Helper.setY( port, newPos.y );
		}
	}
	
	/**
	 * Builds a position for each non-null port, in order, on an outline centred at 0,0. A port
	 * uses the first rule from the component style whose _type is "port" or one of the port's
	 * declared type names. A port with both stored coordinates ignores rules and is snapped to its
	 * nearest edge. For other ports, a stored coordinate is taken first and then overridden by the
	 * rule's side; centred ports are spread in a third pass, and a port still at (0,0) gets a
	 * random point.
	 */
	public static Vector normalizePortPositions(Vector ports, AcmeComponent component)
	{
		Vector portPositions = new Vector();

		Object vis = VisualStyleRegistry.getVisualization(component);
		ComponentVisualization cv = null;
		if (vis instanceof ComponentVisualization)
			cv = (ComponentVisualization) vis;
		LinkedList ll = null;
		if (cv != null)
			ll = cv.getPortPlacementRules();

		LinkedList leftPorts = new LinkedList();
		LinkedList rightPorts = new LinkedList();
		LinkedList topPorts = new LinkedList();
		LinkedList bottomPorts = new LinkedList();
		LinkedList leftAlignPorts = new LinkedList();
		LinkedList rightAlignPorts = new LinkedList();
		LinkedList topAlignPorts = new LinkedList();
		LinkedList bottomAlignPorts = new LinkedList();
		LinkedList centerAlignPorts = new LinkedList();
		PlacementRule rule;

		for (int i = 0; ll != null && i < ports.size(); i++)
		{
			AcmePort port = (AcmePort) ports.get(i);

			if (port != null)
			{
		    	AcmeEnumeration ae = ( (AcmeElement) port).getDeclaredTypes();
		
		    	rule = null;
				boolean foundRule = false;
		 
				// Declared types are tried in order, and for each one the whole rule list is
				// scanned; the first match ends both loops.
				while (!foundRule && ae.moreItems())
				{
					String portType = ( (AcmeElementType) ae.getNextItem()).getTypeName();		
					Iterator iter = ll.iterator();
				
					while (iter.hasNext())
					{
						PlacementRule obj = (PlacementRule) iter.next();

						if (obj._type.equals("port") || obj._type.equals(portType))
						{
							foundRule = true;
							rule = obj;
					   			break;
						}
					}
		    	}
			
		    	if (rule != null)
				{
			    	// ignore port positioning if both x and y specified...
			    	if ((Helper.getX(port) != null && Helper.getY(port) != null))
			    	{
			    		continue;
			    	}

					if (rule._side == 1)
					{
						leftPorts.add(port);
					}
					else if (rule._side == 2)
					{
						rightPorts.add(port);
					}

					if (rule._side == 3)
					{
						topPorts.add(port);
					}
					else if (rule._side == 4)
					{
						bottomPorts.add(port);
					}

					if (rule._alignment == 1)
					{
						leftAlignPorts.add(port);
					}
					else if (rule._alignment == 2)
					{
						rightAlignPorts.add(port);
					}

					if (rule._alignment == 3)
					{
						topAlignPorts.add(port);
					}
					else if (rule._alignment == 4)
					{
						bottomAlignPorts.add(port);
					}
						
					if (rule._alignment == 5)
					{
						centerAlignPorts.add(port);
					}

				}
			}
		}

		Dimension compSize = Helper.getSize(component);

		int currentLeftY = 5;
		int currentRightY = 5;
		int currentTopX = 5;
		int currentBottomX = 5;

		int currentLeftMaxY = 5;
		int currentRightMaxY = 5;
		int currentTopMaxX = 5;
		int currentBottomMaxX = 5;

		int currentLeftMidCount = 0;
		int currentRightMidCount = 0;
		int currentTopMidCount = 0;
		int currentBottomMidCount = 0;

		for (int i = 0; i < ports.size(); i++)
		{
			AcmePort port = (AcmePort) ports.get(i);

			if (port != null)
			{			
				// The step between stacked ports is 5 plus the larger side of the port, taken from
				// Helper.getSize or, failing that, from the port's style. Example: a 10x10 port on
				// the left with top alignment on a 100x60 component lands at y=-25, and the next
				// one at y=-10.
				int spacing = 5;
				Dimension portSize = Helper.getSize(port);
		
				if(portSize == null)
					portSize = VisualStyleRegistry.getVisualization( port ).getSize();		
					
				if(portSize != null)
					spacing += (portSize.width > portSize.height ? portSize.width : portSize.height);
					
				Point newPos = new Point();
		
				Point posX = Helper.getX(port);
				Point posY = Helper.getY(port);
				
				// if both values are stored, snap the position to the
				// nearest edge of the component; otherwise use the stored one
				if (posX != null || posY != null)
				{
					if (posY != null && posX != null)
					{
						newPos.x = posX.x;
						newPos.y = posY.y;
						
						int distanceFromTop = Math.abs( compSize.height / 2 + newPos.y );
						int distanceFromBottom = Math.abs( compSize.height / 2 - newPos.y );
						int distanceFromLeft = Math.abs( compSize.width / 2 + newPos.x );
						int distanceFromRight = Math.abs( compSize.width / 2 - newPos.x );
						int verticalCloseness = Math.min( distanceFromTop, distanceFromBottom );
						int horizontalCloseness = Math.min( distanceFromLeft, distanceFromRight );
						
						if( horizontalCloseness <= verticalCloseness )
						{
							if( distanceFromLeft < distanceFromRight )
								newPos.x = -compSize.width / 2;
							else
								newPos.x = compSize.width / 2;
						}
						else if( distanceFromTop <= distanceFromBottom )
							newPos.y = -compSize.height / 2;
						else
							newPos.y = compSize.height / 2;
						
						if( newPos.x > compSize.width / 2 )
							newPos.x = compSize.width / 2;
						else if( newPos.x < -compSize.width / 2 )
							newPos.x = -compSize.width / 2;
						
						if( newPos.y > compSize.height / 2 )
							newPos.y = compSize.height / 2;
						else if( newPos.y < -compSize.height / 2 )
							newPos.y = -compSize.height / 2;
					}
					else
					{
						if (posX != null)
						{
							newPos.x = posX.x;
						}
						if (posY != null)
						{
							newPos.y = posY.y;
						}
					}
				}
				if (leftPorts.contains(port))
				{
					newPos.x = -compSize.width / 2;
		
					if (topAlignPorts.contains(port))
					{
						newPos.y = -compSize.height / 2 + currentLeftY;
						currentLeftY += spacing;
					}
					else if (bottomAlignPorts.contains(port))
					{
						newPos.y = compSize.height / 2 - currentLeftMaxY;
						currentLeftMaxY += spacing;
					}
					else if (centerAlignPorts.contains(port))
					{
						newPos = null;
						currentLeftMidCount++;
					}
				}
				else if (rightPorts.contains(port))
				{
					newPos.x = compSize.width / 2;
		
					if (topAlignPorts.contains(port))
					{
						newPos.y = -compSize.height / 2 + currentRightY;
						currentRightY += spacing;
					}
					else if (bottomAlignPorts.contains(port))
					{
						newPos.y = compSize.height / 2 - currentRightMaxY;
						currentRightMaxY += spacing;
					}
					else if (centerAlignPorts.contains(port))
					{
						newPos = null;
						currentRightMidCount++;
					}
				}
				else if (topPorts.contains(port))
				{
					newPos.y = -compSize.height / 2;

					if (leftAlignPorts.contains(port))
					{
						newPos.x = -compSize.width / 2 + currentTopX;
						currentTopX += spacing;
				
						if (currentLeftY == 0)
						{
							currentLeftY += spacing;
						}
					}
					else if (rightAlignPorts.contains(port))
					{
						newPos.x = compSize.width / 2 - currentTopMaxX;
						currentTopMaxX += spacing;

						if (currentRightY == 0)
						{
							currentRightY += spacing;
						}
					}
					else if (centerAlignPorts.contains(port))
					{
						newPos = null;
						currentTopMidCount++;
					}
				}
				else if (bottomPorts.contains(port))
				{
					newPos.y = compSize.height / 2;

					if (leftAlignPorts.contains(port))
					{
						newPos.x = -compSize.width / 2 + currentBottomX;
						currentBottomX += spacing;

						if (currentLeftMaxY == 0)
						{
							currentLeftMaxY += spacing;
						}
					}
					else if (rightAlignPorts.contains(port))
					{
						newPos.x = compSize.width / 2 - currentBottomMaxX;
						currentBottomMaxX += spacing;

						if (currentRightMaxY == 0)
						{
							currentRightMaxY += spacing;
						}
					}
					else if (centerAlignPorts.contains(port))
					{
						newPos = null;
						currentBottomMidCount++;
					}
				}
		
				portPositions.add(newPos);
			}
		}

		int currentLeftMidY = 0;
		int currentRightMidY = 0;
		int currentTopMidX = 0;
		int currentBottomMidX = 0;

		// centered ports were left as null above
		for (int i = 0; i < ports.size(); i++)
		{
			Point newPos = (Point) portPositions.get(i);
			AcmePort port = (AcmePort) ports.get(i);

			if (newPos == null)
			{
				// half falls back to 4 when no size is known, and the left and right groups add an
				// offset of 2 and half/2. Example: two centred ports 10 high on the right give
				// half=5 and yStart = -(10+2)+2 = -10, so y=-8 and y=7.
				int half, spacing = 5;
				int offset = 2;
				Dimension portSize = Helper.getSize(port);
		
				if(portSize == null)
					portSize = VisualStyleRegistry.getVisualization( port ).getSize();

				half = 4;
					
				newPos = new Point();

				if (topPorts.contains(port) || topAlignPorts.contains(port))
				{
					if (portSize != null)
						half = portSize.width / 2;
					newPos.y = -compSize.height / 2;
					
					if (centerAlignPorts.contains(port))
					{
						int xStart = -((currentTopMidCount * half) + ((currentTopMidCount - 1) * spacing) / 2);
						newPos.x = xStart + currentTopMidX * (spacing + (half * 2)) + half;
						currentTopMidX++;
					}
				}
				else if (bottomPorts.contains(port) || bottomAlignPorts.contains(port))
				{
					if (portSize != null)
						half = portSize.width / 2;
					newPos.y = compSize.height / 2;
											
					if (centerAlignPorts.contains(port))
					{
						int xStart = -((currentBottomMidCount * half) + ((currentBottomMidCount - 1) * spacing) / 2);
						newPos.x = xStart + currentBottomMidX * (spacing + (half * 2)) + half;
						currentBottomMidX++;
					}
				}
					
				if (leftPorts.contains(port) || leftAlignPorts.contains(port))
				{
					if (portSize != null)
						half = portSize.height / 2;
					newPos.x = -compSize.width / 2;
						
					if (centerAlignPorts.contains(port))
					{
						int yStart = -((currentLeftMidCount * half) + ((currentLeftMidCount - 1) * spacing) / 2) + offset;
						newPos.y = yStart + currentLeftMidY * (spacing + (half * 2)) + half / 2;
						currentLeftMidY++;
					}
				}
				else if (rightPorts.contains(port) || rightAlignPorts.contains(port))
				{
					if (portSize != null)
						half = portSize.height / 2;
					newPos.x = compSize.width / 2;					
					
					if (centerAlignPorts.contains(port))
					{
						int yStart = -((currentRightMidCount * half) + ((currentRightMidCount - 1) * spacing) / 2) + offset;
						newPos.y = yStart + currentRightMidY * (spacing + (half * 2)) + half / 2;
						currentRightMidY++;
					}
				}
		
				portPositions.set(i, newPos);
			}
			
			// a port left at 0,0 gets a random point on the component
			if(newPos.x == 0 && newPos.y == 0)
			{
				newPos = Helper.calculateRandomPortPoint(compSize, port);
				portPositions.set(i, newPos);
			}
		}
		return portPositions;
	}
	
	/**
	 * Snaps newPos in place to the nearest edge of the component and clamps it, but only when
	 * getPortLocation finds the port among the component's ordered ports; returns whether it did.
	 */
	public boolean normalizePortPosition( AcmePort port, AcmeComponent component, Point newPos, PlacementRule rule)
	{
		boolean shouldSetLocation = false;		
		Dimension compSize = Helper.getSize( component );
		
		int distanceFromTop = Math.abs( compSize.height / 2 + newPos.y );
		int distanceFromBottom = Math.abs( compSize.height / 2 - newPos.y );
		int distanceFromLeft = Math.abs( compSize.width / 2 + newPos.x );
		int distanceFromRight = Math.abs( compSize.width / 2 - newPos.x );
		int verticalCloseness = Math.min( distanceFromTop, distanceFromBottom );
		int horizontalCloseness = Math.min( distanceFromLeft, distanceFromRight );
		
		if ( getPortLocation( port ) != null )
		{
			shouldSetLocation = true;
			if( horizontalCloseness <= verticalCloseness )
			{
				if( distanceFromLeft < distanceFromRight )
					newPos.x = -compSize.width / 2;
				else
					newPos.x = compSize.width / 2;
			}
			else if( distanceFromTop <= distanceFromBottom )
				newPos.y = -compSize.height / 2;
			else
				newPos.y = compSize.height / 2;
			
			if( newPos.x > compSize.width / 2 )
				newPos.x = compSize.width / 2;
			else if( newPos.x < -compSize.width / 2 )
				newPos.x = -compSize.width / 2;
			
			if( newPos.y > compSize.height / 2 )
				newPos.y = compSize.height / 2;
			else if( newPos.y < -compSize.height / 2 )
				newPos.y = -compSize.height / 2;
				
		}
		return shouldSetLocation;
	}

	/**
	 * Scales a port's relative position by the ratio of the new to the old component size, then
	 * snaps it to an edge through normalizePortPosition when the port is found. Only portLocation
	 * is changed; nothing is stored. Example: a component grown from 100x60 to 200x60 moves
	 * (50,10) to (100,10), which stays on the right edge.
	 */
	public void relocatePortAfterResize( AcmePort port, AcmeComponent component, Dimension oldSize, Point portLocation)
	{		
		if(portLocation == null)
			return;
		
		Dimension componentSize = Helper.getSize( component );
			
		double xRatio = (double)componentSize.width / (double)oldSize.width;
		double yRatio = (double)componentSize.height / (double)oldSize.height;
			
		portLocation.x = (int)(portLocation.x * xRatio);
		portLocation.y = (int)(portLocation.y * yRatio);

		this.normalizePortPosition( port, component, portLocation, null );			
	}

	public SystemEditPart getPart()
	{
		return _part;
	}
	
	public void setPart(SystemEditPart part)
	{
		_part = part;
	}

	/**
	 * Bounds of the system's stored positions. Components, connectors and any models the
	 * registered element factories supply are merged into a set, so each is counted once, then
	 * measured by getBounds.
	 */
	public static Rectangle getSystemBounds(AcmeSystem system) 
	{
    	AcmeEnumeration components = system.getComponents();
    	AcmeEnumeration connectors = system.getConnectors();

    	if ((components.getSize() == 0) && (connectors.getSize() == 0))
    	{
    	     return new Rectangle(0, 0, 0, 0);    
    	}

        Set elements = new HashSet();
        elements.addAll(Helper.convertAcmeEnumerationToList(components));
        elements.addAll(Helper.convertAcmeEnumerationToList(connectors));
        
        Iterator i = SystemEditPart.factories.iterator();
        while(i.hasNext())
        {
            IElementFactory factory = (IElementFactory)i.next();
            elements.addAll(factory.getModels(system));
        }

        if (elements.size() == 0)
    	{
    	     return new Rectangle(0, 0, 0, 0);    
    	}
    	
    	return getBounds(elements);
	}
	
	/**
	 * Union of each element's box centred on its stored location, plus the roles of connectors.
	 * Elements and roles with no stored location are skipped, and an empty result gives (0,0,0,0).
	 * Example: a component at (100,100) sized 40x20 spans (80,90)-(120,110); with a role at
	 * (200,50) sized 10x10 the result is (80,45,125,65).
	 */
	public static Rectangle getBounds(Set elements)
	{
	    if( elements == null || elements.isEmpty() )
	    {
	        return new Rectangle( 0,0,0,0 );
	    }
	    
	    Iterator i = elements.iterator();

	    Point topLeft = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
	    Point bottomRight = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
		
	    while (i.hasNext()) 
	    {
	        AcmeElement element = (AcmeElement) i.next();

	        Point location = getLocation(element, false);
	        if (location == null)
	        {
	            continue;
	        }
		        
			Dimension size = Helper.getSize(element);
			
			Point cTL = new Point(location.x - size.width / 2, location.y - size.height / 2);
			Point cBR = new Point(location.x + size.width / 2, location.y + size.height / 2);

			if (topLeft.x > cTL.x)
				topLeft.x = cTL.x;
			if (topLeft.y > cTL.y)
				topLeft.y = cTL.y;

			if (bottomRight.x < cBR.x)
				bottomRight.x = cBR.x;
			if (bottomRight.y < cBR.y)
				bottomRight.y = cBR.y;

			if (element instanceof AcmeConnector)
			{
			    AcmeConnector conn = (AcmeConnector) element;
				AcmeEnumeration roles = conn.getRoles();
				while (roles.moreItems())
				{
					AcmeRole role = (AcmeRole) roles.getNextItem();

					Point rLocation = getLocation(role, false);
					if (rLocation == null)
			        {
			            continue;
			        }

					Dimension rSize = Helper.getSize(role);
						
					Point rCTL = new Point(rLocation.x - rSize.width / 2, rLocation.y - rSize.height / 2);
					Point rCBR = new Point(rLocation.x + rSize.width / 2, rLocation.y + rSize.height / 2);

					if (topLeft.x > rCTL.x)
						topLeft.x = rCTL.x;
					if (topLeft.y > rCTL.y)
						topLeft.y = rCTL.y;

					if (bottomRight.x < rCBR.x)
						bottomRight.x = rCBR.x;
					if (bottomRight.y < rCBR.y)
						bottomRight.y = rCBR.y;
				}
			}
	    }

	    if (topLeft.x == Integer.MAX_VALUE || topLeft.y == Integer.MAX_VALUE || bottomRight.x == Integer.MIN_VALUE || bottomRight.y == Integer.MIN_VALUE)
	    {
	         return new Rectangle(0, 0, 0, 0);    
	    }
	
	    return new Rectangle(topLeft.x, topLeft.y, (bottomRight.x - topLeft.x), (bottomRight.y - topLeft.y));	  
	}

	/**
	 * Unlike the static form, positions come from getElementLocation, so unplaced elements count
	 * through their calculated or random points and stored ones get pinned. The border's bounds
	 * are included when present. Only components, connectors and their roles are measured.
	 */
	public Rectangle getSystemBounds() 
	{
		if( _model == null )
		{
			return new Rectangle( 0,0,0,0 );
		}
		AcmeSystem system = _model;
		
    	AcmeEnumeration components = system.getComponents();
    	AcmeEnumeration connectors = system.getConnectors();

    	if ((components.getSize() == 0) && (connectors.getSize() == 0))
    	{
    	     return new Rectangle(0, 0, 0, 0);    
    	}
    	
    	Point topLeft = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		Point bottomRight = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
				    	
		/**
		 * if this is a representation, start from the visual bounds of the
		 * border so that the border is included
		 */
		
		if (_representationBorder != null)
		{
			topLeft = _representationBorder.getBounds().getTopLeft();
			bottomRight = _representationBorder.getBounds().getBottomRight();
		}
		
   		while (components.moreItems())
		{
			AcmeComponent comp = (AcmeComponent) components.getNextItem();
    
			Point location = getElementLocation(comp);
			Dimension size = Helper.getSize(comp);

			Point cTL = new Point(location.x - size.width / 2, location.y - size.height / 2);
			Point cBR = new Point(location.x + size.width / 2, location.y + size.height / 2);

			if (topLeft.x > cTL.x)
				topLeft.x = cTL.x;
			if (topLeft.y > cTL.y)
				topLeft.y = cTL.y;

			if (bottomRight.x < cBR.x)
				bottomRight.x = cBR.x;
			if (bottomRight.y < cBR.y)
				bottomRight.y = cBR.y;
		}

		while (connectors.moreItems())
		{
			AcmeConnector conn = (AcmeConnector) connectors.getNextItem();

			Point location = getElementLocation(conn);
			Dimension size = Helper.getSize(conn);

			Point cTL = new Point(location.x - size.width / 2, location.y - size.height / 2);
			Point cBR = new Point(location.x + size.width / 2, location.y + size.height / 2);

			if (topLeft.x > cTL.x)
				topLeft.x = cTL.x;
			if (topLeft.y > cTL.y)
				topLeft.y = cTL.y;

			if (bottomRight.x < cBR.x)
				bottomRight.x = cBR.x;
			if (bottomRight.y < cBR.y)
				bottomRight.y = cBR.y;

			AcmeEnumeration roles = conn.getRoles();
			while (roles.moreItems())
			{
				AcmeRole role = (AcmeRole) roles.getNextItem();
    
				Point rLocation = getElementLocation(role);	
				Dimension rSize = Helper.getSize(role);
					
				Point rCTL = new Point(rLocation.x - rSize.width / 2, rLocation.y - rSize.height / 2);
				Point rCBR = new Point(rLocation.x + rSize.width / 2, rLocation.y + rSize.height / 2);

				if (topLeft.x > rCTL.x)
					topLeft.x = rCTL.x;
				if (topLeft.y > rCTL.y)
					topLeft.y = rCTL.y;
    					
				if (bottomRight.x < rCBR.x)
					bottomRight.x = rCBR.x;
				if (bottomRight.y < rCBR.y)
					bottomRight.y = rCBR.y;
			}
		}

		if (topLeft.x == Integer.MAX_VALUE || topLeft.y == Integer.MAX_VALUE || bottomRight.x == Integer.MIN_VALUE || bottomRight.y == Integer.MIN_VALUE)
		{
			return new Rectangle(0, 0, 0, 0);    
		}

		return new Rectangle(topLeft.x, topLeft.y, (bottomRight.x - topLeft.x), (bottomRight.y - topLeft.y));	  
	}
	
	/**
	 * Reshapes a role's bendpoints by its route rule and stores the result on the role. Route 0,
	 * or no rule, leaves them as they are. A single bendpoint is dropped and made again by
	 * getBendpoints; several are squared by calculateRoute. For route 3, injectBendpoint may then
	 * add a bend near the component of the attached port.
	 */
	public synchronized PointList layoutBendpoints(AcmeRole acmeRole, PointList bendpoints, Point roleStart, Point roleEnd)
	{	
		ConnectorVisualization.RoleRouteRule rule = Helper.getRoleRouteRule(acmeRole);

		// route 0 is a direct line without bendpoints
		if(rule == null || rule._roleRoute == 0)
			return bendpoints;
		
		if(bendpoints == null || bendpoints.size() == 0 || roleStart == null || roleEnd == null)
			return bendpoints;
			
		int size = bendpoints.size();
		
		if(size <= 1)
		{
			Helper.removeBendpoint(acmeRole, 0, roleStart, roleEnd);	
			bendpoints = getBendpoints(acmeRole, roleStart, roleEnd, null);
		}
		else
		{
			bendpoints = calculateRoute(bendpoints, roleStart, roleEnd);
		}
				
		if (bendpoints != null && bendpoints.size() > 0)
		{
			if (rule._roleRoute == 3)
			{
				AcmePort port = Helper.findAttachedPort(acmeRole);
				if (port != null)
				{
					AcmeElement comp = ((AcmeElement)port).getParent();
					if( comp instanceof AcmeComponent )
					{
						Point portLocation = getPortLocation(port);
						Dimension portSize = Helper.getSize(port);
						Dimension compSize = Helper.getSize(((AcmeElement)port).getParent());

						bendpoints = injectBendpoint(bendpoints, roleStart, roleEnd,portLocation, portSize, compSize);
					}
				}
			}
		}
		
		Helper.setBendpoints(acmeRole,bendpoints);
		
		return bendpoints;
	}
	
	/**
	 * Adds one bend when the port lies on an edge of its component and roleEnd lines up with, or
	 * lies beyond, the last bendpoint toward that edge. The new bend is 5 port widths or heights
	 * out from roleEnd. It is appended, or inserted before the last point and shifted across by
	 * the component plus port size, and the route is then squared again. Example: right edge, port
	 * 8 wide, roleEnd (300,100), last bend (300,40): (340,100) is appended.
	 */
	private static PointList injectBendpoint(PointList bendpoints, Point roleStart, Point roleEnd, Point portLocation, Dimension portSize, Dimension compSize)
	{
		Point newBendpoint = null;
		int index = 0;

		Point lastBendpoint = bendpoints.getLastPoint();

		if (portLocation != null && compSize != null)
		{
			if (portLocation.x >= compSize.width/2)
			{
				if (roleEnd.x == lastBendpoint.x)
				{
					int newX = roleEnd.x + (portSize.width * 5); 
					newBendpoint = new Point( newX, roleEnd.y ); 
					index = bendpoints.size();
				}
				else if (roleEnd.x > lastBendpoint.x)
				{
					int newX = roleEnd.x + (portSize.width * 5); 
					int newY = (roleStart.y > roleEnd.y) ? (roleEnd.y + compSize.height + portSize.height) : (roleEnd.y - compSize.height - portSize.height); 
					newBendpoint = new Point( newX, newY ); 
					index = bendpoints.size() - 1;
				}
			}
			else if (portLocation.x <= -compSize.width/2)
			{
				if (roleEnd.x == lastBendpoint.x)
				{
					int newX = roleEnd.x - (portSize.width * 5); 
					newBendpoint = new Point( newX, roleEnd.y ); 
					index = bendpoints.size();
				}
				else if (roleEnd.x < lastBendpoint.x)
				{
					int newX = roleEnd.x - (portSize.width * 5); 
					int newY = (roleStart.y > roleEnd.y) ? (roleEnd.y + compSize.height + portSize.height) : (roleEnd.y - compSize.height - portSize.height); 
					newBendpoint = new Point( newX, newY ); 
					index = bendpoints.size() - 1;
				}
			}
			else if (portLocation.y >= compSize.height/2)
			{
				if (roleEnd.y == lastBendpoint.y)
				{
					int newY = roleEnd.y + (portSize.height * 5); 
					newBendpoint = new Point( roleEnd.x, newY ); 
					index = bendpoints.size();
				}
				else if (roleEnd.y > lastBendpoint.y)
				{
					int newY = roleEnd.y + (portSize.height * 5); 
					int newX = (roleStart.x > roleEnd.x) ? (roleEnd.x + compSize.width + portSize.width) : (roleEnd.x - compSize.width - portSize.width); 
					newBendpoint = new Point( newX, newY ); 
					index = bendpoints.size() - 1;
				}
			}
			else if (portLocation.y <= -compSize.height/2)
			{
				if (roleEnd.y == lastBendpoint.y)
				{
					int newY = roleEnd.y - (portSize.height * 5); 
					newBendpoint = new Point( roleEnd.x, newY ); 
					index = bendpoints.size();
				}
				else if (roleEnd.y < lastBendpoint.y)
				{
					int newY = roleEnd.y - (portSize.height * 5); 
					int newX = (roleStart.x > roleEnd.x) ? (roleEnd.x + compSize.width + portSize.width) : (roleEnd.x - compSize.width - portSize.width); 
					newBendpoint = new Point( newX, newY ); 
					index = bendpoints.size() - 1;
				}
			} 
			if (newBendpoint != null)
			{
				bendpoints.insertPoint(newBendpoint, index);
				bendpoints = calculateRoute(bendpoints, roleStart, roleEnd);
			}
		}
		
		return bendpoints;
	}
	
	/**
	 * Squares one corner of the route, scanning from the end for a bend with no neighbour on the
	 * same x or y. The reference is the later neighbour of the last aligned bend skipped, or the
	 * point two before when none was skipped. The bend and one neighbour then move onto the
	 * reference's axis. If every bend already shares an axis, a second scan looks for one that
	 * lacks it on either side. Called only with two or more bendpoints.
	 */
	private static PointList calculateRoute(PointList bendpoints, Point roleStart, Point roleEnd)
	{
		Point currentPoint = null;
		Point previousPoint = null;
		Point nextPoint = null;
		Point refPoint = null;
		boolean refAhead = false;

		int size = bendpoints.size();
		int i = 0;
			
		for (i = size - 1; i >= 0; i--)
		{
			previousPoint = (i == size - 1) ? roleEnd : bendpoints.getPoint(i + 1);
			currentPoint = bendpoints.getPoint(i);
			nextPoint = (i == 0) ? roleStart : bendpoints.getPoint(i - 1);
			if ((currentPoint.x == nextPoint.x) || (currentPoint.y == nextPoint.y) ||
				(currentPoint.x == previousPoint.x) || (currentPoint.y == previousPoint.y))
			{
				refAhead = true;
				refPoint = previousPoint;
				continue;
			}
			else if (refPoint == null)
			{
				refAhead = false;
				refPoint = (i == 1) ? roleStart : bendpoints.getPoint(i - 2);
			}
			break;
		}
		
		if (i == -1)
		{
			refPoint = null;
			for (i = size - 1; i >= 0; i--)
			{
				nextPoint = (i == 0) ? roleStart : bendpoints.getPoint(i - 1);
				currentPoint = bendpoints.getPoint(i);
				previousPoint = (i == size - 1) ? roleEnd : bendpoints.getPoint(i + 1);
				if (!((currentPoint.x == nextPoint.x) || (currentPoint.y == nextPoint.y)) || 
					!((currentPoint.x == previousPoint.x) || (currentPoint.y == previousPoint.y)))
				{
					if (refPoint == null)
					{
						refAhead = false;
						refPoint = (i == 1) ? roleStart : bendpoints.getPoint(i - 2);
					}
					break;
				}
				refAhead = true;
				refPoint = previousPoint;
			}
		}

		if (i == -1)
			return bendpoints;

		// Example: roleStart (0,0), bendpoints (0,50),(80,60), roleEnd (100,100). The last bend
		// has no aligned neighbour, so roleStart becomes the reference; since (0,50) shares its x,
		// the bend moves to (100,60) and (0,50) to (0,60), giving a right-angled route.
		if (refAhead)
		{
			if (previousPoint.x == refPoint.x)
			{
				currentPoint.x = nextPoint.x;
				previousPoint.y = currentPoint.y;
			}
			else if (previousPoint.y == refPoint.y)
			{
				currentPoint.y = nextPoint.y;
				previousPoint.x = currentPoint.x;
			}
			
			if (i < size - 1)
			{
				bendpoints.setPoint(currentPoint, i);
				bendpoints.setPoint(previousPoint, i + 1);
			}
		}
		else
		{
			if (nextPoint.x == refPoint.x)
			{
				currentPoint.x = previousPoint.x;
				nextPoint.y = currentPoint.y;
			}
			else if (nextPoint.y == refPoint.y)
			{
				currentPoint.y = previousPoint.y;
				nextPoint.x = currentPoint.x;
			}
			
			if (i > 0)
			{
				bendpoints.setPoint(currentPoint, i);
				bendpoints.setPoint(nextPoint, i - 1);
			}
		}

		return bendpoints;
	}
	
	/**
	 * Same squaring as the first half of layoutBendpoints, without the route-3 bend and without
	 * storing the result on the role.
	 */
	public synchronized PointList arrangeBendpoints(AcmeRole acmeRole, PointList bendpoints, Point roleStart, Point roleEnd)
	{
		ConnectorVisualization.RoleRouteRule rule = Helper.getRoleRouteRule(acmeRole);

		if(rule == null || rule._roleRoute == 0)
			return bendpoints;
		
		if(bendpoints == null || bendpoints.size() == 0 || roleStart == null || roleEnd == null)
			return bendpoints;
			
		int size = bendpoints.size();
		
		if(size <= 1)
		{
			Helper.removeBendpoint(acmeRole, 0, roleStart, roleEnd);	
			bendpoints = getBendpoints(acmeRole, roleStart, roleEnd, null);
		}
		else
		{
			bendpoints = calculateRoute(bendpoints, roleStart, roleEnd);
		}

		return bendpoints;
	}

	/**
	 * Drops each bend that lies on one vertical or horizontal line with its neighbours, stepping i
	 * back so the point that moves into the slot is checked. Example: start (0,0), bends
	 * (0,50),(0,80),(60,80), end (60,120): (0,50) goes, leaving (0,80),(60,80).
	 */
	public static void cleanBendpoints(PointList bendpoints, Point roleStart, Point roleEnd)
	{
		if(bendpoints == null || bendpoints.size() == 0 || roleStart == null || roleEnd == null)
			return;
		
		Point currentPoint;
		Point previousPoint;
		Point nextPoint;

		int size = bendpoints.size();
		int i = 0;
		
		// remove bendpoints that lie on a straight line with their neighbours
		for (i = 0; i < size; i++)
		{
			previousPoint = (i == 0) ? roleStart : bendpoints.getPoint(i - 1);
			currentPoint = bendpoints.getPoint(i);
			nextPoint = (i == size - 1) ? roleEnd : bendpoints.getPoint(i + 1);
			
			if ((previousPoint.x == currentPoint.x && currentPoint.x == nextPoint.x) ||
				(previousPoint.y == currentPoint.y && currentPoint.y == nextPoint.y))
			{
				bendpoints.removePoint(i--);
				size--;
			}
		}
	}
	
	/**
	 * Returns the role's stored bendpoints, shifted by diff and stored again first when diff is
	 * non-zero. With none stored, it builds one bend from the route rule: route 2 takes (start.x,
	 * end.y), route 1 takes (end.x, start.y), and route 3 acts as route 2 when the attached port
	 * is on a left or right edge, otherwise as route 1. Null for a null role or no rule. Example:
	 * start (10,20), end (100,200) and route 1 give (100,20).
	 */
	public PointList getBendpoints(AcmeRole role, Point roleStart, Point roleEnd, Dimension diff)
	{
		if(role == null)
			return null;
		
		PointList manuallyCreatedBendPoints = Helper.getBendpoints(role);
		if(manuallyCreatedBendPoints != null)
		{
			if(diff != null && (diff.width != 0 || diff.height != 0))
			{
				for(int i=0; i<manuallyCreatedBendPoints.size();i++)
				{
					Point p = manuallyCreatedBendPoints.getPoint(i);
					p.translate(diff);
					manuallyCreatedBendPoints.setPoint(p, i);
				}
			
				Helper.setBendpoints(role, manuallyCreatedBendPoints);
				return manuallyCreatedBendPoints;
			}
			else
				return manuallyCreatedBendPoints;
		}
		
		ConnectorVisualization.RoleRouteRule rule = Helper.getRoleRouteRule(role);
		if(rule == null)
			return null;
		
		PointList result = null;
		Point bendpoint = new Point();
		
		if (rule._roleRoute == 2)
		{
			bendpoint.setLocation(roleStart.x, roleEnd.y);
		}
		else if (rule._roleRoute == 1)
		{
			bendpoint.setLocation(roleEnd.x, roleStart.y);
		}
		else if (rule._roleRoute == 3)
		{
			// route depends on the side of the component the attached port is on
			AcmePort port = Helper.findAttachedPort(role);
			
			boolean bpSet = false;
			if (port != null)
			{
				AcmeElement comp = ((AcmeElement)port).getParent();
				if( comp instanceof AcmeComponent )
				{
					Point portLocation = getPortLocation(port);
					Dimension compSize = Helper.getSize(((AcmeElement)port).getParent());
					
					if (portLocation != null && compSize != null)
					{
						if (Math.abs(portLocation.x) >= compSize.width/2)
						{
							bendpoint.setLocation(roleStart.x, roleEnd.y);
							bpSet = true;
						}
						else
						{
							bendpoint.setLocation(roleEnd.x, roleStart.y);
							bpSet = true;
						}
					}
				}
			}
			
			if (!bpSet)
			{
				bendpoint.setLocation(roleEnd.x, roleStart.y);
			}
		}
		
		result = new PointList();
		result.addPoint(bendpoint);
		return result;
	}

	public boolean shouldComputeChildLocations() {
		return _shouldComputeChildLocations;
	}

	public void setShouldComputeChildLocations(boolean _shouldComputeChildLocations) {
		this._shouldComputeChildLocations = _shouldComputeChildLocations;
	}

    /**
     * Returns the live table, so changes by the caller affect the next layout.
     */
    public Hashtable getChildLocations()
    {
        return _childLocations;
    }
    
    /**
     * Replaces the table with the given object itself. Keys must be element names and values
     * Location objects, since the layout methods cast them that way.
     */
    public void setChildLocations( Hashtable _childLocations )
    {
        this._childLocations = _childLocations;
    }	
}
