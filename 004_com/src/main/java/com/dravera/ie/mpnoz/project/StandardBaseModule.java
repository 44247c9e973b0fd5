/*
 * Specialises MbxBaseModule2 by plugging in Version109Manager.getInstance() as its version
 * information, a text converter from createTextConverter, and MbxBaseV25Definition as the base
 * module for its table version.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.Version109Manager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MbxBaseV25Definition;

public class StandardBaseModule extends MbxBaseModule2 {
	private static final long serialVersionUID = -2860292918894122326L;


	public StandardBaseModule(byte[] rb, int bastype) {
		super(rb, bastype);
	}
	public StandardBaseModule(int numberOfCanNetworkInModule) {
		super(numberOfCanNetworkInModule);
	}

	@Override
	protected void setupVersionAndTextConverter() {
		this.baseModuleVersionInformation = Version109Manager.getInstance();
		this.textConverter = this.createTextConverter();
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
        // Each call delegates to MbxBaseV25Definition.getInstance(); nothing is cached in this
        // class.
        return MbxBaseV25Definition.getInstance();
	}


	
}
