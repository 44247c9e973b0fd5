/*
 * Computes the safe failure fraction (SFF) of each subsystem in a SIL safety function and stores
 * it as a percentage. For every component that is neither fault excluded nor PL/SIL, lambda comes
 * from PAScalPFHManager.calculateLambda and is weighted by the device's RDF and the diagnostic
 * coverage. The SFF is written to the subsystem, and that subsystem's SIL is then recomputed
 * straight away with PAScalSILManager, so SFF and per-subsystem SIL always change together.
 */
package com.dravera.ie.pascal.calculators.sil;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;

import java.util.Iterator;

public class PAScalSFFManager {
	
    private final ApplicationLogger logger = ApplicationLogger.getLogger(PAScalSFFManager.class);

    private static PAScalSFFManager instance;

    private PAScalSFFManager() {
        //empty default constructor
    }

    public static PAScalSFFManager getSingleton() {
	if (instance == null) {
            instance = new PAScalSFFManager();
	}
		
	return instance;
    }

    public void updateSFF(final SRFTypeSIL srf) {
        // A null SRF throws here, because no null check comes first.
        for (final Iterator<SRPType> it = srf.getSRP().iterator(); it.hasNext();) {
            final SRPTypeSIL srp = (SRPTypeSIL) it.next();
            calculateSFF(srp);
        }
    }

    private void calculateSFF(final SRPTypeSIL srp) {
        double sff = 0;

        double lambdaDangerous = 0;
        double lambdaSum = 0;

        for (final Iterator<ConfiguredComponentType> it = srp.getConfiguredComponent().iterator(); it.hasNext();) {
            final ConfiguredComponentType conf = it.next();
            final DeviceType deviceType = conf.getDeviceType();

            if (deviceType.isFaultExclusion()) {
               // Fault-excluded components are skipped and add nothing to either sum.
               continue;
            } else if (deviceType.isPLSIL()) {
                // A PL/SIL component ends the loop: components after it are ignored, but sums from
                // earlier components are kept.
                break;
            } else {
                final double calc1 = 1;
                // RDF is given in percent. Example: an RDF of 50 gives 0.5, so calc2 = 1.
                final float rdf = deviceType.getRDF() / 100f;
                final double calc2 = (1f - rdf) / rdf;
                final double firstPart = calc1 * calc2;
                double diagnosticCoverage = conf.getDiagnosticCoverage();
                if(srp.isSetSrpDiagnosticCoverage()) {
                    diagnosticCoverage = srp.getSrpDiagnosticCoverage();
                }

                final double part1AndPart2 = calc1 * diagnosticCoverage;

                final double lambda = PAScalPFHManager.getSingleton().calculateLambda(conf);

                //lambdaDangerous
                lambdaDangerous += (firstPart * lambda) + (part1AndPart2 * lambda);

                //lambdaSum
                lambdaSum += (firstPart * lambda) + (calc1 * lambda);
            }
        }

        try {
            // Both sums are zero when no component was counted or every lambda was 0, and then the
            // SFF is 0.
            if(lambdaDangerous != 0 && lambdaSum != 0) {
                sff = InternationalFormat.getDoubleValue(InternationalFormat.formatTenDecimalPlaces((lambdaDangerous / lambdaSum) * 100f));
            } else {
                sff = 0;
            }
        } catch (final Exception e) {
            logger.logError(e.getMessage(), e);
            sff = 0;
        }

        srp.setSff(sff);

        // Must follow setSff, because the SIL calculation for this subsystem relies on the value
        // just stored.
        PAScalSILManager.getSingleton().calculateSILOfSubsystem(srp, sff);
    }
}
