/*
 * Carries either a loaded value or a database error, never both; callers check hasNoError before
 * getElement, which is null after an error.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase;

import com.google.firebase.database.DatabaseError;

public class FirebaseElement<T> {
    private T element;
    private DatabaseError error;

    public FirebaseElement(T element) {
        this.element = element;
    }

    public FirebaseElement(DatabaseError error) {
        this.error = error;
    }

    public boolean hasNoError() {
        return error == null;
    }

    public T getElement() {
        return element;
    }
}
