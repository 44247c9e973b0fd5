package com.dravera.ie.pascal.macros.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.macros.MacroFactory;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.upgrade.IMacroFolderUpgrade;
import com.dravera.ie.pascal.macros.upgrade.IMacroTypeUpgrade;
import com.dravera.ie.pascal.macros.util.MacroVersions;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of Macro folder XML node upgrades.
 * <p>
 *
 */
public class MacroFolderUpgrade implements IMacroFolderUpgrade {

	/**
	 * 	Returns a MacroFolder instance.
	 *
	 * @param element Folder node of the Macro file that will be created.
	 * @return MacroFolder instance.
	 * 	@return <code>null</code> on error
	 */
	public MacroFolder getMacroFolder(Element element){

		// A new model object is built from the DOM; the source file is not modified here.
		MacroFolder folder = MacroFactory.eINSTANCE.createMacroFolder();

		//add latest version tag
		folder.setFileVersion(MacroVersions.LATEST_MACRO_VERSION.getVersionStr());

		//add all attributes
		setMacroFolderAttributes(folder, element);

		//add sub folders and macro types to folder
		boolean success = setMacroRootChildAttributes(folder, element.getChildNodes());

		// One failing descendant discards the whole folder, and the null propagates to the
		// enclosing folder or root.
		if(!success) {
			return null;
		}
		return folder;
	}

	/**
	 * Fills the folder attributes of the Macro file.
	 *
	 * @param folder Folder instance.
	 * @param element Folder node of the Macro file that will be created.
	 */
	private void setMacroFolderAttributes(MacroFolder folder, Element element) {
		//name
		UpgradeUtil.setAttribute(folder, MacroPackage.eINSTANCE.getMacroFolder_Name(), element, NAME, String.class);
	}

	/**
	 * Fills the folder elements of the Macro file.
	 * Processes all children of the folder node.
	 *
	 * @param folder Folder of the Macro file.
	 * @param nList Child node list.
	 * @return Success of the operation.
	 */
	private boolean setMacroRootChildAttributes(MacroFolder folder, NodeList nList) {
		boolean success = true;
		for (int temp = 0; temp < nList.getLength(); temp++) {
			Node nNode = nList.item(temp);
			if (nNode.getNodeType() == Node.ELEMENT_NODE) {
				// Only element nodes are handled; whitespace text and XML comments between
				// children are skipped.
				success = processMacroFolderChildNodes(folder, (Element)nNode);
				if(!success) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Fills the child elements of the Macro folder.
	 * @param folder Folder instance.
	 * @param eElement Processed node.
	 * @return <code>false</code> on error.
	 */
	private boolean processMacroFolderChildNodes(MacroFolder folder, Element eElement) {
		// Child names here are unprefixed ("folders", "macros"), unlike the prefixed top-level
		// names. Nested folders recurse once per XML nesting level.
		if (eElement.getNodeName().equals(NODENAME)){
			MacroFolderUpgrade macroFolderUpgrade = new MacroFolderUpgrade();
			MacroFolder macroFolder = macroFolderUpgrade.getMacroFolder(eElement);
			if(macroFolder == null) {
				return false;
			}
			folder.getFolders().add(macroFolder);

		}else if (eElement.getNodeName().equals(IMacroTypeUpgrade.NODENAME)){
			MacroTypeUpgrade macroTypeUpgrade = new MacroTypeUpgrade();
			MacroType macroType = macroTypeUpgrade.getMacroType(eElement);
			if(macroType == null) {
				return false;
			}
			folder.getMacros().add(macroType);
		}
		// Child elements with other names are ignored, not treated as errors.
		return true;
	}
}
