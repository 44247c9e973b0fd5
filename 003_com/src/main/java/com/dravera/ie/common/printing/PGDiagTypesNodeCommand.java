/*
 * Gathers the distinct user types used by diagnostic items and prints them as one page. Operand
 * user types are collected first, then SSNR types, skipping nulls and values already present, so
 * the list keeps first-seen order. The list is handed to PGDiagTypesAdapter with
 * printAllDiagTypes(false), given a resource title as page name, and returned as the only adapter.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** 
 * Print User types for symbols and ssnr. 
 */
public class PGDiagTypesNodeCommand extends PGPrintNodeCommand 
{

  /**
   * The list is kept between calls, so a repeated executePrint adds only types not collected
   * before, and the adapter also receives the types from earlier runs.
   */
  List _diagTypes = new ArrayList();

  DiagnosticManager manager = DiagnosticManager.instance();

  public Vector executePrint()
  {
    PgItems diagnosticItems = manager.getPvisAdapter().getDiagnosticItems();
    PgSsnrDiagItem[] sssnrs = diagnosticItems.getSSNR();
    PgOperandDiagItem[] operands = diagnosticItems.getOperands();

    for( int i = 0; i < operands.length; i++ )
    {
      if( operands[ i ].getUserType() != null
          && !_diagTypes.contains( operands[ i ].getUserType() ) )
      {
        _diagTypes.add( operands[ i ].getUserType() );
      }
    }
    for( int i = 0; i < sssnrs.length; i++ )
    {
      if( sssnrs[ i ].getType() != null
          && !_diagTypes.contains( sssnrs[ i ].getType() ) )
      {
        _diagTypes.add( sssnrs[ i ].getType() );
      }
    }

    PGDiagTypesAdapter diagTypePrinter = new PGDiagTypesAdapter( _diagTypes );
    diagTypePrinter.printAllDiagTypes( false );
    String title = ResUtils.getResString( "DIAG_TYPES_IN_USE" );
    diagTypePrinter.setPageName( title );

    Vector vprintAdapters = new Vector();
    vprintAdapters.add( diagTypePrinter );

    return vprintAdapters;
  }
}
