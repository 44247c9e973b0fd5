/*
 * Builds and caches the context menus for nodes of the diagnostic editor tree, keeping one
 * reusable popup per node kind. Each getter creates its popup the first time it is called. Where
 * the popup has per-object rules, the getter then re-runs init to set which items are enabled for
 * the object being shown, and returns the same instance, so the settings from the previous node
 * are overwritten each time. The single ActionListener passed to the constructor is registered on
 * every menu item of every popup. Most enabling rules come from isPilzObject(): items that change
 * an object are disabled when it returns true.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JMenuItem;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * The popups are inner classes, so each one reads the _actionListener and logger of the factory
 * instance that built it.
 */
final class DiagnosticTreePopupMenuFactory{

	/**
	 * Each cached popup stays null until its getter first runs; a factory never holds more than
	 * one popup of each kind.
	 */
	private ActionPopup _actionPopup = null;

	private EventPopup _eventPopup = null;

	private BitPopup _bitDiagnosticTypePopup = null;

	private WordPopup _wordDiagnosticTypePopup = null;

	private MbsTypePopup _mbsDiagnosticTypePopup = null;

	private InstancePopup _mbsDiagnosticInstancePopup = null;

	/**
	 * Set once in the constructor, before any popup can exist, so every item built later gets this
	 * same listener.
	 */
	private ActionListener _actionListener;

	/** Log4j instance */
	private final Logger logger = PilzLog4j.getLogger(DiagnosticTreePopupMenuFactory.class);

	DiagnosticTreePopupMenuFactory(ActionListener pActionListener)
	{
		_actionListener = pActionListener;
		logger.trace("new DiagnosticTreePopupMenuFactory created");
	}

	/**
	 * Reuses the cached popup and re-applies init with the given object, so the returned menu
	 * reflects only the most recent call. A null object fails inside init at isPilzObject().
	 */
	JPopupMenu getActionPopup(IPvisObject object)
	{
		if(_actionPopup == null)
			_actionPopup = new ActionPopup();
		_actionPopup.init(object);
		return _actionPopup;
	}

	/**
	 * The parent is the tree node above the event. EventPopup uses the parent's class to decide
	 * whether delete is allowed.
	 */
	JPopupMenu getEventPopup(IPvisObject object, TreeNode parent)
	{
		if(_eventPopup == null)
			_eventPopup = new EventPopup();
		_eventPopup.init(object, parent);
		return _eventPopup;
	}
	
	/**
	 * Unlike the getters that take an object, this one never calls init, so the items keep the
	 * enabled state they had when the popup was built.
	 */
	JPopupMenu getBitDiagnosticTypePopup()
	{
		if(_bitDiagnosticTypePopup == null)
			_bitDiagnosticTypePopup = new BitPopup();
		// no initialization necessary the popup is always enabled
		return _bitDiagnosticTypePopup;
	}
	
	JPopupMenu getWordDiagnosticTypePopup()
	{
		if(_wordDiagnosticTypePopup == null)
			_wordDiagnosticTypePopup = new WordPopup();
		// no initialization necessary the popup is always enabled
		return _wordDiagnosticTypePopup;
	}
	
	/**
	 * InstancePopup.init uses the object only to enable or disable its delete item.
	 */
	JPopupMenu getDiagnosticInstancePopup(IDiagnosticType object)
	{
		if(_mbsDiagnosticInstancePopup == null)
			_mbsDiagnosticInstancePopup = new InstancePopup();
		_mbsDiagnosticInstancePopup.init(object);
		return _mbsDiagnosticInstancePopup;
	}
	
	/**
	 * MbsTypePopup reads the INSTANCE_MODE state only when it is first built, so whether it has a
	 * create-instance item stays fixed for the life of this factory.
	 */
	JPopupMenu getMbsDiagnosticTypePopup(IDiagnosticType object)
	{
		if(_mbsDiagnosticTypePopup == null)
			_mbsDiagnosticTypePopup = new MbsTypePopup();
		_mbsDiagnosticTypePopup.init(object);
		return _mbsDiagnosticTypePopup;
	}

	/**
	 * Popup for action menu nodes
	 */
	class ActionPopup extends JPopupMenu
	{
		private Pilz_JMenuItem _moveUpMenuItem;

		private Pilz_JMenuItem _moveDownMenuItem;

		private Pilz_JMenuItem _deleteActionMenuItem;

		ActionPopup()
		{
			initPopupMenu();
			logger.trace("new ActionPopup created");
		}

