/*
 * Builds an edit form at runtime for the Entity class whose full name arrives in the TYPE extra.
 * The class is created by reflection, and findEditFields supplies its fields. Each field marked
 * with Entity.Edite gets a row with a label and a MyEditText tagged with the field name. onSave
 * creates a fresh instance, copies each edit's text into the field of the same name, returns the
 * entity under CONTENT, and always finishes the screen.
 */
package com.quavivex.main.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.Entity;
import com.quavivex.common.utils.StringUtils;
import com.quavivex.common.widget.MyEditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_add)
public class CommonAddActivity extends QuaviVexActivity {
	public static final String EXTRAS_TITLE = "TITLE";
	public static final String EXTRAS_TYPE = "TYPE";
	public static final String EXTRAS_CONTENT = "CONTENT";
	public static int REQUEST_CODE = 1000;
	@ViewInject(R.id.layoutEdit)
	private LinearLayout layoutEdit;
	private List<MyEditText> editTexts;
	/**
	 * Both initData and onSave walk this list, so the rows and the values written back follow
	 * findEditFields' order.
	 */
	private List<Field> fields;
	/**
	 * Kept so that onSave can load the same class again with Class.forName.
	 */
	private String entityClassName;

	@Override
	public void initWidget() {
		// 设置title
		setWindowTitle("编辑");
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			String title = intent.getExtras().getString(EXTRAS_TITLE);
			if (!StringUtils.isNullOrEmpty(title))
				setWindowTitle(String.format("编辑%s", title));
		}
		// 设置按钮类型
		setWindowOperateType(WINDOW_SAVE);
		super.initWidget();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			String type = intent.getExtras().getString(EXTRAS_TYPE);
			// With no TYPE extra, editTexts stays null, so onSave skips the copy and finishes
			// without setting a result.
			if (StringUtils.isNullOrEmpty(type))
				return;
			editTexts = new ArrayList<MyEditText>();
			fields=new ArrayList<Field>();
			this.entityClassName = type;
			// 通过对象的类型动态创建对象
			try {
				Class<?> entityClazz = Class.forName(this.entityClassName);
				try {
					// newInstance needs an accessible no-argument constructor; if it fails, fields
					// stays the empty list set just above and the form has no rows.
					Entity entity = (Entity) entityClazz.newInstance();
					fields = entity.findEditFields();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			// parentLayout
			android.widget.LinearLayout.LayoutParams parLayout = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.row_height_normal));

			// layoutParams TextView
			android.widget.LinearLayout.LayoutParams lParamsTextView = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			lParamsTextView.leftMargin = 20;
			lParamsTextView.rightMargin = 20;

			android.widget.LinearLayout.LayoutParams lParamsEditText = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.height_normal));
			int i = 0;
			for (Field field : fields) {
				// i counts every field, marked or not, so view ids start at 1 and can skip
				// numbers; for example, if only the first and third fields are marked, their ids
				// are 1 and 3.
				i++;
				Entity.Edite editeAnnotation = field.getAnnotation(Entity.Edite.class);
				if (editeAnnotation != null) {
					LinearLayout ly = new LinearLayout(this);
					ly.setBackground(getResources().getDrawable(R.drawable.linearlayout_border));
					ly.setOrientation(LinearLayout.HORIZONTAL);
					ly.setLayoutParams(parLayout);

					TextView tv = new TextView(this);
					tv.setText(editeAnnotation.title());
					tv.setTextColor(getResources().getColor(R.color.system_font_color));
					tv.setTextSize(14);
					tv.setGravity(Gravity.CENTER);
					tv.setOnClickListener(this);

					MyEditText myEditText = new MyEditText(this);
					myEditText.setId(i);
					myEditText.setText("");
					myEditText.setHint("(必填)");
					myEditText.setPadding(5, 20, 5, 20);
					myEditText.setTextSize(14);
					myEditText.setTextColor(getResources().getColor(R.color.system_font_color_content));
					myEditText.setBackground(getResources().getDrawable(R.color.system_background_white));
					// onSave matches this tag against field names, so it has to be the exact Java
					// field name.
					myEditText.setTag(field.getName());

					ly.setGravity(Gravity.RIGHT);
					ly.addView(tv, lParamsTextView);
					ly.addView(myEditText, lParamsEditText);
					layoutEdit.addView(ly, parLayout);

					editTexts.add(myEditText);
				}
			}
			layoutEdit.invalidate();
		}
	}

	@Override
	public void onSave(Object result) {
		super.onSave(result);
		if (editTexts != null && editTexts.size() > 0) {
			try {
				Class<?> entityClazz = Class.forName(this.entityClassName);
				Object entity = null;
				try {
					entity = entityClazz.newInstance();
				} catch (InstantiationException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				for (Field f : fields) {
					// getDeclaredField only looks in the class itself. A field declared in a
					// superclass throws NoSuchFieldException, which drops the result, and the
					// screen still finishes.
					Field f1 = entityClazz.getDeclaredField(f.getName());
					if (f1 != null) {
						for (MyEditText edit : editTexts) {
							if (edit.getTag().equals(f1.getName())) {
								try {
									f1.setAccessible(true);
									// Every value is set as a String, so a field of any other type
									// throws IllegalArgumentException and keeps its default value.
									f1.set(entity, edit.getText().toString());
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								} catch (IllegalArgumentException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				Intent data = new Intent();
				data.putExtra(EXTRAS_CONTENT, (Entity) entity);
				setResult(RESULT_OK, data);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// finish runs on every path; without a setResult call, the caller gets the activity's
		// default cancelled result.
		this.finish();
	}

}
