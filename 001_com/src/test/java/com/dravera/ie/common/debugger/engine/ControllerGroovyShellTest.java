package com.dravera.ie.common.debugger.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The simulated controller runs a program in the form the project exports it (inputs, middle
 * blocks, outputs), cycle by cycle, with forced inputs.
 */
public class ControllerGroovyShellTest
{
	private static final String PROGRAM = "\n// Input\n"
			+ "b_1_0_0 = INPUT(switchType:\"NC,NO\", nc1:m_I0, no1:m_I1, startType:\"Automatic\", cycleTime:cycleTime) // x\n"
			+ "// Middle blocks\n"
			+ "b_1_1_0 = AND(b_1_0_0, !m_I2) // AND (AND)\n"
			+ "b_1_2_0 = DELAY(i0: b_1_1_0, delay: 100, cycleTime: cycleTime, isSwitchOnDelay: true)\n"
			+ "b_1_3_0 = SAFE_SPEED(b_1_1_0)\n"
			+ "// Output\n"
			+ "b_1_9_0 = OUTPUT(i0: b_1_2_0, dualOutput: true)\n"
			+ "m_O0 = COPY(b_1_9_0[0])\n";

	@Test
	public void runsTheProgramCycleByCycle()
	{
		ControllerGroovyShell plc = new ControllerGroovyShell();
		plc.setScript(PROGRAM, 40);
		plc.force("m_I0", true);
		plc.force("m_I1", false);
		plc.force("m_I2", false);
		plc.scanForUnsupportedFunctions();

		assertTrue(plc.cycle());
		assertTrue(plc.cycle());
		assertEquals(Boolean.FALSE, plc.getState().get("m_O0"));
		assertTrue(plc.cycle());
		assertEquals(Boolean.TRUE, plc.getState().get("m_O0"));
		assertEquals(Arrays.asList(true, true), plc.getState().get("b_1_9_0"));
		assertEquals(Integer.valueOf(3), plc.getCycleNo());
		assertFalse(plc.isSupported("b_1_3_0"));

		plc.force("b_1_9_0[1]", false);
		assertTrue(plc.cycle());
		assertEquals(Arrays.asList(true, false), plc.getState().get("b_1_9_0"));

		plc.force("m_I1", true);
		assertTrue(plc.cycle());
		assertEquals(Boolean.FALSE, plc.getState().get("b_1_0_0"));
		assertEquals(Boolean.FALSE, plc.getState().get("m_O0"));
	}

	@Test
	public void aFailingStatementNamesItsBlock()
	{
		ControllerGroovyShell plc = new ControllerGroovyShell();
		plc.setScript("b_2_1_3 = AND(m_unknown)\n", 40);
		assertFalse(plc.cycle());
		assertEquals("b_2_1_3", ((IControllerShell.StatementException) plc.getLastError()).getLHSVarName());
	}
}
