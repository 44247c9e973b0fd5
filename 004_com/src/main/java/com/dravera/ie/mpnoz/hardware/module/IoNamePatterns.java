/*
 * Builds IO names for one hardware module and tests names against per-module patterns. The two
 * getUnused methods form names such as K1.o0 or K1.M0 from the module's equipment id and an index.
 * They keep the names that the device program at the module's relative position does not use as an
 * output, then let the IO table drop mutable IOs. The is... methods compile a regex from the
 * escaped equipment id and match it against the whole given name. Every method clears the shared
 * static buffer before building, so no text carries over between calls.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.HardwareIOTable;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IoNamePatterns {
	protected static final StringBuilder buffer;

	static {
		buffer = new StringBuilder();
	}

	
	/**
	 * For equipment id K1 and a semiconductor output amount of 2, checks K1.o0 and K1.o1. A null
	 * module yields an empty list, which still goes through removeMutableIosFromList, so ioTable
	 * is used either way.
	 */
	public static List<String> getUnusedSemiconductorOutputIos(RLoBlock module,
			HardwareIOTable ioTable) {
		List<String> unusedOutputs = new ArrayList<String>(); //for a given module, the list of unused outputs
		ProgramInterface program = null;
		
		if (module != null) {
			int i;
			int maxOut = module.getSemiconductorOutputAmount();
			for (i = 0; i < maxOut; i++) {
				String test = buffer.delete(0, buffer.length()).append(module.getEquipmentId()).append(".o").append(i).toString();
				try {
					// The device program is looked up again on every pass of the loop. A null
					// program adds nothing, so a module without a device program reports no unused
					// outputs. A DeviceProgramException is rethrown unchecked.
					program = ioTable.getTableManager().getDeviceProgramManager().getDeviceProgram(module.getRelativePosition());
				} catch (DeviceProgramException e) {
					throw new RuntimeException(e);
				}
				if (program != null) {
					if (!program.getTableManager().getBlockManager().usesIOAsOutput(test)) {
						unusedOutputs.add(test);
					}
				}
			}
		}	
		//remove all mutable outputs
		unusedOutputs = ioTable.removeMutableIosFromList(unusedOutputs);
		
		return unusedOutputs;
	}


	/**
	 * Same steps as the semiconductor variant, but over the auxiliary output amount, with names
	 * such as K1.M0 and K1.M1.
	 */
	public static List<String> getUnusedAuxiliaryOutputIos(RLoBlock module,
			HardwareIOTable ioTable) {
		List<String> unusedOutputs = new ArrayList<String>(); //for a given module, the list of unused outputs

		ProgramInterface program = null;
		if (module != null) {
			int i;
			int maxOut = module.getAuxiliaryOutputAmount();
			for (i = 0; i < maxOut; i++) {
				String test = buffer.delete(0, buffer.length()).append(module.getEquipmentId()).append(".")
						.append("M").append(i).toString();

				
				try {
					program = ioTable.getTableManager().getDeviceProgramManager().getDeviceProgram(module.getRelativePosition());
				} catch (DeviceProgramException e) {
					throw new RuntimeException(e);
				}
				if (program != null) {
					if (!program.getTableManager().getBlockManager().usesIOAsOutput(test)) {
						unusedOutputs.add(test);
					}
				}
			}
		}
		//remove all mutable outputs
		unusedOutputs = ioTable.removeMutableIosFromList(unusedOutputs);
		
		return unusedOutputs;
	}
	
	/**
	 * A null module gives false before any pattern is built; otherwise the result is true for an
	 * auxiliary output name or a CIO output name.
	 */
	public static boolean isModuleIo(String prefix, HardwareModuleInfo module) {
		if (module == null) {
			return false;
		}
		return isAuxiliaryOutputOf(prefix, module) ||
				isCioOutputOf(prefix, module);
	}

	public static boolean isAuxiliaryOutputOf(String prefix,
			HardwareModuleInfo module) {
		// The pattern is the id, a literal dot, M, at least one digit, then an optional dot and
		// any text. For K1, the names K1.M3, K1.M3.a and K1.M3a match, but K1.M does not.
		Pattern pattern = Pattern.compile(
				buffer.replace(0, buffer.length(), "").append(ByteStreamUtils.escapeRegex(module.getEquipmentId())).append(ByteStreamUtils.escapeRegex(".")).append("M").append("([0-9]+)\\.?.*").toString()
				);
		Matcher m = pattern.matcher(prefix);
		return m.matches();
	}

	public static boolean isCioOutputOf(String prefix, 
			HardwareModuleInfo module) {
		// Matches K1.CIO-OUT followed by anything, for example K1.CIO-OUT.2; the hyphen is escaped
		// in the regex.
		Pattern pattern = Pattern.compile(
				buffer.replace(0, buffer.length(), "").append(ByteStreamUtils.escapeRegex(module.getEquipmentId())).append(ByteStreamUtils.escapeRegex(".")).append("CIO\\-OUT\\.?.*").toString()
				);
		Matcher m = pattern.matcher(prefix);
		return m.matches();
	}
	
	public static boolean isCioInput(String prefix, HardwareModuleInfo module) {
		return isCioInputOf(prefix, module);
	}
	
	public static boolean isCioInputOf(String prefix, 
			HardwareModuleInfo module) {
		// A null module gives false; otherwise K1.CIO-IN and any name starting with it match.
		if (module == null) {
			return false;
		}
		Pattern pattern = Pattern.compile(
				buffer.replace(0, buffer.length(), "").append(ByteStreamUtils.escapeRegex(module.getEquipmentId())).append(ByteStreamUtils.escapeRegex(".")).append("CIO\\-IN\\.?.*").toString()
				);
		Matcher m = pattern.matcher(prefix);
		return m.matches();
	}
	

	public static boolean isOutputOf(String prefix,
			HardwareModuleInfo module, int outputIndex) {
		// The index is optionally followed by a dot and any text. For K1 and index 1, "K1.o1" and
		// "K1.o1.a" match, but "K1.o10" does not.
		Pattern pattern = Pattern.compile(
				buffer.replace(0, buffer.length(), "").append(ByteStreamUtils.escapeRegex(module.getEquipmentId())).append(ByteStreamUtils.escapeRegex(".")).append("o").append(outputIndex).append("(\\..*)?").toString()
				);
		Matcher m = pattern.matcher(prefix);
		return m.matches();
	}
}
