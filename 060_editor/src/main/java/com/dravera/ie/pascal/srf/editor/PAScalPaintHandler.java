/*
 * Paints rows of SRP widgets onto an SWT GC. Each SRP becomes one or two rounded channel frames
 * coloured by subsystem type, with its short name, and each of its components sits in a fixed-size
 * holder slot. drawSRP drives the sequence: drawSubsystem, then drawComponent for each channel's
 * components, then drawConnectingLines, then drawComponentsNames. drawComponent stores left and
 * right connection points on each component widget, and drawConnectingLines reads them back, so
 * the previous SRP must already have been drawn before its successor is joined to it. Most helpers
 * save the GC's colours, line width or style and restore them before returning.
 */
package com.dravera.ie.pascal.srf.editor;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Keeps the worksheet being painted and the shared layout constants; subclasses decide how a whole
 * row of SRPs is laid out through the two drawSRPs variants.
 */
public abstract class PAScalPaintHandler implements IProjectConstants{
	public static int VERTICAL_COMPONENT_GAP = 10;
	/**
	 * Length in pixels of the short stub drawn from every connection point; it is negated for
	 * left-side points so stubs always point away from the SRP.
	 */
	public static int CONNECTOR_WIDTH = 3;
	/**
	 * Vertical space between the two channel frames of a two-channel SRP, added after each
	 * channel's height.
	 */
	public static final int Y_GAP = 20;
	protected static final int COMPONENT_NAME_X_OFFSET = 5;
	public static final int SRP_GAP_HORIZONTAL = 15;
	protected static final int COMPONENT_LABEL_Y_OFFSET_TOP = 16;
	protected static final int COMPONENT_LABEL_Y_OFFSET_BTM = 7;
	protected static final  int COMPONENT_LABEL_Y_OFFSET_GAP  = 13;
	public static final int SRP_NAME_X_OFFSET = 5;
	public static final int SRP_NAME_Y_OFFSET = 5;
	public final WorkSheet _sheet;
	public static int SRP_SELECTION_MARGIN = 5;
	/**
	 * Type name to border colour lookup, filled once by the static block; getColourOf answers null
	 * for any key not stored there.
	 */
	private static HashMap<String, Color> _colours;
	
	protected abstract void drawSRPs(int yCordinate, GC gc);
	protected abstract List<BufferedImage> drawSRPs(int yCordinate);

	static
	{		
		// Keys must match getTypeName exactly; "Mixed" maps to the COLOUR_ANY constant.
		_colours = new HashMap<String, Color>();
		_colours.put("Undefined", IPAScalConstants.COLOUR_UNDEFINED);
		_colours.put("Mixed", IPAScalConstants.COLOUR_ANY);
		_colours.put("Output", IPAScalConstants.COLOUR_OUTPUT);
		_colours.put("Logic", IPAScalConstants.COLOUR_LOGIC);
		_colours.put("Input", IPAScalConstants.COLOUR_INPUT);
	}

	public PAScalPaintHandler(WorkSheet sheet)
	{
		_sheet = sheet;
	}

	// Connection point of an SRP and whether its y coordinate should be used as is
	public class Result 
	{
		/**
		 * Point where the joining line meets this SRP's stubs.
		 */
		public Point pt;
		/**
		 * True when all connection points share one y, telling drawConnectingLines to route the
		 * joining line at exactly that y.
		 */
		public boolean useYCoord = false;
	}

	/**
	 * The outer frame is filled at full size with the outer radius, then the inner fill is inset
	 * by half the border on each side, leaving a 5 px coloured ring; for a 200x80 channel the
	 * inner fill is 190x70 at x+5, y+5.
	 */
	public static int SUBSYSTEM_OUTER_RADIUS = 10;
	public static int SUBSYSTEM_INNER_RADIUS = 3;
	public static int SUBSYSTEM_BORDER_THICKNESS = 10;

	/**
	 * Logs to stderr and returns null for an unknown type; drawSubsystem passes the result
	 * straight into setForeground and setBackground.
	 */
	public static Color getColourOf(String subsytem_type) {
		if( _colours.containsKey(subsytem_type) == true ) {
			return _colours.get(subsytem_type);
		} else {
			System.err.println("SubsystemPaintingUtil.getColourOf: unknown subsystem type [" + subsytem_type + "]");
			return null;
		}
	}

