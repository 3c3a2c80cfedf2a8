/*
 * Lets the user choose a rope length for one activity, either the server's default or a custom
 * value typed into an EditText, and then saves it. init reads tag and act_id from the intent,
 * starts the fetch and wires the listeners. The fetch result fills the views and ticks one check
 * box, and that drives chosenSet, which recolors the views and moves focus and the keyboard. The
 * listeners and delayed posts share CHOSEN_DEFAULT, FIRST_VIEW, KEYBOARD_SHOWING and height_stamp.
 * Both back paths call saveLength, which finishes only after a successful save and posts the
 * chosen length on the EventBus for the page that opened this one.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.ActRopeBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyIbClickListener;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.SoftKeyBoardListener;
import com.example.splan.coustom.view.SplanTextView;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.network.http.MyObserver;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 绳长设置
 */
public class AcLengthSet extends AcUiBase implements MyIbClickListener, TextWatcher {

   @BindView(R.id.tv_top_bar_tag)
   TextView tagTv;
   @BindView(R.id.mib_top_bar_left)
   MyImageButton backMib;
   @BindView(R.id.sv_length_set)
   ScrollView lengthSetSv;
   @BindView(R.id.view_length_set_shadow)
   View shadowView;
   @BindView(R.id.iv_length_set)
   ImageView actIv;
   @BindView(R.id.tv_length_set_title)
   SplanTextView titleTv;
   @BindView(R.id.cl_length_set_default)
   ConstraintLayout defaultCl;
   @BindView(R.id.cl_length_set_custom)
   ConstraintLayout customCl;
   @BindView(R.id.tv_length_set_default)
   ChartNumTextView defaultLengthTv;
   @BindView(R.id.tv_length_set_default_unit)
   ChartNumTextView defaultLengthUnitTv;
   @BindView(R.id.cb_length_set_default)
   CheckBox defaultCb;
   @BindView(R.id.cb_length_set_custom)
   CheckBox customCb;
   @BindView(R.id.tv_length_set_custom_title)
   TextView customTitleTv;
   @BindView(R.id.et_length_set)
   EditText lengthEt;
   @BindView(R.id.tv_length_set_custom_unit)
   ChartNumTextView customLengthUnitTv;
   @BindView(R.id.iv_length_set_edit)
   ImageView editIv;
   @BindView(R.id.tv_length_set_notice)
   SplanTextView noticeTv;

   // 1：通用发力，2：个性化调整
   int rope_type = 1;
   /**
    * Default length from the server after integer division by 10. It is shown in the default row
    * and sent in the result event when rope_type is 1.
    */
   int rope_length_default;

   /**
    * 绳长
    */
   int length = 0;
   /**
    * 绳子最大值
    */
   private int max_length = 0;
   /**
    * 绳子最小值
    */
   private int min_length = 0;
   // 标题
   private String title;
   // 图标地址
   private String imgUrl;
   // 页面来源（0：参数选择页面，1：发力参数底部弹窗）
   int tag;
   // 活动id
   private int act_id;
   /**
    * 数字字体
    */
   private Typeface typeface;
   /**
    * 首次使用该页面
    */
   boolean FIRST_VIEW = true;
   /**
    * 是否选择了默认长度
    */
   boolean CHOSEN_DEFAULT = true;
   /**
    * 当前键盘是否显示的
    */
   private boolean KEYBOARD_SHOWING = false;

   /**
    * Activity页面通用跳转
    *
    * @param activity
    * @param tag      页面来源（0：参数选择页面，1：发力参数底部弹窗）
    * @param act_id   活动id
    */

