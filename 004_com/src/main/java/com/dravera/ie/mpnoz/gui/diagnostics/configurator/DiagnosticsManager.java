/*
 * Holds one shared set of diagnostic priority, scope and responsibility globals read from the
 * middleware's diagnostic interface, together with the project language settings used to render
 * them. getInstance creates the object on first call; the constructor loads the data and attaches
 * a ProjectChangedListener to the PROJECT state, so later project changes reload it through
 * loadData(false). Each load caches the three live arrays and rebuilds index-aligned backup arrays
 * from getClone on every element. The display getters re-read the arrays and render each entry's
 * text in the active project language tag. The index and value lookups work either on the full
 * cached arrays or on a filtered list of globals that have a non-empty translation.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Manages the diagnostics globals (PRIO, SCOPE, RESP) and provides access to an
 * easy way for the GUI to get these strings to be displayed.
 *
 */
public class DiagnosticsManager implements IDiagnosticsManager
{

  /**
   * Set once by getInstance; isInstanceInitialised reports whether that has happened without
   * creating the object.
   */
  private static DiagnosticsManager _instance = null;

  private PvisGlobalsManager   _lnkDiag       = null;
  private APNOZGlobal[]        _priorities    = null;
  /**
   * The three backup arrays are rebuilt on every load and hold, position for position, the objects
   * returned by getClone on the matching live array.
   */
  private APNOZGlobal[]        _backUpPriorities = null;
  private APNOZGlobal[]        _responsibilites = null;
  private APNOZGlobal[]        _backUpResponsibilities = null;
  private APNOZGlobal[]        _scopes        = null;
  private APNOZGlobal[]        _backUpScopes = null;
  /**
   * These three language fields start as null and are only filled by loadData when the main
   * program has a table manager, or by the two update methods.
   */
  private String               _pilzDiagnosticLanguageTag = null;
  private String               _activeProjectLanguage = null;
  private String               _activeProjectLanguageTag = null;
  private ProjectLanguageManager _languageInterface = null;
  /**
   * Only written by setProjectXMLVersion; until then it reads as 0.0.
   */
  private double _projectXMLversion;

  /**
   * Data is loaded before the listener is attached, so the first load always rebuilds backups with
   * true, while later project-state notifications reload with false.
   */
  private DiagnosticsManager()
  {
    loadData(true);

    PilzStateManager psm = PilzStateManager.getSoleInstance();
    psm.getState("PROJECT").attach(new ProjectChangedListener(this));

  }

  /**
   * The first call runs the constructor, which reads the current project from the middleware, so a
   * project must already be reachable through MiddlewareHolder.
   */
  public static DiagnosticsManager getInstance()
  {
    if (_instance == null)
    {
      _instance = new DiagnosticsManager();
    }

    return _instance;
  }

  public static boolean isInstanceInitialised()
  {
    return (_instance != null);
  }

  @Override
  public void populateUsedGlobalsOnly(boolean initBackUps)
  {

    // With the flag set, each global array is read and written straight back through the matching
    // setter before being cached.
    if (initBackUps)
    {
      _lnkDiag.setPriorityGlobals(_lnkDiag.getPriorityGlobals());
      _lnkDiag.setScopeGlobals(_lnkDiag.getScopeGlobals());
      _lnkDiag.setResponsibilityGlobals(_lnkDiag.getResponsibilityGlobals());
    }

    _priorities = _lnkDiag.getPriorityGlobals();
    _scopes = _lnkDiag.getScopeGlobals();
    _responsibilites = _lnkDiag.getResponsibilityGlobals();

    // The backups are rebuilt whatever the flag is, so a reload from the project listener also
    // replaces them with new clones.
    initBackUpPriorities(_priorities, _scopes, _responsibilites);

  }

  public void loadData(boolean initbackups)
  {

    // The translation-map backup is stored first, before the globals are re-read from the new
    // diagnostic interface.
    LanguageDataManager.getInstance().storeBackUpOfDiagnosticDataFromTranslationMap();

    Middleware m = MiddlewareHolder.getMiddleware();
    _lnkDiag = m.getDiagnosticInterface();
    populateUsedGlobalsOnly(initbackups);

    _languageInterface = m.getProject().getLanguageInterface();
    // Without a table manager, the language fields keep whatever values they had before this load.
    if (m.getProject().getMainProgram().getTableManager() != null){
        _activeProjectLanguage = _languageInterface.getActiveProjectLanguage();
        _activeProjectLanguageTag = _languageInterface.getActiveProjectLanguageTag();
        _pilzDiagnosticLanguageTag = _languageInterface.getPilzDiagnosticLanguageTag(_activeProjectLanguage);
    }
    }

