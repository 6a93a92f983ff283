/*
 * Shows the user's feedback history and sends new feedback. onCreate builds feedItems, feedIds and
 * a FeedbackAdapter that shares feedItems, then calls loadFeeds(false). loadFeeds posts a tagged
 * request carrying openid and openkey to feedInfoURL, with FeedBackLoadCallback handling the
 * reply. addFeedItems is the static merge step: it parses a JSON array into FeedBackItems, skips
 * ids already seen, sorts and refreshes the list. The submit button, after local-mode and
 * connectivity checks, posts the EditText content to submitfeedInfoURL with FeedBackSendCallback,
 * and showTopToast shows a message at the top of the screen and keeps Toast's internal TN object
 * in toastTn.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.d_2;
import com.taltefen.xuanshitec.jiangxiaodian.adapter.FeedbackAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.model.FeedBackItem;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    private RelativeLayout topBar;
    private ImageView backBtn;
    private TextView titleTv;
    ListView listView;
    private ProgressBar progressBar;
    ad requestQueue;
    EditText contentEt;
    Button submitBtn;
    FeedbackAdapter itemAdapter;
    private RelativeLayout feedbackBgLayout;  //最底面的背景布局，用来取消软件盘的显示
    ArrayList<FeedBackItem> feedItems;  //反馈的记录列表
    /**
     * Kept in step with feedItems: an id is added here exactly when its item is added there.
     */
    ArrayList<String> feedIds; //反馈记录的id列表，用于去重
    private ConnectivityChecker networkChecker; //检查网络状态
    /**
     * Set by showTopToast to the TN object of the last toast it reached by reflection; null until
     * then.
     */
    Object toastTn;
    String lastMessage;

    /**
     * 通过Toast内部的TN对象直接显示在顶部的提示
     */
    static void showTopToast(FeedBackActivity activity, String message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        // Anchored at the top centre with zero x and y offsets, then shown the normal way before
        // the reflective call below.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        try {
            // mTN is a private field of Toast, reached by reflection. If the field or its show
            // method is missing, the exception is only printed; the toast shows all the same.
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            activity.toastTn = tnField.get(toast);
            // The null parameter-types argument selects the no-argument show(), and the null
            // argument array invokes it with no arguments. The TN's show therefore runs in
            // addition to toast.show() above.
            activity.toastTn.getClass().getDeclaredMethod("show", null).invoke(activity.toastTn, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把返回的反馈记录加入列表（已存在的id跳过）并刷新
     */
    static void addFeedItems(FeedBackActivity activity, JSONArray array) {
        try {
            // A null or empty array leaves both lists untouched, and the adapter is not notified.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FeedBackItem item = new FeedBackItem();
                    // Each of the six keys is read with a throwing getter, so one missing or
                    // mistyped field raises JSONException. Items merged before it stay in the
                    // lists, but the sort and notify are skipped because the catch below is empty.
                    item.id = jsonObject.getString("id");
                    item.isUser = jsonObject.getBoolean("isuser");
                    item.name = jsonObject.getString("name");
                    item.content = jsonObject.getString("content");
                    item.time = jsonObject.getString("time");
                    item.type = jsonObject.getInt("type");
                    // The duplicate check is a linear ArrayList scan: for incoming ids "3", "1",
                    // "3" on an empty list, the second "3" is dropped and two items are kept.
                    if (!activity.feedIds.contains(item.id)) {
                        activity.feedItems.add(item);
                        activity.feedIds.add(item.id);
                    }
                }
                // Sorting uses FeedBackItem's natural ordering over the whole list, so older and
                // newly merged entries are interleaved before the adapter redraws.
                Collections.sort(activity.feedItems);
                activity.itemAdapter.notifyDataSetChanged();
                return;
            }
        } catch (JSONException e) {}
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Fetched on every click because both the submit path and the background tap hide the
        // keyboard with it.
        InputMethodManager service = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.submit_btn:
                // Only an empty field is rejected; whitespace-only text passes and is sent as is.
                if (contentEt.getText() == null || contentEt.getText().length() == 0) {
                    Toast.makeText(this, "内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    //发送网络请求，提交反馈
                    if (AppUtils.isLocalMode(this)) {
                        //如果是本地账号登录，则不弹出网络错误提示
                        Toast.makeText(this, getString(R.string.feedback_lacal_model), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!this.networkChecker.isConnected()) {
                            //没有联网的话提示用户
                            Toast.makeText(this, getString(R.string.main_nonetword), Toast.LENGTH_SHORT).show();
                        } else {
                            String url = getResources().getString(R.string.serverUrl) + getResources().getString(R.string.submitfeedInfoURL);
                            HashMap<String, String> requestParams = new HashMap();
                            // Type "0" matches the type loadFeeds asks for.
                            requestParams.put("type", "0");
                            requestParams.put("content", this.contentEt.getText().toString());
                            LoginRequest request = new LoginRequest(url, requestParams, new FeedBackSendCallback(this));
                            // Unlike loadFeeds, which passes 2 as the middle value, this request
                            // uses d_2(2500, 3, 1.0f).
                            request.a(new d_2(2500, 3, 1.0f));
                            //给请求设置一个标签
                            request.a("Request-sendFeedBack");
                            //添加网络请求口令
                            request.a("openid",AppUtils.getOpenId(this));
                            request.a("openkey",AppUtils.getOpenKey(this));
                            requestQueue.a(request);
                        }
                    }
                }
                //隐藏键盘
                service.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
                break;
            // Tapping the bottom background layout only hides the keyboard.
            case R.id.feedback_bg_rl:
                //隐藏键盘
                service.hideSoftInputFromWindow(contentEt.getWindowToken(), 0);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiangxiaodian_feedback);
        ActivityRegistry.getInstance().putActivity("FeedBackActivity", this);
        // requestQueue must be set before loadFeeds runs at the end of this method. The same holds
        // for feedItems, feedIds and itemAdapter, which addFeedItems uses.
        requestQueue = JXDApplication.getRequestQueue();
        this.networkChecker = new ConnectivityChecker(this);
        listView = (ListView) findViewById(R.id.life_listView);
        progressBar = (ProgressBar) findViewById(R.id.loaddataPB);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        backBtn = (ImageView) topBar.findViewById(R.id.back_btn);
        titleTv = (TextView) topBar.findViewById(R.id.content_iv);
        contentEt = (EditText) findViewById(R.id.content_etv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        feedbackBgLayout = (RelativeLayout) findViewById(R.id.feedback_bg_rl);
        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        feedbackBgLayout.setOnClickListener(this);
        contentEt.setOnEditorActionListener(new FeedBackEditorActionListener(this));
        contentEt.addTextChangedListener(new FeedBackTextWatcher(this));
        titleTv.setText(getString(R.string.title_feedback));
        backBtn.setImageResource(R.drawable.jxd_back_selector);
        feedItems = new ArrayList();
        feedIds = new ArrayList();
        // The adapter holds the same feedItems list, so items added to it appear once
        // notifyDataSetChanged is called.
        itemAdapter = new FeedbackAdapter(this, feedItems);
        listView.setAdapter(itemAdapter);
        //加载反馈历史
        loadFeeds(false);
    }

    /**
     * 加载反馈的历史记录
     */
    final void loadFeeds(Boolean refresh) {
        String url = getResources().getString(R.string.serverUrl) + getResources().getString(R.string.feedInfoURL);
        HashMap<String, String> params = new HashMap();
        // Every load starts at index 0 with length "-1" and type "0"; these strings are sent as
        // given.
        params.put("begindex", "0");
        params.put("length", "-1");
        params.put("type", "0");
        LoginRequest request = new LoginRequest(url, params, new FeedBackLoadCallback(this, refresh));
        request.a(new d_2(2500, 2, 1.0f));
        //给请求设置一个标签
        request.a("Request-Feed");
        //添加网络请求口令
        request.a("openid",AppUtils.getOpenId(this));
        request.a("openkey",AppUtils.getOpenKey(this));
        // Both branches make the same TimeUnit.DAYS, 10 call; only the boolean passed to request.a
        // differs. refresh is also handed to FeedBackLoadCallback.
        if (refresh.booleanValue()) {
            request.a(TimeUnit.DAYS, 10);
            request.a(true);
        } else {
            request.a(TimeUnit.DAYS, 10);
            request.a(false);
        }
        // Enqueued on the shared queue from JXDApplication; the reply is handled by
        // FeedBackLoadCallback.
        requestQueue.a(request);
    }

}
