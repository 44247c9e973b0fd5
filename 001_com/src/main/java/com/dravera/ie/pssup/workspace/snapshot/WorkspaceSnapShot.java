package com.dravera.ie.pssup.workspace.snapshot;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * The <code>WorkspaceSnapShot</code> is a utility class that will take a snap shot of the current workspace
 */
public class WorkspaceSnapShot {

	/**
	 * Takes a snap shot of the workspace and exports it to the given image format
	 * 
	 * @param	display		The main SWT display
	 * @param	workspace	The current workspace
	 * @param	filename	The target filename to write the image to
	 * @param	imageType	The type of image to write out (ImageLoader constant)
	 */
	public static void takeSnapshot(Display display, Workspace workspace, String filename, int imageType) throws Exception{
		
		// Slot label and module drawing coordinates; reused for every module drawn below.
		int slotNumber_X = 0;
		int slotNumber_Y = 0;
		int unit_X = 0;
		int unit_Y = 25;
		int imageWidth = 0;
		
		Unit unit = workspace.getUnit();
		boolean isRugged = workspace.getHeadModule().isRugged();
		int moduleType = unit.getBaseModuleType();

		
		// Used to determine the size of the image
		Rectangle bounds = WorkspaceSnapShot.computeImageSize(workspace, isRugged, moduleType);
			
		// Create the image on which to capture
		Image mainUnit = new Image(display, bounds);
		
		// Creates the graphics class
		GC gc = new GC(mainUnit);
		try {
	
		
		// Head Module
		Image module = workspace.getHeadModule().getImage();
		
		// Only the width of the last module read feeds the slot label position, so this value is
		// overwritten before it is used.
		imageWidth = module.getBounds().width;
		// Every module is drawn this many pixels lower than its workspace location to leave a row
		// above it for the slot label; computeImageSize adds the same 25 to the height.
		final int borderPadding = 25;
		
		unit_X = workspace.getHeadModule().getXDrawLoaction();
		unit_Y = workspace.getHeadModule().getYDrawLocation() + borderPadding;
		
		// Draw the thermometer image
		if(isRugged){
			// The thermometer is always drawn at x = 5, independent of the head module position.
			gc.drawImage(WorkspaceController.getInstance().getThermoImage(), 5, unit_Y);
		}
		
		// Draw on the canvas
		gc.drawImage(module, unit_X, unit_Y);
		
		// Increment the x drawing location
		unit_X += module.getBounds().width;
		
		module = null;
		
		// Now Draw the Power Module
		module = workspace.getPowerModule().getImage();
		Image baseModule = workspace.getPowerModule().getBaseModuleImage();
		
		imageWidth = module.getBounds().width;
		unit_X = workspace.getPowerModule().getXDrawLoaction();
		unit_Y = workspace.getPowerModule().getYDrawLocation() + borderPadding;
		
		// The power module label always comes from the workspace slot numbering; the negative slot
		// codes below apply only to the other modules.
		int slot = workspace.getSlotNumber(workspace.getPowerModule().getModule(), workspace.isPROFINETUnit());
		
		String slotStr = "" + slot;
		
		// Centres the label roughly over the module, e.g. an 80 pixel wide module at x = 100 puts
		// the text at 137.
		slotNumber_X = unit_X + (imageWidth / 2) - 3;
		slotNumber_Y = unit_Y - 25;
		
		gc.drawText(slotStr, slotNumber_X, slotNumber_Y);
		gc.drawImage(module, unit_X, unit_Y);
		gc.drawImage(baseModule, unit_X, unit_Y + module.getBounds().height);
		
		// Increment the x drawing location
		unit_X += module.getBounds().width;
		
		module = null;
		
		// Draw the rest of the modules
		Vector<IWorkspaceModule> workspaceModules = workspace.getModules();
		
		for(int i = 0; i < workspaceModules.size(); i++){
			
			
			// Embedded modules are skipped here, so they get neither a label nor an image, but
			// computeImageSize still counts their size.
			if(!workspaceModules.get(i).getEmbedded()){

				unit_Y = workspaceModules.get(i).getYDrawLocation() + borderPadding;
				
				module = workspaceModules.get(i).getImage();
				
				imageWidth = module.getBounds().width;
				unit_X = workspaceModules.get(i).getXDrawLoaction();
				
				slotStr = null;
				
				int slotNumber = workspaceModules.get(i).getModule().getSlot();
				
				// Negative slot values select a fixed text label instead of a computed slot
				// number; any other value, -10 included, falls through to the numeric branch.
				if(slotNumber == -1){					
					slotStr = "PD";
				}else if(slotNumber == -2){					
					slotStr = workspace.getSlotNumber(workspaceModules.get(i).getModule(), workspace.isPROFINETUnit()) + " (" + "WB" + ")";
				}else if(slotNumber == -3){
					slotStr = workspace.getSlotNumber(workspaceModules.get(i).getModule(), workspace.isPROFINETUnit()) + 
						" (" + "WR" +
						workspaceModules.get(i).getModule().getWirelessRemoteID() + ")";
				}else if(slotNumber == -7){	
					
					slotStr = "XB";
					
				}else if(slotNumber == -8){					
					slotStr = "XR";
				}else if(slotNumber == -4 || slotNumber == -5 || slotNumber == -6){					
					slotStr = "PS";
				}else if(slotNumber == -9){					
					slotStr = "SHT1";
				}else{
					// A module occupying several slots is labelled with every slot it covers, e.g.
					// start slot 4 and weight 3 gives "4/5/6".
					if(workspaceModules.get(i).getModule().getSlotWeight() > 1){
						
						// Get the first slot number
						int startSlot = workspace.getSlotNumber(workspaceModules.get(i).getModule(), workspace.isPROFINETUnit());
						slotStr = "" + startSlot;
						
						for(int extraSlotIndex = 1; extraSlotIndex < workspaceModules.get(i).getModule().getSlotWeight(); extraSlotIndex ++){
							slotStr += "/" + (startSlot + extraSlotIndex);
						}
						
						// -10 is only checked inside the multi-slot branch, so a -10 module of
						// weight 1 gets a plain number without the WR suffix.
						if(slotNumber == -10){
							slotStr += " (WR" + workspaceModules.get(i).getModule().getWirelessRemoteID() + ")";
						}
						
					}else{
						slot = workspace.getSlotNumber(workspaceModules.get(i).getModule(), workspace.isPROFINETUnit());
						slotStr = "" + slot;
					}
				}
				
				int adjustment_x = 0;
				
				// Shift the slot label left for some device types
				if(workspaceModules.get(i).getDeviceId() == 5){
					adjustment_x = 12;
				}else if(workspaceModules.get(i).getDeviceId() == 3){
					adjustment_x = 8;
				}
				
				// Same centring as for the power module, shifted further left by the
				// device-specific amount.
				slotNumber_X = unit_X + (imageWidth / 2) - 3 - adjustment_x;
				slotNumber_Y = unit_Y - 25;
				
				gc.drawText(slotStr, slotNumber_X, slotNumber_Y);				
				gc.drawImage(module, unit_X, unit_Y);
				
				// Modules in slots -3 and -8 are drawn without a base module image; for the others
				// a null base image is simply left out.
				if(workspaceModules.get(i).getModule().getSlot() != -3 &&
						workspaceModules.get(i).getModule().getSlot() != -8){
					
					baseModule = workspaceModules.get(i).getBaseModuleImage();
					
					if(baseModule != null){
						gc.drawImage(baseModule, unit_X, unit_Y + module.getBounds().height);
					}
				}
				
				
				// Increment the x drawing location
				unit_X += module.getBounds().width;
				
				module = null;
				
			}
		}
		
		// Draw the point list of modules with device id 98
		for(int i =0; i < workspaceModules.size(); i++){
			// Device id 98 entries are drawn last as thick grey lines over the modules, and they
			// are not filtered by the embedded flag.
			if(workspaceModules.get(i).getDeviceId() == 98){
				
				PointList points = workspaceModules.get(i).getPointList();
				gc.setLineWidth(4);
				gc.setForeground(IPSSUP.MID_GREY);
				
				gc.drawPolyline(points.toIntArray());
			}
		}
				
		// The GC must be released before reading the image data so all drawing is complete.
		gc.dispose();
					
		ImageData data = mainUnit.getImageData();
		ImageLoader loader = new ImageLoader();
		
		loader.data = new ImageData[]{data};
		loader.repeatCount = 0;
		
		System.out.println("Saving image to " + filename);
		
		// The image is saved with one frame and repeatCount 0; on any error the finally block
		// below releases mainUnit and the GC.
		loader.save(filename, imageType);
		
		mainUnit.dispose();
		
		// Cleanup
		mainUnit = null;
		loader = null;
		data = null;
		gc = null;
		} finally {
			if(gc != null){
				gc.dispose();
			}
			if(mainUnit != null){
				mainUnit.dispose();
			}
		}
	}
	
