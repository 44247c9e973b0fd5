/*
 * A cell value that wraps a diagnostic type. It shows the type's display name, and its value is
 * the type object itself, or an empty string when it was built with no type.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable.editorandrenderers;

import com.dravera.ie.iec.gui.diagnostics.facade.IDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagnosticType;

public class DiagnosticTypeCellData extends DiagnosticCellData {

  
  private IDiagnosticType _type;
  
  public DiagnosticTypeCellData( PgDiagnosticType aType) {
    super(aType == null ? "" : aType.getDisplayName() );
    _type = aType;
  }
  
  @Override
  public Object getValue() {
    Object obj = "";
    if ( _type != null) {
      obj = _type;
    }
    return obj;
  }
  
  @Override
  public String toString() {
    if ( _type != null) {
      return _type.getDisplayName();
    }
    return super.toString();
  }

}
