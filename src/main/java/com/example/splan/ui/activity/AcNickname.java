/*
 * Lets the user edit their nickname: the field starts with the cached nickname, takes focus with
 * the cursor at the end, and raises the keyboard after 200 ms. A TextWatcher caps the trimmed text
 * at 16 units and shows or hides the clear icon. Save rejects empty text and skips the request
 * when the name is unchanged. Otherwise it calls RequestUtils.saveNickname, caches the returned
 * user data and sets FmMine.USERINFO_CHANGE so AcMineInfo reloads on resume.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.User;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.MyObserver;
import com.example.splan.ui.fragment.FmMine;
import com.example.splan.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 昵称修改页面
 */

public class AcNickname extends AcUiBase{
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TextView titleTv;
    @BindView(R.id.et_nickname)
    EditText nicknameEt;
    @BindView(R.id.mtv_nickname_save)
    MyTextView saveMib;
    @BindView(R.id.iv_nickname_clear)
    ImageView nameClearIv;

    /**
     * Nickname as cached when the screen opened; save compares the new text against it to decide
     * whether a request is needed.
     */
    private String nick_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nick_name = SpCon.user().getUserNickname();
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("昵称");
        nicknameEt.setText(nick_name);

        // 设置光标在文字之后
        nicknameEt.setSelection(nick_name.length());
        nicknameEt.setFocusable(true);
        nicknameEt.setFocusableInTouchMode(true);
        nicknameEt.requestFocus();//请求焦点

        //控制输入内容长度不超过16（ASCII字符计1，其他字符计2）
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text: characters with codes 32 to 122 add 1, and all others
                // add 2. At the first character that pushes the total past 16, the text is cut
                // just before that character. Example: eight two-unit characters make 16, and a
                // ninth makes 18 at i = 8, so substring(0, 8) keeps the first eight.
                Editable editable = nicknameEt.getText();
                String text = editable.toString().trim();
                int len = 0;
                int selEndIndex = Selection.getSelectionEnd(editable);

                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);

                    if (c >= 32 && c <= 122) {
                        len++;
                    } else {
                        // 其他字符占字节数2
                        len += 2;
                    }
                    // setText runs this watcher again, but the shortened text stays within 16
                    // units, so that pass cuts nothing. Because the cut is taken from the trimmed
                    // text, leading and trailing spaces are also lost.
                    if(len>16){
                        // 新截取的字符串
                        String newDesc = text.substring(0, i);
                        nicknameEt.setText(newDesc);
                        Editable newable = nicknameEt.getText();
                        int newLen = newable.length();
                        // The old cursor end is clamped to the new length so that setSelection
                        // stays in range.
                        if(selEndIndex > newLen){
                            selEndIndex = newable.length();
                        }
                        Selection.setSelection(newable, selEndIndex);
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty and hides the clear icon.
                String nickname = nicknameEt.getText().toString().trim();
                int len = nickname.length();
                if(len == 0){
                    nameClearIv.setVisibility(View.GONE);
                }else{
                    if(nameClearIv.getVisibility() == View.GONE){
                        nameClearIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        saveMib.setMyIbClickListener(v -> {
            String newNickname = nicknameEt.getText().toString().trim();
            // A trimmed length below 1 shows the empty-name message and stops.
            if(newNickname.length()<1){
                ToastUtils.show(this,getString(R.string.nickname_no_empty));
                return;
            }

            // An unchanged name reports success without a request and finishes through staticPost
            // with a delay of 700.
            if(newNickname.equals(nick_name)){
                ToastUtils.show(AcNickname.this,getString(R.string.save_nickname_success));
                staticPost(700,()->finish());
            }else{
                // 网络请求
                RequestUtils.saveNickname(AcNickname.this,newNickname,new MyObserver<User>(AcNickname.this,false) {
                    @Override
                    public void onSuccessData(User data) {
                        // Caches the nickname, head image URL and upload dir from the returned
                        // User, then sets FmMine.USERINFO_CHANGE for screens that read the cache.
                        SpCon.user().cacheUserNickname(data.getNickname());
                        SpCon.user().cacheUserHeadimageurl(data.getHeadimgurl());
                        SpCon.user().cacheUserUpLoadDir(data.getUpload_dir());

                        ToastUtils.show(AcNickname.this,getString(R.string.save_nickname_success));
                        FmMine.USERINFO_CHANGE = true;
                        staticPost(700,()->finish());
                    }

                    @Override
                    public void doOnError(BaseException e) {
                        // On error the message is shown and the screen stays open for another try.
                        ToastUtils.show(AcNickname.this,e.getMsg());
                    }
                });
            }
        });

        nameClearIv.setOnClickListener(view -> nicknameEt.setText(""));
        backMib.setMyIbClickListener(v -> finish());
        // The TimerTask runs on the Timer's own thread after 200 ms. toggleSoftInput flips the
        // keyboard's state, so it shows the keyboard only if it is hidden at that moment.
        // Cancelling inside run ends the timer thread after this single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //得到InputMethodManager的实例
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                //切换软键盘的开启与关闭状态
                timer.cancel();
            }
        }, 200);//延时200毫秒弹出软键盘
    }
}
