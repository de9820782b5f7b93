/*
 * Works out the user's budget period, which runs from periodStartDay in one month to the second
 * before that day in the next month, clamped to short months.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.util;

import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.User;

import java.util.Calendar;

public class CalendarHelper {
    /** The latest period start not after today, at 00:00:00; a short month starts on its last day. */
    public static Calendar getUserPeriodStartDate(User user) {
        Calendar start = Calendar.getInstance();
        int today = start.get(Calendar.DAY_OF_MONTH);
        setPeriodStartDay(start, user);
        // Example: start day 15 on the 10th first lands on the 15th, which is later than today, so
        // the step back gives the 15th of last month.
        if (start.get(Calendar.DAY_OF_MONTH) > today) {
            start.add(Calendar.MONTH, -1);
            setPeriodStartDay(start, user);
        }
        return start;
    }

    public static Calendar getUserPeriodEndDate(User user) {
        Calendar end = getUserPeriodStartDate(user);
        end.add(Calendar.MONTH, 1);
        // Clamped again: a start of 28 February with start day 31 moves to 28 March and is set to
        // 31 March, so the period ends on 30 March at 23:59:59.
        setPeriodStartDay(end, user);
        end.add(Calendar.SECOND, -1);
        return end;
    }

    private static void setPeriodStartDay(Calendar calendar, User user) {
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                Math.min(user.periodStartDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)), 0, 0, 0);
        // The six-field set leaves the milliseconds untouched.
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
