/*
 * Builds two plain-text print adapters for the configuration print: a heading page with the
 * hardware configuration title, then the PSS configuration buffer from the project. Offline the
 * foreign print buffer is used, online the project's own. A null buffer is replaced by a resource
 * message. Each adapter gets a resource-based page name, and the Vector holds them in that order.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;

import java.util.Vector;

public class PGConfigNodeCommand extends PGPrintNodeCommand 
{
  /** 
   * Executes the print of configuration.
   */
  public Vector executePrint()
  {	  
    Vector vprintAdapters = new Vector();
	    
    String hwConfigHead = PilzResourceManager
    .instance().getResourceString( "PG_PRINT_CONFIG_Hardware_Configuration_1" );
    
    String projPssConfig;
    
    Application.instance().getAppOperationMode();
    if( !AppOperationMode.online.getState() )
    {
      projPssConfig = Application.instance().getProject().GetForeignPssConfigPrintBuffer();
    }
    else
    {
      projPssConfig = Application.instance().getProject().GetPssConfigPrintBuffer();
    }
    
    // A missing buffer still yields a second page, which shows the no-config message instead.
    if (projPssConfig == null)
    {
      projPssConfig = 
        PilzResourceManager.instance().getResourceString( "PG_PRINT_CONFIG_no_config_files" );
    }
    
    String conHead = PilzResourceManager.instance().getResourceString( "PG_PRINT_CONFIG_Configurator_3" );
    
    PGSimpleTextAdpater adapterProj = new PGSimpleTextAdpater( hwConfigHead, PGPrintManager.getInstance()
    		, true );
    adapterProj.setPageName( conHead );
    vprintAdapters.add( adapterProj );

    conHead = PilzResourceManager.instance().getResourceString( "PG_PRINT_CONFIG_Configurator_4" );

    // The boolean flag is true only for the heading adapter created above.
    adapterProj = new PGSimpleTextAdpater( projPssConfig, PGPrintManager.getInstance(), false );
    adapterProj.setPageName( conHead );
    vprintAdapters.add( adapterProj );
    
    return vprintAdapters;
  }
}
