package com.dravera.ie.common.error;

/******************************************
 * This is a Factory<br>
 * provides the caller with a single instance of the <@link #PilzErrorManager> class (Singleton)<br/>
 * Used in cases when we want to have an external class create a default instance of this manager<br/>
 * -- not used when we have an actual reference to the component that we want to use <br/>
 * <br/>
 *
 */
public class PilzErrorManagerFactory {

  private static volatile IPilzErrorManager _instance = null;
  
  protected PilzErrorManagerFactory(){}
  
  public static IPilzErrorManager getInstance() {
    // Double-checked locking on a volatile field ensures that other threads see a
    // fully constructed instance.
    if( _instance == null ) {
      synchronized( PilzErrorManager.class ) {
        if( _instance == null ) {
          _instance = new com.dravera.ie.common.error.PilzErrorManager();
        }
      }
    }
    return _instance;
  }
  
  /**
   * pass in name of the log file
   */
  public static IPilzErrorManager getInstance(String logFileName) {
    // Once any instance exists, logFileName is ignored and the existing manager is returned
    // unchanged.
    if( _instance == null ) {
      synchronized( PilzErrorManager.class ) {
        if( _instance == null ) {
          _instance = new com.dravera.ie.common.error.PilzErrorManager(logFileName);
        }
      }
    }
    return _instance;
  }
  
}
