package com.dravera.ie.mpnoz.j.a.table;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps a SubTable to allow for the creation of a MARKED UP byte stream (the same
 * byte stream that would be added to a file.)
 */
class SubTableProxyHandler implements InvocationHandler {
    
    private SubTableNode target;
    final SubTable outerSubTable;
    public SubTableProxyHandler(SubTable outerSubTable, SubTableNode obj) { this.outerSubTable = outerSubTable; target = obj; }
    
    @Override
    public Object invoke(Object proxy, Method m, Object[] args)
      throws IllegalAccessException, InvocationTargetException {
        Object ret = m.invoke(target, args);
        if( m.getName().equals("generateOverallSubTableBS") && (null==args ||  args.length==0 ) ){  //Use the parent's pattern for appending MUBS 
            if( target.getSubTableList().isEmpty() ){
                target.logBytestream((byte[])ret);
            }
        }
        return ret;
    }
    public SubTableNode getTarget() { return target; }     
}
