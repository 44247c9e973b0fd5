package com.dravera.ie.pascal.macros.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.macros.MacroFactory;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.upgrade.IMacroTypeUpgrade;
import com.dravera.ie.pascal.macros.upgrade.service.impl.ProjectUpgradeServiceConsumer;
import com.dravera.ie.pascal.macros.util.MacroVersions;
import com.dravera.ie.pascal.project.SRFType;

import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of Macro type XML node upgrades.
 * <p>
 *
 */
public class MacroTypeUpgrade implements IMacroTypeUpgrade {

	/**
	 * Returns a MacroType instance.
	 *
	 * @param element Type node of the Macro file that will be created.
	 * @return MacroType instance.
	 * 	@return <code>null</code> on error
	 */
	public MacroType getMacroType(Element element) {
		// Attributes are set before children are processed; a failing child still discards the
		// whole type by returning null.
		MacroType type = MacroFactory.eINSTANCE.createMacroType();

		//add all attributes
		setMacroTypeAttributes(type, element);

		//add srf etc.
		boolean success = setMacroTypeChildAttributes(type, element.getChildNodes());

		if(!success) {
			return null;
		}
		return type;
	}

	/**
	 * Fills the type attributes of the Macro file.
	 *
	 * @param type MacroType instance.
	 * @param element Type node of the Macro file that will be created.
	 */
	private void setMacroTypeAttributes(MacroType type, Element element) {
		//name
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_Name(), element, NAME, String.class);

		//description
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_Description(), element, DESCRIPTION, String.class);

		//author
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_Author(), element, AUTHOR, String.class);

		//creation date
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_CreationDate(), element, CREATION_DATE, Date.class);

		//modification date
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_ModificationDate(), new Date());

		//add latest version tag
		UpgradeUtil.setAttribute(type, MacroPackage.eINSTANCE.getMacroType_FileVersion(), MacroVersions.LATEST_MACRO_VERSION.getVersionStr());
	}

	/**
	 * Fills the type elements of the Macro file.
	 * Processes all children of the type node.
	 *
	 * @param type MacroType instance.
	 * @param nList List of child nodes.
	 * @return Success of the operation.
	 */
	private boolean setMacroTypeChildAttributes(MacroType type, NodeList nList) {
		boolean success = true;
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// Whitespace text and comment nodes are skipped; processing stops at the first
				// child that fails.
				success = processMacroTypeChildNodes(type, (Element)nNode);
				if(!success) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fills the child elements of the MacroType.
	 *
	 * @param type MacroType instance.
	 * @param eElement Processed node.
	 * @return <code>false</code> on error.
	 */
	private boolean processMacroTypeChildNodes(MacroType type, Element eElement) {
		//srf
		if (eElement.getNodeName().equals(REF_SRF)){
			// SRF conversion is delegated to the project upgrade service; a null result fails this
			// type and, through propagation, every folder and root that contains it.
			SRFType upgradedMacroSRF = ProjectUpgradeServiceConsumer.getProjectUpgradeService().getUpgradedMacroSRF(eElement);
			if(upgradedMacroSRF == null) {
				return false;
			}
			// If several "srf" children exist, each one overwrites the last, so the final one
			// wins.
			type.setSrf(upgradedMacroSRF);
		}
		// Child elements other than "srf" are ignored.
		return true;
	}
}
