/*
 * Changes the signed-in user's phone number. The user first asks the server to text a code to the
 * new number, and the send button then counts down from 60 seconds. The typed code is checked
 * against the one the server returned and saved in Master, and the new number is then submitted.
 * onClick dispatches the taps. setSendingBtnState and sendSmsRunnable share sendSeconds, isSended
 * and one Handler to drive the countdown, and onDestroy removes any pending tick. Both requests
 * treat status "1" as success.
 */
package com.solrino.designateddriver.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.ActivityManager;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.base.BaseBean;
import com.solrino.designateddriver.bean.VerifyCodeBean;
import com.solrino.designateddriver.constants.Master;
import com.solrino.designateddriver.http.OkHttpUtils;
import com.solrino.designateddriver.interf.ResponseCallBack;
import com.solrino.designateddriver.url.UrlConfig;
import com.solrino.designateddriver.utils.AnimationUtils;
import com.solrino.designateddriver.utils.CommonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改手机号
 *
 */
public class ModifyTelActivity extends BaseActivity {

	private static final String PAGE_NAME = "修改手机号页";

	@BindView(R.id.fl_back)
	FrameLayout flBack;

	@BindView(R.id.head_back)
	ImageView headBack;

	@BindView(R.id.tv_top)
	TextView tvTop;

	@BindView(R.id.tv_curr_num)
	TextView tvCurrNum;

	@BindView(R.id.et_new_num)
	EditText etNewNum;

	@BindView(R.id.et_yanzheng_num)
	EditText etYanZhengNum;

	@BindView(R.id.btn_send_verify_code)
	Button btn_send_verify_code;

	@BindView(R.id.btn_confirm)
	Button btnConfirm;

	// 判断电话
	private String telRegex = "^1(3|4|5|7|8)\\d{9}$";
	/**
	 * Re-read from the input field on every send or confirm click.
	 */
	private String newTel;
	/**
	 * Seconds left in the countdown; reset to 60 whenever the button is restored.
	 */
	private int sendSeconds = 60;
	private Handler handler = new Handler();
	/**
	 * True while a countdown runs; it blocks a second send request until the button is restored.
	 */
	private boolean isSended;

	@OnClick({ R.id.fl_back, R.id.head_back, R.id.btn_confirm, R.id.btn_send_verify_code })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
		case R.id.head_back:
			// The activity is removed from the ActivityManager registry before finishing, as on
			// the other exit paths.
			ActivityManager.getInstance().removeActivity(ModifyTelActivity.class);
			finish();
			break;

		case R.id.btn_send_verify_code:
			// Sending only checks that the field is non-empty; the format is checked on confirm.
			newTel = etNewNum.getText().toString();
			if (TextUtils.isEmpty(newTel)) {
				showMsg("请输入手机号");
			} else if (!isSended) { // 防止重复点击
				// The countdown starts before the request, so taps during the request are ignored;
				// failure paths call setSendingBtnState(false) to restore the button.
				setSendingBtnState(true);
				sendVerrifiCode(newTel);
			}
			break;

