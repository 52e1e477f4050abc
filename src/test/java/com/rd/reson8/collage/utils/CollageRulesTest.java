package com.rd.reson8.collage.utils;

import android.app.Application;

import com.google.gson.Gson;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.utils.CollageModeHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules collages and relays rest on: a collage's cells follow its template and the
 * server's parts, and who may join (roles, the author limit).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollageRulesTest {

    /** a three-cell collage of 1002 in cell 2; 1004 invited to cell 0 (waiting), 1003 joined cell 1 */
    private static final String COLLAGE = "{\"uid\":\"1002\",\"vtype\":\"public_collage\",\"mbindex\":\"2\",\"vurl\":\"v2\",\"cover\":\"c2\",\"maxauthor\":3,"
            + "\"moreuser_count\":2,\"moreuser\":[{\"uid\":\"1004\",\"mbindex\":\"0\",\"status\":1,\"headpic\":\"h4\"},"
            + "{\"uid\":\"1003\",\"mbindex\":\"1\",\"status\":2,\"cover\":\"c3\",\"vurl\":\"v3\",\"headpic\":\"h3\"}]}";

    @Test
    public void cellsFollowTemplateOrderAndServerParts() throws Exception {
        ModeInfo mode = new ModeInfo(1, "", 3, "tri", "");
        // template cells in the file's order; an entry without "bottom" ends the list
        mode.setList(CollageModeHandler.parseMixList(new JSONArray("[{\"index\":2,\"left\":0,\"top\":0,\"right\":1,\"bottom\":0.5},"
                + "{\"index\":0,\"left\":0,\"top\":0.5,\"right\":0.5,\"bottom\":1},{\"index\":1,\"left\":0.5,\"top\":0.5,\"right\":1,\"bottom\":1},"
                + "{\"index\":3,\"left\":0,\"top\":0,\"right\":1}]")));
        CollageInfo collage = RCollageHandler.initCollage(false, "1004", new Gson().fromJson(COLLAGE, CRInfo.class), mode);

        assertEquals(3, collage.getArrayList().size());
        CollageMixInfo host = collage.getArrayList().get(0);
        assertTrue(host.isHost());
        assertEquals(2, host.getStatus());
        assertEquals("v2", host.getVideoUrl());
        assertEquals(0.5f, host.getRectF().bottom, 0f);
        // the waiting invitee (the current user) shows no picture yet; a joined part shows its cover
        CollageMixInfo invited = collage.getArrayList().get(1);
        assertEquals("1004", invited.getPartUid());
        assertEquals(1, invited.getStatus());
        assertEquals("", invited.getConverUrl());
        CollageMixInfo joined = collage.getArrayList().get(2);
        assertFalse(joined.isHost());
        assertEquals("c3", joined.getConverUrl());
        assertEquals("v3", joined.getVideoUrl());
    }

    @Test
    public void rolesAndAuthorLimit() {
        CRInfo cr = new Gson().fromJson(COLLAGE, CRInfo.class);
        assertEquals(3, RCollageHandler.getCurrentUserRole("1002", cr));
        assertEquals(1, RCollageHandler.getCurrentUserRole("1004", cr));
        assertEquals(2, RCollageHandler.getCurrentUserRole("1003", cr));
        assertEquals(-1, RCollageHandler.getCurrentUserRole("1001", cr));
        // the host and two parts fill three authors; a fourth seat leaves room
        assertTrue(cr.isUpperLimit());
        assertFalse(new Gson().fromJson(COLLAGE.replace("\"maxauthor\":3", "\"maxauthor\":4"), CRInfo.class).isUpperLimit());
    }
}
