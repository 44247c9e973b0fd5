/*
 * Pastes the library elements held in the JFace LocalSelectionTransfer onto the element first
 * selected in the library view's tree, as an Eclipse command handler. execute locates the
 * LibraryView, and paste runs either a copy or a cut in a non-cancelable ProgressMonitorDialog,
 * chosen by the inherited contextAction. Both paths split a multi-element TreeSelection from a
 * single object, then route each element type to the LibraryCopyCutPasteManager call that matches
 * the target's type; cut skips elements the target already holds, while copy does not. Errors are
 * collected in the shared errorMessage field during the run and shown in a dialog afterwards, and
 * the tree is refreshed in every case.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.core.LibraryCopyCutPasteManager;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.exception.LibraryUIErrorType;
import com.dravera.ie.pascal.library.ui.exception.LibraryUIException;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

public class PasteHandler extends CopyCutPasteHandler {
	/**
	 * Written both by the background runnable and by paste's exception handlers; a non-null,
	 * non-empty value after the run is what triggers the error dialog.
	 */
	String errorMessage;

	@Override
	public Object execute(ExecutionEvent event) {
		// When the event carries no active part, the library view is looked up by id on the
		// workbench's active page; with no active page the command does nothing.
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
		if (activePart == null) {
			IWorkbenchPage activePageFromWorkbench = WorkbenchUtil.getActivePageFromWorkbench();
			if (activePageFromWorkbench == null) {
				return null;
			}
			activePart = activePageFromWorkbench.findView("com.dravera.ie.pascal.library.ui.views.LibraryView");
		}
		// findView returns null when the view is not open, so this check also covers that case and
		// nothing is pasted.
		if (activePart instanceof LibraryView) {
			paste((LibraryView) activePart);
		}

		return null;
	}

	private void paste(LibraryView view) {
		// Reset first so a message from an earlier paste is not shown again when this one
		// succeeds.
		errorMessage = null;
		clearCutState();
		IWorkbenchPart workbenchPart = view;
		// Both casts assume the viewer and the transfer hold structured selections. If the
		// transfer is empty, the null selection reaches cutSingle or copySingle, where no
		// instanceof check matches, so nothing happens.
		TreeSelection currentSelection = (TreeSelection) view.getTreeViewer().getSelection();
		StructuredSelection transferSelection = (StructuredSelection) LocalSelectionTransfer.getTransfer()
				.getSelection();
		// Only the first selected element is the paste target; an empty tree selection gives null,
		// which matches no target branch.
		final Object target = currentSelection.getFirstElement();
		ProgressMonitorDialog pmd = new ProgressMonitorDialog(PAScalDisplay.getDisplay().getActiveShell());
		try {
			// fork=true runs the work off the UI thread and cancelable=false hides cancel; run
			// still blocks this method until the work ends, so the errorMessage check below sees
			// its outcome.
			pmd.run(true, false, new IRunnableWithProgress() {
				private final StructuredSelection selection = transferSelection;

				@Override
				public void run(IProgressMonitor monitor) {
					monitor.beginTask(CommonMessages.Operation_In_Progress, IProgressMonitor.UNKNOWN);
					// If contextAction is neither COPY nor CUT, nothing is pasted but the tree is
					// still refreshed.
					if (contextAction.equals(ContextAction.COPY)) {
						try {
							copyToTarget(selection, target);
						} catch (LibraryUIException e) {
							// A LibraryUIException, such as the grouping rule in copySelection,
							// becomes the dialog text instead of aborting the run.
							errorMessage = e.getMessage();
						}
					} else if (contextAction.equals(ContextAction.CUT)) {
						cutToTarget(selection, target);
						// Clearing the transfer after a cut makes a second paste find no selection
						// and do nothing; after a copy the transfer is kept, so the same elements
						// can be pasted repeatedly.
						LocalSelectionTransfer.getTransfer().setSelection(null);
					}
				}
			});
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			// Runtime exceptions thrown inside the runnable arrive wrapped here; the target
			// exception's string form becomes the dialog text.
			errorMessage = String.valueOf(e.getTargetException());
		} catch (InterruptedException e1) {
			// An interruption sets no message, so no dialog appears.
			e1.printStackTrace();
		}
		// An empty message counts as no error.
		if (errorMessage != null && !errorMessage.isEmpty()) {
			PilzMessageDialog.openPilzErrorDialog(workbenchPart.getSite().getShell(),
					LibraryMessages.LibraryView_Edit_Paste_Invalid_Title, errorMessage);
		}
		// Refreshes even after an error so the view matches whatever part of the paste completed.
		view.getTreeViewer().refresh();
	}

	/**
	 * A TreeSelection goes element by element through cutSelection; any other object goes to
	 * cutSingle, which acts only if that object is itself one of the library element types.
	 */
	private void cutToTarget(Object selection, Object target) {
		if (selection instanceof TreeSelection) {
			cutSelection((TreeSelection) selection, target);
		} else {
			cutSingle(selection, target);
		}
	}

	/**
	 * Sorts the selected elements into per-type lists that are created lazily, so null means
	 * nothing of that type qualified. Elements are kept only when they fit the target type and are
	 * not already there. For example, cutting two libraries onto a manufacturer that already holds
	 * one of them passes a list with just the other.
	 */
	private void cutSelection(TreeSelection selection, Object target) {
		List<LibraryInformation> librarys = null;
		List<DeviceSetElement> deviceSets = null;
		List<PartNumber> partNumbers = null;
		List<LibraryElement> selectionList = LibraryViewManager.getInstance()
				.getSelectionFromTreeSelection(selection);
		for (LibraryElement libraryElement : selectionList) {
			if (libraryElement instanceof LibraryInformation) {
				if (target instanceof ManufacturerElement) {
					LibraryInformation libraryInformation = (LibraryInformation) libraryElement;
					ManufacturerElement manu = (ManufacturerElement) target;
					// skip libraries the manufacturer already contains
					boolean isDuplicate = false;
					// The loop does not stop at the first match; any matching library marks the
					// element as a duplicate.
					for (LibraryInformation libInfo : manu.getLibraryInfoList()) {
						if (LibraryElementUtil.isSameLibrary(libInfo, libraryInformation))
							isDuplicate = true;
					}
					if (isDuplicate)
						continue;
					if (librarys == null)
						librarys = new ArrayList<>();
					librarys.add(libraryInformation);
				}
			}
			if (libraryElement instanceof PartNumber) {
				if (target instanceof DeviceSetElement) {
					DeviceSetElement deviceSet = (DeviceSetElement) target;
					PartNumber partNumber = (PartNumber) libraryElement;
					boolean isDuplicate = false;
					// A part number counts as a duplicate only when the device set is in the same
					// library and already contains an equal part.
					if (LibraryElementUtil.isSameLibrary(deviceSet, partNumber)) {
						for (PartNumber part : deviceSet.getPartNumbers()) {
							if (part.equals(partNumber))
								isDuplicate = true;
						}
					}
					if (isDuplicate)
						continue;
					if (partNumbers == null)
						partNumbers = new ArrayList<>();
					partNumbers.add(partNumber);
				}
			}
			if (libraryElement instanceof DeviceSetElement) {
				DeviceSetElement devElem = (DeviceSetElement) libraryElement;
				// A device set is skipped when it already belongs to the target library.
				if (target instanceof LibraryInformation) {
					if (LibraryElementUtil.isSameLibrary((LibraryInformation) target, devElem))
						continue;
					if (deviceSets == null)
						deviceSets = new ArrayList<>();
					deviceSets.add(devElem);
				}
				// Device sets cut onto a Group are added without any duplicate check.
				if (target instanceof Group) {
					if (deviceSets == null)
						deviceSets = new ArrayList<>();
					deviceSets.add(devElem);
				}
			}
		}
		// Only the branch matching the target's type runs; elements gathered for other target
		// types are ignored.
		if (target instanceof ManufacturerElement) {
			if (librarys != null) {
				ManufacturerElement manufacturerElement = (ManufacturerElement) target;
				LibraryCopyCutPasteManager.getInstance().cutLibraryToManufacturer(manufacturerElement, librarys);
			}
		}
		if (target instanceof DeviceSetElement) {
			DeviceSetElement deviceSetElement = (DeviceSetElement) target;
			LibraryCopyCutPasteManager.getInstance().cutDeviceToDeviceSet(deviceSetElement, partNumbers);
		}
		if (target instanceof LibraryInformation) {
			LibraryInformation libraryInformation = (LibraryInformation) target;
			if (deviceSets != null)
				LibraryCopyCutPasteManager.getInstance().cutDeviceSetToLibrary(libraryInformation,
						deviceSets);
		}
		if (target instanceof Group) {
			Group group = (Group) target;
			LibraryCopyCutPasteManager.getInstance().cutDeviceSetToGroup(group, deviceSets);
		}
	}

	/**
	 * Applies the same acceptance rules as cutSelection to one element, returning early instead of
	 * skipping when the element is already present.
	 */
	private void cutSingle(Object selection, Object target) {
		if (selection instanceof LibraryInformation) {
			if (target instanceof ManufacturerElement) {
				LibraryInformation libraryInformation = (LibraryInformation) selection;
				ManufacturerElement manufacturerElement = (ManufacturerElement) target;
				boolean isDuplicate = false;
				for (LibraryInformation libInfo : manufacturerElement.getLibraryInfoList()) {
					if (LibraryElementUtil.isSameLibrary(libInfo, libraryInformation))
						isDuplicate = true;
				}
				if (isDuplicate)
					return;
				LibraryCopyCutPasteManager.getInstance().cutLibraryToManufacturer(manufacturerElement,
						libraryInformation);
			}
		}
		if (selection instanceof PartNumber) {
			if (target instanceof DeviceSetElement) {
				DeviceSetElement deviceSetElement = (DeviceSetElement) target;
				PartNumber partNumber = (PartNumber) selection;
				boolean isDuplicate = false;
				if (LibraryElementUtil.isSameLibrary(deviceSetElement, partNumber)) {
					for (PartNumber part : deviceSetElement.getPartNumbers()) {
						if (part.equals(partNumber))
							isDuplicate = true;
					}
				}
				if (isDuplicate)
					return;
				LibraryCopyCutPasteManager.getInstance().cutDeviceToDeviceSet(deviceSetElement, partNumber);
			}
		}
		if (selection instanceof DeviceSetElement) {
			if (target instanceof LibraryInformation) {
				LibraryInformation libraryInformation = (LibraryInformation) target;
				DeviceSetElement deviceElement = (DeviceSetElement) selection;
				if (LibraryElementUtil.isSameLibrary(libraryInformation, deviceElement))
					return;
				LibraryCopyCutPasteManager.getInstance().cutDeviceSetToLibrary(libraryInformation, deviceElement);
			}
		}
		// A DeviceSetElement reaches this block as well as the one above; the target type decides
		// which manager call, if any, is made.
		if (selection instanceof DeviceSetElement) {
			if (target instanceof Group) {
				Group group = (Group) target;
				DeviceSetElement deviceElement = (DeviceSetElement) selection;
				LibraryCopyCutPasteManager.getInstance().cutDeviceSetToGroup(group, deviceElement);
			}
		}
	}

	/**
	 * Same split as cutToTarget. A LibraryUIException from the group case passes up to paste's
	 * runnable, which turns it into the dialog text.
	 */
	final void copyToTarget(Object selection, Object target) throws LibraryUIException {
		if (selection instanceof TreeSelection) {
			copySelection((TreeSelection) selection, target);
		} else {
			copySingle(selection, target);
		}
	}

	/**
	 * Collects every selected element by type with no duplicate filtering, unlike the cut path,
	 * and also gathers use cases, which are pasted only onto a PartNumber.
	 */
	private void copySelection(TreeSelection selection, Object target) throws LibraryUIException {
		List<LibraryInformation> librarys = null;
		List<DeviceSetElement> deviceSets = null;
		List<PartNumber> partNumbers = null;
		List<UseCaseElement> usecases = null;
		List<LibraryElement> selectedElements = LibraryViewManager.getInstance()
				.getSelectionFromTreeSelection(selection);
		for (LibraryElement libraryElement : selectedElements) {
			if (libraryElement instanceof LibraryInformation) {
				if (librarys == null)
					librarys = new ArrayList<LibraryInformation>();
				librarys.add((LibraryInformation) libraryElement);
			}
			if (libraryElement instanceof PartNumber) {
				if (partNumbers == null)
					partNumbers = new ArrayList<PartNumber>();
				partNumbers.add((PartNumber) libraryElement);
			}
			if (libraryElement instanceof DeviceSetElement) {
				if (deviceSets == null)
					deviceSets = new ArrayList<DeviceSetElement>();
				deviceSets.add((DeviceSetElement) libraryElement);
			}
			if (libraryElement instanceof UseCaseElement) {
				if (usecases == null)
					usecases = new ArrayList<UseCaseElement>();
				usecases.add((UseCaseElement) libraryElement);
			}
		}
		if (target instanceof ManufacturerElement) {
			if (librarys != null) {
				ManufacturerElement manufacturerElement = (ManufacturerElement) target;
				LibraryCopyCutPasteManager.getInstance().copyLibraryToManufacturer(manufacturerElement,
						librarys);
			}
		}
		if (target instanceof DeviceSetElement) {
			if (partNumbers != null) {
				DeviceSetElement deviceSetElement = (DeviceSetElement) target;
				LibraryCopyCutPasteManager.getInstance().copyDeviceToDeviceSet(deviceSetElement,
						partNumbers);
			}
		}
		if (deviceSets != null) {
			if (target instanceof LibraryInformation) {
				LibraryInformation libraryInformation = (LibraryInformation) target;
				LibraryCopyCutPasteManager.getInstance().copyDeviceSetToLibrary(libraryInformation,
						deviceSets);
			}
			// The exception is thrown before copyDeviceSetToGroup, so a refused group paste copies
			// nothing.
			if (target instanceof Group) {
				// grouping needs the library level to be shown in the view
				if (!FilterUtil.getInstance()
						.isEnabled(LibraryElementType.LibraryInformation.toString())) {
					throw new LibraryUIException(
							LibraryMessages.LibraryView_Edit_Paste_Invalid_LibraryMustBeVisibleForGrouping,
							LibraryUIErrorType.InvalidPaste);
				}
				Group group = (Group) target;
				LibraryCopyCutPasteManager.getInstance().copyDeviceSetToGroup(group, deviceSets);
			}
		}
		if (target instanceof PartNumber) {
			if (usecases != null) {
				PartNumber partNumber = (PartNumber) target;
				LibraryCopyCutPasteManager.getInstance().copyUseCaseToPartNumber(partNumber, usecases);
			}
		}
	}

	/**
	 * Single-element counterpart of copySelection. Here a device set pasted onto a Group is copied
	 * without checking the library-level filter.
	 */
	private void copySingle(Object selection, Object target) throws LibraryUIException {

		if (selection instanceof LibraryInformation) {
			if (target instanceof ManufacturerElement) {
				LibraryInformation libraryInformation = (LibraryInformation) selection;
				ManufacturerElement manufacturerElement = (ManufacturerElement) target;
				LibraryCopyCutPasteManager.getInstance().copyLibraryToManufacturer(manufacturerElement,
						libraryInformation);
			}
		}
		if (selection instanceof PartNumber) {
			if (target instanceof DeviceSetElement) {
				DeviceSetElement deviceSetElement = (DeviceSetElement) target;
				PartNumber partNumber = (PartNumber) selection;
				LibraryCopyCutPasteManager.getInstance().copyDeviceToDeviceSet(deviceSetElement,
						partNumber);
			}
		}
		if (selection instanceof DeviceSetElement) {
			if (target instanceof LibraryInformation) {
				LibraryInformation libraryInformation = (LibraryInformation) target;
				DeviceSetElement deviceElement = (DeviceSetElement) selection;
				LibraryCopyCutPasteManager.getInstance().copyDeviceSetToLibrary(libraryInformation,
						deviceElement);
			}
		}
		if (selection instanceof DeviceSetElement) {
			if (target instanceof Group) {
				Group group = (Group) target;
				DeviceSetElement deviceElement = (DeviceSetElement) selection;
				LibraryCopyCutPasteManager.getInstance().copyDeviceSetToGroup(group, deviceElement);
			}
		}
		// Use cases are only ever copied, because the cut paths have no use-case branch.
		if (selection instanceof UseCaseElement) {
			if (target instanceof PartNumber) {
				PartNumber partNumber = (PartNumber) target;
				UseCaseElement deviceElement = (UseCaseElement) selection;
				LibraryCopyCutPasteManager.getInstance().copyUseCaseToPartNumber(partNumber, deviceElement);
			}
		}
	}
}
