package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a slave burner with direct ignition.
 */
public class SlaveDirectIgnitionStepPopulator extends BurnerStepPopulator {
}
