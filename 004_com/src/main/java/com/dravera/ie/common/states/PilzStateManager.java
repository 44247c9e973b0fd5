package com.dravera.ie.common.states;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.launcher.LauncherConfiguration;
import com.dravera.ie.common.licensing.IPilzLicenseManager;
import com.dravera.ie.common.licensing.PilzLicense;
import com.dravera.ie.mpnoz.common.PredicateWrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.SWTApplication;
import com.dravera.ie.swt.licensing.SWTLicenseUserInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import org.hamcrest.Matcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class is a singleton, as it is global to the application domain and accessed from many places to determine the
 * state of components and parts of components. It is used to deliver the value of the states relating to the
 * functionality of the application.
 */
public class PilzStateManager implements IContext, IPilzStateManager {
    private static final Logger logger = LoggerFactory.getLogger(PilzStateManager.class);

    /**
     * This static field tracks the instance of this class implementing the singleton design pattern.
     */
    private static PilzStateManager _soleInstance = null;

    /**
     * This field is created once per class and it contains the state subjects.<br>
     * This reference must be made protected because a subject/observer may access it because it has to react to a
     * distinct state.
     */
    protected static Hashtable<String, IBooleanSubject> _subjects;

    /**
     * This constructor creates the states listed in the STATES resource string and sets the license states.
     */
    private PilzStateManager() {
        _subjects = new Hashtable<String, IBooleanSubject>();
        // STATES is split at whitespace, so "FULL SERVICE DEMO" creates three subjects, all false.
        // A repeated name keeps its first subject; a null resource creates none.
        final String statesString = MPNOZResourceManager.instance().getResourceString("STATES", false);
        // String tokenizer to separate the states string into its constituent elements
        StringTokenizer tokenizer;
        String stateNameString;
        if (statesString != null) {
            tokenizer = new StringTokenizer(statesString);

            while (tokenizer.hasMoreElements()) {
                stateNameString = (String) tokenizer.nextElement();
                // ensure that we aren't duplicating any states.
                if (_subjects.get(stateNameString) == null) {
                    registerState(stateNameString, new BooleanSubject(stateNameString));
                }
            } // end while
        }
        // Detect the license, valid or invalid and then set everything DEMO or SERVICE or FULL in status
        licenseStateChanged();
    }

    /**
     * Register the states that this manager maintains explicitly
     * 
     */
    @Override
    public void registerStates() {
        // The states are created from the resources in the constructor.
    }

    /**
     * lookup performs a search for the state of the state named input.
     * 
     * @param stateName the name of the state the caller uses to reference the state
     * @return true or false, depending on the state of the state
     */
    @Override
    public boolean lookup(final String stateName) {
        return getState(stateName).getState();
    }

    /**
     * 
     * This static method creates the singleton of this class and returns a handle to that singleton.
     * 
     * @return _soleInstance
     */
    public static PilzStateManager getSoleInstance() {
        // Created lazily on the first call. The constructor reads the STATES resource and the
        // license, so both must be available by then.
        if (_soleInstance == null) {
            _soleInstance = new PilzStateManager();
        }
        return _soleInstance;
    }

    /**
     * This method registers a state using an key provided and the subject-observer provided.
     * 
     * @param currentKey passed in to register the state
     * @param currentSubject is the subject corresponding to the key that can report on its state
     */
    @Override
    public void registerState(final String currentKey, final IBooleanSubject currentSubject) {
        _subjects.put(currentKey, currentSubject);
    }

