/*
 * Points the shared common-flag command handling at the FileDelete RPC and its common and
 * numTracks fields.
 */
package com.ibm.sdwb.cmvc.client.api;

final class FileDeleteCommand extends CommonFlagCommandBase {

    protected String getMainRpcName() {
        return "FileDelete";
    }

    protected String getMainRpcCommonFieldName() {
        return "common";
    }

    protected String getMainRpcNumTracksFieldName() {
        return "numTracks";
    }

}
