/*
 * Checks the period start and end against a separate computation, using tomorrow's day of the
 * month as the start day.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.util;

import static java.util.Calendar.*;
import static org.junit.Assert.assertEquals;

import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.User;
import java.util.Calendar;
import org.junit.Test;

public class CalendarHelperTest {
    @Test
    public void aStartDayLaterThanTodayGivesAPeriodThatBeganLastMonth() {
        Calendar expected = getInstance();
        User user = new User();
        // Example: on the 10th the start day is 11, which is later than today, so the period began
        // on the 11th of last month.
        user.periodStartDay = expected.get(DAY_OF_MONTH) + 1;
        // On a month's last day no day is later: the period began today.
        if (user.periodStartDay <= expected.getActualMaximum(DAY_OF_MONTH)) {
            // Setting day 1 before stepping back keeps the month change from clamping the day.
            expected.set(DAY_OF_MONTH, 1);
            expected.add(MONTH, -1);
        }
        expected.set(expected.get(YEAR), expected.get(MONTH), Math.min(user.periodStartDay, expected.getActualMaximum(DAY_OF_MONTH)), 0, 0, 0);
        expected.set(MILLISECOND, 0);
        assertEquals(expected.getTime(), CalendarHelper.getUserPeriodStartDate(user).getTime());
        expected.add(MONTH, 1);
        // The end is the same day one month on, clamped, then one second earlier.
        expected.set(DAY_OF_MONTH, Math.min(user.periodStartDay, expected.getActualMaximum(DAY_OF_MONTH)));
        expected.add(SECOND, -1);
        assertEquals(expected.getTime(), CalendarHelper.getUserPeriodEndDate(user).getTime());
    }
}
