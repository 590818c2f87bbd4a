/*
 * Builds one row of a single-choice list and implements Checkable by passing calls to its
 * RadioButton. The constructor inflates the row layout into itself and walks the child tree to
 * find the label and the button. The button is made non-clickable and non-focusable, so taps reach
 * the list item; the list's single-choice mode then calls setChecked.
 */
package com.quavivex.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltevio.university.R;

/**
 * 单选人员列表的一行（item_main_chooseuser：一个 TextView 和一个 RadioButton）。
 * 列表的 CHOICE_MODE_SINGLE 通过 Checkable 把选中状态交给单选按钮，按钮本身不接收点击。
 */
public class ChooseUserChoiceView extends LinearLayout implements Checkable {
	private TextView mTextView;
	private RadioButton mRadioButton;

	public ChooseUserChoiceView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_main_chooseuser, this, true);
		findChildren(this);
		mRadioButton.setClickable(false);
		mRadioButton.setFocusable(false);
	}

	private void findChildren(ViewGroup group) {
		// Walks the tree depth first; if several views match, the last one found is kept.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// The RadioButton test has to come before the TextView test, because a RadioButton is
			// itself a TextView; in the other order the button would be taken as the label.
			if (child instanceof RadioButton) {
				mRadioButton = (RadioButton) child;
			} else if (child instanceof TextView) {
				mTextView = (TextView) child;
			} else if (child instanceof ViewGroup) {
				findChildren((ViewGroup) child);
			}
		}
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	public CompoundButton getmRadioButton() {
		return mRadioButton;
	}

	@Override
	public void setChecked(boolean checked) {
		mRadioButton.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return mRadioButton.isChecked();
	}

	@Override
	public void toggle() {
		setChecked(!isChecked());
	}
}
