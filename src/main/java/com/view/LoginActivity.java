/*
 * Logs a user in. doexit checks that both fields are filled, encrypts the password with AES,
 * attaches a device identifier from CommonUtil, calls RemoteCall.doLogon and keeps the reply's
 * errcode in errmsg. It then posts message 1 to MyHandler, which shows a toast for an error code
 * or, on S1001, stores a login flag, saves the user and opens MainActivity. An S1002 reply offers
 * to activate the account by sharing a web page to the WeChat timeline through sharewx. Other
 * buttons open the registration and reset screens.
 */
package com.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.db.Flogon;
import com.db.UserVoInfo;
import com.entity.Lflag;
import com.entity.UserVo;
import com.example.showm.MainActivity;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.util.AES;
import com.util.CommonUtil;
import com.util.ContactUtil;
import com.util.RemoteCall;

@SuppressLint("NewApi")
public class LoginActivity extends Activity {
	@ViewInject(R.id.mobile)
	private EditText mobile;
	
	@ViewInject(R.id.pwd)
	private EditText pwd;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * UI.
	 */
	private MyHandler mHandler = new MyHandler();
	
	/**
	 * Written by doexit just before the message is sent and read by MyHandler; the initial empty
	 * string matches no case.
	 */
	private String errmsg = ""; //用来记录登录返回的错误代码
	/**
	 * One UserVo is reused across attempts; it is also published as ContactUtil.user, which other
	 * screens read to make server calls for this user.
	 */
	private UserVo user = new UserVo(); //创建对象用来存储登录的用户对象
	private Context context;
	private IWXAPI api;
	
	class MyHandler extends Handler {

		public MyHandler() {
		}

		// 接受数据
		@Override
		public void handleMessage(Message msg) {
			// 此处可以更新UI
			switch(msg.what){
				// Only what == 1 is handled. Each code is tested in turn, so a code that matches
				// none of them shows nothing.
				case 1: 
					if(errmsg.equals("E1000")){
							Toast.makeText(LoginActivity.this.context,"没有该用户",-1).show();
					}
					if(errmsg.equals("E1001")){
							Toast.makeText(LoginActivity.this.context,"用户名口令错误！",-1).show();
					}
					if(errmsg.equals("E1002")){
							Toast.makeText(LoginActivity.this.context,"手机被更换，请用原手机登陆或者联系管理员重新绑定！",-1).show();
					}
					if(errmsg.equals("S1005")){
						Toast.makeText(LoginActivity.this.context,"该使用期限已到！请续费",-1).show();
						}
					
					if(errmsg.equals("S1002")){
						// The activation flag is set before the dialog, whichever button the user
						// then picks.
						ContactUtil.activeflg="-1";
						AlertDialog.Builder alert =  new AlertDialog.Builder(LoginActivity.this.context);
						alert.setTitle("秀米激活").setMessage("您的账号还未激活，分享微信朋友圈立刻激活您的账号！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
				            public void onClick(DialogInterface dialog, int which) {
								sharewx();
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@Override
					            public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}});
						alert.create().show();
					}
					if(errmsg.equals("S1001")){
						// A flag record with flag "1" and id "1" is written through Flogon before
						// MainActivity starts.
						Lflag lflag  = new Lflag();
						lflag.setFlag("1");
						lflag.setId("1");
						Flogon.addFlag(LoginActivity.this.context, lflag);
						Intent it =new Intent(LoginActivity.this,MainActivity.class);
						startActivity(it);
						overridePendingTransition(R.anim.left_in,R.anim.left_out);
						// The user is saved after MainActivity is started but before this activity
						// finishes.
						UserVoInfo.addUser(LoginActivity.this.context, user);
						LoginActivity.this.finish();
					}
				break;
			}
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		
		//创建变量注解
		ViewUtils.inject(this);
		this.context = this;
		//将应用的appId注册到微信
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		// The thread policy only logs disk and network access made on this thread. The VM policy
		// ends the process when a leaked SQLite object is detected.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
																													.detectDiskReads()
																													.detectDiskWrites()
																													.detectNetwork()   // or .detectAll() for all detectable problems
																													.penaltyLog()
																													.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
																.detectLeakedSqlLiteObjects()
																.penaltyLog()
																.penaltyDeath()
																.build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@OnClick(R.id.doexit)
	public void doexit(View v){
		try{
			// Only an exactly empty field is rejected; a field of spaces passes.
			if(mobile.getText().toString().equals("")){
				Toast.makeText(LoginActivity.this.context,"登陆名不能为空",-1).show();
			}else if(pwd.getText().toString().equals("")){
				Toast.makeText(LoginActivity.this.context,"口令不能为空",-1).show();
			}else{
				 RemoteCall rc = new RemoteCall();
				 user.setUserid(mobile.getText().toString());
				 user.setPsd(AES.encrypt(pwd.getText().toString(), "YOUR_AES_KEY"));
				 //获得唯一标识
				 user.setIeme(CommonUtil.getIEME(this));
				 // The server call runs directly in the click handler. A network failure, or a
				 // reply that does not parse as JSON, lands in the catch and shows the network
				 // toast.
				 String tmpstr = rc.doLogon(user);
				 errmsg = JSON.parseObject(tmpstr).getString("errcode");
				 // Only what = 1 matters to MyHandler; the two int arguments and the empty object
				 // are not read.
				 Message msg = mHandler.obtainMessage(1, 1,1, "");
				 mHandler.sendMessage(msg);
				 // Assigned for every code the server returns, including failures, because it
				 // follows the message unconditionally.
				 ContactUtil.user = user;
			}
			
		}catch(Exception e){
			Log.d("login", "网络错误！");
			Toast.makeText(LoginActivity.this.context,"系统网络不通,请稍后重试！",-1).show();
		}
		
		
	}

	@SuppressLint("ShowToast") 
	@OnClick(R.id.reg_btn)
	public void doreg(View v){
		Intent it =new Intent(LoginActivity.this,RegActivity.class);
		startActivityForResult(it,0);
		overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}

	@SuppressLint("ShowToast") 
	@OnClick(R.id.forget)
	public void doforget(View v){
		Intent it =new Intent(LoginActivity.this,ResetActivity.class);
		startActivityForResult(it,0);
		overridePendingTransition(R.anim.left_in,R.anim.left_out);
	}
	
	
	private String buildTransaction(final String type){ 
	     return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	} 
	
	public void doLogo(){
		
	}
	/**
	 * Builds a webpage message with a fixed address, identical title and description, and the logo
	 * as thumbnail. It sends the message to the timeline scene, uses the current time in
	 * milliseconds as the transaction id, and returns sendReq's result.
	 */
	public boolean sharewx(){

    	WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://q.showcase.example/v-U705246YQ7KT";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "我刚刚使用了秀米圈平台，这是一款非常使用的商务助手，推荐给大家也来试试，谁用谁知道，一般人我不告诉他";
        msg.description = "我刚刚使用了秀米圈平台，这是一款非常使用的商务助手，推荐给大家也来试试，谁用谁知道，一般人我不告诉他";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_icon);
       // 设置缩略图 
        msg.setThumbImage(thumb); 
        
        
        SendMessageToWX.Req req = new SendMessageToWX.Req(); 
        req.transaction = String.valueOf(System.currentTimeMillis()); 
        req.message = msg; 
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        boolean result = api.sendReq(req); 
       
        System.out.println("调用成功！");
	return result;
	}

}
