package com.dravera.ie.mpnoz.gui.output.problem.problems;

import org.eclipse.swt.graphics.Image;

/**
 * An entry of the problems output: its icon, its text, its type (AProblem.ERROR, WARNING or
 * INFO) and its page (-1 for none).
 */
public interface IProblem {

	Image getImage();

	String getText();

	int getType();

	int getPage();
}
