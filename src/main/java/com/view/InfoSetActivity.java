/*
 * Edits the locally stored profile fields xm, address, email and mobile. onCreate injects the
 * fields and fills them from LocalInfo.getLocal when a record exists. save builds a new LocalH
 * from the current field text and hands it to LocalInfo.addLocal.
 */
package com.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.db.LocalInfo;
import com.entity.LocalH;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.SmsUtil;

public class InfoSetActivity extends Activity {
	@ViewInject(R.id.xm)
	private EditText xm;
	
	@ViewInject(R.id.address)
	private EditText address;
	
	@ViewInject(R.id.email)
	private EditText email;
	
	@ViewInject(R.id.mobile)
	private EditText mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_set);
		
		 //创建视图注解机器
		ViewUtils.inject(this);
        //读取本地信息
        LocalH local = LocalInfo.getLocal(this);
        // With no stored record the fields keep their layout defaults.
        if(local!=null){
        	xm.setText(local.getXm());
            address.setText(local.getAddress());
            email.setText(local.getEmail());
            mobile.setText(local.getMobile());
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.info_set, menu);
		return true;
	}
	
	@OnClick(R.id.doexit)
	public void save(View v){
		LocalH local = new LocalH();
		// Each save gets a fresh id from SmsUtil.getRID; how addLocal treats a new id against an
		// earlier record is decided there.
		local.setId(com.util.SmsUtil.getRID());
		local.setAddress(address.getText().toString());
		local.setEmail(email.getText().toString());
		local.setXm(xm.getText().toString());
		local.setMobile(mobile.getText().toString());
		LocalInfo.addLocal(InfoSetActivity.this, local);
	}
	//退出
	@OnClick(R.id.backmenu)
	public void backmenu(View v){
		this.finish();
	}
}
