package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageConstraint;
import com.dravera.ie.pascal.library.LanguageDef;
import com.dravera.ie.pascal.library.LanguageKeys;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.RequestObject;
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
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;
import com.dravera.ie.pascal.library.util.UpdateLanguageModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <p>
 * This is a class responsible to manage the copy/cut paste operations of the library elements.
 *
 */
public class LibraryCopyCutPasteManager {

  // Edit action to perform either copy or cut for paste operation
  private enum EditAction {
    CUT, COPY
  }

  /** Logger of the {@link LibraryCopyCutPasteManager} class */
  private static final ApplicationLogger logger =
      ApplicationLogger.getLogger(LibraryCopyCutPasteManager.class);

  private static final String COPY_STR = LibraryMessages.LibraryView_Edit_CopyPaste_CopyStr;

  private static LibraryCopyCutPasteManager copyCutPasteManager = null;

  private LibraryCopyCutPasteManager() {}

  /**
   * The instance is created lazily with no synchronization, so this is meant for one thread.
   */
  public static LibraryCopyCutPasteManager getInstance() {
    if (copyCutPasteManager == null) {
      copyCutPasteManager = new LibraryCopyCutPasteManager();
    }
    return copyCutPasteManager;
  }

  /**
   * get the language model element from which property has to be copied to paste. If source and
   * target are both equal then target library language is sent otherwise the source library
   * language is sent.
   *
   * @param sourceLibraryElement source library element
   * @param targetLibraryElement target library element
   * @param targetLibraryLanguage target library language element
   * @return {@link Language}
   * @throws LibraryException
   */
  private Language getLanguageToGetProperty(final LibraryElement sourceLibraryElement,
      final LibraryElement targetLibraryElement,
      final Language targetLibraryLanguage) throws LibraryException {
    Language languageToGetProperty = targetLibraryLanguage;
    if (!LibraryElementUtil.isSameLibrary(targetLibraryElement, sourceLibraryElement)) {
      languageToGetProperty =
          (Language) LibraryViewManager.getInstance().getLibraryElement(
              sourceLibraryElement, ElementType.LANGUAGE);
    }
    return languageToGetProperty;
  }

