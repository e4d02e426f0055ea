/*
 * Unchecked exception for formatting failures, with an optional underlying cause.
 */
package com.ss.android.agilelogger.formatter;

public class FormatException extends RuntimeException {

  public FormatException(String message) {
    super(message);
  }

  public FormatException(String message, Throwable cause) {
    super(message, cause);
  }
}
