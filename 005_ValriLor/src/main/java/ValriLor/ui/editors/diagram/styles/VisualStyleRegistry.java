/*
 * Decides which visualization a diagram element, type or system is drawn with: first the visual
 * style the current model keeps for the owning family, then a shared default style. Element
 * lookups walk the element's declared types. Type lookups use the owning family's style, then
 * search the supertypes recursively, then fall back to the defaults for that kind. The default
 * fields and the default style are shared static state, loaded from preferences at class load and
 * reloaded by updateDefaultVisualizations.
 */
package ValriLor.ui.editors.diagram.styles;

import ValriLor.core.ASModel;
import ValriLor.core.resource.ASVisualStyle;
import ValriLor.prefs.VisPreferences;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;

public class VisualStyleRegistry{

    /**
     * Shared fallback style whose entries are keyed by the class names of the four Acme type
     * kinds, plus a system entry keyed by the AcmeFamily class name; getVisualStyle returns it
     * whenever the model has no style for a family.
     */
    private static VisualStyle _defaultVisualStyle = new VisualStyle();
    /**
     * Preference slots 1 to 4 hold the component, connector, port and role defaults. If a slot
     * yields an object of another kind, the cast throws ClassCastException and class
     * initialization fails. These fields are not final because updateDefaultVisualizations
     * reassigns them.
     */
    public static ComponentVisualization DEFAULT_COMPONENT_VISUALIZATION = (ComponentVisualization) VisPreferences.loadVisFromStore(1);
    public static ConnectorVisualization DEFAULT_CONNECTOR_VISUALIZATION = (ConnectorVisualization) VisPreferences.loadVisFromStore(2);
    public static PortVisualization DEFAULT_PORT_VISUALIZATION = (PortVisualization) VisPreferences.loadVisFromStore(3);
    public static RoleVisualization DEFAULT_ROLE_VISUALIZATION = (RoleVisualization) VisPreferences.loadVisFromStore(4);
    public static final SystemVisualization DEFAULT_SYSTEM_VISUALIZATION = new SystemVisualization();
    
    static{
    	// Static initializers run in textual order, so the four default fields are already loaded
    	// when this block registers them.
    	_defaultVisualStyle.add(AcmeComponentType.class.getName(), DEFAULT_COMPONENT_VISUALIZATION);
        _defaultVisualStyle.add(AcmeConnectorType.class.getName(), DEFAULT_CONNECTOR_VISUALIZATION);
        _defaultVisualStyle.add(AcmePortType.class.getName(), DEFAULT_PORT_VISUALIZATION);
        _defaultVisualStyle.add(AcmeRoleType.class.getName(), DEFAULT_ROLE_VISUALIZATION);
        _defaultVisualStyle.addSysVis(AcmeFamily.class.getName(), DEFAULT_SYSTEM_VISUALIZATION);
    }

    /**
     * Does nothing when the current model has no ASVisualStyle for the family, so the style is not
     * stored anywhere in that case.
     */
    public static void addStyle(AcmeFamily fam, VisualStyle style){
        ASVisualStyle asVStyle = ASModel.current().getASVisualStyle(fam);
        if (asVStyle != null) {
            asVStyle.setVisualStyle(style);
        }
    }

    public static void removeStyle(AcmeFamily fam){
        ASVisualStyle asVStyle = ASModel.current().getASVisualStyle(fam);
        if (asVStyle != null) {
            asVStyle.setVisualStyle(null);
       }
        
    }

    /**
     * Never returns null: a family without its own style gets the shared default style.
     */
    public static VisualStyle getVisualStyle(AcmeFamily fam){
        Object style = ASModel.current().getVisualStyle(fam);
        if(style != null)
            return (VisualStyle)style;
        else
            return _defaultVisualStyle;
    }
    
    public static boolean hasVisualStyle(AcmeFamily fam){
    	Object style = ASModel.current().getVisualStyle(fam);
    	if(style != null)
    		return true;
    	else
    		return false;
    }