  /*
   * Copies or cuts the devices of the given device sets into the target library or group.
   */
  private void copyCutDeviceSetToLibraryOrGroup(
      final LibraryElement targetLibraryElement,
      final List<DeviceSetElement> sourceDeviceSets, final EditAction editAction) {
    try {
      final DeviceLibrary targetLibrary =
          (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(targetLibraryElement,
              ElementType.LIBRARY);
      final Language targetLibraryLanguage =
          (Language) LibraryViewManager.getInstance().getLibraryElement(targetLibraryElement,
              ElementType.LANGUAGE);
      final Set<String> importedLanguageKeys = getImportedLanguageKeys(targetLibraryLanguage);
      final List<LibraryElement> devicesToRemove = new ArrayList<LibraryElement>();
      EList<Device> devicesToPaste = new BasicEList<Device>();
      for (final DeviceSetElement sourceDeviceSetElement : sourceDeviceSets) {
        final DeviceLibrary sourceLibrary =
            (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(
                sourceDeviceSetElement, ElementType.LIBRARY);
        EList<Device> sourceDevices =
            LibraryManager.getInstance().getDevicesBasedOnHierarchyTypes(sourceDeviceSetElement);
        final Language languageToGetProperty =
            getLanguageToGetProperty(sourceDeviceSetElement, targetLibraryElement,
                targetLibraryLanguage);
        for (Device device : sourceDevices) {
          // Keys are read from the source device before copyDevice renames it and rewrites its
          // texts into the target language model.
          final Set<String> languageKeys = getLanguageKeys(languageToGetProperty, device);
          Device copy = device;
          // Within one library a cut moves the device object itself; a copy, or a cut to another
          // library, works on an EcoreUtil copy so the source model is not changed.
          if (isDeviceCopyNeeded(editAction, sourceDeviceSetElement, targetLibraryElement)) {
            copy = EcoreUtil.copy(device);
          }
          copyDevice(targetLibraryElement, targetLibraryLanguage, languageToGetProperty,
              copy, editAction, sourceDeviceSetElement);
          // Icon and doc files live beside the library file, so they are copied only when the
          // device crosses to another library.
          if (!LibraryElementUtil.isSameLibrary(targetLibraryElement,
              sourceDeviceSetElement)) {
            copyResources(copy, sourceLibrary, targetLibrary, languageToGetProperty);
          }
          // Only new copies are added to the target; a cut inside one library keeps the device
          // where it already sits in the model.
          if (isDeviceCopyNeeded(editAction, sourceDeviceSetElement, targetLibraryElement)) {
            devicesToPaste.add(copy);
          }
          // Must follow copyDevice, because the transformation rewrites texts that copyDevice
          // placed in the target language model.
          doLanguageTransformationsIfNecessary(languageKeys, importedLanguageKeys, copy,
              targetLibraryLanguage);
          UpdateLanguageModelUtil.updateLanguageKeys(targetLibraryLanguage,
              languageKeys);
        }
        // Sources are deleted only for a cut across libraries; a same-library cut already moved
        // the objects.
        if (isDeleteSourceLibraryElement(editAction, sourceDeviceSetElement,
            targetLibraryElement)) {
          devicesToRemove.add(sourceDeviceSetElement);
        }
      }
      // The language model is set back on the manufacturer before saving, so keys added during the
      // loop are stored with the library.
      targetLibrary.getManufacturer().setLanguage(targetLibraryLanguage);
      targetLibrary.getManufacturer().getDevices().getDevice().addAll(devicesToPaste);
      LibraryViewManager.getInstance().updateLibraryElement(targetLibraryElement,
          ElementType.LIBRARY, targetLibrary);
      // Sources are deleted only after the target is saved, so a failed save keeps them; they sit
      // in their own libraries, so deletion never removes the new copies.
      if (!devicesToRemove.isEmpty()) {
        LibraryViewManager.getInstance().deleteLibraryElement(devicesToRemove,
            ElementType.DEVICESET);
      }
    } catch (LibraryException e) {
      logger.logError("Unable to copy/cut device set", e);
    }
  }

  /*
   * Get the language keys for each language type of property and sent into a set.
   */
  private Set<String> getLanguageKeys(final Language language, Device device) {
    final Set<String> languageKeys = new HashSet<String>();
    languageKeys.addAll(getLanguageKeysFromLanguageValue(LanguageModelUtil.getLanguageValue(
        language, device.getDescription(), LanguageType.DESCRIPTION)));
    languageKeys.addAll(getLanguageKeysFromLanguageValue(LanguageModelUtil.getLanguageValue(
        language, device.getDocFileName(), LanguageType.DOCFILENAME)));
    languageKeys.addAll(getLanguageKeysFromLanguageValue(LanguageModelUtil.getLanguageValue(
        language, device.getGroup(), LanguageType.GROUP)));
    languageKeys.addAll(getLanguageKeysFromLanguageValue(LanguageModelUtil.getLanguageValue(
        language, device.getName(), LanguageType.NAME)));
    for (UseCase useCase : device.getUseCases().getUseCase()) {
      languageKeys.addAll(getLanguageKeysFromLanguageValue(LanguageModelUtil.getLanguageValue(
          language, useCase.getInfo(), LanguageType.INFO)));
    }
    return languageKeys;
  }

  /*
   * Get the languages keys from the language value object and sent into a set.
   */
  private Set<String> getLanguageKeysFromLanguageValue(LanguageValue languageValue) {
    final Set<String> languageKeys = new HashSet<String>();
    if (languageValue != null) {
      for (Text text : languageValue.getText()) {
        languageKeys.add(text.getLanguageKey());
      }
      return languageKeys;
    }
    return languageKeys;
  }

  public void cutDeviceSetToLibrary(LibraryInformation libraryInformation,
      List<DeviceSetElement> deviceSets) {
    copyCutDeviceSetToLibraryOrGroup(libraryInformation, deviceSets, EditAction.CUT);
  }

  public void cutDeviceSetToLibrary(LibraryInformation libraryInformation,
      DeviceSetElement deviceSetElement) {
    List<DeviceSetElement> deviceSets = new ArrayList<DeviceSetElement>();
    deviceSets.add(deviceSetElement);
    cutDeviceSetToLibrary(libraryInformation, deviceSets);
  }

  public void copyDeviceSetToLibrary(LibraryInformation libraryInformation,
      List<DeviceSetElement> deviceSets) {
    copyCutDeviceSetToLibraryOrGroup(libraryInformation, deviceSets, EditAction.COPY);
  }

  public void copyDeviceSetToLibrary(LibraryInformation libraryInformation,
      DeviceSetElement deviceSetElement) {
    List<DeviceSetElement> deviceSets = new ArrayList<DeviceSetElement>();
    deviceSets.add(deviceSetElement);
    copyDeviceSetToLibrary(libraryInformation, deviceSets);
  }

  /*
   * Copies or cuts the devices of the given part numbers into the target device set.
   */
  private void copyCutDeviceToDeviceSet(
      final DeviceSetElement targetDeviceSetElement,
      List<PartNumber> sourcePartNumbers, EditAction editAction) {
    try {
      List<LibraryElement> devicesToRemove = new ArrayList<LibraryElement>();
      DeviceLibrary targetLibrary =
          (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(
              targetDeviceSetElement, ElementType.LIBRARY);
      Language language =
          (Language) LibraryViewManager.getInstance().getLibraryElement(targetDeviceSetElement,
              ElementType.LANGUAGE);
      Set<String> importedLanguageKeys = getImportedLanguageKeys(language);
      EList<Device> targetDevices =
          (EList<Device>) LibraryViewManager.getInstance().getLibraryElement(
              targetDeviceSetElement, ElementType.DEVICESET);
      for (final PartNumber sourcePartNumber : sourcePartNumbers) {
        final DeviceLibrary sourceLibrary =
            (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(sourcePartNumber,
                ElementType.LIBRARY);
        final Language languageToGetProperty =
            getLanguageToGetProperty(sourcePartNumber, targetDeviceSetElement,
                language);
        final Device deviceToCopy =
            (Device) LibraryViewManager.getInstance().getLibraryElement(sourcePartNumber,
                ElementType.DEVICE);
        Device copy = deviceToCopy;
        if (isDeviceCopyNeeded(editAction, sourcePartNumber, targetDeviceSetElement)) {
          copy = EcoreUtil.copy(deviceToCopy);
        }
        // With an empty target device set nothing is pasted, and a cut source is kept.
        if (!targetDevices.isEmpty()) {
          // Keys are read from the uncopied source device, before copyDevice changes the copy.
          final Set<String> languageKeys = getLanguageKeys(languageToGetProperty, deviceToCopy);
          copyDevice(targetDeviceSetElement, language, languageToGetProperty, copy,
              editAction, sourcePartNumber);
          if (!LibraryElementUtil.isSameLibrary(targetDeviceSetElement, sourcePartNumber)) {
            copyResources(copy, sourceLibrary, targetLibrary, languageToGetProperty);
          }
          if (isDeviceCopyNeeded(editAction, sourcePartNumber, targetDeviceSetElement)) {
            targetLibrary.getManufacturer().getDevices().getDevice().add(copy);
          }
          doLanguageTransformationsIfNecessary(languageKeys, importedLanguageKeys, copy, language);
          UpdateLanguageModelUtil.updateLanguageKeys(language, languageKeys);
          if (isDeleteSourceLibraryElement(editAction, sourcePartNumber, targetDeviceSetElement)) {
            devicesToRemove.add(sourcePartNumber);
          }
        }
      }
      // The target is saved before cut sources are deleted, so a failed save leaves the sources in
      // place.
      LibraryViewManager.getInstance().updateLibraryElement(targetDeviceSetElement,
          ElementType.LIBRARY, targetLibrary);
      if (!devicesToRemove.isEmpty()) {
        LibraryViewManager.getInstance().deleteLibraryElement(devicesToRemove,
            ElementType.DEVICE);
      }
    } catch (LibraryException e) {
      logger.logError("Unable to copy/cut device to device set", e);
    }
  }

  private boolean isDeleteSourceLibraryElement(EditAction editAction,
      LibraryElement sourcePartNumber, LibraryElement targetDeviceSetElement) {
    // A cut inside the same library moves the object itself, so nothing is deleted there.
    if (editAction.equals(EditAction.CUT)
        && !LibraryElementUtil.isSameLibrary(targetDeviceSetElement, sourcePartNumber)) {
      return true;
    }
    return false;
  }

  private boolean isDeviceCopyNeeded(EditAction editAction,
      LibraryElement sourcePartNumber, LibraryElement targetDeviceSetElement) {
    // True for every copy, and for a cut across libraries. For a same-library cut the original
    // object is reused.
    if (editAction.equals(EditAction.COPY)
        || (editAction.equals(EditAction.CUT) && !LibraryElementUtil.isSameLibrary(
            targetDeviceSetElement, sourcePartNumber))) {
      return true;
    }
    return false;
  }

  public void cutDeviceToDeviceSet(DeviceSetElement deviceSetElement, PartNumber partNumber) {
    List<PartNumber> partNumbers = new ArrayList<PartNumber>();
    partNumbers.add(partNumber);
    cutDeviceToDeviceSet(deviceSetElement, partNumbers);
  }

  public void cutDeviceToDeviceSet(DeviceSetElement deviceSetElement,
      List<PartNumber> partNumbers) {
    copyCutDeviceToDeviceSet(deviceSetElement, partNumbers, EditAction.CUT);
  }

  public void copyDeviceToDeviceSet(DeviceSetElement deviceSetElement, PartNumber partNumber) {
    List<PartNumber> partNumbers = new ArrayList<PartNumber>();
    partNumbers.add(partNumber);
    copyDeviceToDeviceSet(deviceSetElement, partNumbers);
  }

  public void copyDeviceToDeviceSet(DeviceSetElement deviceSetElement,
      List<PartNumber> partNumbers) {
    copyCutDeviceToDeviceSet(deviceSetElement, partNumbers, EditAction.COPY);
  }

  public void cutLibraryToManufacturer(ManufacturerElement manufacturerElement,
      List<LibraryInformation> libraryInformations) {
    try {
      List<ManufacturerToManufacturer> manufacturerToManufacturerList =
          new ArrayList<ManufacturerToManufacturer>();
      List<Object> librariesToCreate = new ArrayList<Object>();
      List<RequestObject> librariesToRemove = new ArrayList<RequestObject>();
      for (LibraryInformation libraryInformation : libraryInformations) {
        DeviceLibrary deviceLibraryToCut =
            (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(libraryInformation,
                ElementType.LIBRARY);
        Manufacturer manufacturerToCut = deviceLibraryToCut.getManufacturer();
        // The manufacturer is copied so the new library can get its own file name and manufacturer
        // name while the source is still available for its resource folders.
        Manufacturer copy = EcoreUtil.copy(manufacturerToCut);
        // The file name check uses the target manufacturer, so a library name is only renamed when
        // it clashes inside the new manufacturer.
        LibraryInformation manufacturerLibraryInformation =
            new LibraryInformation(libraryInformation.getName(),
                manufacturerElement.getName(), libraryInformation.getLibraryVersion(),
                libraryInformation.isEditable(), libraryInformation.getLibraryType());
        manufacturerLibraryInformation.setDescription(libraryInformation.getDescription());
        String newDbFileName = getCopyStringFromOriginal(manufacturerLibraryInformation,
            copy.getDBFileName(), ElementType.LIBRARY);
        ManufacturerModelUtil.setDbFileName(copy, newDbFileName);
        ManufacturerModelUtil.setManufacturerName(copy, manufacturerElement.getName());
        manufacturerToManufacturerList.add(new ManufacturerToManufacturer(manufacturerToCut, copy));
        librariesToCreate.add(copy);
        RequestObject request = new RequestObject(manufacturerToCut.getName(),
            manufacturerToCut.getDBFileName(), manufacturerToCut.getVersion(),
            ElementType.LIBRARY, manufacturerToCut.getDBFileName());
        librariesToRemove.add(request);
      }
      // All libraries are created first, then resource folders copied, then sources deleted; the
      // source folders must still exist when copied. A LibraryException or IOException stops the
      // remaining steps, so a failure before the delete keeps the source libraries.
      LibraryViewManager.getInstance().getLibraryService().createLibrary(librariesToCreate);
      for (ManufacturerToManufacturer manufacturerToManufacturer : manufacturerToManufacturerList) {
        copyResourceFolders(manufacturerToManufacturer.getOriginal(),
            manufacturerToManufacturer.getCopy());
      }
      LibraryViewManager.getInstance().getLibraryService().deleteLibraryElement(librariesToRemove);
    } catch (LibraryException e) {
      logger.logError("Unable to cut library to manufacturer", e);
    } catch (IOException io) {
      logger.logError("Unable to copy resource files between source and target", io);
    }
  }

  public void cutLibraryToManufacturer(ManufacturerElement manufacturerElement,
      LibraryInformation libraryInformation) {
    List<LibraryInformation> libraryInformations = new ArrayList<LibraryInformation>();
    libraryInformations.add(libraryInformation);
    cutLibraryToManufacturer(manufacturerElement, libraryInformations);
  }

  /**
   * This method paste given use cases into part number
   *
   * @param partNumber
   * @param useCaseElements use case list which need to copy
   * @throws LibraryUIException
   */
  public void copyUseCaseToPartNumber(PartNumber partNumber,
      List<UseCaseElement> useCaseElements) throws LibraryUIException {

    for (UseCaseElement useCaseElement : useCaseElements) {
      copyUseCaseToPartNumber(partNumber, useCaseElement);
    }
  }

  /**
   * This method paste the given use case into part number
   *
   * @param partNumber
   * @param useCaseElement use case which need to copy
   * @throws LibraryUIException
   */
  public void copyUseCaseToPartNumber(PartNumber partNumber, UseCaseElement useCaseElement)
      throws LibraryUIException {

    try {
      DeviceLibrary targetLibrary =
          (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(partNumber,
              ElementType.LIBRARY);
      Device deviceToPasteInto =
          (Device) LibraryViewManager.getInstance().getLibraryElement(partNumber,
              ElementType.DEVICE);
      Language language =
          (Language) LibraryViewManager.getInstance().getLibraryElement(partNumber,
              ElementType.LANGUAGE);

      // A part number whose single use case has the "#ConstraintsNotAvailable" key at hierarchy 1
      // takes no more use cases.
      if (deviceToPasteInto.getUseCases().getUseCase().size() == 1) {

        UseCase useCase = deviceToPasteInto.getUseCases().getUseCase().get(0);
        // there is only one usecase and its hierarchy is set to ConstraintsNotAvailable
        // Then ignore adding other usecases
        Constraints constraints = useCase.getConstraints();
        if (constraints.getHierarchy1() != null
            && (constraints.getHierarchy1().getKey()
                .equals("#ConstraintsNotAvailable"))) {
          throw new LibraryUIException(
              LibraryMessages.LibraryView_Edit_Paste_Invalid_PartNumberHasASingleUseCase,
              LibraryUIErrorType.InvalidPaste);
        }
      }
      boolean isUseCaseAvailable = false;
      // check use case is already available in the part number
      for (UseCase usecase : deviceToPasteInto.getUseCases().getUseCase()) {
        // Use case ids are compared in the target language, so the match depends on the target
        // language model.
        if (usecase.getId(language).equals(useCaseElement.getName())) {
          isUseCaseAvailable = true;
        }
      }
      // copy use case if use case name not available in target part number
      if (!isUseCaseAvailable) {
        Language languageToGetProperty =
            getLanguageToGetProperty(useCaseElement, partNumber, language);
        Device sourceUseCaseDevice =
            (Device) LibraryViewManager.getInstance().getLibraryElement(useCaseElement,
                ElementType.DEVICE, useCaseElement.getDeviceId());

        // find the use case with the given name in the source part number
        UseCase sourceUseCase = null;
        for (UseCase usecase : sourceUseCaseDevice.getUseCases().getUseCase()) {
          // The source use case is looked up in the source library's language, which may differ
          // from the target's.
          String usecaseId = usecase.getId(languageToGetProperty);
          if (usecaseId.equals(useCaseElement.getName())) {
            sourceUseCase = usecase;
            break;
          }
        }
        // If no source use case matches the name, the paste does nothing and raises no error.
        if (sourceUseCase != null) {
          UseCase copy = EcoreUtil.copy(sourceUseCase);
          // Constraint texts are copied into the target language model so the copied use case
          // resolves there.
          copyConstraints(language, languageToGetProperty, copy.getConstraints());
          deviceToPasteInto.getUseCases().getUseCase().add(copy);
          // part number model is modified after added use cases
          LibraryViewManager.getInstance().updateLibraryElement(partNumber, ElementType.LIBRARY,
              targetLibrary);
        }
      } else {
        // use case name is already available
        throw new LibraryUIException(
            LibraryMessages.LibraryView_Edit_Paste_Invalid_UseCaseAlreadyExistsInPartNumber,
            LibraryUIErrorType.InvalidPaste);
      }
    } catch (LibraryException e) {
      logger.logError("Unable to copy/paste use case in part number", e);
      throw new LibraryUIException(e.getMessage(), LibraryUIErrorType.InvalidPaste);
    }
  }

  /**
   * This method paste the constraints from source to target language model
   *
   * @param language target language
   * @param languageToGetProperty source language
   * @param constraints target constraints
   */
  private void copyConstraints(Language language, Language languageToGetProperty,
      Constraints constraints) {
    // Constraints have hierarchy levels 1 to 5; levels without a constraint are skipped.
    final int maxHierarchy = 5;
    for (int level = 1; level <= maxHierarchy; level++) {
      LanguageConstraint languageConstraint = constraints.getHierarchy(level);
      if (languageConstraint != null) {
        ConstraintsModelUtil.copyConstraints(language, languageToGetProperty, languageConstraint);
      }
    }
  }

  private class ManufacturerToManufacturer {
    private final Manufacturer original;
    private final Manufacturer copy;

    public ManufacturerToManufacturer(Manufacturer original, Manufacturer copy) {
      this.original = original;
      this.copy = copy;
    }

    public Manufacturer getOriginal() {
      return original;
    }

    public Manufacturer getCopy() {
      return copy;
    }
  }

  public void copyLibraryToManufacturer(ManufacturerElement manufacturerElement,
      List<LibraryInformation> libraryInformations) {
    try {
      List<ManufacturerToManufacturer> manufacturerToManufacturerList =
          new ArrayList<ManufacturerToManufacturer>();
      List<Object> librariesToCreate = new ArrayList<Object>();
      for (LibraryInformation libraryInformation : libraryInformations) {
        boolean isSameManufacturer = false;
        // If the library already belongs to this manufacturer, the manufacturer name of the copy
        // is kept.
        for (LibraryInformation otherLibrary : manufacturerElement.getLibraryInfoList()) {
          if (LibraryElementUtil.isSameLibrary(otherLibrary, libraryInformation)) {
            isSameManufacturer = true;
          }
        }
        DeviceLibrary deviceLibraryToCopy =
            (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(libraryInformation,
                ElementType.LIBRARY);
        Manufacturer manufacturerToCopy = deviceLibraryToCopy.getManufacturer();
        Manufacturer copy = EcoreUtil.copy(manufacturerToCopy);
        // The file name check uses the source library's own manufacturer, not the target
        // manufacturer.
        String newDbFileName = getCopyStringFromOriginal(libraryInformation,
            copy.getDBFileName(), ElementType.LIBRARY);
        ManufacturerModelUtil.setDbFileName(copy, newDbFileName);
        if (!isSameManufacturer) {
          ManufacturerModelUtil.setManufacturerName(copy, manufacturerElement.getName());
        }
        librariesToCreate.add(copy);
        manufacturerToManufacturerList.add(new ManufacturerToManufacturer(manufacturerToCopy, copy));
      }
      LibraryViewManager.getInstance().getLibraryService().createLibrary(librariesToCreate);
      for (ManufacturerToManufacturer manufacturerToManufacturer : manufacturerToManufacturerList) {
        copyResourceFolders(manufacturerToManufacturer.getOriginal(),
            manufacturerToManufacturer.getCopy());
      }
    } catch (LibraryException e) {
      logger.logError("Unable to copy/paste library to manufacturer", e);
    } catch (IOException io) {
      logger.logError("Unable to copy resource files between source and target", io);
    }
  }

  public void copyLibraryToManufacturer(ManufacturerElement manufacturerElement,
      LibraryInformation libraryInformation) {
    List<LibraryInformation> libraries = new ArrayList<LibraryInformation>();
    libraries.add(libraryInformation);
    copyLibraryToManufacturer(manufacturerElement, libraries);
  }

  /**
   * Copies the resource folders (PDFs and PNGs) from the source to the target library.
   *
   * @param manufacturerToCopy The manufacturer whose library is copied
   * @param copy Manufacturer of the library where to copy the resource folders to.
   * @throws IOException Thrown when an error occurred during the copy process.
   */
  protected void copyResourceFolders(Manufacturer manufacturerToCopy, Manufacturer copy)
      throws IOException {
    String sourceLibraryLocation = null;
    Resource eResource = manufacturerToCopy.eResource();
    // A manufacturer loaded from a file uses that file's folder; otherwise the folder is derived
    // from name, file name and version.
    if (eResource != null) {
      final org.eclipse.emf.common.util.URI uri = eResource.getURI();
      final File sourceLibraryFile = new File(uri.toFileString());
      sourceLibraryLocation = sourceLibraryFile.getParent();
    } else {
      sourceLibraryLocation =
          LibraryCommonUtil.getLibraryFolderLocation(manufacturerToCopy.getName(),
              manufacturerToCopy.getDBFileName(), manufacturerToCopy.getVersion());
    }
    String targetLibraryLocation =
        LibraryCommonUtil.getLibraryFolderLocation(copy.getName(),
            copy.getDBFileName(), copy.getVersion());

    final File sourcePngFolder =
        new File(sourceLibraryLocation + File.separator
            + FileExtension.PNG.getExtension().toUpperCase());
    final File sourcePdfFolder =
        new File(sourceLibraryLocation + File.separator
            + FileExtension.PDF.getExtension().toUpperCase());
    final File targetFolder = new File(targetLibraryLocation);

    // The PNG and PDF folders are optional; a missing one is skipped.
    if (sourcePngFolder.exists()) {
      FileUtils.copy(sourcePngFolder, targetFolder);
    }
    if (sourcePdfFolder.exists()) {
      FileUtils.copy(sourcePdfFolder, targetFolder);
    }
  }

  private void copyResources(Device copy, DeviceLibrary sourceLibrary,
      DeviceLibrary targetLibrary, Language language) {
    Set<String> iconFileNames = new HashSet<String>();
    Set<String> docFileNames = new HashSet<String>();
    // Only relative icon and doc paths are copied, because they resolve against the source library
    // folder; absolute paths are left as they are.
    if (!StringUtil.isStringNullOrEmpty(copy.getIconFileName())
        && FileUtils.isRelativePath(copy.getIconFileName())) {
      iconFileNames.add(copy.getIconFileName());
    }
    // The doc file name is resolved through the source language, since it is stored as a language
    // key.
    String docFileName = DeviceModelUtil.getDocFileName(language, copy.getDocFileName());
    if ((!StringUtil.isStringNullOrEmpty(docFileName)) && (FileUtils.isRelativePath(docFileName))) {
      docFileNames.add(docFileName);
    }
    copyResourceFiles(sourceLibrary, targetLibrary, iconFileNames, docFileNames);
  }

  /**
   * Copy the PDF and icon files from the source library folder to the target library folder.
   *
   * @param sourceDeviceLibrary Source library from where to copy.
   * @param targetDeviceLibrary Target library where to copy to.
   * @param iconFileNames The icon files to copy.
   * @param docFileNames The PDF files to copy.
   */
  private void copyResourceFiles(DeviceLibrary sourceDeviceLibrary,
      DeviceLibrary targetDeviceLibrary, Set<String> iconFileNames, Set<String> docFileNames) {
    // Both libraries must be loaded from files; a library without a resource fails here.
    final Resource sourceLibraryResource = sourceDeviceLibrary.eResource();
    org.eclipse.emf.common.util.URI uri = sourceLibraryResource.getURI();
    final File sourceLibraryFile = new File(uri.toFileString());

    final File sourceLibraryFolder = sourceLibraryFile.getParentFile();

    final Resource targetLibraryResource = targetDeviceLibrary.eResource();
    uri = targetLibraryResource.getURI();
    final File targetLibraryFile = new File(uri.toFileString());

    final File targetLibraryFolder = targetLibraryFile.getParentFile();

    final File targetPngFolder =
        new File(targetLibraryFolder, FileExtension.PNG.getExtension().toUpperCase());
    if (!iconFileNames.isEmpty() && !targetPngFolder.exists()) {
      targetPngFolder.mkdir();
    }

    final File targetPdfFolder =
        new File(targetLibraryFolder, FileExtension.PDF.getExtension().toUpperCase());
    if (!docFileNames.isEmpty() && !targetPdfFolder.exists()) {
      targetPdfFolder.mkdir();
    }

    // An IOException stops the remaining files and is only logged, so the paste itself goes on.
    try {
      for (String iconFileName : iconFileNames) {
        final File sourceFile = new File(sourceLibraryFolder, iconFileName);
        FileUtils.copy(sourceFile, targetPngFolder);
      }
      for (String docFileName : docFileNames) {
        final File sourceFile = new File(sourceLibraryFolder, docFileName);
        FileUtils.copy(sourceFile, targetPdfFolder);
      }
    } catch (IOException ioe) {
      logger.logError("Unable to copy resource files between source and target", ioe);
    }
  }

  /**
   * check wether the device name from source is same in target.
   *
   * @param sourceLibraryElement
   * @param targetLibraryElement
   * @param editAction
   * @return {@link Boolean}
   */
  private boolean isDeviceNameSame(LibraryElement sourceLibraryElement,
      LibraryElement targetLibraryElement, EditAction editAction) {
    // Device set sources keep their name when cut, or when pasted into a group.
    if (sourceLibraryElement.getElementType().equals(LibraryElementType.DeviceSetElement)
        && (editAction.equals(EditAction.CUT)
        || targetLibraryElement.getElementType().equals(LibraryElementType.Group))) {
      return true;
    }
    return false;
  }

  /**
   * check weather the part number is same in source and target library
   *
   * @param sourceLibraryElement
   * @param targetLibraryElement
   * @param editAction
   * @return {@link Boolean}
   */
  private boolean isPartNumberSame(LibraryElement sourceLibraryElement,
      LibraryElement targetLibraryElement, EditAction editAction) {
    // A cut inside one library keeps the part number; every other paste gets a free part number in
    // the target.
    if (LibraryElementUtil.isSameLibrary(sourceLibraryElement, targetLibraryElement)
        && editAction.equals(EditAction.CUT)) {
      return true;
    }
    return false;
  }

  /**
   * This method contains the logic to copy the devices from device set/ group to group/library
   * based on the name from fields.
   *
   * @param targetLibraryElement {@link LibraryElement}
   * @param language target language model
   * @param languageToGetProperty source language model
   * @param device {@link Device}
   * @param editAction {@link EditAction}
   * @param sourceLibraryElement source library element
   * @throws LibraryException
   */
  private void copyDevice(LibraryElement targetLibraryElement, Language language,
      Language languageToGetProperty, Device device, EditAction editAction,
      LibraryElement sourceLibraryElement) throws LibraryException {
    // The free part number is computed even when it is not used, so the lookup always runs.
    String newPartNumber =
        getCopyStringFromOriginal(targetLibraryElement, device.getPartNumber(),
            ElementType.PART_NUMBER);
    if (!isPartNumberSame(sourceLibraryElement, targetLibraryElement, editAction)) {
      DeviceModelUtil.setPartNumber(device, newPartNumber);
    }
    // The identifier is set to the standard value on every pasted device, also for a same-library
    // cut.
    DeviceModelUtil.setIdentifierAsPilzStandard(device);
    boolean isNameChange = false;
    boolean isNameFromTarget = false;
    String deviceName =
        DeviceModelUtil.getDeviceName(languageToGetProperty, device.getName());
    String newDeviceName =
        getCopyStringFromOriginal(targetLibraryElement, deviceName, ElementType.DEVICESET);
    // Order matters: keeping the name wins over taking the key of a target device set, which wins
    // over a generated copy name.
    if (isDeviceNameSame(sourceLibraryElement, targetLibraryElement, editAction)) {
      newDeviceName = deviceName;
    } else if (isDeviceNameFromTarget(targetLibraryElement)) {
      isNameFromTarget = true;
      newDeviceName = getDeviceKeyFromTarget(targetLibraryElement);
    } else {
      // A text is written only when a copy suffix was added; otherwise the source names are copied
      // over.
      isNameChange = !deviceName.equals(newDeviceName);
    }
    if (isNameChange) {
      DeviceModelUtil.setName(language, device, newDeviceName);
    } else if (isNameFromTarget) {
      DeviceModelUtil.copyNames(device, language, language, newDeviceName);
    } else {
      DeviceModelUtil.copyNames(device, language, languageToGetProperty, device.getName());
    }
    // With the group filter on, a device pasted into a group or device set takes the target's
    // group key.
    if (isGroupNameFromTarget(targetLibraryElement)) {
      String groupKey = getGroupKeyFromTarget(targetLibraryElement);
      DeviceModelUtil.copyGroups(device, language, language, groupKey);
    } else {
      DeviceModelUtil.copyGroups(device, language, languageToGetProperty, device.getGroup());
    }
    DeviceModelUtil.copyDescriptions(device, language, languageToGetProperty,
        device.getDescription());
    DeviceModelUtil.copyDocFileNames(device, language, languageToGetProperty,
        device.getDocFileName());
    UseCases useCases = device.getUseCases();
    for (UseCase useCase : useCases.getUseCase()) {
      UseCaseModelUtil.copyDescriptions(device, useCase, language,
          languageToGetProperty, useCase.getInfo());
      copyConstraints(language, languageToGetProperty, useCase.getConstraints());
    }
  }

  private String getGroupKeyFromTarget(LibraryElement targetLibraryElement) {
    if (targetLibraryElement.getElementType().equals(LibraryElementType.Group)) {
      return ((Group) targetLibraryElement).getKey();
    } else if (targetLibraryElement.getElementType().equals(LibraryElementType.DeviceSetElement)) {
      DeviceSetElement deviceSetElement = (DeviceSetElement) targetLibraryElement;
      // A device set target is assumed to sit under a group; another parent type throws a
      // ClassCastException.
      return ((Group) deviceSetElement.getParent()).getKey();
    }
    // A library target yields null; isGroupNameFromTarget keeps this path from running for a
    // library.
    return null;
  }

  private boolean isGroupNameFromTarget(LibraryElement targetLibraryElement) {
    if (!targetLibraryElement.getElementType().equals(LibraryElementType.LibraryInformation)
        && FilterUtil.getInstance().isEnabled(LibraryElementType.Group.toString())) {
      return true;
    }
    return false;
  }

  private boolean isDeviceNameFromTarget(LibraryElement targetLibraryElement) {
    if (targetLibraryElement.getElementType().equals(LibraryElementType.DeviceSetElement)) {
      return true;
    }
    return false;
  }

  private String getDeviceKeyFromTarget(LibraryElement targetLibraryElement) {
    return ((DeviceSetElement) targetLibraryElement).getKey();
  }

  /*
   * Returns a name derived from the original one which is not yet used for the device (part
   * number)/device set (series name)/library in the target library
   */
  private String getCopyStringFromOriginal(LibraryElement libraryElement, String originalString,
      ElementType elementType) throws LibraryException {
    String newString = originalString;
    int maxCopyCount = 0;
    boolean isNameAvailable = false;
    LibraryElement libElement = libraryElement;
    // The loop bound grows with maxCopyCount, so the loop runs again only when a name was taken;
    // the first free name returns at once. i = 0 tries the original, i = 1 appends " - " plus the
    // copy string, and i > 1 appends " (i)". For a library, the XML extension is added to each
    // candidate after the suffix.
    for (int i = 0; i == maxCopyCount; i++) {
      if (i == 1) {
        if (elementType.equals(ElementType.LIBRARY)) {
          newString = originalString + " " + "-" + " " + COPY_STR
              + FileExtension.XML.getFullExtension();
        } else {
          newString = originalString + " " + "-" + " " + COPY_STR;
        }
      } else if (i > 1) {
        if (elementType.equals(ElementType.LIBRARY)) {
          newString =
              newString + " (" + i + ")"
                  + FileExtension.XML.getFullExtension();
        } else {
          newString =
              newString + " (" + i + ")";
        }
      }
      // Library names are checked through a fresh LibraryInformation with the candidate name, so
      // the lookup checks a library of that name under the same manufacturer, version and editable
      // flag.
      if (elementType.equals(ElementType.LIBRARY)) {
        libElement =
            new LibraryInformation(newString, libraryElement.getManufacturerName(),
                libraryElement.getLibraryVersion(), libraryElement.isEditable());
        libElement.setDescription(libraryElement.getDescription());
      }
      Object o =
          LibraryViewManager.getInstance().getLibraryElement(libElement, elementType, newString);
      // For a library, a null lookup means the name is free; for other types the lookup returns a
      // device list, and an empty list means free. A null list here for a non-library type would
      // throw.
      if (elementType.equals(ElementType.LIBRARY)) {
        if (o == null) {
          isNameAvailable = true;
        }
      } else {
        EList<Device> from = (EList<Device>) o;
        if (from.isEmpty()) {
          isNameAvailable = true;
        }
      }
      if (isNameAvailable) {
        return newString;
      } else {
        // Resets to the base copy form so the next pass builds on it: with "A" and a copy string
        // "Copy", pass 2 gets "A - Copy (2)", not "A - Copy - Copy (2)". For a library the reset
        // form has no XML extension, but the next pass adds it.
        newString = originalString + " " + "-" + " " + COPY_STR;
        maxCopyCount++;
      }
    }
    return newString;
  }

  /**
   * Cut device set to group
   *
   * @param group {@link Group}
   * @param deviceSets device set element list
   */
  public void cutDeviceSetToGroup(Group group, List<DeviceSetElement> deviceSets) {
    copyCutDeviceSetToLibraryOrGroup(group, deviceSets, EditAction.CUT);
  }

  /**
   * Cut the complete series.
   *
   * @param group {@link Group}
   * @param deviceSet {@link DeviceSetElement}
   */
  public void cutDeviceSetToGroup(Group group, DeviceSetElement deviceSet) {
    List<DeviceSetElement> deviceSets = new ArrayList<DeviceSetElement>();
    deviceSets.add(deviceSet);
    cutDeviceSetToGroup(group, deviceSets);
  }

  /**
   * copy device set to group
   *
   * @param group {@link Group}
   * @param deviceSets device set element
   */
  public void copyDeviceSetToGroup(Group group, List<DeviceSetElement> deviceSets) {
    copyCutDeviceSetToLibraryOrGroup(group, deviceSets, EditAction.COPY);
  }

  /**
   * copy complete series
   *
   * @param group {@link Group}
   * @param deviceSet {@link DeviceSetElement}
   */
  public void copyDeviceSetToGroup(Group group, DeviceSetElement deviceSet) {
    List<DeviceSetElement> deviceSets = new ArrayList<DeviceSetElement>();
    deviceSets.add(deviceSet);
    copyDeviceSetToGroup(group, deviceSets);
  }

  /**
   * Perform language transformation if necessary. If imported languages are available in the target
   * library then transform the device keys into the imported language keys in target language
   * model, otherwise transform device imported language keys into device keys in target language
   * model.
   *
   * @param languageKeys Source all available language keys(include imported languages)
   * @param importedLanguageKeys imported language keys of the target library
   * @param copy The copied device where to set the values with the target library language
   *        preferences
   * @param targetLibraryLanguage target library language model element where to set the values for
   *        proper transformation
   */
  private void doLanguageTransformationsIfNecessary(Set<String> languageKeys,
      Set<String> importedLanguageKeys, Device copy, Language targetLibraryLanguage) {
    // With imported languages in the target, base keys are swapped for those imported keys;
    // without them, imported keys fall back to their base keys.
    if (!importedLanguageKeys.isEmpty()) {
      transformLanguageIntoImportedLanguageKeys(languageKeys, importedLanguageKeys);
      transformDeviceLanguageIntoImportedLanguageKeys(copy, targetLibraryLanguage, languageKeys);
    } else {
      // keep only device keys
      transformImportedLanguageIntoLanguageKeys(languageKeys);
      transformDeviceImportedLanguageIntoLanguageKeys(copy, targetLibraryLanguage, languageKeys);
    }
  }

  // transform imported language keys into keys for the copied device
  private void transformDeviceImportedLanguageIntoLanguageKeys(Device copy,
      Language targetLibraryLanguage, Set<String> languageKeys) {
    for (String languageKey : languageKeys) {
      transformDeviceLanguageKeys(copy, targetLibraryLanguage, languageKey, null);
    }
  }

  // transform device language keys into imported language keys for the copied device
  private void transformDeviceLanguageIntoImportedLanguageKeys(Device copy,
      Language targetLibraryLanguage, Set<String> languageKeys) {
    for (String languageKey : languageKeys) {
      LanguageKeyData languageKeyData = new LanguageKeyData(languageKey);
      if (languageKeyData.isImportedLanguage()) {
        transformDeviceLanguageKeys(copy, targetLibraryLanguage, languageKey, languageKeyData);
      }
    }
  }

  /*
   * This method perform language transformation on text of device and use cases model elements.For
   * each text in device language value extract the language key and for the same value update the
   * language key with the given language key.
   */
  private void transformDeviceLanguageKeys(Device copy, Language targetLibraryLanguage,
      String languageKey, LanguageKeyData languageKeyData) {
    for (LanguageType languageType : DeviceModelUtil.getDeviceLanguageType()) {
      LanguageValue toLanguageValue =
          LanguageModelUtil.getLanguageValue(targetLibraryLanguage, DeviceModelUtil
              .getLanguageValueFromDevice(copy, languageType), languageType);
      if (languageKeyData == null) {
        transformImportedLanguageIntoLanguage(toLanguageValue, languageKey);
      } else {
        transformLanguageIntoImportedLanguage(toLanguageValue, languageKeyData, languageKey);
      }
    }
    for (UseCase useCase : copy.getUseCases().getUseCase()) {
      for (LanguageType languageType : UseCaseModelUtil.getUseCaseLanguageType()) {
        LanguageValue toLanguageValue =
            LanguageModelUtil.getLanguageValue(targetLibraryLanguage, UseCaseModelUtil
                .getLanguageValueFromUseCase(useCase, languageType), languageType);
        if (languageKeyData == null) {
          transformImportedLanguageIntoLanguage(toLanguageValue, languageKey);
        } else {
          transformLanguageIntoImportedLanguage(toLanguageValue, languageKeyData, languageKey);
        }
      }
      Constraints constraints = useCase.getConstraints();
      // Hierarchy levels run from 1 to 5, matching copyConstraints; a level without a value is
      // skipped by the null check in the helpers.
      for (int i = 1; i <= 5; i++) {
        LanguageValue toLanguageValue =
            LanguageModelUtil.getLanguageValue(targetLibraryLanguage, constraints
                .getHierarchy(i), LanguageType.CONSTRAINT);
        if (languageKeyData == null) {
          transformImportedLanguageIntoLanguage(toLanguageValue, languageKey);
        } else {
          transformLanguageIntoImportedLanguage(toLanguageValue, languageKeyData, languageKey);
        }
      }
    }
  }

  /*
   * For each text in language value check for imported language. If an imported language of the
   * given language key is found, set the text's language key to the given language key.
   */
  private void transformImportedLanguageIntoLanguage(LanguageValue toLanguageValue,
      String languageKey) {
    if (toLanguageValue != null) {
      for (Text text : toLanguageValue.getText()) {
        LanguageKeyData languageKeyData = new LanguageKeyData(text.getLanguageKey());
        // Only a text with an imported key whose base key is the given key is renamed.
        if (languageKeyData.isImportedLanguage()
            && languageKeyData.getLanguageKey().equals(languageKey)) {
          text.setLanguageKey(languageKey);
        }
      }
    }
  }

  /*
   * For each text in language value check whether its language key is the base key of the
   * imported language. If so then set the imported language key to that text.
   */
  private void transformLanguageIntoImportedLanguage(LanguageValue toLanguageValue,
      LanguageKeyData languageKeyData, String languageKey) {
    if (toLanguageValue != null) {
      for (Text text : toLanguageValue.getText()) {
        // Only texts whose key equals the base key of the imported key are renamed.
        if (text.getLanguageKey().equals(languageKeyData.getLanguageKey())) {
          text.setLanguageKey(languageKey);
        }
      }
    }
  }

  /*
   * SourceLibraryKeys set is sent to transform the imported language keys to their respective
   * language keys (result is stored here).
   */
  private void transformImportedLanguageIntoLanguageKeys(Set<String> languageKeysToTransform) {
    final Set<String> languageKeys = new HashSet<String>();
    final Set<String> languageKeysToRemove = new HashSet<String>();
    for (String languageKey : languageKeysToTransform) {
      LanguageKeyData languageKeyData = new LanguageKeyData(languageKey);
      // Imported keys are collected and swapped in after the loop, because a set cannot change
      // while it is iterated.
      if (languageKeyData.isImportedLanguage()) {
        languageKeysToRemove.add(languageKey);
        languageKeys.add(languageKeyData.getLanguageKey());
      }
    }
    languageKeysToTransform.removeAll(languageKeysToRemove);
    languageKeysToTransform.addAll(languageKeys);
  }

  /*
   * Replace the language keys (source language keys) by the imported language keys of the target
   * and add all imported language keys.
   */
  private void transformLanguageIntoImportedLanguageKeys(Set<String> languageKeys,
      Set<String> importedLanguageKeys) {
    for (String importedLanguageKey : importedLanguageKeys) {
      LanguageKeyData languageKeyData = new LanguageKeyData(importedLanguageKey);
      // The base key of each imported target key is dropped and the imported key added. With base
      // "en" and imported key "en-x", a set {en, de} becomes {de, en-x}.
      languageKeys.remove(languageKeyData.getLanguageKey());
      languageKeys.add(importedLanguageKey);
    }
  }

  /*
   * Get all imported language keys from the language model element
   */
  private Set<String> getImportedLanguageKeys(Language language) {
    final Set<String> importedLanguageKeys = new HashSet<String>();
    // Only the target language model's key definitions are scanned; an empty result selects the
    // base-key path when pasting.
    LanguageKeys languageKeys = language.getLanguageKeys();
    for (LanguageDef languageDef : languageKeys.getLanguageDef()) {
      LanguageKeyData languageKeyData = new LanguageKeyData(languageDef.getLanguageKey());
      if (languageKeyData.isImportedLanguage()) {
        importedLanguageKeys.add(languageDef.getLanguageKey());
      }
    }
    return importedLanguageKeys;
  }
}
