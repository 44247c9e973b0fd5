package ValriLor.wizards.connection;

/**
 * Links a port type name to a role type and role name. All three are plain names, and the role
 * fields stay null until set.
 */
public class PortRoleAssociation
{
    String _portType;
    String _roleType;
    String _roleName;
    
    
    public PortRoleAssociation()
    {
        super();
    }
    
    public PortRoleAssociation(String pt, String rt, String rn)
    {
        setPortType(pt);
        setRoleType(rt);
        setRoleName(rn);
    }
    

    /**
     * Returns the portType.
     * @return String
     */
    public String getPortType() {
        return _portType;
    }

    /**
     * Returns the roleName.
     * @return String
     */
    public String getRoleName() {
        return _roleName;
    }

    /**
     * Returns the roleType.
     * @return String
     */
    public String getRoleType() {
        return _roleType;
    }

    /**
     * Sets the portType.
     * @param portType The portType to set
     */
    public void setPortType(String portType) {
        this._portType = portType;
    }

    /**
     * Sets the roleName.
     * @param roleName The roleName to set
     */
    public void setRoleName(String roleName) {
        this._roleName = roleName;
    }

    /**
     * Sets the roleType.
     * @param roleType The roleType to set
     */
    public void setRoleType(String roleType) {
        this._roleType = roleType;
    }

}
