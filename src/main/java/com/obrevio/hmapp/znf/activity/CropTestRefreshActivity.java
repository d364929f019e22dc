/*
 * Lets the user pick three filters (a time range, a test result and a crop) and returns them to
 * the caller as string extras when OK is pressed. On first resume it tints the title bar, wires
 * the fixed buttons, builds index-aligned button arrays and posts an encrypted request for the
 * crop list. The reply fills up to six crop buttons, and any crops beyond six go into a grid
 * adapter with an extra "全部" entry. Crop buttons and grid cells share one selection: picking in
 * one clears the highlight in the other, and every choice ends in cropFilter, where "全部" is stored
 * as "all".
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.adapter.CropTestAdapter;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CropTestCreateBean;
import com.obrevio.hmapp.znf.entity.CropTestCreateGetCropName;
import com.obrevio.hmapp.znf.entity.CropTestCreateObject;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.view.FieldGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class CropTestRefreshActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Each id array is index-aligned with its TextView array built in onFirstResume, so the
     * highlight loops style position i by matching ids; reordering one array without the other
     * highlights the wrong button.
     */
    private int[] timeIds = {R.id.tv_crop_test_oneDay, R.id.tv_crop_test_oneMonth, R.id.tv_crop_test_oneWeek, R.id.tv_crop_test_time_all};
    private TextView[] timeButtons = null;

    private int[] resultIds = {R.id.tv_crop_test_success, R.id.tv_crop_test_faile, R.id.tv_crop_text_cropResult_all};
    private TextView[] resultButtons = null;

    private int[] cropIds = {R.id.tv_crop_test_crop1, R.id.tv_crop_test_crop2, R.id.tv_crop_test_crop3, R.id.tv_crop_test_crop4, R.id.tv_crop_test_crop5, R.id.tv_crop_test_crop6};
    private TextView[] cropButtons = null;

    /**
     * Extra keys under which onClick returns the chosen filters; a caller reading the result must
     * use these same values.
     */
    public static final String RESULT_TIME_KEY = "RESULT_OK_TIME_KEY";
    public static final String RESULT_STATUS_KEY = "RESULT_OK_RESULT_KEY";
    public static final String RESULT_CROP_KEY = "RESULT_OK_CROP_KEY";

    /**
     * Filter values returned to the caller: time is "day", "week", "month" or "all"; result is "1"
     * for success, "2" for failure or "all"; crop is a crop name or "all".
     */
    private String timeFilter = "all";
    private String resultFilter = "all";
    private String cropFilter = "all";

    /**
     * Holds the server's crop list; created in onFirstResume and cleared and refilled on each
     * successful reply.
     */
    private ArrayList<CropTestCreateBean> cropBeans;
    private CropTestAdapter cropAdapter;
    /**
     * The list backing the grid adapter, including the trailing "全部" entry; onItemClick reads
     * names from it by grid position.
     */
    private List<CropTestCreateBean> currentCrops;

    @ViewInject(value =R.id.line_title)
    private RelativeLayout titleLayout;
    @ViewInject(value =R.id.iv_back)
    private ImageView backIcon;
    @ViewInject(value =R.id.tv_crop_test_oneDay)
    private TextView dayButton;
    @ViewInject(value =R.id.tv_crop_test_oneMonth)
    private TextView monthButton;
    @ViewInject(value =R.id.tv_crop_test_oneWeek)
    private TextView weekButton;
    @ViewInject(value =R.id.tv_crop_test_time_all)
    private TextView allTimeButton;
    @ViewInject(value =R.id.tv_crop_test_success)
    private TextView successButton;
    @ViewInject(value =R.id.tv_crop_test_faile)
    private TextView failButton;
    @ViewInject(value =R.id.tv_crop_text_cropResult_all)
    private TextView allResultButton;
    @ViewInject(value =R.id.tv_croptest_ok)
    private TextView okButton;

    @ViewInject(value =R.id.tv_crop_test_crop1)
    private TextView cropItem1;
    @ViewInject(value =R.id.tv_crop_test_crop2)
    private TextView cropItem2;
    @ViewInject(value =R.id.tv_crop_test_crop3)
    private TextView cropItem3;
    @ViewInject(value =R.id.tv_crop_test_crop4)
    private TextView cropItem4;
    @ViewInject(value =R.id.tv_crop_test_crop5)
    private TextView cropItem5;
    @ViewInject(value =R.id.tv_crop_test_crop6)
    private TextView cropItem6;
    @ViewInject(value =R.id.fg_cropTest)
    private FieldGridView fieldGrid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_croptest_refresh;
    }

    @Override
    protected void onFirstResume() {
        // The title color comes from a stored preference with a fallback hex value;
        // Color.parseColor throws if the stored string is not a valid color.
        String colorResult = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        //设置色值
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(colorResult)));

        // Only the back, time, result and OK views get listeners here; crop buttons get theirs in
        // showCropList, once their names are known.
        initFilterButtons();

        // These arrays must exist before any highlight method runs, since those methods index them
        // directly.
        timeButtons = new TextView[]{dayButton, monthButton, weekButton, allTimeButton};
        resultButtons = new TextView[]{successButton, failButton, allResultButton};
        cropButtons = new TextView[]{cropItem1, cropItem2, cropItem3, cropItem4, cropItem5, cropItem6};

        cropBeans = new ArrayList<>();

        // The crop list is requested last so that the arrays and cropBeans already exist when the
        // reply arrives.
        requestCropList();
    }

    private void initFilterButtons() {
        timeFilter = "all";
        resultFilter = "all";
        cropFilter = "all";

        backIcon.setOnClickListener(this);
        dayButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        weekButton.setOnClickListener(this);
        allTimeButton.setOnClickListener(this);
        successButton.setOnClickListener(this);
        failButton.setOnClickListener(this);
        allResultButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each filter click updates one filter field and restyles its button group; OK packs the
        // three fields into the result and finishes, while back finishes with no result set.
        switch (v.getId()) {
            case R.id.tv_croptest_ok:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(RESULT_CROP_KEY, cropFilter);
                bundle.putString(RESULT_TIME_KEY, timeFilter);
                bundle.putString(RESULT_STATUS_KEY, resultFilter);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_crop_test_oneDay:
                timeFilter = "day";
                highlightTimeButton(v.getId());
                break;
            case R.id.tv_crop_test_oneMonth:
                timeFilter = "month";
                highlightTimeButton(v.getId());
                break;
            case R.id.tv_crop_test_oneWeek:
                timeFilter = "week";
                highlightTimeButton(v.getId());
                break;
            case R.id.tv_crop_test_time_all:
                timeFilter = "all";
                highlightTimeButton(v.getId());
                break;
            case R.id.tv_crop_test_success:
                resultFilter = "1";
                highlightResultButton(v.getId());
                break;
            case R.id.tv_crop_test_faile:
                resultFilter = "2";
                highlightResultButton(v.getId());
                break;
            case R.id.tv_crop_text_cropResult_all:
                resultFilter = "all";
                highlightResultButton(v.getId());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_crop_test_crop1:
                // A crop button stores its own label as the filter, so the label "全部" has to be
                // mapped after the switch.
                cropFilter = cropItem1.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            case R.id.tv_crop_test_crop2:
                cropFilter = cropItem2.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            case R.id.tv_crop_test_crop3:
                cropFilter = cropItem3.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            case R.id.tv_crop_test_crop4:
                cropFilter = cropItem4.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            case R.id.tv_crop_test_crop5:
                cropFilter = cropItem5.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            case R.id.tv_crop_test_crop6:
                cropFilter = cropItem6.getText().toString().trim();
                highlightCropButton(v.getId());
                break;
            default:
                break;
        }
        // Runs after every click and turns the catch-all label copied from a crop button into
        // "all"; for other clicks cropFilter is unchanged, so the check does nothing.
        if ("全部".equals(cropFilter)) {
            cropFilter = "all";
        }
    }

    /**
     * Gives the clicked button the selected background and white text and resets every other
     * button in the group; an id not in the array leaves all of them unselected.
     */
    private void highlightTimeButton(int id) {
        for (int i = 0; i < timeIds.length; i++) {
            if (timeIds[i] == id) {
                timeButtons[i].setBackgroundColor(Color.parseColor("#89c84f"));
                timeButtons[i].setTextColor(Color.parseColor("#ffffff"));
            } else {
                timeButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
                timeButtons[i].setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    private void highlightResultButton(int id) {
        for (int i = 0; i < resultIds.length; i++) {
            if (resultIds[i] == id) {
                resultButtons[i].setBackgroundColor(Color.parseColor("#89c84f"));
                resultButtons[i].setTextColor(Color.parseColor("#ffffff"));
            } else {
                resultButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
                resultButtons[i].setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Also clears the grid selection, so a fixed crop button and a grid cell are never shown
     * selected at the same time.
     */
    private void highlightCropButton(int id) {
        for (int i = 0; i < cropIds.length; i++) {
            if (cropAdapter != null) {
                cropAdapter.setSelectedPosition(-1);
            }

            if (cropIds[i] == id) {
                cropButtons[i].setBackgroundColor(Color.parseColor("#89c84f"));
                cropButtons[i].setTextColor(Color.parseColor("#ffffff"));
            } else {
                cropButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
                cropButtons[i].setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    /**
     * Builds the request envelope: a token signed over the bean's data and the current Unix
     * seconds, wrapped with that timestamp in BeanParent, serialised to JSON and encrypted with a
     * cipher keyed by fresh random digits.
     */
    private void requestCropList() {
        showLoading();

        String timeStamp = DateUtil.currentUnixSeconds();

        final CropTestCreateGetCropName cropTest = new CropTestCreateGetCropName();
        cropTest.setMToken(SignUtil.signRequest(cropTest.getAllData(), timeStamp));

        BeanParent parent = new BeanParent();
        parent.setA(timeStamp);
        parent.setN(cropTest);

        String requestData = GsonUtil.GsonString(parent);

        String commandLetterCode = SignUtil.randomDigits();
        // The digits also go to the server in letter form after the ciphertext so it can rebuild
        // the key; the same cipher instance later decrypts the reply, which is why it is final.
        String commandCode = SignUtil.digitsToLetters(commandLetterCode);
        final AesCipher cipher = new AesCipher(commandLetterCode);

        String result = null;
        try {
            result = cipher.encrypt(requestData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // encrypted payload followed by the encoded key
        String sign = result + commandCode;

        Map<String, String> params = new HashMap<>();
        params.put("A", sign);

        HttpUtil.post(this, "http://crop-service.example/HMDDApi/DiscernDetection/GetDiscernDetectionCropList", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Volley hands the listener an Object, which is cast to String here before
                // decrypting.
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                hideLoading();

                try {
                    String result = cipher.decrypt(response);
                    CropTestCreateObject bean = GsonUtil.GsonToBean(result, CropTestCreateObject.class);
                    // Only code 0 replaces the list; other codes and any decrypt or parse
                    // exception leave the earlier buttons as they were, with the loading indicator
                    // already hidden.
                    if (bean.getCode() == 0) {
                        cropBeans.clear();
                        cropBeans.addAll(bean.getResult());
                        showCropList(cropBeans);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
            }
        }, params);
    }

    /**
     * Fills at most six buttons in server order. With fewer than six crops, the button right after
     * the last one becomes "全部" and is highlighted: for 4 crops, buttons 0 to 3 show names and
     * button 4 shows "全部". With six or more, the overflow goes to the grid.
     */
    private void showCropList(List<CropTestCreateBean> info) {
        if (info != null && info.size() > 0) {
            for (int i = 0; i < info.size(); i++) {
                // The i <= 5 check keeps the index inside the six-element cropButtons array.
                if (i <= 5) {
                    cropButtons[i].setText(info.get(i).getName());
                    cropButtons[i].setOnClickListener(this);
                }
            }

            if (info.size() < 6) {
                cropButtons[info.size()].setText("全部");
                cropButtons[info.size()].setOnClickListener(this);
                highlightCropButton(cropIds[info.size()]);
            } else {
                prepareCropGrid(info);
            }
        }
    }

    /**
     * The grid shows only the crops after the first six, plus a trailing "全部" entry: 6 crops give
     * a grid of just "全部", and 9 crops give items 6 to 8 plus "全部", four cells. subList returns a
     * view backed by the list passed in, so adding "全部" also inserts it into that list.
     */
    private void prepareCropGrid(List<CropTestCreateBean> info) {
        if (info.size() == 6) {
            info.clear();
        } else if (info.size() > 6) {
            info = info.subList(6, info.size());
        }

        CropTestCreateBean b = new CropTestCreateBean();
        b.setName("全部");
        info.add(b);

        currentCrops = info;
        bindCropGrid(info);
    }

    /**
     * The adapter is created once and bound to the grid with its last cell ("全部") selected; on
     * later calls it is only told that the data changed.
     */
    private void bindCropGrid(List<CropTestCreateBean> info) {
        if (cropAdapter == null) {
            cropAdapter = new CropTestAdapter(this, info);
            fieldGrid.setAdapter(cropAdapter);
            fieldGrid.setOnItemClickListener(this);

            cropAdapter.setSelectedPosition(info.size() - 1);
        } else {
            cropAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A grid pick unhighlights all six fixed buttons, marks the cell and stores its name, with
     * "全部" becoming "all".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < cropButtons.length; i++) {
            cropButtons[i].setBackgroundColor(Color.parseColor("#ffffff"));
            cropButtons[i].setTextColor(Color.parseColor("#000000"));
        }

        cropAdapter.setSelectedPosition(position);

        if (currentCrops.get(position).getName().equals("全部")) {
            cropFilter = "all";
        } else {
            cropFilter = currentCrops.get(position).getName();
        }
    }
}
