/*
 * Implements the component list service by forwarding every call but one to a
 * ComponentListManager, fetched lazily from ComponentListManager.getSingleton. Arguments pass
 * through unchanged and the manager's result is returned, so folders, lists, entries, import and
 * export, listeners and the commit action all live in that manager. The one exception, the library
 * device set lookup, calls a static converter directly. No call order is needed, because each
 * forwarding method obtains the manager on demand.
 */
package com.dravera.ie.pascal.componentlist.service.impl;

import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.eventlistener.IComponentListEventListener;
import com.dravera.ie.pascal.componentlist.service.CommitActionEnum;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.service.ImportComponentListsResults;
import com.dravera.ie.pascal.componentlist.service.manager.ComponentListManager;
import com.dravera.ie.pascal.componentlist.service.util.ComponentListToLibraryItemConverter;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;

public class ComponentListService implements IComponentListService {

	/**
	 * Null until the first getListManager call, then reused for the life of this object.
	 */
	private ComponentListManager listManager;

	@Override
	public void addFolder(ListFolder newFolder, ListFolder ownerFolder) {
		getListManager().addFolder(newFolder, ownerFolder);
	}

	@Override
	public ComponentLists getComponentLists() {
		return getListManager().getComponentLists();
	}

	/**
	 * The update parameter is the interface's inSameTree argument under another name, passed to
	 * the manager as is.
	 */
	@Override
	public void addList(ComponentList newList, ListFolder ownerFolder,
			boolean update) {
		getListManager().addList(newList, ownerFolder, update);
	}

	@Override
	public void addComponentGroup(ListEntry newComponentGroup,
			ComponentList list) {
		getListManager().addComponentGroup(newComponentGroup, list);
	}

	/**
	 * Each delete method passes the shared CompoundCommand and the flag the interface calls
	 * isHeadCmd straight through. The manager's int status is returned untouched.
	 */
	@Override
	public int deleteList(ComponentList targetList, ListFolder ownerFolder,
			CompoundCommand cmd, boolean executeCmd) {
		return getListManager().deleteList(targetList, ownerFolder, cmd,
				executeCmd);
	}

	@Override
	public int deleteComponentGroupEntry(ComponentListEntry targetEntry,
			ListEntry ownerGroup, CompoundCommand cmd, boolean executeCmd) {
		return getListManager().deleteComponentGroupEntry(targetEntry,
				ownerGroup, cmd, executeCmd);
	}

	@Override
	public int deleteFolder(ListFolder targetFolder, ListFolder ownerFolder,
			CompoundCommand cmd, boolean executeCmd) {
		return getListManager().deleteFolder(targetFolder, ownerFolder, cmd,
				executeCmd);
	}

	@Override
	public int deleteListEntry(ListEntry targetEntry, ComponentList ownerList,
			CompoundCommand cmd, boolean executeCmd) {
		return getListManager().deleteListEntry(targetEntry, ownerList, cmd,
				executeCmd);

	}
	@Override
    public int deleteDeviceEntry(Device targetEntry,
            ComponentListEntry ownerList, CompoundCommand compoundCommand,
            boolean executeCmd) {
	    return getListManager().deleteDeviceEntry(targetEntry, ownerList, compoundCommand, executeCmd);
	}

	/**
	 * The original comes first and the edited copy second, in the same order the manager receives
	 * them.
	 */
	@Override
	public int updateList(ComponentList originalList, ComponentList editedList) {
		return getListManager().updateList(originalList, editedList);
	}

	@Override
	public int updateComponentGroup(ListEntry originalGroup,
			ListEntry editedGroup) {
		return getListManager().updateComponentGroup(originalGroup,
				editedGroup);

	}

	@Override
	public int updateFolder(ListFolder originalFolder, ListFolder editedCopy) {
		return getListManager().updateFolder(originalFolder, editedCopy);

	}

	/**
	 * Callers read the status with getImportResult and the produced content with getImportedData.
	 */
	@Override
	public ImportComponentListsResults importFile(String file) {

		return getListManager().importFile(file);

	}

	/**
	 * There are two export overloads, and Java picks one by the static type of the first argument.
	 * For example, export(null, path) is ambiguous and will not compile without a cast.
	 */
	@Override
	public int export(ListFolder listFolder, String exportLocation) {
		return getListManager().export(listFolder, exportLocation);
	}

	@Override
	public int export(ComponentList list, String exportPath) {
		return getListManager().export(list, exportPath);
	}

	@Override
	public void addPropertyChangedListener(IPropertyChangedListner listener) {
		getListManager().addPropertyChangedListener(listener);

	}

	@Override
	public void removePropertyChangedListener(IPropertyChangedListner listener) {
		getListManager().removePropertyChangedListener(listener);
	}

	/**
	 * The three conversion overloads differ only in the context passed on: none, a target list or
	 * an existing entry.
	 */
	@Override
	public ListEntry convertComponentToListEntry(EObject input) {
		return getListManager().convertComponentToListEntry(input);
	}

	@Override
	public ListEntry convertComponentToListEntry(EObject input,
			ComponentList targetList) {
		return getListManager().convertComponentToListEntry(input, targetList);
	}

	@Override
	public ListEntry convertComponentToListEntry(EObject input,
			ListEntry listEntry) {
		return getListManager()
				.convertComponentToListEntry(input, listEntry);
	}

	/**
	 * The commit action is kept in the manager, not here, so a value set through one service
	 * object is read back by any object reaching the same manager.
	 */
	@Override
	public CommitActionEnum getCommitActionEnum() {
		return getListManager().getCommitActionEnum();
	}

	@Override
	public void setCommitActionEnum(CommitActionEnum commitActionEnum) {
		getListManager().setCommitActionEnum(commitActionEnum);
	}

	@Override
	public void commitImport(Object importedItem, ListFolder importTarget,
			CompoundCommand compoundCmd) {
		getListManager().commitImport(importedItem, importTarget, compoundCmd);
	}

	@Override
	public void executeCommand(Command command) {
		getListManager().executeCommand(command);
	}

	@Override
	public void saveComponentLists(boolean isRAComnentListToBeSaved) {
		getListManager().saveLists(isRAComnentListToBeSaved);
	}

	/**
	 * If getSingleton yields null, the field stays null and the next call tries again.
	 */
	private ComponentListManager getListManager() {
		if (listManager == null) {
			listManager = ComponentListManager.getSingleton();
		}
		return listManager;
	}

	/**
	 * These event listeners are registered separately from the property-changed listeners above,
	 * and both registrations are held by the manager.
	 */
	@Override
	public void addComponentListEventListener(
			IComponentListEventListener componentListEventListener) {
		getListManager().addComponentListEventListener(
				componentListEventListener);

	}

	@Override
	public void removeComponentListEventListener(
			IComponentListEventListener componentListEventListener) {
		getListManager().removeComponentListEventListener(
				componentListEventListener);
	}

    /**
     * The only method that bypasses the manager: it calls the static converter directly and never
     * triggers getListManager.
     */
    @Override
    public Object getLibraryDeviceSetFromComponentItem(Object transferredObject) {
        return ComponentListToLibraryItemConverter.getLibraryDeviceSetFromComponentItem(transferredObject);
    }

}
