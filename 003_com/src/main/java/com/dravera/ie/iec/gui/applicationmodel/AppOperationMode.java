package com.dravera.ie.iec.gui.applicationmodel;

//Singleton pattern
public class AppOperationMode
{
// Constantes generales:
  public static FSSTBoolObservable FSmode;   //FS-mode or ST-mode
  /**
   * These statics are assigned only by the private constructor, so they stay null until instance()
   * has been called once.
   */
  public static BoolObservable demoMode; //Demo mode
  public static BoolObservable projectLoaded; //Project opened
  /**
   * Each ID is passed to notifyObservers so that an observer watching several observables can tell
   * which one fired. The values must stay unique across this class.
   */
  public final static Integer FS_MODE = new Integer (0); //Identification values for this model classs - for notification, if the model changes
  public final static Integer DEMO_MODE = new Integer (1);
  public final static Integer PROJECT_LOADED = new Integer (2);

  private int language; //Language

  private int progLang;  //Programming language

// Constantes für den online Rechner
  public static BoolObservable online; //online or offline
  public final static Integer ONLINE = new Integer (3);

// Constantes für die toolbars
  public static BoolObservable mainToolbarShown; //main tollbar (Project, Edit, View) shown or not
  public static BoolObservable onlineToolbarShown; // online toollbar (Goto Online, Goto Offline)
  public static BoolObservable blockToolbarShown; //blockToolbarShown - In the Browserwindow
  public static BoolObservable toolsToolbarShown; //toolsToolbarShown - In the Main-window window
  /**
   * The IDs are not in order (22 and 23 come later), so pick a new value by checking all of them,
   * not by taking the next one in sequence.
   */
  public final static Integer MAIN_TOOLBAR_SHOWN = new Integer (6);
  public final static Integer ONLINE_TOOLBAR_SHOWN = new Integer (22);
  public final static Integer BLOCK_TOOLBAR_SHOWN = new Integer (7);
  public final static Integer TOOLS_TOOLBAR_SHOWN = new Integer (8);

// Block properties changed in doc window
  public static NumericObservable BlockPropsChanged;
  public final static Integer BLOCK_PROPS_CHANGED = new Integer (9);

// Contanstes for Power Flow
  public static BoolObservable powerFlowBlockShown; //powerFlowBlockShown - In a block of the powerFlow a block is shown or not
  public static BoolObservable powerFlowActive;    // Power flow active
  public static BoolObservable pfStartStop;        // power flow  Start  or  Stop mode - online
  public static BoolObservable multipfStartStop; // Multiple Powerflows running at the same time MULTIPF_WIN
  public static BoolObservable onceOffpfStartStop; // Once-off power flow ONCE_OFF_PF
  public static BoolObservable pssStartStop;       // Pss Dialog is running or not - PSS_WIN
  public static BoolObservable vwStartStop;        // Value Watch Window is running or not - VW_WIN
  public static BoolObservable forceList;
  public static BoolObservable ldToolbar;          // Ld Edt
  public static BoolObservable fbToolbar;          // Fb Edt
  public static BoolObservable fbbranchToolbar;          // Fb branch Edt
  public static BoolObservable diagnosticToolbar;          // Diagnostic Edt
  public static BoolObservable errorStackShown;
  
  public final static Integer POWER_FLOW_BLOCK_SHOWN = new Integer (10);
  public final static Integer POWER_FLOW_ACTIVE = new Integer (11);

