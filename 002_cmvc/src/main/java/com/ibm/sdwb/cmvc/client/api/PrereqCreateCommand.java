/*
 * Adds a prerequisite-create rule on top of the base constraints. When -preqFam is given, -preqRel
 * must also be given and -hopCount must not start with a zero. checkConstraints runs this rule
 * first and the base checks second, so one CommandConstraintException carries both kinds of
 * failure.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.List;
import java.util.Vector;

final class PrereqCreateCommand
	extends ExecutableCommand {

	private static final String RELEASE_FLAG = "-preqRel";
	private static final String FAMILY_FLAG  = "-preqFam";
	private static final String HOP_FLAG     = "-hopCount";

	protected void checkConstraints()
		throws CommandConstraintException {

		Pair pair = checkSpecialParams();

		Pair pairForException = null;
		if (pair != null) {
			Constraint constraint = new Constraint(7);

			constraint.setOtherMessage((String) pair.getFirst());
			pairForException = new Pair(pair.getSecond(), constraint);
		}

		// If the base check fails, the rule's pair is appended to its list and that exception is
		// rethrown. If the base check passes, a new exception with only the rule's pair is thrown.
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

		String releaseName = ((CommandParameter) parameters_.get(RELEASE_FLAG)).getValue();
		String familyName = ((CommandParameter) parameters_.get(FAMILY_FLAG)).getValue();
		String hopCount = ((CommandParameter) parameters_.get(HOP_FLAG)).getValue();
		String message = null;

		CommandParameter param = null;
		boolean sendError = false;
		boolean badnumericformat = false;

		// Only multi-character values count, so "0" passes while "05" fails; no digit check is
		// made here.
		if ((hopCount != null) && (hopCount.length() > 1)) {
			if (hopCount.charAt(0) == '0')
				badnumericformat = true;
		}

		if (!isEmpty(familyName)) {
			// Family was specified
			if (isEmpty(releaseName)) {
				sendError = true;
                message = new StringBuffer().append("When you specify '-preqFam',").append(PlatformInfo.NEWLINE).append("you must also specify a '-preqRel' name ").append(PlatformInfo.NEWLINE).toString();
			} else if (badnumericformat) {
				sendError = true;
				message = new StringBuffer().append("The value for '-hopCount' cannot start with '0 '.").append(PlatformInfo.NEWLINE).toString();
			}

			if (sendError) {
				// The missing release takes precedence, so the release parameter is blamed
				// whenever it is empty.
				if (isEmpty(releaseName))
					param = (CommandParameter) parameters_.get(RELEASE_FLAG);
				else
					param = (CommandParameter) parameters_.get(HOP_FLAG);

				return new Pair(message, param);
			}
		}

		return null;
	}

	private boolean isEmpty(String s) {
		return (s == null || s.trim().length() == 0);
	}

} /* PrereqCreateCommand */
