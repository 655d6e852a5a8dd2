/*
 * Binds a title bar's views, found by resource names through ResourceHelper inside a supplied
 * view, and lets callers set its titles, side icons and left click handler. Tapping the back
 * layout finishes the activity, so the context passed in must be an Activity.
 */
package com.melsavan.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.ui.resource.ResourceHelper;

public class TitleBarManage {

	private RelativeLayout title_bar_layout_back;
	private TextView tv_left_title_master;
	private TextView tv_left_title_sub;
	private ImageView imageView_left;
	private ImageView imageView_right;
	private Context context;

	public TitleBarManage(Context context, View view) {
		this.context = context;
		tv_left_title_master = (TextView) view.findViewById(ResourceHelper.getId(context,"tv_left_title_master"));
		tv_left_title_sub = (TextView) view.findViewById(ResourceHelper.getId(context,"tv_left_title_sub"));
		imageView_left = (ImageView) view.findViewById(ResourceHelper.getId(context,"iv_left_button_back"));
		imageView_right = (ImageView) view.findViewById(ResourceHelper.getId(context,"iv_right_button_aipay"));
		title_bar_layout_back = (RelativeLayout) view.findViewById(ResourceHelper.getId(context,"title_bar_layout_back"));
		// The cast happens at click time, so a non-Activity context fails only when the back area
		// is tapped.
		title_bar_layout_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) TitleBarManage.this.context).finish();

			}
		});
	}

	/**
	 * Field initializers run before the constructor body, so TitleBarLongClickListener receives
	 * this while the view fields are still null.
	 */
	private View.OnLongClickListener longClickListener = new TitleBarLongClickListener(this);

	/**
	 * visibility takes a View visibility constant. The background is only set when VISIBLE, so a
	 * hidden icon keeps its old image.
	 */
	public void setLeftImageView(int resId, int visibility) {
		imageView_left.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			imageView_left.setBackgroundResource(resId);
		}
	}

	/**
	 * Same rule as the left icon: the background changes only when visibility is View.VISIBLE.
	 */
	public void setRightImageView(int resId, int visibility) {
		imageView_right.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			imageView_right.setBackgroundResource(resId);
		}
	}

	public void setMasterTitle(int resId) {
		this.tv_left_title_master.setText(resId);
	}

	public void setMasterTitle(String text) {
		this.tv_left_title_master.setText(text);
	}

	public void setSubTitle(int resId) {
		this.tv_left_title_sub.setText(resId);
	}

	public void setSubTitle(String text) {
		this.tv_left_title_sub.setText(text);
	}

	/**
	 * Replaces any earlier click listener on the left icon and forces it visible without changing
	 * its background.
	 */
	public void setLeftToBack(View.OnClickListener listenter) {
		imageView_left.setOnClickListener(listenter);
		imageView_left.setVisibility(View.VISIBLE);
	}
}