    /**
     * This method provides a reference to the subject for this state, to check its state value.
     * 
     * @param stateName
     * @return the subject, or null if the state is not registered
     */
    @Override
    public IBooleanSubject getState(final String stateName) {
        // For an unknown name the warning is thrown later on the Swing event thread, while this
        // call returns null at once. Callers such as lookup then fail with NullPointerException.
        if (_subjects.get(stateName) == null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    throw new WarningRuntimeException("Application State " + stateName + " Not Registered");
                }
            });
        }
        return _subjects.get(stateName);
    }

    /**
     * This methods detects the license state and marks each state as reserved for the functionality or unreserved.
     * 
     */
    @Override
    public void licenseStateChanged() {

        final IPilzLicenseManager licenseManager = IPilzLicenseManager.Singleton.getInstance();

        PilzLicense licenseProperties = null;

        try {
            licenseProperties = licenseManager.openLicense(LauncherConfiguration.getInstance()
                    .getLicenseFilePathRelativeToAppDataDir());
        } catch (final FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        } catch (final IOException e) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        }

        if (licenseManager.checkLicenseValid()) {
            final short functionalityMode = licenseProperties.getFunctionalityMode();
            // The license.mode system property can only lower the licensed mode. Mode 1 always
            // gives DEMO; mode 2 gives DEMO if "DEMO" is requested, otherwise SERVICE; mode 4
            // gives SERVICE or DEMO on request, otherwise FULL. The comparison ignores case.
            final String adminMode = System.getProperty("license.mode");
            if (adminMode != null) {
                switch (functionalityMode) {
                case 1:
                    getState("FULL").setState(false);
                    getState("SERVICE").setState(false);
                    getState("DEMO").setState(true);
                    break;
                case 2:
                    if (adminMode.equalsIgnoreCase("DEMO")) {
                        getState("FULL").setState(false);
                        getState("SERVICE").setState(false);
                        getState("DEMO").setState(true);
                    } else { // FULL or ERROR
                        getState("DEMO").setState(false);
                        getState("FULL").setState(false);
                        getState("SERVICE").setState(true);
                    }
                    break;
                case 4:
                    if (adminMode.equalsIgnoreCase("SERVICE")) {
                        getState("DEMO").setState(false);
                        getState("FULL").setState(false);
                        getState("SERVICE").setState(true);
                    } else if (adminMode.equalsIgnoreCase("DEMO")) {
                        getState("FULL").setState(false);
                        getState("SERVICE").setState(false);
                        getState("DEMO").setState(true);
                    } else {
                        getState("DEMO").setState(false);
                        getState("SERVICE").setState(false);
                        getState("FULL").setState(true);
                    }
                    break;
                // An unknown functionality mode is treated as DEMO.
                default:
                    getState("FULL").setState(false);
                    getState("SERVICE").setState(false);
                    getState("DEMO").setState(true);
                    break;
                }
            } else {
                switch (functionalityMode) {
                case 1:
                    getState("FULL").setState(false);
                    getState("SERVICE").setState(false);
                    getState("DEMO").setState(true);
                    break;
                case 2:
                    getState("DEMO").setState(false);
                    getState("FULL").setState(false);
                    getState("SERVICE").setState(true);
                    break;
                case 4:
                    getState("DEMO").setState(false);
                    getState("SERVICE").setState(false);
                    getState("FULL").setState(true);
                    break;
                default:
                    getState("FULL").setState(false);
                    getState("SERVICE").setState(false);
                    getState("DEMO").setState(true);
                    break;
                }
            }
        } else { // valid check did not come good demo mode
            getState("FULL").setState(false);
            getState("SERVICE").setState(false);
            getState("DEMO").setState(true);
        }
        // close the license
        licenseManager.closeLicense();
    }

    /**
     * Checks the license and pops up the license dialog in case the license is no longer valid, in demo mode or
     * about to expire.
     * 
     */
    public void checkDemoModeOrTimeLimited() {

        final IPilzLicenseManager licenseManager = IPilzLicenseManager.Singleton.getInstance();
        try {
            licenseManager.openLicense(LauncherConfiguration.getInstance().getLicenseFilePathRelativeToAppDataDir());
        } catch (final FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        } catch (final IOException e) {
            logger.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
        }

        licenseManager.getLicenseProperties();

        final boolean licenseValid = licenseManager.checkLicenseValid();

        // An invalid license with a stored key informs the user and opens the license manager. An
        // invalid license without a key falls through to the else branch.
        if (!licenseValid && SWTLicenseUserInfo.getLicenseKey() != null) {
            if (!licenseValid) {
                AppController.getInstance().openInfoDialog(
                        MPNOZResourceManager.instance().getResourceString("LICENSE_DIALOG_NO_LONGER_VALID"));
                SWTApplication.getInstance().openLicenseManager();
            }
        } else { // if demo mode each time open the license manager

            final PilzLicense licenseProperties = licenseManager.getLicenseProperties();
            final boolean demoMode;
            if (licenseProperties.getFunctionalityMode() == 1) {
                demoMode = true;
            } else if (licenseProperties.isTimeLimited() && licenseProperties.getTimeToGo() < 31) {
                demoMode = true;
            } else if (SWTLicenseUserInfo.getLicenseKey() == null) {
                demoMode = true;
            } else {
                demoMode = false;
            }

            if (demoMode) {
                // The license is closed before the manager opens and the method returns, so it is
                // closed exactly once on each path.
                licenseManager.closeLicense();
                AppController.getInstance().openLicenseManager();
                return;
            }
        }
        licenseManager.closeLicense();

    }

    /**
     * Using the GUAVA Libs to print the states in alphanumeric order and pretty print.
     */
    @Override
    public void showStates() {
        System.err.println("______________");
        final ToStringHelper stateSubjectCollectionReport = MoreObjects.toStringHelper(this);
        // Copying into a TreeMap orders the states by name, so "DEMO" is listed before "FULL".
        final Map<String, IBooleanSubject> sortedMap = Maps.newTreeMap(Ordering.natural());
        sortedMap.putAll(_subjects);
        stateSubjectCollectionReport.add("Number of States", sortedMap.entrySet().size());
        for (final Map.Entry<String, IBooleanSubject> entry : sortedMap.entrySet()) {
            final String stateName = entry.getKey();
            final IBooleanSubject state = entry.getValue();
            stateSubjectCollectionReport.add(stateName, state.getState());
        }
        System.err.println(stateSubjectCollectionReport.toString());

    }

    /**
     * Using the GUAVA Libs to log the states in alphanumeric order and pretty print.
     */
    public void logStates() {
        // The report is built only when trace logging is enabled.
        if (logger.isTraceEnabled()) {
            final ToStringHelper stateSubjectCollectionReport = MoreObjects.toStringHelper(this);
            final Map<String, IBooleanSubject> sortedMap = Maps.newTreeMap(Ordering.natural());
            sortedMap.putAll(_subjects);
            stateSubjectCollectionReport.add("Number of States", sortedMap.entrySet().size());
            for (final Map.Entry<String, IBooleanSubject> entry : sortedMap.entrySet()) {
                final String stateName = entry.getKey();
                final IBooleanSubject state = entry.getValue();
                stateSubjectCollectionReport.add(stateName, state.getState());
            }
            logger.trace(stateSubjectCollectionReport.toString());
        }
    }

    /**
     * Using the GUAVA Libs to log the states in alphanumeric order and pretty print. This uses a filter matcher to
     * select those states which are to be shown
     */
    public void logStates(final Matcher<String> filterMatcher) {
        if (logger.isTraceEnabled()) {
            final ToStringHelper stateSubjectCollectionReport = MoreObjects.toStringHelper(this);
            final Map<String, IBooleanSubject> filteredStatesMap = getStates(filterMatcher);
            stateSubjectCollectionReport.add("Number of States", filteredStatesMap.entrySet().size());
            for (final Map.Entry<String, IBooleanSubject> entry : filteredStatesMap.entrySet()) {
                final String stateName = entry.getKey();
                final IBooleanSubject state = entry.getValue();
                stateSubjectCollectionReport.add(stateName, state.getState());
            }
            logger.trace(stateSubjectCollectionReport.toString());
        }
    }

    /**
     * this method is used to return a map of states which match a string pattern.
     * 
     * @param filterMatcher
     * @return the matching states, sorted by name
     */
    public Map<String, IBooleanSubject> getStates(final Matcher<String> filterMatcher) {
        // The result is a new sorted map. Adding or removing entries does not change the
        // registered states, but the subjects themselves are shared.
        final Map<String, IBooleanSubject> sortedMap = Maps.newTreeMap(Ordering.natural());
        final PredicateWrapper<String> predicate = new PredicateWrapper<String>(filterMatcher);
        sortedMap.putAll(Maps.filterKeys(_subjects, predicate));
        return sortedMap;
    }
}
