/*
 * Builds PL SRPs: after the common attributes, each SRP gets one channel, plus a second channel
 * numbered "2" when its component count reads "Two".
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;

import org.w3c.dom.Element;

public class SRPPLUpgrade extends SRPUpgrade {

   public SRPPLUpgrade(CommonUpgrade _commonUpgrade) {
      super(_commonUpgrade);
   }

   @Override
   protected void setSRPAttributes(SRPType srp, Element srpElement) {
      super.setSRPAttributes(srp, srpElement);
      final SRPTypePL srpPL = (SRPTypePL) srp;
      srpPL.getChannel().add(ProjectFactory.eINSTANCE.createChannel());
      // Reads the component count that the base attribute step has just set.
      if (srp.getNumberOfcomponents().equals("Two")) {
         final Channel channel = ProjectFactory.eINSTANCE.createChannel();
         channel.setChannelNo("2");
         srpPL.getChannel().add(channel);
      }
   }
}
