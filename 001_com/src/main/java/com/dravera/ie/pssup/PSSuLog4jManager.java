package com.dravera.ie.pssup;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Enum singleton: INSTANCE is the only instance, and every initialise method synchronizes on it,
 * so the calls run one at a time.
 */
public enum PSSuLog4jManager
{
    INSTANCE;

    private Logger logger = Logger.getLogger(PSSuLog4jManager.class);
    /**
     * Set only after a configuration has been applied, and cleared by resetConfiguration. It
     * decides whether a later initialise call reconfigures or returns early.
     */
    private boolean loggingInitialised = false;
    /**
     * Holds the path of the last configuration loaded. Null means no file or URL was applied, for
     * example after the no-argument initialise.
     */
    private String configuredFile;
    /**
     * Set once the shutdown hook has been registered, so that it is registered only once.
     */
    private boolean shutdownHookAdded = false;

    // Unit test and default log4j file constants.
    public static final String UNIT_TEST_LOGFILE_CONFIG = "UnitTestlog4j.xml";
    public static final String DEFAULT_LOGGING_FILE = "DefaultLog4j.xml";

    /**
     * Initialises logging for the specified Log4J configuration file
     */
    public synchronized void initialise(File file) throws IOException
    {
        // Checked here so a missing file fails with an IOException that names the path. Without it
        // the URL overload would get a URL to a file that does not exist.
        if (!file.exists())
        {
            throw new IOException("Logging configuration file ("
                    + file.getPath() + ") does not exist");
        }
        this.initialise(file.toURI().toURL());
    }

    /**
     * initialise pssu logging.
     */
    public synchronized void initialise(String filePath)
    {
        // A repeated call reconfigures only when it names a different file. If logging was set up
        // without a file, the call is ignored rather than overriding it.
        if (this.loggingInitialised)
        {
            if(this.configuredFile == null)
            {
                return;
            }
            // Substring match: configuredFile may be a full resource path that only contains
            // filePath. Any path containing filePath counts as already loaded.
            if(this.configuredFile.indexOf(filePath) != -1)
            {
                return;
            }

            // Shuts down and clears the current configuration before the new file is applied.
            this.resetConfiguration();
        }

        Logger rootLogger = Logger.getRootLogger();

        // Temporary console appender, used while the configuration is loaded.
        Appender appender = null;
        // A temporary console appender is added only when the root logger has none, so messages
        // logged during configuration have somewhere to go. It is removed again below.
        if (!rootLogger.getAllAppenders().hasMoreElements())
        {
            Layout defaultLayout = new PatternLayout(
                    "%C{1}.%M (%F:%L) %-5p: %m%n");
            appender = new ConsoleAppender(defaultLayout);
            rootLogger.addAppender(appender);
        }

        // first try looking in the default location
        URL config = this.getClass().getResource(filePath);
        
        // Lookup order is this class's loader, then the thread context loader, then a
        // slash-prefixed (absolute) name. The first match wins.
        if(config == null)
        {
            // then try using the thread context classloader
            ClassLoader cl = Thread.currentThread().
                    getContextClassLoader();
            config = cl.getResource(filePath);
        }
        
        if(config == null)
        {
            // Last resource attempt: the same name with a leading slash.
            config = this.getClass().getResource("/" + filePath);
        }
        

        if (config != null)
        {
            rootLogger.trace("Configuring logger from " + config + "...");

            DOMConfigurator.configure(config);

            this.logger.trace("logger loaded from " + config);
            // The resolved URL path is stored, not the requested name. That is why the check above
            // uses indexOf instead of equals.
            this.configuredFile = config.getPath();
        }
        else
        {
            // fall back to the plain file path.
            DOMConfigurator.configure(filePath);
            this.logger.trace("logger loaded from " + filePath);
            this.configuredFile = filePath;
        }

        // Removes only the temporary appender added in this call. Appenders defined by the loaded
        // configuration stay.
        if (appender != null)
        {
            rootLogger.removeAppender(appender);
        }
        addShutdownHook();

        this.loggingInitialised = true;
    }

    /**
     * Registers the Log4j shutdown hook, once.
     */
    private void addShutdownHook()
    {
        if (!this.shutdownHookAdded)
        {
            this.shutdownHookAdded = true;
            Runtime.getRuntime().addShutdownHook(new Thread()
            {
                @Override
                public void run()
                {
                    LogManager.shutdown();
                }
            });
        }
    }

    /**
     * Initialises the logger from the configuration at the given URL.
     * 
     * @param initialisation
     *            URL a URL pointing to the configuration to use
     */
    public synchronized void initialise(URL initialisation)
    {
        // Resets only when the URL is null or points to a different path. The same URL keeps the
        // current configuration.
        if (this.loggingInitialised)
        {
            if (this.configuredFile != null
                    && (initialisation == null
                            || !this.configuredFile.equals(initialisation.getPath())))
        {
            this.resetConfiguration();
        }
        }
        
        
        Logger rootLogger = Logger.getRootLogger();

        // All of the configuration below runs only when the root logger has no appenders.
        // Otherwise nothing is loaded and loggingInitialised is left unchanged.
        if (!rootLogger.getAllAppenders().hasMoreElements())
        {
            Layout defaultLayout = new PatternLayout(
                    "%C{1}.%M (%F:%L) %-5p: %m%n");
            rootLogger.addAppender(new ConsoleAppender(defaultLayout));
            rootLogger.debug("Trying to find url [" + initialisation
                    + "] using " + this.getClass() + " class loader");

            // A null URL still leaves the console appender in place and marks logging as
            // initialised, with configuredFile left null.
            if (initialisation != null)
            {
                DOMConfigurator.configure(initialisation);
                addShutdownHook();
                this.logger.trace("logger loaded from " + initialisation);
                this.configuredFile = initialisation.getPath();
            }
            this.loggingInitialised = true;
        }
    }

    /**
     * Initializes the logger using the default configuration, using a log4j
     * default logger level of ERROR.
     */
    public synchronized void initialise()
    {
        // Any earlier configuration is discarded first, so this always falls back to the console
        // default.
        if (this.loggingInitialised)
        {
            this.resetConfiguration();
        }
        
     
        Logger rootLogger = Logger.getRootLogger();
        
        // When appenders are still present after the reset, the level stays as it is and
        // loggingInitialised stays false.
        if (!rootLogger.getAllAppenders().hasMoreElements())
        {
            Layout defaultLayout = new PatternLayout("%-5p %C{1} %m%n");
            rootLogger.addAppender(new ConsoleAppender(defaultLayout));
            // Just display errors.
            rootLogger.setLevel(Level.ERROR);
            
            
            this.loggingInitialised = true;
        }
    }

    private void resetConfiguration()
    {
        // Shutdown flushes and closes the appenders before resetConfiguration removes them. In the
        // reverse order, open appenders would be dropped without closing.
        LogManager.shutdown();
        LogManager.resetConfiguration();

        this.loggingInitialised = false;
        this.configuredFile = null;
    }

}
