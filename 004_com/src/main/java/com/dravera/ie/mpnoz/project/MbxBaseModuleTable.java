/*
 * Fixes the format to FileFormatVersion84 and the base module to MbxBaseV11Definition whatever the
 * version number. Relay output block support depends on the attached modules for the mBX family
 * and defers to BaseModuleFile otherwise. BaseModuleTableV87 extends this class and replaces both
 * fixed choices.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion84;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV11Definition;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;

public class MbxBaseModuleTable extends BaseModuleFile {

	private static final long serialVersionUID = 5461438792688356977L;

	public MbxBaseModuleTable(byte[] bytes, int baseModule) {
		super(bytes, baseModule);
	}

	public MbxBaseModuleTable(int baseModule) {
		super(baseModule);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		baseModuleVersionInformation = FileFormatVersion84.getInstance();
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return MbxBaseV11Definition.getInstance();
	}

	@Override
	public boolean areRelayOutputBlocksSupported() {
		// In the mBX family, relay output blocks count as supported only when at least one
		// right-hand module is a safe input or a safe output module; with no such module the
		// answer is false.
		if (is_mBXBaseModuleFamily()) {
			return ModuleFilters.anyMatch3(getRightHandSideModules(), ModuleFilters.isSafeInputModule.or(ModuleFilters.isSafeOutputModule));
		} else {
			return super.areRelayOutputBlocksSupported();
		}
	}

}
