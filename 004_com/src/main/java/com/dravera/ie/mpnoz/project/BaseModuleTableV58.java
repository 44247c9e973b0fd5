/*
 * Covers base module version 58 and every other version handed to it, on top of the version 51 to
 * 57 table. Each method tests once for 58: that version gets TableVersion58, MM0PBaseV21Definition
 * and ReconfigurableIoBaseModule, and anything else gets Version59Format, BaseModule1pV21 and
 * MiniMultiBaseConfiguration. Directory, block manager, overflow mapping, downgrade handling and
 * page comment size are inherited unchanged.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.TableVersion58;
import com.dravera.ie.mpnoz.fileformat2.Version59Format;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MiniMultiBaseConfiguration;
import com.dravera.ie.mpnoz.hardware.ReconfigurableIoBaseModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModule1pV21;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.MM0PBaseV21Definition;

public class BaseModuleTableV58 extends BaseModuleTableV5 {

	private static final long serialVersionUID = 6908891899868622546L;

	public BaseModuleTableV58(byte[] bytes, final int baseModuleVersion) {
		super(bytes, baseModuleVersion);
	}

	public BaseModuleTableV58(final int baseModuleVersion) {
		super(baseModuleVersion);
	}

	@Override
	protected void setupVersionAndTextConverter() {
	    // The else branch catches every value other than 58, not only 59. The same test appears in
	    // the three methods below, and all four must agree.
	    if (getBaseModuleVersionForThisTable() == 58) {
            baseModuleVersionInformation = TableVersion58.getInstance();
	    } else {
	        baseModuleVersionInformation = Version59Format.getInstance();
	    }
		// Set after the branch so createTextConverter runs with the chosen version information.
		textConverter = createTextConverter();
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() {
	    if (getBaseModuleVersionForThisTable() == 58) {
	        return MM0PBaseV21Definition.getInstance(); 
	    } else {
	        return BaseModule1pV21.getInstance(); 
	    }
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager() {
	    // Unlike the superclass, neither branch builds HtlBaseModule.
	    if (getBaseModuleVersionForThisTable() == 58) {
	        return new ReconfigurableIoBaseModule(this);
	    } else {
	        return new MiniMultiBaseConfiguration(this);
	    }
	}

	@Override
	protected HardwareConfigManager createHardwareModuleManager(final byte[] scsConfigBytes, final byte[] estConfigBytes,
                                                                final byte[] hscConfigBytes, final byte[] analogOutputConfigBytes, final byte[][] extendedFunctionParameterBytes,
                                                                final byte[] piNozzleConfigByteStream, final byte[] ethernetConfigByteStream, final byte[] fieldBusConfigByteStream,
                                                                final byte[] remanentMemoryConfigByteStream, final byte[] opModeConfigByteStream) {
	    // Both branches forward the ten streams in the same order; only the constructed class
	    // differs.
	    if (getBaseModuleVersionForThisTable() == 58) {
			return new ReconfigurableIoBaseModule(this, scsConfigBytes, estConfigBytes, hscConfigBytes, analogOutputConfigBytes,
			        extendedFunctionParameterBytes, piNozzleConfigByteStream, ethernetConfigByteStream,
			        fieldBusConfigByteStream, remanentMemoryConfigByteStream, opModeConfigByteStream);
	    } else {
	        return new MiniMultiBaseConfiguration(this, scsConfigBytes, estConfigBytes, hscConfigBytes, analogOutputConfigBytes,
	                extendedFunctionParameterBytes, piNozzleConfigByteStream, ethernetConfigByteStream,
	                fieldBusConfigByteStream, remanentMemoryConfigByteStream, opModeConfigByteStream);
	    }
	}

}