	/**
	 * A widget with no position draws nothing and returns (0,0); otherwise the returned size is
	 * the widget's total width and height, not just the last channel drawn.
	 */
	public static Point drawSubsystem(SRPWiget srpWidget, GC gc) {
		gc.setAntialias(SWT.ON);
		// This fill colour comes from ColorFactory and is not disposed here.
		Color SUBSYSTEM_FILL = ColorFactory.getColor(new RGB(228, 228, 219));
		Point position = srpWidget.getPosition();
		if(position ==null)
		{
			return new Point(0,0);
		}
		int noOfChannels;
		// Only the exact string "Two" gives two channels; every other value gives one.
		if(srpWidget.getModel().getNumberOfcomponents().equals("Two"))
			noOfChannels = 2;
		else
			noOfChannels = 1;
		
		// A copy is needed because y is advanced per channel and the widget's own position must
		// stay unchanged.
		Point channelSRPPosition = new Point(position.x, position.y);
		for(int i =1; i<= noOfChannels; i++)
		{
			int subsystemWidth = srpWidget.getWidthInPixels() ;
			int subsystemHeight = srpWidget.getChannelHeightInPixels(i);
			int oldLineWidth = gc.getLineWidth();
	
			Color oldColor = gc.getForeground();
			Color oldFillColor = gc.getBackground();
	
			gc.setLineWidth(1);
	
	
	
			boolean shadowEnabled = false;
	
			if( shadowEnabled ) {
				final int SHADOW_OFFSET = 3;
				final Color shadowColour = new Color(gc.getDevice(), new RGB(10, 10, 10));
	
				gc.setBackground(shadowColour);
				gc.fillRoundRectangle(channelSRPPosition.x + SHADOW_OFFSET + SUBSYSTEM_BORDER_THICKNESS / 2, channelSRPPosition.y + SHADOW_OFFSET + SUBSYSTEM_BORDER_THICKNESS / 2, subsystemWidth, subsystemHeight, SUBSYSTEM_OUTER_RADIUS, SUBSYSTEM_OUTER_RADIUS);
	
				shadowColour.dispose();
			}
	
			// The outer rounded rectangle in the type colour becomes the border ring once the
			// inner fill is painted over it.
			gc.setForeground(getColourOf(srpWidget.getModel().getTypeName()));
			gc.setBackground(getColourOf(srpWidget.getModel().getTypeName()));
			gc.fillRoundRectangle(channelSRPPosition.x, channelSRPPosition.y, subsystemWidth, subsystemHeight, SUBSYSTEM_OUTER_RADIUS, SUBSYSTEM_OUTER_RADIUS);
	
			gc.setBackground(SUBSYSTEM_FILL);
			gc.fillRoundRectangle(channelSRPPosition.x + SUBSYSTEM_BORDER_THICKNESS / 2, channelSRPPosition.y + SUBSYSTEM_BORDER_THICKNESS / 2, subsystemWidth - SUBSYSTEM_BORDER_THICKNESS, subsystemHeight - SUBSYSTEM_BORDER_THICKNESS, SUBSYSTEM_INNER_RADIUS, SUBSYSTEM_INNER_RADIUS);

			// A grouping break repaints the left border strip, between the corners, with the inner
			// fill colour, opening the frame on that side; with border 10 the strip is 5 px wide
			// and height minus 10 tall.
			if(srpWidget.isGroupingBreakAtStart())
			{
				gc.fillRectangle(channelSRPPosition.x, channelSRPPosition.y + SUBSYSTEM_BORDER_THICKNESS / 2, SUBSYSTEM_BORDER_THICKNESS / 2, subsystemHeight - SUBSYSTEM_BORDER_THICKNESS);
			}
			if(srpWidget.isGroupingBreakAtEnd())
			{
				gc.fillRectangle(channelSRPPosition.x + subsystemWidth - SUBSYSTEM_BORDER_THICKNESS/ 2, channelSRPPosition.y + SUBSYSTEM_BORDER_THICKNESS / 2, SUBSYSTEM_BORDER_THICKNESS / 2, subsystemHeight - SUBSYSTEM_BORDER_THICKNESS);
			}

	
			// The 5x5 squares in the type colour fill in the rounded outer corners, so the
			// remaining top and bottom border pieces end square at an open side.
			gc.setForeground(getColourOf(srpWidget.getModel().getTypeName()));
			gc.setBackground(getColourOf(srpWidget.getModel().getTypeName()));
			if( srpWidget.isGroupingBreakAtStart() ) {
			    gc.fillRectangle(
			            channelSRPPosition.x, 
			            channelSRPPosition.y, 
			            SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2);
			    gc.fillRectangle(
			            channelSRPPosition.x, 
			            channelSRPPosition.y + subsystemHeight - SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2);
			}
			if( srpWidget.isGroupingBreakAtEnd() ) {
			    gc.fillRectangle(
			            channelSRPPosition.x + subsystemWidth - SUBSYSTEM_BORDER_THICKNESS / 2, 
			            channelSRPPosition.y, 
			            SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2);
			    gc.fillRectangle(
			            channelSRPPosition.x + subsystemWidth - SUBSYSTEM_BORDER_THICKNESS / 2, 
			            channelSRPPosition.y + subsystemHeight - SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2, 
			            SUBSYSTEM_BORDER_THICKNESS / 2);
			}
	
			// Restored per channel so the caller's colours and line width survive the drawing.
			gc.setBackground(oldFillColor);
			gc.setLineWidth(oldLineWidth);
			gc.setForeground(oldColor);
	
			// The next channel starts below this one; a first channel 80 px high at y=40 puts the
			// second at y=140.
			channelSRPPosition.y += subsystemHeight + Y_GAP;
		}
		// The name is drawn once after all channels; drawSubsystemName reads each channel's bounds
		// from the widget itself.
		drawSubsystemName(gc, srpWidget, null,0,0);
		return (new Point(srpWidget.getWidthInPixels() , srpWidget.getHeightInPixels()) );
	}
	
