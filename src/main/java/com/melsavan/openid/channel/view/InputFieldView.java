/*
 * Builds an input view by inflating a shared layout into this LinearLayout, finding its child
 * views by resource name, and filling the title and field hint from the session state. The clear
 * icon and verify-code button start hidden. The tip row appears only for a pending session.
 * ClearClickListener reaches into the package-private cardNumberEdit and clearButton fields to
 * reset the field, while the caller's TextWatcher sees every edit. Getters expose the views so
 * other code can change them after construction.
 */
package com.melsavan.openid.channel.view;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavan.openid.channel.session.SessionState;
import com.melsavan.ui.resource.ResourceHelper;

public class InputFieldView extends LinearLayout {
	private static final String TAG = InputFieldView.class.getSimpleName();
	
	private Context context;
	
	/**
	 * Package-private so that ClearClickListener can clear this field and hide clearButton
	 * directly.
	 */
	EditText cardNumberEdit;
	ImageView clearButton;
	private TextView masterTitle;

	private TextView tipValue;

	private Button verifyCodeButton;

	private LinearLayout tipLayout, cardNoArea;
	
	public InputFieldView(Context context, SessionState state, 
			TextWatcher cardnumberTextWatcher) {
		super(context);
		this.context = context;
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		this.setLayoutParams(lp);
		
		// Passing this as the root attaches the inflated children here, so the findViewById calls
		// below search them.
		LayoutInflater.from(getContext()).inflate(ResourceHelper
				.getLayoutId(context, "melsavan_openid_common_input_layout"), this);
		
		cardNumberEdit = (EditText) findViewById(ResourceHelper.getId(this.context, "cardNumberEditText"));
		masterTitle = (TextView) findViewById(ResourceHelper.getId(this.context, "tv_master_title"));
		cardNoArea = (LinearLayout) findViewById(ResourceHelper.getId(this.context, "card_no_area"));
		
		masterTitle.setText(state.getToken());
		cardNumberEdit.setHint(state.getUserName());
		
		clearButton = (ImageView) findViewById(ResourceHelper.getId(this.context, "clear"));
		clearButton.setVisibility(View.INVISIBLE);
		
		verifyCodeButton = (Button) findViewById(ResourceHelper.getId(this.context, "button_verify_code"));
		verifyCodeButton.setVisibility(View.GONE);
		
		tipLayout = (LinearLayout) findViewById(ResourceHelper.getId(this.context, "tip_layout"));
		if (state.isPending()) {
			tipLayout.setVisibility(View.VISIBLE);
			// tipValue is looked up only in this branch, so it stays null when the session is not
			// pending.
			tipValue = (TextView) findViewById(ResourceHelper.getId(this.context, "tv_tip_value"));
			tipValue.setHint(state.getHint());
		} else {
			tipLayout.setVisibility(View.GONE);
		}
		
		clearButton.setOnClickListener(new ClearClickListener(this));
		cardNumberEdit.addTextChangedListener(cardnumberTextWatcher);
	}

	public final ImageView getClearButton() {
		return clearButton;
	}
	
	public final EditText getCardNumberEdit() {
		return cardNumberEdit;
	}
	
	public final Button getVerifyButton() {
		return verifyCodeButton;
	}
	public final LinearLayout getCardNoArea() {
		return cardNoArea;
	}
}
