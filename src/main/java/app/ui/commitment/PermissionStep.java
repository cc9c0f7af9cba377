/*
 * Two steps; RequestPermissionsAction sets PERMISSIONS before handing its coroutine on.
 */
package app.ui.commitment;

public enum PermissionStep {
    PERMISSIONS,
    EMPTY;
    
    PermissionStep() {
    }
}
