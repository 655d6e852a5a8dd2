/*
 * Draws a segmented PIN box with a coloured rounded border, a white inset, and dividers that split
 * the width into maxLength cells. A dot is centred in each cell already typed, and every text
 * change records the length and redraws.
 */
package com.melsavan.openid.channel.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.EditText;

public class PasswordEditText extends EditText {
	private Paint linePaint;//画线
	private Paint dotPaint;//画点

	private float cornerRadius;
	private int dotColor;
	private int passwordLength;
	private int maxLength;
	private float dotRadius;

	protected PasswordEditText() {
		super(null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int width = this.getWidth();
		int height = this.getHeight();
		// 画外围圆角矩形
		RectF rectF1 = new RectF(0, 0, width, height);
		linePaint.setColor(dotColor);
		canvas.drawRoundRect(rectF1, cornerRadius, cornerRadius, linePaint);//实心背景
		// 画内部的白色圆角实体
		RectF rectF2 = new RectF(rectF1.left + 3, rectF1.top + 3, rectF1.right - 3, rectF1.bottom - 3);
		linePaint.setColor(Color.WHITE);
		canvas.drawRoundRect(rectF2, cornerRadius, cornerRadius, linePaint);
		// 画分割线
		linePaint.setColor(dotColor);
		linePaint.setStrokeWidth(2f);
		for (int i = 1; i < maxLength; i++) {
			// Integer division: with width 300 and maxLength 6, dividers fall at 50, 100, 150, 200
			// and 250.
			float startX = width * i / maxLength;
			canvas.drawLine(startX, 0, startX, height, linePaint);
		}
		float startY = height / 2;
		// Half a cell width, also in integer math: 300 / 6 / 2 = 25, so dots sit at 25, 75, 125
		// and so on.
		float diff = width / maxLength / 2;
		for (int i = 0; i < passwordLength; i++) {
			float startX = width * i / maxLength + diff;
			canvas.drawCircle(startX, startY, dotRadius, dotPaint);//画实心点
		}
	}
	
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The typed characters are never drawn; only this count decides how many dots onDraw
		// paints.
		passwordLength = text.toString().length();
		invalidate();
	}
	
}
