package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** Handles checking of mode-like parameter constraints for extract commands.
 * Each value must consist only of digits in the range 0 to 7.
 **/
public class ModeUtilities {

	private ModeUtilities() {
		super();
	}

	/**
	 * @param  parms vector of Strings (param names)
	 * @param parameters_  map of all command parameters
	 * @return  new Pair with error text and invalid parameter, or null if all values are valid
	 **/
	public static Pair checkSpecialParams(HashMap parameters_, Vector parms) {

		// Stops at the first invalid parameter, so later names are not checked.
		Iterator it = parms.iterator();
		while (it.hasNext()) {
			String s, flag = (String) it.next();

			// Every listed name must have an entry in the map, or the call on the looked-up
			// parameter throws a NullPointerException.
			s = ((CommandParameter) parameters_.get(flag)).getValue();

			// check only if a value is defined for the parameter
			boolean failed = false;
			// Null or whitespace-only values are skipped, so an unset mode passes.
			if (!ModeUtilities.isEmpty(s) && s.length() != 0) {

				int intValue, chLen = s.length();

				for (int i = 0; i < chLen; i++) {
					if (!Character.isDigit(s.charAt(i))) {
						failed = true;
						break;
					}
					// isDigit accepts digits from any script; the range check then rejects 8 and
					// 9. For example, "0755" passes and "0758" fails.
					intValue = Character.getNumericValue(s.charAt(i));
					if (intValue == -1 || intValue == -2 || intValue < 0 || intValue > 7) {
						failed = true;
						break;
					}
				}

				if (failed) {
					String message = new StringBuffer().append("The value specified for ").append(flag).append(" is invalid.").toString();
					CommandParameter param = (CommandParameter) parameters_.get(flag);
					// e.g. a bad entry is mode=8888
					return new Pair(message, param);
				}
			}
		}

		// everything is ok
		return null;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
