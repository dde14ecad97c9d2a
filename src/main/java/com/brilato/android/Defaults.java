/*
 * Holds two app-wide constant flags, both set to true.
 */
package com.brilato.android;

public final class Defaults {

  public static final Boolean defaultTrue = true;

  public static final boolean IS_QATAR = true;
}
