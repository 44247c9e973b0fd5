package com.dravera.ie.pascal.componentlist.ui.views;

import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.presentaion.statusLine.StatusLineContributionItem;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.componentlist.ui.ComponentListServiceConsumer;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Display;

/**
 * @see ViewerDropAdapter
 */
public class ListTreeViewerDropAdapter extends ViewerDropAdapter {

	/**
	 * Test hook: when not null it replaces the viewer's real drop target, see getCurrentTarget().
	 */
	private Object testTarget;
	/**
	 * Test hook: -1 means unset, so the viewer's own location is used, see getCurrentLocation().
	 */
	private int testLocation = -1;
	private TreeViewer treeViewer;
	private StatusLineContributionItem warningItem;
	/**
	 * When true, a dragged component missing from the library rejects the drop without opening an
	 * error dialog.
	 */
	private final boolean silent;
	private IComponentListService componentListService;
	private ComponentListUtil listUtil;

	/**
	 * Create a new drop adapter for the Component List.
	 */
	public ListTreeViewerDropAdapter(Viewer viewer, ComponentListView view) {
		// The three-argument constructor never sets componentListService or listUtil, so only this
		// constructor leaves the adapter ready to drop.
		this(viewer, view, false);

		// now that we are done with setting up the silent field, and the
		// StatusLineItem, we connect to the
		// Component List data
		this.componentListService = ComponentListServiceConsumer.getComponentListService();
		this.listUtil = ComponentListUtil.getListUtil();
		}

	/**
	 * Create a new drop adapter for the Component List.
	 */
	public ListTreeViewerDropAdapter(Viewer viewer, ComponentListView view, boolean silent) {
		super(viewer);
		this.silent = silent;
		if (viewer instanceof TreeViewer) {
			this.treeViewer = (TreeViewer) viewer;
		}
		// With a null view, warningItem stays null and every status line message below is skipped.
		if (view != null) {
			// we try to get the warning item only you pass in a view
			IStatusLineManager statusLineManager = view.getActionBars().getStatusLineManager();
			if (statusLineManager != null) {
				this.warningItem = (StatusLineContributionItem) statusLineManager
						.find("SRCF_WARNING");
			}
		}
	}

