/*
 * Pins down how SafeInfoModel builds its sign from a token and a map of request values.
 */
package com.evtavik.skbapp.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evtavik.skbapp.util.SkbUtil;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class SafeInfoModelTest {

    @Test
    public void signCoversTheTokenAndTheValuesInInsertionOrder() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", "7");
        map.put("pageIndex", 1);
        SafeInfoModel model = new SafeInfoModel("tk", "1700000000", map);
        // The keys are left out and the timestamp is not in the signed text: token tk, uid 7 and
        // pageIndex 1 give token=tk&7&1.
        assertEquals(SkbUtil.algorithm("token=tk&7&1"), model.getSign());

        Map<String, Object> reversed = new LinkedHashMap<>();
        reversed.put("pageIndex", 1);
        reversed.put("uid", "7");
        // The same values in the other order give a different sign.
        assertNotEquals(model.getSign(), new SafeInfoModel("tk", "1700000000", reversed).getSign());
    }

    @Test
    public void signSkipsTheImageKeys() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("json", "{}");
        map.put("bPhoto", "base64");
        map.put("after", "x");
        // bPhoto is dropped, so only json and after follow the token.
        assertEquals(SkbUtil.algorithm("token=tk&{}&x"), new SafeInfoModel("tk", "1", map).getSign());
    }
}
