/*
 * Specialises the extract base for releases. It supplies the RPC names and object field names for
 * the extract, fetch, info and file steps, returns true for iterating over the object spec, and
 * does nothing in the preparation step. Before the base maps parameters to RPCs, it normalises the
 * component list. Before the base constraint checks, it validates the -fmask and -dmask values
 * with ModeUtilities.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.PacketException;
import com.ibm.sdwb.cmvc.client.api.ni.PacketReader;
import com.ibm.sdwb.cmvc.client.api.ni.PacketWriter;
import com.ibm.sdwb.cmvc.client.api.ni.TransactionExecutor;
import com.ibm.sdwb.cmvc.client.api.ni.UnknownRPCException;
import com.ibm.sdwb.cmvc.util.Pair;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

final class ReleaseExtractCommand
	extends ExtractCommandBase {

	private static final String COMP_FLAG  = "-component";
	private static final String FMASK_FLAG = "-fmask";
	private static final String DMASK_FLAG = "-dmask";

    /**
     * Joins the comma/space separated component names into a comma list
     * and stores it back as the parameter's value.
     */
    protected void mapCommandParametersToRPCs() {
        CommandParameter compParam = (CommandParameter) parameters_.get(COMP_FLAG);
        String compValue = compParam.getValue();
        if (compValue != null) {
            StringBuffer newValue = new StringBuffer ();
            // Commas and spaces both split, and runs of them collapse, so "a, b  c" becomes
            // "a,b,c" and a value made only of separators becomes empty.
            StringTokenizer st = new StringTokenizer(compValue, ", ");
            while (st.hasMoreTokens()) {
                newValue.append(st.nextToken());
                if (st.hasMoreTokens()) {
                    newValue.append(",");
                }
            }
            compParam.setValue(newValue.toString());
        }
        // Called last so the base mapping sees the rewritten component value.
        super.mapCommandParametersToRPCs();
    }

    protected int prepareExtract(
		TransactionExecutor transExec,
		PacketReader pktReader, PacketWriter pktWriter,
		List fileInfoOut, OutputStream os, 
		Writer writer, int streamSpec) 
	throws IOException, PacketException, UnknownRPCException {

		// Returns 0 without touching the streams or packets.
		return 0; // Nothing to do.
	}

	protected String getExtractRpcName() {
		return "ReleaseExtract";
	}

	/**
	 * The extract and fetch RPCs name their object field "release", while the info and file RPCs
	 * use "releaseName".
	 */
	protected String getExtractRpcObjFieldName() {
		return "release";
	}

	protected String getExtractFetchRpcName() {
		return "ReleaseExtractFetch";
	}

	protected String getExtractFetchRpcObjFieldName() {
		return "release";
	}

	protected String getExtractInfoRpcName() {
		return "ReleaseExtractInfo";
	}

	protected String getExtractInfoRpcObjFieldName() {
		return "releaseName";
	}

	protected String getExtractFileRpcName() {
		return "ReleaseExtractFile";
	}

	protected String getExtractFileRpcObjFieldName() {
		return "releaseName";
	}

	protected boolean shouldIterateOverObjectSpec() {
		return true;
	}

	protected void checkConstraints()
		throws CommandConstraintException {

		Vector parms = new Vector();
		parms.add(FMASK_FLAG);
		parms.add(DMASK_FLAG);

		// fmask is checked before dmask, and only the first bad value is reported; e.g. fmask
		// "0648" fails at the 8. Blank values pass.
		Pair pair = ModeUtilities.checkSpecialParams(parameters_, parms);

		Pair pairForException = null;
		if (pair != null) {
			Constraint constraint = new Constraint(7);

			constraint.setOtherMessage((String) pair.getFirst());
			pairForException = new Pair(pair.getSecond(), constraint);
		}

		try {
			super.checkConstraints();
		} catch (CommandConstraintException cce) {
			if (pairForException != null)
				cce.getBadPairsList().add(pairForException);
			throw cce;
		}

		if (pair != null) {
			List list = new Vector();
			list.add(pairForException);
			throw new CommandConstraintException(this, list);
		}
	}

} /* ReleaseExtractCommand */
