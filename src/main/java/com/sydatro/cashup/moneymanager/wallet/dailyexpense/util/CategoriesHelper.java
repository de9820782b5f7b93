/*
 * Holds the fixed category list and looks categories up by id.
 */
package com.sydatro.cashup.moneymanager.wallet.dailyexpense.util;

import com.sydatro.cashup.moneymanager.wallet.dailyexpense.firebase.models.User;
import com.sydatro.cashup.moneymanager.wallet.dailyexpense.models.Category;

import java.util.Arrays;
import java.util.List;

public class CategoriesHelper {
    /**
     * The order matters: spinner position 1 is Utilities.
     */
    private static final List<Category> CATEGORIES = Arrays.asList(new Category("rent", "Rent"),
            new Category("utilities", "Utilities"), new Category("other", "Other"));

    public static List<Category> getCategories() {
        return CATEGORIES;
    }

    /**
     * A linear match on id; an unknown or null id returns null.
     */
    public static Category searchCategory(User user, String categoryID, boolean expense) {
        for (Category category : CATEGORIES) {
            if (category.id.equals(categoryID)) {
                return category;
            }
        }
        return null;
    }
}
