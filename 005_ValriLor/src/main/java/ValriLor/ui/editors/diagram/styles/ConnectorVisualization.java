/*
 * A connector-type visualization that adds role type restrictions and per-role-type route rules to
 * the base visualization. copyInto and copy duplicate these before the base fields, and the export
 * and import methods write and read them as XML children. A route is stored as its name, not its
 * number.
 */
package ValriLor.ui.editors.diagram.styles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A connector visualization adds how the lines to its roles run, by role type ("role" for any).
 */
public class ConnectorVisualization extends ElementVisualization {

	/** The ways a role's line may run, by index. */
	public static class RoleRouteOptions {
		public static final int STRAIGHT = 0;
		public static final int HORIZONTAL_BUS = 1;
		public static final int VERTICAL_BUS = 2;
		public static final int ELBOW = 3;
		public static final String[] LABELS = { "straight", "horizontal bus", "vertical bus", "elbow" };
		public static final List ROUTENAMES = new ArrayList();
		static {
			// Names are added at their constants' indices in ascending order, so each index maps
			// to its name, e.g. 3 to "elbow"; list positions must match the constants.
			ROUTENAMES.add(STRAIGHT, "straight");
			ROUTENAMES.add(HORIZONTAL_BUS, "horizontal bus");
			ROUTENAMES.add(VERTICAL_BUS, "vertical bus");
			ROUTENAMES.add(ELBOW, "elbow");
		}
	}

	/** The route (RoleRouteOptions) of the roles of a type. */
	public static class RoleRouteRule {
		public String _roleType;
		/**
		 * An index into ROUTENAMES, from 0 to 3.
		 */
		public int _roleRoute;
	}

	private final LinkedList _roleRouteRules = new LinkedList();

	/** Whether its elements may only have roles of the allowed types. */
	private boolean _restrictRoleTypes;

	private final LinkedList _allowedRoleTypes = new LinkedList();

	public ConnectorVisualization() {
		super(CONNECTOR);
	}

	public LinkedList getRoleRouteRules() {
		return _roleRouteRules;
	}

	public boolean getRestrictRoleTypes() {
		return _restrictRoleTypes;
	}

	public void setRestrictRoleTypes(boolean restrict) {
		_restrictRoleTypes = restrict;
		firePropertyChange("$VisChanged$", this);
	}

	/** The names of the allowed role types. */
	public LinkedList getAllowedRoleTypes() {
		return _allowedRoleTypes;
	}

	public void copyInto(ElementVisualization from) {
		_copying = true;
		// A source that is not a connector visualization leaves these fields untouched. The rule
		// list is refilled with the source's own RoleRouteRule objects, which both then share.
		if (from instanceof ConnectorVisualization) {
			_restrictRoleTypes = ((ConnectorVisualization) from)._restrictRoleTypes;
			_allowedRoleTypes.clear();
			_allowedRoleTypes.addAll(((ConnectorVisualization) from)._allowedRoleTypes);
			_roleRouteRules.clear();
			_roleRouteRules.addAll(((ConnectorVisualization) from)._roleRouteRules);
		}
		super.copyInto(from);
	}

	public ElementVisualization copy() {
		ConnectorVisualization vis = new ConnectorVisualization();
		vis.copyInto(this);
		return vis;
	}

	/**
	 * Writes the restriction flag, one allowedRoleType per name, then one roleRoute per rule;
	 * unlike the component form, there is no resize element.
	 */
	public void exportTypeSpecificVisualization(Document doc, Element root) {
		Element restrict = doc.createElement("restrictRoleTypes");
		restrict.setAttribute("on", _restrictRoleTypes ? "true" : "false");
		root.appendChild(restrict);
		for (Iterator it = _allowedRoleTypes.iterator(); it.hasNext();) {
			Element e = doc.createElement("allowedRoleType");
			e.setAttribute("type", (String) it.next());
			root.appendChild(e);
		}
		for (Iterator it = _roleRouteRules.iterator(); it.hasNext();) {
			RoleRouteRule rule = (RoleRouteRule) it.next();
			Element e = doc.createElement("roleRoute");
			e.setAttribute("type", rule._roleType);
			// A route outside 0 to 3 makes get throw IndexOutOfBoundsException.
			e.setAttribute("route", (String) RoleRouteOptions.ROUTENAMES.get(rule._roleRoute));
			root.appendChild(e);
		}
	}

	/**
	 * Appends to the existing lists rather than replacing them, so importing twice doubles the
	 * entries.
	 */
	public void importTypeSpecificVisualization(Element visElement) {
		_restrictRoleTypes = importOn((Element) visElement.getElementsByTagName("restrictRoleTypes").item(0));
		NodeList allowed = visElement.getElementsByTagName("allowedRoleType");
		for (int i = 0; i < allowed.getLength(); i++)
			_allowedRoleTypes.add(((Element) allowed.item(i)).getAttribute("type"));
		NodeList rules = visElement.getElementsByTagName("roleRoute");
		for (int i = 0; i < rules.getLength(); i++) {
			Element e = (Element) rules.item(i);
			RoleRouteRule rule = new RoleRouteRule();
			rule._roleType = e.getAttribute("type");
			// indexOf gives -1 for an unknown name, which Math.max raises to 0, STRAIGHT:
			// "diagonal" becomes -1, then 0.
			rule._roleRoute = Math.max(0, RoleRouteOptions.ROUTENAMES.indexOf(e.getAttribute("route")));
			_roleRouteRules.add(rule);
		}
	}
}
