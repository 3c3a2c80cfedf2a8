/*
 * Shows one step of a multi-step evaluation: a list of sport questions, each drawn as a group of
 * checkable labels. The choices are collected into one target id and two id lists. Selections
 * arrive through LabelLayout callbacks and stay in fields until the next button copies them into
 * the hosting AcEvaluate's result bean and asks the listener for step 4; the back button asks for
 * step 2. The host must be AcEvaluate, and setEvaluateNextListener must be called before either
 * button is tapped. Scroll and layout listeners toggle a top shadow, a small bar title and a
 * bottom shadow.
 */
package com.example.splan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.utils.Cnv;

import java.util.ArrayList;
import java.util.List;

public class FmEvaluateFour extends BaseFragment implements MyIbClickListener {
	public static final String TAG = "FmEvaluateFour";
	@BindView(R.id.mib_top_bar_left) MyImageButton backMib;
	@BindView(R.id.tv_top_bar_tag) TagTextView smallTitleTv;
	@BindView(R.id.tv_evaluate_four_index) TextView indexTv;
	@BindView(R.id.rv_evaluate_four) RecyclerView rvEvaluateFour;
	@BindView(R.id.nsv_evaluate_four) NestedScrollView nsvEvaluateFour;
	@BindView(R.id.mtv_evaluate_four_next) MyTextView nextMtv;
	@BindView(R.id.view_evaluate_four_shadow) View viewShadow;
	@BindView(R.id.view_evaluate_four_bottom_shadow) View viewBottomShadow;
	@BindView(R.id.cl_evaluate_four_bottom) ConstraintLayout bottomCl;

	private EvaluateBean bean;
	private EvaluateNextListener nextListener;
	/**
	 * Id of the chosen option for the "target" question; it stays 0 until a preselection or a
	 * check sets it.
	 */
	private int target = 0;
	/**
	 * Ids of the checked options for the key_part and equip_type questions. The add paths skip ids
	 * already present, so an id added here appears only once.
	 */
	private List<Integer> key_part = new ArrayList<>();
	private List<Integer> equip_type = new ArrayList<>();

	public FmEvaluateFour(EvaluateBean bean) {
		this.bean = bean;
	}

	public FmEvaluateFour() {
	}

	public void setEvaluateNextListener(EvaluateNextListener nextListener) {
		this.nextListener = nextListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_evaluate_four;
	}

