/*
 * Shows one month of budget expenses in two lists, fixed and operational, with a total for each
 * and a grand total. A pair of Calendar fields holds the period shown. onCreate sets it to the
 * current month, the previous and next arrows move the start by one month, and calendarUpdated
 * derives the end and passes the range to both adapters. Two Firebase observers supply the entry
 * list and the user profile, and each change runs dataUpdated, which sums the negative-amount
 * entries inside the range and writes the totals after a short delay. Both add buttons open
 * NewExpense marked as a budget entry of one type.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydatro.cashup.moneymanager.wallet.dailyexpense.R;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.adapter.BudgetExpenseAdapter;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.adapter.OperationalAdapter;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.FirebaseElement;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.FirebaseObserver;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.ListDataSet;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.User;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.WalletEntryClone;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.viewmodel_factories.OperatingExpenseModel;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.viewmodel_factories.UserProfileViewModelFactory;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.models.Category;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CalendarHelper;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CategoriesHelper;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CurrencyHelper;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class BudgetExpenseActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ImageView iv_back_info,add_fixed_expense,add_operating_expense,iv_previous,iv_next;
    String monthNames[] = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private TextView total_balance,total_fixed_balance,total_operating_balance;
    TextView tv_spinner1;
    RelativeLayout spinnerrelativeLayout;
    RecyclerView recy_fixed_expense,recy_operating_expense;
    /**
     * Start of the period shown. The arrow handlers move it a month at a time, and calendarUpdated
     * derives calendarEnd from it.
     */
    private Calendar calendarStart;
    private Calendar calendarEnd;
    private BudgetExpenseAdapter fixedExpenseAdapter;
    private OperationalAdapter operationalAdapter;
    /**
     * Latest entry list from OperatingExpenseModel. It stays null until the first error-free
     * update, and dataUpdated does nothing while it is null.
     */
    private ListDataSet<WalletEntryClone> walletEntryListDataSet;
    /**
     * Profile from UserProfileViewModelFactory. It supplies the currency used to format the totals
     * and is passed to the category lookup.
     */
    private User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_expense);
        iv_back_info=findViewById(R.id.iv_back_info);
        total_balance=findViewById(R.id.total_balance);
        total_fixed_balance=findViewById(R.id.total_fixed_balance);
        total_operating_balance=findViewById(R.id.total_operating_balance);
        spinnerrelativeLayout=findViewById(R.id.relative_layout1);
        add_operating_expense=findViewById(R.id.add_operating_expense);
        add_fixed_expense=findViewById(R.id.add_fixed_expense);
        tv_spinner1=findViewById(R.id.tv_spinner1);
        iv_previous=findViewById(R.id.iv_previous);
        iv_next=findViewById(R.id.iv_next);
        iv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Steps the start back one month, so the first of March becomes the first of
                    // February. The end is recomputed afterwards in calendarUpdated, not here.
                    calendarStart.add(Calendar.MONTH, -1);
                    // The label shows the abbreviated month name and the four-digit year in the
                    // default locale.
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM-yyyy");
                    String date = simpledateformat.format(calendarStart.getTime());
                    Log.v("PREVIOUS DATE : ",date);
                    tv_spinner1.setText(date);
                calendarUpdated();
            }
        });
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps the start forward one month. Calendar rolls the year over, so the first of
                // December becomes the first of January of the next year.
                calendarStart.add(Calendar.MONTH, 1);
                SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM-yyyy");
                String date = simpledateformat.format(calendarStart.getTime());
                Log.v("NEXT DATE : ",date);
                tv_spinner1.setText(date);
                calendarUpdated();
            }
        });
        spinnerrelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        recy_fixed_expense=findViewById(R.id.recy_fixed_expense);
        recy_fixed_expense.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        fixedExpenseAdapter=new BudgetExpenseAdapter(this, getUid(),getApplicationContext());
        recy_fixed_expense.setAdapter(fixedExpenseAdapter);
        // Any insertion scrolls the list back to its first row, wherever the new rows land.
        fixedExpenseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recy_fixed_expense.smoothScrollToPosition(0);
            }
        });
        recy_operating_expense=findViewById(R.id.recy_operating_expense);
        recy_operating_expense.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        operationalAdapter=new OperationalAdapter(this, getUid(),getApplicationContext());
        recy_operating_expense.setAdapter(operationalAdapter);
        operationalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recy_operating_expense.smoothScrollToPosition(0);
            }
        });

        // The start is set to day 1 of the current month at 00:00:00 in the default time zone.
        // Milliseconds keep whatever value the current time had.
        this.calendarStart = Calendar.getInstance(TimeZone.getDefault());

        int year = calendarStart.get(Calendar.YEAR);
        int month = calendarStart.get(Calendar.MONTH);
        int day = calendarStart.getActualMinimum(Calendar.DATE);

        calendarStart.set(year, month, day);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);

        this.calendarEnd = Calendar.getInstance(TimeZone.getDefault());

        year = calendarEnd.get(Calendar.YEAR);
        month = calendarEnd.get(Calendar.MONTH);
        // The last day is read from calendarStart, which already sits in the current month, so it
        // gives 30 for April and 29 for a leap-year February.
        day = calendarStart.getActualMaximum(Calendar.DATE);

        // The instance just read is replaced by a fresh one. Only the year, month and day numbers
        // taken from it carry over.
        calendarEnd = Calendar.getInstance();

        calendarEnd.set(year, month, day);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM-yyyy");
        String date = simpledateformat.format(calendarStart.getTime());
        tv_spinner1.setText(date);

        // Both adapters receive the initial month range. Later range changes reach them only
        // through calendarUpdated.
        fixedExpenseAdapter.setDate(calendarStart, calendarEnd);
        operationalAdapter.setDate(calendarStart, calendarEnd);
        // Each error-free update replaces the entry list and recomputes the totals. An update
        // carrying an error is ignored, and the previous list stays.
        OperatingExpenseModel.getModel(getUid(), this).observe(this, new FirebaseObserver<FirebaseElement<ListDataSet<WalletEntryClone>>>() {
            @Override
            public void onChanged(FirebaseElement<ListDataSet<WalletEntryClone>> listFirebaseElement) {
                if (listFirebaseElement.hasNoError()) {
                    walletEntryListDataSet = listFirebaseElement.getElement();
                    dataUpdated();
                }
            }
        });

        UserProfileViewModelFactory.getModel(getUid(), this)
                .observe(this, new FirebaseObserver<FirebaseElement<User>>() {
                    @Override
                    public void onChanged(FirebaseElement<User> userFirebaseElement) {
                        if (userFirebaseElement.hasNoError()) {
                            user = userFirebaseElement.getElement();
                            // The user's own period from CalendarHelper replaces the range used
                            // for the totals. The adapters and the label are not touched here, so
                            // they keep the range last passed to them.
                            calendarStart = CalendarHelper.getUserPeriodStartDate(user);
                            calendarEnd = CalendarHelper.getUserPeriodEndDate(user);
                            dataUpdated();
                        }
                    }
                });
        iv_back_info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        add_fixed_expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The budget_type extra uses the same literal that dataUpdated compares with each
                // entry's budgetType.
                Intent expenseIntent = new Intent(BudgetExpenseActivity.this, NewExpense.class);
                expenseIntent.putExtra("is_budget", true);
                expenseIntent.putExtra("budget_type", "fixed");
                expenseIntent.putExtra("is_main",true);
                startActivity(expenseIntent);
            }
        });

        add_operating_expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent expenseIntent = new Intent(BudgetExpenseActivity.this, NewExpense.class);
                expenseIntent.putExtra("is_budget", true);
                expenseIntent.putExtra("budget_type", "operational");
                expenseIntent.putExtra("is_main",true);
                startActivity(expenseIntent);
            }
        });
    }
    /**
     * Requires a signed-in user. FirebaseAuth returns null from getCurrentUser() otherwise, and
     * this call would then throw.
     */
    public String getUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * This recomputes the three totals from expense entries (amount <= 0) inside the current period.
     */
    private void dataUpdated() {
        // Runs only once both range bounds and an entry list exist. The user may still be null at
        // this point.
        if (calendarStart == null || calendarEnd == null || walletEntryListDataSet == null) {
            return;
        }

        // Works on a copy, so the loop does not iterate the data set's own list.
        List<WalletEntryClone> walletEntries = new ArrayList<>(walletEntryListDataSet.getList());


        long Total_expense = 0;
        HashMap<Category, Long> expensesByCategories = new HashMap<>();
         long fixed_balance = 0;
         long operating_balance = 0;
        // Expenses are stored as negative amounts; positive entries and other periods are skipped
        for (WalletEntryClone walletEntry : walletEntries) {
            // Both bounds are inclusive, so an entry stamped exactly at the start, or at 23:59:59
            // on the last day, is counted. Zero amounts pass this test and are added as well.
            if (walletEntry.amount > 0 || walletEntry.timestamp < calendarStart.getTimeInMillis()
                    || walletEntry.timestamp > calendarEnd.getTimeInMillis()) {
                continue;
            } else {
                Total_expense += walletEntry.amount;
            }

            // Builds a per-category sum keyed by the Category that was looked up. The first entry
            // of a category stores its amount, and later entries add to it.
            Category category = CategoriesHelper.searchCategory(user, walletEntry.categoryID, true);
            if (expensesByCategories.get(category) != null) {
                expensesByCategories.put(category, expensesByCategories.get(category) + walletEntry.amount);
            } else {
                expensesByCategories.put(category, walletEntry.amount);
            }
            // An entry whose budgetType is neither literal counts toward Total_expense but toward
            // neither subtotal. For example, entries of -500 fixed, -300 operational and -200 of
            // another type give a total of -1000, fixed -500 and operational -300.
            if(walletEntry.budgetType.equals("fixed")){
                fixed_balance+=walletEntry.amount;
            }
            else if(walletEntry.budgetType.equals("operational")){
                operating_balance+=walletEntry.amount;
            }
        }

        final long finalFixed_balance = fixed_balance;
        final long finalOperating_balance = operating_balance;
        final long finalTotal_expense = Total_expense;

        // new Handler() binds to the Looper of the calling thread, so the labels are written on
        // that thread 100 ms later.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sums are negative, so multiplying by -1 shows them as positive amounts:
                    // -1000 becomes 1000. If user is still null, user.currency throws, and the
                    // catch leaves all three labels as they were.
                    total_fixed_balance.setText(CurrencyHelper.formatCurrency(user.currency, finalFixed_balance * -1));
                    total_operating_balance.setText(CurrencyHelper.formatCurrency(user.currency, finalOperating_balance * -1));
                    total_balance.setText(CurrencyHelper.formatCurrency(user.currency, finalTotal_expense * -1));
                } catch (Exception e) {

                }
            }
        }, 100);
    }
    /**
     * Resets the start to day 1 of the current month and updates the label. The end computed here
     * is then overwritten by calendarUpdated, which also refreshes the adapters and the totals.
     */
    private void MonthlyExpense() {

        this.calendarStart = Calendar.getInstance(TimeZone.getDefault());

        int year = calendarStart.get(Calendar.YEAR);
        int month = calendarStart.get(Calendar.MONTH);
        int day = calendarStart.getActualMinimum(Calendar.DATE);

        calendarStart.set(year, month, day);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);

        this.calendarEnd = Calendar.getInstance(TimeZone.getDefault());

        year = calendarEnd.get(Calendar.YEAR);
        month = calendarEnd.get(Calendar.MONTH);
        day = calendarStart.getActualMaximum(Calendar.DATE);

        calendarEnd = Calendar.getInstance();

        calendarEnd.set(year, month, day);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM-yyyy");
        String date = simpledateformat.format(calendarStart.getTime());
        tv_spinner1.setText(date);


        calendarUpdated();
    }
    private void calendarUpdated() {
        // The range ends the second before one month after its start, whatever the month's length.
        calendarEnd = (Calendar) calendarStart.clone();
        calendarEnd.add(Calendar.MONTH, 1);
        calendarEnd.add(Calendar.SECOND, -1);
        fixedExpenseAdapter.setDate(calendarStart, calendarEnd);
        operationalAdapter.setDate(calendarStart, calendarEnd);
        // The totals are recomputed after the adapters hold the new range. If no entry list has
        // arrived yet, dataUpdated returns at once.
        dataUpdated();
    }
}
