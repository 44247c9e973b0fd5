package com.dravera.ie.iec.gui.applicationmodel;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGSTtoFSPasswordDialog;
import com.dravera.ie.iec.gui.rewire.facade.RewireController;
import com.dravera.ie.iec.gui.rewire.presentation.IRewireUIFacade;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public final class FSSTBoolObservable extends BoolObservable
{
   /**
    * This shadows the parent's _state. The getters and setters here work only on this copy, and
    * the state passed to the constructor reaches only the parent, so this one starts false.
    */
   private boolean _state;
   private Integer  _id;
   /**
    * Once set true, later switches to FS skip the password dialog for the life of this object.
    */
   private boolean _passwordAlreadyEntered;

   private Vector fsVec ;
   private Vector stVec;

   /**
    * Creates a new instance of FSSTBoolObservable
    */
   public FSSTBoolObservable(boolean aState, Integer aId)
   {
      super(aState, aId);
      _id = aId;
      _passwordAlreadyEntered =false;
   }

   // Inherit Doc
   @Override
   public void changeState()
   {
      setState(!_state);
   }

   // Inherit Doc
   @Override
   public boolean getState()
   {
      return _state;
   }

   /**
    * Switch from Fail Safe to Standard Mode
    */
   @Override
   public void forceStState()
   {
      // The switch is refused if any desktop frame is still open after closeAll, or if SetSTmode
      // returns non-zero.
      if (_state)
      {
         PGMainFrame.getDesktop().closeAll();//close all the activewindows(in RD) before initiating the changes
         //for the mode change, suppose if there are any open windows, shift to std mode should not
         //be allowed.
         if(PGMainFrame.getDesktop().getFrameCount() == 0)
         {
            if (Application.instance().getProject().SetSTmode() == 0)
            {
               _state = false;
                // The global FSMODE state is updated before observers are notified, so observers
                // that read it see the new value.
                PilzStateManager.getSoleInstance().getState("FSMODE").setState(_state);

               setChanged();
               notifyObservers (_id);
            }
         }
      }
   }
    /**
      Switch Standard Mode to Fail Safe.
      forcely Setting the state to FS without the password dialog.
      */
    public void forceFSState()
   {
       // This sets the password flag without showing the dialog, so later FS switches also skip
       // it.
       if (!_state)
      {
            boolean closed = PGMainFrame.getDesktop().closeAll();
            ILogger.Singleton.getInstance().logp(1,"FSSTBoolObservable","forceFSState","when the user specified the fs password from the command line"+closed);
            Application.instance().getLogger(FSSTBoolObservable.class.getName()).debug("when the user specified the fs password from the command line"+closed);
          if(PGMainFrame.getDesktop().getFrameCount() == 0)
          {
            if (Application.instance().getProject().SetFSmode() == 0)
            {
               _state = true;
               _passwordAlreadyEntered=true;
             PilzStateManager.getSoleInstance().getState("FSMODE").setState(_state);

               setChanged();
               notifyObservers (_id);
            }
         }
      }
   }


    /**
     * change the Fail safe - standard mode without doing a notify.
     */
    public void setStateNoNotify(boolean aState)
    {
        _state=aState;
    }

    /**
     * Set the boolean value in an observable FSSTObservable
     *
     */
    @Override
    public void setState(boolean aState)
    {
        setState(aState, _passwordAlreadyEntered);
    }

    /**
     * FSSTBoolean observable needs a state-method
     * @param aState
     * @param passwordEntered
     */
    public void setState(boolean aState, boolean passwordEntered)
    {
        AppOperationMode app = Application.instance().getAppOperationMode();
       boolean newState = aState;

       // The current FS state is passed as the isST parameter. In online demo mode this can open
       // an error dialog and cancel the change.
       if(!blockSizeExceeded(app.FSmode.getState()))
       {
           setChangedState(newState, passwordEntered);
       }
   }

   /**
    * set the changed state of the fs/st mode
    * @param aState  new state of fs/st mode
    */
   public void setChangedState(boolean aState)
   {
      setChangedState( aState,_passwordAlreadyEntered);
   }

   public void setChangedState(boolean aState, boolean passwordEntered)
   {
    
      IApp app = Application.instance().getApp();
      PilzStateManager stateMan = PilzStateManager.getSoleInstance();
      boolean isServiceMode = stateMan.getState("SERVICE").getState();
      Object [] options  = {getResString("YES"), getResString("NO") };

      // No mode change is allowed while the PSS configurator runs; the user only gets a warning.
      if (app.IsPssConfiguratorRunning())
      {
         // The configurator window has to be closed first
         ValidationSupport validatedCheckBox = new ValidationSupport();
         String sWarn = getResString("PG_CLOSE_CONFIG_WIN");
         validatedCheckBox.raiseValidationWarning (sWarn, Application.instance().getDialogTitle ());
         return;
      }

      // in service mode no password has to be entered
      if (isServiceMode)
         passwordEntered = true;


      // Switching to ST never asks for a password. It needs all desktop frames closed and
      // SetSTmode to return 0.
      if(!aState){
          PGMainFrame.getDesktop().closeAll(); //if still there are any open windows, switching to ST mode not allowed.
          if(PGMainFrame.getDesktop().getFrameCount() == 0)
             if (Application.instance().getProject().SetSTmode() == 0)
             {
                _state = aState;
                PilzStateManager.getSoleInstance().getState("FSMODE").setState(_state);

                setChanged();
                notifyObservers (_id);
             }
      }
      else if (passwordEntered)
      {
        PGMainFrame.getDesktop().closeAll();//in rd-mode, switching to fsmode posible only closeall stops
          if(PGMainFrame.getDesktop().getFrameCount() == 0)
          {
             long ret = Application.instance().getProject().SetFSmode();
            if(ret == 0)
            {
                // rewire recover stuff

                IProject openedProject = Application.instance().getOpenedProject();
                boolean isOffline = !AppOperationMode.instance().online.getState();
                // If the app stopped during a rewire while offline, the partial rewire is undone
                // first. If the undo fails, the project is put back in ST and the state is left
                // unchanged.
                if(openedProject != null && openedProject.hasAppTerminatedDuringRewire() && isOffline)
                {
                    if (!openedProject.isInCompleteRewireModeST())
                    {
                        RewireController controller = new RewireController();
                        boolean undoSucceeded = controller.undoPartialRewire();
                        if(!undoSucceeded)
                        {
                            Application.instance().getProject().SetSTmode();
                            return;
                        }
                    }
                }

                _state = aState;
                PilzStateManager.getSoleInstance().getState("FSMODE").setState(_state);
                setChanged();
                notifyObservers (_id);
                // The accept/reject dialog appears only after observers have seen the new mode.
                if(isOffline && Application.instance().getOpenedProject() != null &&
                        Application.instance().getOpenedProject().isAcceptRejectPendingForCurrentMode())
                {
                    // Dialog for Accept/Reject the changes as we have successfully switched mode...
                    IRewireUIFacade.RewireFactory.createNewRewire((Frame) PGMainFrame.instance()).showAcceptDialog();
                }
            }

         }
      }
      else
      {
          PGSTtoFSPasswordDialog dlg = new PGSTtoFSPasswordDialog();

          // A cancelled or wrong password leaves the state unchanged, but the update below still
          // runs.
          if (dlg.isPasswordOK())
          {
              _passwordAlreadyEntered = true; //password already entered and valid so that no need to enter
              //the password again
              boolean newModeSelected = false;
              PGMainFrame.getDesktop().closeAll();//in rd-mode, switching to fsmode posible only closeall stops
              if(PGMainFrame.getDesktop().getFrameCount() == 0)
              {
                  long ret = Application.instance().getProject().SetFSmode();
                  if(ret == 0){
                      newModeSelected = true;
                  }
              }
              if(newModeSelected)
              {
                  // rewire recover stuff

                  IProject pro = Application.instance().getOpenedProject();
                  boolean isOffline = !AppOperationMode.instance().online.getState();
                  if(pro != null && pro.hasAppTerminatedDuringRewire() && isOffline)
                  {
                      if (!pro.isInCompleteRewireModeST())
                      {
                          RewireController controller = new RewireController();
                          boolean undoSucceeded = controller.undoPartialRewire();
                          if(!undoSucceeded)
                          {
                              Application.instance().getProject().SetSTmode();
                              return;
                          }
                      }
                  }

                _state = aState;
                PilzStateManager.getSoleInstance().getState("FSMODE").setState(_state);
                setChanged();
                notifyObservers (_id);

                if(!AppOperationMode.instance().online.getState() && Application.instance().getOpenedProject() != null &&
                        Application.instance().getOpenedProject().isAcceptRejectPendingForCurrentMode())
                {
                    // Dialog for Accept/Reject the changes as we have successfully switched mode...
                    IRewireUIFacade.RewireFactory.createNewRewire((Frame) PGMainFrame.instance()).showAcceptDialog();
                }

                }
            }
          else  //cancel button
          {
              dlg = null;
           }
      }
      //if the mode is changed, all PSS iec files of the encryptable and ASCII exportable
      //blocks are updated
      //just call the method and let it decide...
      PGBrowserWin.updateEncryptableAndASCIIExportableBlocksAvailableState();

   }

    /**
     * Test for the block Size in online demo mode.
     * @return true if there are more than five blocks in ST or FS mode while online
     * and in demo mode otherwise false
     * Gets the state of the gene state manager for the demo mode.
     * If the state of demo mode is true and the app is online then the number of blocks of
     * fs or st mode is checked.
     */
    public boolean blockSizeExceeded(boolean isST)
    {
        AppOperationMode app = Application.instance().getAppOperationMode();
       boolean online = app.online.getState();
        boolean demoMode = PilzStateManager.getSoleInstance().getState("DEMO").getState();

      if (online && demoMode)
        {
            //Now we swith to ST or FS def section and find number of blocks
            if(isST)
                Application.instance().getProject().SetSTmode();
            else
                Application.instance().getProject().SetFSmode();

          Enumeration bVec = Application.instance().getProject().GetBlockListIds().getBlockIds().elements() ;
            fsVec = new Vector();
            stVec = new Vector();
          while (bVec.hasMoreElements())
          {
              IBlockID id =   (IBlockID) bVec.nextElement();
              id.get_wcName();
              String blkName = id.get_wcName().trim();
              if (!BlockAdapterCash.get().isCounted(blkName))
              {
                  {
                      if(!isST)
                          fsVec.add(blkName);
                      else
                          stVec.add(blkName);
                  }
              }
          }

          //Back to Restore previous mode
          if(isST)
                Application.instance().getProject().SetFSmode();
            else
                Application.instance().getProject().SetSTmode();

        if(fsVec.size() > 5 && !isST)
          {
            Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), " " + getResString("FS_BLOCKS_IN_DEMOMODE_EXCEEDED"),
                              Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                   return true;
          }
          else
         if(stVec.size() > 5 && isST)
          {
              Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), " " + getResString("ST_BLOCKS_IN_DEMOMODE_EXCEEDED"),
                              Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
              return true;
          }
        }
      return false;
    }


    /**
     * Function to get the resource string for the given resource key.
     */
    private String  getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }
}
