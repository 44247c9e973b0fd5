/*
 * Holds a motion monitoring block's user-defined units. These are a mechanical ratio (an amount of
 * a named unit per an amount of revolutions), a time ratio (an amount of a named unit per an
 * amount of seconds), and the chosen position and speed units. The unit choices are data sources
 * built from the entered names, so a named position unit such as "mm" appears next to increments.
 * Update rules write each complete edit straight into the block's ConversionSettings, along with
 * the sensor resolution and frequency from attributes the caller passes in, and loadValues reads
 * those settings back. createSSMBlocksCheckingRules adds a warning when the amounts change on an
 * axis that has linked blocks.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.impl;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.UserDefinedUnitUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.monitor.MotionBlock;
import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.util.List;
import java.util.Objects;

/**
 * The user-defined units of a motion monitoring block, loaded from and written into the block's
 * conversion settings. The sensor's increments per rotation and maximum frequency (A/B) are what
 * the units convert from.
 */
public class UserDefinedUnitUIModelImpl extends BasicUIModelImpl implements UserDefinedUnitUIModel {

	private final MotionBlock controller;

	/**
	 * Both sensor attributes come from the caller and are only read here, to copy into the
	 * conversion settings.
	 */
	private final ObservableAttribute<Long> incrementsPerRotationAB;

	private final ObservableAttribute<Integer> maxFrequencyAB;

	private final ObservableAttribute<Long> mechanicalNumerator = ObservableAttribute.create(Long.class);
	private final ObservableAttribute<String> mechanicalDefinedUnit = ObservableAttribute.create(String.class);
	private final ObservableAttribute<Long> mechanicalDenominator = ObservableAttribute.create(Long.class);
	private final ObservableAttribute<Long> timeNumerator = ObservableAttribute.create(Long.class);
	private final ObservableAttribute<String> timeDefinedUnit = ObservableAttribute.create(String.class);
	private final ObservableAttribute<Long> timeDenominator = ObservableAttribute.create(Long.class);
	private final ObservableAttribute<String> positionUnit = ObservableAttribute.create(String.class);
	private final ObservableAttribute<String> speedUnit = ObservableAttribute.create(String.class);

	public UserDefinedUnitUIModelImpl(MotionBlock controller, ObservableAttribute<Long> incrementsPerRotationAB,
			ObservableAttribute<Integer> maxFrequencyAB) {
		super(controller);
		this.controller = controller;
		this.incrementsPerRotationAB = incrementsPerRotationAB;
		this.maxFrequencyAB = maxFrequencyAB;
		positionUnit.setDataSource(new BasicDataSource() {
			@Override
			protected String[] getItemsFromDataSource() {
				// Built from the mechanical unit name as it stands when the items are read, so
				// naming a unit adds it as a second choice.
				return choices(Unit.INCREMENTS.toString(), mechanicalDefinedUnit.getValue());
			}
		});
		speedUnit.setDataSource(new BasicDataSource() {
			@Override
			protected String[] getItemsFromDataSource() {
				// The second choice exists only once both the position and time unit names are
				// set, because userDefinedSpeedUnit returns null otherwise.
				return choices(INCREMENTS_PER_SECOND_TEXT, userDefinedSpeedUnit());
			}
		});
	}

	/** The default choice, and the user-defined one once it has a name. */
	private static String[] choices(String plain, String userDefined) {
		// Example: a user-defined "mm" gives two items with the plain one first, while a null or
		// empty name gives the plain one alone.
		return userDefined == null || userDefined.isEmpty() ? new String[] { plain } : new String[] { plain, userDefined };
	}

	/** The speed unit built from the position unit per time unit, e.g. "mm/min". */
	private String userDefinedSpeedUnit() {
		String position = mechanicalDefinedUnit.getValue();
		String time = timeDefinedUnit.getValue();
		// Either name missing or empty means there is no user-defined speed unit, and the choices
		// and loadValues fall back to increments per second.
		if (position == null || position.isEmpty() || time == null || time.isEmpty()) {
			return null;
		}
		return position + "/" + time;
	}

	@Override
	public ObservableAttribute<Long> getMechanicalNumerator() {
		return mechanicalNumerator;
	}

	@Override
	public ObservableAttribute<String> getMechanicalDefinedUnit() {
		return mechanicalDefinedUnit;
	}

	@Override
	public ObservableAttribute<Long> getMechanicalDenominator() {
		return mechanicalDenominator;
	}

