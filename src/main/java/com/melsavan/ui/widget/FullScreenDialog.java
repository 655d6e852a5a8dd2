/*
 * Plain Dialog whose only change is a theme looked up by the style name "Dialog_Fullscreen".
 */
package com.melsavan.ui.widget;

import android.app.Dialog;
import android.content.Context;
import com.melsavan.ui.resource.ResourceHelper;

public class FullScreenDialog extends Dialog {
	public FullScreenDialog(Context context) {
		super(context, ResourceHelper.getStyleId(context, "Dialog_Fullscreen"));
	}
}
