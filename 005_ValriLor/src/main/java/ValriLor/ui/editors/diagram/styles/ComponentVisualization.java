/*
 * A component-type visualization that adds port type restrictions, port placement rules and a
 * resize-to-fit flag to the base visualization. The setters fire "$VisChanged$". copyInto and copy
 * duplicate these fields before the base ones, and the export and import methods write and read
 * them as XML child elements of the visualization's element.
 */
package ValriLor.ui.editors.diagram.styles;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A component visualization adds where its ports go (placement rules by port type, "port" for
 * any) and whether the component grows until its ports fit.
 */
public class ComponentVisualization extends ElementVisualization {

	/**
	 * PlacementRule objects, each keyed by a port type name, with side and alignment indices.
	 */
	private final LinkedList _portPlacementRules = new LinkedList();

	private boolean _resizeToFitPorts;

	/** Whether its elements may only have ports of the allowed types. */
	private boolean _restrictPortTypes;

	private final LinkedList _allowedPortTypes = new LinkedList();

	public ComponentVisualization() {
		super(COMPONENT);
	}

	public LinkedList getPortPlacementRules() {
		return _portPlacementRules;
	}

	public boolean resizeToFitPorts() {
		return _resizeToFitPorts;
	}

	public void setResizeToFitPorts(boolean resize) {
		_resizeToFitPorts = resize;
		firePropertyChange("$VisChanged$", this);
	}

	public boolean getRestrictPortTypes() {
		return _restrictPortTypes;
	}

	public void setRestrictPortTypes(boolean restrict) {
		_restrictPortTypes = restrict;
		firePropertyChange("$VisChanged$", this);
	}

	/** The names of the allowed port types. */
	public LinkedList getAllowedPortTypes() {
		return _allowedPortTypes;
	}

	/**
	 * A source that is not a component visualization leaves these fields as they are. The lists
	 * are cleared and then refilled, so the placement rule objects end up shared with the source
	 * rather than duplicated.
	 */
	public void copyInto(ElementVisualization from) {
		_copying = true;
		if (from instanceof ComponentVisualization) {
			_restrictPortTypes = ((ComponentVisualization) from)._restrictPortTypes;
			_allowedPortTypes.clear();
			_allowedPortTypes.addAll(((ComponentVisualization) from)._allowedPortTypes);
			_resizeToFitPorts = ((ComponentVisualization) from)._resizeToFitPorts;
			_portPlacementRules.clear();
			_portPlacementRules.addAll(((ComponentVisualization) from)._portPlacementRules);
		}
		super.copyInto(from);
	}

	public ElementVisualization copy() {
		ComponentVisualization vis = new ComponentVisualization();
		vis.copyInto(this);
		return vis;
	}

	/**
	 * Writes, in this order, the restriction flag, one element per allowed type, the resize flag,
	 * and then one portPlacement per rule, with side and alignment written as names, e.g.
	 * alignment 5 as "center".
	 */
	public void exportTypeSpecificVisualization(Document doc, Element root) {
		Element restrict = doc.createElement("restrictPortTypes");
		restrict.setAttribute("on", _restrictPortTypes ? "true" : "false");
		root.appendChild(restrict);
		for (Iterator it = _allowedPortTypes.iterator(); it.hasNext();) {
			Element e = doc.createElement("allowedPortType");
			e.setAttribute("type", (String) it.next());
			root.appendChild(e);
		}
		Element resize = doc.createElement("resizeToFitPorts");
		resize.setAttribute("on", _resizeToFitPorts ? "true" : "false");
		root.appendChild(resize);
		for (Iterator it = _portPlacementRules.iterator(); it.hasNext();) {
			PlacementRule rule = (PlacementRule) it.next();
			Element e = doc.createElement("portPlacement");
			e.setAttribute("type", rule.getType());
			e.setAttribute("side", (String) SideOptions.SIDENAMES.get(rule.getSide()));
			// ALIGNMENTNAMES has six entries, so an alignment outside 0 to 5 makes get throw
			// IndexOutOfBoundsException.
			e.setAttribute("alignment", (String) AlignmentOptions.ALIGNMENTNAMES.get(rule.getAlignment()));
			root.appendChild(e);
		}
	}

	/**
	 * Adds to the current lists without clearing them, and getElementsByTagName matches
	 * descendants at any depth.
	 */
	public void importTypeSpecificVisualization(Element visElement) {
		_restrictPortTypes = importOn((Element) visElement.getElementsByTagName("restrictPortTypes").item(0));
		NodeList allowed = visElement.getElementsByTagName("allowedPortType");
		for (int i = 0; i < allowed.getLength(); i++)
			_allowedPortTypes.add(((Element) allowed.item(i)).getAttribute("type"));
		_resizeToFitPorts = importOn((Element) visElement.getElementsByTagName("resizeToFitPorts").item(0));
		NodeList rules = visElement.getElementsByTagName("portPlacement");
		for (int i = 0; i < rules.getLength(); i++) {
			Element e = (Element) rules.item(i);
			PlacementRule rule = new PlacementRule();
			rule.setType(e.getAttribute("type"));
			rule.setSide(((Integer) SideOptions.SIDES.get(e.getAttribute("side"))).intValue());
			// An alignment name missing from ALIGNMENTS gives null from the Hashtable, and
			// unboxing it throws NullPointerException.
			rule.setAlignment(((Integer) AlignmentOptions.ALIGNMENTS.get(e.getAttribute("alignment"))).intValue());
			_portPlacementRules.add(rule);
		}
	}
}
