/*
 * Two display modes; their declaration order fixes each constant's ordinal.
 */
package app.ui.commitment2;

public enum DisplayMode {
   DEFAULT,
   SHOW_INFO;
}
