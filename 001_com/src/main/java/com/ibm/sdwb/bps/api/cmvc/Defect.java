package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Copying;
import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.client.serviceGui.ConfigFieldData;
import com.ibm.sdwb.bps.client.serviceGui.DefectData;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiWarning;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.ConfigField;
import com.ibm.sdwb.bps.persistence.DefectState;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.SystemCallFactory;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * Methods simplifying interaction with Defect documents.
 */
class Defect {

    static final String BPS_CREATED_DEFECT = "BPS_CREATED_DEFECT";

    //Defect config fields
    static final String PHASE_FOUND = "phaseFound";
    static final String IMPACT = "impact";
    static final String TRIGGER = "trigger";
    static final String SEVERITY = "severity";
    static final String PREFIX = "prefix";
    static final String SYMPTOM = "symptom";

    static final String YES = "yes";

    static final String NL = System.getProperty("line.separator");

    /**
     * Gets the name of the Owner and Area of a Defect
     * @param  family name of the CMVC family
     * @param  defectName name of the CMVC defect
     * @return Pair containing owner and area
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    public static Pair getOwnerAndArea(CmvcFamily family,
	final String defectName)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer();

	command.append(GetCmvcPath.getCmvcPath(family));
	command.append(Utilities.commandPrefix(family));

	command.append(" -general DefectView -where ");
	command.append(" \"name ='");
	command.append(defectName).append("'\" ");
	command.append(" -select ownerLogin,ownerArea ");

	StringBuffer output = Utilities.executeCommand(command.toString(), family);

	StringTokenizer st = 
	    new StringTokenizer (output.toString ().trim (), "|");
	String ownerName = st.nextToken ();
	String areaName = "";

	if (st.hasMoreElements ()) {
	    areaName = st.nextToken ();
	}

	Pair thePair = new Pair (ownerName, areaName);
	return (thePair);
    }

    /**
     * Gets the name of the Owner and Originator of a Defect
     * @param  family name of the CMVC family
     * @param  defectName name of the CMVC defect
     * @return Pair containing owner and originator
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    public static Pair getOwnerAndOriginator(CmvcFamily family,
	final String defectName)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer();

	command.append(GetCmvcPath.getCmvcPath(family));
	command.append(Utilities.commandPrefix(family));

	command.append(" -general DefectView -where ");
	command.append(" \"name ='");
	command.append(defectName).append("'\" ");
	command.append(" -select ownerLogin,originLogin ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	StringTokenizer st = 
	    new StringTokenizer (output.toString ().trim (), "|");
	String ownerName = st.nextToken ();
	String originName = st.nextToken ();

	Pair thePair = new Pair (ownerName, originName);
	return (thePair);
    }

    /**
     * Create a new defect in CMVC.
     * @param  releaseName name of the release into which
     *         the created defect will be placed
     * @param  familyName name of the CMVC family
     * @param  componentName component name used when creating the defect
     * @param  severity severity used when creating the defect
     * @param  prefix prefix used when creating the defect
     * @param  originator originator used when creating the defect
     * @param  defectName name given to the CMVC defect
     * @return none
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see       SystemCallFactory
     */
    public static void createDefect (String releaseName,
	String familyName,
	String componentName,
	String severity,
	String prefix,
	String originator,
	java.lang.String defectName)
	throws CmvcException, IOException, InterruptedException, FileNotFoundException, CmvcPathException, java.sql.SQLException
    {
	CmvcFamily family = new CmvcFamily (familyName);

	create (releaseName, family, componentName, severity, prefix, originator, defectName, null);
    }

    /**
    * Create a new defect in CMVC without an abstract.
    * @param  releaseName name of the release into
    *         which the created defect will be placed
    * @param  family name of the CMVC family
    * @param  componentName component name used when creating the defect
    * @param  severity severity used when creating the defect
    * @param  prefix prefix used when creating the defect
    * @param  originator originator used when creating the defect
    * @param  defectName name given to the CMVC defect
    * @param  remarks remarks for the defect
    * @return none
    * @exception IOException thrown if there is a problem with the error or
    *            output streams
    * @exception InterruptedException thrown if there is a problem executing
    *            the mvu command
    * @exception FileNotFoundException thrown if the CMVC batch program
    *            cannot be executed
    * @exception CmvcPathException thrown if the property
    *            "bps.cmvc.path" is not defined in
    *            the bps.properties file
    * @see       SystemCallFactory
    */
    static void create (String releaseName,
	CmvcFamily family,
	String componentName,
	String severity,
	String prefix,
	String originator,
	java.lang.String defectName,
	String remarks)
	throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException
    {
	create (releaseName, family, componentName,
	    severity, prefix, originator,
	    defectName, remarks, null);
    }

    /**
     * Create a new defect in CMVC.
     * @param  releaseName name of the release into which the created
     *         defect will be placed
     * @param  family name of the CMVC family
     * @param  componentName component name used when creating the defect
     * @param  severity severity used when creating the defect
     * @param  prefix prefix used when creating the defect
     * @param  originator originator used when creating the defect
     * @param  defectName name given to the CMVC defect
     * @param  remarks remarks for the defect
     * @param  abstractText abstract for the defect
     * @return none
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see       SystemCallFactory
     */
    static void create (String releaseName,
	CmvcFamily family,
	String componentName,
	String severity,
	String prefix,
	String originator,
	java.lang.String defectName,
	String remarks, String abstractText)
	throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -open ");
	command.append (" -component ");
	command.append (componentName);
	if ((remarks == null) || (remarks.equals ("")))
	    remarks = BPS_CREATED_DEFECT;
	command.append (" -remarks ");
	command.append (SystemCallFactory.createSystemCall ().quoteString (remarks)); //make sure abstract and remarks are quoted

	// Truncate to a max of 63 chars
	if (abstractText != null && abstractText.length() > 63)
	    abstractText = abstractText.substring(0,63);
	if (abstractText == null ||
	    abstractText.trim().length() <= 0 ||
	    remarks.equals(abstractText))
	    ;
	else {
	    command.append (" -abstract ");
	    command.append(SystemCallFactory.createSystemCall ().quoteString (abstractText));
	}
	command.append (" -family ");
	command.append (family.getName ());
	command.append (" -release ");
	command.append (releaseName);
	command.append (" -prefix ");
	command.append (prefix);
	command.append (" -severity ");
	command.append (severity);
	command.append (" -name ");
	command.append (defectName);

	String configString = configurableFields (family);

	command.append (configString);

	StringBuffer output = Utilities.executeCommand(command.toString(), family);