    /**
     * The loop keeps trying declared types while the result is null or one of the defaults. A
     * later type with a family-specific visualization therefore wins over an earlier type that
     * only gave a default. Example: declared types A (no family, component kind) then B (family
     * style entry) gives B's entry. If every type gives a default, the last one is kept. With no
     * declared types, the element's own kind picks the default, and other kinds return null.
     */
    public static ElementVisualization getVisualization(AcmeElement el){
        // POLICY: for user defined values, take the closest type's visualization, 
        // or default otherwise.
        AcmeEnumeration types = el.getDeclaredTypes();
        ElementVisualization vis = null;
        while(types.moreItems() && (vis == null || isDefaultVisualization(vis))){
            vis = VisualStyleRegistry.getVisualization((AcmeElementType)types.getNextItem());
        }

        // no declared type gave a visualization, fall back to the defaults
        if(vis == null){
            //handle components, connectors, ports and roles only
            if(el instanceof AcmeComponent)
                vis = _defaultVisualStyle.getVisualization(AcmeComponentType.class.getName());
            
            else if(el instanceof AcmeConnector)
                vis = _defaultVisualStyle.getVisualization(AcmeConnectorType.class.getName());
            
            else if(el instanceof AcmePort)
                vis = _defaultVisualStyle.getVisualization(AcmePortType.class.getName());
            
            else if(el instanceof AcmeRole)
                vis = _defaultVisualStyle.getVisualization(AcmeRoleType.class.getName());
        }

        return vis;
    }
    
    /**
     * Types are resolved directly. Otherwise the result is the first non-null system visualization
     * among the declared types, or null if none gives one.
     */
    public static SystemVisualization getSysVis(AcmeElement el){
    	if (el == null)
    		return null;
    	if(el instanceof AcmeElementType)
    	    return getSysVis((AcmeElementType)el);
    		
    	else{
	    	AcmeEnumeration types = el.getDeclaredTypes();
	    	SystemVisualization vis = null;
	    	while(types.moreItems() && vis == null){
	    		vis = getSysVis((AcmeElementType)types.getNextItem());
	    	}
	    	return vis;
    	}
    }

    // Looks the visualization up in the visual style of the type's family;
    // types that are not in a family get the default visualizations.
    public static ElementVisualization getVisualization(AcmeElementType type){
        // Returns null when the type is not an AcmeElement, or when it has no family parent and is
        // not one of the four kinds. A family is looked up in its own style.
        AcmeFamily fam=null;
        ElementVisualization vis=null;
        if(type instanceof AcmeElement){
            AcmeElement element = (AcmeElement)type;
            if(element instanceof AcmeFamily)
                fam = (AcmeFamily)element;
            else if(element.getParent() instanceof AcmeFamily)
                fam = (AcmeFamily)element.getParent();
            else if (type instanceof AcmeComponentType)
                return DEFAULT_COMPONENT_VISUALIZATION;
            
            else if (type instanceof AcmeConnectorType)
                return DEFAULT_CONNECTOR_VISUALIZATION;
            
            else if(type instanceof AcmeRoleType)
                return DEFAULT_ROLE_VISUALIZATION;
            
            else if(type instanceof AcmePortType)
                return DEFAULT_PORT_VISUALIZATION;
               
            
            if(fam!=null){
            	VisualStyle style = getVisualStyle(fam);
                vis = recurseGetVisualization(style, type);
            }
        }
        
        return vis;
    }
    
    /**
     * Any type that is not a family is assumed to have a family parent. The cast throws if the
     * parent is something else. The style's entry is keyed by the family object itself, while the
     * default entry is keyed by the AcmeFamily class name.
     */
    private static SystemVisualization getSysVis(AcmeElementType type){
    	AcmeFamily fam=null;
    	SystemVisualization vis=null;
    	if(type instanceof AcmeElement){
    			AcmeElement element = (AcmeElement)type;
    		if(element instanceof AcmeFamily)
    			fam = (AcmeFamily)element;
    		else
    			fam = (AcmeFamily)element.getParent();
    		VisualStyle style = getVisualStyle(fam);
    		vis = style.getSysVis(fam);
    		if (vis== null)
    			vis = _defaultVisualStyle.getSysVis(AcmeFamily.class.getName());
    	}

    	return vis;
    }
    
