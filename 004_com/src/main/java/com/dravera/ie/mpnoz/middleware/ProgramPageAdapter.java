/*
 * Lets the page views of the program GUI read and change a program's pages through its table
 * manager. Every changing method follows one order: preprocess the project, call the table
 * manager, then postprocess; a false from either processing step ends the call with false, or with
 * 3 for updatePageInList. When add, insert or delete fails in the table manager, its messages are
 * copied to the project before postprocessing and undo is called on the project afterwards. Read
 * methods go straight to the table manager with no processing.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;
import java.util.Map;

/**
 * This is the bridge between the pages part of program GUI and the actual pages stored in the table file.
 * Adapts the information in the program to the model used by the GUI.
 */
public class ProgramPageAdapter implements PageInterface {

	final ProgramInterface theProgram;
	final ProjectManager theProject;
	
	public ProgramPageAdapter(ProjectManager theProject,ProjectMiddleware theProgram) {
		this.theProject = theProject;
		this.theProgram = theProgram;
	}

	@Override
	public List<TableBlock2> getBlocksForPage(int pageNumber){
		return theProgram.getTableManager().getBlocksForPage(pageNumber);
	}
	
	@Override
	public boolean addPageToList(int pageNumber, int selectedPagePos, String commentText){
		if(!theProject.performPreprocessing()) {
			return false;
		}
		boolean addSuccessful = theProgram.getTableManager().addPageToList(pageNumber, selectedPagePos, commentText);
		
		if(!addSuccessful){
			// Copies the table manager's messages and their count to the project so the project
			// holds them before postprocessing and undo run.
			theProject.setMessages(theProgram.getTableManager().getMessages(), theProgram.getTableManager().getMessageCount(), 1);
		}
		// Add and delete use the three-argument postprocessing with a final false, while insert
		// and the other edits use the two-argument form.
		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}
		if(!addSuccessful){
			// Undo runs only after postprocessing succeeded; if postprocessing fails the method
			// returns false without undoing.
			theProject.undo();
			return false;
		}
		return true;
	}
	
	@Override
	public boolean insertPage(int pageNumber){
		if(!theProject.performPreprocessing()) {
			return false;
		}
		
		boolean insertedSuccessfully = theProgram.getTableManager().insertPage(pageNumber);
		
		if(!insertedSuccessfully){
			theProject.setMessages(theProgram.getTableManager().getMessages(),theProgram.getTableManager().getMessageCount(), 1);
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		
		// Keeps the project's current messages but sets their count to zero after every successful
		// postprocessing, including after a failed insert whose messages were copied above.
		theProject.setMessages(theProject.getMessages(), 0, 1);
			
		if(!insertedSuccessfully){
			theProject.undo();
			return false;
		}
		
		return insertedSuccessfully;
	}
	
	@Override
	public boolean deletePage(int pageNumber){
		if(!theProject.performPreprocessing()) {
			return false;
		}
		
		boolean deletedSuccessfully = theProgram.getTableManager().deletePage(pageNumber);
		
		if(!deletedSuccessfully){
			theProject.setMessages(theProgram.getTableManager().getMessages(), theProgram.getTableManager().getMessageCount(), 1);
		}
		
		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}
		
		if(!deletedSuccessfully){
			theProject.undo();
			return false;
		}
		
		return deletedSuccessfully;
	}

	@Override
	public boolean canManipulatePages(){
		// Page manipulation is allowed exactly when the table manager can add pages.
		return theProgram.getTableManager().canAddPages();
	}
	
	@Override
	public boolean reorderPages(int[] newPageNumbers){
		int pageCount = theProgram.getTableManager().getTotalNumberOfPages();
		// Validation happens before preprocessing, so bad input never starts a processing cycle.
		// With 3 pages, {2, 3, 1} passes, while null, {1, 2} or {0, 1, 2} return false; repeated
		// numbers are not rejected here.
		if(newPageNumbers == null) {return false;}
		if(newPageNumbers.length != pageCount) {
			return false;
		}
		// Just check if the new page numbers are valid
		for(int i = 0; i < newPageNumbers.length ; i++) {
			if(newPageNumbers[i] == pageCount) {
				continue;
			}
			if(newPageNumbers[i] < 1 || newPageNumbers[i] > pageCount) {
				return false;
			}
		}
		
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().reorderPages(newPageNumbers);
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public String getPageCommentForPage(int pageNumber) {
		return theProgram.getTableManager().getPageCommentForPage(pageNumber);
	}

	@Override
	public boolean setPageCommentForPage(int pageNumber, String pageComment) {
		if(!theProject.performPreprocessing()) {
			return false;
		}
		// The page returned for pageNumber is used directly, so the number must refer to an
		// existing page.
		theProgram.getTableManager().getPageByPageNumber(pageNumber).setPageComment(pageComment);
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public int[] getPagesAffectedByDeletionOfPage(int pageNumber) {
		return theProgram.getTableManager().getPagesAffectedByDeletionOfPage(pageNumber);
	}

	@Override
	public int getTotalNumberOfPages() {
		return theProgram.getTableManager().getTotalNumberOfPages();
	}
	
	@Override
	public Map<Integer, Page> getPageList(){
		return theProgram.getTableManager().getPageList();
	}
	
	@Override
	public byte updatePageInList(int selectedPage, int newPagePos, int shiftOption, String newPageComment){
		if(!theProject.performPreprocessing()) {
			return 3;
		}
		
		byte updateStatus = theProgram.getTableManager().updatePageInList(selectedPage, newPagePos, shiftOption, newPageComment);
		// Statuses 1, 2 and 3 from the table manager restore the project's original state before
		// postprocessing; any other status is returned unchanged once postprocessing succeeds. A
		// preprocessing or postprocessing failure also yields 3, so callers cannot tell it apart
		// from a table manager status of 3.
		if(updateStatus == 3 || updateStatus == 1 || updateStatus == 2 ){
			theProject.restoreProjectToOriginalStateOnCancel();
		}

		if(!theProject.performPostprocessing(true, true)) {
			return 3;
		}
		return updateStatus;
	}
	
	@Override
	public boolean checkPageProperties(){
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProgram.getTableManager().checkPageProperties();
		// Uses postprocessing flags false, true, unlike the page edits above, which pass true,
		// true.
		if(!theProject.performPostprocessing(false, true)) {
			return false;
		}
		return true;
	}

	@Override
	public Page getPageByPageNumber(int pageNumber) {
		return theProgram.getTableManager().getPageByPageNumber(pageNumber);
	}

	@Override
	public int getMaxPageCommentSize() {
		return theProgram.getTableManager().getMaxPageCommentSize();
	}

	@Override
	public int getMaxPageLimitSupported() {
		return theProgram.getTableManager().getMaxPageLimit();
	}

}
