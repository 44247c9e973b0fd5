/*
 * Holds problems in insertion order and allows duplicates; getProblems returns a fresh array on
 * each call, and remove drops only the first equal entry.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import java.util.ArrayList;

public class ProblemList {

	private ArrayList _problems;

    public ProblemList() {
		_problems = new ArrayList();
	}

	public void add(IProblem problem) {

		_problems.add(problem);
	}

	public void remove(IProblem problem) {

		_problems.remove(problem);
	}

	public Object[] getProblems() {

		return _problems.toArray();
	}

	public void clear() {

		_problems.clear();
	}

    public int getSize() {

        return _problems.size();
    }
}
