package com.ibm.eNetwork.ECL;

import java.util.Properties;

/**
 * Stand-in for the 3270 host-access library's session (the library cannot be had here): it holds
 * one presentation space and its operator information area, with no host behind them.
 */
public class ECLSession extends ECLConnection {
	public static final String SESSION_PS_DEBUGGER = "SESSION_PS_DEBUGGER";

	private final ECLPS ps = new ECLPS();
	private final ECLOIA oia = new ECLOIA();

	public ECLSession(Properties properties) throws ECLErr {
		if (properties.getProperty("SESSION_HOST") == null)
			throw new ECLErr("No SESSION_HOST given");
	}

	public ECLPS GetPS() {
		return ps;
	}

	public ECLOIA GetOIA() {
		return oia;
	}
}
