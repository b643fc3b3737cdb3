/*
 * Shows a paged list of announcements that NewGongGaoNet loads and sends back as a sticky EventBus
 * event. onCreate registers guanggaomain for NewGonggaoEvent, then asks for the first page.
 * Refresh and load-more both call initdated(-1), which always requests rows from the start up to
 * one page past the count shown. guanggaomain compares the returned size with irowcoutn: an equal
 * size means nothing new and load-more is turned off; any other size replaces the adapter's rows
 * and the count. Tapping a row opens NewGonggao with that announcement's content.
 */
package com.rendara.tongfuzhineng.tianran.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendara.guanlaoyef.Event.NewGonggaoEvent;
import com.rendara.tongfuzhineng.JSON.NewGongGaoJson;
import com.rendara.tongfuzhineng.TfAppContext;
import com.rendara.tongfuzhineng.been.NewGongGao;
import com.rendara.tongfuzhineng.net.NewGongGaoNet;
import de.greenrobot.event.EventBus;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

public class ZuixingGonggao extends BaseListview {
	 MyAdapter myadapter;
	 /**
	  * Number of rows the adapter holds; it drives the page maths and the no-more-data check.
	  */
	 private int irowcoutn=0;
	 NewGongGaoNet newgonggao;
    /**
     * Backing list shared by the adapter and the click listener.
     */
    List<NewGongGao> mList = new ArrayList<NewGongGao>(); 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_tiele.setText("最新公告");
		newgonggao = new NewGongGaoNet(this);
		myadapter = new MyAdapter();
		list_jb_view.setAdapter(myadapter);
		list_jb_view.setXListViewListener(this);
		
		list_jb_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Log.v("arg2-arg3",""+ arg2+"-"+arg3);
				// The position is shifted down by one, so row 1 reads mList index 0.
				startActivity(new Intent(ZuixingGonggao.this,
						NewGonggao.class).putExtra("neirong", mList.get(arg2-1).getGonggaoeirong()));
			}
		});
		// registerSticky also delivers the most recent sticky NewGonggaoEvent right away, besides
		// any later posts.
		EventBus.getDefault().registerSticky(this, "guanggaomain", NewGonggaoEvent.class);
		// The first load passes 15000 as diskAge; refresh and load-more pass -1.
		initdated(15000);
	}
    public void guanggaomain(NewGonggaoEvent envnt){
    	 // With 10 rows shown, the request asks for 20. If 10 come back, nothing is new and
    	 // load-more is turned off. If 17 come back, all 17 replace the list and irowcoutn becomes
    	 // 17.
    	 if(envnt.getNewsJson().getGongGaoListh().size()==irowcoutn){
    		 list_jb_view.setPullLoadEnable(false);
    		 }else{
    		  myadapter.appendToList(envnt.getNewsJson().getGongGaoListh(), true);
    		 }
    	 // onLoad is called in both branches.
    	 onLoad() ;
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onRefresh() {
		initdated(-1);
	}
	@Override
	public void onLoadMore() {
		initdated(-1);
	}
	private void initdated(int diskAge) {
		// Integer division: 25 rows give page 2, so the request asks for 30 rows.
		int pageIndex = irowcoutn/10;
		// 从第一条起取到下一页为止，条数没变就说明没有更多
		newgonggao.GetlistModel(getApplicationContext(),1,0,(pageIndex+1)*10,TfAppContext.getInstance().getLoginUid(),diskAge);
	}
	/**
	 * Pages by pageIndex with a size of 10 through a callback instead of the event; sfshouci true
	 * replaces the list and false appends to it.
	 */
	private void initdate(boolean sfshouci,int nneedCheckUpdata) {
		int pageIndex = irowcoutn/10;
		if(sfshouci){
			newgonggao.getMore(getApplicationContext(),1,pageIndex,10,TfAppContext.getInstance().shopid,new NewGongGaoNet.callbacknetLinser(){
				@Override
				public void onPreGet() {}
				@Override
				public void onPostGet(NewGongGaoJson result) {
					myadapter.appendToList(result.getGongGaoListh(), true);
					 onLoad() ;
				}},nneedCheckUpdata,requestList);
		}else{
			newgonggao.getMore(getApplicationContext(),1,pageIndex,10,TfAppContext.getInstance().shopid,new NewGongGaoNet.callbacknetLinser(){
				@Override
				public void onPreGet() {}
				@Override
				public void onPostGet(NewGongGaoJson result) {
					myadapter.appendToList(result.getGongGaoListh(), false);
					 onLoad() ;
				}},nneedCheckUpdata,requestList);
		}
	}
	class MyAdapter extends BaseAdapter{
		LayoutInflater listContainer = LayoutInflater.from(ZuixingGonggao.this); // 到引用的xml渲染器
	    public MyAdapter() {
	    	super();
		} 
	    public void appendToList(List<NewGongGao> lists ,boolean okoshuaxin) {
			if (lists != null) {
				if(okoshuaxin){
					// Replace mode resets the count to the new size, while append mode adds the
					// new size to it.
					irowcoutn=lists.size();
					mList.clear();
					mList.addAll(lists);
				}else{
					irowcoutn=irowcoutn+lists.size();
					mList.addAll(lists);
				}
				this.notifyDataSetChanged();
			}	
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			final NewGongGao item = mList.get(position);
			final Viewholder holder;
	        if (converView == null) {
	        	holder =new Viewholder();
	        	converView = listContainer.inflate(R.layout.newgongao_item, null);
	        	holder.shijian= (TextView) converView.findViewById(R.id.text_gg_sj);
	        	holder.text_gg_title= (TextView) converView.findViewById(R.id.text_gg_title);
	        	holder.neirongs= (TextView) converView.findViewById(R.id.text_gg_neirong);
	           holder.fjgr_touxingaurl=(ImageView) converView.findViewById(R.id.image_gg_tupian);
	        	converView.setTag(holder);
	        }else{
	        	holder = (Viewholder) converView.getTag();
	        }	      
	        holder.shijian.setText(item.getTimesj());
	        holder.neirongs.setText(item.getGonggaoTitle());
	      String img_url = item.getImgur();
		  // A null or empty URL hides the image. Visibility is set in both branches, so a recycled
		  // row does not keep the previous item's image state.
		  if(img_url == null||img_url.equals("")){
			 holder.fjgr_touxingaurl.setVisibility(View.GONE);  
		  }else{
			  holder.fjgr_touxingaurl.setVisibility(View.VISIBLE);
			  imageyingyong.imageFetcher.loadImage(img_url, holder.fjgr_touxingaurl);
		  }
	        return converView;
		}
	}
	/**
	 * getView puts the announcement title into neirongs and leaves text_gg_title unset.
	 */
	static class Viewholder {
		public TextView shijian;
		public ImageView fjgr_touxingaurl;
		public TextView text_gg_title;
		public TextView neirongs;
		
	}
}