	@Override
	public ObservableAttribute<Long> getTimeNumerator() {
		return timeNumerator;
	}

	@Override
	public ObservableAttribute<String> getTimeDefinedUnit() {
		return timeDefinedUnit;
	}

	@Override
	public ObservableAttribute<Long> getTimeDenominator() {
		return timeDenominator;
	}

	@Override
	public ObservableAttribute<String> getPositionUnit() {
		return positionUnit;
	}

	@Override
	public ObservableAttribute<String> getSpeedUnit() {
		return speedUnit;
	}

	@Override
	public String getPositionUnitAsString() {
		// A position unit not yet chosen reads as increments.
		return positionUnit.getValue() == null ? Unit.INCREMENTS.toString() : positionUnit.getValue();
	}

	@Override
	public String getSpeedUnitAsString() {
		return speedUnit.getValue() == null ? INCREMENTS_PER_SECOND_TEXT : speedUnit.getValue();
	}

	@Override
	public ConversionSettings getUserDefinedUnit() {
		// Can be null; every use of it in this class returns early or skips its write in that
		// case.
		return controller.getUserDefinedUnit();
	}

	@Override
	public void createRules() {
		// Each of the four amounts gets the same three rules: required, the range check, and a
		// write-through to the conversion settings on every change.
		@SuppressWarnings("unchecked")
		ObservableAttribute<Long>[] amounts = new ObservableAttribute[] { mechanicalNumerator, mechanicalDenominator,
				timeNumerator, timeDenominator };
		for (ObservableAttribute<Long> amount : amounts) {
			amount.addRule(RequiredField.createRule(Long.class));
			// An amount divides the conversion, so it is at least 1.
			amount.addRule(Range.createRule(1L, Long.MAX_VALUE));
			amount.addUpdateRule(this::updateConversionSettings);
		}
		// The unit names carry no rules of their own but also write through, so renaming a unit
		// updates the stored conversion.
		mechanicalDefinedUnit.addUpdateRule(this::updateConversionSettings);
		timeDefinedUnit.addUpdateRule(this::updateConversionSettings);
		positionUnit.addUpdateRule(() -> {
			// A null choice leaves the flag as it was; any choice other than increments turns the
			// mechanical conversion on.
			if (getUserDefinedUnit() != null && positionUnit.getValue() != null) {
				getUserDefinedUnit().setMechanicalUnitConversionSelected(!Unit.INCREMENTS.toString().equals(positionUnit.getValue()));
			}
		});
		speedUnit.addUpdateRule(() -> {
			// Likewise for speed: any choice other than increments per second selects the speed
			// conversion.
			if (getUserDefinedUnit() != null && speedUnit.getValue() != null) {
				getUserDefinedUnit().setSpeedUnitConversionSelected(!INCREMENTS_PER_SECOND_TEXT.equals(speedUnit.getValue()));
			}
		});
	}

	/**
	 * Warns, on the sensor's module and axis, that the blocks linked to the axis (its safe speed
	 * monitoring blocks) are checked against the units again once a unit differs from the one the
	 * block was opened with.
	 */
	public void createSSMBlocksCheckingRules(ObservableAttribute<String> module, ObservableAttribute<String> axes) {
		final String message = resources.getResourceString("GRP_VALIDATION-RULE_ERROR_INVALID_BLOCK_AFTER_UPDATE");
		// One rule instance guards all four amounts and compares all four on each check, whichever
		// attribute triggered it.
		Rule<Long> unitOfLinkedBlocks = new Rule<Long>() {
			// Snapshots of the amounts in the order mechanical numerator, mechanical denominator,
			// time numerator, time denominator; a slot is filled the first time the loop reaches
			// it with a non-null value.
			private final Long[] loaded = new Long[4];

			@Override
			public boolean isValid(ObservableAttribute<Long> parameter) {
				// A new block has no linked blocks to check, so nothing is snapshotted or
				// compared.
				if (!controller.isExistingBlock()) {
					return true;
				}
				List<TableBlock2> linked = controller.getLinkedBlocks(module.getValue(), axes.getValue());
				// Without linked blocks on the chosen module and axis, the amounts may change
				// freely.
				if (linked == null || linked.isEmpty()) {
					return true;
				}
				ObservableAttribute<?>[] amounts = { mechanicalNumerator, mechanicalDenominator, timeNumerator, timeDenominator };
				for (int i = 0; i < amounts.length; i++) {
					if (loaded[i] == null) {
						loaded[i] = (Long) amounts[i].getValue();
					}
					// Example: a mechanical numerator of 10 is snapshotted and then changed to 25,
					// so 10 differs from 25 and the warning shows; setting it back to 10 makes
					// this slot match again.
					if (!Objects.equals(loaded[i], amounts[i].getValue())) {
						return false;
					}
				}
				return true;
			}

			@Override
			public StatusMessage getErrorMessage(ObservableAttribute<Long> parameter) {
				// Shown as a warning at the priority of whichever amount is being checked.
				return new StatusMessage(MessageType.WARNING, message, parameter.getPriority());
			}
		};
		mechanicalNumerator.addRule(unitOfLinkedBlocks);
		mechanicalDenominator.addRule(unitOfLinkedBlocks);
		timeNumerator.addRule(unitOfLinkedBlocks);
		timeDenominator.addRule(unitOfLinkedBlocks);
	}

