/*
 * Computes the probability of dangerous failure per hour (PFH) for a safety function and each of
 * its subsystems, and writes the results back into the model objects. Callers obtain the shared
 * instance through getSingleton and call updatePFHOfSRF, which routes each subsystem to the
 * single-channel or dual-channel calculation according to its component count and architecture.
 * Both paths turn device data into a failure rate through calculateLambda. They then either take a
 * device's PFHD value directly or apply diagnostic coverage, common cause factor and test
 * intervals.
 */
package com.dravera.ie.pascal.calculators.sil;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

/**
 * Central class which manages all PFH related calculations.
 *
 */
public class PAScalPFHManager {
	
    private static ApplicationLogger logger = ApplicationLogger.getLogger(PAScalPFHManager.class);

    /**
     * Converts the T1 interval, given in years, into hours (365 × 24).
     */
    private static final int hoursPerYear = 8760;
	
    private static PAScalPFHManager instance;

    private PAScalPFHManager() {
        //empty default constructor
    }

    /**
     * Creates the instance lazily on the first call and returns the same object afterwards.
     */
    public static PAScalPFHManager getSingleton() {
	if (instance == null) {
            instance = new PAScalPFHManager();
	}
	return instance;
    }

	/**
	 * calculates the PFH of every subsystem that is not completely fault excluded and
	 * stores the sum as the PFH of the given SRF
	 * 
	 * @param srf {@link SRFTypeSIL}
	 */
	public void updatePFHOfSRF(final SRFTypeSIL srf) {
            if (srf != null) {
                // Subsystems whose components are all fault excluded are left out entirely: their
                // stored PFH is neither recalculated nor added to this sum.
                double srfPFH = 0;
                for (Iterator<SRPType> it = srf.getSRP().iterator(); it.hasNext();) {
                    SRPTypeSIL srp = (SRPTypeSIL) it.next();
                    if (!srp.allComponentsFaultExcluded()) {
                        updatePFHOfSRP(srp);
                        srfPFH += srp.getSrpPFH();
                    }
                }

                srf.setSrfPFH(srfPFH);
            }
	}

	/**
	 * calculate the pfh for the given subsystem / the given configured components
	 * @param srp the subsystem
	 */
	private void updatePFHOfSRP(final SRPTypeSIL srp) {
            if (srp != null) {
                double srpPFH = 0;

                final int numberOfConfiguredComponentTypes = srp.getConfiguredComponent().size();
                // The dual-channel path needs the owning SRF, taken from the EMF container,
                // because the beta factor comes from that SRF's CCF score.
                SRFType srf = (SRFType) srp.eContainer();

                // One component is calculated as single or dual channel according to its
                // architecture flag. Two components are always dual channel. Any other count
                // leaves srpPFH at 0.
                if (numberOfConfiguredComponentTypes == 1) {
                    // Because the size is 1 here, this index is 0.
                    final ConfiguredComponentType conConfiguredComponent = srp.getConfiguredComponent().get(numberOfConfiguredComponentTypes - 1);
                    if (conConfiguredComponent.isSingleChannelArchitecture()) {
                        srpPFH = calculatePFHSingleChannel(srp);
                    } else {
                        srpPFH = calculatePFHDualChannel(srp, srf);
                    }
                } else if (numberOfConfiguredComponentTypes == 2) {
                    srpPFH = calculatePFHDualChannel(srp, srf);
                }
                srp.setSrpPFH(srpPFH);
            }
	}

