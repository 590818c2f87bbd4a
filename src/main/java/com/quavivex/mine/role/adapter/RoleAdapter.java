/*
 * Shows each Role as a row with name, description and a checkbox, and reports checkbox changes to
 * a RoleCallBack. A row is checked when its role's id matches any role in the shared selection
 * set. The adapter only reads that set and never changes it, so whoever handles onCheckChange
 * decides what the selection becomes.
 */
package com.quavivex.mine.role.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zaltevio.university.R;
import com.quavivex.base.adapter.QuaviVexAdapter;
import com.quavivex.mine.role.model.Role;

import java.util.ArrayList;
import java.util.HashSet;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 通用列表内容构建
public class RoleAdapter extends QuaviVexAdapter {
	/**
	 * Selected roles; stays null until setRoleList or the first getRoleList call.
	 */
	HashSet<Role> roleList;
	/**
	 * Extends the adapter callback so the handler receives the toggled box, its new state and the
	 * Role bound to that row.
	 */
	public interface RoleCallBack extends Callback {
		public void onCheckChange(View view, boolean isChecked, Object obj);
	}

	public RoleAdapter(Context context, ArrayList<?> dataList) {
		super(context, dataList);
	}

	public RoleAdapter(Context context, ArrayList<?> dataList, Callback callback) {
		super(context, dataList, callback);
	}

	@Override
	protected QuaviVexCellHolder createCellHolder(View cellView) {
		return new RoleCellHolder();
	}

	class RoleCellHolder extends QuaviVexCellHolder {
		@ViewInject(R.id.tvName)
		private TextView tvName;

		@ViewInject(R.id.tvDescn)
		private TextView tvDescn;

		@ViewInject(R.id.check)
		private CheckBox check;

	}

	@Override
	protected View bindData(int position, View view, ViewGroup parent, QuaviVexCellHolder sH) {
		x.view().inject(sH, view);
		if (sH != null) {
			final Role role = (Role) dataList
					.get(position);
			((RoleCellHolder) sH).tvName.setText(role.getName());
			((RoleCellHolder) sH).tvDescn.setText(role.getDescn());
			((RoleCellHolder) sH).check.setTag(sH);
			// The check state is set before the listener is attached, so rebinding a recycled row
			// does not report the reset to the callback.
			((RoleCellHolder) sH).check.setOnCheckedChangeListener(null);
			((RoleCellHolder) sH).check.setChecked(false);
			// Roles are matched by id rather than by object identity, so roles built from another
			// list still count as selected; the loop stops at the first match.
			if (getRoleList().size() > 0) {
				for (Role rol : getRoleList()) {
					if (role.getId().equals(rol.getId())) {
						((RoleCellHolder) sH).check.setChecked(true);
						break;
					}
				}
			}
			((RoleCellHolder) sH).check
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						// The role was captured when the row was last bound, so a recycled view
						// reports the role it currently shows.
						@Override
						public void onCheckedChanged(CompoundButton v,
								boolean state) {
							((RoleCallBack) mCallback).onCheckChange(v, state,
									role);
						}
					});

		}

		return view;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.item_mine_role_list, null);
	}

	/**
	 * Creates the set on first use, so bindData never reads a null set.
	 */
	public HashSet<Role> getRoleList() {
		if (roleList == null) {
			roleList = new HashSet<Role>();
		}
		return roleList;
	}

	/**
	 * A null argument is allowed; the next getRoleList call then starts a new empty set.
	 */
	public void setRoleList(HashSet<Role> roleList) {
		this.roleList = roleList;
	}

}
