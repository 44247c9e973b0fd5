/*
 * Supplies a JFace tree viewer with the configured hardware modules of a HardwareConfigList input.
 * inputChanged moves this provider's change listener from the old input to the new one and keeps
 * the viewer, so every config change refreshes the whole tree. Outside the import wizard, pit-mode
 * reader and touch modules are gathered under one synthetic container node placed just after the
 * base module.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.providers;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigList;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IHardwareConfigChangeListener;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class HardwareModuleContentProvider implements IHardwareConfigChangeListener, ITreeContentProvider {

	public HardwareModuleContentProvider(final boolean isContentUsedForImportWizard) {
		this.isContentUsedForImportWizard = isContentUsedForImportWizard;
	}

	/**
	 * Example: modules [A, Base, P1, C, P2], where P1 and P2 are pit-mode modules, give [A, Base,
	 * C] with igraph 1, so the container goes in at index 2: [A, Base, Pit, C]. If every module is
	 * pit-mode, there is no base and igraph stays 0; Math.min(1, 0) puts the container at index 0.
	 */
	public Object[] getElements(Object inputElement) {
		int ifound = 0, i = 0, igraph = 0;
		final HardwareConfigList configModule = (HardwareConfigList)inputElement;
		final List configuredModules = configModule.getConfiguredModules();
		final List retval = new ArrayList();
		IConfiguredHardwareTreeNode pitModeNode = null;
		if (!isContentUsedForImportWizard) {
			for (Iterator iterator = configuredModules.iterator(); iterator.hasNext();) {
				final IConfiguredHardwareTreeNode hwModule = (IConfiguredHardwareTreeNode) iterator.next();
				// igraph is the base module's position in the flat list, grouped modules excluded.
				// If there are several base modules, the last one wins; if there are none, it stays 0.
				if(hwModule.getModuleData().isBaseModule())
					igraph=retval.size();
				if(hwModule.getModuleData().isPitModeReaderModule() || hwModule.getModuleData().isPitModeTouchModule()){
					// The container is created only on the first pit-mode module, so no empty
					// group appears when there are none.
					if(ifound==0){
						final String displayName = MPNOZResourceManager.instance().getResourceString("GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES"); //$NON-NLS-1$
						final String [] configuredHardwareData={" " ,displayName ," " ," " ," " ," " ," " ," " ,"0" ," "};
						pitModeNode=new ConfiguredHardwareTreeNode(null, configuredHardwareData);
						pitModeNode.setIsContainerNode(true);		
						ifound=1;
					}
					pitModeNode.addChildModule(hwModule);						
				}else{
					retval.add(hwModule);
				}
				i++;
			}			
			if(ifound!=0){
				retval.add(Math.min(igraph+1, retval.size()),pitModeNode);
			}		
		}else{
			// The import wizard gets the flat list as it is, with no grouping.
			retval.addAll(configuredModules);
		}      
		return retval.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// A viewer that is not a TreeViewer throws ClassCastException here.
		_treeViewer = (TreeViewer)viewer;
		if (oldInput != null)
			((HardwareConfigList)oldInput).removeChangeListener(this);
		if (newInput != null)
			((HardwareConfigList)newInput).addChangeListener(this);
	}

	@Override
	public void hardwareConfigChanged(List<IConfiguredHardwareTreeNode> newChanges) {
		// The change list is ignored, and the refresh runs getElements again, so the grouping is
		// rebuilt.
		if (_treeViewer != null) {
			_treeViewer.refresh();
		}
	}

	public Object[] getChildren(Object parentElement) {
		IConfiguredHardwareTreeNode node = (IConfiguredHardwareTreeNode)parentElement;
		// A node with no child list yields null rather than an empty array.
		return node.getChildren() != null ? node.getChildren().toArray() : null;
	}

	public Object getParent(Object element) {
		return ((IConfiguredHardwareTreeNode)element).getParent();
	}

	public boolean hasChildren(Object element) {
		return ((IConfiguredHardwareTreeNode)element).hasChildren();
	}

	private TreeViewer _treeViewer;
	private boolean isContentUsedForImportWizard;


}