	/**
	 * @see ViewerDropAdapter#performDrop(java.lang.Object)
	 */
	@Override
	public boolean performDrop(Object data) {
		// do the drop.
		/*
		 * 1. We cannot rely on the viewers selection since it changes when ever
		 * you drag your mouse over the tree. So the 'selection' local variable
		 * is only one that is set when you start dragging, a fact that makes
		 * using the getCurrentTarget pointless. 2. We can use selection on Drop
		 * - since this only happens once, and the selection and target are
		 * valid at this point
		 */

		// get the target for drop.
		Object target = getCurrentTarget();
		// Only DND.DROP_COPY is tested for directly; any other operation, link included, takes the
		// move branch that removes from the source.
		int op = getCurrentOperation();
		// use arrays for folder and list
		List<ListFolder> folders = new ArrayList<ListFolder>();
		List<ComponentList> lists = new ArrayList<ComponentList>();
		List<ListEntry> entries = new ArrayList<ListEntry>();
		List<ComponentListEntry> members = new ArrayList<ComponentListEntry>();
		// Components moved onto a list are grouped by their old container, so that each container
		// gets one RemoveCommand for all of its moved components.
		Map< ListEntry , Set< ComponentListEntry> > moveComponents = new HashMap< ListEntry , Set< ComponentListEntry> >();
		// Every change of one drop is collected here and executed once, so the whole drop is a
		// single undo step.
		CompoundCommand cmd = new CompoundCommand();
		// TODO: Check Operation on Drop - could be copy (ctrl), Move(default -
		// same tree), Link(alt)

		ISelection sel = LocalSelectionTransfer.getTransfer().getSelection();

		if (target instanceof ListFolder) {
			ListFolder folder = (ListFolder) target;
			ListFolder tmp;
			if (sel instanceof StructuredSelection) {
				StructuredSelection structSel = (StructuredSelection) sel;
				Iterator<?> iter = structSel.iterator();
				while (iter.hasNext()) {
					Object next = iter.next();
					if (next instanceof ListFolder) {

						// in folder case - if operation is SWT.DROP_MOVE test if
						// exists
						tmp = (ListFolder) next;
						// A copy is renamed only when its name clashes, so the source folder is
						// never changed.
						if (op == DND.DROP_COPY) {
							tmp = EcoreUtil.copy(tmp);
							ListFolder other = folder.getFolderByName(tmp.getName());
							if (other == null) {
								// name ok
							} else {
								makeUniqueFolderName(tmp, folder);
							}
						} else {
							ListFolder other = folder.getFolderByName(tmp.getName());
							// Finding the dragged folder itself under its own name is no clash, as
							// when it is dropped back onto its parent.
							if (other == null || other == next) {
								// name ok - remove from old location
							} else {
								makeUniqueFolderName(tmp, folder);
							}

							// The remove is queued before the add, so a moved folder leaves its
							// old parent before it joins the target.
							cmd.append(RemoveCommand.create(listUtil.getEditingDomain(), tmp.eContainer(),
									ComponentListPackage.eINSTANCE.getListFolder_Folder(), tmp));
						}
						folders.add(tmp);
					} else if (next instanceof ComponentList) {

						// in folder case - if operation is SWT.DROP_MOVE test if
						// exists
						ComponentList tmpList = (ComponentList) next;
						if (op == DND.DROP_COPY) {
							tmpList = EcoreUtil.copy(tmpList);
							ComponentList other = folder.getListByName(tmpList.getName());
							if (other == null) {
								// name ok
							} else {
								makeUniqueListName(tmpList, folder);
							}

						} else {
							ComponentList other = folder.getListByName(tmpList
									.getName());
							if (other == null || other == next) {
								// name ok - remove from old location
							} else {
								makeUniqueListName(tmpList, folder);
							}

							cmd.append(RemoveCommand.create(listUtil.getEditingDomain(),
									tmpList.eContainer(),
									ComponentListPackage.eINSTANCE.getListFolder_ComponentList(), tmpList));
						}
						lists.add(tmpList);
					}
				}
				boolean execute = false;
				if (folders.size() > 0) {
					cmd.append(AddCommand.create(listUtil.getEditingDomain(),
							folder, ComponentListPackage.eINSTANCE.getListFolder_Folder(), folders));
					execute = true;
				}
				if (lists.size() > 0) {
					cmd.append(AddCommand.create(listUtil.getEditingDomain(),
							folder, ComponentListPackage.eINSTANCE.getListFolder_ComponentList(), lists));
					execute = true;
				}

				// The command is executed even when it is empty; only the expanding depends on
				// something having been added.
				listUtil.getEditingDomain().getCommandStack().execute(cmd);
				if (execute && treeViewer != null) {
					treeViewer.expandToLevel(target, 1);
				}
				return true;
			} else {
				return false;
			}

		} else if (target instanceof ComponentList) {
			ComponentList componentList = (ComponentList) target;
			// Unlike the folder case, the selection is cast without a check, so a selection that
			// is not structured throws here.
			for (Object next : (IStructuredSelection) sel) {
				if (next instanceof Device || next instanceof DeviceSet) {
					final EObject module = (EObject) next;
					// Devices and device sets become new list entries; an entry already held by
					// the target list is skipped.
					final ListEntry tmpListEntryOrGroup = componentListService.convertComponentToListEntry(module,(ComponentList) target);
					if (!componentList.containsListEntry(tmpListEntryOrGroup)) {
						entries.add(tmpListEntryOrGroup);
					}
				} else if (next instanceof ListEntry) {
					ListEntry tmpListEntryOrGroup = (ListEntry) next;
					if (tmpListEntryOrGroup.isGroup()) {
						// if operation is SWP.DROP_COPY (means CTRL is pressed -
						// copy
						// entire group
						// EcoreUtil.copy
						if (op == DND.DROP_COPY) {
							tmpListEntryOrGroup = EcoreUtil.copy(tmpListEntryOrGroup);
							ListEntry other = ((ComponentList) target).getGroupByName(tmpListEntryOrGroup.getName());
							if (other == null) {
								// name ok
							} else {
								makeUniqueGroupName(tmpListEntryOrGroup,(ComponentList) target);
							}
						} 
						else {
							ListEntry other = ((ComponentList) target).getGroupByName(tmpListEntryOrGroup.getName());
							if (other == null || other == next) {
								// name ok - remove from old location
							} else {
								makeUniqueGroupName(tmpListEntryOrGroup,(ComponentList) target);
							}
							cmd.append(RemoveCommand.create(listUtil.getEditingDomain(),tmpListEntryOrGroup.eContainer(),
											ComponentListPackage.eINSTANCE.getComponentList_ListEntry(),tmpListEntryOrGroup));
						}
						// For a copy eContainer() is null, so only a moved group changes its
						// source list's modification date.
						ComponentList c = (ComponentList) tmpListEntryOrGroup.eContainer();
						if (c != null) {
							c.setModificationDate(Calendar.getInstance().getTime());
						}
						entries.add(tmpListEntryOrGroup);
					} else {
						// if operation is SWT.DROP_COPY (means CTRL is pressed
						// - copy entire group
						// EcoreUtil.copy
						if (op == DND.DROP_COPY) {
							tmpListEntryOrGroup = EcoreUtil.copy(tmpListEntryOrGroup);
						}

						// check if entry is already in target
						boolean containsComponent = componentList.containsListEntry(tmpListEntryOrGroup);
						if (!containsComponent) {
							// if op = move - remove from source
							// else do nothing, when op = copy
							ComponentList c = (ComponentList) tmpListEntryOrGroup.eContainer();
							if (c != null) {
								c.setModificationDate(Calendar.getInstance().getTime());
								cmd.append(RemoveCommand.create(listUtil.getEditingDomain(), c,
										ComponentListPackage.eINSTANCE.getComponentList_ListEntry(),tmpListEntryOrGroup));
							}
							
							entries.add(tmpListEntryOrGroup);
						}
					}
				} else if (next instanceof ComponentListEntry) {
					ComponentListEntry compEntry = (ComponentListEntry) next;
					
					ListEntry group = ComponentListServiceConsumer
							.getComponentListService()
							.convertComponentToListEntry(compEntry);
					if (op == DND.DROP_COPY) {
						group = EcoreUtil.copy(group);
					}
					
					boolean containsComponent = componentList.containsListEntry(group);
					if (!containsComponent) {
						entries.add(group);

						// Only a move queues the component for removal from its old entry; a copy
						// leaves the source unchanged.
						if (op == DND.DROP_MOVE) {
							ListEntry tmpOldContainer = (ListEntry) compEntry.eContainer();
							
							Set<ComponentListEntry> tmpComps = null;
							if( moveComponents.containsKey(tmpOldContainer) ){
								tmpComps = moveComponents.get(tmpOldContainer);
							}
							else
								tmpComps = new HashSet<ComponentListEntry>();
							tmpComps.add(compEntry);
							moveComponents.put(tmpOldContainer,tmpComps);
							
						}
					}
				}
			}
			
			//now do what has to be done
			//first remove all the components
			if( moveComponents.size() > 0 ){
				for( ListEntry o : moveComponents.keySet() ){
					if( o.getComponent() != null ){
						Set<ComponentListEntry> s = moveComponents.get(o);
						if( s!= null ){
							cmd.append(RemoveCommand.create(listUtil.getEditingDomain(), o,
									ComponentListPackage.eINSTANCE.getListEntry_Component(), s));
						}
					}
				}
				// On this path members is always empty, as only group targets fill it.
				if (!members.isEmpty()) {
					cmd.append(RemoveCommand.create(listUtil.getEditingDomain(), componentList,
							ComponentListPackage.eINSTANCE.getListEntry_Component(), members));
				}
	            componentList.setModificationDate(Calendar.getInstance().getTime());
			}
			
			if (entries.size() > 0) {
				cmd.append(AddCommand.create(listUtil.getEditingDomain(), componentList,
						ComponentListPackage.eINSTANCE.getComponentList_ListEntry(), entries));
	            componentList.setModificationDate(Calendar.getInstance().getTime());
			}

			listUtil.getEditingDomain().getCommandStack().execute(cmd);
			if (treeViewer != null) {
				treeViewer.expandToLevel(componentList, 1);
			}
			return true;
		//Handle Groups
		} else if (target instanceof ListEntry) {
			// A ListEntry that is not a group accepts nothing and falls through to return false.
			ListEntry group = (ListEntry) target;
			if (group.isGroup()) {
				for (Object next : (IStructuredSelection) sel) {
					if (next instanceof Device || next instanceof DeviceSet) {
						final EObject module = (EObject) next;
						// Devices dropped on a group are handled by the service call alone;
						// nothing is added to the command.
						componentListService.convertComponentToListEntry( module , group );
					}
					else if (next instanceof ComponentListEntry) {
						ComponentListEntry compEntry = (ComponentListEntry) next;
						
						if (op == DND.DROP_COPY) {
							compEntry = EcoreUtil.copy(compEntry);
						} else {
							ListEntry tmpOldContainer = (ListEntry) compEntry.eContainer();
							// The remove is queued even when the old container is this group; the
							// later add puts the component back at the end.
							cmd.append(RemoveCommand.create(listUtil.getEditingDomain(),tmpOldContainer, 
										ComponentListPackage.eINSTANCE.getListEntry_Component(), compEntry ));
							if( tmpOldContainer != null && tmpOldContainer != target ){
								ComponentList c = (ComponentList) tmpOldContainer.eContainer();
								if (c != null) {
									c.setModificationDate(Calendar.getInstance().getTime());
								}
							}
						}
						members.add(compEntry);
					//grups or sub list entries
					} else if (next instanceof ListEntry) {
						ListEntry groupOrComponent = (ListEntry) next;
						if (!groupOrComponent.isGroup()) {
							EList<ComponentListEntry> children = groupOrComponent.getComponent();
							if (children != null && children.size() == 1) {
								ComponentListEntry componentListEntry;
								if (getCurrentOperation() == DND.DROP_COPY) {
									componentListEntry = EcoreUtil.copy(children.get(0));

								} else {
									ListEntry tmpOldContainer = (ListEntry) children.get(0).eContainer();
									if( tmpOldContainer != null && tmpOldContainer != target ){
										ComponentList c = (ComponentList) tmpOldContainer.eContainer();
										if (c != null) {
											c.setModificationDate(Calendar.getInstance().getTime());
										}
									}
									
									// On a move the single component is copied and its whole
									// wrapping entry is removed from its list, so the entry is not
									// moved as itself.
									componentListEntry = EcoreUtil.copy(children.get(0));
									// Filling entries here has no effect; this branch adds only
									// members.
									entries.add(groupOrComponent);
									cmd.append(RemoveCommand.create(listUtil.getEditingDomain(), groupOrComponent.eContainer(),
													ComponentListPackage.eINSTANCE.getComponentList_ListEntry(), groupOrComponent ));
								}
								members.add(componentListEntry);
							}
						}
					}
				}

				if (members.size() > 0) {
					cmd.append(AddCommand.create(listUtil.getEditingDomain(), group,
							ComponentListPackage.eINSTANCE.getListEntry_Component(), members));
					ComponentList c = (ComponentList) group.eContainer();
					if (c != null) {
						c.setModificationDate(Calendar.getInstance().getTime());
					}
				}

				listUtil.getEditingDomain().getCommandStack().execute(cmd);
				if (treeViewer != null) {
					treeViewer.expandToLevel(group, 1);
				}
				return true;
			}
		} else if (target instanceof ComponentListEntry) {
			ComponentListEntry relComponentListEntry = (ComponentListEntry) target;
			ListEntry tmpEntryOrGroup = (ListEntry) relComponentListEntry.eContainer();
			if (tmpEntryOrGroup != null && tmpEntryOrGroup.isGroup()) {
				// The drop position is taken from the target's index before any command runs, and
				// every dropped item uses that same index.
				int indexOfRelEntry = tmpEntryOrGroup.getComponent().indexOf(relComponentListEntry);

				for (Object o : (IStructuredSelection) sel) {
					if (o instanceof ComponentListEntry) {
						ComponentListEntry currentE = (ComponentListEntry) o;
						if (op == DND.DROP_COPY) {
							currentE = EcoreUtil.copy(currentE);
						} else {
							ListEntry tmpOldContainer = (ListEntry) currentE.eContainer();
							if( tmpOldContainer != null && tmpOldContainer != tmpEntryOrGroup ){
								ComponentList c = (ComponentList) tmpOldContainer.eContainer();
								if (c != null) {
									c.setModificationDate(Calendar.getInstance().getTime());
								}
							}
						}
						
						//insert at location
						//for copy just insert new
						int tmpIndex = indexOfRelEntry;

						// For LOCATION_AFTER the item goes one slot past the target; every other
						// location inserts before it.
						if (getCurrentLocation() == ViewerDropAdapter.LOCATION_AFTER) {
							tmpIndex = indexOfRelEntry + 1;
						}

						int oldIndex = tmpEntryOrGroup.getComponent().indexOf(
								currentE);
						// A copy is never in the list, so it is always added; a move within the
						// same group becomes a MoveCommand.
						if (oldIndex == -1) {
							cmd.append(AddCommand.create(listUtil.getEditingDomain(), tmpEntryOrGroup,
									ComponentListPackage.eINSTANCE.getListEntry_Component(), currentE, tmpIndex));
						} else {

							// The index is lowered by one because taking out an earlier item
							// shifts the target one place up. Example: item at 1, target at 3,
							// after: 4 - 1 = 3.
							if (oldIndex < indexOfRelEntry) {
								tmpIndex--;
							}

							cmd.append(MoveCommand.create(	listUtil.getEditingDomain(),tmpEntryOrGroup, 
															ComponentListPackage.eINSTANCE.getListEntry_Component(),currentE, tmpIndex));

						}

					}

				}
				// Unlike the other targets, this one does not expand the tree after the drop.
				listUtil.getEditingDomain().getCommandStack().execute(cmd);
				
				ComponentList c = (ComponentList) tmpEntryOrGroup.eContainer();
				if (c != null) {
					c.setModificationDate(Calendar.getInstance().getTime());
				}
				return true;

			}
			return false;
		}
		return false;
	}

