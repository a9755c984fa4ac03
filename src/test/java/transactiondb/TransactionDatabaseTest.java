package transactiondb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartBehavior;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.utils.AppState;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;

/**
 * A cart's transaction as the cart stores it, as the history lists it, suspended and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionDatabaseTest {

    private static int count(TransactionDatabase db, String table, long transactionNumber) {
        Cursor cursor = db.query(table, null, "TRANSACTIONNUMBER = ?", new String[]{String.valueOf(transactionNumber)},
                null, null, null, null);
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    @Test
    public void aStoredCartIsListedSuspendedAndDeletedWithItsLines() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.setContext(app);
        // The number seed begins with the active register, which an earlier app start may have left unset.
        AppState.setTimeoutMs(1);
        UniqueIdGenerator.initCounter(new Date());
        Cart cart = new Cart(app, new CartBehavior(), 1, "Front", 7L, "sale", null, null, null, 3, "clerk", null);
        CartItem item = new CartItem();
        item.setTitle("Drip Coffee");
        item.setUnitPrice(new BigDecimal("2.75"));
        item.setQuantity(new BigDecimal("2"));
        cart.addItem(item, Collections.emptyList());
        long number = cart.getTransactionNumber();

        TransactionDatabase db = new TransactionDatabase(app);
        assertTrue(db.transactionExists(number));
        assertTrue(db.updateTransactionStatus(number, TransactionStatusType.Suspended, new Date(), 3));
        Cursor cursor = db.query("TRANSACTIONS", db.transactionColumns(), null, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        TxDbTransaction listed = db.cursorToTransaction(cursor);
        cursor.close();
        assertEquals(number, listed.getTransactionNumber());
        assertEquals(TransactionStatusType.Suspended, listed.getTransactionStatusType());
        assertEquals(new BigDecimal("5.50"), listed.getSubtotal());
        assertEquals(1, count(db, "ITEMS", number));

        assertTrue(db.deleteTransaction(number));
        assertFalse(db.transactionExists(number));
        assertEquals(0, count(db, "ITEMS", number));
        assertFalse(db.updateTransactionStatus(number, TransactionStatusType.Cancelled, new Date(), 3));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aStatusChangeNeedsATransactionNumber() {
        new TransactionDatabase(RuntimeEnvironment.getApplication()).updateTransactionStatus(0, TransactionStatusType.Suspended, new Date(), 3);
    }
}
