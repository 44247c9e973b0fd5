package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IOnlineStatusListener;
import com.dravera.ie.iec.gui.middletiermodel.IPssState;
import com.dravera.ie.iec.gui.middletiermodel.IThreadProviderListener;
import com.dravera.ie.iec.gui.online.ConnectionException;

/**
 * Helper class that contains utilities for connections.
 */
final class ConnectionHelper
{
  
  /**
   * Disconnect.
   * @throws ConnectionException
   */
  public void disconnect() throws ConnectionException
  {
    if(Application.instance().getPss().Disconnect() != 0L)
    {
      throw new ConnectionException(ResUtils.getResString("PG_DP_ACCESS_ERROR"));
    }    
  }

  /**
   * Closes the PSS program 
   * 
   * @throws ConnectionException
   */
  public void closePssProgram() throws ConnectionException
  {
    if(Application.instance().getPss().ClosePssProgram() != 0L)
    {
      throw new ConnectionException(ResUtils.getResString("PG_DP_ACCESS_ERROR"));
    }    
  }

  /**
   * Opens a PSS program
   * @param threadProviderListener thread provider
   * @param onlineStatusListener returned status listener
   * @throws ConnectionException on error
   */
  public void openPSSProgram(IThreadProviderListener threadProviderListener, 
                            IOnlineStatusListener onlineStatusListener) throws ConnectionException
  {            
    //The status is read before the semaphore is acquired
    IPssState state = Application.instance().getPss().GetStatus();
    // Every exit after this point must release the semaphore, so each error path releases it
    // before throwing.
    acquireSemaphore();
        
    assert !Application.instance().getAppOperationMode().online.getState();
    // Opening is refused while the configurator runs, and the semaphore is released first so later
    // attempts are not blocked.
    if(Application.instance().getApp().IsPssConfiguratorRunning())
    {
      Semaphore.getSoleInstance().release(this);
      throw new ConnectionException(ResUtils.getResString("PG_CLOSE_CONFIG_WIN"));
    }
       
    try
    {
      ConnectionUtils.testIfConnected(state);
    }
    catch (ConnectionException err) 
    {
      Semaphore.getSoleInstance().release(this);
      throw err;      
    }
    
    // The thread provider is registered before opening so status updates from the open program
    // have a provider; it stays registered if opening fails.
    Application.instance().getPss().RegisterStatusThreadProvider(threadProviderListener);
    //Open the PSS program
    if(Application.instance().getPss().OpenPSSProgram(onlineStatusListener) != 0L)
    {
      Semaphore.getSoleInstance().release(this);
      throw new ConnectionException(ResUtils.getResString("PG_DP_ACCESS_ERROR"));
    }
    
 
    Semaphore.getSoleInstance().release(this);
  }
  
  /**
   * Connect to the given connection with PSS.
   * @param threadProviderListener thread provider
   * @param onlineStatusListener returned status listener
   * @throws ConnectionException on error
   */
  public void connect(IThreadProviderListener threadProviderListener, 
                      IOnlineStatusListener onlineStatusListener) throws ConnectionException
  {            

    // The returned status is not used here; testIfConnected below checks the connection itself.
    Application.instance().getPss().GetStatus();
    acquireSemaphore();
    
    try
    {
      ConnectionUtils.testIfConnected();
    }
    catch (ConnectionException err) 
    {      
      Semaphore.getSoleInstance().release(this);
      throw err;      
    }
    
    // Registered before Connect for the same reason as in openPSSProgram.
    Application.instance().getPss().RegisterStatusThreadProvider(threadProviderListener);
    //Now we really connect.
    if(Application.instance().getPss().Connect(onlineStatusListener) != 0L)
    {
      Semaphore.getSoleInstance().release(this);
      throw new ConnectionException(ResUtils.getResString("PG_DP_ACCESS_ERROR"));
    }
    
    Semaphore.getSoleInstance().release(this);
  }

  /**
   * Acquires the online semaphore, failing with a ConnectionException on timeout.
   */
  private void acquireSemaphore() throws ConnectionException
  {
    try
    {
      // Waits up to 1000 ms under the name "handleOnline".
      Semaphore.getSoleInstance().acquire(1000L,this, "handleOnline");
    }
    catch(Semaphore.TimedOutException tmrErr)
    {
      // Released even though the acquire timed out, so this caller leaves no hold behind before
      // the exception is thrown.
      Semaphore.getSoleInstance().release(this);
      throw new ConnectionException(ResUtils.getResString("PG_DP_ACCESS_ERROR"),tmrErr);
    }    
  }
  
  private IBooleanSubject getAppState(String state)
  {
    return Application.instance().getStateManager().getState(state);
  }
  
}