	/**
	 * @see ViewerDropAdapter#validateDrop(java.lang.Object, int,
	 *      TransferData)
	 */
	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		// get the list of dragged items
		// can check only for the type- needs to be structured selection
		IStructuredSelection sel = (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection();
		// Any drop is refused when nothing was dragged.
		if (sel == null) {
			return false;
		}
		boolean result = false;
		Object next;
		List selList = sel.toList();
		Iterator<?> iter = selList.iterator();
		while (iter.hasNext()) {
			next = iter.next();
			if (next instanceof ListEntry) {
				ListEntry entryOrGrp = (ListEntry) next;
				// For a non-group entry only its first component is checked, so that entry needs
				// at least one component.
				if (!entryOrGrp.isGroup()) {

					// Check if the component still exists in the library
					if (!checkExistsInLibrary(
							entryOrGrp.getComponent()
									.get(0), silent)) {
						return false;
					}
				}

			} else if (next instanceof ComponentListEntry) {
				if (!checkExistsInLibrary((ComponentListEntry) next,
						silent)) {
					return false;
				}

			}
		}

		if (target instanceof ListFolder) {
			setFeedbackEnabled(false);
			setSelectionFeedbackEnabled(true);
			boolean folder = false;
			boolean list = false;
			iter = selList.iterator();
			while (iter.hasNext()) {
				next = iter.next();
				// The ComponentLists root is excluded, so the root cannot be dragged into a
				// folder.
				folder = (!(next instanceof ComponentLists) && next instanceof ListFolder);
				list = next instanceof ComponentList;
				// only folders and lists can be dropped on other folders
				if (!folder && !list) {
					return false;
				}
				// only if folder
				if (folder) {
					// avoid same dragged item as target
					if (next == target) {
						if (warningItem != null) {
							warningItem.setErrorText("");
						}
						return false;
					}

					ComponentLists compListRoot = componentListService.getComponentLists();
					// same tree, avoid child nodes as targets
					for (EObject currTarget = (EObject) target; currTarget.eContainer() != null
							&& currTarget.eContainer() != compListRoot; currTarget = currTarget.eContainer()) {
						if (currTarget.eContainer() == next) {
							if (warningItem != null) {
								warningItem.setErrorText(CommonMessages.Folders_cannot_be_added_to_descendants);
							}
							return false;
						}
					}

					// test for tree depth
					if (!listUtil.canFolderBeAdded((ListFolder) next, (ListFolder) target)) {
						if (warningItem != null) {
							MessageFormat mf = new MessageFormat(
									CommonMessages.Folders_cannot_be_added_too_many_levels);
							// The value 2 passed to the message is a fixed number;
							// canFolderBeAdded makes the real depth decision.
							warningItem.setErrorText(mf.format(new Object[] { 2 }));
						}
						return false;
					}
				}
			}
			if (warningItem != null) {
				warningItem.setErrorText("");
			}
			result = true;
		} else if (target instanceof ComponentList) {
			setFeedbackEnabled(false);
			setSelectionFeedbackEnabled(true);
			// Check if the item is a device or a port

			boolean device = false;
			boolean listEntry = false;
			boolean component = false;
			iter = selList.iterator();

			ComponentList tmpComponentList = (ComponentList) target; 
			
			//Set the status to false
			result = false;
			// The result is true when at least one item is accepted, but any item of another type
			// stops the loop and refuses the whole drop.
			while (iter.hasNext()) {
				next = iter.next();

				device = next instanceof Device || next instanceof DeviceSet;
				component = next instanceof ComponentListEntry;
				listEntry = next instanceof ListEntry;
				// some other object dragged on list
				if (!device && !listEntry && !component) {
					result = false;
					break;
				} else {
					// for devices we check if it is already in the list or
					// not
					if (device) {
						result = flagIfNotContained(result, (EObject) next, tmpComponentList);
					}

					// for entries from other lists, and groups we just drop
					// it
					if (listEntry) {
						// Only perform copy - so that the source list is
						// not changed
						if (getCurrentOperation() == DND.DROP_LINK) {
							// A link drop onto a list is turned into a copy.
							overrideOperation(DND.DROP_COPY);
						}
						ListEntry entry = (ListEntry) next;

						if (entry.isGroup()) {
							result = true;
						} else {
							ComponentList c = (ComponentList) entry.eContainer();
							if (c != null) {
								// A plain entry is only accepted when it comes from a different
								// list.
								if (c != tmpComponentList) {
									result = true;
								}
							}
						}
					}

					// we check if the component exists in the list
					if (component) {
						//TODO: the device would allways be contained in the list so we need to check if it is in another group inside the list and as well if it is the last component inside the list
						result = flagIfNotContained(result, (EObject) next, tmpComponentList);
					}
				}
			}
		} else if (target instanceof ListEntry) {
			setFeedbackEnabled(false);
			setSelectionFeedbackEnabled(true);
			ListEntry groupTarget = (ListEntry) target;
			result = false;
			if (groupTarget.isGroup()) {
				if (selList.size() > 0) {
					iter = selList.iterator();
					boolean device = false;
					boolean listEntry = false;
					boolean component = false;
					while (iter.hasNext()) {
						next = iter.next();

						device = next instanceof Device
								|| next instanceof DeviceSet;
						component = next instanceof ComponentListEntry;
						listEntry = false;
						if (next instanceof ListEntry) {
							ListEntry entry = (ListEntry) next;
							if (!entry.isGroup()) {
								EList<ComponentListEntry> children = entry.getComponent();
								if (children != null && children.size() == 1) {
									listEntry = true;
								}
							}
						}

						if (device || listEntry || component) {
							result = true;
							// can only drag one of these type !!!!
						} else {
							// Object other than valid type, no drop
							result = false;
						}
						//Get out if we have found a item that does not belong here, or found a valid type...
						break;
					}
				}
			}
		} else if (target instanceof ComponentListEntry) {
			setFeedbackEnabled(true);
			setSelectionFeedbackEnabled(false);
			result = true;
			iter = selList.iterator();
			while (iter.hasNext()) {
				next = iter.next();
				// All dragged items must be ComponentListEntry objects for a reorder drop onto a
				// component.
				result = next instanceof ComponentListEntry;

				if (!result) {
					break;
				}
			}
		}

		return result;
	}
	
