/*
 * Holds the burner type, the feature flags and the step times that configure a module, and turns a
 * configuration into its default list of steps. getDefaultConfiguration builds a preset.
 * getDefaultStepsForBurnerConfiguration picks a step populator by burner type and hands it the
 * configuration, then may replace one step's maximum time when the middleware reports the MB1 base
 * module family. Each setter raises a shared updated flag that callers can read and reset; the
 * constructor and the preset's direct field writes leave it false. Instances are serializable and
 * cloneable by shallow copy.
 */
package com.dravera.ie.mpnoz.middleware.burnerModel;

import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.steps.BurnerStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.CopyModuleBlock;
import com.dravera.ie.mpnoz.middleware.steps.MasterDirectIgnitionStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.MasterSeparateFlameMonitoringStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.SlaveCommonFlameMonitoringStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.SlaveDirectIgnitionStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.SlaveSeparateFlameMonitoringStepPopulator;
import com.dravera.ie.mpnoz.middleware.steps.StepTimeLimits;

import java.io.Serializable;
import java.util.List;

/*****
 *This class contains query properties of the module. It determines the burner type and the 
 *functionality selection of the module. 
 *
 ******/
@SuppressWarnings("PMD.TooManyFields")
public class BurnerConfiguration implements Serializable, Cloneable {
	
	/**
	 * The version id is fixed. Changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6507547409175113073L;
	
	/*****
	 * Configuration parameters default values are set in the function getDefaultConfiguration().
	 ******/
	
	/**Holds the burner type information**/
	private BurnerType _burnerType;
	
	/**
	 * These feature flags are set through the constructor and their setters, and toString prints
	 * each of them.
	 */
	private boolean _withCompoundControl;
	private boolean _ignitionValveClosedAfterIgnition; 
	private boolean _monitoringIgnitionConditions;
	private boolean _highTemperatureUnit;
	
	/**
	 * toString prints this through name(), so it must be non-null before toString is called.
	 */
	private TightnessControl _tightnessControl;
	private boolean _tightnessControlDuringPrePurge;
	private boolean _SV2ClosedDuringAfterBurn;
	private boolean _monitorPrePurgeConditions;
	
	/**
	 * Safety shutdown triggers. The chain, air pressure and flame failure flags are constructor
	 * arguments.
	 */
	private boolean _safetyShutdownForSafetyChain1;
	private boolean _safetyShutdownForSafetyChain2;
	private boolean _safetyShutdownForSafetyChain3;
	private boolean _safetyShutdownIfNoAirPressure;
	private boolean _safetyShutdownIfFlameFailure;
	/**
	 * These two flags are set only by their setters, so they stay false after construction and in
	 * the preset. No getter reads them and toString does not print them.
	 */
	private boolean _safetyShutdownWhenPressGFails;
	private boolean _safetyShutdownWhenTempGFails;
	
	/**
	 * Raised by every setter, even when the new value equals the old one. The constructor and the
	 * direct writes in getDefaultConfiguration leave it false. It is serialized and copied by
	 * clone along with the other fields.
	 */
	private boolean _hasConfigurationBeenUpdated=false;
	
	/****
	 * Debounce times of the step sequence together with their minimum and maximum values.
	 * Each step has an independent wait time.
	 */
	
	
	private int _step4CompoundControlInputCompoundInPositionPrepurgingTime ;
	/**
	 * The constructor sets none of the twelve step time fields, so they are 0 until
	 * getDefaultConfiguration or the setters fill them.
	 */
	private int _step11CompoundControlInputCompoundInPositionIgnitionTime ;
	private int _step23CombustionAirRunDownCombustionAirFanTime ;
	private int _step30SafetyShutdownAutomaticRestartTime ; 
	
	/**
	 * These are the lower bounds for the matching step times. Nothing in this class checks a time
	 * against its bounds.
	 */
	private int _step4CompoundControlInputCompoundInPositionPrepurgingMinTime ;
	private int _step11CompoundControlInputCompoundInPositionIgnitionMinTime ;
	private int _step23CombustionAirRunDownCombustionAirFanMinTime ;
	private int _step30SafetyShutdownAutomaticRestartMinTime ; 
	
