/*
 * Produces the icons and column texts for configured hardware tree rows. Column 0 shows the module
 * icon and columns 5 and 6 may show a virtual-IO indicator. Text comes from the node's row data,
 * and the version column can get a firmware suffix or a fieldbus version string added to it.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.providers;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.core.fileformat2.fieldbus.FieldbusModuleVersion;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class HardwareModuleLabelProvider extends LabelProvider implements ITableLabelProvider {
	
	private final Image _extendedIOsSmallImage = IconManager.getInstance().getImageIcon("images/extendedVIOs.png"); //$NON-NLS-1$
	private final Image _extendedIOsOFFSmallImage = IconManager.getInstance().getImageIcon("images/extendedIOsOFF.png"); //$NON-NLS-1$

	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		
		// Rows without module data, such as the pit-mode container, get no image in any column.
		HardwareModuleData moduleData = ((IConfiguredHardwareTreeNode) element).getModuleData();
		if (moduleData == null) {
			return null;
		}
		if (columnIndex == 0) {
			return IconManager.getInstance().getImageIcon(moduleData.getModule().getIconImage());
		} else if (columnIndex == 5 || columnIndex == 6) {
			if (moduleData.isVirtualIOModuleInterface()) {
				
				boolean is_mBXBaseModuleFamily = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mBXBaseModuleFamily();
				
				// The indicator appears only when the extended virtual IOs state is on and the
				// project hardware is not of the mBX base module family.
				if (PilzStateManager.getSoleInstance().getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").getState() && !is_mBXBaseModuleFamily) { //$NON-NLS-1$
					// Modules with more than 24 total inputs get the OFF image. For example, 24
					// inputs shows the extended image and 25 shows the OFF image.
					return moduleData.getTotalInputs() > 24
							? _extendedIOsOFFSmallImage : _extendedIOsSmallImage;
				} else {
					return null;
				}
			}
		}
		return null;
	}
	
	/** Holds the regular expression for extracting major and minor version when decorating version string */
	private static Pattern VER_REGEX = Pattern.compile("v(\\d+)\\.(\\d+)"); //$NON-NLS-1$
	
	/**
	 * Gets a version string including a firmware equivalent.
	 * @param hardwareModule The hardware module.
	 * @param displayVersion The original version string.
	 * @return An string containing the original version string and the decorated firmware string.
	 */
	public static String getDecoratedVersionString(IConfiguredHardwareTreeNode hardwareModule, String displayVersion) {
		
		// Two cases decorate the string: mB1 base types plus four listed mBX module types get a
		// firmware suffix, and fieldbus modules in an mB1 project get a table lookup. Anything
		// else is returned unchanged.
		HardwareModuleData moduleData = hardwareModule.getModuleData();
		
		if (moduleData != null 
				&& (BaseModuleType.getMb1BaseTypes().contains(moduleData.getModuleVersionType()) 
				|| moduleData.getModule().getModuleType().equals(ModuleType2.MBX_COMMUNICATION_MODULE_SNP)
				|| moduleData.getModule().getModuleType().equals(ModuleType2.MBX_MOTION_MONITOR_EF1MM_2DO_MODULE)
				|| moduleData.getModule().getModuleType().equals(ModuleType2.MBX_DUAL_POLE_8DI2DOT_MODULE)
				|| moduleData.getModule().getModuleType().equals(ModuleType2.MBX_ANALOG_EF4AI_MODULE)
				)) {
			// find() matches the first "v<major>.<minor>" anywhere in the string. The pattern has
			// exactly two groups, so the groupCount check always passes once a match is found.
			Matcher m = VER_REGEX.matcher(displayVersion);
				
			if (m.find() && m.groupCount() == 2) {
				try {
					Integer major = Integer.parseInt(m.group(1));
					Integer minor = Integer.parseInt(m.group(2));
						
					// Each part is zero-padded to two digits. "v1.2" becomes "v1.2 (FW 0102)" and
					// "v12.3" becomes "v12.3 (FW 1203)". A part of three or more digits widens the
					// field, so 100.1 gives "10001".
					return displayVersion + " (FW " + String.format("%02d%02d", major , minor) + ")"; //$NON-NLS-1$
				} catch (NumberFormatException e) {
						e.printStackTrace();
				}
			}
			
		} else if (moduleData != null 
				&& moduleData.getModule() instanceof FieldbusModule2 
				&& MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mB1BaseModuleFamily()
			) {
			FieldbusModule2 fb_module = (FieldbusModule2) moduleData.getModule();
			
			if (null != fb_module) {
				// If the fieldbus module type has no table entry, the display version passed in is
				// used.
				return FieldbusModuleVersion.VERSION_STRINGS_BY_TYPE.getOrDefault(fb_module.getModuleType(), displayVersion);
			}
		}
		
		return displayVersion;
	}

	/**
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {
		String text = ""; //$NON-NLS-1$
		IConfiguredHardwareTreeNode node = ((IConfiguredHardwareTreeNode) element);
		String[] columnData = node.getHWRowData();
		// Container nodes show an empty first column.
		if (0 == columnIndex && node.isContainerNode()) {
			return text;
		}
		// Column indexes past the end of the row data produce an empty string.
		if (columnIndex < columnData.length) {
			text = columnData[columnIndex];

			if (columnIndex == 2) {
				text = getDecoratedVersionString(node, text);
			}
		}
		return text;
	}

}
