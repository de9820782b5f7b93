/*
 * Keeps the user's budget entries live. The model is itself the database listener on
 * budget-entries/<uid>, and it republishes every change as a whole list wrapped in
 * FirebaseElement. getModel caches one model per activity, so both adapters of a screen observe
 * the same instance and only one listener is attached.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.viewmodel_factories;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.FirebaseElement;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.ListDataSet;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.WalletEntryClone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class OperatingExpenseModel extends MutableLiveData<FirebaseElement<ListDataSet<WalletEntryClone>>>
        implements ValueEventListener {

    private static final Map<FragmentActivity, OperatingExpenseModel> MODELS = new WeakHashMap<>();

    /** One model per screen, so the screen and its two lists share one database listener. */
    public static OperatingExpenseModel getModel(String uid, FragmentActivity activity) {
        // The listener is attached only when the activity has no model yet; a later call with
        // another uid still returns the first model.
        return MODELS.computeIfAbsent(activity, key -> {
            OperatingExpenseModel model = new OperatingExpenseModel();
            FirebaseDatabase.getInstance().getReference("budget-entries").child(uid).addValueEventListener(model);
            return model;
        });
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The list is rebuilt from scratch on every change; children come in key order, which for
        // pushed keys is push order.
        List<WalletEntryClone> entries = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            entries.add(child.getValue(WalletEntryClone.class));
        }
        setValue(new FirebaseElement<>(new ListDataSet<>(entries)));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // An error replaces the last list; the adapters skip it and keep what they show.
        setValue(new FirebaseElement<>(error));
    }
}
