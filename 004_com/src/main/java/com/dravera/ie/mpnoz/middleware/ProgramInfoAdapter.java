/*
 * Maps program metadata (comment, author, reviewer, company, customer, program name and device
 * program diagnostic IDs) between the GUI and a program's table manager. Getters read straight
 * from the table manager, while setProgramInfo writes every field in one step wrapped by the
 * project manager's preprocessing and postprocessing.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.comment.ProgramInfo;

import java.util.List;

public class ProgramInfoAdapter implements ProgramInfoInterface {

  /**
   * Declared as ProgramInterface but assigned a ProjectMiddleware through the constructor.
   */
  final ProgramInterface theProgram;
  final ProjectManager theProject;

 /**
  *
  * @param theProject - For post-processing actions
  * @param theProgram - Allows access to the table manager.
  */
 public ProgramInfoAdapter(ProjectManager theProject, ProjectMiddleware theProgram) {
  this.theProject = theProject;
  this.theProgram = theProgram;
 }

 /**
  * Get descriptive comment about this program.
  */
 @Override
 public String getComment() {
  return theProgram.getTableManager().getComment();
 }
	
 /**
  * Get the author of this program.
  */
 @Override
 public String getAuthor() {
  return theProgram.getTableManager().getAuthor();
 }
	
 /**
  * Get the reviewer of this program.
  */
 @Override
 public String getReviewedBy() {
  return theProgram.getTableManager().getReviewedBy();
 }
	
 /**
  * Get the company name for the project.
  */
 @Override
 public String getCompanyName() {
  return theProgram.getTableManager().getCompanyName();
 }
	
 /**
  * Get the customer name field for the project.
  */
 @Override
 public String getCustomerName() {
  return theProgram.getTableManager().getCustomerName();
 }

 @Override
 public String getProgramName() {
  // An empty short name falls back to the project name without its path, passed with ".mpnoz" to
  // the extension helper.
  String programName = theProgram.getTableManager().getShortProjectName();
  if(programName.equals("")){
   programName = PNOZProjectFileUtils.removePNOZExtension(theProject.getProjectNameWithoutPath(),
     ".mpnoz");
  }
  return programName;
 }

 @Override
 public List<Integer> getDPPropertiesDiagIds() {
  return theProgram.getTableManager().getDPPropertiesDiagIds();
 }

 @Override
 public boolean setProgramInfo(ProgramInfo newInfo, String newComment, List<Integer> newDiagIds) {
  // Returns false before any field is written if preprocessing fails.
  if(!theProject.performPreprocessing()) {
   return false;
  }
  theProgram.getTableManager().setShortProjectName(newInfo.getProgramName());
  theProgram.getTableManager().setCompanyName(newInfo.getCompanyName());
  theProgram.getTableManager().setCustomerName(newInfo.getCustomerName());
  theProgram.getTableManager().setAuthor(newInfo.getAuthor());
  theProgram.getTableManager().setReviewedBy(newInfo.getReviewedBy());
  // The comment goes through addComment, while the other fields use setters.
  theProgram.getTableManager().addComment(newComment);
  // For a device program the table manager is cast to DeviceProgramTable and the diagnostic IDs
  // are stored on the main program's table manager keyed by the module's position; for any other
  // program newDiagIds is not used.
  if (theProgram.isDeviceProgram()) {
   // Device program properties need to be saved to the main program
   HardwareModule2 module = ((DeviceProgramTable) theProgram.getTableManager()).getAssociatedHWModule();
   theProject.getMainProgram().getTableManager().setDPPropertiesDiagIdsToMainProgram(newDiagIds,
     module.getModulePositionWrapper());
  }
  // A false result here comes after all fields were already written to the table manager.
  if(!theProject.performPostprocessing(true, true)) {
   return false;
  }
  return true;
 }

 @Override
 public String toString() {
  // Builds its text by calling each getter, so it shows the table manager's current values.
  return MoreObjects.toStringHelper(this).add("ProgramName", getProgramName()).add("author", getAuthor()).add("comment",
    getComment()).add("ReviewedBy", getReviewedBy()).add("CustomerName", getCustomerName()).add("CompanyName",
      getCompanyName()).toString();
 }
}
