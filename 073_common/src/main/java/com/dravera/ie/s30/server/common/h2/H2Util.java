/*
 * Reads and updates rows in the S30 schema of an H2 database through plain JDBC, exposed as a
 * Spring component. Every public method gets a new connection from getDBConnection and closes it
 * within the same call, so no connection or statement is shared between calls. Most methods switch
 * auto-commit off, run one prepared statement, commit, and on an SQLException log it and rethrow
 * it to the caller. Project rows are chosen by PROJECT_NAME or ID, settings rows by PROJECT_ID,
 * and function rows by P_INDEX, F_INDEX and id.
 */
package com.dravera.ie.s30.server.common.h2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class H2Util implements H2Constants {

	private static final Logger logger = LoggerFactory.getLogger(H2Util.class);
    private static final String DB_DRIVER = "org.h2.Driver";
    private static final String DB_USER = "sa";
    private static final String DB_PASSWORD = "";
    private static final int ID_INDEX = 1;
    private static final int COMPANY_ADDRESS_INDEX = 2;
    private static final int COMPANY_CONTACT_INDEX = 3;
    private static final int COMPANY_EMAIL_INDEX = 4;
    private static final int COMPANY_NAME_INDEX = 5;
    private static final int COMPANY_PHONE_INDEX = 6;
    private static final int CONF_CRC_INDEX = 7;
    private static final int CREATED_WITH_INDEX = 8;
    private static final int CREATION_DATE_INDEX = 9;
    private static final int ENG_MODEL_CRC_INDEX = 10;
    private static final int HARDWARE_VERSION_INDEX = 11;
    private static final int LAST_MODIFIED_DATE_INDEX = 12;
    private static final int ORDER_NUMBER_INDEX = 13;
    private static final int PROJECT_NAME_INDEX = 14;
    private static final int PROJECT_VERSION_INDEX = 15;
    private static final int SERIAL_NUMBER_INDEX = 16;
    private static final int UUID_INDEX = 17;


    /**
     * The caller owns the returned connection and must close it. A missing H2 driver surfaces as
     * the unchecked UnsupportedOperationException, so it passes through the SQLException catches
     * in the callers. A failed connect is logged and rethrown unchanged.
     */
    private Connection getDBConnection() throws SQLException {

        Connection dbConnection = null;

        try {
            // Loading the class registers the H2 driver with DriverManager, which the
            // getConnection call below needs in order to resolve the URL.
            Class.forName(DB_DRIVER);
        } catch (ClassNotFoundException e) {
        	throw new UnsupportedOperationException("org.h2.Driver Diver not found!!!!");
        }

        try {
            // DB_CONNECTION is not declared in this class; it is inherited from the H2Constants
            // interface it implements.
            dbConnection = DriverManager.getConnection(DB_CONNECTION,
                    DB_USER, DB_PASSWORD);
        } catch (SQLException e) {
        	logger.error("SQL exception Message while retrieving connection " + e.getMessage());
            throw e;
        }
        return dbConnection;
    }

    /**
     * Probes the database by opening a connection and closing it at once. An SQLException from
     * either connecting or closing is logged and reported as false instead of being thrown.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        Connection connection = null;
        try {
            connection = getDBConnection();
            isConnected = (connection != null);
            connection.close();
        } catch (SQLException e) {
        	logger.error("SQL exception Message " + e.getLocalizedMessage());
            return false;
        }
        return isConnected;
    }

    /**
     * Reads every S30_PROJECT row only to log its PROJECT_NAME and PROJECT_VERSION. Nothing is
     * returned, so the log is the only output.
     */
    public void getAllProjects() throws SQLException {
        Connection connection = getDBConnection();
        PreparedStatement selectPreparedStatement = null;
        String selectQuery = "SELECT * FROM S30.S30_PROJECT";
        try {
            // Auto-commit is switched off so that the query and the commit below run as one
            // transaction, the same pattern the update methods follow.
            connection.setAutoCommit(false);
            selectPreparedStatement = connection.prepareStatement(selectQuery);
            ResultSet rs = selectPreparedStatement.executeQuery();
            logger.info("H2 Database selected through PreparedStatement");
            while (rs.next()) {
            	logger.info("Name " + rs.getString("PROJECT_NAME") + " Version " + rs.getString("PROJECT_VERSION"));
            }
            selectPreparedStatement.close();
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
    }
    
    /**
     * Returns a map from column name to string value for the matching project, and an empty map,
     * not null, when no row matches. If several rows share the name, each row writes all its
     * columns into the same map, so the last row returned wins. For example, rows Demo/v1 then
     * Demo/v2 leave PROJECT_VERSION mapped to v2.
     */
    public Map<String, String> findProjectByName(String name) throws SQLException {
    	Map<String, String> projectResult = new HashMap<String, String>();
        Connection connection = getDBConnection();
        PreparedStatement selectPreparedStatement = null;
        String selectQuery = "SELECT * FROM S30.S30_PROJECT WHERE PROJECT_NAME=?";
        try {
            connection.setAutoCommit(false);
            selectPreparedStatement = connection.prepareStatement(selectQuery);
            selectPreparedStatement.setString(1, name);
            ResultSet rs = selectPreparedStatement.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            while (rs.next()) {
            	rsmd = rs.getMetaData();
            	logger.info("Name " + rs.getString("PROJECT_NAME") + " Version " + rs.getString("PROJECT_VERSION"));
            	// JDBC numbers columns from 1, so the loop runs from 1 to getColumnCount
            	// inclusive. getString renders any column type as text, and a SQL NULL is stored
            	// as a null map value.
            	for(int i =1; i <= rsmd.getColumnCount(); i++ ){
            		    projectResult.put(rsmd.getColumnName(i), rs.getString(i));
            	}
            		
            }
            selectPreparedStatement.close();
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
        return projectResult;
    }
    
    /**
     * Removes every S30_PROJECT row with exactly this name and commits. The affected row count is
     * ignored, so a name with no rows completes without error.
     */
    public void deleteProjectByName(String name) throws SQLException {
        Connection connection = getDBConnection();
        PreparedStatement deletePreparedStatement = null;
        PreparedStatement selectPreparedStatement = null;
        String deleteQuery = "DELETE FROM S30.S30_PROJECT WHERE PROJECT_NAME=?";
        try {
            connection.setAutoCommit(false);
            deletePreparedStatement = connection.prepareStatement(deleteQuery);
            deletePreparedStatement.setString(1, name);
            deletePreparedStatement.executeUpdate();
            deletePreparedStatement.close();
            logger.info("deleted project " + name);
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
    }
    
    /**
     * Overwrites the name, version and ENGINEERING_MODELCRC of the row whose ID is id. Parameters
     * are bound in placeholder order (name, version, CRC, then id), and an id that matches no row
     * is a silent no-op.
     */
    public void updateProject(String projectName, String projectVersion, long id, String engModelCRC) throws SQLException {
        Connection connection = getDBConnection();
        PreparedStatement updatePreparedStatement = null;
        String updateQuery = "UPDATE S30.S30_PROJECT SET PROJECT_NAME=?, PROJECT_VERSION=?, ENGINEERING_MODELCRC=? WHERE ID=?";
        try {
            connection.setAutoCommit(false);
            updatePreparedStatement = connection.prepareStatement(updateQuery);
            updatePreparedStatement.setString(1, projectName);
            updatePreparedStatement.setString(2, projectVersion);
            updatePreparedStatement.setString(3, engModelCRC);
            updatePreparedStatement.setLong(4, id);
            updatePreparedStatement.executeUpdate();
            updatePreparedStatement.close();
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
    }
    
    /**
     * Sets ENCODER_AB_MAX_FREQUENCY on every encoder settings row of the project. setFloat and
     * setLong unbox both boxed arguments, so a null id or maxFrequency throws
     * NullPointerException. The SQLException catch does not handle that, but the finally still
     * closes the connection.
     */
    public void updateEncoderSettingsAB_MaxFrequency(Long id, Float maxFrequency) throws SQLException {
        Connection connection = getDBConnection();
        PreparedStatement updatePreparedStatement = null;
        String updateQuery = "UPDATE S30.S30_ENCODER_SETTINGS SET ENCODER_AB_MAX_FREQUENCY= ?  WHERE PROJECT_ID=?";
        try {
            connection.setAutoCommit(false);
            updatePreparedStatement = connection.prepareStatement(updateQuery);
            updatePreparedStatement.setFloat(1, maxFrequency);
            updatePreparedStatement.setLong(2, id);
            updatePreparedStatement.executeUpdate();
            updatePreparedStatement.close();
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
    }
    
/**
 * Follows the same single-update pattern to write INPUT_DELAY_TIME on every S30_INPUT_SETTINGS row
 * of the project. A null id fails on unboxing before the update runs.
 */
public void updateInputSettings_DelayTime(Long id, double delayTime) throws SQLException {
        
        Connection connection = getDBConnection();
        PreparedStatement updatePreparedStatement = null;
        String updateQuery = "UPDATE S30.S30_INPUT_SETTINGS SET INPUT_DELAY_TIME =   ? WHERE PROJECT_ID=?";
        try {
            connection.setAutoCommit(false);
            updatePreparedStatement = connection.prepareStatement(updateQuery);
            updatePreparedStatement.setDouble(1, delayTime);
            updatePreparedStatement.setLong(2, id);
            updatePreparedStatement.executeUpdate();
            updatePreparedStatement.close();
            connection.commit();
        } catch (SQLException e) {
        	logger.error("SQL Exception Message " + e, e);
            throw e;
        } finally {
            connection.close();
        }
    }



/**
 * Writes OUTPUT_SYNC_START as a SQL boolean on every S30_OUTPUT row with this PROJECT_ID, then
 * commits once.
 */
public void updateOutputSettings_Sync(Long id, boolean sync) throws SQLException {
    
    Connection connection = getDBConnection();
    PreparedStatement updatePreparedStatement = null;
    String updateQuery = "UPDATE S30.S30_OUTPUT SET OUTPUT_SYNC_START =   ? WHERE PROJECT_ID=?";
    try {
        connection.setAutoCommit(false);
        updatePreparedStatement = connection.prepareStatement(updateQuery);
        updatePreparedStatement.setBoolean(1, sync);
        updatePreparedStatement.setLong(2, id);
        updatePreparedStatement.executeUpdate();
        updatePreparedStatement.close();
        connection.commit();
    } catch (SQLException e) {
    	logger.error("SQL Exception Message " + e, e);
        throw e;
    } finally {
        connection.close();
    }
}

/**
 * Here the update and commit run with the connection's default auto-commit state, before the
 * auto-commit try; an exception from them closes the connection and is rethrown.
 */
public void updateFunctionDataForSpeedBlock_Sync(Long functionId, int fIndex, int pIndex, double valueToSet) throws SQLException{
    
    Connection connection = getDBConnection();
    PreparedStatement updatePreparedStatement = null;
    // The placeholders put P_INDEX before F_INDEX, so pIndex is bound second and fIndex third,
    // against the method's parameter order. For example, fIndex 1 and pIndex 2 select P_INDEX=2
    // AND F_INDEX=1.
    String updateQuery = "UPDATE S30.S30_FUNCTION SET FUNCTION_DATA =  ? WHERE P_INDEX=? AND F_INDEX=? AND id=?";
    try {
    updatePreparedStatement = connection.prepareStatement(updateQuery);
    updatePreparedStatement.setDouble(1, valueToSet);
    updatePreparedStatement.setInt(2, pIndex);
    updatePreparedStatement.setInt(3, fIndex); 
    updatePreparedStatement.setLong(4, functionId);
    updatePreparedStatement.executeUpdate();
    updatePreparedStatement.close();
    connection.commit();
    } catch (SQLException e) {
        // No finally covers this try, so this close is the only one on the failure path. The
        // exception is rethrown without the logging the other methods do.
        connection.close();
        throw e;
    }
    // Reached only after a successful commit. An error from setAutoCommit is logged and not
    // rethrown, and the finally closes the connection either way.
    try {
    	    connection.setAutoCommit(false);
    } catch (SQLException e) {
    	logger.error("SQL Exception Message " + e, e);
    } finally {
        connection.close();
    }
}

/**
 * Writes the TYPE text of one function entry with the same structure as the method above. The
 * update and commit run before auto-commit is changed, a failure closes the connection and is
 * rethrown unlogged, and a later setAutoCommit error is only logged.
 */
public void updateFunctionTypeForBlock_Sync(Long functionId, int fIndex, int pIndex, String blockTypeToSet) throws SQLException{
    
    Connection connection = getDBConnection();
    PreparedStatement updatePreparedStatement = null;
    String updateQuery = "UPDATE S30.S30_FUNCTION SET TYPE =  ? WHERE P_INDEX=? AND F_INDEX=? AND id=?";
    try {
    updatePreparedStatement = connection.prepareStatement(updateQuery);
    updatePreparedStatement.setString(1, blockTypeToSet);
    updatePreparedStatement.setInt(2, pIndex);
    updatePreparedStatement.setInt(3, fIndex); 
    updatePreparedStatement.setLong(4, functionId);
    updatePreparedStatement.executeUpdate();
    updatePreparedStatement.close();
    connection.commit();
    } catch (SQLException e) {
        connection.close();
        throw e;
    }
    try {
  	    connection.setAutoCommit(false);
    } catch (SQLException e) {
    	logger.error("SQL Exception Message " + e, e);
    } finally {
        connection.close();
    }
}

    
}
