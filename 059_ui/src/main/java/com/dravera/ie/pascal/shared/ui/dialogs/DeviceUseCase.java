package com.dravera.ie.pascal.shared.ui.dialogs;

import com.dravera.ie.pascal.common.util.StringUtil;

import org.eclipse.emf.common.util.EList;

/**
 * Wrapper for Library Item (Device). Devices are identified using:
 * Manufacturer Name, Library Name, Library Version, Device Id +
 * Constraints. This class is used to compare library devices with
 * those referenced in a project.
 */
public class DeviceUseCase {
	
    /**
     * All five identity fields may be null except constraints and deviceId, which equals
     * dereferences directly; a null in either throws NullPointerException on comparison.
     */
    private final String manufacturerName;
    private final String libraryName;
    private final String libraryVersion;
    private final String deviceId;
    private final String constraints;
    /**
     * Kept alongside the constraints string; neither equals nor hashCode reads it, so two
     * instances differing only here compare equal.
     */
    private final EList<String> constraintsAsList;
    
    public DeviceUseCase(final String manufacturerName, final String libraryName, final String libraryVersion,
            final String deviceId, final String constraints, final EList<String> constraintsAsList) {
        this.manufacturerName = manufacturerName;
        this.libraryName = libraryName;
        this.libraryVersion = libraryVersion;
        this.deviceId = deviceId;
        this.constraints = constraints;
        this.constraintsAsList = constraintsAsList;
    }
    
    public String getConstraints() {
        return this.constraints;
    }
    
    public String getDeviceId() {
        return this.deviceId;
    }
    
    public String getLibraryName() {
        return this.libraryName;
    }
    
    public String getLibraryVersion() {
        return this.libraryVersion;
    }
    
    public String getManufacturerName() {
        return this.manufacturerName;
    }
    
    public EList<String> getConstraintsAsList() {
        return this.constraintsAsList;
    }
    
    /**
     * Two {@link DeviceUseCase} objects are equal if
     * 1. Constraints are equal.
     * 2. Manufacturer names are equal.
     * 3. Library names are equal.
     * 4. Library Version are equal.
     * 5. Device Ids are equal.
     */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DeviceUseCase) {
			DeviceUseCase other = (DeviceUseCase) obj;
			boolean isManufacturerNameEqual = StringUtil.areStringsEqual(this.manufacturerName, other.manufacturerName);
			boolean isLibraryNameEqual = StringUtil.areStringsEqual(this.libraryName, other.libraryName);
			boolean isLibraryVersionEqual = StringUtil.areStringsEqual(this.libraryVersion, other.libraryVersion);
			// The first two comparisons call equals on this object's fields, so a null constraints
			// or deviceId here throws rather than returning false; the other three fields are
			// compared null-tolerantly.
			if (this.constraints.equals(other.constraints) 
					&& this.deviceId.equals(other.deviceId) 
					&& isManufacturerNameEqual
					&& isLibraryNameEqual & isLibraryVersionEqual) {
				return true;
			}
			return false;
		}
		
		return false;
	}
	
    /**
     * The hash code is calculated using:
     * 1. Manufacturer name.
     * 2. Library name.
     * 3. Library Version.
     * 
     * In this way, those devices belonging to same manufacturer, library
     * and library version have the same hash code. Then the {@link #equals(Object)}
     * is used to test for equality of complexer structures.
     */
    @Override
    public int hashCode() {
        // Only the three library-level fields feed the hash, so every device and use case of one
        // library version lands in the same bucket; this stays consistent with equals because
        // equal objects always share these three fields.
        int hashCode = this.manufacturerName != null ? this.manufacturerName.hashCode() : 0;
        // Summing rather than mixing means swapped values give the same hash, e.g. name "A" with
        // library "B" equals name "B" with library "A"; equals still tells them apart.
        hashCode += this.libraryName != null ? this.libraryName.hashCode() : 0;
        hashCode += this.libraryVersion != null ? this.libraryVersion.hashCode() : 0;
        return hashCode;
    }
}
