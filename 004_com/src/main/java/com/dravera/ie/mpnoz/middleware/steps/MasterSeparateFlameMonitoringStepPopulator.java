package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a master burner with separate flame monitoring.
 */
public class MasterSeparateFlameMonitoringStepPopulator extends BurnerStepPopulator {
}
