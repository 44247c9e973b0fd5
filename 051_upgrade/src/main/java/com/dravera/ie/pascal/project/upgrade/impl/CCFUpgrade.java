/*
 * Converts an old CCF XML element into a CCFType. The score and comments come from attributes,
 * then each element child is dispatched by name: attachments go through the shared CommonUpgrade,
 * and item children go through a fresh ItemTypeUpgrade.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.upgrade.ICCFUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CCFUpgrade implements ICCFUpgrade {
	private final CommonUpgrade commonUpgrade;

	public CCFUpgrade(final CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	@Override
	public CCFType createCCF(final Element ccfElement) {
		CCFType ccf = ProjectFactory.eINSTANCE.createCCFType();
		UpgradeUtil.setAttribute(ccf, ProjectPackage.eINSTANCE.getCCFType_CFFScore(), ccfElement, "cFFScore",
				Double.class);
		UpgradeUtil.setAttribute(ccf, ProjectPackage.eINSTANCE.getCCFType_Comments(), ccfElement, "comments",
				String.class);
		// Text, comment and other non-element children are skipped, so the Element casts in
		// processCCFChildNodes hold.
		NodeList items = ccfElement.getChildNodes();
		for (int i = 0; i < items.getLength(); i++) {
			Node item = items.item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				processCCFChildNodes(ccf, item);
			}
		}
		return ccf;
	}

	/**
	 * Each attachments element yields one Attachment and each item element one ItemType, appended
	 * in document order; children with other names are ignored.
	 */
	private void processCCFChildNodes(final CCFType ccf, final Node item) {
		if (item.getNodeName().equals("attachments")) {
			final Attachment newAttachment = commonUpgrade.processAttachment((Element) item);
			ccf.getAttachments().add(newAttachment);
		} else if (item.getNodeName().equals("item")) {
			final ItemTypeUpgrade itemTypeUpgrade = new ItemTypeUpgrade();
			ccf.getItem().add(itemTypeUpgrade.getItemType((Element) item));
		}
	}
}
