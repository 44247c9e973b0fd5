/*
 * JPA entity for a device project. The S30_PROJECT row holds naming, order, company and checksum
 * data. Two embedded value objects are stored in the S30_ENCODER_SETTINGS and S30_INPUT_SETTINGS
 * secondary tables, keyed by PROJECT_ID, and five child collections sit in their own tables
 * pointing back through PROJECT_ID. S30ProjectPrePersistListener fills uuid and the dates on
 * insert and update, and S30ProjectCRCCalculator serializes the whole object graph to JSON to
 * derive engineeringModelCRC. The class also carries two families of string constants: database
 * column names for the mappings and JSON property names for the checksum code.
 */
package com.dravera.ie.s30.server.common.project.model;

import com.dravera.ie.s30.server.common.project.listeners.S30ProjectPrePersistListener;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30InputSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;

import java.util.Date;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SecondaryTable;
import javax.persistence.SecondaryTables;
import javax.persistence.Table;

/**
 * Each secondary-table row uses PROJECT_ID as both its primary key and its join to the project's
 * id, so a project has at most one encoder-settings row and one input-settings row.
 */
@Entity
@Table(name = S30Project.TABLE_NAME)
@EntityListeners(S30ProjectPrePersistListener.class)
@SecondaryTables({@SecondaryTable(name = "S30_ENCODER_SETTINGS",
                                  pkJoinColumns = @PrimaryKeyJoinColumn(name = "PROJECT_ID")
                 ),
                 @SecondaryTable(name="S30_INPUT_SETTINGS",
                                 pkJoinColumns = @PrimaryKeyJoinColumn(name = "PROJECT_ID")
                  )
                 })
public class S30Project implements S30DBFields {

    // Table and column names. Most are referenced by the @Column annotations below; PROJECT_NAME,
    // PROJECT_VERSION and SERIAL_NUMBER are written there as literals with the same text.
    public final static String TABLE_NAME                 = "S30_PROJECT";
    public final static String COLUMN_PROJECT_ID          = "PROJECT_ID";
    public final static String COLUMN_PROJECT_NAME        = "PROJECT_NAME";
    public final static String COLUMN_PROJECT_VERSION     = "PROJECT_VERSION";
    public final static String COLUMN_UUID                = "UUID";
    public final static String COLUMN_ENGINEERING_MODELCRC= "ENGINEERING_MODELCRC";
    public final static String COLUMN_DB_PROJECT_CORRUPTION = "DB_PROJECT_CORRUPTION";
    public final static String COLUMN_CONFIGURATION_CRC   = "CONFIGURATION_CRC";
    public final static String COLUMN_ORDER_NUMBER        = "ORDER_NUMBER";
    public final static String COLUMN_SERIAL_NUMBER       = "SERIAL_NUMBER";
    public final static String COLUMN_HARDWARE_VERSION    = "HARDWARE_VERSION";
    public final static String COLUMN_CREATION_DATE       = "CREATION_DATE";
    public final static String COLUMN_LAST_MODIFIED_DATE  = "LAST_MODIFIED_DATE";
    public final static String COLUMN_CREATED_WITH        = "CREATED_WITH";
    public final static String COLUMN_COMPANY_NAME        = "COMPANY_NAME";
    public final static String COLUMN_COMPANY_CONTACT     = "COMPANY_CONTACT";
    public final static String COLUMN_COMPANY_PHONE       = "COMPANY_PHONE";
    public final static String COLUMN_COMPANY_EMAIL       = "COMPANY_EMAIL";
    public final static String COLUMN_COMPANY_ADDRESS     = "COMPANY_ADDRESS";


    // These are field names of this class, not column names. S30ProjectCRCCalculator passes them,
    // together with ID from S30DBFields, to JsonUtil when it builds the checksum input.
    public final static String CONFIGURATION_CRC        = "configurationCRC";
    public final static String ENGINEERING_MODELCRC     = "engineeringModelCRC";
    public final static String CREATION_DATE            = "creationDate";
    public final static String LAST_MODIFIED_DATE       = "lastModifiedDate";
    public final static String UUID                     = "uuid";

    public final static String SYSTEM_SETTINGS_KEY_NAME = "SYSTEM_SETTINGS";

    final public static Integer DB_PROJECT_CORRUPTED = 1;
    // No-argument constructor for the persistence provider, which creates instances by reflection
    // when it loads rows; application code uses the public constructors.
    private S30Project() {
    }

    // Assigned through @GeneratedValue with the default strategy, so the id is null on a new
    // object until it is first persisted.
    @Column(name = COLUMN_ID)
    @Id
    @GeneratedValue
    private Long id;

    // Unique across all projects: saving a second project with the same name fails on the database
    // constraint.
    @Column(name = "PROJECT_NAME", nullable = false, unique = true)
    private String projectName;

    @Column(name = "PROJECT_VERSION", nullable = false)
    private String projectVersion;

    @Column(name = COLUMN_ORDER_NUMBER, nullable = false)
    private Long orderNumber;

    @Column(name = "SERIAL_NUMBER")
    private String serialNumber;

