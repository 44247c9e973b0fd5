package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.google.common.base.Strings;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationBlockModel;
import com.dravera.ie.mpnoz.model.inputblock.AuthorisationLevelMode;

import java.util.Arrays;

/**
 * The Class AuthorisationBlockUIModel.
 */
public class AuthorisationBlockUIModel extends InputBlockUIModel implements ObservableUIModel
{
	
	/** The Controller. */
	private AuthorisationBlockModel _controller;
	
	/** The reader for pit mode. */
	private ObservableAttribute<String> _pitModeReader;
	
	/** The authorisation level. */
	private ObservableAttribute<Integer> _authorisationLevel;
	
	/** The level mode. */
	private ObservableAttribute<String> _levelMode;

	/** Set when the user edits the authorisation level, so that the dialog's title is updated. */
	private final ObservableAttribute<Boolean> _isModified = ObservableAttribute.create(Boolean.class);

	/**
	 * Instantiates a new authorisation block ui model.
	 *
	 * @param controller the controller
	 */
	public AuthorisationBlockUIModel(AuthorisationBlockModel controller)
	{
		// The data source must be attached before initializeModel runs, because a new block takes
		// its reader from the data source's default value.
		super(controller);
		_controller = controller;
		
		_pitModeReader = ObservableAttribute.create(String.class);
		_pitModeReader.setDataSource(new CollectPitModeReaders());
		
		_authorisationLevel = ObservableAttribute.create(Integer.class);
		// The level is read from the controller, but updateController writes it back
		// unconditionally, so a null left in the attribute fails there.
		_authorisationLevel.setValue(getController().getAuthorisationLevel());
		
		_levelMode = ObservableAttribute.create(String.class);
		_levelMode.setDataSource(new CollectLevelModes());
		// The mode is held as its resource string, not the enum constant; updateController turns
		// it back with AuthorisationLevelMode.fromName.
		_levelMode.setValue(getController().getLevelMode().getResource());

		// Must run last: it needs all three attributes created, and createRules adds to
		// _authorisationLevel.
		initializeModel();
	}

	/**
	 * Initialize model.
	 */
	private void initializeModel()
	{
		// Existing blocks keep their stored reader; new blocks start from the data source default.
		if (_controller.isExistingBlock())
		{
			_pitModeReader.setValue(_controller.getPitReader());
		}
		else
		{
			String defaultValue = _pitModeReader.getDataSource().getDefaultValue();
			_pitModeReader.setValue(defaultValue);
		}
		
		createRules();
	}

	@Override
	public AuthorisationBlockModel getController()
	{
		return _controller;
	}
	
	/**
	 * Gets the pit mode reader.
	 *
	 * @return the pit mode reader
	 */
	public ObservableAttribute<String> getPitModeReader()
	{
		return _pitModeReader;
	}
	
	/**
	 * Gets the authorisation level.
	 *
	 * @return the authorisation level
	 */
	public ObservableAttribute<Integer> getAuthorisationLevel()
	{
		return _authorisationLevel;
	}
	
	/**
	 * Gets the level mode.
	 *
	 * @return the level mode
	 */
	public ObservableAttribute<String> getLevelMode()
	{
		return _levelMode;
	}

	public ObservableAttribute<Boolean> getIsModified()
	{
		return _isModified;
	}

	public boolean isReadOnly()
	{
		return false;
	}	

	public void updateBlockForSave()
	{
		updateController();
	}

	public void updateController()
	{
		// A null or empty reader selection is written to the controller as "".
		String selectedHardwareID = getSelectedHardwareID();
		_controller.setPitReader(selectedHardwareID);
		int selectedAuthorisationLevel = getSelectedAuthorisationLevel();
		_controller.setAuthorisationLevel(selectedAuthorisationLevel);
		String selectedLevelMode = getSelectedLevelMode();
		// fromName receives the resource string, or "" when nothing is selected.
		_controller.setLevelMode(AuthorisationLevelMode.fromName(selectedLevelMode));
	}
	
	/**
	 * Gets the selected hardware id.
	 *
	 * @return the selected hardware id
	 */
	private String getSelectedHardwareID()
	{
		String hardwareID;
		if (Strings.isNullOrEmpty(_pitModeReader.getValue()))
		{
			hardwareID = "";
		}
		else
		{
			hardwareID = _pitModeReader.getValue();
		}
		
		return hardwareID;
	}
	
	/**
	 * Gets the selected authorisation level.
	 *
	 * @return the selected authorisation level
	 */
	private int getSelectedAuthorisationLevel()
	{
		// Unboxing here throws NullPointerException if the attribute holds null.
		return _authorisationLevel.getValue();
	}
	
	/**
	 * Gets the selected level mode.
	 *
	 * @return the selected level mode
	 */
	private String getSelectedLevelMode()
	{
		String levelMode;
		if (Strings.isNullOrEmpty(_levelMode.getValue()))
		{
			levelMode = "";
		}
		else
		{
			levelMode = _levelMode.getValue();
		}
		
		return levelMode;
	}

	@Override
	protected void initInputTabData()
	{
	}

	@Override
	protected void initIOSelectionsConfiguration()
	{
	}

	@Override
	protected void initTestPulseConfiguration()
	{
	}

	@Override
	public void dispose()
	{
	}

	@Override
	public void updateObservers()
	{
	}

	@Override
	public void applyInputRules()
	{
	}

	@Override
	public boolean isValid()
	{
		return false;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
	}

	@Override
	public void createRules()
	{
		// The bounds are read from the controller once, when the rules are created, so later
		// changes to the limits are not seen.
		_authorisationLevel.addRule(
				Range.createRule(_controller.getMinAuthorisationLimit(), _controller.getMaxAuthorisationLimit()));
	}

	@Override
	public void loadValues()
	{
	}

	/**
	 * Provides the available pit mode readers of the controller.
	 */
	class CollectPitModeReaders extends BasicDataSource
	{
		@Override
		protected String[] getItemsFromDataSource()
		{
			return AuthorisationBlockUIModel.this.getController().getPitModeReaders();
		}
	}

	/**
	 * Provides the resources of all authorisation level modes.
	 */
	class CollectLevelModes extends BasicDataSource
	{
		@Override
		protected String[] getItemsFromDataSource()
		{
			// One entry per AuthorisationLevelMode constant in declaration order, using the same
			// resource-string form that _levelMode holds.
			return Arrays
					.stream(AuthorisationLevelMode.values())
					.map(AuthorisationLevelMode::getResource)
					.toArray(String[]::new);
		}
	}

}
