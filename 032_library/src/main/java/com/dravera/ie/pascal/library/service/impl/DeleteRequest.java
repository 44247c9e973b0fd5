/*
 * Deletes parts of a device library model in response to a list of request objects: whole
 * libraries, every library of a manufacturer, single devices or the devices of a device set. Each
 * request is dispatched by its element type. A library deletion removes the file on disk and the
 * EMF resource. A device deletion is built as one compound EMF command that also removes the
 * device's language entries, and it runs on the editing domain's command stack. Requests are
 * sorted into executed and failed lists; when any executed, all libraries are saved and listeners
 * get a single update event carrying them, while failures are only logged.
 */
package com.dravera.ie.pascal.library.service.impl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.commands.LibraryCommand;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.RequestObject;
import com.dravera.ie.pascal.library.service.util.LibraryElementsUtil;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Class for handling delete requests to model part number or whole library
 */
public class DeleteRequest implements IRequest {

	/**
	 * Service used to look up, remove and save libraries and to notify listeners; it also supplies
	 * the editing domain and resource set below.
	 */
	private final LibraryService libraryService;
	/**
	 * Editing domain whose command stack runs device removals, and resource set from which a
	 * deleted library's resource is dropped; both are read from the service once, in the
	 * constructor.
	 */
	private final TransactionalEditingDomain editingDomain;
	private final ResourceSet resourceSet;
	/**
	 * Singleton helper that deletes library files from disk.
	 */
	private final PAScalLibraryUtil libUtil;

	private static final ApplicationLogger logger = ApplicationLogger
			.getLogger(DeleteRequest.class);

	/**
	 * Constructor
	 * 
	 * @param libraryService
	 *            the library service
	 */
	public DeleteRequest(LibraryService libraryService) {
		this.libraryService = libraryService;
		editingDomain = this.libraryService.getEditingDomain();
		resourceSet = this.libraryService.getResourceSet();
		libUtil = PAScalLibraryUtil.getInstance();

	}

	/**
	 * Processes delete request to model library elements, save all the loaded
	 * libraries and sends events to the subscriber.
	 * 
	 * @return processResult. if true then the process success otherwise fails
	 */
	public boolean process(Object requestObject) throws LibraryException {
		// Only a List is accepted; each element is then cast to RequestObject, so a list holding
		// other types fails with a ClassCastException, which the catch below turns into a
		// LibraryException.
		if (!(requestObject instanceof List<?>)) {
			throw new LibraryException("Unsupported request object received...");
		}
		boolean processResult = true;
		try {

			List<?> requests = (List<?>) requestObject;
			List<RequestObject> executedRequests = new ArrayList<>();
			List<RequestObject> failedRequests = new ArrayList<>();
			for (Object o : requests) {
				doProcessRequestObject((RequestObject) o, executedRequests,
						failedRequests);
			}
			// Saving and notifying happen once per call rather than per request, and are skipped
			// when nothing was executed; the event payload is the whole list of executed requests.
			if (!executedRequests.isEmpty()) {
				libraryService.saveLibraries();
				sendEventToSubscribers(executedRequests);
			}

			// Failed requests do not stop the loop or change the result; each one only produces a
			// warning.
			if (!failedRequests.isEmpty()) {
				for (RequestObject ro : failedRequests) {
					logger.logWarning(new StringBuilder(
							"Delete request failed. Unable to delete ")
							.append(getFailedReason(ro)).toString());
				}
			}

		} catch (Exception ex) {
			// Any exception from dispatching, saving or notifying is rethrown carrying only its
			// message, so the method either returns true or throws.
			processResult = false;
			throw new LibraryException(ex.getMessage());
		}

		return processResult;

	}

	/**
	 * Builds the text that follows "Unable to delete " in the warning, e.g. a LIBRARY request for
	 * library L of manufacturer M gives "library L of manufacturer M"; the three device kinds
	 * share one wording.
	 */
	private String getFailedReason(RequestObject request) {
		switch (request.getElementType()) {
		case LIBRARY:
			return new StringBuilder("library ")
					.append(request.getLibraryName())
					.append(" of manufacturer ")
					.append(request.getManufactureName()).toString();
		case MANUFACTURER:
			return new StringBuilder("manufacturer ").append(
					request.getManufactureName()).toString();
		case PART_NUMBER:
		case DEVICE:
		case DEVICESET:
			return new StringBuilder("device ").append(request.getElementName())
					.append(" of library ").append(request.getLibraryName())
					.append(" of manufacturer ")
					.append(request.getManufactureName()).toString();

		}
		return null;
	}

