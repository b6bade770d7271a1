/*
 * Holds the name of the app-defined permission used for JPush messages.
 */
package com.evrovik.doctor;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.evrovik.doctor.permission.JPUSH_MESSAGE";
  }
}
