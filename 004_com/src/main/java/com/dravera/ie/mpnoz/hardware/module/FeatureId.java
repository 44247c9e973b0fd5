package com.dravera.ie.mpnoz.hardware.module;

import java.util.List;

/**
 * Marks the SafetyNet module, the module type that the SafetyNet feature brings, and gives the
 * names of its SafetyNet inputs and outputs and of the inputs the program uses.
 */
public interface FeatureId {

	List<String> getSafetyNetInputList();

	List<String> getSafetyNetOutputList();

	List<String> getUsedSafetyNetModuleInputs();
}
