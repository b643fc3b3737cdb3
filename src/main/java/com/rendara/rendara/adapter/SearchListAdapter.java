/*
 * Holds cameras found by a search as rows of string maps and shows each in a two-line system row,
 * with the name above the DID. Adding, clearing and reading take the adapter's lock, and
 * duplicates are rejected by DID.
 */
package com.rendara.rendara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 局域网搜索到的摄像头：每行一个 Map，键 "camera_name"、"cameraid" 和 "mac"。
 */
public class SearchListAdapter extends BaseAdapter {
	private final List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
	private final LayoutInflater inflater;

	public SearchListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** 同一个DID只加一次，已有时返回 false */
	public synchronized boolean AddCamera(String mac, String name, String did) {
		for (Map<String, Object> item : listItems) {
			if (did.equals(item.get("cameraid"))) {
				return false;
			}
		}
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("mac", mac);
		item.put("camera_name", name);
		item.put("cameraid", did);
		listItems.add(item);
		return true;
	}

	public synchronized void ClearAll() {
		listItems.clear();
	}

	public synchronized Map<String, Object> getItemContent(int position) {
		// A position at or past the end gives null instead of an exception; a negative position
		// still throws from the list.
		return position < listItems.size() ? listItems.get(position) : null;
	}

	@Override
	public synchronized int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemContent(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after ClearAll the same id names a different camera.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; otherwise the recycled row
			// is reused and both texts are overwritten.
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Map<String, Object> item = getItemContent(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText((String) item.get("camera_name"));
		((TextView) convertView.findViewById(android.R.id.text2)).setText((String) item.get("cameraid"));
		return convertView;
	}
}