	/**
	 * Computes the size of the image
	 * 
	 * @param	workspace		The current workspace to view
	 * @param	isRugged		Whether the head module is rugged
	 * @param	moduleType		The base module type of the unit
	 * @return	The bounds of the image
	 */
	public static Rectangle computeImageSize(Workspace workspace, boolean isRugged, int moduleType){
		
		// Computes the snapshot size from the module draw locations plus their image heights,
		// including base module heights where they are drawn.
		int imageWidth = 0;
		int imageHeight = 0;
		
		int unit_X = 0;
		int unit_Y = 0;
		
		List<Integer> widths = null;
		
		// First, handle the head module
		Image module = workspace.getHeadModule().getImage();
		
		imageWidth = module.getBounds().width;
		
		unit_X = workspace.getHeadModule().getXDrawLoaction();
		unit_Y = workspace.getHeadModule().getYDrawLocation();
		
		// The head module offset is used as the left and top margin, and it is added again on the
		// right and bottom.
		int sideBorderWidth = unit_X;
		int topBorderWidth = unit_Y;
		
		imageWidth = unit_X + imageWidth;
		imageHeight = unit_Y + module.getBounds().height;

		module = null;
		
		// Now the Power Module
		module = workspace.getPowerModule().getImage();
		Image baseModule = workspace.getPowerModule().getBaseModuleImage();
		
		imageWidth = module.getBounds().width;
		unit_X = workspace.getPowerModule().getXDrawLoaction();
		unit_Y = workspace.getPowerModule().getYDrawLocation();
		
		imageWidth = unit_X + imageWidth;
		// The power module height includes its base module image, which therefore must not be null
		// here.
		int moduleHeight = unit_Y + module.getBounds().height + baseModule.getBounds().height;
		
		if(moduleHeight > imageHeight){
			imageHeight = moduleHeight;
		}
		
		unit_X += module.getBounds().width;

		module = null;
		
		// Then the rest of the modules
		Vector<IWorkspaceModule> workspaceModules = workspace.getModules();
		
		
		for(int i = 0; i < workspaceModules.size(); i++){
		
			// Device ids 6, 11 and 99 start a new row: the width reached so far is saved, and
			// later modules measure from this row's y location.
			if(workspaceModules.get(i).getDeviceId() == 6 ||
					workspaceModules.get(i).getDeviceId() == 11 ||
						workspaceModules.get(i).getDeviceId() == 99){
				
				if(widths == null){
					widths = new ArrayList<Integer>();
				}
				
				// These start a new row, so remember the width so far
				widths.add(new Integer(imageWidth));
				imageWidth = 0;
				unit_Y = workspaceModules.get(i).getYDrawLocation();					
			}
			
			
			module = workspaceModules.get(i).getImage();
					
			unit_X = workspaceModules.get(i).getXDrawLoaction();
			// Width is the right edge of the latest module, not a running maximum, so a row's
			// width is taken from its last module.
			imageWidth = unit_X + module.getBounds().width;
			moduleHeight = unit_Y + module.getBounds().height;
			
			// The base image height is skipped for these slots and device ids; for every other
			// module the base image must not be null.
			if(workspaceModules.get(i).getModule().getSlot() != -3 &&
					workspaceModules.get(i).getModule().getSlot() != -10 &&
					workspaceModules.get(i).getModule().getSlot() != -8 &&
					workspaceModules.get(i).getModule().getDeviceId() != 560 &&
					workspaceModules.get(i).getModule().getDeviceId() != 1072 &&
					workspaceModules.get(i).getModule().getDeviceId() != 1584){

				baseModule = workspaceModules.get(i).getBaseModuleImage();
				moduleHeight += baseModule.getBounds().height;	
				baseModule = null;
			}
			
			if(moduleHeight > imageHeight){
				imageHeight = moduleHeight;
			}
			
			module = null;
		}
		

		if(widths != null){
			widths.add(new Integer(imageWidth));
		}

		
		if(widths == null){
			// The extra 25 matches the label padding added when drawing.
			return new Rectangle(0, 0, imageWidth + sideBorderWidth, imageHeight + topBorderWidth + 25);
		}else{
			
			// After sorting, the last entry is the widest row.
			Collections.sort(widths);
			
			Integer maxWidth = widths.get(widths.size() - 1);
			
			return new Rectangle(0, 0, maxWidth.intValue() + sideBorderWidth,  imageHeight + topBorderWidth + 25);
		}
	}
}
