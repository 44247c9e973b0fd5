/*
 * Controls a muting block, keeping its muting type, its muting, sync and sensor release times in
 * milliseconds, and a muting-active flag. Values come in from a saved block through
 * setDataFromBlock, go out to the property dialog through a UI model, and come back through
 * updateControllerValues, which processBlock calls before it builds and saves a new block. Feature
 * flags of the project's current program decide whether the muting-active flag and the L-muting
 * sensor release time are written, and whether L-muting is offered as a choice. One shared choice
 * list maps type descriptions to types and back.
 */
package com.dravera.ie.mpnoz.model.muting;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.mutingblocks.GUIMutingSensorBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks.MutingSensorBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks.MutingSensorChoiceList;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks.MutingSensorChoiceList.MutingTypeElement;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel;
import com.dravera.ie.mpnoz.blocks.GenericMutingBlockBuilder;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.MutingType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

public class MutingSensorBlockModel extends AbstractBlockController {

	/**
	 * Created by initUIModel and null until then, so that method must run before the dialog and
	 * update methods are used.
	 */
	private MutingSensorBlockUIModel _uiModel;

	private MutingType _mutingType;       // 4 Typen von muting blocks
	private int _mutingTime;              // Muting time in ms
	private int _syncTime;
	private int _sensorReleaseTime;

	public MutingSensorBlockModel(PageDataModelInterface lnkMiddle) {
		super(lnkMiddle);
	}

