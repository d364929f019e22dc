/*
 * Shows one member's home page: a profile header, a pull-to-refresh list of that member's dynamics
 * loaded page by page, a follow button for other members' pages, and a title bar whose colour and
 * alpha follow the scroll position. onFirstResume reads the page owner from the intent, compares
 * it with the stored member id to pick own or other mode, then calls loadUserInfo. The profile
 * response reaches showUserInfo, which binds the header and calls loadDynamicPage. The first
 * page-0 response builds the adapter in showDynamicList; later pages and refreshes add to
 * dynamicList and ask the adapter to regroup and redraw. Each request is signed, wrapped with a
 * Unix-seconds timestamp, encrypted with a random-digit AesCipher key and decrypted with that same
 * cipher instance.
 */
package com.obrevio.hmapp.znf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrevio.hmapp.R;
import com.obrevio.hmapp.sdklibrary.util.GsonUtil;
import com.obrevio.hmapp.znf.BaseFragmentActivity;
import com.obrevio.hmapp.znf.HMApplication;
import com.obrevio.hmapp.znf.adapter.MomentAdapter;
import com.obrevio.hmapp.znf.entity.AttentionBean;
import com.obrevio.hmapp.znf.entity.BeanParent;
import com.obrevio.hmapp.znf.entity.CancelStateBean;
import com.obrevio.hmapp.znf.entity.UserHomeDateBean;
import com.obrevio.hmapp.znf.entity.UserHomePageBean;
import com.obrevio.hmapp.znf.entity.UserPageDynamicParam;
import com.obrevio.hmapp.znf.entity.UserTitleInfoBean;
import com.obrevio.hmapp.znf.util.AesCipher;
import com.obrevio.hmapp.znf.util.AppInfoUtil;
import com.obrevio.hmapp.znf.util.AppSettings;
import com.obrevio.hmapp.znf.util.ColorUtils;
import com.obrevio.hmapp.znf.util.DateUtil;
import com.obrevio.hmapp.znf.util.DensityUtil2;
import com.obrevio.hmapp.znf.util.HttpUtil;
import com.obrevio.hmapp.znf.util.ImageLoader2;
import com.obrevio.hmapp.znf.util.LocationUtils;
import com.obrevio.hmapp.znf.util.SignUtil;
import com.obrevio.hmapp.znf.util.ToastUtil2;
import com.obrevio.hmapp.znf.view.AlbumHeaderHolder;
import com.obrevio.hmapp.znf.view.EmptyHintView;
import com.obrevio.hmapp.znf.view.XListView;
import com.obrevio.hmapp.znf.widgets.BackgroundPickerPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Its layout comes from getLayoutId. The fields marked with ViewInject are the views that layout
 * provides for those ids.
 */
public class UserHomePageActivity extends BaseFragmentActivity {
    @ViewInject(value = R.id.imageView)
    private ImageView backView;
    @ViewInject(value = R.id.text_user)
    private TextView userNameText;

    @ViewInject(value = R.id.concern)
    private TextView followText;

    @ViewInject(value = R.id.line_title)
    private RelativeLayout titleLayout;

    @ViewInject(value = R.id.lv_homepage_list)
    private XListView homepageList;

    @ViewInject(value = R.id.meiyou)
    private TextView emptyText;

    @ViewInject(value = R.id.big_user_img)
    private ImageView bigUserImage;

    @ViewInject(value = R.id.big_line)
    private LinearLayout bigLayout;

    @ViewInject(value = R.id.mune_bg)
    private TextView menuBackground;

    /**
     * Created again on every showUserInfo call. Its click listeners are attached only in
     * showDynamicList, which runs on the first page-0 response.
     */
    private AlbumHeaderHolder headerView;
    private UserHomePageBean userHomePageBean;
    /**
     * Set in onFirstResume and read as a plain boolean by the list, empty-hint and header-listener
     * branches, so those must run after it.
     */
    private Boolean isOwnPage;
    private MomentAdapter dynamicAdapter;
    /**
     * Cached by onScroll on the first non-null lookup and never reset, so later reads measure the
     * same View object.
     */
    private View firstChild;// 列表当中的滚动条子元素
    /**
     * The list row at position headerCount, looked up and cached the same way as firstChild.
     */
    private View secondChild;// 头部之后的子元素
    /**
     * viewState is "Own" or "Other" and is sent as State with the profile request and to the
     * detail screen. beIdentityCode comes from the profile response and is used by addFollow.
     */
    private String viewState, identityCode, dynamicId, beIdentityCode, friendGroupId;
    private EmptyHintView emptyHintView = null;