	/**
	 * Checks the attributes the element type requires, then performs the deletion and records the
	 * request as executed or failed; verification or lookup errors propagate to process.
	 */
	private void doProcessRequestObject(RequestObject request,
			List<RequestObject> executedRequests,
			List<RequestObject> failedRequests) throws LibraryException,
			URISyntaxException {

		String manufacturerName = request.getManufactureName();
		String libraryName = request.getLibraryName();
		String version = request.getVersion();
		String elementName = request.getElementName();
		switch (request.getElementType()) {

		case LIBRARY:
			LibraryElementsUtil.verifyAttributes(manufacturerName, libraryName,
					version);

			// The library is found by manufacturer, name and version, all three verified just
			// above.
			DeviceLibrary lib = libraryService.getLibrary(manufacturerName,
					libraryName, version);
			if (deleteLibrary(lib)) {
				executedRequests.add(request);
			} else {
				failedRequests.add(request);
			}
			break;

		case MANUFACTURER:

			LibraryElementsUtil.verifyAttributes(manufacturerName);
			List<Object> libs = libraryService
					.getLibrariesByManufacturer(manufacturerName);
			// Each library of the manufacturer is deleted on its own; the request is listed once
			// as executed if any library was deleted, and once as failed if any was not.
			if (libs != null) {
				boolean anyDeleted = false;
				boolean anyFailed = false;
				for (Object objectLib : libs) {
					DeviceLibrary deviceLibrary = (DeviceLibrary) objectLib;
					if (deleteLibrary(deviceLibrary)) {
						anyDeleted = true;
					} else {
						anyFailed = true;
					}

				}
				if (anyDeleted) {
					executedRequests.add(request);
				}
				if (anyFailed) {
					failedRequests.add(request);
				}
			}
			break;
		// PART_NUMBER and DEVICE both find one device by the element name; when none is found the
		// request lands in neither list and no command runs.
		case PART_NUMBER:
		case DEVICE:
			LibraryElementsUtil.verifyAttributes(manufacturerName, libraryName,
					version, elementName);
			DeviceLibrary lib2 = libraryService.getLibrary(manufacturerName,
					libraryName, version);
			Device partNumber = LibraryElementsUtil.getDeviceByIdentifier(
					lib2, elementName);

			if (partNumber != null) {
				CompoundCommand compoundCmd = new CompoundCommand();
				// Language entries to remove are looked up in the language of the library's
				// manufacturer.
				Language language = lib2.getManufacturer().getLanguage();
				addDeviceRemoveCommands(language, partNumber, compoundCmd);
				// The request is classified by whether the assembled command can execute, before
				// the command is run on the command stack.
				if (compoundCmd.canExecute()) {
					executedRequests.add(request);
				} else {
					failedRequests.add(request);
				}
				editingDomain.getCommandStack().execute(compoundCmd);

			}
			break;
		case DEVICESET:
			LibraryElementsUtil.verifyAttributes(manufacturerName, libraryName,
					version);
			DeviceLibrary lib3 = libraryService.getLibrary(manufacturerName,
					libraryName, version);
			// The element name selects a device set; a missing or empty set records the request in
			// neither list.
			EList<Device> deviceSet = (EList<Device>) LibraryElementsUtil
					.getDeviceSet(lib3, elementName);

			if ((deviceSet != null) && !deviceSet.isEmpty()) {
				Language language = lib3.getManufacturer().getLanguage();
				CompoundCommand compoundCmd = new CompoundCommand();
				for (Device device : deviceSet) {
					addDeviceRemoveCommands(language, device, compoundCmd);
				}
				if (compoundCmd.canExecute()) {
					executedRequests.add(request);
				} else {
					failedRequests.add(request);
				}
				editingDomain.getCommandStack().execute(compoundCmd);
			}
			break;

		default:
			throw new LibraryException(new StringBuilder(request
					.getElementType().toString())
					.append(" ---  Illegal Library element to proceess the request")
					.toString());

		}

	}