	/**
	 * The incoming result is returned as it is once true, so the conversion and the contains test
	 * run only until one item is accepted.
	 */
	private boolean flagIfNotContained(boolean result, EObject next, ComponentList list) {
		if (!result) {
			final EObject module = next;
			final ListEntry tmpListEntryOrGroup = componentListService.convertComponentToListEntry(module);
			if (!list.containsListEntry(tmpListEntryOrGroup)) {

				result = true;
			}
		}
		return result;
	}

	/**
	 * Checks whether the component still exists in the library and shows an
	 * error dialog if it does not, unless silent is set.
	 */
	private boolean checkExistsInLibrary(
			ComponentListEntry componentListEntry, boolean silent) {
		// Uses Display.getCurrent(), so the dialog is only shown when this runs on the UI thread.
		if (!componentListEntry.isExistInLibrary()) {
			if (!silent) {
				PilzMessageDialog.openPilzErrorDialog(Display.getCurrent()
						.getActiveShell(),
						CommonMessages.MSG_ERROR_INVALID_ACTION,
						CommonMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_COMPONENT);
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected int getCurrentLocation() {
		// Tests use this override so a location can be set without a real drag.
		if (testLocation != -1) {
			return testLocation;
		}
		return super.getCurrentLocation();
	}

	/**
	 * Internal method for junit tests, to enable setting the value from their
	 * listener.
	 * 
	 * @param location
	 */
	public void setTestLocation(int location) {
		this.testLocation = location;
	}

	@Override
	protected Object getCurrentTarget() {
		if (testTarget != null) {
			return testTarget;
		}
		return super.getCurrentTarget();
	}

	/**
	 * Internal method for junit tests, to enable setting the value from their
	 * listener.
	 * 
	 * @param target
	 */
	public void setTestTarget(Object target) {
		this.testTarget = target;
	}

	/**
	 * Change the name of the list to make it unique.
	 * 
	 * @param tmpList
	 * @param folder
	 */
	private void makeUniqueListName(ComponentList tmpList, ListFolder folder) {
		String name = tmpList.getName();

		String tmpName;
		List<ComponentList> tmpLists = folder.getListsByName(name);
		if (tmpLists.size() > 0) {
			int number = 0;
			// Numbers are tried upward from 1 until a "copy of" name is free. Example: if the
			// names for 1 and 2 are taken, 3 is used.
			do {
				number++;
				tmpName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] { number,	name });
				tmpLists = folder.getListsByName(tmpName);
			} while (tmpLists.size() != 0);
			tmpList.setName(tmpName);
		}
	}

	private void makeUniqueFolderName(ListFolder tmpFolder, ListFolder folder) {
		String name = tmpFolder.getName();

		String tmpName;
		List<ListFolder> tmpFolders = folder.getFoldersByName(name);
		if (tmpFolders.size() > 0) {
			int number = 0;
			do {
				number++;
				tmpName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] { number, name });
				tmpFolders = folder.getFoldersByName(tmpName);
			} while (tmpFolders.size() != 0);
			tmpFolder.setName(tmpName);
		}
	}

	/**
	 * Change the name of the group to make it unique within the list.
	 */
	private void makeUniqueGroupName(ListEntry tmpGroup, ComponentList folder) {
		// Plain entries are never renamed; only groups take unique names.
		if ( !tmpGroup.isGroup()) {
			return;
		}
		String name = tmpGroup.getName();
		String tmpName;
		List<ListEntry> tmpLists = folder.getGroupsByName(name);
		if (tmpLists.size() > 0) {
			int number = 0;
			do {
				number++;
				tmpName = NLS.bind(CommonMessages.Name_Copy_of, new Object[] { number,	name });
				tmpLists = folder.getGroupsByName(tmpName);
			} while (tmpLists.size() != 0);
			tmpGroup.setName(tmpName);
		}
	}
}
