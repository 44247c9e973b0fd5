/*
 * Shows a project tree in an Eclipse view and lets the user reorder, copy and open project content
 * by drag and drop. A drag from the tree copies the viewer's selection into the shared selection
 * field and into the local selection transfer. While something is dragged over the tree,
 * validateDrop sorts it into a file drop, a copy or a reorder, stores that kind in dropType and
 * stores the accepted target in the adapter's type field. performDrop then acts on what
 * validateDrop left behind, so validateDrop must run first. Copies and reorders run as EMF
 * commands on the editing domain's command stack, and dropped files are opened as projects through
 * the project manager.
 */
package com.dravera.ie.pascal.project.ui.view;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.ui.editor.ComponentPasteHandler;
import com.dravera.ie.pascal.project.ui.editor.dialogs.ChannelSelectDialog;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.exception.ModelRuleInvalidException;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.ui.view.commands.RecentFileListUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.ViewPart;

/**
 * The Class CustomProject.
 */
public class CustomProject extends ViewPart implements IProjectConstants {

	// Variable to hold the selected treeview of Project view.
	/** The new tree viewer. */
	private TreeViewer newTreeViewer;
	/** The selection. */
	private ArrayList<Object> selection;

	/**
	 * Editing domain whose command stack runs every copy and move command, so tree edits go
	 * through that stack and can be undone there.
	 */
	private final AdapterFactoryEditingDomain _domain;

	/**
	 * Kind of drop chosen by validateDrop; performDrop returns false for NONE without changing
	 * anything.
	 */
	public enum DropType {
		FILEDROP, DROPCOPY, MOVESRF, NONE
	};

	/**
	 * Written by validateDrop and read by performDrop, so it holds the kind of the drop most
	 * recently accepted.
	 */
	private DropType dropType;

	public CustomProject(AdapterFactoryEditingDomain dom) {
		_domain = dom;
	}

	/**
	 * Implements create part control.
	 * 
	 * @param parent
	 *            the parent
	 */
	@Override
	public void createPartControl(final Composite parent) {

		// SWT.MULTI allows several items to be selected, so a single drag can carry many elements.
		final Tree tree = new Tree(parent, SWT.MULTI);
		newTreeViewer = new TreeViewer(tree);

		// The drag source and the drop support below get the same operations and transfer types,
		// so the tree can act as both the source and the target of one drag.
		int operations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		Transfer[] types = new Transfer[] { LocalSelectionTransfer.getTransfer(), FileTransfer.getInstance() };
		// Drag source on the tree control; its listener records what is being dragged so the drop
		// adapter can read it later.
		DragSource source = new DragSource(newTreeViewer.getControl(), operations);
		source.setTransfer(types);
		source.addDragListener(new DragSourceListener() {
			// Takes a snapshot of the dragged elements into the selection field; the drop adapter
			// validates and copies from this list, not from the live viewer selection.
			public void dragStart(DragSourceEvent event) {
				if (newTreeViewer.getSelection() == null) {
					event.doit = false;
				}
				Iterator<?> it = ((IStructuredSelection) newTreeViewer.getSelection()).iterator();
				selection = new ArrayList<Object>();
				while (it.hasNext()) {
					selection.add(it.next());
				}
				LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(selection));
			}

			// The file transfer is declined here because the tree supplies no file paths, so only
			// the local selection transfer carries data out of the view.
			public void dragSetData(DragSourceEvent event) {
				if (FileTransfer.getInstance().isSupportedType(event.dataType)) {
					event.doit = false;
				} else {
					event.data = newTreeViewer.getSelection();
				}
				LocalSelectionTransfer.getTransfer().setSelection(newTreeViewer.getSelection());
			}

			// Clears the shared transfer once the drag ends; the selection field keeps its value
			// until a copy or a move sets it to null.
			public void dragFinished(DragSourceEvent event) {
				LocalSelectionTransfer.getTransfer().setSelection(null);
			}

		});

