package ValriLor.ui.editors.diagram.styles;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Role Visualization adds information about whether to display the role
 * around the connector center or not, and about its orientation.
 */
public class RoleVisualization extends ElementVisualization {
	/**
	 * Rotate the role around the connector's center rather than by aligning it
	 * on an axis determined by the line on which the role attaches to the
	 * connector.
	 */
	private boolean _rotateRoleAroundConnectorCenter = true;

	// Preferred direction of the "pointy" part of the role
	private int _orientation = 1;

	public RoleVisualization() {
		super(4);
	}

	public RoleVisualization(int viz) {
		super(viz);
	}

	/**
	 * Returns whether we are rotating the role around the connector's center.
	 * TRUE means "yes". Otherwise, we orient the role on the line on which it
	 * attaches to the connector.
	 * 
	 * @return boolean
	 */
	public boolean rotateRole() {
		return _rotateRoleAroundConnectorCenter;
	}

	public int getOrientation() {
		return _orientation;
	}

	/**
	 * Sets (to true) or clears (to false) whether we are rotating the role
	 * around the connector's center. Otherwise, we orient the role on the line
	 * on which it attaches to the connector.
	 */
	public void setRotateRole(boolean rotate) {
		// Unlike the port flags, this is a setter, so copyInto fires a "$VisChanged$" event for
		// it.
		_rotateRoleAroundConnectorCenter = rotate;
		firePropertyChange("$VisChanged$", this);
	}

	public void setOrientation(int newValue) {
		_orientation = newValue;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * The rotation flag goes through its setter and fires a change event, while orientation is
	 * assigned directly and fires none. A source that is not a RoleVisualization leaves both
	 * fields unchanged.
	 */
	public void copyInto(ElementVisualization from) {
		_copying = true;

		if (from instanceof RoleVisualization) {
			this.setRotateRole(((RoleVisualization) from).rotateRole());
			_orientation = ((RoleVisualization) from)._orientation;
		}
		super.copyInto(from);
	}

	public ElementVisualization copy() {
		// The default constructor is used, so the copy starts from the default kind and then takes
		// every field from this instance.
		RoleVisualization vis = new RoleVisualization();
		vis.copyInto(this);
		return vis;
	}

	public void importTypeSpecificVisualization(Element visElement) {
		// parse the rotateRole element, which indicates whether we should
		// rotate the role around the connector's center
		Element rotateNode = (Element) visElement.getElementsByTagName("rotateAroundConnectorCenter").item(0);
		// A missing tag makes item(0) return null, and that null is passed to importOn. Both
		// setters then fire a notification.
		boolean rotate = ElementVisualization.importOn(rotateNode);
		this.setRotateRole(rotate);

		Element orientationNode = (Element) visElement.getElementsByTagName("pointer").item(0);
		this.setOrientation(ElementVisualization.importOrientation(orientationNode));
	}

	public void exportTypeSpecificVisualization(Document doc, Element root) {
		// Export whether to rotate the role around the connector center
		Element rotateNode = doc.createElement("rotateAroundConnectorCenter");
		rotateNode.setAttribute("on", rotateRole()? "true" : "false");
		root.appendChild(rotateNode);

		// Export the orientation of the "pointy" part of the role
		if(_orientation >= 0) {
			Element orientationNode = doc.createElement("pointer");
			orientationNode.setAttribute("orientation",
											(String) Orientation.ORIENTATIONNAMES.get(_orientation));
			root.appendChild(orientationNode);
		}
	}
}
