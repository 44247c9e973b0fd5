/*
 * Exposes the main program table's window, panel, zoom and screen resolution settings, and each
 * getter reads straight from the current table manager. Every setter except the zoom one runs the
 * same sequence on the project: performPreprocessing, the change on the table manager,
 * performPostprocessing(false, true), and then undo when the table manager refused the value. A
 * false from either processing step ends the setter at once with false and skips the undo. The
 * zoom setter skips both processing steps and updates the table CRCs directly instead.
 */
package com.dravera.ie.mpnoz.middleware;

/**
 * Adapter for the window layout and screen resolution settings stored in the
 * main program's table.
 */
public class ProjectDisplaySettingsAdapter extends ProjectContext implements WindowLayoutSettings {

    public ProjectDisplaySettingsAdapter(ProjectManager projectManager){
        super(projectManager);
    }

    @Override
    public int getWindowHeight() {
        // Getters use no pre- or postprocessing and return whatever the main program's current
        // table manager holds.
        return theProject.getMainProgram().getTableManager().getWindowHeight();
    }

    @Override
    public boolean setWindowHeight(int value) {
        // When preprocessing fails, the method returns before the table manager is touched and
        // without calling undo.
        if(!theProject.performPreprocessing()){
            return false;
        }
                
        boolean returnValue = theProject.getMainProgram().getTableManager().setWindowHeight(value);
        // Postprocessing runs whether or not the table manager accepted the value, and it must
        // succeed before undo is considered.
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        // Undo is called only after a successful postprocessing and only when the setter returned
        // false. The false result is still returned.
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }
    
    @Override
    public int getWindowWidth() {
        return theProject.getMainProgram().getTableManager().getWindowWidth();
    }

    @Override
    public boolean setWindowWidth(int value) {
        if(!theProject.performPreprocessing()){
            return false;
        }
        
        boolean returnValue = theProject.getMainProgram().getTableManager().setWindowWidth(value);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

    @Override
    public int getInputPanelWidth() {
        return theProject.getMainProgram().getTableManager().getInputPanelWidth();
    }

    @Override
    public boolean setInputPanelWidth(int value) {
        if(!theProject.performPreprocessing()){
            return false;
        }
        
        boolean returnValue = theProject.getMainProgram().getTableManager().setInputPanelWidth(value);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

    @Override
    public int getOutputPanelWidth() {
        return theProject.getMainProgram().getTableManager().getOutputPanelWidth();
    }

    @Override
    public boolean setOutputPanelWidth(int value) {
        if(!theProject.performPreprocessing()){
            return false;
        }
                
        boolean returnValue = theProject.getMainProgram().getTableManager().setOutputPanelWidth(value);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

    @Override
    public byte getZoomFactorEnumeration() {
        return theProject.getMainProgram().getTableManager().getZoomFactorEnumeration();
    }

    @Override
    public boolean setZoomFactorEnumeration(byte value) {
        // The set result does not gate the CRC steps below: they run even when the table manager
        // returns false.
        boolean returnValue = theProject.getMainProgram().getTableManager().setZoomFactorEnumeration(value);
        
        /* No pre/postprocessing here: the total CRC is regenerated directly
         * and taken over as the validation CRC.
         */
        theProject.getMainProgram().getTableManager().generateTotalCRC(false);
        theProject.getMainProgram().getTableManager().setValidationCRCByteStream(
                theProject.getMainProgram().getTableManager().getCRCManager().getOverallCRC().getCRCByteStream());
        
        return returnValue;
    }

    @Override
    public int getSystemScreenResolutionX() {
        return theProject.getMainProgram().getTableManager().getSystemScreenResolutionX();
    }

    @Override
    public boolean setSystemScreenResolutionX(int value) {
        if(!theProject.performPreprocessing()){
            return false;
        }
        
        boolean returnValue = theProject.getMainProgram().getTableManager().setSystemScreenResolutionX(value);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

    @Override
    public int getSystemScreenResolutionY() {
        return theProject.getMainProgram().getTableManager().getSystemScreenResolutionY();
    }

    @Override
    public boolean setSystemScreenResolutionY(int value) {
        if(!theProject.performPreprocessing()){
            return false;
        }
        
        // Y is set through the two-argument setter, with X read back from the table and passed
        // unchanged. For example, X at 1920 and a value of 1080 gives
        // setSystemScreenResolution(1920, 1080).
        boolean returnValue = theProject.getMainProgram().getTableManager().setSystemScreenResolution(
                theProject.getMainProgram().getTableManager().getSystemScreenResolutionX(), value);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

    @Override
    public boolean setSystemScreenResolution(int x, int y) {
        if(!theProject.performPreprocessing()){
            return false;
        }
            
        // Both coordinates go through one call, so a single pre/postprocessing cycle and at most
        // one undo cover the pair.
        boolean returnValue = theProject.getMainProgram().getTableManager().setSystemScreenResolution(x, y);
        if(!theProject.performPostprocessing(false, true)){
            return false;
        }
        if(!returnValue){
            theProject.undo();
        }
        
        return returnValue;
    }

}
