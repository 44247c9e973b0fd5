package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;

/**
 * Helper class to the ConfiguredModulesTable class that groups helper methods together to reduce complexity of ConfiguredModulesTable class
 */
public class ConfiguredModulesTableUtils {

	/**
	 * Symbolic names (column 3) of the nodes that were expanded. It is null until the first save.
	 */
	private List<String> _expandedElementsEquipIDListing;
	
	//NB: It is best to always use these references rather than caching references to internal objects
	private final ConfiguredModulesTable _configuredModulesTable;
	private final HardwareConfigurationDlgController _controller;
	
	public ConfiguredModulesTableUtils(ConfiguredModulesTable configuredModulesTable, HardwareConfigurationDlgController controller) {

		_configuredModulesTable = configuredModulesTable;
		_controller = controller;
	}

	/**
	 * Expansion is restored by matching equipment IDs rather than node objects, so it survives a
	 * reload that rebuilds the nodes. Only the first matching node per saved ID is expanded, and
	 * its module's expanded flag is set too.
	 */
	public void refreshExpandedElements() {

		//return if no nodes to expand
		if(_expandedElementsEquipIDListing == null || _expandedElementsEquipIDListing.size() == 0)
			return;

		TreeViewer viewer = _configuredModulesTable.getViewer();
		
		HardwareConfigList hwModel = _controller.getConfiguredHardwareModel().getCurrentHWModel();
		List<IConfiguredHardwareTreeNode>currentHardwareList  = hwModel.getConfiguredModules();
		IConfiguredHardwareTreeNode tmpNode = null;
		int listSize = _expandedElementsEquipIDListing.size();
		int tmpH = currentHardwareList.size();
		for (int i = 0; i < listSize; i++) {
			for (int j=0; j < tmpH; j++)
			{
				tmpNode = currentHardwareList.get(j);
				if (tmpNode.getHWRowData()[HWConfigModel.COLUMN_INDEX_SYMBOLIC_NAME].equals(_expandedElementsEquipIDListing.get(i)))
				{
					tmpNode.getModuleData().getModule().setExpanded(true);
					viewer.setExpandedState(tmpNode, true);
					break;
				}
			}
		}
	}
	
	/**
	 * Method: Needed to update the expand node equipId if it changes in the Hardware config dialog.
	 * @param oldEquipID
	 * @param newEquipID
	 */
	public void updateExpandedList(String oldEquipID, String newEquipID) {

		//return if no nodes to expand
		if (_expandedElementsEquipIDListing == null || _expandedElementsEquipIDListing.size() == 0)
			return;
		
		if (_expandedElementsEquipIDListing.contains(oldEquipID)) {
			int index = _expandedElementsEquipIDListing.indexOf(oldEquipID);
			// Only the first occurrence is renamed.
			_expandedElementsEquipIDListing.set(index, newEquipID);
		}
	}
	

	/**
	 * Call this method to remember the EquipId's of the currently expanded tree-list nodes
	 */
	public void saveExpandedTreeState() {
		//First time
		if (_expandedElementsEquipIDListing == null)
		{
			_expandedElementsEquipIDListing = new ArrayList<String>();
		}
		
		//clear the expanded elements item 
		_expandedElementsEquipIDListing.clear();
		
		// Every expanded viewer element is cast to IConfiguredHardwareTreeNode. IDs saved by
		// earlier calls are already discarded.
		Object[] expandedElements = _configuredModulesTable.getViewer().getExpandedElements();
		for (Object childNode : expandedElements)
		{
			IConfiguredHardwareTreeNode node;
			int columnIndex = HWConfigModel.COLUMN_INDEX_SYMBOLIC_NAME;
			String[] tmpRowData = ((node = (IConfiguredHardwareTreeNode)childNode).getHWRowData());
			_expandedElementsEquipIDListing.add(tmpRowData[columnIndex]);
		}
	}

	/**
	 * The expanded module keeps its expanded state, as refreshExpandedElements sets it.
	 */
	public void onTreeExpanded(TreeExpansionEvent event) {
		((IConfiguredHardwareTreeNode) event.getElement()).getModuleData().getModule().setExpanded(true);
	}

	public void onTreeCollapsed(TreeExpansionEvent event) {
		((IConfiguredHardwareTreeNode) event.getElement()).getModuleData().getModule().setExpanded(false);
	}
}