		private void initPopupMenu()
		{
			// Items appear in the order they are added, so the menu reads move up, move down,
			// delete from top to bottom.
			_moveUpMenuItem = new Pilz_JMenuItem(ResUtils.getResString("MOVE_ACTION_UP"), "", "");
			_moveUpMenuItem.addActionListener(_actionListener);
			this.add(_moveUpMenuItem);
			logger.debug(_moveUpMenuItem.getText() + " added to ActionPopup PopupMenu");

			_moveDownMenuItem = new Pilz_JMenuItem(ResUtils.getResString("MOVE_ACTION_DOWN"), "", "");
			_moveDownMenuItem.addActionListener(_actionListener);
			this.add(_moveDownMenuItem);
			logger.debug(_moveDownMenuItem.getText() + " added to ActionPopup PopupMenu");

			_deleteActionMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteActionMenuItem.addActionListener(_actionListener);
			this.add(_deleteActionMenuItem);
			logger.debug(_deleteActionMenuItem.getText() + " added to ActionPopup PopupMenu");
		}

		/**
		 * These getters return the same item instances that the factory wired to the shared
		 * listener.
		 */
		Pilz_JMenuItem getMoveUpMenuItem()
		{
			return _moveUpMenuItem;
		}

		Pilz_JMenuItem getMoveDownMenuItem()
		{
			return _moveDownMenuItem;
		}
		
		Pilz_JMenuItem getDeleteMenuItem()
		{
			return _deleteActionMenuItem;
		}
		/**
		 * All three items follow one rule: each is enabled only when isPilzObject() returns false
		 * for the action object.
		 */
		void init(IPvisObject object)
		{
			_moveUpMenuItem.setEnabled(!object.isPilzObject());
			_moveDownMenuItem.setEnabled(!object.isPilzObject());

			_deleteActionMenuItem.setEnabled(!object.isPilzObject());
		}
	}

	/** Popup for event menu nodes */
	class EventPopup extends JPopupMenu
	{
		/**
		 * Delete event menu item.
		 */
		private Pilz_JMenuItem _deleteMenuItem;
		
		/**
		 * Add action menu item.
		 */
		private Pilz_JMenuItem _addActionItem;

		/**
		 * Constructor.
		 */
		EventPopup()
		{
			initPopupMenu();
			logger.trace("new EventPopup created");
		}

		/**
		 * Initializes menu item(s) for this popup.
		 */
		private void initPopupMenu()
		{
			_addActionItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_ADD_ACTION_MENU_ITEM"), "", "");
			_addActionItem.addActionListener(_actionListener);
			this.add(_addActionItem);
			logger.debug(_addActionItem.getText() + " added to EventPopup PopupMenu");
			
			_deleteMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteMenuItem.addActionListener(_actionListener);
			this.add(_deleteMenuItem);
			logger.debug(_deleteMenuItem.getText() + " added to EventPopup PopupMenu");
		}

		/**
		 * Method to enable/disable menu items according to predefined rules.
		 * 
		 * @param object
		 * @param parent
		 */
		void init(IPvisObject object, TreeNode parent)
		{
			// Delete depends on the parent's class. An event under a DiagnosticInstanceTreeNode
			// always has delete disabled. Under a DiagnosticTypeTreeNode, or any other parent
			// including null, delete is enabled only when isPilzObject() is false.
			if(parent instanceof DiagnosticInstanceTreeNode || parent instanceof DiagnosticTypeTreeNode)
			{
				if(parent instanceof DiagnosticTypeTreeNode)
				{
					_deleteMenuItem.setEnabled(!object.isPilzObject());
				}
				else
				{
					_deleteMenuItem.setEnabled(false);
				}
			}
			else
			{
				_deleteMenuItem.setEnabled(!object.isPilzObject());
			}
			// Add-action ignores the parent and follows only isPilzObject(), so it can stay
			// enabled under an instance node while delete is disabled.
			_addActionItem.setEnabled(!object.isPilzObject());
		}
	}

	/** Popup for bit level diagnostic type node */
	class BitPopup extends JPopupMenu
	{
		/**
		 * Rename diagnostic menu item.
		 */
		private Pilz_JMenuItem _renameDiagnosticMenuItem;

		/**
		 * Delete diagnostic menu item.
		 */
		private Pilz_JMenuItem _deleteMenuItem;
		
		/**
		 * Copy as new diagnostic type menu item.
		 */
		private Pilz_JMenuItem _copyDiagnosticMenuItem;

		/**
		 * Constructor.
		 */
		BitPopup()
		{
			initPopupMenu();
			logger.trace("new BitPopup created");
		}

