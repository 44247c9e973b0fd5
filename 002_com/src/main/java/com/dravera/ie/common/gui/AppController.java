package com.dravera.ie.common.gui;

/**
 * The Class AppController.
 */
public class AppController {
    
    /** The Constant SWING_APP. */
    public static int SWING_APP = 0;
    
    /** The Constant SWT_APP. */
    public static int SWT_APP = 1;

    /** User directory, taken from the "user.dir" system property. */
    public String _userDir;

    /** Identifier of the tool using the application; -1 while not set. */
    public short _toolId;

    /** The app title. */
    protected String appTitle = "No application title - please use setAppTitle(String title) in the AppController";

    /** The instance. */
    protected static AppController instance = null;
    
    /** The has licensing. */
    private boolean hasLicensing = true;

    /**
     * Instantiates a new app controller.
     */
    protected AppController() {
        // Captured once when the singleton is created; later changes to the "user.dir" property
        // are not seen.
        _userDir = System.getProperty("user.dir"); 
        // -1 marks an unset tool id; getToolId prints a reminder while it is still -1.
        _toolId = -1;
    }
    
 
    /**
     * Gets the app title.
     *
     * @return the app title
     */
    public String getAppTitle() {
        return appTitle;
    }

    /**
     * Sets the app title.
     *
     * @param appTitle the new app title
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * Gets the application type.
     *
     * @return the application type
     */
    public int getApplicationType() {
        // The base controller belongs to neither SWING_APP (0) nor SWT_APP (1); it reports -1.
        return -1;
    }

    /**
     * Gets the single instance of AppController.
     *
     * @return single instance of AppController
     */
    public static AppController getInstance() {

        // The check and creation are not synchronized, so concurrent first calls may build more
        // than one instance. Once an instance is stored, later calls return that same object.
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    /**
     * Displays an information message; this base implementation shows nothing.
     *
     * @param message the message
     * @return -1
     */
    public int openInformationDialog(String message) {
        return -1;
    }

    /**
     * Displays a warning message; this base implementation shows nothing.
     *
     * @param message the message
     * @return -1
     */
    public int openWarningDialog(String message) {
        return -1;
    }

    /**
     * Displays an error message; this base implementation shows nothing.
     *
     * @param message the message
     * @return -1
     */
    public int openErrorDialog(String message) {
        return -1;
    }

    /**
     * Gets the user dir.
     *
     * @return the user dir
     */
    public String getUserDir() {
        return _userDir;
    }

    /**
     * Get the toolId.
     *
     * @return the tool Id
     */
    public short getToolId() {
        if (_toolId == -1) {
            // Only a console reminder is printed; the call still returns -1 and does not throw.
            System.out.println("Please set toolId in AppController.getInstance().setToolId(value) to suit your project. Without this set, a new license cannot be added");
        }
        
        return _toolId;
    }

    /**
     * Set the toolId.
     *
     * @param toolId the new tool id
     */
    public void setToolId(short toolId) {
        _toolId = toolId;
    }

    /**
     * Opens the licensing manager window. Not available in this base implementation, which only reports the missing
     * method.
     */
    public void openLicenseManager() {
        try {
            // The exception is thrown and caught at once only so that a stack trace marks the call
            // as unsupported here.
            throw new NoSuchMethodException();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if is checks for licensing.
     *
     * @return true, if is checks for licensing
     */
    public boolean isHasLicensing() {
        return hasLicensing;
    }

    /**
     * Sets the checks for licensing.
     *
     * @param hasLicensing the new checks for licensing
     */
    public void setHasLicensing(boolean hasLicensing) {
        this.hasLicensing = hasLicensing;
    }
}
