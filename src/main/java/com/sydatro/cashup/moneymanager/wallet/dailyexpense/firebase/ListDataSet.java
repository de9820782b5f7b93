/*
 * Wraps a list for LiveData delivery; getList hands back the stored list itself.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase;

import java.util.List;

public class ListDataSet<T> {
    private final List<T> list;

    public ListDataSet(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
