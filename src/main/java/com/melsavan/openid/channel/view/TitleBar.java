/*
 * Wraps the views of an existing title bar layout rather than being a view itself. The constructor
 * finds the title texts, buttons and back area inside the given container by resource name and
 * wires the back area to BackClickListener. setTitle and hideAipayButton then change those views.
 */
package com.melsavan.openid.channel.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavan.ui.resource.ResourceHelper;

public final class TitleBar {
	
	private TextView titleMaster;
	@SuppressWarnings("unused")
	private TextView titleSub;
	private ImageView backButton, aipayButton;
	private RelativeLayout backLayout;
	
	/**
	 * The container must hold each looked-up id; a missing back layout makes the
	 * setOnClickListener call below throw a NullPointerException.
	 */
	public TitleBar(Context context, View container) {
		titleMaster = (TextView) container.findViewById(ResourceHelper.getId(context, "tv_left_title_master"));
		titleSub = (TextView) container.findViewById(ResourceHelper.getId(context, "tv_left_title_sub"));
		backButton = (ImageView) container.findViewById(ResourceHelper.getId(context, "iv_left_button_back"));
		aipayButton = (ImageView) container.findViewById(ResourceHelper.getId(context, "iv_right_button_aipay"));
		backLayout = (RelativeLayout) container.findViewById(ResourceHelper.getId(context, "title_bar_layout_back"));
		backLayout.setOnClickListener(new BackClickListener(this));
	}
	
	public final void setTitle(String title) {
		titleMaster.setText(title);
		return;
	}
	
	public final void hideAipayButton() {
		aipayButton.setVisibility(View.GONE);
		return;
	}
}
