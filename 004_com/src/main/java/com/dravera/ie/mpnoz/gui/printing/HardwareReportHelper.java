package com.dravera.ie.mpnoz.gui.printing;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Static report helpers; each call builds a fresh hardware configuration model.
 */
public abstract class HardwareReportHelper {

	/** Constant for the hardware display position in reports */
	private static final int HARDWARE_DISP_POS = 0;
	/** Constant for the hardware names in reports */
	private static final int HARDWARE_NAME = 1;
	/** Constant for the hardware user names in reports */
	private static final int HARDWARE_USER_NAME = 2;
	/** Constant for the hardware Version in reports */
	private static final int HARDWARE_VERSION = 3;
	/** Constant for the hardware inputs in reports */
	private static final int HARDWARE_INPUT = 4;
	/** Constant for the hardware outputs in reports */
	private static final int HARDWARE_OUTPUT = 5;
	/** Constant for the hardware local Description in reports */
	private static final int HARDWARE_LOC_DESC = 6;

	/**
	 * X offset in pixels for connected devices drawn under a base module; other periphery is drawn
	 * at x = 0.
	 */
	public static final int PITMODE_MODULE_X_OFFSET = 55;

	/**
	 * Returns an array of the hardware user names in the projects hardware description list
	 *
	 * @return array of String for the hardware
	 */
	public static String[] getHardwareUserNames() {
		return getHardWareInformation(HARDWARE_USER_NAME);
	}

	public static List<IConfiguredHardwareTreeNode> getHardwareList(){
		// A new controller and model are created per call, so every helper here rebuilds them.
		// Modules come sorted left to right.
		return new HardwareConfigurationDlgController(true).getConfiguredHardwareModel().getModuleListSortedLeftToRight();
	}
	/**
	 * Returns the list of connected devices in PNozmulti GUI hardware list
	 * configuration model
	 * @return the nodes of the connected devices
	 */
	public static List<IConfiguredHardwareTreeNode> getConnectedDevicesList() {
		// Only connected devices, kept in the left-to-right order of getHardwareList.
		return getHardwareList().stream()
				.filter(node -> node.getModuleData().isConnectedDevice())
				.collect(Collectors.toList());
	}
	/**
	 * Returns an array of images for the configured hardware.
	 * The hardware images URLs are read from the IConfiguredHardwareTreeNode.
	 *
	 * @return array of images, one entry per hardware unit; entries without an image are <code>null</code>
	 */
	public static Image[] getHardwareImages() {
		List<IConfiguredHardwareTreeNode> hardwares = getHardwareList();
		String path = null;
		Image image = null;
		ImageDescriptor imageDescriptor = null;
		// The result is indexed like the hardware list, so image i belongs to node i; nodes given
		// no image stay null.
		int length = hardwares.size();
		final Image[] imageToDisplay = new Image[length];
		// Connected devices and virtual field buses, stacked under any base module that has no
		// children of its own.
		List<IConfiguredHardwareTreeNode> list = new ArrayList<>();
		for (IConfiguredHardwareTreeNode node : hardwares) {
			if(node.getModuleData().isConnectedDevice() || node.getModuleData().isVirtualFieldBus()) {
				list.add(node);
			}
		}
		for (int i = 0; i < length; i++) {
			IConfiguredHardwareTreeNode node = hardwares.get(i);
			path = node.getModuleData().getModuleDisplayImage();
			// No image path: this entry stays null.
			if(path == null || path.length() == 0) {
				continue;
			}
			// A node with children gets them stacked under its own image, except a mini base
			// module with integrated link.
			if (node.hasChildren() && !node.getModuleData().isMiniBaseModuleWithIntegratedLink()) {
				List<IConfiguredHardwareTreeNode> children = node.getChildren();
				imageDescriptor = ImageDescriptor.createFromURL(HardwareReportHelper.class.getClassLoader().getResource(path));
				image = applyPeripheryDevicesVertically(children, imageDescriptor.createImage());
				imageToDisplay[i] = image;
			}else if(!node.getModuleData().isConnectedDevice() && !node.getModuleData().isVirtualFieldBus()) {
				if(node.getModuleData().isBaseModule() && !node.hasChildren()) {
					imageDescriptor = ImageDescriptor.createFromURL(HardwareReportHelper.class.getClassLoader().getResource(path));
					image = applyPeripheryDevicesVertically(list, imageDescriptor.createImage());
					imageToDisplay[i] = image;
				}else {
					image = ImageDescriptor.createFromURL(HardwareReportHelper.class.getClassLoader().getResource(path)).createImage();
					imageToDisplay[i] = image;
				}
			}
		}
		return imageToDisplay;
	}

