package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class PmrMgr extends SDITransactionBase {
    /**
     * These two fields are overwritten from the RetainInfo on every failing call.
     */
    boolean fromBrowser = false;
    boolean returnErrorMessage = false;

    /**
     * Adds and updates KCS information attachment items.
     * @param myPMR
     * @param myPMRFlags
     * @param myRetain
     */
    public void kcsAattachmentUpdate(PmrData myPMR,PmrFlags myPMRFlags,RetainInfo myRetain)
    throws IllegalArgumentException, RETAINSDIException {
        if(myRetain == null)
            throw new IllegalArgumentException("Invalid retain info specified for PmrMgr.kcsAattachmentUpdate.");
        if(myPMR.getAttachmentSymbol() == null)
            throw new IllegalArgumentException("Invalid Attachment Symbol specified for PmrMgr.kcsAattachmentUpdate.");
        if(myPMR.getAttachmentType() == ' ')
            throw new IllegalArgumentException("Invalid KCS Attachment Type for PmrMgr.kcsAattachmentUpdate.");
        if((!(myPMR.getKcsAttachmentAction()=='U')) && (!(myPMR.getKcsAttachmentAction()=='F')) && (!(myPMR.getKcsAttachmentAction()=='M')) && (!(myPMR.getKcsAttachmentAction()=='C')))
            throw new IllegalArgumentException("Invalid KCS Attachment Action for PmrMgr.kcsAattachmentUpdate.  Must contain U, F, M, or C.");
        // Contribution is validated only when its flag is set, but element 145 is always written.
        if(myPMRFlags.InKcsAttachmentContributionFlag && !((myPMR.getKcsAttachmentContribution()=='Y')||(myPMR.getKcsAttachmentContribution()=='N')))
            throw new IllegalArgumentException("Invalid KCS Attachment Action for PmrMgr.kcsAattachmentUpdate. Must contain Y, or N.");
        if(myPMRFlags.InKcsAttachmentDataFlag && myPMR.getKcsAttachmentData() == null)
            throw new IllegalArgumentException("Invalid KCS Attachment Data specified for PmrMgr.kcsAattachmentUpdate.");
        SdiHeader header = new SdiHeader();
        getLength(myPMRFlags);
        // header + 7 element prefixes + fixed element sizes
        int myLen = 256 + 7 * 6 + 6 + 8 + 16 + 3 + 79;
        int numberOfFlags = 7;
        // The optional description adds one more element: a 6-byte prefix plus 22 data bytes, so
        // 28 bytes, and the element count passed to the header becomes 8.
        if(myPMRFlags.InAttachmentDescriptionFlag){
            myLen = myLen + 28;
            numberOfFlags++;
        }
        byte[] myArray = new byte[myLen];
        byte[] ret;
        int x = 0;
        byte[] tempReturn = header.getHeader(myRetain,myLen,numberOfFlags,"PMDU");
        // The header fills exactly the first 256 bytes, so element writing starts at offset 256.
        System.arraycopy(tempReturn,0,myArray,0,256);
        x = x + 256;
        x = addElement(myArray,x, 1236, 6,myRetain.getID());
        x = addElement(myArray,x, 1237, 8, myRetain.getPW());        
        x = addElement(myArray,x, 2052, 16, myPMR.getAttachmentSymbol());
        x = addElement(myArray,x, 2053, 1, myPMR.getAttachmentType()+"");
        x = addElement(myArray,x, 144, 1, myPMR.getKcsAttachmentAction()+"");
        x = addElement(myArray,x, 145, 1, myPMR.getKcsAttachmentContribution()+"");
        if(myPMRFlags.InAttachmentDescriptionFlag)
            x = addElement(myArray, x, 2051, 22, myPMR.getAttachmentDesc());
        if(myPMRFlags.InKcsAttachmentDataFlag)
            x = addElement(myArray, x, 129, 2000, myPMR.getKcsAttachmentData());
        x = addElement(myArray, x, 1384, 79, "");

        int myTimeOut = myRetain.getSocketTimeout();
        mySignon = myRetain.getID();
        // Seven trailing spaces make sure at least 8 characters exist, so a short password is
        // blank-padded to the 8-byte field.
        myPassword = myRetain.getPW()+"       ";
        signonArray = ByteHelper.StringToBytes(mySignon,6);
        signonArray = AsciiToEbcdic.asc2ebc(signonArray);
        passwordArray = ByteHelper.StringToBytes(myPassword,8);
        int k ;
        // Each password byte is converted to EBCDIC and then lowered by 63 (minus 64, plus 1).
        for (k = 0; k < 8; ++k) {
            passwordArray[k] = AsciiToEbcdic.asc2ebc(passwordArray[k]);
            passwordArray[k] = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[k] ) - 64 + 1);
        }

        if(myRetain.getUseIPName())
            ret = makeTheCall(myRetain.getNode(),myArray,header,myTimeOut,myRetain,false);
        else
            ret = makeTheCall(myRetain.getNode(),myArray,header,myTimeOut,myRetain);
        int retrnCde = myRetain.getReturnCode();
        // Any non-zero return code ends in a RETAINSDIException. Its text depends on whether error
        // messages were requested, whether one came back, and whether the request came from a
        // browser.
        if(retrnCde != 0){
            returnErrorMessage = myRetain.getReturnErrorMessage();
            fromBrowser = myRetain.getReqFromBrowser();
            if(returnErrorMessage){
                PmrData[] myPMRData = getErrorMessage(ret);
                if(myPMRData.length > 0){
                    String errorMessage = myPMRData[0].errorMessage.trim();
                    if((errorMessage != null)&&(errorMessage.length() != 0)){
                        if(fromBrowser)
                            throw new RETAINSDIException(retrnCde,"Message "+errorMessage
                                            +" from PmrMgr.kcsAattachmentUpdate PMDU","kcsAattachmentUpdate 1","Error Message Returned 1",
                                            myRetain.getNodeName());
                        else
                            throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") - Error message - ("
                                    +errorMessage+") from PmrMgr.kcsAattachmentUpdate PMDU","kcsAattachmentUpdate 1",
                                    "Error Message Returned 2",myRetain.getNodeName());
                    }
                    else
                        throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAattachmentUpdate PMDU",
                                "kcsAattachmentUpdate 1","Error Message Not Returned 1",myRetain.getNodeName());
                }
                else
                    throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAattachmentUpdate PMDU"
                                    ,"kcsAattachmentUpdate 1","Error Message Not Returned 2",myRetain.getNodeName());
            }
            else
                throw new RETAINSDIException(retrnCde,"Return Code ("+retrnCde+") from PmrMgr.kcsAlterAttachment PMDU"
                                ,"kcsAattachmentUpdate 1","Error Message Not Requested",myRetain.getNodeName());
        }
        // Reached only when the return code is zero; the reply is still checked for errors.
        checkForError(ret);
    }
}
