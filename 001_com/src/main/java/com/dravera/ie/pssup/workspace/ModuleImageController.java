/*
 * Decodes and caches SWT images for module palettes, connector variants, base modules and terminal
 * labels, and hands them out by string key. A single instance, created on the first getInstance
 * call, fills three Hashtables in its constructor. The standard and rugged tables are built from
 * the module catalogue that PSSU.getInstance().getModulesAndImages(false) returns, and the
 * terminal table is built from classpath resources beside ImageGetter. Lookups only read these
 * tables, so a key that no load step wrote yields null, except for terminal lookups, which fall
 * back to the UNKNOWN image. Compact modules with device id 560, 1072 or 1584 are keyed per
 * connector, as device id or module name plus an underscore and the connector name, while other
 * modules are keyed by module name.
 */
package com.dravera.ie.pssup.workspace;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.model.project.BModuleClamp;
import com.dravera.ie.pssup.model.project.BModuleScrew;
import com.dravera.ie.pssup.model.project.KompaktModuleConnector;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.NarrowConnector;
import com.dravera.ie.pssup.model.project.PSBase;
import com.dravera.ie.pssup.model.project.WideConnector;
import com.dravera.ie.pssup.model.project.WithC1CRail;
import com.dravera.ie.pssup.model.project.WithCRail;
import com.dravera.ie.pssup.model.project.WithCRail2;
import com.dravera.ie.pssup.model.project.WithoutCRail;
import com.dravera.ie.pssup.model.project.WithoutCRail2;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import images.ImageGetter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**<BR>
 * @description The class contains Image for every Module object, BModuleClamp and BModuleScrew Object
 * 
 */
public class ModuleImageController {

	/**
	 * Sole instance, set lazily by getInstance and returned by every later call.
	 */
	private static ModuleImageController _imageController;
	/**
	 * Standard images keyed by module name, deviceId_connector, moduleName_connector, base or rail
	 * variant name, and palette file name; filled by loadImages.
	 */
	Hashtable<String, Image> _imageTable = new Hashtable<String, Image>();
	/**
	 * Rugged counterparts, keyed the same way as _imageTable except that no palette file names are
	 * added; filled by loadRuggedImages.
	 */
	Hashtable<String, Image> _ruggedImageTable = new Hashtable<String, Image>();
	/**
	 * Terminal label images keyed by label text such as 24V or I3; filled by loadTerminalImages
	 * and read by getTerminalImage.
	 */
	Hashtable<String, Image> _terminalImageTable = new Hashtable<String, Image>();
	
	/**
	 * Terminal-table keys for the left- and right-hand 24V images; loadTerminalImages writes the
	 * same values as string literals, so a change here must be matched there.
	 */
	public static final String IMAGE_24VLHS_ID = "24VLHS";
	public static final String IMAGE_24VRHS_ID = "24VRHS";
	
	/**
	 * Keys for the 0V side images; loadTerminalImages uses the RHS constant by name but writes the
	 * LHS entry with the equal literal 0VLHS.
	 */
	public static final String IMAGE_0VLHS_ID = "0VLHS";
	public static final String IMAGE_0VRHS_ID = "0VRHS";
	
	/**
	 * Key of the fallback terminal image that getTerminalImage returns for any label not in the
	 * terminal table, so loadTerminalImages must store an image under it.
	 */
	public static final String UNKNOWN_ID = "UNKNOWN";
	
	/**
	 * Each of these file names is both the classpath resource loaded at the end of loadImages and
	 * the key it is stored under in _imageTable.
	 */
	public static final String IMAGE_PSSU_WR_IP67_PALETTE = "PDP67 WR S IDN 8DI 8DO 0.5 IDN_small.PNG";

	public static final String IMAGE_PSSU_WR_IP67_TERMINAL_INFO = "PDP67 WR S IDN 8DI 8DO 0.5 IDN_terminal_information.PNG";

	public static final String IMAGE_PSSU_WR_IP20_PALETTE = "PSSu WR S.PNG";
	
	public static final String IMAGE_PSSU_XR_PALETTE = "PSSu XR F.PNG";

