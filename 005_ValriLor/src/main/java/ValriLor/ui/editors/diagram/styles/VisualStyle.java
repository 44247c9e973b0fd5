/*
 * Holds element visualizations and system visualizations in two maps keyed by type name. It
 * subscribes itself to each visualization it stores and relays their change events to its own
 * IVisualStyleListener list. export writes every system visualization, then every element
 * visualization, under one "visstyle" element and tags each with its key as "association".
 * importVisualStyle reads "layout" and "visualization" nodes back through the same add methods and
 * then clears the dirty flag.
 */
package ValriLor.ui.editors.diagram.styles;

import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** This class acts as a wrapper for a collection of element and
 *  system visualizations, keyed by type name.
 */
public class VisualStyle implements PropertyChangeListener {
	/**
	 * _styles maps a type name to an ElementVisualization, and _sysVisMap maps a type name to a
	 * SystemVisualization. Both are Hashtables, so a null key or value throws
	 * NullPointerException.
	 */
	private Map _styles;
	private Map _sysVisMap;
	private boolean _isDirty;
	private List _listeners;
	
	public VisualStyle() {
		_styles = new Hashtable();
		_sysVisMap = new Hashtable();
		_isDirty = false;
		_listeners = new ArrayList();
	}
	
	public void propertyChange(PropertyChangeEvent event) {
		// Events are routed by the class of their source to the matching fire method; events from
		// any other source are ignored.
		if (event.getSource() instanceof ElementVisualization) {
			fireChangeVisualStyle((ElementVisualization)event.getSource());
		} else if (event.getSource() instanceof SystemVisualization) {
			fireChangeVisualStyle((SystemVisualization)event.getSource());
		}
	}
	
	public ElementVisualization getVisualization(String id)
	{
		return (ElementVisualization)_styles.get(id);
	}

	public ElementVisualization getVisualization(AcmeElementType type)
	{
		return (ElementVisualization)_styles.get(type.getTypeName());
	}

	public SystemVisualization getSysVis(String id)
	{
		return (SystemVisualization)_sysVisMap.get(id);
	}

	public SystemVisualization getSysVis(AcmeFamily type)
	{
		return (SystemVisualization)_sysVisMap.get(type.getTypeName());
	}
	

	/**
	 * Add a visualization style element for the component/connector
	 * 	whose name is identified by the supplied name string.
	 *
	 * @param the name of the element being registered
	 * @param the style associated with it.
	 */
	public void add(String id, ElementVisualization vis)
	{
		// Marks the style dirty and subscribes to the visualization, so its later changes reach
		// propertyChange and then the style's listeners.
		_isDirty = true; 
		_styles.put(id,vis);
		vis.addPropertyChangeListener(id, this);
	}

	public void addSysVis(String id, SystemVisualization sv)
	{
		_isDirty = true;
		_sysVisMap.put(id,sv);
		sv.addPropertyChangeListener(id, this);
	}

	public void add(AcmeElementType type, ElementVisualization vis)
	{
		_isDirty = true;
		// The registry's current visualization for the type is read before the map entry is
		// replaced, and it is reset only afterwards.
		ElementVisualization oldVis = VisualStyleRegistry.getVisualization(type);
		_styles.put(type.getTypeName(), vis);
		oldVis.resetVisualization();
		vis.addPropertyChangeListener(type.getTypeName(), this);
	}

	public void addSysVis(AcmeFamily family, SystemVisualization vis)
	{
		_isDirty = true;
		_sysVisMap.put(family.getTypeName(),vis);
		vis.addPropertyChangeListener(family.getTypeName(), this);
	}

