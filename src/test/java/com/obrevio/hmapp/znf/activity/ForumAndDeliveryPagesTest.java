package com.obrevio.hmapp.znf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.hmapp.DevicePhotos;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.Screens;
import com.obrevio.hmapp.Session;
import com.obrevio.hmapp.StandInServer;
import com.obrevio.hmapp.znf.entity.SaoMiaoEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The question detail and forum index pages, the dealer delivery page with its JS bridges, "my checks" and the photo viewer.
 * Nothing in the app opens the first four (they are started here with the extras they read); the viewer is opened
 * by the photo collection screens with the intent started here.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumAndDeliveryPagesTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Points the given intent at the requested activity class, so callers only supply extras. The
     * activity is then built and taken through create, start and resume.
     */
    static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Each of these screens shows its title in the tv_titleText view.
     */
    static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_titleText)).getText().toString();
    }

    @Test
    public void theForumPagesAndMyChecksOpenWithTheirPages() throws Exception {
        Session.loggedIn(standIn, "13800000019", "老冯", "Farmer");
        // The "questionlistid" extra reappears in the loaded URL as sharedForumId=1234.
        CheckCropByQuestionDetailActivity detail = start(CheckCropByQuestionDetailActivity.class, new Intent().putExtra("questionlistid", "1234"));
        assertEquals("常见问题详情", title(detail));
        String url = shadowOf((WebView) detail.findViewById(R.id.web_checkbyquestiondetail)).getLastLoadedUrl();
        // The URL must end with the logged-in member type and the AppID that the backend holds for
        // this account.
        assertTrue(url, url.contains("/Forum/ForumDetail?sharedForumId=1234&") && url.endsWith("MemberTypes=Farmer&appid=" + standIn.server.backend().account("13800000019").get("AppID").getAsString()));
        CommonWebViewActivity index = start(CommonWebViewActivity.class, new Intent());
        assertEquals("我的问题", title(index));
        url = shadowOf((WebView) index.findViewById(R.id.web_commonWebView)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Forum/ForumIndex?appid=") && url.endsWith("&type=question&MemberTypes=Farmer"));
        assertEquals("我的检测", title(start(MyCropCheckActivity.class, new Intent())));
    }

    @Test
    public void theDeliveryPageScansOpensPagesAndCloses() throws Exception {
        Session.loggedIn(standIn, "13800000020", "王经销", "Dealer");
        // The delivery page's scan path needs the camera permission, so it is granted before the
        // page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CodeTableActivity delivery = start(CodeTableActivity.class, new Intent());
        WebView page = delivery.findViewById(R.id.wv);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/SaleBook/CreatDealerDelivery?MemberID=Again"));

        ((CodeTableActivity.StartActivityJsBridge) shadowOf(page).getJavascriptInterface("onNormalMethod")).startActivity("0", "/SaleBook/Detail?ID=7");
        // Calling the bridge's startActivity with "0" and a path opens MyWebViewActivity. The
        // "sendEntity" extra holds the path appended to a host on port 6006, and the delivery page
        // stays open.
        Intent opened = shadowOf(delivery).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("sendEntity").endsWith(":6006/SaleBook/Detail?ID=7"));
        assertTrue(!delivery.isFinishing());

        ((CodeTableActivity.TitleDataJsBridge) shadowOf(page).getJavascriptInterface("onJsMethod")).showTitleData("{MemberID:'88',YH_productCount:2}");
        // showTitleData parses the given JSON. It starts the scanner with a SaoMiaoEntity carrying
        // MemberID "88", then finishes the delivery page.
        Intent scan = shadowOf(delivery).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("88", ((SaoMiaoEntity) scan.getSerializableExtra("sendEntity")).getMemberID());
        assertTrue(delivery.isFinishing());

        // A second page is started because the first one is already finishing, and only the finish
        // bridge is called on it.
        CodeTableActivity again = start(CodeTableActivity.class, new Intent());
        ((CodeTableActivity.FinishJsBridge) shadowOf((WebView) again.findViewById(R.id.wv)).getJavascriptInterface("onFinishCodeTable")).onFinish();
        assertTrue(again.isFinishing());
    }

    /** Sends a photo file to the stand-in as a multipart upload, as the photo collection does; the address it is kept under. */
    static String upload(StandInServer standIn, String path) throws Exception {
        // Builds the multipart body by hand around the boundary "xyz". It holds one part named
        // "file" with the photo's bytes, and a closing boundary that ends with "--".
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(standIn.server.url() + "/HMApi/ImageCollect/UploadImage").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write("--xyz\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n".getBytes("UTF-8"));
            out.write(java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
            out.write("\r\n--xyz--\r\n".getBytes("UTF-8"));
        }
        // The "\A" delimiter makes Scanner return the whole reply as a single token. The first
        // entry of its "result" array is the name the photo is kept under.
        String reply = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        return new com.google.gson.JsonParser().parse(reply).getAsJsonObject().getAsJsonArray("result").get(0).getAsString();
    }

    @Test
    public void theViewerShowsACollectedPhotoAndClosesOnTap() throws Exception {
        Session.loggedIn(standIn, "13800000021", "老何", "Farmer");
        String kept = upload(standIn, DevicePhotos.put(1).get(0));
        // "isloadimg" set to "detail" together with "filename" makes the viewer load the kept
        // photo.
        CollectBigPictureActivity viewer = start(CollectBigPictureActivity.class, new Intent().putExtra("isloadimg", "detail").putExtra("filename", kept));
        ImageView image = viewer.findViewById(R.id.image_collect_big);
        // Glide loads in the background, so the test polls until the image holds a
        // GlideBitmapDrawable.
        Screens.until("the photo loaded", () -> image.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable, 20000);
        Screens.tap(image);
        assertTrue(viewer.isFinishing());
    }
}
