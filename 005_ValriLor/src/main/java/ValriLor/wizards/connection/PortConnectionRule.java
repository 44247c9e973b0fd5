/*
 * Holds one port connection rule: the connector type name, an ordered list of port-role
 * associations and which association, if any, is the source. setSource picks the source among
 * exactly two associations by port type, and getTargetIndex and getSource derive the other side
 * from that index. generateKey turns the rule into a PortConnectionRuleKey used for comparing
 * rules.
 */
package ValriLor.wizards.connection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PortConnectionRule {
    /**
     * The list order matters: the source and target indices refer to positions in it.
     */
    List _associations = new ArrayList();
    String _connectorType;
    
    // the source index corresponds to the index of the associations, 
    // allowing for symmetric (-1), source 1 (0) or source 2(1) rules
    private int _source;
    
    /**
     * Constructor for PortConnectionRule.
     */
    public PortConnectionRule() {
        super();
        
    }
    
    public String getConnectorType()
    {
        return _connectorType;
    }
    
    public void setConnectorType(String connectorType)
    {
        this._connectorType = connectorType;
    }
    
    public void addAssociation(PortRoleAssociation assoc) {
        _associations.add(assoc);
    }
    
    public void removeAllAssociations() {
        _associations.clear();
    }
    
    /**
     * Returns a new array in insertion order each call, so callers can index it with
     * getSourceIndex.
     */
    public PortRoleAssociation[] getAssociations() {
        PortRoleAssociation[] assocs = new PortRoleAssociation[_associations.size()];
        int index = 0;
        Iterator iter = _associations.iterator();
        while (iter.hasNext()) {
            PortRoleAssociation assoc = (PortRoleAssociation)iter.next();
            assocs[index++] = assoc;
        }
        return assocs;
    }
    
    /**
     * Marks the rule symmetric, so neither association is the source.
     */
    public void setDirectionless()
    {
        _source = -1;
    }
    
    /**
     * A source is only set for exactly two associations; any other count makes the rule symmetric.
     */
    public void setSource(String type)
    {
        PortRoleAssociation[] assocs = getAssociations();
        
        if (assocs.length != 2) {
            _source = -1;
            return;
        }
        
        // Matches by reference or equals, so a null type matches a null port type. Example: port
        // types A and B with type B give source 1 and target 0; type C gives -1.
        if (assocs[0].getPortType() == type || (type != null && type.equals(assocs[0].getPortType())))
            _source = 0;
        else if (assocs[1].getPortType() == type || (type != null && type.equals(assocs[1].getPortType())))
            _source = 1;
        else // can't find source 
            _source = -1;
    }
    
    /**
     * A new rule reports 0 here until setSource or setDirectionless runs, since int fields start
     * at zero.
     */
    public int getSourceIndex()
    {
        return _source;
    }
    
    /**
     * Example: source 0 gives target 1, source 1 gives 0, and any other value gives -1.
     */
    public int getTargetIndex()
    {
        if (_source == 0)
            return 1;
        if (_source == 1) 
            return 0;
        return -1; 
            
    }
    
    public PortConnectionRuleKey generateKey()
    {
        return new PortConnectionRuleKey(this);
    }
    
    /**
     * Returns the port type string of the source association, or null for a symmetric rule.
     */
    public String getSource()
    {
        if (_source != -1)
            return getAssociations()[_source].getPortType();
        return null;
    }
}
