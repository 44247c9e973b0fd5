/*
 * Holds the keys for a single item and declares getItemType, which maps one DOM element to an
 * ItemType.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.ItemType;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.ItemType} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.ItemTypeUpgrade}
 * 
 *
 */
public interface IItemTypeUpgrade {

	String ITEM = "item";
	String TEXT = "text";
	String REFERENCE = "reference";
	/**
	 * Distinct from ICCFUpgrade.SCORE, whose value is cFFScore.
	 */
	String SCORE_ITEM = "score";
	String SELECTED = "isSelected";
	String HEADER = "isHeader";

	ItemType getItemType(Element element);
}
