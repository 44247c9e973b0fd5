package ValriLor.ui.editors.diagram.ruler;

import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;

import peltaZa.elements.AcmeElement;

/**
 * Helper used to attach ruler guide information to element model information.
 */
public class Helper {
	/**
	 * Sets this element's vertical guide.
	 * @param element
	 * @param guide
	 */
	public static void setElementVerticalGuide(AcmeElement element, DiagramGuide guide) {
		// getGuide(element, false) reads this same key, so the two must stay equal.
		element.setUserData("$VerticalGuide$", guide);
	}

	/**
	 * Sets this element's horizontal guide.
	 * @param element
	 * @param guide
	 */
	public static void setElementHorizontalGuide(AcmeElement element, DiagramGuide guide) {
		element.setUserData("$HorizontalGuide$", guide);
	}
	
	/**
	 * Returns the guide this element is aligned with. Will return null if not aligned.
	 * @param element
	 * @param horizontal
	 * @return Returns the guide, or null (not aligned).
	 */
	public static DiagramGuide getGuide(AcmeElement element, boolean horizontal) {
		// true reads the horizontal key; an element with no guide stored yields null.
		if(horizontal)
			return (DiagramGuide) element.getUserData("$HorizontalGuide$");
		else
			return (DiagramGuide) element.getUserData("$VerticalGuide$");
	}
	
}
