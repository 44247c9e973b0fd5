package com.dravera.ie.mpnoz.middleware.pvis.filter;

import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;

/**
 * Names the diagnostics filter uses for the PVIS files.
 */
public final class DiagnosticsFilterConstants {

    /** The configuration files of the PVIS folder that the filter checks for and copies unchanged. */
    public static final String[] MISC_CONFIG_FILES = { IPVISFactory.SYSTEM_DIAG_VERSION,
            IPVISFactory.PROJECT_DIAG_VERSION, IPVISFactory.NAMESPACE };

    private DiagnosticsFilterConstants() {
    }
}
