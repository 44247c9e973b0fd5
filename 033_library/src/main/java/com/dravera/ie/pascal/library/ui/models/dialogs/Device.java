/*
 * Device holds the editable data for one device entry in a dialog: part number, revision,
 * resource-backed name, group, description and doc file, an icon file name and a list of use
 * cases. Each instance takes a sequential internal id from a static counter. getIdentifier returns
 * the stored identifier unless it is empty, or the device is editable and its part number or
 * revision differs from the values captured at construction; in those cases it builds one from
 * part number and revision. equals and hashCode both go through getIdentifier, so editing part
 * number or revision can change them.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import com.dravera.ie.pascal.common.util.MD5Calculator;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

import java.util.LinkedList;
import java.util.List;

public class Device {

	/**
	 * Shared by all instances; each constructor takes the current value and then increments it.
	 */
	private static int NEXT_DEVICE_INTERNAL_ID = 1;
	private static final String VERSION_PREFIX = "V"; //$NON-NLS-1$

	private DeviceSet device;
	private String partNumber;
	private final String identifier;
	/**
	 * Captured from partNumber and revision at construction and compared against them in
	 * isOverrideIdentifier.
	 */
	private String originalPartNumber;
	private String originalRevision;
	private ResourceObject group;
	private ResourceObject name,docFileName;
	private String iconFileName;
	private String revision;
	private boolean isArchive;
	private ResourceObject description;
	private List<UseCase> useCases;
	private final int internalId;
	private boolean isDeviceValid = true;
	private boolean isDirty;
	private final boolean isEditable;

	public Device(DeviceSet device) {
		// A blank editable device with no identifier, so getIdentifier always computes one from
		// part number and revision.
		this(device, new ResourceObject(), null, null, null, false, new ResourceObject(), new ResourceObject(), null,
				new ResourceObject(), true);
	}

	public Device(Device originalDevice) {
		this(originalDevice.device, originalDevice.name, originalDevice.partNumber, originalDevice.identifier,
				originalDevice.revision, originalDevice.isArchive, originalDevice.group, originalDevice.description,
				originalDevice.iconFileName, originalDevice.docFileName, originalDevice.isEditable);

		// The delegated constructor set the originals to the current values; these lines restore
		// the source's originals so a copy of an edited device still reports the override.
		this.originalPartNumber = originalDevice.originalPartNumber;
		this.originalRevision = originalDevice.originalRevision;
		// The copy gets its own list with a new UseCase per entry, while the ResourceObject fields
		// above are the same references as the source's.
		for (UseCase usecase : originalDevice.getUseCases()) {
			UseCase newUseCase = new UseCase(this, usecase);
			this.getUseCases().add(newUseCase);
		}
	}

	public Device(DeviceSet device, ResourceObject name, String partNumber, String identifier, String revision,
			boolean isArchive, ResourceObject group, ResourceObject description, String iconFileName,
			ResourceObject docFileName, boolean isDeviceEditable) {

		this.name = name;
		this.device = device;
		this.partNumber = partNumber;
		this.identifier = identifier;
		this.revision = revision;
		this.isArchive = isArchive;
		this.group = group;
		this.description = description;
		this.iconFileName = iconFileName;
		this.docFileName = docFileName;
		this.isEditable = isDeviceEditable;
		originalPartNumber = partNumber;
		originalRevision = revision;
		// A copy made through the copy constructor also passes here, so it gets a new internal id
		// distinct from its source.
		this.internalId = NEXT_DEVICE_INTERNAL_ID++;
	}

	/**
	 * After a reset, new devices restart at 1 and may repeat ids held by devices that still exist.
	 */
	public static void resetNextDeviceInternalId() {
		NEXT_DEVICE_INTERNAL_ID = 1;
	}

	public void setUseCases(List<UseCase> useCases) {
		this.useCases = useCases;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public List<UseCase> getUseCases() {
		// Created on first access, including after setUseCases was given null.
		if (useCases == null) {
			useCases = new LinkedList<UseCase>();
		}
		return useCases;
	}

	/**
	 * True when either the part number or the revision differs from its original value.
	 */
	private boolean isOverrideIdentifier() {
		if (StringUtil.areStringsEqualIgnoreNull(originalPartNumber, partNumber)
				&& StringUtil.areStringsEqualIgnoreNull(originalRevision, revision)) {
			return false;
		} else {
			return true;
		}
	}

	public int getInternalId() {
		return internalId;
	}

	public String getIdentifier() {
		final String id;
		// For example, part number "ABC" and revision "2" give "ABC V2"; an empty revision leaves
		// just "ABC".
		if (StringUtil.isStringNullOrEmpty(identifier) || (isEditable && isOverrideIdentifier())) {
			String computedId = getPartNumber();
			String version = getRevision();
			if (!StringUtil.isStringNullOrEmpty(version)) {
				computedId += new StringBuilder().append(' ').append(VERSION_PREFIX).append(version).toString();
			}
			// When neither part number nor revision gives text, the localized placeholder is shown
			// instead.
			if (StringUtil.isStringNullOrEmpty(computedId)) {
				computedId = LibraryMessages.DeviceDialog_Tree_DevicePlaceHolder;
			}
			// Identifiers longer than 255 characters are replaced by their MD5 hex string, or a
			// fixed fallback if hashing throws.
			if (computedId.length() > 255) {
				try {
					computedId = MD5Calculator.toMD5HexStr(computedId);
				} catch (Exception e) {
					e.printStackTrace();
					computedId = "UNABLE_TO_GENERATE_IDENTIFIER"; //$NON-NLS-1$
				}
			}
			id = computedId;
		} else {
			// A non-editable device keeps its stored identifier even after its part number or
			// revision changes.
			id = this.identifier;
		}
		return id;
	}

	public void setDeviceValid(boolean isDeviceValid) {
		this.isDeviceValid = isDeviceValid;
	}

	public boolean isDeviceValid() {
		return isDeviceValid;
	}

	public String getRevision() {
		return revision;
	}

	public boolean isArchive() {
		return isArchive;
	}

	public DeviceSet getDevice() {
		return device;
	}

	public ResourceObject getDescription() {
		return description;
	}

	public ResourceObject getName() {
		return name;
	}

	public String getOriginalPartNumber() {
		return originalPartNumber;
	}

	public String getOriginalRevision() {
		return originalRevision;
	}

	public ResourceObject getGroup() {
		return group;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public ResourceObject getDocFileName() {
		return docFileName;
	}

	public void setDocFileName(ResourceObject docFileName) {
		this.docFileName = docFileName;
	}

	public void setArchive(boolean isArchive) {
		this.isArchive = isArchive;
	}

	public void setDevice(DeviceSet device) {
		this.device = device;
	}

	public void setDescription(ResourceObject description) {
		this.description = description;
	}

	public void setGroup(ResourceObject group) {
		this.group = group;
	}

	public void setName(ResourceObject name) {
		this.name = name;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public boolean isEditable() {
		return isEditable;
	}

	/**
	 * True for an empty list; stops at the first use case that is not configured.
	 */
	public boolean areUseCasesConfigured() {
		boolean configured = true;
		for (UseCase usecase : getUseCases()) {
			if (!usecase.isConfiguredUseCase()) {
				configured = false;
				break;
			}
		}
		return configured;
	}

	@Override
	public int hashCode() {
		int hashCode = 0;
		// A null identifier hashes to 0, matching equals, which treats two null identifiers as
		// equal.
		if (getIdentifier() != null) {
			hashCode = getIdentifier().hashCode();
		}
		return hashCode;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Device) {
			Device other = (Device) o;
			if (this == other) {
				return true;
			} else if (other.getIdentifier() == null && this.getIdentifier() == null) {
				return true;
			} else if (other.getIdentifier() == null && this.getIdentifier() != null) {
				return false;
			} else if (other.getIdentifier() != null && this.getIdentifier() == null) {
				return false;
			}
			return other.getIdentifier().equals(getIdentifier());
		} else {
			return false;
		}
	}

	/** Marks that the device was edited in the device dialog. */
	public void setDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}
}
