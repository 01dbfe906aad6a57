/*
 * Registration screen. send builds a UserVo from the typed number, the AES-encrypted password and
 * the device id, passes it to call(), reads the JSON reply and shows its msg. It closes the screen
 * only on errcode S1001. Any exception along the way, whether from the network, the parsing or the
 * encryption, shows the network-error toast instead. ResetActivity reuses this whole flow and
 * overrides only call(), which is why pwd is protected.
 */
package com.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.entity.UserVo;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.AES;
import com.util.CommonUtil;
import com.util.RemoteCall;

/**
 * 注册：手机号和口令（与登录一样加密，带上手机标识）交给服务器，显示服务器的回答，成功后关闭。
 */
public class RegActivity extends Activity {
	@ViewInject(R.id.mobile)
	private EditText mobile;

	@ViewInject(R.id.pwd)
	protected EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reg);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.send)
	public void send(View v) {
		try {
			UserVo user = new UserVo();
			user.setUserid(mobile.getText().toString());
			// The server receives the hex ciphertext, not the typed text.
			user.setPsd(AES.encrypt(pwd.getText().toString(), "YOUR_AES_KEY"));
			user.setIeme(CommonUtil.getIEME(this));
			// A reply that is not a JSON object makes parsing throw, which ends in the catch
			// below.
			JSONObject rs = JSON.parseObject(call(new RemoteCall(), user));
			Toast.makeText(this, rs.getString("msg"), -1).show();
			// Any other code leaves the screen open with the server's message already shown.
			if (rs.getString("errcode").equals("S1001")) {
				this.finish();
			}
		} catch (Exception e) {
			Toast.makeText(this, "系统网络不通,请稍后重试！", -1).show();
		}
	}

	//注册；ResetActivity 改为重置口令
	protected String call(RemoteCall rc, UserVo user) throws Exception {
		return rc.doReg(user);
	}

	@OnClick(R.id.goback)
	public void backmenu(View v) {
		this.finish();
	}
}