	/**
	 * Draws a dashed 2 px outline and then restores the foreground colour, line width and line
	 * style; the font is not touched.
	 */
	public static void drawSelectionRectangle(GC gc, int x, int y, int width, int height, Color colour) {
		int oldLineWidth = gc.getLineWidth();
		int oldLineStyle = gc.getLineStyle();
		Color oldColour = gc.getForeground();

		gc.setForeground(colour);
		gc.setLineStyle(SWT.LINE_DASH);
		gc.setLineWidth(2);
		gc.drawRectangle(x, y, width, height);

		gc.setForeground(oldColour);
		gc.setLineWidth(oldLineWidth);
		gc.setLineStyle(oldLineStyle);
	}
	
	
	/**
	 * The Rectangle passed to drawComponent spans the whole widget height, but drawComponent uses
	 * only its x and width for connection points; holder placement comes from the component's own
	 * channel bounds.
	 */
	protected void drawSRP(GC gc, TextLayoutManager textLayoutManager, SRPWiget wiget, SRPWiget prevWiget) {
		if(wiget.getPosition() ==null)
			return;
		Point channelSRPPosition = new Point(wiget.getPosition().x, wiget.getPosition().y);
		drawSubsystem(wiget, gc);
		int subsystemWidth = wiget.getWidthInPixels() ;
		int subsystemHeight = wiget.getHeightInPixels();

		// Both channel ids are always visited; a single-channel widget is expected to return an
		// empty list for "2". The y step uses the first channel's height, as drawSubsystem does.
		String[] channels= {"1","2"};
		// Both channel ids are visited; a single-channel widget is expected to return an empty
		// list for "2".
		for(String currentChannel : channels)
		{
			ArrayList<ComponentWiget> componentsInChannel = wiget.getChannelComponents(currentChannel);
			for( int curComponentIndex = 0; curComponentIndex < componentsInChannel.size(); curComponentIndex++ )
			{	
				// The position in the channel list is the slot index and sets the holder's x
				// offset.
				drawComponent(gc, componentsInChannel.get(curComponentIndex), curComponentIndex, new Rectangle(channelSRPPosition.x, channelSRPPosition.y, subsystemWidth, subsystemHeight));
			}
			channelSRPPosition.y += wiget.getChannelHeightInPixels(1) + Y_GAP;
		}
		// The first SRP in a row has no predecessor, so no joining line is drawn to its left.
		if( prevWiget != null ) {
			drawConnectingLines(gc, prevWiget.getComponents(), wiget.getComponents());
		}
		drawComponentsNames(gc, textLayoutManager, wiget);	
	}
	
