package com.ibm.sdwb.bps.api.cmvc;

import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.File;

/**
 * 
 *  This class constructs a method for getting the Cmvc Path to the default Cmvc platform
 *
 */
class GetCmvcPath {

    static final String CMVC_QUERY_COMMAND = "cmvcqry -g";
    static final String CMVC_UPDATE_COMMAND = "cmvcupdb -g";
    static final String TC_QUERY_COMMAND = "tcqry -g";
    static final String TC_UPDATE_COMMAND = "tcupdb -g";
    public static final String fileSeparator_ =
        System.getProperty("file.separator");

    /**
     * path to the Cmvc command as a string.
     * @param aFamily - currently passed cmvc family object.
     * @return String
     * @exception CmvcPathException - if an Exception occurs while determining the Path to Cmvc command.
     */
    public static String getCmvcPath(CmvcFamily aFamily) throws
        CmvcPathException {

        try {
            String path = aFamily.getPath();
            File aFile = new File(path);
            if (!aFile.isDirectory())
                throw new CmvcPathException(" The Directory \'" + path +
                    "\' was not found!");


            CmvcFamilyType type = aFamily.getType();
            String stringVal = type.getString();
            if (stringVal.equals("TeamConnection")) {

                if( path.endsWith(fileSeparator_) ) {
                    path = path + "teamc ";
                } else {
                    path = path + fileSeparator_ + "teamc ";
                }
            } else {
                if( path.endsWith(fileSeparator_) ) {
                    path = path + "";
                } else {
                    path = path + fileSeparator_;
                }
            }
            return path;
        } catch (Exception theException) {
            throw new CmvcPathException (RuntimeStack.getStackFrames(theException));
        }
    }
}