    @Column(name = COLUMN_HARDWARE_VERSION, nullable = false)
    private String hardwareVersion;

    @Column(name = COLUMN_CREATED_WITH, nullable = false)
    private String createdWith;

    // Both date columns are non-null and are filled by S30ProjectPrePersistListener, so callers
    // need not set them. creationDate is kept once set; lastModifiedDate is renewed on each insert
    // and update.
    @Column(name = COLUMN_CREATION_DATE, nullable = false)
    private Date creationDate;

    @Column(name = COLUMN_LAST_MODIFIED_DATE, nullable = false)
    private Date lastModifiedDate;

    @Column(name = COLUMN_COMPANY_NAME)
    private String companyName;

    @Column(name = COLUMN_COMPANY_CONTACT)
    private String companyContact;

    @Column(name = COLUMN_COMPANY_PHONE)
    private String companyPhone;

    @Column(name = COLUMN_COMPANY_EMAIL)
    private String companyEmail;

    @Column(name = COLUMN_COMPANY_ADDRESS)
    private String companyAddress;

    // Non-null column that the listener fills with a random UUID string when it is missing.
    @Column(name = COLUMN_UUID, nullable = false)
    private String uuid;

    // Non-null, and the listener does not fill it, so it must be set before saving, for instance
    // through S30ProjectCRCAccessor.generateAndSetEngineeringModelCRC. Its own property name is
    // among those the calculator passes to JsonUtil.
    @Column(name = COLUMN_ENGINEERING_MODELCRC, nullable = false)
    private String engineeringModelCRC;


    // Also non-null and never filled automatically in this code, so setConfigurationCRC has to run
    // before the first save.
    @Column(name = COLUMN_CONFIGURATION_CRC, nullable = false)
    private String configurationCRC;

    // Nullable, so a row may hold no corruption value at all.
    @Column(name = COLUMN_DB_PROJECT_CORRUPTION)
    private Integer dbProjectCorruption;

