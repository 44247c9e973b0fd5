/*
 * Compares a unit's offline safety configuration with its online one and turns each difference
 * into rows of localized text for display. At unit level, getUnitFSConfigurationDiscrepancies
 * checks the input-error reaction flag and then hands the same CompareUnit to
 * getFeedbackLoopDiscrepancies, which uses sortFeedbackloops and createFeedbackloopDiscrep to
 * match and describe the feedback loops. getModuleDiscrepancies walks the online modules by index,
 * pairs each with the offline module at the same position after some offline modules are filtered
 * out, and returns a CompareModule for each differing FS or PS module. All methods are static,
 * share no state and fetch every label from the resource manager when called. Rows are Object
 * arrays whose length and order differ from branch to branch, so the code that renders them must
 * know each shape.
 */
package com.dravera.ie.pssup.failsafeConfiguration.compare;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Feedback;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Feedback12;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Holds only static helpers and no fields, so callers use it without creating an instance.
 */
public class FSComparison 
{

	/**
	 * compares the unit fs discrepancies of the offline unit with the online unit
	 * offlineUnit contains unit fs configuration of offlineUnit
	 * onlineUnit contains unit fs configuration of onlineUnit
	 */
	public static CompareUnit getUnitFSConfigurationDiscrepancies(Unit offlineUnit, Unit onlineUnit)
	{
		// Starts empty; it only reports differences once rows are added below.
		CompareUnit unitDiscrepancy = new CompareUnit();
		
		UnitFSConfig offlineConfig = offlineUnit.getUnitFSConfig();
		UnitFSConfig onlineConfig = onlineUnit.getUnitFSConfig();
		boolean offRIError = offlineConfig.getReactionInputError();
		boolean onRIError = onlineConfig.getReactionInputError();
		if(offRIError != onRIError)
		{
			// Row layout: setting label, offline setting text, online setting text.
			Object [] discrepancy = new Object[3];
			discrepancy[0] = PilzResourceManager.instance().getResourceString("UNIT_FS_INPUT_ERROR_CONFIG");
			// A true flag is shown as the reset option and false as the stop-group option; because
			// the two flags differ, offline true and online false gives label, reset, stop group,
			// and the else branch is the mirror case.
			if(offRIError && !onRIError)
			{
				discrepancy[1] = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_RESET_CONFIG");
				discrepancy[2] = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_STOPGROUP_CONFIG");
			}
			else
			{
				discrepancy[1] = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_STOPGROUP_CONFIG");
				discrepancy[2] = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_RESET_CONFIG");
			}
			unitDiscrepancy.addOtherDiscrepancyElement(discrepancy);
		}
		
		// Runs whether or not the flag differed, so feedback-loop rows are added to the same
		// result.
		getFeedbackLoopDiscrepancies(unitDiscrepancy,offlineConfig,onlineConfig);
		
		return(unitDiscrepancy);
	}
	
	
	/**
	 * Determins the discrepancies of the fs feedbackloops between the offline and online config.
	 */
	public static void getFeedbackLoopDiscrepancies(CompareUnit unitDiscrepancy, UnitFSConfig offlineConfig, UnitFSConfig onlineConfig)
	{
		// Text shown on the side that has no loops at all: the localized none label wrapped in
		// angle brackets.
		String noneLable = "<" + PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_NONE_LABEL") + ">";
		String containsFBLoops = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_CONTAINS_FEEDBACK_LOOPS");
		Vector<Object[]> discreps;
		int i;
		
		//1oo1 Feedbackloops
		Feedback11[]offlineFBL11 = offlineConfig.getFeedback11();
		Feedback11[]onlineFBL11 = onlineConfig.getFeedback11();
		// A null array means no loops of this kind. If both are null, nothing is added. If only
		// one is null, a single three-element summary row tagged "FBL11" is added, with the
		// placeholder on the missing side. If both exist, each loop is matched. An empty but
		// non-null array counts as existing and goes to the matching step.
		if(offlineFBL11 == null && onlineFBL11 != null)
			unitDiscrepancy.add11FeedbackloopDiscrepancyElement(new Object[]{"FBL11",noneLable,containsFBLoops});
		else if(offlineFBL11 != null && onlineFBL11 == null)
			unitDiscrepancy.add11FeedbackloopDiscrepancyElement(new Object[]{"FBL11",containsFBLoops,noneLable});
		else if(offlineFBL11 != null && onlineFBL11 != null)
		{
			// These rows have two elements, offline then online description, unlike the
			// three-element summary rows above.
			discreps = FSComparison.sortFeedbackloops(offlineFBL11,onlineFBL11);
			for(i = 0; i < discreps.size(); i++)
				unitDiscrepancy.add11FeedbackloopDiscrepancyElement(discreps.get(i));
		}		
		
		//1oo2 Feedbackloops
		Feedback12[]offlineFBL12 = offlineConfig.getFeedback12();
		Feedback12[]onlineFBL12 = onlineConfig.getFeedback12();
		// Same four cases for the 1oo2 loops, with summary rows tagged "FBL12".
		if(offlineFBL12 == null && onlineFBL12 != null)
			unitDiscrepancy.add12FeedbackloopDiscrepancyElement(new Object[]{"FBL12",noneLable,containsFBLoops});
		else if(offlineFBL12 != null && onlineFBL12 == null)
			unitDiscrepancy.add12FeedbackloopDiscrepancyElement(new Object[]{"FBL12",containsFBLoops,noneLable});
		else if(offlineFBL12 != null && onlineFBL12 != null)
		{
			discreps = FSComparison.sortFeedbackloops(offlineFBL12,onlineFBL12);
			for(i = 0; i < discreps.size(); i++)
				unitDiscrepancy.add12FeedbackloopDiscrepancyElement(discreps.get(i));
		}
	}
	
	
	/*
	 * matches the FS feedback loops by input and returns their discrepancies.
	 */
	public static Vector<Object[]> sortFeedbackloops(Feedback[] offlineFBLs, Feedback[]onlineFBLs)
	{
		// Each row is two strings, the offline description and then the online one; an empty
		// string marks the side on which that loop has no counterpart.
		Vector<Object[]> discrepancies = new Vector<Object[]>();
		
		// Online loops keyed by input number. If two online loops share an input, the later one
		// replaces the earlier in the map, but the final pass below still sees both.
		Map<Integer,Feedback> onlineFBL = new HashMap<Integer,Feedback>();
		for(int i = 0; i < onlineFBLs.length; i++)
		{
			onlineFBL.put(new Integer(onlineFBLs[i].getInput()),onlineFBLs[i]);
		}
		int fblCount = 0;
		for(int i = 0; i < offlineFBLs.length; i++)
		{
			Feedback fblOff = offlineFBLs[i];
			// Loops are paired only by input number, so a loop moved to another input shows as one
			// offline-only row and one online-only row.
			Feedback fblOn = onlineFBL.get(new Integer(fblOff.getInput()));
			if(fblOn == null)
			{
				// No online loop uses this input, so the row names only the offline loop.
				discrepancies.add(new Object[]{createFeedbackloopDiscrep(fblOff),""});
			}
			else if(fblOn != null)
			{
				// The cast to Feedback12 below requires the online loop to be a Feedback12 too;
				// the caller meets this by always passing two arrays of the same loop type.
				boolean isInputDiff = fblOff.getInput() != fblOn.getInput();
				boolean isOutput1Diff = fblOff.getOutput1() != fblOn.getOutput1();
				boolean isOutput2Diff = false;
				// Only Feedback12 has a second output; for 1oo1 loops this flag stays false.
				if(fblOff instanceof Feedback12)
				{
					isOutput2Diff = ((Feedback12)fblOff).getOutput2() != ((Feedback12)fblOn).getOutput2();
				}
				boolean isTimeoutDiff = fblOff.getTimeout() != fblOn.getTimeout();
				
				// Example: offline input 3, output 5, timeout 100 against online input 3, output
				// 5, timeout 200 gives one row with both descriptions; identical loops add no row.
				if(isInputDiff || isOutput1Diff || isOutput2Diff || isTimeoutDiff)
				{
					discrepancies.add(new Object[]{createFeedbackloopDiscrep(fblOff),createFeedbackloopDiscrep(fblOn)});
				}
			}
			fblCount++;
		}
		// Online loops whose input matches no offline loop are listed as online-only.
		for(int i = 0; i < onlineFBLs.length; i++)
		{
			// Linear scan over the offline loops using the same key as the map, input number only;
			// it stops at the first match.
			Feedback fblOn = onlineFBLs[i];
			boolean matched = false;
			for(int j = 0; j < offlineFBLs.length && !matched; j++)
				matched = offlineFBLs[j].getInput() == fblOn.getInput();
			// Example: offline inputs 1 and 2 against online inputs 2 and 4 gives an offline-only
			// row for 1, a row for 2 only if its settings differ, and an online-only row for 4
			// added here.
			if(!matched)
				discrepancies.add(new Object[]{"",createFeedbackloopDiscrep(fblOn)});
		}
		return(discrepancies);
	}

