/*
 * Standard input module at version 1 that names its inputs "<equipmentId>.i<n>" and offers those
 * not used by any block other than a copy block. Reuse of an input is refused only for special
 * blocks when a mode switch already uses it, and it declines migration to any base type.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.standardinput.StandardInputModuleFactory;

import java.util.ArrayList;
import java.util.List;

public class StandardInputMi2pModule extends AbstractHardwareModule implements StandardInputSupplier, InputExpansionModule, RightHandSideModule, InputOnlyModule {
	private static final long serialVersionUID = 5776829370318874448L;

	private static StandardInputMi2pModule instance = null;

	public static HardwareModule2 getInstance() {
		// Created lazily on the first getInstance call and shared afterwards.
		if (instance == null) {
			instance = new StandardInputMi2pModule();
		}
		return instance;
	}

	protected StandardInputMi2pModule() {
		super((byte) 56, 0, 8, 0, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_STANDARD_INPUT_MI2P_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return StandardInputModuleFactory.getModule(getVersion());
	}

	@Override
	public String getVersionString() {
		return getVersionInformationManager().getVersionString();
	}

	@Override
	public byte getUniqueType() {
		return 7;
	}
	
	public List<String> getAvailableStandardInputs() {
		//first determine what the standard inputs are that I'm allowed to use
		List<String> available = new ArrayList<>();
		String equipId = getEquipmentId();
		int limit = getStandardInputAmount();
		for (int i = 0; i < limit; i++) {
			// With equipment id M4 and 3 standard inputs the candidates are M4.i0 to M4.i2; an
			// input used only by copy blocks stays available.
			sharedBuilder.delete(0, sharedBuilder.length()).append(equipId).append(".i").append(i);
			String ioName = sharedBuilder.toString();
			if(!(_hwMgr.getTableManager().getBlockManager().usesIOAsForSomethingOtherThanCopyBlock(ioName))){
				available.add(ioName);
			}
		}
		return available;
	}

	@Override
	public boolean isReusableInput(String inputAsText, boolean isThisBlockSpecial) {
		// Non-special blocks may reuse any input; special blocks may not take one a mode switch
		// already uses.
		if(!isThisBlockSpecial){
			return(true);
		}
		List<String> modeSwitch = _hwMgr.getTableManager().getBlockManager().getStandardInputsUsedByModeSwitches();
		return(!(modeSwitch.contains(inputAsText)));
	}
	
	@Override
	public boolean isStandardInput(String inputAsText){
		// Every input of this module counts as a standard input, whatever the text.
		return(true);
	}

	@Override
	public MigrationStatus canMigrateTo(BaseModuleType type) {
		return MigrationStatus.UNSUPPORTED;
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.RIGHT_HAND_SIDE;
	}
}
