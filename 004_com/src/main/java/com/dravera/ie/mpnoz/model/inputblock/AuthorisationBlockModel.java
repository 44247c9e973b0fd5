/*
 * Holds the editable state of an authorisation input block: a PIT mode reader equipment ID, an
 * authorisation level and a comparison mode. setDataFromBlock copies these three values out of the
 * underlying AuthorisationBlock. The dialog and UI model then edit them through the getters and
 * setters. processBlock builds a fresh AuthorisationBlock at the same position from the edited
 * values and saves it. getSpecificInfo turns the mode and level into a short label, and
 * isBlockEditable refuses edits while the application is online or any of several global states is
 * on.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIAuthorisationBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AuthorisationBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.AuthorisationBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.blocks.AuthorisationBlock;
import com.dravera.ie.mpnoz.blocks.AuthorisationMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.AddBlockCommand;
import com.dravera.ie.mpnoz.model.command.Command;

import java.util.Collections;
import java.util.stream.Collectors;

public class AuthorisationBlockModel extends InputBlockController {
	private AuthorisationBlockUIModel _blockUIModel;
	private String _pitReader;
	/**
	 * Resolved once, when the model is constructed, so getPitModeReaders always queries the
	 * current program of the project that was active at that moment.
	 */
	private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();
	private int _authorisationLevel;
	private AuthorisationLevelMode _levelMode;
	/**
	 * These bounds are only handed out through getMinAuthorisationLimit and
	 * getMaxAuthorisationLimit; setAuthorisationLevel stores whatever value it receives.
	 */
	private static final int MIN_AUTHORISATION_LEVEL = 1;
	private static final int MAX_AUTHORISATION_LEVEL = 64;

	public AuthorisationBlockModel(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public String getMainImage() {
		return "images/newPalette_AuthorisationBlock_32.gif";
	}

	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	@Override
	public boolean isDelayTimeConfigurable() {
		return false;
	}

	@Override
	public boolean isStartupTestAvailable() {
		return false;
	}

	@Override
	public boolean hasReset() {
		return false;
	}

	@Override
	public String getPrintSwitchTypeImage() {
		return null;
	}

	@Override
	public String getSensorTypeName() {
		return getBlock().getPhysicalBlockName();
	}

	@Override
	protected void setDataFromBlock(TableBlock2 tableBlock) {
		// The tableBlock argument is not read; values come from getBlock(), which must be an
		// AuthorisationBlock or the cast throws ClassCastException.
		final AuthorisationBlock block = (AuthorisationBlock) getBlock();
		setAuthorisationLevel(block.getAuthorisationValue());
		// The mode is converted by constant name, so AuthorisationMode and AuthorisationLevelMode
		// must share constant names for this to succeed.
		setLevelMode(AuthorisationLevelMode.fromAuthorisationMode( block.getAuthorisationMode()));
		setPitReader(block.getAssociatedPITmodeReaderModuleEquipmentId());
	}

	@Override
	public void initUIModel() {
		_blockUIModel = new AuthorisationBlockUIModel(this);
		_blockUIModel.setupModel();
	}

	@Override
	public InputBlockUIModel getUIModel() {
		return _blockUIModel;
	}

	@Override
	public void initUIConfiguration() {
		super.initUIConfiguration();
	}

	@Override
	public void processBlock() {
		final int x = getBlock().getX();
		final int y = getBlock().getY();
		// Builds a new block rather than changing the old one, carrying over only its x and y;
		// mode, level and reader all come from this model's fields.
		saveBlock(AuthorisationBlock.builder(SafetyBlockType.AUTHORISATION_BLOCK, x, y, 1, Collections.emptyList(), _pitReader)
		.withAuthorisationMode(AuthorisationMode.fromModelName(_levelMode))
		.withAuthorisationLevel(this.getAuthorisationLevel()).build());
	}

	@Override
	public Command createAddBlockCommand(TableBlock2 tableBlock) {
		return new AddBlockCommand(tableBlock);
	}

	public void setPitReader(String pitReader) {
		_pitReader = pitReader;
	}

	public String getPitReader() {
		return _pitReader;
	}

	public void setAuthorisationLevel(int authorisationLevel) {
		this._authorisationLevel = authorisationLevel;
	}

	public int getAuthorisationLevel() {
		return _authorisationLevel;
	}

	public AuthorisationLevelMode getLevelMode() {
		return _levelMode;
	}

	public void setLevelMode(AuthorisationLevelMode levelMode) {
		this._levelMode = levelMode;
	}

	public String[] getPitModeReaders() {
		// Collects the equipment ID of every PIT mode reader module in the current program; with
		// no such modules the result is an empty array.
		return _currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager().getPitModeReaderModules()
				.stream().map(h -> h.getEquipmentId()).collect(Collectors.toList()).toArray(new String[0]);
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new AuthorisationBlockDialog(getApplicationShell(),
				_resMgr.getResourceString("GRP_PIT-MODE-FEATURE_CONFIGURE_AUTHORISATION_ELEMENT_TITLE"), this);
	}

	@Override
	public boolean isModuleWithStatus() {
		return true;
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIAuthorisationBlock();
	}

	public String getSelectedBMK() {
		String selectedBMK = "";
		// Reads the reader ID straight from the stored block rather than from _pitReader, so edits
		// that have not been processed yet are not reflected; returns an empty string when the
		// block has another type or no reader is set.
		if (getBlock() instanceof AuthorisationBlock) {
			final AuthorisationBlock block = (AuthorisationBlock) getBlock();
			if (block.getAssociatedPITmodeReaderModuleEquipmentId() != null) {
				selectedBMK = block.getAssociatedPITmodeReaderModuleEquipmentId();
			}
		}
		return selectedBMK;
	}

	@Override
	public String getSpecificInfo() {
		final StringBuilder sb = new StringBuilder();

		// The symbol is placed before the number, so a mode that maps to LESS_THAN_OR_EQUAL_TO
		// with level 5 yields "<=5".
		sb.append(getLogicSymbolForAuthorisationLevel());
		sb.append(getAuthorisationLevel());

		return sb.toString();
	}

	private String getLogicSymbolForAuthorisationLevel() {
		String symbol = "";
		final AuthorisationMode lLevelMode = AuthorisationMode.fromModelName(_levelMode);
		// Any constant outside the three cases leaves the symbol empty, and the label then shows
		// only the level.
		switch (lLevelMode) {
		case EQUALS:
			symbol = "==";
			break;
		case LESS_THAN_OR_EQUAL_TO:
			symbol = "<=";
			break;
		case GREATER_THAN_OR_EQUAL_TO:
			symbol = ">=";
			break;
		default:
			break;
		}

		return symbol;
	}

	@Override
	public boolean isStandardBlock() {
		return getBlock().isStandardBlock();
	}

	public int getMinAuthorisationLimit() {
		return MIN_AUTHORISATION_LEVEL;
	}

	public int getMaxAuthorisationLimit() {
		return MAX_AUTHORISATION_LEVEL;
	}

	@Override
	public boolean isStandardIO(SafetyBlockType lBlockType) {
		return true;
	}

	@Override
	public boolean levelThreeAccess() {
		return true;
	}

	@Override
	public boolean isBlockEditable() {
		// Editing is allowed only when the LEVEL_2, SERVICE, CERTIFIED and DEBUG_MODE states are
		// all off and the application is not online; any one of these blocks it.
		return !PilzStateManager.getSoleInstance().getState("LEVEL_2").getState()
				&& !PilzStateManager.getSoleInstance().getState("SERVICE").getState()
				&& !OnlineManager.getInstance().isOnline()
				&& !PilzStateManager.getSoleInstance().getState("CERTIFIED").getState()
				&& !PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
	}
}
