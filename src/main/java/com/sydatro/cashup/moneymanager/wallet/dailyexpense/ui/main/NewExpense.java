/*
 * A form for adding one expense: a name, an amount and a category picked from CategoriesHelper's
 * list. Saving pushes a new entry under budget-entries/<current uid>, which the entry listener
 * then delivers to the lists, and then closes the form.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.ui.main;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.R;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.WalletEntryClone;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.models.Category;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CategoriesHelper;

public class NewExpense extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_expense);
        EditText et_name = findViewById(R.id.et_name);
        EditText et_amount = findViewById(R.id.et_amount);
        Spinner spinner_category = findViewById(R.id.spinner_category);
        // The spinner shows each Category through toString; on save, its selected item is cast
        // back to Category for the id.
        spinner_category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                CategoriesHelper.getCategories()));
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            String amount = et_amount.getText().toString();
            // Only an empty amount is rejected; the form then stays open with an error on the
            // field.
            if (amount.isEmpty()) {
                et_amount.setError("Enter an amount");
                return;
            }
            // Expenses are stored as negative amounts.
            FirebaseDatabase.getInstance().getReference("budget-entries")
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).push()
                    .setValue(new WalletEntryClone(et_name.getText().toString(), -Long.parseLong(amount),
                            ((Category) spinner_category.getSelectedItem()).id, getIntent().getStringExtra("budget_type"), System.currentTimeMillis()));
            // Closes right after starting the write. The budget type comes from the launching
            // intent's "budget_type" extra; a missing extra stores null, which no adapter lists.
            finish();
        });
    }
}
