/*
 * Shows one budget type's entries, newest first, as plain text rows for a chosen time range. The
 * constructor subscribes to the screen's shared OperatingExpenseModel. Each list it delivers
 * replaces allEntries, is filtered by selectEntries and then replaces shownEntries. setDate sets
 * the inclusive range and refilters; it has to be called before any list is filtered, because
 * selectEntries reads start and end. Subclasses choose the budget type by overriding
 * getBudgetType.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.WalletEntryClone;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.viewmodel_factories.OperatingExpenseModel;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CategoriesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BudgetExpenseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Every entry of the user from the last delivery, in the model's order. It is kept so that a
     * new date range can be applied without waiting for the database.
     */
    private List<WalletEntryClone> allEntries = new ArrayList<>();
    private List<WalletEntryClone> shownEntries = new ArrayList<>();
    private Calendar start, end;

    public BudgetExpenseAdapter(FragmentActivity activity, String uid, Context context) {
        this.context = context;
        OperatingExpenseModel.getModel(uid, activity).observe(activity, element -> {
            if (element.hasNoError()) {
                allEntries = element.getElement().getList();
                List<WalletEntryClone> entries = selectEntries();
                // Example: two rows shown and three selected gives 1. WalletEntryClone does not
                // override equals, so the tail matches only when it holds the very same objects.
                int inserted = entries.size() - shownEntries.size();
                // New entries on top of those shown are inserted there.
                boolean onTop = inserted > 0 && entries.subList(inserted, entries.size()).equals(shownEntries);
                shownEntries = entries;
                if (onTop) {
                    notifyItemRangeInserted(0, inserted);
                } else {
                    // Removals, edits, a list of the same size, or growth anywhere but the top all
                    // redraw the whole list.
                    notifyDataSetChanged();
                }
            }
        });
    }

    protected String getBudgetType() {
        return "fixed";
    }

    public void setDate(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        shownEntries = selectEntries();
        notifyDataSetChanged();
    }

    private List<WalletEntryClone> selectEntries() {
        List<WalletEntryClone> entries = new ArrayList<>();
        // Backwards, so the last pushed of the same time comes first.
        for (int i = allEntries.size() - 1; i >= 0; i--) {
            WalletEntryClone entry = allEntries.get(i);
            if (getBudgetType().equals(entry.budgetType) && entry.timestamp >= start.getTimeInMillis()
                    && entry.timestamp <= end.getTimeInMillis()) {
                entries.add(entry);
            }
        }
        // List.sort is stable, so entries with equal timestamps keep the reversed order built
        // above.
        entries.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        return entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletEntryClone entry = shownEntries.get(position);
        ((TextView) holder.itemView).setText(entry.name + " " + CategoriesHelper.searchCategory(null, entry.categoryID, true)
                + " " + entry.amount);
    }

    @Override
    public int getItemCount() {
        return shownEntries.size();
    }
}
