package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a slave burner with separate flame monitoring.
 */
public class SlaveSeparateFlameMonitoringStepPopulator extends BurnerStepPopulator {
}
