/*
 * Runs a multi-page risk questionnaire. It fetches the question set from the server and shows one
 * FmRiskCommon page per numeric tag. The chosen ChildBean items are collected in riskList. Pages
 * call back through onNextListener to move between pages and through onRiskEvaluateFinish to open
 * a confirmation dialog. Confirming posts the comma-joined ids with the fetched version; success
 * caches the assessment flag and opens AcRiskResult with status 1, while errors go to a result
 * page, a delayed restart or closing. riskBean must be set before any page is created, so the
 * first page switch happens inside the fetch callback.
 */
package com.example.splan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.HighRiskBean;
import com.example.splan.bean.RiskIdsBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.dialog.DgRiskNotice;
import com.example.splan.ui.fragment.FmRiskCommon;
import com.example.splan.ui.fragment.IFragmentGenerator;
import com.example.splan.ui.fragment.RiskEvaluateFinishListener;
import com.example.splan.ui.fragment.RiskNextListener;
import com.example.splan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcRiskEvaluate extends AcUiBase implements IFragmentGenerator, RiskNextListener, RiskEvaluateFinishListener {

    /**
     * Index of the page now shown; it doubles as the fragment tag, so page n is tagged "n".
     */
    private int curIndex;
    public static final int RISK_EVALUATE_ONE = 0;
    public static final int RISK_EVALUATE_TWO = 1;
    public static final int RISK_EVALUATE_THREE = 2;
    public static final int RISK_EVALUATE_FOUR = 3;
    public static final int RISK_EVALUATE_FIVE = 4;

    private List<Integer> riskIds = new ArrayList<>();
    private FmRiskCommon fmRiskCommon;
    private HighRiskBean riskBean;
    private List<FmRiskCommon> fmRiskCommons;

    private boolean mIsEnableFinish;
    /**
     * Question-set version from the fetch, sent back with the answers; stays 0 if the fetch never
     * succeeds.
     */
    private int version = 0;

    @Override
    protected void init(Bundle savedInstanceState) {

        //获取评估题目
        RequestUtils.getHighRisk(this, new BaseObserver<HighRiskBean>() {
            @Override
            public void onSuccessBean(HighRiskBean riskBean) {
                super.onSuccessBean(riskBean);

                // A null body leaves the activity with no page shown, since no switch happens.
                if (riskBean != null){

                    version = riskBean.getVersion();
                    AcRiskEvaluate.this.riskBean = riskBean;
                    // Runs only after riskBean is stored, because onCreateFragmentWithTag reads
                    // it.
                    switchToPage(0);
                }

            }
        });

        tryAutoConfigFragmentGenerator();
    }

    /**
     * Records the index before switching so curIndex and the tag stay in step, then tells the
     * shown page to refresh its labels; the cast assumes every page is an FmRiskCommon.
     */
    private void switchToPage(int index) {
        curIndex = index;
        doSwitchFragmentWithTag(String.valueOf(curIndex));
        ((FmRiskCommon) getCurFragment()).notifyLabelLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_evaluate;
    }

    @Override
    public Fragment onCreateFragmentWithTag(String tag) {

        // Tags are parsed back to ints; a non-numeric tag would throw NumberFormatException.
        int index = Integer.valueOf(tag);
        List<HighRiskBean.ListBean> list = riskBean.getList();//所有风险选项
        int listSize = riskBean.getList().size();
        HighRiskBean.ListBean riskDetail;
        // Example with three list items: tags 0 and 1 both show item 0, tag 2 shows item 1 and tag
        // 3 shows item 2, with listSize passed as 3.
        if (index == 0) {
            riskDetail = list.get(index);//从第一个选项开始
        } else {
            riskDetail = list.get(index - 1);//按下标一一对应
        }
        // The page last created is also kept in fmRiskCommon, and this activity becomes both its
        // next and its finish listener.
        fmRiskCommon = new FmRiskCommon(riskDetail, index,listSize);
        fmRiskCommon.setNextListener(this);
        fmRiskCommon.setFinishListener(this);
        return fmRiskCommon;
    }

    @Override
    public int getFragmentContainerId(String tag) {
        return R.id.fl_risk_evaluate;
    }

    @Override
    public void onNextListener(int index) {
        switchToPage(index);
    }

    /**
     * Reused buffer holding the ids to submit; it is cleared at the start of each finish.
     */
    StringBuffer risk_ids = new StringBuffer("");
    /**
     * Selected answers, filled by addRisk and trimmed by removeRisk.
     */
    private List<ChildBean> riskList = new ArrayList<>();
    DgRiskNotice riskNotice;

    @Override
    public void onRiskEvaluateFinish() {
        risk_ids.setLength(0);
        // Builds a comma list: ids 4, 7, 9 give "4,7,9", a single id 4 gives "4", and an empty
        // list leaves the buffer empty.
        if (riskList.size() == 1) {
            risk_ids.append(riskList.get(0).getId());
            riskList.get(0).isIs_forbidden();
        } else {
            for (int i = 0; i < riskList.size(); i++) {
                riskList.get(i).isIs_forbidden();
                if (i != riskList.size() - 1) {
                    risk_ids.append(riskList.get(i).getId() + ",");
                } else {
                    risk_ids.append(riskList.get(i).getId());
                }
            }
        }

        // The dialog is shown before its child views are looked up; cancel only dismisses, while
        // sure submits.
        riskNotice = new DgRiskNotice(this, 251);
        riskNotice.show();
        TextView descTv = riskNotice.getView().findViewById(R.id.tv_risk_notice_desc);
        MyTextView cancelMtv = riskNotice.getView().findViewById(R.id.mtv_risk_notice_cancel);
        MyTextView sureMtv = riskNotice.getView().findViewById(R.id.mtv_risk_notice_sure);
        cancelMtv.setMyIbClickListener(v -> riskNotice.dismiss());

        sureMtv.setMyIbClickListener(v -> postRiskIds());

    }

    private void postRiskIds() {
        // Posts the version and the joined ids; both callbacks dismiss the dialog if one exists.
        RequestUtils.postRiskIds(this, version, risk_ids.toString(), new BaseObserver<RiskIdsBean>() {
            @Override
            public void onSuccessBean(RiskIdsBean bean) {
                super.onSuccessBean(bean);

                if (riskNotice != null){
                    riskNotice.dismiss();
                }

                if (bean != null) {
                    //高危用户评估完成
                    SpCon.user().cacheHighRiskAssess(true);
                    Intent intent = new Intent(AcRiskEvaluate.this, AcRiskResult.class);
                    intent.putExtra("status",1);
                    intent.putExtra("user_weight",bean.getUser_weight());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void doOnError(BaseException e) {
                super.doOnError(e);

                if (riskNotice != null){
                    riskNotice.dismiss();
                }

                // Every error broadcasts an "update_risk_assess" event before the code is checked.
                EventBus.getDefault().post(new EventBean("update_risk_assess",true));

                int code = e.getCode();
                // Code 9905 opens the result page with status 2; code 2021 shows the message and
                // after 2000 ms restarts this activity fresh; any other code shows the message and
                // closes.
                if (code == 9905) {
                    launch(AcRiskResult.class,"status",2);
                    finish();
                }else if (code == 2021){
                    ToastUtils.show(AcRiskEvaluate.this,e.getMsg());
                    staticPost(2000,()->{

                        finish();
                        launch(AcRiskEvaluate.class);
                    });
                }else {
                    ToastUtils.show(AcRiskEvaluate.this, e.getMsg());
                    finish();
                }
            }
        });
    }

    public void addRisk(ChildBean riskBean) {
        if (riskList != null) {
            riskList.add(riskBean);
        }
    }

    public void removeRisk(ChildBean riskBean) {
        if (riskList != null) {
            for (int i = 0; i < riskList.size(); i++) {
                // Matches by reference rather than by equals.
                if (riskBean == riskList.get(i)) {
                    riskList.remove(riskBean);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Back steps to the previous page and finishes only from page 0; if the current fragment
        // is not an FmRiskCommon, back does nothing.
        if (getCurFragment() instanceof FmRiskCommon){
            if (curIndex != 0) {
                switchToPage(--curIndex);
            }else {
                finish();
            }
        }

    }
}
