package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListFactory;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * {column:1}This class handles the PASTE command(used in the Copy-Paste
 * implementation) of the component list editor.{column}
 * 
 * 
 */
public class PasteComponentListCommand extends AbstractHandler {

	/**
	 * Represents the current editing domain {column:1}.{column}
	 */

	private IEditingDomainProvider editingDomainProvider = null;

	/**
	 * Represents the current selection
	 */
	private ISelectionProvider selectionProvider = null;

	/**
	 * Logger
	 */
	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(PasteComponentListCommand.class);

	@Override
	public Object execute(final ExecutionEvent event) {
		final IWorkbenchPart workbenchPartSite = HandlerUtil
				.getActivePart(event);
		try {
			if (workbenchPartSite instanceof ComponentListView) {
				final ComponentListView compListView = (ComponentListView) workbenchPartSite;
				selectionProvider = compListView;
				editingDomainProvider = compListView;

				// Only the first element of the selection is pasted onto; an empty selection makes
				// next() throw, which the catch below reports as an error dialog.
				final Object selectedObject = ((IStructuredSelection) selectionProvider
						.getSelection()).toList().iterator().next();

				pasteClipboard(selectedObject);
			}
		} catch (final Exception e) {
			logger.logError("Exception while performing paste operation", e);
			// Reached only after the part was found non-null, or with a null part when none is
			// active, in which case this call itself throws.
			PilzMessageDialog.openPilzErrorDialog(workbenchPartSite.getSite()
					.getShell(), CommonMessages.MSG_ERROR_INVALID_ACTION,
					e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * {column:1}This class pastes the clipboard on to the selected object
	 * based on its type.If the clip board already has an entry present
	 * ,thisclass checks if the object being pasted already exists, for the ones
	 * which is not already present in the list, this class pastes them on to
	 * the list.{column}
	 * {column:1}If the selected object is a list folder, this method copies the
	 * folder or list from clip board to the selected list folder.{column}
	 * {column:1}If the selected object is a component list, this method copies
	 * the list entries from clip board to the selected list.{column}
	 * {column:1}If the selected object is a group, this method copies the
	 * components from clip board to the selected group.{column}
	 * {column:1}If the selected object is a component, this method copies the
	 * devices from clip board to the selected component.{column}
	 * 
	 * @param selectedObject
	 *            Object selected
	 */
	private void pasteClipboard(final Object selectedObject) {
		// All additions go into one compound command so a single undo reverts the whole paste.
		final CompoundCommand pasteCommand = new CompoundCommand();

		// if the selected object is ListFolder
		if (selectedObject instanceof ListFolder) {

			// add the clipboard and selected list folder to the paste command
			for (final Object clipboardElement : editingDomainProvider
					.getEditingDomain().getClipboard()) {
				if (clipboardElement instanceof ComponentList) {

					// A copy of each ComponentList in the clipboard is added to the folder's
					// list feature.
					final ComponentList listCopy = EcoreUtil
							.copy((ComponentList) clipboardElement);
					pasteCommand.append(AddCommand.create(
							ComponentListUtil.getListUtil().getEditingDomain(),
							selectedObject, ComponentListPackage.eINSTANCE
									.getListFolder_ComponentList(), listCopy));

					// The rename targets the pasted copy and is
					// appended after the add command, so it runs after the add when the
					// compound command executes.
					final Command compoundCommand = makeListNameUnique(
							listCopy,
							(ListFolder) selectedObject);

					if (compoundCommand != null) {
						pasteCommand.append(compoundCommand);
					}

				} else if (clipboardElement instanceof ListFolder) {

					// Same pattern as for lists, but into the folder's subfolder feature.
					final ListFolder folderCopy = EcoreUtil
							.copy((ListFolder) clipboardElement);
					pasteCommand.append(AddCommand.create(
							ComponentListUtil.getListUtil().getEditingDomain(),
							selectedObject, ComponentListPackage.eINSTANCE
									.getListFolder_Folder(), folderCopy));

					final Command compoundCommand = makeFolderNameUnique(
							folderCopy,
							(ListFolder) selectedObject);

					if (compoundCommand != null) {
						pasteCommand.append(compoundCommand);
					}
				}
			}
		}

		// if the selected object is ComponentList
		else if (selectedObject instanceof ComponentList) {

			final ComponentList componentList = (ComponentList) selectedObject;

			// add the clipboard and selected component list to the paste command
			for (final Object clipboardElement : editingDomainProvider
					.getEditingDomain().getClipboard()) {
				// The modification date is set directly on the model here, outside the command
				// stack, so undo does not restore it.
				if (clipboardElement instanceof ListEntry) {
					// update the modification date
					componentList.setModificationDate(Calendar.getInstance()
							.getTime());

					// Groups are deep-copied and renamed before adding, so pasting the same group
					// twice gives two distinct entries with distinct names.
					if (((ListEntry) clipboardElement).isGroup()) {
						final ListEntry listEntry = EcoreUtil
								.copy((ListEntry) clipboardElement);
						// make the name of the list unique
						makeGroupNameUnique(listEntry, componentList);
						// add the new list entry to the component list
						pasteCommand.append(AddCommand.create(
								editingDomainProvider.getEditingDomain(),
								componentList, ComponentListPackage.eINSTANCE
										.getComponentList_ListEntry(),
								listEntry));

					} else {
						// Non-group entries are added as a copy of the clipboard object.
						ListEntry listEntry = EcoreUtil
								.copy((ListEntry) clipboardElement);

						final boolean isDuplicate = isDuplicateEntry(
								componentList, listEntry);

						if (!isDuplicate) {
							pasteCommand.append(AddCommand
									.create(editingDomainProvider
											.getEditingDomain(), componentList,
											ComponentListPackage.eINSTANCE
													.getComponentList_ListEntry(),
											listEntry));
							componentList.setModificationDate(Calendar
									.getInstance().getTime());
						}
					}
				} else if (clipboardElement instanceof ComponentListEntry) {
					// A bare component is wrapped in a new non-group ListEntry so that it fits the
					// component list's entry feature and can be checked for duplicates.
					ComponentListEntry componentListEntry = (ComponentListEntry) clipboardElement;
					// Create a new List entry with parent as null
					ListEntry listEntry = ComponentListFactory.eINSTANCE
							.createListEntry();
					// The component is copied so that the clipboard object keeps its own
					// container.
					ComponentListEntry component = EcoreUtil
							.copy(componentListEntry);
					listEntry.getComponent().add(component);
					listEntry.setComponentName(componentListEntry
							.getComponentName());
					listEntry.setGroup(false);

					final boolean isDuplicate = isDuplicateEntry(
							componentList, listEntry);

					if (!isDuplicate) {
						pasteCommand.append(AddCommand
								.create(editingDomainProvider
										.getEditingDomain(), componentList,
										ComponentListPackage.eINSTANCE
												.getComponentList_ListEntry(),
										listEntry));
						componentList.setModificationDate(Calendar
								.getInstance().getTime());
					}
				}
			}
		}
		// if the selected object is ListEntry
		else if (selectedObject instanceof ListEntry) {

			final ListEntry groupEntry = (ListEntry) selectedObject;

			// Pasting onto a non-group entry does nothing; the compound command stays empty.
			if (groupEntry.isGroup()) {

				// add the clipboard and selected group to the paste command
				for (final Object clipboardElement : editingDomainProvider
						.getEditingDomain().getClipboard()) {
					if (clipboardElement instanceof ComponentListEntry) {
						pasteCommand.append(AddCommand.create(
								editingDomainProvider.getEditingDomain(),
								groupEntry, ComponentListPackage.eINSTANCE
										.getListEntry_Component(),
								EcoreUtil.copy((ComponentListEntry) clipboardElement)));
					} else if (clipboardElement instanceof ListEntry
							&& !((ListEntry) clipboardElement).isGroup()) {
						// Only the components of a non-group entry are pasted into the group; the
						// entry wrapper itself is dropped.
						ListEntry listEntry = EcoreUtil
								.copy((ListEntry) clipboardElement);
						// Copy the components to a temporary list and
						// clear the components of the copy
						final List<ComponentListEntry> tempList = new ArrayList<ComponentListEntry>();
						// The components are moved out of the copy first so that AddCommand
						// receives them without a containing entry.
						tempList.addAll(listEntry.getComponent());
						listEntry.getComponent().clear();

						pasteCommand.append(AddCommand
								.create(editingDomainProvider
										.getEditingDomain(), groupEntry,
										ComponentListPackage.eINSTANCE
												.getListEntry_Component(),
										tempList));
					}
				}
				// update the modification date
				((ComponentList) groupEntry.eContainer())
						.setModificationDate(Calendar.getInstance().getTime());
			}
		}
		// if the selected object is ComponenetListEntry
		else if (selectedObject instanceof ComponentListEntry) {

			// Copies of the devices are added to the selected component's device feature.
			final ComponentListEntry componentEntry = (ComponentListEntry) selectedObject;
			// add the clipboard and selected components to the paste command

			for (final Object clipboardElement : editingDomainProvider
					.getEditingDomain().getClipboard()) {
				if (clipboardElement instanceof Device) {
					pasteCommand.append(AddCommand.create(editingDomainProvider
							.getEditingDomain(), componentEntry,
							ComponentListPackage.eINSTANCE
									.getComponentListEntry_Device(), EcoreUtil.copy((Device) clipboardElement)));

				}
			}
			// update the modification date
			((ComponentList) componentEntry.eContainer().eContainer())
					.setModificationDate(Calendar.getInstance().getTime());
		}
		// One execute on the editing domain's stack; an empty compound command is not executable,
		// so nothing is recorded then.
		editingDomainProvider.getEditingDomain().getCommandStack()
				.execute(pasteCommand);
	}

	/**
	 * {column:1}This method will check whether the ListEntry object which is
	 * being pasted is duplicate.If the component in the ListEntry is the same
	 * as another entry's component, then the entry is considered to be a
	 * duplicate.{column}
	 * 
	 * @param compList
	 *            Component List
	 * @param copyEntry
	 *            ListEntry which has to be pasted
	 * @return boolean Returns true if the entry is duplicate.Otherwise returns
	 *         false.
	 */
	private boolean isDuplicateEntry(final ComponentList compList,
			final ListEntry copyEntry) {
		// Two non-group entries match when component name, library name, library version and
		// manufacturer name are equal, all compared ignoring case.
		boolean retValue = false;
		for (final ListEntry entry : compList.getListEntry()) {

			// Groups are skipped; for non-groups only the first component is compared, so each of
			// these entries must hold at least one component.
			if (!entry.isGroup()) {

				final ComponentListEntry existingComponent = entry.getComponent().get(
						0);

				final ComponentListEntry copiedComponent = copyEntry.getComponent().get(
						0);

				// A null library or null name on either side throws a NullPointerException here.
				final Library existingLibrary = existingComponent.getLibrary();

				final Library copiedLibrary = copiedComponent.getLibrary();

				if (existingComponent.getComponentName().equalsIgnoreCase(
						copiedComponent.getComponentName())
						&& existingLibrary.getLibrary_name().equalsIgnoreCase(
								copiedLibrary.getLibrary_name())
						&& existingLibrary.getLibrary_version()
								.equalsIgnoreCase(
										copiedLibrary.getLibrary_version())
						&& existingLibrary.getManufacturer_name()
								.equalsIgnoreCase(
										copiedLibrary.getManufacturer_name())) {
					retValue = true;
					break;
				}
			}
		}
		return retValue;
	}

	/**
	 * {column:1}This method is used to check if a new name should be given to
	 * the pasted List.If a List entry with the same name already exists in the
	 * Folder the name of the pasted List entry will be updated.{column}
	 * 
	 * @param compList
	 *            Component List
	 * @param folder
	 *            Folder in which the component list is being pasted
	 * @return command If a new name is generated for the list then nameCommand
	 *         is returned.Otherwise null is returned.
	 */
	private Command makeListNameUnique(final ComponentList compList,
			final ListFolder folder) {
		final String oldName = compList.getName();
		Command nameCommand = null;

		// Names are tried as "copy 1", "copy 2" and so on from the Name_Copy_of pattern, and the
		// first unused one is taken; for example, if the folder already holds the name and copy 1,
		// the result is copy 2.
		if (folder.getListsByName(oldName).size() > 0) {
			int i = 0;
			String newName = null;

			do {

				i++;
				newName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] {
						i, oldName });

			} while (folder.getListsByName(newName).size() != 0);

			// The rename is returned as a command, not applied, so it joins the same undo step as
			// the paste.
			nameCommand = SetCommand.create(editingDomainProvider
					.getEditingDomain(), compList,
					ComponentListPackage.eINSTANCE.getComponentList_Name(),
					newName);

		}
		return nameCommand;
	}

	/**
	 * {column:1}This method is used to check if a new name should be given to
	 * the pasted folder.If a with folder with same name already exists the
	 * target folder, the name of the pasted folder will be updated.{column}
	 * 
	 * @param folder
	 *            Folder which was selected for cut and paste
	 * @param folder1
	 *            Folder in which the folder is being pasted
	 * @return Command Returns null if a folder with the same name does not
	 *         exists in the target folder.If name of the folder exists then
	 *         returns a command with the new folder name.
	 */
	private Command makeFolderNameUnique(final ListFolder folder,
			final ListFolder folder1) {
		final String oldFolderName = folder.getName();
		Command nameCommand = null;
		// The same numbering scheme as for lists, checked against the subfolders of the target
		// folder.
		if (folder1.getFoldersByName(oldFolderName).size() > 0) {
			int i = 0;
			String newfName = null;
			do {
				i++;
				newfName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] {
						i, oldFolderName });
			} while (folder1.getFoldersByName(newfName).size() != 0);

			nameCommand = SetCommand.create(editingDomainProvider
					.getEditingDomain(), folder,
					ComponentListPackage.eINSTANCE.getListFolder_Name(),
					newfName);

		}
		return nameCommand;
	}

	/**
	 * {column:1}This method is used to check if a new name should be given to
	 * the pasted group.{column}
	 * 
	 * {column:1}If a with group with same name already exists in the Component
	 * List, the name of the pasted group will be updated.{column}
	 * 
	 * @param groupEntry
	 *            Group which has to be pasted.
	 * @param compList
	 *            The List to which the group is being pasted
	 */
	private void makeGroupNameUnique(final ListEntry groupEntry,
			final ComponentList compList) {

		// get the old group Name of the copied group
		final String oldGroupName = groupEntry.getName();
		// This rename is applied directly to the fresh copy, because the copy is not yet in the
		// model and needs no undo of its own.
		if (compList.getGroupsByName(oldGroupName).size() > 0) {
			int i = 0;
			String newGName = null;
			do {
				i++;
				newGName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] {
						i, oldGroupName });
			} while (compList.getGroupsByName(newGName).size() != 0);

			groupEntry.setName(newGName);
		}
	}

	/**
	 * Compares by equals() while skipping the entry itself by identity.
	 */
	private boolean hasOtherEqualEntry(final ListEntry listEntry,
			final ComponentList compList) {
		for (final ListEntry entry : compList.getListEntry()) {

			if (entry != listEntry && entry.equals(listEntry)) {
				return true;
			}
		}
		return false;
	}

}