  //Identification values for online conections
  public final static Integer PF_START_STOP = new Integer (14);
  /**
   * forceList uses this ID, so observers see the same value for the force list as for FL
   * start/stop.
   */
  public final static Integer FL_START_STOP = new Integer (15); //Id number for use with forcelist as well
  public final static Integer PSS_START_STOP = new Integer (12);
  public final static Integer VW_START_STOP = new Integer (13);
  public final static Integer MULTIPF_START_STOP = new Integer (21);
  public final static Integer ONCEOFF_PF_START_STOP = new Integer (23);

//  Contanstes for toolbars
  public final static Integer LD_TOOLBAR_SHOWN = new Integer (16);
  public final static Integer FB_TOOLBAR_SHOWN = new Integer (17);
  public final static Integer FBBRANCH_TOOLBAR_SHOWN = new Integer (18);
  public final static Integer DIAGNOSTIC_TOOLBAR_SHOWN = new Integer (19);
  public final static Integer ERROR_STACK_SHOWN = new Integer (20);

  /**
   * This is never assigned, so BlockPropsChanged always starts with block ID 0.
   */
  private short usBlockId;
  
  private static AppOperationMode uniqueAppOpMode = null;

   /**
    * Creates a new instance of AppOperationMode
    */
   private AppOperationMode ()
   {
      // Constructing the singleton a second time would replace every static observable, and
      // observers attached to the old ones would silently stop getting notifications.
      FSmode = new FSSTBoolObservable(false, FS_MODE);
      demoMode = new BoolObservable (false, DEMO_MODE);
      language = 0;
      progLang = 0;
      projectLoaded = new BoolObservable (false, PROJECT_LOADED);
      online = new BoolObservable (false, ONLINE);
      // Toolbars start shown (true). Mode, online and power-flow flags start false.
      mainToolbarShown = new BoolObservable (true, MAIN_TOOLBAR_SHOWN);
      onlineToolbarShown = new BoolObservable (true, ONLINE_TOOLBAR_SHOWN);
      blockToolbarShown = new BoolObservable (true, BLOCK_TOOLBAR_SHOWN);
      toolsToolbarShown = new BoolObservable (true, TOOLS_TOOLBAR_SHOWN);
      BlockPropsChanged = new NumericObservable (usBlockId, true, BLOCK_PROPS_CHANGED);
      powerFlowBlockShown = new BoolObservable (false, POWER_FLOW_BLOCK_SHOWN);
      powerFlowActive = new BoolObservable (false, POWER_FLOW_ACTIVE);
      pfStartStop = new BoolObservable (false, PF_START_STOP);
      multipfStartStop = new BoolObservable (false, MULTIPF_START_STOP);
      pssStartStop = new BoolObservable (false, PSS_START_STOP);
      vwStartStop = new BoolObservable (false, VW_START_STOP);
      forceList = new BoolObservable (false, FL_START_STOP);
      ldToolbar = new BoolObservable (true, LD_TOOLBAR_SHOWN);
      fbToolbar = new BoolObservable (true, FB_TOOLBAR_SHOWN);
      fbbranchToolbar = new BoolObservable (true, FBBRANCH_TOOLBAR_SHOWN);
      diagnosticToolbar = new BoolObservable (true, DIAGNOSTIC_TOOLBAR_SHOWN);
      errorStackShown = new BoolObservable (false, ERROR_STACK_SHOWN);
      onceOffpfStartStop = new BoolObservable (false, ONCEOFF_PF_START_STOP);
   }

  /**
   * Lazy creation with no synchronization: it must be called from one thread, or two instances
   * could reset the statics.
   */
  public static AppOperationMode instance ()
   {
      if (uniqueAppOpMode == null)
      {
         uniqueAppOpMode = new AppOperationMode ();
      }
      return uniqueAppOpMode;
   }

   /**
    * Return the chosen language
    */
   public int getLanguage ()
   {
      return language;
   }

   /**
    * Set the Application settings to a user defined language
    * @param aLanguage Language to be set
    */
   public void setLanguage (int aLanguage)
   {
      language = aLanguage;
   }

   /**
    * Return the chosen programming language
    */
   public int getProgLang ()
   {
      return progLang;
   }

   /**
    * Set the Application settings to a user defined programming language
    * @param aProgLang Programming language to be set
    */
   public void setProgLang (int aProgLang)
   {
      progLang = aProgLang;
   }
}