	/**
	 * These are the upper bounds. The setters accept any int without comparing it to the min or to
	 * the current time.
	 */
	private int _step4CompoundControlInputCompoundInPositionPrepurgingMaxTime ;
	private int _step11CompoundControlInputCompoundInPositionIgnitionMaxTime ;
	private int _step23CombustionAirRunDownCombustionAirFanMaxTime ;
	private int _step30SafetyShutdownAutomaticRestartMaxTime ; 
	
	/**
	 * Assigns the arguments straight to the fields without calling the setters, so a fresh
	 * instance has the updated flag false. The two enum arguments are stored as given, even when
	 * null.
	 */
	public BurnerConfiguration(BurnerType burnerType, boolean withCompoundControl,
			boolean ignitionValveClosedAfterIgnition,
			boolean monitoringIgnitionConditions, boolean highTemperatureUnit,
			TightnessControl tightnessControl,
			boolean tightnessControlDuringPrePurge,
			boolean sV2ClosedDuringAfterBurn,
			boolean monitorPrePurgeConditions,
			boolean safetyShutdownForSafetyChain1,
			boolean safetyShutdownForSafetyChain2,
			boolean safetyShutdownForSafetyChain3,
			boolean safetyShutdownIfNoAirPressure,
			boolean safetyShutdownIfFlameFailure) {
		super();
		_burnerType = burnerType;
		_withCompoundControl = withCompoundControl;
		_ignitionValveClosedAfterIgnition = ignitionValveClosedAfterIgnition;
		_monitoringIgnitionConditions = monitoringIgnitionConditions;
		_highTemperatureUnit = highTemperatureUnit;
		_tightnessControl = tightnessControl;
		_tightnessControlDuringPrePurge = tightnessControlDuringPrePurge;
		_SV2ClosedDuringAfterBurn = sV2ClosedDuringAfterBurn;
		_monitorPrePurgeConditions = monitorPrePurgeConditions;
		_safetyShutdownForSafetyChain1 = safetyShutdownForSafetyChain1;
		_safetyShutdownForSafetyChain2 = safetyShutdownForSafetyChain2;
		_safetyShutdownForSafetyChain3 = safetyShutdownForSafetyChain3;
		_safetyShutdownIfNoAirPressure = safetyShutdownIfNoAirPressure;
		_safetyShutdownIfFlameFailure = safetyShutdownIfFlameFailure;
	}
	/**
	 * Picks the populator that matches the burner type and lets it build the step list from the
	 * whole configuration. For example, SLAVE_BURNER_DIRECT_IGNITION uses
	 * SlaveDirectIgnitionStepPopulator. The list is returned as the populator built it, except
	 * that one entry may be adjusted afterwards.
	 */
	public static List<Step> getDefaultStepsForBurnerConfiguration(BurnerConfiguration burnerConfig){
		
		BurnerStepPopulator stepPolulator = null;
		
		// Switching on an enum throws NullPointerException when the burner type is null.
		switch(burnerConfig._burnerType){
			case MASTER_BURNER_SEPERATE_FLAME_MONITORING:
			stepPolulator = new MasterSeparateFlameMonitoringStepPopulator();
			break;
			case MASTER_BURNER_COMMON_FLAME_MONITORING:
			// The master common-flame-monitoring type is served by CopyModuleBlock, not by a
			// populator named after it.
			stepPolulator = new CopyModuleBlock();
			break;
			case MASTER_BURNER_DIRECT_IGNITION:
			stepPolulator = new MasterDirectIgnitionStepPopulator();
			break;
			case SLAVE_BURNER_SEPERATE_FLAME_MONITORING:
			stepPolulator = new SlaveSeparateFlameMonitoringStepPopulator();
			break;
			case SLAVE_BURNER_COMMON_FLAME_MONITORING:
			stepPolulator = new SlaveCommonFlameMonitoringStepPopulator();
			break;
			case SLAVE_BURNER_DIRECT_IGNITION:
			stepPolulator = new SlaveDirectIgnitionStepPopulator();
			break;
		default:
			break;
		}
		
		List<Step> stepsList = stepPolulator.populateBurnerSteps(burnerConfig);
		
		// The override applies only when a middleware has been set and it reports the MB1 base
		// module family. Otherwise this step keeps the populator's maximum time.
		if(MiddlewareHolder.isMiddlewareSet() && MiddleStub.isMb1BaseModuleFamily()){
			
			// Index 15 is the sixteenth step, so the list must hold at least 16 entries or get
			// throws IndexOutOfBoundsException. The code relies on the populator putting the
			// safety shutdown step at this position.
			Step safetyShutdownStep = stepsList.get(15); 
			
			// Replaces only the maximum step time. The step's other values stay as the populator
			// set them.
			safetyShutdownStep.setMaxStepTime(StepTimeLimits.getMaxStepTime());
		}
		
		return stepsList;
	}

