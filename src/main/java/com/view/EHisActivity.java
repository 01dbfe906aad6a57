/*
 * Shows one record's name, phone, time and content from intent extras; both buttons just close the
 * screen.
 */
package com.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EHisActivity extends Activity {
	@ViewInject(R.id.cname) private TextView cname;
	@ViewInject(R.id.cphone) private TextView cphone;
	@ViewInject(R.id.curtime) private TextView curtime;
	@ViewInject(R.id.cont) private TextView cont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ehis);
		// Must follow setContentView so the annotated views can be found and injected.
		ViewUtils.inject(this);
		// The keys read here are cname, phone, curtime and cont; the caller must put the phone
		// under "phone", not "cphone".
		Intent it=this.getIntent();
		cname.setText(it.getStringExtra("cname"));
		cphone.setText(it.getStringExtra("phone"));
		curtime.setText(it.getStringExtra("curtime"));
		cont.setText(it.getStringExtra("cont"));
	}

	@OnClick(R.id.goback) 
	public void backmenu(View v){
		this.finish();
	}
	/**
	 * The confirm button does the same as back: it only finishes.
	 */
	@OnClick(R.id.bqueding) 
	public void backmenu1(View v){
		this.finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ehis, menu);
		return true;
	}

}
