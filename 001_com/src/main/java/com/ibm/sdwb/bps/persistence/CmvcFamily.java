package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.FamilyData;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Class that represents a CMVC Family
 */
public class CmvcFamily extends Persistence implements Serializable
{
    //static strings
    public static String RETURN_ANSWER_AS_DESIGNED = "as_designed";
    public static String RETURN_ANSWER_DEVIATION = "deviation";
    public static String RETURN_ANSWER_SUGGESTION = "suggestion";
    public static String RETURN_ANSWER_INFO_NEEDED = "info_needed";
    public static String RETURN_ANSWER_USAGE_ERROR = "usage_error";
    public static String RETURN_ANSWER_HARDWARE_ERROR = "hardware_error";
    public static String RETURN_ANSWER_LIMITATION = "limitation";
    public static String RETURN_ANSWER_DUPLICATE = "duplicate";
    public static String RETURN_ANSWER_FUTURE = "future";
    public static String RETURN_ANSWER_UNRECREATABLE = "unrecreatable";
    public static String RETURN_ANSWER_FIXED = "fixed";

    // instance variables
    private String name_ = "";
    private String defectPrefix_ = "";
    private DefectNamingConvention defectNamingConvention_ = new DefectNamingConvention(DefectNamingConvention.UNINITIALIZED);
    private OrderedMap defectAnswerToAparClosingMap_ = new OrderedMap(); // defect return answer -> ClosingType
    private CmvcFamilyState state_ = new CmvcFamilyState(CmvcFamilyState.CREATE);
    private CmvcFamilyType type_ = new CmvcFamilyType(CmvcFamilyType.CMVC95);
    private AuthenticationType authType_ = new AuthenticationType(AuthenticationType.HOSTLIST);

    private String path_ = "";
    private AparOwner aparOwner_ = new AparOwner();
    private String familyAuthID_ = "";

    private Array configFields_ = null; // array of ConfigFields
    private boolean openAparOnDefectAssign_ = false;


    /**
     * public Constructor
     */
    public CmvcFamily()
    {
        // The handler is built before this object exists, so it gets its back-reference through
        // setContainer() once the base constructor returns.
        super(new CmvcFamilyPH());
        // Every instance starts with the default answer-to-closing mappings. The constructors that
        // read the database discard them again.
        initializeDefectReturnAnswerTypeToAparClosingTypeMapping();

        ((CmvcFamilyPH)ph_).setContainer(this);
    }


    /**
     * public Constructor that takes the Family name
     * @param name with the key information as the parameter
     */
    public CmvcFamily(String name) throws SQLException
    {
        this();
        name_ = name;
        // This replaces the defaults from this() with an empty map before readFromDB(). Stored
        // mappings therefore replace the defaults rather than being merged over them.
        defectAnswerToAparClosingMap_ = new OrderedMap();
        readFromDB();
        // if it can't be found in the Database then 
        // set up the default mappings
        if(!isInDB())
        {
	    // This is reached only when no stored row matches the name. The defaults are then restored
	    // for a family that has not been saved yet.
	    initializeDefectReturnAnswerTypeToAparClosingTypeMapping();
        }
    }


    /**
     * public Constructor that takes a family key (ID)
     * @param databaseKey with key information.
     */
    public CmvcFamily(int databaseKey) throws SQLException
    {
	this(); // call main constructor
	setDatabaseKey(databaseKey);
	// This empties the map before the read, as the name constructor does, so stored mappings are
	// not mixed with the defaults.
	defectAnswerToAparClosingMap_ = new OrderedMap();
	readFromDB();
        // if it can't be found in the Database then 
        // set up the default mappings
        if(!isInDB())
        {
	    // This runs only when no row exists for this key. The new family then gets the default
	    // mappings.
	    initializeDefectReturnAnswerTypeToAparClosingTypeMapping();
        }
    }


    /**
     * public Copy Constructor used during clone()
     * @param orig is the CmvcFamily type object 
     */
    public CmvcFamily(CmvcFamily orig)
    {
        this();
        // copy() overwrites the defaults set by this() with clones of the original's values.
        copy(orig);
    }


