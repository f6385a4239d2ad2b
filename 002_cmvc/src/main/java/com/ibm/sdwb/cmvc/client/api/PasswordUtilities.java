/*
 * Checks a proposed new password against the minimum length, minimum digit count and minimum
 * letter count read from a user-rules RPC. It also rejects a password that contains the login or
 * has three identical characters in a row. On any failure it returns a Pair of the full rules
 * message and the password parameter. It returns null when the password passes or has no value.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.util.Pair;

import java.util.HashMap;

public class PasswordUtilities {

	private PasswordUtilities() {
		super();
	}

	public static Pair checkSpecialParams(HashMap parms, RPC userRulesRpc, String PASSWORD_FLAG, CommandParameter LOGIN_FLAG) {

		// Each rule field is parsed with Integer.parseInt, so a missing or non-numeric value
		// throws before any check.
		int minAlpha  = Integer.parseInt(userRulesRpc.getFieldByName("minAlpha").getValue());
		int minLength = Integer.parseInt(userRulesRpc.getFieldByName("minLength").getValue());
		int minNumber = Integer.parseInt(userRulesRpc.getFieldByName("minNumber").getValue());

		int  alphaCount = 0, numCount = 0;

		boolean numberAtBeginning = false;
		boolean numberAtEnd = false;
		boolean adjacentCharacters = false;
		boolean containsUserLogin = false;

		String message = null;
		CommandParameter param = null;

		String newPassword = ((CommandParameter) parms.get(PASSWORD_FLAG)).getValue();
		String userLogin = LOGIN_FLAG.getValue();

		if (newPassword != null) {
			if (-1 != newPassword.indexOf(userLogin))
				containsUserLogin = true;

			// check the characters only if userLogin is not a substring of password,
			// otherwise the password is rejected anyway
			if (!containsUserLogin) {
				for (int i = 0; i < newPassword.length(); i++) {

					// count digits and letters
					if (Character.isDigit(newPassword.charAt(i)))
						numCount++;
					else
						if ((Character.getNumericValue((newPassword.charAt(i))) >= 10) && (Character.getNumericValue((newPassword.charAt(i))) <= 35)) {
							alphaCount++;
						}

					// three identical adjacent characters
					if (i > 0)
						if (newPassword.regionMatches(false, i, newPassword, i - 1, 2)) {
							adjacentCharacters = true;
							break;
						}
				}
			}

			// compose an error message, if any..
			if (newPassword.length() < minLength || numCount < minNumber || alphaCount < minAlpha || adjacentCharacters || containsUserLogin) {

				message = new String(new StringBuffer().append("The CMVC pasword for the target server must conform to the following rules: \n").append("at least ").append(minLength).append(" character(s);\n").append("at least ").append(minNumber).append(" numeric character(s);\n").append("at least ").append(minAlpha).append(" alphabetic character(s);\n").append("can not contain user login; \n").append("can not have three identical adjacent characters; \n").toString());
				param = (CommandParameter) parms.get(PASSWORD_FLAG);

				return new Pair(message, param);

			}
		}

		return null;

	}
}
