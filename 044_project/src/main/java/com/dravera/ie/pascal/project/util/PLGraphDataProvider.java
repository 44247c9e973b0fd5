package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Responsible for preparing the data structure for showing all elements of the
 * given <code>SRFTypePL</code>.
 * <p>
 * Usage: <code>PLGraphDataProvider.getSingleton().getChildren(srf);</code>
 */
public class PLGraphDataProvider {
	
	private static PLGraphDataProvider instance;
	
	
	private PLGraphDataProvider () {}
	
	/**
	 * Returns a singleton of this class.
	 * @return The singleton.
	 */
	public static PLGraphDataProvider getSingleton() {
		if(instance == null){
			instance = new PLGraphDataProvider();
		}
		return instance;
	}
	
	/**
	 * Returns a list of all SRP / Virtual Channels of a SRF.
	 * If the first CC of an SRP is a PL/SIL device, a CC is included. Otherwise,
	 * the first virtual channel that one of the SRP's CC belongs to is included,
	 * each virtual channel only once.
	 * (only configured CC are displayed)
	 * The elements in the list should be displayed in the same order.  
	 * 
	 * @param srf The SRF
	 * @return Returns a list of all SRP / Virtual Channels of a SRF.
	 */
	public Object[] getChildren(SRFTypePL srf) {
		List children = new ArrayList();
		SRPTypePL srp;
		ConfiguredComponentType compFirst = null;
		ConfiguredComponentType compSecond = null;
		ConfiguredComponentType comp2Display = null;
		ConfiguredComponentType modDec = null;
		VirtualChannel channel;
		
		// Display flags are reset first so a channel shown in an earlier call can be listed again.
		clearDisplayed(srf);
		
		
		// Output order follows the SRP order, with at most one entry per SRP.
		for (Iterator srps = srf.getSRP().iterator(); srps.hasNext();) {
			compFirst = null;
			compSecond = null;
			comp2Display = null;
			modDec = null;
			
			srp = (SRPTypePL) srps.next();
			// SRPs with no configured component, or a null first one, add nothing.
			if(srp.getConfiguredComponent().isEmpty() || srp.getConfiguredComponent().get(0) == null) continue;
			compFirst = srp.getConfiguredComponent().get(0);
			
			// For a PL/SIL device the component itself is listed instead of a channel: the first
			// if it is flagged for the graph or stands alone, otherwise the second.
			if(compFirst.getDeviceType().isPLSIL()){
				if(srp.getConfiguredComponent().size() > 1) {
					modDec = srp.getConfiguredComponent().get(1);
					if(compFirst.isDisplayInGraph()){
						comp2Display = compFirst;
					} else {
						comp2Display = modDec ;
					}
				} else {
					comp2Display = compFirst;
				}
				children.add(comp2Display);
				continue;
			}
			
			// get SCC if there
			if(srp.getConfiguredComponent().size() > 1){
				compSecond = srp.getConfiguredComponent().get(1);
			}
			
			// get corresponding Virtual Channel
			for (Iterator vcs = srf.getVirtualChannels().iterator(); vcs.hasNext();) {
				channel = (VirtualChannel) vcs.next();
				// A channel matches if it holds either the first or the second component of the
				// SRP.
				if((compFirst != null && channel.getComponents().contains(compFirst))
						|| (compSecond != null && channel.getComponents().contains(compSecond))){
					// A channel shared by several SRPs is added only for the first SRP that
					// reaches it; later SRPs add nothing.
					if(!channel.isDisplayed()){
						children.add(channel);
						channel.setDisplayed(true);
					}
					// only the first matching channel is taken
					break;
				}
			}
			
		}
		
		return children.toArray();
	}

	/**
	 * Clears the displayed flag on every virtual channel of the SRF.
	 */
	private void clearDisplayed(SRFTypePL srf) {
		VirtualChannel vc = null;

		for(Iterator itVc = srf.getVirtualChannels().iterator(); itVc.hasNext();){
			vc = (VirtualChannel) itVc.next();
			vc.setDisplayed(false);
		}
	}
	

	
}
