/*
 * Shows the sport preference groups loaded from the server as rows of checkable labels, records
 * the user's picks in four fields, and saves them when the user leaves the screen. init requests
 * the groups and binds them to a one-column list. Each row's LabelLayout first copies the children
 * that are already checked into the state, then keeps that state up to date through its check
 * listener. Both the top-bar back button and the hardware back key call saveSet. saveSet joins the
 * multi-choice ids into comma-separated strings, posts all four values and closes the screen once
 * the request finishes.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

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
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.network.http.MyObserver;
import com.example.splan.utils.Cnv;

import java.util.ArrayList;
import java.util.List;

public class AcSportSet extends AcUiBase {
    /**
     * key_part and equip_type hold the checked children of the multi-choice groups, while target
     * and sport_base hold one chosen id each; those two ints stay 0 until a checked child or a
     * check event sets them.
     */
    List<ChildBean> key_part = new ArrayList<>();
    List<ChildBean> equip_type = new ArrayList<>();
    int target;
    int sport_base;
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.rv_sport_set)
    RecyclerView sportSetRv;
    @BindView(R.id.tv_top_bar_tag)
    TagTextView titleSmallTv;
    @BindView(R.id.sv_sport_set)
    NestedScrollView sportSetSv;

    @Override
    protected void init(Bundle savedInstanceState) {
        titleSmallTv.setTagText(getString(R.string.sport_preference)).visible();
        // A grid with a span count of 1 lays the groups out as a plain vertical list, one group
        // per row.
        sportSetRv.setLayoutManager(new GridLayoutManager(this, 1));
        RequestUtils.getSportSetting(this, new MyObserver<List<EvaluateBean.SportBean>>(this, false) {
            @Override
            public void onSuccessData(List<EvaluateBean.SportBean> sportBeans) {
                // The adapter is only created once the data arrives, so the list stays empty until
                // the request succeeds.
                sportSetRv.setAdapter(new BaseQuickAdapter<EvaluateBean.SportBean, BaseViewHolder>(R.layout.item_evaluate_label, sportBeans) {

                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, EvaluateBean.SportBean bean) {
                        int width = 105;
                        baseViewHolder.setText(R.id.tv_item_evaluate_label_title, bean.getName());
                        LabelLayout labelLayout = baseViewHolder.getView(R.id.label_item_evaluate_label);
                        // Every label is 105 wide; rows whose key is "target" get height 44 and
                        // all other rows get 70.
                        int height = Cnv.equals(bean.getKey(), "target") ? 44 : 70;
                        labelLayout.setCheckBoxWidthHeight(width, height);
                        if (bean.getSelect() > 1) {
                            labelLayout.setChildCheckTogether(true);
                        }
                        if (bean.getChild() != null && bean.getChild().size() > 0) {
                            labelLayout.setMoreItemsLabels(bean.getKey(), bean.getChild());
                            // Child index i is used both for the bean list and for getChildAt(i),
                            // which relies on setMoreItemsLabels creating one view per ChildBean
                            // in the same order.
                            for (int i = 0; i < bean.getChild().size(); i++) {
                                ChildBean child = bean.getChild().get(i);
                                if (child.isChecked()) {
                                    labelLayout.getChildAt(i).setClickable(true);
                                    switch (bean.getKey()) {
                                        case "target":
                                            target = child.getId();
                                            // The preselected child of a single-choice group is
                                            // disabled after being recorded.
                                            labelLayout.getChildAt(i).setEnabled(false);
                                            break;
                                        case "key_part":
                                            // convert can run again when a row is rebound, so the
                                            // contains check keeps the list from gaining
                                            // duplicates of the same child.
                                            if (!key_part.contains(child)) {
                                                key_part.add(child);
                                            }
                                            break;
                                        case "sport_base":
                                            sport_base = child.getId();
                                            labelLayout.getChildAt(i).setEnabled(false);
                                            break;
                                        case "equip_type":
                                            if (!equip_type.contains(child)) {
                                                equip_type.add(child);
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // The listener captures this row's bean, so the group key decides which
                        // field a check event updates.
                        labelLayout.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
                            @Override
                            public void onCheckChanged(ChildBean tag, boolean isChecked) {
                                if (isChecked) {
                                    switch (bean.getKey()) {
                                        case "target":
                                            // Single-choice groups overwrite the stored id, so the
                                            // last checked child wins.
                                            target = tag.getId();
                                            break;
                                        case "key_part":
                                            if (!key_part.contains(tag)) {
                                                key_part.add(tag);
                                            }
                                            break;
                                        case "sport_base":
                                            sport_base = tag.getId();
                                            break;
                                        case "equip_type":
                                            if (!equip_type.contains(tag)) {
                                                // the option at pos 0 excludes all others and vice versa
                                                if (tag.getPos() == 0) {
                                                    for (ChildBean child : bean.getChild()) {
                                                        if (equip_type.contains(child)) {
                                                            child.setChecked(false);
                                                            labelLayout.setChildCheck(bean.getChild().indexOf(child), false);
                                                        }
                                                    }
                                                } else {
                                                    for (ChildBean child : bean.getChild()) {
                                                        if (child.getPos() == 0 && equip_type.contains(child)) {
                                                            child.setChecked(false);
                                                            labelLayout.setChildCheck(bean.getChild().indexOf(child), false);
                                                        }
                                                    }
                                                }
                                                // The new tag is added only after the conflicting
                                                // children have been unchecked.
                                                equip_type.add(tag);
                                            }
                                            break;
                                    }
                                } else {
                                    // Unchecking only changes the two list groups; target and
                                    // sport_base keep their last id.
                                    if (bean.getKey().equals("key_part")) {
                                        key_part.remove(tag);
                                    } else if (bean.getKey().equals("equip_type")) {
                                        equip_type.remove(tag);
                                    }
                                }
                            }

                            @Override
                            public void onBeyondMaxCheckCount() {
                            }
                        });
                    }
                });
            }
        });
        backMib.setMyIbClickListener(view -> saveSet());
    }

    private void saveSet() {
        // Ids are joined with commas and no trailing comma, e.g. ids 3 and 7 give "3,7", one id
        // gives "3" and an empty list gives "".
        StringBuffer key_part_number = new StringBuffer("");
        if (key_part.size() == 1) {
            key_part_number.append(key_part.get(0).getId());
        } else {
            for (int i = 0; i < key_part.size(); i++) {
                if (i != key_part.size() - 1) {
                    key_part_number.append(key_part.get(i).getId() + ",");
                } else {
                    key_part_number.append(key_part.get(i).getId());
                }
            }
        }
        StringBuffer equip_type_number = new StringBuffer("");
        if (equip_type.size() == 1) {
            equip_type_number.append(equip_type.get(0).getId());
        } else {
            for (int i = 0; i < equip_type.size(); i++) {
                if (i != equip_type.size() - 1) {
                    equip_type_number.append(equip_type.get(i).getId() + ",");
                } else {
                    equip_type_number.append(equip_type.get(i).getId());
                }
            }
        }
        // target and sport_base are sent as they stand, which is 0 if nothing was ever chosen for
        // them.
        RequestUtils.saveSport(this, target, sport_base, key_part_number.toString(), equip_type_number.toString(), new BaseObserver<Object>() {
            @Override
            public void onSuccess(BaseResponse<Object> bean) {
                // Result code 102 is set only on success; the error path finishes without setting
                // a result.
                setResult(102);
                finish();
            }

            @Override
            public void doOnError(BaseException exception) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to saveSet, so the screen closes only when the save request
        // calls back.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            saveSet();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport_set;
    }
}