		// Attach drop support to the tree viewer.
		newTreeViewer.addDropSupport(operations, types, new TreeViewerDropAdapter(newTreeViewer));
	}

	/**
	 * Drop handler for the tree; validateDrop decides what is allowed and records the target, and
	 * performDrop carries the drop out.
	 */
	private class TreeViewerDropAdapter extends ViewerDropAdapter {
		/**
		 * Target accepted by the last successful validation: a project, a safety function, a
		 * safety part or a channel, depending on what is dragged.
		 */
		private EObject type;

		protected TreeViewerDropAdapter(Viewer viewer) {
			super(viewer);
		}

		/**
		 * Left empty so the event is accepted exactly as it arrives.
		 */
		@Override
		public void dropAccept(DropTargetEvent event) {
		}

		/**
		 * Picks the action from dropType as set by validateDrop; a file drop gets the dropped
		 * paths as data, while copies and moves work from the selection field.
		 */
		@Override
		public boolean performDrop(Object data) {

			ApplicationLogger.getLogger(CustomProject.class)
					.logDebug("TreeViewerDropAdapter.performDrop() dropType: " + dropType); //$NON-NLS-1$

			switch (dropType) {
			case FILEDROP:
				return fileDrop(data);

			case DROPCOPY:
				return dropCopy();

			case MOVESRF:
				return moveSRCF(data);

			case NONE:
			default:
				return false;
			}
		}

		/**
		 * Reorders one safety function inside its project's list; validateDrop has already checked
		 * that the dragged element and the target share the same project.
		 */
		private boolean moveSRCF(Object data) {
			Object obj = selection.get(0);
			SRFType srf = (SRFType) obj;
			ProjectType project = (ProjectType) srf.eContainer();
			// Starts from the target's position, since type holds the SRF that validateDrop
			// accepted.
			int index = project.getSRF().indexOf(type);

			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: data: " + data); //$NON-NLS-1$
			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: srf : " + srf); //$NON-NLS-1$
			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: type: " + type); //$NON-NLS-1$
			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: indexOf: " + index); //$NON-NLS-1$
			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: currentLocation: " //$NON-NLS-1$
					+ getCurrentLocation());

			// For a drop after the target, the index is shifted one up when the dragged element
			// lies below the target. For example, a target at index 3 gives index 4.
			if (getCurrentLocation() == LOCATION_AFTER) {
				if (project.getSRF().indexOf(srf) > index) {
					index++;
				}
			}

			// Example: the dragged SRF is at 4, the target is at 3, and the drop is after the
			// target. The index becomes 4, so the element found there is the dragged SRF itself,
			// and the move is refused.
			SRFType targetSRF = project.getSRF().get(index);

			if (targetSRF.equals(srf)) {
				ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: move to same location not allowed");
				return false;
			}

			// A MoveCommand places the element at the given index of the list. For example, moving
			// the SRF at index 1 to index 3 after target 3 leaves it directly behind the target.
			Command command = new MoveCommand(_domain, project.getSRF(), srf, index);

			ApplicationLogger.getLogger(CustomProject.class).logDebug("moveSRCF: compoundCommand - canExecute(): " //$NON-NLS-1$
					+ command.canExecute());

			_domain.getCommandStack().execute(command);
			newTreeViewer.refresh(true);

			// Resetting the selection makes validateDrop reject further drops until a new drag
			// starts in this tree.
			selection = null;

			return true;
		}

		/**
		 * Adds deep copies of every selected element to the validated target, all in one compound
		 * command, so a single undo on the stack reverts the whole drop.
		 */
		private boolean dropCopy() {
			Object obj = null;
			final CompoundCommand compoundCommand = new CompoundCommand();
			SRFType srf = null;
			SRPType srp = null;
			Channel channel = null;
			ConfiguredComponentType config = null;

			// do drop copy
			for (int i = 0; i < selection.size(); i++) {
				srf = null;
				// Elements that match none of the branches below are skipped and add nothing to
				// the command.
				obj = selection.get(i);
				if (obj instanceof SRFType) {

					srf = ProjectFactory.eINSTANCE.createSRFType(((SRFType) obj).getProjectStandard());

					// EcoreUtil.copy makes a deep copy of the element with all of its children,
					// detached from any container.
					srf = (SRFType) EcoreUtil.copy((EObject) obj);

					// The copy is renamed against the target project's current SRF names before it
					// is added, so it never clashes with an SRF that is already there.
					rename((ProjectType) type, srf);

					Command addCom = AddCommand.create(_domain, type, ProjectPackage.eINSTANCE.getProjectType_SRF(),
							srf);
					compoundCommand.append(addCom);
				} else if (obj instanceof SRPType) {
					// Create new srp according to the project standard
					srp = ProjectFactory.eINSTANCE.createSRPType(((SRPType) obj).getProjectStandard());
					srp = (SRPType) EcoreUtil.copy((EObject) obj);
					// Here type is the SRFType that validateDropCopy accepted for an SRP copy.
					Command addCom = AddCommand.create(_domain, type, ProjectPackage.eINSTANCE.getSRFType_SRP(), srp);
					compoundCommand.append(addCom);
				}
				// Add ConfiguredComponent to SRPType 13849
				else if (obj instanceof ConfiguredComponentType) {
					// The project standard of the component decides the target feature: for "PL"
					// the component goes into a channel, otherwise into the SIL part's component
					// list.
					config = (ConfiguredComponentType) EcoreUtil.copy((EObject) obj);
					if (config.getProjectStandard().equalsIgnoreCase("PL")) { //$NON-NLS-1$
						String channelNumber = null;
						// A drop on a channel takes that channel's number. A drop on an SRP with
						// "Two" components asks the user for a channel, and any other SRP uses
						// "One".
						if (type instanceof Channel) {
							channel = (Channel) type;
							channelNumber = channel.getChannelNo();
						} else {
							srp = (SRPType) type;
							if (srp.getNumberOfcomponents().equals("Two")) { //$NON-NLS-1$
								ChannelSelectDialog dialog = new ChannelSelectDialog(
										PAScalDisplay.getDisplay().getActiveShell(),
										ProjectMessages.ChannelSelectDialog_Select_channel,
										ProjectMessages.ChannelSelectDialog_Please_select_a_channel);
								dialog.open();
								channelNumber = dialog.getChannelSelection();
							} else {
								channelNumber = "One"; //$NON-NLS-1$
							}
						}

						// The copy's channel is set to the chosen number before it is added to the
						// model.
						ComponentPasteHandler.updateComponentChannel(channelNumber, config);

						Command addCom = AddCommand.create(_domain, channel,
								ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), config);

						compoundCommand.append(addCom);

					} else // add ConfiguredComponent to SRPType 62061
					{
						Command addCom = AddCommand.create(_domain, type,
								ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), config);
						compoundCommand.append(addCom);
					}
				}
			}
			// The compound command runs once, after the loop, so the tree is refreshed only one
			// time for the whole drop.
			_domain.getCommandStack().execute(compoundCommand);
			newTreeViewer.refresh(true);

			selection = null;

			return true;
		}

		/**
		 * Opens each dropped file whose name ends in the PSC extension as a project and adds it to
		 * the recent-file list; other files each get an error dialog.
		 */
		private boolean fileDrop(Object data) {
			String[] droppedFiles = (String[]) data;
			// The open-or-create check runs before every file, so the loop stops at the first file
			// for which the check fails.
			for (int i = 0; i < droppedFiles.length && ProjectUtil.canOpenOrCreateProject(); i++) {
				String filePath = droppedFiles[i];
				if (filePath.endsWith(FileExtension.PSC.getFullExtension())) {
					ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(filePath);
					if (project != null) {
						// For a project that is already open, a true result from the save prompt
						// skips this file. Otherwise its editors and the project are closed and
						// the file is then opened again.
						if (ProjectUtil.promptForSaveIfDirty(project)) {
							continue;
						} else {
							OpenSRCFEditorUtil.closeSRCFEditors(project);
							PAScalProjectManager.getSingleton().closeProject(project);
						}
					}
					try {
						URI uri = URI.createFileURI(filePath);
						// A failure to open is logged and does not stop the files that follow.
						PAScalProjectManager.getSingleton().openProject(uri, true);
						RecentFileListUtil.getSingleton().updateList(filePath);
					} catch (Exception e) {
						ApplicationLogger.getLogger(CustomProject.class)
								.logError("TreeViewerDropAdapter.performDrop: problem opening project", e);
						e.printStackTrace();
					}
				} else {
					PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(),
							ProjectMessages.Common_Invalid_file, filePath + ":" + " " //$NON-NLS-1$ //$NON-NLS-2$
									+ NLS.bind(ProjectMessages.Common_The_file_must_have_a__0__extension,
											new Object[] { FileExtension.PSC.getFullExtension() }));
				}
			}
			// The refresh and the opening of the first SRF run after the loop even when no file
			// was opened, and the method returns true in every case.
			WorkbenchUtil.refreshView("com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
			ProjectUtil.openFirstSRF();
			return true;
		}

		/**
		 * Finds a unique name for the copied SRCF by numbering the copy until
		 * no SRCF of the project has the same name, and sets it on the copy.
		 */
		private void rename(ProjectType project, SRFType srf) {
			String newName = srf.getName();
			boolean isExist;
			int index = 0;
			do {
				// Numbering starts at 1 and goes up until the formatted name is free. For example,
				// if names with copy numbers 1 and 2 already exist, the copy gets number 3.
				index++;
				newName = NLS.bind(ProjectMessages.ApplicationActionBarAdvisor_Copy_of,
						new Object[] { index, srf.getName() });
				isExist = isExist(project, newName);
			} while (isExist);

			srf.setName(newName);
			return;
		}

		/**
		 * Compares case-insensitively, so a name that differs from an existing SRF name only in
		 * letter case still counts as taken.
		 */
		@SuppressWarnings("null")
		private boolean isExist(ProjectType project, String name) {
			for (Iterator<SRFType> i = project.getSRF().iterator(); i.hasNext();) {
				String tmp = null;
				if (i != null && i.hasNext()) {
					tmp = i.next().getName();
					if (tmp.equalsIgnoreCase(name)) {
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * This method implements the selection validations of elements
		 * dragged/or moved.
		 */
		@Override
		public boolean validateDrop(Object target, int operation, TransferData transferType) {

			// A file drop is accepted whatever the target is; the checks on the files happen later
			// in fileDrop.
			if (FileTransfer.getInstance().isSupportedType(transferType)) {
				ApplicationLogger.getLogger(CustomProject.class).logDebug("CustomProject: validateDrop: this is a file drop"); //$NON-NLS-1$

				dropType = DropType.FILEDROP;
				return true;
			}

			// A null selection means no drag was started from this tree, or the last copy or move
			// already used it up.
			if (selection == null) {
				return false;
			}

			// Validation For DND.DROP_COPY;
			if (operation == DND.DROP_COPY && selection.size() > 0) {
				// A copy is allowed for one or more elements; whether the target can take them is
				// left to validateDropCopy.
				dropType = DropType.DROPCOPY;
				return validateDropCopy(target);
			} else if (operation == DND.DROP_MOVE && selection.size() == 1) {
				// A move needs exactly one element and is only allowed as a reorder of SRFs inside
				// the same project.
				dropType = DropType.MOVESRF;

				ApplicationLogger.getLogger(CustomProject.class).logDebug("validateDrop: validateDrop: this is a MOVE"); //$NON-NLS-1$

				Object obj = selection.get(0);

				ApplicationLogger.getLogger(CustomProject.class).logDebug("validateDrop: target: " + target); //$NON-NLS-1$
				ApplicationLogger.getLogger(CustomProject.class).logDebug("validateDrop: object: " + obj); //$NON-NLS-1$

				if (obj instanceof EObject && target instanceof EObject) {
					EObject eObj = (EObject) obj;
					EObject eTarget = (EObject) target;

					if (obj instanceof SRFType && target instanceof SRFType) {
						// SRFs that belong to different projects are refused, because moveSRCF
						// reorders only within the project that contains the dragged SRF.
						if (!eObj.eContainer().equals(eTarget.eContainer())) {
							ApplicationLogger.getLogger(CustomProject.class)
									.logDebug("validateDrop: parents don't match"); //$NON-NLS-1$
							return false;
						}
						ApplicationLogger.getLogger(CustomProject.class).logDebug("validateDrop: WOOHOO!"); //$NON-NLS-1$
						// The target SRF is kept so that moveSRCF can look up its position.
						this.type = eTarget;
						return true;
					}
					ApplicationLogger.getLogger(CustomProject.class)
							.logDebug("validateDrop: target/object must be another SRCF"); //$NON-NLS-1$
					return false;
				}
				ApplicationLogger.getLogger(CustomProject.class).logDebug("validateDrop: target/object are not eobjects"); //$NON-NLS-1$
				return false;
			}
			return false;
		}

		/**
		 * The first element chooses the rule to apply, and every other element must have the same
		 * type. Each rule names the target types that are allowed and stores the accepted target
		 * in type.
		 */
		private boolean validateDropCopy(Object target) {
			ApplicationLogger.getLogger(CustomProject.class).logDebug("TreeViewerDropAdapter.validateDropCopy()"); //$NON-NLS-1$
			final Object obj = selection.get(0);

			if (obj instanceof SRFTypeSIL) {
				if (target instanceof ProjectType) {
					for (int i = 0; i < selection.size(); i++) {
						if (!(selection.get(i) instanceof SRFTypeSIL))
							return false;
						// SRF copies must also match the target project's classification type,
						// "SIL" or "PL", ignoring case.
						if (!((ProjectType) target).getProjectStandard().getClassificationType()
								.equalsIgnoreCase("SIL")) //$NON-NLS-1$
							return false;
					}
					this.type = (EObjectImpl) target;
					return true;
				}
			} else if (obj instanceof SRFTypePL) {
				if (target instanceof ProjectType) {
					for (int i = 0; i < selection.size(); i++) {
						if (!(selection.get(i) instanceof SRFTypePL))
							return false;
						if (!((ProjectType) target).getProjectStandard().getClassificationType()
								.equalsIgnoreCase("PL")) //$NON-NLS-1$
							return false;
					}
					this.type = (ProjectType) target;
					return true;
				}
			} else if (obj instanceof SRPTypeSIL) {
				if (target instanceof SRFTypeSIL) {
					for (int i = 0; i < selection.size(); i++) {
						if (!(selection.get(i) instanceof SRPTypeSIL))
							return false;
					}
					this.type = (SRFType) target;
					return true;
				}
			}
			// If a component is being copied
			else if (obj instanceof ConfiguredComponentType) {
				// A component may go into a SIL part only if its classification name equals the
				// part's type name and its current part has the same project standard as the
				// target.
				if (target instanceof SRPTypeSIL) {
					for (int i = 0; i < selection.size(); i++) {
						if (!(selection.get(i) instanceof ConfiguredComponentType))
							return false;

						// Check that the selected component and destination
						// are of the same type ie.FSU == FSU
						if (!((ConfiguredComponentType) selection.get(i)).getSrpClassificationName()
								.equals(((SRPType) target).getTypeName()))
							return false;
						if (!((SRPType) ((EObject) selection.get(i)).eContainer()).getProjectStandard()
								.equals(((SRPType) target).getProjectStandard()))
							return false;
					}
					this.type = (SRPType) target;
					try {
						// The final decision comes from the paste rules for the part; if those
						// rules throw, the copy is refused instead.
						return ComponentPasteHandler.validatePasteIntoSRP62061((SRPType) this.type, selection);
					} catch (ModelRuleInvalidException e) {
						return false;
					}
				} else if (target instanceof Channel) {
					// For a channel target only the channel paste rules are checked, using the SRP
					// that contains the channel and the channel's number.
					this.type = (Channel) target;
					try {
						Channel channel = (Channel) target;
						SRPTypePL srp = (SRPTypePL) channel.eContainer();
						return ComponentPasteHandler.validatePasteIntoSRP13849(srp, selection, channel.getChannelNo());
					} catch (ModelRuleInvalidException e) {
						return false;
					}
				}
			}
			// If SRP from 13849 is being copied
			else if (obj instanceof SRPTypePL) {
				// PL parts may only be copied into a PL safety function, and only when every
				// element is a PL part.
				if (target instanceof SRFTypePL) {
					for (int i = 0; i < selection.size(); i++) {
						if (!(selection.get(i) instanceof SRPTypePL))
							return false;
					}
					this.type = (SRFType) target;
					return true;
				}
			}
			// Any combination of element and target not handled above is refused.
			return false;
		}
	}

	@Override
	public void setFocus() {
		// Focus requests are passed to requestActivation, which does nothing, so focusing the view
		// changes no state.
		this.requestActivation();
	}

	public void requestActivation() {
		// Do not perform any action
	}

	/**
	 * Gets the tree viewer.
	 * 
	 * @return the tree viewer
	 */
	public TreeViewer getTreeViewer() {
		return newTreeViewer;
	}

}
