package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.ConfigFieldData;

import java.sql.SQLException;

/**
 * A configuration field of a CMVC family. Its database key holds the family's key, and a field is
 * identified by that key plus its name.
 */
public class ConfigField extends Persistence {

    private String familyName_ = "";
    private String name_ = "";
    private String type_ = "";
    private String defaultValue_ = "";
    private boolean required_ = false;
    private boolean reqdOnAccept_ = false;
    
    public ConfigField() {
        super(new ConfigFieldPH());
        ((ConfigFieldPH)ph_).setContainer(this);
    }
    
    /**
     * Reads from the database immediately, so the family name and name are set before readFromDB.
     */
    public ConfigField(String familyName, String name) throws SQLException {
        this();
        familyName_ = familyName;
        name_ = name;
        
        readFromDB();
    }

    public ConfigField(ConfigField orig) {
        // Constructs a copy of the specified client object.
        this();
        copy(orig);
    }
    
    /**
     * Every setter below marks this object as updated. A field built from data therefore counts as
     * changed until it is persisted.
     */
    public ConfigField(ConfigFieldData data) throws SQLException {
        this();
        setName(data.getName());
        setFamilyName(data.getFamilyName());
        setType(data.getType());
        setDefaultValue(data.getDefaultValue());
        setIsRequired(data.isRequired());
        setIsRequiredOnAccept(data.isRequiredOnAccept());
        ((ConfigFieldPH)ph_).setContainer(this);
    }

    public synchronized Object clone() {
        // Makes a deep copy of this ConfigField
        // The object can be cast to a ConfigField.
        int key = getDatabaseKey();
        // The key is set explicitly on the clone so that the clone addresses the same database row
        // as this object.
        ConfigField clone = new ConfigField(this);
        clone.setDatabaseKey(key);
        return clone;
    }

    public synchronized void copy(ConfigField orig) {
        // Makes a deep copy of the specified ConfigField object.
        super.copy(orig);
        this.familyName_ = orig.familyName_;
        this.name_ = orig.name_;
        this.type_ = orig.type_;
        this.defaultValue_ = orig.defaultValue_;
        this.required_ = orig.required_;
        this.reqdOnAccept_ = orig.reqdOnAccept_;
    }
    
    public String toString() {
        // Converts this ConfigField into a string representation
        return "FamilyName: " + familyName_ + '\n'
            + "Name:" + name_ + '\n'
            + "Type:" + type_ + '\n'
            + "DefaultValue:" + defaultValue_ + '\n'
            + "Required:" + required_ + '\n'
            + "RequiredOnAccept:" + reqdOnAccept_ + '\n';
    }

    public ConfigFieldData toConfigFieldData() {
        ConfigFieldData cfd = new ConfigFieldData();
        
        cfd.setName(name_);
        cfd.setFamilyName(familyName_);
        cfd.setType(type_);
        cfd.setDefaultValue(defaultValue_);
        cfd.setIsRequired(required_);
        cfd.setIsRequiredOnAccept(reqdOnAccept_);

        return cfd;
    }
    
    public static Array getAllConfigFields(String familyName) throws SQLException {
        Array result = new Array();
        // The connection is opened only if none exists. Commit and disconnect apply only to a
        // connection opened here, so a caller's open transaction is left alone.
        boolean iConnected = false;
        
        if (!Database.isConnected()) {
            Database.connect();
            iConnected = true;
        }
        
        try {
            result = ConfigFieldPH.getAllConfigFields(familyName);
            if (iConnected) {
                Database.commit();
            }
        }
        finally {
            if (iConnected) { Database.disconnect(); }
        }
        
        return result;
    }
    
    public static void deleteAllConfigFields(String familyName) throws SQLException {
        // Unlike getAllConfigFields, this does not open a connection itself.
        ConfigFieldPH.deleteAllConfigFields(familyName);
    }
    
    /*
     * Gets the CmvcFamily name related to this config-field.
     */
    public String getFamilyName() {
        return familyName_;
    }

    /**
     * Sets the family name related to this config field.
     */
    public void setFamilyName(String value) {
        iHaveBeenUpdated_ = true;
        // Family name, name and type raise the key-changed flag. Default value and the two
        // required flags only mark the object as updated.
        aKeyHasBeenUpdated_ = true;
        familyName_ = value;
    }
    

    /*
     * Gets the name of this config-field.
     */
    public String getName() {
        return name_;
    }

    /**
     * Sets the name of this config field.
     */
    public void setName(String value) {
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
        name_ = value;
    }

    /*
     * Gets the type of this config-field.
     */
    public String getType() {
        return type_;
    }

    /**
     * Sets the type of this config field.
     */
    public void setType(String value) {
        iHaveBeenUpdated_ = true;
        aKeyHasBeenUpdated_ = true;
        type_ = value;
    }
    
    /*
     * Gets the default-value of this config-field.
     */
    public String getDefaultValue() {
        return defaultValue_;
    }

    /**
     * Sets the default-value for this config field.
     */
    public void setDefaultValue(String value) {
        iHaveBeenUpdated_ = true;
        defaultValue_ = value;
    }

    /**
     * Says whether this config field is required.
     */
    public boolean isRequired() {
        return required_;
    }

    /**
     * Sets whether this config field is required.
     */
    public void setIsRequired(boolean value) {
        iHaveBeenUpdated_ = true;
        required_ = value;
    }


    /**
     * Says whether this config field is required on accept.
     */
    public boolean isRequiredOnAccept() {
        return reqdOnAccept_;
    }

    /**
     * Sets whether this config field is required on accept.
     */
    public void setIsRequiredOnAccept(boolean value) {
        iHaveBeenUpdated_ = true;
        reqdOnAccept_ = value;
    }
    
}