	/**
	 * Shared command icons, built once at class initialisation, before any getInstance call: the
	 * resource manager maps each key to a path, which is opened relative to ImageGetter and
	 * decoded for Display.getCurrent(). The first use of the class therefore decodes all ten icons
	 * and ties them to the display of the thread that triggered it.
	 */
	public static final Image COPY_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_COPY", false)));

	public static final Image CUT_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_CUT", false)));

	public static final Image PASTE_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_PASTE", false)));

	public static final Image DELETE_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_DELETE", false)));

	public static final Image VIEW_UNIT_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_VIEW_UNIT_COMMENT", false)));
	
	public static final Image WRITE_WIRELESS_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_WRITE_WIRELESS", false)));

	public static final Image READ_WIRELESS_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_READ_WIRELESS", false)));

	public static final Image CHANGE_FS_PASS_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_CHANGE_FS_PASSWORD", false)));

	public static final Image EXIT_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_EXIT_ASSIST", false)));

	public static final Image PRINT_IMAGE = new Image(Display.getCurrent(), ImageGetter.class.getResourceAsStream(PilzResourceManager.instance().getResourceString("CMD_SMALL_ICON_PRINT_ASSIST", false)));

	/**
	 * Each load writes only its own table, so the order of the three calls does not change the
	 * result; the two module loads each fetch the catalogue separately.
	 */
	private ModuleImageController() {

		loadImages();
		loadRuggedImages();
		loadTerminalImages();
	}
	
	/**
	 * Returns the shared controller, building it and decoding every table image on the first call;
	 * later calls return the same object.
	 */
	public static ModuleImageController getInstance() {

		if(_imageController == null) {
			_imageController = new ModuleImageController();
		}
		return _imageController;
		
	}


	/**
	 * Resolves the image for a module. For example, a non-head module with device id 1072 whose
	 * wide connector is selected and named W is looked up under 1072_W, in the rugged or standard
	 * table according to isRugged. Any other module is looked up by its name, and then the
	 * module's own getRugged() flag picks the table, not isRugged.
	 */
	public Image getModuleImage(Module module, boolean isRugged) {
		
		// Same compact-module test as in both load methods; if the ids change here, they must
		// change there too, or the deviceId_connector keys will not exist.
		if((!module.getType().equals(IPSSUP.HEAD)) & ((module.getDeviceId() == 560) | (module.getDeviceId() == 1072) | (module.getDeviceId() == 1584))) {

			if (_imageTable == null) {
				loadImages();
			}
			
			// Default to a narrow connector when the module has none
			if(module.getKompaktModuleConnector() == null) {
				
				// The new connector is stored on the caller's module, so this lookup changes the
				// module and later calls see the same connector.
				KompaktModuleConnector kModuleConnector = new KompaktModuleConnector();
				kModuleConnector.setNarrowConnector(new NarrowConnector());
				module.setKompaktModuleConnector(kModuleConnector);

			}

			// The selection flag decides which connector supplies the name; when the wide branch
			// is taken, the wide connector must be set, since its name is read without a check.
			String name = null;
			if(module.getKompaktModuleConnector().getIsNarrowConnectorSelected()) {

				name = module.getKompaktModuleConnector().getNarrowConnector().getName();

			} else {

				name = module.getKompaktModuleConnector().getWideConnector().getName();

			}
			
			if(isRugged) {
				// The key uses the numeric device id, not the module name, so all modules sharing
				// that id and connector name get the same image; a missing key returns null from
				// Hashtable.get.
				return _ruggedImageTable.get(module.getDeviceId() + "_" + name);
			} else {
				return _imageTable.get(module.getDeviceId() + "_" + name);
			}
			
		} else {
			
			return getModuleImage(module.getName(), module.getRugged());
		}
	}
	
	
	/**
	 * Plain name lookup: rugged picks _ruggedImageTable, otherwise _imageTable. Missing names
	 * return null, and a null name throws NullPointerException because Hashtable rejects null
	 * keys. Palette file names resolve only with rugged false, since only loadImages stores them.
	 */
	public Image getModuleImage(String modName, boolean rugged) {
		
		if(rugged) {
			
			if(_ruggedImageTable == null) {
				loadRuggedImages();
			}
			return _ruggedImageTable.get(modName);
		} else {
			if(_imageTable == null) {
				loadImages();
			}
			return _imageTable.get(modName);
		}
	}
	
