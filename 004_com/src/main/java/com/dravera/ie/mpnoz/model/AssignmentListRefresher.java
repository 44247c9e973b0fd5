/*
 * Runnable that refreshes the page model's assignment list; PageDataModel.modelChanged runs it on
 * the display thread through syncExec.
 */
package com.dravera.ie.mpnoz.model;

class AssignmentListRefresher implements Runnable{

	
	final PageDataModel pageDataModel;
	
	AssignmentListRefresher(PageDataModel pageDataModel) {
		this.pageDataModel = pageDataModel;
	
	}
	@Override
	public void run() {
		pageDataModel._assignmentList.refreshData();
	}
	
}
