/*
 * Contract for adjusting path points toward an end point and for creating a fixer from an analyzer
 * and options.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Point2D;
import java.util.Vector;

public interface ILddaFixer {
	public Vector fixOriginalPoints( LddaPathPoints points, Point2D end )throws LddaPathFixerException, LddaPathAnalyzerException;
	public ILddaFixer createFixer( LddaPathPointAnalyzer analyzer, LddaOptions options );
}