	/**
	 * Works only on a library attached to a resource; otherwise returns false. The resource's EMF
	 * URI is converted to a java.net.URI so a File can be built from it. Only after the file is
	 * deleted is the resource removed from the resource set and the library removed from the
	 * service, and the result then becomes whether the resource was present in the set.
	 */
	private boolean deleteLibrary(DeviceLibrary lib) throws LibraryException,
			URISyntaxException {
		boolean processResult = false;
		if (lib.eResource() != null) {
			URI uri = new URI(lib.eResource().getURI().toString());
			File libFile = new File(uri);
			processResult = libUtil.deleteLibraryFile(libFile);
			if (processResult) {
				processResult = resourceSet.getResources().remove(
						lib.eResource());
				libraryService.removeLibrary(lib);
			}
		}
		return processResult;
	}

	/**
	 * Appends the removal of the device from its containing device set, wrapped in a
	 * LibraryCommand, then removals of the language entries keyed by the device's group,
	 * description, name and doc file name, and by the info of each use case.
	 */
	private void addDeviceRemoveCommands(Language language, Device device,
			CompoundCommand compoundCmd) {

		Command deleteDeviceCmd = RemoveCommand.create(editingDomain,
				device.eContainer(),
				LibraryPackage.eINSTANCE.getDeviceSet_Device(), device);

		Command wrappedCommand = new LibraryCommand(deleteDeviceCmd);
		compoundCmd.append(wrappedCommand);

		addLanguageValueRemoveCommand(compoundCmd,
				language.getGroups(),
				LibraryPackage.eINSTANCE.getGroups_Groups(), language,
				device.getGroup(), LanguageType.GROUP);

		addLanguageValueRemoveCommand(compoundCmd,
				language.getDescriptions(),
				LibraryPackage.eINSTANCE.getDescriptions_Descriptions(),
				language, device.getDescription(), LanguageType.DESCRIPTION);

		addLanguageValueRemoveCommand(compoundCmd, language.getNames(),
				LibraryPackage.eINSTANCE.getNames_Names(), language,
				device.getName(), LanguageType.NAME);

		addLanguageValueRemoveCommand(compoundCmd,
				language.getDocFileName(),
				LibraryPackage.eINSTANCE.getDocFileNames_DocFileNames(),
				language, device.getDocFileName(), LanguageType.DOCFILENAME);

		// One info removal is attempted per use case, so a device with three use cases contributes
		// up to three info removals.
		UseCases useCases = device.getUseCases();
		for (UseCase useCase : useCases.getUseCase()) {

			addLanguageValueRemoveCommand(compoundCmd, language.getInfo(),
					LibraryPackage.eINSTANCE.getInfos_Infos(), language,
					useCase.getInfo(), LanguageType.INFO);

		}

	}

	/**
	 * Resolves the language entry for the given key and type; when none is found nothing is
	 * appended, so a key with no entry adds no command.
	 */
	private void addLanguageValueRemoveCommand(CompoundCommand compoundCmd,
			Object owner, Object feature, Language language,
			LanguageValue languageValueKey, LanguageType languageType) {
		LanguageValue languageValue = LanguageModelUtil.getLanguageValue(
				language, languageValueKey, languageType);
		if (languageValue != null) {
			compoundCmd.append(RemoveCommand.create(editingDomain, owner,
					feature, languageValue));
		}

	}

	public boolean cancel() {

		return false;
	}

	/**
	 * Sends the event to the subscribers
	 * 
	 * @param object
	 *            the information about modified library
	 */
	private void sendEventToSubscribers(Object object) {
		// Deletions are reported with the UPDATE event type.
		LibraryEvent libEvent = new LibraryEvent(object,
				LibraryEventType.UPDATE);
		libraryService.notifyListeners(libEvent);
	}

	@Override
	public Object processRequest(Object requestObject) throws LibraryException {

		return null;
	}

}
