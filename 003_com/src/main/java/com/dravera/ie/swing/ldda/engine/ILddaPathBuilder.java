/*
 * Contract for turning a line and options into a path.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;

public interface ILddaPathBuilder {
	public LddaPath getPath( Line2D line, LddaOptions options );
}
