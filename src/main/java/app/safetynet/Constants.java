/*
 * Holds a single shared integer constant, NONE, equal to zero.
 */
package app.safetynet;

public final class Constants {

  public static final int NONE = 0;
}
