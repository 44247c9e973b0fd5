/*
 * Holds a flat, mutable summary of one stored project: identifier, name, version, last-modified
 * date, hardware version, configuration CRC string and a corruption indicator. The constructor
 * fills all seven fields in one call with no validation, so any of them may be null. Getters and
 * setters then read or replace single fields, and toString renders all of them for logging.
 */
package com.dravera.ie.s30.server.common.project.model.summary;

import java.util.Date;

public class S30ProjectSummary {
    
    private Long id;
    private String projectName;
    private String projectVersion;
    private Date lastModifiedDate;
    private String hardwareVersion;
    private String configurationCRC;
    /**
     * Boxed, so it can stay null when no value was supplied.
     */
    private Integer dbProjectCorruption;
    
    /**
     * Arguments go into fields in declaration order; the Date reference is stored as given, so
     * later changes to that Date object show through getLastModifiedDate.
     */
    public S30ProjectSummary(Long id, String projectName, String projectVersion, Date lastModifiedDate, String hardwareVersion, String configurationCRC, Integer dbProjectCorruption) {
        this.id = id;
        this.projectName = projectName;
        this.projectVersion = projectVersion;
        this.lastModifiedDate = lastModifiedDate;
        this.hardwareVersion = hardwareVersion;
        this.configurationCRC = configurationCRC;
        this.dbProjectCorruption = dbProjectCorruption;
    }
    
    public Long getId() {
        return id;
    }
    
    public void setId(Long id) {
        this.id = id;
    }
    
    public String getProjectName() {
        return projectName;
    }
    
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    
    public String getProjectVersion() {
        return projectVersion;
    }
    
    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }
    
    public String getHardwareVersion() {
        return hardwareVersion;
    }
    
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
    
    public String getConfigurationCRC() {
        return configurationCRC;
    }
    
    public void setConfigurationCRC(String configurationCRC) {
        this.configurationCRC = configurationCRC;
    }
    
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }
    
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
    
    public Integer getDbProjectCorruption(){
        return dbProjectCorruption;
    }
    
    public void setDbProjectCorruption(Integer dbProjectCorruption){
        this.dbProjectCorruption = dbProjectCorruption;
    }
    
    /**
     * String fields are wrapped in single quotes and nulls print as null, for example id=1,
     * projectName='A', lastModifiedDate=null.
     */
    @Override
    public String
    toString() {
        return "S30ProjectSummary{" + "id=" + id + ", projectName='" + projectName + '\'' + ", projectVersion='" + projectVersion + '\'' + ", lastModifiedDate=" + lastModifiedDate + ", hardwareVersion='" + hardwareVersion + '\'' + ", configurationCRC='" + configurationCRC + '\'' + ", dbProjectCorruption=" + dbProjectCorruption + '}';
    }
}
