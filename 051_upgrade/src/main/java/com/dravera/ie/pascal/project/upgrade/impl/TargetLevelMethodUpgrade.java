package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.upgrade.ITargetLevelMethodUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class retrieves the {@link TargetLevelMethodEnum} associated
 * with the specified target level method
 * 
 *
 */
public class TargetLevelMethodUpgrade implements ITargetLevelMethodUpgrade {

	@Override
	public TargetLevelMethodEnum getTargetLevelMethod(Element element) {
		// An explicit srfTargetLevelMethod attribute wins; only when it is absent is the method
		// inferred from the child elements.
		if (element.hasAttribute("srfTargetLevelMethod")) {
			return TargetLevelMethodEnum
					.getByName(element
							.getAttribute("srfTargetLevelMethod"));
		}
		return isTargetCalculated(element) ? TargetLevelMethodEnum.CALCULATED
				: TargetLevelMethodEnum.MANUAL;
	}

	/**
	 * Checks whether an assesment child element is present in the given
	 * element. If it is present the target level is calculated, else manual.
	 * 
	 * @param srcfElement
	 * 
	 * @return boolean calculated value
	 */

	private boolean isTargetCalculated(Element srcfElement) {
		boolean calculated = false;
		NodeList srcfChildNodes = srcfElement.getChildNodes();
		if (srcfChildNodes != null) {
			for (int k = 0; k < srcfChildNodes.getLength(); k++) {
	
				Node node = srcfChildNodes.item(k);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element e = (Element) node;
					// The match is case-insensitive and uses the spelling "assesment" as found in
					// the project files; one such child is enough to make the target calculated.
					if (e.getNodeName().equalsIgnoreCase("assesment")) {
						calculated = true;
						break;
					}
				}
			}
		}
		return calculated;
	}
}
