/*
 * A two-state toggle view with a text label and a sliding thumb. initialize inflates the layout,
 * binds the text view and frame, reads an optional thumb width and adds the thumb pinned to the
 * right. The view starts in bar mode showing the bar label. Each tap on the inner frame flips
 * isBarMode, swaps the label and its alignment, slides the thumb to the other edge and reports the
 * new mode to the listener.
 */
package com.mirovel.android.apara.uikit.customswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;



import com.mirovel.android.apara.R;

public class AparaCustomSwitch extends FrameLayout {

  @BindView(R.id.layoutCustomSwitch_textView_text)
  TextView textView;

  @BindView(R.id.layoutCustomSwitch_frameLayout)
  FrameLayout frameLayout;

  private boolean isBarMode = true;
  String barLabel = "Bar";
  String dateLabel = "Tarih";
  OnSwitchClickListener listener;
  ImageView thumb;
  /**
   * Thumb width in pixels. It stays 24 when no attributes are given; otherwise it comes from index
   * 0 of the AparaCustomSwitch styleable, which falls back to the same 24 pixels.
   */
  float thumbWidth = 24;
  private LayoutParams layoutParams;

  public AparaCustomSwitch(Context context) {
    super(context);
    initialize(null, context);
  }

  public void setOnSwitchClickListener(OnSwitchClickListener listener) {
    this.listener = listener;
  }

  private void initialize(AttributeSet attrs, Context context) {
    // inflate with this as root attaches the layout here and returns this, so the bound views
    // exist before the label and click handler below are set.
    ButterKnife.bind(this, inflate(context, R.layout.layout_custom_switch, this));

    if (attrs != null) {
      TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AparaCustomSwitch, 0, 0);

      try {
        thumbWidth = arr.getDimensionPixelOffset(0, 24);
      } finally {
        arr.recycle();
      }
    }

    thumb = new ImageView(context);
    layoutParams = new LayoutParams((int) thumbWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.RIGHT;
    thumb.setLayoutParams(layoutParams);
    thumb.setBackgroundResource(R.drawable.shape_thumb_apara_switch_white);

    // Added after inflation, so the thumb is the last child and FrameLayout draws it above the
    // layout content.
    addView(thumb);

    textView.setText(barLabel);
    textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    invalidate();

    frameLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        toggleSwitch();
      }
    });
  }

  public AparaCustomSwitch(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(attrs, context);
  }

  public AparaCustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initialize(attrs, context);
  }

  /**
   * A listener must have been set before the first tap, because it is called here without a null
   * check. The label drops to alpha 0 and fades back to 1 over 200 ms while the thumb moves.
   */
  private void toggleSwitch() {
    textView.setAlpha(0);
    if (isBarMode) {
      isBarMode = false;
      textView.setText(dateLabel);
      // x 0 is the left edge. With a width of 100 px and a 24 px thumb, the bar-mode position
      // below is 100 - 24 = 76.
      thumb.animate().x(0).setDuration(200);
      textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
      listener.onSwitched(true);
    } else {
      isBarMode = true;
      textView.setText(barLabel);
      textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      thumb.animate().x(getWidth() - thumbWidth).setDuration(200);
      listener.onSwitched(false);
    }
    textView.animate().alpha(1).setDuration(200);
  }
}
