/*
 * The same list as BudgetExpenseAdapter, but it shows only entries whose budgetType is
 * "operational"; all else is inherited.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class OperationalAdapter extends BudgetExpenseAdapter {
    public OperationalAdapter(FragmentActivity activity, String uid, Context context) {
        super(activity, uid, context);
    }

    @Override
    protected String getBudgetType() {
        return "operational";
    }
}