	//Change the originator if originator parameter
	//passed to this function is not blank
	if ((originator != null) && (originator.length() != 0)) {
	    StringBuffer command1 = new StringBuffer ();
	    command1.append (GetCmvcPath.getCmvcPath(family));
	    command1.append ("Defect -modify ");
	    command1.append (defectName);
	    command1.append (" -family ");
	    command1.append (family.getName ());
	    command1.append (" -originator ");
	    command1.append (SystemCallFactory.createSystemCall ().quoteString (originator));

	    output = Utilities.executeCommand (command1.toString (), family);
	}

   	    //set the hasApar flag in CMVC
	    command = new StringBuffer ();
        command.append (GetCmvcPath.getCmvcPath(family));
        command.append ("Defect -modify ");
        command.append (defectName);
 	    command.append (" -family ");
 	    command.append (family.getName ());
 	    command.append (" -hasApar TRUE");

 	    output = Utilities.executeCommand (command.toString (), family);
    }

    /**
     * Create a new defect in CMVC.
     * @param  releaseName name of the release into which the created defect
     *         will be placed
     * @param  family name of the CMVC family
     * @param  componentName component name used when creating the defect
     * @param  severity severity used when creating the defect
     * @param  prefix prefix used when creating the defect
     * @param  originator originator used when creating the defect
     * @param  remarks remarks for the defect
     * @return String the name of the newly created defect
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem
     *            executing the mvu command
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see       SystemCallFactory
     */
    static String create (String releaseName,
	CmvcFamily family,
	String componentName,
	String severity,
	String prefix,
	String originator,
	String remarks)
	throws InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -open ");
	command.append (" -component ");
	command.append (componentName);
	command.append (" -remarks ");
	command.append (
	(remarks == null) ? BPS_CREATED_DEFECT : SystemCallFactory.createSystemCall ().quoteString (remarks)); //quote the remarks field to make sure all characters are read in correctly
	command.append (" -family ");
	command.append (family.getName ());
	command.append (" -release ");
	command.append (releaseName);
	command.append (" -prefix ");
	command.append (prefix);
	command.append (" -severity ");
	command.append (severity);

	String configString = configurableFields (family);

	command.append (configString);

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	String defectString = output.toString ().trim ();
	
 	String defectName = null;

 	// the new defect name is the last token of the output
 	StringTokenizer str = new StringTokenizer (defectString,  "\n" + " " + "\t" + "." + " ");

 	while (str.hasMoreTokens ()) {
       	defectName = (String) str.nextElement ();
	} 
 	
	//Change the originator if originator parameter
	//passed to this function is not blank
	if ((originator != null) && (originator.length() != 0)) {
	    StringBuffer command1 = new StringBuffer ();
	    command1.append (GetCmvcPath.getCmvcPath(family));
	    command1.append ("Defect -modify ");
	    command1.append (defectName);
	    command1.append (" -family ");
	    command1.append (family.getName ());
	    command1.append (" -originator ");
	    command1.append (SystemCallFactory.createSystemCall ().quoteString (originator));

	    output = Utilities.executeCommand (command1.toString (), family);
	}

 	//set the hasApar flag in CMVC
 	 command = new StringBuffer ();
 	 command.append (GetCmvcPath.getCmvcPath(family));
 	 command.append ("Defect -modify ");
 	 command.append (defectName);
	 command.append (" -family ");
	 command.append (family.getName ());
	 command.append (" -hasApar TRUE");

	 output = Utilities.executeCommand (command.toString (), family);
	 
 	return (defectName.trim ());
    }

    /**
    * Used in creatingDefect from build.
    * @param  componentName component name of the created defect
    * @param  family  name of the CMVC family
    * @param  remarks user remarks for the created defect
    * @param  abstractName abstract for the created defect
    * @param  releaseName name of the release into
    *         which the created defect will be placed
    * @param  prefix for the created defect
    * @param  severity severity of the created defect
    * @param  symptom symptom of the created defect
    * @param  phaseFound phase found in the created defect
    * @param  originator originator of the created defect
    * @return String the name of the newly created defect
    * @exception IOException thrown if there is a problem with the error or
    *            output streams
    * @exception InterruptedException thrown if there is a problem executing
    *            the mvu command
    * @exception CmvcPathException thrown if the property
    *            "bps.cmvc.path" is not defined in
    *            the bps.properties file
    * @exception CmvcException thrown if the mvu command returns an error
    * @see       SystemCallFactory
    */
    static String createBuildDefect(String componentName,
	CmvcFamily family,
	String remarks,
	String abstractName,
	String releaseName,
	String prefix,
	String severity,
	String symptom,
	String phaseFound,
	String originator)
	throws InterruptedException, IOException, CmvcPathException, CmvcException
    {
	StringBuffer command = new StringBuffer();
	StringBuffer cfgCommand = new StringBuffer();
	command.append(GetCmvcPath.getCmvcPath(family));
	cfgCommand.append(command.toString());
	command.append("Defect -open ");
	command.append(" -component ");
	command.append(componentName);
	command.append(" -remarks ");
	command.append(((remarks != null) && (remarks.trim().length() != 0)) ? SystemCallFactory.createSystemCall().quoteString(remarks) : BPS_CREATED_DEFECT);
	command.append(" -abstract ");
	command.append(SystemCallFactory.createSystemCall().quoteString(abstractName));
	command.append(" -family ");
	command.append(family.getName());
	command.append(" -release ");
	command.append(releaseName);

	cfgCommand.append("Defect -family ");
	cfgCommand.append(family.getName());
	cfgCommand.append(" -config -raw ");
	cfgCommand.append(Utilities.commandSuffix("f4,6"));
	StringBuffer configOutput = Utilities.executeCommand(cfgCommand.toString(),family);
	StringTokenizer st = new StringTokenizer(configOutput.toString(),"| \n");

	while (st.hasMoreTokens()) {
	    String configField = st.nextToken();
	    // the second column is not used
	    st.nextToken();
	    if (configField.equals(PREFIX)) {
		command.append(" -prefix ");
		command.append(prefix);
	    } else if (configField.equals(SEVERITY)) {
		command.append(" -severity ");
		command.append(severity);
	    } else if (configField.equals(PHASE_FOUND)) {
		command.append(" -phaseFound ");
		command.append(phaseFound);
	    } else if (configField.equals(SYMPTOM)) {
		command.append(" -symptom ");
		command.append(symptom);
	    }
	}

	StringBuffer output = Utilities.executeCommand(command.toString(),family);

	String defectString = output.toString().trim();

	String defectName = null;

	// the new defect name is the last token of the output
	StringTokenizer str = new StringTokenizer(defectString,
	    "\n" + " " + "\t" + "." + " ");


	while (str.hasMoreTokens()) {
	    defectName = (String) str.nextElement();
	}

	if ((originator != null) && (originator.length() != 0)) {
	    StringBuffer command1 = new StringBuffer();
	    command1.append(GetCmvcPath.getCmvcPath(family));
	    command1.append("Defect -modify ");
	    command1.append(defectName.trim());
	    command1.append(" -family ");
	    command1.append(family.getName());
	    command1.append(" -originator ");
	    command1.append(SystemCallFactory.createSystemCall().quoteString(originator));

	    output = Utilities.executeCommand(command1.toString(),family);
	}
    return defectName.trim();
    }

    /**
     * Return a string containing the other configurable (BPS created) defect fields.
     * @param  family CmvcFamily
     * @return String the string to be passed to CMVC.
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem
     *            executing the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static String configurableFields (CmvcFamily family)
	throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException
    {
	return configurableFields (family, true);
    }

    /*
    * We return the config fields for the defaults to be used
    * in the families -- done by passing in the create flag
    * as "true"
    * or if we are here for the fields that are
    * specified to be required on accept
    * then we have a "false" for create
    */
    static String configurableFields (CmvcFamily family, boolean create)
	throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer returnCommand = new StringBuffer ();
    	
	try {
	    //create = true => used for create
	    //create = false => used for accept
	    Array cfgArray = ConfigField.getAllConfigFields (family.getName ());

	    ArrayIterator iter = cfgArray.begin ();

	    ConfigField cf;
	    String cfName;
	    while (iter.hasMoreElements ()) {
		cf = (ConfigField) iter.nextElement ();
		cfName = cf.getName ();
		//don't include severity and prefix since they are
		//always passed in
		if ((cfName.equals (SEVERITY)) ||
		   (cfName.equals (PREFIX))) {
		    //don't do anything
		} else if (create == cf.isRequiredOnAccept())
		    ;
		else if (create && !cf.isRequired()) {
		    // A field that is not required is only passed if it has a default value
		    if (! cf.getDefaultValue().trim().equals(""))
			returnCommand.append (new StringBuffer().append(" -").append (cfName).append (" ").append (cf.getDefaultValue()).append (" ").toString());
		} else
		{
			returnCommand.append (new StringBuffer().append(" -").append (cfName).append (" ").append (cf.getDefaultValue()).append (" ").toString());
		}
	    }
	}
	catch (SQLException sqle) {
	    throw new CmvcException ("Error retrieving configurable fields:\n" + sqle.getMessage ());
	}

	return (returnCommand.toString ());
    }

    /**
     * Gets the configField data for Defects for a family.
     * @param family name of the CMVC family
     * @return Array of ConfigFieldData.
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    public static Array getDefectConfigFields(CmvcFamily family)
	throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException {
	StringBuffer command = new StringBuffer();
	Array array = new Array ();
	Pair pair = new Pair();
	StringBuffer output = new StringBuffer();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -family ");
	command.append(family.getName ());
	command.append (" -config -raw ");
	command.append (Utilities.commandSuffix("f3,5,6,7,10"));
	GeneralUtil.println("Defect-->"+command.toString());
	output = Utilities.executeCommand(command.toString(),family);
	StringTokenizer st = new StringTokenizer(output.toString(),
	    "\n");
	while (st.hasMoreTokens()) {
	    //name usedForCreate required [type] reqdOnAccept
	    StringTokenizer token = new StringTokenizer(st.nextToken(),"|");
	    int count = token.countTokens();
    	String name = (token.nextToken()).trim();
	    String usedForCreate = (token.nextToken()).trim();
    	String required = (token.nextToken()).trim();
	 	String type = name;
	    if (count == 5)
		type = (token.nextToken()).trim();
    	String reqdOnAccept = (token.nextToken()).trim();
		//skip fields used neither for create nor on accept
    	if (usedForCreate.equalsIgnoreCase("no") && reqdOnAccept.equalsIgnoreCase("no")) {
 	     }
	     else {	
	    	ConfigFieldData cfgData = new ConfigFieldData();
    		cfgData.setFamilyName (family.getName ());
    		cfgData.setName(name);
    		cfgData.setIsRequired(required.equalsIgnoreCase(YES));
 	    	cfgData.setType(type);
    		cfgData.setIsRequiredOnAccept (reqdOnAccept.equalsIgnoreCase(YES));
    		array.add(cfgData);
	     }
    }

    return array;

}

    /**
    * Get the Defect Config info
    * @param  family CmvcFamily
    * @param  type Defect config type
    * @return HashMap of config field names to descriptions
    * @exception IOException thrown if there is a problem with the error or
    *            output streams
    * @exception InterruptedException thrown if there is a problem
    *            executing the mvu command
    * @exception CmvcException thrown if the mvu command returns an error
    * @exception CmvcPathException thrown if the property
    *            "bps.cmvc.path" is not defined in
    *            the bps.properties file
    * @see SystemCall
    */
    public static HashMap getConfigFieldDescription(CmvcFamily family,String type)
	throws CmvcException, CmvcPathException, IOException, InterruptedException{
	HashMap hashMap = new HashMap();
	StringBuffer command = new StringBuffer();
	StringBuffer output = new StringBuffer();

	command.append (GetCmvcPath.getCmvcPath(family));
    command.append ("Report -general");
	command.append (" Config ");
	command.append (" -family ");
	command.append (family.getName ());
	command.append (" -where");
	command.append (" type=\"'");
	command.append(type);
	command.append("'\" -select ");
    command.append ("name,description");

	output = Utilities.execCommand (command.toString ());
	StringTokenizer st = new StringTokenizer(output.toString(), "\n");
	while (st.hasMoreTokens()) {
	    StringTokenizer token = new StringTokenizer(st.nextToken(),"|");
	    if (token.countTokens() == 2) {
		String value = token.nextToken ();
		String descr = token.nextToken ();
		hashMap.put (value,descr);
	    }
	}

    return hashMap;
    }

    /**
     * Gets the name of the Release in which a Defect was created.
     * @param  defectName name of the CMVC defect
     * @param  family CmvcFamily
     * @return String name of the Release to which
     *         the Defect belongs
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem
     *            executing the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCallFactory
     */
    static String getReleaseName (String defectName, CmvcFamily family)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));

	command.append (" -general DefectView -where ");
	command.append (" \"name=('");
	command.append (defectName).append("')\" ");
	command.append (" -select releaseName ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	return (output.toString ().trim ());
    }

    /**
     * Determines if a defect exists in the database.
     * @param defectName name of the CMVC defect
     * @param family CmvcFamily
     * @return boolean true if the specified Defect exists in the system
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static boolean exists (String defectName, CmvcFamily family )
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	if (defectName.equals ("")) {
	    return (false);
	}

	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));

        command.append (" -general DefectView -where \" name=('");
	command.append (defectName);
	command.append ("')\" ");
        command.append (" -select name ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	if (output.toString ().trim ().equals (defectName))
	    return (true);
	else
	    return (false);
    }

    /**
     * Determines if a Defect has APARs associated with it.
     * @param  defectName name of the CMVC defect
     * @param family CmvcFamily
     * @return boolean true if the specified Defect has APARS associated
     *         with it
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static boolean hasApar (String defectName, CmvcFamily family)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	if (defectName.equals ("")) {
	    return (false);
	}

	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));

        command.append (" -general DefectView -where \" name=('");
	command.append (defectName);
	command.append ("')\" ");
	command.append (" -select hasApar ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	if (output.toString ().trim ().equals ("TRUE"))
	    return (true);
	else
	    return (false);
    }

     /**
     * Gets an array of defect return answer types.
     * @param  family CmvcFamily
     * @return Array of defect return answer types
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static Array getReturnAnswerTypes (CmvcFamily family)
	throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general Config -where \" ");
	command.append (CmvcServer.typeCommand (family));
	command.append (" ='answerReturn'\"");
	command.append (" -select name");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	return (Utilities.getArrayOfString (output.toString ()));
    }

    /**
     * Set the hasAPAR flag for a Defect.
     * @param  defectName name of the CMVC defect
     * @param  family CmvcFamily
     * @param  hasApar boolean
     * @return none
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static void update (String defectName, CmvcFamily family, boolean hasApar)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	update(defectName, family, hasApar, "");
    }

    static void update (String defectName, CmvcFamily family, boolean hasApar, String remarks)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();
	String booleanValue = Utilities.booleanToString (hasApar);

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -family ");
	command.append (family.getName ());
	command.append (" -modify ");
	command.append (defectName);
	command.append (" -hasApar ");
	command.append (booleanValue);
	if (remarks != null && !remarks.equals(""))
	{
	    command.append (" -remarks ");
	    command.append ((remarks == null) ? BPS_CREATED_DEFECT : SystemCallFactory.createSystemCall ().quoteString (remarks)); //quote the remarks field to make sure all characters are read in correctly
	}
	Utilities.executeCommand (command.toString (), family);
    }

     /**
     * Gets the state of a CMVC Defect.
     * @param  defectName name of the CMVC defect
     * @param  family CmvcFamily
     * @return DefectState of the CMVC Defect
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception IOException thrown if there is a problem
     *            with the error or
     * output streams
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static DefectState getState (String defectName, CmvcFamily family)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));

	command.append (" -general DefectView -where \" name=('");
	command.append (defectName);
	command.append ("')\" ");
	command.append (" -select state ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);
	DefectState status = new DefectState ();
	status.setString ((output.toString ()).trim ());

	return (status);
    }

     /**
     * Gets the severity of a CMVC Defect.
     * @param  defectName name of the CMVC defect
     * @param  family CmvcFamily
     * @return String severity of the CMVC Defect
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception IOException thrown if there is a problem
     *            with the error or
     * output streams
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static String getSeverity (String defectName, CmvcFamily family)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));

	command.append (" -general DefectView -where \" name=('");
	command.append (defectName);
	command.append ("')\" ");
	command.append (" -select severity ");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);

	return (output.toString ().trim ());
    }

    /**
     * Gets the name of the Owner (CMVC UserID) of a Defect.
     * @param  defectName name of the CMVC defect
     * @param  family CmvcFamily
     * @return String the Defect owner's user id
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static String getOwner (String defectName, CmvcFamily family)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general DefectView -where \"");
	command.append ("name=('");
	command.append (defectName);
	command.append ("')\"");
	command.append (" -select ownerLogin ");

	StringBuffer ownerID = Utilities.executeCommand (command.toString (), family);

	return (ownerID.toString ().trim ());
    }

    /**
     * Gets the names of Defects (having associated APARs) a user can work on.
     * @param  family CmvcFamily
     * @param  userID CMVC userID
     * @param devAuth Service Authority requirement
     * @return Array of Defects with associated APARS that match the specified
     *         criteria
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception CmvcException thrown if the user has no valid service
     *            authority
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static Array getNamesHavingApar(CmvcFamily family,
	String userID,
	BPSAuthority devAuth)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general DefectView -where ");
	command.append(" \"hasApar ='TRUE'");

	switch (devAuth.getInt ()) {
	case BPSAuthority.NONE:
	    //User does not have service authority on family
			throw new CmvcException ("Cmvc Error: User '" + userID +
				"'  has no service authority for family '" +
				family.getName() + "'");
	case BPSAuthority.DEVELOPER_PLUS:
	case BPSAuthority.COMPONENT_LEAD:
	    //restrict to the user's own defects (and the area's defects)
	    command.append ("  AND ( ownerLogin = '");
    	command.append (userID);
	    command.append ("'");

	    if (  devAuth.getInt ()
	    	== BPSAuthority.COMPONENT_LEAD) {
	    	String area = devAuth.getAreaName ();
			command.append (" OR ownerArea = '");
	    	command.append (area);
            command.append ("'");
	    }
	    command.append (" ) ");
	    break;
	case BPSAuthority.PROJECT_LEAD:
	    break;
	default:
	    throw new CmvcException (
	    "Logic Error: invalid service authority \n" + devAuth.toString ());
    }
    command.append (" order by ownerLogin,severity,name\"");
	command.append (" -select name,ownerLogin ");

	StringBuffer outputText = Utilities.executeCommand (command.toString (), family );

	return (Utilities.getArrayOfPair (
	(outputText.toString ()).replace ('|', ' '), userID));
    }

    /**
     * Gets the names of Defects (for a specified release having associated
     * APARs) a user can work on.
     * @param family CmvcFamily
     * @param  releaseName name of the CMVC release
     * @param  userID CMVC userID
     * @param devAuth Service Authority requirement
     * @return Array of Defects with associated APARs that match the specified
     *         criteria
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception CmvcException thrown if the user has no valid service
     *            authority
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static Array getNamesHavingAparForRelease (CmvcFamily family,
	String releaseName,
	String userID,
	BPSAuthority devAuth)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general DefectView -where ");
	command.append (" \"hasApar in ('TRUE') ");
	command.append (" AND releaseName = '");
	command.append (releaseName);
	command.append ("'");
	switch (devAuth.getInt ()) {
	case BPSAuthority.NONE:
	    //User does not have service authority on family
			throw new CmvcException ("Cmvc Error: User '" + userID +
			"'  has no service authority for family '" + family.getName() + "'");
	case BPSAuthority.DEVELOPER_PLUS:
	case BPSAuthority.COMPONENT_LEAD:
	    //restrict to the user's own defects (and the area's defects)
	    command.append ("  AND ( ownerLogin = '");
	    command.append (userID);
        command.append ("'");

	    if (devAuth.getInt ()
	    == BPSAuthority.COMPONENT_LEAD) {
	       String area = devAuth.getAreaName ();
			command.append (" OR ownerArea = '");
	    	command.append (area);
            command.append ("'");
	    }
	    command.append (") ");
	    break;
	case BPSAuthority.PROJECT_LEAD:
	    break;
	default:
	    throw new CmvcException (
	    "Logic Error: invalid service authority \n" + devAuth.toString ());
    }
    command.append (" order by ownerLogin,severity,name\"");
	command.append (" -select name,ownerLogin ");

	StringBuffer outputText = Utilities.executeCommand (command.toString (), family);

	return (Utilities.getArrayOfPair (
	(outputText.toString ()).replace ('|', ' '), userID));
    }

    /**
     * Gets the names of Defects (which do not have associated APARs) a user
     * can work on.
     * @param  family CmvcFamily
     * @param  userID CMVC userID
     * @param  devAuth Service Authority requirements
     * @return Array of Defects (DefectData) which do not have associated
     *         APARs that match the specified criteria
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception CmvcException thrown if the user has no valid service
     *            authority
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static Array getNamesNotHavingApars(CmvcFamily family,
	String userID,
	BPSAuthority devAuth)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer releaseString = new StringBuffer ();

	// Obtain all the in-service release names
	ArrayIterator releaseIterator;
	Array releaseSeq = Release.getNamesInService(family);
	if ( releaseSeq.isEmpty() ) return new Array();
	else releaseIterator = new ArrayIterator(releaseSeq,0);

    releaseString.append ("(");
	while (releaseIterator.hasMoreElements() &&
	! releaseIterator.atEnd())
        {
	    releaseString.append (new StringBuffer().append("'").append(releaseIterator.get()).append("'").toString());
	    releaseIterator.nextElement();
	    if ( releaseIterator.hasMoreElements () )
	    {
	        releaseString.append (",");
	    }
	}
	releaseString.toString().trim();
	releaseString.append (")");

	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general DefectView ");
	command.append (" -where \"releaseName in ");
	command.append (releaseString);

    command.append (" AND ");
    command.append ("state not in ('closed','canceled','returned') AND ");
    command.append ("(hasApar not in ('TRUE') OR hasApar is NULL)");
    switch (devAuth.getInt ()) {
	    case BPSAuthority.NONE:
	    //User does not have service authority on family
			throw new CmvcException ("Cmvc Error: User '" + userID +
			"'  has no service authority for family '" + family.getName() + "'");
	    case BPSAuthority.DEVELOPER_PLUS:
	    case BPSAuthority.COMPONENT_LEAD:
	    //restrict to the user's own defects (and the area's defects)
	    command.append ("  AND ( ownerLogin = '");
	    command.append (userID);
        command.append ("'");
        if (devAuth.getInt ()
	    == BPSAuthority.COMPONENT_LEAD)
	    {
	        String area = devAuth.getAreaName ();
		    command.append (" OR ownerArea = '");
	    	command.append (area);
            command.append ("'");
	    }
	    command.append (")");
	    break;
	    case BPSAuthority.PROJECT_LEAD:
	    break;
	    default:
	    throw new CmvcException (
	    "Logic Error: invalid service authority \n" + devAuth.toString ());
        }
        command.append ("  order by ownerLogin,severity,name\"");
	    command.append (" -select name,ownerLogin,releaseName,severity ");

	StringBuffer outputText = Utilities.executeCommand (command.toString (), family);
	StringTokenizer st = new StringTokenizer (
            outputText.toString().trim(), " |\n");
	String sevString = null;
	Array defectDataArray = new Array ();
	while (st.hasMoreTokens ())
	{
	    DefectData defectData = new DefectData ();
	    defectData.setName (st.nextToken ());
            defectData.setOwner(st.nextToken());
	    defectData.setCmvcRelName (st.nextToken ());
	    sevString = st.nextToken ();
	    int severity;
	    try {
		severity = Integer.parseInt(sevString);
	    } catch (NumberFormatException nfe) {
		// unparsable severity
		severity = 4;
	    }
	    defectData.setSeverity (severity);
		    defectData.setFamilyName (family.getName ());
		    defectDataArray.add(defectData);
            }

	return (defectDataArray);
    }

    /**
     * Reopen or accept a CMVC Defect.
     * @param family CmvcFamily of the defect
     * @param defectName name of the CMVC Defect
     * @param state DefectState
     * @return none
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception IOException thrown if there is a problem with the
     *            error or
     * output streams
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception ServiceGuiWarning the user needs to be warned
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static void setState (CmvcFamily family, String defectName,
	DefectState state)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException, ServiceGuiWarning
    {
	setState (family, defectName, state, "");
    }

    static void setState (CmvcFamily family, String defectName,
	DefectState state, String answerCode)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException, ServiceGuiWarning
    {
	try
	{
        StringBuffer command = new StringBuffer ();
        String configString = null;

        command.append (GetCmvcPath.getCmvcPath (family));
        command.append ("Defect -family ");
        command.append (family.getName ());

        //mvu Defect changes
        if (state.equals (DefectState.OPEN)) {
	        //reopen the defect
            command.append (" -reopen ");
        } else if (state.equals (DefectState.WORKING)) {
	        //Accept the Defect
            command.append (" -accept ");
	        //fields required on accept
            configString = configurableFields (family, false);
        }
         else{
             //only the current state is queried; no Defect command is run
             getState (defectName, family);
             return;
         }
	     command.append (defectName);
         if (answerCode !=null && !answerCode.equals("")) {
            command.append (" -answer ");
	 	    command.append (answerCode);
    	 }
    	 if (configString != null) {
    	     command.append (configString);
    	 }
	     Utilities.executeCommand (command.toString (), family);
	}
	catch (CmvcException ce) {
	    String errorString = ce.getMessage();
	    //see if the error is for a bad answer
	    if (errorString.indexOf("0010-281 The name program_defect is not valid for type answerAccept") 
!= -1) {
		StringBuffer message = new StringBuffer(Defect.NL);
		message.append("The Defect related to this APAR could not be accepted ");
		message.append(Defect.NL);
		message.append("because 'program_defect' is not a valid Defect answer. ");
		message.append(Defect.NL);
		message.append("'program_defect' is used as the default answer for Defect accept ");
		message.append(Defect.NL);
		message.append("by BPS when accepting a Defect during APAR receipt. ");
		message.append(Defect.NL);
		message.append("Please make sure that 'program_defect' is a valid Defect ");
		message.append(Defect.NL);
		message.append("answer in CMVC before retrying this action.");
		message.append(Defect.NL);
		throw new ServiceGuiWarning(message.toString());
	    }
	    throw new CmvcException(ce.getMessage());
	} 
    }

    /* Reopen, cancel or return a CMVC Defect */
    static void setState (CmvcFamily family, String defectName,
	String aparName, String dupAparName, DefectState state,
	String returnAnswerCode)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException, java.sql.SQLException
    {
	setState(family, defectName, aparName, dupAparName, state, returnAnswerCode, "");
    }

    static void setState (CmvcFamily family, String defectName,
	String aparName, String dupAparName, DefectState state,
	String returnAnswerCode, String remarks)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException, java.sql.SQLException
    {
	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -family ");
	command.append (family.getName ());

	//mvu Defect changes
	if (state.equals (DefectState.OPEN)) {
	    //reopen the defect
	    command.append (" -reopen ");
	    command.append (defectName);
        }
	else if (state.equals (DefectState.CANCELED)) {
	    command.append (" -cancel ");
	    command.append (defectName);
        }
	else if (state.equals (DefectState.RETURNED)) {
	    command.append (" -return ");
	    command.append (defectName);
            if (aparName == null) {
		if (dupAparName == null) {
		    command.append (" -answer duplicate ");
                } else {
		        command.append(" -duplicate ");
		        command.append(dupAparName);
                }
            }
	    else
	    {
	        com.ibm.sdwb.bps.persistence.Apar apar = new com.ibm.sdwb.bps.persistence.Apar(aparName);
                // closing type DUP: the APAR was closed as a duplicate
                if (apar.getClosingType().getInt() == ClosingType.DUP)
 		{
	 	    com.ibm.sdwb.bps.persistence.Apar dupApar = new com.ibm.sdwb.bps.persistence.Apar(dupAparName);
	     	if (dupApar.isInDB())
 	    	{
		    	String dupDefectName = dupApar.getDefectName();
		     	command.append (" -duplicate ");
		     	command.append (dupDefectName);
	     	}
	     	else
		    	throw new CmvcException(
		    	"Duplicate Apar does not exist in the BPS database");
 		}
 		else
 		{
    		command.append (" -answer ");
    		command.append (returnAnswerCode);
 		}
	    }
	 }
	 else
	  //Invalid State
	    throw new CmvcException ("Invalid defect state");
	 if (remarks !=null && !remarks.equals(""))
	 {
	     command.append (" -remarks ");
	     command.append ((remarks == null) ? BPS_CREATED_DEFECT : 
					SystemCallFactory.createSystemCall ().quoteString(remarks)); 
	 }
	 Utilities.executeCommand (command.toString (), family);
    }

    /**
     * Assigns a Defect to a Component.
     * @param  defectName name of the CMVC defect
     * @param  compName name of the CMVC component
     * @param  family CmvcFamily
     * @return none
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static void update (String defectName,
	CmvcFamily family,
	String compName)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath(family));
	command.append ("Defect -family ");
	command.append (family.getName ());
	command.append (" -assign ");
	command.append (defectName);
	command.append (" -component ");
	command.append (compName);

	Utilities.executeCommand (command.toString (), family);
    }

    /**
     * Gets the states of CMVC Defects in a family.
     * @param defectNames Array of names of the defects
     * @param family CmvcFamily
     * @return Array of Pair of defect names to Defect states in the specified
     *         family and that match the
     *         criteria
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in the bps.properties file
    * @see SystemCallFactory
     */
    static Array getStates(Array defectNames, CmvcFamily family)
	throws InterruptedException, IOException,
	CmvcException, FileNotFoundException, CmvcPathException
    {
	final int NUMBER_OF_DEFECTS_TO_READ = 100;
	Array defectNameStatusPairArray  = new Array ();

	int times_to_read;

	if (defectNames == null || defectNames.size () == 0 )
	    return defectNameStatusPairArray;//return empty array

	times_to_read = defectNames.size () / NUMBER_OF_DEFECTS_TO_READ;

	if (defectNames.size () % NUMBER_OF_DEFECTS_TO_READ != 0)
	    times_to_read++;

	StringBuffer command;

	for (int i = 0; i < times_to_read; i++)
	{
	        command = new StringBuffer();

		command.append(GetCmvcPath.getCmvcPath(family));
		command.append(Utilities.commandPrefix(family));
	    	command.append(" -general ");
		command.append(" DefectView -where \"");
		command.append(" name ");
	    	command.append("IN (");
	    	int outer_loop = i*NUMBER_OF_DEFECTS_TO_READ;
		for (int j = 0 ; (outer_loop+j < defectNames.size()) && (j< NUMBER_OF_DEFECTS_TO_READ); j++) {	
		    int defectIndex = i * NUMBER_OF_DEFECTS_TO_READ + j;
		
		    command.append("'");
		    command.append( (String) defectNames.at(defectIndex));
		    command.append("', ");
		}
        
		command.setCharAt(command.length()-2,' ');
		command.append(")\" ");
		command.append(" -select name,state ");

		StringBuffer output = Utilities.executeCommand(command.toString(), family);

		Array outputArray = Utilities.getArrayOfString(output.toString());

		ArrayIterator outputIterator = outputArray.begin();

		while(outputIterator.hasMoreElements()) {
		    String str = (String) outputIterator.nextElement();
		    int delimindex = str.indexOf("|");
		    String defname = str.substring(0,delimindex);
		    String state  = str.substring(delimindex+1,str.length());

		    DefectState status = new DefectState();
		    status.setString(state.trim());
		    Pair pair = new Pair(defname,status);
		    defectNameStatusPairArray.add(pair);
		}
	    }

	    return defectNameStatusPairArray;
    }
    
    /**
     * Gets the defect names from the input array for a release.
     * @param defectNames array of name of the defects to be read
     * @param releaseName Name of the release
     * @param family CmvcFamily the family that the defect is a part of
     * @return Array of String defect names that match the criteria.
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     */
    public static Array getDefectNames(Array defectNames, String releaseName, CmvcFamily family)
    	throws InterruptedException, IOException,
    	CmvcException, FileNotFoundException, CmvcPathException
    {
    	final int NUMBER_OF_DEFECTS_TO_READ = 100;
    	Array defectNamesOutputArray  = new Array ();
    
    	int times_to_read;
    
    	if (defectNames == null || defectNames.size () == 0 )
    	    return defectNamesOutputArray;//return empty array
    
    	times_to_read = defectNames.size () / NUMBER_OF_DEFECTS_TO_READ;
    
    	if (defectNames.size () % NUMBER_OF_DEFECTS_TO_READ != 0)
    	    times_to_read++;
    
    	StringBuffer command;
    
    	for (int i = 0; i < times_to_read; i++)
    	{
   	        command = new StringBuffer();

   		command.append(GetCmvcPath.getCmvcPath(family));
   		command.append(Utilities.commandPrefix(family));
   	    	command.append(" -general ");
   		command.append(" DefectView -where \"");
   		command.append(new StringBuffer().append(" releasename = '").append(releaseName).append("' AND ").toString());
   		command.append(" name ");
   	    	command.append("IN (");
   	    	int outer_loop = i*NUMBER_OF_DEFECTS_TO_READ;
   		for (int j = 0 ; (outer_loop+j < defectNames.size()) && (j< NUMBER_OF_DEFECTS_TO_READ); j++) {	
   		    int defectIndex = i * NUMBER_OF_DEFECTS_TO_READ + j;
   		
   		    command.append("'");
   		    command.append( (String) defectNames.at(defectIndex));
   		    command.append("', ");
   		}
           
   		command.setCharAt(command.length()-2,' ');
   		command.append(")\" ");
   		command.append(" -select name");
   		Trace.println(new StringBuffer().append("Defect::getDefectNames() -> ").append(command.toString()).toString(), 2, 2);
   		
   		StringBuffer output = Utilities.executeCommand(command.toString(), family);
   		
   		Array outputArray = Utilities.getArrayOfString(output.toString());
   		
   		Copying.copy(outputArray, defectNamesOutputArray);
   	}
   	
   	return defectNamesOutputArray;
   }

    /**
     * Gets owners of all defects
     * @param family  the family in question
     * @param defectNames array of defects names for which to retrieve the owners
     * @return Array of owner user ids
     */
    public static Array getOwners(CmvcFamily family, Array defectNames) throws RemoteException, InterruptedException, IOException, CmvcException, FileNotFoundException, CmvcPathException {

	StringBuffer command = new StringBuffer ();
	command.append (GetCmvcPath.getCmvcPath (family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general ");
	command.append (" DefectView -where \"");
	command.append (" name in (");

	ArrayIterator iter = defectNames.begin ();
	String name;

	while (iter.hasMoreElements ()) {
	    name = new StringBuffer().append("'").append((String)iter.nextElement()).append("'").toString();
	    command.append (name);
	    command.append (", ");
	}
	command.setCharAt (command.length ()-2, ' ');
	command.append (")\" ");
	command.append (" -select ownerLogin");

	StringBuffer output = Utilities.executeCommand (command.toString (), family);
	return Utilities.getArrayOfString (output.toString ());

    }

    /**
     * Gets the Defects (which do not have associated APARs) that match a
     * filter.
     * @param family CmvcFamily
     * @param filter criteria the defects have to match
     * @return Array of Defects (DefectData) which do not have associated
     *         APARs that match the specified criteria
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static Array getNamesNotHavingApars(CmvcFamily family, DefectFilter filter)
	throws IOException, InterruptedException,
	CmvcException, FileNotFoundException, CmvcPathException, java.sql.SQLException
    {
	StringBuffer releaseString = new StringBuffer ();

	// Obtain all the in-service release names
	ArrayIterator releaseIterator;
        Array releaseSeq = Release.getNamesInService(family);
	if ( releaseSeq.isEmpty() ) return new Array();
	else releaseIterator = new ArrayIterator(releaseSeq,0);

        releaseString.append ("(");
         while (releaseIterator.hasMoreElements() && ! releaseIterator.atEnd())
	{
	    releaseString.append (new StringBuffer().append("'").append(releaseIterator.get()).append("'").toString());
	    releaseIterator.nextElement();
	    if ( releaseIterator.hasMoreElements () )
	        releaseString.append (",");
	}
	releaseString.toString().trim();
	releaseString.append (")");

	Array defectDataArray = new Array ();

	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath (family));
	command.append (Utilities.commandPrefix (family));
	command.append (" -general DefectView ");
	command.append (" -where \"releaseName in ");
	command.append (releaseString);

	command.append (" AND ");
	command.append (" (hasApar is null OR hasApar NOT IN ('TRUE') ) ");
	String query = "";

	// Prepare the filter string
	HashSet names = filter.getNames ();
	HashSet owners = filter.getOwners ();
	HashSet originators = filter.getOriginators ();
	HashSet states = filter.getStates ();
	HashSet severities = filter.getSeverities ();
	boolean addPropertyCriteria = true;

	if( !names.isEmpty() ) {
	    query += " AND name in ( ";
	    query += StringUtilities.getCommaSeparatedString (names.elements ());
	    query += ") ";
	    addPropertyCriteria = false;
	}
	if( ! owners.isEmpty() ) {
	    query += " AND ownerLogin in ( ";
	    query += StringUtilities.getCommaSeparatedString (owners.elements ());
	    query += ") ";
	    addPropertyCriteria = false;
	}
	if( ! originators.isEmpty() ) {
	    query += " AND originLogin in ( ";
	    query += StringUtilities.getCommaSeparatedString (originators.elements ());
	    query += ") ";
	    addPropertyCriteria = false;
	}
	if( ! states.isEmpty() ) {
	    query += " AND state in ( ";
	    query += StringUtilities.getCommaSeparatedString (states.elements ());
	    query += ") ";
	    addPropertyCriteria = false;
	}
	if( ! severities.isEmpty() ) {

	    HashSetIterator iter = severities.begin();

	    query += " AND severity in ( ";
	    while (iter.hasMoreElements ()) {
		if ( !iter.atBegin () ) query += ",";
		query += StringUtilities.stringToDB (iter.nextElement().toString());
	    }
	    query += ") ";
	    addPropertyCriteria = false;
	}
	if (addPropertyCriteria)
	{
	    int date = -120; //default value is 120 days

	    /*
	     * The default number of days is used only if the property
	     * bps.defectswithoutapars.criteria is empty or does not
	     * consist of digits only.
	     */
	    String value = BpsProperty.getString ("bps.defectswithoutapars.criteria",null);
	    if ((value!=null) && (value.trim().length()>0)) {
		value = value.trim();
		boolean check = true;
		for (int i=0;i<value.length ();i++){
		    if (!Character.isDigit(value.charAt(i))) {
			check = false;
			break;
		    }
		}
		if (check) {
		    date = - (Integer.parseInt(value));
		}
	    }

	    /*
	     * The filter string gets a limit on the date created
	     * field which specifies how recently the defect was created.
	     */

	    Trace.println(new StringBuffer().append("Defect::getNamesNotHavingApars() -> ").append("The date will be shifted by a value of: ").append(date).toString(), 2, 2);

	    GregorianCalendar rightNow = new GregorianCalendar ();
	    rightNow.add (GregorianCalendar.DAY_OF_MONTH, date);
	    Date sqlDate = new Date
                                        (rightNow.getTime().getTime());

	    String adminCriteria = new StringBuffer().append("adddate > '").append(BpsTextArea.change(sqlDate.toString(),"-","/")).append("'").toString();

	    query += " AND ( " + adminCriteria + ")" ;
	    Trace.println(new StringBuffer().append("Defect::getNamesNotHavingApars() -> ").append("filter added by bps: ").append(adminCriteria).toString(), 2, 2);
	}

	query += " \" ";
	command.append (query);
	command.append (" -select name,ownerLogin,originLogin,state,");
	command.append ("severity,compName,releaseName,abstract ");

	StringBuffer outputText = Utilities.executeCommand (command.toString (), family);

	StringTokenizer st = new StringTokenizer (
                            outputText.toString ().trim (), "\n");
	while (st.hasMoreTokens ())
	{
	    StringTokenizer tokenizer = new StringTokenizer (st.nextToken (), "|");
	    DefectData defectData = new DefectData ();
	    defectData.setName (tokenizer.nextToken ());
	    defectData.setOwner (tokenizer.nextToken ());
	    defectData.setOriginator (tokenizer.nextToken ());
	    defectData.setState (tokenizer.nextToken ());
	    int severity;
	    try
	    {
		severity = Integer.parseInt (tokenizer.nextToken ());
	    }
	    catch (NumberFormatException nfe)
		{
		    // unparsable severity
		    severity = 4;
		}

	    defectData.setSeverity (severity);
	    defectData.setCmvcCompName (tokenizer.nextToken ());
	    if (tokenizer.hasMoreTokens ())
	    {
	        defectData.setCmvcRelName (tokenizer.nextToken ());
	    }
	    if (tokenizer.hasMoreTokens ())
	    {
	        defectData.setAbstract (tokenizer.nextToken ());
	    }
	    defectData.setFamilyName (family.getName ());

        defectDataArray.add (defectData);
    }

        return defectDataArray;
    }

    /**
     * Gets the abstracts(short descriptions) of Defects in the map.
     * @param family CmvcFamily
     * @param defectNames HashMap containing the defect names as keys; the
     *        abstracts are stored as its values.
     * @exception IOException thrown if there is a problem with the error or
     *            output streams
     * @exception InterruptedException thrown if there is a problem executing
     *          the mvu command
     * @exception CmvcException thrown if the mvu command returns an error
     * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in
     *            the bps.properties file
     * @see SystemCall
     */
    static void getDefectAbstracts(CmvcFamily family, HashMap defectNames)
    		throws IOException, InterruptedException, CmvcException,
    		FileNotFoundException, CmvcPathException, java.sql.SQLException {
    	StringTokenizer argSt;
    	
    	String arg = StringUtilities.getCommaSeparatedString(defectNames.keys());
    	
    	/********* The following code is added to avoid the command line from getting too long *******/
    	if (arg.length()>4000)
    	    argSt = breakTextArgument(arg);
    	else argSt = new StringTokenizer(arg);
    	
    	while(argSt.hasMoreTokens()) {
	    StringBuffer command = new StringBuffer ();
	    command.append(GetCmvcPath.getCmvcPath(family));
	    command.append(Utilities.commandPrefix(family));
	    command.append(" -general DefectView ");
	    command.append(" -where \"name in ( ");	
		
	    String query = "";
	    /********* Read a batch of the names ***********/
	    query += argSt.nextToken();
	    
	    query += ") ";
	    query += " \" ";
	    command.append(query);
	    command.append(" -select name,abstract ");
	    
	    StringBuffer outputText = Utilities.executeCommand(command.toString(),family);
	    StringTokenizer st = new StringTokenizer(outputText.toString().trim(),"\n");
	    while (st.hasMoreTokens()) {
		StringTokenizer tokenizer = new StringTokenizer(st.nextToken(),"|");
		while(tokenizer.hasMoreTokens()) {
		    String name = tokenizer.nextToken();
		    if(tokenizer.hasMoreTokens()) {
			//the abstract can still be empty indicating an empty string to the tokenizer
			//so we still have a check.
			defectNames.put(name,tokenizer.nextToken());
		    }
		}
	    }
    	}
        }
    
    /**
     *  This method splits a textual argument list to mulitple such list. This is
     *  needed since there is a limitation on the number of characters that can be
     *  passed as an argument while a command is executed in the command line.
     * @param textArg comma separated argument list
     * @return The splitted up arglist
     */
    private static StringTokenizer breakTextArgument(String textArg) {
	StringTokenizer arg = new StringTokenizer(textArg,",");
	StringBuffer args = new StringBuffer("");
	args.append(arg.nextToken());
	int length = args.length();
	while (arg.hasMoreTokens()) {
	    if(length < 3500) {
		args.append(",");
		String str = arg.nextToken();
		args.append(str);
		length += str.length() + 1;
		} else {
		    length = 0;
		    args.append("|");
		    String str = arg.nextToken();
		    args.append(str);
		    length += str.length();
		}
	    }
	return new StringTokenizer(args.toString(),"|");
        }

    static String getDefectRemarks(String defectName, String familyName) throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException, java.sql.SQLException {
	StringBuffer command = new StringBuffer();
	CmvcFamily family = new CmvcFamily(familyName);
	command.append(GetCmvcPath.getCmvcPath (family));
	command.append(Utilities.commandPrefix(family));
	command.append(" -general NoteView ");
	command.append("-select \"remarks\" -where \"defectName = '");
	command.append(defectName).append("'\" ");
	StringBuffer output = Utilities.executeCommand(command.toString(), family);
	return output.toString();
    }

     /**
     * Gets the names of all the defects for a release.
     * @param releaseName name of the release from which defects' names
     *         need to be obtained
     * @param family the family in which the release belongs to
     * @return Array of complete defect names for the release.
     * @exception InterruptedException thrown if there is a problem executing
     *            the mvu command
     * @exception IOException thrown if there is a problem with
     *            the error or output streams
     * @exception CmvcException thrown if the mvu command returns an error
    * @exception FileNotFoundException thrown if the CMVC batch program
     *            cannot be executed
     * @exception CmvcPathException thrown if the property
     *            "bps.cmvc.path" is not defined in the
     *            bps.properties file
     */
    static Array getNamesForRelease (String releaseName, CmvcFamily family)
	throws InterruptedException,
	IOException, CmvcException, FileNotFoundException, CmvcPathException
    {
	StringBuffer command = new StringBuffer ();

	command.append (GetCmvcPath.getCmvcPath(family));
	command.append (Utilities.commandPrefix(family));

	command.append (" -general DefectView");
	command.append(" -where \"");
	command.append(CmvcServer.releaseCommand(releaseName));
	command.append("\"");
	command.append(" -select name ");

	StringBuffer output = Utilities.executeCommand(command.toString(), family);

	return (Utilities.getArrayOfString(output.toString()));
    }

}
