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

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.w3c.dom.Element;

/**
 * Helper class for creation of {@link Device} objects from old library format
 */
public class DeviceSetUpgradeV14X extends DeviceSetUpgrade {
	/**
	 * Comma separated language keys 
	 */
	private static final String languageKeysStr = "ja,it,es,fr,de,en";
	
	/**
	 * Comma separated dual-channel texts
	 * <p/>
	 * in the order of the language keys
	 */
	private static final String dualChannelLanguageTextStr = "2チャンネル,bicanale,bicanal,à deux canaux,2-kanalig,Dual-channel";
	
	/**
	 * Comma separated single-channel texts
	 * <p/>
	 * in the order of the language keys
	 */
	private static final String singleChannelLanguageTextStr = "1チャンネル,monocanale,monocanal,monocanal,1-kanalig,single-channel";
	
	/**
	 * Single_Channel constant
	 */
	private static final String SINGLE_CHANNEL_KEY = "Single-Channel";
	
	/**
	 * Dual_Channel constant
	 */
	private static final String DUAL_CHANNEL_KEY = "Dual-Channel";
	
	/**
	 * Common Upgrade
	 */
	protected CommonUpgrade commonUpgrade;

	/**
	 * 
	 * @param commonUpgrade Common upgrade
	 */
	public DeviceSetUpgradeV14X(final CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	@Override
	public List<Device> createDevices(final Element componentNode, final Language language, final Function function,final List<Text> groupNameTextList) {
		// An empty result list leaves that field unset on the device rather than cleared.
		final List<Text> deviceNameTextList = UpgradeUtil.getTextList(componentNode, "localisedName");
		final List<Text> deviceDescriptionTextList = UpgradeUtil.getTextList(componentNode, "localisedDescription");

		Device device = DeviceModelUtil.createDevice();

		// Without an id, the identifier stays unset, and the image file name becomes "null.png".
		if (componentNode.hasAttribute("id")) {
			DeviceModelUtil.setIdentifier(device, componentNode.getAttribute("id"));
			DeviceModelUtil.setPartNumber(device, componentNode.getAttribute("id"));
		}

		if(!deviceDescriptionTextList.isEmpty()) {
			DeviceModelUtil.setDescription(language, device, deviceDescriptionTextList);
		}

		if(!groupNameTextList.isEmpty()) {
			// Each device gets its own copies, because an EMF object can belong to only one
			// containment parent. Attaching the shared texts directly would move them away from
			// earlier devices.
			final List<Text> groupNameTextListCopy = new LinkedList<Text>();
			for(Text text : groupNameTextList) {
				groupNameTextListCopy.add(EcoreUtil.copy(text));
			}
			DeviceModelUtil.setGroup(language, device, groupNameTextListCopy);
		}
		
		if(!deviceNameTextList.isEmpty()) {
			DeviceModelUtil.setName(language, device, deviceNameTextList);
		}
		
		DeviceModelUtil.setUseCases(device, createUseCases(componentNode, language, function));
		DeviceModelUtil.setArchived(device, false);

		// extract image
		if (componentNode.hasAttribute("imageData")) {
			final String imageData = componentNode.getAttribute("imageData");
			final byte[] imageBytes = ImageUtil.decodeImageDataFromString(imageData);
			final ImageDescriptor imageDesc = ImageUtil.createImageDescriptorFromEncodedImageData(imageBytes);
			// The image file is named after the identifier, so two components with the same id
			// overwrite each other's image.
			String imageName = new StringBuilder(String.valueOf(device.getIdentifier()))
					.append(FileExtension.PNG.getFullExtension()).toString();
			File imageFile = new File(commonUpgrade.getImageTemporaryFolder(), imageName);
			// The file is written only when the descriptor could be decoded and the id-derived
			// name resolves to a location inside the temporary folder. For example, an id
			// containing "../" is skipped.
			if (imageDesc != null && isInsideFolder(commonUpgrade.getImageTemporaryFolder(), imageFile)) {
				final ImageLoader imageLoader = new ImageLoader();
				imageLoader.data = new ImageData[] { imageDesc.getImageData() };
				imageLoader.save(imageFile.getAbsolutePath(), SWT.IMAGE_PNG);
				// The stored icon path is relative, e.g. "./PNG/<id>.png", which differs from the
				// temporary location just written.
				DeviceModelUtil.setIconFileName(device,
						new StringBuilder(".").append(File.separator).append(FileExtension.PNG.getExtension().toUpperCase()).append(File.separator)
								.append(imageName).toString());
			}
		}

		final LinkedList<Device> devices = new LinkedList<Device>();
		devices.add(device);
		
		return devices;
	}

	/**
	 * @param folder base folder
	 * @param file file to check
	 * @return <code>true</code> if the file lies inside the base folder
	 */
	private static boolean isInsideFolder(final File folder, final File file) {
		try {
			// Canonical paths resolve ".." and symbolic links before the comparison. A null folder
			// is checked against the working directory.
			final File base = (folder != null ? folder : new File("")).getCanonicalFile();
			final File target = file.getCanonicalFile();
			// The folder itself does not count as inside. Any I/O failure while resolving the
			// paths counts as outside.
			return !target.equals(base) && target.toPath().startsWith(base.toPath());
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected UseCases createUseCases(Element componentNode, Language language, Function function) {
		final UseCases useCases = UseCaseModelUtil.createUseCases();
		int oldArcLimit = 0;
		// "inArc_limit": 0 (default) creates single- and dual-channel use cases, 1 only single-channel, 2 only dual-channel
		if ( componentNode.hasAttribute("inArc_limit") ) {
			// A non-numeric value throws NumberFormatException. Values other than 0, 1 and 2
			// produce no use cases.
			oldArcLimit = Integer.parseInt(componentNode.getAttribute("inArc_limit"));
		}
		
		if(oldArcLimit == 0 || oldArcLimit == 1) {
			useCases.getUseCase().add(createArchitectureUseCase(language, componentNode, function, true));
		}
		
		if(oldArcLimit == 0 || oldArcLimit == 2) {
			useCases.getUseCase().add(createArchitectureUseCase(language, componentNode, function, false));
		}
		
		return useCases;
	}
	
	/**
	 * 
	 * @param language Language object 
	 * @param componentNode {@link Element} representing component XML node
	 * @param function {@link Function} object
	 * @param isSingleArchitecture flag if architecture is single this value is <code> true </code>
	 * 
	 * @return new instance of {@link UseCase}
	 */
	private UseCase createArchitectureUseCase(final Language language, final Element componentNode, final Function function, final boolean isSingleArchitecture) {
		final UseCase useCase =  UseCaseModelUtil.createUseCase();
		// set Constraints
		UseCaseModelUtil.setConstraints(useCase, createConstraints(language, componentNode, isSingleArchitecture));
		// set device type
		UseCaseModelUtil.setDeviceType(useCase, createDeviceType(componentNode, isSingleArchitecture));
		// set function
		UseCaseModelUtil.setFunction(useCase, EcoreUtil.copy(function));
		// set Category

		UseCaseModelUtil.setInfoConfig(useCase, createCategory(componentNode, isSingleArchitecture));
		
		return useCase;
	}
	
	/**
	 * 
	 * @param language {@link Language} object
	 * @param componentNode {@link Element} representing component XML node
	 * @param isSingleArchitecture flag if architecture is single this value is <code> true </code>
	 * @return new instance of {@link Constraints}
	 */
	private Constraints createConstraints(final Language language, final Element componentNode, final boolean isSingleArchitecture) {
		final Constraints constraints = ConstraintsModelUtil.createConstraints();
		final String key = isSingleArchitecture ? SINGLE_CHANNEL_KEY : DUAL_CHANNEL_KEY;
		
		// Hierarchy level 1 gets the channel key together with a text for every language key.
		ConstraintsModelUtil.setHierarchy(1, language, constraints, key,getDeviceArchitectureChannelText(isSingleArchitecture));
		
		return constraints;
	}
	
	/**
	 * 
	 * @param isSingleArchitecture flag if architecture is single this value is <code> true </code>
	 * 
	 * @return List of {@link Text} 
	 */
	private List<Text> getDeviceArchitectureChannelText(final boolean isSingleArchitecture){
		final String textStr = isSingleArchitecture? singleChannelLanguageTextStr:dualChannelLanguageTextStr;
		final List<Text> texts = new LinkedList<Text>();
		// The two lists are matched by position, so each text list must have the same count and
		// order as the language keys. Fewer entries throw ArrayIndexOutOfBoundsException. Texts
		// must not contain commas.
		final String[] languageKeys = languageKeysStr.split(",");
		final String[] architectureChannelText = textStr.split(",");
		
		for(int i = 0; i < languageKeys.length; i++) {
			texts.addAll(LanguageModelUtil.createText(languageKeys[i],architectureChannelText[i]));
		}
		
		return texts;
	}
	
	/**
	 * 
	 * @param componentNode {@link Element} representing component XML node
	 * @param isSingleArchitecture flag if architecture is single this value is <code> true </code>
	 * @return new instance of {@link DeviceType}
	 */
	private DeviceType createDeviceType(final Element componentNode, final boolean isSingleArchitecture) {
		// If more than one flag applies, the later block wins. isWearOutPart set to true overrides
		// the type set by isDCAvailable. Type 2 is used only when neither flag is true.
		final DeviceType deviceType = LibraryFactory.eINSTANCE.createDeviceType();
		boolean isPLSIL=false, isBIC=false;
		
		setMissionTime(deviceType, componentNode);
		
		// attribute names depend on the architecture (1oo1 or 1oo2)
		String pfh = isSingleArchitecture ? "PFH1oo1": "PFH1oo2";
		String sil = isSingleArchitecture ? "silCL1oo1": "silCL1oo2";
		String pl = isSingleArchitecture ? "pL1oo1": "pL1oo2";
		
		if(componentNode.hasAttribute("isDCAvailable")) {
			isPLSIL = (Boolean) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.getObject(componentNode, "isDCAvailable", null, Boolean.class);
			if(isPLSIL) {
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE1);
				if(componentNode.hasAttribute(pfh)) {
					deviceType.setPFHDStr(UpgradeUtil.getVdmaFloatingPointString(componentNode.getAttribute(pfh)));
				} 
				if (componentNode.hasAttribute(sil)) {
					// An attribute value that matches no enum name leaves the result of getByName,
					// which may be null.
					deviceType.setSILCL(SILCL.getByName(new StringBuilder(SIL_PREFIX)
							.append(componentNode.getAttribute(sil)).toString()));
				} else {
					deviceType.setSILCL(SILCL.SIL_NA);
				}

				if (componentNode.hasAttribute(pl)) {
					deviceType.setPL(PL.getByName(new StringBuilder(PL_PREFIX)
							.append(componentNode.getAttribute(pl)).toString()));
				} else {
					deviceType.setPL(PL.PL_NA);
				}
			}
		}
		
		if(componentNode.hasAttribute("isWearOutPart")) {
			isBIC=(Boolean) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.getObject(componentNode, "isWearOutPart", null, Boolean.class);
			if(isBIC) {
				deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE3);
				if(componentNode.hasAttribute("b10d")) {
					final String b10dStr = componentNode.getAttribute("b10d");
					// Fractions are truncated, not rounded; for example "2000000.9" becomes
					// "2000000".
					int b10d = (int) Double.parseDouble(b10dStr);
					deviceType.setB10DStr(Integer.toString(b10d));
				}
			}
		}
		
		if(!isPLSIL && !isBIC) {
			deviceType.setDeviceType(DeviceTypeEnum.DEVICE_TYPE2);
			if(componentNode.hasAttribute("mttf")) {
				deviceType.setMTTFStr(UpgradeUtil.getVdmaFloatingPointString(componentNode.getAttribute("mttf")));
			}
		}
		
		// This runs after the device type has been decided, because the fields it sets depend on
		// that type.
		setB10AndMTTFFields(deviceType, componentNode);
		
		return deviceType;
	}
	
	/**
	 * @param deviceType  device type
	 * @param componentNode  component node
	 */
	private void setB10AndMTTFFields(DeviceType deviceType, Element componentNode) {
		/* Failure mode ratio and HFT only apply to device types 2 and 3 */
		if (deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE2) || deviceType.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE3)) {
			if (componentNode.hasAttribute("failureModeRatio")) {
				double oldFailureModeRatio = Double.parseDouble(componentNode.getAttribute("failureModeRatio"));
				// Conversion of the old ratio into a percentage; 0 becomes 100
				int failureModeRatio = (int) Math.round(((1 / (1 + oldFailureModeRatio))) * 100);
				// A result of 0 becomes 100, so RDF is never stored as 0.
				if (failureModeRatio == 0) {
					failureModeRatio = 100;
				}
				deviceType.setRDF(failureModeRatio);
			}

			/* Hardware Fault Tolerance */
			if (componentNode.hasAttribute("hft")) {
				deviceType.setHardwareFaultTolerance(Integer.parseInt(componentNode.getAttribute("hft")));
			}
		}
	}
	
	/**
	 * 
	 * @param componentNode {@link Element} representing component XML node
	 * @param isSingleArchitecture flag if architecture is single this value is <code> true </code>
	 * 
	 * @return new instance of {@link Category}
	 */
	private Category createCategory(final Element componentNode, final boolean isSingleArchitecture) {
		String cat = isSingleArchitecture ? "cat1oo1": "cat1oo2";

		if (componentNode.hasAttribute(cat)) {
			// An unmatched value gives whatever getByName returns, not CAT_NA.
			return Category.getByName(new StringBuilder(CAT_PREFIX).append(componentNode.getAttribute(cat)).toString());
		}
		return Category.CAT_NA;
	}
}