    /**
     * public CmvcFamily(FamilyData)
     * @param data is the FamilyData object used to set up new Family
     */
    public CmvcFamily(FamilyData data) throws SQLException
    {
        // this() first installs the default mappings. setDefectAnswerToAparClosingMap() then
        // replaces them with the map object held by data itself, not a copy of it.
        this();
	setName(data.getName());
	setCmvcDefectPrefix(data.getCmvcDefectPrefix());
	// The map from data is stored by reference, so later changes to it through data also show up
	// here.
	setDefectAnswerToAparClosingMap(data.getDefectAnswerToAparClosingMap());
	setDefectNamingConvention(data.getDefectNamingConvention());
        setState(data.getState());
        setType(data.getType());
        setAuthenticationType(data.getAuthenticationType());
	setCmvcFamilyAuthID(data.getCmvcFamilyAuthID());
	setPath(data.getPath());
	setAparOwner(data.getAparOwner());

        // The config field Array is held by reference. Adding or removing fields through data
        // changes this family too.
        setConfigFields(data.getConfigFields());
        setOpenAparOnDefectAssign(data.openAparOnDefectAssign());

        ((CmvcFamilyPH)ph_).setContainer(this);

    } // end of FamilyData Constructor


    /** 
     * This method allows for in memory cloning only of the CmvcFamily object
     * @return Object that is a deep copy with possible uncommited changes
     */
    public synchronized Object clone()
    {
        // in this case we want to keep the same database key as we are doing
        // an exact copy of the current database values
        int key = getDatabaseKey();
        // Building through the copy constructor runs this(), which sets up a fresh persistence
        // handler bound to the clone.
        CmvcFamily clone = new CmvcFamily(this);
        // The key is set again after copying so the clone keeps referring to the same database row
        // as this object.
        clone.setDatabaseKey(key);
        return clone;
    }


    /**
     * This method is used to assign/copy CmvcFamily values
     * @param right as the value used to copy CmvcFamily
     */
    public synchronized void copy(CmvcFamily right)
    {
        super.copy(right);
        name_ = right.name_;
        defectPrefix_ = right.defectPrefix_;
        // Each mutable member is cloned so the two families do not share state. Strings are shared
        // because they are immutable.
        defectAnswerToAparClosingMap_ = (OrderedMap)(right.defectAnswerToAparClosingMap_.clone());
        defectNamingConvention_ = (DefectNamingConvention)(right.defectNamingConvention_.clone());
        state_ = (CmvcFamilyState)(right.state_.clone());
        type_ = (CmvcFamilyType)(right.type_.clone());
        authType_ = (AuthenticationType)(right.authType_.clone());
        familyAuthID_ = right.familyAuthID_;
        path_ = right.path_;
        aparOwner_ = (AparOwner)(right.aparOwner_.clone());
        // A null field list stays null in the copy. Otherwise the Array is cloned; the ConfigField
        // elements inside it are not.
        if(right.configFields_ == null)
        {
            configFields_ = null;
        }
        else
        {
            configFields_ = (Array)(right.configFields_.clone());
        }
        openAparOnDefectAssign_ = right.openAparOnDefectAssign_;
    }


    /**
     * public String that converts the CmvcFamily to text
     * @return a String representation of the CmvcFamily object
     */
    public String toString()
    {
        StringBuffer s = new StringBuffer();
        s.append("Name: " + name_ + "\n");
        s.append("Defect Prefix: " + defectPrefix_ + "\n");
        s.append("DefNamConv: " + defectNamingConvention_.getString() + "\n");
        s.append("State: " + state_.getString() + "\n");
        s.append("Type: " + type_.getString() + "\n");
        s.append("Authentication Type: " + authType_.getString() + "\n");
        s.append("Family Authentication ID: " + familyAuthID_ + "\n");
        s.append("Path: " + path_ + "\n");
        s.append("AparOwner: " + aparOwner_.getString() + "\n");
        s.append("Defect Answer To Apar Closing Mappings: \n");
        // This uses JGL iteration: walk from begin() until the iterator equals end(), calling
        // advance() each step.
        OrderedMapIterator iterator = defectAnswerToAparClosingMap_.begin();
        OrderedMapIterator end = defectAnswerToAparClosingMap_.end();
        String key,value;
        while (!iterator.equals(end))
        {
            key = (String)iterator.key();
            value = (((ClosingType)iterator.value()).getString());
            s.append("   key = " + key + ", value = " + value + "\n");
            iterator.advance();
        }
        s.append("Defect Config Fields : \n");
        if(configFields_ != null)
        {
            ArrayIterator iter = configFields_.begin();
            while(iter.hasMoreElements())
            {
                ConfigField f = (ConfigField)iter.nextElement();
                s.append(f.toString());
            }
        }
        s.append("OpenApar on Defect Assign: " + openAparOnDefectAssign_ + "\n");
        // The base class text comes first, followed by the family details.
        return super.toString() + s.toString();
    }


