package com.ibm.sdwb.cmvc.util;

import org.xml.sax.SAXException;

/**
 * This exception represents an error with the retrieval of data from an
 * underlying data source.
 */
public class DataSourceException extends EmbeddingException {

    /** Creates a new instance of <code>DataSourceException</code>. */
    public DataSourceException() { super(); }

    /** Constructs an instance of <code>DataSourceException</code> with the
        specified detail exception. */
    public DataSourceException(Throwable detail) {
	super(detail);
    }

    /** Constructs an instance of <code>DataSourceException</code> with the
        specified detail message.@param message the detail message.*/
    public DataSourceException(String message) {
	super(message);
    }

    /** Constructs an instance of <code>DataSourceException</code> with the
        specified detail exception and message. */
    public DataSourceException(String message, Throwable detail) {
	super(message, detail);
    }

    /**
     * Searches the <code>Throwable</code> chain and returns the
     * deepest possible <code>Throwable</code> contained within.
     */
    public static Throwable getDeepestThrowable(Throwable t) {
	// Unwraps the detail, or a SAXException detail's embedded exception when it has one,
	// and keeps unwrapping while the result is itself a DataSourceException.
	if (!(t instanceof DataSourceException)) {
	    return t;
	}
	Throwable emb = ((DataSourceException)t).getDetail();
	if (emb == null) {
	    return t;
	}
	if (emb instanceof SAXException) {
	    Throwable saxEmb = ((SAXException)emb).getException();
	    if (saxEmb == null) {
		return emb;

	    }
	    return getDeepestThrowable(saxEmb);
	}
	return getDeepestThrowable(emb);
    }

}
