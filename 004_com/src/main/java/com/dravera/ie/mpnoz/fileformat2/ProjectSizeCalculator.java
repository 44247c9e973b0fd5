package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.TableRegistry;

/**
 * Maps a base module hardware version to the table version that serves it, as the hardware
 * dialogs and the size limit checks need it.
 */
public class ProjectSizeCalculator {

	/**
	 * The table registered for the hardware version reports the table version, e.g. hardware
	 * version 1 is served by table version 0.
	 */
	public static int toTableVersion(int hardwareVersion) {
		return TableRegistry.getTableForVersion(hardwareVersion, false).getVersionAsInt();
	}

	public static int getVersionCategory(int hardwareVersion) {
		return toTableVersion(hardwareVersion);
	}

	public static int getVersionCode(int hardwareVersion) {
		return toTableVersion(hardwareVersion);
	}
}