	/**
	 * calculate the PFH for single channel architecture
	 * 
	 * @param srp the subsystem
	 * @return the PFH, or -1 if the component or its device type is missing
	 */
	private double calculatePFHSingleChannel(final SRPType srp) {
            final ConfiguredComponentType conConfiguredComponent = srp.getConfiguredComponent().get(0);
            if (conConfiguredComponent != null && conConfiguredComponent.getDeviceType() != null) {
                // A fault-excluded device contributes 0. A PL/SIL device supplies its own PFHD
                // value. Otherwise the rate comes from calculateLambda, reduced by the diagnostic
                // coverage.
                if (conConfiguredComponent.getDeviceType().isFaultExclusion()) {
                    return 0;
                } else if (conConfiguredComponent.getDeviceType().isPLSIL()) {
                    return conConfiguredComponent.getDeviceType().getPFHD();
                } else {
                    final double lambdaDU = calculateLambda(conConfiguredComponent);
                    double diagnosticCoverage = conConfiguredComponent.getDiagnosticCoverage();
                    // A diagnostic coverage set on the subsystem overrides the component's own
                    // value.
                    if(srp.isSetSrpDiagnosticCoverage()) {
                        diagnosticCoverage = srp.getSrpDiagnosticCoverage();
                    }
                    return calculateResidualLambda(lambdaDU, diagnosticCoverage);
                }
            } else {
                return -1;
            }
    }

	/**
	 * calculation of PFH for dual channels
	 * 
	 * @param srp the subsystem
	 * @param srf the SRF containing the subsystem
	 */
	private double calculatePFHDualChannel(final SRPTypeSIL srp, final SRFType srf) {
            final ConfiguredComponentType conComponent1;
            ConfiguredComponentType conComponent2;
            final EList<ConfiguredComponentType> confdComponents = srp.getConfiguredComponent();
            final int componentCount = confdComponents.size();

            conComponent1 = confdComponents.get(0);
            if(conComponent1 == null) {
                return -1;    
            }

            // With a single dual-channel component, the same component is used for both channels,
            // so it is calculated as two identical channels.
            conComponent2 = conComponent1;
            if(componentCount == 2) {
                conComponent2 = confdComponents.get(1); 
            }
            // A missing device type gives -1, as in the single-channel path.
            if (conComponent1.getDeviceType() == null || conComponent2.getDeviceType() == null) {
                return -1;
            }
            // Both channels fault excluded gives 0. If either channel is PL/SIL, the PFHD values
            // are used directly: a fault-excluded channel is ignored, otherwise the larger value
            // wins. For example, 2E-8 and 5E-8 give 5E-8.
            if (conComponent1.getDeviceType().isFaultExclusion() && conComponent2.getDeviceType().isFaultExclusion()) {
                return 0;
            } else if (conComponent1.getDeviceType().isPLSIL() || conComponent2.getDeviceType().isPLSIL()) {
                final double pfhd1 = conComponent1.getDeviceType().getPFHD();
                final double pfhd2 = conComponent2.getDeviceType().getPFHD();

                if (conComponent1.getDeviceType().isFaultExclusion()){
                    return pfhd2;
                } else if (conComponent2.getDeviceType().isFaultExclusion()) {
                    return pfhd1;
                } else {
                    return Math.max(pfhd1, pfhd2);
                }
            } else {
                final double t1 = srp.getT1ProofTestIntervalOrLifetime();
                final double t2 = srp.getT2DiagnosticTestInterval();

                // Only T1 is converted from years to hours; T2 is passed through unchanged. For
                // example, 20 years gives 175200 hours.
                final double t1Hours = t1 * hoursPerYear;

                //for component 1
                final double lambdaDU1 = calculateLambda(conComponent1);
                double diagnosticCoverage1 = conComponent1.getDiagnosticCoverage();
                if(srp.isSetSrpDiagnosticCoverage()) {
                    diagnosticCoverage1 = srp.getSrpDiagnosticCoverage();
                }
                
                //for component 2
                final double lambdaDU2 = calculateLambda(conComponent2);
                double diagnosticCoverage2 = conComponent2.getDiagnosticCoverage();
                if(srp.isSetSrpDiagnosticCoverage()) {
                    diagnosticCoverage2 = srp.getSrpDiagnosticCoverage();
                }
                // The CCF score of the containing SRF serves as beta in the common cause term.
                final double beta = srf.getCCF().getCFFScore();
                return calculateDualChannelPFH(lambdaDU1, lambdaDU2, diagnosticCoverage1, diagnosticCoverage2, beta, t1Hours, t2);
            }
    }

