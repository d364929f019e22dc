/*
 * Exercises the app's xUtils tables directly, with no screens, through the DAO classes from
 * DataAccessFactory and the plain DbManager calls that the picture screens make. emptyTables
 * clears the three tables these tests write to, so counts, order and Ids rest only on each test's
 * own rows. The field-code tests cover filtering and ordering by code type and how insertAll
 * handles a row it cannot save. The log tests cover the values stamped on each stored log and
 * clearing them, and the picture tests cover listing order and updates limited to named columns.
 */
package com.obrevio.hmapp.znf.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.entity.FieldSysCode;
import com.obrevio.hmapp.znf.entity.OperationLogBean;
import com.obrevio.hmapp.znf.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main app's local tables (xUtils, HMApplication.getDaoConfig()) and the queries its screens and jobs run on them. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {
    private Application app;
    private DbManager db;

    @Before
    public void emptyTables() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = x.getDb(HMApplication.getDaoConfig());
        // The tables are emptied before any row is written, so each assertion sees only the rows
        // its own test added.
        db.delete(FieldSysCode.class);
        db.delete(OperationLogBean.class);
        db.delete(CollectPictureRecord.class);
    }

    /**
     * DisplayOrder is held as a string here, such as "1" or "2".
     */
    private static FieldSysCode code(String type, String order, String name) {
        FieldSysCode c = new FieldSysCode();
        c.setCodeType(type);
        c.setDisplayOrder(order);
        c.setCodeName(name);
        return c;
    }

    private static List<String> names(List<FieldSysCode> codes) {
        List<String> names = new ArrayList<String>();
        for (FieldSysCode c : codes) names.add(c.getCodeName());
        return names;
    }

    @Test
    public void aCodeTypeSelectsOnlyItsRowsInDisplayOrder() {
        // Only SoilType rows come back, sorted by display order, so 黏土 ("1") comes before 沙土 ("2")
        // even though it was inserted last, and the CropType row is left out.
        FieldSysCodeDao dao = DataAccessFactory.getInstance().createFieldSysCodeDao(app);
        dao.insertAll(Arrays.asList(code("SoilType", "2", "沙土"), code("CropType", "0", "玉米"), code("SoilType", "1", "黏土")));
        assertEquals(Arrays.asList("黏土", "沙土"), names(dao.selectorDataByCodeType("SoilType")));
    }

    /** insertAll stops at a row it cannot save; the rows before it stay, the rows after it are not written. */
    @Test
    public void aRowThatCannotBeSavedEndsTheInsertKeepingTheRowsBefore() {
        FieldSysCodeDao dao = DataAccessFactory.getInstance().getFieldSysCodeDao(app);
        // The null second entry is the row that cannot be saved, so the third row is never
        // reached.
        dao.insertAll(Arrays.asList(code("SoilType", "1", "黏土"), null, code("SoilType", "2", "沙土")));
        assertEquals(Arrays.asList("黏土"), names(dao.selectorAll()));
    }

    /** A log carries the signed-in member, the time, "0" off Wi-Fi, the stored client IP and an empty GPS address. */
    @Test
    public void aLogIsStampedWithTheMemberTimeNetworkAndIp() {
        // The member ID, member type and client IP are stored in settings, and the saved log is
        // expected to carry them.
        AppSettings.getInstance().putPreference("HMMemberId", "M-7");
        AppSettings.getInstance().putPreference("HMMEMBERTYPECODE", "Farmer");
        AppSettings.getInstance().putPreference("GETIPADDRESS", "10.0.0.9");
        OperationLogBean bean = new OperationLogBean();
        bean.setOperationLogTypeCode("Login");
        // A GPS address is set so the test can show that the stored log has it empty anyway.
        bean.setGPSAddress("somewhere");
        OperationLogDao dao = DataAccessFactory.getInstance().createOperationLogDao(app);
        dao.save(bean);

        List<OperationLogBean> logs = dao.queryAll();
        assertEquals(1, logs.size());
        OperationLogBean log = logs.get(0);
        assertEquals("Login", log.getOperationLogTypeCode());
        assertEquals("M-7", log.getMemberID());
        assertEquals("Farmer", log.getMemeberTypeCode());
        // The time is stored as text: a four-digit year, then two-digit month, day, hour, minute
        // and second, with a space between the date and the time.
        assertTrue(log.getCreateTime(), log.getCreateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // No Wi-Fi network is set up in this test, so the flag is "0".
        assertEquals("0", log.getIsWifi());
        assertEquals("10.0.0.9", log.getIP());
        assertEquals("", log.getGPSAddress());
    }

    @Test
    public void aLogWrittenOnWifiIsFlaggedOne() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected network of type Wi-Fi is what leads to the "1" flag.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        OperationLogDao dao = DataAccessFactory.getInstance().createOperationLogDao(app);
        // A log stored with insert is flagged just as one stored with save.
        dao.insert(new OperationLogBean());
        assertEquals("1", dao.getOperationLogs().get(0).getIsWifi());
    }

    /** What the log upload does once the server took the logs. */
    @Test
    public void deleteAllLeavesNoLogs() {
        OperationLogDao dao = DataAccessFactory.getInstance().createOperationLogDao(app);
        dao.insert(new OperationLogBean());
        dao.insert(new OperationLogBean());
        dao.deleteAll();
        assertEquals(0, dao.selectAll().size());
    }

    private CollectPictureRecord savedPicture(String crop) throws Exception {
        CollectPictureRecord record = new CollectPictureRecord();
        record.setCropName(crop);
        record.setState("0");
        // saveBindingId writes the record and sets its generated Id on the object, which the tests
        // then read back.
        db.saveBindingId(record);
        return record;
    }

    /** PictureCollectCreateActivity saves with saveBindingId; PictureCollectionActivity lists by Id, newest first. */
    @Test
    public void savedPicturesAreListedNewestFirst() throws Exception {
        int first = savedPicture("玉米").getId();
        int second = savedPicture("小麦").getId();
        // orderBy with true sorts descending, so the larger, later Id comes first.
        List<CollectPictureRecord> listed = db.selector(CollectPictureRecord.class).orderBy("Id", true).findAll();
        assertEquals(2, listed.size());
        assertEquals(second, listed.get(0).getId());
        assertEquals("小麦", listed.get(0).getCropName());
        assertEquals(first, listed.get(1).getId());
    }

    /** PictureCollectCreateActivity.updateLocalRecord names the columns it rewrites; the other columns keep their values. */
    @Test
    public void anEditRewritesOnlyTheNamedColumns() throws Exception {
        CollectPictureRecord record = savedPicture("玉米");
        record.setCropName("小麦");
        record.setImagesCounts("2");
        record.setState("1");
        // State is not among the named columns, so its new value "1" is not written and the stored
        // "0" stays.
        db.update(record, "CropName", "GrowthStage", "UploadAddress", "PestAndDiseaseDamage", "ImagesPath", "Images", "ImagesCounts");
        CollectPictureRecord stored = db.findById(CollectPictureRecord.class, record.getId());
        assertEquals("小麦", stored.getCropName());
        assertEquals("2", stored.getImagesCounts());
        assertEquals("0", stored.getState());
    }
}
