package com.dravera.ie.iec.gui.symboltableeditor.csv;

import java.awt.Frame;
import java.io.File;

/**
 * This interface is exposed to let client invoke operations to get an
 * import/export requested by the user.
 * 
 */
public interface ICVImportExportHandler {

    /**
     * Command codes passed to execute and getUserSelection.
     */
    static final short IMPORT = 0;
    static final short EXPORT = 1;

    public abstract IMessageRouter getMsgRouter();
    
    public abstract void execute(short cvSystemCommand);
    public abstract void execute( short cvSystemCommand,  File file);
    public abstract File getUserSelection( short requestor);
    public abstract Frame getParentFrame();


}
