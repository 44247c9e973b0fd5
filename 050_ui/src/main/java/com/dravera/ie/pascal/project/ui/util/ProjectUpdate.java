/*
 * Holds the precomputed result of a project update, set once in the constructor and only read
 * afterwards. The maps and list are kept as passed rather than copied, so later changes made by
 * the caller show through here.
 */
package com.dravera.ie.pascal.project.ui.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.InvalidDeviceStatus;
import com.dravera.ie.pascal.project.util.SelectedDevice;

import java.util.List;
import java.util.Map;

public class ProjectUpdate implements IProjectUpdate {

    private final Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement;
    private final List<DeviceLanguage>                                   devicesToAddToLibrary;
    private final Map<Device, List<Device>>                              invalidLibraryUpdateDevices;
    private final Map<Device, InvalidDeviceStatus>                       invalidDeviceStatusMap;

    public ProjectUpdate(
            final Map<String, Map<DeviceLanguage, List<SelectedDevice>>> projectDevicesThatNeedReplacement,
            final List<DeviceLanguage> devicesToAddToLibrary,
            final Map<Device, List<Device>> invalidLibraryUpdateDevices,
            final Map<Device, InvalidDeviceStatus> invalidDeviceStatusMap) {
        this.projectDevicesThatNeedReplacement = projectDevicesThatNeedReplacement;
        this.devicesToAddToLibrary = devicesToAddToLibrary;
        this.invalidLibraryUpdateDevices = invalidLibraryUpdateDevices;
        this.invalidDeviceStatusMap = invalidDeviceStatusMap;
    }

    /**
     * Only whether the key exists is checked, so a device mapped to an empty list still counts as
     * invalid.
     */
    public boolean isInvalidLibraryUpdateDevice(final Device libraryDevice) {
        return this.invalidLibraryUpdateDevices.containsKey(libraryDevice);
    }

    public InvalidDeviceStatus getDeviceStatus(final Device component) {
        final InvalidDeviceStatus status = this.invalidDeviceStatusMap.get(component);
        // A device with no entry, or one mapped to null, reports INVALID rather than null. For
        // example, a device never recorded yields INVALID, so callers need no null check.
        return status != null ? status : InvalidDeviceStatus.INVALID;
    }

    public boolean hasInvalidUpdates() {
        // Checks for any key at all. The lists stored as values are not inspected.
        return !this.invalidLibraryUpdateDevices.isEmpty();
    }

    public List<DeviceLanguage> getDevicesToAddToLibrary() {
        // This returns the stored list itself, so any edit to it also changes this update.
        return this.devicesToAddToLibrary;
    }

    public Map<String, Map<DeviceLanguage, List<SelectedDevice>>> getProjectDevicesThatNeedReplacement() {
        return this.projectDevicesThatNeedReplacement;
    }

}