	/**
	 * Combines the base module image with the images of its periphery devices stacked vertically
	 *
	 * @param peripheryListNodes the list of {@link IConfiguredHardwareTreeNode} containing the reference to peripheral devices
	 * @param baseModuleImage the base module Image
	 * @return the stitched image of Base Module and its periphery devices
	 */
	private static Image applyPeripheryDevicesVertically(List<IConfiguredHardwareTreeNode> peripheryListNodes, Image baseModuleImage) {
		Image peripheryDevice = null;
		Image combinedImage = null;
		ImageDescriptor imageDescriptor = null;
		List<Image> peripheryDevicesList = new ArrayList<>();
		List<IConfiguredHardwareTreeNode> peripheryDeviceNodes = new ArrayList<>();
		int maxWidth = 0;
		int combinedHeight = 0;
		int sizeOfList = peripheryListNodes.size();
		int x = 0;
		int y = 0;
		// Canvas height is the base height plus, per list entry, a 10-pixel gap and the device
		// height. Base 100 with devices 40 and 30 gives 100+10+40+10+30 = 190. The gap is added
		// even for entries without a path.
		int baseModuleWidth = baseModuleImage.getBounds().width;
		int baseModuleHeight = baseModuleImage.getBounds().height;
		maxWidth = baseModuleWidth;
		combinedHeight +=baseModuleHeight;
		int width = baseModuleWidth;
		int verticalGap = 10;
		for (int i = 0; i < sizeOfList; i++) {
			combinedHeight +=verticalGap;
			IConfiguredHardwareTreeNode node = peripheryListNodes.get(i);
			String path = node.getModuleData().getModuleDisplayImage();
			if(path == null || path.length() == 0) {
				continue;
			}
			imageDescriptor = ImageDescriptor.createFromURL(HardwareReportHelper.class.getClassLoader().getResource(path));
			peripheryDevice = imageDescriptor.createImage();
			// width carries the running maximum, so maxWidth ends as the widest of the base and
			// all device images, connected devices including their x offset.
			maxWidth = Math.max(width,peripheryDevice.getBounds().width + (node.getModuleData().isConnectedDevice() ? PITMODE_MODULE_X_OFFSET : 0));
			combinedHeight += peripheryDevice.getBounds().height;
			peripheryDevicesList.add(peripheryDevice);
			peripheryDeviceNodes.add(node);
			width = Math.max(maxWidth, baseModuleWidth);
		}
		combinedImage = new Image(Display.getDefault(), maxWidth, combinedHeight);
		GC gc = new GC(combinedImage);
		gc.setBackground(ColorFactory.WHITE());
		gc.fillRectangle(combinedImage.getBounds());
		// The base module sits at the top left. Connected and other devices each stack downward
		// from the same y below it.
		gc.drawImage(baseModuleImage, x, y, baseModuleWidth, baseModuleHeight, x, y, baseModuleWidth, baseModuleHeight);
		int yforNonConnectedDevice = baseModuleHeight + verticalGap;
		int yForConnectedDevice = baseModuleHeight + verticalGap;
		for (int i = 0; i < peripheryDevicesList.size(); i++) {
			peripheryDevice = peripheryDevicesList.get(i);
			int height =  peripheryDevice.getBounds().height;
			if(peripheryDeviceNodes.get(i).getModuleData().isConnectedDevice()) {
				gc.drawImage(peripheryDevice, PITMODE_MODULE_X_OFFSET, yForConnectedDevice);
				yForConnectedDevice += peripheryDevice.getBounds().height + verticalGap;
			}else {
				gc.drawImage(peripheryDevice, x, yforNonConnectedDevice);
				yforNonConnectedDevice+=(height + verticalGap);
			}

			// Device images exist only for this drawing and are released once drawn.
			peripheryDevice.dispose();
		}
		peripheryDevicesList.clear();
		// The base image passed in is disposed here, so callers must not use it afterwards.
		baseModuleImage.dispose();
		gc.dispose();
		// The caller owns the combined image and must dispose it.
		return combinedImage;

	}
	/**
	 * Returns an array of Strings of hardware information out of the PNozmulti GUI hardware list configuration model
	 * according to the given specified information
	 * @see HardwareReportHelper#HARDWARE_NAME
	 * @see HardwareReportHelper#HARDWARE_LOC_DESC
	 * @see HardwareReportHelper#HARDWARE_USER_NAME
	 *
	 * @param information type of information to be returned
	 * @return the array of strings od hardware
	 */
	private static String[] getHardWareInformation(int information) {
		 List<IConfiguredHardwareTreeNode> hardwares = getHardwareList();
		 IConfiguredHardwareTreeNode hardware = null;
		 String[] values = new String[hardwares.size()];
		 int hardwares_size = hardwares.size();
		 //iterates through the list of the hardware
		 for (int i = 0; i < hardwares_size; i++) {
			 hardware = hardwares.get(i);
			 // Column indices differ from the constant values: HARDWARE_USER_NAME (2) reads column
			 // 3 and HARDWARE_VERSION (3) reads column 2.
			 switch (information) {
			case HARDWARE_DISP_POS:
				 values[i] = hardware.getHWRowData()[0];
				break;
			case HARDWARE_NAME:
				values[i] = hardware.getHWRowData()[1];
				break;
			case HARDWARE_LOC_DESC:
				values[i] = hardware.getHWRowData()[4];
				break;
			case HARDWARE_VERSION:
				values[i] = hardware.getHWRowData()[2];
				break;
			case HARDWARE_OUTPUT:
				values[i] = hardware.getHWRowData()[6];
				break;
			case HARDWARE_INPUT:
				values[i] = hardware.getHWRowData()[5];
				break;
			case HARDWARE_USER_NAME:
				values[i] = hardware.getHWRowData()[3];
				break;
			// An unknown code leaves every entry null; the array length still equals the hardware
			// count.
			default:
				break;
			}
		 }
		 return values;
	}


	/**
	 * Gets the number of hardware units in the project
	 * @return the number of the hardware units of the project
	 */
	public static int getNumberOfHardwareUnits() {
		return getHardwareList().size();
	}
}
