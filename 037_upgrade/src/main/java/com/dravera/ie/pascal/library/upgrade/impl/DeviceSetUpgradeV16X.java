/*
 * Turns a component XML element into library devices: each "versions" child becomes one Device,
 * and each "operatingModes" child of a version becomes one UseCase. A use case holds constraints,
 * a device type, a copy of the function and a category. The device type is chosen from boolean
 * attributes, and its numeric fields are then filled according to that type. The optional version
 * and operating-mode ids narrow which elements are read, both when building devices and when
 * getSelectedConstraints looks up constraint keys. PNG icons are written into the temporary image
 * folder of the shared CommonUpgrade.
 */
package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Constraints;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implementation of {@link DeviceSetUpgrade} that reads devices from version
 * and operating mode elements
 */
public class DeviceSetUpgradeV16X extends DeviceSetUpgrade {
	/**
	 * Supplies the temporary folder into which decoded device icons are saved.
	 */
	protected CommonUpgrade commonUpgrade;

	public DeviceSetUpgradeV16X(CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/**
	 * Passes null for both selections, so every "versions" child becomes a device, and identifiers
	 * combine the component id with the version id.
	 */
	@Override
	public List<Device> createDevices(Element element, Language language, Function function,
			List<Text> groupNameTextList) {
		return createDevices(element, language, function, groupNameTextList, null, null);
	}

	/**
	 * Returns an empty list when the element has no "versions" children; selectedOperatingMode is
	 * not consulted here, and all operating modes of a chosen version become use cases.
	 */
	public List<Device> createDevices(Element element, Language language, Function function,
			List<Text> groupNameTextList, String selectedVersionId, String selectedOperatingMode) {

		List<Device> devices = new LinkedList<Device>();

		NodeList componentChildNodes = element.getChildNodes();
		for (int i = 0; i < componentChildNodes.getLength(); i++) {
			Node item = componentChildNodes.item(i);

			if (item.getNodeType() == Node.ELEMENT_NODE) {
				Element versionNode = (Element) item;
				if (versionNode.getNodeName().equalsIgnoreCase("versions")) {
					String id = versionNode.getAttribute("id");
					// When a version id is selected, every other version is skipped, so at most
					// the matching versions yield devices.
					if (id == null || (selectedVersionId != null && !selectedVersionId.equals(id)))
						continue;

					// With a selected version, the version id alone is the identifier; otherwise
					// the component id is prefixed, e.g. component "C7" with version "V2" gives
					// "C7_V2".
					boolean isUseVersionAsIdentifier = selectedVersionId != null;

					// Name and description are read from the component element, not the version,
					// so every device from this component gets the same texts.
					List<Text> deviceNameTextList = UpgradeUtil.getTextList(element,
							"localisedName");
					List<Text> deviceDescriptionTextList = UpgradeUtil.getTextList(element,
							"localisedDescription");

					Device device = DeviceModelUtil.createDevice();
					DeviceModelUtil.setArchived(device, false);

					if (isUseVersionAsIdentifier) {
						DeviceModelUtil.setIdentifier(device, id);
						DeviceModelUtil.setPartNumber(device, id);
					} else {
						DeviceModelUtil.setIdentifier(device,
								element.getAttribute("id") + "_" + id);
						DeviceModelUtil.setPartNumber(device,
								element.getAttribute("id") + "_" + id);
					}

					if (!deviceDescriptionTextList.isEmpty())
						DeviceModelUtil.setDescription(language, device, deviceDescriptionTextList);

					if (!groupNameTextList.isEmpty()) {
						// copy the group name objects so that each device
						// gets its own instances
						List<Text> groupNameTextListCopy = new LinkedList<Text>();
						for (Text text : groupNameTextList) {
							groupNameTextListCopy.add(EcoreUtil.copy(text));
						}
						DeviceModelUtil.setGroup(language, device, groupNameTextListCopy);
					}

					if (!deviceNameTextList.isEmpty())
						DeviceModelUtil.setName(language, device, deviceNameTextList);

					// Use cases are built from the version node, one per "operatingModes" child.
					DeviceModelUtil.setUseCases(device, createUseCases(versionNode, language,
							function));

					// The icon comes from the component element too, decoded from the imageData
					// attribute; if no descriptor can be made, the device is added without an
					// icon.
					if (element.hasAttribute("imageData")) {
						String base64DecodeImageData = element.getAttribute("imageData");
						byte[] decodedImageData = ImageUtil.decodeImageDataFromString(base64DecodeImageData);

						ImageDescriptor imageDesc = ImageUtil.createImageDescriptorFromEncodedImageData(decodedImageData);

						// if image descriptor is not null, copy image data to
						// temp folder
						if (imageDesc != null) {
							// get device specific image file base name (must be
							// unique!)
							ImageLoader imageLoader = new ImageLoader();
							imageLoader.data = new ImageData[] { imageDesc.getImageData() };

							// The file name is derived from the identifier set above, so the
							// identifier must be assigned before this point.
							String imageName = device.getIdentifier()
									+ FileExtension.PNG.getFullExtension();
							File imageFile = new File(commonUpgrade.getImageTemporaryFolder(),
									imageName);
							// The canonical-path check keeps the save inside the temporary folder;
							// an identifier that resolves elsewhere, for example one containing
							// "..", leaves the image unsaved and no icon name set.
							if (isInsideFolder(new File(commonUpgrade.getImageTemporaryFolder(), "."),
									imageFile)) {
								imageLoader.save(imageFile.getAbsolutePath(), SWT.IMAGE_PNG);

								// set image file name value, which is now unique
								DeviceModelUtil.setIconFileName(device, "." + File.separator
										+ FileExtension.PNG.getExtension().toUpperCase()
										+ File.separator + imageName);
							}
						}
					}

					devices.add(device);
				}
			}
		}
		return devices;
	}

	/**
	 * Non-element children and elements with other names are ignored; a version without operating
	 * modes gives an empty UseCases.
	 */
	@Override
	protected UseCases createUseCases(Element version, Language language, Function function) {
		UseCases useCases = UseCaseModelUtil.createUseCases();
		NodeList modeNodes = version.getChildNodes();

		for (int i = 0; i < modeNodes.getLength(); i++) {
			Node item = modeNodes.item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				Element operatingMode = (Element) item;
				if (operatingMode.getNodeName().equalsIgnoreCase("operatingModes")) {
					useCases.getUseCase().add(createUseCase(operatingMode, language, function));
				}
			}
		}

		return useCases;
	}

