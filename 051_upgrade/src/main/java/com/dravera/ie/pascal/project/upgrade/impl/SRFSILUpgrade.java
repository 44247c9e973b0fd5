/*
 * Upgrades one SRF element for the SIL standard, adding the integer "silCL" attribute and a
 * SIL-specific log entry to the shared SRFUpgrade flow.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;

import java.text.MessageFormat;

import org.w3c.dom.Element;

public class SRFSILUpgrade extends SRFUpgrade {

   public SRFSILUpgrade(CommonUpgrade _commonUpgrade) {
      super(_commonUpgrade);
   }

   @Override
   protected void setSRFAttributes(SRFType _srcf, Element srcfElement) {
      super.setSRFAttributes(_srcf, srcfElement);
      // Runs after the common attributes, so only the SIL level is added here.
      UpgradeUtil.setAttribute(_srcf, ProjectPackage.eINSTANCE.getSRFTypeSIL_SilCL(), srcfElement, "silCL",
               Integer.class);
   }

   @Override
   protected void updateUpgradeLog(SRFType _srcf) {
      String upgradeLog = commonUpgrade.getUpgradeStatus().getUpgradeLog();
      // The blank lines before and after keep each SRF's entry separate in the accumulated log.
      upgradeLog += "\n\n";
      upgradeLog += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Upgrading_SRCF_SIL, _srcf.getName());
      upgradeLog += "\n\n";
      commonUpgrade.getUpgradeStatus().setUpgradeLog(upgradeLog);
   }

}
