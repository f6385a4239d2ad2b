/*
 * Holds eight lists of string values, one per queue column, and turns them into a condition on the
 * spadba.Queue table. Callers fill the lists in three ways: through the constructor, through the
 * set methods, or through the add methods, which skip values already present. The remove methods
 * trim the lists, and getQuery reads all of them at once. Each non-empty list becomes one "column
 * in( ... )" clause, and the clauses are joined by AND, so a row must match every filled list. The
 * getters and setters hand the Array objects over by reference, so changes made on either side,
 * including clear, are seen by both.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.StringUtilities;

public class QueueFilter extends Filter
{
  public static final int MONITOR_LIST = 0;
  public static final int OWNED_BY = 1;
  public static final int SPECIFIC_QUEUE = 2;
  public static final int ALL = 3;

	/**
	 * Each list holds String values. getQuery and the add and remove methods cast every element to
	 * String, so any other element type throws ClassCastException.
	 */
	private Array keys_;
	private Array countries_;
	private Array centers_;
	private Array names_;
	private Array numCallses_;
  private Array numAlarmedCallses_;
	private Array numDispCallses_;
  private Array psarEnables_;


  // constructor
  public QueueFilter()
  {
    // Starts with empty lists, so getQuery returns an empty string until values are added.
    keys_ = new Array();
    countries_ = new Array();
    centers_ = new Array();
    names_ = new Array();
    numCallses_ = new Array();
    numAlarmedCallses_ = new Array();
    numDispCallses_ = new Array();
    psarEnables_ = new Array();
	}

	/**
	 * Stores the given Arrays themselves, not copies. None may be null, because getQuery and clear
	 * call a method on every list.
	 */
	public QueueFilter( Array keys, Array countries, Array centers, Array names, Array numCallses, Array numAlarmedCallses,
		Array numDispCallses, Array psarEnables )
  {
		keys_ = keys;
		countries_ = countries;
		centers_ = centers;
    names_ = names;
    numCallses_ = numCallses;
    numAlarmedCallses_ = numAlarmedCallses;
    numDispCallses_ = numDispCallses;
    psarEnables_ = psarEnables;
	}

	/**
	 * Builds the condition in a fixed column order: key, country, center, name, numCalls,
	 * numAlarmedCalls, numDispCalls, psarEnabled. An empty list adds nothing, so a filter with all
	 * lists empty yields an empty string.
	 */
	public String getQuery()
  {
		StringBuffer query = new StringBuffer();
		String queryStr = "";

		// Each clause lists its values comma-separated, each passed through
		// StringUtilities.stringToDB. Each clause always ends with " AND " so the next one can
		// follow; the final one is cut off after the loop.
		if( !keys_.isEmpty() )
    {
			query.append(" spadba.Queue.key in( ");
			for( int i = 0; i < keys_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append( StringUtilities.stringToDB( (String)keys_.at(i) ));
      }

			query.append(") AND ");
  	}

		if( !countries_.isEmpty() )
    {
			query.append("spadba.Queue.country in( ");

			for( int i = 0; i < countries_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append(StringUtilities.stringToDB( (String)countries_.at(i) ));
      }

			query.append(") AND ");
    }

		if( !centers_.isEmpty() )
    {
			query.append("spadba.Queue.center in( ");

			for( int i = 0; i < centers_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append(StringUtilities.stringToDB( (String)centers_.at(i) ));
      }

			query.append(") AND ");
    }

    if( !names_.isEmpty() )
    {
      query.append(" spadba.Queue.name in( ");

      for( int i = 0; i < names_.size(); i++ )
      {
        if( i > 0  )
        {
          query.append(",");
        }

        query.append( StringUtilities.stringToDB( (String)names_.at(i) ));
      }

      query.append(") AND ");
    }

		// Count columns are fed as strings through stringToDB, the same way as the text columns.
		if( !numCallses_.isEmpty() )
    {
			query.append("spadba.Queue.numCalls in( ");

			for( int i = 0; i < numCallses_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append( StringUtilities.stringToDB( (String)numCallses_.at(i)));
      }

			query.append(") AND ");
    }

		if( !numAlarmedCallses_.isEmpty() )
    {
			query.append(" spadba.Queue.numAlarmedCalls in( ");

			for( int i = 0; i < numAlarmedCallses_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append( StringUtilities.stringToDB( (String)numAlarmedCallses_.at(i)) );
      }

			query.append(") AND ");
    }

		if( !numDispCallses_.isEmpty() )
    {
			query.append("spadba.Queue.numDispCalls in( ");

			for( int i = 0; i < numDispCallses_.size(); i++ )
      {
				if( i > 0 )
        {
					query.append(",");
        }

				query.append( StringUtilities.stringToDB( (String)numDispCallses_.at(i)) );
      }

			query.append(") AND ");
    }

    if( !psarEnables_.isEmpty() )
    {
      query.append( " spadba.Queue.psarEnabled in( ");

      for( int i = 0; i < psarEnables_.size(); i++ )
      {
        if( i > 0 )
        {
          query.append(",");
        }

        query.append( StringUtilities.stringToDB( (String)psarEnables_.at(i) ));
      }

      query.append( ") AND ");
    }

		queryStr = query.toString();

		// Example: keys [k1, k2] and countries [c1] build " spadba.Queue.key in( a,b) AND
		// spadba.Queue.country in( c) AND ", where a, b and c are the stringToDB forms.
		// lastIndexOf finds the trailing AND, because it comes after every value, and substring
		// keeps everything before it, so the text ends in ") ".
		if( !queryStr.equals("") )
    {
			int lastIndex = queryStr.lastIndexOf("AND");
			queryStr = queryStr.substring( 0, lastIndex );
		}

		return queryStr;
	}

  /**
   * Appends each value not already present, comparing with String.equals. New values join keys_ at
   * once, so a value repeated in the argument is added only once. The check is a linear scan, so
   * its cost grows with the size of both lists.
   */
  public void addKeys( Array keys )
  {
		for( int i = 0; i < keys.size(); i++ )
    {
			boolean found = false;
			for( int j = 0; j < keys_.size(); j++ )
      {
				if( ( (String)keys.at(i) ).equals( (String)keys_.at(j) ) )
        {
					found =true;
					break;
        }
      }

			if( !found)
      {
				keys_.add( keys.at(i) );
      }
    }
	}

  /**
   * For each argument value, removes only the first equal entry and stops scanning. An entry held
   * twice in keys_ (possible via setKeys or the constructor) has to be passed twice to disappear.
   * Values not present are ignored.
   */
  public void removeKeys( Array keys )
  {
		for( int i = 0; i < keys.size(); i++ )
    {
			for( int j = 0; j < keys_.size(); j++ )
      {
				if( ( (String)keys.at(i) ).equals( (String)keys_.at(j) ) )
        {
					keys_.remove(j);
					break;
        }
      }
		}
	}

  /**
   * Returns the live list, so edits to it change the filter.
   */
  public Array getKeys()
  {
		return keys_;
	}

  /**
   * Stores the reference, so later changes the caller makes to this Array affect getQuery.
   */
  public void setKeys( Array keys )
  {
		keys_ = keys;
	}

  /**
   * Same de-duplicating append as addKeys, applied to countries_.
   */
  public void addCountries( Array countries )
  {
		for( int i = 0; i < countries.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < countries_.size(); j++ )
      {
				if( ( (String)countries.at(i) ).equals( (String)countries_.at(j) ) )
        {
					found = true;
					break;
        }
      }

			if( !found )
      {
				countries_.add( countries.at(i) );
      }
		}
  }

  /**
   * Same first-match removal as removeKeys, applied to countries_.
   */
  public void removeCountries( Array countries )
  {
		for( int i = 0; i < countries.size(); i++ )
    {
			for( int j = 0; j < countries_.size(); j++ )
      {
				if( ( (String)countries.at(i) ).equals( (String)countries_.at(j) ) )
        {
					countries_.remove(j);
					break;
        }
      }
		}
	}

  public Array getCountries()
  {
		return countries_;
	}

  public void setCountries( Array countries )
  {
		countries_ = countries;
	}

  public void addCenters( Array centers )
  {
		for( int i = 0; i < centers.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < centers_.size(); j++ )
      {
				if( ( (String)centers.at(i) ).equals( (String)centers_.at(j) ) )
        {
					found = true;
					break;
        }
      }

			if( !found )
      {
				centers_.add( centers.at(i) );
      }
		}
  }

  public void removeCenters( Array centers )
  {
		for( int i = 0; i < centers.size(); i++ )
    {
			for( int j = 0; j < centers_.size(); j++ )
      {
				if( ( (String)centers.at(i) ).equals( (String)centers_.at(j) ) )
        {
					centers_.remove(j);
					break;
        }
      }
		}
	}

  public Array getCenters()
  {
		return centers_;
	}

  public void setCenters( Array centers )
  {
		centers_ = centers;
	}

  public void addNumCallses( Array numCallses )
  {
		for( int i = 0; i < numCallses.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < numCallses_.size(); j++ )
      {
				if( ( (String)numCallses.at(i) ).equals( (String)numCallses_.at(j) ) )
        {
					found = true;
					break;
        }
      }

			if( !found )
      {
				numCallses_.add( numCallses.at(i) );
      }
		}
  }

  /**
   * Removes values from numCallses_ by the same first-match rule as removeKeys.
   */
  public void removeCallses( Array numCallses )
  {
		for( int i = 0; i < numCallses.size(); i++ )
    {
			for( int j = 0; j < numCallses_.size(); j++ )
      {
				if( ( (String)numCallses.at(i) ).equals( (String)numCallses_.at(j) ) )
        {
					numCallses_.remove(j);
					break;
        }
      }
		}
	}

  public Array getNumCallses()
  {
		return numCallses_;
	}

  public void setNumCallses( Array numCallses )
  {
		numCallses_ = numCallses;
	}

  public void addNumAlarmedCallses( Array numAlarmedCallses )
  {
		for( int i = 0; i < numAlarmedCallses.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < numAlarmedCallses_.size(); j++ )
      {
				if( ( (String)numAlarmedCallses.at(i) ).equals( (String)numAlarmedCallses_.at(j) ) )
        {
					found = true;
					break;
        }
      }

			if( !found )
      {
				numAlarmedCallses_.add( numAlarmedCallses.at(i) );
      }
		}
  }

  public void removeNumAlarmedCallses( Array numAlarmedCallses )
  {
		for( int i = 0; i < numAlarmedCallses.size(); i++ )
    {
			for( int j = 0; j < numAlarmedCallses_.size(); j++ )
      {
				if( ( (String)numAlarmedCallses.at(i) ).equals( (String)numAlarmedCallses_.at(j) ) )
        {
					numAlarmedCallses_.remove(j);
					break;
        }
      }
		}
	}

  public Array getNumAlarmedCallses()
  {
		return numAlarmedCallses_;
	}

  public void setNumAlarmedCallses( Array numAlarmedCallses )
  {
		numAlarmedCallses_ = numAlarmedCallses;
	}

  public void addNumDispCallses( Array numDispCallses )
  {
		for( int i = 0; i < numDispCallses.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < numDispCallses_.size(); j++ )
      {
				if( ( (String)numDispCallses.at(i) ).equals( (String)numDispCallses_.at(j) ) )
        {
         found = true;
         break;
        }
      }

			if( !found )
      {
				numDispCallses_.add( numDispCallses.at(i) );
      }
		}
  }

  public void removeNumDispCallses( Array numDispCallses )
  {
		for( int i = 0; i < numDispCallses.size(); i++ )
    {
			for( int j = 0; j < numDispCallses_.size(); j++ )
      {
				if( ( (String)numDispCallses.at(i) ).equals( (String)numDispCallses_.at(j) ) )
        {
					numDispCallses_.remove(j);
					break;
        }
      }
		}
	}

  public Array getNumDispCallses()
  {
		return numDispCallses_;
	}

  public void setNumDispCallses( Array numDispCallses )
  {
		numDispCallses_ = numDispCallses;
	}

  public void addPsarEnables( Array psarEnables )
  {
		for( int i = 0; i < psarEnables.size(); i++ )
    {
			boolean found = false;

			for( int j = 0; j < psarEnables_.size(); j++ )
      {
				if( ( (String)psarEnables.at(i) ).equals( (String)psarEnables_.at(j) ) )
        {
					found = true;
					break;
        }
      }

			if( !found )
      {
				psarEnables_.add( psarEnables.at(i) );
      }
		}
  }

  public void removePsarEnables( Array psarEnables )
  {
		for( int i = 0; i < psarEnables.size(); i++ )
    {
			for( int j = 0; j < psarEnables_.size(); j++ )
      {
				if( ( (String)psarEnables.at(i) ).equals( (String)psarEnables_.at(j) ) )
        {
					psarEnables_.remove(j);
					break;
        }
      }
		}
	}

  public Array getPsarEnables()
  {
		return psarEnables_;
	}

  public void setPsarEnables( Array psarEnables )
  {
		psarEnables_ = psarEnables;
	}

  /**
   * Empties every list in place rather than replacing it. Arrays earlier returned by the getters,
   * or passed in through the setters or the constructor, are emptied too.
   */
  public void clear()
  {
		keys_.clear();
		countries_.clear();
		centers_.clear();
		names_.clear();
		numCallses_.clear();
		numAlarmedCallses_.clear();
		numDispCallses_.clear();
    psarEnables_.clear();
	}
}
