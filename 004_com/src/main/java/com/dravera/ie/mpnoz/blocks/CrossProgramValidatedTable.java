/*
 * Adds cross-program validation of input and output usage to SafetyNetBlockRegistry by passing the
 * table manager from getTableManager, together with this class's logger, to IoReferenceUtils; both
 * constructors only forward to the superclass.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.IoReferenceUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrossProgramValidatedTable extends SafetyNetBlockRegistry {

	private static final long serialVersionUID = 4108026225176922880L;
	private static final Logger LOG = LoggerFactory.getLogger(CrossProgramValidatedTable.class);

	public CrossProgramValidatedTable(ProgramTableManager programInterpreter) {
		super(programInterpreter);
	}

	/**
	 * Passes the table manager and all thirty-two byte arrays to the superclass in the order they
	 * are received.
	 */
	public CrossProgramValidatedTable(ProgramTableManager programInterpreter, byte[] b, byte[] c, byte[] d, byte[] e,
			byte[] f, byte[] g, byte[] h, byte[] i, byte[] j, byte[] k, byte[] l, byte[] m, byte[] n, byte[] o,
			byte[] p, byte[] q, byte[] r, byte[] s, byte[] u, byte[] v, byte[] w, byte[] x, byte[] y, byte[] z,
			byte[] aa, byte[] bb, byte[] cc, byte[] dd, byte[] ee, byte[] ff, byte[] gg, byte[] hh) {
		super(programInterpreter, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, u, v, w, x, y, z, aa, bb, cc,
				dd, ee, ff, gg, hh);
	}
	
	@Override
	public boolean validateInputUsageAcrossPrograms() {
		// Returns the IoReferenceUtils result unchanged and passes LOG so that the check can
		// report under this class's log category.
		return IoReferenceUtils.validateInputCrossReferences(getTableManager(), LOG);	}

	@Override
	public boolean validateOutputUsageAcrossPrograms() {
		return IoReferenceUtils.validateOutputCrossReferences(getTableManager(), LOG);
	}


}
