/*
 * Shows a three-page introduction in a half-transparent window. The window alpha is set to 0.5
 * with a dim amount of zero. Three fragments are placed in a HackyViewPager through
 * GuidePagerAdapter. The pager gets setLocked(true), and GuidePageChangeListener is given this
 * activity to respond to page changes.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.IntroduceNameFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.IntroduceBackgroundFragment;
import com.taltefen.xuanshitec.jiangxiaodian.bloodtype.IntroduceReplaceFragment;
import com.taltefen.xuanshitec.jiangxiaodian.utils.GuidePagerAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.utils.HackyViewPager;

import java.util.ArrayList;

public class NewIntroduceGuideActivity  extends FragmentActivity{
	 private HackyViewPager pager;
	 private ArrayList<Fragment> pages = null;
	 private Fragment pageOne;
	 private Fragment pageTwo;
		 private Fragment pageThree; 

	@Override
	 protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    // Changes to these attributes take effect only once setAttributes is called.
	    WindowManager.LayoutParams params=getWindow().getAttributes();
	    params.alpha = 0.5f;//透明度     1.0 表示完全不透明
	    params.dimAmount = 0.0f;//背景黑暗度      1.0 表示完全黑色
	    getWindow().setAttributes(params);
	    // FLAG_DIM_BEHIND is added, but with dimAmount 0.0 nothing behind the window is darkened.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);		
		setContentView(R.layout.activity_jiangxiaodian_newintroduceguide);
		
		pages = new ArrayList<Fragment>();

		pageOne = new IntroduceNameFragment();
		pageTwo = new IntroduceBackgroundFragment();
		pageThree = new IntroduceReplaceFragment();
		// List order sets page order: IntroduceNameFragment, then IntroduceBackgroundFragment,
		// then IntroduceReplaceFragment.
		pages.add(pageOne);
		pages.add(pageTwo);
		pages.add(pageThree);

		pager = (HackyViewPager) findViewById(R.id.welcome_viewpage);
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pager.setLocked(true);
		pager.setAdapter(new GuidePagerAdapter(
				getSupportFragmentManager(), pages));
		
	}

	


}
