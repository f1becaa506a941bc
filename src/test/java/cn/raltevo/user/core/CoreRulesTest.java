package cn.raltevo.user.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.StringUtils;

/**
 * The reading rules every screen rests on: server JSON and the input and date checks. Plain JVM
 * rules (org.json comes from android-all), so no Robolectric and no server.
 */
public class CoreRulesTest {

    @Test
    public void jsonDataReadsMissingNullArraysAndChains() {
        JsonData d = JsonData.create("{\"errorCode\":\"0\",\"data\":{\"name\":null,\"list\":[{\"id\":\"7\"},\"x\"],"
                + "\"n\":3}}");
        assertEquals("0", d.optString("errorCode"));
        assertEquals("", d.optString("missing"));
        assertEquals("null", d.optJson("data").optString("name"));
        assertEquals(2, d.optJson("data").optJson("list").length());
        assertEquals("7", d.optJson("data").optJson("list").optJson(0).optString("id"));
        assertEquals("x", d.optJson("data").optJson("list").optString(1));
        assertEquals(3, d.optJson("data").optInt("n"));
        // missing links in a chain read as empty, never null
        assertEquals(0, d.optJson("nothing").optJson("deeper").optJson(4).length());
        assertEquals("", d.optJson("nothing").optString("id"));
        // a top-level array, and text that is not JSON
        assertEquals(2, JsonData.create("[{\"id\":1},{\"id\":2}]").length());
        assertEquals(0, JsonData.create("<html>").length());
        assertEquals(0, JsonData.create(null).length());
    }

    @Test
    public void stringRulesForPhonesIdsAndDates() {
        assertTrue(StringUtils.isPhone("13812345678"));
        assertTrue(StringUtils.isPhone("17612345678"));
        assertFalse(StringUtils.isPhone("12812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertTrue(StringUtils.isID_Number("11010519491231002X"));
        assertTrue(StringUtils.isID_Number("110105491231002"));
        assertFalse(StringUtils.isID_Number("11010519491331002X"));
        assertFalse(StringUtils.isID_Number("1101051949123100"));
        // unpadded and padded dates compare by day
        assertEquals(0, Integer.signum(StringUtils.checkJoinTime("2026-3-5", "2026-03-05")));
        assertTrue(StringUtils.checkJoinTime("2026-3-4", "2026-03-05") < 0);
        assertTrue(StringUtils.checkJoinTime("2026-12-1", "2026-03-05") > 0);
        assertTrue(StringUtils.checkJobMsgTime("09:31", "09:30") > 0);
        assertFalse(StringUtils.checkJobMsgTime("09:30", "09:30") > 0);
        // cancelling without a warning needs a day's notice before the gather time
        assertTrue(StringUtils.checkTimeDay("2026-03-06 09:00", "2026-03-05 08:59:59"));
        assertFalse(StringUtils.checkTimeDay("2026-03-06 09:00", "2026-03-05 09:00:01"));
    }
}