		/**
		 * Initializes menu item(s) for this popup.
		 */
		private void initPopupMenu()
		{
			_renameDiagnosticMenuItem = new Pilz_JMenuItem(ResUtils.getResString("RENAME_DIAGNOSTIC_POPUP_MENU_ITEM"), "", "");
			_renameDiagnosticMenuItem.addActionListener(_actionListener);

			_deleteMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteMenuItem.addActionListener(_actionListener);
			
			_copyDiagnosticMenuItem = new Pilz_JMenuItem(ResUtils.getResString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM"), "", "");
			_copyDiagnosticMenuItem.addActionListener(_actionListener);

			// Items are created first and added here as a separate step, so the menu order is
			// delete, rename, copy, not the order of creation.
			this.add(_deleteMenuItem);
			logger.debug(_deleteMenuItem.getText() + " added to BitPopup PopupMenu");
			this.add(_renameDiagnosticMenuItem);
			logger.debug(_renameDiagnosticMenuItem.getText() + " added to BitPopup PopupMenu");
			this.add(_copyDiagnosticMenuItem);
			logger.debug(_copyDiagnosticMenuItem.getText() + " added to BitPopup PopupMenu");
		}

		/**
		 * Does nothing; the menu items are always enabled.
		 */
		void init(IDiagnosticType object)
		{
		}
	}

	/** Popup for word level diagnostic type node */
	class WordPopup extends JPopupMenu
	{
		/**
		 * Rename diagnostic menu item.
		 */
		private Pilz_JMenuItem _renameDiagnosticMenuItem;

		/**
		 * Delete diagnostic menu item.
		 */
		private Pilz_JMenuItem _deleteMenuItem;

		/**
		 * Copy as new diagnostic type menu item.
		 */
		private Pilz_JMenuItem _copyDiagnosticMenuItem;

		/**
		 * Add event menu item.
		 */
		private Pilz_JMenuItem _createEventMenuItem;

		/**
		 * Constructor.
		 */
		WordPopup()
		{
			initPopupMenu();
			logger.trace("new WordPopup created");
		}

		/**
		 * Initializes menu item(s) for this popup.
		 */
		private void initPopupMenu()
		{
			_createEventMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_ADD_EVENT_MENU_ITEM"), "", "");
			_createEventMenuItem.addActionListener(_actionListener);
			
			_deleteMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteMenuItem.addActionListener(_actionListener);
			
			_renameDiagnosticMenuItem = new Pilz_JMenuItem(ResUtils.getResString("RENAME_DIAGNOSTIC_POPUP_MENU_ITEM"), "", "");
			_renameDiagnosticMenuItem.addActionListener(_actionListener);

			_copyDiagnosticMenuItem = new Pilz_JMenuItem(ResUtils.getResString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM"), "", "");
			_copyDiagnosticMenuItem.addActionListener(_actionListener);

			// The menu shows create event, delete, rename, copy in this order, which is set here
			// and not by the order of creation above.
			this.add(_createEventMenuItem);
			logger.debug(_createEventMenuItem.getText() + " added to WordPopup PopupMenu");
			this.add(_deleteMenuItem);
			logger.debug(_deleteMenuItem.getText() + " added to WordPopup PopupMenu");
			this.add(_renameDiagnosticMenuItem);
			logger.debug(_renameDiagnosticMenuItem.getText() + " added to WordPopup PopupMenu");
			this.add(_copyDiagnosticMenuItem);
			logger.debug(_copyDiagnosticMenuItem.getText() + " added to WordPopup PopupMenu");
		}

		/**
		 * Does nothing; the menu items are always enabled.
		 */
		void init(IDiagnosticType object)
		{
		}
	}

	/**
	 * popup for Mbs diagnostic(s) under ROOT Node.
	 */
	class MbsTypePopup extends JPopupMenu
	{
		/**
		 * Instantiate mbs diagnostic type menu item.
		 */
		private Pilz_JMenuItem _createNewDiagnosticTypeMenuItem;

		/**
		 * Instantiate mbs diagnostic instance menu item.
		 */
		private Pilz_JMenuItem _createNewInstMenuItem;

		
		/**
		 * The rename item, which init enables only when isPilzObject() is false.
		 */
		private Pilz_JMenuItem _renameDiagnosticMenuItem;

		/**
		 * Delete selected mbs diagnostic type menu item.
		 */
		private Pilz_JMenuItem _deleteMenuItem;

		/**
		 * Add event menu item.
		 */
		private Pilz_JMenuItem _createEventMenuItem;

		/**
		 * Constructor.
		 */
		MbsTypePopup()
		{
			initPopupMenu();
			logger.trace("new MbsTypePopup created");
		}

