/*
 * Runs a fitness assessment across five pages. init fetches the assessment data from the server
 * and shows the first page only once it arrives. Each page is a fragment built on demand by tag
 * through the IFragmentGenerator callbacks and placed in one shared container. A page asks for the
 * next page by index through onNextListener, and the back key steps one page backward. The result
 * page calls onRiskEvaluateFinish, which reads the answers held in resultBean, joins its list
 * fields into comma-separated strings, posts them and opens the home screen on success.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.bean.EvaluateResultBean;
import com.example.splan.bean.EventBean;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.fragment.EvaluateNextListener;
import com.example.splan.ui.fragment.FmEvaluateFour;
import com.example.splan.ui.fragment.FmEvaluateOne;
import com.example.splan.ui.fragment.FmEvaluateResult;
import com.example.splan.ui.fragment.FmEvaluateThree;
import com.example.splan.ui.fragment.FmEvaluateTwo;
import com.example.splan.ui.fragment.IFragmentGenerator;
import com.example.splan.ui.fragment.RiskEvaluateFinishListener;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcEvaluate extends AcUiBase implements IFragmentGenerator, EvaluateNextListener, RiskEvaluateFinishListener {

    /**
     * Page indices handled by switchToPage; onNextListener receives these same numbers.
     */
    private static final int EVALUATE_ONE = 0;
    private static final int EVALUATE_TWO = 1;
    private static final int EVALUATE_THREE = 2;
    private static final int EVALUATE_FOUR = 3;
    private static final int EVALUATE_RESULT = 4;

    public static final String TAG = "AcEvaluate";
    private EvaluateBean evaluateBean;
    /**
     * Holds the user's answers across all pages; onRiskEvaluateFinish builds its upload from this
     * object.
     */
    private EvaluateResultBean resultBean = new EvaluateResultBean();

    /**
     * Each page field is set only when onCreateFragmentWithTag builds that page, so it can still
     * be null before the page is first shown.
     */
    private FmEvaluateOne fmEvaluateOne;
    private FmEvaluateTwo fmEvaluateTwo;
    private FmEvaluateThree fmEvaluateThree;
    private FmEvaluateFour fmEvaluateFour;
    private FmEvaluateResult fmEvaluateResult;
    /**
     * True for 2 seconds after the first back press on page one; a second press inside that window
     * exits.
     */
    private boolean mIsEnableFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built from the assessment that init fetches, with this screen as their
        // listener, so none is restored from a saved state: init starts again at page one.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.right_in_anim, R.anim.left_out_anim);
        // A null response never calls switchToPage, so no page is shown.
        RequestUtils.getAssessPage(this, new MyObserver<EvaluateBean>(this) {
            @Override
            public void onSuccessData(EvaluateBean data) {
                if (data != null) {
                    evaluateBean = data;
                    switchToPage(EVALUATE_ONE);
                }
            }
        });
        tryAutoConfigFragmentGenerator();
    }

    /**
     * Maps a page index to its fragment tag; any index outside 0 to 4 does nothing.
     */
    private void switchToPage(int position) {
        switch (position) {
            case EVALUATE_ONE:
                doSwitchFragmentWithTag(FmEvaluateOne.TAG);
                break;
            case EVALUATE_TWO:
                doSwitchFragmentWithTag(FmEvaluateTwo.TAG);
                break;
            case EVALUATE_THREE:
                doSwitchFragmentWithTag(FmEvaluateThree.TAG);
                // Page three is refreshed each time it is shown, but only once its fragment
                // exists.
                if (fmEvaluateThree != null) {
                    fmEvaluateThree.notifyQuestion();
                }
                break;
            case EVALUATE_FOUR:
                doSwitchFragmentWithTag(FmEvaluateFour.TAG);
                break;
            case EVALUATE_RESULT:
                doSwitchFragmentWithTag(FmEvaluateResult.TAG);
                break;
            default:
                break;
        }
    }

    @Override
    public int getFragmentContainerId(String tag) {
        // Every page goes into the single fl_evaluate container, whatever the tag.
        return R.id.fl_evaluate;
    }

    @Override
    public Fragment onCreateFragmentWithTag(String tag) {
        // Each branch builds a new page, stores it in its field and registers this activity as its
        // listener; the result page also gets the finish listener, and an unknown tag returns
        // null.
        if (Cnv.equals(tag, FmEvaluateOne.TAG)) {
            // evaluateBean is dereferenced here, so a page can be created only after the request
            // in init has succeeded; the same holds for pages three, four and result.
            fmEvaluateOne = new FmEvaluateOne(evaluateBean.getUser_phone());
            fmEvaluateOne.setEvaluateNextListener(this);
            return fmEvaluateOne;
        }
        if (Cnv.equals(tag, FmEvaluateTwo.TAG)) {
            fmEvaluateTwo = new FmEvaluateTwo();
            fmEvaluateTwo.setEvaluateNextListener(this);
            return fmEvaluateTwo;
        }
        if (Cnv.equals(tag, FmEvaluateThree.TAG)) {
            fmEvaluateThree = new FmEvaluateThree(evaluateBean);
            fmEvaluateThree.setEvaluateNextListener(this);
            return fmEvaluateThree;
        }
        if (Cnv.equals(tag, FmEvaluateFour.TAG)) {
            fmEvaluateFour = new FmEvaluateFour(evaluateBean);
            fmEvaluateFour.setEvaluateNextListener(this);
            return fmEvaluateFour;
        }
        if (Cnv.equals(tag, FmEvaluateResult.TAG)) {
            fmEvaluateResult = new FmEvaluateResult(evaluateBean);
            fmEvaluateResult.setEvaluateNextListener(this);
            fmEvaluateResult.setRiskEvaluateFinishListener(this);
            return fmEvaluateResult;
        }
        return null;
    }
    @Override
    public void onBackPressed() {
        // Back walks result, four, three, two and one in reverse, and leaving page two also resets
        // the choices on page one.
        if (getCurFragment() instanceof FmEvaluateResult) {
            switchToPage(EVALUATE_FOUR);
        } else if (getCurFragment() instanceof FmEvaluateFour) {
            switchToPage(EVALUATE_THREE);
        } else if (getCurFragment() instanceof FmEvaluateThree) {
            switchToPage(EVALUATE_TWO);
        } else if (getCurFragment() instanceof FmEvaluateTwo) {
            fmEvaluateOne.restChosen();
            switchToPage(EVALUATE_ONE);
        } else if (getCurFragment() instanceof FmEvaluateOne) {
            // First press only warns; a second press within 2 seconds exits
            if (!mIsEnableFinish) {
                mIsEnableFinish = true;
                ToastUtils.show(this, getResources().getString(R.string.activity_home_againexit));
                // The flag is reset 2000 ms later, which closes the double-press window.
                staticHandler().postDelayed(() -> mIsEnableFinish = false, 2000);
            } else {
                BaseApplication.ins().exit(true);
            }
        } else {
            // Any other fragment, or none, falls back to the default back handling.
            super.onBackPressed();
        }
    }

    @Override
    public void onNextListener(int position) {
        // Moving to page three sets the tag on the first sport entry from the BMI. A BMI of 25
        // sets the fat-loss advice text and a BMI of 23.5 clears it. The sport list must therefore
        // hold at least one entry.
        if (position == EVALUATE_THREE) {
            if (resultBean != null) {
                if (resultBean.getBmi() >= 24) {
                    evaluateBean.getSport().get(0).setTag("根据您的身高与体重，您的BMI偏高，建议您先以减脂为目标");
                } else {
                    evaluateBean.getSport().get(0).setTag("");
                }
                // Page four is refreshed with the updated data only if it has already been built.
                if (fmEvaluateFour != null) {
                    fmEvaluateFour.notifyAdapter(evaluateBean);
                }
            }
        }
        // Returning to page one clears its earlier selections first.
        if (position == EVALUATE_ONE) {
            fmEvaluateOne.restChosen();
        }
        // The switch to page two is delayed by 500 ms, while every other page switches at once.
        if (position == EVALUATE_TWO) {
            staticPost(500, () -> switchToPage(position));
        } else {
            switchToPage(position);
        }
    }

    /**
     * Exposes the shared answer object that onRiskEvaluateFinish later uploads.
     */
    public EvaluateResultBean getResultBean() {
        if (resultBean != null) {
            return resultBean;
        }
        return null;
    }

    @Override
    public void onRiskEvaluateFinish() {
        // Copies every answer out of resultBean; the key part and equipment lists must be
        // non-null, because their sizes are read below.
        int sex = resultBean.getSex();
        String birth = resultBean.getBirth();
        String weight = resultBean.getWeight();
        String height = resultBean.getHeight();
        int targe = resultBean.getTarge();
        int sport_base = resultBean.getSport_base();
        int is_often_sport = resultBean.getIs_often_sport();
        int wotui_weight_type = resultBean.getWotui_weight_type();
        String wotui_weight_value = resultBean.getWotui_weight_value();
        int shendun_weight_type = resultBean.getShendun_weight_type();
        String shendun_weight_value = resultBean.getShendun_weight_value();
        List key_parts = resultBean.getKey_part();
        // Joins the key parts with commas, so [a, b, c] becomes "a,b,c". A single entry is
        // appended as it is, and an empty list gives an empty string.
        StringBuffer keyBuffer = new StringBuffer("");
        if (key_parts.size() == 1) {
            keyBuffer.append(key_parts.get(0));
        } else {
            for (int i = 0; i < key_parts.size(); i++) {
                if (i != key_parts.size() - 1) {
                    keyBuffer.append(key_parts.get(i) + ",");
                } else {
                    keyBuffer.append(key_parts.get(i));
                }
            }
        }
        // Equipment types are joined the same way as the key parts.
        List equip_types = resultBean.getEquip_type();
        StringBuffer eqBuffer = new StringBuffer("");
        if (equip_types.size() == 1) {
            eqBuffer.append(equip_types.get(0));
        } else {
            for (int i = 0; i < equip_types.size(); i++) {
                if (i != equip_types.size() - 1) {
                    eqBuffer.append(equip_types.get(i) + ",");
                } else {
                    eqBuffer.append(equip_types.get(i));
                }
            }
        }
        // On success, opens home with tag notify_check, posts a refresh event naming AcHome and
        // closes this screen.
        RequestUtils.postAssess(this, sex, birth, weight, height, targe, sport_base,
                keyBuffer.toString(), eqBuffer.toString(), is_often_sport,
                wotui_weight_type, wotui_weight_value, shendun_weight_type, shendun_weight_value, new MyObserver<Object>(this, false) {
                    @Override
                    public void onSuccessData(Object result) {
                        AcEvaluate.this.launch(AcHome.class, "tag", "notify_check");
                        EventBus.getDefault().post(new EventBean("refresh_from_evaluate", AcEvaluate.TAG, "AcHome"));
                        AcEvaluate.this.finish();
                    }

                    @Override
                    public void doOnError(BaseException ex) {
                        super.doOnError(ex);
                        ToastUtils.show(AcEvaluate.this, ex.getMsg());
                        // Code 2004 opens home as on success but leaves this screen open. Code
                        // 2021 waits 2 seconds, then finishes this screen and launches a fresh
                        // one, which starts again at page one.
                        if(ex.getCode()==2004){
                            AcEvaluate.this.launch(AcHome.class, "tag", "notify_check");
                        }else  if(ex.getCode()==2021){
                            AcEvaluate.this.staticPost(2000, () -> {
                                AcEvaluate.this.finish();
                                AcEvaluate.this.launch(AcEvaluate.class);
                            });
                        }
                    }
                });
    }
}
