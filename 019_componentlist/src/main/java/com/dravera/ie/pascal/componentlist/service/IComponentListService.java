package com.dravera.ie.pascal.componentlist.service;

import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;

/**
 * Defines the operations that can be performed on ComponentLists
 */
public interface IComponentListService {

	/**
	 * Adds a folder to the component Lists
	 * 
	 * @param newFolder
	 *            the folder to add
	 * @param ownerFolder
	 */
	public void addFolder(ListFolder newFolder, ListFolder ownerFolder);

	/**
	 * Adds a list to the component Lists
	 * 
	 * @param newList
	 *            the list to add
	 * @param ownerFolder
	 *            the owner folder
	 * @param inSameTree
	 */
	public void addList(ComponentList newList, ListFolder ownerFolder,
			boolean inSameTree);

	/**
	 * Adds a ComponentEntry to the list
	 * 
	 * @param newComponentGroup
	 * @param list
	 */
	public void addComponentGroup(ListEntry newComponentGroup,
			ComponentList list);

	/**
	 * Returns the lists the service is managing
	 */
	public ComponentLists getComponentLists();

	/**
	 * Deletes a list from the service
	 * 
	 * @param targetList
	 * @param ownerFolder
	 */
	public int deleteList(ComponentList targetList, ListFolder ownerFolder,
			CompoundCommand cmd, boolean isHeadCmd);

	/**
	 * Deletes a {@link ComponentListEntry} from a {@link ListEntry} ( the entry in the
	 * list not the actual data)
	 * 
	 * @param targetEntry
	 * @param ownerGroup
	 */
	public int deleteComponentGroupEntry(ComponentListEntry targetEntry,
			ListEntry ownerGroup, CompoundCommand cmd, boolean isHeadCmd);

	/**
	 * Deletes a {@link ListFolder}
	 * 
	 * @param targetFolder
	 * @param ownerFolder
	 */
	public int deleteFolder(ListFolder targetFolder, ListFolder ownerFolder,
			CompoundCommand cmd, boolean isHeadCmd);

	/**
	 * Deletes a {@link ListEntry}
	 * 
	 * @param targetEntry
	 * @param ownerList
	 */
	public int deleteListEntry(ListEntry targetEntry, ComponentList ownerList,
			CompoundCommand cmd, boolean isHeadCmd);

	/**
	 * Delete a {@link Device}
	 * 
	 * @param targetEntry
	 * @param ownerList
	 * @param compoundCommand
	 * @param isHeadCmd
	 */
	public int deleteDeviceEntry(Device targetEntry,
			ComponentListEntry ownerList, CompoundCommand compoundCommand,
			boolean isHeadCmd);

	/**
	 * Updates the data of a list
	 * 
	 * @param orignalList
	 * @param editedCopy
	 */
	public int updateList(ComponentList orignalList, ComponentList editedCopy);

	/**
	 * Updates the data of an entry on a list
	 * 
	 * @param originalGroup
	 * @param editedCopy
	 */
	public int updateComponentGroup(ListEntry originalGroup,
			ListEntry editedCopy);

	/**
	 * Updated the data of a folder in the component lists
	 * 
	 * @param originalFolder
	 * @param editedCopy
	 */
	public int updateFolder(ListFolder originalFolder, ListFolder editedCopy);

	/**
	 * Import ComponentList from a file to the ComponentList Explorer
	 * 
	 * @param file
	 */
	public ImportComponentListsResults importFile(String file);

	/**
	 * Exports the ComponentLists contained in the {@link ListFolder} to a file
	 * 
	 * @param listFolder
	 * @param path
	 */
	public int export(ListFolder listFolder, String path);

	/**
	 * Exports a {@link ComponentList}
	 * 
	 * @param list
	 * @param exportPath
	 */
	public int export(ComponentList list, String exportPath);

	/**
	 * Adds a listener for events from the ComponentLists service
	 * 
	 * @param listener
	 */
	public void addPropertyChangedListener(IPropertyChangedListner listener);

	/**
	 * Removes a listener for events from the ComponentLists service
	 * 
	 * @param listener
	 */
	public void removePropertyChangedListener(IPropertyChangedListner listener);

	/**
	 * Creates a new ListEntry based on the passed in EObject property.
	 * 
	 * @param value
	 */
	public ListEntry convertComponentToListEntry(EObject value);

	/**
	 * Creates a new ListEntry based on the passed in EObject property.
	 * 
	 * @param value
	 * @param targetList
	 */
	public ListEntry convertComponentToListEntry(EObject value,
			ComponentList targetList);

	/**
	 * Creates an new ListEntry based on the passed in EObject property.
	 * 
	 * @param value
	 * @param listEntry
	 */
	public ListEntry convertComponentToListEntry(EObject value,
			ListEntry listEntry);

	/**
	 * Returns the stored commit action.
	 */
	public CommitActionEnum getCommitActionEnum();

	/**
	 * Sets the commit action.
	 * 
	 * @param commitActionEnum
	 */
	public void setCommitActionEnum(CommitActionEnum commitActionEnum);

	/**
	 * Commit imported or copied items to ComponentLists.
	 * 
	 * @param importList
	 * @param importTarget
	 */
	public void commitImport(Object importList, ListFolder importTarget,
			CompoundCommand compoundCmd);

	/**
	 * Runs an EMF command built elsewhere, for example a CompoundCommand filled by the delete or
	 * commit methods.
	 */
	public void executeCommand(Command command);
	
	/**
	 * Save the component Lists
	 */
	public void saveComponentLists(boolean isRAComnentListToBeSaved);
	
	
	/**
	 * Add ComponentListEventListener
	 * @param componentListEventListener
	 */
    public void addComponentListEventListener(IComponentListEventListener componentListEventListener);
    
    /**
     * Remove ComponentListEventListener
     * @param componentListEventListener
     */
    public void removeComponentListEventListener(
            IComponentListEventListener componentListEventListener);
    
    /**
     * Get the library device set from a component item
     * 
     * @param componentItem
     */
    public Object getLibraryDeviceSetFromComponentItem(Object componentItem);
      

}
