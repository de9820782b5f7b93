/*
 * A category: an id, which is what entries store, and a display name.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.models;

public class Category {
    public final String id;
    public final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
