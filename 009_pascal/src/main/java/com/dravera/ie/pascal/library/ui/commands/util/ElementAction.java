package com.dravera.ie.pascal.library.ui.commands.util;

import com.dravera.ie.pascal.library.service.ElementType;

/**
 *
 * Holds the id of an action and the type of the selected element.
 * 
 */
public class ElementAction {

	/**
	 * May be null; every check in ActionUtil calls equals on it and would then throw.
	 */
	private final String actionId;
	/**
	 * Null means no element is selected, which ActionUtil reads as an empty selection.
	 */
	private final ElementType elementType;

	public ElementAction(String actionId, ElementType elementType) {
		super();
		this.actionId = actionId;
		this.elementType = elementType;
	}

	public String getActionId() {
		return actionId;
	}

	public ElementType getElementType() {
		return elementType;
	}

}
