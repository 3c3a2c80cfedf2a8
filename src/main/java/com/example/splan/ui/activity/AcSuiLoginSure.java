/*
 * Confirms a login started by a scan. The scanned value passed under AppConfig.SCAN_DEVICE is sent
 * through RequestUtils.suiLogin when the confirm text is tapped. On success a refresh event goes
 * out on the default EventBus and the screen closes after a delay. Two error codes send the user
 * to a risk screen instead.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.BaseResponse;
import com.example.splan.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认登录AcSuiLoginSure
 *
 */
public class AcSuiLoginSure extends AcUiBase {
    @BindView(R.id.mtv_sui_login_sure)
    MyTextView suiLoginSureMtv;
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;

    @Override
    protected void init(Bundle savedInstanceState) {
        String data = getIntent().getStringExtra(AppConfig.SCAN_DEVICE);
        // data is captured when init runs, so each tap resends the same value; it is null if the
        // extra was not set.
        suiLoginSureMtv.setMyIbClickListener(v -> RequestUtils.suiLogin(this, data, new BaseObserver<Object>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.show(AcSuiLoginSure.this, response.getMsg());
                //本地通知刷新登陆扫描
                EventBus.getDefault().post(new EventBean("refresh_from_sui_login"));
                staticPost(500, () -> {
                    AcSuiLoginSure.this.finish();
                });
            }

            @Override
            public void doOnError(BaseException e) {
                // Code 9905 opens AcRiskResult with status 2, and 9904 opens AcRiskEvaluate after
                // a toast; both close this screen, while any other code only shows the server
                // message and leaves it open.
                if (e.getCode() == 9905) {
                    launch(AcRiskResult.class, "status", 2);
                    finish();
                } else if (e.getCode() == 9904) {
                    ToastUtils.show(AcSuiLoginSure.this, e.getMsg());
                    launch(AcRiskEvaluate.class); //需要测评
                    finish();
                } else ToastUtils.show(AcSuiLoginSure.this, e.getMsg());
            }
        }));
        backMib.setMyIbClickListener(v -> {
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sui_login_sure;
    }
}