	/**
	 * Centres the subsystem short name in each channel, 5 px below its top; a 200 px wide channel
	 * and 40 px of text give x = channel x + 80. The font is created per call and disposed at the
	 * end.
	 */
	protected static void drawSubsystemName(GC gc, SRPWiget wiget, Point position, int bgImageWidth, int bgImageHeight) {
		FontData fontData = new FontData();
		fontData.setHeight(7);
		fontData.setStyle(SWT.BOLD);
		Font font = new Font(gc.getDevice(), fontData);
		gc.setFont(font);
		// Same "Two" rule as drawSubsystem for how many channels get a name.
		int maxChannel =1;
		if(wiget.getModel().getNumberOfcomponents().equals("Two"))
			maxChannel =2;
		for(int channel =1; channel <= maxChannel; channel++)
		{
			Rectangle srpChannelBounds = wiget.getChannelBounds(channel);
			String shortName = SubsystemProvider.getSubsystemShortName(wiget.getModel().getTypeName());
			Point textSize = gc.textExtent(shortName);
			int xPos = srpChannelBounds.x +(srpChannelBounds.width - textSize.x) / 2;
			int yPos = srpChannelBounds.y + SRP_NAME_Y_OFFSET ;
			gc.drawString(shortName, xPos, yPos, true);
		}
		font.dispose();
		font = null;
	}
	
	/**
	 * Draws right-side stubs of the previous SRP and left-side stubs of the current one, then a
	 * single horizontal line between the two returned points. With different y values, the y of a
	 * side whose points all share one y wins, checking the first side first; otherwise the
	 * midpoint is used, so y 40 and 60 give 50.
	 */
	protected void drawConnectingLines(GC gc, Iterable<ComponentWiget> firstSRPComponents, Iterable<ComponentWiget> secondSRPComponents) {
		final Color prev_gc = gc.getForeground();
		gc.setForeground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		
		Result point1 = drawSRPConnectingLines(gc, firstSRPComponents, ComponentWiget.DIRECTION.RIGHT);
		Result point2 = drawSRPConnectingLines(gc, secondSRPComponents, ComponentWiget.DIRECTION.LEFT);
		
		if( point1.pt.y == point2.pt.y ) {
			gc.drawLine(point1.pt.x, point1.pt.y, point2.pt.x, point2.pt.y);
		} else {
			int midYPos = 0;
			if( point1.useYCoord ) {
				midYPos = point1.pt.y;
			} else if( point2.useYCoord ) {
				midYPos = point2.pt.y;
			} else {
				midYPos = (point2.pt.y - point1.pt.y) / 2 + point1.pt.y;
			}
			gc.drawLine(point1.pt.x, midYPos, point2.pt.x, midYPos);
		}
		
		gc.setForeground(prev_gc);
	}
	
	/**
	 * Draws a stub at every connection point, then a vertical bus joining the ends of the stubs
	 * with the smallest and largest y, and returns the bus midpoint; points at x=100, y 30 and 70
	 * going RIGHT give a bus from (103,30) to (103,70) and a result of (103,50). If all points
	 * share one y, no bus is drawn and useYCoord is set. At least one point is required, or the
	 * assert, or the dereference when assertions are off, fails.
	 */
	protected Result drawSRPConnectingLines(GC gc, Iterable<ComponentWiget> comWigets, ComponentWiget.DIRECTION direction) {
		Point lowestPt = null;
		Point highestPt = null;
		
		int connectorWidth = (direction == ComponentWiget.DIRECTION.RIGHT) ? CONNECTOR_WIDTH : CONNECTOR_WIDTH * -1;
		
		for(ComponentWiget component : comWigets) {
			Iterable<Point> points = component.getConnections(direction);
			for(Point pt : points) {
				if( lowestPt == null || pt.y < lowestPt.y ) {
					lowestPt = pt;
				}
				if( highestPt == null || pt.y > highestPt.y ) {
					highestPt = pt;
				}
				
				gc.drawLine(pt.x, pt.y, pt.x + connectorWidth, pt.y);
			}
		}
		
		assert(highestPt != null && lowestPt != null);
		if( highestPt.y == lowestPt.y ) {
			Result rs = new Result();
			rs.pt = new Point(lowestPt.x + connectorWidth, lowestPt.y);
			rs.useYCoord = true;
			return rs;
		}

		gc.drawLine(lowestPt.x + connectorWidth, lowestPt.y, highestPt.x + connectorWidth, highestPt.y);
		
		Result rs = new Result();
		rs.pt = new Point(lowestPt.x + connectorWidth, lowestPt.y + (highestPt.y - lowestPt.y)/2);
		return rs;
	}

    /**
     * Returns new FontData on each call, so callers may change its height and style freely.
     */
    public static FontData getScalingFriendlyFont() {
        FontData font = new FontData("Lucida Console", 6, SWT.NORMAL);
        return font;
    }
	
