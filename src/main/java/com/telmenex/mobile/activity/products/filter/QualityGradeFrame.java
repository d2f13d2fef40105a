/*
 * Lets the user pick at most one quality grade from the list given by QualityGradeLoader and
 * returns it to the filter screen. initViews loads the grades, attaches QualityAdapter and
 * restores the earlier choice from the FiltrateBean argument into selectedBean and selectedCode.
 * The adapter shows each grade as a CheckBox; it uses selectedCode to find the preselected row on
 * first render and selectedPosition after that. Taps move selectedPosition and set selectedBean to
 * the tapped grade or to null. Confirm dispatches selectedBean, and back dispatches an empty
 * filter.
 */
package com.telmenex.mobile.activity.products.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telmenex.mobile.R;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.entity.product.QualityGradeBean;
import com.telmenex.mobile.framework.enums.AliasName;
import com.telmenex.mobile.framework.utility.AnalyticsHelper;
import com.telmenex.mobile.framework.utility.QualityGradeLoader;

import java.util.ArrayList;
import java.util.List;

public class QualityGradeFrame extends BaseFilterFrame implements FilterActionBar.OnLeftButtonClickListener,FilterActionBar.OnRightTextClickListener{
	private ListView listView;
	private QualityAdapter qualityAdapter;
	private FiltrateBean filtrateBean;
	/**
	 * Starts as a bare new bean, so confirming with no tap and no preselection sends this empty
	 * bean.
	 */
	private QualityGradeBean selectedBean = new QualityGradeBean();
	private List<QualityGradeBean> qualityGrades = new ArrayList<QualityGradeBean>();
	/**
	 * Code of the preselected grade; getView clears it once a checked row has rendered, so it
	 * restores the choice only once.
	 */
	private String selectedCode="";

	@Override
	protected void initActionBar(FilterActionBar mActionBar) {
		mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
		mActionBar.setTitle(getString(R.string.filter_quality));
		mActionBar.setRightText(R.string.btn_confirmposition_name, this);
	}

	@Override
	protected void initBody(LayoutInflater inflater, ViewGroup container) {
		inflater.inflate(R.layout.frame_quality_grade, container);
		AnalyticsHelper.trackFragmentWithName(getActivity(), this, AliasName.QualityGradeFragment.getName());
		initViews();
	}

	private void initViews() {
		qualityGrades=QualityGradeLoader.loadAll(getActivity());

		listView = (ListView) rootView.findViewById(R.id.lv_quality_grade);
		qualityAdapter = new QualityAdapter();
		listView.setAdapter(qualityAdapter);

		Bundle args = getArguments();
		if (args != null) {
			filtrateBean = args.getParcelable("FIFTER_QUALITY_BEAN");
		}

		if (filtrateBean != null && filtrateBean.getQualityGradeBean() != null) {
			QualityGradeBean qualityGradeBean = filtrateBean.getQualityGradeBean();
			// The code and name are copied into selectedBean so that confirming without a tap
			// returns the preselected grade.
			selectedBean.setCode(qualityGradeBean.getCode());
			selectedBean.setName(qualityGradeBean.getName());
			if (qualityGradeBean != null)
				selectedCode = qualityGradeBean.getCode();
		}
	}

	class CheckBoxClickListener implements View.OnClickListener {

		@Override
		@Instrumented
		public void onClick(View v) {
			// Only reports the click to VdsAgent.
			VdsAgent.onClick(this, v);
		}
	}

	public class QualityAdapter extends BaseAdapter {
		// 选中位置，初始值很重要，不可以为0，因为我们有下标为0的数据，默认不能为0
		private int selectedPosition = -1;
		QualityViewHolder viewHolder = null;

		public int getSelectedPosition() {
			return selectedPosition;
		}


		public QualityAdapter setSelectedPosition(int selectedPosition) {
			// notifyDataSetChanged re-renders the rows so the check marks follow the new position.
			this.selectedPosition = selectedPosition;
			this.notifyDataSetChanged();
			return this;
		}


		@Override
		public int getCount() {
			return qualityGrades.size();
		}

		@Override
		public Object getItem(int position) {
			return qualityGrades.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new QualityViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.quality_grade_list, null);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_quality_grade);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (QualityViewHolder) convertView.getTag();
			}

			QualityGradeBean bean = qualityGrades.get(position);
			viewHolder.checkBox.setText(bean.getName());
			viewHolder.checkBox.setTag(bean);
			// Example: with selectedCode "X" on row 3, rendering row 3 sets selectedPosition to 3.
			// The branch below then checks the row, and selectedCode is cleared, so later taps are
			// not overridden.
			if (selectedCode.equals(qualityGrades.get(position).getCode().toString())) {
				viewHolder.checkBox.setChecked(true);
				qualityGrades.get(position).setChecked(true);
				selectedPosition = position;
			}

			if (position == selectedPosition) {
				viewHolder.checkBox.setChecked(true);
				qualityGrades.get(position).setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
				qualityGrades.get(position).setChecked(false);
			}

			if (viewHolder.checkBox.isChecked()) {
				qualityGrades.get(position).setChecked(true);
				selectedCode="";
			}
			viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					selectedBean =(QualityGradeBean) v.findViewById(R.id.rb_quality_grade).getTag();
					// Tapping the selected row clears the selection (-1); tapping any other row
					// moves the selection there.
					if (qualityAdapter.getSelectedPosition() == -1) {
						qualityAdapter.setSelectedPosition(position);
					} else if (position == qualityAdapter.getSelectedPosition()) {
						qualityAdapter.setSelectedPosition(-1);
					} else
						qualityAdapter.setSelectedPosition(position);

					// The checked flag was last set by getView from selectedPosition, so flipping
					// it gives true for a newly chosen row and false for the row just deselected.
					// selectedBean then follows that flag and replaces the tag value read above.
					if (qualityGrades.get(position).isChecked()) {
						qualityGrades.get(position).setChecked(false);
					} else {
						qualityGrades.get(position).setChecked(true);
					}

					if (qualityGrades.get(position).isChecked()) {
						selectedBean = qualityGrades.get(position);
					} else {
						selectedBean = null;
					}
				}

			});

			return convertView;
		}

		final class QualityViewHolder {
			CheckBox checkBox;
		}
	}

	@Override
	public void onRightClick() {
		// selectedBean is null here after a deselecting tap.
		Bundle bundle = new Bundle();
		bundle.putString("FILTER_TYPE", "QUALITY");
		bundle.putParcelable("FIFTER_QUALITY_BEAN", selectedBean);
		dispatchFilterResult(bundle);
	}

	@Override
	public void onLeftClick() {
		dispatchEmptyFilter();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
