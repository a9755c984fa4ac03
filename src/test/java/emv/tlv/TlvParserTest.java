package emv.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** BER-TLV: multi-byte tags, long-form lengths, nested templates, and data that breaks off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TlvParserTest {

    @Test
    public void parsesNestedTemplatesAndEncodesThemBack() {
        String record = "7013" + "5A084111111111111111" + "9F0206000000001250";
        List<TlvNode> nodes = TlvParser.parseHex(record + "8A023030");
        assertEquals(2, nodes.size());
        assertEquals(2, nodes.get(0).getChildren().size());
        assertEquals("4111111111111111", ByteUtils.findTag(EmvTag.PAN, nodes).getValueString(false));
        assertArrayEquals(new byte[]{0x30, 0x30}, ByteUtils.findTag(EmvTag.AUTHORIZATION_RESPONSE_CODE, nodes).getRawValue());
        assertEquals(record + "8A023030", ByteUtils.joinHex(nodes));

        // 81 C8: a one-byte long-form length of 200
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            value.append("AB");
        }
        List<TlvNode> longForm = TlvParser.parseHex("9F1081C8" + value);
        assertEquals(200, longForm.get(0).getRawValue().length);
        assertEquals("9F1081C8" + value, ByteUtils.joinHex(longForm));

        assertEquals(record, ByteUtils.joinHex(ByteUtils.removeTags(Collections.singleton(EmvTag.AUTHORIZATION_RESPONSE_CODE), nodes)));
    }

    @Test
    public void longFormLengthOfASmallValueKeepsTheNextTag() {
        List<TlvNode> nodes = TlvParser.parseHex("5F2081023030" + "8A023030");
        assertEquals(2, nodes.size());
        assertArrayEquals(new byte[]{0x30, 0x30}, ByteUtils.findTag(EmvTag.AUTHORIZATION_RESPONSE_CODE, nodes).getRawValue());
    }

    @Test
    public void truncatedDataYieldsNoList() {
        assertNull(TlvParser.parseHex("9F"));
        assertNull(TlvParser.parseHex("5A81"));
    }
}
