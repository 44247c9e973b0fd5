/*
 * DriverJob that returns a project log file list as ILogData entries.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.gui.output.logfile.ILogData;

public interface ProjectLogFileListJob extends DriverJob {

    ILogData[] getProjectLogFileList();

}
