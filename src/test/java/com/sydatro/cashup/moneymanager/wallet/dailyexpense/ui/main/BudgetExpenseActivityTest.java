/*
 * Robolectric tests of the budget screen, run against the in-memory database stubs. storeEntries
 * seeds entries for fourteen months. Each test opens BudgetExpenseActivity and drives it with
 * clicks, and idle runs the main looper so that listeners and posted work finish before shown
 * reads every text under the given views. The expected rows are spelled out in full, so the
 * assertions also fix the sort order and which entries count toward the totals.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.ui.main;

import static java.util.Arrays.asList;
import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.google.firebase.database.*;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.R;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.*;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.util.CalendarHelper;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BudgetExpenseActivityTest {
    static final int LABEL = R.id.tv_spinner1, FIXED = R.id.recy_fixed_expense, OPERATIONAL = R.id.recy_operating_expense;
    /**
     * Both paths use the uid that the stub FirebaseUser always returns.
     */
    DatabaseReference entries = FirebaseDatabase.getInstance().getReference("budget-entries/local-user");
    DatabaseReference profile = FirebaseDatabase.getInstance().getReference("users/local-user");
    BudgetExpenseActivity activity;

    /** From a year ago to next month, an entry of each kind at each month's start and end. */
    @Before
    public void storeEntries() {
        // Clearing both nodes first leaves the profile missing, so the default User applies, and
        // only the entries below exist.
        profile.setValue(null);
        entries.setValue(null);
        for (int month = -12; month <= 1; month++) {
            // The amounts encode the month: month -3 gets an operational -103 one second after its
            // start and a fixed -23 one second before the next month starts.
            add("Operational", month - 100, "operational", month(month) + 1000);
            add("Fixed", month - 20, "fixed", month(month + 1) - 1000);
        }
        // A positive income in the current month; the expected totals leave it out.
        add("Income", 1000, "fixed", month(0) + 2000);
    }

    @Test
    public void opensOnTheCurrentMonthWithItsTotals() {
        open();
        // Fixed rows sort newest first, so the month-end -20 comes before the income two seconds
        // into the month; the totals are 20, 100 and their sum.
        assertEquals(asList(String.format("%tb-%<tY", month(0)), "Fixed Rent -20", "Income Rent 1000", "Operational Rent -100", "$20.00",
                "$100.00", "$120.00"), shown(LABEL, FIXED, OPERATIONAL, R.id.total_fixed_balance, R.id.total_operating_balance, R.id.total_balance));
    }

    @Test
    public void previousMonthShowsThatWholeMonthAlone() {
        open();
        for (int month = -1; month >= -12; month--) {
            click(R.id.iv_previous);
            // Example: month -3 expects rows -23 and -103 and a fixed total of 20 - (-3) = 23,
            // shown as "$23.00".
            assertEquals(asList(String.format("%tb-%<tY", month(month)), "Fixed Rent " + (month - 20), "Operational Rent " + (month - 100),
                    "$" + (20 - month) + ".00"), shown(LABEL, FIXED, OPERATIONAL, R.id.total_fixed_balance));
        }
    }

    @Test
    public void nextMonthShowsThatMonthAlone() {
        open();
        click(R.id.iv_next);
        // One step forward shows the seeded amounts for month +1, -19 and -99.
        assertEquals(asList(String.format("%tb-%<tY", month(1)), "Fixed Rent -19", "Operational Rent -99"), shown(LABEL, FIXED, OPERATIONAL));
    }

    @Test
    public void theProfileSetsTheCurrencyAndThePeriodTheArrowsMoveFrom() {
        User user = new User();
        user.currency = "EUR";
        user.periodStartDay = 15;
        profile.setValue(user);
        entries.setValue(null);
        Calendar nextPeriod = CalendarHelper.getUserPeriodStartDate(user);
        nextPeriod.add(MONTH, 1);
        // Entries one second before and exactly at the next period's start show that the start is
        // inclusive, so only "In" counts, in euros.
        add("Before", -40, "fixed", nextPeriod.getTimeInMillis() - 1000);
        add("In", -60, "fixed", nextPeriod.getTimeInMillis());
        open();
        click(R.id.iv_next);
        assertEquals(asList(String.format("%tb-%<tY", nextPeriod.getTimeInMillis()), "In Rent -60", "€60.00"), shown(LABEL, FIXED, R.id.total_fixed_balance));
    }

    @Test
    public void backClosesTheScreen() {
        open();
        click(R.id.iv_back_info);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsFixedExpenses() {
        addsExpenses(R.id.add_fixed_expense, "fixed", FIXED, R.id.total_fixed_balance);
    }

    @Test
    public void addsOperationalExpenses() {
        addsExpenses(R.id.add_operating_expense, "operational", OPERATIONAL, R.id.total_operating_balance);
    }

    void addsExpenses(int button, String budgetType, int list, int total) {
        entries.setValue(null);
        open();
        for (String name : asList("Lunch", "Taxi")) {
            click(button);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The add button must launch NewExpense with the list's budget type as an extra.
            assertEquals(asList(NewExpense.class.getName(), budgetType), asList(intent.getComponent().getClassName(), intent.getStringExtra("budget_type")));
            NewExpense newExpense = Robolectric.buildActivity(NewExpense.class, intent).setup().get();
            EditText amount = newExpense.findViewById(R.id.et_amount);
            View save = newExpense.findViewById(R.id.btn_save);
            ((EditText) newExpense.findViewById(R.id.et_name)).setText(name);
            ((Spinner) newExpense.findViewById(R.id.spinner_category)).setSelection(1);
            save.performClick();
            // The empty amount must set an error and keep the form open.
            assertFalse(amount.getError() == null || newExpense.isFinishing());
            amount.setText("250");
            save.performClick();
            assertTrue(newExpense.isFinishing());
            idle();
        }
        // Taxi is saved later, so it comes first; the two 250 expenses total $500.00, both for the
        // list and overall.
        assertEquals(asList("Taxi Utilities -250", "Lunch Utilities -250", "$500.00", "$500.00"), shown(list, total, R.id.total_balance));
    }

    void add(String name, long amount, String budgetType, long timestamp) {
        // Every seeded entry uses category "rent", which shows as Rent.
        entries.push().setValue(new WalletEntryClone(name, amount, "rent", budgetType, timestamp));
    }

    void open() {
        // setup takes the activity through create, start and resume before the looper is run.
        activity = Robolectric.buildActivity(BudgetExpenseActivity.class).setup().get();
        idle();
    }

    /** Runs what the screen posts, the totals 100 ms on among them. */
    static void idle() {
        // Advances the main looper's clock by 100 ms and runs the tasks that are due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    List<String> shown(int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Texts are collected depth first, in the order the ids are given, which fixes the
            // order of the expected list.
            collect(activity.findViewById(id), texts);
        }
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static long month(int months) {
        Calendar calendar = getInstance();
        // Calendar is lenient here, so a month index past December rolls into the next year; the
        // result is that month's first day at midnight.
        calendar.set(calendar.get(YEAR), calendar.get(MONTH) + months, 1, 0, 0, 0);
        calendar.set(MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
