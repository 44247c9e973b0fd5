/*
 * Key for comparing port connection rules by the port type names they connect. One constructor
 * copies a rule's association port types and source index, the other takes type names from port
 * types and leaves the key symmetric. equals compares in one of two modes chosen by this key's own
 * _source: ordered on the first two ports, or as an unordered multiset.
 */
package ValriLor.wizards.connection;

import peltaZa.elements.AcmePortType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PortConnectionRuleKey {
    /**
     * Port type names as strings; equals casts the other key's entries to String.
     */
    List _ports = new ArrayList();
    /**
     * -1 means symmetric; 0 or 1 comes from the rule's source index.
     */
    int _source = -1;
    
    public PortConnectionRuleKey(PortConnectionRule rule)
    {
        PortRoleAssociation[] assocs = rule.getAssociations();
        for (int i = 0; i < assocs.length; i++) {
            _ports.add(assocs[i].getPortType());
        }
        _source = rule.getSourceIndex();
    }
    
    /**
     * Keys built from port types never carry a source, so they always compare in the unordered
     * mode.
     */
    public PortConnectionRuleKey(AcmePortType[] ports)
    {
        for (int i = 0;i < ports.length; i++) {
            _ports.add(ports[i].getTypeName());
        }
    }

    public List getPortTypes()
    {
        return _ports;
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof PortConnectionRuleKey) {
            PortConnectionRuleKey key = (PortConnectionRuleKey)obj;
            // Only this key's _source picks the mode; the other key's _source is not read.
            if (_source != -1) {
                // in this case, we're looking at a source/target specific rule...
                // make sure they have the same source and target
                if (_ports.size() > 1 &&
                    _ports.size() == key._ports.size() &&
                    _ports.get(0).equals(key.getPortTypes().get(0)) &&
                    _ports.get(1).equals(key.getPortTypes().get(1))) {
                    return true;
                }
                return false;
            } else if (_ports.size() == key._ports.size())
            {
                // we can create a list and walk the elements of this and
                // remove each element form the other list...
                List l = new LinkedList();
                Iterator iter = _ports.iterator();
                while (iter.hasNext()) {
                    Object o = iter.next();
                    l.add(o);
                }
                iter = key._ports.iterator();
                while (iter.hasNext()) {
                    String pt = (String)iter.next();
                    // Removes one occurrence per match, so duplicates count: A,A against A,B
                    // leaves A behind and the keys differ.
                    if (l.contains(pt)) {
                        l.remove(pt);
                    }
                }
                // Sizes are equal, so an empty remainder means both lists hold the same names with
                // the same counts; example: A,B equals B,A here.
                return l.isEmpty();
            }
        }
        return false;
    }

}