	private boolean _mutingActiveIsEnabled = true;
	/**
	 * Static and shared by all instances; it supplies the description text for each muting type.
	 */
	private final static MutingSensorChoiceList choiceList = new MutingSensorChoiceList();

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIMutingSensorBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new MutingSensorBlockDialog(super.getApplicationShell(), getUIModel());
	}

	@Override
	public void initUIModel() {
		_uiModel = new MutingSensorBlockUIModel(this);
	}

	@Override
	public MutingSensorBlockUIModel getUIModel() {
		return _uiModel;
	}

	@Override
	public String getMainImage() {
		// Stays null for any type that has no case below.
		String rc = null;
		switch (_mutingType) {
		case PARALLEL:
			rc = "images/newPalette_ParallelMuting_32.png";
			break;
		case SEQUENTIAL:
			rc = "images/newPalette_SerialMuting_32.png";
			break;
		case CROSS:
			rc = "images/newPalette_CrossMuting_32.png";
			break;
		case LMUTING:
			rc = "images/newPalette_LMuting_32.png";
			break;
		default:
			break;
		}
		return rc;
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public MutingBlock getBlock() {
		return (MutingBlock) super.getBlock();
	}

	@Override
	protected void setDataFromBlock(TableBlock2 _block) {
		MutingBlock block = (MutingBlock) _block;
		_mutingType = block.getMutingType();
		_mutingTime = block.getTMuteTimerValue();
		_syncTime = block.getTSyncTimerValue();
		int sensorReleaseTime = block.getSensorReleaseTime();

		// A stored -1 is replaced by the L-muting default of 4000 ms, so the getters return a real
		// time.
		if (sensorReleaseTime == -1) {
			_sensorReleaseTime = LMutingLimits.getSensorReleaseLimits().getDefaultTime();
		} else {
			_sensorReleaseTime = sensorReleaseTime;
		}

		_mutingActiveIsEnabled = block.isMutingActiveEnabled();
	}

	private float millisecondsToSeconds(int i) {
		// Divides as a float, so 2500 ms gives 2.5 rather than the 2 that int division would give.
		Float cleanMutingTime = Float.valueOf(i) / 1000;
		return cleanMutingTime;
	}

	public void setMutingType(MutingType type) {
		// Keeping the same type keeps the user's current times; a real change reloads the
		// defaults.
		if (_mutingType == type) {
			return;
		}
		// Builds a throwaway block of the new type at the same position to borrow its default
		// times, flag and diagnostic types; nothing is saved here.
		MutingBlock mutingBlock = MutingBlock
				.createMutingBlock(type.blockType(), getBlock().getX(), getBlock().getY()).build();

		if (mutingBlock != null) {
			this.setAvailableDiagnosticTypes(mutingBlock.getBaseTypes());
			// Overwrites the muting, sync and sensor release times and the muting-active flag with
			// the new type's defaults.
			setDataFromBlock(mutingBlock); // set remaining values
		}
		// Pushes the type's description back to the UI model, and throws IllegalArgumentException
		// if the choice list has no entry for the type.
		_uiModel.getMutingType().setValue(getMutingTypeString());
	}

	@Override
	public void resetType() {
		MutingBlock mutingBlock = getBlock();
		_mutingType = mutingBlock.getMutingType();
		_syncTime = mutingBlock.getTSyncTimerValue();
		_mutingTime = mutingBlock.getTMuteTimerValue();
		// The sensor release time is restored only for L-muting, and the muting-active flag is
		// left as it is.
		if (_mutingType == MutingType.LMUTING) {
			_sensorReleaseTime = mutingBlock.getSensorReleaseTime();
		}
	}

	public float getSyncTimeSeconds() {
		return millisecondsToSeconds(_syncTime);
	}

	public int getSyncTime() {
		return _syncTime;
	}

	public float getMutingTimeSeconds() {
		return millisecondsToSeconds(_mutingTime);
	}

	public int getMutingTime() {
		return _mutingTime;
	}

	public int getSensorReleaseTime() {
		return _sensorReleaseTime;
	}

	public float getSensorReleaseTimeSeconds() {
		return millisecondsToSeconds(_sensorReleaseTime);
	}

	public void setSyncTime(int tSync) {
		_syncTime = tSync;
	}

	public void setMutingTime(int tMute) {
		_mutingTime = tMute;
	}

	public void setSensorReleaseTime(int sensorReleaseTime) {
		_sensorReleaseTime = sensorReleaseTime;
	}

	@Override
	public void updateControllerValues() {
		MutingSensorBlockUIModel uiModel = getUIModel();
		String mutingTypeString = uiModel.getMutingType().getValue();
		// Throws IllegalArgumentException if the UI holds a description that the choice list does
		// not contain.
		MutingType mutingType = getMutingType(mutingTypeString);

		// Must run before the copies below, because a type change reloads the defaults and would
		// otherwise overwrite the user's entries.
		setMutingType(mutingType);

		// Only valid UI values are copied; an invalid field leaves the default or previous time in
		// place.
		if (uiModel.getMaxMutingTime().isValid()) {
			setMutingTime(uiModel.getMaxMutingTime().getValue());
		}

		if (uiModel.getSimultaneityTime().isValid()) {
			setSyncTime(uiModel.getSimultaneityTime().getValue());
		}

		// The feature is checked first, so a program without it leaves the flag unchanged.
		if (isDisablingOfMutingOutputSupported()) {
			if (uiModel.getMutingActive().isValid()) {
				setMutingActiveIsEnabled(uiModel.getMutingActive().getValue());
			}
		}
		if (isSensorReleaseTimeFeatureSupported()) {
			// The sensor release time is taken only for L-muting, which matches what processBlock
			// writes.
			if (mutingType.blockType() == SafetyBlockType.MUTING_BLOCK_LMUTING && uiModel.getSensorReleaseTime().isValid()) {
				setSensorReleaseTime(uiModel.getSensorReleaseTime().getValue());
			}
		}
	}

	@Override
	public void processBlock() {
		updateControllerValues();

		// Rebuilds the block from scratch with the current type, position, muting time and sync
		// time rather than editing the saved one.
		GenericMutingBlockBuilder muting = MutingBlock.createMutingBlock(_mutingType.blockType(),
				getBlock().getX(), getBlock().getY(), getMutingTime(), getSyncTime());

		if (isDisablingOfMutingOutputSupported()) {
			muting.withMutingActive(isMutingActiveEnabled());
		}

		// Both checks are needed: the builder gets a sensor release time only when the program
		// supports it and the type is L-muting.
		if (isSensorReleaseTimeFeatureSupported()) {
			if (_mutingType.blockType() == SafetyBlockType.MUTING_BLOCK_LMUTING) {
				muting.sensorReleaseTime(getSensorReleaseTime());
			}
		}
		saveBlock(muting.build());
	}

	public boolean isMutingActiveEnabled() {
		return _mutingActiveIsEnabled;
	}

	public void setMutingActiveIsEnabled(boolean _mutingActiveIsEnabled) {
		this._mutingActiveIsEnabled = _mutingActiveIsEnabled;
	}

	public byte getMutingTypeValue() {
		return _mutingType.byteValue();
	}

	public MutingType getMutingType() {
		return _mutingType;
	}

	@Override
	public boolean hasReset() {
		return true;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}

	@Override
	public boolean isOutputAvailable(byte outputNr) {
		return getBlock().isOutputAvailable(outputNr);
	}

	public boolean isMutingActiveOutputConnected() {
		return getBlock().isMutingActiveConnected();
	}

	public boolean isDisablingOfMutingOutputSupported() {
		// Looks up the project's current program on every call, so the answer follows program
		// changes and is not cached.
		return getLnkMiddle().getProject().getCurrentProgram().getBlockInterface()
				.isFeatureSupported(FeatureId.MUTING_BLOCK_WITH_MUTING_ACTIVE_DISABLED_FEATURE);
	}

	public boolean isSensorReleaseTimeFeatureSupported() {
		return getLnkMiddle().getProject().getCurrentProgram().getBlockInterface()
				.isFeatureSupported(FeatureId.LMUTING_MUTING_ELEMENT_FEATURE);
	}

	@Override
	public String getSpecificInfo() {
		// For example, 1500 ms becomes 1.5, so the info reads "1.5" followed by the localized unit
		// string.
		float muteTime = getMutingTimeSeconds();
		StringBuilder information = new StringBuilder();
		information.append(muteTime);
		information.append(MPNOZResourceManager.instance().getResourceString("MUTING_TIME_UNITS"));

		return information.toString();
	}

	public List<String> getMutingTypeStrings() {
		boolean sensorReleaseTimeFeatureSupported = isSensorReleaseTimeFeatureSupported();

		// L-muting is dropped unless the program supports its sensor release time, and the
		// returned list is immutable.
		List<String> mutingTypes = choiceList.getMutingTypesList().stream()
				.filter(element -> sensorReleaseTimeFeatureSupported || element.getType() != MutingType.LMUTING).map(MutingTypeElement::getDesc)
				.collect(ImmutableList.toImmutableList());

		return mutingTypes;
	}

	public String getMutingTypeString() {
		// Returns the first matching description and throws IllegalArgumentException when the type
		// has no entry.
		String mutingTypeString = choiceList.getMutingTypesList().stream().filter(element -> element.getType() == _mutingType)
				.map(MutingTypeElement::getDesc).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown muting type for " + _mutingType));

		return mutingTypeString;
	}

	public MutingType getMutingType(String desc) {
		// Descriptions are compared with equals, so the text must match exactly, and the first
		// match wins.
		MutingType mutingType = choiceList.getMutingTypesList().stream().filter(element -> element.getDesc().equals(desc))
				.map(MutingTypeElement::getType).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Unknown muting type for " + desc));

		return mutingType;
	}

	public void updateAvailableDiagnosticTypes() {
		MutingSensorBlockUIModel uiModel = getUIModel();
		// Builds a temporary block from the dialog's current, unsaved values, without checking
		// that they are valid, only to read its diagnostic types.
		MutingBlock block = MutingBlock.createMutingBlock(getMutingType(uiModel.getMutingType().getValue()).blockType(), getBlock().getX(),
				getBlock().getY(), uiModel.getMaxMutingTime().getValue(), uiModel.getSimultaneityTime().getValue()).build();

		this.setAvailableDiagnosticTypes(block.getBaseTypes());
	}
}
