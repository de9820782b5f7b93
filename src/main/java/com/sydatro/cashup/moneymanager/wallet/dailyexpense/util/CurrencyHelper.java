/*
 * Formats a whole-unit amount in the default locale's currency style with the given currency code,
 * for example 20 and "USD" as "$20.00" in a US locale.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.util;

import java.text.NumberFormat;
import java.util.Currency;

public class CurrencyHelper {
    public static String formatCurrency(String currency, long amount) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currency));
        return format.format(amount);
    }
}