		/**
		 * Initializes menu item(s) for this popup.
		 */
		private void initPopupMenu()
		{
			_createNewDiagnosticTypeMenuItem = new Pilz_JMenuItem(ResUtils.getResString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM"), "", "");
			_createNewDiagnosticTypeMenuItem.addActionListener(_actionListener);
			this.add(_createNewDiagnosticTypeMenuItem);
			logger.debug(_createNewDiagnosticTypeMenuItem.getText() + " added to MbsTypePopup PopupMenu");
			
			// The create-instance item exists only if INSTANCE_MODE is on when this popup is
			// built; otherwise the field stays null.
			if(PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").getState())
			{
				_createNewInstMenuItem = new Pilz_JMenuItem(ResUtils.getResString("CREATE_NEW_DIAGNOSTIC_INSTANCE_POPUP_MENU_ITEM"), "", "");
				_createNewInstMenuItem.addActionListener(_actionListener);
				this.add(_createNewInstMenuItem);
				logger.debug(_createNewInstMenuItem.getText() + " added to MbsTypePopup PopupMenu");
			}

			_createEventMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_ADD_EVENT_MENU_ITEM"), "", "");
			_createEventMenuItem.addActionListener(_actionListener);
			this.add(_createEventMenuItem);
			logger.debug(_createEventMenuItem.getText() + " added to MbsTypePopup PopupMenu");
			
			_renameDiagnosticMenuItem = new Pilz_JMenuItem(ResUtils.getResString("RENAME_DIAGNOSTIC_POPUP_MENU_ITEM"), "", "");
			_renameDiagnosticMenuItem.addActionListener(_actionListener);
			this.add(_renameDiagnosticMenuItem);
			logger.debug(_renameDiagnosticMenuItem.getText() + " added to MbsTypePopup PopupMenu");
			
			_deleteMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteMenuItem.addActionListener(_actionListener);
			this.add(_deleteMenuItem);
			logger.debug(_deleteMenuItem.getText() + " added to MbsTypePopup PopupMenu");
		}

		/**
		 * Method to enable/disable menu items according to predefined rules.
		 * 
		 * @param object 
		 */
		void init(IDiagnosticType object)
		{
			// firstFBCall becomes true only for a PgMbsDiag whose block name starts with "FB".
			// Example: block name "FB_Motor" with isPilzObject() false enables add-event. Block
			// name "PRG_Main", or an object that is not a PgMbsDiag, leaves firstFBCall false, and
			// add-event is disabled.
			boolean enable = false;
			// Events can only be assigned to a diagnostic which belongs to an FB block.
			boolean firstFBCall = false;
			if ( object instanceof PgMbsDiag )
			{
				String pouName = ((PgMbsDiag) object).getBlockName();
				firstFBCall = pouName.startsWith("FB"); 
			}
			enable = firstFBCall ? !object.isPilzObject() : false;
			_createEventMenuItem.setEnabled(enable);
			// In instance mode, creating a new instance is disabled for diagnostics of an FB block.
			if(PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").getState())
			{
				// Unlike the other items, this one ignores isPilzObject(). For example, a
				// PgMbsDiag on block "PRG_Main" gets create-instance enabled even when
				// isPilzObject() is true.
				_createNewInstMenuItem.setEnabled(!firstFBCall);
			}
			// Rename and delete depend only on isPilzObject(), whatever the block name.
			_renameDiagnosticMenuItem.setEnabled(!object.isPilzObject());
			_deleteMenuItem.setEnabled(!object.isPilzObject());
		}
	}

	/**
	 * popup for Mbs diagnostic instance under root node
	 */
	class InstancePopup extends JPopupMenu
	{
	
		/**
		 * Delete selected mbs diagnostic type menu item.
		 */
		private Pilz_JMenuItem _deleteMenuItem;

		/**
		 * The copy-as-new-type item; init never changes its enabled state.
		 */
		private Pilz_JMenuItem _createNewDiagnosticType;
		/**
		 * Constructor.
		 */
		InstancePopup()
		{
			initPopupMenu();
			logger.trace("new InstancePopup created");
		}

		/**
		 * Initializes menu item(s) for this popup.
		 */
		private void initPopupMenu()
		{
			// The menu shows delete above copy-as-new-type.
			_deleteMenuItem = new Pilz_JMenuItem(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"), "", "");
			_deleteMenuItem.addActionListener(_actionListener);
			this.add(_deleteMenuItem);
			logger.debug(_deleteMenuItem.getText() + " added to InstancePopup PopupMenu");

			_createNewDiagnosticType = new Pilz_JMenuItem(ResUtils.getResString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM"), "", "");
			_createNewDiagnosticType.addActionListener(_actionListener);
			this.add(_createNewDiagnosticType);
			logger.debug(_createNewDiagnosticType.getText() + " added to InstancePopup PopupMenu");
		}

		/**
		 * Method to enable/disable menu items according to predefined rules.
		 * 
		 * @param object 
		 */
		void init(IDiagnosticType object)
		{
			// Only the delete item is toggled, so the copy-as-new-type item keeps its initial
			// state on every reuse.
			_deleteMenuItem.setEnabled(!object.isPilzObject());
		}
	}


}