    /**
     * Both casts throw ClassCastException if the type is not an AcmeElement or its parent is not a
     * family.
     */
    public static boolean hasVisualStyle(AcmeElementType type){
    	AcmeElement element = (AcmeElement)type;
        AcmeFamily fam = (AcmeFamily)element.getParent();
        return hasVisualStyle(fam);
    }
    
    /**
     * Searches depth-first, in supertype order, and stops at the first non-null result.
     */
    private static ElementVisualization recurseGetVisualization(VisualStyle style, AcmeElementType type){
        ElementVisualization vis = style.getVisualization(type);

        if(vis == null){
            AcmeEnumeration superTypes = type.getSuperTypes().enumerate();
            boolean foundVis = false;
            // Each recursive call also applies the kind-based default below. A supertype of one of
            // the four kinds therefore ends the search even when it only yields a default, so
            // later supertypes are not examined.
            while(superTypes.moreItems() && (foundVis == false)){
                AcmeElementType et = (AcmeElementType)superTypes.getNextItem();
                vis = recurseGetVisualization(style, et);
                if(vis != null)
                    foundVis = true;
            }
        }

        if(vis == null){
        	
            // Reached only when neither the type nor any supertype has an entry in the style.
            // Types of other kinds return null.
            if(type instanceof AcmeComponentType)
            	vis = _defaultVisualStyle.getVisualization(AcmeComponentType.class.getName());
            
            else if(type instanceof AcmeConnectorType)
            	vis = _defaultVisualStyle.getVisualization(AcmeConnectorType.class.getName());
            
            else if(type instanceof AcmePortType)
            	vis = _defaultVisualStyle.getVisualization(AcmePortType.class.getName());
            
            else if(type instanceof AcmeRoleType)
            	vis = _defaultVisualStyle.getVisualization(AcmeRoleType.class.getName());
        }

        return vis;
    }
    /**
     * Reloads the four defaults and overwrites their entries in the shared default style.
     * Visualizations handed out before the reload are the earlier objects, so
     * isDefaultVisualization no longer recognises them.
     */
    public static void updateDefaultVisualizations(){
    	DEFAULT_COMPONENT_VISUALIZATION = (ComponentVisualization) VisPreferences.loadVisFromStore(1);
        DEFAULT_CONNECTOR_VISUALIZATION = (ConnectorVisualization) VisPreferences.loadVisFromStore(2);
        DEFAULT_PORT_VISUALIZATION = (PortVisualization) VisPreferences.loadVisFromStore(3);
        DEFAULT_ROLE_VISUALIZATION = (RoleVisualization) VisPreferences.loadVisFromStore(4);
    	
    	_defaultVisualStyle.add(AcmeComponentType.class.getName(), DEFAULT_COMPONENT_VISUALIZATION);
        _defaultVisualStyle.add(AcmeConnectorType.class.getName(), DEFAULT_CONNECTOR_VISUALIZATION);
        _defaultVisualStyle.add(AcmePortType.class.getName(), DEFAULT_PORT_VISUALIZATION);
        _defaultVisualStyle.add(AcmeRoleType.class.getName(), DEFAULT_ROLE_VISUALIZATION);
    }
    
    /**
     * Compares by identity with the current default objects, not with equals, so an equal copy of
     * a default counts as user-defined.
     */
    public static boolean isDefaultVisualization(ElementVisualization vis){
        if(vis == DEFAULT_COMPONENT_VISUALIZATION || vis == DEFAULT_CONNECTOR_VISUALIZATION || 
                vis == DEFAULT_PORT_VISUALIZATION || vis == DEFAULT_ROLE_VISUALIZATION)
            return true;

        return false;
    }
}
