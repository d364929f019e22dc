/*
 * Each test seeds ShufflingFigures/ShufflingFigures through figure(), then pagesShown() builds
 * WelcomeActivity and polls until its ViewPager gets an adapter. It returns the page count, or -1
 * if no adapter arrives within 20 seconds. The counts are powers of two, so the total shows which
 * entries were chosen; for example, 1 + 2 = 3 means only the two custom entries covering today.
 */
package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateHelper;
import com.obrevio.hmapp.znf.util.SeasonUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Which start images the launcher screen shows from the server's list: custom images whose date range holds today
 * (both ends included) come first; without them, the non-custom images titled with today's festival or, on other
 * days, the season. Each entry gets a distinct number of pictures (1, 2, 4, 8) so the page count tells which were
 * chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartImagesTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Rule
    public StandInServer standIn = new StandInServer();

    /** A returning user who allowed storage: the only case the images are shown. */
    @Before
    public void returningUserWithStorage() {
        // Both steps run before each test, before WelcomeActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppSettings.getInstance().checkVersionState();
    }

    /**
     * Times are written in the "/Date(ms)/" form, and UpdateToken joins title and start so each
     * entry gets its own token; each picture URL points at the server.
     */
    private void figure(String typeCode, String title, long start, long end, int pictures) {
        JsonObject data = new JsonObject();
        data.addProperty("TypeCode", typeCode);
        data.addProperty("Title", title);
        data.addProperty("StartTime", "/Date(" + start + ")/");
        data.addProperty("EndTime", "/Date(" + end + ")/");
        data.addProperty("PlaySpeed", 1);
        data.addProperty("UpdateToken", title + start);
        JsonArray img = new JsonArray();
        for (int i = 0; i < pictures; i++) {
            JsonObject one = new JsonObject();
            one.addProperty("imgurl", standIn.server.url() + "/start/" + title + i + ".png");
            img.add(one);
        }
        JsonObject figure = new JsonObject();
        figure.add("data", data);
        figure.add("img", img);
        standIn.server.backend().put("ShufflingFigures/ShufflingFigures", figure);
    }

    private int pagesShown() throws InterruptedException {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.images);
        // The adapter is set only after the server's list arrives, so the loop idles the looper in
        // 500 ms steps with short sleeps, up to 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
    }

    @Test
    public void customImagesShowFromTheirFirstDayThroughTheirLastDay() throws Exception {
        long now = System.currentTimeMillis();
        // "ends today" ends at now and "starts today" starts at now, so both ranges hold today;
        // the entries ending yesterday and starting tomorrow do not.
        figure("自定义", "ends today", now - DAY, now, 1);
        figure("自定义", "starts today", now, now + DAY, 2);
        figure("自定义", "ended yesterday", now - 2 * DAY, now - DAY, 4);
        figure("自定义", "starts tomorrow", now + DAY, now + 2 * DAY, 8);
        // A 16-picture season entry is present too, so a total of 3 also shows that custom images
        // win over the season's.
        figure("非自定义", SeasonUtil.currentSeason(), now, now, 16);
        assertEquals(1 + 2, pagesShown());
    }

    @Test
    public void withoutCustomImagesTheFestivalsOrElseTheSeasonsImagesShow() throws Exception {
        Calendar today = Calendar.getInstance();
        // DateHelper gives the festival name for today's year, month and day, and an empty string
        // when there is none.
        String festival = new DateHelper().formatDate(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis();
        // Its range ended yesterday, so no custom entry qualifies and the choice falls to festival
        // or season.
        figure("自定义", "ended yesterday", now - 2 * DAY, now - DAY, 16);
        int pictures = 1;
        for (String season : new String[]{"春", "夏", "秋", "冬"}) {
            // The seasons get 1, 2, 4 and 8 pictures in array order.
            figure("非自定义", season, now, now, pictures);
            pictures *= 2;
        }
        if (!festival.isEmpty()) {
            figure("非自定义", festival, now, now, 32);
        }
        // With no festival the count is 1 shifted by the season's index; for the third season in
        // the array, index 2 gives 1 << 2 = 4.
        int expected = festival.isEmpty() ? 1 << Arrays.asList("春", "夏", "秋", "冬").indexOf(SeasonUtil.currentSeason()) : 32;
        assertEquals(expected, pagesShown());
    }
}
