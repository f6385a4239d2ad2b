package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

/**
 * Holds a platform code, the ordered input lines of the creation tab, a validity flag and an error
 * message.
 */
public class CreateMediaPredecessorInfo implements Serializable, Cloneable {
       
    /**
     * The platform is kept as its int code. getPlatform() builds a new Platform on every call.
     */
    private int platform_ = 0;

    /** The ordered list of Strings, representing what the user enters on the creation tab */
    private Vector mediaCreationInput_ = null;  // Strings

    /** Any error message which should be displayed */
    private String errorMsg_ = null;

    /** Whether or not this list is valid */
    private boolean valid_ = false;

    /** Creates a new instance of CreateMediaPredecessorInfo. */
    public CreateMediaPredecessorInfo() {
        // A new instance is invalid and carries a placeholder message until setValid and
        // setErrorMsg are called.
        valid_ = false;
        errorMsg_ = "new construction";
    }

    /** Set the platform. */
    public void setPlatform(com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform platform) {
        platform_ = platform.getInt();
    }

    /** Get the platform. */
    public com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform getPlatform() {
               return new com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform(platform_);
    }

    int getPlatformInt() {
               return platform_;
    }

    /** Set the list of Strings describing the media creation input. */
    public void setMediaCreationInput(Vector v) {
        // Stores the caller's Vector itself, so later changes to it show here.
        mediaCreationInput_ = v;
    }

    /** Get the list of Strings describing the media creation input. */
    public Vector getMediaCreationInput() {
        return mediaCreationInput_;
    }

    /** Add the string to the media creation input. */
    void addMediaCreationInput(String mediaCreationInput) {
        // The Vector is created on first add.
        if (mediaCreationInput_ == null)
            mediaCreationInput_ = new Vector();
        mediaCreationInput_.addElement(mediaCreationInput);
    }

    /** set an error message to display */
    public void setErrorMsg(String msg) {
        errorMsg_ = msg;
    }

    /** get an error message to display */
    public String getErrorMsg() {
        return errorMsg_;
    }

    /** Set whetther or not this list should be considered valid or invalid for processing */
    public void setValid(boolean validitiy) {
        valid_ = validitiy;
    }

    /** Whether or not this list is valid for processing */
    public boolean isValid() {
        return valid_;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(200);
        String NL = System.getProperty("line.separator"); // newline
        sb.append("CreateMediaPredecessorInfo:").append(NL);
        sb.append("Valid: ").append(valid_).append(NL);
        sb.append("Error Msg: ").append(errorMsg_).append(NL);
        sb.append("Platform: ").append(new com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform(platform_).getString()).append(NL);
        if (mediaCreationInput_ != null) {
            sb.append("Media Creation Input:").append(NL);
            for (int i = 0; i < mediaCreationInput_.size(); i++) {
                sb.append("  ").append((String)mediaCreationInput_.elementAt(i)).append(NL);
            }
        }
        else
            sb.append("Media Creation Input: null").append(NL);
        return sb.toString();
    }

    /**
     * Equal when platforms match, the lists have the same size, and every element of this list is
     * found in the other by equals. Order is ignored. Both lists must be non-null.
     */
    boolean compare(CreateMediaPredecessorInfo otherPredInfo) {
        boolean rc = true;
        Vector otherMediaInput = otherPredInfo.getMediaCreationInput();    
        if ((platform_ != otherPredInfo.getPlatformInt()) 
                || (mediaCreationInput_.size() != otherMediaInput.size()))
            rc = false;
        else {
            for (int i = 0; i < mediaCreationInput_.size(); i++) {
                if (! otherMediaInput.contains(mediaCreationInput_.elementAt(i))) {
                    // This string from this vector cannot be found in the other vector,
                    //  therefore a change has occured
                    rc = false;
                    break;
                }
            }
        }
        return rc;
    }

    /** A field copy with its own media creation input list */
    public Object clone() {
        try {
            CreateMediaPredecessorInfo copy = (CreateMediaPredecessorInfo) super.clone();
            if (mediaCreationInput_ != null)
                copy.mediaCreationInput_ = (Vector) mediaCreationInput_.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

}
