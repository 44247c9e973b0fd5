/*
 * Serves one format: FormatVersion98 and MbxBaseV12Definition are returned whatever version number
 * is passed in. All other behaviour comes from ProjectFileTable2.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FormatVersion98;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV12Definition;

public class BaseModuleTableV94 extends ProjectFileTable2 {

	private static final long serialVersionUID = -8523122440812994722L;

	public BaseModuleTableV94(byte[] bytes, int baseModule) {
		super(bytes, baseModule);
	}

	public BaseModuleTableV94(int baseModule) {
		super(baseModule);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		// Ignores the base module version; the text converter is created afterwards.
		baseModuleVersionInformation = FormatVersion98.getInstance();
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
		return MbxBaseV12Definition.getInstance();
	}

}
