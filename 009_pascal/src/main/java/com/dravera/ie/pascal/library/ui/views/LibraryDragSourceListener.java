/*
 * Turns the library tree's current selection into detached DeviceSet model objects and publishes
 * them through the JFace LocalSelectionTransfer, so that a drop target in the same process can
 * read them. Both dragStart and dragSetData read the viewer's selection again and rebuild the
 * transfer content, and dragFinished clears it. Tree elements are resolved through the
 * LibraryViewManager singleton, copied with EcoreUtil and filtered by the archive setting. Each
 * resulting set is attached to a newly created manufacturer object that carries the library name,
 * version, manufacturer name and a copy of the language.
 */
package com.dravera.ie.pascal.library.ui.views;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

/**
 * This class is for handling the drag source events of library tree.
 * 
 */
public class LibraryDragSourceListener implements DragSourceListener {
	/**
	 * The viewer, which is associated with the drag source listener
	 */
	private final TreeViewer viewer;

	/**
	 * Constructor for a library tree drag source listener,
	 * 
	 * @param aViewer
	 *            {@link TreeViewer}, where the drag and drop operations are
	 *            triggered
	 */
	public LibraryDragSourceListener(final TreeViewer aViewer) {
		// Each drag callback reads the viewer's current selection from here, not from the event.
		viewer = aViewer;
	}

	/** @see DragSourceListener#dragStart */
	public void dragStart(DragSourceEvent event) {
		// Filling the transfer at drag start means it holds content as soon as the drag begins.
		final ISelection selection = viewer.getSelection();
		handleSelection(selection);
	}

	/** @see DragSourceListener#dragSetData */
	public void dragSetData(DragSourceEvent event) {
		// The transfer is built again here, so every call produces fresh copies of the selected
		// devices.
		final ISelection selection = viewer.getSelection();
		handleSelection(selection);
	}

	/**
	 * Clears the data
	 */
	public void dragFinished(DragSourceEvent event) {
		// Dropping the reference releases the copied devices once the drag ends, whether or not a
		// drop happened.
		LocalSelectionTransfer.getTransfer().setSelection(null);
	}

	private void handleSelection(final ISelection aSelection) {

		// A selection that is not a StructuredSelection, or is empty, leaves the transfer holding
		// whatever it held before.
		if (aSelection instanceof StructuredSelection) {
			final StructuredSelection structSelection = (StructuredSelection) aSelection;
			// A single element goes to the single path, which stores EMPTY when conversion fails.
			// Two or more elements go to the multiple path, which collects every set that
			// converts.
			if (!structSelection.isEmpty() && structSelection.size() == 1) {
				transferSingleSelection(structSelection);
			} else if (!structSelection.isEmpty() && structSelection.size() > 1) {
				transferMultipleSelection(structSelection);
			}
		}
	}

