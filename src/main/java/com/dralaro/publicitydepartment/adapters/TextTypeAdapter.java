/*
 * List adapter for a news feed whose first row is a banner gallery and whose remaining rows are
 * articles; tapping an article or banner opens DetailActivity with that item's content URL.
 * Articles flagged by isTag render as a progress row instead, which the pager fragment appends as
 * a load-more placeholder.
 */
package com.dralaro.publicitydepartment.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralaro.cai_lib.object.Banners;
import com.dralaro.cai_lib.views.Cai_Gallery;
import com.dralaro.publicitydepartment.DetailActivity;
import com.dralaro.publicitydepartment.R;
import com.dralaro.publicitydepartment.values.Articles;

import java.util.List;

public class TextTypeAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater  inflater;
	private List<Articles> infos;
	private ImageView[] iv;
	private List<Banners> banners;

	public TextTypeAdapter(Context context,List<Articles> infos,List<Banners> banners){
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.infos = infos;
			this.banners = banners;
	}
	
	@Override
	public int getCount() {
		// One extra row for the banner gallery at position 0; for example, 10 articles give 11
		// rows.
		return infos.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row position minus one maps to the article index, so position 3 reads infos.get(2).
		final int pos = position - 1;
		// Progress rows are inflated without a tag, so a recycled one fails this check and a fresh
		// article row is inflated.
		if(convertView != null && convertView.getTag() != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView =  inflater.inflate(R.layout.view_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		}
		
		if(position == 0){
			// The banner row is rebuilt from the current banners list on every call and replaces
			// the inflated view.
			Cai_Gallery cg = new Cai_Gallery(context, banners);
			convertView = cg.getView(new Cai_Gallery.CaiGalleryIF() {
				@Override
				public void position(int position) {
					Intent intent = new Intent(context,DetailActivity.class);
					intent.putExtra(DetailActivity.TAG_URL, banners.get(position).getContentUrl());
					context.startActivity(intent);
				}
			});
		}else{
			if(infos.get(pos).isTag()){
				// The placeholder row gets no click handler and no holder tag.
				convertView = inflater.inflate(R.layout.item_progress, null);
			}else{
				holder.tv_title.setText(infos.get(pos).getTitle());
				holder.tv_content.setText(infos.get(pos).getBrief());
				
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,DetailActivity.class);
						intent.putExtra(DetailActivity.TAG_URL, infos.get(pos).getContentUrl());
						context.startActivity(intent);
					}
				});
			}
		}		
		
		
		return convertView;
	}

	class ViewHolder{
		TextView tv_title,tv_content;
	}
}
