/*
 * Builds a fresh project model from the root element of an older project document. getProject
 * first points the shared CommonUpgrade at a new temporary image folder, then copies the root
 * attributes and appends a line to the upgrade log. It then walks the child elements, adding
 * attachments and SRFs, and picks the SIL or PL SRF upgrader from the standard held in
 * CommonUpgrade. A single SRF that fails to upgrade makes the whole result null. Otherwise
 * component numbering is recomputed over the finished project.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.upgrade.IProjectUpgrade;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;
import com.dravera.ie.pascal.project.util.ComponentDisplayNumberUtil;

import java.text.MessageFormat;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each nested upgrader gets the same CommonUpgrade instance, so standard, log and status set at
 * one level are seen by all others.
 */
public class ProjectUpgrade implements IProjectUpgrade {
   /**
    * Shared state for the whole upgrade run: standard, upgrade status and log, temporary image
    * folder, bus-link settings and attachment handling.
    */
   private final CommonUpgrade commonUpgrade;

   public ProjectUpgrade(CommonUpgrade _commonUpgrade) {
      commonUpgrade = _commonUpgrade;
   }

   @Override
   public ProjectType getProject(Element pascalProjectElement, String attachmentDir) {
      // Set first, so the temporary folder is in place on the shared state before any attribute or
      // child element is processed.
      commonUpgrade.setImageTemporaryFolder(FileUtils.createTempDir());
      final ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
      // Attributes must be set before the log entry, because updateUpgradeLog reads the project
      // name.
      setProjectAttributes(project, attachmentDir, pascalProjectElement);
      updateUpgradeLog(project);

      // A false result means some SRF returned null; the partly built project is discarded and the
      // caller gets null.
      if (!setProjectChildAttributes(project, pascalProjectElement.getChildNodes())) {
         return null;
      }
      // Renumbering runs only after every SRF has been added, so it sees the complete tree.
      processProjectUpdates(project);

      return project;

   }

   private void setProjectAttributes(ProjectType projectType, String attachmentDir, Element pascalProjectElement) {
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_Author(), pascalProjectElement,
               "author", String.class);
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_Comments(), pascalProjectElement,
               "comments", String.class);

      // Sets the directory path to the projectType
      if (attachmentDir != null) {
         // A non-null attachmentDir overrides the directoryPath stored in the element.
         UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_DirectoryPath(), attachmentDir);
      } else {
         UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_DirectoryPath(),
                  pascalProjectElement, "directoryPath", String.class);
      }

      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_Name(), pascalProjectElement,
               "name", String.class);
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_Version(), pascalProjectElement,
               "version", String.class);
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_IsCCFEdited(), pascalProjectElement,
               "isCCFEdited", Boolean.class);
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_IsReportGenerated(),
               pascalProjectElement, "isReportGenerated", Boolean.class);
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_CreationDate(), pascalProjectElement,
               "creationDate", Date.class);
      // The modification date is the time of the upgrade, and the file version is always the
      // latest literal, whatever the source held.
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_ModificationDate(), new Date());
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_FileVersion(),
               ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());

      // Get Project standard
      final ProjectStandardUpgrade projectStandardUpgrade = new ProjectStandardUpgrade(commonUpgrade);
      // The standard is read after the plain attributes and before any child element, and
      // processProjectChildNodes chooses its SRF upgrader from commonUpgrade.getStandard().
      UpgradeUtil.setAttribute(projectType, ProjectPackage.eINSTANCE.getProjectType_ProjectStandard(),
               projectStandardUpgrade.getProjectStandard(pascalProjectElement));
   }

   private void updateUpgradeLog(ProjectType project) {
      String upgradeLog = commonUpgrade.getUpgradeStatus().getUpgradeLog();
      // Appends to the existing log text rather than replacing it, using the project name and the
      // application version number.
      upgradeLog += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Upgrading_Project, project.getName(),
               IPAScalConstants.VERSION_NUMBER);
      upgradeLog += "\n\n";
      commonUpgrade.getUpgradeStatus().setUpgradeLog(upgradeLog);
   }
   /**
    * Only element nodes are handled; text and comment nodes between them are skipped. The loop
    * stops at the first failing child.
    */
   private boolean setProjectChildAttributes(ProjectType project, NodeList srcfNodes) {
      for (int sIdx = 0; sIdx < srcfNodes.getLength(); sIdx++) {
         final Node child = srcfNodes.item(sIdx);
         if (child.getNodeType() == Node.ELEMENT_NODE) {
            if (!processProjectChildNodes(project, (Element) child)) {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * Names are matched case-sensitively here; any other element name is ignored and still counts
    * as success.
    */
   private boolean processProjectChildNodes(ProjectType project, Element child) {
      if (child.getNodeName().equals("attachments")) {
         final Attachment newAttachment = commonUpgrade.processAttachment(child);
         project.getAttachments().add(newAttachment);
      } else if (child.getNodeName().equals("sRF")) {
         SRFUpgrade srfUpgrade = null;
         // The comparison is case-insensitive, and any other value, including null, selects the PL
         // upgrader.
         if ("SIL".equalsIgnoreCase(commonUpgrade.getStandard())) {
            srfUpgrade = new SRFSILUpgrade(commonUpgrade);
         } else {
            srfUpgrade = new SRFPLUpgrade(commonUpgrade);
         }
         final SRFType srf = srfUpgrade.getSRCF(child);
         // A null SRF makes this child fail, which ends the loop in setProjectChildAttributes.
         if (srf == null) {
            return false;
         }
         project.getSRF().add(srf);
      }
      return true;
   }

   private void processProjectUpdates(ProjectType project) {
      ComponentDisplayNumberUtil.updateComponentNumbering(project);
   }
}
