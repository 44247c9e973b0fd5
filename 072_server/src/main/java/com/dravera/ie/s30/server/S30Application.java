package com.dravera.ie.s30.server;

import com.dravera.ie.s30.report.service.business.S30ReportManager;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.io.File;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.core.io.ResourceLoader;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * The Class S30Application. This class starts the S30 server.
 * 
 */
@SpringBootApplication
public class S30Application extends WebMvcConfigurerAdapter {

    /** The logger. */
    private static final Logger _logger = LoggerFactory.getLogger(S30Application.class);

    /** The Constant FILE. */
    private static final String FILE = "file:///";

    /** The Constant USER_DIR. */
    public static final String USER_DIR = "user.dir";

    /** The Constant HELP_FOLDER. */
    public static final String HELP_FOLDER = "help";

    /** The Constant README_FOLDER. */
    public static final String README_FOLDER = "readme";

    public static final String ASSEMBLY_MODULE_RESOURCES_PATH = "/com.dravera.ie.s30.assembly/src/main/resources/";

    /** The resource loader. */
    @Autowired
    private ResourceLoader resourceLoader;

    /** The Constant SPRING_CONFIG_LOCATION. */
    private static final String SPRING_CONFIG_LOCATION = "${spring.config.location}";

    /** The spring config location. */
    @Value(SPRING_CONFIG_LOCATION)
    String springConfigLocation;

    @Autowired
    S30BytestreamProperties bytestreamProperties;

    /**
     * The main method.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {

        /** Start the server. */
        SpringApplication.run(S30Application.class, args);

        _logger.info("Working directory[" + System.getProperty(USER_DIR) + "]");
        _logger.info("S30 Server Started");
    }

    /**
     * Adds the resource folders to the server so that the resources are visible
     * from the specified URL.
     * 
     * @param registry
     *            the registry
     */
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        checkExternalizedPropertiesFile();
        String helpResourcePath = getResourcePath(HELP_FOLDER);
        String readmeResourcePath = getResourcePath(README_FOLDER);

        /** The &#40;/ **&#41; at the end of resource is important. */
        registry.addResourceHandler("/s30/r/**").addResourceLocations(helpResourcePath, readmeResourcePath);

        /** Setup a path for the reports' own temporary folder: a folder URL ends with a slash on every system once the folder exists. */
        File reportDir = new File(S30ReportManager.TEMP_DIRECTORY);
        reportDir.mkdir();
        String tempDirPath = reportDir.toURI().toString();
        registry.addResourceHandler("/s30/r/**").addResourceLocations(helpResourcePath, readmeResourcePath, tempDirPath);
        super.addResourceHandlers(registry);
    }

    private void checkExternalizedPropertiesFile() {

        if (!S30ServerCommonUtilities.isLocalPropertiesConfigured(springConfigLocation)) {

            File f = new File(springConfigLocation);

            if (!f.exists()) {
                String s = " application.properties  file not found at [" + springConfigLocation + "]. Can't start the server!!!!!!!!!!!";
                _logger.error(s);
                throw new IllegalArgumentException(s);
            }
        }
        _logger.info("Application.properties is located at:[" + springConfigLocation + "]");

    }

    private String getResourcePath(String resourceFolderName) {
        String resourcePath =null;
        String workingDirPath = System.getProperty(USER_DIR);
        // bundled environment where help folder located inside S30 folder with the IST.exe
        String bundledEnvironmentHelpPath = workingDirPath + "/" + resourceFolderName + "/";
        File bundledResourceDir = new File(bundledEnvironmentHelpPath);
        if (bundledResourceDir.exists()) {
            resourcePath = FILE + bundledEnvironmentHelpPath;
            _logger.info(resourceFolderName + " resource folder found in program files at [" + bundledEnvironmentHelpPath + "]");
        } else {
            // development environment where help folder found inside com.dravera.ie.s30.assembly/src/main/resources and running the project from ide.
            String devEnvironmentResourcePath = getResourceFolderPathInAssemblyModule(resourceFolderName, workingDirPath);
            File devEnvironmentResourceDir = new File(devEnvironmentResourcePath);
            if (devEnvironmentResourceDir.exists()) {
                resourcePath = FILE + devEnvironmentResourcePath;
                _logger.info(resourceFolderName + " resource folder found in dev environment at [" + devEnvironmentResourcePath + "]");
                // QA/Test environment where help folder resides in zip file which contain IST.exe as well
            } else {
                File workingDir = new File(workingDirPath);
                String rootPath = workingDir.getParent();
                String testEnvironmentResourcePath = getResourceFolderPathInAssemblyModule(resourceFolderName, rootPath);
                File testEnvironmentResourceDir = new File(testEnvironmentResourcePath);
                if (testEnvironmentResourceDir.exists()) {
                    resourcePath = FILE + testEnvironmentResourcePath;
                } 
            }
        }
        if (resourcePath == null) {
            String s = resourceFolderName + " resource folder not found at [" + bundledEnvironmentHelpPath + "]. Can't start the server!!!!!!!!!!!";
            _logger.error(s);
            throw new IllegalArgumentException(s);
        }
        return resourcePath;

    }

    private String getResourceFolderPathInAssemblyModule(String resourceFolderName, String workingDirPath) {
        return workingDirPath + ASSEMBLY_MODULE_RESOURCES_PATH + resourceFolderName + "/";
    }

    @PostConstruct
    public void startup() {
        bytestreamProperties.startup();
    }

}
