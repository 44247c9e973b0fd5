package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a master burner with direct ignition.
 */
public class MasterDirectIgnitionStepPopulator extends BurnerStepPopulator {
}
