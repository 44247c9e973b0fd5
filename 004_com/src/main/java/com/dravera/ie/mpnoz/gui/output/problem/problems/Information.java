package com.dravera.ie.mpnoz.gui.output.problem.problems;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.graphics.Image;

/**
 * Class representing an Information in the PNOZmulti GUI
 * @see AProblem
 */
public class Information extends AProblem {
	
	/**
	 * @param description Problem Description as shown in the Problem-Tab
	 * @param pageNum the pagenumber that is related to this problem
	 * @param gridX the x position (horizontal)  in the grid related to this problem
	 * @param gridY the y position (vertical) in the grid related to this problem
	 * @param programName the name of the program as shown in the "Program"-column
	 */
	public Information(String description, int pageNum, int gridX, int gridY, String programName){
		// Arguments go to AProblem unchanged, so the page and grid values are not range checked
		// here.
		super(description, pageNum,gridX,gridY, programName);
	}
	
	@Override
	public Image getImage() {
		// The icon is looked up through IconManager on each call instead of being held in a field.
		return IconManager.getInstance().getImageIcon("images/problem_information.png");
	}
	
	@Override
	public int getType() {
		// Always INFO, whatever the constructor was given; keep it in step with the icon above.
		return AProblem.INFO;
	}

}