    /**
     * Measured in dp. It becomes negative once the first child's top scrolls above the list top.
     */
    private int scrollOffset;// 滚动条距离顶部的距离
    private int topOffset;// 头部之后子元素距离顶部的距离

    private ArrayList<UserHomeDateBean.DynamicContent> dynamicList = new ArrayList<>();
    /**
     * True while the enlarged image overlay bigLayout is visible. The back key and a tap on the
     * overlay both hide it and clear this flag.
     */
    public boolean isLayoutShown = false;// 遮罩层显示
    /**
     * The last page requested: 0 after a refresh, incremented by load-more, and moved back by one
     * when a load-more request fails.
     */
    private int pageIndex = 0;
    private boolean isScrollIdle = true;// 滚动闲置
    /**
     * Recomputed on every onScroll. updateTitleAlpha also sets it to true once the blend ratio
     * reaches 1.
     */
    private boolean isTitleOpaque = false;// 标题是否不透明
    private boolean isTitlePending = false;
    /**
     * Distance in dp from the list top at which the first row after the header makes the title
     * opaque.
     */
    private int scrollThreshold = 50;// 滚动阈值
    /**
     * Starts at 180 but is replaced by firstChild's measured height in dp as soon as onScroll
     * finds that child.
     */
    private int itemHeight = 180;// 对应itemHeight
    /**
     * The list position of the first row after the header, used as a child index offset in
     * onScroll.
     */
    private int headerCount = 4;// 对应头部个数
    /**
     * Set to true by the click handler before the request finishes. Every failure path in
     * addFollow sets it back to false.
     */
    private boolean isFollowed = false;// 是否关注

