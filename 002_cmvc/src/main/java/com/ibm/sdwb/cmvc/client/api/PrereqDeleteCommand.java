/*
 * Checks a prerequisite-delete command: a given -preqFam requires a non-empty -preqRel, and blank
 * values count as empty. The failure pair names the release parameter. It is merged into the base
 * constraint exception, or thrown alone if the base checks pass.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.List;
import java.util.Vector;

final class PrereqDeleteCommand
	extends ExecutableCommand {

	private static final String RELEASE_FLAG = "-preqRel";
	private static final String FAMILY_FLAG  = "-preqFam";

	protected void checkConstraints()
		throws CommandConstraintException {

		// This rule is computed before the base checks, so its pair can be appended to the base
		// exception instead of being lost when that exception is thrown.
		Pair pair = checkSpecialParams();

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

	private Pair checkSpecialParams() {

		// Both parameters must be present in parameters_, since getValue is called on the lookup
		// without a null check.
		String releaseName = ((CommandParameter) parameters_.get(RELEASE_FLAG)).getValue();
		String familyName = ((CommandParameter) parameters_.get(FAMILY_FLAG)).getValue();
		String message = null;

		CommandParameter param = null;
		boolean sendError = false;

		if (!isEmpty(familyName)) {
			// Family was specified
			if (isEmpty(releaseName)) {
				sendError = true;
                message = new StringBuffer().append("When you specify '-preqFam',").append(PlatformInfo.NEWLINE).append("you must also specify '-preqRel'").append(PlatformInfo.NEWLINE).toString();
			}
		}

		if (sendError) {
			param = (CommandParameter) parameters_.get(RELEASE_FLAG);
			return new Pair(message, param);
		}

		return null;
	}

	private boolean isEmpty(String s) {
		return (s == null || s.trim().length() == 0);
	}

} /* PrereqDeleteCommand */
