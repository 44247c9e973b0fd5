package com.dravera.ie.pascal.componentlist.ui.propertytesters;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.componentlist.ui.views.ComponentListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Property tester for the enablement of actions in the component list view.
 */
public class ComponentListEnabling extends PropertyTester {

	/** Logger Object */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(ComponentListEnabling.class);
	/** Editing domain object. */
	private IEditingDomainProvider editingDomainProvider = null;
	/** Selection Provider */
	private ISelectionProvider selectionProvider = null;

	/** Properties enablement test property */
	private static final String PROPERTIES_ENABLED_TEST = "isPropertiesEnabled";

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		// Enablement is computed from the active component list view, not from the receiver, so it
		// is false whenever another part is active.
		ComponentListView view = getActiveComponentListView();
		try {
			if (view == null) {
				return false;
			}
			// The view is cached in fields and reused by canPaste during this call.
			selectionProvider = view;
			editingDomainProvider = view;
			Command pasteCommand = null;
			IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection();
			StructuredSelection structuredSelection = (StructuredSelection) selection;

			List<Object> selections = structuredSelection.toList();
			// Paste is only considered for exactly one target. When the check fails it falls
			// through to the other properties, which do not match "isPasteEnabled", so the result
			// is false.
			if ((selections.size() == 1) && property.equals("isPasteEnabled")
					&& (allEntriesExistInLibrary(selection))) {
				return canPaste(selections.iterator().next());
			}

			List<Object> selectionsList = new ArrayList<Object>(selections);
			if (property.equals("isRedoEnabled") && allEntriesExistInLibrary(selection)) {
				return editingDomainProvider.getEditingDomain().getCommandStack().canRedo();
			} else if (property.equals("isUndoEnabled") && allEntriesExistInLibrary(selection)) {
				return editingDomainProvider.getEditingDomain().getCommandStack().canUndo();
			} else if (property.equals("isAddListFolderEnabled")) {
				return canAddListFolder(selections);
			} else if (property.equals("isComponentGroupActionEnabled")) {
				return isComponentGroupSelection(selections);
			} else if (property.equals(PROPERTIES_ENABLED_TEST) && allEntriesExistInLibrary(selection)) {
				return true;
			} else if (property.equals("isCopyEnabled") && !isRiskAssessmentSelection(selection) && allEntriesExistInLibrary(selection)) {
				pasteCommand = CopyToClipboardCommand.create(editingDomainProvider.getEditingDomain(), selectionsList);
			} else if (property.equals("isCutEnabled") && !isRiskAssessmentSelection(selection) && allEntriesExistInLibrary(selection)) {
				pasteCommand = CutToClipboardCommand.create(editingDomainProvider.getEditingDomain(), selectionsList);
			} else if (property.equals("isDeleteEnabled") && !isRiskAssessmentSelection(selection)) {
				pasteCommand = RemoveCommand.create(editingDomainProvider.getEditingDomain(), selectionsList);
			}

			// For copy, cut and delete, the EMF command's canExecute decides. Unknown properties
			// leave it null and end in false.
			if (pasteCommand != null) {
				return pasteCommand.canExecute();
			}
		} catch (Exception e) {
			logger.logError("Exception while validating component list enablement", e);
		}

