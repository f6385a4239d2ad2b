package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.FmtRecordFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import java.util.Vector;

/**
 * Builds group data for format and attachment elements and extracts error messages
 * from a response buffer.
 */
public class PmrMgr extends SDITransactionBase {
    int numberOfElements = 0;
    String sNumberOfElements = "";

    /**
     * Build the group of 'flag' fields describing the format elements to return on a fetch.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param fmtFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte[] fillFormatGroupData (byte[] buffer, FmtRecordFlags fmtFlags, int transStart) {

        // Each call is passed the previous result, so the fields are placed one after another in
        // the order of these checks, and reordering them changes the layout.
        int lastFieldEnd = 0;
        if (fmtFlags.CenterFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 41); // centering
        if (fmtFlags.FmtLineCountFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x528); // line count
        if (fmtFlags.FmtPanelFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x277); // panel
        if (fmtFlags.FmtPanelNumberFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x276); // panel number
        if (fmtFlags.FmtTitleFlag)
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x527); // title

        // The fields are written into the caller's array, and that same array is returned.
        return (buffer);
    }

    /**
     * Build the group of 'flag' fields describing the PMR format elements to return on a fetch.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @param fieldBlockByte not used
     * @return the buffer containing the return flag data
     */
    private final byte[] fillPmrFormatGroupData (byte[] buffer, PmrFlags pmrFlags, int transStart, byte fieldBlockByte) {

        // The offset starts at 0 for every group, so groups never carry offsets over from earlier
        // builds.
        int lastFieldEnd = 0;
        if (pmrFlags.AlterableFormatFlag) {
            // Both elements are requested together whenever alterable format is asked for.
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x155);
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x154);
        }
        if (pmrFlags.FormatTableFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x677); // format table
        }

        return (buffer);
    }

    /**
     * Build the group of fields to be returned when retrieving attachment data.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte [] fillAttachmentRetrieveGroupData(byte[] buffer, PmrFlags pmrFlags, int transStart) 
    {
        int lastFieldEnd = 0;

        if (pmrFlags.AttachmentDescriptionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment description
        }

        return (buffer);
    }

    /**
     * Build the group of fields to be returned when retrieving KCS attachment data.
     *
     * @param buffer a byte buffer to hold the return field data, assumes buffer is large enough
     * @param pmrFlags the flags indicating what fields to return
     * @param transStart the beginning index of the transaction area of the message buffer
     * @return the buffer containing the return flag data
     */
    private final byte [] fillKcsAttachmentRetrieveGroupData(byte[] buffer, PmrFlags pmrFlags, int transStart) 
    {
        int lastFieldEnd = 0;

        if (pmrFlags.KcsAttachmentActionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x090); // attachment action
        }

        if (pmrFlags.KcsAttachmentContributionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment contribution
        }

        if (pmrFlags.AttachmentDescriptionFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x091); // attachment description
        }

        if (pmrFlags.KcsAttachmentDataFlag) {
            lastFieldEnd = addElementToGroupData(buffer, transStart, lastFieldEnd, 0x802); // attachment data
        }

        return (buffer);
    }

    /**
     * Get a PmrData[] holding the non-empty error messages found in the buffer.
     *
     * @param buf is the response buffer
     * @return a PmrData[] with one PmrData per error message
     */    
    private final PmrData[] getErrorMessage(byte[] buf) throws RETAINSDIException {
        // The element count is held as 8 EBCDIC characters at offset 40 and parsed as decimal.
        // Anything other than digits, including blanks, makes parseInt throw
        // NumberFormatException.
        sNumberOfElements = new String(AsciiToEbcdic.ebc2asc(buf, 40, 8));

        numberOfElements = Integer.parseInt(sNumberOfElements);

        int retValIndx = 0;
        // Elements start at offset 256. Each one begins with a 2-byte length, then a 2-byte
        // element number.
        int ind = 256;
        Vector retVal = new Vector();
        for (retValIndx = 0; retValIndx < numberOfElements; retValIndx++) {
            int elemNum = ByteHelper.IntFromBytes(buf[ind + 2], buf[ind + 3]);
            int elemLength = ByteHelper.IntFromBytes(buf[ind], buf[ind + 1]);
            if (elemNum == 0x568)
    {
                PmrData aRecord = new PmrData();
                // The text starts after the 4-byte header and leaves out the last 2 bytes of the
                // element. For example, an elemLength of 26 yields 20 bytes, from ind+4 through
                // ind+23.
                String msgStg = new String(AsciiToEbcdic.ebc2asc(buf, ind + 4, elemLength - 6)).trim();

                // Messages that are blank after trimming are dropped, so the result can hold fewer
                // entries than the count and may be empty.
                if (msgStg.length() >0) {
                  aRecord.errorMessage = msgStg;
                  retVal.addElement(aRecord);
                }
               }
           // The length covers the whole element, header included, and elements with other numbers
           // are skipped by the same step.
           ind += elemLength;
        }

        PmrData pd[] = new PmrData[retVal.size()];
        retVal.copyInto(pd);
        return pd;
    }
}
