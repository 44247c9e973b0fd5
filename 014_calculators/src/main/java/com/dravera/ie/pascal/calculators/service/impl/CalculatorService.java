/*
 * Runs the calculation steps for a safety function (SRF) by handing each step to singleton
 * managers or static helpers, and holds no state of its own. doCalculations always updates the SRF
 * wiring first. It then picks a PL or SIL chain from the runtime subtype; an SRF of any other
 * subtype gets only the wiring update. In the SIL chain, the SFF step also sets each subsystem's
 * SIL, and the final SIL step reads those values. The operation-count queries each build a new
 * NumberOfOperationsResult from the same five inputs and read one value from it.
 */
package com.dravera.ie.pascal.calculators.service.impl;

import com.dravera.ie.pascal.calculators.CalculationUnitConvertor;
import com.dravera.ie.pascal.calculators.NumberOfOperationsResult;
import com.dravera.ie.pascal.calculators.PAScalCalcManager;
import com.dravera.ie.pascal.calculators.PAScalMissionTimeManager;
import com.dravera.ie.pascal.calculators.pl.PAScalPLCalcManagerV130;
import com.dravera.ie.pascal.calculators.pl.PFHProvider;
import com.dravera.ie.pascal.calculators.service.ICalculatorService;
import com.dravera.ie.pascal.calculators.sil.PAScalPFHManager;
import com.dravera.ie.pascal.calculators.sil.PAScalSFFManager;
import com.dravera.ie.pascal.calculators.sil.PAScalSILManager;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.util.GroupingSubsystemHandler;

/**
 * 
 * Service layer for all calculations.
 *
 */
public class CalculatorService implements ICalculatorService {

	@Override
	public void doCalculations(final SRFType srf) {
		
                // Wiring is refreshed before the type check, so it runs for every SRF whatever its
                // subtype.
                PAScalCalcManager.getSingleton().updateSRFWiring(srf);
                
                if (srf instanceof SRFTypePL) {
                    final SRFTypePL srfPl = (SRFTypePL) srf;
                    // Subsystem types are updated ahead of any PFH work, in both branches.
                    GroupingSubsystemHandler.updateSubsystemTypes(srfPl);
                    // PL functions get only a PFH update here; the SFF and SIL steps below apply
                    // to SIL functions alone.
                    PAScalPLCalcManagerV130.getSingleton().updatePFHOfSRF_NEW(srfPl);
                } else if (srf instanceof SRFTypeSIL) {
                    final SRFTypeSIL srfSil = (SRFTypeSIL) srf;
                    GroupingSubsystemHandler.updateSubsystemTypes(srfSil);
                    PAScalPFHManager.getSingleton().updatePFHOfSRF(srfSil);
                    // The SFF step also calls calculateSILOfSubsystem for each subsystem, which
                    // writes the per-subsystem SIL.
                    PAScalSFFManager.getSingleton().updateSFF(srfSil);
                    // Must stay after updateSFF: updateSIL takes the minimum of the subsystem SILs
                    // that the SFF step has just written.
                    PAScalSILManager.getSingleton().updateSIL(srfSil);
                }
	}
	
        @Override
        public String calculateMissionTimeForCalcSheet(ConfiguredComponentType component) {
            return PAScalMissionTimeManager.getSingleton().calculateMissionTimeForCalcSheet(component);
        }
        
        @Override
        public double getMissionTime(final DeviceType pDeviceType, double pTCycleHoursUsed) {
            return PAScalMissionTimeManager.getSingleton().getMissionTime(pDeviceType, pTCycleHoursUsed);
        }
        
        @Override
        public double calculateMissionTime(ConfiguredComponentType component) {
            return PAScalMissionTimeManager.calculateMissionTime(component);
        }

        @Override
        public double determineMTTFdLimited(final double pMTTFd, final String pArticleNumber, final String pCategoryAsString, final boolean pDCPresent) {
            return PFHProvider.determineMTTFdLimited(pMTTFd, pArticleNumber, pCategoryAsString, pDCPresent);
        }
        
        @Override
        public double getHoursPerDayUsed(int unit, int tCycleUnit, double tCycle, double numberOfOperations, double hoursPerDayEntered) {
            // A fresh result object is built on every call and nothing is cached, so callers must
            // pass all five inputs each time, even to read a single value.
            final NumberOfOperationsResult result = new NumberOfOperationsResult(unit, tCycleUnit, tCycle, numberOfOperations, hoursPerDayEntered);
            return result.getHoursPerDayUsed();
        }
        
        @Override
        public double getTCycleHoursUsed(int unit, int tCycleUnit, double tCycle, double numberOfOperations, double hoursPerDayEntered) {
            final NumberOfOperationsResult result = new NumberOfOperationsResult(unit, tCycleUnit, tCycle, numberOfOperations, hoursPerDayEntered);
            return result.getTCycleHoursUsed();
        }
        
        @Override
        public double getNumberOfOperations(int unit, int tCycleUnit, double tCycle, double numberOfOperations, double hoursPerDayEntered) {
            final NumberOfOperationsResult result = new NumberOfOperationsResult(unit, tCycleUnit, tCycle, numberOfOperations, hoursPerDayEntered);
            return result.getNumberOfOperations();
        }
        
        @Override
        public boolean hoursPerDayChanged(int unit, int tCycleUnit, double tCycle, double numberOfOperations, double hoursPerDayEntered) {
            final NumberOfOperationsResult result = new NumberOfOperationsResult(unit, tCycleUnit, tCycle, numberOfOperations, hoursPerDayEntered);
            return result.hoursPerDayChanged();
        }
        
        @Override
        public boolean tCycleChanged(int unit, int tCycleUnit, double tCycle, double numberOfOperations, double hoursPerDayEntered) {
            final NumberOfOperationsResult result = new NumberOfOperationsResult(unit, tCycleUnit, tCycle, numberOfOperations, hoursPerDayEntered);
            return result.tCycleChanged();
        }
        
        @Override
        public void updatePFHOfSRF(final SRFTypePL pSRF) {
            // The same PL PFH path that doCalculations uses, but without the wiring and
            // subsystem-type updates that come before it there.
            PAScalPLCalcManagerV130.getSingleton().updatePFHOfSRF_NEW(pSRF);
        }
        
        @Override
        public double calculateT2(int unit, double hoursPerDayEntered, int tCycleUnit) {
            return CalculationUnitConvertor.calculateT2(unit, hoursPerDayEntered, tCycleUnit);
        }
}
