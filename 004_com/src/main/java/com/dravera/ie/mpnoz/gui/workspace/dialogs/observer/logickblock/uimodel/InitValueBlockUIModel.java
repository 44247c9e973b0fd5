package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.SelectionGroup;
import com.dravera.ie.mpnoz.model.blocks.InitValueBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The init value block ui model class.
 * 
 * <p>
 * The following rules for initial output value and duration are applied.
 * <ol>
 * <li>both buttons can not be true or false.</li>
 * <li>the duration is between 5 and 65535.
 * Default value is 100.</li>
 * </ol>
 */
public class InitValueBlockUIModel implements IUIModel {

	/** The minimum duration. */
	private static final Integer MIN_DURATION = 5;

	
	/** The maximum duration. */
	private static final Integer MAX_DURATION = 65535;

	/** The default duration. */
	private static final Integer DEFAULT_DURATION = 100;

	/** The controller of this model */
	private InitValueBlockModel controller;

	/** The initial output value one. */
	private ObservableAttribute<Boolean> initialOutputValue1;

	/** The initial output value zero. */
	private ObservableAttribute<Boolean> initialOutputValue0;

	/** The duration value. */
	private ObservableAttribute<Integer> duration;

	/** The equipment id value. */
	private String equipmentIDValue;

	/** Equipment ID enablement. */
	private boolean equipmentIDEnabled;

	/** The editable mode. */
	private boolean editable;

	/**
	 * controller may be null. Then editable stays false and setupModel applies the defaults. The
	 * attributes must exist before setupModel writes to them.
	 */
	public InitValueBlockUIModel(InitValueBlockModel controller) {
		if (controller != null) {
			this.controller = controller;
			setEditable(getController().isBlockEditable());
		}
		
		this.initialOutputValue1 = ObservableAttribute.create(Boolean.class);
		this.initialOutputValue0 = ObservableAttribute.create(Boolean.class);
		this.duration = ObservableAttribute.create(Integer.class);
		// Only duration is enabled explicitly. The two output value attributes keep their default
		// enablement.
		this.duration.setEnabled(true);
		this.setupModel();
		createRules();
	}
	
	/**
	 * Each of the two output value attributes gets its own SelectionGroup naming the other as its
	 * twin, so the exclusion is checked from either side.
	 */
	public void createRules() {
		// create rule for initial output which only one can be selected.
		{
			List<ObservableAttribute<Boolean>> twins = new ArrayList<ObservableAttribute<Boolean>>();
			twins.add(this.initialOutputValue0);
			SelectionGroup exclusionRule = new SelectionGroup(this.initialOutputValue1, twins);
			this.initialOutputValue1.addRule(exclusionRule);
		}
		{
			List<ObservableAttribute<Boolean>> twins = new ArrayList<ObservableAttribute<Boolean>>();
			twins.add(this.initialOutputValue1);
			SelectionGroup exclusionRule = new SelectionGroup(this.getInitialOutputValue0(), twins);
			this.initialOutputValue0.addRule(exclusionRule);
		}
		
		// create rule for duration
		this.duration.addRule(Range.createRule(MIN_DURATION, MAX_DURATION));
	}

	/**
	 * Gets the initial output value one.
	 * 
	 * @return the initial output value one
	 */
	public ObservableAttribute<Boolean> getInitialOutputValue1() {
		return this.initialOutputValue1;
	}

	/**
	 * Gets the initial output value zero.
	 * 
	 * @return the initial output value zero
	 */
	public ObservableAttribute<Boolean> getInitialOutputValue0() {
		return this.initialOutputValue0;
	}

	/**
	 * Gets the duration.
	 * 
	 * @return the duration
	 */
	public ObservableAttribute<Integer> getDuration() {
		return this.duration;
	}

	/**
	 * get equipment ID value.
	 * 
	 * @return the equipment ID value
	 */
	public String getEquipmentIDValue() {
		return this.equipmentIDValue;
	}