		case R.id.btn_confirm:
			newTel = etNewNum.getText().toString();
			String yanzhengTel = etYanZhengNum.getText().toString();
			// The code saved by sendVerrifiCode through Master.setVerifycode; the match is checked
			// here on the device.
			String verifycode = Master.getVerifycode(getApplicationContext());
			if (TextUtils.isEmpty(newTel)) {
				showMsg("请输入新手机号");
				AnimationUtils.startAnimationForShake(btnConfirm);
			} else if (!(CommonUtils.matchTelNum(telRegex, newTel))) {
				showMsg("请输入正确的手机号");
				AnimationUtils.startAnimationForShake(btnConfirm);
			} else if (TextUtils.isEmpty(yanzhengTel)) {
				showMsg("请输入验证码");
				AnimationUtils.startAnimationForShake(btnConfirm);
			} else if (!yanzhengTel.equals(verifycode)) {
				showMsg("验证码输入错误");
			} else {
				modifyTel(newTel);
			}
			break;

		}
	}

	/**
	 * 发验证码的时候控制按钮状态
	 *
	 * @param isSending
	 */
	private void setSendingBtnState(boolean isSending) {

		isSended = isSending;
		if (isSending) {
			btn_send_verify_code.setBackgroundResource(R.drawable.bg_senverify_timer);
			btn_send_verify_code.setTextColor(Color.parseColor("#ffffff"));
			btn_send_verify_code.setText(String.valueOf(sendSeconds) + " 秒");

			// The first tick runs after one second; sendSmsRunnable then reposts itself once a
			// second.
			handler.postDelayed(sendSmsRunnable, 1000);

			btn_send_verify_code.setEnabled(false);
			btn_send_verify_code.setClickable(false);
		} else {
			// Restored to 60 so the next send starts a full countdown.
			sendSeconds = 60;
			btn_send_verify_code.setBackgroundResource(R.drawable.bg_senverify);
			btn_send_verify_code.setTextColor(Color.parseColor("#00a8ff"));
			btn_send_verify_code.setText(R.string.send_verify_code_str);

			// Drops any pending tick, so an early failure stops the countdown at once.
			handler.removeCallbacks(sendSmsRunnable);

			btn_send_verify_code.setEnabled(true);
			btn_send_verify_code.setClickable(true);
		}
	}

	private Runnable sendSmsRunnable = new Runnable() {

		@Override
		public void run() {

			// Trace: the label starts at "60", and each tick shows 59, 58 and so on down to 1. The
			// tick that reaches 0 restores the button instead of reposting, about 60 seconds after
			// sending.
			sendSeconds--;
			if (sendSeconds <= 0) {

				setSendingBtnState(false);
			} else {
				handler.postDelayed(this, 1000);

				btn_send_verify_code.setText(String.valueOf(sendSeconds) + " 秒");
			}
		}
	};

	// 获取验证码
	private void sendVerrifiCode(String phone) {

		showProgress();

		// Both requests send the same three keys, serialized as a JSON body.
		Map<String, Object> param = new ArrayMap<>();
		param.put("masterid", Master.getMasterId(getApplicationContext()));
		param.put("new_phone", phone);
		param.put("token", UrlConfig.getToken());
		String json = JSON.toJSONString(param);

		OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_SENDCODE, json, new ResponseCallBack() {

			@Override
			public void onSuccess(Call call, String result) {

				dismissProgress();
				VerifyCodeBean bean = JSON.parseObject(result, VerifyCodeBean.class);
				showMsg(bean.getMsg());
				// On status "1" the returned code is stored for the confirm check. Any other
				// status cancels the countdown so the user can resend at once. The server message
				// is shown in both cases.
				if ("1".equals(bean.getStatus())) {
					// 填充验证码
					VerifyCodeBean.VerifyCode data = bean.getData();
					String verify_code = data.getVerfi_code();
					Master.setVerifycode(getApplicationContext(), verify_code);
				} else {
					setSendingBtnState(false);
				}
			}

			@Override
			public void onFailed(Call call, IOException e) {
				dismissProgress();
				// A network failure also restores the button so the user can retry.
				setSendingBtnState(false);
				showMsg("发送失败,请重新发送");
			}
		});
	}

	/**
	 * 修改手机并回退
	 */
	private void modifyTel(String newTel) {
		showProgress();

		Map<String, Object> param = new ArrayMap<>();
		param.put("masterid", Master.getMasterId(getApplicationContext()));
		param.put("new_phone", newTel);
		param.put("token", UrlConfig.getToken());
		String json = JSON.toJSONString(param);
		OkHttpUtils.getInstance().AsyncJsonRequest(UrlConfig.DJ_MODIFY_TEL, json, new ResponseCallBack() {
			@Override
			public void onSuccess(Call call, String result) {
				dismissProgress();
				// Parsing is wrapped so that a malformed reply shows the failure message and shake
				// instead of throwing out of the callback.
				try {
					BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
					showMsg(baseBean.getMsg());
					if ("1".equals(baseBean.getStatus())) {
						// Leaves the screen only when the server reports status "1".
						ActivityManager.getInstance().removeActivity(ModifyTelActivity.class);
						finish();
					} else {
						AnimationUtils.startAnimationForShake(btnConfirm);
					}		
				} catch (Exception e) {
					showMsg("修改失败,请求出错");
					AnimationUtils.startAnimationForShake(btnConfirm);
				}				
			}

			@Override
			public void onFailed(Call call, IOException e) {
				dismissProgress();
				showMsg("修改失败,请求出错");
				AnimationUtils.startAnimationForShake(btnConfirm);
			}
		});

	}

	@Override
	protected void beforInjectViews(Bundle savedInstanceState) {

	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {

		tvTop.setText("修改手机号码");
		// Shows the number currently stored by Master as the current phone.
		tvCurrNum.setText(Master.getMobile(getApplicationContext()));
	}

	@Override
	protected int getResId() {
		return R.layout.act_modify_tel;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes a pending countdown tick so it cannot update the views after the activity is
		// destroyed.
		handler.removeCallbacks(sendSmsRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing starts here and is ended in onPause, so each visit is counted once.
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
