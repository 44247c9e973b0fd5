/*
 * Holds a path's original path and an optional list of branch paths. addBranch creates the branch
 * vector on demand, and hasCoExistingPaths treats a null vector and an empty one alike. add
 * accepts a candidate only if it shares this object's start point, then merges it through an
 * LddaCoExPathsHelper built around this object.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;
import java.util.Vector;

public class LddaCoExistingPaths {

	private Vector coExPaths;

	private LddaPath originalPath = null;

	protected LddaCoExistingPaths() {
	}

	public Point2D getStartPoint() {
		return null;
	}

	public Vector getPoints() {
		return null;
	}

	public Vector getUsedRecs() {
		return null;
	}

	protected void setOriginalPath(LddaPath op) {
		originalPath = op;
	}

	public LddaPath getOriginalPath() {
		return originalPath;
	}

	/**
	 * A null vector and an empty vector both count as having no branches.
	 */
	public boolean hasCoExistingPaths() {
		if (coExPaths == null || coExPaths.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Precondition: the candidate's start point must equal getStartPoint(), else
	 * IllegalArgumentException; when nothing is thrown the result is always true.
	 */
	public boolean add(LddaPath coPath) {

		if (!coPath.getStartPoint().equals(getStartPoint())) {
			throw new IllegalArgumentException(
					"LddaPath does not CoExist");
		}

		if (!coPath.equals(this)) {
			// The cast requires this object to be an LddaPath at runtime, otherwise it throws
			// ClassCastException.
			LddaCoExPathsHelper coExHelper = new LddaCoExPathsHelper(
					(LddaPath) this);
			coExHelper.merge(coPath);
		} else {
			System.out.println("co-existing paths equals????");
		}

		return true;
	}

	public Vector getCoExPaths() {
		return coExPaths;
	}

	public void setCoExPaths(Vector cep) {
		coExPaths = cep;
	}

	public void addBranch(LddaPath branch) {

		// Because an empty vector also counts as having no branches, an empty vector set through
		// setCoExPaths is replaced here, and the caller's vector stops being shared.
		if (!hasCoExistingPaths()) {
			coExPaths = new Vector();
		}

		coExPaths.add(branch);
	}
}
