/*
 * Enum naming which screen is targeted: NONE, or SETTINGS as set by OpenSettingsAction.
 */
package app.usagelimit;

public enum ScreenTarget {
    NONE,
    SETTINGS
}
