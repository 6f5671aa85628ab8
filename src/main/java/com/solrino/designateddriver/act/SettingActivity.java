/*
 * Settings screen. It sets the title, handles the back controls, opens the password and
 * phone-number change screens with startActWithAnim, and logs out by opening LoginActivity. After
 * opening the login screen, logout passes LoginActivity.class to
 * ActivityManager.finishAllExceptThis. Umeng page timing is started in onResume and ended in
 * onPause.
 */
package com.solrino.designateddriver.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.utils.Logger;

public class SettingActivity extends BaseActivity {

	private static final String PAGE_NAME = "设置页";

	@BindView(R.id.fl_back)
	FrameLayout fl_back;
	
	@BindView(R.id.head_back)
	ImageView head_back;
	
	@BindView(R.id.tv_top)
	TextView tv_top;

	@BindView(R.id.tv_modify_pwd)
	TextView tv_modify_pwd;

	@BindView(R.id.tv_modify_tel)
	TextView tv_modify_tel;

	@BindView(R.id.btn_logout)
	Button btn_logout;
	
	@OnClick({R.id.fl_back,R.id.head_back,R.id.tv_modify_pwd,R.id.tv_modify_tel,R.id.btn_logout})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
		case R.id.head_back:
			// The back controls remove this activity from the ActivityManager registry before
			// finishing.
			ActivityManager.getInstance().removeActivity(SettingActivity.class);
			finish();
			break;
		case R.id.tv_modify_pwd:
			Intent intentP = new Intent(this, ModifyPwdActivity.class);
			startActWithAnim(intentP);
			break;

		case R.id.tv_modify_tel:
			Intent intentT = new Intent(this, ModifyTelActivity.class);
			startActWithAnim(intentT);
			break;

		case R.id.btn_logout:
			// The login screen is started first; finishAllExceptThis is called afterwards with
			// LoginActivity.class.
			Intent intent = new Intent(this, LoginActivity.class);
			startActWithAnim(intent);
			ActivityManager.getInstance().finishAllExceptThis(LoginActivity.class);
			break;
		}

	}

	@Override
	protected void beforInjectViews(Bundle savedInstanceState) {

	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tv_top.setText("设置");
	}

	@Override
	protected int getResId() {
		return R.layout.act_setting;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e("TAG", "setting --> onDestroy");
	}

	@Override
	public void onBackPressed() {
		// The hardware back key only finishes; unlike the back controls, it does not call
		// ActivityManager.removeActivity.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause to time this page.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
}
