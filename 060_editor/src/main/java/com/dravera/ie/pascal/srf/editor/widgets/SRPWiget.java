/*
 * Lays out and paints one SRP block on the worksheet. reSyncWithModel builds one ComponentWiget
 * per configured component, each tagged with a channel string. The sizing and image methods then
 * derive pixel height, width and a stretched background image from those widgets. On the PL path
 * it also fills the per-channel architecture map and the stored height and width. The two-argument
 * constructor, or a later reSyncWithModel call, must run before the sizing methods, or they see an
 * empty widget list. Position, bounds, focus, wrap and grouping flags are plain stored state for
 * callers.
 */
package com.dravera.ie.pascal.srf.editor.widgets;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.srf.editor.Activator;
import com.dravera.ie.pascal.srf.editor.WorkSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class SRPWiget implements IProjectConstants {

	public static int SRP_LEFT_EDGE_WIDTH = 16;
	public static int SRP_RIGHT_EDGE_WIDTH = 16;
	public static final int COMPONENT_GAP_HORIZONTAL = 5;
	public static final int CHANNEL_GAP_VERTICAL = 20;
	public static final int SRP_DEFAULT_HEIGHT_SINGLE_CHANNEL = 85;
	public static final int SRP_DEFAULT_HEIGHT_DUAL_CHANNEL = 130;
	public static final int SRP_GAP = 10;
	
	/**
	 * Maps a channel number to "Single_Channel_(1oo1)" or "Dual_Channel_(1oo2)"; only the PL
	 * resync fills it, so other standards always read the single-channel default.
	 */
	private final HashMap<String,String> _maxArch = new HashMap<String,String>();
	private String derivedSRPType;
	
	/**
	 * Keys are "type,dual", e.g. "Logic,true"; a type name outside the four listed gives a null
	 * location.
	 */
	private static final HashMap<String,String> srpImageLocations = new HashMap<String,String>();
	static{
		srpImageLocations.put(makeLocationKey("Input", false), "icons/editor/backgrounds/single_input_no_text.png");
		srpImageLocations.put(makeLocationKey("Input", true), "icons/editor/backgrounds/double_input_no_text.png");
		srpImageLocations.put(makeLocationKey("Logic", false), "icons/editor/backgrounds/single_logic_no_text.png");
		srpImageLocations.put(makeLocationKey("Logic", true), "icons/editor/backgrounds/double_logic_no_text.png");
		srpImageLocations.put(makeLocationKey("Output", false), "icons/editor/backgrounds/single_output_no_text.png");
		srpImageLocations.put(makeLocationKey("Output", true), "icons/editor/backgrounds/double_output_no_text.png");
		srpImageLocations.put(makeLocationKey("Mixed", false), "icons/editor/backgrounds/single_any_no_text.png");
		srpImageLocations.put(makeLocationKey("Mixed", true), "icons/editor/backgrounds/double_any_no_text.png");
	}
	private static String makeLocationKey(String type, boolean dual){
		return new StringBuilder(String.valueOf(type)).append(",").append(dual).toString();
	}
	public static String getImageLocation(String type, boolean dual){
		return srpImageLocations.get(makeLocationKey(type, dual));
	}
	
	/**
	 * Evaluated once at class initialisation as 16+45+16 = 77, so later changes to the non-final
	 * edge widths do not update it; it equals calculateWidthInPixels for one component.
	 */
	public static int WIDTH = SRP_LEFT_EDGE_WIDTH + 45 + SRP_RIGHT_EDGE_WIDTH;

	private final SRPType model;
	private ArrayList<ComponentWiget> componentWigets = new ArrayList<ComponentWiget>();
	private Rectangle _srpBounds;

	private int _height;
	private int _width;
	private Point _point;
	private boolean focused = false;
	private boolean _wrapAtEnd = false;
	private boolean _wrapAtStart = false;
	private int _centrePointForReport = 0;
	private boolean _isGroupingBreakAtStart = false;
	private boolean _isGroupingBreakAtEnd = false;
	private File componentImagesRootFolder;

	public SRPWiget(SRPType pModel, WorkSheet pFocusMan){
		_workSheet = pFocusMan;
		this.model = pModel;
		reSyncWithModel();
	}

	/**
	 * Does not call reSyncWithModel, so the widget list stays empty and _workSheet null until a
	 * resync.
	 */
	public SRPWiget(SRPType srp) {
		this.model = srp;

	}

	public SRPType getModel(){
		return this.model;
	}
	
	public Iterable<ComponentWiget> getComponents() {
		return componentWigets;
	}

	public void setHeightInPixels(int height){
		_height = height;
	}

	/**
	 * Zero means not yet computed; if the number of components is neither "One" nor "Two" the
	 * result is 0 and is recomputed on every call.
	 */
	public int getHeightInPixels(){
		if (_height == 0){
			_height = calculateHeightInPixels();
		}
		return _height;

	}

	/**
	 * A channel is 85 pixels tall unless any of its widgets is 1oo2, which makes it 130; any
	 * argument other than 2 reads channel "1" when assertions are off.
	 */
	public int getChannelHeightInPixels(int channel) {
		assert(channel == 1 || channel == 2);
		int maxChannelHeight = SRP_DEFAULT_HEIGHT_SINGLE_CHANNEL;
		String targetChannel = "1";
		if (channel ==2) {
			targetChannel = "2";
		}
		for(ComponentWiget componentWiget : componentWigets) {
			if(componentWiget!=null && componentWiget.getChannel().equals(targetChannel)) {
				if(componentWiget.is1002()) {
					maxChannelHeight = SRP_DEFAULT_HEIGHT_DUAL_CHANNEL;
				}
			}
		}
		return maxChannelHeight;

	}
	/**
	 * Needs setPosition first, since a null position throws here; channel 2 is shifted below the
	 * first channel's height plus the 20-pixel gap.
	 */
	public Rectangle getChannelBounds(int channel) {
		int x = getPosition().x;
		int y = getPosition().y;
		int width = getWidthInPixels();
		int height = getChannelHeightInPixels(channel);
		if (channel == 2) {
			y += getChannelHeightInPixels(0) + CHANNEL_GAP_VERTICAL;
		}
		return new Rectangle(x,y,width,height);
	}

	/**
	 * Example: "Two" with channel 1 plain and channel 2 holding a 1oo2 widget gives 85+20+130 =
	 * 235; "One" gives channel 1 only.
	 */
	private int calculateHeightInPixels() {
		String numComponents = model.getNumberOfcomponents();
		int maxHeightChannel1 = getChannelHeightInPixels(1);
		int maxHeightChannel2 = getChannelHeightInPixels(2);

		int height  = 0;
		if (numComponents.equals("Two")){
			height = maxHeightChannel1+CHANNEL_GAP_VERTICAL+maxHeightChannel2;
		}
		else if(numComponents.equals("One")){
			height = maxHeightChannel1;
		}
		return height;
	}

	public void setWidthInPixels(int width){
		_width = width;
	}

	/**
	 * Non-SIL models return the width stored by the PL resync (0 if never set); SIL or a null
	 * model always get the fixed WIDTH.
	 */
	public int getWidthInPixels(){
		if (model!=null && !(model instanceof SRPTypeSIL)){
			return _width;
		}
		else{
			return WIDTH;
		}
	}

	/**
	 * Example: 3 components give 16 + (3*45 + 2*5) + 16 = 177; an empty SRP is treated as one
	 * component, giving 77.
	 */
	private int calculateWidthInPixels(){
		int noOfComponents = getMaxChannelSize();
		noOfComponents = noOfComponents==0 ? 1 : noOfComponents;
		int width = SRP_LEFT_EDGE_WIDTH + ((noOfComponents* 45)+(noOfComponents-1)* COMPONENT_GAP_HORIZONTAL ) + SRP_RIGHT_EDGE_WIDTH;
		return width;
	}

	/**
	 * Replaces the list rather than clearing it, so callers holding the old list from
	 * getComponents keep stale widgets.
	 */
	public void reSyncWithModel(){
		componentWigets = new ArrayList<ComponentWiget>();
		if (model.getProjectStandard().equalsIgnoreCase("PL")) {
			reSyncWithModelFor13849();
		}
		else{

			// Non-PL path: channel "1" always gets a widget, and "Two" adds channel "2"; a missing
			// configured component yields a widget with a null component.
			String numComponents = model.getNumberOfcomponents();
			Iterator<ConfiguredComponentType> components = model.getConfiguredComponent().iterator();
			ConfiguredComponentType com1 = null;
			if (components.hasNext()) {
				com1 = components.next();
			}
			componentWigets.add(new ComponentWiget(this,com1,_workSheet,"1"));
			if("Two".equals(numComponents)){
				com1 = null;
				if (components.hasNext()) {
					com1 = components.next();
				}
				componentWigets.add(new ComponentWiget(this,com1,_workSheet,"2"));
			}
		}
	}


	/**
	 * Casts the model to SRPTypePL, so the PL standard must come with that model type.
	 */
	private void reSyncWithModelFor13849() {
		Iterator<Channel> channels = ((SRPTypePL) model).getChannel().iterator();
		int maxChannelSize=0;
		while (channels.hasNext()) {
			Channel channel = channels.next();
			Iterator<ConfiguredComponentType> channelComponents = channel.getConfiguredComponent().iterator();
			String maxArchitecture = "Single_Channel_(1oo1)";
			if (channel.getConfiguredComponent().size() > maxChannelSize) {
				maxChannelSize=channel.getConfiguredComponent().size();
			}
			// An empty channel still gets one placeholder widget so it is drawn.
			if (channel.getConfiguredComponent().isEmpty()){
				componentWigets.add(new ComponentWiget(this,null, _workSheet, channel.getChannelNo()));
			}
			while (channelComponents.hasNext()) {
				ConfiguredComponentType com1 = channelComponents.next();
				componentWigets.add(new ComponentWiget(this, com1, _workSheet, channel.getChannelNo()));
				if (com1!=null && com1.isDualChannelArchitecture()) {
					maxArchitecture = "Dual_Channel_(1oo2)";
				}
			}
			// Height and width are recomputed after every channel from the widgets added so far,
			// so only the values after the last channel stand.
			_maxArch.put(channel.getChannelNo(), maxArchitecture);
			setHeightInPixels(calculateHeightInPixels());
			setWidthInPixels(calculateWidthInPixels());
		}

		// Second pass adds one null placeholder to each channel shorter than the longest, whatever
		// the size difference.
		channels = ((SRPTypePL) model).getChannel().iterator();
		while (channels.hasNext()) {
			Channel channel = channels.next();
			if (channel.getConfiguredComponent().size() < maxChannelSize) {
				componentWigets.add(new ComponentWiget(this,null, _workSheet, channel.getChannelNo()));
			}

		}
	}

	public Point getPosition() {
		return _point;
	}

	public void setPosition(Point point){
		_point = point;
	}

	public void setFocused(boolean bFocused) {
		this.focused = bFocused;
	}

	public boolean isFocused() {
		return focused;
	}

	WorkSheet _workSheet;

	public static final int ELEMENT_GAP = 20;




	public void setWrapAtEnd(boolean wrapping) {
		this._wrapAtEnd = wrapping;
	}

	public boolean isWrapAtEnd() {
		return _wrapAtEnd;
	}

	public void setWrapAtStart(boolean wrapping) {
		this._wrapAtStart = wrapping;
	}

	public boolean isWrapAtStart() {
		return _wrapAtStart;
	}

	public boolean isGroupingBreakAtStart() {
		return _isGroupingBreakAtStart;
	}

	public void setGroupingBreakAtStart(boolean grouping) {
		this._isGroupingBreakAtStart = grouping;
	}

	public boolean isGroupingBreakAtEnd() {
		return _isGroupingBreakAtEnd;
	}

	public void setGroupingBreakAtEnd(boolean grouping) {
		this._isGroupingBreakAtEnd = grouping;
	}
	public void setCentrePointForReport(int centre){

		_centrePointForReport = centre;
	}

	public int getCentrePointForReport(){

		return _centrePointForReport;
	}

	/**
	 * Unlike reSyncWithModel this compares "PL" case-sensitively; other standards count as one
	 * component.
	 */
	public int getMaxChannelSize() {
		if(getModel().getProjectStandard().equals("PL")){
			int max=0,channelSize=0;
			Iterator<Channel> iterator = (((SRPTypePL)getModel()).getChannel()).iterator();
			while(iterator.hasNext()){
				Channel channel = iterator.next();
				channelSize = channel.getConfiguredComponent().size();
				if(channelSize>max)
					max=channelSize;
			}
			return max;
		}
		return 1;
	}

	/**
	 * Returns a new SWT Image on each call, which the caller must dispose; the architecture chosen
	 * for the channel picks the single or double background.
	 */
	public Image getSRPChannelImage(String channel) {
		String location = File.separator;
		String arcName = getMaxChannelArchitecture(channel);
		boolean isDual = "Dual_Channel_(1oo2)".equals(arcName);
		location = getImageLocation(model.getTypeName(), isDual);
		ImageDescriptor image = Activator.getImageDescriptor(location);
		return createSRPImage(image.getImageData(),calculateStretch(),isGroupingBreakAtStart(),isGroupingBreakAtEnd());
	}

	public String getDerivedSRPType() {
		return derivedSRPType;
	}

	/**
	 * Extra pixels beyond the one-component background: (n-1)*50, e.g. 3 components give 100,
	 * matching 177 - 77 from calculateWidthInPixels.
	 */
	private int calculateStretch() {
		int noOfComponents = getMaxChannelSize();
		noOfComponents = noOfComponents==0 ? 1 : noOfComponents;
		return (noOfComponents-1) * 45 + (noOfComponents-1) * COMPONENT_GAP_HORIZONTAL;
	}



	/**
	 * Null or empty entries fall back to the single-channel architecture.
	 */
	public String getMaxChannelArchitecture(String channel) {
		String arch = _maxArch.get(channel);
		if (arch != null && !arch.isEmpty()) {
			return arch;
		}
		return "Single_Channel_(1oo1)";
	}
	
	
	/**
	 * Returns a new list each call, filtered on the widget's channel string.
	 */
	public ArrayList<ComponentWiget> getChannelComponents(String channel) {
		ArrayList<ComponentWiget> list = new ArrayList<ComponentWiget>();
		for(ComponentWiget wiget : componentWigets) {
			if(wiget.getChannel().equals(channel)) {
				list.add(wiget);
			}
		}
		return list;
	}

	/**
	 * The image is stretched first, so the blends apply to the stretched edges.
	 */
	private static Image createSRPImage(ImageData data, int stretch, boolean isGroupingAtStart, boolean isGroupingAtEnd) {
		ImageData newData = null;
		newData = ImageUtil.stretchHorizontally(data, stretch);

		if(isGroupingAtStart)
			newData = ImageUtil.blendStart(newData);

		if(isGroupingAtEnd)
			newData = ImageUtil.blendEnd(newData);

		return new Image(PAScalDisplay.getDisplay(),newData);
	}

	public Rectangle getSRPBounds() {
		return _srpBounds;
	}
	public void setSRPBounds(Rectangle bounds) {
		_srpBounds = bounds;
	}

	public File getComponentImagesRootFolder() {
		return componentImagesRootFolder;
	}

	public void setComponentImagesRootFolder(File componentImagesRootFolder) {
		this.componentImagesRootFolder = componentImagesRootFolder;
	}
}
