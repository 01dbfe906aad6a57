/*
 * Reuses the registration screen and its send flow, changing only the password hint and sending
 * the request to the reset path.
 */
package com.view;

import android.os.Bundle;

import com.entity.UserVo;
import com.util.RemoteCall;

/**
 * 重置口令：手机号和新口令交给服务器，界面和注册相同。
 */
public class ResetActivity extends RegActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// pwd is injected inside super.onCreate, so it is already set here.
		pwd.setHint("新口令");
	}

	@Override
	protected String call(RemoteCall rc, UserVo user) throws Exception {
		return rc.doReset(user);
	}
}
