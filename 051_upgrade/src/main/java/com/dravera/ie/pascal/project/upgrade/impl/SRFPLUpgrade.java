/*
 * Upgrades one SRF for the PL standard on top of SRFUpgrade, adding the PL attribute and a PL log
 * header. It also holds helpers that regroup the SRP list around virtual channels.
 * getCalculatedChildren lists each SRP whose first component's device is PL/SIL. For the other
 * SRPs it lists the first virtual channel holding one of their first two components, once per
 * channel. createSubsystemGroupings then expands each listed channel into subsystems and replaces
 * the SRF's SRP list with the result.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.upgrade.resources.ProjectUpgradeMessages;
import com.dravera.ie.pascal.project.util.GroupingSubsystemHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Element;

public class SRFPLUpgrade extends SRFUpgrade {

   public SRFPLUpgrade(CommonUpgrade _commonUpgrade) {
      super(_commonUpgrade);
   }

   /**
    * Base attributes first, then the PL-specific value read from the "PL" attribute.
    */
   @Override
   protected void setSRFAttributes(SRFType _srcf, Element srcfElement) {
      super.setSRFAttributes(_srcf, srcfElement);
      UpgradeUtil.setAttribute(_srcf, ProjectPackage.eINSTANCE.getSRFTypePL_PL(), srcfElement, "PL", String.class);
   }

   @Override
   protected void updateUpgradeLog(SRFType _srcf) {
      String upgradeLog = commonUpgrade.getUpgradeStatus().getUpgradeLog();
      upgradeLog += "\n\n";
      // The PL header is wrapped in blank lines, so it stands apart from what the project level
      // wrote before it.
      upgradeLog += MessageFormat.format(ProjectUpgradeMessages.ProjectUpgradeLog_Upgrading_SRCF_PL, _srcf.getName());
      upgradeLog += "\n\n";
      commonUpgrade.getUpgradeStatus().setUpgradeLog(upgradeLog);
   }

   @Override
   protected void processSRFUpdates(SRFType _srcf) {
      // Base updates run first; the base version is a no-op hook.
      super.processSRFUpdates(_srcf);

      if (commonUpgrade.getStandard().equalsIgnoreCase("PL")) {
         commonUpgrade.getUpgradeStatus().getProjectVersion().equals(ProjectVersion.V120);
      }
   }

   /**
    * Creates subsystem grouping structure in the SRCF
    *
    * @param srcf
    */
   private void createSubsystemGroupings(SRFTypePL srcf) {
      // Order matters: SRPs and channels appear in the same order in which getCalculatedChildren
      // met them.
      List<Object> children = getCalculatedChildren(srcf);

      Iterator<Object> srpsAndChannels = children.iterator();
      List<SRPTypePL> newSRPList = new ArrayList<SRPTypePL>();
      List<SRPTypePL> channelSRPs = new ArrayList<SRPTypePL>();

      // SRPs are kept as they are, and each virtual channel is replaced by the subsystems it
      // converts to. Any other object type is dropped.
      while (srpsAndChannels.hasNext()) {
         final Object next = srpsAndChannels.next();
         if (next instanceof SRPTypePL) {
            newSRPList.add((SRPTypePL) next);
         } else if (next instanceof VirtualChannel) {
            channelSRPs = convertVirtualChannelToSubsystems((VirtualChannel) next);
            newSRPList.addAll(channelSRPs);
         }

      }

      // newSRPList is complete before the clear, so SRPs kept from the old list are added back in
      // the calculated order. SRPs that the calculation left out are no longer in the SRF.
      srcf.getSRP().clear();
      srcf.getSRP().addAll(newSRPList);
   }

   private List<Object> getCalculatedChildren(SRFTypePL srfParent) {
      final List<Object> children = new ArrayList<Object>();
      final Iterator<SRPType> srps = srfParent.getSRP().iterator();
      ConfiguredComponentType config1, config2;
      config1 = config2 = null;
      Iterator<VirtualChannel> channels = null;
      VirtualChannel channel = null;
      while (srps.hasNext()) {
         // Reset for each SRP, so a second component from an earlier SRP cannot leak into the
         // channel match of this one.
         config1 = null;
         config2 = null;
         // The cast requires every SRP of a PL SRF to be an SRPTypePL; any other type throws
         // ClassCastException.
         final SRPTypePL srp = (SRPTypePL) srps.next();

         // SRPs with no components or a null first component add nothing to the result.
         if ((!srp.getConfiguredComponent().isEmpty()) && (srp.getConfiguredComponent().get(0) != null)) {
            config1 = srp.getConfiguredComponent().get(0);
            // A PL/SIL device keeps the SRP itself; otherwise the SRP is represented only through
            // its virtual channel.
            if (config1.getDeviceType().isPLSIL()) {
               children.add(srp);
            } else {

               // Only the first two components are checked against channels; any further ones are
               // ignored.
               if (srp.getConfiguredComponent().size() > 1) {
                  config2 = srp.getConfiguredComponent().get(1);
               }

               // Add the first virtual channel holding one of the components, once
               channels = srfParent.getVirtualChannels().iterator();
               while (channels.hasNext()) {
                  channel = channels.next();

                  if (((config1 != null) && channel.getComponents().contains(config1))
                           || ((config2 != null) && channel.getComponents().contains(config2))) {
                     if (!channel.isDisplayed()) {
                        children.add(channel);
                        channel.setDisplayed(true);
                     }
                     // The search stops at the first matching channel even when it was already
                     // displayed, so later channels are not checked for this SRP.
                     break;
                  }
               }

            }
         }
      }
      return children;
   }

   /**
    * Converts a given virtual channel into a subsystem grouping
    *
    * @param channel
    * @return grouping SRP
    */
   private ArrayList<SRPTypePL> convertVirtualChannelToSubsystems(VirtualChannel channel) {
      final ArrayList<SRPTypePL> convertedSubsystems = new ArrayList<SRPTypePL>();
      final ArrayList<SRPTypePL> channelSubsystems = new ArrayList<SRPTypePL>();
      SRPTypePL subsystem;
      if (channelSubsystems.size() > 1) {
         subsystem = channelSubsystems.get(0);
         // The template SRP is copied, so changes to the channels below do not touch the original
         // subsystem.
         SRPTypePL newSRP = EcoreUtil.copy(subsystem);
         final Iterator<Channel> channelIterator = newSRP.getChannel().iterator();
         while (channelIterator.hasNext()) {
            final Channel actualChannel = channelIterator.next();
            // Each channel of the copy is emptied first, so it ends up holding only the virtual
            // channel's components.
            actualChannel.getConfiguredComponent().clear();
         }
         final Iterator<ConfiguredComponentType> iterator = channel.getComponents().iterator();
         while (iterator.hasNext()) {
            newSRP.add(EcoreUtil.copy(iterator.next()));
         }

         // Only channel counts of one or two set the component count; any other count keeps the
         // value copied from the template.
         if (newSRP.getChannel().size() == 1) {
            newSRP.setNumberOfcomponents("One");
         } else if (newSRP.getChannel().size() == 2) {
            newSRP.setNumberOfcomponents("Two");
         }

         if (GroupingSubsystemHandler.isGroupingSubsystem(newSRP) || newSRP.getTypeName().equals("Mixed")) {
            newSRP = reconfigureComponentsForGroupingSubsystem(newSRP);
            // If the grouping cannot be formed, the invalid-groupings flag is set on the shared
            // status and the channel's own subsystems are kept instead.
            if (!GroupingSubsystemHandler.canBeGroupingSubsystem(newSRP)) {
               commonUpgrade.getUpgradeStatus().setInvalidGroupings(true);
               convertedSubsystems.addAll(channelSubsystems);
            } else {
               convertedSubsystems.add(newSRP);
            }
         } else {
            convertedSubsystems.add(newSRP);
         }
      } else {
         convertedSubsystems.addAll(channelSubsystems);
      }
      return convertedSubsystems;
   }

   /**
    * Replaces each component in each channel with an EMF copy, in the same order, and returns the
    * same SRP object after changing it in place.
    */
   private SRPTypePL reconfigureComponentsForGroupingSubsystem(SRPTypePL srp) {
      if (GroupingSubsystemHandler.isGroupingSubsystem(srp) || srp.getTypeName().equals("Mixed")) {
         final List<ConfiguredComponentType> componentList = new ArrayList<ConfiguredComponentType>();
         final Iterator<Channel> channels = srp.getChannel().iterator();
         while (channels.hasNext()) {
            final Channel channel = channels.next();
            final Iterator<ConfiguredComponentType> components = channel.getConfiguredComponent().iterator();
            while (components.hasNext()) {
               final ConfiguredComponentType component = components.next();
               final ConfiguredComponentType newComponent = EcoreUtil.copy(component);
               component.isDualChannelArchitecture();
               componentList.add(newComponent);
            }
            channel.getConfiguredComponent().clear();
            channel.getConfiguredComponent().addAll(componentList);
            // The temporary list is reused for each channel, so it must be cleared before the next
            // channel is processed.
            componentList.clear();
         }
      }
      return srp;
   }
}
