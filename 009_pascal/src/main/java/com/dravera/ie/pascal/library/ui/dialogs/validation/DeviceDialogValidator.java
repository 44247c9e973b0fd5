/*
 * Validates a device set being added or edited in the library dialog, and writes valid/invalid
 * flags back onto the Device and UseCase models so the dialog can mark them.
 * validateBusinessRulesAndMandatoryFields drives the flow. It checks the set name, then runs
 * validateDevice on each device (details first, then use cases), and groups every device by
 * identifier. The duplicate-identifier check runs only after all devices are grouped. The
 * per-device failures and the identifier groups live in the returned DeviceValidation. Each check
 * stops at the first failing rule and returns a Result with a localized message. The rule set
 * follows the manufacturer's validation type.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.DataValidator.Result;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.commands.util.ActionUtil;
import com.dravera.ie.pascal.library.ui.commands.util.ElementAction;
import com.dravera.ie.pascal.library.ui.dialogs.AddEditLibraryDialog;
import com.dravera.ie.pascal.library.ui.dialogs.provider.DeviceTreeContentProvider;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType.DeviceTypeEnum;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType2.DeviceType2Choices;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType3.DeviceType3Choices;
import com.dravera.ie.pascal.library.ui.models.dialogs.Function;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;
import com.dravera.ie.pascal.library.validation.DeviceValidator;
import com.dravera.ie.pascal.library.validation.PAScalDeviceValidator;
import com.dravera.ie.pascal.library.validation.URLValidator;
import com.dravera.ie.pascal.library.validation.VdmaDeviceValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DeviceDialogValidator {

	/**
	 * The device's valid flag reflects only the detail checks. The returned Result is the detail
	 * failure if there is one, otherwise the first failing use-case result.
	 */
	public static Result validateDevice(
			AddEditLibraryDialog addEditLibDialog, DeviceValidator deviceValidator,
			Device device){
		Result deviceValidationResult = validateDeviceDetails(deviceValidator, device, addEditLibDialog);
		device.setDeviceValid(deviceValidationResult.isValid());
		
		if (deviceValidationResult.isValid()) {
			// Details can only pass when the device has at least one use case, so the null that
			// validateUseCases gives for an empty list is never returned here.
			deviceValidationResult = validateUseCases(deviceValidator, device);
		} else {
			// The result is discarded; the call still sets every use case's valid flag, so use
			// cases are marked even when the device details already failed.
			validateUseCases(deviceValidator, device);
		}

		return deviceValidationResult;
	}
	
	/**
	 * Every use case is validated and flagged. The loop keeps the first invalid result and ignores
	 * later ones. For results valid, invalid A, invalid B, it returns A. If all pass, it returns
	 * the last valid result, and null for an empty list.
	 */
	private static Result validateUseCases(DeviceValidator deviceValidator,
			Device device) {
		Result result = null;

		for (UseCase useCase : device.getUseCases()) {
			Result useCaseValidationResult = validateUseCase(deviceValidator, useCase);
			useCase.setUsecaseValid(useCaseValidationResult.isValid());
			
			// Once an invalid result is stored, isValid() is false, so later results can no longer
			// replace it.
			if ((result == null) || result.isValid()) {
				result = useCaseValidationResult;
			}
		}

		return result;
	}
	
	/**
	 * A device set name is required only for the device-properties action; every other action
	 * passes with an empty message.
	 */
	public static Result validateDeviceSet(AddEditLibraryDialog addEditLibDialog, DeviceSet devSet){
		ElementAction action = addEditLibDialog.getElementAction();
		if (ActionUtil.isDevicePropertiesSelected(action)) {
			if(StringUtil.isStringNullOrEmpty(devSet.getDeviceName())){
				return new Result(false, LibraryMessages.DeviceDialog_Validation_DeviceSet_Name); 
			}
		}
		
		return new Result(true,"");
	}
	/**
	 * The device set result is passed into DeviceValidation. The device results and
	 * duplicate-identifier state are filled into that same object as the loop runs.
	 */
	public static DeviceValidation validateBusinessRulesAndMandatoryFields(
			final AddEditLibraryDialog addEditLibDialog, final DeviceSet deviceSet) {
		
		ElementAction action = addEditLibDialog.getElementAction();
		final Manufacturer manufacturer = deviceSet.getManufacturer();

		Result deviceSetResult=validateDeviceSet(addEditLibDialog, deviceSet);
		final DeviceValidation result = new DeviceValidation(deviceSetResult);
		
		// Both maps belong to the DeviceValidation and are filled in place, so the duplicate check
		// below reads the same maps.
		Map<Integer, DeviceValidationResult> invalidDevices = result.getInvalidDevices();
		Map<String, List<Device>> devicesWithSameIdentifier = result.getDevicesWithSameIdentifier();
		
		Result deviceValidationResult = new Result(true, "");
		
		for (Device device : deviceSet.getDevices()) {
			// Skipped devices count as valid but are still grouped by identifier below, so they
			// still take part in duplicate detection.
			if(shouldValidateDevice(device, action)){
				// A validator is chosen from the device set's manufacturer for each device.
				deviceValidationResult = validateDevice(addEditLibDialog, getDeviceValidator(manufacturer), device);
			} else {
				deviceValidationResult = new Result(true, "");
			}
			
			String identifier = device.getIdentifier();
			if (devicesWithSameIdentifier.get(identifier) == null) {
				devicesWithSameIdentifier.put(identifier, new ArrayList<Device>());
			}
			
			devicesWithSameIdentifier.get(identifier).add(device);

			if (!deviceValidationResult.isValid()) {
				// Failures are keyed by internal id. The duplicate check uses this map to tell
				// real failures apart from flags it set itself.
				invalidDevices.put(device.getInternalId(), new DeviceValidationResult(device, deviceValidationResult));
			}
		}
		
		Result devicesWithSameIdentifierResult = validateDevicesWithSameIdentifier(addEditLibDialog, result);
		result.setDevicesWithSameIdentifierErrorState(devicesWithSameIdentifierResult);
		return result;
	}

	/**
	 * Returns false only when the action is device, part-number or use-case properties and the
	 * device is not editable. For example, a non-editable device under part-number properties is
	 * skipped, while the same device under any other action is validated.
	 */
	private static boolean shouldValidateDevice(final Device device, final ElementAction action) {
		boolean isSpecificAction = ActionUtil.isDevicePropertiesSelected(action) ||
								   ActionUtil.isPartNumberPropertiesSelected(action) ||
								   ActionUtil.isUseCasePropertiesSelected(action);
		
		return !(isSpecificAction && !device.isEditable());
	}

	/**
	 * For each identifier group with more than one device that passes containsEditableDevice,
	 * every device in it is flagged invalid and one error is returned. The loop stops at the first
	 * such group, so groups after it in map order are not visited. Single-device groups reached
	 * before that point get their valid flag restored when no real failure is recorded.
	 */
	public static Result validateDevicesWithSameIdentifier(final AddEditLibraryDialog addEditLibDialog,
			final DeviceValidation result) {
		final ElementAction action = addEditLibDialog.getElementAction();
		Result deviceValidationResult;
		
		deviceValidationResult = new Result(true, "");
		
		for (Entry<String, List<Device>> element : result.getDevicesWithSameIdentifier().entrySet()) {
			final List<Device> devices = element.getValue();

			if (devices.size() > 1) {
				if (containsEditableDevice(action, devices)) {
					for (Device device : devices) {
						device.setDeviceValid(false);
					}
					deviceValidationResult = createDuplicateIdentifierResult(action, devices);
					break;
				}
			} else {
				// In the flow above, each list is created only when a device is added to it, so
				// get(0) does not throw.
				Device device = devices.get(0);
				// This resets only a device that is invalid with no entry in invalidDevices, such
				// as one flagged by an earlier duplicate check whose duplicate has since gone.
				if (!device.isDeviceValid() && result.getInvalidDevices().get(device.getInternalId()) == null) {
					device.setDeviceValid(true);
				}
			}
		}
		
		return deviceValidationResult;
	}

	/**
	 * Under any action other than device properties, every duplicate group counts. Under device
	 * properties, a group counts only if at least one of its devices is editable. For example, two
	 * non-editable devices sharing an identifier are not reported there.
	 */
	private static boolean containsEditableDevice(final ElementAction action, final List<Device> devices) {
		boolean result = true;
		
		if (ActionUtil.isDevicePropertiesSelected(action)) {
			result = false;
			for (Device device : devices) {
				if (device.isEditable()) {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Builds the duplicate-identifier message naming the device set or, failing that, the
	 * manufacturer's database file.
	 */
	private static Result createDuplicateIdentifierResult(final ElementAction action, final List<Device> devices) {
		boolean differentName = false;
		String deviceName = null;
		String message;
		
		if (ActionUtil.isDevicePropertiesSelected(action)) {
			// Name differences are checked only for the device-properties action; under other
			// actions the device set name is always used.
			differentName = (findDeviceWithDifferentName(devices) != null);
		}
		
		// The first device's set supplies the name and the manufacturer for the message.
		final DeviceSet deviceSet = devices.get(0).getDevice();
		
		deviceName = deviceSet.getDeviceName();
		if (differentName) {
			// Devices with differing names: the device set name does not apply
			deviceName = null;
		}
		
		if (deviceName == null) {
			//Use filename of manufacturer, or if it isn't available, a text as unknown device set
			deviceName = deviceSet.getManufacturer().getDbFileName();
			// A null or empty database file name falls back to the localized unknown-device-set
			// text.
			deviceName = !StringUtil.isStringNullOrEmpty(deviceName) ? deviceName : LibraryMessages.DeviceDialog_DeviceSet_DeviceName_Unknown;
		}
		
		message = NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UniqueIdentifier, new Object[] { deviceName });
		// For the add-device action while the device tree is not showing all devices, the message
		// switches to its show-all-devices variant.
		if (ActionUtil.isAddDeviceAction(action) && !DeviceTreeContentProvider.showAll) {
			message = NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UniqueIdentifier_ShowAllDevices, new Object[] { deviceName });
		}
						
		return new Result(false, message);
	}
	
	/**
	 * Checks run in a fixed order and the first failure is returned. Icon and documentation paths
	 * are resolved against the dialog's original manufacturer and resource path, not against the
	 * device set's manufacturer.
	 */
	private static Result validateDeviceDetails(final DeviceValidator deviceValidator, final Device device,
			final AddEditLibraryDialog dialog) {
		
		final Manufacturer manufacturer = dialog.getOriginalManufacturer();
		final ElementAction action = dialog.getElementAction();
		final String iconFolderPath = dialog.getResourcePath();
		Result deviceResult;

		// The name is skipped only when the action is a properties action with a device selected;
		// every other case validates it.
		if (!ActionUtil.isPropertiesAction(action) || !ActionUtil.isDeviceSelected(action)) {
			deviceResult = deviceValidator.validateDeviceName(device.getName().getText());
			if (!deviceResult.isValid()) {
				return deviceResult;
			}
		}

		deviceResult = deviceValidator.validatePartNumber(device.getPartNumber());
		if (!deviceResult.isValid()) {
			return deviceResult;
		}

		deviceResult = deviceValidator.validateIcon(manufacturer.getManufacturerName(), manufacturer.getDbFileName(),
				manufacturer.getVersion(), device.getIconFileName(), iconFolderPath);
		if (!deviceResult.isValid()) {
			return deviceResult;
		}

		// The documentation file name is checked with the PDF extension as the expected extension.
		deviceResult = URLValidator.validateURLAndExtension(manufacturer.getManufacturerName(),
				manufacturer.getDbFileName(), manufacturer.getVersion(),
				device.getDocFileName().getText(), FileExtension.PDF.getExtension(), iconFolderPath);
		if (!deviceResult.isValid()) {
			return deviceResult;
		}
		
		deviceResult = deviceValidator.validateDeviceDescription(device.getDescription().getText());
		if (!deviceResult.isValid()) {
			return deviceResult;
		}
		
		final List<UseCase> deviceUseCases = device.getUseCases();
		if (deviceUseCases.isEmpty()) {
			// The message names the device by part number plus revision. For part number "A1" and
			// revision "B" it reads "A1 B". A null revision gives "A1", and a null part number
			// gives an empty string.
			final String partNumber = (device.getPartNumber() != null ? device.getPartNumber() : "");
			final String revision = (device.getRevision() != null ? (" " + device.getRevision()) : "");
			final String message = NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_AtLeastOneUseCase, new Object[] { partNumber + revision });
			
			deviceResult = new Result(false, message);
			return deviceResult;
		}

		deviceResult = new Result(true, "");
		return deviceResult;
	}

	/**
	 * The first device's name text is the reference. Each later device's name text is compared with
	 * it through equals(...).
	 */
	private static Device findDeviceWithDifferentName(final List<Device> devices) {
		String deviceName = null;

		Device result = null;
		for (Device device : devices) {
			if (deviceName == null) {
				// The first device's name becomes the reference even if its text is null. A null
				// reference is taken again from the next device, because the check is deviceName
				// == null.
				deviceName = device.getName().getText();
			} else {
				if (!deviceName.equals(device.getName().getText())) {
					result = device;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Finds another use case of the same device that equals the given one. The given use case is
	 * excluded by identity, so equals alone decides what counts as a duplicate. Two equal use
	 * cases each find the other, so both end up invalid.
	 */
	private static UseCase findDuplicateUseCase(UseCase useCaseToBeValidated) {
		UseCase duplicateUseCase = null;

		for (UseCase useCase : useCaseToBeValidated.getDevice().getUseCases()) {

			if (useCaseToBeValidated == useCase) {
				continue;
			}

			if (useCaseToBeValidated.equals(useCase)) {
				duplicateUseCase = useCase;
				break;
			}
		}

		return duplicateUseCase;
	}

	/**
	 * The checks run in order: uniqueness, configuration, function, category, description, and
	 * device-type parameters. The first failure is returned.
	 */
	private static Result validateUseCase(final DeviceValidator deviceValidator, final UseCase useCase) {
		final Device device = useCase.getDevice();

		Result useCaseValidationResult;
		if (findDuplicateUseCase(useCase) != null) {
			useCaseValidationResult = new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_NonUniqueUseCases, new Object[] { device.getIdentifier() }));
			return useCaseValidationResult;
		}

		boolean isConfiguredUsecase = useCase.isConfiguredUseCase();
		// An unconfigured use case is accepted only when it is the device's single use case.
		if (!isConfiguredUsecase && device.getUseCases().size() > 1) {
			useCaseValidationResult = new Result(false,
					NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UseCase_AtLeastOneConstraint,
							new Object[] { useCase.getId(), device.getIdentifier() }));
			return useCaseValidationResult;
		}

		useCaseValidationResult = validateFunction(device, useCase);
		if (!useCaseValidationResult.isValid()) {
			return useCaseValidationResult;
		}

		useCaseValidationResult = validateCategory(device, useCase);
		if (!useCaseValidationResult.isValid()) {
			return useCaseValidationResult;
		}

		useCaseValidationResult = deviceValidator.validateUseCaseDescription(useCase.getDescription().getText());
		if (!useCaseValidationResult.isValid()) {
			return useCaseValidationResult;
		}

		useCaseValidationResult = validateDeviceTypeParameters(deviceValidator, useCase);
		if (!useCaseValidationResult.isValid()) {
			return useCaseValidationResult;
		}
	
		useCaseValidationResult = new Result(true, "");
		return useCaseValidationResult;
	}

	/**
	 * Every use case needs a device type and a valid mission time. Types 1 and 4 also need PL and
	 * SIL CL, and type 1 additionally needs a valid PFHd. Types 2 and 3 need a valid choice value
	 * and, if present, a valid RDF.
	 */
	private static Result validateDeviceTypeParameters(final DeviceValidator deviceValidator, final UseCase useCase) {
		final Device device = useCase.getDevice();
		final DeviceType deviceType = useCase.getDeviceType();

		Result deviceTypeResult;

		// This runs first, because the enum comparisons below call equals on the device type enum,
		// which this check guarantees is not null.
		deviceTypeResult = validateDeviceType(useCase);
		if (!deviceTypeResult.isValid()) {
			return deviceTypeResult;
		}

		if (deviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType1)
				|| deviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType4)) {

			if (StringUtil.isStringNullOrEmpty(deviceType.getPl())) {
				deviceTypeResult = new Result(false,
						NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceType,
								new Object[] { device.getIdentifier(), useCase.getId(),
										LibraryMessages.DeviceDialog_DeviceType_PL }));
				return deviceTypeResult;
			}

			if (StringUtil.isStringNullOrEmpty(deviceType.getSilCl())) {
				deviceTypeResult = new Result(false,
						NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceType,
								new Object[] { device.getIdentifier(), useCase.getId(),
										LibraryMessages.DeviceDialog_DeviceType_SILCL }));
				return deviceTypeResult;
			}

			if (deviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType1)) {
				deviceTypeResult = deviceValidator.validatePfhd(device.getIdentifier(),
						useCase.getId(), deviceType.getPfhd());
				if (!deviceTypeResult.isValid()) {
					return deviceTypeResult;
				}
			}
		}

		if (deviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType2)
				|| deviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType3)) {
			deviceTypeResult = validateChoiceValue(deviceValidator, deviceType);
			if (!deviceTypeResult.isValid()) {
				return deviceTypeResult;
			}

			// RDF is optional; it is validated only when set.
			if (deviceType.getRdf() != null) {
				deviceTypeResult = deviceValidator.validateRdf(deviceType.getRdf());
				if (!deviceTypeResult.isValid()) {
					return deviceTypeResult;
				}
			}
		}

		deviceTypeResult = deviceValidator.validateMissionTime(device.getIdentifier(), useCase.getId(), deviceType.getTmt());
		if (!deviceTypeResult.isValid()) {
			return deviceTypeResult;
		}

		deviceTypeResult = new Result(true, "");

		return deviceTypeResult;
	}

	/**
	 * isMTTF picks which choice enum the stored choice is read as. The matching validator method
	 * then checks the value returned by DeviceType.getChoiceValue. For example, a non-MTTF type
	 * with choice B10d goes to validateB10D.
	 */
	public static Result validateChoiceValue(final DeviceValidator deviceValidator,
			final DeviceType deviceType) {

		UseCase useCase = deviceType.getUseCase();
		Device device = useCase.getDevice();

		String choiceValue = DeviceType.getChoiceValue(deviceType);
		Result result = null;

		if (deviceType.isMTTF()) {
			DeviceType2Choices choices = DeviceType2Choices.getEnum(deviceType.getChoice());

			switch (choices) {
			case LambdaD:
				result = deviceValidator.validateLamdbaD(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;
			case MTBF:
				result = deviceValidator.validateMtbf(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;
			case MTTF:
				result = deviceValidator.validateMttf(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;

			case MTTFd:
				result = deviceValidator.validateMttfd(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;

			default:
				break;
			}
		} else {
			DeviceType3Choices choices = DeviceType3Choices.getEnum(deviceType.getChoice());
			switch (choices) {
			case B10:
				result = deviceValidator.validateB10(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;

			case B10d:
				result = deviceValidator.validateB10D(device.getIdentifier(), useCase.getId(), choiceValue);
				return result;

			default:
				break;
			}
		}

		return result;
	}

	/**
	 * Fails only when no device type enum is chosen; the message names the device identifier and
	 * use case id.
	 */
	public static Result validateDeviceType(final UseCase useCase) {
		final DeviceType deviceType = useCase.getDeviceType();
		final Device device = useCase.getDevice();

		if (deviceType.getDeviceTypeEnum() == null) {
			return new Result(false,
					NLS.bind(LibraryMessages.DeviceDialog_Validation_DeviceTypeMustBeSelected, new Object[] { device.getIdentifier(),
							useCase.getId() }));
		}

		return new Result(true, "");
	}

	/**
	 * Passes when at least one of input, logic or output is set.
	 */
	public static Result validateFunction(final Device device, final UseCase useCase) {
		final Function function = useCase.getFunction();
		if ((function.isInput() || function.isLogic() || function.isOutput())) {
			return new Result(true, "");
		}
		
		return new Result(false, NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UseCase_AtLeastOneFunction, new Object[] { useCase.getId(), device.getIdentifier() }));
	}

	/**
	 * Fails only when no category is set.
	 */
	public static Result validateCategory(final Device device, final UseCase useCase) {
		if (useCase.getCategory() == null) {
			return new Result(false,
					NLS.bind(LibraryMessages.DeviceDialog_Validation_Device_UseCase_Category, new Object[] { useCase.getId(), device.getIdentifier() }));
		}
		return new Result(true, "");
	}
	
	/**
	 * The PASCAL validation type gets the PAScal validator; every other type gets the VDMA
	 * validator. A new instance is created on each call.
	 */
	public static DeviceValidator getDeviceValidator(final Manufacturer manufacturer) {		

		if (manufacturer.getValidationType().equals(Manufacturer.ValidationType.PASCAL)) {
			return new PAScalDeviceValidator();
		} 
		
		return new VdmaDeviceValidator();

	}
	
}
