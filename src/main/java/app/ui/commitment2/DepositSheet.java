/*
 * Names the two sheet steps; SelectCharityStepAction moves a step state to SELECT_CHARITY.
 */
package app.ui.commitment2;

public enum DepositSheet {
   PERMISSIONS,
   SELECT_CHARITY;
}
