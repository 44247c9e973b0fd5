/*
 * Applies update requests to a library service's models: attribute changes on a single device
 * through an EMF SetCommand on the service's editing domain, or replacement of a whole device
 * library through LibraryUpdateCommand. process picks the path by whether the request's update
 * element is a LibraryUpdateElement. The editing domain and resource set are taken from the
 * service once, at construction, and shared by both paths. Listeners hear an UPDATE event after an
 * attribute update, and after a LIBRARY update only once its command has run.
 */
package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.commands.LibraryUpdateCommand;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.AttributeType;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.LibraryUpdateElement;
import com.dravera.ie.pascal.library.service.RequestObject;
import com.dravera.ie.pascal.library.service.util.LibraryElementsUtil;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class UpdateRequest implements IRequest {
	private final LibraryService libraryService;
	private final TransactionalEditingDomain editingDomain;

	private final ResourceSet resourceSet;
	
	public UpdateRequest(LibraryService libraryService) {
		this.libraryService = libraryService;
		this.editingDomain = this.libraryService.getEditingDomain();
		this.resourceSet = this.libraryService.getResourceSet();
	}

	@Override
	public boolean process(final Object requestObject) throws LibraryException {
		boolean processResult = false;
		// A null or non-RequestObject argument returns false and sends no event.
		if ((requestObject != null) && (requestObject instanceof RequestObject)) {
			final RequestObject request = (RequestObject) requestObject;
			// Attribute update
			if ((request.getUpdateElement() != null) && (request.getUpdateElement() instanceof LibraryUpdateElement)) {
				processResult = handleAttributeUpdates(request);
				// The event carries the whole request and is sent even when no attribute was
				// applied and the result is false.
				sendEventToSubscribers(request);
			}
			// Library objects update
			else {
				// Any other update element, including null, is treated as a whole-object update
				// chosen by element type.
				processResult = handleUpdate(request);
			}
		}
		return processResult;
	}
	
	/**
	 * 
	 * @param request - Request carrying the attribute updates of a library element.
	 * @throws LibraryException
	 */
	private boolean handleAttributeUpdates(RequestObject request) throws LibraryException {
		Object updateObj = request.getUpdateElement();
		boolean processResult = false;
		if(updateObj instanceof LibraryUpdateElement) {
			LibraryUpdateElement libElement = (LibraryUpdateElement) updateObj;
			ElementType elementType = request.getElementType();
			switch (elementType) {
			case DEVICE:
				// The wrapped element is cast to Device, so a different object here fails with a
				// ClassCastException.
				Device device = (Device) libElement.getUpdateElement();
				// The result of the device update is returned, so this path reports false when
				// no attribute was applied.
				processResult = updateDeviceAttributes(libElement, device);
				break;
			default:
				throw new LibraryException(elementType.toString() + " ---  Illegal Library element to proceess the request");
			}
		} else {
			processResult = false;
		}
		return processResult;
	}
	
	/**
	 * 
	 * @param libElement
	 * @param device
	 */
	private boolean updateDeviceAttributes(LibraryUpdateElement libElement, Device device) {
		boolean processResult = false;
		Map<AttributeType, Object> atributeMap = libElement.getAttributeValueMap();
		// Only the map's keys drive the loop; an empty map leaves the result false and nothing is
		// saved.
		Set<AttributeType> attributeSet = atributeMap.keySet();
		if (attributeSet != null && !attributeSet.isEmpty()) {
			Iterator<AttributeType> atributes = attributeSet.iterator();
			while (atributes.hasNext()) {
				AttributeType attributType = atributes.next();
				// ArchiveStatus is the only key acted on; other attribute types are skipped
				// silently. For example, {ArchiveStatus=true} sets the device's archive flag to
				// true, saves and returns true.
				switch (attributType) {
				case ArchiveStatus:
					boolean archive = (Boolean) atributeMap.get(attributType);
					Command command = SetCommand.create(editingDomain, device, LibraryPackage.eINSTANCE.getDevice_Archive(), archive);
					command.execute();
					processResult = true;
					// Saving happens inside the loop, once for each applied attribute rather than
					// once per request.
					libraryService.saveLibraries();
					break;
				}
			}
		}
		return processResult;
	}

	/**
	 * 
	 * @param request - Request carrying the library object that is to be updated.
	 * @throws LibraryException
	 */
	private boolean handleUpdate(final RequestObject request) throws LibraryException {
		boolean processResult = false;
		DeviceLibrary libraryToBeUpdated = null;
		DeviceLibrary existingLibray = null;
		String manufactureName = request.getManufactureName();
		String libraryName = request.getLibraryName();
		String version = request.getVersion();
		final ElementType elementType = request.getElementType();
		switch (elementType) {
		case LIBRARY:
			// Throws a LibraryException when any of manufacturer name, library name or version is
			// null.
			LibraryElementsUtil.verifyAttributes(manufactureName, libraryName, version);
			libraryToBeUpdated = (DeviceLibrary) request.getUpdateElement();
			// The existing library is found from the request's names and version, not from the
			// incoming library object.
			existingLibray = this.libraryService.getLibrary(manufactureName, libraryName, version);			
			// The folder is derived from the incoming library's manufacturer folder name, DB file
			// name and version.
			final String libraryFolder =  LibraryCommonUtil.getLibraryFolderLocation(
					PAScalLibraryUtil.getInstance().getManufacturerFolderName(libraryToBeUpdated.getManufacturer()), 
					libraryToBeUpdated.getManufacturer().getDBFileName(), 
					libraryToBeUpdated.getManufacturer().getVersion());
			// Resources are copied before the command runs, so they stay copied even if the update
			// then fails.
			PAScalLibraryUtil.getInstance().copyAndProcessAbsoluteResources(libraryToBeUpdated.getManufacturer(), libraryFolder);
			try {
			    final LibraryUpdateCommand updateCommand = new LibraryUpdateCommand(existingLibray, libraryToBeUpdated, this.resourceSet, this.libraryService);
				processResult = updateCommand.executeCommand();
				sendEventToSubscribers(libraryToBeUpdated);
			} catch (Exception e) {
				// Any failure from the command or the event is rethrown with only its message and
				// the UpdateFailed type.
				throw new LibraryException(e.getMessage(), LibraryErrorType.UpdateFailed);
			}
			break;
		// This and the following element types return false with no change and no event.
		case MANUFACTURER:
			// TODO Not yet coded
			break;
		case DEVICESET:
			// TODO Not yet coded
			break;
		case DEVICE:
			// TODO Not yet coded
			break;
		case PART_NUMBER:
			// TODO Not yet coded
			break;
		case GROUP:
			// TODO Not yet coded
			break;
		default:
			// Element types outside the listed cases are rejected.
			throw new LibraryException(elementType.toString() + " ---  Illegal Library element to proceess the request");
		}
		return processResult;
	}

	@Override
	public boolean cancel() {
		// TODO Not yet implemented
		return false;
	}
	
	/**
	 * 
	 * @param library
	 */
	private void sendEventToSubscribers(final Object library) {
		// The event source is either a RequestObject or a DeviceLibrary, depending on the caller.
		LibraryEvent libEvent = new LibraryEvent(library, LibraryEventType.UPDATE);
		this.libraryService.notifyListeners(libEvent);
	}

	@Override
	public Object processRequest(Object request) throws LibraryException {
		// TODO Not yet Implemented
		return null;
	}
}
