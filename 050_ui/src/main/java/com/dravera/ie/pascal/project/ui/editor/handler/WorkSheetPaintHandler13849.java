package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paint handler whose component holders show a component number below them and a thick blue border
 * when the holder is the current drop target.
 */
public class WorkSheetPaintHandler13849 extends WorkSheetPaintHandler {

    public WorkSheetPaintHandler13849(SRFWorkSheet sheet) {
        super(sheet);
    }

    /**
     * This method will draw the subsystem short name on the top center of the
     * specified {@link SRPWiget} or subsystem. If the specified {@link SRPWiget}
     * does not have a system name specified then the method will draw {@link SRPWiget}
     * short name only. Otherwise, if they fit, both system name and short name will be drawn centered
     * at the top of the {@link SRPWiget}.
     * 
     * @param gc
     * @param wiget
     * @param position
     * @param subsystem_width
     * @param subsystem_height
     */
    protected static void drawSubsystemName(GC gc, SRPWiget wiget, Point position, int subsystem_width, int subsystem_height) {
        // The short name is always drawn; the model name is only prefixed when the combined text
        // fits.
        String shortName = SubsystemProvider.getSubsystemShortName(wiget.getModel().getTypeName());
        FontData fontData = new FontData();											
		fontData.setHeight(7);
		fontData.setStyle(SWT.BOLD);
		// A new Font is created on every call and disposed at the end; the GC keeps pointing at it
		// afterwards, so callers must set their own font before drawing text again.
		Font font = new Font(gc.getDevice(), fontData);
		gc.setFont(font);
		
		String subsystemName = wiget.getModel().getName();
        if(subsystemName != null && !subsystemName.equals("")){
            String tryName = wiget.getModel().getName() + ": " + shortName;
            // Measured with the 7pt bold font already set, so the fit check matches what is drawn.
            Point trySize = gc.textExtent(tryName);
            // Name will be drawn if and only if it fits inside its SRP
            if(trySize.x <= subsystem_width -30){
                // The width check keeps a 30 pixel margin, e.g. a 200 wide subsystem accepts text
                // up to 170 pixels.
                shortName = tryName;
            }
        }
        
		Point textSize = gc.textExtent(shortName);
		// Centres the text horizontally; for width 200 and text 80 wide, x is position.x + 60.
		// Text wider than the subsystem gives a negative offset and overhangs the left edge.
		int xPos = position.x + (subsystem_width - textSize.x)/2;
		int yPos = position.y + 5;
		
		gc.drawString(shortName, xPos, yPos, true);
		 //	dispose all system resources create and zero only local variables
    	font.dispose();
    	font = null;
    }
    