  /**
   * All three arrays must be non-null, and a null element fails at getClone; backup index i always
   * corresponds to live index i.
   */
  private void initBackUpPriorities(APNOZGlobal[] priorities, APNOZGlobal[] scopes, APNOZGlobal[] responsibilities)
  {

    _backUpPriorities = new APNOZGlobal[priorities.length];
    _backUpScopes = new APNOZGlobal[scopes.length];
    _backUpResponsibilities = new APNOZGlobal[responsibilities.length];

    for (int i = 0; i < priorities.length; i++)
    {
      APNOZGlobal clone = priorities[i].getClone();
      _backUpPriorities[i] = clone;
    }
    for (int i = 0; i < scopes.length; i++)
    {
      APNOZGlobal clone = scopes[i].getClone();
      _backUpScopes[i] = clone;
    }
    for (int i = 0; i < responsibilities.length; i++)
    {
      APNOZGlobal clone = responsibilities[i].getClone();
      _backUpResponsibilities[i] = clone;
    }
  }

  @Override
  public APNOZGlobal[] getBackUpPriorities()
  {
    return _backUpPriorities;
  }

  @Override
  public APNOZGlobal[] getBackUpScopes()
  {
    return _backUpScopes;
  }

  @Override
  public APNOZGlobal[] getBackUpResponsibilities()
  {
    return _backUpResponsibilities;
  }

  @Override
  public String[] getDisplayResponsibilties()
  {
    // The live array is refreshed from the interface when one is set, so array position i in the
    // returned strings matches global i and the positions used by getResponsibilityIndex.
    if(_lnkDiag != null){
    _responsibilites = _lnkDiag.getResponsibilityGlobals();  
    }
    String[] arrOfStr = new String[_responsibilites.length];
    String activeLanguage = null;
    String currentDiagnosticLanguageTag = null;
    activeLanguage = _activeProjectLanguageTag;

    for (int i = 0; i < _responsibilites.length; i++)
    {
      arrOfStr[i] = _responsibilites[i].getText(activeLanguage);
    }  
    
    return arrOfStr;
  }
  @Override
  public void reset(){
    // Performs the same load as the constructor, including rewriting the globals and rebuilding
    // the backups.
    loadData(true);
  }
 

  @Override
  public String[] getDisplayPriorities()
  {
    if(_lnkDiag != null){
    _priorities = _lnkDiag.getPriorityGlobals();      
    }
    String[] arrOfStr = new String[_priorities.length];
    String activeLanguage = null;
    String currentDiagnosticLanguageTag = null;
    activeLanguage = _activeProjectLanguageTag;

    for (int i = 0; i < _priorities.length; i++)
    {
      arrOfStr[i] = _priorities[i].getText(activeLanguage);
    }    
    return arrOfStr;
  }

  @Override
  public String[] getDisplayScopes()
  {
    if(_lnkDiag != null){
    _scopes = _lnkDiag.getScopeGlobals();   
    }
    String[] arrOfStr = new String[_scopes.length];
    String activeLanguage = null;
    String currentDiagnosticLanguageTag = null;
    activeLanguage = _activeProjectLanguageTag;

    for (int i = 0; i < _scopes.length; i++)
    {
      arrOfStr[i] = _scopes[i].getText(activeLanguage);
    }
    
    return arrOfStr;
  }

  @Override
  public int getPriorityIndex(byte index)
  {
    // Linear search returning the position of the first global whose value equals the argument, or
    // -1 when the array is null or nothing matches; for values {0, 3, 5}, argument 3 gives 1.
    int noResult = -1;
    int result = noResult;

    if (_priorities == null)
    {
      return result;
    }

    for (int i = 0; i < _priorities.length; i++)
    {
      if (_priorities[i].getValue() == index)
      {
        result = i;
        break;
      }
    }
    return result;
  }

  @Override
  public int getResponsibilityIndex(byte index)
  {
    int noResult = -1;
    int result = noResult;

    if (_responsibilites == null)
    {
      return result;
    }

    for (int i = 0; i < _responsibilites.length; i++)
    {
      if (_responsibilites[i].getValue() == index)
      {
        result = i;
        break;
      }
    }
    return result;
  }

  @Override
  public int getScopeIndex(byte index)
  {
    int noResult = -1;
    int result = noResult;

    if (_scopes == null)
    {
      return result;
    }

    for (int i = 0; i < _scopes.length; i++)
    {
      if (_scopes[i].getValue() == index)
      {
        result = i;
        break;
      }
    }
    return result;
  }