    /**
     * public toFamilyData
     * This method translates the CmvcFamily into a FamilyData object
     * @return the FamilyData object containing the CmvcFamily information
     **/
    public FamilyData toFamilyData()
    {
        FamilyData fd = new FamilyData();
        fd.setName(name_);
        fd.setCmvcDefectPrefix(defectPrefix_);
        // Each mutable value is cloned so the FamilyData can be edited without touching this
        // family.
        fd.setDefectAnswerToAparClosingMap((OrderedMap)defectAnswerToAparClosingMap_.clone());
        fd.setDefectNamingConvention((DefectNamingConvention)(defectNamingConvention_.clone()));
        fd.setState((CmvcFamilyState)(state_.clone()));
        fd.setType((CmvcFamilyType)(type_.clone()));
        fd.setAuthenticationType((AuthenticationType)(authType_.clone()));
        fd.setCmvcFamilyAuthID(familyAuthID_);
        fd.setPath(path_);
        fd.setAparOwner((AparOwner)(aparOwner_.clone()));

        // Unlike the other members, the config field Array is handed over uncopied, so it is
        // shared with the FamilyData.
        fd.setConfigFields(configFields_);
        fd.setOpenAparOnDefectAssign(openAparOnDefectAssign_);

        return fd;
    } // end of toFamilyData()


    /**
     * public int hashCode()
     * This method returns the hash code for this object
     * @return the hash code for this Object
     **/
    public int hashCode()
    {
        // The hash uses only the name, to match equals().
        return name_.hashCode();
    }


    /**
     * Method equals(Object)
     * @param obj is the Object to compare two Family objects
     * @return true when the objects are equal.
     */
    public boolean equals(Object obj)
    {
        // Identity is the name alone; database key and every other field are ignored. Renaming a
        // family that sits in a hashed collection makes it unreachable there.
        return (
                (obj instanceof CmvcFamily) &&
                (name_.equals(((CmvcFamily)obj).getName()))
        );
    }