    /**
     * This method will draw a component in the specified {@link ComponentWiget}. The
     * method will calculate the coordinate and size information for the component holder
     * and save that information to the component wiget. These measurements will be used for
     * determining component dragging and dropping
     * @param gc Graphics Context required to draw the component holder and component image
     * @param componentW A {@link ComponentWiget} object representing the component
     * @param channelIndex the channelIndex component is presently on
     * @param subsystemBound the bound of the {@link SRPWiget} component's parent
     */
    protected void drawComponent(GC gc, ComponentWiget componentW, int channelIndex, Rectangle subsystemBound) {
        ConfiguredComponentType componentModel = componentW.getModel();
        // The channel string must parse as an integer, otherwise NumberFormatException is thrown
        // before anything is drawn.
        Rectangle channelBounds = componentW.getParentSRP().getChannelBounds(Integer.parseInt(componentW.getChannel()));
        
        // Calculate the size and coordinates for the component holder then store that information for the component widget
        Rectangle component_holder_space = calculateHolderBounds(componentW,channelBounds, channelIndex);
        
        // update the connection points (input and output connection points)
        updateConnectionPoints(componentW,subsystemBound.x-3,component_holder_space.y,component_holder_space.width,component_holder_space.height,subsystemBound.width+6);
        // Placeholder widgets without a named base component get no drawing, but their bounds are
        // still stored below so drag and drop can use them.
        if (componentModel != null &&
        		componentModel.getBaseComponent() != null && 
        		componentModel.getBaseComponent().getName() != null) {
	        // Now draw the component holder
	        drawComponentHolder (gc, componentW, component_holder_space);
	        // Define the component image bound. It should adjust itself to be inside 
	        // the component holder
	        Rectangle imageBounds = new Rectangle (component_holder_space.x + 1,component_holder_space.y  + 1,
	                component_holder_space.width - 1,component_holder_space.height - 1);
	        // The inset by one pixel keeps the icon from overwriting the holder border; clipping
	        // must be reset afterwards or later drawing is cut off.
	        gc.setClipping(imageBounds);
	        // Draw the component Icon
	        drawComponentImage (gc, componentW, component_holder_space);
	        // reset the clipping bound to ensure other elements be drawn properly
	        gc.setClipping((Rectangle)null);
            
	        // Now we place the component failure rate status icon
	        drawComponentFEStatus(gc, componentModel, component_holder_space);
	        // draw specific elements that are associated with widget standards
	        drawComponentWidgetStandardSpecificElements(gc, componentW, component_holder_space);
	        // draw the focus status
	        drawComponentWidgetFocusStatus(gc, componentW, component_holder_space);
        }
	        
        // store the current bound of the component holder
        componentW.setComponentHolderBounds(component_holder_space);
        // The drop target starts equal to the holder; WorkSheetPaintHandlerUtil later widens it
        // using these stored bounds.
        componentW.setDropTargetBounds(component_holder_space);
        componentW.setParentSRPBounds(subsystemBound);
    }
    
    
	/**
	 * Called only for widgets with a named base component.
	 */
	protected void drawComponentWidgetStandardSpecificElements(GC gc,
			ComponentWiget component_widget,
			Rectangle component_holder) {
		// Subclasses can override this method to display elements
		// specific to their standard; here the component number is drawn
		drawComponentNumber (gc, 
	            component_widget, 
	            component_holder.width, 
	            component_holder.height, 
	            component_holder.x, 
	            component_holder.y);
	}
	
	/**
     * This method draws the component holder. If the component widget is the current drop
     * target, a thick drop indicator border is drawn instead of the default holder.
     * @param gc Graphics Context is required to draw the component holder and component image
     * @param component_widget Component representation
     * @param component_holder_space The space on the widget occupied by the component.
     */
	@Override
	protected void drawComponentHolder(GC gc, ComponentWiget component_widget, Rectangle component_holder_space) {
    	// Draw the image holder
		if(((SRFWorkSheet)this._sheet).getWorkSheetDropHandler().shouldBeComponentDropIndicator(component_widget)){
			Color oldColour = gc.getForeground();
			// This Color is disposed once the old foreground is restored.
			Color drop_colour = new Color(gc.getDevice(), new RGB(5, 5, 255));
			
			int oldLineWidth = gc.getLineWidth();
			
	        gc.setLineWidth(3);
	        gc.setForeground(drop_colour);
	        
			// Draw outer border
	        gc.drawRectangle(component_holder_space);
	        // Line width and colour are restored so later drawing is not affected by the indicator
	        // style.
	        gc.setLineWidth(oldLineWidth);
	        gc.setForeground(oldColour);
	        drop_colour.dispose();
		} else {
			super.drawComponentHolder (gc, component_widget, component_holder_space);
		}
    }
    
    private static void drawComponentNumber(GC gc,
            ComponentWiget componentW,
            int comHolderWidth,
            int comHolderHeight,
            int holderImageXCoord,
            int holderImageYCoord) {
        String componentNumber = componentW.getModel().getDisplayNumber();
        if(componentNumber != null && !componentNumber.isEmpty()){
            
            FontData fontData = new FontData();                                          
            fontData.setHeight(8);
            fontData.setStyle(SWT.BOLD);
            
            Font font = new Font(gc.getDevice(), fontData);
            gc.setFont(font);
            // The extent is measured after the 8pt font is set, so the number is centred correctly.
            Point numberPoint = gc.textExtent(componentNumber);
            int xPos = holderImageXCoord + (comHolderWidth - numberPoint.x)/2;
            // The number sits one pixel below the holder's bottom edge.
            int yPos = holderImageYCoord + comHolderHeight + 1;
            
            gc.drawString(componentNumber, xPos, yPos, true);
            //  dispose all system resources create and zero only local variables
            font.dispose();
            font = null;
        }
    }
}
