/*
 * Builds each screen with Robolectric, runs it through setup, and checks its title bar text and
 * what it presents. For the web screens that is the last URL their web view was told to load, read
 * from the shadow; for the version screen it is the installed version name; for the expert screen
 * it is its list adapter. A screen that needs a signed-in member gets its member values stored in
 * AppSettings before it is built.
 */
package com.obrevio.hmapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.hmapp.R;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older edition's screens that the main app has no copy of: each opens and shows its page. */
@RunWith(RobolectricTestRunner.class)
public class OlderEditionScreensTest {

    /**
     * Reads the shared title bar view by id; a screen without a view under R.id.tv_titleText makes
     * this throw a NullPointerException rather than fail an assert.
     */
    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_titleText)).getText().toString();
    }

    /**
     * The web view's shadow only records the last URL passed to it and fetches nothing, so these
     * checks are on the address alone.
     */
    private static String loadedUrl(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void detectionPostShowsTheDetectionSitesRolePage() {
        Activity a = Robolectric.buildActivity(HomeDetectionPostActivity.class).setup().get();
        assertEquals("检测发布", title(a));
        assertEquals("http://detect.cropcheck.example:8083/SelectRole.aspx", loadedUrl(a, R.id.wv_homedetectionpost));
    }

    @Test
    public void detectionSolutionShowsTheOrderList() {
        // The expected URL carries these three stored values, so they must be in place before the
        // screen is built and set up.
        AppSettings.getInstance().putPreference("HMMemberId", "M-7"); // what a login keeps for the signed-in member
        AppSettings.getInstance().putPreference("HMACCESSTOKEN", "T-7");
        AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", "Farmer");
        Activity a = Robolectric.buildActivity(HomeDetectionSolutionActivity.class).setup().get();
        assertEquals("检测解答", title(a));
        String url = loadedUrl(a, R.id.wv_homedetectionsolution);
        // Only the scheme and the path with its query are pinned, so the host is left free; Status
        // is expected to be empty.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/OrderInfo/OrderList?MemberID=M-7&Access_Token=T-7&Type=Me&Status=&MemberTypeCode=Farmer"));
    }

    @Test
    public void farmingRemindShowsTheFarmingInformationPage() {
        Activity a = Robolectric.buildActivity(HomeFarmingRemindActivity.class).setup().get();
        assertEquals("农事提醒", title(a));
        assertTrue(loadedUrl(a, R.id.wv_homefarmingremind).endsWith("/FarmingInfomation/Index"));
    }

    @Test
    public void productLibraryShowsTheProductLibraryPage() {
        Activity a = Robolectric.buildActivity(HomeProductLibraryActivity.class).setup().get();
        assertEquals("农资产品库", title(a));
        assertTrue(loadedUrl(a, R.id.wv_homeproductlibrary).endsWith("/ProductLibrary/ProductLibraryIndex"));
    }

    @Test
    public void aboutAppVersionShowsTheInstalledVersion() {
        // The shadow package manager hands back its own PackageInfo for the app, so setting
        // versionName here changes the version the screen shows, provided the screen is built
        // afterwards.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "3.2.1";
        Activity a = Robolectric.buildActivity(AboutAppVersionActivity.class).setup().get();
        assertEquals("关于版本", title(a));
        // The version name is shown with a leading V and a trailing suffix, so 3.2.1 becomes
        // V3.2.1版本.
        assertEquals("V3.2.1版本", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void proficientListsTheExpertsWithTheirDescriptions() {
        Activity a = Robolectric.buildActivity(ProficientActivity.class).setup().get();
        assertEquals("农业专家", title(a));
        ListView list = (ListView) a.findViewById(R.id.listview_proficientInfo);
        // The adapter holds 31 experts; getView with a null convertView inflates row 0 without any
        // layout pass, which is enough to read its texts.
        assertEquals(31, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("赵一鸣", ((TextView) row.findViewById(R.id.tv_proficientName)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_proficientDescription)).getText().toString()
                .startsWith("男，四川省德阳"));
    }
}
