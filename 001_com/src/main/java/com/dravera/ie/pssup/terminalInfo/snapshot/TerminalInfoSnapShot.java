/*
 * Renders a workspace's modules into a picture of their terminal (clamp) labels and saves it to a
 * file. computeImageSize walks the module list first to size the canvas. createTerminalInfoView
 * then walks the same list again to draw it: the head module, then the power module, then each
 * non-embedded module, moving left to right and starting a new row at device ids 6, 11 and 99. For
 * each module, drawClamp picks a narrow, wide-base or compact layout and hands each terminal to a
 * draw method, which looks up a label image by terminal text and a line colour from a static
 * catalog. Layout state such as _wideModule, _needsTerminalDirection and _wrCount lives in fields
 * of one shared instance, so the drawing calls depend on each other's order.
 */
package com.dravera.ie.pssup.terminalInfo.snapshot;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.workspace.IWorkspaceModule;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.Workspace;
import com.dravera.ie.pssup.workspace.WorkspacePowerModule;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import images.ImageGetter;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

public class TerminalInfoSnapShot {

	/**
	 * Created eagerly at class load; every caller shares this instance and the layout fields it
	 * carries between calls.
	 */
	private static TerminalInfoSnapShot _instance = new TerminalInfoSnapShot();
	/**
	 * Source of the terminal label images, looked up by terminal text (including any LHS/RHS
	 * suffix the draw methods append).
	 */
	protected static ModuleImageController _imageController;
	/**
	 * Maps terminal text to its line colour. Each draw method falls back to dark grey when the
	 * text has no entry here.
	 */
	private static Hashtable<String, Color> _colorCatalog = null;
	private static ImageRegistry imageRegistry = new ImageRegistry();
	public static final String GROUND = "checked";
	public static final String CGROUND = "unchecked";

	private static Image _grnd;
	private static Image _cgrnd;
	/**
	 * Drawn to the left of the head module when the head module reports itself as rugged.
	 */
	private static Image _thermoImage;

	// terminal info width per device id
	private static Hashtable<Integer, Integer> TERMINAL_INFO_SIZE;

