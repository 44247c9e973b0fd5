package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Must run after painting, since it reads the holder and parent bounds stored by drawComponent.
 */
public class WorkSheetPaintHandlerUtil {
	/**
	 * Used to dynamically calculate and set the drop target of each ComponentWiget within a SRPWiget.
	 * Drop targets are the bounds of a {@link ComponentWiget} onto which a component can be dropped.
	 * The drop target will depend on whether the {@link ComponentWiget} exists before or after the said
	 * component. 
	 * @param parent
	 * @param noOfChannels
	 */
	public static void updateComponentDropTargetBounds (SRPWiget parent, int noOfChannels) {
		ArrayList<ComponentWiget> components = null;
		Iterator<ComponentWiget> iterator = null;
		ComponentWiget previousWiget = null;
		ComponentWiget wiget = null;
		int componentCount = 0;
		// For each channel in the subsystem.
    	for (int i = 1; i <= noOfChannels; i++){ // There was no channel 0 i.e. 0th channel
    		components = parent.getChannelComponents(i + "");
    		iterator = components.iterator();
    		
    		previousWiget = null;
    		wiget = null;
    		componentCount = 0;
    		while(iterator.hasNext()) {
    			componentCount++;
    			wiget = iterator.next();
    			
    			// The first target runs from the parent's left edge to 5 pixels past its holder,
    			// e.g. parent x 10 and holder x 40 with width 30 give width 65.
    			if(previousWiget == null ) {
    				// Then this the first widget
    				if(wiget.getModel() == null) {
    					// There are no component in this channel. Simply set the first widget
    					// to be of the size same as the parents.
    					wiget.setDropTargetBounds(wiget.getParentSRPBounds());
    				} else {
    					// set the bound of the 1st drop target to be according to bound of the channel.
   						wiget.setDropTargetBounds(new Rectangle(
       							wiget.getParentSRPBounds().x,
       							wiget.getParentSRPBounds().y,
       							wiget.getComponenHolderBounds().x + wiget.getComponenHolderBounds().width + 5 - wiget.getParentSRPBounds().x,
       							wiget.getParentSRPBounds().height));
    				}
    			} else {
    				// Then now we can determine the size of the drop target based on its next node
    				if(componentCount == components.size() || wiget.getModel() == null ) {
    					// Then this is the last component wiget for this channel
    					// or this is a default component e.g. input_12, output_17 etc
       						wiget.setDropTargetBounds(new Rectangle(
           							previousWiget.getDropTargetBounds().x + previousWiget.getDropTargetBounds().width,
           							previousWiget.getDropTargetBounds().y,
           							wiget.getParentSRPBounds().width - (previousWiget.getDropTargetBounds().x + previousWiget.getDropTargetBounds().width - wiget.getParentSRPBounds().x),
           							wiget.getParentSRPBounds().height));
    				} else {
    					// This is not the last component wiget in the channel.
       					wiget.setDropTargetBounds(new Rectangle(
           							previousWiget.getDropTargetBounds().x + previousWiget.getDropTargetBounds().width,
           							previousWiget.getDropTargetBounds().y,
           							wiget.getComponenHolderBounds().x + wiget.getComponenHolderBounds().width  + 5 - (previousWiget.getDropTargetBounds().x + previousWiget.getDropTargetBounds().width),
           							wiget.getParentSRPBounds().height));
    				}
    			}
    			
    			// Reset per channel so targets never chain across channels.
    			previousWiget = wiget;
    		}
    	}
	}
}