    // Each child collection is owned by the project through PROJECT_ID in the child table. Saving
    // or deleting the project cascades to the children, removing an element from the set deletes
    // its row, and every collection loads eagerly together with the project.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name="PROJECT_ID", nullable = false)
    private Set<S30ParameterSet> parameterList;

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name="PROJECT_ID", nullable = false)
    private Set<S30GlobalFuncSettings> globalFuncSettings;

    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name="PROJECT_ID", nullable = false)
    private Set<S30GeneralDeviceSettings> generalDeviceSettings;

    // Unlike the other four collections, this join column is not marked nullable = false.
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name="PROJECT_ID")
    private Set<S30UnitsDeviceSettings> unitsDeviceSettings;


    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER, orphanRemoval = true)
    @JoinColumn(name="PROJECT_ID", nullable = false)
    private Set<S30Output> outputs;

    // The embedded encoder settings are stored in S30_ENCODER_SETTINGS rather than S30_PROJECT.
    // Each override names a property of S30EncoderSettings and gives its column in that table.
    @AttributeOverrides( {
            @AttributeOverride(name="encoderType1", column = @Column(name = "ENCODER_TYPE", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderABDirectionInverted", column = @Column(name = "ENCODER_AB_DIRECTION_INVERTED", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="sTrackEnabled", column = @Column(name = "S_TRACK_ENABLED", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="sTrackUMin", column = @Column(name = "S_TRACK_U_MIN", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="sTrackUMax", column = @Column(name = "S_TRACK_U_MAX", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderABMaxFrequency", column = @Column(name = "ENCODER_AB_MAX_FREQUENCY", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderABMaxFrequencyUnits", column = @Column(name = "ENCODER_AB_MAX_FREQUENCY_UNITS", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderZMaxFrequency", column = @Column(name = "ENCODER_Z_MAX_FREQUENCY", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderZMaxFrequencyUnits", column = @Column(name = "ENCODER_Z_MAX_FREQUENCY_UNITS", table = "S30_ENCODER_SETTINGS")),
            @AttributeOverride(name="encoderABtoZFrequencyRatio", column = @Column(name = "ENCODER_AB_TO_Z_FREQ_RATIO", table = "S30_ENCODER_SETTINGS"))
    })
    @Embedded
    private S30EncoderSettings encoderSettings;

    // Input settings use the same arrangement in S30_INPUT_SETTINGS, with an INPUT_ prefix on the
    // columns; for example, property mode is stored as INPUT_MODE.
    @AttributeOverrides( {
            @AttributeOverride(name="mode", column = @Column(name = "INPUT_MODE", table = "S30_INPUT_SETTINGS")),
            @AttributeOverride(name="delayTime", column = @Column(name = "INPUT_DELAY_TIME", table = "S30_INPUT_SETTINGS")),
            @AttributeOverride(name="delayTimeUnits", column = @Column(name = "INPUT_DELAY_TIME_UNITS", table = "S30_INPUT_SETTINGS"))
    })
    @Embedded
    private S30InputSettings inputSettings;


    // Leaves every other field null, including the non-null columns orderNumber, hardwareVersion,
    // createdWith and both CRCs, so the object cannot be inserted until those are set.
    public S30Project(final String projectName, final String projectVersion) {
        this.projectName = projectName;
        this.projectVersion = projectVersion;
    }

    /**
     * @param createdWith The version of the SDT Application which has created the project
     */
    public S30Project(String projectName,
                      String projectVersion,
                      Long orderNumber,
                      String hardwareVersion,
                      String createdWith) {

        // Passes name and version to the two-argument constructor and then fills three more
        // required columns. The CRCs still have to be set later, while the listener supplies uuid
        // and the dates.
        this (projectName, projectVersion);
        this.orderNumber = orderNumber;
        this.hardwareVersion = hardwareVersion;
        this.createdWith = createdWith;
    }


//------------------GETTERS AND SETTERS

    public String getProjectName() {
        return projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getCreatedWith() {
        return createdWith;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyContact() {
        return companyContact;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setCreatedWith(String createdWith) {
        this.createdWith = createdWith;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    // There is no setter for id; only the provider assigns it.
    public Long getId() {
        return id;
    }

    // S30ProjectCRCAccessor.generateAndSetEngineeringModelCRC calls this with the freshly computed
    // digest.
    public void setEngineeringModelCRC(String toCRC) {
        this.engineeringModelCRC = toCRC;
    }

    // The accessor's check reads this value and compares it with a newly computed digest.
    public String getEngineeringModelCRC() {
        return engineeringModelCRC;
    }

    public String getConfigurationCRC() {
        return configurationCRC;
    }

    public void setConfigurationCRC(String configurationCRC) {
        this.configurationCRC = configurationCRC;
    }

    // Returns the set itself, so adding or removing elements changes what the cascade and orphan
    // removal will save or delete.
    public Set<S30ParameterSet> getParameterList() {
        return parameterList;
    }

    public void setParameterList(Set<S30ParameterSet> parameterList) {
        this.parameterList = parameterList;
    }

    public Set<S30Output> getOutputs() {
        return outputs;
    }

    public void setOutputs(Set<S30Output> toOutputs) {
        this.outputs = toOutputs;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public S30EncoderSettings getEncoderSettings() {
        return encoderSettings;
    }

    public void setEncoderSettings(S30EncoderSettings encoderSettings) {
        this.encoderSettings = encoderSettings;
    }

    public Set<S30GlobalFuncSettings> getGlobalFuncSettings() {
        return globalFuncSettings;
    }

    public void setGlobalFuncSettings(
            Set<S30GlobalFuncSettings> globalFuncSettings) {
        this.globalFuncSettings = globalFuncSettings;
    }

    public Set<S30GeneralDeviceSettings> getGeneralDeviceSettings() {
        return generalDeviceSettings;
    }

    public void setGeneralDeviceSettings(
            Set<S30GeneralDeviceSettings> generalDeviceSettings) {
        this.generalDeviceSettings = generalDeviceSettings;
    }

    public Set<S30UnitsDeviceSettings> getUnitsDeviceSettings() {
        return unitsDeviceSettings;
    }

    public void setUnitsDeviceSettings(
            Set<S30UnitsDeviceSettings> unitsDeviceSettings) {
        this.unitsDeviceSettings = unitsDeviceSettings;
    }

    public S30InputSettings getInputSettings() {
        return inputSettings;
    }

    public void setInputSettings(S30InputSettings inputSettings) {
        this.inputSettings = inputSettings;
    }


    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    // Returns the stored Date object itself, so mutating the result changes the entity's creation
    // date.
    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    // Any value set here is replaced by the listener's new Date on the next insert or update.
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Integer getDbProjectCorruption() {
        return dbProjectCorruption;
    }

    public void setDbProjectCorruption(Integer dbProjectCorruption) {
        this.dbProjectCorruption = dbProjectCorruption;
    }

    // Prints every field, including the eagerly loaded child sets and embedded settings through
    // their own toString methods, so the output grows with the size of the project.
    @Override
    public String toString() {
        return "S30Project{" +
                "id=" + id +
                ", projectName='" + projectName + '\'' +
                ", projectVersion='" + projectVersion + '\'' +
                ", orderNumber=" + orderNumber +
                ", serialNumber='" + serialNumber + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", createdWith='" + createdWith + '\'' +
                ", creationDate=" + creationDate +
                ", lastModifiedDate=" + lastModifiedDate +
                ", companyName='" + companyName + '\'' +
                ", companyContact='" + companyContact + '\'' +
                ", companyPhone='" + companyPhone + '\'' +
                ", companyEmail='" + companyEmail + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", uuid='" + uuid + '\'' +
                ", engineeringModelCRC='" + engineeringModelCRC + '\'' +
                ", configurationCRC='" + configurationCRC + '\'' +
                ", dbProjectCorruption=" + dbProjectCorruption +
                ", parameterList=" + parameterList +
                ", globalFuncSettings=" + globalFuncSettings +
                ", generalDeviceSettings=" + generalDeviceSettings +
                ", unitsDeviceSettings=" + unitsDeviceSettings +
                ", outputs=" + outputs +
                ", encoderSettings=" + encoderSettings +
                ", inputSettings=" + inputSettings +
                '}';
    }
}
