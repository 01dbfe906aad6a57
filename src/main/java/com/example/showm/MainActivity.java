/*
 * Main screen. onCreate reloads the three shared ContantUtil lists from the stored templates, the
 * stored cards and the phone contacts. A tap on a template opens the editor with that template's
 * id, title and content. onResume rebuilds the list adapter from the shared template list every
 * time the screen is shown, so edits made on other screens appear. All navigation goes through
 * open(), which adds the slide animation.
 */
package com.example.showm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.db.CardInfo;
import com.db.SmsInfo;
import com.entity.Sms;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ContactUtil;
import com.util.ContantUtil;
import com.view.ConListActivity;
import com.view.ESMSMActivity;
import com.view.EntperActivity;
import com.view.InfoSetActivity;
import com.view.NewSMSMActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录后的主界面：读出本地的模板、名片和手机联系人，列出模板，并进入各功能。
 */
public class MainActivity extends Activity {
	@ViewInject(R.id.smsmlist)
	private ListView smsmlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// Fills the @ViewInject fields and binds the @OnClick methods; smsmlist is null before
		// this call.
		ViewUtils.inject(this);
		//各界面共用的列表只换内容
		ContantUtil.smsmlist.clear();
		ContantUtil.smsmlist.addAll(SmsInfo.getSMSList(this));
		ContantUtil.entlist.clear();
		ContantUtil.entlist.addAll(CardInfo.getCards(this));
		ContantUtil.smslist.clear();
		// getContacts joins the provider's numbers with the saved groups, one Person for each
		// number.
		ContantUtil.smslist.addAll(ContactUtil.getContacts(this));
		// Positions index ContantUtil.smsmlist directly. This matches only because the adapter set
		// in onResume is built from that same list in the same order.
		smsmlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Sms sms = (Sms) ContantUtil.smsmlist.get(position);
				Intent it = new Intent(MainActivity.this, ESMSMActivity.class);
				it.putExtra("id", sms.getId());
				it.putExtra("title", sms.getTitle());
				it.putExtra("cont", sms.getCont());
				open(it);
			}
		});
	}

	//回到主界面时显示新增和修改过的模板
	@Override
	protected void onResume() {
		super.onResume();
		List<String> titles = new ArrayList<String>();
		for (Object sms : ContantUtil.smsmlist) {
			titles.add(((Sms) sms).getTitle());
		}
		// A new adapter is built over a snapshot of the titles, so later changes to the shared
		// list show only at the next resume.
		smsmlist.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
	}

	@OnClick(R.id.tocon)
	public void tocon(View v) {
		open(new Intent(this, ConListActivity.class));
	}

	@OnClick(R.id.toent)
	public void toent(View v) {
		open(new Intent(this, EntperActivity.class));
	}

	@OnClick(R.id.tonew)
	public void tonew(View v) {
		open(new Intent(this, NewSMSMActivity.class));
	}

	@OnClick(R.id.toinfo)
	public void toinfo(View v) {
		open(new Intent(this, InfoSetActivity.class));
	}

	private void open(Intent it) {
		startActivity(it);
		// Has to follow startActivity so that it applies to this transition.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
