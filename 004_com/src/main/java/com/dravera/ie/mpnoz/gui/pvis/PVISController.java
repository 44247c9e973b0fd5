/*
 * Links the current project's diagnostics from the GUI. It makes sure the project is saved and
 * that its folder is writable, writes a set of XML configuration files under the project, and
 * reports the start, the result and the error count in the link messages window. generateXMLFiles
 * is the core sequence: the middleware generates its diagnostics, createData writes the user
 * settings, device settings, diagnostic languages, language mapping and system error files,
 * createEthernetConnectionData writes the connection file, and retrieveData copies three of these
 * files back into the application data directory, where createData looks for them on the next
 * link. The File fields carry the target paths between these steps, so createData must run before
 * retrieveData and before the save methods. OPC data and visualisation data have separate entry
 * points that only post their outcome to the same messages window.
 */
package com.dravera.ie.mpnoz.gui.pvis;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.actions.SaveContext;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.ProcessDownloadThreadMB1;
import com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics.ILinkDiagnosticsController;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE;
import com.dravera.ie.mpnoz.middleware.pvis.Language;
import com.dravera.ie.mpnoz.middleware.pvis.LanguageMapping;
import com.dravera.ie.mpnoz.middleware.pvis.MANUFACTURER;
import com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_CONFIGURATION;
import com.dravera.ie.mpnoz.middleware.pvis.generators.OPCDataGenerationException;
import com.dravera.ie.mpnoz.middleware.pvis.generators.PVISOPCDataGenerator;
import com.dravera.ie.mpnoz.middleware.pvis.generators.SystemDiagGenerator;
import com.dravera.ie.mpnoz.middleware.pvis.networkconnection.Project_connection;
import com.dravera.ie.mpnoz.middleware.visu.VisuPersistenceException;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.pmimicro.model.devicesettings.types.ConnectedDeviceType;
import com.dravera.ie.pmimicro.model.devicesettings.types.LanguageDataTypeType;
import com.dravera.ie.pmimicro.model2.LanguageFactory;
import com.dravera.ie.pmimicro.model2.devicesettings.DeviceSettings;
import com.dravera.ie.pmimicro.model2.devicesettings.LanguageData;
import com.dravera.ie.pmimicro.model.usersettings.UserSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Each instance keeps the target files and the error count of its latest link in fields. The
 * generation steps below read and write these fields in turn.
 */
public class PVISController implements IPVISController
{

    private final static Logger logger = LoggerFactory.getLogger(PVISController.class);

    /** The directory where configuration files are stored */
    public static final String CONFIGURATION_DIRECTORY = "\\pmimicroconfig\\";

    /**
     * Main frame taken once at construction. Its shell supplies the display used to queue the
     * busy-cursor runnables and the parent of the progress dialog.
     */
    final MPNOZFrame _mpnozframe;

    /** Contains the user settings. */
    private File _userFile;
    /** Contains the device settings. */
    private File _deviceFile;
    /** Configuration file, cleared after generating the XML files. */
    private File _configFile;
    /** Contains the diagnostic language settings and ref names */
    private File _diagLanguages;
    /** Contains the language mappings from diagnostics to project lang */
    private File _languageMappings;
    /**Contains the system error configuration */
    private File _sysErrorConfig;
    /**Stores the current project path and project symbolic name*/
    private String _projectNameAndPath;
    /** Flag to see that the xmlfiles are generated, true means not yet */
    boolean _generating = true;
    /** The possible number of errors occured during the link operation */
    private int _errorCount = 0;
    /** The possible number of warnings occured during the link operation. */
    private final int _warningCount = 0;

    /** The resource manager. */
    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * Middleware taken once at construction. Project data such as the saved state, the names and
     * the language sets is fetched from it on each use rather than cached in this class.
     */
    private final Middleware _lnkMiddle = MiddlewareHolder.getMiddleware();

    /** File name of the ethernet connection settings */
    public static final String ETHERNET_CONNECTION_FILE = "connection.xml";
    /**Ethernet connection XML file*/
    private File _ethernetConnection;
    /**
     * Shared Castor context. The marshallers that the save methods create from it all inherit the
     * properties set in the constructor.
     */
    private XMLContext xmlContext;

    /**
     * Instantiates a new PVIS controller.
     */
    public PVISController()
    {
        _mpnozframe = MPNOZFrame.getInstance();

        xmlContext = PilzDocumentBuilderFactory.getXMLContext();
        // Set once, before any save method creates a marshaller from the context.
        // saveSysErrorConfigSettings and saveEthernetConnectionSettings do not use this context;
        // they marshal through the objects' own methods.
        xmlContext.setProperty("org.exolab.castor.indent", true);

    }

