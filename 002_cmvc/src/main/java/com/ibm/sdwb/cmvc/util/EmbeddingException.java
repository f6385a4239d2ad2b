package com.ibm.sdwb.cmvc.util;

/**
 * This class represents an exception which maintains a nested detail
 * <code>Throwable</code>.
 */
public abstract class EmbeddingException extends java.lang.Exception {
  /**
   * Kept apart from the standard cause, so getCause() does not return it. Only the (Throwable) and
   * (String, Throwable) constructors set it.
   */
  private Throwable detail_;

  /** Creates a new instance of <code>EmbeddingException</code>. */
  public EmbeddingException() { super(); }

  /** Constructs an instance of <code>EmbeddingException</code> with the
      specified detail exception. */
  public EmbeddingException(Throwable detail) {
    // The message is null; it is not taken from the detail.
    this(null, detail);
  }
  
  /** Constructs an instance of <code>EmbeddingException</code> with the
      specified detail message.@param message the detail message.*/
  public EmbeddingException(String message) {
    super(message);
  }
  
  /** Constructs an instance of <code>EmbeddingException</code> with the
      specified detail exception and message. */
  public EmbeddingException(String message, Throwable detail) {
    super(message);
    detail_ = detail;
  }
  
  public Throwable getDetail() { return detail_; }
}
