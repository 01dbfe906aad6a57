/*
 * Creates an SMS template. The checkbox buttons insert fixed placeholder tokens at the cursor in
 * cont. selemp opens a SelModel popup that posts the chosen card's index to mHandler, which
 * inserts a card token the same way. addsms saves title and content as an Sms through
 * SmsInfo.addSMS and, if that succeeds, appends it to the shared ContantUtil.smsmlist.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.util.SmsUtil;

public class NewSMSMActivity extends Activity {
	
	@ViewInject(R.id.title)
	private EditText title;
	
	@ViewInject(R.id.cont)
	private EditText cont;
	
	private ImageButton logon;
	private Context context;
	
	//在光标处插入选中的名片标记
	public final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){ 
		      //接收消息并且去刷新UI线程 
			int index = cont.getSelectionStart();
			Editable editable = cont.getText(); 
			// msg.what is used as an index into ContantUtil.entlist; for example, what = 2 selects
			// the third card and inserts "[card:" plus its id plus "]" at the cursor.
			int tempid = msg.what;
			Card card = (Card) ContantUtil.entlist.get(tempid);
			editable.insert(index,"[card:"+card.getId()+"]");
	}};
	
	SelModel menuWindow;
	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
				public void onClick(View v) {
					// The popup's own item clicks only close it; card picks reach this activity
					// through mHandler instead.
					menuWindow.dismiss();

				}};
	/**
	 * A new popup is built on each click and anchored at the bottom centre of the smsmadd view.
	 */
	@OnClick(R.id.selemp)
	public void selemp(View v){
		// 实例化弹出窗口
		menuWindow = new SelModel(NewSMSMActivity.this, itemsOnClick,mHandler);
		// 显示窗口
		menuWindow.showAtLocation(this.findViewById(R.id.smsmadd), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		
			
	}
	@OnClick(R.id.addsms)
	public void addsms(View v){
		Sms sms = new Sms();
		try{
			sms.setCont(cont.getText().toString());
			sms.setTitle(title.getText().toString());
			sms.setId(SmsUtil.getRID());
			 // The template joins the shared list only when addSMS reports success; any exception
			 // is printed and nothing is added.
			 if(SmsInfo.addSMS(sms,this)){
				 ContantUtil.smsmlist.add(sms);
				 Toast.makeText(this, "新增模板成功！", -1).show();
			 }
		}catch(Exception e){
			System.out.println(e);
		}
		
	}
	//退出
	@OnClick(R.id.backmenu)
	public void backmenu(View v){
		this.finish();
	}
	//加添模板符号
	@OnClick(R.id.checkbox02)
	public void dosjr(View v){
		// The token is inserted at the selection start without replacing any selected text; the
		// other token buttons below work the same way.
		int index = cont.getSelectionStart();//获取光标所在位置
	    Editable editable = cont.getText();
	    editable.insert(index, "[收件人]");//光标所在位置插入文字
		
	}
	
	@OnClick(R.id.checkbox05)
	public void doaddress(View v){
		int index = cont.getSelectionStart();//获取光标所在位置
	    Editable editable = cont.getText();
	    editable.insert(index, "[我的地址]");//光标所在位置插入文字
		
	}
	
	@OnClick(R.id.checkbox06)
	public void dome(View v){
		int index = cont.getSelectionStart();//获取光标所在位置
	    Editable editable = cont.getText();
	    editable.insert(index, "[我的名称]");//光标所在位置插入文字
		
	}
	
	@OnClick(R.id.checkbox04)
	public void domobile(View v){
		int index = cont.getSelectionStart();//获取光标所在位置
	    Editable editable = cont.getText();
	    editable.insert(index, "[我的手机]");//光标所在位置插入文字
		
	}
	
	@OnClick(R.id.checkbox03)
	public void domail(View v){
		int index = cont.getSelectionStart();//获取光标所在位置
	    Editable editable = cont.getText();
	    editable.insert(index, "[我的邮箱]");//光标所在位置插入文字
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features have to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_new_smsm);
		
		 //创建注解类
		ViewUtils.inject(this);
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_smsm, menu);
		return true;
	}

}
