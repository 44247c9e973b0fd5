/*
 * Base for segment calculators: it holds the options, workspace and engine that a subclass sets
 * before use, and it checks coordinates against the workspace bounds.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.geom.Line2D;
import java.util.Vector;

public abstract class ALddaSegment {
	
	public static final double DEFAULT_DENSITY_RATIO = 2.0;
	
	protected LddaOptions options = null;
	protected LddaWorkspace workspace = null;
	protected ILddaEngine engine;
	
	public abstract LddaSegmentResult getNextSegment( Line2D line, Vector rectangles, ILddaEngine engine, LddaWorkspace workspace, String rootSegmentId ) throws LddaPointCreationException;

	public void setOptions( LddaOptions opt ){
		options = opt;
	}
	public LddaOptions getOptions(){
		return options;
	}
	public void setWorkspace( LddaWorkspace wrk ){
		workspace = wrk;
	}
	public LddaWorkspace getWorkspace(){
		return workspace;
	}
	public void setEngine( ILddaEngine eng ){
		engine = eng;
	}
	public ILddaEngine getEngine(){
		return engine;
	}
	/**
	 * A value is valid only inside the workspace's inclusive min/max range and when it is not
	 * negative. For example, with bounds 10..500, 5 and 600 fail and 10 passes. The workspace must
	 * be set first.
	 */
	public boolean isValidX( double x ){
		if( x < workspace.getMinX() || x > workspace.getMaxX() ){
			return false;
		} else if( x < 0 ){
			return false;
		}
		return true;
	}
	public boolean isValidY( double y ){
		if( y < workspace.getMinY() || y > workspace.getMaxY() ){
			return false;
		} else if( y < 0 ){
			return false;
		}
		return true;
	}
}
