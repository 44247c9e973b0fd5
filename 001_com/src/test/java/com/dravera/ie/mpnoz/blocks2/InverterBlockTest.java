package com.dravera.ie.mpnoz.blocks2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InverterBlockTest {

	/**
	 * The default block catalogue keeps one block per (module id, icon byte) cell: the inverter and
	 * its input and output hidden negation elements must each have their own.
	 */
	@Test
	public void hiddenNegationElementsKeepTheirKindInTheIconByteOfTheInvertersCell() {
		byte[] inverter = new Inverter((byte) -1, -1).getPositionByteStream();
		byte[] inputNegation = new HiddenNegationA(null, (byte) 0x10, (byte) -1, -1).getPositionByteStream();
		byte[] outputNegation = new HiddenNegationB(null, (byte) 0x20, (byte) -1, -1).getPositionByteStream();

		assertEquals(inverter[0], inputNegation[0]);
		assertEquals(inverter[0], outputNegation[0]);
		assertEquals(0, inverter[4]);
		assertEquals(0x10, inputNegation[4]);
		assertEquals(0x20, outputNegation[4]);
	}
}
