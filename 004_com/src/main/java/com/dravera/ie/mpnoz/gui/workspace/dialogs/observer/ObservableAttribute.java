/*
 * Holds one typed, observable value of a dialog field together with its validation rules, a single
 * status-message slot, an enabled flag, per-user-level access, optional unit conversion and a
 * freshness flag. A public setValue records the previous and current value, marks the attribute
 * fresh, stores the value and, when it changed, runs the update rules in order and then notifies
 * observers with the result of re-running validation. Validation walks the rule list in order, so
 * the list order matters: a defined unit puts an invalid-conversion rule first, and addRule keeps
 * the rounding rule last. When the attribute observes other Observables, each of their
 * notifications runs the updater and marks the attribute fresh. Static helpers keep groups of
 * Boolean attributes behaving like radio buttons.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.InvalidConversionProblem;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Length;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RoundingProblem;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.model.units.UnitValue;
import com.dravera.ie.mpnoz.model.units.UnitConversion;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.ui.services.IDisposable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObservableAttribute<T> extends Observable implements Observer, IDisposable {

	private static final Logger logger = LoggerFactory.getLogger(ObservableAttribute.class);
	
	/**
	 * Set as not fresh initially.
	 */
	private boolean fresh = false;
	
	private Class<T> attributeClass;
	private ObservableAttributeValue<T> value;
	private String description;
	/**
	 * Evaluated in list order by isValid; addRule keeps at most one Range and one StepFieldRule,
	 * and keeps the rounding rule at the end once one exists.
	 */
	private final List<Rule<T>> rules;
	/**
	 * Run in list order on each value change made through setValue with notification or
	 * setAttributeValue, always before observers are told.
	 */
	private final List<UpdateRule> updateRules;
	private DataSource dataSource;
	/**
	 * Only filled by blockObserver and read by hasBlocked; the notification code in this class
	 * does not consult it.
	 */
	private final List<Observer> blockedObservers;
	/**
	 * One slot shared by warnings and errors; isValid drops any non-warning message before
	 * re-running the rules, so an error never outlives the next validation.
	 */
	private StatusMessage message;
	private boolean enabled;
	private int priority;
	private boolean linkedWithUI;
	/**
	 * Filled lazily from ByteStreamValues.getDefault on first read when nothing was set.
	 */
	private T byteStreamDefaultValue;
	private Unit unit;
	/**
	 * Created once by setDefinedUnit; while it is null, addRule simply appends.
	 */
	private RoundingProblem<T> roundingRule;
	private boolean editable = true;
	/**
	 * list of user levels (defaults: 1 & 3) where this attribute is accessible
	 */
	private final List<UserLevel> levels;
	/**
	 * Holder of an arbitrary value that can be used to identify the configuration 
	 * element model represented by this attribute
	 */
	private Object holder;

	/**
	 * Locale-default format, used only by toString for Double and Float attributes.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance();

	/**
	 * Called by any observed parent: the updater runs first and the attribute is then marked
	 * fresh, whatever the argument.
	 */
	@Override
	public void update(Observable ov, Object arg) {
		if (null != this.updater)
			this.updater.run();
		setFresh();
	}

	private Runnable updater = null;
	/**
	 * Tracked apart from the value holder; prevValue is only overwritten while currValue is
	 * non-null, so after setting 5 and then null, prevValue stays 5.
	 */
	private T prevValue;
	private T currValue;

	public T getPrevValue() {
		return prevValue;
	}

	public void setPrevValue(T prevValue) {
		this.prevValue = prevValue;
	}

	public T getCurrValue() {
		return currValue;
	}

	public void setCurrValue(T currValue) {
		this.currValue = currValue;
	}

	/**
	 * Accepts a supertype class token and casts it to Class<T>; access defaults to levels 1 and 3.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ObservableAttribute<T> create(Class<? super T> attributeClass) {
		return new ObservableAttribute<T>((Class<T>) attributeClass, UserLevel.LEVEL_1, UserLevel.LEVEL_3);
	}

	public void observe(Observable parent) {
		parent.addObserver(this);
	}

	public void observe(Observable ob, Observable ... parents) {
		ob.addObserver(this);
		Arrays.asList(parents).forEach(elem -> elem.addObserver(this));
	}

	public static <T> ObservableAttribute<T> create(Class<T> attributeClass, UserLevel... supportedUserLevels) {
		return new ObservableAttribute<T>(attributeClass, supportedUserLevels);
	}

	/**
	 * Levels come only from the varargs, so create(cls) with no levels gives an attribute that is
	 * disabled whenever level 2 or level 3 state is active.
	 */
	private ObservableAttribute(Class<T> attributeClass, UserLevel... supportedUserLevels) {
		super();
		
		this.attributeClass = attributeClass;
		enabled = true;
		rules = new ArrayList<>();
		updateRules = new ArrayList<>();
		blockedObservers = new ArrayList<>();
		priority = 1;
		description = "";
		linkedWithUI = false;
		value = new ObservableAttributeValue<>();
		levels = new ArrayList<>();
		// Reads the newly created empty holder, so prevValue starts as whatever that holder
		// reports when empty.
		setPrevValue(getValue());
		for (UserLevel l: supportedUserLevels)
			levels.add(l);
		
		// New attributes start stale, so getFreshValue throws until a value is set or a parent
		// notifies.
		setStale();
	}

	/**
	 * A new Range or StepFieldRule replaces an existing one in place, keeping its position;
	 * anything else is appended. Example: [InvalidConversion, Rounding] plus Length becomes
	 * [InvalidConversion, Rounding, Length], then [InvalidConversion, Length, Rounding].
	 */
	public void addRule(Rule<T> rule) {
		if (rule instanceof Range) { // Range is given
			for (int i = 0; i < rules.size(); i++) {
				if (rules.get(i) instanceof Range) {
					rules.set(i, rule);
					return;
				}
			}
		}

		if (rule instanceof StepFieldRule) { // Replace step size
			for (Rule<T> aRule : rules) {
				if (aRule instanceof StepFieldRule) {
					rules.set(rules.indexOf(aRule), rule);
					return;
				}
			}
		}

		// Set the last rule to be the roundingRule.
		rules.add(rule);
		// instanceof is false for null, so the reordering only happens after setDefinedUnit
		// created the rounding rule.
		if (roundingRule instanceof Rule<?>) {
			rules.remove(roundingRule);
			rules.add(roundingRule);
		}
	}

	/**
	 * Negative positions are ignored; otherwise the rule is placed by addRule, taken out again and
	 * reinserted, so a position at or past the end appends it after the rounding rule.
	 */
	public void addRule(Rule<T> rule, int position) {
		if (position<0)
			return;
		
		addRule(rule);
		rules.remove(rule);
		
		if (position < rules.size())
			rules.add(position, rule);
		else
			rules.add(rule);
	}

	public Class<T> getAttributeClass() {
		return attributeClass;
	}

	/**
	 * Uses List.add(index, element), so a position above the list size throws
	 * IndexOutOfBoundsException.
	 */
	public void addRule(UpdateRule updateRule, int position) {
		updateRules.add(position, updateRule);
	}

	public void addRule(UpdateRule updateRule) {
		updateRules.add(updateRule);
	}

	public void addUpdateRule(Runnable runnable) {
		updateRules.add(new UpdateRule.UpdateRuleFromRunnable(runnable));
	}

	public void addObserver(Runnable runnable) {
		this.addObserver(new ObserverFromLambda(runnable));
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Previous/current tracking and the fresh flag are updated before the equality check, so they
	 * change even when the value itself does not.
	 */
	private ObservableAttribute<T> setValue(T value, boolean updateRulesAndNotifyObservers) {
		/* Store previous value (currValue) */
		if (this.getCurrValue() != null)
			this.setPrevValue(getCurrValue());

		this.setCurrValue(value);
		this.setFresh();
		
		if (null != this.getName()) {
		}
		
		// Setting the value already held returns early: no update rules run and observers are not
		// notified. Example: setValue(5) twice leaves prevValue and currValue at 5 and notifies
		// only once.
		if (!this.value.isEmpty() && this.value.hasValue(value))
			return this;

		this.value.setValue(value);
		if (updateRulesAndNotifyObservers) {
			for (UpdateRule rule : updateRules) {
				rule.execute();
			}
			setChanged();
			// getErrorMessage re-runs validation, so observers receive the current error or null
			// when there is none.
			notifyObservers(getErrorMessage());
		}
		return this;
	}
	
	public ObservableAttribute<T> setValue(T value) {
		return setValue(value, true);
	}
	
	public ObservableAttribute<T> setValueWithoutNotifying(T value) {
		return setValue(value, false);
	}

	/**
	 * Goes through setAttributeValue, which runs update rules and marks the attribute changed but
	 * neither notifies nor marks it fresh; observers see the change only at a later
	 * notifyObservers.
	 */
	public void setEmptyValue() {
		setAttributeValue(null);
	}

	private void setAttributeValue(T value) {
		if (this.getCurrValue() != null)
			this.setPrevValue(getCurrValue());
		this.setCurrValue(value);

		if (!this.value.isEmpty() && this.value.hasValue(value))
			return;

		this.value.setValue(value);
		for (UpdateRule rule : updateRules) {
			rule.execute();
		}
		setChanged();
	}

	/**
	 * Values equal to the byte-stream default are ignored unless Boolean; with an enabled defined
	 * unit the raw value is stored directly, without update rules or notification, and only a
	 * rounding problem leads to a corrected setValue.
	 */
	public void setValueFromByteStream(T value) {
		if (((value instanceof Boolean) || (!getByteStreamDefaultValue().equals(value)))) {
			if (hasDefinedUnit() && (getDefinedUnit().isEnabled())) {
				this.value.setPlainValue(value);
				if (hasRoundingProblems())
					setValidValueIfPossible();
			} else
				setValue(value);
		}

		return;
	}

	/**
	 * Compares the parsed plain form of the current value with each rounded candidate and applies
	 * the first match through the notifying setValue; no match leaves the value as it is.
	 */
	private void setValidValueIfPossible() {
		if (isEmpty() || !hasDefinedUnit() || !this.value.canBeAutomaticallySet())
			return;

		Object plainValue = getDefinedUnit().parseValue(getValue());
		for (T validValue : getRoundedValues()) {
			Object validPlainValue = getDefinedUnit().parseValue(validValue);
			if (plainValue.equals(validPlainValue)) {
				setValue(validValue);
				break;
			}
		}

		return;
	}

	public T getValue() {
		return value.getValue();
	}

	public T getFreshValue() {
		if (this.isFresh())
			return this.value.getValue();
		else {
			// String concatenation turns a missing name into the text "null".
			CantReadStaleValue e = new CantReadStaleValue("" + this.getName());
			e.fillInStackTrace();
			throw e;
		}
	}

	/**
	 * An empty or disabled attribute reports the default, so disabling it changes what is written
	 * to the byte stream.
	 */
	public T getByteStreamValue() {
		if (value.isEmpty() || !enabled)
			return getByteStreamDefaultValue();
		return value.getPlainValue();
	}

	public void setByteStreamDefaultValue(T aValue) {
		byteStreamDefaultValue = aValue;
	}

	private T getByteStreamDefaultValue() {
		if (byteStreamDefaultValue == null)
			byteStreamDefaultValue = ByteStreamValues.getDefault(attributeClass);
		return byteStreamDefaultValue;
	}

	/**
	 * Setting the current state again returns at once and notifies nobody.
	 */
	public ObservableAttribute<T> setEnabled(boolean value, boolean updateRulesAndNotifyObservers) {
		if (enabled == value)
			return this;

		enabled = value;
		if (updateRulesAndNotifyObservers) {
			setChanged();
			notifyObservers(getErrorMessage());
		}
		return this;
	}
	
	public ObservableAttribute<T> setEnabled(boolean value) {
		return setEnabled(value, true);
	}
	
	public ObservableAttribute<T> setEnabledWithoutNotifying(boolean value) {
		return setEnabled(value, false);
	}

	/**
	 * Warnings survive the reset; anything else is cleared. Rules only run when enabled, or for
	 * the widget-disable check; a disabled attribute otherwise counts as valid.
	 */
	private boolean isValid(boolean isWidgetDisableCheck) {
		if (message != null && message.getType() != MessageType.WARNING)
			message = null;

		if (enabled || isWidgetDisableCheck) {
			for (Rule<T> rule : rules) {
				if (rule.isValid(this))
					continue;

				StatusMessage currentError = rule.getErrorMessage(this);
				if (message == null) {
					message = currentError;
				}
				else if (message.compareTo(currentError) > 0) {
					message = currentError;
				}
				// Once the kept message is an ERROR the loop stops, so later rules are not
				// evaluated; only failures whose kept message is a warning still return true.
				if (MessageType.ERROR.equals(message.getType())) {
					return false;
				}

			}
		}

		return true;
	}

	private boolean isDisableWidgetValid() {
		return isValid(true);
	}

	public boolean isValid() {
		return isValid(false);
	}

	public boolean setWarning(String warning) {
		return setWarning(new StatusMessage(MessageType.WARNING, warning, -1));
	}

	/**
	 * Refuses to overwrite a current error and reports whether the warning was stored.
	 */
	public boolean setWarning(StatusMessage warning) {
		if (!hasError()) {
			message = warning;
			return true;
		} else {
			return false;
		}
	}

	public void clearWarning() {
		if (hasWarning())
			message = null;
	}

	public boolean hasWarning() {
		return (hasMessage() && message.getType().equals(MessageType.WARNING));
	}

	public boolean hasError() {
		return (hasMessage() && message.getType().equals(MessageType.ERROR));
	}

	public boolean hasMessage() {
		return (message instanceof StatusMessage) ? true : false;
	}

	protected StatusMessage getMessage() {
		return message;
	}

	/**
	 * Validation runs as a side effect, refreshing the message slot before it is read.
	 */
	public StatusMessage getErrorMessage() {
		isValid();

		if (hasError()) {
			return getMessage();
		} else {
			return null;
		}
	}

	/**
	 * Same as getErrorMessage, but rules are checked even while the attribute is disabled.
	 */
	public StatusMessage getErrorMessageFromDisableWidget() {
		isDisableWidgetValid();

		if (hasError())
			return getMessage();
		else
			return null;
	}

	/**
	 * Does not re-run validation, so it reflects the last isValid or setWarning.
	 */
	public StatusMessage getWarningMessage() {
		if (hasWarning()) {
			return getMessage();
		} else
			return null;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * With no Unit set this returns UNDEFINED even if a defined unit exists; otherwise the defined
	 * unit's own text wins over the Unit.
	 */
	public String getUnit() {
		if (unit == null)
			return Unit.UNDEFINED.toString();

		if (hasDefinedUnit() && value.getDefinedUnit().getUnit() instanceof String)
			return value.getDefinedUnit().getUnit();

		return unit.toString();
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public boolean isEnabled() {
		// A level that does not support the attribute forces false regardless of the enabled flag.
		return isUserLevelSupported() ? enabled : false;
	}

	// Level 3 and level 2 states are checked against the attribute's supported levels
	private boolean isUserLevelSupported() {
		// Level 3 is checked before level 2; when neither state is active every attribute is
		// accessible.
		if (PilzStateManager.getSoleInstance().getState("LEVEL_3").getState())
			return levels.contains(UserLevel.LEVEL_3);
		if (PilzStateManager.getSoleInstance().getState("LEVEL_2").getState())
			return levels.contains(UserLevel.LEVEL_2);
		return true;
	}

	public void setLinkedWithUI(boolean linkedWithUI) {
		this.linkedWithUI = linkedWithUI;
	}

	public boolean isLinkedWithUI() {
		return linkedWithUI;
	}

	public void blockObserver(Observer observer) {
		blockedObservers.add(observer);
	}

	public boolean hasBlocked(Observer observer) {
		return blockedObservers.contains(observer);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ObservableAttribute)) {
			return false;
		}

		// Attributes without a value are equal only to themselves.
		if (getValue() == null) {
			return (object == this) ? true : false;
		}

		ObservableAttribute attribute = (ObservableAttribute) object;

		// Non-short-circuit & evaluates all three comparisons; equal attributes also share
		// priority and description, which keeps hashCode consistent.
		return //
		(getValue().equals(attribute.getValue()) &
		getDescription().equals(attribute.getDescription()) &
		getPriority() == attribute.getPriority());
	}

	@Override
	public int hashCode() {
		// A priority of 0 gives 0 for every description.
		return new Integer(17 * getPriority() * getDescription().hashCode());
	}

	@Override
	public String toString() {
		// An empty holder or a value whose text is empty prints as an empty string.
		if (value.isEmpty() || (getValue().toString().length() == 0))
			return "";

		if (attributeClass.equals(Double.class) || attributeClass.equals(Float.class))
			return numberFormat.format(getValue());
 
		return getValue().toString();
	}

	/**
	 * Returns the first Range in the list, or null.
	 */
	@SuppressWarnings("unchecked")
	public Range<? extends Number> getRangeRule() {
		for (Rule<T> rule : rules) {
			if (rule instanceof Range) {
				return (Range<Number>)rule;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public StepFieldRule<T> getStepFieldRule() {
		for (Rule<T> rule : rules)
			if (rule instanceof StepFieldRule<?>)
				return (StepFieldRule<T>) rule;

		return null;
	}

	/**
	 * Never returns null: without a Length rule a new rule with -1 is created on each call.
	 */
	public Length getLengthRule() {
		for (Rule<T> rule : rules)
			if (rule instanceof Length)
				return (Length) rule;

		return Length.createRule(-1);
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * After disposal the value holder is null, so the attribute must not be used again.
	 */
	@Override
	public void dispose() {
		if (message instanceof StatusMessage)
			message.dispose();
		rules.clear();
		updateRules.clear();
		blockedObservers.clear();
		description = null;
		attributeClass = null;
		dataSource = null;
		byteStreamDefaultValue = null;
		value.dispose();
		value = null;
	}

	/**
	 * Only the first call adds the invalid-conversion rule at the front and the rounding rule at
	 * the end; later calls just change the unit in the holder.
	 */
	public void setDefinedUnit(UnitConversion aUnit) {
		value.setDefinedUnit(attributeClass, aUnit);

		if (roundingRule == null) {
			Rule<T> invalidConversionRule = InvalidConversionProblem.createRule(attributeClass);
			rules.add(0, invalidConversionRule);

			roundingRule = RoundingProblem.createRule(attributeClass);
			rules.add(roundingRule);
		}
	}

	public UnitValue<T> getDefinedUnit() {
		return value.getDefinedUnit();
	}

	public boolean hasDefinedUnit() {
		return value.hasDefinedUnit();
	}

	public boolean hasRoundingProblems() {
		return value.hasRoundingProblem();
	}

	public boolean hasInvalidConversion() {
		return value.hasInvalidConversion();
	}

	/**
	 * Candidates come from the holder and are narrowed to the range rule when one exists.
	 */
	public T[] getRoundedValues() {
		T[] values = value.getRoundedValues();
		@SuppressWarnings({ "unchecked", "rawtypes" })
		Range<Number> range = (Range) getRangeRule();

		if (range == null)
			return values;
		else
			return getRoundedValuesInRange(values, range);
	}

	/**
	 * The first two candidates bracket the entered value, a single candidate serving as both;
	 * range bounds are converted to the nearest valid unit values. Example: candidates [0.9, 1.1]
	 * with a minimal valid value of 1.0 give the candidates rounded around 1.1.
	 */
	private T[] getRoundedValuesInRange(T[] validValues, Range<?> range) {
		int lower = 0;
		int upper = 1;
		if (validValues.length == 1)
			upper = lower;

		double lowerValue = ((Number) validValues[lower]).doubleValue();
		double upperValue = ((Number) validValues[upper]).doubleValue();
		double minValue = (Double) (range.getMinValue()).doubleValue();
		double minimalValidValue = ((Number) value.getDefinedUnit().getMinimumValidValue(minValue)).doubleValue();
		double maxValue = (Double) (range.getMaxValue()).doubleValue();
		double maximalValidValue = ((Number) value.getDefinedUnit().getMaximumValidValue(maxValue)).doubleValue();

		if (lowerValue < minimalValidValue) {
			if (upperValue > minimalValidValue)
				return value.getDefinedUnit().getRoundedValues(upperValue);
			else
				return getLowerValidValueWithinRange(minimalValidValue);
		} else {
			// Mirrors the lower case: a candidate pair that straddles the maximum is re-rounded
			// around its lower member, otherwise the value nearest the maximum is used.
			if (upperValue > maximalValidValue) {
				if (lowerValue < maximalValidValue)
					return value.getDefinedUnit().getRoundedValues(lowerValue);
				else
					return getHigherValidValueWithinRange(maximalValidValue);
			} else
				return validValues;
		}
	}

	/**
	 * Of the two values around the minimum, the upper one is rounded again so the result stays
	 * inside the range.
	 */
	private T[] getLowerValidValueWithinRange(double minimalValidValue) {
		T[] values = value.getDefinedUnit().getRoundedValues(minimalValidValue);
		if (values.length == 1)
			return values;
		else
			return value.getDefinedUnit().getRoundedValues(values[1]);
	}

	/**
	 * Of the two values around the maximum, the lower one is rounded again.
	 */
	private T[] getHigherValidValueWithinRange(double maximalValidValue) {
		T[] values = value.getDefinedUnit().getRoundedValues(maximalValidValue);
		if (values.length == 1)
			return values;
		else
			return value.getDefinedUnit().getRoundedValues(values[0]);
	}

	public boolean isEmpty() {
		return value.isEmpty();
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void removeAccessForLevel(UserLevel level) {
		levels.remove(level);
	}

	public void setHolder(Object obj) {
		holder = obj;
	}

	public Object getHolder() {
		return holder;
	}

	public void setUpdater(Runnable updater) {
		this.updater = updater;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh() {
		fresh = true;
	}

	public void setStale() {
		fresh = false;
	}

	@SafeVarargs
	public static void radioGroup(ObservableAttribute<Boolean>
		... attrs) {

		logger.trace("group: " + Arrays.asList(attrs).stream()
			.map(a -> a.getValue()).collect(Collectors.toList()));

		// Stale attributes are ignored, so only values set since the last staleness count toward
		// the one-TRUE limit.
		long setElems = Arrays.asList(attrs).stream()
			.filter(a -> a.isFresh() && null != a.getValue() && a.getValue())
			.count()
		;

		if (setElems > 1)
			throw new RuntimeException("Only one radio button per group"
				+ " can be TRUE");

		// Use internal set value to avoid infinite recursion

		Optional<ObservableAttribute<Boolean>> firstSetOfGroup =
			Arrays.asList(attrs).stream()
			.filter(a -> a.isFresh() && null != a.getFreshValue() && a.getFreshValue()).findFirst()
		;

		// isFresh is tested first, so getFreshValue never throws in these filters.
		if (firstSetOfGroup.isPresent()) {
			logger.trace("Found chosen option: "
				+ firstSetOfGroup.get().getName());

			Arrays.asList(attrs).stream()
				.filter(a -> !a.isFresh() || null == a.getFreshValue() || !a.getFreshValue())
				.forEach(a -> {
					logger.trace("Clearing " + firstSetOfGroup.get().getName()
						+ "'s peer: " + a.getName());
					// Peers are cleared without running update rules or notifying; the call also
					// marks them fresh, so they then count as chosen FALSE.
					a.setValueWithoutNotifying(false);
				});
		} else {
			long isFalse = Arrays.asList(attrs).stream()
				.filter(a -> a.isFresh() && null != a.getFreshValue()
				&& ! a.getFreshValue())
				.count()
			;

			// Only when every attribute but one is fresh and FALSE is the remaining one selected.
			// Example: three buttons, two fresh FALSE and one stale, make the stale one TRUE.
			if (isFalse == Arrays.asList(attrs).size() - 1) {
				Supplier<Stream<ObservableAttribute<Boolean>>> guys =
					() -> Arrays.asList(attrs).stream()
				.filter(a -> ! a.isFresh() || null == a.getFreshValue())
				;

				logger.trace("Unset choice attrs, will be set: "
					+ guys.get().map(a -> a.getValue())
					.collect(Collectors.toList())
				);

				// A fresh TRUE attribute would have taken the other branch, so exactly one stale
				// or null attribute is expected here.
				if (guys.get().count() != 1) {
					throw new RuntimeException("Some code indicates that this group"
						+ " has only one unset attribute; other code indicates the"
						+ " opposite");
				}

				guys.get().forEach(a -> a.setValueWithoutNotifying(true));
			}
		}

		return;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns the live list; changes made through it bypass addRule's replacement and ordering.
	 */
	public List<Rule<T>> getRules() {
		return rules;
	}
	
	public List<UpdateRule> getUpdateRules() {
		return updateRules;
	}

	private String name;

	public RadioButtonManager<T> radioButtonMgr;

	// numberFormat sets the maximal number of decimal places in attribute values.
	public void setNumberFormatMaxDecimalPlaces(int digits) {
		// Affects only toString of Double and Float attributes, since that is the only use of
		// numberFormat.
		numberFormat.setMaximumFractionDigits(digits);
	}

	// numberFormat sets the grouping character in attribute values.
	public void setGroupingUsed(boolean grouping) {
		numberFormat.setGroupingUsed(grouping);
	}

	/**
	 * Ties an attribute to the Boolean attributes of its radio buttons, one button a value: the
	 * owner takes the value of the selected button, and the buttons show the owner's value.
	 */
	public static class RadioButtonManager<V> {

		private final ObservableAttribute<V> owner;

		/**
		 * Index-aligned with buttons: values.get(i) belongs to buttons.get(i).
		 */
		private final List<V> values = new ArrayList<>();

		private final List<ObservableAttribute<Boolean>> buttons = new ArrayList<>();

		/**
		 * @param valuesAndButtons pairs of a value and the Boolean attribute of its button
		 */
		@SuppressWarnings("unchecked")
		public RadioButtonManager(ObservableAttribute<V> owner, Object... valuesAndButtons) {
			this.owner = owner;
			// Reads value/button pairs; a trailing unpaired element is ignored, e.g. ("A", a, "B",
			// b, "C") yields two pairs.
			for (int i = 0; i + 1 < valuesAndButtons.length; i += 2) {
				values.add((V) valuesAndButtons[i]);
				buttons.add((ObservableAttribute<Boolean>) valuesAndButtons[i + 1]);
			}
		}

		/**
		 * Sets the owner to the value of the first selected button.
		 */
		public void updateOwner() {
			// With no selected button the owner keeps its value.
			for (int i = 0; i < buttons.size(); i++) {
				if (Boolean.TRUE.equals(buttons.get(i).getValue())) {
					owner.setValue(values.get(i));
					return;
				}
			}
		}

		/**
		 * Selects the button of the owner's value and clears the others.
		 */
		public void updateRadioButtons() {
			V value = owner.getValue();
			for (int i = 0; i < buttons.size(); i++) {
				// Each button gets its own notifying setValue, so observers of every button are
				// told; a null owner value leaves all buttons FALSE.
				buttons.get(i).setValue(values.get(i).equals(value));
			}
		}

		/**
		 * Clears the button when one of its peers is selected, so at most one stays selected.
		 */
		@SafeVarargs
		public static void clearRadioButtonIfPeerIsSet(ObservableAttribute<Boolean> button, ObservableAttribute<Boolean>... peers) {
			// Only the first selected peer matters; the button is cleared through a notifying
			// setValue.
			for (ObservableAttribute<Boolean> peer : peers) {
				if (Boolean.TRUE.equals(peer.getValue())) {
					button.setValue(false);
					return;
				}
			}
		}
	}

	/**
	 * Thrown by getFreshValue while the attribute is stale; the message is the attribute's name.
	 */
	public static class CantReadStaleValue extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public CantReadStaleValue(String name) {
			super(name);
		}
	}
}
