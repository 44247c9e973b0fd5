/*
 * Exports the project's network module as an interface model file and verifies it, all within the
 * constructor. The constructor checks preprocessing and that the module exists, builds the model
 * with createEngToolModel and validates it. exportProject then saves the model and compares a
 * reload with the in-memory copy. The constructor loads the file again, validates that copy and
 * requires its interface CRC to match the computed one, then opens or closes the problem window.
 * Failures surface as ExportException, usually after a stage is set on SafetyNetProjectController.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.dravera.common.engtoolexport.common.CommonFactory;
import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.ToolType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.engtoolexport.EngToolProject;
import com.dravera.common.engtoolexport.engtoolexport.EngtoolexportFactory;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.output.problem.IProblemController;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.SafetyNetProjectController;
import com.dravera.ie.mpnoz.middleware.SafetyNetStage;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class SafetyNetExporter {

    private ProjectInterface projectStub;
    private SafetyNetModule safetyNet;

    /**
     * Cycle time given to every exported variable; the device's own cycle time is set separately
     * in createEngToolModel.
     */
    private static final long CYCLE_TIME = 5000L;
    private Logger _logger = LoggerFactory.getLogger(SafetyNetExporter.class);
    private IPilzResourceManager resMgr;

    /**
     * SneakyThrows lets any undeclared checked exception from the calls below escape;
     * ExportException is declared and thrown directly.
     */
    @SneakyThrows
    public SafetyNetExporter(ProjectInterface projectStub, String outputFolder) throws ExportException {
        this.projectStub = projectStub;
        this.resMgr = MPNOZResourceManager.instance();

        // This manager is also passed into createEngToolModel, so the model and the module field
        // come from the same instance.
        HardwareConfigManager hwConfigNetModuleMgr = this.projectStub.getMainProgram()
                                                    .getTableManager()
                                                    .getHardwareModuleManager();

        this.safetyNet = (SafetyNetModule) hwConfigNetModuleMgr.getSafetyNetDevice();

        // A failed preprocessing is reported before a missing module; both cases set the same
        // stage before throwing.
        if (!projectStub.performPreprocessing()) {
            SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Before_Export);
            throw new ExportException("Possible corruption in HardwareModuleManager");
        }

        if (this.safetyNet == null) {
            this._logger.error("Unable to begin export, SafetyNet Device is null");
            SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Before_Export);
            throw new ExportException(resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MODULE"));
        }

        //Generate our model
        EngToolExport engToolExport = createEngToolModel(hwConfigNetModuleMgr);
        //Validate our export.
        ExportValidator validator = new ExportValidator();
        // Validation runs on the in-memory model before anything is written to disk.
        validator.validateExport(engToolExport, projectStub);
        //Export it to disk.
        exportProject(outputFolder, engToolExport);
        //Re-read our export, and compare it to ensure it wrote properly.
        File xmiFile = Paths.get(outputFolder, engToolExport.getEngToolProject().getName()+"."+ResourceUtils.INSTANCE.XMI).toFile();
        // This second reload, after the one inside exportProject, builds the path from
        // outputFolder as given and compares only the interface CRC.
        try {
            EngToolExport engToolExportRecheck = ResourceUtils.INSTANCE.loadEngToolExportModel(xmiFile.getAbsolutePath());
            // Ensure we have valid data to be exported
            new ExportValidator().validateExport(engToolExportRecheck, projectStub);
            if(!engToolExport.getEngToolProject().getProjectInterfaceCrc().equals(engToolExportRecheck.getEngToolProject().getProjectInterfaceCrc())) {
                throw new ExportException("Safety Loop failure");
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            // The cause is appended to the message text rather than attached as the exception
            // cause.
            throw new ExportException("Reading Export File Failed: " + e);
        }

        // Show the error window if we have errors
        IProblemController problemCtrl = IProblemController.SingleTon.getInstance();
        // A NullPointerException from the problem controller is only logged, so a missing UI model
        // does not fail an export that has already been written and verified.
        try {
            // Opens the window only when errors or warnings exist and the problem component is
            // displayed; every other case closes the component.
            if (problemCtrl.getErrorAndWarningCount() > 0 && problemCtrl.isProblemCompDisplayed()) {
                problemCtrl.openProblemWindow();
            }
            else {
                problemCtrl.closeProblemComp();
            }
        } catch (NullPointerException e) {
            this._logger.debug("No Model available to display error composite");
        }

    }   

    /**
     * Builds the export root with a date, a file source and a project holding one device, whose
     * variables come from the module's used inputs and then its outputs, and stores a CRC computed
     * over the whole model. SneakyThrows lets the ExportException for an unknown module version
     * escape although the method declares none.
     */
    @SneakyThrows
    private EngToolExport createEngToolModel(HardwareConfigManager hwConfigManager) {
        EngToolExport engToolExport = EngtoolexportFactory.eINSTANCE.createEngToolExport();
        
        // export date
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date currentDate = new Date();
        // The date is formatted to millisecond precision; exportProject requires the reloaded file
        // to carry exactly this string.
        String formatedDate = format.format(currentDate).toString();
        engToolExport.setExportDate(formatedDate);

        // file source
        FileSource fileSource = CommonFactory.eINSTANCE.createFileSource();
        fileSource.setToolType(ToolType.PNO_ZMULTI);
        fileSource.setToolVersion("v10.14.5 build 8237");
        engToolExport.setFileSource(fileSource);

        // engtool project
        EngToolProject engToolProject = EngtoolexportFactory.eINSTANCE.createEngToolProject();
        engToolProject.setName(projectStub.getShortProjectName());
        engToolProject.setComment(this.projectStub.getMainProgram().getProgramInfoInterface().getComment());
        engToolExport.setEngToolProject(engToolProject);

        // device
        Device device = EngtoolexportFactory.eINSTANCE.createDevice();
        device.setName(this.safetyNet.getEquipmentId());

        // Set firmware based on device model
        int version = hwConfigManager.getSafetyNetDevice().getVersion();
        // Only module versions 1 and 2 map to firmware strings; any other version sets the
        // export-file stage and throws.
        if (version == 1) {
            device.setFirmwareVersion("v1.0 (FW 0100)");
        }
        else if (version == 2) {
            device.setFirmwareVersion("v1.1 (FW 0101)");
        }
        else {
            this._logger.error("Unknown Safetynet Module Version");
            SafetyNetProjectController.setStage(SafetyNetStage.SafetyNet_Interface_Export_File);
            throw new ExportException("Unknown Safetynet Module Version");
        }

        device.setProductType(MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_MBX_COMMS_MODULE_SNP"));
        device.setOrderNumber(String.valueOf(772122));
        device.setComment(safetyNet.getLocationDescription());

        // Set the Ethernet IP address if ethernet is configured on the hardware
        String projectEthAddress = "";
        EthernetConnection projectEthernet = MultiConnectionManager.getInstance().getProjectEthernetConnection();
        // The address stays empty unless the global ETHERNET_HW_CONFIGURED state is set and a
        // project Ethernet connection exists.
        if (PilzStateManager.getSoleInstance().getState("ETHERNET_HW_CONFIGURED").getState()) {
            if (projectEthernet != null) {
                projectEthAddress = projectEthernet.getIPAddress();
            }
        }
        device.setIpAddress(projectEthAddress);

        //Set the device cycle time
        device.setSnpDeviceCycleTime(65L);

        // variables
        EList<Variable> eListVar = device.getVariableList();
        // Each used input becomes a variable whose equipment ID holds the short user text for that
        // I/O. Null results are skipped, and inputs are added before outputs.
        this.safetyNet.getUsedSafetyNetModuleInputs().stream().map(in -> 
                {return createInputVariable(in, hwConfigManager.getShortIOUserTextForIO(in));})
                .filter(Objects::nonNull).forEach(var -> {eListVar.add(var);
        });
        
        this.safetyNet.getUsedSafetyNetModuleOutputs().stream().map(out -> {return createOutputVariable(out, hwConfigManager.getShortIOUserTextForIO(out));}).
        filter(Objects::nonNull).forEach(var -> {eListVar.add(var);});
        
        
        // The device is attached before the CRC is generated, so its variables are part of the
        // model passed to the CRC generator.
        engToolProject.getDeviceList().add(device);

        //Generate and set the CRC
        engToolProject.setProjectInterfaceCrc(CrcAccessorFactory.INSTANCE.getCrcAccessor().generateProjectInterfaceCrc(engToolExport));         
        
        return engToolExport;
    }

    /**
     * The name is the text from the last '.i' onward with the dots removed, and both namespaces
     * embed the full input path. For project P, module E and input a.b.i12, this gives the name
     * i12, the exec namespace prj::P.exec:E.task:Task_1.a.b.i12 and the user namespace P.a.b.i12.
     * An input without '.i' makes substring throw StringIndexOutOfBoundsException.
     */
    private Variable createInputVariable(final String in, final String comment) {
        Variable var = CommonFactory.eINSTANCE.createVariable();

        var.setName(in.substring(in.lastIndexOf(".i"), in.length()).replace(".",""));

        var.setEquipId(comment);
        var.setDataDirection(DataDirection.INPUT);

        String execNamespace = "prj::" + projectStub.getShortProjectName() + ".exec:" + safetyNet.getEquipmentId()
                               + ".task:Task_1." + in;
        String userNamespace = projectStub.getShortProjectName() + "." + in;

        var.setExecNamespace(execNamespace);
        var.setUserNamespace(userNamespace);
        var.setSafetyType(SafetyType.FS);
        var.setCycleTime(CYCLE_TIME);
        var.setDataType(DataType.SAFEBOOL);

        return var;
    }

    /**
     * Same construction as createInputVariable, but the name comes from the last '.o' and the
     * direction is OUTPUT; a.b.o3 becomes o3.
     */
    private Variable createOutputVariable(final String out, final String comment) {
        Variable var = CommonFactory.eINSTANCE.createVariable();

        var.setName(out.substring(out.lastIndexOf(".o"), out.length()).replace(".",""));

        var.setEquipId(comment);
        var.setDataDirection(DataDirection.OUTPUT);

        String execNamespace = "prj::" + projectStub.getShortProjectName() + ".exec:" + safetyNet.getEquipmentId()
                               + ".task:Task_1." + out;
        String userNamespace = projectStub.getShortProjectName() + "." + out;

        var.setExecNamespace(execNamespace);
        var.setUserNamespace(userNamespace);
        var.setSafetyType(SafetyType.FS);
        var.setCycleTime(CYCLE_TIME);
        var.setDataType(DataType.SAFEBOOL);

        return var;
    }

    /**
     * Saves the model into the output folder, creating the folder when it is absent, then reloads
     * the file and requires the project subtree and the export date to equal the in-memory model.
     * Caught I/O, parser and null-pointer failures set the export-file stage and are rethrown as
     * ExportException with the cause attached.
     */
    @SneakyThrows
    private void exportProject(String outputFolder, EngToolExport engToolExport) {
        ResourceUtils exportUtils = ResourceUtils.INSTANCE;

        // ExportException is not among the caught types, so one thrown inside this block passes
        // through unchanged without setting the stage.
        try {
            String normalizedFolder = new File(outputFolder).getAbsolutePath();
            File testForWriteable = new File(normalizedFolder).getAbsoluteFile();

            if (!testForWriteable.exists()) {

                testForWriteable.mkdirs();
            }

            normalizedFolder = normalizedFolder.replaceAll(" ", "\\ ");

            this._logger.debug("Exporting to: "+normalizedFolder);

            // Any severity other than OK, warnings included, counts as a failed save.
            IStatus save = exportUtils.save(normalizedFolder, engToolExport);
            if (save.getSeverity() != IStatus.OK)
            {
                this._logger.error(save.getMessage());
                throw new ExportException(resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_FILE_FAILURE"));
            }

            // Reload the export model to compare the model in memory against the file on
            // the disk.
            File file = handleToExportFile(normalizedFolder, engToolExport, exportUtils);
            EngToolExport engToolExportRecheck = exportUtils.loadEngToolExportModel(file.getAbsolutePath());
            
            // EcoreUtil.equals compares the project subtree structurally, devices and variables
            // included. The export date lives on the root, so it is checked on its own.
            boolean engToolProjectTest = EcoreUtil.equals(engToolExport.getEngToolProject(), engToolExportRecheck.getEngToolProject());
            boolean exportDate = engToolExport.getExportDate().equals(engToolExportRecheck.getExportDate()); 

            // We just need to check that the model on the disk is the same as the model that was written to disk.
            if (!engToolProjectTest || !exportDate)
            {
                throw new ExportException("FMEA#12345" + resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_FILE_FAILURE"));
            }
        } catch (IOException | NullPointerException | SAXException | ParserConfigurationException e) {
            this._logger.error(e.getMessage());
            SafetyNetProjectController.setStage(SafetyNetStage.SafetyNet_Interface_Export_File);
            throw new ExportException(resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_FILE_FAILURE"), e);
        }
        
    }

    /**
     * Ensures the file name convention is respected.
     */
    public File handleToExportFile(final String normalizedFolder, final EngToolExport engToolExport, final ResourceUtils exportUtils)
    {
        // For a project named P the result is P, a dot and the XMI extension inside the given
        // folder; the constructor builds the same name for its own reload.
        return Paths.get(normalizedFolder, engToolExport.getEngToolProject().getName()+"."+exportUtils.XMI).toFile();
    }
}
