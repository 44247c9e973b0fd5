package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

import java.util.ArrayList;

/**
 * Coordinates the controls tree dialog with the editors; the instance is obtained through
 * singleton.
 */
public interface IControlManager 
{
	public abstract ControlsTreeDialog getControlsTreeDialog();
	
	public void handleCompositeFocused(IEditorComponent editor);
	/**
	 * Führt einen insert Befehl aus.
	 * 
	 * @param actionKey der Aktionsschlüssel
	 */
	public void insertActionPerformed(String actionKey);

	/**
	 * Führt einen add Befehl aus.
	 * 
	 * @param actionKey der Aktionsschlüssel
	 */
	public void addActionPerformed(String actionKey);

	/**
	 * Führt einen or Befehl aus.
	 * 
	 * @param actionKey die Editoraction mit Modus "or"
	 */
	public void orActionPerformed(String actionKey);

	/**
	 * Führt einen and Befehl aus.
	 * 
	 * @param actionKey die Editoraction mit Modus "and"
	 */
	public void andActionPerformed(String actionKey);

	/**
	 * Führt einen standalone Befehl aus.
	 * 
	 * @param actionKey der Aktionsschlüssel des Befehls
	 */
	public void standAloneActionPerformed(String actionKey);

	/**
	 * Führt einen branch Befehl aus.
	 * 
	 * @param actionKey der Aktionsschlüssel des Befehls
	 */
	public void branchActionPerformed(String actionKey);

	/**
	 * Führt einen invert Befehl aus.
	 */
	public void invertActionPerformed();
	
	/**
	 * Ruft die ControlsTreeDialog Methode auf, die ein Programmelement einfügt.
	 */
	public void insertProgramElement();

	/**
	 * Ruft die ControlsTreeDialog Methode auf, die ein Programmelement ersetzt.
	 */
	public void replaceProgramElement();

	/**
	 * Ruft die ControlsTreeDialog Methode auf, die ein Programmelement mit Sprung anhängt.
	 */
	public void branchProgramElement();

	/**
	 * Wird beim OperationsBrowser Button Wechsel ausgeführt um das Fenster anzudocken oder abzukoppeln.
	 */
	public void dockOperationsBrowserWindow();

  /**
   * Hands out the ControlManager instance; the accessor is synchronized.
   */
  public static class singleton {
		public static synchronized IControlManager getControlManager() 
		{
			return ControlManager.getInstance();
		}
	}

	/**
	 * Enables the nodes of the given mode whose actions appear in the list.
	 */
	public void setNodesEnabled(short modeIndex, ArrayList selectedNodes);

	/**
	 * Enables or disables all nodes of the given mode at once.
	 */
	public void setNodesEnabled(short modeIndex, boolean flag);

	public void setFrozen(boolean flag);

	public boolean isFrozen();
}
