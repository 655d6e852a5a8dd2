/*
 * Radio button that draws its own button drawable centred horizontally instead of at the start
 * edge. The setButtonDrawable overrides keep the drawable in a field. onDraw places it according
 * to the view's vertical gravity, and drawableStateChanged keeps its state in step with the view.
 */
package com.melsavan.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

public class IapppayRadioButton extends RadioButton {
    private Context context;
    private Drawable mButtonDrawable;
    private int mButtonResource;
    public IapppayRadioButton(Context context) {
        this(context, null);

    }

    public IapppayRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mButtonDrawable != null) {
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int buttonHeight = mButtonDrawable.getIntrinsicHeight();
            final int buttonWidth = mButtonDrawable.getIntrinsicWidth();

            int y = 0;

            // Vertical offset from the gravity: TOP or no gravity gives 0, BOTTOM gives the view
            // height minus the drawable height, and CENTER_VERTICAL gives half of that. For
            // example, a 100 px view with a 40 px drawable gives 60 at the bottom and 30 when
            // centred.
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - buttonHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = (getHeight() - buttonHeight) / 2;
                    break;
            }

            // the button drawable is always centred horizontally
            int x = (getWidth() - buttonWidth) / 2;
            mButtonDrawable.setBounds(x, y, x + buttonWidth, y + buttonHeight);
            mButtonDrawable.draw(canvas);
        }
    }
    /**
     * The button drawable follows the view's state (checked, pressed...), as the framework's own does.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mButtonDrawable != null) {
            mButtonDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public void setButtonDrawable(int resid) {
        // A repeated non-zero id is ignored; id 0 clears the stored id and passes null on.
        if (resid != 0 && resid == mButtonResource) {
            return;
        }

        mButtonResource = resid;

        Drawable d = null;
        if (mButtonResource != 0) {
            d = getResources().getDrawable(mButtonResource);
        }
        setButtonDrawable(d);
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        // A null drawable leaves the current one in place, and only the drawable state is
        // refreshed.
        if (d != null) {
            if (mButtonDrawable != null) {
                // The old drawable is detached so that it no longer invalidates or schedules work
                // on this view.
                mButtonDrawable.setCallback(null);
                unscheduleDrawable(mButtonDrawable);
            }
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            mButtonDrawable = d;
            mButtonDrawable.setState(null);
            // The minimum height grows to the drawable's intrinsic height so that the drawable is
            // not clipped.
            setMinHeight(mButtonDrawable.getIntrinsicHeight());
        }
        refreshDrawableState();
    }

}
