package com.dravera.ie.mpnoz.middleware.pvis.filter;

import com.dravera.ie.pmimicro.app.application.PMImicroFileUtilities;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;

/**
 * Names the diagnostics filter uses for the PVIS files.
 */
public final class DiagnosticsFilterConstants {

    /**
     * The configuration files of the PVIS folder that the filter checks for and copies unchanged: those
     * that the PMImicro diagnostics download takes from the filtered folder beside the listed files.
     */
    public static final String[] MISC_CONFIG_FILES = { IPVISFactory.SYSTEM_DIAG_VERSION,
            IPVISFactory.PROJECT_DIAG_VERSION, IPVISFactory.INTEGRITY_INFO, PMImicroFileUtilities.SYS_ERROR_INFO_FILE };

    private DiagnosticsFilterConstants() {
    }
}