	/**
	 * Sets the equipment ID value.
	 * 
	 * @param equipmentIDValue
	 *            the equipmentIDValue to set
	 */
	public void setEquipmentIDValue(final String equipmentIDValue) {
		this.equipmentIDValue = equipmentIDValue;
	}

	/**
	 * Checks if is equipment ID enabled.
	 * 
	 * returns true if Equipment ID value is enabled, false otherwise
	 * 
	 * @return true, if is equipment ID enabled
	 */
	public boolean isEquipmentIDEnabled() {
		return this.equipmentIDEnabled;
	}

	/**
	 * Sets the equipment ID enabled.
	 * 
	 * @param equipmentIDEnabled
	 *            true if equipment ID is allowed, false otherwise.
	 */
	public void setEquipmentIDEnabled(final boolean equipmentIDEnabled) {
		this.equipmentIDEnabled = equipmentIDEnabled;
	}

	@Override
	public void dispose() {
		// Only the equipment ID is cleared. The attributes are left as they are.
		this.equipmentIDValue = null;
	}

	@Override
	public void setupModel() {
		boolean isExistingBlock = false;

		if (getController() != null) {

			isExistingBlock = getController().isExistingBlock();

			// Relies on setEditable having run in the constructor first. The ID is enabled only
			// when the block is editable and the ID applies.
			this.setEquipmentIDEnabled(isEditable() && getController().isEquipmentIDApplicable());
			this.setEquipmentIDValue(getController().getEquipmentId());

			// Only an init value of exactly 1 checks output 1. Any other value, such as 0 or 2,
			// checks output 0.
			final boolean isOne = getController().getInitValue() == 1;
			
			this.getInitialOutputValue1().setValue(isOne);
			this.getInitialOutputValue0().setValue(!isOne);

			this.getDuration().setValue(getController().getDuration());
		}

		// Default initialization
		if (getController() == null || !isExistingBlock) {
			this.getInitialOutputValue1().setValue(true);
			this.getInitialOutputValue0().setValue(false);
			this.getDuration().setValue(DEFAULT_DURATION);
		}
	}

	public InitValueBlockModel getController() {
		return controller;
	}
	
	public void processOKAction() {
		// Needs a non-null controller.
		controller.processBlock();
	}

	/**
	 * The observer methods do nothing, so registered observers get no notifications from this
	 * model.
	 */
	@Override
	public void addUIModelObserver(Observer observer) {
	}

	@Override
	public void removeObservers() {
	}

	@Override
	public void updateObservers() {
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	@Override
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getImageTitleDialog() {
		return "images/InitValue_DialogIcon.png";
	}
	
	public String getTitle() {
		return  MPNOZResourceManager.instance().getResourceString("GRP_INIT-VALUE-BLOCK_DIALOG_TITLE");
	}

	public String getHelpTagName() {
		return "DIA_Init_Value_Block";
	}
	
	public String getDefaultMessage() {
		return  MPNOZResourceManager.instance().getResourceString("GRP_INIT-VALUE-BLOCK_DIALOG_DEFAULT_MESSAGE");
	}

	/**
	 * Finds the attributes by reflection: fields of this runtime class whose declared type is
	 * exactly ObservableAttribute, which here are the two output values and duration. A subclass
	 * would be checked only on its own fields.
	 */
	public boolean isModelValid() {
		boolean hasErrors = false;

		// get all model attributes
		final Class<?> classOfUIModel = this.getClass();
		final Field[] fields = classOfUIModel.getDeclaredFields();

		// Every attribute is checked without stopping early, so each one's isValid runs.
		for (final Field field : fields) {
			if (field.getType().equals(ObservableAttribute.class)) {
				field.setAccessible(true);
				ObservableAttribute<?> observableAttribute = null;
				// Reflection failures are rethrown unchecked instead of counting as invalid.
				try {
					observableAttribute = (ObservableAttribute<?>) field.get(this);
				} catch (IllegalArgumentException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				
				// Null attributes are skipped, not treated as errors.
				if (observableAttribute != null) {
					if (!observableAttribute.isValid()) {
						// has invalid attribute
						hasErrors = true;
					}
				}
			}
		}
		return !hasErrors;
	}
	
}