    /**
     * Runs the save prompts before linking. A project not yet in the folder structure must first
     * be saved with one SaveContext, and an unsaved project with another. Declining either dialog,
     * or a save that returns false, ends the call without linking. A save that throws is only
     * logged, and the flow continues, so the later isSaved check decides whether the link still
     * runs.
     */
    @Override
    public void linkDiagnostics(LinkDiagnosticsContext context)
    {

        // State named PROJECT. Its value gates the whole save-and-link part below and is read
        // again just before linking.
        IBooleanSubject projectState = PilzStateManager.getSoleInstance().getState("PROJECT");

        // First prompt: only for a project that is not saved in the folder structure.
        if (!PNOZProjectFileUtils.isCurrentProjectSavedInFolderStructure())
        {
            String msg =
                    MPNOZResourceManager.instance().getResourceString(
                            "SAVE_IN_6_0_0_FORMAT_QUESTION_FOR_LINKING_DIAGNOSTICS_1")
                            + "\n"
                            + MPNOZResourceManager.instance().getResourceString(
                                    "SAVE_IN_6_0_0_FORMAT_QUESTION_FOR_LINKING_DIAGNOSTICS_2");

            // Any answer other than SWT.YES, including closing the dialog, returns without saving
            // or linking.
            if (AppController.getInstance().openWarningDialog(msg,
                            SWT.NO) != SWT.YES)
            {
                return;
            }

            try
            {
                // A false result means the save did not complete, so the method stops before any
                // state check.
                if (!PNOZProjectFileUtils.saveCurrentProject(
                        new SaveContext(true, true, false), _mpnozframe))
                {
                    return;
                }
            }
            catch (Exception ex)
            {
                // The exception is logged and not rethrown. The method goes on to the
                // PROJECT-state checks, where a still unsaved project triggers the second prompt.
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }

        // When the PROJECT state is false nothing further happens, and no message is shown.
        if (projectState.getState())
        {
            // Second save step: covers projects that are already in the folder structure but have
            // unsaved changes.
            if (!_lnkMiddle.getProject().isSaved())
            {
                String msg =
                        MPNOZResourceManager
                                .instance()
                                .getResourceString(
                                        "CONFIRM_SAVE_ON_GENERATING_DIAGNOSTICS_1")
                                + "\n"
                                + MPNOZResourceManager.instance().getResourceString(
                                        "CONFIRM_SAVE_ON_GENERATING_DIAGNOSTICS_2")
                                + "\n"
                                + MPNOZResourceManager.instance().getResourceString(
                                        "CONFIRM_SAVE_ON_GENERATING_DIAGNOSTICS_3");

                // As with the first prompt, only SWT.YES continues to the save.
                if (AppController.getInstance().openWarningDialog(
                        msg, SWT.NO) != SWT.YES)
                {
                    return;
                }
                try
                {
                    if (!PNOZProjectFileUtils.saveCurrentProject(new SaveContext(false, false,
                            false), _mpnozframe))
                    {
                        return;
                    }

                }
                catch (Exception ex)
                {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                }

            }

            // All three conditions are checked again after the prompts, so a save that failed or
            // was declined leaves the project unlinked. A PMI download never links from here, so
            // linkTheDiagnostics always receives false for pmiDownload on this path, and its
            // boolean result is not used.
            if (!context.pmiDownload && projectState.getState() && _lnkMiddle.getProject().isSaved())
            {
                linkTheDiagnostics(context.pmiDownload,context.beforeDownload,context.displayProgress);
            }

        }

    }

    /**
     * Links the diagnostics and reports the result in the link messages.
     *
     * @param pmiDownload whether the link is started for a PMI download
     * @param beforeDownload whether the link is started before a download
     * @param displayProgress whether a progress dialog is shown
     * @return false if the project is not writable
     */
    private boolean linkTheDiagnostics(boolean pmiDownload, boolean beforeDownload, boolean displayProgress)
    {
        // The project name is used directly as the directory path for the write check.
        File projectDirectory = new File(_lnkMiddle.getProject().getProjectName());

        // If the check fails, no file is written and the download thread is told that nothing was
        // linked. pmiDownload picks the message text, while beforeDownload only picks an info
        // dialog over an error dialog.
        if (!PNOZProjectFileUtils.isProjectWritable(projectDirectory))
        {
            String noWriteMessage = "";

            if (pmiDownload)
            {
                noWriteMessage = _resMgr.getResourceString("COULD_NOT_START_PMI_MICRO_NO_WRITE_ACCESS_FOR_LINKING_DIAGNOSTICS_1")+"\n"+
                _resMgr.getResourceString("COULD_NOT_START_PMI_MICRO_NO_WRITE_ACCESS_FOR_LINKING_DIAGNOSTICS_2")+"\n"+
                _resMgr.getResourceString("COULD_NOT_START_PMI_MICRO_NO_WRITE_ACCESS_FOR_LINKING_DIAGNOSTICS_3");
            }
            else
            {
                noWriteMessage = _resMgr.getResourceString("COULD_NOT_LINK_DIAGS_NO_WRITE_ACCESS_1")+"\n"+
                _resMgr.getResourceString("COULD_NOT_LINK_DIAGS_NO_WRITE_ACCESS_2");
            }

            // informs ProcessDownloadThreadMB1 that the diagnostics were not linked
            ProcessDownloadThreadMB1.setLinkedDiagnosticConfig(false);

            // Before a download the notice is informational. Otherwise it is shown as an error.
            if (beforeDownload)
            {
                AppController.getInstance().openInfoDialog(noWriteMessage);
            }
            else
            {
                AppController.getInstance().openErrorDialog(noWriteMessage);
            }

            return false;
        }

        // Clears the messages of any earlier link before posting the start line. The summary is
        // later sent with updateLinkMessages.
        ILinkDiagnosticsController.SingleTon.getInstance().closeLinkMessages();

        String startMsg = _resMgr.getResourceString("DIAGNOSTIC_LINK_STARTED");
        // Level 2 is the level this class uses for start and completion lines. Failures use level
        // 1.
        LinkMessages alLinkMsg = new LinkMessages(startMsg, 2);
        ArrayList<LinkMessages> msgList = new ArrayList<LinkMessages>();
        msgList.add(alLinkMsg);

        logger.trace(alLinkMsg.getDescription());
        ILinkDiagnosticsController.SingleTon.getInstance().displayLinkMessages(msgList);
        _errorCount = 0;

        // With displayProgress the work is handed to a GeneratingFilesProgress runnable inside a
        // progress dialog parented to the frame's shell. Otherwise generateXMLFiles runs directly
        // on the calling thread.
        if (displayProgress)
        {
            GenerationProgressDialog progress =
                    new GenerationProgressDialog(this, _mpnozframe.getShell());
            progress.customizeText();

            try
            {
                // An InvocationTargetException or InterruptedException from the dialog is only
                // logged as a warning. The summary below is still posted, with whatever
                // _errorCount the run left.
                progress.run(true, false, new GeneratingFilesProgress(this));
            }
            catch (InvocationTargetException ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
            catch (InterruptedException ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        else
        {
            generateXMLFiles();
        }

        // _errorCount is reset when the link starts, so the summary counts the failures of this
        // link. One failed generation adds 1, for example "…: 1 …".
        String completeStr = _resMgr.getResourceString("DIAGNOSTIC_LINK_COMPLETE")
                + ": " + _errorCount + " "
                + _resMgr.getResourceString("DIAGNOSTIC_LINK_ERROR_COUNT") + ", "
                + _warningCount + " "
                + _resMgr.getResourceString("DIAGNOSTIC_LINK_WARNING_COUNT");

        LinkMessages alLinkCplt = new LinkMessages(completeStr, 2);
        ArrayList<LinkMessages> msgCplt = new ArrayList<LinkMessages>();
        msgCplt.add(alLinkCplt);
        logger.trace(alLinkCplt.getDescription());
        ILinkDiagnosticsController.SingleTon.getInstance().updateLinkMessages(msgCplt);
        // true is returned even when generation failed. Only the write check above returns false.
        return true;
    }

    @Override
    public void generateOPCData()
    {
        // Collects the outcome line. The start line is shown first with displayLinkMessages, and
        // the outcome follows through updateLinkMessages.
        List<LinkMessages> msg = Lists.newArrayList();
        LinkMessages alLinkCplt1 =
                new LinkMessages(_resMgr.getResourceString("GRP_OPCDATA-SUPPORT_GENERATION_STARTED"), 2);
        logger.trace(alLinkCplt1.getDescription());
        ILinkDiagnosticsController.SingleTon.getInstance().displayLinkMessages(
                ImmutableList.of(alLinkCplt1));

        // The generator is built over the current project. Only IOException and
        // OPCDataGenerationException become a level-1 failure line, and neither of them changes
        // _errorCount.
        PVISOPCDataGenerator opcDataGen = new PVISOPCDataGenerator(_lnkMiddle.getProject());
        try
        {
            opcDataGen.generateOPCData();
            // Reached only when generateOPCData returned normally.
            msg.add(new LinkMessages(_resMgr.getResourceString("GRP_OPCDATA-SUPPORT_GENERATION_COMPLETE"),
                    2));
        }
        catch (final IOException | OPCDataGenerationException ex)
        {
            String err =
                    _resMgr.getResourceString("GRP_OPCDATA-SUPPORT_GENERATION_FAILURE");
            msg.add(new LinkMessages(err, 1));
            logger.error(err, ex);
        }
        ILinkDiagnosticsController.SingleTon.getInstance().updateLinkMessages(msg);
    }

    /**
     * Posts a level-2 completion line only on success. A VisuPersistenceException is logged, and
     * no line is posted to the messages window.
     */
    @Override
    public void linkVisu() {
        try
        {
            _lnkMiddle.generateVisuData();

            LinkMessages okMsg = new LinkMessages(
                    _resMgr.getResourceString("GRP_VISU-SUPPORT_GENERATION_COMPLETE"), 2);
            ILinkDiagnosticsController.SingleTon.getInstance().updateLinkMessages(ImmutableList.of(okMsg));


        }
        catch (VisuPersistenceException e)
        {
            //Visu data cannot be written.
            logger.error("Visu Data generation failed" ,e);
        }
    }

    /**
     * Generate xml files.
     */
    public void generateXMLFiles()
    {

        try
        {
            // Middleware diagnostics come first. If this throws one of the caught exceptions, none
            // of the XML files below are written and the failure message path runs.
            _lnkMiddle.generatePVISDiagnostics();

            // The PVIS path of the project is the base for the bin subfolder paths in createData
            // and for the connection file.
            _projectNameAndPath = _lnkMiddle.getProject().getProjectNameForPVISPath();

            createData(_projectNameAndPath);
            createEthernetConnectionData(_projectNameAndPath);
            // Must follow createData, because it reads the File fields that createData sets. A
            // null field would throw NullPointerException, which the catch below does not handle.
            retrieveData();

            // Reached only after a complete run. _languageMappings, _sysErrorConfig and
            // _ethernetConnection keep their paths. _generating becomes false only here, so it
            // stays true after a failed run.
            _userFile = null;
            _deviceFile = null;
            _configFile = null;
            _diagLanguages = null;
            _generating = false;

        }
        catch (MarshalException | ValidationException | IOException | ResolverException ex)
        {
            // DiagnosticDownloadFailedLinkerMsg increases _errorCount once for this failure.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            // Failure path: replaces the open messages with a download-failure line and counts the
            // error.
            DiagnosticDownloadFailedLinkerMsg();
        }
    }

    /**
     * Retrieves the data for the PMI Microconfigurator.
     */
    private void retrieveData()
    {
        // The three copies run in this order and independently. A failed copy is logged inside its
        // own method, and the next copy still runs.
        getUserSettingsData();
        getDeviceSettingsData();
        getDiagnosticLanguagesData();
    }

    /**
     * Get the Diagnostic Languages XML.
     */
    private void getDiagnosticLanguagesData()
    {
        // Copies the project's diagnostic languages file back to the application data directory,
        // which is the location createData reads from on the next link. If the project file is
        // missing, nothing is copied.
        if (_diagLanguages.exists())
        {
            try
            {
                File file =
                        new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                                + "DiagnosticLanguages.xml");
                // mkdirs and createNewFile make sure that the target and its folders exist before
                // copying. Any exception, including one thrown by the copy, is logged as a warning
                // and swallowed.
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // copyFile overwrites the data-directory copy with the file written during this
                // link.
                PNOZGUIUtil.copyFile(_diagLanguages, file);
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Get the Device Settings file data.
     */
    private void getDeviceSettingsData()
    {
        // Same copy-back as the diagnostic languages file, for DeviceSettings.xml. The target is
        // created with its folders when it is missing.
        if (_deviceFile.exists())
        {
            try
            {
                File file =
                        new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                                + "DeviceSettings.xml");
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                PNOZGUIUtil.copyFile(_deviceFile, file);
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
    }

    /**
     * Get the User Settings file data.
     */
    private void getUserSettingsData()
    {
        // Same copy-back, for UserSettings.xml. A failure is logged and does not stop the copies
        // that follow.
        if (_userFile.exists())
        {
            try
            {
                File file =
                        new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                                + "UserSettings.xml");
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                PNOZGUIUtil.copyFile(_userFile,file);

            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
    }

    /**
     * This method creates the data for the PMI Microconfigurator.
     *
     * @param projectNameAndPath the project name and path
     */
    private void createData(String projectNameAndPath) throws MarshalException, ValidationException, IOException, ResolverException
    {
        // User Settings dataDir
        File savedUserFile =
                new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                        + "UserSettings.xml");
        // The target path is a plain string concatenation of the project path and fixed
        // subfolders. For example, project path P gives
        // P\bin\\pmimicro\configurator/UserSettings.xml. The same pattern is used for each file
        // below.
        _userFile =
                new File(projectNameAndPath
                        + "\\bin\\"
                        + "\\pmimicro\\configurator"
                        + "/" + "UserSettings.xml");

        // Three outcomes. If the saved copy exists and the project file is missing, the saved file
        // is copied. If both exist, the project file is kept untouched. If there is no saved copy,
        // fresh defaults are written and any existing project file is overwritten.
        if (savedUserFile.exists())
        {
            try
            {
                if (!_userFile.exists())
                {
                    // createNewFile does not create folders. On a first link without the
                    // configurator folder it throws IOException, and the catch then writes
                    // defaults through saveUserSettings, which does create the folders.
                    _userFile.createNewFile();
                    PNOZGUIUtil.copyFile(savedUserFile, _userFile);
                }
            }
            catch (Exception ex)
            {
                // Only the message is logged, at info level. The defaults then replace whatever
                // the failed step left.
                logger.info(ex.getMessage());
                UserSettings userSettings = createUserSettings();
                saveUserSettings(userSettings);
            }
        }
        else
        {
            UserSettings userSettings = createUserSettings();
            saveUserSettings(userSettings);
        }

        // Device Settings dataDir
        File savedDeviceFile =
                new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                        + "DeviceSettings.xml");
        // Device settings follow the same three outcomes as the user settings above.
        _deviceFile =
                new File(projectNameAndPath
                        + "\\bin\\"
                        + "\\pmimicro\\configurator"
                        + "/"
                        +  "DeviceSettings.xml");

        if (savedDeviceFile.exists())
        {
            try
            {
                if (!_deviceFile.exists())
                {
                    _deviceFile.createNewFile();
                    PNOZGUIUtil.copyFile(savedDeviceFile, _deviceFile);
                }
            }
            catch (Exception ex)
            {
                logger.info(ex.getMessage());
                // Same fallback as for the user settings: a full default object written through
                // saveDeviceSettings, which creates the missing folders.
                DeviceSettings devSettings = createDeviceSettings();
                saveDeviceSettings(devSettings);
            }
        }
        else
        {
            DeviceSettings devSettings = createDeviceSettings();
            saveDeviceSettings(devSettings);
        }

        // Diagnostics Language dataDir

        File savedDiagFile =
                new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                        + "DiagnosticLanguages.xml");
        // The diagnostic languages file lives under diagnostics\pvis rather than configurator.
        _diagLanguages =
                new File(projectNameAndPath
                        + "\\bin\\"
                        + "\\pmimicro\\diagnostics\\pvis"
                        + "/"
                        +  "DiagnosticLanguages.xml");

        // A copy from the saved file may happen here, but the unconditional write after this block
        // replaces its content.
        if (savedDiagFile.exists())
        {
            try
            {
                if (!_diagLanguages.exists())
                {
                    _diagLanguages.createNewFile();
                    PNOZGUIUtil.copyFile(savedDiagFile, _diagLanguages);
                }
            }
            catch (Exception ex)
            {
                logger.info(ex.getMessage());
                PVISLanguageInfo languageinfo =
                        createDiagnosticLanguageSettings();
                saveDiagLanguageSettings(languageinfo);
            }
        }

        // Runs on every link, so DiagnosticLanguages.xml always ends up holding exactly one
        // language: the active project language supplied by fillLanguageInfo.
        PVISLanguageInfo languageinfo = createDiagnosticLanguageSettings();
        saveDiagLanguageSettings(languageinfo);

        //Language Mapping dataDir

        File savedMappingFile =
                new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                        + "languageMapping.xml");
        // The language mapping goes under diagnostics\tool. As with the diagnostic languages, any
        // copied content is overwritten by the unconditional write after the block.
        _languageMappings =
                new File(projectNameAndPath
                        + "\\bin\\"
                        + "\\pmimicro\\diagnostics\\tool"
                        + "/"
                        +  "languageMapping.xml");

        if (savedMappingFile.exists())
        {
            try
            {
                if (!_languageMappings.exists())
                {
                    _languageMappings.createNewFile();
                    PNOZGUIUtil.copyFile(savedMappingFile, _languageMappings);
                }
            }
            catch (Exception ex)
            {
                logger.info(ex.getMessage());
                LanguageMapping languageMappings =
                        createLanguageMappingSettings();
                saveLanguageMappingSettings(languageMappings);
            }
        }

        // Always rebuilt from the project's current pairs of project language and diagnostic
        // language.
        LanguageMapping languageMappings =
                createLanguageMappingSettings();
        saveLanguageMappingSettings(languageMappings);



        //SYS ERROR table Map
        File savedSysErrorFile =
                new File(MPNOZApp.getPNOZmultiAppDataDir() + CONFIGURATION_DIRECTORY
                        + "SysErrorConfig.xml");
        // The system error configuration shares the diagnostics\pvis folder with the diagnostic
        // languages file.
        _sysErrorConfig =
                new File(projectNameAndPath
                        + "\\bin\\"
                        + "\\pmimicro\\diagnostics\\pvis"
                        + "/"
                        +  "SysErrorConfig.xml");

        if (savedSysErrorFile.exists())
        {
            try
            {
                if (!_sysErrorConfig.exists())
                {
                    _sysErrorConfig.createNewFile();
                    PNOZGUIUtil.copyFile(savedSysErrorFile, _sysErrorConfig);
                }
            }
            catch (Exception ex)
            {
                // Logged as a warning with its stack trace, unlike the info-level logging of the
                // earlier fallbacks.
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                SYS_ERROR_CONFIGURATION sysErrorConfig =
                        createSysErrorConfigSettings();
                saveSysErrorConfigSettings(sysErrorConfig);
            }
        }

        // Rewritten on every link, so the project id in the file follows the current short project
        // name.
        SYS_ERROR_CONFIGURATION sysErrorConfig =
                createSysErrorConfigSettings();
        saveSysErrorConfigSettings(sysErrorConfig);
    }

    /**
     * This method fills an Diagnostic Languages object for the PMI Microconfigurator.
     *
     * @return Diagnostic Language Info
     */
    public PVISLanguageInfo createDiagnosticLanguageSettings()
    {

        // Returns a fresh info object filled with the single active project language. createData
        // passes it to saveDiagLanguageSettings.
        PVISLanguageInfo languageInfo = new PVISLanguageInfo();
        fillLanguageInfo(languageInfo);
        return languageInfo;
    }


    /**
     * Builds a fixed structure: one manufacturer holding one device code with one assign-file
     * entry. Only the file structure version and the project id vary with the project.
     */
    public SYS_ERROR_CONFIGURATION createSysErrorConfigSettings()
    {
        SYS_ERROR_CONFIGURATION config = new SYS_ERROR_CONFIGURATION();
        config.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
        config.setPROJECT_ID(_lnkMiddle.getProject().getShortProjectName());

        MANUFACTURER manufacturer= new MANUFACTURER();
        manufacturer.setId("0001");

        DEVICE_CODE dc=new DEVICE_CODE();
        dc.setId("0001");
        dc.addSYS_ERROR_ASSIGN_FILE("Dummy.xml");
        manufacturer.addDEVICE_CODE(dc);

        // The manufacturer is added after its device code is attached, so the marshalled tree is
        // complete at this point.
        config.addMANUFACTURER(manufacturer);

        return config;
    }

    /**
     * Fills the entries first, then sets the project name and the version, which
     * createLanguageMappingSettings takes from the current project and ByteStreamUtils.
     */
    public LanguageMapping createLanguageMappingSettings()
    {
        LanguageMapping langMap = new LanguageMapping();

        fillLanguageMappingData(langMap);
        langMap.setProjectName(_lnkMiddle.getProject().getShortProjectName());
        // substring(1) drops the first character of the version string. An empty version string
        // would throw StringIndexOutOfBoundsException, which generateXMLFiles does not catch.
        langMap.setPNOZMultiVersion(ByteStreamUtils.getVersionNumber().substring(1));
        return langMap;
    }

    /**
     * This Method fills a language mapping object for the PMI Microconfigurator.
     *
     * @param langMapping the lang mapping
     */

      private void fillLanguageMappingData(LanguageMapping langMapping)
    {
        //getLanguages from project diagnostics and map it to the corresponding PMI language id
          Map<String, String> projectDiagLangSet = _lnkMiddle.getProject().getLanguageInterface().getProjectAndDiagnosticLanguageSet();

          // One Language entry per key of the project map. The key is the user language and its
          // value the diagnostic language. An empty map yields a mapping with no entries, and the
          // entry order follows the map's key iteration order.
          Iterator<String> it = projectDiagLangSet.keySet().iterator();

          while( it.hasNext()) {

              Language langMap = new Language();

              String userLangKey = it.next();
              // Both sides are normalised through LanguageUtilities to Locale.toString form. For
              // example, a locale for German in Germany becomes de_DE.
              String userLang=LanguageUtilities.getInstance().getLocale(userLangKey).toString();

              String diagLang = projectDiagLangSet.get(userLangKey);
              diagLang=LanguageUtilities.getInstance().getLocale(diagLang).toString();

              langMap.setUserLanguage(userLang);
              langMap.setPilzLanguage(diagLang);

              langMapping.addLanguage(langMap);
          }

    }

    /**
     * This Method fills a PVIS language info object for the PMI Microconfigurator.
     *
     * @param langInfo the lang info
     */
    private void fillLanguageInfo(PVISLanguageInfo langInfo)
    {
        String langRefName = null;

        PVISLanguage pvisLang = new PVISLanguage();
        // The active project language tag serves both as the reference name and as the selected
        // reference.
        String defaultLang = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        Locale loc = new Locale(defaultLang);

        // getDisplayLanguage uses the JVM's default locale. Tag de therefore gives German on an
        // English-locale JVM and Deutsch on a German one.
        String langText = loc.getDisplayLanguage();

        langRefName = defaultLang;
        pvisLang.setRefName(langRefName);
        pvisLang.setText(langText);

        // Exactly one PVISLanguage is added, so the selected reference always points at an entry
        // in the list.
        langInfo.addPVISLanguage(pvisLang);
        langInfo.setSelectedLanguageReference(langRefName);

    }

    /**
     * This method fills an Device Settings object for the PMI Microconfigurator.
     *
     * @return Device Settings
     */
    public DeviceSettings createDeviceSettings()
    {
        // Returns a new DeviceSettings carrying only the defaults from fillDeviceSettings.
        DeviceSettings devSettings = new DeviceSettings();

        fillDeviceSettings(devSettings);

        return devSettings;
    }

    /**
     * This Method fills an device settings object for the PMI Microconfigurator.
     *
     * @param devSettings the dev settings
     */
    private void fillDeviceSettings(DeviceSettings devSettings)
    {

        // Default Information fill up into devSettings

        if (!devSettings.hasVersion())
        {
            // Version 1.0 is set only when none is present, so an object that already carries a
            // version keeps it.
            devSettings.setVersion(1.0f);
        }

        // Two language blocks are added in order: first a menu block offering en and de, then a
        // diagnostics block offering only en.
        LanguageFactory langFactory = new LanguageFactory();
        LanguageData langData = new LanguageData();

        langData.setType(LanguageDataTypeType.MENU.toString());
        langData.addLanguage(langFactory.getLanguage("en"));
        langData.addLanguage(langFactory.getLanguage("de"));
        // The menu block selects en even though de is also offered.
        langData.setSelectedLanguageReference("en");
        devSettings.addLanguageData(langData);

        langData = new LanguageData();

        langData.setType(LanguageDataTypeType.DIAGNOSTICS.toString());
        langData.addLanguage(langFactory.getLanguage("en"));
        // The selected reference en matches the only language in the diagnostics block.
        langData.setSelectedLanguageReference("en");
        devSettings.addLanguageData(langData);

        // The connected device is always recorded as the PNOZMULTI type name.
        devSettings.setConnectedDevice(ConnectedDeviceType.PNOZMULTI.toString());

    }

    /**
     * This Method creates a User Settings object for the PMI Microconfigurator.
     *
     * @return UserSettings
     */
    public UserSettings createUserSettings()
    {
        // New user settings with the defaults from fillUserSettings: version 1.0 and both
        // protections off.
        UserSettings userSettings = new UserSettings();

        fillUserSettings(userSettings);

        return userSettings;
    }

    /**
     * This Method fills an user settings object for the PMI Microconfigurator.
     *
     * @param userSettings the user settings
     */
    private void fillUserSettings(UserSettings userSettings)
    {
        // Default Information fill up into userSettings

        if (!userSettings.hasVersion())
        {
            // Each default is set only when its field is unset, so values that are already present
            // are kept.
            userSettings.setVersion(1.0f);
        }

        if (!userSettings.hasSettingsProtection())
        {
            userSettings.setSettingsProtection(false);
        }

        if (!userSettings.hasLogfileProtection())
        {
            userSettings.setLogfileProtection(false);
        }

    }

    /**
     * This Method saves an diagnostic language object.
     *
     * @param languageinfo the languageinfo
     * @return true, if successful
     */
    private boolean saveDiagLanguageSettings(PVISLanguageInfo languageinfo)
    {
        // The busy indicator is queued with asyncExec, and its removal is queued in finally. Both
        // therefore run later on the display thread in that order, whichever path the method
        // leaves by.
        _mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

        // If the file is missing, its folders and the file are created. A failure here is only
        // logged; if the folder is still missing, opening the stream below throws and the method
        // returns false.
        if (!_diagLanguages.exists())
        {
            try
            {
                _diagLanguages.getParentFile().mkdirs();
                _diagLanguages.createNewFile();
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        // FileOutputStream truncates any earlier content. Try-with-resources closes the UTF-8
        // writer on every path.
        try (OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(new FileOutputStream(_diagLanguages))){

            // The marshaller comes from the shared indented context and writes into the UTF-8
            // writer.
            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);

            /* This adds the xsi:type attribute to the root element
             */
            marshaller.setUseXSITypeAtRoot(true);

            marshaller.marshal(languageinfo);

        }
        catch (MarshalException ex)
        {
            // Return values: marshalling and validation errors give true, I/O errors give false.
            // createData ignores the result in every case.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (ValidationException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (IOException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        finally
        {
            _mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
        }
        return true;
    }

    /**
     * This Method saves the system error configuration.
     *
     * @param sysError the system error configuration
     * @return true, if successful
     */
    private boolean saveSysErrorConfigSettings(SYS_ERROR_CONFIGURATION sysError)
    {
        // Same busy-cursor, create-if-missing and return pattern as saveDiagLanguageSettings.
        // createData calls it once, or twice when the copy from the saved file fails.
        _mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

        if (!_sysErrorConfig.exists())
        {
            try
            {
                _sysErrorConfig.getParentFile().mkdirs();
                _sysErrorConfig.createNewFile();
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        // Both resources are declared, so the stream is closed even if building the writer throws.
        // The object marshals itself through its own marshal method.
        try (FileOutputStream fos = new FileOutputStream(_sysErrorConfig);
             OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(fos))
        {
            sysError.marshal(writer);
        }
        catch (MarshalException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (ValidationException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (IOException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        finally
        {
            _mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
        }
        return true;
    }



    /**
     * This Method saves an language Mapping object.
     *
     * @param langMappings the Langmapping
     * @return true, if successful
     */
    private boolean saveLanguageMappingSettings(LanguageMapping langMappings)
    {

        // Same pattern as saveDiagLanguageSettings, writing the mapping with xsi:type at the root
        // element.
        _mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

        if (!_languageMappings.exists())
        {
            try
            {
                _languageMappings.getParentFile().mkdirs();
                _languageMappings.createNewFile();
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        try (OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(new FileOutputStream(_languageMappings))){

            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);
            marshaller.setUseXSITypeAtRoot(true);

            marshaller.marshal(langMappings);

        }
        catch (MarshalException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (ValidationException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (IOException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        finally
        {
            _mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
        }
        return true;
    }


    /**
     * This Method saves a user settings object.
     *
     * @param userSettings the user settings
     * @return true, if successful
     */
    private boolean saveUserSettings(UserSettings userSettings)
    {

        // Same busy-cursor and create-if-missing steps as the other marshaller-based save methods.
        _mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

        if (!_userFile.exists())
        {
            try
            {
                _userFile.getParentFile().mkdirs();
                _userFile.createNewFile();
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        try (OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(new FileOutputStream(_userFile))){

            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);
            marshaller.setUseXSITypeAtRoot(true);

            marshaller.marshal(userSettings);

        }
        catch (MarshalException ex)
        {
            // Here a MarshalException returns false, like an IOException. Only ValidationException
            // returns true.
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        catch (ValidationException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (IOException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        finally
        {
            _mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
        }
        return true;
    }

    /**
     * This Method saves a device settings object.
     *
     * @param devSettings the dev settings
     * @return true, if successful
     */
    private boolean saveDeviceSettings(DeviceSettings devSettings)
    {

        // Same pattern as the other marshaller-based save methods. An existing DeviceSettings.xml
        // is truncated and rewritten.
        _mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

        if (!_deviceFile.exists())
        {
            try
            {
                _deviceFile.getParentFile().mkdirs();
                _deviceFile.createNewFile();
            }
            catch (Exception ex)
            {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
        try (OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(new FileOutputStream(_deviceFile))){

            Marshaller marshaller = xmlContext.createMarshaller();
            marshaller.setWriter(writer);
            marshaller.setUseXSITypeAtRoot(true);

            marshaller.marshal(devSettings);


        }
        catch (MarshalException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (ValidationException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return true;
        }
        catch (IOException ex)
        {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            return false;
        }
        finally
        {
            _mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
        }
        return true;
    }

    /**
     * Message: Diagnostic Download Failed
     */
    private void DiagnosticDownloadFailedLinkerMsg()
    {
        // Closes the open link messages, including the start line, then posts one level-1 failure
        // line. Within this class it is called only from the catch in generateXMLFiles, once per
        // failed run.
        ILinkDiagnosticsController.SingleTon.getInstance().closeLinkMessages();
        IPilzResourceManager resMgr = MPNOZResourceManager.instance();
        LinkMessages alLink = new LinkMessages(
                resMgr.getResourceString("DIAGNOSTIC_DOWNLOAD_FAIL"), 1);
        ArrayList<LinkMessages> diagDwnldFail = new ArrayList<LinkMessages>();
        diagDwnldFail.add(alLink);
        ILinkDiagnosticsController.SingleTon.getInstance().updateLinkMessages(diagDwnldFail);
        // Raised after the message is posted. linkTheDiagnostics reads the count for its summary
        // once generation returns.
        _errorCount++;
    }

    /**
     * Create connection dataDir
     *
     * @param projectNameAndPath the project name and path
     */
    private void createEthernetConnectionData(String projectNameAndPath)
    {
        // Writes nothing unless the project has a connection of type ETHERNET. Otherwise
        // _ethernetConnection keeps whatever path an earlier link set.
        Connection2 con = MultiConnectionManager.getInstance().getProjectEthernetConnection();

        if (con != null)
        {
            if (con.getConnectionType() == ConnectionType2.ETHERNET)
            {
                EthernetConnection etherCon = (EthernetConnection) con;
                // The file sits directly in the project path, joined with the platform separator,
                // not in the bin subfolders used by createData.
                _ethernetConnection = new File(projectNameAndPath + File.separator
                        + ETHERNET_CONNECTION_FILE);
                Project_connection project_connection = createEthernetConnectionSettings(etherCon);

                saveEthernetConnectionSettings(project_connection);
            }
        }
    }

    /**
     * This method fills an Ethernet Connection Settings object for the PMI Microconfigurator.
     *
     * @param etherCon the ethernet connection info
     * @return Project Connection
     */
    public Project_connection createEthernetConnectionSettings(EthernetConnection etherCon)
    {
        // Copies the short project name, the IP address and the port. The port becomes its decimal
        // string, for example 502 gives "502".
        Project_connection con = new Project_connection();

        con.setName(_lnkMiddle.getProject().getShortProjectName());

        String address = "";
        String localAddress = "";
        address = etherCon.getIPAddress();

        String port = Integer.toString(etherCon.getPort());

        con.setAddress(address);
        con.setPort(port);

        return con;
    }

    /**
     * This Method saves an ethernet connection settings object.
     *
     * @param con the Project Specific IP Address Settings
     * @return true, if successful
     */
	private boolean saveEthernetConnectionSettings(Project_connection con)
	{
		// Unlike the other save methods it calls createNewFile without mkdirs, so it relies on the
		// project folder already existing. A failure is logged, and opening the stream below then
		// decides the result.
		_mpnozframe.getShell().getDisplay().asyncExec(new ShowBusyTimer(this));

		if (!_ethernetConnection.exists())
		{
			try
			{
				_ethernetConnection.createNewFile();
			}
			catch (Exception ex)
			{
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			}
		}
		// Marshals through the connection object's own method into a UTF-8 writer. I/O errors
		// return false and marshalling or validation errors return true;
		// createEthernetConnectionData ignores the result.
		try (FileOutputStream fos = new FileOutputStream(_ethernetConnection);
			 OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(fos))
		{
			con.marshal(writer);
		}
		catch (MarshalException ex)
		{
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			return true;
		}
		catch (ValidationException ex)
		{
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			return true;
		}
		catch (IOException ex)
		{
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			return false;
		}
		finally
		{
			_mpnozframe.getShell().getDisplay().asyncExec(new RemoveBusyCursorThread(this));
		}
		return true;
	}

}
