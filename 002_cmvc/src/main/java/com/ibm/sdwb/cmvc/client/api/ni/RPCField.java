package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.crypt.Crypt;
import com.ibm.sdwb.cmvc.util.PlatformInfo;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.util.List;
import java.util.Vector;

/**
 * One RPC parameter: its name, data type, direction, the server version that introduced it, and
 * its current value.
 */
public class RPCField implements RPCFieldConstants, Cloneable {

    // Instance members
    private String name_;
    private String value_;
    private String dataType_;
    private String direction_;
    private int versionIntroduced_;
    private int maxLength_;
    private boolean toLocalFile_;
    private boolean valueEncrypt_;
    private String encryptKeyField_;
    private boolean pipeAllowed_;
    private String suppressOn_;
    /**
     * Defaults to the same text as SUPPRESS_LINE_LAST.
     */
    private String suppressLine_ = "last";
    
    static final String SUPPRESS_LINE_LAST = "last";

    // Constructors
    public RPCField() {
        // NO_MAX marks no length limit. The other constructor stores maxLength as given.
        this.maxLength_ = NO_MAX;	
    }

    RPCField(String name, String dataType, String direction, int versionIntroduced, int maxLength) {
        this.name_ = name;
        this.dataType_ = dataType;
        this.direction_ = direction;
        this.versionIntroduced_ = versionIntroduced;
        this.maxLength_ = maxLength;	
    }

    public final String getName () {
        return name_;
    }

    public final void setName (String name) {
        name_ = name;
    }

    final boolean getToLocalFile () {
        return toLocalFile_;
    }

    final void setToLocalFile (boolean b) {
        toLocalFile_ = b;
    }

    public final String getDataType () {
        return dataType_;
    }

    public final void setDataType (String dataType) {
        dataType_ = dataType;
    }
		
    public boolean isDataTypeString () {
        return (dataType_ != null && (dataType_.equals(RPCFieldConstants.STRING) ||
                dataType_.equals(RPCFieldConstants.STRING_N)));
    }
		
    public final int getVersionIntroduced () {
        return versionIntroduced_;
    }

    public final void setVersionIntroduced (int versionIntroduced) {
        versionIntroduced_ = versionIntroduced;
    }
 
    public final int getMaxLength () {
        return maxLength_;
    }
 
    public final void setMaxLength (int maxLength) {
        maxLength_ = maxLength;
    }
 
    public boolean isToServer () {
        // direction_ must be set, or this throws NullPointerException.
        return ( direction_.equals(RPCFieldConstants.IN) );
    }
 
    public boolean isFromServer () {
        return ( direction_.equals(RPCFieldConstants.OUT) );
    }

    final void setDirection (String direction) {
        direction_ = direction;
    }

    public final String getValue() {
        return value_;
    }

    /**
     * Only values of to-server fields are rewritten. pipeAllowed_ is checked first, so a text
     * buffer that allows pipes is still tokenized. When pipes are not allowed, dataType_ and name_
     * must be non-null here.
     */
    public void setValue(String value) { 
        if (value == null) {
            value_ = null;
            return;
        }

        if (isToServer()) {
            // this field is being sent to the server
            // therefore any occurence of the pipe() function
            // should be expanded into multiple pipes
        
            List l = null;
            if (pipeAllowed_) {
                // this field may contain the pipe() function so tokenize the input string
                l = StringUtilities.tokenizeExpandedString(value);              
            } else if (dataType_.equals(RPCFieldConstants.TEXT_BUFFER)) {
                // do not parse for pipe() and other CMVC formatting functions since
                // these need to be preserved for the server to interpret on the other side
                l = new Vector();
                l.add(value);
            } else if (name_.equals("abstract") ||
                       name_.equals("description")) {                   
                // do not parse for pipe etc. for these fields either since
                // these need to be preserved for the server to interpret on the other side
                l = new Vector();
                l.add(value);
            } else {
                // only want one token
                l = StringUtilities.tokenizeExpandedString(value);
            }

            // With exactly one token, the expanded token is stored. With zero or several tokens,
            // the original text is kept unchanged.
            if (l != null && l.size() == 1) { 
                // only see one token therefore do not use expanded string
                value_ = (String)l.get(0);
            } else {
                // can see multiple tokens in which case preserve the pipes
                value_ = value;
            }
        } else { 
            // this field is not being sent to the server so don't parse it
            value_ = value;
        }
    }

    final void setPipeAllowed (boolean b) {
        pipeAllowed_ = b;
    }
		
    /**
     * Text buffer and transfer file fields always report pipes as allowed, whatever the flag says.
     * setValue reads the flag directly, not this getter.
     */
    public boolean getPipeAllowed () {
        if (dataType_.equals(RPCFieldConstants.TEXT_BUFFER) || dataType_.equals(RPCFieldConstants.XFER_FILE)) {
            return true;
        } else {
            return pipeAllowed_;
        }
    }

    final void setValueEncrypt (boolean encrypt) {
        valueEncrypt_ = encrypt;
    }
 
    final boolean getValueEncrypt () {
        return valueEncrypt_;
    }
 
    final String getEncryptKeyField () { 
        return encryptKeyField_;
    }

    final void setEncryptKeyField (String fieldName) { 
        this.encryptKeyField_ = fieldName;
    }

    final String getSuppressingOn () {
        return suppressOn_;
    }
 
    final String getSuppressLine () {
        return suppressLine_;
    }
 
    final void setSuppressingOn (String supp) {
        suppressOn_ = supp;
    }

    /**
     * Returns the line to suppress when suppression applies to this return code, otherwise null.
     */
    String getMessageSuppressLine( int rpcReturnCode ) {
        if ( isSuppressingResult( rpcReturnCode ) )
            return suppressLine_;
        return null;
    }

    private boolean isSuppressingResult( int rpcReturnCode ) {
        // suppressOn_ must be non-null. "never" and any unknown value are never suppressed.
        if ( suppressOn_.equals( RPCFieldConstants.SUPPRESS_ALWAYS ) ) {
            return true;
        } else if ( suppressOn_.equals( RPCFieldConstants.SUPPRESS_ON_SUCCESS ) ) {
            if ( rpcReturnCode == 0 )
                return true;
        } else if ( suppressOn_.equals(  RPCFieldConstants.SUPPRESS_ON_FAILURE ) ) {
            if ( rpcReturnCode != 0 )
                return true;
        }
        return false;
    }

    /** Encrypts the password with the given key value */
    void encrypt ( String keyValue ) {
        // Null or empty values are left as they are.
        if ( value_ != null && value_.length() != 0)
        value_ = Crypt.encryptPassword( keyValue, value_ );
    }

    public String toString () {
        StringBuffer sb = new StringBuffer("Field ").append(getClass()).append(PlatformInfo.NEWLINE);
        sb.append( "name:              " ).append( name_ ).append( PlatformInfo.NEWLINE).
            append( "dataType:          " ).append( dataType_ ).append( PlatformInfo.NEWLINE).
            append( "value:          " ).append( value_ ).append( PlatformInfo.NEWLINE).
            append( "versionIntroduced: " ).append( versionIntroduced_ ).append( PlatformInfo.NEWLINE ).
            append( "maxLength:         " ).append( maxLength_ ).append( PlatformInfo.NEWLINE ).
            append( "toServer:          " ).append( isToServer() ).append( PlatformInfo.NEWLINE ).
            append( "fromServer:        " ).append( isFromServer() ).append( PlatformInfo.NEWLINE );
        return sb.toString();
    }

    /** Performs a shallow clone */
    public Object clone () {
        // All members are Strings or primitives, so the shallow copy is independent of the
        // original.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }
}
