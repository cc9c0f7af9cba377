/*
 * Step values; ShowDepositInfoAction moves the shared holder to DEPOSIT_INFO.
 */
package app.ui.commitment;

public enum DepositStep {
    DEFAULT,
    SHOW_INFO,
    DEPOSIT_INFO;
    
    DepositStep() {
    }
}
