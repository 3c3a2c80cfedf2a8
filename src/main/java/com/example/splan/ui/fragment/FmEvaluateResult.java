/*
 * Shows the evaluation outcome: a star image and text for the chosen difficulty, plus a strength
 * image picked either from a computed estimate or from a weight the user entered. Every input
 * comes from the result bean held by the hosting AcEvaluate. That bean is read in init and again
 * each time the fragment is shown, so choices made on the earlier page appear here. The again
 * button restarts the evaluation activity, and the next button hands control to the
 * RiskEvaluateFinishListener, which must be set before it is clicked.
 */
package com.example.splan.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.bean.EvaluateResultBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.utils.TimeStampUtils;
import com.example.splan.utils.Utils;

/**
 * 评测结果
 */
public class FmEvaluateResult extends BaseFragment {

    public static final String TAG = "FmEvaluateResult";
    @BindView(R.id.iv_evaluate_result_difficulty)
    ImageView difficultyIv;
    @BindView(R.id.iv_evaluate_result_strength)
    ImageView strengthIv;
    @BindView(R.id.tv_evaluate_result_strength)
    TextView strengthTv;
    @BindView(R.id.tv_evaluate_result_difficulty)
    TextView difficultyTv;

    @BindView(R.id.mtv_evaluate_result_again)
    MyTextView againTv;
    @BindView(R.id.mtv_evaluate_result_next)
    MyTextView nextTv;

    @BindView(R.id.tv_evaluate_result_notice)
    TextView noticeTv;
    private RiskEvaluateFinishListener riskEvaluateFinish;
    private EvaluateResultBean resultBean;
    private EvaluateNextListener nextListener;
    /**
     * Supplies the strength map used to pick the strength image; only the one-argument constructor
     * sets it.
     */
    private EvaluateBean bean;

    public void setRiskEvaluateFinishListener(RiskEvaluateFinishListener riskEvaluateFinish) {
        this.riskEvaluateFinish = riskEvaluateFinish;
    }

    public void setEvaluateNextListener(EvaluateNextListener nextListener) {
        this.nextListener = nextListener;
    }

    public FmEvaluateResult(EvaluateBean bean) {
        this.bean = bean;
    }

    public FmEvaluateResult() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast means this fragment only works inside AcEvaluate; the earlier page writes its
        // choices through the same getResultBean call.
        resultBean = ((AcEvaluate) getActivity()).getResultBean();

        // answer_pos 1 to 4 selects one to four stars. Any other value, such as 0 when no
        // positioned option was picked, leaves the image unchanged.
        switch (resultBean.getAnswer_pos()) {
            case 1:
                difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_one_star_green);
                break;
            case 2:
                difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_two_star_green);
                break;
            case 3:
                difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_three_star_green);
                break;
            case 4:
                difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_four_star_green);
                break;
        }

        difficultyTv.setText(resultBean.getSport_difficulty_level());
        Utils.setSpannableTextColor(noticeTv, getString(R.string.evaluate_result_notice), "我的-运动偏好", "#666666");

        computeStrength();

        // Finishing the current activity before launching a new AcEvaluate replaces this
        // evaluation rather than stacking a second copy on top of it.
        againTv.setMyIbClickListener(v -> {
            getActivity().finish();
            launch(AcEvaluate.class);
        });

        nextTv.setMyIbClickListener(v -> {
            riskEvaluateFinish.onRiskEvaluateFinish();
        });
    }

    /**
     * 重新显示时按最新的选择刷新结果
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to shown refreshes. It repeats init's difficulty and strength
        // updates because the result bean may have changed while the fragment was hidden.
        if (!hidden) {
            resultBean = ((AcEvaluate) getActivity()).getResultBean();
            switch (resultBean.getAnswer_pos()) {
                case 1:
                    difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_one_star_green);
                    break;
                case 2:
                    difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_two_star_green);
                    break;
                case 3:
                    difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_three_star_green);
                    break;
                case 4:
                    difficultyIv.setImageResource(R.mipmap.ic_evaluate_difficulty_four_star_green);
                    break;
            }

            difficultyTv.setText(resultBean.getSport_difficulty_level());

            computeStrength();
        }
    }

    /**
     * Estimates strength as 1.75 × weight × (1 − fat fraction) × 0.25125 × a level coefficient,
     * then turns a value into a strength image through the bean's strength map.
     */
    private void computeStrength() {
//      F＝1.75×体重(KG)×（1－体脂率）×0.25125× 运动水平系数

        float height = Float.valueOf(resultBean.getHeight()) / 100;
        float weight = Float.valueOf(resultBean.getWeight());
        // Age is the current year minus the first four characters of the birth string, so birth
        // must start with a four-digit year or parseInt throws; height is divided by 100 before it
        // is squared below.
        float year = TimeStampUtils.getSysYear() - Integer.parseInt(resultBean.getBirth().substring(0, 4));

        // Fat fraction = (1.2 × weight / height² + 0.23 × age − 10.8 only when sex is 1 − 5.4) /
        // 100. Example: height 170, weight 60, age 30, sex 1 give 24.91 + 6.9 − 10.8 − 5.4 =
        // 15.61, so fatEx is 0.1561 and bodyFat is 0.8439.
        float fatEx = (float) ((weight / height / height * 1.2 + year * 0.23
                - (resultBean.getSex() == 1 ? resultBean.getSex() * 10.8 : 0.0) - 5.4) / 100.0);
        float bodyFat = 1 - fatEx;

        float b_health = weight * bodyFat;
        // Continuing the example: 60 × 0.8439 ≈ 50.63, then 50.63 × 1.75 × 0.25125 ≈ 22.26 before
        // the coefficient. The coefficient lookup always receives 1 for non-regular exercisers and
        // answer_pos for everyone else, along with sex.
        float result = Float.valueOf(b_health) * 1.75f * 0.25125f * Utils.getJilishuipingxishu(resultBean.getIs_often_sport() == 0 ? 1f : resultBean.getAnswer_pos(), resultBean.getSex());
        // The estimate is shown for people who do not exercise often and for those who marked the
        // weight unclear (type 2). Otherwise the entered shendun weight itself goes through the
        // strength map, and the estimate goes unused.
        if (resultBean.getIs_often_sport() == 0) {
            //未经常运动
            Drawable drawable = getResources().getDrawable(Utils.getStrength(getActivity(), result, bean.getStrength_map()));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            strengthIv.setImageDrawable(drawable);
        } else {
            //经常运动者
            if (resultBean.getShendun_weight_type() == 2) {
                //不清楚配重
                Drawable drawable = getResources().getDrawable(Utils.getStrength(getActivity(), result, bean.getStrength_map()));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                strengthIv.setImageDrawable(drawable);
            } else {
                //配重准确
                String shendun = resultBean.getShendun_weight_value();
                // The previous page defaults this value to "0"; a non-numeric string would make
                // Float.valueOf throw.
                Drawable drawable = getResources().getDrawable(Utils.getStrength(getActivity(), Float.valueOf(shendun).floatValue(), bean.getStrength_map()));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                strengthIv.setImageDrawable(drawable);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_result;
    }
}
