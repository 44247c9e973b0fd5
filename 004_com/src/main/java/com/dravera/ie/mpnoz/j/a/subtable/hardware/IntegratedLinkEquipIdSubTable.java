/*
 * Produces the converted equipment ID of the base module's integrated link dummy module, with no
 * header, length prefix or delimiter.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

public class IntegratedLinkEquipIdSubTable extends SubTable {
	private static final long serialVersionUID = -3569255354096279682L;

	public IntegratedLinkEquipIdSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// The empty default is converted instead when there is no base module, no dummy module, or
		// the dummy module's total download ID length is zero.
		String equipId = "";
		ExpandableModule baseModule = _tableMgr.getHardwareModuleManager().getBaseModule();
		if (baseModule != null) {
			IntegratedLinkChildModule figModule = baseModule.getIntegratedLinkDummyModule();
			if (figModule != null && figModule.getTotalEquipmentIdBytesLengthForDownload() > 0) {
				equipId = figModule.getEquipmentId();
			}
		}
		byte[] converted = this._tableMgr.getTextConverter().convertStringToBytes(equipId);
		outputStream.write(converted, 0, converted.length);
		return outputStream.toByteArray();
	}

}
