package ValriLor.ui.views.providers;

import ValriLor.ui.views.parts.PropertyFilter;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeProperty;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content for the Acme view; which children appear depends on the show/hide flags below.
 */
public class AcmeViewContentProvider implements IStructuredContentProvider,
		ITreeContentProvider {
	/**
	 * The flags are read on every getChildren and hasChildren call, so changing one does not alter
	 * rows the viewer has already fetched.
	 */
	private boolean showProperties;
	
	private boolean showInstancesOnly;
	private boolean showHiddenProperties;
	private boolean hideRepresentations;
	private boolean hidePorts;
	private boolean hideComponents;
	private boolean hideConnectors;
	private boolean hideRoles;
	private boolean hideAnalyses;
	private boolean showSupertypes;
	
	public AcmeViewContentProvider() {
		super();
		this.showProperties = false;
		this.showInstancesOnly = false;
		this.showHiddenProperties = false;
		this.hideRepresentations = false;
		this.hidePorts = false;
		this.hideComponents = false;
		this.hideConnectors = false;
		this.hideRoles = false;
		this.hideAnalyses = false;
		this.showSupertypes = false;
	}

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		// no-op
	}

	public void dispose() {
		// no-op
	}

	public Object[] getElements(Object parent) {
		// the top-level elements are the children of the input
		return getChildren(parent);
	}

	/**
	 * Properties map to their scope and elements to their parent; any other object has no parent
	 * and gets null.
	 */
	public Object getParent(Object child) {
		Object parent = null;
		
		if (child instanceof AcmeElement) {
			AcmeElement el = (AcmeElement) child;
			parent = el.getParent();
		} else if (child instanceof AcmeProperty) {
			AcmeProperty prop = (AcmeProperty) child;
			parent = prop.getScope();
		}
		return parent;
	}

	/**
	 * Gets the children of the given element.
	 *
	 * The children that get returned depend on the type of the element that is
	 * passed in and on the current show/hide settings.
	 * 
	 * design -    types and families if not instances only, systems
	 * family -    types if not instances only
	 *             components, connectors, representations, analyses if not hidden
	 * system -    components, connectors, representations if not hidden
	 * component - ports, representations if not hidden
	 * connector - roles, representations if not hidden
	 * representation - its system
	 * Properties are appended to every element if they are shown.
     */
    public Object[] getChildren(Object parent) {
		
		// lists of children to display
		AcmeEnumeration properties = AcmeEnumeration.EMPTY;
		// Every list starts as EMPTY so that a hidden or inapplicable category adds zero to the
		// array size and nothing to the loops.
		AcmeEnumeration types      = AcmeEnumeration.EMPTY;
		AcmeEnumeration families   = AcmeEnumeration.EMPTY;
		AcmeEnumeration systems    = AcmeEnumeration.EMPTY;
		AcmeEnumeration components = AcmeEnumeration.EMPTY;
		AcmeEnumeration connectors = AcmeEnumeration.EMPTY;
		AcmeEnumeration roles      = AcmeEnumeration.EMPTY;
		AcmeEnumeration ports      = AcmeEnumeration.EMPTY;
		AcmeEnumeration representations = AcmeEnumeration.EMPTY;
		
		Object children[];
		// Shared write position across all the fill loops, including the property loop at the end.
		int index = 0;

		// get all of the property tree elements
		if (parent instanceof AcmeElement && showProperties) {
			// get properties for element
			AcmeElement el = (AcmeElement) parent;
			properties = el.getProperties();
			
			if (!showHiddenProperties) {
				// Without showHiddenProperties, the properties are narrowed through a
				// PropertyFilter built on the "vis-" prefix.
				PropertyFilter filter = new PropertyFilter(new String[] { "vis-" }, true, false);				
				properties = properties.castToAcmeSetVector().enumerate(filter);
			}
		}

		// The instanceof order matters: AcmeFamily is tested before AcmeSystem because a family is
		// also read as an AcmeSystem, and reaching the system branch would drop its types and
		// analyses.
		if (parent instanceof AcmeDesign) {
			AcmeDesign design = (AcmeDesign) parent;            
            if (!showInstancesOnly){
            	types = design.getTypes();
                families = design.getFamilies();
            }
            
            systems = design.getSystems();

			// allocate an array for all of the design's children
			int numChildren = properties.getSize() + types.getSize() + families.getSize() + systems.getSize();
			// Sizes are read before any enumeration is drained. For example, 2 types, 1 family, 3
			// systems and 4 properties give 10 slots, with the properties in slots 6 to 9.
			children = new Object[numChildren];

			while (types.moreItems()) {
				children[index++] = types.getNextItem();
			}
			while (families.moreItems()){
				children[index++] = families.getNextItem();
			}
			while (systems.moreItems()) {
				children[index++] = systems.getNextItem();
			}
		} else if (parent instanceof AcmeFamily) {
			AcmeFamily family = (AcmeFamily) parent;
			
			AcmeEnumeration analyses = AcmeEnumeration.EMPTY;
			if (!showInstancesOnly)
				types = family.getTypes();
			
			// if children are not hidden, add the instances
			if (!hideComponents)
				components = ((AcmeSystem) family).getComponents(); 
			if (!hideConnectors)
				connectors = ((AcmeSystem) family).getConnectors();
			if (!hideRepresentations)
				representations = ((AcmeElement) family).getRepresentations();
			if (!hideAnalyses)
				analyses = ((AcmeSystem) family).getDesignAnalyses();
			
			// allocate an array for all of the family's children
			int numChildren = properties.getSize() + types.getSize() + components.getSize() +
				connectors.getSize() + representations.getSize() + analyses.getSize();
			
			// Properties are counted here but filled only after this branch, so they always come
			// last.
			children = new Object[numChildren];

			// iterate over all the enums and fill in the children
			while (types.moreItems())
				children[index++] = types.getNextItem();
			// The fill order sets the display order: types, components, connectors,
			// representations, then analyses.
			while (components.moreItems())
				children[index++] = components.getNextItem();
			while (connectors.moreItems())
				children[index++] = connectors.getNextItem();
			while (representations.moreItems())
				children[index++] = representations.getNextItem();
			while (analyses.moreItems())
				children[index++] = analyses.getNextItem();
		} else if (parent instanceof AcmeSystem) {
			AcmeSystem system = (AcmeSystem) parent;
			
			// get the system's children
			if (!hideComponents)
				components = system.getComponents();
			if (!hideConnectors)
				connectors = system.getConnectors();
			if (!hideRepresentations)
				representations = ((AcmeElement) system).getRepresentations();
			
			int numChildren = properties.getSize() + components.getSize() +
				connectors.getSize() + representations.getSize();

			// The array is sized exactly, so each enumeration must yield as many items as its
			// getSize reported.
			children = new Object[numChildren];

			// iterate over system enums and fill in the children
			while (components.moreItems()) {
				children[index++] = components.getNextItem();
			}
			while (connectors.moreItems()) {
				children[index++] = connectors.getNextItem();
			}
			while (representations.moreItems()) {
				children[index++] = representations.getNextItem();
			}
		} else if (parent instanceof AcmeComponent) {
			AcmeComponent comp = (AcmeComponent) parent;
			
			// a component can have representations, ports
			if (!hidePorts)
				ports = comp.getPorts();
			if (!hideRepresentations)
				representations = ((AcmeElement) comp).getRepresentations();
			
			int numChildren = ports.getSize() + properties.getSize() +
			    representations.getSize();
			children = new Object[numChildren];

			while (ports.moreItems()) {
				children[index++] = ports.getNextItem();
			}
			while (representations.moreItems()) {
				children[index++] = representations.getNextItem();
			}
		} else if (parent instanceof AcmeConnector) {
			AcmeConnector conn = (AcmeConnector) parent;

            if (!hideRoles)
                roles = conn.getRoles();
			if (!hideRepresentations)
				representations = ((AcmeElement) conn).getRepresentations();
			
			int numChildren = roles.getSize() + properties.getSize() +
			    representations.getSize();
			children = new Object[numChildren];

			while (roles.moreItems()) {
				children[index++] = roles.getNextItem();
			}
			while (representations.moreItems()) {
				children[index++] = representations.getNextItem();
			}
		} else if (parent instanceof AcmeRepresentation) {
        	// A representation always has exactly one leading child, its system, followed by any
        	// properties.
        	AcmeRepresentation rep = (AcmeRepresentation) parent;
        	
            // a representation shows its system first
        	children = new Object[1 + properties.getSize()];
        	children[index++] = rep.getSystem();
		} else {
			// An element of any other kind, such as a port or role, shows only its properties.
			children = new Object[properties.getSize()];
		}
		
		// if the properties checkbox is clicked, add properties to all objects
		if (showProperties) {
			// Properties holds EMPTY unless showProperties was set and the parent is an
			// AcmeElement, so this adds nothing otherwise.
			while (properties.moreItems()) {
				children[index++] = properties.getNextItem();
			}
		}
		
		return children;
	}

    /* It's less expensive to query whether there are children
     * without actually getting them.
     * 
     * If the element is of any other type this function will return false by default.
     */
    public boolean hasChildren(Object parent) {
        // lists of children to display. Used as a default container.
        AcmeEnumeration properties = new AcmeEnumeration();
        // Stays false for any parent type not listed below.
        boolean children = false;
        
        boolean hasProperties = false; 
        
        // dynamically get properties
        if (parent instanceof AcmeElement && showProperties) {
            AcmeElement el = (AcmeElement) parent;
            properties = el.getProperties();
            // This filter is applied only when showHiddenProperties is not set.
            if (!showHiddenProperties) {
                PropertyFilter filter = new PropertyFilter(new String[] {"vis-"}, true, false);
                
                properties = properties.castToAcmeSetVector().enumerate(filter);
            }
            hasProperties = properties.getSize() > 0;
        }
        
        if (parent instanceof AcmeDesign){
            AcmeDesign design = (AcmeDesign)parent;
            // Only checks whether each collection has items, without building the child array.
            children = !showInstancesOnly && (design.getTypes().getSize() > 0 || design.getFamilies().getSize() > 0) ||
                            design.getSystems().getSize() > 0 || hasProperties;
        }
        else if (parent instanceof AcmeFamily){
            AcmeFamily fam = (AcmeFamily)parent;
            children = !showInstancesOnly && fam.getTypes().getSize() > 0 || 
                        !hideComponents && ((AcmeSystem)fam).getComponents().getSize() > 0 ||
                        !hideConnectors && ((AcmeSystem)fam).getConnectors().getSize() > 0 ||
                        !hideRepresentations && ((AcmeElement)fam).getRepresentations().getSize() > 0 || 
                        !hideAnalyses && ((AcmeSystem)fam).getDesignAnalyses().getSize() > 0 ||
                        hasProperties;
        }
        
        else if (parent instanceof AcmeSystem){
            AcmeSystem sys = (AcmeSystem)parent;
            children = !hideComponents && sys.getComponents().getSize() > 0 || !hideConnectors && sys.getConnectors().getSize() > 0 || 
                        !hideRepresentations && ((AcmeElement)sys).getRepresentations().getSize() > 0 || hasProperties;
        }
        
        else if (parent instanceof AcmeComponent){
            AcmeComponent comp = (AcmeComponent)parent;
            children = !hidePorts && comp.getPorts().getSize() > 0 || 
                       !hideRepresentations && ((AcmeElement)comp).getRepresentations().getSize() > 0 || hasProperties;
        }
        
        else if (parent instanceof AcmeConnector){
            AcmeConnector conn = (AcmeConnector)parent;
            children = !hideRoles && conn.getRoles().getSize() > 0 || 
                       !hideRepresentations && ((AcmeElement)conn).getRepresentations().getSize() > 0 || hasProperties;
        }
        
        else if (parent instanceof AcmeRepresentation){
            // Matches getChildren, which always places the system in a representation's array.
            children = true;// A representation always has a system to display.
        }
        
        else if (showProperties && (parent instanceof AcmePort || parent instanceof AcmeRole)){
            // Ports and roles have children only through their properties, so they have none when
            // properties are off.
            children = hasProperties;
        }
        
        return children;
    }

	public boolean isHideAnalyses() {
		return hideAnalyses;
	}

	public boolean isHideComponents() {
		return hideComponents;
	}

	public boolean isHideConnectors() {
		return hideConnectors;
	}

	public boolean isHidePorts() {
		return hidePorts;
	}

	public boolean isHideRepresentations() {
		return hideRepresentations;
	}

	public boolean isHideRoles() {
		return hideRoles;
	}

	public boolean isShowHiddenProperties() {
		return showHiddenProperties;
	}

	public boolean isShowInstancesOnly() {
		return showInstancesOnly;
	}

	public boolean isShowProperties() {
		return showProperties;
	}

	public boolean isShowSupertypes() {
		return showSupertypes;
	}

	public void setHideAnalyses(boolean b) {
		this.hideAnalyses = b;
	}

	public void setHideComponents(boolean b) {
		this.hideComponents = b;
	}

	public void setHideConnectors(boolean b) {
		this.hideConnectors = b;
	}

	public void setHidePorts(boolean b) {
		this.hidePorts = b;
	}

	public void setHideRepresentations(boolean b) {
		this.hideRepresentations = b;
	}

	public void setHideRoles(boolean b) {
		this.hideRoles = b;
	}

	public void setShowHiddenProperties(boolean b) {
		this.showHiddenProperties = b;
	}

	public void setShowInstancesOnly(boolean b) {
		this.showInstancesOnly = b;
	}

	public void setShowProperties(boolean b) {
		this.showProperties = b;
	}

	public void setShowSupertypes(boolean b) {
		this.showSupertypes = b;
	}
}