	public BurnerType getBurnerType() {
		return _burnerType;
	}

	public void setBurnerType(BurnerType burnerType) {
		_burnerType = burnerType;
		// Every setter follows this pattern: store the value, then raise the updated flag, whether
		// or not the value changed.
		setHasConfigBeenUpdated(true);
	}

	public boolean isWithCompoundControl() {
		return _withCompoundControl;
	}

	public void setWithCompoundControl(boolean withCompoundControl) {
		_withCompoundControl = withCompoundControl;
		setHasConfigBeenUpdated(true);
	}

	public boolean isIgnitionValveClosedAfterIgnition() {
		return _ignitionValveClosedAfterIgnition;
	}

	public void setIgnitionValveClosedAfterIgnition(
			boolean ignitionValveClosedAfterIgnition) {
		_ignitionValveClosedAfterIgnition = ignitionValveClosedAfterIgnition;
		setHasConfigBeenUpdated(true);
	}

	public boolean isMonitoringIgnitionConditions() {
		return _monitoringIgnitionConditions;
	}

	public void setMonitoringIgnitionConditions(
			boolean monitoringIgnitionConditions) {
		_monitoringIgnitionConditions = monitoringIgnitionConditions;
		setHasConfigBeenUpdated(true);
	}

	public boolean isHighTemperatureUnit() {
		return _highTemperatureUnit;
	}

	public void setHighTemperatureUnit(boolean highTemperatureUnit) {
		_highTemperatureUnit = highTemperatureUnit;
		setHasConfigBeenUpdated(true);
	}

	public TightnessControl getTightnessControl() {
		return _tightnessControl;
	}

	public void setTightnessControl(TightnessControl tightnessControl) {
		_tightnessControl = tightnessControl;
		setHasConfigBeenUpdated(true);
	}

	public boolean isTightnessControlDuringPrePurge() {
		return _tightnessControlDuringPrePurge;
	}

