/*
 * A fieldbus hardware module that also records which fieldbus variant it is, kept in the mutable
 * _moduleType field. That field is written by setModuleType, by product-code lookup, by copying
 * from another module, and by a lazy default in getModuleType, and it is read back during
 * migration and version lookup. Migrating to an MB1 or M_B0 base builds a fresh module through the
 * factory and copies the variant across, falling back to the generic MBX_FIELDBUS type for
 * excluded variants. Alternative types are the variants of the fieldbus modules in a parent's
 * expansion list.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FieldbusModule2 extends FieldbusModule {
	private static final long serialVersionUID = -1055499407980479522L;

	private static final Logger logger = LoggerFactory.getLogger(FieldbusModule2.class);

	private static FieldbusModule2 instance;

	/**
	 * These are the types getModuleType returns outside the mBX family, and migration never
	 * carries them over as a variant.
	 */
	private static final Set<ModuleType> excludedModuleTypes = ImmutableSet.of(ModuleType2.MINI_FIELDBUS,
			ModuleType2.MXP_FIELDBUS_MODULE);

	public static final Set<ModuleType> fieldbusModuleTypes = ImmutableSet.of(
			ModuleType2.FIELDBUS_PROFIBUS,
			ModuleType2.MBX_FIELDBUS_CANOPEN,
			ModuleType2.MBX_FIELDBUS_ES_CC_LINK,
			ModuleType2.MBX_FIELDBUS_ES_ETHERCAT,
			ModuleType2.MBX_FIELDBUS_ETHERNET_IP,
			ModuleType2.MBX_FIELDBUS_ES_PROFINET,
			ModuleType2.MBX_FIELDBUS_POWERLINK
	);

	/**
	 * None of the excluded types is listed in fieldbusModuleTypes, so this Guava difference view
	 * holds all seven fieldbus types.
	 */
	public static final Set<ModuleType> mbxFieldbusModuleTypes =  Sets.difference(fieldbusModuleTypes, excludedModuleTypes);

	/**
	 * Can be null; only getModuleType on the mBX family fills in a default.
	 */
	private ModuleType _moduleType;
	
	/**
	 * Created on the first call with both coordinates set to 24, then the same object is returned
	 * on every later call.
	 */
	public static HardwareModule2 getInstance() {
		if (instance == null) {
			int coords = 24;
			instance = new FieldbusModule2(coords, coords);
		}
		return instance;
	}

	protected FieldbusModule2(int xCoord, int yCoord) {
		// Module id 48 is the same value (0x30) that migrateTo passes to the factory.
		super((byte) 48, 0, 0, 0, 0, 0, 0, xCoord, yCoord, 0, 0);
	}

		public void setModuleType(final ModuleType moduleType) {
		this._moduleType = moduleType;
	}

	@Override
	public ModuleType getModuleType() {
		// Only the mBX family uses the stored variant. If it is still null, MBX_FIELDBUS is stored
		// here, so later reads and migration see a non-null value.
		if(is_mBXBaseModuleFamily()) {
			if(Objects.isNull(this._moduleType)) {
				this._moduleType = ModuleType2.MBX_FIELDBUS;
			}
			return this._moduleType;
		}else {
			if(isMiniMultiBaseModuleFamily()) {
				return ModuleType2.MINI_FIELDBUS;
			}else {
				return ModuleType2.MXP_FIELDBUS_MODULE;
			}
		}
	}

	@Override
	protected boolean isStandardVirtualIOModule() {
		return true;
	}

	@Override
	public com.dravera.ie.mpnoz.fileformat2.FeatureVersions getVersionInformationManager() {
		return com.dravera.ie.mpnoz.core.fileformat2.fieldbus.FieldbusModuleFactory
				.getModule(getVersion());
	}

	@Override
	public byte getUniqueType() {
		return 4;
	}


	@Override
	public MigrationStatus canMigrateTo(BaseModuleType migrateTo){
		return MigrationStatus.AUTOMIGRATED;
	}

	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType migrateTo) {
		ModuleType moduleType = ModuleType2.MBX_FIELDBUS;
		// The variant is kept only for an MB1 target. For example, a CANOPEN module moving to M_B0
		// reports MBX_FIELDBUS.
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo) && !excludedModuleTypes.contains(this._moduleType)) {
			moduleType = _moduleType;
		}
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo)  || migrateTo == BaseModuleType.M_B0_BASE_TYPE) { 
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, moduleType, "v1.0");
		}
		return super.moduleMigrationData(migrateTo);
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType migrateTo, final HardwareConfigManager hmgr, final ProgramTableManager tableMgr) {
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo) || migrateTo == BaseModuleType.M_B0_BASE_TYPE) {
			// The cast below depends on the factory returning a FieldbusModule2 for id 0x30. The
			// new module keeps this module's version and position.
			HardwareModule2 hwModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hmgr, (byte)0x30, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
			// Excluded types, and POWERLINK when the POWERLINK feature check fails, become generic
			// MBX_FIELDBUS; null and all other types are copied as is.
			if(excludedModuleTypes.contains(this._moduleType) || this._moduleType == ModuleType2.MBX_FIELDBUS_POWERLINK) { 
				if(hmgr.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_MB1_POWERLINK_V2_0) && this._moduleType == ModuleType2.MBX_FIELDBUS_POWERLINK) {
					((FieldbusModule2) hwModule)._moduleType = this._moduleType;
				} else {
					((FieldbusModule2) hwModule)._moduleType = ModuleType2.MBX_FIELDBUS;
				}
			}else {
				((FieldbusModule2) hwModule)._moduleType = this._moduleType;
			}
			return hwModule;
		} 
		// Any base type other than MB1 or M_B0 yields null, so callers must check for it.
		return null;
	}

	@Override
	public byte getAssociatedHighByte() {
		// The high byte follows the hardware manager's base family, not this module's variant.
		return (byte)(_hwMgr.is_mB1BaseModuleFamily() ? 0xE1 : 0xE0);
	}

	public void setModuleTypeBasedonProductCode(int productCode) {
		// 773721 is the generic fieldbus product code, which keeps the current type
		if(productCode != 773721) {
			// Picks the first ModuleType2 whose product code matches. An unknown code stores null,
			// which getModuleType later turns into MBX_FIELDBUS on the mBX family.
			_moduleType =  ImmutableSet.copyOf(ModuleType2.values()).stream()
					.filter(e -> e.getProductCode() == productCode)
					.findFirst()
					.map(module -> (ModuleType)module)
					.orElse(null);
		}
	}
	
	public ModuleType getModuleTypeFromProductCode(int productCode) {
		// Same lookup as above but changes nothing, except that the generic code goes through
		// getModuleType, which may store the default.
		if(productCode != 773721) {
			return ImmutableSet.copyOf(ModuleType2.values()).stream()
					.filter(e -> e.getProductCode() == productCode)
					.findFirst()
					.map(module -> (ModuleType)module)
					.orElse(null);
		}else {
			return getModuleType();
		}
	}

	@Override
	public void updateModuleWithOriginalData(HardwareModule2 originalData) {
		super.updateModuleWithOriginalData(originalData);
		// The superclass copies its data first, then the variant is taken from the original.
		this._moduleType = originalData.getModuleType();
	}

	@Override
	public List<ModuleType> getListOfAlternativeModuleTypes(ExpandableModule parentModule) {
		
		if (!parentModule.getVersionInformationManager().getAllFeatures().contains(FeatureId.FIELDBUS_VARIANTS_FEATURE)) {
			return ImmutableList.of();
		}
		
		// Duplicates are kept, and this module's own type is included if it sits in the list.
		return Arrays.asList(parentModule.getModuleExpansionList()).stream()
				.map(ModuleCount::getHardwareModule)
				.filter(HardwareModuleInfo -> HardwareModuleInfo instanceof FieldbusModule2)
				.map(HardwareModuleInfo::getModuleType)
				.collect(Collectors.toList());
	}

	@Override
	public String getVersionString() {
		if (is_mB1BaseModuleFamily()) {
			// The fallback string is computed even when a per-type entry exists.
			return com.dravera.ie.mpnoz.core.fileformat2.fieldbus.FieldbusModuleVersion.VERSION_STRINGS_BY_TYPE.getOrDefault(getModuleType(),
					getVersionInformationManager().getVersionString());
		}
		return getVersionInformationManager().getVersionString();
	}


}
