/*
 * Describes how one hardware module migrates. It holds the status, the candidate module's full
 * name and large image taken from its ModuleType, a version number, and the source module's name,
 * equipment id and hardware position. Code in this package can add child modules to the list
 * directly, while outside callers get a read-only view of it. The source fields start empty and
 * are set through package-private setters; the candidate fields are public and stay writable.
 * Equality and hashing cover every field, children included.
 */
package com.dravera.ie.mpnoz.middleware.migration;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides information about the migration of a hardware module and its
 * children. The {@link #canMigrate} flag holds the {@link MigrationStatus} of
 * the module.
 */
public class ModuleMigrationInfo {
	private String sourceModuleName = "";
	private String equipmentId = "";
	private String hardwarePosition = "";
	/**
	 * Public and final, so it is set once by the constructor and cannot change afterwards.
	 */
	public final MigrationStatus canMigrate;
	public String migrationCandidateModuleName;
	public String migrationCandidateImage;
	public final String versionNumber;


	/**
	 * Package-private so that code in the same package can add children. It is never reassigned
	 * and never null.
	 */
	final List<ModuleMigrationInfo> _children = new ArrayList<ModuleMigrationInfo>();

	public ModuleMigrationInfo(MigrationStatus canMigrate, ModuleType moduleType, String versionNumber) {
		this.canMigrate = canMigrate;
		migrationCandidateModuleName = "";
		migrationCandidateImage = "";
		// With a null module type, the candidate name and image stay empty strings instead of
		// null.
		if(moduleType != null){
			migrationCandidateModuleName = moduleType.getModuleTypeFullName();
			migrationCandidateImage = moduleType.getLargeImage();
		}
		this.versionNumber = versionNumber;
	}

	public List<ModuleMigrationInfo> getChildren() {
		// Returns a live read-only view: later additions to _children show through it, and its
		// mutating methods throw UnsupportedOperationException.
		return Collections.unmodifiableList(_children);
	}

	void setSourceModuleName(String sourceModuleName2) {
		sourceModuleName = sourceModuleName2;
	}

	void setEquipmentId(String equipmentId2) {
		equipmentId = equipmentId2;
	}

	void setHardwarePosition(String hardwarePosition) {
		this.hardwarePosition = hardwarePosition;
	}

	public String getSourceModuleName() {
		return sourceModuleName;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public String getHardwarePosition() {
		return hardwarePosition;
	}

	@Override
	public String toString() {
		// omitNullValues drops any listed field that is null. The candidate module name, the
		// version number and the children are not printed.
		return MoreObjects.toStringHelper(this).omitNullValues()
				.add("hardwarePosition", hardwarePosition)
				.add("sourceModuleName", sourceModuleName)
				.add("equipmentId", equipmentId)
				.add("canMigrate", canMigrate)
				.add("migrationCandidateImage", migrationCandidateImage)
				.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashing the children recurses into each child's hashCode, so the cost grows with the
		// tree. Changing a child or a public field after insertion into a hash-based collection
		// changes the hash.
		result = prime * result + ((_children == null) ? 0 : _children.hashCode());
		result = prime * result + ((canMigrate == null) ? 0 : canMigrate.hashCode());
		result = prime * result + ((equipmentId == null) ? 0 : equipmentId.hashCode());
		result = prime * result + ((hardwarePosition == null) ? 0 : hardwarePosition.hashCode());
		result = prime * result + ((migrationCandidateImage == null) ? 0 : migrationCandidateImage.hashCode());
		result = prime * result + ((migrationCandidateModuleName == null) ? 0 : migrationCandidateModuleName.hashCode());
		result = prime * result + ((sourceModuleName == null) ? 0 : sourceModuleName.hashCode());
		result = prime * result + ((versionNumber == null) ? 0 : versionNumber.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ModuleMigrationInfo other = (ModuleMigrationInfo) obj;
		// List equality compares the children in order and recurses through their equals, so two
		// trees are equal only when they match node by node.
		if (_children == null) {
			if (other._children != null) {
				return false;
			}
		} else if (!_children.equals(other._children)) {
			return false;
		}
		if (canMigrate != other.canMigrate) {
			return false;
		}
		if (equipmentId == null) {
			if (other.equipmentId != null) {
				return false;
			}
		} else if (!equipmentId.equals(other.equipmentId)) {
			return false;
		}
		if (hardwarePosition == null) {
			if (other.hardwarePosition != null) {
				return false;
			}
		} else if (!hardwarePosition.equals(other.hardwarePosition)) {
			return false;
		}
		if (migrationCandidateImage == null) {
			if (other.migrationCandidateImage != null) {
				return false;
			}
		} else if (!migrationCandidateImage.equals(other.migrationCandidateImage)) {
			return false;
		}
		if (migrationCandidateModuleName == null) {
			if (other.migrationCandidateModuleName != null) {
				return false;
			}
		} else if (!migrationCandidateModuleName.equals(other.migrationCandidateModuleName)) {
			return false;
		}
		if (sourceModuleName == null) {
			if (other.sourceModuleName != null) {
				return false;
			}
		} else if (!sourceModuleName.equals(other.sourceModuleName)) {
			return false;
		}
		if (versionNumber == null) {
			if (other.versionNumber != null) {
				return false;
			}
		} else if (!versionNumber.equals(other.versionNumber)) {
			return false;
		}
		return true;
	}

}
