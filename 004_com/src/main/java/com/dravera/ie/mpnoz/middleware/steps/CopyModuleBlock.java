package com.dravera.ie.mpnoz.middleware.steps;

/**
 * The default steps of a master burner with common flame monitoring.
 */
public class CopyModuleBlock extends BurnerStepPopulator {
}