	public void setTightnessControlDuringPrePurge(
			boolean tightnessControlDuringPrePurge) {
		_tightnessControlDuringPrePurge = tightnessControlDuringPrePurge;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSV2ClosedDuringAfterBurn() {
		return _SV2ClosedDuringAfterBurn;
	}

	public void setSV2ClosedDuringAfterBurn(boolean sV2ClosedDuringAfterBurn) {
		_SV2ClosedDuringAfterBurn = sV2ClosedDuringAfterBurn;
		setHasConfigBeenUpdated(true);
	}

	public boolean isMonitorPrePurgeConditions() {
		return _monitorPrePurgeConditions;
	}

	public void setMonitorPrePurgeConditions(boolean monitorPrePurgeConditions) {
		_monitorPrePurgeConditions = monitorPrePurgeConditions;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSafetyShutdownForSafetyChain1() {
		return _safetyShutdownForSafetyChain1;
	}

	public void setSafetyShutdownForSafetyChain1(
			boolean safetyShutdownForSafetyChain1) {
		_safetyShutdownForSafetyChain1 = safetyShutdownForSafetyChain1;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSafetyShutdownForSafetyChain2() {
		return _safetyShutdownForSafetyChain2;
	}

	public void setSafetyShutdownForSafetyChain2(
			boolean safetyShutdownForSafetyChain2) {
		_safetyShutdownForSafetyChain2 = safetyShutdownForSafetyChain2;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSafetyShutdownForSafetyChain3() {
		return _safetyShutdownForSafetyChain3;
	}

	public void setSafetyShutdownForSafetyChain3(
			boolean safetyShutdownForSafetyChain3) {
		_safetyShutdownForSafetyChain3 = safetyShutdownForSafetyChain3;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSafetyShutdownIfNoAirPressure() {
		return _safetyShutdownIfNoAirPressure;
	}

	public void setSafetyShutdownIfNoAirPressure(
			boolean safetyShutdownIfNoAirPressure) {
		_safetyShutdownIfNoAirPressure = safetyShutdownIfNoAirPressure;
		setHasConfigBeenUpdated(true);
	}

	public boolean isSafetyShutdownIfFlameFailure() {
		return _safetyShutdownIfFlameFailure;
	}

	public void setSafetyShutdownIfFlameFailure(boolean safetyShutdownIfFlameFailure) {
		_safetyShutdownIfFlameFailure = safetyShutdownIfFlameFailure;
		setHasConfigBeenUpdated(true);
	}

	public void setSafetyShutdownWhenPressGFails(boolean safetyShutdownWhenPressGFails) {
		_safetyShutdownWhenPressGFails = safetyShutdownWhenPressGFails;
		setHasConfigBeenUpdated(true);
	}

	public void setSafetyShutdownWhenTempGFails(boolean safetyShutdownWhenTempGFails) {
		_safetyShutdownWhenTempGFails = safetyShutdownWhenTempGFails;
		setHasConfigBeenUpdated(true);
	}
	
	
	/**
	 * Builds the preset: a master burner with separate flame monitoring, vent-valve tightness
	 * control and every safety shutdown trigger off. The step times are written straight to the
	 * fields instead of through the setters, so the preset's updated flag stays false.
	 */
	public static BurnerConfiguration getDefaultConfiguration(){
		
		BurnerConfiguration config = new BurnerConfiguration( 
									BurnerType.MASTER_BURNER_SEPERATE_FLAME_MONITORING, //master burner with separate flame monitoring
									false, 		//compound control off as default
									true, 		//ignition valve closed after ignition
									true, 		//monitoring ignition conditions
									false, 		// high temperature unit 
									TightnessControl.VENTING_VIA_VENT_VALVE , //tightness control
									true , 		//tightness control during pre-purge
									true , 		//SV2 closed during after-burn
									false , 	//monitor pre-purge conditions
									false, //safety shutdown for safety chain 1
									false, //safety shutdown for safety chain 2
									false, //safety shutdown for safety chain 3
									false, //safety shutdown if no air pressure
									false); //safety shutdown if flame failure
									
		// Each default lies within its bounds. Steps 11 and 4 have 0 ≤ 300 ≤ 3,000, step 23 has 0
		// ≤ 300 ≤ 500, and step 30 has 5,000 ≤ 10,000 ≤ 60,000.
		config._step11CompoundControlInputCompoundInPositionIgnitionTime = 300;
		config._step11CompoundControlInputCompoundInPositionIgnitionMinTime = 0;
		config._step11CompoundControlInputCompoundInPositionIgnitionMaxTime = 3_000;
		config._step23CombustionAirRunDownCombustionAirFanTime  = 300;
		config._step23CombustionAirRunDownCombustionAirFanMinTime  = 0;
		config._step23CombustionAirRunDownCombustionAirFanMaxTime  = 500;
		config._step30SafetyShutdownAutomaticRestartTime = 10_000;
		config._step30SafetyShutdownAutomaticRestartMinTime = 5_000;
		config._step30SafetyShutdownAutomaticRestartMaxTime = 60_000;
		config._step4CompoundControlInputCompoundInPositionPrepurgingTime = 300;
		config._step4CompoundControlInputCompoundInPositionPrepurgingMinTime = 0;
		config._step4CompoundControlInputCompoundInPositionPrepurgingMaxTime = 3_000;
		
		return config;
	}
	
	/**
	 * Builds a multi-line dump with a heading line, then one tab-indented "name :value" line per
	 * printed field. The burner type and tightness control must be non-null because name() is
	 * called on them.
	 */
	public String toString(){
		
		StringBuilder  sb = new StringBuilder("");
		
		sb.append("Burner Configuration \n");
		sb.append("\t burnerType :"+ _burnerType.name() + "\n");
		sb.append("\t withCompoundControl :"+ _withCompoundControl + "\n");
		sb.append("\t ignitionValveClosedAfterIgnition :"+ _ignitionValveClosedAfterIgnition + "\n");
		sb.append("\t monitoringIgnitionConditions :"+ _monitoringIgnitionConditions + "\n");
		sb.append("\t highTemperatureUnit :" + _highTemperatureUnit + "\n");
		sb.append("\t tightnessControl :" + _tightnessControl.name() + "\n");
		sb.append("\t tightnessControlDuringPrePurge :"+ _tightnessControlDuringPrePurge + "\n");
		sb.append("\t SV2ClosedDuringAfterBurn :" + _SV2ClosedDuringAfterBurn + "\n");
		sb.append("\t monitorPrePurgeConditions :" + _monitorPrePurgeConditions + "\n");
		sb.append("\t safetyShutdownForSafetyChain1 :" + _safetyShutdownForSafetyChain1 + "\n");
		sb.append("\t safetyShutdownForSafetyChain2 :" + _safetyShutdownForSafetyChain2 + "\n");
		sb.append("\t safetyShutdownForSafetyChain3 :" + _safetyShutdownForSafetyChain3 + "\n");
		sb.append("\t safetyShutdownIfNoAirPressure :" + _safetyShutdownIfNoAirPressure + "\n");
		sb.append("\t safetyShutdownIfFlameFailure :" + _safetyShutdownIfFlameFailure + "\n");
		// Only the four current step times are printed, in the order 11, 23, 30, 4. Their min and
		// max bounds, the two gas-failure flags and the updated flag are left out.
		sb.append("\t debounceTime step 11 compound control :" + _step11CompoundControlInputCompoundInPositionIgnitionTime + "\n");
		sb.append("\t debounceTime step 23 combustion air :" + _step23CombustionAirRunDownCombustionAirFanTime + "\n");
		sb.append("\t debounceTime step 30 safety shutdown compound control :" + _step30SafetyShutdownAutomaticRestartTime + "\n");
		sb.append("\t debounceTime step 4 compound control  :" + _step4CompoundControlInputCompoundInPositionPrepurgingTime + "\n");
		
		return sb.toString();
		
	}
	
	/**
	 * These getters are plain field reads and return 0 unless getDefaultConfiguration or a setter
	 * filled the field.
	 */
	public int getStep4CompoundControlInputCompoundInPositionPrepurgingTime() {
		return _step4CompoundControlInputCompoundInPositionPrepurgingTime;
	}
	public int getStep11CompoundControlInputCompoundInPositionIgnitionTime() {
		return _step11CompoundControlInputCompoundInPositionIgnitionTime;
	}
	public int getStep23CombustionAirRunDownCombustionAirFanTime() {
		return _step23CombustionAirRunDownCombustionAirFanTime;
	}
	public int getStep30SafetyShutdownAutomaticRestartTime() {
		return _step30SafetyShutdownAutomaticRestartTime;
	}
	public int getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime() {
		return _step4CompoundControlInputCompoundInPositionPrepurgingMinTime;
	}
	public int getStep11CompoundControlInputCompoundInPositionIgnitionMinTime() {
		return _step11CompoundControlInputCompoundInPositionIgnitionMinTime;
	}
	public int getStep23CombustionAirRunDownCombustionAirFanMinTime() {
		return _step23CombustionAirRunDownCombustionAirFanMinTime;
	}
	public int getStep30SafetyShutdownAutomaticRestartMinTime() {
		return _step30SafetyShutdownAutomaticRestartMinTime;
	}
	public int getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime() {
		return _step4CompoundControlInputCompoundInPositionPrepurgingMaxTime;
	}
	public int getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime() {
		return _step11CompoundControlInputCompoundInPositionIgnitionMaxTime;
	}
	public int getStep23CombustionAirRunDownCombustionAirFanMaxTime() {
		return _step23CombustionAirRunDownCombustionAirFanMaxTime;
	}
	public int getStep30SafetyShutdownAutomaticRestartMaxTime() {
		return _step30SafetyShutdownAutomaticRestartMaxTime;
	}
	/**
	 * Stores the value without checking it against the matching min and max, then raises the
	 * updated flag.
	 */
	public void setStep4CompoundControlInputCompoundInPositionPrepurgingTime(
			int step4compoundcontrolinputcompoundinpositionprepurgingtime) {
		_step4CompoundControlInputCompoundInPositionPrepurgingTime = step4compoundcontrolinputcompoundinpositionprepurgingtime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep11CompoundControlInputCompoundInPositionIgnitionTime(
			int step11compoundcontrolinputcompoundinpositionignitiontime) {
		_step11CompoundControlInputCompoundInPositionIgnitionTime = step11compoundcontrolinputcompoundinpositionignitiontime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep23CombustionAirRunDownCombustionAirFanTime(
			int step23combustionairrundowncombustionairfantime) {
		_step23CombustionAirRunDownCombustionAirFanTime = step23combustionairrundowncombustionairfantime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep30SafetyShutdownAutomaticRestartTime(
			int step30safetyshutdownautomaticrestarttime) {
		_step30SafetyShutdownAutomaticRestartTime = step30safetyshutdownautomaticrestarttime;
		setHasConfigBeenUpdated(true);
	}
	/**
	 * Setting a min does not adjust the current time or the max, so callers must keep min ≤ time ≤
	 * max themselves.
	 */
	public void setStep4CompoundControlInputCompoundInPositionPrepurgingMinTime(
			int step4compoundcontrolinputcompoundinpositionprepurgingmintime) {
		_step4CompoundControlInputCompoundInPositionPrepurgingMinTime = step4compoundcontrolinputcompoundinpositionprepurgingmintime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep11CompoundControlInputCompoundInPositionIgnitionMinTime(
			int step11compoundcontrolinputcompoundinpositionignitionmintime) {
		_step11CompoundControlInputCompoundInPositionIgnitionMinTime = step11compoundcontrolinputcompoundinpositionignitionmintime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep23CombustionAirRunDownCombustionAirFanMinTime(
			int step23combustionairrundowncombustionairfanmintime) {
		_step23CombustionAirRunDownCombustionAirFanMinTime = step23combustionairrundowncombustionairfanmintime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep30SafetyShutdownAutomaticRestartMinTime(
			int step30safetyshutdownautomaticrestartmintime) {
		_step30SafetyShutdownAutomaticRestartMinTime = step30safetyshutdownautomaticrestartmintime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime(
			int step4compoundcontrolinputcompoundinpositionprepurgingmaxtime) {
		_step4CompoundControlInputCompoundInPositionPrepurgingMaxTime = step4compoundcontrolinputcompoundinpositionprepurgingmaxtime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep11CompoundControlInputCompoundInPositionIgnitionMaxTime(
			int step11compoundcontrolinputcompoundinpositionignitionmaxtime) {
		_step11CompoundControlInputCompoundInPositionIgnitionMaxTime = step11compoundcontrolinputcompoundinpositionignitionmaxtime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep23CombustionAirRunDownCombustionAirFanMaxTime(
			int step23combustionairrundowncombustionairfanmaxtime) {
		_step23CombustionAirRunDownCombustionAirFanMaxTime = step23combustionairrundowncombustionairfanmaxtime;
		setHasConfigBeenUpdated(true);
	}
	public void setStep30SafetyShutdownAutomaticRestartMaxTime(
			int step30safetyshutdownautomaticrestartmaxtime) {
		_step30SafetyShutdownAutomaticRestartMaxTime = step30safetyshutdownautomaticrestartmaxtime;
		setHasConfigBeenUpdated(true);
	}
	
	/**
	 * Object.clone makes a shallow field-by-field copy, so the clone inherits the current updated
	 * flag. Every field is a primitive or an enum reference, so the copy shares no other object
	 * with the source.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	
	/**
	 * Reports whether any setter has run since construction, or since the last call to
	 * setHasConfigBeenUpdated(false).
	 */
	public boolean hasConfigurationBeenUpdated() {
		return _hasConfigurationBeenUpdated;
	}
	/**
	 * This is the only way to clear the flag. Passing true marks the configuration as changed
	 * without altering any field.
	 */
	public void setHasConfigBeenUpdated(boolean hasConfigBeenUpdated) {
		_hasConfigurationBeenUpdated = hasConfigBeenUpdated;
	}
}
