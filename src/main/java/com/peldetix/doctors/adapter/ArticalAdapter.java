/*
 * Supplies up to three news rows to a ListView-style list from a NewsBean list. A row layout is
 * inflated only when no recycled view is passed in, and its title, detail and image views are
 * cached in a ViewHolder stored as the row's tag. Each call fills the texts from the bean and asks
 * Glide for the cover, with the default icon as placeholder and error image, drawn with rounded
 * corners. updateData swaps in a new list and triggers a redraw.
 */
package com.peldetix.doctors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.lzy.bean.NewsBean;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.views.widgets.glide.RoundedCornersTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

public class ArticalAdapter extends BaseAdapter {
	private List<NewsBean> newss;
	private Context context;
	private LayoutInflater flater;

	public ArticalAdapter(Context _context, List<NewsBean> _list) {
		this.context = _context;
		this.newss = _list;
		flater = LayoutInflater.from(context);
	}

	// 修改数据
	public void updateData(List<NewsBean> list) {
		this.newss = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Caps the row count at three: a list of 5 gives 3 rows, and a list of 2 gives 2. The list
		// only asks getView for positions below this count, so newss.get never reads past index 2.
		return newss.size() < 3 ? newss.size() : 3;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			//说明convertView还未复用
			convertView = flater.inflate(R.layout.item_artical_layout,null);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_details);
			viewHolder.iv_news = (ImageView) convertView.findViewById(R.id.iv_news);
			//setTag方法，该方法可以为View对象设置一个Object类型的参数
			//getTag() 方法取得这个Object参数
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final NewsBean news = newss.get(position);
		viewHolder.tv_title.setText(news.getName());
		viewHolder.tv_content.setText(news.getDescription());
		NewsBean.ImageID img = news.getCover();
		// Starts empty so a bean without a cover still reaches the Glide call below. into() on the
		// recycled view then replaces the request the view had for its previous row.
		String url = "";
		if (img != null)
			url = ImageUtils.getImgUrl(img.getId(), img.getExt());
		// Only this call sets the image, so every bind overwrites what a reused row showed before.
		Glide.with(context).load(url)
				.placeholder(R.mipmap.icon_default)
				.error(R.mipmap.icon_default)
				.transform(new RoundedCornersTransformation(context, 15, 0))
				.into(viewHolder.iv_news);
		return convertView;
	}

	public class ViewHolder{
		TextView tv_title;
		TextView tv_content;
		ImageView iv_news;
	}
	
}
