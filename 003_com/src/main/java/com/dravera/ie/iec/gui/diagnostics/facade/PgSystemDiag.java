package com.dravera.ie.iec.gui.diagnostics.facade;

import java.io.Serializable;

/**
 * The system diagnostics facade.<p>
 */
public class PgSystemDiag implements Serializable
{
}
