/*
 * Lists team records by company name and filters them by typed text. The first filter run copies
 * the current companies list into originals, and every later run searches that copy, so the full
 * set survives narrowing. publishResults then empties the companies list and refills it in place
 * with the matches, which also changes the list the caller passed in.
 */
package com.lanlelio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.vol.RstTeam;

import java.util.ArrayList;
import java.util.List;

public final class CompanyAdapter extends BaseAdapter implements Filterable{

	public List<RstTeam> companies;
	private Context context;
	/**
	 * Snapshot of the unfiltered list, taken on the first filter run; once it is set, later
	 * changes to companies are not searched.
	 */
	private ArrayList<RstTeam> originals;
	private CompanyFilter filter;
	
	
	public CompanyAdapter(Context context,List<RstTeam> companies){
		this.context=context;
		this.companies=companies;
	}
	@Override
	public int getCount() {
		return companies==null?0:companies.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanyViewHolder holder = null;
		if(convertView==null){
			holder=new CompanyViewHolder();
			convertView = View.inflate(context, R.layout.aout_txt_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.aout_list_item_txt);
			convertView.setTag(holder);
		}else{
			holder = (CompanyViewHolder)convertView.getTag();
		}
		RstTeam team=companies.get(position);
		holder.title.setText(team.getCompany());
		convertView.setBackgroundResource(R.drawable.list_selector_bg);
		return convertView;
	}

		
	@Override
	public Filter getFilter() {
		if(filter==null){
			filter=new CompanyFilter();
		}
		return filter;
	}
	
	private final  class CompanyViewHolder{
		TextView title;
	}

	@SuppressLint("DefaultLocale")
	private final class CompanyFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults result = new FilterResults();
			if(originals==null){
				originals=new ArrayList<RstTeam>(companies);
			}
			// A null or empty string restores the full snapshot.
			if(prefix==null||prefix.length()==0){
				result.values=originals;
				result.count=originals.size();
			}else{
				// Matching ignores case and can hit anywhere in the name: "AB" becomes "ab" and
				// keeps "Labs". Null teams and null names are skipped.
				String prefixstr=prefix.toString().toLowerCase();
				ArrayList<RstTeam> mValues=originals;
				int count=mValues.size();
				ArrayList<RstTeam> teams=new ArrayList<RstTeam>(count);
				for(int i=0;i<count;i++){
					RstTeam team=mValues.get(i);
					if(team!=null&&team.getCompany()!=null){
						if(team.getCompany().toLowerCase().contains(prefixstr)){
							teams.add(team);
						}
					}
				}
				result.values=teams;
				result.count=teams.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// A result with zero matches invalidates the list view instead of only refreshing it.
			if(results.values!=null){
				companies.clear();
				companies.addAll((List<RstTeam>) results.values);
			}
			if(results.count>0){
				notifyDataSetChanged();
			}else{
				notifyDataSetInvalidated();
			}
		}
		
	}
}
