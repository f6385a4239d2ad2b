package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Sets the main RPC's common flag and track-count fields. The count is tracks times releases.
 */
abstract class CommonFlagCommandBase extends ExecutableCommand {
    private static final String RELEASE_FLAG       = "-release";
    private static final String COMMON_FLAG        = "-common";
    private static final String DEFECT_FLAG        = "-defect";
    private static final String FEATURE_FLAG       = "-feature";
    private int                 numReleases_;
    private int                 numTracks_;
    
    /**
     * -release and -defect must be defined. -feature must be defined whenever -defect is empty.
     */
    protected void mapCommandParametersToRPCs() {
        CommandParameter releaseParam = (CommandParameter)this.parameters_.get(RELEASE_FLAG);
        CommandParameter commonParam  = (CommandParameter)this.parameters_.get(COMMON_FLAG);

        // Grab the release(s).
        String releaseName = releaseParam.getValue();
        String commonValue = null;

        if (commonParam != null) {
            commonValue = commonParam.getValue();
        }

        boolean hadCommon = (commonValue != null);

        // Now, aggregate them, and set the new value as the
        // common flag value.
        if (commonValue != null) {
            // The release is prepended to the common list, e.g. "r1" and "r2 r3" give "r1 r2 r3",
            // which is 3 releases. The parameter is updated before the default mapping runs, so
            // the combined list reaches the RPCs.
            commonValue = releaseName + " " + commonValue;
            commonParam.setValue(commonValue);

            StringTokenizer st = new StringTokenizer(commonValue);
            this.numReleases_ = st.countTokens();
        } else {
            StringTokenizer st = new StringTokenizer(releaseName);
            this.numReleases_ = st.countTokens();
        }

        CommandParameter defectParam = (CommandParameter)this.parameters_.get(DEFECT_FLAG);
        CommandParameter featureParam = (CommandParameter)this.parameters_.get(FEATURE_FLAG);

        String val = defectParam.getValue();
        // determine which parameter has a value and use that one to determine the number of features listed, since you can have a command with the same functionality but can be 
        // either defects or features
        if(val == null || val.length() ==0)
            val = featureParam.getValue();

        // See how many tracks we have.
        if (val != null) {
            StringTokenizer st = new StringTokenizer(val);

            int     totalNumTracks = 0;
            int     previousIndex = 0;
            int     nextIndex = -1;

            while (st.hasMoreTokens()) {
                String paramValue = st.nextToken().trim();

                // Tokens are skipped up to one ending in a quote, so a quoted name with spaces
                // counts once. For example, 1 "a b c" 2 counts 3 tracks.
                if (paramValue.charAt(0) == '\"') {
                    boolean closed = paramValue.length() > 1 && paramValue.endsWith("\"");
                    previousIndex = paramValue.indexOf('\"',previousIndex);
                    nextIndex = paramValue.indexOf('\"',previousIndex + 1);
                    if (nextIndex > -1) {
                        // Quoted parameter.
                        paramValue = paramValue.substring(previousIndex+1,nextIndex);
                    }
                    while ( !closed && st.hasMoreTokens() ) {
                        String temp = st.nextToken();
                        if ( temp.endsWith("\"") )
                            break;
                     
                    }
                    previousIndex = nextIndex + 1;
                }
                // Bump the num of tracks each time through.
                totalNumTracks++;
            }
            this.numTracks_ = totalNumTracks;
        } else {
            this.numTracks_ = 0;
        }

        // First, invoke the default parameter mapping so that we
        // end up with at least one RPC in the transaction.
        super.mapCommandParametersToRPCs();

        // Then, fetch all the RPCs found in the transaction matching this
        // command's main RPC.
        Iterator rpci = this.transaction_.getAllRpcsWithName(
                getMainRpcName()).iterator();
        while (rpci.hasNext()) {
            RPC rpc = (RPC)rpci.next();

            RPCField f = rpc.getFieldByName(getMainRpcCommonFieldName());
            if (f != null) {
                // hadCommon is taken before the release is prepended, so this is "1" only when
                // -common itself had a value.
                f.setValue(hadCommon ? "1" : "0");
            }

            RPCField f2 = rpc.getFieldByName(getMainRpcNumTracksFieldName());
            if (f2 != null) {
                // For example, 2 tracks and 3 releases give "6". Every RPC with the main name gets
                // the same value.
                f2.setValue(""+(this.numTracks_ * this.numReleases_));
            }
        }
    }

    protected abstract String getMainRpcName();
    protected abstract String getMainRpcCommonFieldName();
    protected abstract String getMainRpcNumTracksFieldName();
}
