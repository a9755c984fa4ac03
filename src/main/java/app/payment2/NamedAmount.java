/*
 * Pairs a name with a value and an amount, and offers a case-insensitive ordering by name plus
 * field-by-field equality.
 */
package app.payment2;

import java.math.BigDecimal;
import java.util.Comparator;

public final class NamedAmount {

    /**
     * Orders by name, ignoring case, so apple sorts before Banana, and names that differ only in
     * case compare as 0 and keep their relative order in a stable sort.
     */
    public static final Comparator<NamedAmount> NAME_COMPARATOR = (o1, o2) -> compareByName(o1, o2);

    private final String name;
    private final BigDecimal value;
    private final BigDecimal amount;

    public NamedAmount(String name, BigDecimal value, BigDecimal amount) {
        this.name = name;
        this.value = value;
        this.amount = amount;
    }

    private static int compareByName(NamedAmount namedAmount, NamedAmount namedAmount2) {
        return namedAmount.getName().compareToIgnoreCase(namedAmount2.getName());
    }

    public BigDecimal getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    @SuppressWarnings({"NonFinalFieldReferenceInEquals", "SimplifiableIfStatement"})
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NamedAmount namedAmount = (NamedAmount) o;
        // BigDecimal.equals counts scale, so a value of 1.0 and one of 1.00 make two NamedAmounts
        // unequal.
        return this.name.equals(namedAmount.name) && this.value.equals(namedAmount.value) && this.amount.equals(namedAmount.amount);
    }

    @Override
    @SuppressWarnings("NonFinalFieldReferencedInHashCode")
    public int hashCode() {
        // Uses the same three fields as equals, so equal instances hash alike.
        return (((this.name.hashCode() * 31) + this.value.hashCode()) * 31) + this.amount.hashCode();
    }
}