	/**
	 * calculates the lambda of the given configured component
	 * @param configuredComponent
	 * @return lambda (probability failure value) for the given component
	 */
	public double calculateLambda(final ConfiguredComponentType configuredComponent) {
            // Each branch produces a time value, and the method returns its reciprocal as a rate.
            // For example, an MTTFd of 100 years gives 100 × 365 × 24 = 876000 hours, which
            // becomes about 1.14E-6 per hour.
            double lambda = 0;
            try {
                if (configuredComponent.getDeviceType().isFaultExclusion()) {
                    lambda = 4.38E07;
                } // component is BIC
                else if (configuredComponent.getDeviceType().isBIC()) {
                    final double numberOfOperations = configuredComponent.getNumberOfOperations().getNumberOfOperations();
                    //avoid division by zero
                    if (numberOfOperations != 0) {
                            // B10d × 10 divided by the number of operations, rounded to ten
                            // decimal places by formatting and parsing the value again. For
                            // example, a B10d of 1,000,000 with 100,000 operations gives 100,
                            // which becomes a rate of 0.01.
                            lambda = InternationalFormat.getDoubleValue(InternationalFormat.formatTenDecimalPlaces((configuredComponent.getDeviceType().calculateB10d() * 10) / numberOfOperations));
                    }
                }
                // component is MTTF
                else if (configuredComponent.getDeviceType().isMTTF()) {
                    lambda = InternationalFormat.getDoubleValue(InternationalFormat.formatTenDecimalPlaces(configuredComponent.getDeviceType().calculateMTTFd() * 365.0 * 24.0));
                }

            } catch (final Exception e) {
                lambda = 0;
                logger.logError(e.getMessage(), e);
            }

            // A zero value, from an unknown device kind, zero operations or an exception, returns
            // 0 so the reciprocal below never divides by zero.
            if (lambda == 0) {
                return 0;
            }

            return 1 / lambda;
	}

	/**
	 * calculate the residual lambda (only the residual lambda can be the possible cause of an dangerous failure)
	 * @param pLambdaDU
	 * @param pDiagnosticCoverage
	 * @return
	 */
	private double calculateResidualLambda(double pLambdaDU,
			double pDiagnosticCoverage) {
		// Only the share not covered by diagnostics remains dangerous. For example, 1E-6 with a
		// coverage of 0.9 gives 1E-7.
		return pLambdaDU * (1d - pDiagnosticCoverage);
	}

	private double calculateDualChannelPFH(final double pLambdaDU1, final double pLambdaDU2, final double pDiagnosticCoverage1, final double pDiagnosticCoverage2, final double pCCFScoreBeta, final double pT1, final double pT2) {
		final double result = 0;
		
		// The independent term multiplies both channel rates, weighting T2 by the covered share
		// and T1 by the uncovered share. For example, rates of 1E-6, coverage of 0.9 each and T1 =
		// 175200 with T2 = 1 give about 1.7521E-8.
		final double firstPart = pLambdaDU1 * pLambdaDU2 * (pDiagnosticCoverage1 + pDiagnosticCoverage2) * pT2 / 2d + pLambdaDU1 * pLambdaDU2 * (2d - pDiagnosticCoverage1 - pDiagnosticCoverage2) * pT1/ 2d;
		final double secondPart = pCCFScoreBeta * (pLambdaDU1 + pLambdaDU2 )/ 2d;
		
		// The independent term is scaled by (1 − beta)² and the common cause term beta × mean rate
		// is added. With beta 0.1 the example above gives 1.7521E-8 × 0.81 + 1E-7 ≈ 1.142E-7.
		return (firstPart * ((1d - pCCFScoreBeta) * (1d - pCCFScoreBeta)) + secondPart);
	}
}