		return false;

	}

	/**
	 * Returns if the selection is a single risk assessment component list.
	 * 
	 * @param selection
	 *            {@link IStructuredSelection}
	 * @return true if it is a risk assessment component list selection, otherwise false.
	 */
	private boolean isRiskAssessmentSelection(IStructuredSelection selection) {
		List<Object> selections = selection.toList();
		if (selections.size() == 1) {
			Object element = selections.iterator().next();
			if (element instanceof ComponentList) {
				return ((ComponentList) element).isRiskAssessmentComponentList();
			}
		}
		return false;
	}

	/**
	 * This method returns true if paste on clipboard data with given target is enabled, otherwise returns false.
	 * 
	 * @param target
	 *            {@link Object}
	 * @return boolean
	 */
	private boolean canPaste(final Object target) {
		EditingDomain domain = editingDomainProvider.getEditingDomain();
		if (domain != null && domain.getClipboard() != null) {
			Collection<?> collection = domain.getClipboard();
			// Only a clipboard holding exactly one object can be pasted.
			if (collection.size() != 1) {
				return false;
			}
			// if target is listEntry
			if (target instanceof ListEntry) {
				// A group entry accepts a non-group list entry and a component list accepts a
				// component entry immediately, bypassing the command check below.
				if (((ListEntry) target).isGroup()) {
					for (Object object : collection) {
						if (object instanceof ListEntry && !((ListEntry) object).isGroup()) {
							return true;
						}
					}
				}
			} else if (target instanceof ComponentList) {
				for (Object object : collection) {
					if (object instanceof ComponentListEntry) {
						return true;
					}
				}
			}

			// Folder targets get veto rules first: folders that cannot be added, non-group entries
			// or components placed directly under ComponentLists.
			if (target instanceof ListFolder) {
				ListFolder targetFolder = (ListFolder) target;

				for (Object object : collection) {

					if (object instanceof ListFolder) {
						ListFolder listFolder = (ListFolder) object;
						if (!ComponentListUtil.getListUtil().canFolderBeAdded(listFolder, targetFolder)) {
							return false;
						}
					} else if (object instanceof ListEntry) {
						// user try to group list entries to component list folder.
						if (!((ListEntry) object).isGroup() && targetFolder instanceof ComponentLists) {
							return false;
						}
					} else if (object instanceof ComponentListEntry) {
						// user try to drag components to component list
						if (targetFolder instanceof ComponentLists) {
							return false;
						}
					}
				}
			}

			// Check the able to paste
			Command pasteCommand = PasteFromClipboardCommand
					.create(editingDomainProvider.getEditingDomain(), target, null);
			if (pasteCommand != null) {
				return pasteCommand.canExecute();
			}
		}
		return false;
	}

	/**
	 * Returns whether the selection is a single component list.
	 * 
	 * @param selections
	 *            - selected elements
	 * @return true if the only selected element is a component list.
	 */
	private boolean isComponentGroupSelection(List<Object> selections) {
		if (selections.size() == 1) {
			Object object = selections.iterator().next();
			if (object instanceof ComponentList) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check the selected object can accept list folder.
	 * 
	 * @param selections
	 *            - selected elements
	 * @return True if target can accepts list folder, otherwise false.
	 */
	private boolean canAddListFolder(List<Object> selections) {
		if (selections.size() == 1) {
			Object object = selections.iterator().next();

			// The ComponentLists root always accepts a new folder. Other folders are checked by
			// ComponentListUtil.
			if (object instanceof ComponentLists) {
				return true;
			} else if (object instanceof ListFolder) {
				return ComponentListUtil.canFolderBeAdded((ListFolder) object);
			}
		}
		return false;
	}

	/**
	 * Get active component list view.
	 * 
	 * @return active component list view.
	 */
	private ComponentListView getActiveComponentListView() {
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWorkbenchWindow != null) {
			IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
			if (activePage != null) {
				IWorkbenchPart activePart = activePage.getActivePart();
				// Only a focused ComponentListView counts. Its selection and editing domain are
				// what the tester reads.
				if (activePart != null && activePart instanceof ComponentListView) {
					ComponentListView activePartView = (ComponentListView) activePart;
					return activePartView;
				}
			}
		}
		return null;
	}

	/**
	 * Returns whether all entries in the selection object exists in library.
	 * 
	 * @param selection
	 *            - {@link IStructuredSelection}
	 * @return if all entries in the selection exists in library.
	 */
	private boolean allEntriesExistInLibrary(IStructuredSelection selection) {
		StructuredSelection structuredSelection = (StructuredSelection) selection;
		List<Object> selections = structuredSelection.toList();
		for (Object object : selections) {
			if (object instanceof ListEntry) {
				ListEntry listEntry = (ListEntry) object;
				// A non-group entry is judged by its first component only. Entries with no
				// components pass.
				if (!listEntry.isGroup() && !((listEntry.getComponent().isEmpty()))
						&& !listEntry.getComponent().get(0).isExistInLibrary()) {
					return false;
				}
			}

			if (object instanceof ComponentListEntry && !((ComponentListEntry) object).isExistInLibrary()) {
				return false;
			} else if (object instanceof Device && !((Device) object).isExistInLibrary()) {
				return false;
			}
		}
		return true;
	}
}