	/**
	 * Sets an 8 pt font built from getScalingFriendlyFont on the GC, walks the components, then
	 * disposes the font.
	 */
	protected static void drawComponentsNames(GC gc, TextLayoutManager textLayoutManager, SRPWiget wiget) {
	    gc.setAntialias(SWT.ON);
	    final FontData fontData = getScalingFriendlyFont();
		fontData.setHeight(8);
		fontData.setStyle(SWT.NORMAL);
		Font font = new Font(gc.getDevice(), fontData);
		gc.setFont(font);
		
		for(ComponentWiget comp : wiget.getComponents())
		{
			ConfiguredComponentType component = comp.getModel();
			if(component != null && component.getDeviceType() == null) {
			}
		}
	
		font.dispose();
		font = null;
	}
	
	/**
	 * Connection points and the stored bounds are set for every component, even one without a
	 * model; the holder is drawn only when the model has a base component, and the image,
	 * fault-exclusion mark and subclass elements only when it also has a name. Focus is drawn
	 * whenever a holder is drawn.
	 */
	protected void drawComponent(GC gc, ComponentWiget componentW, int channelIndex, Rectangle srp_bounds) {
		ConfiguredComponentType com1 = componentW.getModel();
		
		// The component's channel string must parse as an integer, or parseInt throws.
		Rectangle component_holder_space = calculateHolderBounds(componentW, componentW.getParentSRP().getChannelBounds( Integer.parseInt(componentW.getChannel()) ), channelIndex);
		
		// Save the connection points
		updateConnectionPoints(componentW, srp_bounds.x - 3, component_holder_space.y, component_holder_space.width, component_holder_space.height, srp_bounds.width + 6);
		
		if( com1 != null && com1.getBaseComponent() != null ) {
			drawComponentHolder(gc, componentW, component_holder_space);			
			String componentName = com1.getName();
			if( componentName != null ) {
				drawComponentImage(gc, componentW, component_holder_space);
				drawComponentFEStatus(gc, com1, component_holder_space);
				drawComponentWidgetStandardSpecificElements(gc, componentW, component_holder_space);
			}
	
			drawComponentWidgetFocusStatus(gc, componentW, component_holder_space);
		}
		
		componentW.setComponentHolderBounds(component_holder_space);
		componentW.setDropTargetBounds(component_holder_space);
		componentW.setParentSRPBounds(srp_bounds);
	}
	
	/**
	 * Empty hook that subclasses override to add standard-specific decorations inside the holder.
	 */
	protected void drawComponentWidgetStandardSpecificElements(GC gc, ComponentWiget component_widget, Rectangle component_holder) {
	}
	
	/**
	 * Fills and outlines the slot with a fixed width of 46 starting one pixel left and above,
	 * giving a one-pixel frame around the 45 px slot.
	 */
	protected void drawComponentHolder(GC gc, ComponentWiget component_widget, Rectangle component_holder_space) {
		final Color oldBackgroundColour = gc.getBackground();
    	
		gc.setBackground(IPAScalConstants.COLOUR_COMPONENT_HOLDER);
		
    	final Color oldForegroundColour = gc.getForeground();
    	gc.setForeground(ColorFactory.getColor(new RGB(0.0f, 0.0f, 0.3f) ));
    	
    	//Added for main component holder
    	gc.fillRectangle(component_holder_space.x - 1, component_holder_space.y - 1, 46, component_holder_space.height + 1);
    	gc.drawRectangle(component_holder_space.x - 1, component_holder_space.y - 1, 46, component_holder_space.height + 1);
    	
    	gc.setBackground(oldBackgroundColour);
    	gc.setForeground(oldForegroundColour);
	}
	/**
	 * Slots are 45 px wide with 5 px gaps after SRP_LEFT_EDGE_WIDTH and are vertically centred;
	 * is1002 doubles the height to 90 and drops the 3 px lift. Example: bounds y=50, height 80,
	 * not 1002, gives y = 50 - 3 + 35/2 = 64.
	 */
	public static Rectangle calculateHolderBounds(ComponentWiget component_widget, Rectangle srp_bounds, int channel_index)
	{
		int comHolderWidth = 45;
		int comHolderHeight = component_widget.is1002() ? 90 : 45;
		int holderImageXCoord = srp_bounds.x + SRPWiget.SRP_LEFT_EDGE_WIDTH + channel_index * (comHolderWidth + 5);
		int holderImageYCoord = srp_bounds.y + (component_widget.is1002() ? 0 : -3) + ( srp_bounds.height - comHolderHeight )/ 2;
		
		return new Rectangle(holderImageXCoord, holderImageYCoord, comHolderWidth, comHolderHeight);
	}
	
