/*
 * Binds a list of FriendBean contacts to address-book rows, each with a letter header, a name and
 * a rounded avatar. getView reuses rows through a ViewHolder kept in the view tag. It shows a
 * row's header only when that row's first letter differs from the previous row's, so the list must
 * already be grouped by letter; refresh keeps that true by sorting after it replaces the contents.
 * Tapping the avatar opens ContactInfoActivity with the contact id, and tapping the row body
 * starts a RongIM private chat.
 */
package com.peldetix.doctors.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetix.doctors.R;
import com.peldetix.doctors.im.bean.FriendBean;
import com.peldetix.doctors.lzy.util.DisplayUtil;
import com.peldetix.doctors.lzy.util.ImageUtils;
import com.peldetix.doctors.views.activitys.ContactInfoActivity;
import com.peldetix.doctors.views.widgets.glide.RoundedCornersTransformation;
import com.bumptech.glide.Glide;

import io.rong.imkit.RongIM;

import java.util.Collections;
import java.util.List;

public class AddressBookAdapter extends BaseAdapter {

	/**
	 * This is the caller's list, not a copy: refresh and clear empty and refill it in place, so
	 * the caller sees those changes.
	 */
	private List<FriendBean> heros = null;
	private Context context;

	public AddressBookAdapter(Context _context, List<FriendBean> _list) {
		this.context = _context;
		this.heros = _list;
	}

	public int getCount() {
		return heros == null ? 0 : heros.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The findViewById lookups run only when a new row is inflated; reused rows take the
		// holder stored in the tag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.item_book, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.letterTV = (TextView) convertView
					.findViewById(R.id.item_letter);
			viewHolder.nameTv = (TextView) convertView
					.findViewById(R.id.item_name);
			viewHolder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_head);
			viewHolder.llPatient = (LinearLayout) convertView
					.findViewById(R.id.ll_patient);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final FriendBean hero = heros.get(position);
		viewHolder.letterTV.setText("" + hero.getFirstLetter());
		viewHolder.nameTv.setText(hero.name);
		if (hero.getPortraitImage()!=null){
			Glide.with(context)
					.load(ImageUtils.getImgUrl(hero.getPortraitImage().getId(),hero.getPortraitImage().getExt()))
					.error(R.mipmap.icon_default)
					.transform(new RoundedCornersTransformation(context, DisplayUtil.dip2px(context,3),0))
					.into(viewHolder.iv_head);
		} else {// 复用的行不留上一个人的头像
			Glide.clear(viewHolder.iv_head);
			viewHolder.iv_head.setImageResource(R.mipmap.icon_default);
		}

		// The header shows only on the first row of a run of equal letters: for letters A, A, B it
		// is visible on rows 0 and 2 and hidden on row 1. Both branches set visibility because a
		// reused row may carry either state.
		if (position != 0
				&& hero.getFirstLetter() == heros.get(position - 1)
						.getFirstLetter()) {
			viewHolder.letterTV.setVisibility(View.GONE);
		} else {
			viewHolder.letterTV.setVisibility(View.VISIBLE);
		}
		// Both listeners are replaced on every bind, so each one captures the contact now shown
		// rather than the one the reused row held before.
		viewHolder.iv_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, ContactInfoActivity.class).putExtra("id", hero.getId()));
			}
		});
		viewHolder.llPatient.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RongIM.getInstance().startPrivateChat(context, hero.getId(), hero.getName());
			}
		});
		return convertView;
	}

	public long getItemId(int position) {
		return 0;
	}

	public FriendBean getItem(int position) {
		return heros.get(position);
	}

	public void refresh(List<FriendBean> been) {
		// With a null list nothing is stored, but observers are still notified.
		if (heros != null) {
			heros.clear();
			heros.addAll(been);
			Collections.sort(heros);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		if (heros != null) {
			heros.clear();
		}
		notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView letterTV, nameTv;
		ImageView iv_head;
		LinearLayout llPatient;
	}
}
