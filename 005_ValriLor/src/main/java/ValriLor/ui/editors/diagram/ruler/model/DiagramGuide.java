package ValriLor.ui.editors.diagram.ruler.model;

import ValriLor.ui.editors.diagram.ruler.Helper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import peltaZa.elements.AcmeElement;

/**
 * A guide on a ruler of the diagram: its position, and the elements attached to it with the
 * alignment of each (-1 top or left, 0 centre, 1 bottom or right). Listeners hear "position"
 * when it moves and "subparts changed" when an element is attached or detached.
 */
public class DiagramGuide {

	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	private final Map map = new HashMap();

	private final boolean horizontal;

	private int position;

	/** A guide of a horizontal ruler (the top one) is vertical: horizontal is false for it. */
	public DiagramGuide(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	public boolean isHorizontal() {
		return horizontal;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		int old = this.position;
		this.position = position;
		listeners.firePropertyChange("position", old, position);
	}

	/** The attached elements and their alignments (Integer). */
	public Map getMap() {
		return map;
	}

	public void attachElement(AcmeElement element, int alignment) {
		if (map.containsKey(element) && ((Integer) map.get(element)).intValue() == alignment) {
			return;
		}
		map.put(element, Integer.valueOf(alignment));
		DiagramGuide old = Helper.getGuide(element, horizontal);
		if (old != null && old != this) {
			old.detachElement(element);
		}
		if (horizontal) {
			Helper.setElementHorizontalGuide(element, this);
		} else {
			Helper.setElementVerticalGuide(element, this);
		}
		listeners.firePropertyChange("subparts changed", null, element);
	}

	public void detachElement(AcmeElement element) {
		if (map.remove(element) != null) {
			if (horizontal) {
				Helper.setElementHorizontalGuide(element, null);
			} else {
				Helper.setElementVerticalGuide(element, null);
			}
			listeners.firePropertyChange("subparts changed", null, element);
		}
	}
}