	/**
	 * Returns the constraint keys of the first operating mode that matches both selections (null
	 * means any), or null when none match; a temporary UseCase is built only to reach
	 * getConstraintsKeyAsList.
	 */
	public List<String> getSelectedConstraints(Element element, Language language,
			String selectedVersionId, String selectedOperatingModeId) {
		NodeList componentChildNodes = element.getChildNodes();
		for (int i = 0; i < componentChildNodes.getLength(); i++) {
			Node item = componentChildNodes.item(i);

			if (item.getNodeType() == Node.ELEMENT_NODE) {
				Element versionNode = (Element) item;
				if (versionNode.getNodeName().equalsIgnoreCase("versions")) {
					String id = versionNode.getAttribute("id");
					if (id == null || (selectedVersionId != null && !selectedVersionId.equals(id)))
						continue;

					NodeList modeNodes = versionNode.getChildNodes();
					for (int j = 0; j < modeNodes.getLength(); j++) {
						Node modeNode = modeNodes.item(j);
						if (modeNode.getNodeType() == Node.ELEMENT_NODE) {
							Element operatingMode = (Element) modeNode;
							if (operatingMode.getNodeName().equalsIgnoreCase(
									"operatingModes")
									&& (selectedOperatingModeId == null || selectedOperatingModeId
											.equals(operatingMode.getAttribute("id")))) {

								UseCase useCase = UseCaseModelUtil.createUseCase();

								EObject constr = createConstraints(operatingMode, language);
								UseCaseModelUtil.setConstraints(useCase, constr);
								return useCase.getConstraintsKeyAsList();
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Appending the separator stops a sibling such as "/tmp/imgs" from passing as inside
	 * "/tmp/img"; canonical paths resolve "." and ".." first, and any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String folderPath = folder.getCanonicalPath();
			if (!folderPath.endsWith(File.separator))
				folderPath = folderPath + File.separator;
			return file.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}

	private UseCase createUseCase(Element element, Language language, Function function) {
		UseCase useCase = UseCaseModelUtil.createUseCase();
		UseCaseModelUtil.setConstraints(useCase, createConstraints(element, language));
		UseCaseModelUtil.setDeviceType(useCase, createDeviceType(element));
		// The function is copied so that each use case holds its own instance rather than the
		// caller's object.
		UseCaseModelUtil.setFunction(useCase, EcoreUtil.copy(function));
		UseCaseModelUtil.setInfoConfig(useCase, createCategory(element));
		return useCase;
	}

	/**
	 * The key is the id attribute, or otherwise the text taken from the localised names; with no
	 * usable key, the constraints stay empty.
	 */
	private EObject createConstraints(Element element, Language language) {
		List<Text> textList = UpgradeUtil.getTextList(element, "localisedName");

		Constraints constraints = ConstraintsModelUtil.createConstraints();
		String key = element.hasAttribute("id") ? element
				.getAttribute("id") : LanguageModelUtil
				.getTextFromTextList(textList);
		if (key != null)
			ConstraintsModelUtil.setHierarchy(1, language, constraints, key, textList);

		return constraints;
	}

	/**
	 * Defaults to CAT_NA; a cat value of "2" is looked up as the name "CAT_2".
	 */
	private Category createCategory(Element element) {
		Category category = Category.CAT_NA;

		if (element.hasAttribute("cat"))
			category = Category.getByName("CAT_"
					+ element.getAttribute("cat"));

		return category;
	}

	/**
	 * The checks run in a fixed order and each later true flag overwrites the type: DEVICE_TYPE1
	 * for a DC-available mode, then DEVICE_TYPE3 for a wear-out part, then DEVICE_TYPE4 for a
	 * fully fault-excluded mode. For example, isDCAvailable and isWearOutPart both true give
	 * DEVICE_TYPE3, yet PFH was already stored.
	 */
	private DeviceType createDeviceType(Element element) {
		DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();
		boolean isFaultExclusionRequired = false;
		boolean isPLSIL = false;
		boolean isBIC = false;

		if (element.hasAttribute("isDCAvailable")) {
			isPLSIL = (Boolean) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.getObject(element,
					"isDCAvailable", null, Boolean.class);
			if (isPLSIL) {
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE1);

				if (element.hasAttribute("PFH")) {
					deviceType.setPFHDStr(UpgradeUtil.getVdmaFloatingPointString(element
							.getAttribute("PFH")));
				}
			}
		}

		if (element.hasAttribute("isWearOutPart")) {
			isBIC = (Boolean) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.getObject(element,
					"isWearOutPart", null, Boolean.class);
			if (isBIC) {
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE3);

				if (element.hasAttribute("b10d")) {
					String b10dStr = element.getAttribute("b10d");
					// b10d is parsed as a double and truncated, so "12345.9" is stored as "12345".
					int b10d = (int) Double.parseDouble(b10dStr);

					deviceType.setB10DStr(Integer.toString(b10d));
				}
			}
		}

		if (element.hasAttribute("entireModeFaultExcluded")) {
			isFaultExclusionRequired = (Boolean) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil
					.getObject(element, "entireModeFaultExcluded", null, Boolean.class);

			if (isFaultExclusionRequired) {
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE4);
			}
		}

		// Only when all three flags are false or absent does the type fall back to DEVICE_TYPE2,
		// and only then is mttf read.
		if (!isPLSIL && !isBIC && !isFaultExclusionRequired) {
			deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);

			if (element.hasAttribute("mttf"))
				deviceType.setMTTFStr(UpgradeUtil.getVdmaFloatingPointString(element
						.getAttribute("mttf")));
		}

		// These helpers rely on the type chosen above, so they must run after the type is set.
		setB10AndMTTFFields(deviceType, element);
		setPLSILAndFEFields(deviceType, element);
		setMissionTime(deviceType, element);

		return deviceType;
	}

	/**
	 * Applies only to DEVICE_TYPE2 and DEVICE_TYPE3.
	 */
	private void setB10AndMTTFFields(DeviceType deviceType, Element element) {
		if (deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE2)
				|| deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE3)) {

			if (element.hasAttribute("failureModeRatio")) {
				double oldFailureModeRatio = Double.parseDouble(element
						.getAttribute("failureModeRatio"));
				// The ratio is turned into a percentage: 0.35 gives 35, and 0.004 rounds to 0.
				int failureModeRatio = (int) Math.round(oldFailureModeRatio * 100);

				// A ratio of exactly 0.0 is stored as 100 instead of 0.
				if (oldFailureModeRatio == 0.0)
					failureModeRatio = 100;

				deviceType.setRDF(failureModeRatio);
			}

			if (element.hasAttribute("hft")) {
				deviceType.setHardwareFaultTolerance(Integer.parseInt(element
						.getAttribute("hft")));
			}
		}
	}

	/**
	 * For DEVICE_TYPE1 and DEVICE_TYPE4, missing silCL or pL attributes give SIL_NA and PL_NA; a
	 * value such as "2" or "d" is looked up as "SIL_2" or "PL_d".
	 */
	private void setPLSILAndFEFields(DeviceType deviceType, Element element) {
		if (deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE1)
				|| deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE4)) {

			if (element.hasAttribute("silCL"))
				deviceType.setSILCL(SILCL.getByName("SIL_".concat(element
						.getAttribute("silCL"))));
			else
				deviceType.setSILCL(SILCL.SIL_NA);

			if (element.hasAttribute("pL"))
				deviceType.setPL(PL.getByName("PL_".concat(element
						.getAttribute("pL"))));
			else
				deviceType.setPL(PL.PL_NA);
		}
	}
}
