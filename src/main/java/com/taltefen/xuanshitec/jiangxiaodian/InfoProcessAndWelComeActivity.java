/*
 * Runs the guided first-run flow: a locked HackyViewPager over five registration fragments, a
 * changing background and bottom button per page, and voice prompts played one at a time. onCreate
 * reads FIRSTLOGIN from the "settings" preferences, which is true when absent. Only then are the
 * thirteen MediaPlayers created and collected in soundPlayers, and only then does playExclusive
 * play anything. The four earlier fragments report to fragmentFive. This activity takes the tips,
 * error and report callbacks, stores the report type through onPageSelect and toggles swiping
 * through onSwitchChanged. onDestroy releases the players under the same first-login condition.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.BloodTypeFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.RegisterAgeFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.RegisterBodyFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.RegisterFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.RegisterHealthReportFragment;
import com.taltefen.xuanshitec.jiangxiaodian.listener.PageSelectListener;
import com.taltefen.xuanshitec.jiangxiaodian.listener.SwitchListener;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuidePagerAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.utils.HackyViewPager;

import java.util.ArrayList;

/**
 * 引导界面也是首次登录用户信息录入界面
 */

public class InfoProcessAndWelComeActivity extends FragmentActivity implements PageSelectListener, SwitchListener {

    HackyViewPager viewPager; //放置引导页面
    ImageView bottomTipsIv; //底部提示按钮
    RegisterFragment fragmentOne; //第一个引导界面
    RegisterAgeFragment fragmentTwo; //第二个引导界面
    RegisterBodyFragment fragmentThree; //第三个引导界面
    BloodTypeFragment fragmentFour; //第四个引导界面
    RegisterHealthReportFragment fragmentFive;  //第五个引导界面（最后一个）
    /**
     * The thirteen players below exist only when isFirstLogin is true; otherwise they stay null.
     */
    MediaPlayer firstSound;
    MediaPlayer secondSound;
    MediaPlayer thirdSound;
    MediaPlayer fourthSound;
    MediaPlayer fifthSound;
    MediaPlayer sixthSound;
    MediaPlayer seventhSound;
    MediaPlayer eighthSound;
    MediaPlayer ninthSound;
    MediaPlayer tenthSound;
    MediaPlayer eleventhSound;
    MediaPlayer twelfthSound;
    MediaPlayer thirteenthSound;
    Boolean isFirstLogin; //是否第一次登录
    private boolean fromWelcomeButton = false; //是否是从欢迎界面的按钮进入这里的
    private ImageView backgroundIv; //背景画面
    ArrayList<Fragment> fragments = null; //页面碎片的集合
    int reportType = 0; //健康报告的类别，决定报告页播放哪段语音
    /**
     * On first login it is filled in the same order as the player fields, and it stays empty
     * otherwise; playExclusive scans it to stop the others.
     */
    private ArrayList<MediaPlayer> soundPlayers = new ArrayList<MediaPlayer>(); //播放声音的控制器们
    int selectedPage = 0;

    /**
     * 渐显引导页面背景图
     */
    private void fadeInBackground(){
        // Fades from half to full opacity over 500 ms; setFillAfter keeps the final, fully opaque
        // state once the animation ends.
        AlphaAnimation entranceAnimation = new AlphaAnimation(0.5f, 1);
        entranceAnimation.setFillAfter(true);
        entranceAnimation.setDuration(500);
        if(backgroundIv!=null){
            backgroundIv.setAnimation(entranceAnimation);
            backgroundIv.startAnimation(entranceAnimation);
        }
    }

    /**
     * 只播放当前音频，其它正在播放的会被停止
     */
    private void playExclusive(MediaPlayer player){
        // Auto-unboxes isFirstLogin, which onCreate sets before any call. When it is false nothing
        // is touched, so the null players of a later login are never dereferenced.
        if(isFirstLogin){
            player.setLooping(false);
            // Rewinding first makes a replayed prompt start from the beginning rather than where
            // it stopped.
            player.seekTo(0);
            player.start();
            //停止其它正在播放的音频
            for(int i = 0; i < soundPlayers.size(); i++){
                if(soundPlayers.get(i).isPlaying() && soundPlayers.get(i) != player){
                    soundPlayers.get(i).stop();
                }
            }
        }
    }

