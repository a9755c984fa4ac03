package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.CreditAdjustmentType;
import com.selbetia.pos.library.webservices.enums.InvoiceStateType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** Requests and responses carry enums as their keys and dates as ISO text; these adapters map them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonFactoryTest {

    @Test
    public void enumsTravelAsTheirKeysBothWays() {
        Gson writer = GsonFactory.getGson(false);
        Gson reader = GsonFactory.getAdapterGson();

        assertEquals("100002", writer.toJson(TenderMethod.EMV));
        assertEquals(TenderMethod.EMV, reader.fromJson("100002", TenderMethod.class));
        assertEquals("1", writer.toJson(CardDataSourceType.Telephone));
        assertEquals(CardDataSourceType.Telephone, reader.fromJson("1", CardDataSourceType.class));
        assertEquals("10001", writer.toJson(CreditAdjustmentType.Decrement));
        assertEquals(CreditAdjustmentType.Decrement, reader.fromJson("10001", CreditAdjustmentType.class));
        assertEquals(InvoiceStateType.Completed, reader.fromJson("100002", InvoiceStateType.class));
        assertEquals(TimeZoneType.EasternTime, reader.fromJson("100005", TimeZoneType.class));
    }

    @Test
    public void unknownKeyReadsAsNull() {
        assertNull(GsonFactory.getAdapterGson().fromJson("999", TenderMethod.class));
    }

    @Test
    public void datesAreWrittenInUtcWithoutZoneLetterAndReadWithTheirOffset() {
        Date date = new Date(1_600_000_000_000L);
        String written = GsonFactory.getGson(false).toJson(date);
        assertEquals("\"2020-09-13T12:26:40.000\"", written);
        assertEquals(date, GsonFactory.getAdapterGson().fromJson("\"2020-09-13T08:26:40-04:00\"", Date.class));
        assertNull(GsonFactory.getAdapterGson().fromJson("\"not a date\"", Date.class));
    }

    @Test
    public void requestBodiesDropTheResponseOnlyFields() {
        BaseDto dto = new BaseDto();
        dto.setMessage("failed");
        dto.setObject("Category");
        assertFalse(dto.toJson().contains("failed"));
        assertFalse(dto.toJson().contains("Category"));
        assertTrue(dto.toJson(false).contains("\"Message\":\"failed\""));
    }

    @Test
    public void stringMapsRoundTripAndEmptyTextGivesNull() {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        map.put("MerchantId", "42");
        assertEquals(map, GsonFactory.fromJsonMap(GsonFactory.toJsonMap(map)));
        assertNull(GsonFactory.fromJsonMap(""));
        assertNull(GsonFactory.toJsonMap(null));
    }
}
