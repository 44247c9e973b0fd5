/*
 * Stateless converter that builds an ItemType from an item element by copying its text, reference,
 * score, isSelected and isHeader attributes, each read as the listed Java type; CCFUpgrade creates
 * a new one per item child.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.upgrade.IItemTypeUpgrade;

import org.w3c.dom.Element;

/**
 *
 * This class creates the ItemType for the given element
 *
 */
public class ItemTypeUpgrade implements IItemTypeUpgrade {

	@Override
	public ItemType getItemType(final Element element) {
		final ItemType item = ProjectFactory.eINSTANCE.createItemType();
		UpgradeUtil.setAttribute(item, ProjectPackage.eINSTANCE.getItemType_Text(), element, "text", String.class);
		UpgradeUtil.setAttribute(item, ProjectPackage.eINSTANCE.getItemType_Reference(), element, "reference",
				String.class);
		// Score is the only numeric field, read as Integer; the two flags that follow are read as
		// Boolean.
		UpgradeUtil.setAttribute(item, ProjectPackage.eINSTANCE.getItemType_Score(), element, "score", Integer.class);
		UpgradeUtil.setAttribute(item, ProjectPackage.eINSTANCE.getItemType_IsSelected(), element, "isSelected",
				Boolean.class);
		UpgradeUtil.setAttribute(item, ProjectPackage.eINSTANCE.getItemType_IsHeader(), element, "isHeader",
				Boolean.class);
		return item;
	}
}
