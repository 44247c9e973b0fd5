package com.dravera.ie.pascal.common.resources.languagechange;

import java.util.ArrayList;
import java.util.List;

/**
 * The class, which is subscribed by objects, which are supposed to change the language of their property fields
 *
 */
public class ResourceLanguageChange {
  
  /**
   * Created lazily by getInstance and kept for the whole run; there is no reset.
   */
  private static ResourceLanguageChange resourceLanguageChange;
  
  /**
   * Kept in subscription order, and every change is pushed to subscribers in that order. A
   * subscriber appears at most once.
   */
  private final List< IResourceLanguageChange> resourceLanguageChangeSubscribers = 
    new ArrayList<IResourceLanguageChange>();
  
  private ResourceLanguageChange(){
    
    //private constructor to avoid direct instantiation.  
    
  }
  
  /**
   * get the instance for this class
   * 
   * @return the ResourceLanguageChange instance
   */
  public static ResourceLanguageChange getInstance(){
    // This check-then-create has no lock, so the first call must come from a single thread or two
    // instances may be made.
    if ( resourceLanguageChange == null ){
      resourceLanguageChange = new ResourceLanguageChange();
    }
    return resourceLanguageChange;
  }
  
  /**
   * Adds an object, which is interested in changing resource language, to the list of subscribers
   * 
   * @param subscriber the object, which is interested in changing resource language
   */
  public void subscribe( IResourceLanguageChange subscriber ){
    // A subscriber already in the list is not added again, so repeated subscribe calls still give
    // one notification per change.
    if (( this.resourceLanguageChangeSubscribers != null )&&
        ( ! this.resourceLanguageChangeSubscribers.contains( subscriber ))){
      this.resourceLanguageChangeSubscribers.add( subscriber );
    }
  }

  /**
   * Removes an object, which is interested in changing resource language, from the list of subscribers
   * 
   * @param subscriber The object, which is interested in changing resource language
   */
  public void unSubscribe( IResourceLanguageChange subscriber ){
    if (( this.resourceLanguageChangeSubscribers != null )&&
        ( this.resourceLanguageChangeSubscribers.contains( subscriber ))){
      this.resourceLanguageChangeSubscribers.remove( subscriber );
    }
  }

  /**
   * changes the resource language for all subscribers
   * 
   * @param locale the locale representing resource language
   */
  public void changeResourceLanguage( final String locale ){
    // A null locale is ignored, so subscribers never see null.
    if (locale != null){
      // Subscribers must not subscribe or unsubscribe while being notified, as that changes the
      // list during iteration and the loop fails.
      for( IResourceLanguageChange resourceLanguageChange : this.resourceLanguageChangeSubscribers){
        resourceLanguageChange.changeResourceLanguage( locale );
      }
    }
  }
  
  /**
   * set the default resource language for all the subscribers
   */
  public void setDefaultResourceLanguage(){
    // Unlike changeResourceLanguage, this takes no input, so every subscriber is always reset.
    for( IResourceLanguageChange resourceLanguageChange : this.resourceLanguageChangeSubscribers){
      resourceLanguageChange.setDefaultResourceLanguage();
    }
  }

}
