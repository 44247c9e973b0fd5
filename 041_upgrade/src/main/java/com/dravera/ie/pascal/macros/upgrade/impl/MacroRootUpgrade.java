package com.dravera.ie.pascal.macros.upgrade.impl;

import com.dravera.ie.pascal.macros.MacroFactory;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.upgrade.IMacroFolderUpgrade;
import com.dravera.ie.pascal.macros.upgrade.IMacroTypeUpgrade;
import com.dravera.ie.pascal.macros.util.MacroVersions;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of Macro root XML node upgrades.
 * <p>
 *
 */
public class MacroRootUpgrade{

	/**
	 * Returns a MacroRoot instance.
	 *
	 * @param element Root node of the Macro file.
	 * @return MacroRoot instance.
	 * 	@return <code>null</code> on error
	 */
	public MacroRoot getMacro(Element element){

		MacroRoot root = MacroFactory.eINSTANCE.createMacroRoot();
		// The version is always set to the latest, whatever version the source file had.
		root.setFileVersion(MacroVersions.LATEST_MACRO_VERSION.getVersionStr());

		//set macro
		boolean success = setMacroRootChildAttributes(root, element.getChildNodes());

		if(!success) {
			return null;
		}
		return root;
	}

	/**
	 * Fills the root elements of the Macro file.
	 * Processes all children of the root node.
	 *
	 * @param root Root of the Macro file.
	 * @param nList Child node list.
	 * @return Success of the operation.
	 */
	private boolean setMacroRootChildAttributes(MacroRoot root, NodeList nList) {
		boolean success = true;
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// Non-element children are skipped; the first child that fails aborts the whole
				// root.
				success = processMacroRootChildNodes(root, (Element)nNode);
				if(!success) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fills the child elements of the Macro root.
	 *
	 * @param root Root instance.
	 * @param eElement Processed node.
	 * @return <code>false</code> on error.
	 */
	private boolean processMacroRootChildNodes(MacroRoot root, Element eElement) {
		if (eElement.getNodeName().equals(IMacroTypeUpgrade.NODENAME)){
			MacroTypeUpgrade macroTypeUpgrade = new MacroTypeUpgrade();
			MacroType macroType = macroTypeUpgrade.getMacroType(eElement);
			if(macroType == null) {
				return false;
			}
			// Types and folders are appended in document order, so their order in the file is
			// kept.
			root.getMacros().add(macroType);
		}else if (eElement.getNodeName().equals(IMacroFolderUpgrade.NODENAME)){
			MacroFolderUpgrade macroFolderUpgrade = new MacroFolderUpgrade();
			MacroFolder folder = macroFolderUpgrade.getMacroFolder(eElement);
			if(folder == null) {
				return false;
			}
			root.getFolders().add(folder);
		}
		// Unknown child elements are silently ignored.
		return true;
	}
}
