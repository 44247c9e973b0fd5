package com.dravera.ie.iec.gui.pg2002guiapp;

import java.util.Hashtable;

public class CommandLineArgStore {
    private Hashtable<String,String> _table;

    /**
     * A class which contains some constants for the key word used
     * to identify the arguments. The convention is, every argument
     * name be mentioned here and the same used to store the value.
     * All the keys are uppercase.
     */
    public class Arguments {
        public final static String PROJECT = "PROJECT";
        public final static String PASSWORD = "PASSWORD";
        public final static String CONFIG = "CONFIG";
    }

    /**
     * Constructor.
     */
    public CommandLineArgStore() {
        this._table = new Hashtable<String,String>();
    }

    /**
     * Constructor, which invokes the parse method.
     * @param args String[]
     */
    public CommandLineArgStore(String[] args) {
        this();
        parse(args);
    }

    /**
     * marks down a value in the hashtable for that argument key.
     * the key is stored as uppercase, removing any case comparison related issue.
     * @param key String
     * @param value String
     */
    public void setValue(String key,String value) {
        // Keys are stored uppercase so lookups ignore case; a null key throws
        // NullPointerException.
        this._table.put(key.toUpperCase(), value);
    }

    /**
     * gets the value of the argument key stored in this args store.
     * null is returned in case the argument has not been set during
     * command line argument parsing.
     * @param key String
     * @return String
     */
    public String getValue(String key) {
        // Returns null both for a key never set and for one set with a null value.
        Object value = this._table.get(key.toUpperCase());
        if(value == null) return null;
        else return (String)value;
    }

    /**
     * parses the command line arguments. The convention is, things not starting
     * with '-', is assumed to be value. And things starting with '-' is taken
     * as key. '-' is skipped from the key as such and only the key part till the
     * very end is stored as the key. In case after a key a value is not provided
     * a blank value is stored. This is done to handle the case where checking
     * for the existence of an argument is to be done.<br/>
     * Exception to this is the Project filename, which is to be provided without
     * a key. This argument acts as the main project file which is to be loaded
     * at the start of the application.
     * @param args String[]
     */
    public void parse(String[] args) {
        // A new parse discards every earlier value, including ones set through setValue.
        this._table.clear();
        int count = 0;
        //Handle for PROJECT separately,
        //if it is not under a key.
        if(args.length > 0 &&
           args[0].length() > 0 &&
           args[0].charAt(0) != '-') {
            this.setValue(Arguments.PROJECT, args[0]);
            count++;
        }
        //for any thing else, in case no key is given,
        //it is ignored.
        for(int i = count;i < args.length;i++){
            if(args[i].startsWith("-")) {
                String key = null;
                String value = "";
                if(args[i].length() > 1) {
                    key = args[i].substring(1);
                } else {
                    if(i+1 < args.length){
                        key = args[++i];
                    }
                }
                if(key != null) {
                    // A key followed by another key or by nothing gets an empty value, so its
                    // presence can still be checked; repeating a key keeps the last value.
                    if(i+1 < args.length &&
                       !args[i+1].startsWith("-")) {
                        value = args[++i];
                    }
                    this.setValue(key, value);
                }
            }
        }
    }

}