	protected static void drawComponentWidgetFocusStatus(GC gc, ComponentWiget component_widget, Rectangle holder_space) {
		if( component_widget.isFocused() ) {
	    	int selection_margin = 3;
			// The outline sits 3 px outside the holder on every side, so it grows by 6 px in both
			// width and height.
			drawSelectionRectangle(gc, -1 * selection_margin + holder_space.x, -1 * selection_margin + holder_space.y, holder_space.width + 2 * selection_margin, holder_space.height + 2 * selection_margin, gc.getDevice().getSystemColor(SWT.COLOR_DARK_GRAY));
		}
	}
	
	/**
	 * Centres the image in a 45 px width and in the holder's height, then disposes it, so this
	 * method takes ownership of the Image it receives.
	 */
	protected static void drawComponentImage(GC gc, ComponentWiget component, Rectangle holder_space)
	{
		Image comImage = component.getComponentImage();
		
		if(comImage != null)
		{
			int comWidth = comImage.getBounds().width;
			int comHeight = comImage.getBounds().height;
			
			int comImageXCoord = holder_space.x + (45 - comWidth)/2;
			int comImageYCoord = holder_space.y + (holder_space.height - comHeight)/2;
			gc.drawImage(comImage, comImageXCoord, comImageYCoord);
			comImage.dispose();
			comImage = null;
		}
	}
	
	protected static void drawComponentFEStatus(GC gc, ConfiguredComponentType configured_component, Rectangle holder_space) {		
		// Only fault-exclusion devices get the overlay symbol; a missing device type gets none.
		if( configured_component.getDeviceType() == null || ! configured_component.getDeviceType().isFaultExclusion() ) {
			return;
		}
		
		// A new Image is created from the icon on every call and disposed right after drawing,
		// centred in the holder.
		ImageDescriptor imgDesc = Activator.getImageDescriptor("icons/editor/fault_exclusion.png");
		Image imgFESymbol = imgDesc.createImage();

		final int width = imgFESymbol.getBounds().width;
		final int height = imgFESymbol.getBounds().height;

		final int x = holder_space.x + (holder_space.width - width) / 2;
		final int y = holder_space.y + (holder_space.height - height) / 2;
		gc.drawImage(imgFESymbol, x, y);
		imgFESymbol.dispose();
	}
	
	/**
	 * Empty hook for subclasses.
	 */
	protected void drawComponentHolderAndDropIndicator(GC gc, ComponentWiget componentWidget) {
	}
	
	/*
	 * x - Left connection x coordinate
	 * bgImageWidth - Distance between the left and right connection points
	 */
	protected static void updateConnectionPoints(ComponentWiget comW, int x, int ImageYCoord, int comWidth, int comHeight, int bgImageWidth) {
		// Updating all the connector points
		if( comW.getModel() != null && comW.getModel().isDualChannelArchitecture() ) {
			// Dual-channel components get two points, at one quarter and three quarters of the
			// holder height; a holder at y=64 and 90 high gives y 86 and 131.
			int x1 = x;
			int y1 = ImageYCoord + comHeight / 4;
			int yEndCoord = ImageYCoord + comHeight * 3 / 4;
			ArrayList<Point> leftPoints = new ArrayList<Point>();
			leftPoints.add(new Point(x1, y1));
			leftPoints.add(new Point(x1, yEndCoord));
			comW.setLeftConnections(leftPoints);
			
			ArrayList<Point> rightPoints = new ArrayList<Point>();
			// Right points lie bgImageWidth to the right; drawComponent passes the SRP x minus 3
			// and its width plus 6, so an SRP at x=100, 200 wide, gives left x 97 and right x 303.
			rightPoints.add(new Point(x1 + bgImageWidth, y1));
			rightPoints.add(new Point(x1 + bgImageWidth, yEndCoord));
			comW.setRightConnections(rightPoints);
		} else {
			int x1 = x;
			// The single point's y offset is half of comWidth, not of the height, so a 45 px wide
			// holder puts it 22 px below the holder top.
			int y1 = ImageYCoord + comWidth / 2;			
			ArrayList<Point> leftPoints = new ArrayList<Point>();
			leftPoints.add(new Point(x1, y1));
			comW.setLeftConnections(leftPoints);
			
			ArrayList<Point> rightPoints = new ArrayList<Point>();
			rightPoints.add(new Point(x1 + bgImageWidth, y1));
			comW.setRightConnections(rightPoints);
		}
	}
	
}
