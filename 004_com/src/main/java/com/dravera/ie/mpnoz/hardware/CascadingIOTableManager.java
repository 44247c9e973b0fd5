/*
 * Specialises the safety module list so that modules of type ModuleMarker2 get their IO names
 * listed and checked through IoNamePatterns and the CascadingIOBlock name patterns, while other
 * modules go to the superclass rules. Queries on a single IO name first find the module that owns
 * it with getModuleFromIOString and branch on that module's type. The output-listing methods
 * branch instead on the type of the module passed in to be ignored. No state is kept beyond what
 * the superclass holds.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IoNamePatterns;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CascadingIOTableManager extends SafetyModuleList {

	private static final long serialVersionUID = 7685268302857390681L;

	private static final Logger logger = LoggerFactory.getLogger(CascadingIOTableManager.class);

	
	public CascadingIOTableManager(final com.dravera.ie.mpnoz.project.ProgramTableManager loadingProgram) {
		super(loadingProgram);
	}

	public CascadingIOTableManager(final com.dravera.ie.mpnoz.project.ProgramTableManager program,
			final byte[] baseModuleData, final byte[] projectData, final byte[] processKSData, 
			final byte[] interruptKSData, final byte[][] subTableData, final byte[] funcBlkAuth2Data, 
			final byte[] funcBlkAuth4Data, final byte[] funcBlkAccel2Data, final byte[] funcBlkAccel4Data, 
			final byte[] funcBlkLOPData, final byte[] connectorData, final byte[] fullyNamedReflectionIDs, 
			final byte[] hardwareModuleFuncBlkReflectionIDs, final byte[] hardwareModuleConnectorReflectionIDs,
			final byte[] smTripIDs, final byte[] ekcScriptData, final byte[] oldFormatModPosAuxiliaryOutputsData) {
		super(program, baseModuleData, projectData, processKSData, interruptKSData, subTableData, 
				funcBlkAuth2Data, funcBlkAuth4Data, funcBlkAccel2Data, funcBlkAccel4Data, funcBlkLOPData, connectorData, 
				fullyNamedReflectionIDs, hardwareModuleFuncBlkReflectionIDs, hardwareModuleConnectorReflectionIDs,
				smTripIDs, ekcScriptData, oldFormatModPosAuxiliaryOutputsData);
	}

	@Override
	public List<String> getUnusedSemiconductorOutputs(HardwareModule2 ignoreModule){
		// For a null module the list is built here: each non-ModuleMarker2 module adds its
		// semiconductor outputs through processOutputs, and outputs already in use are then
		// removed. A ModuleMarker2 is answered by IoNamePatterns, and any other module by the
		// superclass.
		List<String> suffixes = new ArrayList<>();
		if (ignoreModule == null){
			suffixes = new ArrayList<>();
			try {
				int totalAmountAuxiliaryOutputs = 1;
				for (HardwareModule2 module : this.getCompleteModulesList()) {
					if (!(module instanceof ModuleMarker2)) {
						final int amountType = module.getSemiconductorOutputAmount();
						processOutputs(amountType, totalAmountAuxiliaryOutputs, module, suffixes);
					}
				}
				this.removeTheExistingOutputsFromTheTotalOutputs(suffixes);
			} catch (final Exception e) {
				// A failure while building is logged rather than thrown, and the list is returned
				// as it stands at that point.
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		} else if (ignoreModule != null && ignoreModule instanceof ModuleMarker2){
			suffixes = IoNamePatterns.getUnusedSemiconductorOutputIos(ignoreModule, this);
		} else suffixes = super.getUnusedSemiconductorOutputs(ignoreModule);
		return suffixes;
	}
	
	@Override
	public List<String> getUnusedAuxilaryOutputs(final HardwareModule2 ignoreModule) {
		// Only a ModuleMarker2 gets a local answer; null and every other module use the superclass
		// list.
		List<String> outputs = new ArrayList<>();
		if (ignoreModule == null) {
			outputs = super.getUnusedAuxilaryOutputs(ignoreModule);
		} else if (ignoreModule != null && ignoreModule instanceof ModuleMarker2) {
			outputs = IoNamePatterns.getUnusedAuxiliaryOutputIos(ignoreModule, this);
		} else {
			outputs = super.getUnusedAuxilaryOutputs(ignoreModule);
		}
		return outputs;
	}
	
	@Override
	public boolean isEF1mm2DOModuleOutput(final String iOName) {
		// Only IO names owned by a ModuleMarker2 can qualify. Such a name qualifies if it contains
		// ".o", ".M" or the cascading-output suffix anywhere, since lastIndexOf returns -1 only
		// when the text is absent. Names of other modules give false here, with no superclass
		// fallback.
		if (this.getModuleFromIOString(iOName) instanceof ModuleMarker2) {
			if (iOName.lastIndexOf(".o") != -1)
				return true;
			if (iOName.lastIndexOf(".M") != -1)
				return true;
			if (iOName.lastIndexOf(CascadingIOBlock.DOT_CIO_OUT) != -1)
				return true;			
		}
		return false;
	}
	
	@Override
	public boolean isStandardOutput(final String iOName) {
		// Cascading outputs of a ModuleMarker2 count as standard outputs outright. Its other
		// outputs must match the module's IO pattern, and every other name uses the superclass
		// rule.
		if (isEF1mm2DOModuleOutput(iOName) && isCascadingIO(iOName)) return true;
		if (isEF1mm2DOModuleOutput(iOName))
			return IoNamePatterns.isModuleIo(iOName, this.getModuleFromIOString(iOName));
		return super.isStandardOutput(iOName);
	}
	
	@Override
	public boolean isStandardInput(String iOName, boolean includeIOExpantions){
		HardwareModuleInfo module = this.getModuleFromIOString(iOName);
		// ModuleMarker2 inputs are judged only by the cascading-input pattern, so
		// includeIOExpantions has no effect on them.
		if(module instanceof ModuleMarker2){
			return IoNamePatterns.isCioInput(iOName, module);
		}
		else return super.isStandardInput(iOName, includeIOExpantions);
	}
	
	@Override
	public boolean isCascadingIO(String iOName){
		if (StringUtils.isBlank(iOName))
			return false;
		// String.matches needs the whole name to fit the pattern, not just a part of it. A name
		// that fits neither pattern can still be cascading under the superclass rule.
		if (iOName.matches(CascadingIOBlock.CIO_OUT_PATTERN) ||
			iOName.matches(CascadingIOBlock.CIO_IN_PATTERN) )
			return true;
		else
			return super.isCascadingIO(iOName);
	}
	
	@Override
	public boolean isCascadingCIOINInput(String iOName){
		// Unlike isCascadingIO, only the input pattern is checked here, and the superclass is not
		// consulted.
		if (StringUtils.isBlank(iOName))
			return false;
		return iOName.matches(CascadingIOBlock.CIO_IN_PATTERN);
	}
	
		@Override
	public List<String> getAllAvailableOutputs(HardwareModule2 ignoreModule) {
		// 2DO outputs are included only when the module to ignore is a ModuleMarker2; for null or
		// any other module they are left out.
		boolean process2DOOutputs = false;
		if (ignoreModule != null && ignoreModule instanceof ModuleMarker2)
			process2DOOutputs = true;	
		return getAllOutputsIncluding2DOOutputs(process2DOOutputs);
	}	
}
