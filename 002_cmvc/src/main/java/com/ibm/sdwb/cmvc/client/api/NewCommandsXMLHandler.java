/*
 * Fills a NewCommands table while a SAX parse walks the data file. The root element's
 * serverVersion attribute becomes the last known server version, and each NewCommand element adds
 * its name with its versionIntroduced number. Elements are matched by qualified name, and any
 * other element is ignored.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.XMLSAXHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

final class NewCommandsXMLHandler extends XMLSAXHandler {

	private static final String ROOT_ELEMENT            = "NewCommands";
	private static final String NEW_COMMAND_ELEMENT     = "NewCommand";
	private static final String NAME_ATTR               = "name"; 
	private static final String SERVER_VERSION_ATTR     = "serverVersion";
	private static final String VERSION_INTRODUCED_ATTR = "versionIntroduced";

	NewCommandsXMLHandler(NewCommands newCommands) throws DataSourceException {
		obj_ = newCommands;
	}

	/**
	 * Empty because all parsed state lives in the NewCommands object, which clears itself before
	 * each fetch.
	 */
	public void reset() {}

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
		String cmdName, versionIntroduced, serverVersion;

		NewCommands newCmds = (NewCommands)obj_;

		if (qName.equals(ROOT_ELEMENT)) {
			// get the server version number attribute and store it
			serverVersion = attrs.getValue(SERVER_VERSION_ATTR);
			newCmds.setLastKnownServerVersion(Integer.parseInt(serverVersion));

		} else if (qName.equals(NEW_COMMAND_ELEMENT)) {
			cmdName = attrs.getValue(NAME_ATTR);
			versionIntroduced = attrs.getValue(VERSION_INTRODUCED_ATTR);
			newCmds.addNewCommand(cmdName, Integer.parseInt(versionIntroduced));
		}
	}
}
