package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.persistence.CmvcFamily;

import java.io.FileNotFoundException;
import java.io.IOException;

//=============================================================
/**
 * Class for all methods that relate to component
 */
class Component {
	static Array getNames(CmvcFamily family) throws InterruptedException,
			IOException, CmvcException, FileNotFoundException,
			CmvcPathException {
		StringBuffer command = new StringBuffer();
		command.append(GetCmvcPath.getCmvcPath(family));
		command.append(Utilities.commandPrefix(family));
		command.append(" -general ");
		command.append(" CompView -where \"dropdate is NULL\" ");
		command.append(" -select name ");
		StringBuffer output = Utilities.executeCommand(command.toString(), family);
		return Utilities.getArrayOfString(output.toString());
	}

	static String getNameForDefect(String defectName, CmvcFamily family)
			throws InterruptedException, IOException, CmvcException,
			FileNotFoundException, CmvcPathException {
		StringBuffer command = new StringBuffer();
		command.append(GetCmvcPath.getCmvcPath(family));
		command.append(Utilities.commandPrefix(family));
		command.append(" -general ");
		command.append(" DefectView -where \"");
		command.append(" name ");
		command.append("=('");
		command.append(defectName);
		command.append("')\" ");
		command.append(" -select compName ");
		StringBuffer output = Utilities.executeCommand(command.toString(), family);
		return output.toString().trim();
	}

	static Array getComponentNamesForDefects(Array defectNames, CmvcFamily family)
			throws InterruptedException, IOException, CmvcException,
			FileNotFoundException, CmvcPathException {
		int NUMBER_OF_DEFECTS_TO_READ = 100; // max no. of defects fetched per query
		Array defectNamecompNamePairArray = new Array();
		if ((defectNames == null) || defectNames.size() == 0)
			return defectNamecompNamePairArray;
		int times_to_read = defectNames.size() / NUMBER_OF_DEFECTS_TO_READ;
		if (defectNames.size() % NUMBER_OF_DEFECTS_TO_READ != 0) // to read the
																	// last
																	// portion
																	// of the
																	// defect
																	// names
			times_to_read++;
		for (int i = 0; i < times_to_read; i++) {
			StringBuffer command = new StringBuffer();
			command.append(GetCmvcPath.getCmvcPath(family));
			command.append(Utilities.commandPrefix(family));
			command.append(" -general ");
			command.append(" DefectView -where \"");
			command.append(" name ");
			command.append("IN (");
			int outer_loop = i * NUMBER_OF_DEFECTS_TO_READ;
			for (int j = 0; (outer_loop + j) < defectNames.size()
					&& j < NUMBER_OF_DEFECTS_TO_READ; j++) {
				int defectIndex = (i * NUMBER_OF_DEFECTS_TO_READ + j);
				command.append("'");
				command.append((String) defectNames.at(defectIndex));
				command.append("', ");
			}
			command.setCharAt(command.length() - 2, ' '); // replace the trailing
															// comma after the
															// last defect name
			command.append(")\" ");
			command.append(" -select name,compName ");
			StringBuffer output = Utilities.executeCommand(command
					.toString(), family);
			Array outputArray = Utilities.getArrayOfString(output.toString());
			// depending on number of defect names specified in the query
			// number of entries returned will vary
			// entry will be defect name and component name pair
			// the pair will be separated by a "|"
			// example: one, two, three
			// abcd|1234
			// xyz|345
			// qrst|567
			ArrayIterator outputIterator = outputArray.begin();
			while (outputIterator.hasMoreElements()) {
				String str = (String) outputIterator.nextElement();
				int delimindex = str.indexOf("|");
				String defname = str.substring(0, delimindex);
				String compname = str.substring(delimindex + 1, str.length());
				Pair pair = new Pair(defname, compname);
				defectNamecompNamePairArray.add(pair);
			}
		}
		return defectNamecompNamePairArray;
	}

	static HashMap getCompNamesAndReleaseNamesForDefects(Array defectNames,
			CmvcFamily family) throws InterruptedException, IOException,
			CmvcException, FileNotFoundException, CmvcPathException {
		int NUMBER_OF_DEFECTS_TO_READ = 100; // max no. of defects fetched per query
		HashMap defectsData = new HashMap();
		if ((defectNames == null) || defectNames.size() == 0)
			return defectsData;
		int times_to_read = defectNames.size() / NUMBER_OF_DEFECTS_TO_READ;
		if (defectNames.size() % NUMBER_OF_DEFECTS_TO_READ != 0) // to read the
																	// last
																	// portion
																	// of the
																	// defect
																	// names
			times_to_read++;
		for (int i = 0; i < times_to_read; i++) {
			StringBuffer command = new StringBuffer();
			command.append(GetCmvcPath.getCmvcPath(family));
			command.append(Utilities.commandPrefix(family));
			command.append(" -general ");
			command.append(" DefectView -where \"");
			command.append(" name ");
			command.append("IN (");
			int outer_loop = i * NUMBER_OF_DEFECTS_TO_READ;
			for (int j = 0; (outer_loop + j) < defectNames.size()
					&& j < NUMBER_OF_DEFECTS_TO_READ; j++) {
				int defectIndex = (i * NUMBER_OF_DEFECTS_TO_READ + j);
				command.append("'");
				command.append((String) defectNames.at(defectIndex));
				command.append("', ");
			}
			command.setCharAt(command.length() - 2, ' '); // replace the trailing
															// comma after the
															// last defect name
			command.append(")\" ");
			command.append(" -select name,compName,releaseName ");
			StringBuffer output = Utilities.executeCommand(command
					.toString(), family);
			Array outputArray = Utilities.getArrayOfString(output.toString());
			// depending on number of defect names specified in the query
			// number of entries returned will vary
			// entry will be defect name, component name and release name
			// the fields will be separated by a "|"
			// example: one, two, three
			// abcd|1234|abc
			// xyz|345|ki
			// qrst|567|dllevel2
			ArrayIterator outputIterator = outputArray.begin();
			while (outputIterator.hasMoreElements()) {
				String str = (String) outputIterator.nextElement();
				String defectname = null;
				String compname = null;
				String releasename = null;
				String[] fields = str.split("\\|", -1);
				if (fields.length >= 3) {
					defectname = fields[0];
					compname = fields[1];
					releasename = fields[2];
				}
				Pair pair = new Pair(releasename, compname);
				defectsData.put(defectname, pair);
			}
		}
		return defectsData;
	} // getCompNamesAndReleaseNamesForDefects
}