    /**
     * public readFromDB()
     * This method calls the lower level readFromDB and then reads all
     * config fields.
     * @throws SQLException 
     **/
    public void readFromDB() throws SQLException
    {
        // This is the connection-ownership rule used by every database method here. Connect,
        // commit and disconnect happen only if this call opened the connection. Inside a caller's
        // connection, the work joins the caller's transaction and the caller decides whether to
        // commit.
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            super.readFromDB();
            // The config fields are looked up by name_, so this must follow the base read, which
            // may fill in the name when only the key was given.
            configFields_ = ConfigField.getAllConfigFields(name_);

            // Commit happens only on success. If an exception is thrown, no commit is made, but
            // the connection this call opened is still closed in finally.
            if(iConnected)
                Database.commit();
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }

    } // end readFromDB()



    /**
     * public void createInDB()
     * This method calls the lower level createInDB() and then creates all 
     * config fields associated with this family.
     * @throws SQLException 
     **/
    public void createInDB() throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            // The family row is written before its config fields. Each field is then stamped with
            // the family's database key as it stands after the base create.
            super.createInDB();
            // With a null field list, only the family row is written.
            if(configFields_ != null)
            {
                ArrayIterator iter = configFields_.begin();
                while(iter.hasMoreElements())
                {
                    ConfigField f = (ConfigField)iter.nextElement();
                    f.setDatabaseKey(getDatabaseKey());
                    f.createInDB();
                }
            }
            if(iConnected)
                Database.commit();
        }
        finally
        {
            if (iConnected)
                Database.disconnect();
        }
    } // end createInDB()


    /**
     * public void updateInDB()
     * This method calls the lower level updateInDB() and then updates all 
     * config fields associated with this family.
     * @throws SQLException 
     **/
    public void updateInDB() throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            super.updateInDB();
            if(configFields_ != null)
            {
                ArrayIterator iter = configFields_.begin();
                while(iter.hasMoreElements())
                {
                    ConfigField f = (ConfigField)iter.nextElement();
                    // Every field is re-stamped with the current family key before it is updated,
                    // including fields that were added since the last write.
                    f.setDatabaseKey(getDatabaseKey());
                    f.updateInDB();
                }
            }
	    if(iConnected)
                Database.commit();
        }
        finally
        {
            if(iConnected)
                Database.disconnect();
        }
    } // end updateInDB()


    /**
     * public void deleteFromDB()
     * This method deletes all config fields associated with this family and
     * then calls the lower level deleteFromDB() method.
     * @throws SQLException 
     **/
    public void deleteFromDB() throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            // The config fields are removed by family name before the family row itself. When this
            // call owns the connection, both steps share one commit.
            ConfigField.deleteAllConfigFields(getName());
            super.deleteFromDB();
            if(iConnected)
                Database.commit();
        }
        finally
        {
            if(iConnected)
                Database.disconnect();
        }
    }


    /**
     * public static getAllFamilies
     * This method gets all families in the DB
     * @param cmvcFamilySet is the Array of CmvcFamilies 
     * @SQLException thrown when families cannot be read.
     * @return true when families exist
     */
    public static boolean getAllFamilies(Array cmvcFamilySet) throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            // This is a read-only query, so it never commits. On failure, a connection opened here
            // is rolled back before the exception is rethrown. A caller's connection is left for
            // the caller to handle.
            return CmvcFamilyPH.getAllFamilies(cmvcFamilySet);
        }
        catch (SQLException se)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw se;
        }
        catch (RuntimeException re)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw re;
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    }


    /**
     * public boolean getAllCmvcReleases
     * This method gets all releases for this family in the DB
     * @param HashSet of CmvcReleases (output)
     * @return true when cmvc releases where found.
     * @SQLException thrown if CmvcRelease objects cannot be found.
     */
    public boolean getAllCmvcReleases(HashSet cmvcReleaseSet) throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            return CmvcFamilyPH.getAllCmvcReleases( cmvcReleaseSet, name_ );
        }
        catch (SQLException se)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw se;
        }
        catch (RuntimeException re)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw re;
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    } 


    /**
     * public boolean getAllCmvcReleaseNamesAndService
     * This method gets the name and service level for all the releases of this family in the DB
     * @param HashSet of CmvcReleases (output)
     * @return true when cmvc releases where found.
     * @SQLException thrown if CmvcRelease objects cannot be found.
     */
    public boolean getAllCmvcReleaseNamesAndService(HashSet cmvcReleaseNameSet) throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            return CmvcFamilyPH.getAllCmvcReleaseNamesAndService( cmvcReleaseNameSet, name_ );
        }
        catch (SQLException se)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw se;
        }
        catch (RuntimeException re)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw re;
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    } 


    /**
     * public boolean getInServiceCmvcReleases()
     * This method gets all releases that are in-service for this family in the DB
     * @param HashSet of CmvcReleases (output)
     * @return true when cmvc releases where found with a state of in-service.
     * @SQLException thrown if CmvcRelease objects cannot be found.
     */
    public boolean getInServiceCmvcReleases(HashSet inServiceCmvcReleases) throws SQLException
    {
        boolean dataExists = false;

        // Get the releases for this family then filter them depending on their state
        HashSet cmvcReleases = new HashSet();
        // The boolean result is ignored; the outcome is judged from the filtered set instead.
        getAllCmvcReleases(cmvcReleases);

        Enumeration enumeration = cmvcReleases.elements();
        while(enumeration.hasMoreElements())
        {
            CmvcRelease release = (CmvcRelease)enumeration.nextElement();
            if(release.isInService())
            {
                // Releases are added to the caller's set, which is not cleared first.
                inServiceCmvcReleases.add(release);
            }
        }
        // The result is true whenever the output set is non-empty after filtering. That includes
        // entries the caller put there before the call, even if no release here is in service.
        if(inServiceCmvcReleases.size()>0)
        {
            dataExists = true;
        }

        return dataExists;
    } 


    /**
     * public boolean isAutoSysroutePropertyEditable
     * This method checks whether the auto sysroute property is editable for this family
     * @return true if the property is editable
     * @SQLException thrown if the property cannot be read.
     */
    public boolean isAutoSysroutePropertyEditable() throws SQLException
    {
        boolean iConnected = false;
        if (!Database.isConnected())
        {
            Database.connect();
            iConnected = true;
        }

        try
        {
            return CmvcFamilyPH.isAutoSysroutePropertyEditable( name_ );
        }
        catch (SQLException se)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw se;
        }
        catch (RuntimeException re)
        {
            if (iConnected)
            {
                Database.rollback(false);
            }
            throw re;
        }
        finally
        {
            if (iConnected)
            {
                Database.disconnect();
            }
        }
    } 



    /**
     * Method mapDefectReturnAnswerTypeToAparClosingType
     *
     * @param theAnswer 
     * @param theClosingType used should be of values in ClosingType
     */
    public void mapDefectReturnAnswerTypeToAparClosingType(String theAnswer, String theClosingType)
    {
        // JGL's add() leaves an existing key's value unchanged, so the old entry is removed first
        // to make the new closing type take effect.
        defectAnswerToAparClosingMap_.remove(theAnswer);
        defectAnswerToAparClosingMap_.add(theAnswer,new ClosingType(theClosingType));
        // This marks the object for the next updateInDB().
        iHaveBeenUpdated_ = true;
    }


    /**
     * getAparClosingTypeFromDefectReturnAnswerType
     *
     * @param theAnswer 
     * @return ClosingType for the Apar::CLOSING_TYPE returned
     */
    public ClosingType getAparClosingTypeFromDefectReturnAnswerType(String theAnswer)
    {
        // An answer with no mapping yields a default ClosingType instead of null, so callers never
        // need a null check.
        ClosingType closingType = (ClosingType)defectAnswerToAparClosingMap_.get(theAnswer);
        if(closingType == null)
	{
    	    closingType = new ClosingType(); // set to the NULL value
        }
        return closingType;
    }


    /**
     * Method getDefectReturnAnswerTypeFromAparClosingType
     *
     * @param theClosingType used when reverse look-up is requested
     * @return string representation of the Defect::CHANGE_RETURN_ANSWER
     *         field or null if no mapping was found.
     */
    public String getDefectReturnAnswerTypeFromAparClosingType(ClosingType theClosingType)
    {
        // Several answers can share one closing type. For example, the defaults map as_designed,
        // deviation and suggestion all to 15, and fixed and unrecreatable both to 18. A reverse
        // lookup therefore returns only the first match in the map's iteration order, or null when
        // nothing matches.
        String ans = null;
        OrderedMapIterator i = defectAnswerToAparClosingMap_.begin();
        while(i.equals(defectAnswerToAparClosingMap_.end()) == false)
        {
            if(((ClosingType)i.value()).equals(theClosingType))
            {
                ans = (String)i.key();
                break; // stop at first answer found
            }
            i.advance();
        } // end while
        return ans; 
    }


    /**
     * Method getAparClosingTypeFromDefectReturnAnswerTypeAsString
     *
     * @param theAnswer 
     * @return string representation of the Apar::CLOSING_TYPE returned
     */
    public String getAparClosingTypeFromDefectReturnAnswerTypeAsString(String theAnswer)
    {
        // As in the ClosingType variant, an unmapped answer gives the default ClosingType's
        // string, never null.
        ClosingType closingType = (ClosingType)defectAnswerToAparClosingMap_.get(theAnswer);
        if(closingType == null)
	{
    	    closingType = new ClosingType(); 
        }
        return closingType.getString();
    }


    /**
     * Method removeAllDefectReturnAnswerTypeToAparClosingTypeMappings
     */
    public void removeAllDefectReturnAnswerTypeToAparClosingTypeMappings()
    {
        defectAnswerToAparClosingMap_.clear();
    }


    /**
     * Method  getDefectReturnAnswerTypesAsStringSeq
     *
     * @return Array of strings for each Defect::CHANGE_RETURN_ANSWER field
     */
    public Array getDefectReturnAnswerTypesAsStringSeq()
    {
	// The keys come out in the map's iteration order, which is also the order used by
	// getMappedAparClosingTypesAsStringSeq(). The two sequences line up index by index.
	Array localSeq = new Array();

	OrderedMapIterator iter = defectAnswerToAparClosingMap_.begin();
	while(!iter.equals(defectAnswerToAparClosingMap_.end()))
	{
	    localSeq.add((String)iter.key());
	    iter.advance();
	}
	return localSeq;
    }


    /**
     * Method  getMappedAparClosingTypesAsStringSeq
     *
     * @return Array of strings for each Apar::Closing_TYPE string mapped to a corresponding Defect::CHANGE_RETURN_ANSWER
     */
    public Array getMappedAparClosingTypesAsStringSeq()
    {
	Array localSeq = new Array();

	OrderedMapIterator iter = defectAnswerToAparClosingMap_.begin();
	while(!iter.equals(defectAnswerToAparClosingMap_.end()))
	{
	    ClosingType closingType = (ClosingType)iter.value();
	    localSeq.add(closingType.getString());
	    iter.advance();
	}
	return localSeq;
    }


    /**
     * Method initializeDefectReturnAnswerTypeToAparClosingTypeMapping
     * Adds the default defect return answer to closing type codes.
     */
    public void initializeDefectReturnAnswerTypeToAparClosingTypeMapping()
    {
        // JGL add() never replaces an existing key. On a populated map this only fills in answers
        // that are missing and keeps any mappings already present.
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_AS_DESIGNED, new ClosingType(ClosingType.SUG));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_DEVIATION, new ClosingType(ClosingType.SUG));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_SUGGESTION, new ClosingType(ClosingType.SUG));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_INFO_NEEDED, new ClosingType(ClosingType.RET));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_USAGE_ERROR, new ClosingType(ClosingType.USE));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_HARDWARE_ERROR, new ClosingType(6));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_LIMITATION, new ClosingType(ClosingType.PRS));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_DUPLICATE, new ClosingType(ClosingType.DUP));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_FUTURE, new ClosingType(ClosingType.UR1));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_FIXED, new ClosingType(18));
        defectAnswerToAparClosingMap_.add(RETURN_ANSWER_UNRECREATABLE, new ClosingType(18));
    }


    /**
     * Method getName
     * @return String for the name of the family
     */
    public String getName()
    {
        return name_;
    }

    
    /**
     * public String which is the family's defect prefix
     * @return cmvcDefectPrefix as a String
     **/
    public String getCmvcDefectPrefix()
    {
	return defectPrefix_;
    }


    /**
     * Method getDefectNamingConvention
     * @return DefectNamingConvention object containing the naming convention.
     */
    public DefectNamingConvention getDefectNamingConvention()
    {
        // The getters for state, type, naming convention, authentication type and the map return
        // clones, so callers cannot change this family through them.
        return (DefectNamingConvention)(defectNamingConvention_.clone());
    }


    /**
     * Method getState
     * @return CmvcFamilyState object containing the state.
     */
    public CmvcFamilyState getState()
    {
        return (CmvcFamilyState)(state_.clone());
    }


    /**
     * Method getType
     * @return CmvcFamilyType object containing the type.
     */
    public CmvcFamilyType getType()
    {
        return (CmvcFamilyType)(type_.clone());
    }


    /**
     * Method getAuthenticationType
     * @return AuthenticationType object containing the family Authentication Type.
     */
    public AuthenticationType getAuthenticationType()
    {
        return (AuthenticationType)(authType_.clone());
    }


    /**
     * public String which returns the path of the CmvcFamily
     * @return path
     */
    public String getPath()
    {
        return path_;
    }


    /**
     * public String which returns the CmvcFamilyAuthID of the CmvcFamily
     * @return cmvcFamilyAuthID of the CmvcFamily
     */
    public String getCmvcFamilyAuthID()
    {
        return familyAuthID_;
    }


    /**
     * Method getDefectAnswerToAparClosingMap
     * @return a copy of the OrderedMap 
     */
    public OrderedMap getDefectAnswerToAparClosingMap()
    {
        return (OrderedMap)defectAnswerToAparClosingMap_.clone();
    }


    /**
     * public AparOwner method
     * @return AparOwner object
     **/
    public AparOwner getAparOwner()
    {
        // Unlike the other object getters, this returns the held AparOwner itself, so changes a
        // caller makes to it affect this family.
        return aparOwner_;
    }


    /**
     * public Array getConfigFields
     * @return the Array of config fields for this family
     **/
    public Array getConfigFields()
    {
        // The result may be null until readFromDB() or setConfigFields() has run. A non-null
        // result is the live Array, not a copy.
        return configFields_;
    }


    /**
     * Method openAparOnDefectAssign
     * @return true when an apar is opened on defect assign
     */
    public boolean openAparOnDefectAssign()
    {
        return openAparOnDefectAssign_;
    }
 

    /**
     * Method setName
     * @param name of the family as a String
     */
    public void setName(String name)
    {
        name_ = name;
        // The name is the family's identity for equals(), hashCode() and config field lookups, so
        // it is flagged as a key change as well as an ordinary update.
        aKeyHasBeenUpdated_ = true;
        iHaveBeenUpdated_ = true;
    }


    /**
     * public void method used to set the CmvcDefectPrefix
     * @param prefix of the cmvc defect prefix
     */
    public void setCmvcDefectPrefix(String prefix)
    {
	defectPrefix_ = prefix;
        iHaveBeenUpdated_ = true;
    }


    /**
     * public void method used to set the Naming Convention used for the CmvcFamily
     * @param convention the defect naming convention
     */
    public void setDefectNamingConvention(DefectNamingConvention convention)
    {
	// The setters store the object passed in without copying it. The caller should not change that
	// object afterwards.
	defectNamingConvention_ = convention;
        iHaveBeenUpdated_ = true;
    }


    /**
     * Method setDefectAnswerToAparClosingMap()
     * @param OrderedMap of defectAnswerToAparClosingMap
     */
    public void setDefectAnswerToAparClosingMap(OrderedMap map)
    {
        defectAnswerToAparClosingMap_ = map;
        iHaveBeenUpdated_ = true;
    }


    /**
     * Method setState
     * @param state of the family as a CmvcFamilyState
     */
    public void setState(CmvcFamilyState state)
    {
        state_ = state;
        iHaveBeenUpdated_ = true;
    }


    /**
     * Method setType
     * @param type of the family as a CmvcFamilyType
     */
    public void setType(CmvcFamilyType type)
    {
        type_ = type;
        iHaveBeenUpdated_ = true;
    }


    /**
     * Method setAuthenticationType
     * @param authType of the family as an AuthenticationType
     */
    public void setAuthenticationType(AuthenticationType authType)
    {
        authType_ = authType;
        iHaveBeenUpdated_ = true;
    }


    /**
     * public void method to set the familyPath in CmvcFamily
     * @param path of the CmvcFamily as a String
     */
    public void setPath(String path)
    {
	path_ = path;
	iHaveBeenUpdated_ = true;
    }


    /**
     * public void method used to set the CmvcFamilyAuthID which is CmvcFamily authentication ID
     * @param cmvcFamilyAuthID of the cmvc Family authentication ID
     */
    public void setCmvcFamilyAuthID(String cmvcFamilyAuthID)
    {
	familyAuthID_ = cmvcFamilyAuthID;
	iHaveBeenUpdated_ = true;
    }


    /**
     * public void method to set AparOwner in CmvcFamily
     * @param aparOwner is the value used to set the Owner of APAR
     */
    public void setAparOwner(AparOwner aparOwner)
    {
        aparOwner_ = aparOwner;
    }


    /**
     * public void setConfigFields method
     * @param fields is the Array of ConfigFields associated with this family
     **/
    public void setConfigFields(Array fields)
    {
        configFields_ = fields;
    }

    /**
     * public void addConfigField method
     * @param f is the ConfigField to add to this family
     **/
    public void addConfigField(ConfigField f)
    {
        // This requires configFields_ to be non-null. It starts as null and only readFromDB() or
        // setConfigFields() fills it.
        configFields_.add(f);
    }


    /**
     * public void removeConfigField method
     * @param f is the ConfigField to remove
     **/
    public void removeConfigField(ConfigField f)
    {
        // Removal relies on ConfigField's own equals() to find the matching entry.
        configFields_.remove(f);
    }


    /**
     * public void setOpenAparOnDefectAssign method
     * @param true to indicate automatic opening of apar
     **/
    public void setOpenAparOnDefectAssign(boolean b)
    {
        openAparOnDefectAssign_ = b;
    }


    /**
     * Method isActive
     * @return true when the state for this family is active
     */
    public boolean isActive()
    {
        // A null state counts as inactive. Otherwise, the state's string is turned back into its
        // integer code before the comparison.
        if(state_ == null){return false;}
        else
            if(CmvcFamilyState.getInt(state_.getString()) == 2)
                return true;
            else
                return false;
    }
}
