/*
 * Base upgrader for one SRF element, shared by the SIL and PL variants. getSRCF creates an SRF for
 * the current standard and copies its attributes. It then writes the subclass log header and
 * processes the child elements: SRP, CCF, assessment and attachments. processSRFUpdates runs last.
 * An SRP that fails to upgrade makes getSRCF return null, and the project upgrade then discards
 * the whole project.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.upgrade.ISRFUpgrade;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SRFUpgrade implements ISRFUpgrade {

   protected CommonUpgrade commonUpgrade = null;

   public SRFUpgrade(CommonUpgrade _commonUpgrade) {
      commonUpgrade = _commonUpgrade;
   }

   @Override
   public SRFType getSRCF(Element srcfElement) {
      // The factory is given the standard, so the concrete SRF type follows
      // commonUpgrade.getStandard().
      final SRFType srcf = ProjectFactory.eINSTANCE.createSRFType(commonUpgrade.getStandard());
      setSRFAttributes(srcf, srcfElement);
      // Runs after the attributes are set, since the subclass log entries use the SRF name.
      updateUpgradeLog(srcf);

      if (!setSRFChildNodes(srcf, srcfElement)) {
         return null;
      }
      processSRFUpdates(srcf);
      return srcf;
   }

   protected void setSRFAttributes(SRFType srcf, Element srcfElement) {
      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_Comments(), srcfElement, "comments",
               String.class);
      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_Name(), srcfElement, "name", String.class);

      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_SrfPFH(), srcfElement, "srfPFH", Double.class);
      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_Target(), srcfElement, "srfTarget",
               Integer.class);
      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_Target(), srcfElement, "target",
               Integer.class);

      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_Log(), srcfElement, "log", Integer.class);

      final TargetLevelMethodUpgrade targetLevelMethodUpgrade = new TargetLevelMethodUpgrade();
      // The target level method comes from a separate parser that reads the whole element rather
      // than a single attribute.
      UpgradeUtil.setAttribute(srcf, ProjectPackage.eINSTANCE.getSRFType_SrfTargetLevelMethod(),
               targetLevelMethodUpgrade.getTargetLevelMethod(srcfElement));
   }

   protected abstract void updateUpgradeLog(SRFType srcf);

   /**
    * Only element children are handled, in document order, and the first failure stops the walk.
    */
   private boolean setSRFChildNodes(SRFType srcf, Element srcfElement) {
      final NodeList srcfChildNodes = srcfElement.getChildNodes();

      for (int k = 0; k < srcfChildNodes.getLength(); k++) {
         final Node item = srcfChildNodes.item(k);
         if (item.getNodeType() == Node.ELEMENT_NODE) {
            final Element element = (Element) item;
            if (!processSRFChildNodes(srcf, element)) {
               return false;
            }
         }
      }
      return true;
   }

   private boolean processSRFChildNodes(SRFType srcf, Element element) {
      // All child names here are matched case-insensitively.
      if (element.getNodeName().equalsIgnoreCase("SRP")) {
         SRPUpgrade srpUpgrade = null;
         // getStandard() must be non-null here, since equalsIgnoreCase is called on it directly.
         if (commonUpgrade.getStandard().equalsIgnoreCase("SIL")) {
            srpUpgrade = new SRPSILUpgrade(commonUpgrade);
         } else {
            srpUpgrade = new SRPPLUpgrade(commonUpgrade);
         }
         final SRPType srp = srpUpgrade.createSRP(element);
         if (srp == null) {
            return false;
         }
         srcf.getSRP().add(srp);
         final boolean busLinkMapped = commonUpgrade.isBusLinkMapped();
         if (busLinkMapped) {
            // With bus-link mapping on, the SRP appears numberOfBusLinks times in total. For
            // example, 3 links give the original plus 2 deep copies; a count of 1 or less adds no
            // copies.
            for (int i = 1; i < commonUpgrade.getNumberOfBusLinks(); i++) {
               srcf.getSRP().add(EcoreUtil.copy(srp));
            }
         }
         // Reset after every SRP, mapped or not, so the flag never carries over to the next SRP.
         commonUpgrade.setBusLinkMapped(false);
      } else if (element.getNodeName().equalsIgnoreCase("CCF")) {
         final CCFUpgrade ccfUpgrade = new CCFUpgrade(commonUpgrade);
         // Each CCF element replaces the SRF's CCF, so the last one in the document wins.
         srcf.setCCF(ccfUpgrade.createCCF(element));
      } else if (element.getNodeName().equalsIgnoreCase("silAssesment")
               || element.getNodeName().equalsIgnoreCase("assesment")) {
         final AssessmentUpgrade assessmentUpgrade = new AssessmentUpgrade(commonUpgrade);
         srcf.setAssesment(assessmentUpgrade.getAssessment(element));
      } else if (element.getNodeName().equalsIgnoreCase("attachments")) {
         final Attachment newAttachment = commonUpgrade.processAttachment(element);
         srcf.getAttachments().add(newAttachment);
      }
      // Unrecognised element names are ignored and count as success.
      return true;
   }

   /**
    * Called only after all children have been added; subclasses that override it call super first.
    */
   protected void processSRFUpdates(SRFType srcf) {
      // Override to apply upgrade updates to SRFs
   }

}