	public Element export(Document doc)
	{
		Element styleNode = doc.createElement("visstyle");
		// Hashtable key order is unspecified, so sibling order in the export can vary. System
		// layouts are still always written before element visualizations.
		Iterator i = _sysVisMap.keySet().iterator();
		while ( i.hasNext() ) {
			String name = (String)i.next();
			SystemVisualization vis = (SystemVisualization)_sysVisMap.get(name);
			Element visNode = vis.export(doc);
			visNode.setAttribute("association",name);
			styleNode.appendChild(visNode);
		}//end while
		i = _styles.keySet().iterator();
		while ( i.hasNext() ) {
			String name = (String)i.next();
			ElementVisualization vis = (ElementVisualization)_styles.get(name);
			Element visNode = vis.export(doc);
			visNode.setAttribute("association",name);
			// The type attribute comes from the first subclass test that matches. A visualization
			// that is none of the four kinds gets no type attribute.
			if (vis instanceof PortVisualization)
				visNode.setAttribute("type","PORT");
			else if (vis instanceof RoleVisualization)
				visNode.setAttribute("type","ROLE");
			else if (vis instanceof ComponentVisualization)
				visNode.setAttribute("type", "COMPONENT");
			else if (vis instanceof ConnectorVisualization) 
				visNode.setAttribute("type", "CONNECTOR");
			styleNode.appendChild(visNode);
		}//end while
		return styleNode;
	}

	/**
	 * Create a VisualStyle representation of the nodes in the
	 * supplied style element.
	 *
	 * @return the created VisualStyle instance
	 */
	public static VisualStyle importVisualStyle(Element style)
	{
		VisualStyle vs = new VisualStyle();
		// getElementsByTagName searches all descendants of the style element, not only its direct
		// children.
		NodeList layoutNodes = style.getElementsByTagName("layout");
		for (int i = 0; i < layoutNodes.getLength() ; i++ ) {
			Element layoutNode = (Element)layoutNodes.item(i);
			SystemVisualization sv = new SystemVisualization();
			sv.importVisualization(layoutNode);
			vs.addSysVis(layoutNode.getAttribute("association"),sv);
		}//end for

		NodeList viss = style.getElementsByTagName("visualization");
		for (int i = 0; i < viss.getLength(); i++ ) {
			Element visNode = (Element)viss.item(i);
			ElementVisualization vis = ElementVisualization.importVisualization(visNode);
			vs.add(visNode.getAttribute("association"), vis);
		}//end for
		// add and addSysVis set the dirty flag during import, so it is cleared here to make a
		// freshly loaded style read as unchanged.
		vs.setDirty(false);
		return vs;
	}

	/**
	 * Has this VisualStyle been dirtied?
	 * 
	 * @return dirtiness.
	 */
	public boolean isDirty() {
		boolean dirty = _isDirty;
		// Only the local flag and the element visualizations are consulted, and the scan stops at
		// the first dirty one.
		if (!dirty) {
			Iterator i = _styles.keySet().iterator();
			while (dirty == false && i.hasNext()) {
				String name = (String)i.next();
				ElementVisualization vis = (ElementVisualization)_styles.get(name);
				if (vis.isDirty()) {
					dirty = true;
				}
			}
		}
		return dirty;
	}

	public void setDirty(boolean dirty) {
		// Pushes the same flag to every element visualization before setting the local flag, so
		// that isDirty(false) then reads consistently.
		Iterator i = _styles.keySet().iterator();
		while (i.hasNext()) {
			String name = (String)i.next();
			ElementVisualization vis = (ElementVisualization)_styles.get(name);
			vis.setDirty(dirty);
		}
		_isDirty = dirty;
	}


	/**
	 * Register a listener for changes made to this visual style.
	 * 
	 */
	public void addVisualStyleListener(IVisualStyleListener listener) {
		_listeners.add(listener);
	}

	public void removeVisualStyleListener(IVisualStyleListener listener) {
		_listeners.remove(listener);
	}

	protected void fireChangeVisualStyle(ElementVisualization vis)
	{
		// Listeners are called in registration order on the calling thread, each receiving this
		// style and the changed visualization.
		Iterator i = _listeners.iterator();
		while (i.hasNext()) {
			IVisualStyleListener listener = (IVisualStyleListener)i.next();
			listener.changeVisualStyle(this,vis);
		}
	}
	
	protected void fireChangeVisualStyle(SystemVisualization vis) {
		Iterator iter = _listeners.iterator();
		while ( iter.hasNext() ) {
			IVisualStyleListener listener = (IVisualStyleListener)iter.next();
			listener.changeVisualStyle(this,vis);
		}
	}
}
