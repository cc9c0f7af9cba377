/*
 * Steps of the check-in flow, stored in shared MutableState.
 */
package app.ui.checkin;

public enum CheckInState {
    DEFAULT,
    PENDING_PERMISSION,
    PERMISSION_FAILED,
    PENDING_CHECK_IN,
    PENDING_EXPANDED_CHECK_IN,
    SUCCESS_CHECK_IN;

    CheckInState() {
    }
}
