/*
 * Moves and resizes one diagram element, re-attaches it to ruler guides, and supports undo. Before
 * execute, callers set the element, which records its old position and size. They also set the
 * target rectangle or point, any guides, and the system view for ports. Positions are kept as
 * element centers, while ports are placed relative to their parent component. Each change to the
 * element's vis-x, vis-y, vis-width or vis-height properties is reported to the global change
 * manager. It is reported as an add or a set, depending on whether the property existed
 * beforehand.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.properties.AcmeProperty;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

public class SetElementConstraintCommand extends Command {

	private Dimension newSize;
	private Dimension oldSize;
	
	private Point newPos;
	private Point oldPos;
	
	private AcmeElement element;
	private ElementEditPart editPart;
	private SystemView _systemView;
	
	private RootEditPart _root;
	
	private DiagramGuide _newHGuide;
	private int _newHAlignment;
	private DiagramGuide _newVGuide;
	private int _newVAlignment;
		
	private DiagramGuide _oldVGuide;
	private DiagramGuide _oldHGuide;

	private int _oldVAlignment;
	private int _oldHAlignment;

	public SetElementConstraintCommand(ElementEditPart editPart) {
		super();
		this.editPart=editPart;

		_root = editPart.getRoot();
	}
	
	protected void resize(Dimension size) {
		boolean hadDimension = true;
		
		// The property's existence is checked before setSize, so a first sizing is reported as two
		// property additions rather than updates.
		if (element.getProperty("vis-width") == null) hadDimension = false;
		Helper.setSize(element, size);
	    
		ValriLorChangeManager cMgr = ValriLorChangeManager.globalChangeManager;
		AcmeProperty visWidth = element.getProperty("vis-width");
		AcmeProperty visHeight = element.getProperty("vis-height");
		
		if(hadDimension) {
			cMgr.onSetProperty(element, visHeight, visHeight.getValue(), this);
			cMgr.onSetProperty(element, visWidth, visWidth.getValue(), this);
		} else {
			cMgr.onAddProperty(element, visHeight, this);
			cMgr.onAddProperty(element, visWidth, this);
		}
	}
	
	protected void move(Point location, boolean calcCenter) {
		if(element instanceof AcmePort) {
			Point moveTo = null;
			if(!calcCenter) 
				moveTo = location;
			else {
				// For a port, the point is made relative to its parent component and then
				// normalized against it; for example, a port at (120,80) on a component at
				// (100,50) is placed at (20,30).
				AcmeComponent parent =  (AcmeComponent) element.getParent();
				Point compLocation = _systemView.getElementLocation(parent);
				moveTo = new Point();
				moveTo.x = location.x - compLocation.x;
				moveTo.y = location.y - compLocation.y; 
				
				// normalize port position relative to its component
				_systemView.setElementLocation(element, moveTo, true);
				_systemView.normalizePortPosition((AcmePort)element, parent, moveTo, null);
			}
			_systemView.setElementLocation(element, moveTo, true);
			// Ports are already placed here, so centering is skipped and the general location
			// setter below is not used for them.
			calcCenter = false;
		}
		
		boolean hadLocation = true;
		
		if (element.getProperty("vis-x") == null) hadLocation = false;
		
		// The given point is the top-left corner; for example, location (10,20) with new size
		// 40x30 gives the center (30,35), which is what gets stored.
		if (calcCenter) {
			Rectangle bounds = new Rectangle(location,newSize);
			Point center = bounds.getCenter();
			
			SystemView.setLocation (element,center);
		}else if(!(element instanceof AcmePort))
			SystemView.setLocation (element,location);
		
		AcmeProperty visX = element.getProperty("vis-x");
		AcmeProperty visY = element.getProperty("vis-y");
		
		ValriLorChangeManager cMgr = ValriLorChangeManager.globalChangeManager;
		if(!hadLocation) {
			cMgr.onAddProperty(element, visX, this);
			cMgr.onAddProperty(element, visY, this);
		} else {
			cMgr.onSetProperty(element, visX, visX.getValue(), this);
			cMgr.onSetProperty(element, visY, visY.getValue(), this);
		}
	}
	
    public void execute() {
    	setLabel(new StringBuffer("Resize/Move ").append(element.getName()).toString());
        // Resizing is skipped when no old size was recorded or the size is unchanged.
        if (oldSize!=null && !oldSize.equals(newSize))
        	resize(newSize);
        
        // The old position is compared with the new center, so a change that keeps the same center
        // leaves location and guides untouched.
        if (oldPos==null || (!oldPos.equals(new Rectangle(newPos, newSize).getCenter())))  {

        	// Old guides and their alignments are read from the guides' maps before moving, so
        	// undo can re-attach the element where it was.
        	_oldVGuide = ValriLor.ui.editors.diagram.ruler.Helper.getGuide(element, false);
        	_oldHGuide = ValriLor.ui.editors.diagram.ruler.Helper.getGuide(element, true);
        	
    		if (_oldVGuide != null)
    			_oldVAlignment = (Integer) _oldVGuide.getMap().get(element);
    		if (_oldHGuide != null)
    			_oldHAlignment = (Integer) _oldHGuide.getMap().get(element);
    		
            move(newPos, true);
            
        	changeGuide(_oldHGuide,_newHGuide,_newHAlignment);
    		changeGuide(_oldVGuide,_newVGuide,_newVAlignment);
        }
        
        ((AbstractGraphicalEditPart)editPart).refresh();	// needed
    }
    
    private void changeGuide(DiagramGuide oldGuide, DiagramGuide newGuide, int alignment) {
    	
    	// Detaching happens only when the guide actually changes, while a given new guide is
    	// attached even when it is the same one.
    	if (oldGuide != null)
    		if (oldGuide != newGuide)
    			oldGuide.detachElement(element);
    	
   		if (newGuide != null)
			newGuide.attachElement(element,alignment);
	}
    
    public String getDescription(){
        String name=element.getQualifiedName();
        return new StringBuffer("SetConstraint ").append(name).toString();
    }
    
    public void redo() {
        execute();
    }
    
    public void setLocation(Rectangle r) {
    	newPos = r.getLocation();
        newSize = r.getSize();
    }
    
    public void setLocation(Point p) {
    	newPos = p;
    }
    
    public void setElement(AcmeElement element) {
    	this.element = element;
    	boolean shouldSetLocation = true;
    	// Ports read their old position through getPortLocation, and other elements through
    	// getLocation.
    	if(element instanceof AcmePort) {
    		shouldSetLocation = false;
    		oldPos = SystemView.getPortLocation((AcmePort) element);
    	} else
    		oldPos = SystemView.getLocation(element, shouldSetLocation);
    	oldSize = Helper.getSize(element);
    }
    
    public void undo() {
        // Undo sets the old size unconditionally, moves to the stored center without recomputing
        // it, and then reverses each guide change.
        resize(oldSize);
        move(oldPos, false);
        
        changeGuide(_newVGuide, _oldVGuide, _oldVAlignment);
        changeGuide(_newHGuide, _oldHGuide, _oldHAlignment);
        
        // the edit part may have been replaced; look up the current one for the element
        if (((AbstractEditPart)editPart).getParent() == null)
        	editPart = (ElementEditPart) _root.getViewer().getEditPartRegistry().get(element);
        
        ((AbstractGraphicalEditPart)editPart).refresh();	// needed
        
    }

	public SystemView getSystemView() {
		return _systemView;
	}

	public void setSystemView(SystemView _systemView) {
		this._systemView = _systemView;
	}
	
	public void setHorizontalGuide(DiagramGuide guide, int alignment) {
		_newHGuide = guide;
		_newHAlignment = alignment;
	}
	
	public void setVerticalGuide(DiagramGuide guide, int alignment) {
		_newVGuide = guide;
		_newVAlignment = alignment;
	}
}
