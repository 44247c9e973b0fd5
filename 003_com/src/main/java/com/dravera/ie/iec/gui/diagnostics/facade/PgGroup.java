package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Group;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

/****************************************************************************
 * facade for the generated class Group
 * 
 ***************************************************************************/
public class PgGroup extends AbstractPvisObject
{
    private Group _group;

    /**
     * constructor with shared diagnostic config
     */
    public PgGroup() {
        // The no-argument constructor binds the facade to the shared config from
        // DiagnosticManager, so every such instance shares one config.
        this(DiagnosticManager.instance().getSharedConfig());
    }
    
    /**
     * constructor with explicit diagnostic config
     */
    public PgGroup(DiagnosticConfig config) {
        this(new Group(), false, config);
    }

    /**
     * package constructor
     */
    PgGroup(Group group, boolean pilzObject, DiagnosticConfig config) {
        super(pilzObject, config);
        _group = group;
    }

    /**
     * get underlying Group object
     */
    Group getGroup() {
        return _group;
    }

    /**
     * corresponding method for the underlying Group object
     */
    public String getParameter() {
      return _group.getParameter();
    }

    /**
     * corresponding method for the underlying Group object
     */
    public void setParameter(String parameter){
      _group.setParameter(parameter);
    }

    /**
     * clone method create the correct deep copy
     */
    @Override
	public Object clone(){
        // Copies the wrapped Group through CloneUtils so the clone never shares its Group with
        // this facade; the fresh Group made by the constructor is replaced.
        Group cloneGroup = CloneUtils.getGroup(_group);
        PgGroup pgGroup = new PgGroup(getConfig());
        pgGroup._group = cloneGroup;
        // The constructor always starts with pilzObject false, so the flag has to be copied over
        // afterwards.
        pgGroup.setPilzObject(this.isPilzObject());
        return pgGroup;
    }
    
    /**
     * returns all underlying objects to the according pool
     */
    @Override
	public void returnObjectsToPool() {
        pool.returnObject(_group);
    }

    /**
     * equals compares the parameter of the underlying groups
     */
    @Override
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if ((null != obj) && (obj.getClass() == this.getClass())) {
            // Two facades are equal when their parameters match, both null included; identity of
            // the wrapped Group does not matter.
            PgGroup pgobj = (PgGroup) obj;
            // now test all members for equally
            String s1=_group.getParameter();
            String s2=pgobj._group.getParameter();
            //check for the null case first
            if (s1==s2){
              return true;
            }else if ((s1==null)&&(s2!=null)){
              return false;
            }else if ((s1!=null)&&(s2==null)){
              return false;
            }
            //now perform the full equals
            return s1.equals(s2);
        }
        return false;
    }

    /**
     * hash code based on the group parameter
     */
    @Override
	public int hashCode() {
      // non-zero, odd start value
      int result = 7;
      // A null _group hashes to the start value 7; a null parameter adds 0, giving 31 * 7 = 217.
      if (_group!=null){
        String parameter=_group.getParameter();
        result = 31 * result + (null == parameter ? 0 : parameter.hashCode());
      }
      return result;
    }
}
