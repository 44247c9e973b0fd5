/*
 * Go-between for the rewire dialogs. Other classes register the main rewire dialog, an address
 * panel holder, a block model and a current dialog through the setters. The mediator then forwards
 * each call to whichever of them does the work. It also owns a hidden-state dialog, built in the
 * constructor, that swaps places with the current dialog. The setters must run before the
 * forwarding methods that use those references, and after dispose every field is null.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.middletiermodel.blockVector;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JComponent;

class RewireMediator
{
   private RewireDialog _rewireDialog;

   private AddressPanelHolder _addressPanelHolder;

   /**
    * finishRewire, cancelRewire, show and showHideRewire act on this dialog. It can differ from
    * _rewireDialog, for example when the accept dialog is set.
    */
   private IRewireDialog _dialog;

   private Frame _owner;

   private BlockModel _blockModel;

   private HiddenRewireDialog _hiddenDialog;

   public RewireMediator( Frame owner )
   {
      super();
      _owner = owner;

      _hiddenDialog = new HiddenRewireDialog(_owner, this);
   }

   public void setCurrentDialog( IRewireDialog dialog )
   {
      _dialog = dialog;
   }

   public IRewireDialog getCurrentDialog()
   {
      return _dialog;
   }

   public void finishRewire()
   {
      getCurrentDialog().finishRewire();
   }

   public void cancelRewire()
   {
       getCurrentDialog().cancelRewire();
   }

   public void showHideRewire()
   {
      // Each dialog is centred over the other, so the swap keeps the same midpoint. A current
      // dialog at x 100 and 400 wide, with a hidden dialog 200 wide, puts the hidden one at x 200.
      if ( getCurrentDialog().isVisible() )
      {
         Point location = getCurrentDialog().getLocation();
         location.x = location.x + (getCurrentDialog().getWidth() - _hiddenDialog.getWidth())/2;
         location.y = location.y + (getCurrentDialog().getHeight() - _hiddenDialog.getHeight())/2;
         _hiddenDialog.setLocation( location );
         getCurrentDialog().setVisible( false );
         _hiddenDialog.setVisible( true );
      }
      else
      {
         Point location = _hiddenDialog.getLocation();
         location.x = location.x + (_hiddenDialog.getWidth() - getCurrentDialog().getWidth())/2;
         location.y = location.y + (_hiddenDialog.getHeight() - getCurrentDialog().getHeight())/2;

         //Sicherstellen dass die Location nicht ausserhalb des Mainframes ist
         Point framePoint = _owner.getLocation();
         Dimension frameDim = _owner.getSize();
         // Max and then min keep the dialog inside the owner frame. If the dialog is wider than
         // the frame, the min wins, so the dialog lines up with the frame's right edge and can
         // start left of the frame.
         location.x = Math.max( location.x, framePoint.x );
         location.x = Math.min( location.x, framePoint.x + frameDim.width - _dialog.getWidth() );
         location.y = Math.max( location.y, framePoint.y );
         location.y = Math.min( location.y, framePoint.y + frameDim.height - _dialog.getHeight() );

         getCurrentDialog().setLocation( location );
         _hiddenDialog.setVisible( false );
         getCurrentDialog().setVisible( true );
      }
   }

   public void show()
   {
      getCurrentDialog().show();
   }

   public void setRewireDialog( RewireDialog dialog )
   {
      _rewireDialog = dialog;
   }

   public RewireDialog getRewireDialog()
   {
      return _rewireDialog;
   }

   public void validateDialogButtons()
   {
      _rewireDialog.validateButtons();
   }

   public void setAddressPanelHolder( AddressPanelHolder apHolder )
   {
      _addressPanelHolder = apHolder;
   }

   public AddressPanelHolder getAddressPanelHolder()
   {
      return _addressPanelHolder;
   }

   public JComponent createHeaderComponent()
   {
      return _addressPanelHolder.createHeaderComponent();
   }

   public boolean areAddressesValid()
   {
       return _addressPanelHolder.areAddressesValid();
   }

   public boolean hasAddresses()
   {
       return _addressPanelHolder.hasAddresses();
   }
   
   public void setBlockModel( BlockModel model )
   {
      _blockModel = model;
   }

   public BlockModel getBlockModel()
   {
      return _blockModel;
   }

   public void update( blockVector blocks )
   {
      _blockModel.update( blocks );
      // An empty model disables and unchecks select-all. A non-empty model only re-enables it and
      // keeps its checked state.
      if ( _blockModel.getRowCount() == 0 )
      {
         _rewireDialog.getSelectAllCheckBox().setEnabled( false );
         _rewireDialog.getSelectAllCheckBox().setSelected( false );
      }
      else
      {
         _rewireDialog.getSelectAllCheckBox().setEnabled( true );
      }
      _rewireDialog.repaint();
   }

   public void focusComponentAfterFields()
   {
      _rewireDialog.focusComponentAfterFields();
   }

   public void focusComponentBeforeFields()
   {
      _rewireDialog.focusComponentBeforeFields();
   }

   /**
    * True from the moment a rewire dialog is registered until dispose clears it.
    */
   public boolean isInRewireMode()
   {
      return _rewireDialog != null;
   }

   public void dispose()
   {
      _rewireDialog.dispose();
      _rewireDialog = null;
      _addressPanelHolder.dispose();
      _addressPanelHolder = null;
      _dialog = null;
      _owner = null;
      _blockModel = null;
      _hiddenDialog.dispose();
      _hiddenDialog = null;
   }
}
