/*
 * Lists contacts from the shared ContantUtil.smslist and lets the user filter them by group and
 * move them between groups. The group names come from ContantUtil.smsmlist, placed after 全部 and
 * 未分组, and the popup menus are built from them. The ListView's XMAdapter always renders whatever
 * list cardno currently points to, so filtering means reassigning cardno and calling
 * notifyDataSetChanged. Ticked rows are kept in state by position. Picking a target group starts a
 * Modify thread that writes the group id to stored contacts and to the in-memory list, then posts
 * message 0 back to mHandler. setupViews must run in onCreate, because both menus read names.
 */
package com.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.db.MSInfo;
import com.entity.MSVo;
import com.entity.Person;
import com.entity.Sms;
import com.example.showm.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pic.select.widget.AbstractSpinerAdapter;
import com.pic.select.widget.SpinerPopWindow;
import com.util.ContactUtil;
import com.util.ContantUtil;

import flash.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ConListActivity extends Activity implements  View.OnClickListener,
AbstractSpinerAdapter.IOnItemSelectListener, View.OnTouchListener, GestureDetector.OnGestureListener,
AdapterView.OnItemClickListener{
	RefreshableView refreshableView;
	/**
	 * Injected by ViewUtils; it shows the current filter name and is the same tv_value view that
	 * setupViews also looks up as mTView.
	 */
	@ViewInject(R.id.tv_value) private TextView tv;
	private Context context;
	/**
	 * Index 0 is 全部 and index 1 is 未分组. Index i >= 2 is the title of ContantUtil.smsmlist.get(i -
	 * 2), and searhGroup and Modify both rely on this offset of two.
	 */
	private String[] names;
    private ImageButton mBtnDropDown;
    private SpinerPopWindow mSpinerPopWindow;
    private TextView mTView;
    private List<String> nameList = new ArrayList<String>();   
    private View mRootView; 
    private XMAdapter adapter;
    private  List checklist=new ArrayList();
    /**
     * The list the adapter draws. For 全部 it is the shared ContantUtil.smslist itself, so inserting
     * the stranger row in onCreate changes that shared list too.
     */
    private List cardno;
    private List templist;
    private final Map mp = new HashMap();
    /**
     * Holds the adapter positions of ticked checkboxes; only true is ever stored, so a missing key
     * means unticked. It is cleared on each refilter because the positions belong to the old list.
     */
    private HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();   
    private View llyPopView;
    private PopupWindow rm;
    /**
     * Is "0" while the rm popup is closed and "1" while it is open; the rm handler toggles it.
     */
    private String flag="0";
	public String tempstr="全部";			//文本框变量，临时存放选中的组名称
	
	/**
	 * Created on the main thread, so the save toast runs there rather than on Modify's worker
	 * thread; what 0 is the only message handled.
	 */
	public final Handler mHandler = new Handler(){
		 public void handleMessage(Message msg){
		 switch(msg.what){
		 case 0:
			 Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();			
			 break;
		 }
		 }
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  // Both lists get a value before the try block, so the adapter still has an empty list to
		  // count if the block fails early.
		  templist=new ArrayList();
		  this.context = this;
		  setContentView(R.layout.activity_con_list);
		  ViewUtils.inject(this);
		  cardno=new ArrayList();
		  try{
		  // Inflated once; every PopupWindow created in rm reuses this same view.
		  llyPopView = LayoutInflater.from(this).inflate(R.layout.rmenu, null);
		  llyPopView.findViewById(R.id.tc).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
				// restartPackage only stops the package's background processes, so the screens are
				// closed as well.
				am.restartPackage(getPackageName());
				finishAffinity();
			}
		});

		 cardno=ContantUtil.smslist;
		 Person person=new Person();
		 // The stranger row takes its group from the stored card; with none stored it gets group
		 // "-1".
		 MSVo msr=MSInfo.getCard(this);
		 if(msr==null){
			person.setId("11111");
			person.setGroupid("-1");
			person.setCname("陌生人");	
		 }
		 else{
			person.setId("11111");
			person.setGroupid(msr.getGroupid());
			person.setCname("陌生人");			
		 }
		 // The stranger row is put at the top only if the first row is not already named 陌生人 and
		 // has a phone. Because cardno is the shared static list here, this keeps a second
		 // onCreate from inserting it twice; an empty list gets no stranger row.
		 if (cardno.size()>0){
			Person t=(Person) cardno.get(0);
			if (t.getCname().equals("陌生人")==false&&t.getCphone()!=null)
				cardno.add(0, person);
		 }
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		 //显示联系块
		 try{
		 ListView list = (ListView) findViewById(R.id.conlist);
		 adapter = new XMAdapter(this);
		 list.setAdapter(adapter);
		 }
		 catch(Exception e){
			 
		 }
		 // This must come after the adapter is set up and before any menu opens, since it fills
		 // names.
		 setupViews();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.con_list, menu);
		return true;
	}
	@OnClick(R.id.rm) 
	public void rm(View v){
		// The first click creates a new 500-pixel-wide popup under the rm view. The next click
		// dismisses that popup, so each open builds a fresh window.
		if(flag.equals("0")){
			flag="1";
			 rm = new PopupWindow(llyPopView, 500, ViewGroup.LayoutParams.WRAP_CONTENT);
			 rm.showAsDropDown(findViewById(R.id.rm), 0, 0);
		}
		else{
			rm.dismiss();
			flag="0";
		}
	}
	@OnClick(R.id.btn1) 
	public void searchFirst(View view){
		// The menu holds R.menu.main's items plus every name. The chosen title becomes tempstr, is
		// shown in tv, and searhGroup refilters with it.
		PopupMenu popupMenu = new PopupMenu(this, view);
        // 设置布局文件
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        Menu menu=popupMenu.getMenu();
        for (int i = 0; i < names.length; i++){
        	menu.add(names[i]);
        }
        // 设置菜单的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            
           @Override
           public boolean onMenuItemClick(MenuItem item) {
               Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
               tempstr=item.getTitle().toString();
               tv.setText(tempstr);
              
             searhGroup();
               return false;
           }
       });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
           
           @Override
           public void onDismiss(PopupMenu menu) {
           }
       });
        popupMenu.show();
		
	}
	/**
	 * Looks tempstr up in names and chooses a list. Index 0 gives the full shared list and index 1
	 * gives getMSR(). Any other index gives the members of group smsmlist.get(r - 2); for example,
	 * with names [全部, 未分组, A, B], choosing B gives r = 3 and smsmlist.get(1).
	 */
	public void searhGroup(){		
		state.clear();
		if(tempstr!=null&&tempstr.equals("")==false){
			int r=getIndex(names,tempstr);
			if(r==0){
				cardno=ContantUtil.smslist;
				adapter.notifyDataSetChanged();
			}
			else if(r==1){
				templist=getMSR();
				cardno=templist;
				adapter.notifyDataSetChanged();
			}
			else{
				r=r-2;
				String groupid=((Sms)ContantUtil.smsmlist.get(r)).getId();
				templist=getTemList(groupid);
				cardno=templist;
				adapter.notifyDataSetChanged();
			}
		}
	}
	@OnClick(R.id.tojg) 
	public void saveGroup(View v){
		showPopupMenu(v);
	
	}
	private void showSearch(View view){
		 PopupMenu popupMenu = new PopupMenu(this, view);
        // 设置布局文件
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        // 设置菜单的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            
           @Override
           public boolean onMenuItemClick(MenuItem item) {
               Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
               int n=getIndex(names,item.getTitle().toString());
               if(n>0){
            		Modify mo=new Modify(n);
        		    mo.start();
               }
               return false;
           }
       });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
           
           @Override
           public void onDismiss(PopupMenu menu) {
           }
       });
        popupMenu.show();
	}
	/**
	 * Adds only the group names (index 2 onward), so a picked title resolves to n >= 2, which
	 * matches Modify's n - 2 lookup.
	 */
	private void showPopupMenu(View view) {
        // 这里的view代表popupMenu需要依附的view
        PopupMenu popupMenu = new PopupMenu(this, view);
        // 获取布局文件
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        Menu menu=popupMenu.getMenu();
        for (int i = 2; i < names.length; i++){
        	menu.add(names[i]);
        }
        // 设置菜单的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            
           @Override
           public boolean onMenuItemClick(MenuItem item) {
               Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
               int n=getIndex(names,item.getTitle().toString());
               // Items that come only from R.menu.main are not in names, so they give -1 and start
               // nothing.
               if(n>0){
            		Modify mo=new Modify(n);
        		    mo.start();
               }
               return false;
           }
       });
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
           
           @Override
           public void onDismiss(PopupMenu menu) {
           }
       });
        popupMenu.show();
	}
	@OnClick(R.id.goback) 
	public void backmenu(View v){
		this.finish();
	}
	/**
	 * Builds names from the group list and copies it into the spinner's nameList. The spinner
	 * reports its choice back through onItemClick(int) to setHero.
	 */
	private void setupViews() 
    {  
        mRootView = findViewById(R.id.rootView);  
        mTView = (TextView) findViewById(R.id.tv_value);  
        try{
        // Two fixed entries plus one per group; with 3 groups there are 5 names.
        names=new String[ContantUtil.smsmlist.size()+2];
        names[0]="全部";
        names[1]="未分组";
        for(int i=0;i<ContantUtil.smsmlist.size();i++){
        	names[i+2]=((Sms)ContantUtil.smsmlist.get(i)).getTitle();
        }
        for (int i = 0; i < names.length; i++)  
        {  
        	nameList.add(names[i]);  
        }
        // With no contacts loaded, a second 全部 and 未分组 are appended after the names.
        if(ContantUtil.smslist.size()==0){
        	nameList.add("全部");
        	nameList.add("未分组");
        }
        }catch(Exception e){
        	
        }
        mSpinerPopWindow = new SpinerPopWindow(this);  
        mSpinerPopWindow.refreshData(nameList, 0);  
        mSpinerPopWindow.setItemListener(this);  
    } 

	@Override
	public void onClick(View v)  
	{  
	} 

	@OnClick(R.id.imgbtn_dropdown) 
	public void  searhGroupx(View v)  
	{  
		showSpinWindow();
	} 

	/**
	 * Only the label text changes here; unlike searchFirst, the list is not refiltered.
	 */
	private void setHero(int pos) 
	{  
	  if(pos >= 0 && pos <= nameList.size())
	  {  
	    String value = nameList.get(pos);  
	    mTView.setText(value);  
	  }  
	} 

	@SuppressWarnings("deprecation")  
	private void showSpinWindow()   {  
		// Gives the dropdown the same width as the label it hangs from.
		mSpinerPopWindow.setWidth(mTView.getWidth());
		mSpinerPopWindow.showAsDropDown(mTView);
		} 
	@Override  
	public void onItemClick(int pos)   {  
	  setHero(pos);  
	} 
	public boolean removekey(int postion){
		return false;
	}
	public void addInfo() {		
		Iterator it = mp.keySet().iterator();
		while (it.hasNext()) {
				Object key = it.next();
			System.out.println("value: " + mp.get(key));
		}
	}
	
	/**
	 * Linear search where the first match wins, so a duplicate name resolves to the lower index;
	 * returns -1 when the name is absent.
	 */
	public int getIndex(String[] names,String name){
		int result=-1;
		try{
		for(int i=0;i<names.length;i++){
			if(name.equals(names[i])){
				result=i;
				break;
			}
		}
		}
		catch(Exception e){
			Log.d("", e.getMessage());
		}
		return result;
	}
	/**
	 * All the gesture and touch callbacks return false or do nothing, so no event is consumed
	 * here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	 /**
	  * Caches a row's child views so recycled rows skip findViewById. Only the four views found in
	  * the constructor get values; id, photo and mImgFlag stay null.
	  */
	 class ViewHolder {
	        public ViewHolder(View base) {
	            name = (TextView) base.findViewById(R.id.text_01);
	            number = (TextView) base.findViewById(R.id.text_03);
	            ckb = (CheckBox)base.findViewById(R.id.checkBox1);
	            rmc=(Button)base.findViewById(R.id.rmc);
	        }
	        String id;
	        TextView name;
	        TextView number;
	        CheckBox ckb;
	        Button rmc;
	        ImageView photo;
	        ImageView mImgFlag;
	    }
	
	 /**
	  * Reads the outer cardno on every call rather than keeping its own copy, so reassigning
	  * cardno and then calling notifyDataSetChanged switches lists.
	  */
	 public class XMAdapter extends BaseAdapter{
	        private LayoutInflater mInflater;	      
	        public XMAdapter(Context context) {
	            mInflater = LayoutInflater.from(context);
	        }
	        @Override
	        public int getCount() {
	            return cardno.size();
	        }
			@Override
			public Object getItem(int position) {
				return null;
			}
			@Override
			public long getItemId(int position) {
				return 0;
			}
			@SuppressLint("ResourceAsColor")
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder=null;
				// Reuses recycled rows and their holders; every visibility and listener below is
				// set again each time, because a recycled row keeps its old settings.
				if(convertView == null){
					convertView = mInflater.inflate(R.layout.contactview, null);
					holder = new ViewHolder(convertView);            
					convertView.setTag(holder);
				}
				else{
					holder = (ViewHolder)convertView.getTag();
				}
	            Person person=(Person)cardno.get(position);
	            holder.name.setText(person.getCname());
	            holder.number.setText(person.getCphone());
	           
	            // Checkboxes show only under 全部 and 未分组. The remove button shows only under a real
	            // group: with tempstr "A" the box is hidden and rmc is shown, and with 全部 it is
	            // the other way round.
	            if(tempstr.equals("全部")==false)
	            	holder.ckb.setVisibility(View.GONE);
	     		if(tempstr.equals("全部")==false&&tempstr.equals("未分组")==false&&tempstr.equals("")==false)
	     			holder.rmc.setVisibility(View.VISIBLE);
	     		else
	     			holder.rmc.setVisibility(View.GONE);
	     		if(tempstr.equals("全部"))
	     			holder.ckb.setVisibility(View.VISIBLE);
	     		if(tempstr.equals("未分组"))
	     			holder.ckb.setVisibility(View.VISIBLE);
	     		holder.rmc.setOnClickListener(new View.OnClickListener(){
					@Override
					
					public void onClick(View v) {
						// Looks up the row's person when clicked. For the stranger row it also
						// saves an empty group under id "11111", then clears the group in stored
						// contacts and in memory and drops the row from the shown list.
						Person person=(Person)cardno.get(position);
						if(person.getId().equals("11111")){
							MSVo vo=new MSVo();
							vo.setGroupid("");
							vo.setId("11111");
							MSInfo.saveCard(vo,context);
						}
						ContactUtil.updataCotact(person.getId(), context, "");
						updateMEM(person,"");
						
						cardno.remove(position);
						adapter.notifyDataSetChanged();
					}
	     		});
	     		// The listener is replaced before setChecked below. Otherwise setChecked would
	     		// fire a recycled row's old listener and change state for that row's previous
	     		// position.
	     		holder.ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
					@Override
					
					public void onCheckedChanged(CompoundButton checkbox, boolean ischeck) {
							
						if(ischeck){
						state.put(position, ischeck);
						}
						else{
							state.remove(position);
						}
					}
	         });
	     		boolean checked=state.get(position)==null?false:true;
	    		holder.ckb.setChecked(checked);
				return convertView;
			}

	    }	
	 @Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			
		}
	 /**
	  * Worker that assigns every ticked row to the group at names index n. Its copies of state and
	  * cardno are taken in the constructor, which runs on the UI thread.
	  */
	 public class Modify extends Thread{
			int n=0;
			// Copies made on the UI thread, so ticks or a list switch during run() do not reach it.
			Map checked;
			List rows;
			public Modify(int m){
				this.n=m;
				checked=new HashMap(state);
				rows=new ArrayList(cardno);
			}
			@Override
			public void run()
			{
				Iterator it = checked.entrySet().iterator();	
				//替换
				String groupid=((Sms)ContantUtil.smsmlist.get(n-2)).getId();
					while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
				    // Keys are adapter positions in the list that was shown when the group was chosen.
				    String tempid=entry.getKey().toString();
				    //更新联系人状态和本地联系人分组
				    Person person=(Person) rows.get(Integer.valueOf(tempid));
				    //更新陌生人
				    if(person.getId().equals("11111")){
				    	MSVo msvo=new MSVo();
				    	msvo.setGroupid(groupid);
				    	msvo.setId(tempid);
				    	MSInfo.saveCard(msvo,context);
				    }
				    ContactUtil.updataCotact(person.getId(), context,groupid);
				    updateMEM(person,groupid);
					}
					// Sent once after every ticked row is written, even when none were ticked.
					mHandler.sendEmptyMessage(0);
			}
		}
	 
	  /**
	   * Returns a new list of contacts whose group id equals groupid; null group ids are skipped.
	   * Removing rows from the result leaves smslist untouched.
	   */
	  public List getTemList(String groupid){		
			List list=new ArrayList();
			for(int k1=0;k1<ContantUtil.smslist.size();k1++){
			Person person=(Person)ContantUtil.smslist.get(k1);
			if(person.getGroupid()!=null){
					if(person.getGroupid().equals(groupid)){
						list.add(person);
				}
			 }
			}
			return list;
		}
	  /**
	   * Sets the group on the first contact with the same id and stops there. The return value is
	   * always false.
	   */
	  public boolean updateMEM(Person person,String groupid){
		  for(int j1=0;j1<ContantUtil.smslist.size();j1++){
				Person p=(Person) ContantUtil.smslist.get(j1);
				if(p.getId().equals(person.getId())){
					p.setGroupid(groupid);
					break;
				}
			}
		  return false;
	  }
	  /**
	   * Collects contacts with no group (null or "", as rmc leaves it), or whose group id is not one
	   * of "11111" and the known group ids. A row that throws is printed and skipped.
	   */
	  public  List getMSR(){	  
			List result=new ArrayList();	
			// Builds a comma-joined list of excluded ids, for example "11111,7,9" for groups 7 and
			// 9.
			String groupIds="11111";
			for(int j=0;j<ContantUtil.smsmlist.size();j++){
				Sms sms=(Sms) ContantUtil.smsmlist.get(j);
				groupIds=groupIds+","+sms.getId();
			}
			for(int k=0;k<ContantUtil.smslist.size();k++){
				try{
					Person person=(Person)ContantUtil.smslist.get(k);
					if (person.getGroupid()==null||person.getGroupid().equals("")){
						result.add(person);
				
				}
					else{
						// The commas on both sides stop partial matches. Group "1" looks for ",1,"
						// in ",11111,7,9,", finds nothing and is kept, while a plain search for
						// "1" would have matched inside 11111.
						if ((","+groupIds+",").indexOf(","+person.getGroupid()+",") < 0) 
							result.add(person);																
				}
			}catch(Exception e){
				System.out.println(e);
			}
			}
			return result;
		 } 
}
