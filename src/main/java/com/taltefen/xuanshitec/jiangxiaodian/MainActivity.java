/*
 * Runs the pet's main screen: onCreate binds the views and listeners, queues the food and sport
 * catalog requests, and either restores a dead pet or starts it. Energy is the stored user's bmr
 * minus what time has burned since the start time, plus recorded food minus recorded sport. That
 * number drives the stomach meter, the warning sounds and death. Both side panels show tabbed
 * grids built from shared lists, which network listeners and the record store refill and showTab
 * redraws. Callbacks reach the UI through handler as numbered messages, and startPet runs a
 * heartbeat thread.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.p;
import com.taltefen.xuanshitec.jiangxiaodian.adapter.LeftPanelAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.dao.AddMinusRecordRepository;
import com.taltefen.xuanshitec.jiangxiaodian.dao.DaoManager;
import com.taltefen.xuanshitec.jiangxiaodian.model.DressupItem;
import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;
import com.taltefen.xuanshitec.jiangxiaodian.model.GridItem;
import com.taltefen.xuanshitec.jiangxiaodian.model.RecruitInfo;
import com.taltefen.xuanshitec.jiangxiaodian.model.SortableEntry;
import com.taltefen.xuanshitec.jiangxiaodian.model.UserInfo;
import com.taltefen.xuanshitec.jiangxiaodian.network.ConnectivityChecker;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ClothesChangeListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ClothesDialog;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ConfirmDialog;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuideDialog;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuideListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;
import com.taltefen.xuanshitec.jiangxiaodian.utils.LoginRequest;
import com.taltefen.xuanshitec.jiangxiaodian.utils.Panel;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The main screen: the pet, its stomach meter, the sport panel (left) and the food panel (right).
 */