    /**
     * Path of the image file read in onActivityResult after the background has been changed.
     */
    private static String avatarPath = Environment.getExternalStorageDirectory() + File.separator + "avatar.jpg";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_homepage;
    }

    /**
     * Loads the skin colour stored as a hex string, with a green default, and paints the title bar
     * with it before any scrolling happens.
     */
    @Override
    protected void onFirstResume() {
        // 设置默认页面主色调
        String colorHex = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(colorHex)));// 标题（十六进制）
        // Clearing the shared application list first leaves this activity as its only entry.
        HMApplication.userHomePageList.clear();
        HMApplication.userHomePageList.add(this);
        friendGroupId = getIntent().getStringExtra("KEY_FRIENDGROUPHOMEPAGE");
        identityCode = getIntent().getStringExtra("KEY_FRIENDGROUPHOMEROLE");
        dynamicId = getIntent().getStringExtra("KEY_FRIENDGROUPHOMEDYNAMICID");
        // 其他的人可以看见关注
        if (friendGroupId.equals(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")))) {
            isOwnPage = true;
            viewState = "Own";
        } else {
            isOwnPage = false;
            viewState = "Other";
            followText.setVisibility(View.VISIBLE);
        }
        // Reset before loadUserInfo so that showUserInfo binds the new header to the list.
        LocationUtils.needRefresh = false;
        loadUserInfo();
        setListener();
    }

    /**
     * Reloads only when another screen has set LocationUtils.needRefresh. The list is emptied and
     * the page reset first, because the later page-0 response adds to dynamicList rather than
     * replacing it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (LocationUtils.needRefresh) {
            dynamicList.clear();
            pageIndex = 0;
            loadUserInfo();
        }
    }

    /**
     * 添加关注
     */
    private void addFollow() {
        // Sends a follow request for the page owner. The signature is computed over getAllData
        // before MToken is set, so the token does not cover itself. The client field is the
        // literal "AndroId".
        final String data = DateUtil.currentUnixSeconds();
        AttentionBean attentionBean = new AttentionBean();
        attentionBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        attentionBean.setVersion(AppInfoUtil.getVersion(getBaseContext()));
        attentionBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        attentionBean.setIdentityCode(String.valueOf(AppSettings.getInstance().getPreference("HMMEMBERTYPECODE", "")));
        attentionBean.setBeIdentityCode(beIdentityCode);// 该会员身份代码(Dealer,User,Farmer,Expert)
        attentionBean.setDynamicID("" + dynamicId);
        attentionBean.setBeFocusOnID(friendGroupId);
        attentionBean.setState("Add");
        attentionBean.setClient("AndroId");
        GsonUtil.GsonString(attentionBean);
        String signValue = SignUtil.signRequest(attentionBean.getAllData(), data);
        attentionBean.setMToken(signValue);
        BeanParent parent = new BeanParent();
        parent.setA(data);
        parent.setN(attentionBean);
        String jsonStr = GsonUtil.GsonString(parent);
        // A.)生成一个随机的数字key并转成字母；数字用作加密的key，字母拼接在密文末尾，以便服务器取得key进行解密
        final String randomDigit = SignUtil.randomDigits();
        final String randomLetter = SignUtil.digitsToLetters(randomDigit);
        // B.)用随机的数字key加密jsonStr
        final AesCipher cipher = new AesCipher(randomDigit);
        String vstr = null;
        try {
            vstr = cipher.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // C.)拼接加密以后的字符串，和生成的数字key转成的字母
        vstr = vstr + randomLetter;
        Map<String, String> params = new HashMap<>();
        params.put("A", vstr);
        // A reply code of "0" keeps the optimistic state set by the click handler. Any other code,
        // a decrypt or parse exception, or a network error puts back the unfollowed label and
        // clears isFollowed.
        HttpUtil.post(this, "https://api.example:6009/NYCircleAPI/FocusOnApi/AddFocusOn", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try {
                    //D.)解密
                    String decryptStr = cipher.decrypt((String) o);
                    CancelStateBean stateBean = GsonUtil.GsonToBean(decryptStr, CancelStateBean.class);
                    if (stateBean.getCode().equals("0")) {
                        ToastUtil2.showToast((Context) UserHomePageActivity.this, (CharSequence) "添加关注成功");
                        followText.setText("已关注");

                    } else {
                        ToastUtil2.showToast((Context) UserHomePageActivity.this, (CharSequence) "添加关注失败，请稍后再试");
                        followText.setText("+关注");
                        isFollowed = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    followText.setText("+关注");
                    isFollowed = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetError(UserHomePageActivity.this);
                followText.setText("+关注");
                isFollowed = false;
            }
        }, params);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Requests the page owner's profile. MemberID is the viewer, BeFocusOnID is the page
        // owner, and State tells the server whether this is the viewer's own page.
        final String timeData = DateUtil.currentUnixSeconds();
        UserTitleInfoBean userTitleInfoBean = new UserTitleInfoBean();
        userTitleInfoBean.setMemberID(String.valueOf(AppSettings.getInstance().getPreference("HMMemberId", "")));
        userTitleInfoBean.setClient("AndroId");
        userTitleInfoBean.setVersion(AppInfoUtil.getVersion(getBaseContext()));
        userTitleInfoBean.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        userTitleInfoBean.setIdentityCode(identityCode);
        userTitleInfoBean.setState(viewState);
        userTitleInfoBean.setBeFocusOnID(friendGroupId);//被关注者ID
        String signValue = SignUtil.signRequest(userTitleInfoBean.getAllData(), timeData);
        userTitleInfoBean.setMToken(signValue);
        BeanParent parent = new BeanParent();
        parent.setA(timeData);
        parent.setN(userTitleInfoBean);
        String jsonStr = GsonUtil.GsonString(parent);
        // A.)生成一个随机的数字key并转成字母；数字用作加密的key，字母拼接在密文末尾，以便服务器取得key进行解密
        final String randomDigit = SignUtil.randomDigits();
        final String randomLetter = SignUtil.digitsToLetters(randomDigit);
        // B.)用随机的数字key加密jsonStr
        final AesCipher cipher = new AesCipher(randomDigit);
        String vstr = null;
        try {
            vstr = cipher.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // C.)拼接加密以后的字符串，和生成的数字key转成的字母
        vstr = vstr + randomLetter;
        Map<String, String> params = new HashMap<>();
        params.put("A", vstr);
        // On success the decrypted JSON is parsed into a local bean, which shadows the field.
        // showUserInfo stores it in the field and starts the dynamics request.
        HttpUtil.post(this, "https://api.example:6009/NYCircleAPI/MemberApi/GetMemeberInfo", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try {
                    //D.)解密
                    String decryptStr = cipher.decrypt((String) o);
                    UserHomePageBean userHomePageBean = GsonUtil.GsonToBean(decryptStr, UserHomePageBean.class);
                    //展示用户的信息  头部
                    showUserInfo(userHomePageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil2.showNetError(UserHomePageActivity.this);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetError(UserHomePageActivity.this);
            }
        }, params);
    }

    /**
     * 加载动态列表
     */
    private void loadDynamicPage(final int pageNo) {
        // Fetches one page of the owner's dynamics. Unlike the other two requests, MemberID here
        // is the page owner, not the viewer.
        final String data = DateUtil.currentUnixSeconds();
        UserPageDynamicParam param = new UserPageDynamicParam();
        param.setMemberID(friendGroupId);
        param.setVersion(AppInfoUtil.getVersion(getBaseContext()));
        param.setClient("AndroId");
        param.setIP(String.valueOf(AppSettings.getInstance().getPreference("GETIPADDRESS", "")));
        param.setIdentityCode(identityCode);
        // The page number is sent as a string. Page 0 is the first page.
        param.setPageIndex("" + pageNo);
        String signValue = SignUtil.signRequest(param.getAllData(), data);
        param.setMToken(signValue);
        BeanParent parent = new BeanParent();
        parent.setA(data);
        parent.setN(param);
        String jsonStr = GsonUtil.GsonString(parent);
        // A.)生成一个随机的数字key并转成字母；数字用作加密的key，字母拼接在密文末尾，以便服务器取得key进行解密
        final String randomDigit = SignUtil.randomDigits();
        final String randomLetter = SignUtil.digitsToLetters(randomDigit);
        // B.)用随机的数字key加密jsonStr
        final AesCipher cipher = new AesCipher(randomDigit);
        String vstr = null;
        try {
            vstr = cipher.encrypt(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // C.)拼接加密以后的字符串，和生成的数字key转成的字母
        vstr = vstr + randomLetter;
        Map<String, String> params = new HashMap<>();
        params.put("A", vstr);
        HttpUtil.post(this, "https://api.example:6009/NYCircleAPI/DynamicApi/GetLeadDynamicforFriendLog", new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                try {
                    //D.)解密
                    String decryptStr = cipher.decrypt((String) o);
                    UserHomeDateBean userDateBean = GsonUtil.GsonToBean(decryptStr, UserHomeDateBean.class);
                    // A null parse result is ignored, so the refresh or load-more spinner keeps
                    // running.
                    if (userDateBean != null) {
                        // Page 0 with no adapter yet is the first load and builds the list. Page 0
                        // with an adapter is a refresh. This path relies on dynamicList having
                        // been cleared by onRefresh or onRestart, because it only adds to the
                        // list.
                        if (pageNo == 0) {
                            if (dynamicAdapter == null) {
                                showDynamicList(userDateBean);// 展示动态列表
                            } else {
                                dynamicList.addAll(userDateBean.result);
                                if (dynamicList.size() > 0) {
                                    if (isOwnPage) {
                                        if (emptyHintView != null) {
                                            // Removes the own-page empty hint, which sits in the
                                            // list as a header view, once the refresh returns
                                            // entries.
                                            homepageList.removeHeaderView(emptyHintView.view);
                                            emptyHintView.view = null;
                                            emptyHintView = null;
                                        }
                                    }
                                } else {
                                    if (isOwnPage) {
                                        if (emptyHintView == null) {
                                            showEmptyHint();
                                        }
                                    }
                                }
                                dynamicAdapter.groupByDate();
                                dynamicAdapter.notifyDataSetChanged();
                                homepageList.stopRefresh();
                            }
                        } else {
                            appendDynamics(userDateBean.result);// 追加动态
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil2.showNetError(UserHomePageActivity.this);
                // A failed refresh only stops the spinner. A failed load-more moves pageIndex back
                // so the next load-more asks for the same page again: if load-more raised
                // pageIndex to 3 and page 3 fails, pageIndex returns to 2 and the next pull
                // requests 3 again.
                if (pageNo == 0) {
                    homepageList.stopRefresh();
                } else {
                    pageIndex = pageNo - 1;
                    homepageList.stopLoadMore();
                }
            }
        }, params);
    }

    /**
     * 展示用户的信息：头部
     *
     * @param userHomePageBean
     */
    private void showUserInfo(UserHomePageBean userHomePageBean) {
        // Keeps the profile for the header listeners and the title name, and records the owner's
        // identity code for addFollow.
        this.userHomePageBean = userHomePageBean;
        beIdentityCode = userHomePageBean.result.IdentityCode;
        headerView = new AlbumHeaderHolder(this);
        // After onRestart, needRefresh is still true at this point, so the newly created holder is
        // not bound to the list.
        if (!LocationUtils.needRefresh) {
            headerView.bindData(this.userHomePageBean, homepageList);
        }
        // IsFollow arrives as text. Only the exact string "true" counts as followed.
        if (this.userHomePageBean.result.IsFollow.equals("true")) {
            followText.setText("已关注");
            isFollowed = true;
        } else {
            followText.setText("+关注");
            isFollowed = false;
        }
        // Requests pageIndex, which is 0 both after the first resume and after onRestart. The flag
        // is cleared only after this request has been started.
        loadDynamicPage(pageIndex);
        LocationUtils.needRefresh = false;
    }

    /**
     * 区分页面样式 --- 自己的空数据
     */
    public void showEmptyHint() {
        // Adds a hint view to the list for the viewer's own page when it has no dynamics. Tapping
        // the hint opens the publish screen with the extra that marks it as not opened from home.
        emptyHintView = new EmptyHintView(this);
        emptyHintView.showHint("111", homepageList);
        emptyHintView.setOnHintClickListener(new EmptyHintView.OnHintClickListener() {
            @Override
            public void onClick2() {
                Intent intent = new Intent(UserHomePageActivity.this, FriendGroupPublicActivity.class);
                Bundle b = new Bundle();
                b.putString("KEY_FRIENDGROUPPUBLICFROM", "NOTFROMHOME");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }

    /**
     * 展示动态列表
     */
    private void showDynamicList(UserHomeDateBean userDateBean) {
        // Adopts the response list as dynamicList in place of the initial empty list, then builds
        // the adapter from it and turns on pull-to-refresh and load-more.
        dynamicList = userDateBean.result;
        if (isOwnPage && dynamicList.size() == 0)//空数据处理
            showEmptyHint();
        dynamicAdapter = new MomentAdapter(this, dynamicList, isOwnPage);
        homepageList.setAdapter(dynamicAdapter);
        homepageList.setPullLoadEnable(true);
        homepageList.setPullRefreshEnable(true);
        // The title shows the owner's name only once the first dynamics page has arrived.
        userNameText.setText(userHomePageBean.result.MemberName);
        // Opens the enlarged overlay with the owner's portrait. The placeholder depends on the
        // identity code: "Dealer" sets the dealer image and then matches none of the later checks,
        // so it keeps that image; an unknown code keeps the default image.
        headerView.setHeadClickListener(new AlbumHeaderHolder.OnHeaderClickListener() {
            @Override
            public void onClick2() {
                bigLayout.setVisibility(View.VISIBLE);
                // 默认头像
                int drawableId = R.mipmap.ic_register_select_default;
                if (userHomePageBean.result.IdentityCode.equals("Dealer")) {// 销售商头像
                    drawableId = R.mipmap.ic_register_select_dealer;
                }
                if (userHomePageBean.result.IdentityCode.equals("User")) {
                    drawableId = R.mipmap.ic_register_select_user;
                } else if (userHomePageBean.result.IdentityCode.equals("Farmer")) {
                    drawableId = R.mipmap.ic_register_select_farmer;
                } else if (userHomePageBean.result.IdentityCode.equals("Expert")) {// 农技人头像
                    drawableId = R.mipmap.ic_register_select_expert;
                }
                ImageLoader2.loadCircleImage(userHomePageBean.result.MemberPortrait, drawableId, bigUserImage);
                isLayoutShown = true;
            }
        });
        // Only the owner can change the background. The picker leads to
        // UpdateUserBackgroundActivity with request code 10, which onActivityResult checks for.
        if (isOwnPage) {// 更换背景
            headerView.setBackgroundClickListener(new AlbumHeaderHolder.OnHeaderClickListener() {
                @Override
                public void onClick2() {
                    final BackgroundPickerPopup popup = new BackgroundPickerPopup(UserHomePageActivity.this);
                    popup.show(menuBackground);
                    popup.setListener(new BackgroundPickerPopup.BackgroundPickerListener() {
                        @Override
                        public void onClick2() {
                            popup.dismiss();
                            Intent intent = new Intent(UserHomePageActivity.this, UpdateUserBackgroundActivity.class);
                            UserHomePageActivity.this.startActivityForResult(intent, 10);
                        }
                    });
                }
            });
        } else {
            // Other viewers can tap the header image to see the owner's background image full-size
            // in the same overlay.
            headerView.setImageClickListener(new AlbumHeaderHolder.OnHeaderClickListener() {
                @Override
                public void onClick2() {
                    bigLayout.setVisibility(View.VISIBLE);
                    // 加载背景图
                    ImageLoader2.loadImageWithPlaceholder(userHomePageBean.result.BackgroundMap, R.drawable.nyq_home_banner_background, bigUserImage);
                    isLayoutShown = true;
                }
            });
        }
    }

    /**
     * 追加动态列表
     */
    public void appendDynamics(ArrayList<UserHomeDateBean.DynamicContent> dynamicList) {
        // The parameter shadows the field, so this.dynamicList is the list that grows. The adapter
        // then regroups by date, redraws, and the load-more spinner stops.
        this.dynamicList.addAll(dynamicList);
        dynamicAdapter.groupByDate();
        dynamicAdapter.notifyDataSetChanged();
        homepageList.stopLoadMore();
    }

    /**
     * Installs every listener on this screen. It is called once from onFirstResume, after the
     * views have been injected.
     */
    public void setListener() {
        // 返回键
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        homepageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {//跳转到动态详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The first two list positions are not dynamics, so position 2 maps to dynamicList
                // index 0, and a tap at position 5 opens index 3. The bounds check ignores taps on
                // the header rows and past the last entry.
                pos = pos - 2;// 需要减去2
                if (pos >= 0 && pos < dynamicList.size()) {
                    Intent intent = new Intent(UserHomePageActivity.this, UserDetailsActivity.class);
                    String currentMemberId = friendGroupId;// 主页所属用户
                    intent.putExtra("DynamicID", dynamicList.get(pos).DynamicID);
                    intent.putExtra("MemberID", currentMemberId);
                    intent.putExtra("State", viewState);//当前状态
                    startActivity(intent);
                }
            }
        });
        homepageList.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing the list before the request is what lets the page-0 response in
                // loadDynamicPage rebuild the list by adding to it.
                pageIndex = 0;
                dynamicList.clear();
                loadDynamicPage(pageIndex);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request. The error handler in
                // loadDynamicPage moves it back if the request fails.
                pageIndex++;
                loadDynamicPage(pageIndex);
            }
        });

        bigLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigLayout.setVisibility(View.GONE);
                isLayoutShown = false;
            }
        });

        homepageList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the list is idle and the header has already scrolled up, nothing is
                // recalculated.
                if (isScrollIdle && scrollOffset < 0) {
                    return;
                }
                if (firstChild == null) {
                    // getChildAt counts only the children on screen, so list position 1 has child
                    // index 1 minus firstVisibleItem. When that index is out of range, getChildAt
                    // returns null and the lookup is tried again on the next scroll.
                    int index = 1 - firstVisibleItem;
                    firstChild = homepageList.getChildAt(index);// 第一个元素
                }
                if (firstChild != null) {
                    // Pixel values are converted to dp, so the 50 and 60 thresholds in this class
                    // are dp values.
                    scrollOffset = DensityUtil2.pxToDp(getApplicationContext(), firstChild.getTop());// 滚动条距离顶部的距离
                    itemHeight = DensityUtil2.pxToDp(getApplicationContext(), firstChild.getHeight());
                }
                if (secondChild == null) {
                    secondChild = homepageList.getChildAt(headerCount - firstVisibleItem);
                }
                if (secondChild != null) {
                    topOffset = DensityUtil2.pxToDp(getApplicationContext(), secondChild.getTop());
                }
                // With the 50 dp threshold, a row 80 dp below the top leaves the title
                // translucent, while 30 dp makes it opaque.
                if (topOffset > scrollThreshold) {
                    isTitleOpaque = false;
                } else {
                    isTitleOpaque = true;
                }
                // 同理如果第一个可见项已经超过头部个数
                if (firstVisibleItem > headerCount) {
                    isTitleOpaque = true;
                }
                if (isTitlePending && isTitleOpaque) {
                    isTitlePending = false;
                }
                // Short lists of five entries or fewer only fade the title: alpha is 1 minus
                // scrollOffset/60, floored at 0, so an offset of 30 dp gives 0.5 and an offset of
                // 60 dp or more hides the title.
                if (dynamicList.size() > 5) {
                    updateTitleAlpha();
                } else {
                    float alpha = 1.0f - (scrollOffset * 1.0f / 60);
                    alpha = alpha < 0 ? 0 : alpha;
                    titleLayout.setAlpha(alpha);
                }
            }
        });

        followText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap is refused with a toast. The first tap shows the followed label
                // before addFollow replies, and addFollow restores the label on failure.
                if (isFollowed) {
                    ToastUtil2.showToast(UserHomePageActivity.this, "已关注,不能再次关注", 0);
                } else {
                    followText.setText("已关注");
                    addFollow();
                    isFollowed = true;
                }
            }
        });

    }


    /**
     * 修改背景，ui传递过来的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request code 10 with result code 11 and a true bg_layout extra. It clears
        // the image cache so the new background is not served stale, then reads the saved file and
        // passes its bytes to the header.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == 11) {// 更换背景
            if (data.getBooleanExtra("bg_layout", false)) {
                ImageLoader2.clearImageCache(this);
                File file2 = new File(avatarPath);
                if (file2.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file2);
                        byte[] bytes = readStream(fis);
                        headerView.setBackgroundImage(bytes);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally, so it is released even when reading
                        // fails.
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将输入流转化成byte
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        // Reads until read returns -1, growing the output as needed. With available() at 0 the
        // buffer is 1024 bytes; with 5000 bytes available it is 5000.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 缓冲区不能为空，否则read一直返回0
        byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            byteArrayOutputStream.write(buffer, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    // 更新标题视图的透明度
    private void updateTitleAlpha() {
        // 动态修改背景颜色
        String colorHex = (String) AppSettings.getInstance().getPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60");
        // The skin colour is reapplied on every call so that the later branches blend from the
        // current preference.
        titleLayout.setBackground(new ColorDrawable(Color.parseColor(colorHex)));// 标题（十六进制）
        // A positive offset means the header is still fully in view, and the title fades exactly
        // as it does for short lists.
        if (scrollOffset > 0) {// 滚动距离大于0 则按距离淡出
            float alpha = 1.0f - (scrollOffset * 1.0f / 60);
            alpha = alpha < 0 ? 0 : alpha;
            titleLayout.setAlpha(alpha);
        } else {
            // Once the header scrolls up, the title alpha stays at 1 and the background blends
            // from transparent to the skin colour. With itemHeight 180 and an offset of -65, the
            // ratio is 65/(180-50) = 0.5, which is a halfway blend. The ratio is clamped to the
            // range 0 to 1.
            float alpha = Math.abs(scrollOffset) * 1.0f / (itemHeight - scrollThreshold);
            alpha = alpha < 0 ? 0 : alpha;
            alpha = alpha > 1 ? 1 : alpha;
            titleLayout.setAlpha(1);
            // isTitleOpaque is set here once the blend reaches 1 and stays set until onScroll
            // recomputes it.
            if (alpha >= 1 || isTitleOpaque) {// 完全不透明
                isTitleOpaque = true;
                // 修改背景颜色
                titleLayout.setBackground(new ColorDrawable(Color.parseColor(colorHex)));// 标题（十六进制）
            } else {// 根据滚动距离颜色渐变
                int targetColor = Color.parseColor(colorHex);
                int blendColor = ColorUtils.blendColorToTarget(this, alpha, R.color.transparent, targetColor);
                titleLayout.setBackgroundColor(blendColor);
            }
        }
    }

    /**
     * Back closes the overlay first if it is open, and is passed to the base class only when the
     * overlay is hidden. Other keys return false without calling the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLayoutShown) {
                bigLayout.setVisibility(View.GONE);
                isLayoutShown = false;
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }
}