	/**Method returns the terminal image with the name provided.<BR>
	 */
	public Image getTerminalImage(String terminalName) {
		
		if(_terminalImageTable == null) {
			loadTerminalImages();
		}
		// Unknown labels are rewritten to UNKNOWN_ID, so the result is null only if the fallback
		// image was never stored; a null label throws from containsKey.
		if(!_terminalImageTable.containsKey(terminalName)) {
			terminalName = UNKNOWN_ID;
		}
		return _terminalImageTable.get(terminalName);
	}
	
	/**Method to load the Images of the module object<BR>
	 */

	public void loadImages() {

		// Catalogue of modules with their image bytes. If the call throws, the trace is printed
		// and modules stays null, so modules.keys() below throws NullPointerException.
		Hashtable<String, Module> modules = null;
		try {
			modules = PSSU.getInstance().getModulesAndImages(false);
		} catch (PSSUException e) {
			e.printStackTrace();
		}

		// Reused across iterations; each decode creates a new Image, and the only shared instances
		// are the connector images put under two keys.
		ByteArrayInputStream byteStream;
		Image image;
		
		// Hashtable enumeration order is not defined. When two modules share a base or rail
		// variant name, which image ends up under that name depends on this order, because a later
		// put replaces an earlier one.
		Enumeration<String> keys = modules.keys();
		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object holdValue;
			Module module = null;
			holdValue = modules.get(key);
			module = (Module) holdValue;
			
			// Compact modules: any type other than HEAD with device id 560, 1072 or 1584. Each
			// needs a KompaktModuleConnector with both a wide and a narrow connector, since both
			// are read without null checks.
			if((!module.getType().equals(IPSSUP.HEAD)) & ((module.getDeviceId() == 560) | (module.getDeviceId() == 1072) | (module.getDeviceId() == 1584))) {
				
				KompaktModuleConnector kModuleConnector = module.getKompaktModuleConnector();
				
				WideConnector wConnector = kModuleConnector.getWideConnector();
				byteStream = new ByteArrayInputStream(wConnector.getImage());
				image = new Image(Display.getCurrent(), byteStream);
				// Each connector image is stored twice, under moduleName_connector and
				// deviceId_connector, sharing one Image. For example, module M with id 560 and
				// wide connector W yields M_W and 560_W; the second is what getModuleImage(Module,
				// boolean) looks up.
				_imageTable.put(module.getName() + "_" + wConnector.getName(), image);
				_imageTable.put(module.getDeviceId() + "_" + wConnector.getName(), image);
				
				
				NarrowConnector nConnector = kModuleConnector.getNarrowConnector();
				byteStream = new ByteArrayInputStream(nConnector.getImage());
				image = new Image(Display.getCurrent(), byteStream);
				_imageTable.put(module.getName() + "_" + nConnector.getName(), image);
				_imageTable.put(module.getDeviceId() + "_" + nConnector.getName(), image);

				// The module's own picture is optional for compact modules; when present, it is
				// the entry getModuleImage(String, boolean) returns for the plain module name.
				if(module.getImage() != null) {
					byteStream = new ByteArrayInputStream(module.getImage());
					image = new Image(Display.getCurrent(), byteStream);
					_imageTable.put(module.getName(), image);
				}
				
			} else {
				
				// All other modules, heads included, must have image bytes, because a null array
				// makes the ByteArrayInputStream constructor throw; the result is keyed by module
				// name.
				byteStream = new ByteArrayInputStream(module.getImage());
				image = new Image(Display.getCurrent(), byteStream);
				_imageTable.put(module.getName(), image);
				
				// Base module images; heads, remotes and compact modules have none
				if(!module.getType().equals(IPSSUP.HEAD) && 
					!module.getType().equals(IPSSUP.WIRELESS_REMOTE) && 
					!module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&
					!module.getType().equals(IPSSUP.LINK_REMOTE) &&
					module.getDeviceId() != 560 && module.getDeviceId() != 1072 && module.getDeviceId() != 1584) {
	
					// Power supplies and device id 3074 carry a PSBase under both the clamp and
					// the screw variant instead of rail variants, and both getters are used
					// without null checks. Each base is stored under its own name, so if both
					// bases share a name, the screw image replaces the clamp image.
					if(module.getType().equals(IPSSUP.POWER_SUPPLY) || module.getDeviceId() == 3074){
	
						BModuleClamp bModuleClamp = module.getBModuleClamp();
						PSBase pBase = bModuleClamp.getPSBase();
		
						byteStream = new ByteArrayInputStream(pBase.getImage());
						image = new Image(Display.getCurrent(), byteStream);
						
						_imageTable.put(pBase.getName(), image);
	
						BModuleScrew bModuleScrew = module.getBModuleScrew();
						pBase = bModuleScrew.getPSBase();
						byteStream = new ByteArrayInputStream(pBase.getImage());
						image = new Image(Display.getCurrent(), byteStream);
						
						_imageTable.put(pBase.getName(), image);
	
					} else {
	
						// Otherwise up to five rail variants per mounting style are stored, each
						// only if present and each under the variant's own name with no module
						// prefix. Clamp variants are written before screw variants, so a screw
						// variant with the same name as a clamp variant replaces it.
						BModuleClamp bModuleClamp = module.getBModuleClamp();
						WithCRail withCRail = bModuleClamp.getWithCRail();
						
						if (withCRail != null) {
							byteStream = new ByteArrayInputStream(withCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleClamp.getWithCRail().getName(), image);
						}
						WithoutCRail withoutCRail = bModuleClamp.getWithoutCRail();
						
						if (withoutCRail != null) {
							byteStream = new ByteArrayInputStream(withoutCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleClamp.getWithoutCRail().getName(), image);
						}
						
						WithoutCRail2 withoutCRail2 = bModuleClamp.getWithoutCRail2();
						if (withoutCRail2 != null) {
							byteStream = new ByteArrayInputStream(withoutCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							
							_imageTable.put(bModuleClamp.getWithoutCRail2().getName(), image);
						}
						
						WithCRail2 withCRail2 = bModuleClamp.getWithCRail2();
						if (withCRail2 != null) {
							byteStream = new ByteArrayInputStream(withCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleClamp.getWithCRail2().getName(), image);
						}
						
						WithC1CRail withC1CRail = bModuleClamp.getWithC1CRail();
						if (withC1CRail != null) {
							byteStream = new ByteArrayInputStream(withC1CRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleClamp.getWithC1CRail().getName(), image);
						}
		
						// Screw variants mirror the clamp block above, in the same order and with
						// the same null checks.
						BModuleScrew bModuleScrew = module.getBModuleScrew();
						
						withCRail = bModuleScrew.getWithCRail();
						
						if (withCRail != null) {
							byteStream = new ByteArrayInputStream(withCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleScrew.getWithCRail().getName(), image);
						}
						withoutCRail = bModuleScrew.getWithoutCRail();
						
						if (withoutCRail != null) {
							byteStream = new ByteArrayInputStream(withoutCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleScrew.getWithoutCRail().getName(), image);
						}
						
						withoutCRail2 = bModuleScrew.getWithoutCRail2();
						if (withoutCRail2 != null) {
							byteStream = new ByteArrayInputStream(withoutCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleScrew.getWithoutCRail2().getName(), image);
						}
						
						withCRail2 = bModuleScrew.getWithCRail2();
						if (withCRail2 != null) {
							byteStream = new ByteArrayInputStream(withCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleScrew.getWithCRail2().getName(), image);
						}
						
						withC1CRail = bModuleScrew.getWithC1CRail();
						if (withC1CRail != null) {
							byteStream = new ByteArrayInputStream(withC1CRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_imageTable.put(bModuleScrew.getWithC1CRail().getName(), image);
						}
					}
				}
			}
		}
		
		// Palette images come from classpath files next to ImageGetter rather than from the
		// catalogue and are stored under their file names; only this method adds them, so the
		// rugged table never holds them.
		InputStream stream = ImageGetter.class.getResourceAsStream(IMAGE_PSSU_WR_IP20_PALETTE);
		_imageTable.put(IMAGE_PSSU_WR_IP20_PALETTE, new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream(IMAGE_PSSU_XR_PALETTE);
		_imageTable.put(IMAGE_PSSU_XR_PALETTE, new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream(IMAGE_PSSU_WR_IP67_PALETTE);
		_imageTable.put(IMAGE_PSSU_WR_IP67_PALETTE, new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream(IMAGE_PSSU_WR_IP67_TERMINAL_INFO);
		_imageTable.put(IMAGE_PSSU_WR_IP67_TERMINAL_INFO, new Image(Display.getCurrent(), stream));
	}

	
	/**
	 * Maps each terminal label to a classpath image next to ImageGetter. The key is the label text
	 * the caller passes to getTerminalImage and often differs from the file name; for example,
	 * NC.png is stored as n.c., CableScreening.png as GRND and 5VLHS.png as plain 5V. Calling the
	 * method again replaces every entry with a newly decoded image.
	 */
	public void loadTerminalImages() {

		InputStream stream = ImageGetter.class.getResourceAsStream("CRail.png");
		_terminalImageTable.put("C", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CRailInputLHS.png");
		_terminalImageTable.put("CLHS", new Image(Display.getCurrent(), stream));

		// 0V, 24V and their LHS/RHS forms are separate keys; the side-specific ones carry the same
		// text as the IMAGE_*_ID constants above.
		stream = ImageGetter.class.getResourceAsStream("0V.png");
		_terminalImageTable.put("0V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("0VInputLHS.png");
		_terminalImageTable.put("0VLHS", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("0VInputRHS.png");
		_terminalImageTable.put(IMAGE_0VRHS_ID, new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("24V.png");
		_terminalImageTable.put("24V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("24VInputLHS.png");
		_terminalImageTable.put("24VLHS", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("24VInputRHS.png");
		_terminalImageTable.put("24VRHS", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("NC.png");
		_terminalImageTable.put("n.c.", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("T0.png");
		_terminalImageTable.put("T0", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("T1.png");
		_terminalImageTable.put("T1", new Image(Display.getCurrent(), stream));

		// Keys are compared exactly, so the parentheses in 0V(a) and 0V(c) and the dot in n.c.
		// must appear in the labels callers pass.
		stream = ImageGetter.class.getResourceAsStream("0V_Analog.png");
		_terminalImageTable.put("0V(a)", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("0V_Counter.png");
		_terminalImageTable.put("0V(c)", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CableScreening.png");
		_terminalImageTable.put("GRND", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CRail24V.png");
		_terminalImageTable.put("C24V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CRailCableScreening.png");
		_terminalImageTable.put("CGRND", new Image(Display.getCurrent(), stream));

		// Numbered labels I0 to I15, and further down O0 to O15, each map to a file of the same
		// name; a higher number falls through to UNKNOWN in getTerminalImage.
		stream = ImageGetter.class.getResourceAsStream("I0.png");
		_terminalImageTable.put("I0", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I1.png");
		_terminalImageTable.put("I1", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I2.png");
		_terminalImageTable.put("I2", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I3.png");
		_terminalImageTable.put("I3", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I4.png");
		_terminalImageTable.put("I4", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I5.png");
		_terminalImageTable.put("I5", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I6.png");
		_terminalImageTable.put("I6", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I7.png");
		_terminalImageTable.put("I7", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I8.png");
		_terminalImageTable.put("I8", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I9.png");
		_terminalImageTable.put("I9", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I10.png");
		_terminalImageTable.put("I10", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I11.png");
		_terminalImageTable.put("I11", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I12.png");
		_terminalImageTable.put("I12", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I13.png");
		_terminalImageTable.put("I13", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I14.png");
		_terminalImageTable.put("I14", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I15.png");
		_terminalImageTable.put("I15", new Image(Display.getCurrent(), stream));

		// Signed labels such as I0+ and I0- are separate keys from I0, each with its own file.
		stream = ImageGetter.class.getResourceAsStream("I0+.png");
		_terminalImageTable.put("I0+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I1+.png");
		_terminalImageTable.put("I1+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I0-.png");
		_terminalImageTable.put("I0-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("I1-.png");
		_terminalImageTable.put("I1-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("xy.png");
		_terminalImageTable.put("xy", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O0+.png");
		_terminalImageTable.put("O0+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O0-.png");
		_terminalImageTable.put("O0-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O0.png");
		_terminalImageTable.put("O0", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O1+.png");
		_terminalImageTable.put("O1+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O1-.png");
		_terminalImageTable.put("O1-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O1.png");
		_terminalImageTable.put("O1", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O2.png");
		_terminalImageTable.put("O2", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O3.png");
		_terminalImageTable.put("O3", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O4.png");
		_terminalImageTable.put("O4", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O5.png");
		_terminalImageTable.put("O5", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O6.png");
		_terminalImageTable.put("O6", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O7.png");
		_terminalImageTable.put("O7", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O8.png");
		_terminalImageTable.put("O8", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O9.png");
		_terminalImageTable.put("O9", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O10.png");
		_terminalImageTable.put("O10", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O11.png");
		_terminalImageTable.put("O11", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O12.png");
		_terminalImageTable.put("O12", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O13.png");
		_terminalImageTable.put("O13", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O14.png");
		_terminalImageTable.put("O14", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("O15.png");
		_terminalImageTable.put("O15", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("P1.png");
		_terminalImageTable.put("P1", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("P2.png");
		_terminalImageTable.put("P2", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("P3.png");
		_terminalImageTable.put("P3", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("P4.png");
		_terminalImageTable.put("P4", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("R0+.png");
		_terminalImageTable.put("R0+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("R1+.png");
		_terminalImageTable.put("R1+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("R0-.png");
		_terminalImageTable.put("R0-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("R1-.png");
		_terminalImageTable.put("R1-", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("RL0+.png");
		_terminalImageTable.put("RL0+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("RL1+.png");
		_terminalImageTable.put("RL1+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("RL0-.png");
		_terminalImageTable.put("RL0-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("RL1-.png");
		_terminalImageTable.put("RL1-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("D+.png");
		_terminalImageTable.put("D+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("D-.png");
		_terminalImageTable.put("D-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CI+.png");
		_terminalImageTable.put("CI+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("CI-.png");
		_terminalImageTable.put("CI-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("A+.png");
		_terminalImageTable.put("A+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("A-.png");
		_terminalImageTable.put("A-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("A.png");
		_terminalImageTable.put("A", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("B+.png");
		_terminalImageTable.put("B+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("B-.png");
		_terminalImageTable.put("B-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("B.png");
		_terminalImageTable.put("B", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("C+.png");
		_terminalImageTable.put("C+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("C-.png");
		_terminalImageTable.put("C-", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("C_INC_24V.png");
		_terminalImageTable.put("C_INC_24V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("G.png");
		_terminalImageTable.put("G", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("S.png");
		_terminalImageTable.put("S", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("L.png");
		_terminalImageTable.put("L", new Image(Display.getCurrent(), stream));

		// From here the file names carry decorations that the keys drop or rewrite: (-)15V.png
		// becomes -15V, +15VRHS.png becomes +15V, (-10VLHS).png becomes -10V and +10VRHS.png
		// becomes +10V.
		stream = ImageGetter.class.getResourceAsStream("5VLHS.png");
		_terminalImageTable.put("5V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("(-)15V.png");
		_terminalImageTable.put("-15V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("+15VRHS.png");
		_terminalImageTable.put("+15V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("(-10VLHS).png");
		_terminalImageTable.put("-10V", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("+10VRHS.png");
		_terminalImageTable.put("+10V", new Image(Display.getCurrent(), stream));
		
		// These files use an upper-case PNG extension; class resource lookup inside a jar matches
		// names exactly, so the spelling here must match the packaged resource.
		stream = ImageGetter.class.getResourceAsStream("RTS.PNG");
		_terminalImageTable.put("RTS", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("CTS.PNG");
		_terminalImageTable.put("CTS", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("Tx.PNG");
		_terminalImageTable.put("Tx", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("Tx+.PNG");
		_terminalImageTable.put("Tx+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("Tx-.PNG");
		_terminalImageTable.put("Tx-", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("Rx.PNG");
		_terminalImageTable.put("Rx", new Image(Display.getCurrent(), stream));
		
		stream = ImageGetter.class.getResourceAsStream("Rx+.PNG");
		_terminalImageTable.put("Rx+", new Image(Display.getCurrent(), stream));

		stream = ImageGetter.class.getResourceAsStream("Rx-.PNG");
		_terminalImageTable.put("Rx-", new Image(Display.getCurrent(), stream));
		
		// Must stay loaded, since getTerminalImage maps every unknown label to this key.
		stream = ImageGetter.class.getResourceAsStream("UNKNOWN.png");
		_terminalImageTable.put(UNKNOWN_ID, new Image(Display.getCurrent(), stream));

	}

	
	/**
	 * Builds the rugged table from a separate fetch of the same catalogue, using the same
	 * branching as loadImages. Connector images come from getRuggedImage() and non-compact module
	 * images from getImageRugged(). The compact module's own picture, the PSBase images and the
	 * rail variants reuse the standard getImage() bytes, and no palette files are added.
	 */
	public void loadRuggedImages() {

		Hashtable<String, Module> modules = null;
		try {
			// As in loadImages, a PSSUException leaves modules null, and keys() below then throws
			// NullPointerException.
			modules = PSSU.getInstance().getModulesAndImages(false);
		} catch (PSSUException e) {
			e.printStackTrace();
		}

		ByteArrayInputStream byteStream;
		Image image;
		
		Enumeration<String> keys = modules.keys();
		while(keys.hasMoreElements()) {
			Object key = keys.nextElement();
			Object holdValue;
			Module module = null;
			holdValue = modules.get(key);
			module = (Module) holdValue;

			// Same compact-module test as in loadImages and getModuleImage; connector images are
			// again written under both moduleName_connector and deviceId_connector.
			if((!module.getType().equals(IPSSUP.HEAD)) & ((module.getDeviceId() == 560) | (module.getDeviceId() == 1072) | (module.getDeviceId() == 1584))) {
				
				KompaktModuleConnector kModuleConnector = module.getKompaktModuleConnector();
				
				WideConnector wConnector = kModuleConnector.getWideConnector();
				byteStream = new ByteArrayInputStream(wConnector.getRuggedImage());
				image = new Image(Display.getCurrent(), byteStream);
				_ruggedImageTable.put(module.getName() + "_" + wConnector.getName(), image);
				_ruggedImageTable.put(module.getDeviceId() + "_" + wConnector.getName(), image);
				
				
				NarrowConnector nConnector = kModuleConnector.getNarrowConnector();
				byteStream = new ByteArrayInputStream(nConnector.getRuggedImage());
				image = new Image(Display.getCurrent(), byteStream);
				_ruggedImageTable.put(module.getName() + "_" + nConnector.getName(), image);
				_ruggedImageTable.put(module.getDeviceId() + "_" + nConnector.getName(), image);

				if(module.getImage() != null) {
					byteStream = new ByteArrayInputStream(module.getImage());
					image = new Image(Display.getCurrent(), byteStream);
					_ruggedImageTable.put(module.getName(), image);
				}
				
			} else {
				
				// Non-compact modules need getImageRugged() bytes; a null array makes the
				// ByteArrayInputStream constructor throw.
				byteStream = new ByteArrayInputStream(module.getImageRugged());
				image = new Image(Display.getCurrent(), byteStream);
				_ruggedImageTable.put(module.getName(), image);

				if(!module.getType().equals(IPSSUP.HEAD) &&
						!module.getType().equals(IPSSUP.WIRELESS_REMOTE) && 
						!module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) &&
						!module.getType().equals(IPSSUP.LINK_REMOTE) &&
						module.getDeviceId() != 560 && module.getDeviceId() != 1072 && module.getDeviceId() != 1584) {
					
					// Base handling matches loadImages: PSBase images for power supplies and
					// device 3074, rail variants for the rest.
					if(module.getType().equals(IPSSUP.POWER_SUPPLY) || module.getDeviceId() == 3074){

						BModuleClamp bModuleClamp = module.getBModuleClamp();
						PSBase pBase = bModuleClamp.getPSBase();

						byteStream = new ByteArrayInputStream(pBase.getImage());
						image = new Image(Display.getCurrent(), byteStream);
						_ruggedImageTable.put(pBase.getName(), image);

						BModuleScrew bModuleScrew = module.getBModuleScrew();
						pBase = bModuleScrew.getPSBase();
						byteStream = new ByteArrayInputStream(pBase.getImage());
						image = new Image(Display.getCurrent(), byteStream);
						_ruggedImageTable.put(pBase.getName(), image);

					} else {
						
						// Clamp variants follow loadImages exactly, each checked for null and
						// keyed by its own name.
						BModuleClamp bModuleClamp = module.getBModuleClamp();
						WithCRail withCRail = bModuleClamp.getWithCRail();
						if (withCRail != null) {
							byteStream = new ByteArrayInputStream(withCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleClamp.getWithCRail().getName(), image);
						}
						WithoutCRail withoutCRail = bModuleClamp.getWithoutCRail();
						if (withoutCRail != null) {
							byteStream = new ByteArrayInputStream(withoutCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleClamp.getWithoutCRail().getName(), image);
						}
						
						WithoutCRail2 withoutCRail2 = bModuleClamp.getWithoutCRail2();
						if (withoutCRail2 != null) {
							byteStream = new ByteArrayInputStream(withoutCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleClamp.getWithoutCRail2().getName(), image);
						}
						
						WithCRail2 withCRail2 = bModuleClamp.getWithCRail2();
						if (withCRail2 != null) {
							byteStream = new ByteArrayInputStream(withCRail2.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleClamp.getWithCRail2().getName(), image);
						}
						
						WithC1CRail withC1CRail = bModuleClamp.getWithC1CRail();
						if (withC1CRail != null) {
							byteStream = new ByteArrayInputStream(withC1CRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleClamp.getWithC1CRail().getName(), image);
						}

						BModuleScrew bModuleScrew = module.getBModuleScrew();
						
						// Device id 3075 loads only the screw with-C-rail and without-C-rail
						// variants, both read without null checks, so both must be present; its
						// other screw variants are not added to the rugged table.
						if(module.getDeviceId() == 3075) {
							withCRail = bModuleScrew.getWithCRail();
							byteStream = new ByteArrayInputStream(withCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleScrew.getWithCRail().getName(), image);

							withoutCRail = bModuleScrew.getWithoutCRail();
							byteStream = new ByteArrayInputStream(withoutCRail.getImage());
							image = new Image(Display.getCurrent(), byteStream);
							_ruggedImageTable.put(bModuleScrew.getWithoutCRail().getName(), image);
							
						} else {
							// Other modules load screw variants with null checks, starting with
							// without-C-rail; the order matters only when two variants share a
							// name, in which case the later put wins.
							withoutCRail = bModuleScrew.getWithoutCRail();
							if (withoutCRail != null) {
								byteStream = new ByteArrayInputStream(withoutCRail.getImage());
								image = new Image(Display.getCurrent(), byteStream);
								_ruggedImageTable.put(bModuleScrew.getWithoutCRail().getName(), image);
							}
							
							withCRail = bModuleScrew.getWithCRail();
							if (withCRail != null) {
								byteStream = new ByteArrayInputStream(withCRail.getImage());
								image = new Image(Display.getCurrent(), byteStream);
								_ruggedImageTable.put(bModuleScrew.getWithCRail().getName(), image);
							}
							
							withoutCRail2 = bModuleScrew.getWithoutCRail2();
							if (withoutCRail2 != null) {
								byteStream = new ByteArrayInputStream(withoutCRail2.getImage());
								image = new Image(Display.getCurrent(), byteStream);
								_ruggedImageTable.put(bModuleScrew.getWithoutCRail2().getName(), image);
							}
							
							withCRail2 = bModuleScrew.getWithCRail2();
							if (withCRail2 != null) {
								byteStream = new ByteArrayInputStream(withCRail2.getImage());
								image = new Image(Display.getCurrent(), byteStream);
								_ruggedImageTable.put(bModuleScrew.getWithCRail2().getName(), image);
							}
							
							withC1CRail = bModuleScrew.getWithC1CRail();
							if (withC1CRail != null) {
								byteStream = new ByteArrayInputStream(withC1CRail.getImage());
								image = new Image(Display.getCurrent(), byteStream);
								_ruggedImageTable.put(bModuleScrew.getWithC1CRail().getName(), image);
							}
						}
					}
				}
			}
		}
		
	}

}