    /**
     * Static, package-visible path to the private playExclusive for other classes of this package.
     */
    static void startExclusive(InfoProcessAndWelComeActivity activity, MediaPlayer player) {
        activity.playExclusive(player);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jiangxiaodian_lanuch);
        //获取应用的存储器，判断是否第一次登录
        SharedPreferences preferences = getSharedPreferences("settings", MODE_APPEND);
        // A missing key reads as true, so a fresh install is treated as a first login.
        isFirstLogin = preferences.getBoolean("FIRSTLOGIN", true);

        viewPager = (HackyViewPager) findViewById(R.id.welcome_viewpage);
        bottomTipsIv = (ImageView) findViewById(R.id.bottom_tips);
        viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
        // Swiping starts locked; onSwitchChanged(true) unlocks it.
        viewPager.setLocked(true);
        backgroundIv = (ImageView) findViewById(R.id.backgourd); //引导页面的背景画面
        // Needs bottomTipsIv and backgroundIv found above. It can run before the adapter exists
        // because page 0 only changes those two views.
        showPage(0); //展现欢迎页面

        if(isFirstLogin){
            //第一次登录时加载引导语音
            firstSound = MediaPlayer.create(this, R.raw.first);
            secondSound = MediaPlayer.create(this, R.raw.second);
            thirdSound = MediaPlayer.create(this, R.raw.third);
            fourthSound = MediaPlayer.create(this, R.raw.fourth);
            fifthSound = MediaPlayer.create(this, R.raw.fifth);
            sixthSound = MediaPlayer.create(this, R.raw.sixth);
            seventhSound = MediaPlayer.create(this, R.raw.seventh);
            eighthSound = MediaPlayer.create(this, R.raw.eighth);
            ninthSound = MediaPlayer.create(this, R.raw.ninth);
            tenthSound = MediaPlayer.create(this, R.raw.tenth);
            eleventhSound = MediaPlayer.create(this, R.raw.eleventh);
            twelfthSound = MediaPlayer.create(this, R.raw.twleveth);
            thirteenthSound = MediaPlayer.create(this, R.raw.thirteenth);
            soundPlayers.add(firstSound);
            soundPlayers.add(secondSound);
            soundPlayers.add(thirdSound);
            soundPlayers.add(fourthSound);
            soundPlayers.add(fifthSound);
            soundPlayers.add(sixthSound);
            soundPlayers.add(seventhSound);
            soundPlayers.add(eighthSound);
            soundPlayers.add(ninthSound);
            soundPlayers.add(tenthSound);
            soundPlayers.add(eleventhSound);
            soundPlayers.add(twelfthSound);
            soundPlayers.add(thirteenthSound);
        }
        // Defaults to false when the launching Intent lacks the extra.
        fromWelcomeButton = getIntent().getBooleanExtra("isWelcomeButton", false);
        // Insertion order fixes pager positions 0 to 4, the same positions showPage handles.
        fragments = new ArrayList<Fragment>();
        fragmentOne = new RegisterFragment();
        fragments.add(fragmentOne);
        fragmentTwo = new RegisterAgeFragment();
        fragments.add(fragmentTwo);
        fragmentThree = new RegisterBodyFragment();
        fragments.add(fragmentThree);
        fragmentFour = new BloodTypeFragment();
        fragments.add(fragmentFour);
        fragmentFive= new RegisterHealthReportFragment();
        fragments.add(fragmentFive);
        // fragmentFive is the callback receiver for the other four fragments, while the activity
        // itself is passed as the tips, error and report listener.
        fragmentOne.setNameCallback(fragmentFive);
        fragmentOne.setTipsCallback(this);
        fragmentTwo.setCallback(fragmentFive);
        fragmentThree.setCallback(fragmentFive);
        fragmentThree.setErrorListener(this);
        fragmentFour.setCallback(fragmentFive);
        fragmentFive.setReportListener(this);
        viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragments));
        // On a non-first login firstSound is null, and the first-login check in playExclusive
        // returns before using it.
        playExclusive(firstSound); //播放第【1】段声音
        fragmentOne.playZoomOutAnimation(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        soundPlayers.clear();
        if(isFirstLogin){
            firstSound.release();
            secondSound.release();
            thirdSound.release();
            fourthSound.release();
            fifthSound.release();
            sixthSound.release();
            seventhSound.release();
            eighthSound.release();
            ninthSound.release();
            tenthSound.release();
            eleventhSound.release();
            twelfthSound.release();
            thirteenthSound.release();
        }
    }

    /**
     * 展现对应的页面画面
     */
    final void showPage(int position){
        // Positions 0 to 3 differ only in background image: each disables and blanks the bottom
        // button and fades the background in. Position 4 is handled below, and any position
        // outside 0 to 4 matches no case and changes nothing.
        switch (position) {
            case 0:
                bottomTipsIv.setEnabled(false);
                backgroundIv.setImageBitmap(AppUtils.readBitmap(this, R.drawable.welcome_a_bottom_backgourd));
                backgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                fadeInBackground();
                bottomTipsIv.setImageBitmap(null);
                break;
            case 1:
                bottomTipsIv.setEnabled(false);
                backgroundIv.setImageBitmap(AppUtils.readBitmap(this, R.drawable.welcome_b_bottom_backgourd));
                backgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                fadeInBackground();
                bottomTipsIv.setImageBitmap(null);
                break;
            case 2:
                bottomTipsIv.setEnabled(false);
                backgroundIv.setImageBitmap(AppUtils.readBitmap(this, R.drawable.welcome_c_bottom_backgourd));
                backgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                fadeInBackground();
                bottomTipsIv.setImageBitmap(null);
                break;
            case 3:
                bottomTipsIv.setEnabled(false);
                backgroundIv.setImageBitmap(AppUtils.readBitmap(this, R.drawable.welcome_d_bottom_backgourd));
                backgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                fadeInBackground();
                bottomTipsIv.setImageBitmap(null);
                break;
            case 4:
                // Only the last page enables the bottom button, and its background is set without
                // the fade.
                bottomTipsIv.setEnabled(true);
                backgroundIv.setImageBitmap(AppUtils.readBitmap(this, R.drawable.welcome_report_bottom_backgourd));
                backgroundIv.setScaleType(ImageView.ScaleType.FIT_XY);
                bottomTipsIv.setImageResource(R.drawable.jiangxiaodian_welcome_report_startbtn_selected);
                Animation entranceAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_enter);
                entranceAnimation.setFillAfter(true);
                // The duration set here overrides whatever zoom_out_enter declares.
                entranceAnimation.setDuration(500);
                if(bottomTipsIv!=null){
                    bottomTipsIv.setAnimation(entranceAnimation);
                    bottomTipsIv.startAnimation(entranceAnimation);
                }
                // Raised above sibling views so the button is drawn over the background.
                bottomTipsIv.bringToFront();
                // A new InfoWelcomeClickListener replaces the previous one each time page 4 is
                // shown.
                bottomTipsIv.setOnClickListener(new InfoWelcomeClickListener(this));
                break;
        }
    }

    @Override
    public final void onPageSelect(int reportType) {
        // Each call overwrites the previous value, so only the last report type is kept.
        this.reportType = reportType;
    }

    @Override
    public final void onSwitchChanged(Boolean unlocked) {
        // unlocked true enables swiping and false locks it again; a null Boolean throws on
        // unboxing.
        viewPager.setLocked(!unlocked);
    }
}