	/**
	 * Swaps in new data and redraws the list. If init ran without a bean, no adapter exists and
	 * only the field changes.
	 */
	public void notifyAdapter(EvaluateBean bean) {
		this.bean = bean;
		if (rvEvaluateFour.getAdapter() != null) {
			rvEvaluateFour.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Without a bean neither the list nor the enabled next button is set up. The scroll and
		// shadow listeners below are still attached.
		if (bean != null) {
			rvEvaluateFour.setLayoutManager(new GridLayoutManager(getActivity(), 1));
			rvEvaluateFour.setAdapter(
					new BaseQuickAdapter<EvaluateBean.SportBean, BaseViewHolder>(R.layout.item_evaluate_label, bean.getSport()) {
						@Override
						protected void convert(BaseViewHolder helper, EvaluateBean.SportBean item) {
							helper.setText(R.id.tv_item_evaluate_label_tag, item.getTag());
							helper.getView(R.id.tv_item_evaluate_label_tag).setVisibility(Cnv.emptys(item.getTag()) ? View.GONE : View.VISIBLE);
							helper.setText(R.id.tv_item_evaluate_label_title, item.getName());
							LabelLayout labelLayout = helper.getView(R.id.label_item_evaluate_label);
							// Every label is 105 wide; the target question uses height 44 and all
							// other questions use 70.
							labelLayout.setCheckBoxWidthHeight(105, Cnv.equals(item.getKey(), "target") ? 44 : 70);
							if (null != item.getChild() && item.getChild().size() > 0) {
								labelLayout.setMoreItemsLabels(item.getKey(), item.getChild());
								int pos = 0;
								// A preselected question checks one label, at index 0 by default.
								// For a tagged target question it checks the last child whose name
								// equals the literal below; for example, children [A, B, literal]
								// give pos 2, and target takes that child's id.
								if (item.getSelect() == 1) {
									if (item.getKey().equals("target")) {
										if (!Cnv.emptys(item.getTag())) {
											for (ChildBean bean : item.getChild()) {
												if (bean.getName().equals("减脂")) {
													pos = item.getChild().indexOf(bean);
												}
											}
										}
										target = item.getChild().get(pos).getId();
									}
									((CheckBox) labelLayout.getChildAt(pos)).setChecked(true);
									labelLayout.setChildCheckTogether(false);
								} else {
									labelLayout.setChildCheckTogether(true);
								}
							}
							labelLayout.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
								@Override
								public void onCheckChanged(ChildBean bean, boolean checked) {
									if (checked) {

										if (item.getKey().equals("target")) {
											target = bean.getId();
										} else if (item.getKey().equals("key_part")) {
											if (!key_part.contains(bean.getId())) {
												key_part.add(bean.getId());
											}
										} else if (item.getKey().equals("equip_type")) {
											if (!equip_type.contains(bean.getId())) {
												// The option at pos 0 excludes the others. Choosing
												// it unchecks every option whose id is in
												// equip_type, and choosing any other option unchecks
												// the pos 0 option if it is there. For example, with
												// pos 2 and pos 3 checked, tapping pos 0 unchecks
												// both and then adds its own id.
												if (bean.getPos() == 0) {
													for (ChildBean child : item.getChild()) {
														if (equip_type.contains(child.getId())) {
															child.setChecked(false);
															labelLayout.setChildCheck(item.getChild().indexOf(child), false);
														}
													}
												} else {
													for (ChildBean child : item.getChild()) {
														if (child.getPos() == 0) {
															if (equip_type.contains(child.getId())) {
																child.setChecked(false);
																labelLayout.setChildCheck(item.getChild().indexOf(child), false);
															}
														}
													}
												}
												equip_type.add(bean.getId());
											}
										}
									} else {
										if (item.getKey().equals("key_part")) {
											// Boxing the id makes remove(Object) drop that entry
											// instead of treating the id itself as an index.
											key_part.remove(Integer.valueOf(bean.getId()));
										} else if (item.getKey().equals("equip_type")) {
											equip_type.remove(Integer.valueOf(bean.getId()));
										}
									}
								}

								@Override
								public void onBeyondMaxCheckCount() {

								}
							});
						}
					});
			nextMtv.setForEnable(true);
		}
		//用于判断序号标题是否可见
		final Rect rect = new Rect();
		nsvEvaluateFour.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// The top shadow shows whenever the scroll view has left its top edge and hides
				// again only at scrollY 0.
				if (scrollY == 0) {
					if (viewShadow.getVisibility() == View.VISIBLE) {
						viewShadow.setVisibility(View.GONE);
					}
				} else {
					if (viewShadow.getVisibility() == View.GONE) {
						viewShadow.setVisibility(View.VISIBLE);
					}
				}
				// getGlobalVisibleRect returns false once the index label has scrolled fully off
				// screen. Its text is then copied into the bar's small title so the step number
				// stays readable. One Rect is reused across all scroll events.
				if (indexTv.getGlobalVisibleRect(rect)) {
					smallTitleTv.gone();
				} else {
					smallTitleTv.setTagText(indexTv.getText()).visible();
				}
			}
		});
		bottomCl.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			int[] location = new int[2];
			//获取RecyclerView在窗口中的坐标
			rvEvaluateFour.getLocationInWindow(location);
			// This is the list's bottom edge in window coordinates. If it lies below the bottom
			// bar's top, part of the list sits under the bar and the shadow shows. For example,
			// list top 200 plus height 900 gives 1100, which is past a bar top of 1000, so the
			// shadow is visible.
			int location_y = location[1] + rvEvaluateFour.getHeight();
			int[] barLocation = new int[2];
			v.getLocationInWindow(barLocation);
			viewBottomShadow.setVisibility((location_y > barLocation[1] ? View.VISIBLE : View.GONE));
		});
		backMib.setMyIbClickListener(this);
		nextMtv.setMyIbClickListener(this);
	}

	@Override
	public void IbClickListener(View view) {
		switch (view.getId()) {
			case R.id.mib_top_bar_left:
				nextListener.onNextListener(2);
				break;
			// The choices are written into the result bean before step 4 is requested, so the next
			// step sees this page's values.
			case R.id.mtv_evaluate_four_next:
				((AcEvaluate) getActivity()).getResultBean().setTarge(target);
				((AcEvaluate) getActivity()).getResultBean().setKey_part(key_part);
				((AcEvaluate) getActivity()).getResultBean().setEquip_type(equip_type);
				nextListener.onNextListener(4);
				break;
			default:
				break;
		}
	}
}