  @Override
  public byte getPriorityAtIndex(int index)
  {

    // The (byte) cast keeps only the low eight bits, so a stored value of 200 comes back as -56,
    // and a stored -1 looks the same as the out-of-range result.
    int noResult = -1;
    int result = noResult;
    if (_priorities == null || index < 0 || index >= _priorities.length)
    {
      return (byte) result;
    }

    result = _priorities[index].getValue();
    return (byte) result;
  }

  @Override
  public byte getScopeAtIndex(int index)
  {

    int noResult = -1;
    int result = noResult;
    if (_scopes == null || index < 0 || index >= _scopes.length)
    {
      return (byte) result;
    }

    result = _scopes[index].getValue();
    return (byte) result;
  }

  @Override
  public byte getResponsibilityAtIndex(int index)
  {
    int noResult = -1;
    int result = noResult;
    if (_responsibilites == null || index < 0 || index >= _responsibilites.length)
    {
      return (byte) result;
    }

    result = _responsibilites[index].getValue();
    return (byte) result;
  }

  @Override
  public boolean isNameUsed(String diagnosticName)
  {
    // The name is read in the active project language tag, then trimmed and compared
    // case-insensitively, so " Motor " matches "motor"; null base types are skipped.
    boolean result = false;
    BaseType3 baseType = null;
    DiagnosticInstance diagnosticInstance = null;
    String name = null;

    List baseList = DiagnosticRegistryAccess.getRegistry().getBaseTypeList();

    Iterator iterator = baseList.iterator();
    while (iterator.hasNext())
    {
      baseType = (BaseType3) iterator.next();
      if (baseType != null)
      {
        List diagnosticList = baseType.getBaseDiagnosticTypeInstanceList();
        Iterator diagnosticIterator = diagnosticList.iterator();
        while (diagnosticIterator.hasNext())
        {
          diagnosticInstance = (DiagnosticInstance) diagnosticIterator.next();
          name = diagnosticInstance.getDiagnosticName(_activeProjectLanguageTag);
          if (diagnosticName.trim().equalsIgnoreCase(name.trim()))
          {
            result = true;
            // This break leaves only the inner loop; the outer loop keeps iterating, but result
            // cannot return to false.
            break;
          }
        } // end while-diagnosticIterator
      }
    } // end while-iterator.hasNext()

    return result;
  }

  @Override
  public void updateScopes(APNOZGlobal[] t)
  {
    // Exactly _scopes.length elements are copied into the existing array, so t must be at least
    // that long or System.arraycopy throws IndexOutOfBoundsException; extra elements of t are
    // ignored.
    System.arraycopy(t, 0, _scopes, 0, _scopes.length);
  }

  @Override
  public void updatePriorities(APNOZGlobal[] t)
  {
    System.arraycopy(t, 0, _priorities, 0, _priorities.length);
  }

  @Override
  public void updateResponsibilities(APNOZGlobal[] t)
  {
    System.arraycopy(t, 0, _responsibilites, 0, _responsibilites.length);
  }

  @Override
  public void updateActiveProjectLanguage(String projectLanguage)
  {
    _activeProjectLanguage = projectLanguage;
    // The tag is the Locale.toString form of the locale LanguageUtilities returns, which is what
    // the display getters and isNameUsed pass to getText and getDiagnosticName.
    _activeProjectLanguageTag = LanguageUtilities.getInstance().getLocale(projectLanguage).toString();
  }
  
  @Override
  public void updatePilzDiagnosticLanguageTag(String pilzDiagnosticLanguageTag)
  {
    _pilzDiagnosticLanguageTag = pilzDiagnosticLanguageTag;
  }

  @Override
  public String getPilzDiagnosticLanguageTag()
  {
    return _pilzDiagnosticLanguageTag;
  }
  
  @Override
  public String getFallbackLanguageTagForLanguage(String languageTag){
      
      // The requested tag and the diagnostic language tag are both turned into display strings;
      // the map is looked up by the first, and the second is returned when no entry exists.
      Map<String,String> projectAndDiagnosticTagSet = _languageInterface.getProjectAndDiagnosticLanguageSet();
      String translatedLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(Locale.forLanguageTag(languageTag));
      String translatedDiagnosticLanguage = LanguageUtilities.getInstance().formatLocaleForDisplay(Locale.forLanguageTag(_pilzDiagnosticLanguageTag));
      return projectAndDiagnosticTagSet.getOrDefault(translatedLanguage, translatedDiagnosticLanguage);
  }
  
