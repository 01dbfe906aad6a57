/*
 * Edits an existing SMS template whose id, title and content arrive as intent extras. Each
 * placeholder button inserts a bracketed token at the cursor. The SelModel popup returns a chosen
 * card index through mHandler, which inserts that card's token. Saving writes the template through
 * SmsInfo and replaces the entry with the same id in the shared ContantUtil.smsmlist.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.db.SmsInfo;
import com.entity.Card;
import com.entity.Sms;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ContantUtil;
import com.util.SelModel;

public class ESMSMActivity extends Activity {
	@ViewInject(R.id.title) private EditText title;
	@ViewInject(R.id.cont) private EditText cont;
	private String id;
	private Context context;
	SelModel menuWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		  setContentView(R.layout.activity_esmsm);
		  context=this;
		  // Injection needs the content view set first, and the fields must be injected before the
		  // setText calls below.
		  ViewUtils.inject(this);
		  Intent it=this.getIntent();
		  // Kept for addsms, which saves the edited template under this same id.
		  this.id=it.getStringExtra("id");
		  title.setText(it.getStringExtra("title"));
		  cont.setText(it.getStringExtra("cont"));
	}

	@OnClick(R.id.addmemb)
	public void selemp(View v){	
			menuWindow = new SelModel(this, itemsOnClick,mHandler);
			menuWindow.showAtLocation(findViewById(R.id.smsmadd),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	} 
	/**
	 * SelModel sends the chosen card as msg.what, an index into ContantUtil.entlist. For example,
	 * what 2 inserts "[card:" + entlist.get(2).getId() + "]" at the cursor.
	 */
	public final Handler mHandler = new Handler(){
		 public void handleMessage(Message msg){
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 int tempid=msg.what;
			 Card card=(Card) ContantUtil.entlist.get(tempid);
			 editable.insert(index,"[card:"+card.getId()+"]");
		 }
	};
	@OnClick(R.id.sj) 
	public void dosjr(View v){
		      
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 // Inserts at the selection start; any selected text stays in place.
			 editable.insert(index,"[收件人]");
	}
	@OnClick(R.id.goback) 
	public void backmenu(View v){
		this.finish();
	}
	@OnClick(R.id.address) 
	public void doaddress(View v){
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 editable.insert(index,"[我的地址]");
	}
	@OnClick(R.id.myname) 
	public void dome(View v){
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 editable.insert(index,"[我的名称]");
	}
	@OnClick(R.id.mobile) 
	public void domobile(View v){
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 editable.insert(index,"[我的手机]");
	}
	@OnClick(R.id.dyx) 
	public void domail(View v){
			 int index = cont.getSelectionStart();
			 Editable editable = cont.getText();
			 editable.insert(index,"[我的邮箱]");
	}
	@OnClick(R.id.addmsgm) 
	public void addsms(View v){
		Sms sms=new Sms();
		try{
			sms.setCont(cont.getText().toString());
			sms.setTitle(title.getText().toString());
			sms.setId(id);
			SmsInfo si= new SmsInfo();
			si.updateSMSByID(context, sms);
			// Replaces the first cached template with the same id, so screens built from smsmlist
			// show the new title without reloading.
			for(int i=0;i<ContantUtil.smsmlist.size();i++){
				Sms smsx=(Sms) ContantUtil.smsmlist.get(i);
				if(smsx.getId().equals(id)){
					ContantUtil.smsmlist.set(i,sms);
					break;
				}
			}
			Toast.makeText(this, "修改模板成功！", -1).show();
		}
		catch(Exception e){
			System.out.println(e);
		}
	} 
	 /**
	  * Only closes the popup; the card choice itself reaches the screen through mHandler.
	  */
	 private View.OnClickListener itemsOnClick = new View.OnClickListener(){
       public void onClick(View v) {
       menuWindow.dismiss();
    
       }
   };
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.esmsm, menu);
		return true;
	}

}
