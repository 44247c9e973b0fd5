package ValriLor.ui.editors.diagram.styles;

import ValriLor.wizards.connection.PortConnectionRule;
import ValriLor.wizards.connection.PortConnectionRuleKey;
import ValriLor.wizards.connection.PortRoleAssociation;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class SystemVisualization
 * 
 * This class represents the visualization for an Acme system (or a family).
 *
 */
public class SystemVisualization extends Visualization {

	//Default layout algorithm for a system (or family)
	private static final int		DEFAULT_LAYOUT = 1;

	
	//Inner class to define the various layout options
	public static class Layout
	{
		/**
		 * Each constant is also the index of its name in LAYOUTNAMES and the value stored under
		 * that name in LAYOUTTABLE. Export writes the name and import reads it back, so all three
		 * must stay in step.
		 */
		public static final int		LAYERED		= 0;
		public static final int		GRID		= 1;
		public static final int		NONE		= 2;

		/**
		 * Has entries only for LAYERED and GRID, not NONE.
		 */
		public static final String[] LABELS = {"Layered", "Grid"};

		public static final List LAYOUTNAMES = new ArrayList();
		public static final Hashtable LAYOUTTABLE;
		
		static {
			// List.add(index, value) needs index <= size, so these adds must run in ascending
			// constant order starting at 0.
			LAYOUTNAMES.add(LAYERED, "Layered");
			LAYOUTNAMES.add(GRID, "Grid");
			LAYOUTNAMES.add(NONE, "[No Layout]");

			LAYOUTTABLE = new Hashtable();
			// Keys must be the same strings as in LAYOUTNAMES, or an exported layout name won't be
			// found on import.
			LAYOUTTABLE.put("Layered",new Integer(LAYERED));
			LAYOUTTABLE.put("Grid",new Integer(GRID));
			LAYOUTTABLE.put("[No Layout]", new Integer(NONE));
		}
	};

	protected int				_layout;			//system layout
	protected int				_rows;
	protected int				_cols;
	protected List			_placementRules;	//placements
	protected List			_portConnectionRules;	//rules specifying which ports connect to which roles


	/**
	 * Class ctor.  This ctor generates the default visualization for
	 * a system.  The default layout is a Grid layout.
	 */
	public SystemVisualization() {
		super();
		// 1 is Layout.GRID.
		_layout = DEFAULT_LAYOUT;
		_rows = 1;
		_cols = 1;
		_placementRules = new LinkedList();
		_portConnectionRules = new ArrayList();
	}

	/**
	 * Get the system's layout algorithm.
	 *
	 * @return the layout algorithm identifier (e.g. DEFAULT_LAYOUT)
	 */
	public int getLayout()
	{
		return _layout;
	}

