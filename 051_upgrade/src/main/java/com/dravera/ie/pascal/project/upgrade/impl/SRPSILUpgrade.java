/*
 * Builds SIL SRPs: after the common attributes it copies the SIL numeric fields, then derives two
 * unit values from the diagnostic test interval. The unit values are the time between tests and
 * the tests per time unit.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.common.util.CalculationUnitConvertor;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.UnitValue;

import org.w3c.dom.Element;

public class SRPSILUpgrade extends SRPUpgrade {
   public SRPSILUpgrade(CommonUpgrade _commonUpgrade) {
      super(_commonUpgrade);
   }

   @Override
   protected void setSRPAttributes(SRPType srp, Element srpElement) {
      super.setSRPAttributes(srp, srpElement);
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_Sff(), srpElement, "sff", Double.class);
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_SilCL(), srpElement, "silCL", Integer.class);
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_SrpPFH(), srpElement, "srpPFH",
               Double.class);
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), srpElement,
               "t1ProofTestIntervalOrLifetime", Double.class);
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T2DiagnosticTestInterval(), srpElement,
               "t2DiagnosticTestInterval", Double.class);
      // The input type falls back to 0 in this call.
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T2InputType(), srpElement, "t2InputType",
               Integer.valueOf(0), Integer.class);
      // The diagnostic interval must be set above before this point, because the unit values below
      // use it as their fallback value.
      final SRPTypeSIL srpSIL = (SRPTypeSIL) srp;
      final UnitValueUpgrade unitValueUpgrade = new UnitValueUpgrade();
      // Unit and value are read from the two named attributes; the interval already on the SRP is
      // passed as the fallback value.
      final UnitValue timeBetweenTests = unitValueUpgrade.getUnitValue(srpElement, "t2TimeBetweenTestsUnit",
               Integer.valueOf(2), "t2TimeBetweenTestsValue", srpSIL.getT2DiagnosticTestInterval());
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_TimeBetweenTests(), timeBetweenTests);
      // The tests-per-time-unit fallback is the interval passed through
      // CalculationUnitConvertor.convertInverse, so both values come from the same interval.
      final UnitValue testsPerTimeUnit = unitValueUpgrade.getUnitValue(srpElement, "t2TestsPerTimeUnitUnit",
               Integer.valueOf(2), "t2TestsPerTimeUnitValue",
               CalculationUnitConvertor.convertInverse(srpSIL.getT2DiagnosticTestInterval()));
      UpgradeUtil.setAttribute(srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_TestsPerTimeUnit(), testsPerTimeUnit);

   }
}
