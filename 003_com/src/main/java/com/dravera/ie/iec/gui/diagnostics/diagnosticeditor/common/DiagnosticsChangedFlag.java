package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common;

import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_Spinner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * Flag, das überwacht, ob sich Änderungen in den Diagnosis Editor eingeschlichen haben.
 */
public class DiagnosticsChangedFlag implements ActionListener, KeyListener, MouseListener, TreeModelListener,
        ChangeListener
{
    /**
     * The state is static, so there is one dirty flag shared across the whole JVM by every editor
     * instance.
     */
    private static boolean _dirtyFlag = false;
    private static DiagnosticsChangedFlag _instance = new DiagnosticsChangedFlag();
    private boolean _actionListenerEnabled = true;
    /**
     * The apply button is also static, so only the most recently registered button follows the
     * dirty state.
     */
    private static Pilz_JButton _btnApply = null;
    
    /**
     * Konstruktor
     */
    private DiagnosticsChangedFlag()
    {
    }

    /**
     * Verbindet den Button, für den das Freischalten und Ausgreuen 
     * 
     * @param btnApply {@link Pilz_JButton}
     */
    public static void setEnableButton(Pilz_JButton btnApply)
    {
    	_btnApply = btnApply;
    }
    
    /**
     * Daran erinnert, das der mit setEnableButton freigeschaltete Button
     * auch nach ändern der Daten nicht noch mal durch trigger eines Events freigeschaltet wird.
     */
    public static void clearEnableButton()
    {
    	_btnApply = null;
    }

    /**
     * Setzt den Status, ob sich die Daten im Diagnosis Editor verändert haben.
     * 
     * @param dirty
     *            true, wenn sich die Daten geänder haben, ansonsten false.
     */
    public static void setDirtyFlagStatus(boolean dirty)
    {
        _dirtyFlag = dirty;
        
        // With no button set, only the flag changes, and a button set later does not pick up the
        // current state.
        if(_btnApply != null)
        {
        	// The button's enabled state always mirrors the flag, so clearing the flag greys the
        	// button out again.
        	_btnApply.setEnabled(dirty);
        }
    }

    /**
     * Liefert den Status, ob sich die Daten im Diagnosis Editor verändert haben.
     * 
     * @return true, wenn sich die Daten geändert haben, ansonsten false.
     */
    public static boolean getDirtyFlagStatus()
    {
        return _dirtyFlag;
    }

    /**
     * @return Instanz des Singleton
     */
    public static DiagnosticsChangedFlag instance()
    {
        return _instance;
    }

    /**
     * Setzt das Dirty - Flag, sofern die ActionListener aktiviert sind.
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Disabling the action listener lets programmatic combo-box or button updates run without
        // marking the data as changed. It affects actionPerformed only, not key, mouse, tree or
        // spinner events.
        if (this._actionListenerEnabled)
        {
            setDirtyFlagStatus(true);
        }
    }
    
    /**
     * Setzt das Dirty -Flag.
     */
    public void keyTyped(KeyEvent ke)
    {
        setDirtyFlagStatus(true);
    }
    
    /**
     * Tue nichts.
     */
    public void keyPressed(KeyEvent ke)
    {
        // Do nothing.
        ;
    }
    
    /**
     * Tue nichts.
     */
    public void keyReleased(KeyEvent ke)
    {
        // Do nothing.
        ;
    }
    
    public void mouseClicked(MouseEvent ke)
    {
        // Any click marks the data as dirty, even one that changes nothing.
        setDirtyFlagStatus(true);
    }

    public void mousePressed(MouseEvent me)
    {
        // Do nothing.
        ;
    }

    public void mouseReleased(MouseEvent me)
    {
        // Do nothing.
        ;
    }

    public void mouseEntered(MouseEvent me)
    {
        // Do nothing.
        ;
    }

    public void mouseExited(MouseEvent me)
    {
        // Do nothing.
        ;
    }

    /**
     * Node edits are ignored here, but inserts, removals and structure changes mark the data as
     * dirty.
     */
    public void treeNodesChanged(TreeModelEvent tme)
    {
        // Do nothing.
        ;
    }

    public void treeNodesInserted(TreeModelEvent tme)
    {
        setDirtyFlagStatus(true);
    }

    public void treeNodesRemoved(TreeModelEvent tme)
    {
        setDirtyFlagStatus(true);
    }

    public void treeStructureChanged(TreeModelEvent tme)
    {
        setDirtyFlagStatus(true);
    }

    public void stateChanged(ChangeEvent ce)
    {
        // Only spinners mark the data as dirty; change events from other sources are ignored.
        if (ce.getSource() instanceof Pilz_Spinner)
        {
            setDirtyFlagStatus(true);
        }
    }

    /**
     * (De)Aktiviert die ActionListener. Im aktivierten Fall wird beim Aufuf von actionPerformed der Dirtystatus gesetzt.
     * @param enabled true -> ActionListener aktiviert
     */
    public void setActionListenerEnabled( boolean enabled )
    {
        this._actionListenerEnabled = enabled;
    }
}
