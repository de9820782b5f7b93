/*
 * A LiveData Observer under another name; it adds no methods.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase;

import androidx.lifecycle.Observer;

public interface FirebaseObserver<T> extends Observer<T> {
}