	static {
		// Runs once at class initialisation, so loading this class already needs the image
		// resources, the module image controller and the workspace controller.
		_grnd = new ImageGetter().getImage("SmallGroundSymbol.jpg");
		_cgrnd = new ImageGetter().getImage("SmallCGroundSymbol.jpg");

		imageRegistry.put(GROUND, _grnd);
		imageRegistry.put(CGROUND, _cgrnd);

		_imageController = ModuleImageController.getInstance();
		_thermoImage = WorkspaceController.getInstance().getThermoImage();

		// Keys include suffixed forms such as 24VRHS and 0VLHS because the draw methods append
		// LHS/RHS to terminal text before the lookup.
		_colorCatalog = new Hashtable<String, Color>();
		_colorCatalog.put("24V", IPSSUP.RED);
		_colorCatalog.put("24VRHS", IPSSUP.RED);
		_colorCatalog.put("24VLHS", IPSSUP.RED);
		_colorCatalog.put("T0", IPSSUP.RED);
		_colorCatalog.put("T1", IPSSUP.RED);
		_colorCatalog.put("-10V", IPSSUP.RED);
		_colorCatalog.put("+10V", IPSSUP.RED);
		_colorCatalog.put("-15V", IPSSUP.RED);
		_colorCatalog.put("+15V", IPSSUP.RED);
		_colorCatalog.put("5V", IPSSUP.RED);

		_colorCatalog.put("0V", IPSSUP.BLUE);
		_colorCatalog.put("0VLHS", IPSSUP.BLUE);
		_colorCatalog.put("0VRHS", IPSSUP.BLUE);
		_colorCatalog.put("0V(a)", IPSSUP.BLUE);
		_colorCatalog.put("0V(c)", IPSSUP.BLUE);

		_colorCatalog.put("C", IPSSUP.ORANGE);
		_colorCatalog.put("C_INC_24V", IPSSUP.BLACK);
		_colorCatalog.put("CLHS", IPSSUP.ORANGE);
		_colorCatalog.put("CRHS", IPSSUP.ORANGE);

		_colorCatalog.put("n.c.", IPSSUP.PALE_ORANGE);
		_colorCatalog.put("GRND", IPSSUP.LIGHT_GREY);
		_colorCatalog.put("CGRND", IPSSUP.ORANGE);

		// Horizontal space reserved for terminal labels per device id, used only by
		// computeImageSize. An id missing here falls back to the large width there and logs an
		// error.
		TERMINAL_INFO_SIZE = new Hashtable<Integer, Integer>();
		TERMINAL_INFO_SIZE.put(2049, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(2048, IPSSUP.TERMINAL_INFO_WIDTH_LARGE);
		TERMINAL_INFO_SIZE.put(2050, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(3074, IPSSUP.TERMINAL_INFO_WIDTH_LARGE);
		TERMINAL_INFO_SIZE.put(512, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(528, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1025, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1024, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(2560, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(3073, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(3072, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(3075, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(3584, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(769, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(768, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(784, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1281, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1280, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1296, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(800, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(801, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(771, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(772, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(5, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(1041, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1040, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(10, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1028, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1027, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(98, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(7, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(8, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(9, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(0, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(560, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(1072, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(1584, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(1824, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(1825, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
		TERMINAL_INFO_SIZE.put(802, IPSSUP.TERMINAL_INFO_WIDTH_EXTRA_LARGE);
		TERMINAL_INFO_SIZE.put(3, IPSSUP.TERMINAL_INFO_WIDTH_NARROW);
	}

	/**
	 * Set nowhere in the shown code; createTerminalInfoView tracks x in a local variable.
	 */
	protected int _x;
	/**
	 * Left margin: the x position where the first row starts and where each remote-device row
	 * restarts.
	 */
	private int _xIndentSize = 50;
	private int _gapBetweenModules = 100;
	private int _gapBetweenTerminalImages = 40;
	/**
	 * Vertical step for each new remote-device row while drawing. The sizing pass uses the larger
	 * _heightRemoteDeviceForComputeSize, so the canvas has room to spare.
	 */
	private int _heightRemoteDevice = 450;
	private int _spaceForExtraLabelX = 10;
	private int _spaceForExtraLabelXDoubleSideTerminalInfo = 30;
	/**
	 * Extra x shift applied to an ordinary module that follows a wide-base module.
	 */
	private int _previousModuleWasWide = 40;
	private int _spaceForLabelX = 40;
	private int _heightRemoteDeviceForComputeSize = 490;
	/**
	 * Vertical distance between successive clamp rows in the narrow and wide-base layouts.
	 */
	private int _yClampInc = 32;

	/**
	 * Set per module, by isWideModule or directly for the power module. drawClamp reads it to
	 * choose a layout, and drawRightClamp reads it to shift labels.
	 */
	private boolean _wideModule = false;
	/**
	 * When true, the left and right clamp methods append LHS/RHS to any terminal text other than
	 * n.c. before looking up its image and colour.
	 */
	private boolean _needsTerminalDirection = false;
	/**
	 * Running number in the WRn slot labels. getSlot resets it on a WB slot and increments it on
	 * each WR slot, so its value carries across calls.
	 */
	private int _wrCount = 1;

	/**
	 * Results of the last computeImageSize call, returned by getHeight and getWidth.
	 */
	private int _height = 0;
	private int _widestWidth = 0;
	/**
	 * Floor for the canvas size: the computed bounds are never smaller than 585 by 450.
	 */
	private int _minImageHeight = 450;
	private int _minImageWidth = 585;

	/**
	 * The null branch only matters if the eagerly created instance is absent; normally this
	 * returns the static instance.
	 */
	public static TerminalInfoSnapShot getInstance() {
		if (_instance == null) {
			_instance = new TerminalInfoSnapShot();
		}
		return _instance;
	}

	/**
	 * Private, so instances come only from the static field.
	 */
	private TerminalInfoSnapShot() {

	}

	/**
	 * Sizes an off-screen image with computeImageSize, paints it through a draw2d SWTGraphics that
	 * wraps a GC on that image, then writes it to filename.
	 */
	public void getSnapShotImage(Display display, Workspace workspace, String filename, int imageType) {

		Rectangle bounds =  this.computeImageSize( workspace);
		Image mainUnit = new Image(display, bounds);
		GC gc = null;
		SWTGraphics graphics = null;
		try {
			gc = new GC(mainUnit);
			graphics = new SWTGraphics(gc);
			this.createTerminalInfoView( graphics,  workspace) ;
			try {
				swtImage.writeJPG(mainUnit, filename);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Saves the painted pixels in the SWT image format given by imageType; repeatCount 0
			// means the image has no animation loop.
			ImageLoader imageLoader = new ImageLoader();
			imageLoader.data = new ImageData[] { mainUnit.getImageData() };
			imageLoader.repeatCount=0;
			imageLoader.save(filename, imageType);
		} finally {
			if (graphics != null) {
				graphics.dispose();
			}
			graphics = null;
			if (gc != null) {
				gc.dispose();
			}
			bounds = null;
			mainUnit.dispose();
			System.gc();
		}
	}

	/**
	 * Draws from the top left. Each module's slot number goes at y, its image at y + 30, its base
	 * image just below that, and its clamp labels are placed from y by drawClamp.
	 */
	public void createTerminalInfoView(SWTGraphics graphics, Workspace workspace) {
		Clamp[] clampInfo = null;
		Clamp[]wideBaseRHSClampInfo = null;
		boolean bridgedAcrossWholeModule = false;
		
		// Cleared first so that the wide flag from a previous call or module cannot affect the
		// power module's layout.
		_wideModule = false;
		// A null workspace, or one without a head module, leaves the canvas blank.
		if (workspace != null) {
			if (workspace.getHeadModule() == null) {
				return;
			}

			Vector<IWorkspaceModule> workspaceModules = workspace.getModules();
			// Get the head module and display it
			int x = _xIndentSize;
			int y = 25;
			Image image = null;
			Image baseModuleImage = null;
			// The thermo image sits at x = -5, partly outside the canvas, beside the head module.
			boolean rugged = workspace.getHeadModule().isRugged();
			if (rugged) {
				graphics.drawImage(_thermoImage, -5, y + 30);
			}
			image = workspace.getHeadModule().getImage();
			graphics.drawImage(image, x, (30 + y));

			// The next x comes from the head image width plus the gap and leaves out the indent: a
			// 120 px wide head image puts the power module at x = 220.
			x = (image.getBounds().width + _gapBetweenModules);

			// now put the Power Module
			WorkspacePowerModule powerM = workspace.getPowerModule();
			image = workspace.getPowerModule().getImage();

			// next we create the slot number on the power module 
			int imageCenter = image.getBounds().width / 2 - 4;
			graphics.setFont(IPSSUP.PSSU_FONT);
			graphics.drawString(getSlot(workspace, powerM.getModule(), workspace.isPROFINETUnit()), x + imageCenter, y);

			graphics.drawImage(image, x, (30 + y));

			baseModuleImage = workspace.getPowerModule().getBaseModuleImage();
			graphics.drawImage(baseModuleImage, x, (image.getBounds().height + 30 + y));

			// Lets drawClamp use the wide-base layout for a power module with device id 2048.
			if (powerM.getDeviceId() == 2048) {
				_wideModule = true;
			}
			// The power module always gets direction suffixes on its terminal texts. Each later
			// module sets this flag again from its own module choice.
			_needsTerminalDirection = true;

			// draw clamp info
			drawClamp(
					graphics,
					powerM.getClampInfo(),
					powerM.getWideBaseRHSClampInfo(),
					x,
					y,
					powerM.getDeviceId(),
					false,
					false);

			// move to the next position
			x = x + baseModuleImage.getBounds().width + _gapBetweenModules;

			// A power module with device id 2048 gets 10 px of extra label room before the first
			// module.
			if (workspace.getPowerModule().getDeviceId() == 2048) {
				x = x + _spaceForExtraLabelX;
			}

			// Get the modules and work through them
			for (int i = 0; i < workspaceModules.size(); i++) {
				IWorkspaceModule iModule = workspaceModules.get(i);
				int deviceId = iModule.getDeviceId();

				// skip embedded modules
				if (!iModule.getEmbedded()) {
					// Reads the previous module's wide flag and right-hand clamp array before they
					// are overwritten below; this order is what makes it about the previous
					// module. On the first pass the local array is still null, so the value is
					// false.
					boolean previousModuleHadWideBase = _wideModule && (wideBaseRHSClampInfo != null) ? true:false;
										
					// set the terminal direction indicator as required
					_needsTerminalDirection = (iModule.getModule().getModuleChoice().getPower() != null) ||
							(iModule.getModule().getModuleChoice().getBlockSwitching() != null) ?	true:false;

					// isWideModule also stores its result in _wideModule, which drawClamp reads.
					_wideModule = isWideModule(iModule.getName(),deviceId);		
					clampInfo = iModule.getClampInfo();
					wideBaseRHSClampInfo  = iModule.getWideBaseRHSClampInfo();
					baseModuleImage =   iModule.getBaseModuleImage();

					// Device id 11 is drawn with a fixed terminal-information image from the
					// controller instead of its own module image.
					if (deviceId == 11) {
						image = ModuleImageController.getInstance().getModuleImage("PDP67 WR S IDN 8DI 8DO 0.5 IDN_terminal_information.PNG",false);
					} else {
						image = iModule.getImage();
					}

					// bridged across whole module
					if (bridgedAcrossWholeModule) {
						x = x - (_spaceForExtraLabelXDoubleSideTerminalInfo + _spaceForExtraLabelXDoubleSideTerminalInfo);
					}
					
					// Only a PSSu E PD1 module sets this again, so the flag describes the current
					// module only.
					bridgedAcrossWholeModule = false;					
					//for the wide base PD1 module
					if (iModule.getName().equals("PSSu E PD1")) {
						bridgedAcrossWholeModule = true;
						// then we need to allow space for the double side analogue information if the previous unit is a
						// wide base one
						if (previousModuleHadWideBase) {							
							x = x + _spaceForExtraLabelXDoubleSideTerminalInfo;
						}
					} else if (wideBaseRHSClampInfo != null) {
						if (previousModuleHadWideBase) {							
							x = x + _spaceForExtraLabelXDoubleSideTerminalInfo;
						}
						// If this is not the PD1 and it is a wide base then move over the width of the previous wide
						// base module + additional label size
						x = x + _spaceForExtraLabelXDoubleSideTerminalInfo+_spaceForExtraLabelX;
					}
					else {
						// An ordinary module after a wide-base one moves right by
						// _previousModuleWasWide (40 px).
						if (previousModuleHadWideBase) {							
							x = x + _previousModuleWasWide;
						}
					}					
					
					// Remote device ids start a new row: x returns to the indent and y drops by
					// 450. This replaces any shift worked out above.
					if ((deviceId == 6) || (deviceId == 11)|| (deviceId == 99)) {
						x = _xIndentSize;
						y += _heightRemoteDevice;
					}

					// Per-device nudge so the slot label for device ids 5 and 3 sits further left.
					int adjustment_x = 0;
					if (workspaceModules.get(i).getDeviceId() == 5) {
						adjustment_x = 12;
					} else if (workspaceModules.get(i).getDeviceId() == 3) {
						adjustment_x = 7;
					}

					graphics.setForegroundColor(IPSSUP.DARK_GREY);
					// next we create the number on the unit
					imageCenter = image.getBounds().width / 2 - 4;
					graphics.setFont(IPSSUP.PSSU_FONT);
					graphics.drawString(
							getSlot(workspace, iModule.getModule(), workspace.isPROFINETUnit()),
							x + imageCenter - adjustment_x,
							y);

					// The base image, when present, is drawn directly under the module image at
					// the same x.
					graphics.drawImage(image, x, (30 + y));
					if (baseModuleImage != null) {
						graphics.drawImage(baseModuleImage, x, (image.getBounds().height + 30 + y));
						baseModuleImage = null;
					}

					// A module without clamp information gets no terminal labels, only its images
					// and slot text.
					if (clampInfo != null) {
						boolean isWideCompactModuleConnector = false;
						// For device ids 560, 1072 and 1584, the wide connector is used only when
						// a compact connector exists and the narrow one is not selected. In every
						// other case the flag stays false.
						if (deviceId == 560||deviceId == 1072||deviceId == 1584) {
							if (iModule.getModule().getKompaktModuleConnector() != null) {
								isWideCompactModuleConnector = !iModule.getModule().getKompaktModuleConnector().getIsNarrowConnectorSelected();
							}
						}
						
						drawClamp(
								graphics,
								clampInfo,
								wideBaseRHSClampInfo,
								x,
								y,
								deviceId,
								bridgedAcrossWholeModule,
								isWideCompactModuleConnector);
					}

					clampInfo = null;
					// increment the x position for the next module
					x = image.getBounds().width + x + _gapBetweenModules;

					if (image != null) {
						image = null;
					}
					if (baseModuleImage != null) {
						baseModuleImage = null;
					}
				}
			}
		}
	}

	/**
	 * Lays out the terminal labels in rows starting labelY px below y, with yInc growing row by
	 * row. It uses the compact layout for device ids 560, 1072 and 1584, a pairwise wide-base
	 * layout for other wide modules, and a pairwise narrow layout otherwise.
	 */
	private void drawClamp(
			SWTGraphics graphics,
			Clamp[] clampInfo,
			Clamp[] wideBaseRHSClampInfo,
			int x,
			int y,
			int deviceId,
			boolean bridgedAcrossWholeModule,
			boolean isWideCompactModuleConnector) {

		int leftX = x;
		int rightX = x + _spaceForLabelX;
		int labelY = 200;

		// Compact modules start their labels higher, at 102 instead of 200.
		if (deviceId == 560 || deviceId == 1072 || deviceId == 1584) {
			labelY = 102;
		}

		int yInc = 0;

		if (_wideModule) {
			leftX = x;
			rightX = x + _spaceForLabelX;

			if (deviceId == 560 || deviceId == 1072 || deviceId == 1584) {

				// Compact layout: one label per clamp, 10 px apart. Even indexes sit 40 px further
				// left and are marked as outer images. Before index 10 an extra 13 px gap is
				// added, so clamp 10 lands at labelY + 113 and clamp 9 at labelY + 90.
				for (int j = 0; j < clampInfo.length; j++) {
					if (j == 10) {
						yInc += 13;
					}
					String terminalText = clampInfo[j].getTerminalInfo();

					String terminalText_Left = terminalText;
					String terminalText_24VRight = null;
					String terminalText_0VRight = null;

					int x_coordinate = (j % 2 == 0) ? (leftX - 40) : leftX;

					// Only 24V and 0V terminals get side suffixes. The left text and the two
					// power-bar label texts depend on the device. Other terminals pass null for
					// the right-hand texts.
					if (terminalText.equals("24V") || terminalText.equals("0V")) {

						switch (deviceId) {
							case 560:
								terminalText_Left = terminalText + "RHS";
								terminalText_24VRight = terminalText + "LHS";
								terminalText_0VRight = "0VLHS";
								break;

							case 1072:
								terminalText_Left = terminalText + "LHS";
								terminalText_24VRight = terminalText + "RHS";
								terminalText_0VRight = "0VRHS";
								break;

							// For device id 1584 the side is swapped only for 24V at index 0 and
							// 0V at index 9; every other 24V or 0V clamp gets LHS on the left.
							case 1584:
								if (terminalText.equals("24V")) {
									if (j == 0) {
										terminalText_Left = terminalText + "RHS";
										terminalText_24VRight = terminalText + "LHS";
										terminalText_0VRight = "0VLHS";
									} else {
										terminalText_Left = terminalText + "LHS";
										terminalText_24VRight = terminalText + "RHS";
										terminalText_0VRight = "0VRHS";
									}
								} else {
									if (j == 9) {
										terminalText_Left = terminalText + "RHS";
										terminalText_24VRight = terminalText + "LHS";
										terminalText_0VRight = "0VLHS";
									} else {
										terminalText_Left = terminalText + "LHS";
										terminalText_24VRight = terminalText + "RHS";
										terminalText_0VRight = "0VRHS";
									}
								}
								break;

							default:
								break;
						}
					}
					drawCompactClamp(
							graphics,
							deviceId,
							terminalText_Left,
							terminalText_24VRight,
							terminalText_0VRight,
							x_coordinate,
							labelY + yInc + y,
							false,
							((j % 2 == 0) ? true : false),
							isWideCompactModuleConnector);
				
					yInc += 10; 
				}
			} else {
				// Each pass handles the pair at j and j + 1: j++ inside the body plus the loop's
				// own increment step by two. k keeps the pair's first index. clampInfo must
				// therefore hold pairs, and wideBaseRHSClampInfo must be at least as long, since k
				// + 1 is read from both.
				for (int j = 0; j < clampInfo.length; j++) {
					int k = j;
					boolean bridged = clampsAreBridgedWideBaseModuleLeftSide(deviceId, clampInfo[j], clampInfo[j + 1], j);
					
					// we have an unbridged unit
					if (wideBaseRHSClampInfo != null && bridged == false) {							
						// An unbridged wide-base module draws its outer terminal in the wide-base
						// style. Any other case uses the ordinary left clamp, which can also draw
						// the bridge stub.
						drawLeftClampWideBase(graphics, clampInfo[j++].getTerminalInfo(), leftX, labelY + yInc + y, false);
					}
					// left
					else {
						drawLeftClamp(graphics, clampInfo[j++].getTerminalInfo(), leftX, labelY + yInc + y, false, bridged);
					}
					
					// RHS of the module
					if (!bridged) {
						// right of wide base module
						if (wideBaseRHSClampInfo != null) {
							drawLeftClampWideBase(graphics, clampInfo[j].getTerminalInfo(), leftX, labelY + yInc + y, true);
						} else {
							// Passed as leftX - 35. Because _wideModule is true, drawRightClamp
							// adds 110 and pulls its connector back by 37, so the label lands at
							// leftX + 75 with its line starting at leftX + 19.
							drawRightClamp(graphics, clampInfo[j].getTerminalInfo(), leftX - 35, labelY + yInc + y, true, bridged);
						}
					}
					
					// bottom row of the wide base module right hand side
					if (wideBaseRHSClampInfo != null) {
						// The right-hand block's bridging is recomputed from the pair index,
						// starting from the left-side result.
						bridged = clampsAreBridgedWideBaseModuleRightSide(deviceId, bridged, k);
						// Only device id 0 keeps a whole-module bridge passed in by the caller.
						// Otherwise the value depends only on whether the pair's second clamp is C
						// on one of the listed devices. The assignment changes the local parameter
						// only.
						bridgedAcrossWholeModule = (deviceId == 0 && bridgedAcrossWholeModule) ||
								clampsAreBridgedAcrossWholeModule(clampInfo[k + 1].getTerminalInfo(), deviceId);
						
						if (bridgedAcrossWholeModule) {
							drawExtendedRHSBridge(graphics, wideBaseRHSClampInfo[k + 1].getTerminalInfo(), rightX, labelY + yInc + y);
						} else {
							// For device ids 801 and 802 at the pair starting at index 4, a GRND
							// terminal gets two separate labels and anything else is drawn as a
							// bridge. The non-short-circuit | gives the same result as || here.
							if ((deviceId == 801 | deviceId == 802) && k == 4) { // only these modules require individual placement
								if (!wideBaseRHSClampInfo[k + 1].getTerminalInfo().equalsIgnoreCase("GRND")) {
									drawExtendedRHSBridge(graphics, wideBaseRHSClampInfo[k + 1].getTerminalInfo(), rightX,
											labelY + yInc + y);
								} else {
									drawRightClampWideBase(graphics, wideBaseRHSClampInfo[k + 1].getTerminalInfo(), rightX,
											labelY + yInc + y, false, false);
									drawRightClampWideBase(graphics, wideBaseRHSClampInfo[k].getTerminalInfo(), rightX,
											labelY + yInc + y + 15, true, bridged);
								}
							} else {
								// Default: the outer terminal (k + 1) goes on this row, and the
								// inner terminal (k) is drawn 15 px lower with its routed
								// connector, or as a bridge stub when bridged.
								drawRightClampWideBase(graphics, wideBaseRHSClampInfo[k + 1].getTerminalInfo(), rightX, labelY + yInc
										+ y, false, false);
								drawRightClampWideBase(graphics, wideBaseRHSClampInfo[k].getTerminalInfo(), rightX, labelY + yInc + y
										+ 15, true, bridged);
							}
						}
					}		
					yInc += _yClampInc;
				}
			}
		} else {
			// Narrow layout: each pass draws the left clamp of pair j/j + 1 and, unless the pair
			// is bridged, the right clamp 40 px further over.
			boolean pspModule = deviceId == 7 || deviceId == 8 || deviceId == 9;

			for (int j = 0; j < clampInfo.length; j++) {
				String ti = clampInfo[j].getTerminalInfo();
				boolean bridged = clampsAreBridged(deviceId, clampInfo[j], clampInfo[j + 1]);

				// Because j is always even here, device ids 7, 8 and 9 give index 0 the RHS suffix
				// and indexes 2, 4, 8 and 10 the LHS suffix, while index 6 keeps its plain text. C
				// terminals are never suffixed.
				if (pspModule && !ti.equals("C")) {
					if (j == 0) {
						ti += "RHS";
					} else if (j == 2 || j == 8 || j == 4 || j == 10) {
						ti += "LHS";
					}
				} else if (deviceId == 10) {
					if (!ti.equals("C")) {
						ti += "RHS";
					}
					if (j == 0 || j == 6) {
						bridged = false;
					} else {
						bridged = true;
					}
				}
				// remote module with n.c. terminals
				else if (deviceId == 1028) {
					if (!ti.equals("n.c.") && !ti.equals("C")) {
						bridged = false;
					}
				}

				// left
				drawLeftClamp(graphics, ti, leftX, labelY + yInc + y, false, bridged);

				// Uses up the pair's second clamp. In a bridged pair that clamp gets no label of
				// its own; only the stub drawn by drawLeftClamp shows it.
				j++;
				// right again if need
				if (!bridged) {
					ti = clampInfo[j].getTerminalInfo();
					if (deviceId == 10) {
						ti += "LHS";
					}
					drawRightClamp(graphics, ti, rightX, labelY + yInc + y, false, bridged);
				}
				yInc += _yClampInc;
			}
		}
	}

	/**
	 * Starts from the general bridging rule, then applies per-device overrides. On 802, a pair of
	 * 24VRHS terminals is split. On 1027, anything other than n.c. or C is unbridged. On 3075,
	 * only the pairs at indexes 2 and 4 are bridged.
	 */
	private boolean clampsAreBridgedWideBaseModuleLeftSide(int deviceId, Clamp thisClamp, Clamp nextClamp, int j) {
		boolean bridged = clampsAreBridged(deviceId, thisClamp, nextClamp);
		if (deviceId == 802 && thisClamp.getTerminalInfo().equals("24VRHS")
				&& nextClamp.getTerminalInfo().equals("24VRHS")) {
			bridged = false;
		} else if (deviceId == 1027 && !thisClamp.getTerminalInfo().equals("n.c.") && !thisClamp.getTerminalInfo().equals("C")) {
			bridged = false;
		} else if (deviceId == 3075) {
			if (j == 2 || j == 4) {
				bridged = true;
			} else {
				bridged = false;
			}
		}
		return bridged;
	}

	/**
	 * For device ids 1027, 5, 98 and 3075, the right-hand block is bridged exactly at pair indexes
	 * 2 and 4. On 802 the pair at 6 is unbridged. Other devices keep the left-side result.
	 */
	private boolean clampsAreBridgedWideBaseModuleRightSide(int deviceId, Boolean moduleBridged, int k) {
		boolean bridged = moduleBridged;
		if (deviceId == 1027 || deviceId == 5 || deviceId == 98) {
			if (k == 2 || k == 4) {
				bridged = true;
			} else {
				bridged = false;
			}
		} else if (deviceId == 3075) {
			if (k == 2 || k == 4) {
				bridged = true;
			} else {
				bridged = false;
			}
		} else if (deviceId == 802) {
			if (k == 6) {
				bridged = false;
			}
		}
		return bridged;
	}

	/**
	 * True only when the clamp text is exactly C on one of the six listed device ids.
	 */
	private boolean clampsAreBridgedAcrossWholeModule(String clamp, int deviceId) {
		boolean bridged = false;
		if (clamp.equals("C")
				&& (deviceId == 1027 || deviceId == 5 || deviceId == 98 || deviceId == 3075 || deviceId == 801 || deviceId == 802)) {
			bridged = true;
		}
		return bridged;
	}

	/**
	 * An n.c. terminal is bridged only on device ids 1028, 1027 and 3584. Any other terminal is
	 * bridged when the next clamp has the same text, so 24V followed by 24V is bridged, while n.c.
	 * followed by n.c. on device id 7 is not.
	 */
	private boolean clampsAreBridged(int deviceId, Clamp thisClamp, Clamp nextClamp) {
		boolean bridged = false;

		if (thisClamp.getTerminalInfo().equals("n.c.")
				&& (deviceId == 1028 || deviceId == 1027 || deviceId == 3584)) {
			bridged = true;
		} else if (!thisClamp.getTerminalInfo().equals("n.c.")
				&& thisClamp.getTerminalInfo().equals(nextClamp.getTerminalInfo())) {
			bridged = true;
		}
		return bridged;
	}

	/**
	 * Repeats the drawing layout in widths only and stores the result in _height and _widestWidth.
	 * When the workspace is null or has no head module, both fields stay 0 and the method returns
	 * null.
	 */
	public Rectangle computeImageSize(Workspace workspace) {
		int width = 0;
		_height = 0;
		_widestWidth = 0;

		// Load images and compute the image size

		if (workspace != null) {
			if (workspace.getHeadModule() == null) {
				return null;
			}
			Vector<IWorkspaceModule> workspaceModules = workspace.getModules();

			// Get the head module
			width = _xIndentSize;
			int y = 20;
			Image image = null;
			image = workspace.getHeadModule().getImage();
			width += image.getBounds().width + _gapBetweenModules;

			// add the height of the image plus the offset plus some extra
			_height = y + image.getBounds().height + 30;
			// Now for the Power module
			image = workspace.getPowerModule().getImage();
			width += image.getBounds().width + _gapBetweenModules;

			// add the height of the image plus the offset plus some extra
			_height = y + image.getBounds().height + 30;

			// Get the modules and work through them
			for (int i = 0; i < workspaceModules.size(); i++) {
				IWorkspaceModule eModule = workspaceModules.get(i);
				image = eModule.getImage();
				// An ordinary module adds its reserved label width plus its image width and the 40
				// px gap. For example, a 100 px image adds the table width + 140.
				if (eModule.getDeviceId() != 6 && eModule.getDeviceId() != 11 && eModule.getDeviceId() != 99) {
					int terminalInfoSize = IPSSUP.TERMINAL_INFO_WIDTH_LARGE;
					int deviceID = eModule.getModule().getDeviceId();
					if (!TERMINAL_INFO_SIZE.containsKey(deviceID)) {
						System.err
								.println("jsmith - TerminalInfoSnapShot: ERROR: TERMINAL_INFO_SIZE not set up for module: "
										+ eModule.getName() + "");
					} else {
						terminalInfoSize = TERMINAL_INFO_SIZE.get(deviceID);
					}
					width += terminalInfoSize;
				} else {
					// a remote device starts a new row
					if (width > _widestWidth) {
						_widestWidth = width;
					}
					width = _xIndentSize;

					if (_height < _minImageHeight) {
						_height = _minImageHeight;
					}

					_height += _heightRemoteDeviceForComputeSize;

					width += image.getBounds().width;
				}
				width += image.getBounds().width;
				width += _gapBetweenTerminalImages;
				image = null;
			}

			// Bottom margin, followed by a right margin of one indent, before the minimum size is
			// applied.
			_height += 30;

			if (width > _widestWidth) {
				_widestWidth = width;
			}
			_widestWidth += _xIndentSize;

			if (_height < _minImageHeight) {
				_height = _minImageHeight;
			}
			if (_widestWidth < _minImageWidth) {
				_widestWidth = _minImageWidth;
			}
			
			return new Rectangle(0, 0, _widestWidth, _height);
		}
		return null;
	}

	
	/**
	 * Horizontal distance between the circle columns of a compact connector; also used to place
	 * the blue link.
	 */
	private static int COMPACT_ROW_2 = 13;
	private static int COMPACT_ROW_3 = 13;
	/**
	 * Draw the terminal icons and wires of a compact module
	 *  
	 * @param graphics
	 * @param deviceID
	 * @param terminalText_Left
	 * @param terminalText_24VRight
	 * @param terminalText_0VRight
	 * @param x
	 * @param y
	 * @param bridged
	 * @param isOuterImage
	 * @param isWideConnector
	 */
	private void drawCompactClamp(SWTGraphics graphics, int deviceID, String terminalText_Left, String terminalText_24VRight, String terminalText_0VRight,
			int x, int y, boolean bridged, boolean isOuterImage, boolean isWideConnector) {
		
		// Draws a compact module's terminal: a connector line with its label image on the left,
		// and optionally a power rail and extra circles. Nothing is drawn when no image exists for
		// the left text.
		Color colour =
				_colorCatalog.get(terminalText_Left);
		if (colour == null) {
			colour = IPSSUP.DARK_GREY;
		}

		boolean is24VRHS = terminalText_Left.equals("24VRHS");
		boolean is0VRHS = terminalText_Left.equals("0VRHS");

		Image imgLeft = _imageController.getTerminalImage(terminalText_Left);
		if (imgLeft != null) {
			graphics.setForegroundColor(colour);
			
			// Line along connector
			graphics.setLineWidth(2);
			// An outer image's connector runs 40 px further right, to reach the circle that was
			// offset with it.
			graphics.drawLine((x - 13), (y + 11), (x + 32 + (isOuterImage ? 40 : 0)), (y + 11));

			// Check if row 1 has red power bar
			if (terminalText_Left.contains("24V") & isWideConnector) {
				// red power bar - draw 'rail'
				
				int x_power = (x + 31 + (isOuterImage ? 40 : 0));
				int y_power = (y + 6);

				// local variable required for single drawLine()
				int x_power_prev = x_power; 
				int y_power_prev = (y + 8);

				// red power bar - row 1 
				graphics.setForegroundColor(IPSSUP.RED);
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);

				// red power bar - row 1 to 2
				x_power_prev = x_power;
				y_power_prev = y_power;
				x_power += 13; // unit depth
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);
				x_power_prev = x_power; 
				y_power = (y + 104);

				// red power bar - row 2
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);

				// blue 0V bar - create link
				graphics.setForegroundColor(IPSSUP.BLUE);
				// The blue 0V link runs one circle column (13 px) to the right of the red rail.
				// Its label goes 14 px further right, near the top of the row.
				int linkBlueX = (x_power + COMPACT_ROW_2);
				int linkBlueY = y_power;
				int linkBlueX_prev = (x_power_prev + COMPACT_ROW_2);
				int linkBlueY_prev = y_power_prev;
				graphics.drawLine(linkBlueX_prev, linkBlueY_prev + 5, linkBlueX, linkBlueY);
				graphics.drawLine(linkBlueX_prev, linkBlueY_prev + 5, linkBlueX_prev + 14, linkBlueY_prev + 5);

				// blue 0V bar - place label
				Image img0VRight = _imageController.getTerminalImage(terminalText_0VRight);
				if (img0VRight != null) {
					graphics.drawImage(img0VRight, (linkBlueX_prev + 14), (linkBlueY_prev + 4 - 8));
				}

				linkBlueX_prev = linkBlueX; 
				linkBlueY_prev = linkBlueY;
				linkBlueY += 2;
				graphics.setForegroundColor(IPSSUP.BLUE);
				graphics.drawLine(linkBlueX_prev, linkBlueY_prev, linkBlueX, linkBlueY);
				
				linkBlueX_prev = linkBlueX;
				linkBlueY_prev = linkBlueY;
				linkBlueX = linkBlueX - COMPACT_ROW_2 - COMPACT_ROW_2; // back across the two rows
				graphics.drawLine(linkBlueX_prev, linkBlueY_prev, linkBlueX, linkBlueY);
				
				linkBlueX_prev = linkBlueX;
				linkBlueY_prev = linkBlueY;
				linkBlueY -= 2;
				graphics.drawLine(linkBlueX_prev, linkBlueY_prev, linkBlueX, linkBlueY);
				
				
				// red power bar - row 2 
				x_power_prev = x_power;
				y_power_prev = y_power;
				x_power += 4; // right bar entry point
				y_power += 4;
				graphics.setForegroundColor(IPSSUP.RED);
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);
				
				// red power bar - exit from right side row 2
				x_power_prev = x_power;
				y_power_prev = y_power;
				x_power += 15; // length of exit row
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);

				// red power bar - complete rail over top of power module				
				x_power_prev = x_power;
				x_power += 8;
				y_power -= 8;
				graphics.drawLine(x_power_prev, y_power_prev, x_power, y_power);
				
				// red power bar - place label
				Image img24VRight = _imageController.getTerminalImage(terminalText_24VRight);
				if (img24VRight != null) {
					graphics.drawImage(img24VRight, x_power, (y_power - 8));
				}
				
				graphics.setForegroundColor(colour);				
			}
			
			// Draw inner circle
			graphics.drawOval((x + 28 + (isOuterImage ? 40 : 0)), (y + 8), 5, 5);			
			// A wide connector adds a red circle 13 px and a blue circle 26 px to the right of the
			// first one, each with a white centre dot.
			if (isWideConnector) {
				// Wider connector needs extra circles
				// Draw inner red circle
				graphics.setForegroundColor(IPSSUP.RED);
				graphics.drawOval((x + 28 + (isOuterImage ? 40 : 0) + COMPACT_ROW_2), (y + 8), 5, 5);
				// Draw inner indent
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 30 + (isOuterImage ? 40 : 0) + COMPACT_ROW_2), (y + 10), 1, 1);

				// Draw inner blue circle
				graphics.setForegroundColor(IPSSUP.BLUE);
				graphics.drawOval((x + 28 + (isOuterImage ? 40 : 0) + COMPACT_ROW_2 + COMPACT_ROW_3), (y + 8), 5, 5);
				// Draw inner indent
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 30 + (isOuterImage ? 40 : 0) + COMPACT_ROW_2 + COMPACT_ROW_3), (y + 10), 1, 1);
				
				// Reset colour to standard
				graphics.setForegroundColor(colour);
			}
			graphics.setForegroundColor(IPSSUP.WHITE);
			graphics.drawOval((x + 30 + (isOuterImage ? 40 : 0)), (y + 10), 1, 1);

			// Place image on screen
			if (!is24VRHS && !is0VRHS) {
				graphics.drawImage(imgLeft, (x - 45), (y + 2));
			} else {
				graphics.drawImage(imgLeft, (x - 50), (y + 2));
			}
			

			if (bridged) {
				graphics.setForegroundColor(colour);
				graphics.drawLine((x + 10), (y + 11), (x + 20), (y + 11));
				graphics.drawOval((x + 18), (y + 8), 5, 5);
				// indentation
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 20), (y + 10), 1, 1);
			}
		}
	}

	/**
	 * Draws the left terminal of a row: a connector line, a circle with a white centre dot and a
	 * label image 45 px to the left. A bridged pair adds a stub and a second circle 12 px to the
	 * right.
	 */
	private void drawLeftClamp(
			SWTGraphics graphics,
			String s,
			int x,
			int y,
			boolean WideBaseInnerTerminal,
			boolean bridged) {
	
		// The suffix is added before both lookups, so the colour and the image are taken from the
		// suffixed text, such as 24VLHS.
		if (!s.equals("n.c.") && _needsTerminalDirection) {
			s += "LHS";
		}
		Color colour = _colorCatalog.get(s);
		if (colour == null) {
			colour = IPSSUP.DARK_GREY;
		}
		
		Image img = _imageController.getTerminalImage(s);
		// Text that is empty or only whitespace draws nothing, even if an image is found for it.
		if (s != null && s.trim().length() == 0) {
			img = null;
		}

		if (img != null) {
			graphics.setForegroundColor(colour);
			// Line along connector
			graphics.setLineWidth(2);
			graphics.drawLine((x - 13), (y + 11), (x + 10), (y + 11));
			// Draw inner circle
			graphics.drawOval((x + 6), (y + 8), 5, 5);
			graphics.setForegroundColor(IPSSUP.WHITE);
			graphics.drawOval((x + 8), (y + 10), 1, 1);
			graphics.drawImage(img, (x - 45), (y + 2));
			if (bridged) {
				graphics.setForegroundColor(colour);
				graphics.drawLine((x + 10), (y + 11), (x + 20), (y + 11));
				graphics.drawOval((x + 18), (y + 8), 5, 5);
				// indentation
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 20), (y + 10), 1, 1);
			}
		}
	}


	/**
	 * Draws a wide-base terminal. The inner terminal's connector runs down 15 px and back past the
	 * left column, and its label goes at x - 74. The outer terminal gets a straight line and a
	 * label at x - 38.
	 */
	private void drawLeftClampWideBase(
			SWTGraphics graphics,
			String s,
			int x,
			int y,
			boolean WideBaseInnerTerminal) {
		
		if (!s.equals("n.c.") && _needsTerminalDirection) {
			s += "LHS";
		}
		Color colour = _colorCatalog.get(s);
		if (colour == null) {
			colour = IPSSUP.DARK_GREY;
		}
		Image img = _imageController.getTerminalImage(s);
		if (img != null) {
			graphics.setForegroundColor(colour);
			// Line along connector
			graphics.setLineWidth(2);

			// The extended wide base terminal
			if (WideBaseInnerTerminal) {
				graphics.drawLine((x + 20), (y + 11), (x + 10), (y + 26));
				graphics.drawLine((x + 10), (y + 26), (x - 35), (y + 26));
				graphics.drawLine((x - 35), (y + 26), (x - 42), (y + 18));
				// Draw inner circle
				graphics.drawOval((x + 18), (y + 8), 5, 5);
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 20), (y + 10), 1, 1);
				graphics.setForegroundColor(IPSSUP.BLACK);
				graphics.drawImage(img, (x - 74), (y + 6));
			}
			else {
				graphics.drawLine((x + 10), (y + 11), (x - 15), (y + 11));
				// Draw inner circle
				graphics.drawOval((x + 6), (y + 8), 5, 5);
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval((x + 8), (y + 10), 1, 1);
				graphics.drawImage(img, (x - 38), (y - 2));
			}
		}
	}

	/**
	 * Draws the right terminal of a row. In a wide module everything shifts 110 px right and the
	 * connector reaches 37 px further back to the left.
	 */
	private void drawRightClamp(
			SWTGraphics graphics,
			String s,
			int x,
			int y,
			boolean WideBaseInnerTerminal,
			boolean bridged) {

		int wideBerth = 0;
		
		if (this._wideModule) {
			x +=110;
			wideBerth = 37;
		}

		// The bridged branch sets no colour, so the stub uses whatever foreground colour was set
		// last.
		if (bridged) {
			graphics.drawLine(x, (y + 11), x + 10, (y + 11));
			graphics.drawOval(x , (y + 8), 5, 5);
		}
		else if (!bridged) {
			if (!s.equals("n.c.") && _needsTerminalDirection) {
				s += "RHS";
			}
			Image img = _imageController.getTerminalImage(s);
			if (img != null) {
				Color colour =
						_colorCatalog.get(s);
				if (colour == null) {
					colour = IPSSUP.DARK_GREY;
				}
				graphics.setForegroundColor(colour);
				// Line along connector
				graphics.setLineWidth(2);
				graphics.drawLine(x-19-wideBerth, (y + 11), (x + 10), (y + 11));
				// Draw inner circle
				graphics.drawOval(x-21-wideBerth, (y + 8), 5, 5);
				// indentation
				graphics.setForegroundColor(IPSSUP.WHITE);
				graphics.drawOval(x-19-wideBerth, (y + 10), 1, 1);
				graphics.drawImage(img, x, (y + 2));
			}
		}
	}
	
	/**
	 * Draws two joined circles, 10 px apart, with a line running 17 px left of the first one. It
	 * draws no label image, only colour from the terminal text.
	 */
	private void drawExtendedRHSBridge(
			SWTGraphics graphics,
			String s,
			int x,
			int y) {
		Color colour =
				_colorCatalog.get(s);
		if (colour == null) {
			colour = IPSSUP.DARK_GREY;
		}

		graphics.setForegroundColor(colour);
		graphics.drawLine((x+10), (y + 11), (x+2), (y + 11));
		graphics.drawOval(x+10, (y + 8), 5, 5);
		graphics.setForegroundColor(IPSSUP.WHITE);
		graphics.drawOval(x+12, (y + 10), 1, 1);
		
		graphics.setForegroundColor(colour);
		graphics.drawLine((x), (y + 11), (x - 17), (y + 11));
		graphics.drawOval(x, (y + 8), 5, 5);
		graphics.setForegroundColor(IPSSUP.WHITE);
		graphics.drawOval(x+2, (y + 10), 1, 1);
	}

	
	/**
	 * Draws a terminal in a wide-base module's right-hand block. A bridged terminal gets only a
	 * circle and stub 15 px above the row. The inner terminal's line rises and runs 60 px right to
	 * a label at x + 65. The outer terminal's label sits at x + 30.
	 */
	private void drawRightClampWideBase(
			SWTGraphics graphics,
			String s,
			int x,
			int y,
			boolean WideBaseInnerTerminal,
			boolean bridged) {

		if (bridged) {
			Color colour =
					_colorCatalog.get(s);
			if (colour == null) {
				colour = IPSSUP.DARK_GREY;
			}
			graphics.setForegroundColor(colour);
			graphics.drawLine((x + 2), (y - 4), (x + 10), (y - 4));
			// Draw inner circle
			graphics.drawOval(x, (y - 7), 5, 5);
			graphics.setForegroundColor(IPSSUP.WHITE);
			graphics.drawOval((x + 2), (y - 5), 1, 1);
		} else {
			Image img = _imageController.getTerminalImage(s);
			if (img != null) {
				Color colour =
						_colorCatalog.get(s);
				if (colour == null) {
					colour = IPSSUP.DARK_GREY;
				}
				graphics.setForegroundColor(colour);
				// Line along connector
				graphics.setLineWidth(2);
				if (WideBaseInnerTerminal) {
					graphics.drawLine((x + 2), (y - 2), (x + 12), (y - 14));
					graphics.drawLine((x + 12), (y - 14), (x + 62), (y - 14));
					graphics.drawLine((x + 62), (y - 14), (x + 72), (y - 6));
					// Draw inner circle
					graphics.drawOval(x, (y - 7), 5, 5);
					graphics.setForegroundColor(IPSSUP.WHITE);
					graphics.drawOval((x + 2), (y - 5), 1, 1);
					graphics.drawImage(img, (x + 65), (y - 20));
				}
				else {
					graphics.drawLine((x + 10), (y + 11), (x + 35), (y + 11));
					// Draw inner circle
					graphics.drawOval(x + 10, (y + 8), 5, 5);
					graphics.setForegroundColor(IPSSUP.WHITE);
					graphics.drawOval(x+12, (y + 10), 1, 1);
					graphics.drawImage(img, x +30, (y + 5));
				}
			}
		}
	}

	/**
	 * Sets _wideModule as a side effect and returns it. Wide means the name is exactly PSSu E PD1
	 * or the id is one of the listed device ids.
	 */
	private boolean isWideModule(String name, int id){
		_wideModule=false;
		if (name.equals("PSSu E PD1") ||id==3075||id==2048||id==3074||id==801||id==802||id==1027||id==5||id==560||id==1072||id==1584||id==98) {
			_wideModule=true;
		}
		return _wideModule;
	}
	
	/**
	 * Device ids 7, 8 and 9 show PS and 3 shows SHT1. Otherwise negative slot codes choose a tag;
	 * for example, start slot 4 with slot weight 3 gives 4/5/6 (WR1), and the next WR slot uses
	 * WR2. Ordinary slots show the workspace's number.
	 */
	private String getSlot(Workspace workpsace, Module module, boolean isPROFINETUnit) {
	
		String slot = "";
		int deviceId = module.getDeviceId();
		int slotNumber = module.getSlot();

		if (deviceId == 7) {
			slot = "PS";
		} else if (deviceId == 8) {
			slot = "PS";
		} else if (deviceId == 9) {
			slot = "PS";
		} else if (deviceId == 3) {
			slot = "SHT1";
		} else {
			if (slotNumber == -1) {
				slot = "PD";
			} else if (slotNumber == -2) {
				slot =workpsace.getSlotNumber(module, isPROFINETUnit) + " (" +"WB"+ ")";
				_wrCount=1;
			} else if (slotNumber == -3||slotNumber == -10) {
				int startSlot = workpsace.getSlotNumber(module, isPROFINETUnit);
			 	String slots =  ""+(startSlot);
				if (module.getSlotWeight()>1) {
					for (int extraSlotIndex = 1; extraSlotIndex < module.getSlotWeight(); extraSlotIndex++) {
						slots=slots+"/"+(startSlot+extraSlotIndex);
					}					
				}
				slot = slots + " (" +"WR"+_wrCount+ ")";
				_wrCount++;
			} else if (slotNumber == -7) {
				slot = "XB";
			} else if (slotNumber == -8) {
				slot = "XR";
			} else {
				slot = "" + workpsace.getSlotNumber(module, isPROFINETUnit);
			}
		}
		return slot;
	}
	
	/**
	 * Height from the last computeImageSize call; 0 if that call had no workspace or no head
	 * module.
	 */
	public int getHeight() {
		return _height;
	}
	
	/**
	 * Widest row plus the right margin from the last computeImageSize call, never below 585 after
	 * a successful sizing.
	 */
	public int getWidth() {
		return _widestWidth;
	}
}