	/** Writes the entered units into the block's conversion settings. */
	private void updateConversionSettings() {
		ConversionSettings settings = getUserDefinedUnit();
		// Nothing is written until all four amounts are set; the unit names may still be null and
		// are written as they are.
		if (settings == null || mechanicalNumerator.getValue() == null || mechanicalDenominator.getValue() == null
				|| timeNumerator.getValue() == null || timeDenominator.getValue() == null) {
			return;
		}
		// The mechanical ratio converts into revolutions and the time ratio into seconds.
		settings.updateMechanicalUnitConversion(new ConversionData(mechanicalNumerator.getValue(),
				mechanicalDefinedUnit.getValue(), mechanicalDenominator.getValue(), Unit.REVOLUTIONS.toString()));
		settings.updateSpeedUnitConversion(new ConversionData(timeNumerator.getValue(), timeDefinedUnit.getValue(),
				timeDenominator.getValue(), Unit.SECONDS.toString()));
		// Sensor resolution and frequency are copied only when set, so an empty field keeps the
		// value already stored.
		if (incrementsPerRotationAB.getValue() != null) {
			settings.updateSensorResolution(incrementsPerRotationAB.getValue());
		}
		if (maxFrequencyAB.getValue() != null) {
			settings.updateSensorFrequency(maxFrequencyAB.getValue());
		}
	}

	@Override
	public void loadValues() {
		ConversionSettings settings = getUserDefinedUnit();
		if (settings == null) {
			return;
		}
		ConversionData mechanical = settings.getMechanicalConversionData();
		ConversionData time = settings.getTimeConversionData();
		mechanicalNumerator.setValueFromByteStream(mechanical.getAmountOfUserDefinedUnits());
		mechanicalDefinedUnit.setValueFromByteStream(mechanical.getUserDefinedUnitName());
		mechanicalDenominator.setValueFromByteStream(mechanical.getAmountOfDefaultUnits());
		timeNumerator.setValueFromByteStream(time.getAmountOfUserDefinedUnits());
		timeDefinedUnit.setValueFromByteStream(time.getUserDefinedUnitName());
		timeDenominator.setValueFromByteStream(time.getAmountOfDefaultUnits());
		// The position choice follows the stored enabled flag: the loaded mechanical unit name
		// when enabled, increments otherwise.
		positionUnit.setValueFromByteStream(settings.getMechanicalUnitConversion().isEnabled()
				? mechanical.getUserDefinedUnitName() : Unit.INCREMENTS.toString());
		// Computed after the names above are loaded, since it joins them; an enabled speed
		// conversion without both names still falls back to increments per second.
		String speed = userDefinedSpeedUnit();
		speedUnit.setValueFromByteStream(settings.getSpeedUnitConversion().isEnabled() && speed != null ? speed
				: INCREMENTS_PER_SECOND_TEXT);
	}

	@Override
	public boolean isValid() {
		// The two sensor attributes passed in by the caller are not part of this check.
		return mechanicalNumerator.isValid() && mechanicalDefinedUnit.isValid() && mechanicalDenominator.isValid()
				&& timeNumerator.isValid() && timeDefinedUnit.isValid() && timeDenominator.isValid()
				&& positionUnit.isValid() && speedUnit.isValid();
	}

	@Override
	public void setEnabled(boolean enabled) {
		for (ObservableAttribute<?> attribute : new ObservableAttribute<?>[] { mechanicalNumerator, mechanicalDefinedUnit,
				mechanicalDenominator, timeNumerator, timeDefinedUnit, timeDenominator, positionUnit, speedUnit }) {
			attribute.setEnabled(enabled);
		}
	}
}
