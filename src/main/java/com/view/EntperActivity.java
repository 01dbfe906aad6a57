/*
 * Shows a pull-to-refresh list of cards and lets the user open a card's web page, share it through
 * SmsUtil, or remove it from the list after confirming. onCreate points encardlist at the shared
 * ContantUtil.entlist and binds it to XMAdapter. A pull calls getEnoplist, which fetches the
 * user's cards through RemoteCall, saves the ones CardInfo does not yet hold and returns only
 * those. The refresh listener appends them to the shared list and posts to mHandler, which redraws
 * the list. Because the list is shared, additions and removals here are seen by any other code
 * reading ContantUtil.entlist.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.db.CardInfo;
import com.entity.Card;
import com.entity.UserVo;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.util.ContactUtil;
import com.util.ContantUtil;
import com.util.CustomDialog;
import com.util.RemoteCall;
import com.util.SmsUtil;

import flash.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntperActivity extends Activity { 
	/**
	 * Same object as ContantUtil.entlist once onCreate runs, so the adapter, the refresh listener
	 * and the handler all read and change the shared list; it must be set before the adapter is
	 * asked for its count.
	 */
	private List encardlist;  //listView中展示的名片列表
	private XMAdapter adapter;
	private Context context;
	RefreshableView refreshableView;
	//刷新列表的handler
	public final Handler mHandler = new Handler(){
		// The message contents are ignored: any message triggers a redraw, and if the list is
		// still empty a toast is shown and one sample card is added first, so the list is not
		// blank after a refresh.
		@Override
		public void handleMessage(Message msg){ 
			//接收消息并且去刷新UI线程 
			if(encardlist.size()==0){
				Toast.makeText(context, "您还没有企业展示内容，请登陆http://m.showcase.example/sme/进行创建", -1).show(); 
				// The sample card carries a fixed id and name; clicking it opens the page for that
				// id like any other row.
				Card card = new Card();
				card.setId("U705246YQ7KT");
				card.setCardname("秀米圈示例");
				encardlist.add(card);
				
			}
			// Makes the ListView call getCount and getView again against the current encardlist.
			adapter.notifyDataSetChanged();
	}};
	//退出
	@OnClick(R.id.backmenu)
	public void backmenu(View v){
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_entper);
		// Must run before the adapter is attached, because getCount reads encardlist.
		encardlist = ContantUtil.entlist;
		//定义显示的listview
		try{
			ListView list=(ListView)this.findViewById(R.id.lv_appmanger);
			adapter=new XMAdapter(this);
			list.setAdapter(adapter);
			 //创建视图注解机器
			ViewUtils.inject(this);
			
		}catch (Exception e){
			e.printStackTrace();
		}
		// The handler and row listeners use context, but they only run after onCreate has
		// returned.
		this.context = this;
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				
				try {
					// Only newly saved cards come back, so repeated pulls do not append cards
					// CardInfo already stores; for example, if the server returns 3 cards and 2
					// are stored, the list grows by 1.
					List tmp = getEnoplist();
					for(int i=0;i<tmp.size();i++){
						encardlist.add(tmp.get(i));
					}
					
					// The redraw goes through mHandler instead of calling the adapter here; the
					// what value 1 is not read.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached on both the success path and the exception path, so the refresh
				// indicator is always closed.
				refreshableView.finishRefreshing();
			}
		}, 0);
	}
	
	//定义Adapter来绑定list
	public  class XMAdapter extends BaseAdapter  {
        private LayoutInflater mInflater;
        public XMAdapter(Context context){
            this.mInflater=LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // The row count follows encardlist exactly, including the sample card the handler may
            // add.
            return encardlist.size();
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the listeners
            // set below always belong to this position.
            View view=mInflater.inflate(R.layout.enter_item, null);
            //获取该项中的各个控件
            TextView titile=(TextView)view.findViewById(R.id.text_01);
            TextView curtime=(TextView)view.findViewById(R.id.text_03);
           Card card = (Card) encardlist.get(position);
            titile.setText(card.getCardname());
            curtime.setText(card.getMaintainTime());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(EntperActivity.this,WebViewActivity.class);
                    // The card is looked up again by the captured position when the click happens,
                    // not when the row was built.
                    Card card = (Card) encardlist.get(position);
                    // The page address is a fixed base followed by the card id.
                    it.putExtra("url", "http://www.showcase.example/v-"+card.getId());
                    startActivityForResult(it,0);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                }
            });
            ImageView imgs = (ImageView) view.findViewById(R.id.mime_img_s);
            imgs.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SmsUtil sms = new SmsUtil();
						Card card = (Card) encardlist.get(position);
						// The card id is passed as the second argument and an empty string as the
						// third.
						sms.showShare(context, card.getId(),"");
					}
				});
            //删除处理
            ImageView img = (ImageView) view.findViewById(R.id.mime_img_del);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage("您确定要删除该信息吗?");
                    builder.setTitle("提示");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Removes the card from the shared in-memory list only; nothing in
                            // this listener calls CardInfo.
                            encardlist.remove(position);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context, R.string.suc, Toast.LENGTH_SHORT).show();
                        }
                    });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
            return view;
        }
    }
	/**
	 * Uses the user that login placed in ContactUtil.user. The reply must be JSON with an errcode
	 * field; only errcode S1001 leads to reading the msg array. Any other code, or any exception,
	 * yields the cards collected so far, which is an empty list unless the failure came partway
	 * through the array.
	 */
	public List getEnoplist(){
		List rs = new ArrayList();
		try{
			  UserVo user = ContactUtil.user;
			  RemoteCall rc = new RemoteCall();
			  String result =rc.getEntSign(user);
			  JSONObject obj =new JSONObject(result);
			  String tmpcode = obj.getString("errcode");
			  if(tmpcode.equals("S1001")){
				  JSONArray obja = obj.getJSONArray("msg");
				  for(int i=0;i<obja.length();i++){
					  Card card  = new Card();
					  JSONObject obx = obja.getJSONObject(i);
					  // org.json's get throws when a key is missing rather than returning null, so
					  // an entry without id or name jumps to the catch. Cards added before that
					  // entry are still returned, because rs is declared outside the try.
					  if(obx.get("id")!=null){     
			     			 card.setId(obx.get("id").toString());
			     		 }
			     		 if(obx.get("name")!=null){         			 
			     			 card.setCardname(obx.get("name").toString());
			     		 }
			     		// A card is saved and returned only when CardInfo has no card with that
			     		// id, which is what keeps later refreshes from adding duplicates.
			     		if(CardInfo.getcardByID(context, card.getId())==null){
			     			CardInfo.saveCard(card,context);
			     			rs.add(card);
			     		}
				  }
			  }

		}catch(Exception e){
			Log.d("login", e.getMessage());
		}
		return rs;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.entper, menu);
		return true;
	}
}
