/*
 * Presents a muting sensor block as dialog-editable attributes, reading from and writing back
 * through a MutingSensorBlockModel controller. The constructor first loads the attributes from the
 * controller and then attaches rules. The time range and step rules come from per-muting-type
 * limit tables. Rules on the muting-type attribute recompute those limits, reset the three times
 * to their defaults, toggle the sensor release field and refresh diagnostic types. A validation
 * rule rejects a type change on an existing block whose muting sensor 3 or 4 inputs are still
 * connected and would be dropped.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldRule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.muting.CrossMutingLimits;
import com.dravera.ie.mpnoz.model.muting.LMutingLimits;
import com.dravera.ie.mpnoz.model.muting.MutingSensorBlockModel;
import com.dravera.ie.mpnoz.model.muting.ParallelMutingLimits;
import com.dravera.ie.mpnoz.model.muting.SerialMutingLimits;
import com.dravera.ie.mpnoz.model.muting.TimeLimit;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.MutingType;

import java.text.MessageFormat;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutingSensorBlockUIModel extends ABlockUIModel
		implements GeneralUIModel, PVISUIModel {

	static final Logger logger = LoggerFactory
			.getLogger(MutingSensorBlockUIModel.class);
	protected IPilzResourceManager resources = MPNOZResourceManager
			.instance();

	/**
	 * The same object handed to the superclass, kept under its concrete type so muting-specific
	 * queries such as limits, connections and type lookup can be made.
	 */
	MutingSensorBlockModel _controller;

	/**
	 * Enables the sensor release field only after an actual type change; a null previous value
	 * counts as a change because equals on a null argument returns false.
	 */
	private class EnableSensorReleaseTime implements
			com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule {

		public EnableSensorReleaseTime() {

		}

		@Override
		public void execute() {
			String prevValue = _mutingType.getPrevValue();
			if (!_mutingType.getCurrValue().equals(prevValue)) {
				logger.debug("MutingType has changed, enable sensor release time if supported");
				// set sensorReleaseTime enabled only if muting type is l muting and
				// feature is supported
				boolean enabled = _controller.getMutingType(_mutingType.getValue()) == MutingType.LMUTING
						&& _controller.isSensorReleaseTimeFeatureSupported();
				_sensorReleaseTime.setEnabled(enabled);
			}
		}
	}

	/**
	 * Maps the displayed muting-type string to its enum through the controller and takes the
	 * matching sync-time table; a type outside the four cases yields null.
	 */
	public TimeLimit<Integer> getSyncTimeRange() {
		String mutingTypeString = getMutingType().getValue();
		MutingType mutingType = _controller.getMutingType(mutingTypeString);
		TimeLimit<Integer> limits;
		switch (mutingType) {
		case CROSS:
			limits = CrossMutingLimits.getSyncTimeLimits();
			break;

		case PARALLEL:
			limits = ParallelMutingLimits.getSyncTimeLimits();
			break;

		case SEQUENTIAL:
			limits = SerialMutingLimits.getSyncTimeLimits();
			break;

		case LMUTING:
			limits = LMutingLimits.getSyncTimeLimits();
			break;

		default:
			limits = null;
			break;
		}
		logger.debug("Sync Time Limits for {} is {}", mutingType, limits);
		return limits;
	}

	/**
	 * Same type-to-table mapping as getSyncTimeRange, applied to the maximum muting time limits.
	 */
	public TimeLimit<Integer> getMuteTimeRange() {
		String mutingTypeString = getMutingType().getValue();
		MutingType mutingType = _controller.getMutingType(mutingTypeString);
		logger.trace("getting max muting limits for {}...", mutingType);
		TimeLimit<Integer> limits;
		switch (mutingType) {
		case CROSS:
			limits = CrossMutingLimits.getMutingTimeLimits();
			break;

		case PARALLEL:
			limits = ParallelMutingLimits.getMutingTimeLimits();
			break;

		case SEQUENTIAL:
			limits = SerialMutingLimits.getMutingTimeLimits();
			break;

		case LMUTING:
			limits = LMutingLimits.getMutingTimeLimits();
			break;

		default:
			limits = null;
			break;
		}
		return limits;
	}

	/**
	 * Same type-to-table mapping again, for sensor release limits; these rules and description are
	 * built for every type, even when the field is disabled.
	 */
	public TimeLimit<Integer> getSensorReleaseTimeRange() {
		String mutingTypeString = getMutingType().getValue();
		MutingType mutingType = _controller.getMutingType(mutingTypeString);
		TimeLimit<Integer> limits;
		switch (mutingType) {
		case CROSS:
			limits = CrossMutingLimits.getSensorReleaseLimits();
			break;

		case PARALLEL:
			limits = ParallelMutingLimits.getSensorReleaseLimits();
			break;

		case SEQUENTIAL:
			limits = SerialMutingLimits.getSensorReleaseLimits();
			break;

		case LMUTING:
			limits = LMutingLimits.getSensorReleaseLimits();
			break;

		default:
			limits = null;
			break;
		}
		return limits;
	}

	/**
	 * The muting-type value drives every limit lookup below, so it must be set before any of the
	 * time attributes are built.
	 */
	private ObservableAttribute<String> _mutingType;
	ObservableAttribute<Integer> _simultaneityTime;
	ObservableAttribute<Integer> _maxMutingTime;
	ObservableAttribute<Integer> _sensorReleaseTime;
	private ObservableAttribute<Boolean> _mutingActive;

	/**
	 * Order matters: loadValues creates the attributes that createRules attaches to, and the limit
	 * getters read _mutingType, so swapping the two calls would hand rules to attributes that do
	 * not yet exist.
	 */
	public MutingSensorBlockUIModel(MutingSensorBlockModel controller) {
		super(controller);

		_controller = controller;
		setEditable(getController().isBlockEditable());
		loadValues();
		createRules();

	}

	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	/**
	 * we must checked for validity of muting type as well because when muting
	 * times are changed, even if now they are within ranges as per new muting
	 * type we are allowing to enter them
	 */
	@Override
	public boolean isValid() {
		// Short-circuits in this order; _mutingActive and its output-removal rule take no part in
		// this result.
		return _maxMutingTime.isValid() && _mutingType.isValid()
				&& _simultaneityTime.isValid() && _sensorReleaseTime.isValid();
	}

	@Override
	public void setEnabled(boolean enable) {
		// Nothing to do here

	}

	public boolean isDisablingOfMutingOutputSupported() {
		return _controller.isDisablingOfMutingOutputSupported();
	}

	public boolean isSensorReleaseTimeFeatureSupported() {
		return _controller.isSensorReleaseTimeFeatureSupported();
	}

	/**
	 * Time rules use the limits of the type loaded from the controller; the muting-type rules are
	 * attached last, after every attribute they update already carries its initial rules.
	 */
	@Override
	public void createRules() {
		createSyncTimeRules(getSyncTimeRange());
		createMutingTimeRules(getMuteTimeRange());
		createSensorReleaseTimeRules(getSensorReleaseTimeRange());
		createMutingActiveOutputRules();
		createMutingTypeRules();
	}

	/*
	 * Updates when muting type changes
	 */
	private void createMutingTypeRules() {
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.UpdateSimultaneityRangesAndSteps());
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.UpdateMaxMutingTimeRangeAndSteps());
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.EnableSensorReleaseTime());
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.UpdateSensorReleaseTimeRangeAndSteps());
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.UpdateAvailableDiagnosticTypes());
		_mutingType
				.addRule(new com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel.MutingSensorBlockUIModel.ValidateExistingInputConnections());

	}

	/**
	 * Unlike the enable and diagnostic rules, this runs without comparing previous and current
	 * type, so any execution resets the sync time to the new type's default.
	 */
	class UpdateSimultaneityRangesAndSteps implements UpdateRule {
		public UpdateSimultaneityRangesAndSteps() {

		}

		@Override
		public void execute() {
			TimeLimit<Integer> limits = getSyncTimeRange();
			// Needed here because createSyncTimeRules, unlike the other two create methods, does
			// not set the description itself.
			setSimultaneityTimeDescription(limits);
			_simultaneityTime.setValue(limits.getDefaultTime());
			createSyncTimeRules(limits);
		}
	}

	class UpdateMaxMutingTimeRangeAndSteps implements UpdateRule {
		public UpdateMaxMutingTimeRangeAndSteps() {

		}

		@Override
		public void execute() {
			TimeLimit<Integer> limits = getMuteTimeRange();
			_maxMutingTime.setValue(limits.getDefaultTime());
			createMutingTimeRules(limits);
		}
	}

	class UpdateSensorReleaseTimeRangeAndSteps implements UpdateRule {
		public UpdateSensorReleaseTimeRangeAndSteps() {

		}

		@Override
		public void execute() {
			TimeLimit<Integer> limits = getSensorReleaseTimeRange();
			_sensorReleaseTime.setValue(limits.getDefaultTime());
			createSensorReleaseTimeRules(limits);
		}
	}

	/**
	 * Asks the controller to refresh diagnostic types only when the type really changed, so
	 * re-running the rule with the same value causes no controller work.
	 */
	class UpdateAvailableDiagnosticTypes implements UpdateRule {
		public UpdateAvailableDiagnosticTypes() {

		}

		@Override
		public void execute() {
			
			String prevValue = _mutingType.getPrevValue();
			if (!_mutingType.getCurrValue().equals(prevValue)) {
				logger.debug("MutingType has changed, update available diagnostic types");
				_controller.updateAvailableDiagnosticTypes();
			}
		}
	}

	/**
	 * Rejects a muting-type change on an existing block when the new type has fewer default inputs
	 * and a sensor 3 or 4 connection would be lost. New blocks and unchanged types always pass.
	 */
	private class ValidateExistingInputConnections
			implements Rule<String> {

		/**
		 * Reset at the start of each isValid call and read later by getErrorMessage, so the
		 * message always reflects the most recent check.
		 */
		private String _errorMessage = null;

		@Override
		public boolean isValid(ObservableAttribute<String> attribute) {
			_errorMessage = null;
			if(!isExistingBlock()) return true;

			MutingType prevMutingType = _controller.getMutingType(getMutingType().getPrevValue());
			MutingType currMutingType = _controller.getMutingType(getMutingType().getCurrValue());
			if(currMutingType == prevMutingType) return true;
			MutingBlock block = _controller.getBlock();
			// A reduction is detected when the block currently has more inputs than the new type's
			// block type offers by default.
			if(block.getNumInputs() > currMutingType.blockType().getNumDefaultInputs()) {
				//reduction in inputs
				boolean ms3Conn = block.isMutingSensor3Connected();
				boolean ms4Conn = block.isMutingSensor4Connected();
				// Both connected gives the plural message with the type as argument {0}; a single
				// connection gives the singular message with {0} as "3" or "4" and {1} as the
				// type. Neither connected falls through and passes.
				if(ms3Conn && ms4Conn) {
					MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance()
							.getResourceString("MSG_REMOVE_MS_INPUT_CONN_PLURAL"));
					_errorMessage = mf.format(new String[] {getMutingType().getCurrValue()});
					return false;
				}else {
					MessageFormat mf = new MessageFormat(MPNOZResourceManager.instance()
							.getResourceString("MSG_REMOVE_MS_INPUT_CONN_SING"));
					if(ms3Conn) {
						_errorMessage = mf.format(new String[] {"3",getMutingType().getCurrValue()});
						return false;
					}else if(ms4Conn) {
						_errorMessage = mf.format(new String[] {"4",getMutingType().getCurrValue()});
						return false;
					}
				}
				
			}
			return true;
		}

		@Override
		public StatusMessage getErrorMessage(ObservableAttribute<String> attribute) {
			if(_errorMessage != null) {
				return new StatusMessage(MessageType.ERROR, _errorMessage, attribute.getPriority());
			}
			return null;
		}
		
	}

	/**
	 * Blocks switching the muting-active output off while the controller reports a connection to
	 * it; switching it on always passes.
	 */
	private class ValidateMutingActiveOutputRemoval implements Rule<Boolean> {
		private String err;

		@Override
		public boolean isValid(ObservableAttribute<Boolean> attribute) {
			err = null;
			if (_controller.isMutingActiveOutputConnected()
					&& !attribute.getValue()) {
				// cannot update this to non active state as there is a
				// connection to mutingActiveOutput
				err = MPNOZResourceManager.instance()
						.getResourceString("CANNOT_UPDATE_OUTPUT");
				return false;
			}
			return true;
		}

		@Override
		public StatusMessage getErrorMessage(
				ObservableAttribute<Boolean> attribute) {
			if (err != null) {
				return new StatusMessage(MessageType.ERROR, err,
						attribute.getPriority());
			}
			return null;
		}

	}

	/**
	 * Adds a range rule from min to max, with the default time's text as the fourth argument, and
	 * a step rule on the increment. Callers must set the description themselves.
	 */
	final void createSyncTimeRules(TimeLimit<Integer> limits) {
		// create range rule
		_simultaneityTime.addRule(Range.<Integer> createRule(limits.getMin(),
				limits.getMax(), 0, limits.getDefaultTime().toString()));
		// create step rule
		_simultaneityTime.addRule(StepFieldRule.createRule(Integer.class,
				limits.getIncrement()));
	}

	/**
	 * Sets the description before adding rules, so the displayed range always matches the limits
	 * the new rules enforce.
	 */
	final void createMutingTimeRules(TimeLimit<Integer> limits) {
		setMaxMutingTimeDescription(limits);

		// create range rule
		_maxMutingTime.addRule(Range.<Integer> createRule(limits.getMin(),
				limits.getMax(), 0, limits.getDefaultTime().toString()));
		// create step rule
		_maxMutingTime.addRule(StepFieldRule.createRule(Integer.class,
				limits.getIncrement()));
	}

	final void createSensorReleaseTimeRules(TimeLimit<Integer> limits) {
		setSensorReleaseTimeDescription(limits);
		// create range rule
		_sensorReleaseTime.addRule(Range.<Integer> createRule(limits.getMin(),
				limits.getMax(), 0, limits.getDefaultTime().toString()));
		// create step rule
		_sensorReleaseTime.addRule(StepFieldRule.createRule(Integer.class,
				limits.getIncrement()));
	}

	private void createMutingActiveOutputRules() {
		_mutingActive.addRule(new ValidateMutingActiveOutputRemoval());

	}

	/**
	 * setupModel runs first, then _mutingType is built, because each range getter below reads its
	 * value.
	 */
	@Override
	public void loadValues() {
		super.setupModel();
		_mutingType = ObservableAttribute.create(String.class);
		_mutingType.setDataSource(new CollectMutingTypes());
		_mutingType.setValue(_controller.getMutingTypeString());

		TimeLimit<Integer> limits = getSyncTimeRange();
		_simultaneityTime = ObservableAttribute.create(Integer.class);
		setSimultaneityTimeDescription(limits);
		_simultaneityTime.setValue(_controller.getSyncTime());
		_simultaneityTime.setUnit(Unit.MILLI_SECONDS);

		limits = getMuteTimeRange();
		_maxMutingTime = ObservableAttribute.create(Integer.class);
		setMaxMutingTimeDescription(limits);
		_maxMutingTime.setValue(_controller.getMutingTime());
		_maxMutingTime.setUnit(Unit.MILLI_SECONDS);

		limits = getSensorReleaseTimeRange();
		_sensorReleaseTime = ObservableAttribute.create(Integer.class);
		setSensorReleaseTimeDescription(limits);
		// time is in milliseconds in sensor release time
		_sensorReleaseTime.setUnit(Unit.MILLI_SECONDS);

		// With the feature supported the field is enabled only when the controller's stored type
		// is LMUTING and its stored value is loaded. Otherwise the field is disabled and left
		// empty.
		if (isSensorReleaseTimeFeatureSupported()) {
			_sensorReleaseTime
					.setEnabled((_controller
							.getMutingType() == MutingType.LMUTING));
			_sensorReleaseTime.setValue(_controller.getSensorReleaseTime());
		}else {
			_sensorReleaseTime.setEnabled(false);
			_sensorReleaseTime.setEmptyValue();
		}
		_mutingActive = ObservableAttribute.create(Boolean.class);
		_mutingActive.setValue(_controller.isMutingActiveEnabled());
	}

	/**
	 * Min, max and increment are passed as strings so MessageFormat does not apply locale number
	 * grouping; for example, a max of 10000 shows as "10000" rather than "10,000".
	 */
	final void setSimultaneityTimeDescription(TimeLimit<Integer> limits) {
		// set the range value and step
		String mutingSynchronTimeDescription = new MessageFormat(
				MPNOZResourceManager.instance()
						.getResourceString("SYNC_TIME_LABEL"))
								.format(new String[] { limits.getMin().toString(),
										limits.getMax().toString(),
										limits.getIncrement().toString() });

		_simultaneityTime.setDescription(mutingSynchronTimeDescription);
		logger.debug("Simultaneity Description set to {}",
				mutingSynchronTimeDescription);
	}

	/**
	 * Fills the same three placeholders as the sync label, using the MUTING_TIME_LABEL pattern
	 * from the shared resources field.
	 */
	private void setMaxMutingTimeDescription(TimeLimit<Integer> limits) {
		// set the range value and step
		String maxMutingTimeDescription = new MessageFormat(resources.getResourceString("MUTING_TIME_LABEL")).format(
				new String[] { limits.getMin().toString(),
						limits.getMax().toString(),
						limits.getIncrement().toString() });

		_maxMutingTime.setDescription(maxMutingTimeDescription);
	}

	/**
	 * Same three string placeholders, using the sensor release label pattern.
	 */
	private void setSensorReleaseTimeDescription(TimeLimit<Integer> limits) {
		MessageFormat smf = new MessageFormat(resources.getResourceString("GRP_LMUTING-MUTING-ELEMENT-FEATURE_SENSOR_RELEASE_TIME_LABEL"));
		_sensorReleaseTime.setDescription(smf.format(new String[] {
				limits.getMin().toString(), limits.getMax().toString(),
				limits.getIncrement().toString() }));
	}

	public boolean showPVISTab() {
		return getController().showPVISTab();
	}

	/**
	 * Delegates to the controller's processBlock to apply the dialog's edits.
	 */
	public void processOKAction() {
		_controller.processBlock();
	}

	public ObservableAttribute<String> getMutingType() {
		return _mutingType;
	}

	public ObservableAttribute<Integer> getSimultaneityTime() {
		return _simultaneityTime;
	}

	public ObservableAttribute<Integer> getMaxMutingTime() {
		return _maxMutingTime;
	}

	public ObservableAttribute<Integer> getSensorReleaseTime() {
		return _sensorReleaseTime;
	}

	public ObservableAttribute<Boolean> getMutingActive() {
		return _mutingActive;
	}

	/**
	 * Picks the dialog icon path from the current muting type; a type outside the four cases
	 * returns null.
	 */
	public String getTitleImage() {
		MutingType mt = null;
		String mutingTypeString = getMutingType().getValue();
		mt = _controller.getMutingType(mutingTypeString);
		String titleImage = null;
		switch (mt) {
		case CROSS:
			titleImage = "images/CrossMuting_DialogIcon.png";
			break;

		case PARALLEL:
			titleImage = "images/ParallelMuting_DialogIcon.png";
			break;

		case SEQUENTIAL:
			titleImage = "images/SerialMuting_DialogIcon.png";
			break;

		case LMUTING:
			titleImage = "images/LMuting_DialogIcon.png";
			break;
		default:
			break;
		}
		return titleImage;
	}

	public String getTitle() {
		return resources.getResourceString("MUTING_SENSOR_ELEMENT");
	}

	/**
	 * Supplies the available muting type strings as data source items
	 */
	private class CollectMutingTypes extends BasicDataSource {

		@Override
		protected String[] getItemsFromDataSource() {
			// Read from the controller on every call and copied into an array in the same order.
			List<String> mutingTypes = _controller.getMutingTypeStrings();
			return mutingTypes.stream().toArray(String[]::new);
		}
	}
}
