package com.dravera.ie.swing.gui.wizard;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PCFResourceManager;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Steps are stored by name in _stepsList, and their order comes only from _sequence; a name in
 * _sequence with no step is reported on stderr when reached.
 */
public class PilzWizard {
    private String _currentStepName;

    private String _wizardTitle;

    private int _status;

    private boolean _finishButtonDisabled;

    private boolean _modal;

    private JFrame _frame;

    private HashMap _stepsList;

    private Vector _sequence;

    /**
     * Static, so setLocale changes the locale that every wizard instance returns.
     */
    private static Locale _locale;

    private ImageIcon _defImage;

    private PilzWizardDialog _wizDlg;

    private Object _userObj;

    private String _introBannerImage;

    private boolean _introBannerExists;

    /** help tag passed to the wizard dialog */
    private String _helpTag;

    /** help location passed to the wizard dialog */
    private String _helpLocation;

    public static int WIZARDPROGRESSSTATUS_START = 1;

    public static int WIZARDPROGRESSSTATUS_INPROGRESS = 2;

    public static int WIZARDPROGRESSSTATUS_END = 3;

    public static int WIZARDPROGRESSSTATUS_CANCELED = 4;

    public static int WIZARD_NORMALSTYLE = 0;

    protected JDialog _dialog;

    /**
     * Reads "Menu.font" from the current look and feel when the class loads; style 0 is plain,
     * size 20.
     */
    public static final Font BANNER_FONT = new Font(UIManager.getFont("Menu.font").getName(), 0, 20);

    // /////////////////////////////////////////////////////////////////////////

    public PilzWizard(JFrame frame, boolean modal, String helpTag, String helpLocation) {
        _frame = frame;
        _stepsList = new HashMap();
        _sequence = new Vector();
        _helpTag = helpTag;
        _helpLocation = helpLocation;
        setModal(modal);
        _wizDlg = new PilzWizardDialog(frame, this, _helpTag, _helpLocation);

    }

    public PilzWizard(JDialog dialog, boolean modal, String helpTag, String helpLocation) {

        _dialog = dialog;
        _stepsList = new HashMap();
        _sequence = new Vector();
        _helpTag = helpTag;
        _helpLocation = helpLocation;
        setModal(modal);
        _wizDlg = new PilzWizardDialog(dialog, this, _helpTag, _helpLocation);

    }

    // /////////////////////////////////////////////////////////////////////////

