/*
 * Publishes the user's profile from users/<uid> as LiveData, wrapping each value or error in
 * FirebaseElement.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.viewmodel_factories;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.FirebaseElement;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.User;

public class UserProfileViewModelFactory extends MutableLiveData<FirebaseElement<User>> implements ValueEventListener {

    /**
     * Unlike OperatingExpenseModel, nothing is cached here: every call creates a model and
     * attaches another listener.
     */
    public static UserProfileViewModelFactory getModel(String uid, FragmentActivity activity) {
        UserProfileViewModelFactory model = new UserProfileViewModelFactory();
        FirebaseDatabase.getInstance().getReference("users").child(uid).addValueEventListener(model);
        return model;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        User user = snapshot.getValue(User.class);
        // A missing profile arrives as null and is replaced by a default User, so observers always
        // get a currency and a start day.
        setValue(new FirebaseElement<>(user != null ? user : new User()));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        setValue(new FirebaseElement<>(error));
    }
}
