/*
 * First evaluation step, where the user picks a sex. The choice is written straight into the
 * hosting AcEvaluate's result bean, and then the listener is asked for step 1. The back button
 * opens a confirmation dialog instead, which returns to login and clears stored user data. The
 * host must be AcEvaluate, and setEvaluateNextListener must be called before a sex button is
 * tapped.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.ui.activity.AcAgreementOrPolicy;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.activity.AcLogin;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.utils.Utils;

public class FmEvaluateOne extends BaseFragment implements MyIbClickListener {
	public static final String TAG = "FmEvaluateOne";

	@BindView(R.id.mib_top_bar_left) MyImageButton backMib;
	@BindView(R.id.mib_evaluate_one_sex_man) MyImageButton manMib;
	@BindView(R.id.tv_evaluate_one_sex_man) TextView manTv;
	@BindView(R.id.mib_evaluate_one_sex_woman) MyImageButton womanMib;
	@BindView(R.id.tv_evaluate_one_sex_woman) TextView womanTv;
	@BindView(R.id.tv_evaluate_one_notice) TextView noticeTv;
	@BindView(R.id.tv_top_bar_tag) TagTextView barTv;

	private EvaluateNextListener nextListener;
	/**
	 * 0 until a choice is made, then 1 after the man button and 2 after the woman button.
	 */
	private int sex = 0;
	/**
	 * Phone number handed to the login screen when the user leaves. It is null when the
	 * no-argument constructor is used.
	 */
	private String user_phone;
	private boolean mIsEnableFinish;

	public FmEvaluateOne(String phone) {
		user_phone = phone;
	}

	public FmEvaluateOne() {
	}

	public void setEvaluateNextListener(EvaluateNextListener nextListener) {
		this.nextListener = nextListener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_evaluate_one;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		barTv.setTagText(getString(R.string.login)).visible();
		manMib.setMyIbClickListener(this);
		womanMib.setMyIbClickListener(this);
		backMib.setMyIbClickListener(this);
		Utils.setSpannableTextColor(noticeTv, getString(R.string.splan_evaluate_notice), "《隐私政策》", "#6BA800", AcAgreementOrPolicy.class);
	}

	public int getSex() {
		return sex;
	}

	@Override
	public void IbClickListener(View view) {
		switch (view.getId()) {
			case R.id.mib_evaluate_one_sex_man:
				sex = 1;
				// Choosing one sex cancels the other button so only one looks selected, and both
				// labels are then recolored to match.
				womanMib.setCheckCancel();
				((AcEvaluate) getActivity()).getResultBean().setSex(sex);
				nextListener.onNextListener(1);
				manTv.setTextColor(getResources().getColor(R.color.main_color));
				womanTv.setTextColor(getResources().getColor(R.color.c_999999));
				break;
			case R.id.mib_evaluate_one_sex_woman:
				sex = 2;
				manMib.setCheckCancel();
				((AcEvaluate) getActivity()).getResultBean().setSex(sex);
				nextListener.onNextListener(1);
				manTv.setTextColor(getResources().getColor(R.color.c_999999));
				womanTv.setTextColor(getResources().getColor(R.color.main_color));
				break;
			case R.id.mib_top_bar_left:
				DgCheckUpgrade upgrade = new DgCheckUpgrade(getActivity(), 0);
				upgrade.show();
				upgrade.setCanceledOnTouchOutside(true);
				upgrade.setTitle(getString(R.string.exit_evaluate))
						.setContent(getString(R.string.exit_evaluate_notice))
						.setSingleBtnText(getString(R.string.sure));
				// On confirm, login is launched with the saved phone first; then user preferences
				// are cleared and the activity finishes.
				upgrade.setOnUpgradeListener(() -> {
					AcLogin.launch(getActivity(), 0, user_phone);
					SpCon.user().clearAll();
					getActivity().finish();
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Returns both buttons and both labels to the unselected gray look. The sex field keeps its
	 * last value.
	 */
	public void restChosen() {
		manMib.setCheckCancel();
		womanMib.setCheckCancel();
		manTv.setTextColor(getResources().getColor(R.color.c_999999));
		womanTv.setTextColor(getResources().getColor(R.color.c_999999));
	}
}