public class MainActivity extends Activity implements View.OnClickListener,
		GuideListener, ClothesChangeListener {
	/**
	 * Milliseconds in one day (86,400,000), the divisor that spreads the daily capacity over
	 * elapsed time in updateEnergyByTime.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	final Handler handler = new MainActivityHandler(this);
	/**
	 * Set by die and cleared by onReset; consumeItem ignores taps while it is true.
	 */
	Boolean isDead = false;
	/**
	 * The first back press sets this; a second press while it is still set finishes the screen.
	 */
	boolean exitPressedOnce;
	boolean waitingDressup;
	/**
	 * Capacity burned by time so far; updateEnergyByTime recomputes it, and every energy formula
	 * here reads it together with netEnergy.
	 */
	long consumedEnergy;
	/**
	 * Total food added minus total sport burned, over all of this user's records.
	 */
	long netEnergy;

	ViewGroup mainLayout;
	View faceLayout, handleLayout, footLayout, dialogFrame, closeDialogButton, bottomContainer;
	ImageView hitFaceImage, centerClothImage, flyingImage;
	SeekBar stomachSeekBar;
	Panel leftPanel, rightPanel;
	View leftSearchLayout, rightSearchLayout, leftDeleteButton, rightDeleteButton;
	EditText leftEditText, rightEditText;
	private GridView leftGrid, rightGrid;
	private ViewGroup leftTabs, rightTabs;
	/**
	 * Tab currently shown in each panel, so showSearchResults can redraw the same tabs.
	 */
	private int leftTab, rightTab;
	/**
	 * Last non-empty search text; an empty box repeats this query instead of sending an empty one.
	 */
	private String foodQuery = "", sportQuery = "";

	MediaPlayer lessFoodSound, tooMoreFoodSound, noLoginSound;
	ConfirmDialog shareDialog;
	ConnectivityChecker connectivityChecker;
	private Thread heartbeat;

	/**
	 * Raw catalog rows that onFoodInfoLoaded sorts into the tab lists below; those lists are
	 * final, so they are cleared and refilled, never replaced.
	 */
	final List<SortableEntry> foodItems = new ArrayList<SortableEntry>();
	final List<RecruitInfo> sportItems = new ArrayList<RecruitInfo>();
	final List<String> foodNames = new ArrayList<String>(), sportNames = new ArrayList<String>();
	final List<String> searchFoodNames = new ArrayList<String>(), searchSportNames = new ArrayList<String>();
	/**
	 * Food grid lists; showTab maps tab index to list, with searchedFoods at index 5 and
	 * rightFoodsType5 at index 6.
	 */
	final ArrayList<GridItem> foodsCandidates = new ArrayList<GridItem>(), rightFoodsType1 = new ArrayList<GridItem>(),
			rightFoodsType2 = new ArrayList<GridItem>(), rightFoodsType3 = new ArrayList<GridItem>(),
			rightFoodsType4 = new ArrayList<GridItem>(), rightFoodsType5 = new ArrayList<GridItem>(),
			searchedFoods = new ArrayList<GridItem>();
	/**
	 * Sport grid lists, in tab order 0 to 5, with searchedSports at index 5.
	 */
	final ArrayList<GridItem> sportsCandidates = new ArrayList<GridItem>(), leftSportsType1 = new ArrayList<GridItem>(),
			leftSportsType2 = new ArrayList<GridItem>(), leftSportsType3 = new ArrayList<GridItem>(),
			extraSportsList = new ArrayList<GridItem>(), searchedSports = new ArrayList<GridItem>();
	final ArrayList<DressupItem> dressupList = new ArrayList<DressupItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		connectivityChecker = new ConnectivityChecker(this);
		mainLayout = (ViewGroup) findViewById(R.id.main_layout);
		faceLayout = findViewById(R.id.main_face);
		handleLayout = findViewById(R.id.main_handle);
		footLayout = findViewById(R.id.main_foot);
		hitFaceImage = (ImageView) findViewById(R.id.main_hit_face);
		centerClothImage = (ImageView) findViewById(R.id.main_cloth);
		flyingImage = (ImageView) findViewById(R.id.main_flying);
		stomachSeekBar = (SeekBar) findViewById(R.id.main_stomach);
		bottomContainer = findViewById(R.id.main_bottom);
		dialogFrame = findViewById(R.id.main_dialog);
		closeDialogButton = findViewById(R.id.main_dialog_close);
		leftPanel = (Panel) findViewById(R.id.main_left_panel);
		rightPanel = (Panel) findViewById(R.id.main_right_panel);
		leftPanel.setPanelCallback(new LayerOrderCallback(this));
		rightPanel.setPanelCallback(new MainLayerCallback(this));
		leftSearchLayout = findViewById(R.id.main_left_search);
		rightSearchLayout = findViewById(R.id.main_right_search);
		leftEditText = (EditText) findViewById(R.id.main_left_edit);
		rightEditText = (EditText) findViewById(R.id.main_right_edit);
		// The left box drives searchSports and the right box drives searchFoods.
		leftEditText.addTextChangedListener(new FirstClearButtonWatcher(this));
		rightEditText.addTextChangedListener(new SecondClearButtonWatcher(this));
		leftEditText.setOnEditorActionListener(new SecondEditorActionListener(this));
		rightEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
		leftDeleteButton = findViewById(R.id.main_left_delete);
		rightDeleteButton = findViewById(R.id.main_right_delete);
		leftGrid = (GridView) findViewById(R.id.main_left_grid);
		rightGrid = (GridView) findViewById(R.id.main_right_grid);
		leftTabs = (ViewGroup) findViewById(R.id.main_left_tabs);
		rightTabs = (ViewGroup) findViewById(R.id.main_right_tabs);
		// Tab buttons share this activity's onClick, which finds them by their parent rather than
		// by id.
		for (int i = 0; i < leftTabs.getChildCount(); i++)
			leftTabs.getChildAt(i).setOnClickListener(this);
		for (int i = 0; i < rightTabs.getChildCount(); i++)
			rightTabs.getChildAt(i).setOnClickListener(this);
		findViewById(R.id.main_left_close).setOnClickListener(new PanelToggleClickListener(this));
		findViewById(R.id.main_right_close).setOnClickListener(new SecondPanelToggleClickListener(this));
		for (int id : new int[] { R.id.main_left_delete, R.id.main_right_delete, R.id.main_pet, R.id.main_dialog_close,
				R.id.main_setting, R.id.main_health, R.id.main_comic, R.id.main_ranking, R.id.main_share, R.id.main_dressup })
			findViewById(id).setOnClickListener(this);

		// The saved clothing image is loaded only when a URL has been stored.
		if (!AppUtils.getClothImageUrl(this).isEmpty())
			JXDApplication.getImageLoader().a(AppUtils.getClothImageUrl(this), d.a(centerClothImage, 0, 0), 0, 0);
		// Tab 0 of each panel comes first, which also reads the recent records from the database.
		showTab(true, 0);
		showTab(false, 0);
		fetchFoodAndSports();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("version", AppUtils.getVersionCode(this) + "");
		params.put("platform", "android");
		post(R.string.checkVersionURL, params, new UpdateCheckListener(this));

		// A stored STATE of 1, written when energy reached zero, keeps the pet dead across
		// restarts.
		if (getSharedPreferences("settings", MODE_APPEND).getLong("STATE", 0L) == 1L) {
			die();
		} else {
			startPet();
		}
		// Local mode plays the no-login sound; otherwise the first-run guide may show.
		if (AppUtils.isLocalMode(this)) {
			noLoginSound = MediaPlayer.create(this, R.raw.main_nologin);
			noLoginSound.setOnCompletionListener(new MusicStopListener(this));
			noLoginSound.start();
		} else {
			showGuide(this);
		}
	}

	@Override
	public void onClick(View v) {
		// A tab's index is its position among its siblings, so tab buttons must stay in the order
		// of the lists in showTab; left tabs drive the sport panel and right tabs the food panel.
		if (v.getParent() == leftTabs) {
			showTab(false, leftTabs.indexOfChild(v));
			return;
		}
		if (v.getParent() == rightTabs) {
			showTab(true, rightTabs.indexOfChild(v));
			return;
		}
		switch (v.getId()) {
		case R.id.main_left_delete:
			leftEditText.setText("");
			break;
		case R.id.main_right_delete:
			rightEditText.setText("");
			break;
		case R.id.main_pet:
		case R.id.main_dialog_close:
			// Tapping the pet or the dialog's close button fades the bottom area;
			// ToggleAnimationListener takes over when the fade ends.
			Animation fade = new AlphaAnimation(1.0F, 0.5F);
			fade.setDuration(300L);
			fade.setAnimationListener(new ToggleAnimationListener(this));
			bottomContainer.startAnimation(fade);
			break;
		case R.id.main_setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.main_comic:
			startActivity(new Intent(this, MyJiangXiaoDianActivity.class));
			break;
		case R.id.main_ranking:
			startActivity(new Intent(this, Ranking.class).putExtra("day", getAliveDays() + ""));
			break;
		case R.id.main_share:
			startActivity(new Intent(this, ShareActivity.class));
			break;
		case R.id.main_dressup:
			// Dress-up opens no screen here: it sets the wait flag and first syncs the user's data
			// to the server.
			waitingDressup = true;
			uploadUserData();
			break;
		case R.id.main_health:
			openHealthReport();
			break;
		}
	}

	private void openHealthReport() {
		// If the lookup returns null, user.getGender below throws.
		UserInfo user = DaoManager.getInstance(this).getUserDao().queryUserById(AppUtils.getUserId(this));
		boolean male = user.getGender() == 1;
		float height = user.getHeight(), weight = user.getWeight();
		AddMinusRecordRepository records = DaoManager.getInstance(this).getAddMinusRecordDao();
		// Uses the last computed consumedEnergy and netEnergy without recomputing; e.g. capacity
		// 1500, consumed 750, net 200 gives 950, sent as blood 950/1500, about 0.63.
		long energy = getMaxStomach() - consumedEnergy + netEnergy;
		Intent intent = new Intent(this, MyHealthActivity.class);
		intent.putExtra("bmi", round(AppUtils.calcBmi(weight, height), 1));
		intent.putExtra("name", user.getName());
		// Weight range h²·18.5 to h²·23.99; height 1.7 gives 53.5-69.3 followed by the unit
		// string.
		intent.putExtra("contains", round(height * height * 18.5F, 1) + "-" + round(height * height * 23.99F, 1)
				+ getString(R.string.report_weight_danwei));
		intent.putExtra("sdandard", round(AppUtils.calcIdealWeight(height, male), 1) + getString(R.string.report_weight_danwei));
		intent.putExtra("decay", round(AppUtils.calcBodyAge(weight, height, male, user.getAge()), 2)
				+ getString(R.string.report_blood_decay));
		intent.putExtra("add", records.sumTodayAdded(user.getId()));
		intent.putExtra("minus", records.sumTodayMinused(user.getId()));
		intent.putExtra("gender", male);
		intent.putExtra("blood", (float) energy / getMaxStomach());
		intent.putExtra("healthystate", energy);
		startActivity(intent);
	}

	/**
	 * Rounds half up from the float's exact binary value, e.g. round(21.456f, 1) gives 21.5.
	 */
	private static float round(float value, int places) {
		return new BigDecimal(value).setScale(places, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	@Override
	public void onBackPressed() {
		if (exitPressedOnce) {
			finish();
			return;
		}
		exitPressedOnce = true;
		Toast.makeText(this, R.string.main_exit_tip, Toast.LENGTH_SHORT).show();
		// Message 4 is queued two seconds after the toast.
		handler.sendEmptyMessageDelayed(4, 2000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause posts message 10 to the handler.
		handler.sendEmptyMessage(10);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts the heartbeat thread that startPet created.
		if (heartbeat != null)
			heartbeat.interrupt();
	}

	/** Shows the tab's list in its panel: tab 0 the recent ones, read afresh; tab 5 the search tab with its search bar. */
	private void showTab(boolean food, int tab) {
		// Tab 0 rereads the recent records each time it is shown, so new eats and sports appear.
		if (tab == 0)
			loadCandidates();
		// Index equals tab: a tab past a panel's list count (6 for sports, 7 for food) throws
		// IndexOutOfBoundsException.
		List<ArrayList<GridItem>> lists = food
				? Arrays.asList(foodsCandidates, rightFoodsType1, rightFoodsType2, rightFoodsType3, rightFoodsType4, searchedFoods, rightFoodsType5)
				: Arrays.asList(sportsCandidates, leftSportsType1, leftSportsType2, leftSportsType3, extraSportsList, searchedSports);
		if (food) {
			rightTab = tab;
			// A new adapter and click listener are set each time, and the listener is built with
			// the tab index.
			rightGrid.setAdapter(new LeftPanelAdapter(this, lists.get(tab)));
			rightGrid.setOnItemClickListener(new NegativeRecordItemClickListener(this, tab));
			rightSearchLayout.setVisibility(tab == 5 ? View.VISIBLE : View.GONE);
		} else {
			leftTab = tab;
			leftGrid.setAdapter(new LeftPanelAdapter(this, lists.get(tab)));
			leftGrid.setOnItemClickListener(new PositiveRecordItemClickListener(this, tab));
			leftSearchLayout.setVisibility(tab == 5 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Redraws both panels on their current tabs after list contents have changed.
	 */
	void showSearchResults() {
		showTab(true, rightTab);
		showTab(false, leftTab);
	}

	/** The recent tabs: the foods eaten and the sports done, newest first. */
	private void loadCandidates() {
		AddMinusRecordRepository records = DaoManager.getInstance(this).getAddMinusRecordDao();
		toGridItems(records.queryAddRecords(AppUtils.getUserId(this)), foodsCandidates);
		toGridItems(records.queryMinusRecords(AppUtils.getUserId(this)), sportsCandidates);
	}

	/**
	 * Reads back the fields consumeItem stored: checksum holds the name, path the icon and size
	 * the calorie; a null result leaves the list empty.
	 */
	private static void toGridItems(List<FileRecord> records, List<GridItem> items) {
		items.clear();
		if (records == null)
			return;
		for (FileRecord record : records) {
			GridItem item = new GridItem();
			item.name = record.getChecksum();
			item.icon = record.getPath();
			item.calorie = (int) record.getSize();
			items.add(item);
		}
	}

	/**
	 * Each request goes to serverUrl joined with the given URL string, carries openid and openkey,
	 * and is queued on the shared request queue, so its listener runs later.
	 */
	private void post(int urlId, HashMap<String, String> params, p listener) {
		LoginRequest request = new LoginRequest(getString(R.string.serverUrl) + getString(urlId), this, params, listener);
		request.a("openid", AppUtils.getOpenId(this));
		request.a("openkey", AppUtils.getOpenKey(this));
		JXDApplication.getRequestQueue().a(request);
	}

	void fetchFoodAndSports() {
		// Message 9 is sent before the two catalog requests are queued.
		handler.sendEmptyMessage(9);
		post(R.string.sportInfoURL, new HashMap<String, String>(), new FoodInfoListener(this));
		post(R.string.foodInfoURL, new HashMap<String, String>(), new FoodInfoListener2(this));
	}

	/** Sorts the catalog by classify into the panel tabs. */
	static void onFoodInfoLoaded(MainActivity activity) {
		// Tab lists in rank order; clearing them first keeps a reload from duplicating items.
		List<List<GridItem>> foodTabs = Arrays.<List<GridItem>>asList(activity.rightFoodsType1, activity.rightFoodsType2,
				activity.rightFoodsType3, activity.rightFoodsType4, activity.rightFoodsType5);
		List<List<GridItem>> sportTabs = Arrays.<List<GridItem>>asList(activity.leftSportsType1, activity.leftSportsType2,
				activity.leftSportsType3, activity.extraSportsList);
		for (List<GridItem> tab : foodTabs)
			tab.clear();
		for (List<GridItem> tab : sportTabs)
			tab.clear();
		// Rank is clamped to 1..5 and then used as an index: rank 0 lands in the first food tab,
		// rank 3 in the third, rank 9 in rightFoodsType5.
		for (SortableEntry food : activity.foodItems)
			foodTabs.get(Math.min(Math.max(food.getRank(), 1), 5) - 1)
					.add(gridItem(food.getLabel(), food.getIconUrl(), food.getScore(), food.getRemark()));
		// Sport class is clamped to 1..4, so class 4 and above go to extraSportsList.
		for (RecruitInfo sport : activity.sportItems)
			sportTabs.get(Math.min(Math.max(sport.getRecruitClass(), 1), 4) - 1)
					.add(gridItem(sport.getName(), sport.getImageUrl(), sport.getWeight(), sport.getSn()));
		activity.showSearchResults();
	}

	private static GridItem gridItem(String name, String icon, float calorie, String sn) {
		GridItem item = new GridItem();
		item.name = name;
		item.icon = icon;
		// Truncates the float, e.g. 123.9 becomes 123.
		item.calorie = (int) calorie;
		item.sn = sn;
		return item;
	}

	/**
	 * Replaces each character with its first pinyin reading; characters with none, such as digits
	 * or Latin letters, are kept as they are.
	 */
	static String toPinyin(String name) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
		}
		return pinyin.toString();
	}

	void searchFoods() {
		// An empty box keeps the previous query; old results and names are cleared before the
		// request is sent.
		if (rightEditText.length() > 0)
			foodQuery = rightEditText.getText().toString();
		searchedFoods.clear();
		searchFoodNames.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", foodQuery);
		post(R.string.searchFoodURL, params, new FoodSearchListener(this));
	}

	void searchSports() {
		if (leftEditText.length() > 0)
			sportQuery = leftEditText.getText().toString();
		searchedSports.clear();
		searchSportNames.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", sportQuery);
		post(R.string.searchSportURL, params, new SportSearchListener(this));
	}

	/** Stores the eaten food (isSport false) or the sport done, moves the meter and flies "+N"/"-N" to it. */
	static void consumeItem(MainActivity activity, List<GridItem> list, FileRecord record, int position, View view,
			boolean isSport) {
		// A dead pet takes no food or sport.
		if (activity.isDead)
			return;
		GridItem item = list.get(position);
		// Each eat or sport becomes a new record with a random id, so repeating the same item adds
		// another record.
		record.setId(UUID.randomUUID().toString());
		record.setSize(item.calorie);
		record.setPath(item.icon);
		record.setChecksum(item.name);
		DaoManager.getInstance(activity).getAddMinusRecordDao().insertAddMinusRecord(record);
		// Recomputes energy including the record just stored, then moves the meter, which can also
		// cause death or a sound.
		activity.updateEnergyByTime();
		updateStomachFromEnergy(activity, activity.getMaxStomach() - activity.consumedEnergy + activity.netEnergy);

		int[] meter = new int[2];
		int[] from = new int[2];
		activity.stomachSeekBar.getLocationInWindow(meter);
		view.getLocationInWindow(from);
		// Flies from the tapped cell to 30 px left of the meter's right end and one meter height
		// above it, over 500 ms.
		TranslateAnimation fly = new TranslateAnimation(from[0], meter[0] + activity.stomachSeekBar.getWidth() - 30,
				from[1], meter[1] - activity.stomachSeekBar.getHeight());
		fly.setDuration(500L);
		fly.setAnimationListener(new ScoreFloatAnimator(activity, meter, isSport, list, position));
		// The flying copy takes the cell's icon drawable, so the cell layout must contain
		// leftpanel_localiv_iv.
		activity.flyingImage.setImageDrawable(((ImageView) view.findViewById(R.id.leftpanel_localiv_iv)).getDrawable());
		activity.flyingImage.startAnimation(fly);
	}

	static void clearFoodAnimations(MainActivity activity) {
		activity.flyingImage.clearAnimation();
		activity.flyingImage.setVisibility(View.INVISIBLE);
	}

	/** The capacity: the stored user's basal metabolic rate, in kcal a day. */
	long getMaxStomach() {
		UserInfo user = DaoManager.getInstance(this).getUserDao().queryUserById(AppUtils.getUserId(this));
		// The bmr text is parsed and truncated, e.g. "1523.7" gives 1523; text that is not a
		// number throws NumberFormatException. Each call queries the database.
		return (long) Float.parseFloat(user.getBmr());
	}

	/** Time burns the capacity once a day since the pet's start; food adds and sport burns (the records). */
	void updateEnergyByTime() {
		long now = System.currentTimeMillis();
		// Multiplies before dividing to keep the fraction: twelve hours (43,200,000 ms) at
		// capacity 1500 burns 43,200,000 × 1500 / 86,400,000 = 750.
		consumedEnergy = (now - AppUtils.getStartTime(this)) * getMaxStomach() / DAY;
		AddMinusRecordRepository records = DaoManager.getInstance(this).getAddMinusRecordDao();
		// Sums over all of the user's records, not only today's.
		netEnergy = records.sumTotalAdded(AppUtils.getUserId(this)) - records.sumTotalMinused(AppUtils.getUserId(this));
	}

	static void updateStomachFromEnergy(MainActivity activity, long energy) {
		long max = activity.getMaxStomach();
		// The meter runs from 0 to capacity and progress is clamped, so overfull and negative
		// energy show as full or empty.
		activity.stomachSeekBar.setMax((int) max);
		activity.stomachSeekBar.setProgress((int) Math.max(0, Math.min(energy, max)));
		// Checked in this order, so zero or below stores STATE 1 with the time and dies without a
		// sound. With capacity 1500, energy 1600 plays the full sound, 299 the hungry one (1500/5
		// = 300), and 300 nothing.
		if (energy <= 0) {
			activity.getSharedPreferences("settings", MODE_APPEND).edit().putLong("STATE", 1L)
					.putLong("LASTTIME", System.currentTimeMillis()).commit();
			activity.die();
		} else if (energy > max && activity.tooMoreFoodSound == null) {
			activity.tooMoreFoodSound = MediaPlayer.create(activity, R.raw.main_too_full);
			activity.tooMoreFoodSound.setOnCompletionListener(new TooMoreFoodSoundCompletionListener(activity));
			activity.tooMoreFoodSound.start();
		} else if (energy < max / 5 && activity.lessFoodSound == null) {
			activity.lessFoodSound = MediaPlayer.create(activity, R.raw.main_hungry);
			activity.lessFoodSound.setOnCompletionListener(new LessFoodSoundCompletionListener(activity));
			activity.lessFoodSound.start();
		}
	}

	static void onTooMoreFoodSoundCompleted(MainActivity activity) {
		activity.tooMoreFoodSound = null;
	}

	static void onLessFoodSoundCompleted(MainActivity activity) {
		activity.lessFoodSound = null;
	}

	private void die() {
		// Death is marked before the messages so consumeItem stops at once.
		isDead = true;
		handler.sendEmptyMessage(8);
		handler.sendEmptyMessage(5);
	}

	/** Dead: asks to share the news, over the restart dialog. */
	void showRestartDialog() {
		new GuideDialog(this, this).showRestart();
		shareDialog = new ConfirmDialog(this);
		shareDialog.setTitle(R.string.title_share);
		shareDialog.setCallback(new ShareConfirmCallback(this));
		shareDialog.show();
	}

	@Override
	public void onReset() {
		// Deletes all of the user's records, so netEnergy is zero on the next recompute.
		DaoManager.getInstance(this).getAddMinusRecordDao().deleteByUserId(AppUtils.getUserId(this));
		isDead = false;
		// Restores full alpha to the pet's parts and clears the hit face image.
		faceLayout.setAlpha(1.0F);
		handleLayout.setAlpha(1.0F);
		footLayout.setAlpha(1.0F);
		hitFaceImage.setImageBitmap(null);
		// Redraws both panels so tab 0 drops the deleted records.
		showSearchResults();
		startPet();
	}

	/** Shows the energy now and ticks it every minute. */
	private void startPet() {
		updateEnergyByTime();
		updateStomachFromEnergy(this, getMaxStomach() - consumedEnergy + netEnergy);
		// One heartbeat thread at a time: the old one is interrupted before the new one starts.
		if (heartbeat != null)
			heartbeat.interrupt();
		heartbeat = new Thread(new HeartbeatRunnable(this));
		// Daemon, so it never keeps the process alive on its own.
		heartbeat.setDaemon(true);
		heartbeat.start();
	}

	static void showShare(MainActivity activity, String text) {
		OnekeyShare share = new OnekeyShare();
		share.setTitle(activity.getString(R.string.share_title));
		share.setText(text);
		share.setImageUrl(activity.getString(R.string.shareImageURl));
		share.setUrl(activity.getString(R.string.shareOfficalURl));
		share.setShareContentCustomizeCallback(new ShareContentCustomizer(activity, text));
		share.setCallback(new ShareCompleteListener(activity));
		share.show(activity);
	}

	void toggleFoodPanel() {
		rightPanel.setOpen(!rightPanel.isOpen(), true);
	}

	/**
	 * At least 1, so a pet started today counts as alive one day.
	 */
	long getAliveDays() {
		return Math.max(1L, AppUtils.getDaysBetween(AppUtils.getStartTime(this), System.currentTimeMillis()));
	}

	void refreshToken(int mode) {
		// The mode is handed to the listener together with the reply.
		post(R.string.refreshTokenURL, new HashMap<String, String>(), new ActionResponseListener(this, mode));
	}

	/** Sends the alive days and shape as Ranking does. */
	void uploadUserData() {
		String bodyType = DaoManager.getInstance(this).getUserDao().queryUserById(AppUtils.getUserId(this)).getBodyType();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aliveday", getAliveDays() + "");
		params.put("clienttime", AppUtils.formatTime(System.currentTimeMillis()));
		// Shape text comes from Ranking.shapeOf, so both screens report the same value.
		params.put("shape", Ranking.shapeOf(this, bodyType));
		post(R.string.syncUserDataURL, params, new SyncUserDataListener(this));
	}

	static void onDataRefreshed(MainActivity activity) {
		// Emptied before the dress-up list is requested again.
		activity.dressupList.clear();
		activity.post(R.string.dressupListURL, new HashMap<String, String>(), new ItemListListener(activity));
	}

	@Override
	public void onClothesChanged(ClothesDialog dialog, DressupItem item) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sn", item.sn);
		// The chosen item's sn is sent, and the open dialog is passed to the listener.
		post(R.string.clothImageURL, params, new ImageUrlListener(this, dialog));
	}

	/** The guide, one tip a step; the food panel is open while tip 3 shows it. */
	@Override
	public void onStep1(GuideDialog dialog) {
		dialog.showStep(2);
	}

	@Override
	public void onStep2(GuideDialog dialog) {
		// Steps 2 and 3 each send message 6, one as tip 3 appears and one as it is left.
		handler.sendEmptyMessage(6);
		dialog.showStep(3);
	}

	@Override
	public void onStep3(GuideDialog dialog) {
		handler.sendEmptyMessage(6);
		dialog.showStep(4);
	}

	@Override
	public void onStep4(GuideDialog dialog) {
		dialog.showStep(5);
	}

	@Override
	public void onStep5(GuideDialog dialog) {
		dialog.showStep(6);
	}

	@Override
	public void onStep6(GuideDialog dialog) {
		dialog.showStep(7);
	}

	@Override
	public void onStep7(GuideDialog dialog) {
		dialog.showStep(8);
	}

	@Override
	public void onStep8(GuideDialog dialog) {
		dialog.dismiss();
		// Marks the guide done so showGuide skips it on later starts.
		getSharedPreferences("settings", MODE_APPEND).edit().putBoolean("GUIDEOVER", true).commit();
	}

	/** Runs the first-run guide once (GUIDEOVER). */
	static void showGuide(MainActivity activity) {
		if (!activity.getSharedPreferences("settings", MODE_APPEND).getBoolean("GUIDEOVER", false))
			new GuideDialog(activity, activity).showStep(1);
	}
}