  @Override
  public String getActiveProjectLanguageTag(){
    return _activeProjectLanguageTag;
  }
  
  @Override
  public double getProjectXMLVersion(){
      return _projectXMLversion;
  }
  
  @Override
  public void setProjectXMLVersion(double version){
      _projectXMLversion = version;
  }

  // Keeps only the globals that have at least one non-empty translation.
  private List<APNOZGlobal> usedGlobalsOnly(APNOZGlobal[] items){
      
      // Input order is kept, and an item with a null translation map is left out.
      List<APNOZGlobal> shortItems = new ArrayList<APNOZGlobal>();
      
      for(APNOZGlobal item: items){
          Map<String,String> translationMap = item.getMap();
          if(translationMap != null){
              Iterator it = translationMap.entrySet().iterator();
              boolean complete = false;
              // The flag stops the scan at the first non-empty translation, so each item is added
              // at most once.
              while (it.hasNext() && complete == false)
              {
                Map.Entry pair = (Map.Entry)it.next();
                String value = (String)pair.getValue();
                if(value != null && value.length()>0){
                    complete = true;
                     shortItems.add(item);
                }
              }
          }
      }
      return shortItems;
  }

    @Override
    public byte getPriorityValueAtGUISelectionIndex(int index) {
     int noResult = -1;
     int result = noResult;
     // The filtered list is rebuilt from the cached array on each call, so GUI indexes count only
     // used globals; with values {0, 1, 2} where 1 has only empty texts, the list is {0, 2} and
     // GUI index 1 gives 2.
     List<APNOZGlobal> shortPriorities = usedGlobalsOnly(_priorities);

    if (index < 0 || index >= shortPriorities.size())
    {
      return (byte) result;
    }

    result = shortPriorities.get(index).getValue();
    return (byte) result;
    }

    @Override
    public int getPriorityGUIIndexFromValue(byte priorityValue) {
    // Inverse of the previous method over the same filtered list; in the {0, 2} example, value 2
    // gives 1 and value 1 gives -1.
    int result = -1;
     List<APNOZGlobal> shortPriorities = usedGlobalsOnly(_priorities);
     int size = shortPriorities.size();
        for (int i = 0; i < size; i++)
        {
          int value = shortPriorities.get(i).getValue();
          if (value == priorityValue)
          {
            result = i;
            break;
          }
        }

    return result;
    }

    @Override
    public byte getScopeValueAtGUISelectionIndex(int index) {
    int noResult = -1;
     int result = noResult;
     // Same mapping as for priorities, applied to the cached scopes, with -1 returned for an
     // out-of-range index.
     List<APNOZGlobal> shortScopes = usedGlobalsOnly(_scopes);

    if (index < 0 || index >= shortScopes.size())
    {
      return (byte) result;
    }

    result = shortScopes.get(index).getValue();
    return (byte) result;
    }

    @Override
    public int getScopeGUIIndexFromValue(byte scopeValue) {
    int result = -1;
     // Position of the first used scope with this value, or -1 when it was filtered out or is
     // absent.
     List<APNOZGlobal> shortScopes = usedGlobalsOnly(_scopes);
     int size = shortScopes.size();
        for (int i = 0; i < size; i++)
        {
          int value = shortScopes.get(i).getValue();
          if (value == scopeValue)
          {
            result = i;
            break;
          }
        }

    return result;
    }

    @Override
    public byte getResponsibilityValueAtGUISelectionIndex(int index) {
     int noResult = -1;
     int result = noResult;
     // Same filtered mapping for responsibilities; the list is rebuilt on each call, as for the
     // other two kinds.
     List<APNOZGlobal> shortResponsibilities = usedGlobalsOnly(_responsibilites);

    if (index < 0 || index >= shortResponsibilities.size())
    {
      return (byte) result;
    }

    result = shortResponsibilities.get(index).getValue();
    return (byte) result;
    }

    @Override
    public int getResponsibilityGUIIndexFromValue(byte scopeValue) {
    int result = -1;
     // The parameter is compared against responsibility values, returning the first matching
     // position among used responsibilities, or -1.
     List<APNOZGlobal> shortResponsibilities = usedGlobalsOnly(_responsibilites);
     int size = shortResponsibilities.size();
        for (int i = 0; i < size; i++)
        {
          int value = shortResponsibilities.get(i).getValue();
          if (value == scopeValue)
          {
            result = i;
            break;
          }
        }

    return result;
    }


}
