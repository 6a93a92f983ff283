/*
 * Paged list of cartoon items with pull-to-refresh and load-more, requested from the server three
 * items at a time. loadData builds a request whose begin index is 0 or the id of the last item
 * already listed, and CartoonListRequestListener handles the reply. onRefresh and onLoadMore post
 * ReloadDataRunnable or LoadDataRunnable to run three seconds later. loadAndRefresh chains
 * loadData, an adapter notify and finishLoading. items is handed to the adapter when it is created
 * in onCreate.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.mobile.netroid.ad;
import com.duowan.mobile.netroid.d_2;
import com.taltefen.xuanshitec.jiangxiaodian.adapter.LiftAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.model.CartoonItem;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.pullpushlist.XListView;
import com.taltefen.xuanshitec.jiangxiaodian.pullpushlist.PullListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ActivityRegistry;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MyJiangXiaoDianActivity extends BaseActivity implements PullListener
{
	XListView listView;
	LiftAdapter adapter;
	ArrayList<CartoonItem> items;
	/**
	 * Emptied together with items on every fresh load.
	 */
	ArrayList<Long> loadedIds;
	/**
	 * Items asked for per request, sent as the length parameter.
	 */
	private static int pageSize = 3;

	private TextView titleView;
	private ImageView backButton;
	private ProgressBar loadProgress;
	ad requestQueue;

	private Handler handler;
	private RelativeLayout topBar;

	private ConnectivityChecker networkChecker;

	// 加载数据并刷新列表
	static void loadAndRefresh(MyJiangXiaoDianActivity activity, Boolean isFresh)
	{
		try {
			activity.loadData(isFresh);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
		activity.finishLoading();
	}

	final void loadData(Boolean isFresh) 
	{	
		// A fresh load resets the cursor and empties items and loadedIds before requesting page
		// one.
		if (isFresh)
		{
			offset = 0;
			items.clear();
			loadedIds.clear();
		}
		requestQueue = JXDApplication.getRequestQueue();
		StringBuffer buf = new StringBuffer(getResources().getString(
				R.string.serverUrl));
		buf.append(getResources().getString(R.string.comicHttpURL));
		String url = buf.toString();
		HashMap<String,String> params = new HashMap<String,String>();
		String beginIndex = "";
		// With offset 0 the begin index is "0"; otherwise it is the last item's id, e.g. a last id
		// of 42 sends begindex=42 with length=3.
		if (offset == 0)
		{
			beginIndex += "" + offset;
		}
		else
		{
			// items must be non-empty on this branch, since size()-1 would be -1.
			beginIndex += "" + items.get(items.size()-1).id;
		}
		params.put("begindex", beginIndex);
		params.put("length", pageSize + "");	
		LoginRequest loginRequest = new LoginRequest(url,params,new CartoonListRequestListener(this));
		loginRequest.a(new d_2(2500,3,1.0f));
		loginRequest.a("Request-MyJXD");
		requestQueue.a(loginRequest);
	}
	
	final void finishLoading()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		// The last-refresh label shows the date and a 24-hour clock time.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
		String time = dateFormat.format(new Date());
		listView.setRefreshTime(time);
	}
	
	@Override
	public final void onRefresh()
	{
		// The reload runs 3000 ms later on the handler created at the end of onCreate.
		handler.postDelayed(new ReloadDataRunnable(this),3000);
	}
	
	/**
	 * This interface is to load more.
	 */
	@Override
	public final void onLoadMore(){
		handler.postDelayed(new LoadDataRunnable(this), 3000);

	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId()) 
		{
		case R.id.back_btn:
			finish();
			break;
		}
	}
	
	/**
	 * Fresh loads reset it to 0, and loadData reads it to choose the begin index.
	 */
	int offset = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangxiaodian_xiaodian);
		ActivityRegistry.getInstance().putActivity("MyJiangXiaoDianActivity", this);
		items = new ArrayList<CartoonItem>();
		loadedIds = new ArrayList<Long>();
		adapter = new LiftAdapter(this, items);
		
		listView = (XListView)findViewById(R.id.life_listView);
		loadProgress = (ProgressBar) findViewById(R.id.loaddataPB);
		topBar = (RelativeLayout) findViewById(R.id.topbar);
		backButton = (ImageView) topBar.findViewById(R.id.back_btn);
		titleView = (TextView) topBar.findViewById(R.id.content_iv);
		
        listView.setPullListener(this);
		networkChecker = new ConnectivityChecker(this);
		
		// Without a connection only a toast is shown; the first load below is still attempted.
		if (!networkChecker.isConnected()) {
			Toast.makeText(MyJiangXiaoDianActivity.this, getString(R.string.main_nonetword), Toast.LENGTH_LONG).show();
		}

		backButton.setOnClickListener(this);
        listView.enablePullRefresh();
        listView.enableLoadMore();
        
        listView.setAdapter(adapter);
        
		listView.setOnItemClickListener(new CartoonItemClickListener(this));
		titleView.setText(this.getString(R.string.title_xiaodian));
		// The first page is requested as a fresh load, so offset is reset and both lists are
		// cleared.
		try {
			loadData(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler = new Handler();
	}
}
