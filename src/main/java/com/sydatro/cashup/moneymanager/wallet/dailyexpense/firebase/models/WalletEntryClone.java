/*
 * One budget entry, as written by NewExpense and read back by the adapters.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models;

public class WalletEntryClone {
    public String name;
    /** Expenses are negative. */
    public long amount;
    public String categoryID;
    /**
     * Matched exactly against the adapters' getBudgetType, "fixed" or "operational"; any other
     * value, null included, appears in neither list.
     */
    public String budgetType;
    /**
     * Milliseconds since the epoch; NewExpense stores the time of saving.
     */
    public long timestamp;

    public WalletEntryClone(String name, long amount, String categoryID, String budgetType, long timestamp) {
        this.name = name;
        this.amount = amount;
        this.categoryID = categoryID;
        this.budgetType = budgetType;
        this.timestamp = timestamp;
    }
}
