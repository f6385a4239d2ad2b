/*
 * Holds two static lookup tables of host and port pairs, one keyed by numeric address and one by
 * host name, both declared protected so that subclasses and classes in the same package can read
 * them. Each row is an Object array whose first element is a String host and whose second is an
 * Integer port, so a reader must cast both elements. Row 0 of each table is an empty host with
 * port 0, listed as the default. The class is abstract and holds no instance state, so it is only
 * ever used for these constants.
 */
package com.ibm.retain.sdi;

// {host, port} pairs; entry 0 is the default
abstract class RETAINTCPIPandPORTS {
	/**
	 * Rows are grouped by host, and each group lists its ports consecutively. Because the table is
	 * indexed by position, inserting or removing a row shifts the meaning of every later index for
	 * any code that picks a row by number.
	 */
	protected static final Object[][] ipAddress = { 
			{ new String(""), new Integer(0) }, // default
			{ new String("203.0.113.1"), new Integer(3102) },
			{ new String("203.0.113.1"), new Integer(6109) },
			{ new String("203.0.113.1"), new Integer(3181) },
			{ new String("203.0.113.1"), new Integer(3182) },
			{ new String("203.0.113.1"), new Integer(6191) },
			{ new String("203.0.113.1"), new Integer(6192) },
			{ new String("203.0.113.1"), new Integer(3701) },
			{ new String("203.0.113.1"), new Integer(6709) },
			{ new String("203.0.113.1"), new Integer(3781) },
			{ new String("203.0.113.1"), new Integer(3782) },

			{ new String("203.0.113.2"), new Integer(3501) },
			{ new String("203.0.113.2"), new Integer(6509) },
			{ new String("203.0.113.2"), new Integer(3581) },
			{ new String("203.0.113.2"), new Integer(3582) },
			{ new String("203.0.113.2"), new Integer(6591) },
			{ new String("203.0.113.2"), new Integer(6592) },
			{ new String("203.0.113.2"), new Integer(3301) },
			{ new String("203.0.113.2"), new Integer(6309) },
			{ new String("203.0.113.2"), new Integer(3381) },
			{ new String("203.0.113.2"), new Integer(3382) },

			{ new String("203.0.113.3"), new Integer(3291) },
			{ new String("203.0.113.3"), new Integer(7301) },
			{ new String("203.0.113.3"), new Integer(3281) },
			{ new String("203.0.113.3"), new Integer(6201) },
			{ new String("203.0.113.3"), new Integer(6291) },
			{ new String("203.0.113.3"), new Integer(6292) },
			
			{ new String("203.0.113.4"), new Integer(3681) },
			{ new String("203.0.113.4"), new Integer(6601) },
			{ new String("203.0.113.4"), new Integer(6691) },
			{ new String("203.0.113.4"), new Integer(6692) },
			{ new String("203.0.113.4"), new Integer(3691) },
			{ new String("203.0.113.4"), new Integer(7401) },

			{ new String("203.0.113.5"), new Integer(3005) },
			{ new String("203.0.113.5"), new Integer(3006) },

			{ new String("203.0.113.6"), new Integer(3006) },
			{ new String("203.0.113.6"), new Integer(3011) },
			
			{ new String("203.0.113.7"), new Integer(3010) },
			{ new String("203.0.113.7"), new Integer(3006) } 
			};
	
	/**
	 * Has the same number of rows and the same grouping order as ipAddress, so a given index
	 * selects the corresponding server group in either table. The ports at a given index are not
	 * always equal in the two tables, so each table must be read on its own for the port. Row 0 is
	 * the same empty placeholder as in ipAddress.
	 */
	protected static final Object[][] ipName = { 
			{ new String(""), new Integer(0) }, // default
			{ new String("server-a.example"), new Integer(3101) },
			{ new String("server-a.example"), new Integer(6109) },
			{ new String("server-a.example"), new Integer(3181) },
			{ new String("server-a.example"), new Integer(3182) },
			{ new String("server-a.example"), new Integer(6191) },
			{ new String("server-a.example"), new Integer(6192) },
			{ new String("server-a.example"), new Integer(3701) }, 
			{ new String("server-a.example"), new Integer(6709) },
			{ new String("server-a.example"), new Integer(3781) },
			{ new String("server-a.example"), new Integer(3782) },

			{ new String("server-b.example"), new Integer(3501) },
			{ new String("server-b.example"), new Integer(6509) },
			{ new String("server-b.example"), new Integer(3581) },
			{ new String("server-b.example"), new Integer(3582) },
			{ new String("server-b.example"), new Integer(6591) },
			{ new String("server-b.example"), new Integer(6592) },
			{ new String("server-b.example"), new Integer(3301) },
			{ new String("server-b.example"), new Integer(6309) },
			{ new String("server-b.example"), new Integer(3381) },
			{ new String("server-b.example"), new Integer(3382) },

			{ new String("server-c.example"), new Integer(3291) },
			{ new String("server-c.example"), new Integer(7301) },
			{ new String("server-c.example"), new Integer(3281) },
			{ new String("server-c.example"), new Integer(6201) },
			{ new String("server-c.example"), new Integer(6291) },
			{ new String("server-c.example"), new Integer(6292) },
			
			{ new String("server-d.example"), new Integer(3681) },
			{ new String("server-d.example"), new Integer(6601) },
			{ new String("server-d.example"), new Integer(6691) },
			{ new String("server-d.example"), new Integer(6692) },
			{ new String("server-d.example"), new Integer(3691) },
			{ new String("server-d.example"), new Integer(7401) },

			{ new String("server-e.example"), new Integer(3004) },
			{ new String("server-e.example"), new Integer(3006) },

			{ new String("server-f.example"), new Integer(3006) },

			{ new String("server-f.example"), new Integer(3011) },

			{ new String("server-g.example"), new Integer(3010) },
			{ new String("server-g.example"), new Integer(3006) } 
	}; // end ipName
	
} // end class
