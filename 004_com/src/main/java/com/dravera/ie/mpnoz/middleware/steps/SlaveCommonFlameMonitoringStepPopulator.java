package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a slave burner with common flame monitoring.
 */
public class SlaveCommonFlameMonitoringStepPopulator extends BurnerStepPopulator {
}
