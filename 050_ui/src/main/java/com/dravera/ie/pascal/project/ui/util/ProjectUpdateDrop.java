/*
 * Holds a list of project and library device pairs, plus a status for each listed library device.
 * The status map is stored as passed, so clearing an entry here also changes the caller's map.
 */
package com.dravera.ie.pascal.project.ui.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.util.InvalidDeviceStatus;
import com.dravera.ie.pascal.project.util.ProjectLibraryDevicePair;

import java.util.List;
import java.util.Map;

public class ProjectUpdateDrop implements IProjectUpdate {

    private final Map<Device, InvalidDeviceStatus> invalidLibraryDeviceDropMap;
    private final List<ProjectLibraryDevicePair>   projectLibraryDevicePair;

    public ProjectUpdateDrop(final List<ProjectLibraryDevicePair> projectLibraryDevicePair,
            final Map<Device, InvalidDeviceStatus> invalidLibraryDeviceDropMap) {
        this.invalidLibraryDeviceDropMap = invalidLibraryDeviceDropMap;
        this.projectLibraryDevicePair = projectLibraryDevicePair;
    }

    public List<ProjectLibraryDevicePair> getProjectLibraryDevicePair() {
        return this.projectLibraryDevicePair;
    }

    public InvalidDeviceStatus isInvalidLibraryDeviceDrop(final Device libraryDevice) {
        // Returns null for a device with no entry, unlike getDeviceStatus in ProjectUpdate.
        return this.invalidLibraryDeviceDropMap.get(libraryDevice);
    }

    public void clearInvalidLibraryComponentDrop(final Device device) {
        // After this call, the lookup above returns null for this device.
        this.invalidLibraryDeviceDropMap.remove(device);
    }

}