	/**
	 * Transfers single selection to the local selection transfer
	 */
	private void transferSingleSelection(
			final StructuredSelection structSelection) {

		DeviceSet deviceSet = null;

		final Object element = structSelection.getFirstElement();
		// An element of any other type leaves the transfer unchanged.
		if (element instanceof DeviceSetElement || element instanceof PartNumber){
			deviceSet = elementToDeviceSet(element);
			if(deviceSet != null){
				LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(deviceSet));
			} else {
				LocalSelectionTransfer.getTransfer().setSelection(StructuredSelection.EMPTY);
			}
		} else if (element instanceof UseCaseElement){
			deviceSet = useCaseToDeviceSet(element);
			if(deviceSet != null){
				LocalSelectionTransfer.getTransfer().setSelection(new StructuredSelection(deviceSet));
			} else {
				LocalSelectionTransfer.getTransfer().setSelection(StructuredSelection.EMPTY);
			}
		}
	}

	/**
	 * Transfers multiple selection to the local selection transfer
	 */
	private void transferMultipleSelection(
			final StructuredSelection structSelection) {
		final Iterator iterator = structSelection.iterator();
		// Each selected element becomes its own DeviceSet. Selecting a DeviceSetElement and a
		// PartNumber gives a list of two sets. Elements that fail to convert, or have other types,
		// are skipped.
		final List deviceSets = new ArrayList();
		while (iterator.hasNext()) {
			DeviceSet deviceSet = null;
			final Object element = iterator.next();
			if (element instanceof DeviceSetElement || element instanceof PartNumber){
				deviceSet = elementToDeviceSet(element);
				if(deviceSet != null){
					deviceSets.add(deviceSet);
				}
			} else if (element instanceof UseCaseElement){
				deviceSet = useCaseToDeviceSet(element);
				if(deviceSet != null){
					deviceSets.add(deviceSet);
				}
			}
		}

		// If nothing converts, the transfer receives an empty structured selection rather than
		// null.
		LocalSelectionTransfer.getTransfer().setSelection(
				new StructuredSelection(deviceSets));
	}
	
	/**
	 * Creates DeviceSet from UseCase tree element with its parent (device) and grand parent (language)
	 * 
	 * @param element - @{UseCaseElement} is the source of the device set
	 * 
	 * @return the created device set, or null if there is none
	 */
	private DeviceSet useCaseToDeviceSet(final Object element){
		DeviceSet deviceSet = null;
		final UseCaseElement treeElement = (UseCaseElement)element;
		// The device is looked up by the element's device id, while the language is looked up by
		// the use case name.
		ElementType elementType = ElementType.DEVICE;
		try {
			final Object object = LibraryViewManager.getInstance().getLibraryElement(
					treeElement, elementType, treeElement.getDeviceId());

			final Language language = (Language)LibraryViewManager.getInstance().getLibraryElement(
					treeElement, ElementType.LANGUAGE, treeElement.getName());
			final EList devices = new BasicEList(); 

			if (object instanceof Device) {
				// Working on a copy keeps the removal of use cases below from changing the device
				// held by the library.
				Device device = EcoreUtil.copy((Device) object);

				//we have to remove other usecases
				final List removeList = new ArrayList();
				// Removals are first gathered into a list, because removing from this list while
				// iterating over it would break the iterator.
				final EList usecases = device.getUseCases().getUseCase();

				for (final Iterator iterator = usecases.iterator(); iterator
						.hasNext();) {
					final UseCase usecase = (UseCase) iterator.next();

					// Only the selected use case survives. For example, a device with use cases A,
					// B and C, dragged from B, keeps just B. The comparison uses the use case id
					// in the looked-up language.
					if (usecase.getId(language).equals(treeElement.getName()) == false) {

						removeList.add(usecase);
					}
				}
				device.getUseCases().getUseCase().removeAll(removeList);
				devices.add(device);
			}
			// If the lookup returned something other than a Device, the list stays empty and the
			// method returns null.
			if (!devices.isEmpty()) {
				deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();
				deviceSet.getDevice().addAll(devices);

				// The manufacturer object records which library, version, manufacturer and
				// language the copied devices came from, and setDevices links the new set to it.
				final EObject vpsManufacturer = ManufacturerModelUtil
				.createManufacturer();
				ManufacturerModelUtil.setDbFileName(vpsManufacturer,
						treeElement.getLibraryName());
				ManufacturerModelUtil.setVersion(vpsManufacturer,
						treeElement.getLibraryVersion());
				ManufacturerModelUtil.setManufacturerName(vpsManufacturer,
						treeElement.getManufacturerName());
				ManufacturerModelUtil.setLanguage(vpsManufacturer,
						EcoreUtil.copy(language));
				ManufacturerModelUtil.setDevices(vpsManufacturer, deviceSet);
			}
		} catch (final LibraryException e) {
			// The failure is only printed. deviceSet stays null if the lookup failed before the
			// set was created.
			e.printStackTrace();
		}

		return deviceSet;
	}
	
	/**
	 * Creates DeviceSet from PartNumber tree element or DeviceSet with its parent (language)
	 * 
	 * @param element - @{PartNumber} or @{DeviceSetElement} is the source of the device set
	 * 
	 * @return the created device set, or null if there is none
	 */
	private DeviceSet elementToDeviceSet(final Object element) {
		LibraryElement treeElement = null;
		DeviceSet deviceSet = null;
		ElementType elementType;
		Object object;	

		// A DeviceSetElement is resolved as DEVICESET. Any other element is cast to PartNumber and
		// resolved as DEVICE, so callers must pass only these two types.
		if (element instanceof DeviceSetElement) {
			treeElement = (DeviceSetElement) element;
			elementType = ElementType.DEVICESET;
		} else {
			treeElement = (PartNumber) element;
			elementType = ElementType.DEVICE;
		}
		try {
			object = LibraryViewManager.getInstance().getLibraryElement(
					treeElement, elementType, treeElement.getName());

			final Language language = (Language)
			LibraryViewManager.getInstance().getLibraryElement(
					treeElement, ElementType.LANGUAGE, treeElement.getName());
			final EList devices = new BasicEList();

			// A DEVICESET lookup yields an EList, whose entries are filtered and copied one device
			// at a time. Entries that are not Devices are ignored.
			if (object instanceof EList) {
				// if its deviceset we handle it partnumber by partnumber
				for (final Object dev : (EList) object) {
					if (dev instanceof Device) {

						// Respect the archive filter settings
						if (!((Device) dev).isArchive()
								|| FilterUtil
								.getInstance()
								.isEnabled(
										LibraryElementType.ShowArchive
										.toString())) {
							// An archived device is included only when the ShowArchive filter is
							// enabled. For example, a set of three devices with one archived and
							// the filter off yields two copies.
							Device device = EcoreUtil.copy((Device) dev);
							devices.add(device);
						}
					}
				}
			} else if (object instanceof Device) {
				// The same archive rule is applied to a single part number. An archived device
				// with the filter off leaves the list empty, so the method returns null.
				boolean addDevice = true;

				// For partnumber we apply archive filter
				if (((Device) object).isArchive()
						&& !FilterUtil.getInstance().isEnabled(
								LibraryElementType.ShowArchive.toString())) {
					addDevice = false;
				}

				if (addDevice) {
					Device device = EcoreUtil.copy((Device) object);
					devices.add(device);
				}
			}

			// An empty list, caused by a non-device lookup result or by every device being
			// filtered out, means no set or manufacturer is created.
			if (!devices.isEmpty()) {
				deviceSet = LibraryFactory.eINSTANCE.createDeviceSet();
				deviceSet.getDevice().addAll(devices);

				final EObject vpsManufacturer = ManufacturerModelUtil
				.createManufacturer();
				ManufacturerModelUtil.setDbFileName(vpsManufacturer,
						treeElement.getLibraryName());
				ManufacturerModelUtil.setVersion(vpsManufacturer,
						treeElement.getLibraryVersion());
				ManufacturerModelUtil.setManufacturerName(vpsManufacturer,
						treeElement.getManufacturerName());
				ManufacturerModelUtil.setLanguage(vpsManufacturer,
						EcoreUtil.copy(language));
				ManufacturerModelUtil.setDevices(vpsManufacturer, deviceSet);
			}
		} catch (final LibraryException e) {
			e.printStackTrace();
		}

		return deviceSet;
	}
}
