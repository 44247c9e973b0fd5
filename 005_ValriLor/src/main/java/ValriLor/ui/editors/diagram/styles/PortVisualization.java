package ValriLor.ui.editors.diagram.styles;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * At present, a PortVisualization also adds information about how the port should
 * be displayed.
 */
public class PortVisualization extends ElementVisualization {
	/**
	 * Rotate the port around the component's center.
	 */
	private boolean _rotatePortAroundComponentCenter = false;
	/**
	 * Use the connected role as a guide for where to put the port
	 */
	private boolean _alignPortWithAttachedRole = false;

	// Preferred direction of the "pointy" part of the port
	private int _orientation = 1;

	public PortVisualization() {
		super(3);
	}

	public PortVisualization(int viz) {
		super(viz);
	}

	public boolean rotatePort() {
		return _rotatePortAroundComponentCenter;
	}

	public boolean alignPort() {
		return _alignPortWithAttachedRole;
	}

	public int getOrientation() {
		return _orientation;
	}

	public void setAlignPort(boolean newValue) {
		_alignPortWithAttachedRole = newValue;
		firePropertyChange("$VisChanged$", this);
	}

	public void setRotatePort(boolean newValue) {
		_rotatePortAroundComponentCenter = newValue;
		firePropertyChange("$VisChanged$", this);
	}

	public void setOrientation(int newValue) {
		_orientation = newValue;
		firePropertyChange("$VisChanged$", this);
	}

	/**
	 * Port fields are assigned directly, not through the setters, so copying fires no
	 * "$VisChanged$" notification for them. A source that is not a PortVisualization leaves these
	 * fields unchanged and only the base state is copied.
	 */
	public void copyInto(ElementVisualization from) {
		this._copying = true;

		if (from instanceof PortVisualization) {
			this._rotatePortAroundComponentCenter =
				((PortVisualization) from)._rotatePortAroundComponentCenter;
			this._alignPortWithAttachedRole =
				((PortVisualization) from)._alignPortWithAttachedRole;
			this._orientation = ((PortVisualization) from)._orientation;
		}
		super.copyInto(from);
	}

	public ElementVisualization copy() {
		// The default constructor is used, so the copy starts from the default kind and then takes
		// every field from this instance.
		PortVisualization vis = new PortVisualization();
		vis.copyInto(this);
		return vis;
	}

	/**
	 * Each setter fires its own change notification, so one import raises three events. A missing
	 * tag makes item(0) return null, and that null is handed to the shared import helpers.
	 */
	public void importTypeSpecificVisualization(Element visElement) {
		// parse the rotatePort element, i.e., whether to rotate the port around the
		// component center.
		Element rotateNode = (Element) visElement.getElementsByTagName("rotateAroundComponentCenter").item(0);
		boolean rotate = ElementVisualization.importOn(rotateNode);
		this.setRotatePort(rotate);

		// parse the alignPort element, i.e., whether to align with the connected role
		Element alignNode = (Element) visElement.getElementsByTagName("alignWithAttachedRole").item(0);
		boolean align = ElementVisualization.importOn(alignNode);
		this.setAlignPort(align);

		// parse the orientation of the "pointy" part of the port
		Element orientationNode = (Element) visElement.getElementsByTagName("pointer").item(0);
		this.setOrientation(ElementVisualization.importOrientation(orientationNode));
	}

	public void exportTypeSpecificVisualization(Document doc, Element root) {
		// Export whether to rotate the port around the component center.
		Element rotateNode = doc.createElement("rotateAroundComponentCenter");
		rotateNode.setAttribute("on", rotatePort()? "true" : "false");
		root.appendChild(rotateNode);

		// Export whether to align the port with the connected role
		Element alignNode = doc.createElement("alignWithAttachedRole");
		alignNode.setAttribute("on", alignPort()? "true" : "false");
		root.appendChild(alignNode);

		// Export the orientation of the "pointy" part of the port
		if(this._orientation >= 0) {
			Element orientationNode = doc.createElement("pointer");
			orientationNode.setAttribute("orientation",
											(String) Orientation.ORIENTATIONNAMES.get(this._orientation));
			root.appendChild(orientationNode);
		}
	}

	/**
	 * These overrides add nothing yet; they only delegate to the base class.
	 */
	public void fillShape(Graphics graphics, Rectangle rect, Dimension size, double rotation) {
		super.fillShape(graphics, rect, size, rotation);
	}

	public ElementVisualization unify(ElementVisualization from) {
		return super.unify(from);
	}
}