   public static void launch(Activity activity, int tag, int act_id) {
      // A null activity makes this a no-op. init reads the extras back, and tag and act_id each
      // fall back to 0 when absent.
      if (null != activity) {
         Intent intent = new Intent(activity, AcLengthSet.class);
         intent.putExtra("tag", tag);
         intent.putExtra("act_id", act_id);
         if (tag == 0)
            activity.startActivity(intent);
         else if (tag == 1)
            activity.startActivity(intent);
         else
            activity.startActivity(intent);
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_length_set;
   }

   @Override
   protected void init(Bundle savedInstanceState) {
      tag = getIntent().getIntExtra("tag", 0);
      act_id = getIntent().getIntExtra("act_id", 0);
      initNet();
      tagTv.setText("发力长度配置");
      // The bundled condensed font is applied only to the editable length digits.
      typeface = Typeface.createFromAsset(getAssets(), "fonts/DIN-Condensed-Bold.ttf");
      lengthEt.setTypeface(typeface);
      tagTv.setVisibility(View.VISIBLE);
      backMib.setMyIbClickListener(this);
      lengthEt.addTextChangedListener(this);
      // 点击编辑按钮，改变变量，使其能够显示键盘
      editIv.setOnClickListener(v -> {
         lengthEt.setTextColor(getResources().getColor(R.color.c_232323));
         customLengthUnitTv.setTextColor(getResources().getColor(R.color.c_232323));
         editIv.setVisibility(View.GONE);
         Utils.isEdit2(true, lengthEt);
         if (!KEYBOARD_SHOWING) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(lengthEt, 0);
            scrollRootView();
         }
      });
      // 默认长度整行时点击
      defaultCl.setOnClickListener(v -> {
         // A row tap acts only when it switches the choice, so tapping the row that is already
         // chosen does not rerun chosenSet.
         if (!CHOSEN_DEFAULT) {
            CHOSEN_DEFAULT = true;
            chosenSet();
         }
      });
      // 个性定制整行时点击
      customCl.setOnClickListener(v -> {
         if (CHOSEN_DEFAULT) {
            CHOSEN_DEFAULT = false;
            chosenSet();
         }
      });

      // 默认长度选框
      defaultCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
         // While FIRST_VIEW is true, the setChecked calls in initNet arrive here with
         // CHOSEN_DEFAULT already set from the server, so chosenSet runs without a check to paint
         // the first state. Later the guard stops the setChecked inside chosenSet from starting
         // another pass.
         if (isChecked) {
            if (FIRST_VIEW) {
               chosenSet();
            } else {
               if (!CHOSEN_DEFAULT) {
                  CHOSEN_DEFAULT = true;
                  chosenSet();
               }
            }
         }
      });
      // 个性定制选框
      customCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
         // Mirrors the default box. Only a change to checked acts, so this listener ignores the
         // unchecking that chosenSet applies to the other box.
         if (isChecked) {
            if (FIRST_VIEW) {
               chosenSet();
            } else {
               if (CHOSEN_DEFAULT) {
                  CHOSEN_DEFAULT = false;
                  chosenSet();
               }
            }
         }
      });

      lengthEt.setOnTouchListener((v, event) -> {
         // 只有抬起时才响应事件，防止事件被调用两次
         if (event.getAction() == MotionEvent.ACTION_UP) {
            // A touch while default is chosen switches to custom. If custom is already chosen and
            // the keyboard is down, chosenSet runs again to refocus the field and reopen the
            // keyboard.
            if (CHOSEN_DEFAULT) {
               CHOSEN_DEFAULT = false;
               chosenSet();
            } else {
               if (!KEYBOARD_SHOWING) {
                  chosenSet();
               }
            }
         }
         // 上面是功能事件的处理，要返回false，否则软键盘弹不出来
         return false;
      });
      lengthSetSv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
         @Override
         public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The shadow shows only when the list has scrolled away from the very top.
            shadowView.setVisibility(scrollY == 0 ? View.GONE : View.VISIBLE);
         }
      });
      SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
         @Override
         public void keyBoardShow(int height) {
            // The editIv click, the touch listener and saveLength read this flag to avoid opening
            // or closing the keyboard twice.
            KEYBOARD_SHOWING = true;
         }

         @Override
         public void keyBoardHide(int height) {
            KEYBOARD_SHOWING = false;
            // 当前已选择个性定制，
            if (!CHOSEN_DEFAULT && !FIRST_VIEW) {
               lengthEt.setFocusable(false);
               lengthEt.setSelectAllOnFocus(false);
               lengthEt.setTextColor(getColor(R.color.main_color));
               customLengthUnitTv.setTextColor(getColor(R.color.main_color));
               editIv.setVisibility(View.VISIBLE);
            }
            // Undoes the scroll that scrollRootView applied. For example, a height_stamp of 300
            // scrolls back by 300. It is then reset so that a later hide with no prior scroll
            // moves nothing.
            if (height_stamp > 0) {
               lengthSetSv.scrollBy(0, -height_stamp);
            }
            height_stamp = 0;
         }
      });
   }

   /**
    * 根据选择的类型，显示选择与未选的颜色与控件
    */
   private void chosenSet() {
      // rope_type is derived here, 1 for default and 2 for custom, and it is the value that
      // saveLength sends.
      rope_type = CHOSEN_DEFAULT ? 1 : 2;
      defaultLengthTv.setTextColor(getResources().getColor(CHOSEN_DEFAULT ? R.color.main_color : R.color.c_666666));
      defaultLengthUnitTv.setTextColor(getResources().getColor(CHOSEN_DEFAULT ? R.color.main_color : R.color.c_666666));
      defaultCb.setChecked(CHOSEN_DEFAULT);
      // The chosen box is disabled so a tap on it cannot uncheck it, while the other box stays
      // enabled for switching. customCb follows the same pattern below.
      defaultCb.setEnabled(!CHOSEN_DEFAULT);
      defaultCl.setBackgroundResource(CHOSEN_DEFAULT ? R.drawable.view_white_ao_bg : R.drawable.view_white_tu_bg);
      lengthEt.setTextColor(getResources().getColor(CHOSEN_DEFAULT ? R.color.c_666666 : R.color.c_232323));
      customLengthUnitTv.setTextColor(getResources().getColor(CHOSEN_DEFAULT ? R.color.c_666666 : R.color.c_232323));
      customCb.setChecked(!CHOSEN_DEFAULT);
      customCb.setEnabled(CHOSEN_DEFAULT);
      customCl.setBackgroundResource(CHOSEN_DEFAULT ? R.drawable.view_white_tu_bg : R.drawable.view_white_ao_bg);
      editIv.setVisibility(CHOSEN_DEFAULT ? View.VISIBLE : View.GONE);
      // In custom mode the field gets focus with all text selected, so typing replaces the number.
      // staticPost is passed 400 on the first view and 0 afterwards.
      if (!CHOSEN_DEFAULT) {
         // 选定个性定制时弹出键盘，首次进入页面时延后弹出
         staticPost(FIRST_VIEW ? 400 : 0, () -> {
            lengthEt.setFocusable(true);
            lengthEt.setFocusableInTouchMode(true);
            lengthEt.requestFocus();
            lengthEt.setSelectAllOnFocus(true);
            lengthEt.selectAll();
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(lengthEt, 0);
            scrollRootView();
         });
      } else {
         // In default mode the keyboard is hidden and the field is made unfocusable until custom
         // is chosen again.
         SoftKeyboardUtils.hideSoftKeyboard(this);
         lengthEt.setFocusable(false);
         lengthEt.setFocusableInTouchMode(false);
         lengthEt.setSelectAllOnFocus(false);
      }
   }

   private void initNet() {
      RequestUtils.getActRope(this, act_id, new MyObserver<ActRopeBean>(this, true) {
         @Override
         public void onSuccessData(ActRopeBean bean) {
            super.onSuccessData(bean);
            if (bean != null) {
               // Server lengths are divided by 10 with integer division, so 1235 becomes 123.
               // min_length and max_length form the range that customTitleTv shows and
               // afterTextChanged checks.
               length = bean.getRope_length() / 10;
               min_length = bean.getRope_length_min() / 10;
               max_length = bean.getRope_length_max() / 10;
               title = bean.getAct_name();
               imgUrl = bean.getAct_img();
               rope_type = bean.getRope_type();
               rope_length_default = bean.getRope_length_default() / 10;
               titleTv.setText(title);
               GlideUtils.loadRoundImage(AcLengthSet.this,imgUrl,actIv,2);
               customTitleTv.setText(String.format(getString(R.string.length_set_custom_title), min_length, max_length));
               noticeTv.setText(getString(R.string.length_set_notice));
               defaultLengthTv.setText(String.valueOf(rope_length_default));
               // This setText runs while FIRST_VIEW is still true, so afterTextChanged ignores it
               // and the field keeps its initial color.
               lengthEt.setText(String.valueOf(length));
               // A server rope_type of 1 selects default and any other value selects custom.
               // Checking the boxes fires their listeners, and those run chosenSet.
               CHOSEN_DEFAULT = rope_type == 1;
               defaultCb.setChecked(CHOSEN_DEFAULT);
               customCb.setChecked(!CHOSEN_DEFAULT);
               // FIRST_VIEW is cleared through staticPost with 200. From then on the listeners use
               // their switch guards and keyBoardHide applies its styling.
               staticPost(200, () -> {
                  FIRST_VIEW = false;
               });
            }
         }

         @Override
         public void doOnError(BaseException e) {
            super.doOnError(e);
            // On error only a toast is shown, and the page stays with its initial values.
            ToastUtils.show(AcLengthSet.this, e.getMsg());
         }
      });
   }

   @Override
   public void IbClickListener(View view) {
      // The top-bar back button saves in the same way as the back key.
      saveLength();
   }

   /**
    * 保存绳长
    */
   private void saveLength() {
      // The keyboard is hidden first, and the request goes out from a staticPost with 200.
      if (KEYBOARD_SHOWING) {
         SoftKeyboardUtils.hideSoftKeyboard(this);
      }
      staticPost(200, () -> {
         RequestUtils.saveRope(this, act_id, rope_type, length, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object o) {
               // 通知来源页面所选的绳长
               if (tag == 0 || tag == 1) {
                  // Only tags 0 and 1 post an event, but every successful save finishes the page.
                  // With a default of 120 and a custom value of 135, the event carries 120 when
                  // rope_type is 1 and 135 otherwise.
                  EventBean b = new EventBean(tag == 0 ? "change_to_params" : "change_to_bottom_sheet");
                  b.setObj_int(rope_type == 1 ? rope_length_default: length);
                  EventBus.getDefault().post(b);
               }
               finish();
            }

            @Override
            public void doOnError(BaseException e) {
               // A failed save shows a toast and does not finish, so the page stays open.
               ToastUtils.show(AcLengthSet.this, e.getMsg());
            }
         });
      });
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {

   }


   @Override
   public void afterTextChanged(Editable s) {
      // Empty text and first-view changes are skipped. length takes the typed value even when it
      // is out of range, and only the color flags it: with min 80 and max 150, typing 160 sets
      // length to 160 and turns the text red.
      if (!Cnv.emptys(s.toString()) && !FIRST_VIEW) {
         length = Integer.parseInt(s.toString());
         lengthEt.setTextColor(length <= max_length && length >= min_length ? getResources().getColor(R.color.c_232323) : getResources().getColor(R.color.c_ff4141));
      }
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Reports the page start to Umeng analytics under the class name.
      MobclickAgent.onPageStart(Utils.classRealName(getLocalClassName()));
   }

   /**
    * 滚动至虚拟键盘顶部
    */
   int height_stamp = 0;
   /**
    * Measures the bottom of customCl on screen now, then after a staticPost with 300 works out how
    * far it sits below the keyboard's top edge. With a bottom of 1500, a screen of 2000 and a
    * keyboard of 800, that is 1500 - 1200 = 300. The view scrolls by 300 and stores it in
    * height_stamp for keyBoardHide to undo.
    */
   private void scrollRootView(){
      int[] location = new int[2];
      customCl.getLocationOnScreen(location);
      int bottom = location[1] + customCl.getHeight();
      staticPost(300,()->{
         int temp = bottom - (ScreenUtils.getScreenHeight(this) - SoftKeyboardUtils.getSoftInputHeight(this));
         height_stamp = temp;
         if(temp > 0){
            lengthSetSv.scrollBy(0,temp);
         }
      });
   }

   @Override
   public void onBackPressed() {
      // The back key saves instead of calling super. The page closes only through finish after a
      // successful save.
      saveLength();
   }
}
