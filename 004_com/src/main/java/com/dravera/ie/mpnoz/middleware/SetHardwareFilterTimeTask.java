package com.dravera.ie.mpnoz.middleware;

/**
 * Sets the hardware filter time of the given IO.
 */
public class SetHardwareFilterTimeTask implements Task<Boolean>{

    private String io;
    private int filterTime;
    private ProgramInterface program;
    
    /**
     * Constructor
     * 
     * @param program The reference to the program.
     * @param io The IO identifier.
     * @param filterTime The value of the filter time.
     **/
    public SetHardwareFilterTimeTask(ProgramInterface program, String io, int filterTime){
        this.io = io;
        this.filterTime = filterTime;
        this.program = program;
    }
    
    @Override
    public Boolean execute() {
        // Nothing is changed until execute runs. The result is exactly what setHardwareFilterTime
        // returns.
        return program.getTableManager().setHardwareFilterTime(io, filterTime);
    }
}
