package com.dravera.ie.swing.gui;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;

import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;

/**
 * Basisklasse für Menübefehle mit Auswahlzustand.
 */


public abstract class BaseCheckBoxMenuItem extends Pilz_JCheckBoxMenuItem implements Observer {
  
  /**
  * Erzeugt einen neuen Menübefehl und registriert ihn als Observer
  * @param action die Action des Menübefehls
  * @param observable das zu beobachtende Objekt
  * @param hilfeKennung die Hilfe-Kennung
  * @param modelURL die Position im Hilfe-Dokument
  */
  
  public BaseCheckBoxMenuItem(Action action, Observable observable, String hilfeKennung, String modelURL) {
    // The superclass constructor is called with only the help identifier and position; the action
    // is set afterwards and replaces text and state derived from it.
    super(hilfeKennung, modelURL);
    this.setAction(action);
    // Registration happens in the constructor, so update can be called before a subclass
    // constructor has finished.
    observable.addObserver(this);
  }
  
  
  /**
  * MUSS in jeder abgeleiteten Klasse überschrieben werden, um den Auswahlzustand zu aktualisieren
  */
  
  @Override
  public abstract void update(Observable o, Object arg);
  
  
}