	/**
	 * creates the string that is shown in the dialog detailing the feedbackloops of the fs unit. 
	 */
	public static String createFeedbackloopDiscrep(Feedback feedback)
	{
		// Example: a Feedback12 with input 2, outputs 4 and 5 and timeout 50 reads as input label
		// 2, {output label 4, output label 5}, 50[ms]; a Feedback11 with input 2, output 4 and
		// timeout 50 drops the braces and the second output.
		String discrep = "";
		discrep = PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (feedback.getInput()) + ", ";
		if(feedback instanceof Feedback12)
		{
			discrep += "{";
		}
		discrep += PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (feedback.getOutput1()) + ", ";
		if(feedback instanceof Feedback12)
		{
			discrep += PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (((Feedback12)feedback).getOutput2()) + "}, ";
		}
		discrep += feedback.getTimeout() + "[ms]";
		
		return(discrep);		
	}
	
	
	/**
	 * compares the modules of the offline unit with the online unit
	 * offlineunit contains module configuration of offline unit and the 
	 * onlieUnit containts the module configuration of online unit
	 */
	public static Vector<CompareModule> getModuleDiscrepancies(Unit offlineUnit, Unit onlineUnit)
	{
		int onInputNumber, onOutputNumber;
		Input onlineInput, offLineInput;
		InputFSConfig[] onIFSConfigs, offIFSConfigs;
		boolean[] enabledOff, enabledOn;
		Output offLineOutput, onLineOutput;
		Module offlineMod, onlineMod, modules[], offlineModules[];
		CompareModule compModule;
		String text, settingName, offlineTP, onlineTP,testPulse1Off,testPulse2Off,testPulse1On,testPulse2On,sensorEvalOff,sensorEvalOn ;
		OutputFSConfig[] offIOFSConfigs, onIOFSConfigs;
		Io io_offLine, io_online;
		
		// The loop bound comes from the online unit, and each online module is paired with the
		// offline module at the same index in the filtered list.
		int moduleCount = onlineUnit.getModuleCount();
		Vector<CompareModule> discrepancies = new Vector<CompareModule>();
		// Input and output numbers run across all FS modules of the unit rather than restarting
		// per module, so the labels give the unit-wide channel position. They advance only inside
		// FS modules.
		onInputNumber = 0;
		onOutputNumber = 0;
		
		modules = onlineUnit.getModule();
		// Sized by the online module array; kept offline modules are packed from index 0 and any
		// slots left over stay null.
		offlineModules = new Module[modules.length];
		int index = 0;
		// collect the offline modules, leaving out the modules with the names listed below
		for( int i = 0; i < offlineUnit.getModuleCount(); i++ )
		{
			String name = offlineUnit.getModule(i).getName();
			// The six listed module names are left out of the list. Each skipped module shifts the
			// later offline modules down one index, and that shifted index is what pairs them with
			// the online modules below.
			if( !name.equals("PSSu E PD")	&&
				!name.equals("PSSu E PD1")	&&
				!name.equals("PSSu E AI SHT1")	&&
				!name.equals("PSSu E PS-P +/-10V") && 
				!name.equals("PSSu E PS-P +/- 15V") && 
				!name.equals("PSSu E PS-P 5V") )
			{
				offlineModules[index] = offlineUnit.getModule( i );
				index++;
			}
		}
		for(int i = 0; i < moduleCount; i++)
		{
			onlineMod = modules[i];
			// Only online modules of type "FS" or "PS" are compared; all others are passed over
			// and move neither counter.
			if(onlineMod.getType().equals("FS"))
			{
				offlineMod = offlineModules[i];
				// The result is labelled with the slot and name of the offline module.
				compModule = new CompareModule(offlineMod.getSlot(),offlineMod.getName());
				io_offLine = offlineMod.getModuleChoice().getIo();
				io_online = onlineMod.getModuleChoice().getIo();
				// This four-input module is compared by channel group; other FS modules are
				// compared input by input and output by output.
				if( offlineMod.getName().equals("PSSu E F 4DI") )
				{
					offLineInput = io_offLine.getInput();
					onlineInput = io_online.getInput();
					offIFSConfigs = offLineInput.getInputFSConfig();
					onIFSConfigs = onlineInput.getInputFSConfig();
					// Two clamps, each covering a pair of configs: clamp c uses entries c and c +
					// 2, so clamp 0 covers 0 and 2 and clamp 1 covers 1 and 3. Both config arrays
					// therefore need at least four entries.
					int[] clamps = { 0, 1 }; 
					for( int c=0; c<clamps.length; c++ )
					{
						sensorEvalOff = offIFSConfigs[clamps[c]].getSensorEvaluation();
						sensorEvalOn = onIFSConfigs[clamps[c]].getSensorEvaluation();
						
						text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNELGROUP");
						// Default row title names the channel group; the 1oo1 branch and the
						// offline-1oo1 case below replace it with channel wording.
						text += (clamps[c] == 0) ? " 0 (11,14)":" 1 (21,24)";	
						// Three cases per clamp: both sides 1oo1, both sides 1oo2, or anything
						// else.
						if( sensorEvalOff.equals("1oo1") && sensorEvalOn.equals("1oo1") )
						{
							text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL");
							text += (clamps[c] == 0) ? " 0, 2 (11,14)":" 1, 3 (21,24)";
							// In 1oo1 mode only the test pulses are compared, each config of the
							// pair on its own, in five-element rows: title, input label, setting
							// name, offline value, online value.
							offlineTP = offIFSConfigs[clamps[c]].getTestPulse();
							onlineTP = onIFSConfigs[clamps[c]].getTestPulse();
							if( !offlineTP.equals( onlineTP ) )
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
										offlineTP,
										onlineTP
										});
							
							offlineTP = offIFSConfigs[clamps[c] + 2].getTestPulse();
							onlineTP = onIFSConfigs[clamps[c] + 2].getTestPulse();
							if( !offlineTP.equals( onlineTP ) )
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber + 2), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
										offlineTP,
										onlineTP
										});
							// One increment per clamp, matching the one-channel offset between
							// clamp 0 and clamp 1.
							onInputNumber++;
						}	
						else if( sensorEvalOff.equals("1oo2") && sensorEvalOn.equals("1oo2") )
						{
							// In 1oo2 mode the settings are read only from the clamp's first
							// config; the partner config at c + 2 is read only for its test pulse.
							int 
								sensorTypeOff		= offIFSConfigs[clamps[c]].getSensorType(),
								discrepBehOff		= offIFSConfigs[clamps[c]].getDiscrepancyBehaviour(),
								reintegrationOff 	= offIFSConfigs[clamps[c]].getReintegrationAfterDiscrepError(),
								discrepTimeOff		= offIFSConfigs[clamps[c]].getDiscrepancyTime();
							
							 testPulse1Off 		= offIFSConfigs[clamps[c]].getTestPulse(); 
							 testPulse2Off 		= offIFSConfigs[clamps[c] + 2].getTestPulse();
							// The offline test pulses are rewritten from the detection flags:
							// short detection sets both to T0, and cross-short detection then sets
							// the second to T1, so with both flags set the pair is T0 and T1.
							// Online pulses are used as read.
							if(offIFSConfigs[clamps[c]].getShortDetection())
							{
								testPulse1Off = "T0";
								testPulse2Off = "T0";
							}
							if(offIFSConfigs[clamps[c]].getCrossShortDetection())
							{
								testPulse2Off = "T1";
							}

							
							int 
								sensorTypeOn 		= onIFSConfigs[clamps[c]].getSensorType(),
								discrepBehOn 		= onIFSConfigs[clamps[c]].getDiscrepancyBehaviour(), 
								reintegrationOn 	= onIFSConfigs[clamps[c]].getReintegrationAfterDiscrepError(),
								discrepTimeOn		= onIFSConfigs[clamps[c]].getDiscrepancyTime();
							
							 testPulse1On 		= onIFSConfigs[clamps[c]].getTestPulse();
							 testPulse2On 		= onIFSConfigs[clamps[c] + 2].getTestPulse();
								
							// Four-element rows: title, setting name, offline text, online text.
							// The texts are looked up by adding the number to a key prefix, so
							// sensor type 2 reads the key ending in _COMBO_2.
							if( sensorTypeOff != sensorTypeOn ) 
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE"), 
										PilzResourceManager.instance().getResourceString( "PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_" + sensorTypeOff), 
										PilzResourceManager.instance().getResourceString( "PSSu_E_F_4DI_FS_DIALOG_SENSOR_TYPE_COMBO_" + sensorTypeOn),  
										});
							
							if( discrepBehOff != discrepBehOn ) 
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR"), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_" + discrepBehOff ), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_BEHAVIOUR_COMBO_" + discrepBehOn )
										});
							
							if( discrepTimeOff != discrepTimeOn ) 
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_TIME"), 
										String.valueOf( discrepTimeOff ), 
										String.valueOf( discrepTimeOn )
										});
							
							if( reintegrationOff != reintegrationOn ) 
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR"), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_" + reintegrationOff ), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_DISCREP_REINTEGRATION_AFTER_DISCREP_ERROR_COMBO_" + reintegrationOn )
										});
							
							// Each result holds two flags, short detection and cross-short
							// detection, derived from a test-pulse pair; the offline pair has
							// already been rewritten from the detection flags.
							enabledOff = isShortAndCrossShortDectionEnabled(testPulse1Off,testPulse2Off);
							enabledOn = isShortAndCrossShortDectionEnabled(testPulse1On,testPulse2On);
							
				
							// Index 0 holds short detection and index 1 holds cross-short
							// detection, as returned by isShortAndCrossShortDectionEnabled.
							if( enabledOff[0] != enabledOn[0] ) 
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_SHORT_DETECTION"), 
										( enabledOff[0] ? PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED") : 
															PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED") ),
										( enabledOn[0] ? PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED") : 
															PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED") ) 
										});
							if( enabledOff[1] != enabledOn[1] )
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CROSS_SHORT_DETECTION"), 
										( enabledOff[1] ? PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED") : 
															PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED") ), 
										( enabledOn[1] ?  PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED") : 
															PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED") ) 
										});
							

							// Compares the offline pulses after the rewrite above with the online
							// pulses as read, using the same input labels as the 1oo1 branch.
							if( !testPulse1Off.equals( testPulse1On ) )
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
										testPulse1Off,
										testPulse1On
										});
							if( !testPulse2Off.equals( testPulse2On ) )	
								compModule.addDiscrepancyElement(new Object[] {
										text, 
										PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber + 2), 
										PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
										testPulse2Off,
										testPulse2On
										});
							onInputNumber++;
						}
						else
						{
							// Reached when the two sides use different evaluations or both use
							// some other value. Only a real mismatch adds rows, but the counter
							// below still moves on in every case.
							if( !sensorEvalOff.equals( sensorEvalOn ) )
							{
								// The title switches to channel wording only when the offline side
								// is 1oo1.
								if( sensorEvalOff.equals("1oo1") )
								{
									text = PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_CHANNEL");
									text += ((clamps[c] == 0) ? " 0, 2 (11,14)" : " 1, 3 (21,24)");
								}
								settingName = PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISCREPANCY_CONTROL");
								// Discrepancy control is shown as disabled on the 1oo1 side and
								// enabled on the other. Any offline value other than 1oo1 takes
								// the else branch, which shows offline as enabled.
								if( sensorEvalOff.equals("1oo1") )
									compModule.addDiscrepancyElement(new Object[] { 
											text, 
											settingName, 
											PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED"), 
											PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED") 
											});
								else
									compModule.addDiscrepancyElement(new Object[] { 
											text, 
											settingName, 
											PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED"), 
											PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED") 
											});
								
								
								// Compare Test Pulse
								 testPulse1Off = offIFSConfigs[clamps[c]].getTestPulse();
								 // Unlike the 1oo2 branch, these pulses are compared as read,
								 // without the rewrite from the detection flags.
								 testPulse2Off = offIFSConfigs[clamps[c] + 2].getTestPulse();
								 testPulse1On = onIFSConfigs[clamps[c]].getTestPulse();
								 testPulse2On = onIFSConfigs[clamps[c] + 2].getTestPulse();
								if( !testPulse1Off.equals( testPulse1On ) )
									compModule.addDiscrepancyElement(new Object[] { 
											text, 
											PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber), 
											PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
											testPulse1Off,
											testPulse1On										
											});
								if( !testPulse2Off.equals( testPulse2On ) )
									compModule.addDiscrepancyElement(new Object[] { 
											text, 
											PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber + 2), 
											PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
											testPulse2Off,
											testPulse2On										
											});
								
							}
							// Advances once per clamp in this branch, even when nothing was
							// compared.
							onInputNumber++;
						}
					}
					// After the two clamps the counter has moved by 2, and adding the module's
					// input count minus 2 moves it past every input of the module. Example:
					// starting at 0 with 4 inputs, 0 becomes 2, then 2 + 4 - 2 = 4, so the next FS
					// module starts at input 4.
					onInputNumber = onInputNumber + io_offLine.getInput().getNumInputs() - clamps.length;
				}// end if
				else if( io_offLine != null )
				{
					// Inputs are compared one by one, with the count taken from the offline
					// module, so the online config array must be at least that long.
					if( io_offLine.getInput() != null )
					{
						offLineInput = io_offLine.getInput();
						onlineInput = io_online.getInput();
						offIFSConfigs = offLineInput.getInputFSConfig();
						onIFSConfigs = onlineInput.getInputFSConfig();
						for(int in = 0; in < io_offLine.getInput().getNumInputs(); in++)
						{
							offlineTP = offIFSConfigs[in].getTestPulse();
							onlineTP = onIFSConfigs[in].getTestPulse();
							// 24V test pulse names are compared without spaces
							if(offlineTP.contains("24")){
								offlineTP=offlineTP.replace(" ", "");
							}
							if(onlineTP.contains("24")){
								onlineTP=onlineTP.replace(" ", "");
							}
							
							// These rows have four elements and no title: input label, setting
							// name, offline value, online value.
							if( !offlineTP.equals( onlineTP ) )
								compModule.addDiscrepancyElement(new Object[] {
												PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG") + (onInputNumber), 
												PilzResourceManager.instance().getResourceString("PSSu_E_F_4DI_FS_DIALOG_TEST_PULSE"), 
												offlineTP,
												onlineTP
												});
							onInputNumber++;
						}
					}
					
					// Outputs are compared only when the offline module has them; an online module
					// without outputs is given a new Output instead.
					if( io_offLine.getOutput() != null )
					{
						offLineOutput = io_offLine.getOutput();
						onLineOutput = io_online.getOutput();
						if( offLineOutput == null )
							offLineOutput = new Output();
						if( onLineOutput == null )
							onLineOutput = new Output();
						offIOFSConfigs = offLineOutput.getOutputFSConfig();
						onIOFSConfigs = onLineOutput.getOutputFSConfig();
						// The loop runs over the offline output configs, so the online array must
						// be at least as long.
						for(int out = 0; out < offIOFSConfigs.length; out++)
						{
							// Output rows start with the "OUTPUT" marker and a Boolean. When both
							// activation and deactivation differ, one combined nine-element row
							// carries both and the Boolean is true; otherwise each differing
							// setting gets its own six-element row with the Boolean false.
							boolean twoOutDiscrepancies = ((offIOFSConfigs[out].getActivation() != onIOFSConfigs[out].getActivation()) && (offIOFSConfigs[out].getDeactivation() != onIOFSConfigs[out].getDeactivation()));
							if( twoOutDiscrepancies )
								compModule.addDiscrepancyElement(new Object[] { 
										"OUTPUT", 
										new Boolean( twoOutDiscrepancies ), 
										PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (onOutputNumber), 
										PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"), 
										getEnabledText(offIOFSConfigs[out].getActivation()),
										getEnabledText(onIOFSConfigs[out].getActivation()),
										PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"),
										getEnabledText(offIOFSConfigs[out].getDeactivation()),
										getEnabledText(onIOFSConfigs[out].getDeactivation())
										});
							
							else 
							{
								if( offIOFSConfigs[out].getActivation() != onIOFSConfigs[out].getActivation() ) 
									compModule.addDiscrepancyElement(new Object[] { 
											"OUTPUT", 
											new Boolean( twoOutDiscrepancies ), 
											PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (onOutputNumber), 
											PilzResourceManager.instance().getResourceString("MODULE_FS_ONTEST_CONFIG"), 
											getEnabledText(offIOFSConfigs[out].getActivation()),
											getEnabledText(onIOFSConfigs[out].getActivation())
											});
								if( offIOFSConfigs[out].getDeactivation() != onIOFSConfigs[out].getDeactivation() )
									compModule.addDiscrepancyElement(new Object[] { 
											"OUTPUT", 
											new Boolean( twoOutDiscrepancies ), 
											PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (onOutputNumber), 
											PilzResourceManager.instance().getResourceString("MODULE_FS_OFFTEST_CONFIG"), 
											getEnabledText(offIOFSConfigs[out].getDeactivation()),
											getEnabledText(onIOFSConfigs[out].getDeactivation())
											});
							}
							// The AND setting is checked on its own, in every case, as a
							// six-element row.
							if( offIOFSConfigs[out].getAnding() != onIOFSConfigs[out].getAnding() )
								compModule.addDiscrepancyElement(new Object[] { 
										"OUTPUT", 
										new Boolean( twoOutDiscrepancies ), 
										PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG") + (onOutputNumber), 
										PilzResourceManager.instance().getResourceString("MODULE_FS_STOUTPUT_CONFIG"), 
										getEnabledText(offIOFSConfigs[out].getAnding()),
										getEnabledText(onIOFSConfigs[out].getAnding())
										});
							// One output number per output config, continuing across modules like
							// the input counter.
							onOutputNumber++;

						}// end for
					}// end if
				}// end else if

				
				// Only modules with at least one row are returned.
				if(compModule.hasDiscrepancies())
				{
					discrepancies.add(compModule);
				}
			}
			else if(onlineMod.getType().equals("PS"))
			{
				// For PS modules only the two suppression flags are compared, in four-element rows
				// tagged "DIAGNOSTIC_SUPPRESSION".
				offlineMod = offlineModules[i];
				compModule = new CompareModule(offlineMod.getSlot(),offlineMod.getName());

				if(onlineMod.getSuppressWarningsOnMissingSupply() != offlineMod.getSuppressWarningsOnMissingSupply())
					compModule.addDiscrepancyElement(new Object[] { "DIAGNOSTIC_SUPPRESSION",PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_WARNINGS_ON_MISSING_SUPPLY"), getEnabledText(offlineMod.getSuppressWarningsOnMissingSupply() ), getEnabledText(onlineMod.getSuppressWarningsOnMissingSupply())});

				if( onlineMod.getSuppressDiagnosticInformationToSTFieldbus() != offlineMod.getSuppressDiagnosticInformationToSTFieldbus())
					compModule.addDiscrepancyElement(new Object[] { "DIAGNOSTIC_SUPPRESSION", PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), getEnabledText(offlineMod.getSuppressDiagnosticInformationToSTFieldbus()), getEnabledText(onlineMod.getSuppressDiagnosticInformationToSTFieldbus())});

				
				if(compModule.hasDiscrepancies())
				{
					discrepancies.add(compModule);
				}
			}
		}// end for
		return discrepancies;
	}// end getModuleDiscrepancies
	
	/**
	 * Returns short detection and cross-short detection flags for a pulse pair, ignoring case: T0
	 * and T1 sets both, T0 and T0 sets only short detection, and any other pair, such as T1 and
	 * T0, sets neither.
	 */
	private static boolean[] isShortAndCrossShortDectionEnabled(String testPulse1, String testPulse2)
	{
		if(testPulse1.equalsIgnoreCase("T0") && testPulse2.equalsIgnoreCase("T1"))
			return new boolean[]{true,true};
		if(testPulse1.equalsIgnoreCase("T0") && testPulse2.equalsIgnoreCase("T0"))
			return new boolean[]{true,false};
		
		return new boolean[]{false,false};	
	}
	
	/**
	 * Gives the localized enabled or disabled text that the comparison rows use for every boolean
	 * setting.
	 */
	public static String getEnabledText(boolean isEnabled)
	{
		if(isEnabled)
		{
			return PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_ENABLED");
		}
		else
		{
			return PilzResourceManager.instance().getResourceString("COMPARE_FS_SECTION_DIALOG_DISABLED");
		}
	}
}