    public void startWizard() {
        // Measures every step's banner before the dialog is shown, so the grey banner area keeps
        // one width across all steps.
        FontMetrics metrics = _wizDlg.getBannerPanel().getFontMetrics(BANNER_FONT);
        Set hashSet = _stepsList.entrySet();
        Iterator itrHashSet = hashSet.iterator(); // get an iterator
        Map.Entry mapEntry;
        String sKey;
        PilzWizardStep wizardstep;
        // find the widest banner string of all steps
        int width = 0;
        while (itrHashSet.hasNext()) {
            mapEntry = (Map.Entry) itrHashSet.next();
            sKey = (String) mapEntry.getKey();
            // Throws NullPointerException if a step's banner string is null, because stringWidth
            // is given null.
            wizardstep = (PilzWizardStep) _stepsList.get(sKey);
            String currentString = wizardstep.getBannerString();
            if (metrics.stringWidth(currentString) > width) {
                width = metrics.stringWidth(currentString);
            }
        }
        _wizDlg.getBannerPanel().setMaxStringWidth(width);
        _wizDlg.setTitle(_wizardTitle);
        // begin throws PilzWizardException if there are no steps or no sequence, so the dialog is
        // never shown in that case.
        begin();
        _wizDlg.show();
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * defines the title of the wizard dialog
     * 
     * @param title
     *            the title to be used
     */
    public void setWizardTitle(String title) {
        _wizardTitle = title;
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * defines the an object to attach to the wizard object
     * 
     * @param obj
     *            the object to be attached
     */
    public void setUserObject(Object obj) {
        _userObj = obj;
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * retrieve the object attached to the wizard
     * 
     * @return the object attached to the wizard
     */
    public Object getUserObject() {
        return _userObj;
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * @pilz-internal
     */
    void begin() {
        if (_sequence.size() < 1) {
            throw (new PilzWizardException("The wizard has no sequence"));
        }
        if (_stepsList.size() < 1) {
            throw (new PilzWizardException("The wizard has no step"));
        }

        // Clearing the current name makes goNext start at index 0 without running any component's
        // nextButtonClicked.
        _currentStepName = null;
        goNext();
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * @pilz-internal
     */
    void goBack() {
        // The current step's backButtonClicked runs before the index moves; on the first step it
        // still runs, and then the method returns at i < 0 without changing the step.
        PilzWizardStep wizardstep = (PilzWizardStep) _stepsList.get(_currentStepName);
        if (wizardstep == null) {
            errorMessage("[PilzWizard] Try to run an unknow step:" + _currentStepName);
        }
        IPilzWizardComponent wizardcomponent = wizardstep == null ? null : wizardstep.getWizardComponent();
        if (wizardcomponent != null) {
            wizardcomponent.backButtonClicked();
            wizardcomponent.setup(this, wizardstep);
        }

        int i = 0;
        if (_currentStepName == null) {
            i = 0;
        } else {
            i = _sequence.indexOf(_currentStepName) - 1;
        }

        if (i < 0) {
            return;
        }

        _currentStepName = (String) _sequence.elementAt(i);

        wizardstep = (PilzWizardStep) _stepsList.get(_currentStepName);
        if (wizardstep == null) {
            errorMessage("[PilzWizard] Try to run an unknow step:" + _currentStepName);
            return;
        }
        wizardcomponent = wizardstep.getWizardComponent();
        if (wizardcomponent != null) {
            wizardcomponent.setup(this, wizardstep);
        }

        // The last element is checked first, so a one-step sequence gets END, not START.
        if (_currentStepName.equals((String) _sequence.lastElement())) {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_END;
        } else if (_currentStepName.equals((String) _sequence.firstElement())) {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_START;
        } else {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_INPROGRESS;
        }

        _wizDlg.setWizardStep(wizardstep);
    }

    // /////////////////////////////////////////////////////////////////////////

    void cancel() {
        PilzWizardStep wizardstep = (PilzWizardStep) _stepsList.get(_currentStepName);
        IPilzWizardComponent wizardcomponent = wizardstep.getWizardComponent();
        if (wizardcomponent != null) {
            wizardcomponent.cancelButtonClicked();
        }
        // Uses print, not println, so the message has no line break.
        System.out.print("<PilzWizard.java> setting status to cancelled");
        setWizardProgressStatus(PilzWizard.WIZARDPROGRESSSTATUS_CANCELED);

    }

    // /////////////////////////////////////////////////////////////////////////

    boolean finish() {
        PilzWizardStep wizardStep = (PilzWizardStep) _stepsList.get(_currentStepName);
        IPilzWizardComponent wizardComponent = wizardStep.getWizardComponent();
        if (wizardComponent != null) {
            wizardComponent.setup(this, wizardStep);
            wizardComponent.finishButtonClicked();
        }

        _status = PilzWizard.WIZARDPROGRESSSTATUS_END;
        return (true);
    }

    // /////////////////////////////////////////////////////////////////////////

    /**
     * @pilz-internal
     */
    void goNext() {
        if (_currentStepName != null) {
            // The leaving step gets setup and nextButtonClicked before the index moves; an unknown
            // name stops here without advancing.
            PilzWizardStep currentStep = (PilzWizardStep) _stepsList.get(_currentStepName);
            if (currentStep == null) {
                errorMessage("[PilzWizard] Try to run an unknow step:" + _currentStepName);
                return;
            }

            IPilzWizardComponent currentComponent = currentStep.getWizardComponent();
            if (currentComponent != null) {
                currentComponent.setup(this, currentStep);
                currentComponent.nextButtonClicked();
            }
        }

        int i = 0;
        if (_currentStepName == null) {
            i = 0;
        } else {
            // indexOf returns -1 for a name not in the sequence, giving 0, which restarts at the
            // first step.
            i = _sequence.indexOf(_currentStepName) + 1;
        }

        // On the last step, i equals the size and elementAt throws ArrayIndexOutOfBoundsException.
        _currentStepName = (String) _sequence.elementAt(i);
        PilzWizardStep nextStep = (PilzWizardStep) _stepsList.get(_currentStepName);
        // _currentStepName is already moved, so a missing step leaves the wizard pointing at a
        // name with no step.
        if (nextStep == null) {
            errorMessage("[PilzWizard] Try to run an unknow step:" + _currentStepName);
            return;
        }

        IPilzWizardComponent nextComponent = nextStep.getWizardComponent();
        if (nextComponent != null) {
            nextComponent.setup(this, nextStep);
        }

        if (_currentStepName.equals((String) _sequence.lastElement())) {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_END;
        } else if (_currentStepName.equals((String) _sequence.firstElement())) {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_START;
        } else {
            _status = PilzWizard.WIZARDPROGRESSSTATUS_INPROGRESS;
        }

        _wizDlg.setWizardStep(nextStep);
    }

    // ////////////////////////////////////////////////////////////////////////

    private void errorMessage(String s) {
        System.err.println(s);
    }

    // ////////////////////////////////////////////////////////////////////////
    public String getString(String s) {
        IPilzResourceManager resourceManager = PCFResourceManager.instance();
        return resourceManager.getResourceString(s, true);
    }

    // ////////////////////////////////////////////////////////////////////////

    public static void setLocale(Locale locale) {
        _locale = locale;
    }

    // ////////////////////////////////////////////////////////////////////////

    public Locale getLocale() {
        return (_locale);
    }

    // ////////////////////////////////////////////////////////////////////////

    public PilzWizardStep getStep(String stepName) {
        return (PilzWizardStep) _stepsList.get(stepName);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * defines the image to be shown as wizard background in the first step
     * 
     * @param introBannerImage
     *            the image to be used
     */
    public void addIntroBanner(String introBannerImage) {
        _introBannerImage = introBannerImage;
        _introBannerExists = true;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * add a new step to the wizard
     * 
     * @param name
     *            the unique name of the step
     * @param title
     *            the title of the step
     * @param bannerString
     *            the banner string to be displayed on the top left hand corner
     * @param wizardcomponent
     *            the component that implements the step
     */
    public void addStep(String name, String title, String bannerString, IPilzWizardComponent wizardcomponent) {
        // A duplicate name replaces the earlier step, because it is put into the map under the
        // same key.
        _stepsList.put(name, new PilzWizardStep(title, bannerString, wizardcomponent));
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * retrieve the current status of the wizard
     * 
     * @return the status of the wizard
     */
    public int getWizardProgressStatus() {
        return _status;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * assign the current status of the wizard
     * 
     * @param status
     *            the new status to be assigned
     * @pilz-internal
     */
    public void setWizardProgressStatus(int status) {
        _status = status;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * add a step to the sequence list The sequence list manages the order in
     * which the steps will be invoked
     * 
     * @param stepName
     *            the unique name of the step
     */
    public void addSequence(String stepName) {
        _sequence.add(stepName);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * insert a step to the sequence list at a specific index (0 the first step
     * invoked, ...) The sequence list manages the order in which the steps will
     * be invoked
     * 
     * @param stepName
     *            the unique name of the step
     * @param index
     *            the position in the sequence list
     */
    public void insertSequence(String stepName, int index) {
        // Index must be in 0..size, or Vector throws ArrayIndexOutOfBoundsException.
        _sequence.add(index, stepName);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * remove a step from the sequence list at a given index (0 the first step
     * invoked, ...) The sequence list manages the order in which the steps will
     * be invoked
     * 
     * @param index
     *            the index of the element to be removed from the sequence list
     */
    public void removeSequence(int index) {
        _sequence.remove(index);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * remove a step from the sequence list with a given name The sequence list
     * manages the order in which the steps will be invoked
     * 
     * @param name
     *            the name of the element to be removed from the sequence list
     */
    public void removeSequence(String name) {
        // Removes only the first occurrence of the name.
        _sequence.remove(name);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * retrieve the sequence list that manages the order in which the steps will
     * be invoked
     * 
     * @return the sequence list
     */
    public Vector getSequenceList() {
        // Returns the live Vector, so callers' changes alter the step order directly.
        return (_sequence);
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * reset the sequence list
     */
    public void resetSequence() {
        _sequence.clear();
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * defines the image to be shown as wizard background in the subsequent step
     * 
     * @param image
     *            the image to be used
     */
    public void setDefaultBanner(ImageIcon image) {
        _defImage = image;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * retrieve the image used as wizard background in the subsequent step
     * 
     * @return the image used by the wizard
     */
    public ImageIcon getDefaultBanner() {
        return _defImage;
    }

    // ////////////////////////////////////////////////////////////////////////

    public boolean isFinishButtonDisabled() {
        return _finishButtonDisabled;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * @pilz-internal
     */
    public boolean getDisableFinishButton() {
        return _finishButtonDisabled;
    }

    // ////////////////////////////////////////////////////////////////////////

    public boolean isModal() {
        return _modal;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * set the disabled state of the finished button
     * 
     * @param finishButtonDisabled
     *            the disabled state of the finished button
     */
    public void setFinishButtonDisabled(boolean finishButtonDisabled) {
        _finishButtonDisabled = finishButtonDisabled;
    }

    // ////////////////////////////////////////////////////////////////////////

    /**
     * set the modal state of the wizard
     * 
     * @param modal
     *            the modal state of the wizard
     */
    public void setModal(boolean modal) {
        _modal = modal;
    }

    // ////////////////////////////////////////////////////////////////////////

    public String getIntroBannerImage() {
        return _introBannerImage;
    }

    public PilzWizardDialog getWizDlg() {
        return _wizDlg;
    }

    // ////////////////////////////////////////////////////////////////////////
    public String getWizardTitle() {
        return _wizardTitle;
    }

    // ////////////////////////////////////////////////////////////////////////

    public String getCurrentStepName() {
        return _currentStepName;
    }

    /**
     * Bypasses status updates; goNext and goBack then move from whatever name is set here.
     */
    public void setCurrentStepName(String currentStepName) {
        _currentStepName = currentStepName;
    }

}
