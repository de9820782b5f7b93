/*
 * Profile settings, with defaults of USD and a period that starts on day 1.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models;

public class User {
    public String currency = "USD";
    public int periodStartDay = 1;
}