	/**
	 * Set the system's layout.  This method assumes the layout value is one
	 * of Layout:: {LAYERED, GRID, NONE}.
	 *
	 * @param new layout
	 */
	public void setLayout(int layout)
	{
		_layout = layout;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * Get the system's row setting
	 *
	 * @return the setting
	 */
	public int getRows()
	{
		return _rows;
	}

	/**
	 * Set the system's row setting
	 *
	 * @param number of rows
	 */
	public void setRows(int rows)
	{
		_rows = rows;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * Get the system's column setting
	 *
	 * @return the setting
	 */
	public int getCols()
	{
		return _cols;
	}

	/**
	 * Set the system's column setting
	 *
	 * @param new setting
	 */
	public void setCols(int cols)
	{
		_cols = cols;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * Get the defined placement rules (if any).  Placement rules
	 *  govern where components are placed in the system when
	 *   it is visualized.
	 *
	 * @return the list of rules
	 */
	public List getPlacementRules()
	{
		// Returns the field itself, so changes made through this list fire no "$VisChanged$"
		// event.
		return _placementRules;
	}

	public void setPlacementRules(List placementRules)
	{
		// Stored as given, without copying. Import passes an empty list here when the layout node is null.
		_placementRules = placementRules;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * Get the defined rules for creating ports. Rules are used to model both
	 * directed and undirected association from ports of various types and subtypes
	 * to roles of various types and subtypes
	 *
	 * @return the set of rules
	 */
	public List getPortConnectionRules()
	{
		return _portConnectionRules;
	}

	private void setPortConnectionRules(List rules)
	{
		_portConnectionRules = rules;
		firePropertyChange("$VisChanged$", this);
	}
	
	/**
	 * Retrieve the placement rule for a given type.
	 *
	 * @param type of component whose rule is to be fetched
	 *
	 * @return the placement rule, if any, for the given type
	 */
	private PlacementRule getPlacementRule(AcmeElementType e)
	{
		Iterator iter = _placementRules.iterator();
		while (iter.hasNext()) {
			PlacementRule rule = (PlacementRule)iter.next();
			// Matches by type name, and the first matching rule in list order wins.
			if ( rule._type.equals(e.getTypeName()) )
				return rule;
		}//end while
		return null;
	}

	/**
	 * Retrieve the Port Connection Rule that satisfies the supplied set of ports.
	 * 
	 * @return the rule, if there is one.
	 */
	public PortConnectionRule getPortConnectionRule(PortConnectionRuleKey key) {
		PortConnectionRule mainRule, rule = null;
		Iterator iter = _portConnectionRules.iterator();
		// Stops at the first rule whose generated key equals the supplied key. Returns null if
		// none does.
		while (iter.hasNext() && rule == null) {
			mainRule = (PortConnectionRule)iter.next();
			if (key.equals(mainRule.generateKey())) {
				rule = mainRule;
			}
		}
		return rule;
	}
	
	/**
	 * Retrieve the placement rule for a given component.  Attempts to
	 * find a rule that matches the types declared by the supplied component.
	 *
	 * @param the component whose rule is to be fetched.
	 *
	 * @return the placement rule, if any, for the given type.
	 */
	public PlacementRule getPlacementRule(AcmeElement e)
	{
		// A type is matched by its own name. Any other element is tried against each declared type
		// in enumeration order, and the first type with a rule wins.
		if ( e instanceof AcmeElementType)
			return getPlacementRule((AcmeElementType) e);
		else {
			AcmeEnumeration ae = e.getDeclaredTypes();
			PlacementRule rule = null;
			while ( ae.moreItems() ) {
				AcmeElementType type = (AcmeElementType)ae.getNextItem();
				if ( (rule = getPlacementRule(type)) != null ) break;
			}//end while
			return rule;
		}//end else
	}

	/** 
	 * Copy the contents of the supplied vis into
	 * 	this one.
	 *
	 */
	public void copyInto(SystemVisualization from)
	{
		// Each of these three setters fires its own change event. The two rule copies below fire
		// none.
		setLayout(from.getLayout());
		setRows(from.getRows());
		setCols(from.getCols());
		copyPlacementRules(from.getPlacementRules());
		copyPortConnectionRules(from.getPortConnectionRules());
	}

	/**
	 * Copy the supplied collection of placement rules into ours.
	 */
	private void copyPlacementRules(List rules)
	{
		_placementRules.clear();
		// Copies references only, so the rule objects are shared with the source list.
		_placementRules.addAll(rules);
	}

	/**
	 * Copy the supplied set of port connection rules into ours.
	 */
	private void copyPortConnectionRules(List rules)
	{
		_portConnectionRules.clear();
		_portConnectionRules.addAll(rules);
	}

	/**
	 * Create a "copy" of this visualization - i.e. a new 
	 * 	visualization with all the same attributes but not the
	 *	same identity.
	 *
	 * @return the new visualization
	 */
	public SystemVisualization copy()
	{
		// A fresh instance has its own empty lists, so copyInto clears nothing shared with this
		// one.
		SystemVisualization sv = new SystemVisualization();
		sv.copyInto(this);
		return sv;
	}

	/**
	 * Import the visualization information represented by the
	 * supplied node.
	 *
	 * @param layoutNode the layout node from the Acme Studio
	 * visual style file
	 */
	public void importVisualization(Element layoutNode)
	{
		setLayout(importLayout(layoutNode));
		setRows(importRows(layoutNode));
		setCols(importCols(layoutNode));
		setPlacementRules(layoutNode != null ? importPlacementRules(layoutNode) : new LinkedList());
		setPortConnectionRules(layoutNode != null ? importPortConnectionRules(layoutNode) : new ArrayList());
	}

	private static int importLayout(Element el)
	{
		// A missing node or an empty name gives NONE. A name not in LAYOUTTABLE makes get return
		// null, and the unboxing then throws NullPointerException.
		if ( el == null )
			return Layout.NONE;
		String name = el.getAttribute("name");
		if ( name.equals("") ) return Layout.NONE;
		return ((Integer)Layout.LAYOUTTABLE.
				get(name)).intValue();
	}

	private static int importRows(Element el)
	{
		// An absent node or attribute gives 0, not the constructor default of 1. A non-numeric
		// value throws NumberFormatException.
		if ( el == null ) return 0;
		String value = el.getAttribute("rows");
		if ( value.equals("")) return 0;
		return Integer.parseInt(value);
	}

	private static int importCols(Element el)
	{
		if ( el == null ) return 0;
		String value = el.getAttribute("cols");
		if ( value.equals("")) return 0;
		return Integer.parseInt(value);
	}

	//<placementRule type="Some Type" region="1" side="top" alignment="vertical" >
	private static List importPlacementRules(Element el)
	{
		LinkedList result = null;
		if ( el != null ) {
			// getElementsByTagName searches all descendants, not just direct children.
			NodeList elements = el.getElementsByTagName("placementRule");
			result = new LinkedList();
			for(int i = 0; i < elements.getLength(); i++){
				Element e = (Element)elements.item(i);
				PlacementRule rule = new PlacementRule();
				rule.setType(e.getAttribute("type"));
				// Region must be an integer. Side and alignment must be keys of SIDES and
				// ALIGNMENTS, or the unboxing throws NullPointerException.
				rule.setRegion(Integer.parseInt(e.getAttribute("region")));
				rule.setSide(((Integer)SideOptions.SIDES.get(e.getAttribute("side"))).intValue());
				rule.setAlignment(((Integer)AlignmentOptions.ALIGNMENTS.get(e.getAttribute("alignment"))).intValue());
				result.add(rule);
			}//end for
		}//end if
		return result;
	}

	private static List importPortConnectionRules(Element el) {
		List result = null;
		if ( el != null ) {
			NodeList elements = el.getElementsByTagName("portConnectionRule");
			result = new ArrayList();
			for (int i = 0; i < elements.getLength(); i++) {
				Element e = (Element)elements.item(i);
				// Elements without port1 list their associations as nested association elements.
				// Elements with port1 carry exactly two associations as attributes.
				if (e.getAttribute("port1").equals("")) {
					String source = e.getAttribute("source");
					String connector = e.getAttribute("connector");
					PortConnectionRule rule = new PortConnectionRule();
					rule.setConnectorType(connector);
					NodeList associations = e.getElementsByTagName("association");
					for (int j = 0; j < associations.getLength(); j++ ) {
						Element association = (Element)associations.item(j);
						String portType = association.getAttribute("portType");
						String roleType = association.getAttribute("roleType");
						String roleName = association.getAttribute("roleName");
						PortRoleAssociation assoc = new PortRoleAssociation(portType, roleType, roleName);
						rule.addAssociation(assoc);
					}
					rule.setSource(source);
					result.add(rule);
				} else {
					PortConnectionRule rule = new PortConnectionRule();
					//need to populate rule from element.
					PortRoleAssociation assoc1 = new PortRoleAssociation(e.getAttribute("port1"),e.getAttribute("role1"), null);
					PortRoleAssociation assoc2 = new PortRoleAssociation(e.getAttribute("port2"),e.getAttribute("role2"), null);
					rule.addAssociation(assoc1);
					rule.addAssociation(assoc2);
					rule.setConnectorType(e.getAttribute("connector"));
					// Relies on PortConnectionRule.equals. A later element equal to an earlier one
					// is not added; instead it marks the earlier rule directionless.
					boolean exists = result.contains(rule);
					if (exists) {
						PortConnectionRule ex = (PortConnectionRule)result.get(result.indexOf(rule));
						ex.setDirectionless();
					} else {
						result.add(rule);
					}
				}
			}
		}
		return result;
	}
	
	private static void exportPlacementRules(Document doc, Element el, 
		List rules)
	{
		if ( rules != null ) {
			Iterator iter = rules.iterator();
			while (iter.hasNext()) {
			PlacementRule rule = (PlacementRule)iter.next();
				Element e = doc.createElement("placementRule");
				e.setAttribute("type",rule.getType());
				e.setAttribute("region",Integer.toString(rule.getRegion()));
				// SIDENAMES and ALIGNMENTNAMES are indexed by the stored side and alignment
				// values.
				e.setAttribute("side", (String)SideOptions.SIDENAMES.get(rule.getSide()));
				e.setAttribute("alignment", (String)AlignmentOptions.ALIGNMENTNAMES.get(rule.getAlignment()));
				el.appendChild(e);
			}//end while
		}//end if
	}

	/**
	 * Always writes the nested association form, never port1/port2, so a re-import takes the first
	 * branch above.
	 */
	private static void exportPortConnectionRules(Document doc, Element el, List rules) {
		if (rules != null) {
			Iterator iter = rules.iterator();
			while (iter.hasNext()) {
				PortConnectionRule rule = (PortConnectionRule)iter.next();
				Element e = doc.createElement("portConnectionRule");
				e.setAttribute("connector", rule.getConnectorType());
				// Source is optional and is written only when set.
				if (rule.getSource() != null)
					e.setAttribute("source",rule.getSource());
				PortRoleAssociation[] assocs = rule.getAssociations();
				for (int i = 0; i < assocs.length; i++) {
					Element assoc = doc.createElement("association");
					assoc.setAttribute("portType", assocs[i].getPortType());
					assoc.setAttribute("roleType", assocs[i].getRoleType());
					if (assocs[i].getRoleName() != null)
						assoc.setAttribute("roleName", assocs[i].getRoleName());
					e.appendChild(assoc);
				}
				el.appendChild(e);
			}
		}
	}
	
	private static void exportLayout(int layout, Element el)
	{
		// A layout value outside 0..2 throws IndexOutOfBoundsException here.
		el.setAttribute("name",(String)Layout.LAYOUTNAMES.get(layout));
	}

	private static void exportRows(int rows, Element el)
	{
		el.setAttribute("rows",Integer.toString(rows));
	}

	private static void exportCols(int cols, Element el)
	{
		el.setAttribute("cols",Integer.toString(cols));
	}

	public Element export(Document doc)
	{
		// Rows and cols are always written, so a re-import never falls back to 0 for them.
		Element layoutNode = doc.createElement("layout");
		exportLayout(_layout, layoutNode);
		exportRows(_rows, layoutNode);
		exportCols(_cols, layoutNode);
		exportPlacementRules(doc,layoutNode,_placementRules);
		exportPortConnectionRules(doc,layoutNode, _portConnectionRules);
		return layoutNode;
	}

	public void addPortConnectionRule(PortConnectionRule rule) {
		// Goes through the getter to the live list, then fires the event itself.
		getPortConnectionRules().add(rule);
		firePropertyChange("$VisChanged$",this);
	}

}
