package com.example.splan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.application.BaseApplication;
import com.example.splan.bean.ActListBean;
import com.example.splan.bean.ActpackBean;
import com.example.splan.bean.DayPlanBean;
import com.example.splan.bean.PlanPoolBean;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.dbsp.SpCon;
import com.example.splan.ui.activity.AcDayPlanShare;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers shared by the screens: network and phone checks, number, weight and energy
 * formatting, week names, spans, edit and keyboard helpers, bitmaps, and the local count of the
 * actions picked in the library.
 */
public class Utils {

    /** Pounds in one kilogram. */
    private static final BigDecimal LBS_PER_KG = new BigDecimal("2.2046226");
    /** Kilojoules in one kilocalorie. */
    private static final BigDecimal KJ_PER_KCAL = new BigDecimal("4.184");
    /** From this value on, counts are shown in 万 (ten thousands). */
    private static final BigDecimal WAN = new BigDecimal(10000);
    private static final String WEEK_NAMES = "一二三四五六日";
    /** At most this many of the user's most picked actions are sent as common actions. */
    private static final int COMMON_ACTION_MAX = 10;
    /** Longest side of a saved head image, in pixels. */
    private static final int HEAD_MAX_SIDE = 400;
    /** Nickname sizes on the mine page, in sp: the largest tried first, down to the smallest. */
    private static final int SUIT_SIZE_MAX = 20;
    private static final int SUIT_SIZE_MIN = 12;
    /** Width the mine page keeps beside the nickname (head image, badge, margins), in dp. */
    private static final int SUIT_SIZE_RESERVED_DP = 160;

    /**
     * Runs on the main thread. A message whose obj is a file path asks the media scanner to add
     * that file, so a picture written under DCIM shows in the gallery.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.obj instanceof String) {
                MediaScannerConnection.scanFile(BaseApplication.getContext(), new String[]{(String) msg.obj}, null, null);
            }
        }
    };

    /**
     * Called when the part of a span text outside the highlight is tapped.
     */
    public interface SpannableClickListener {
        void onSpannableClickListener();
    }

    public static boolean isConnected(Context context) {
        Context ctx = context != null ? context : BaseApplication.getContext();
        ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Hides the middle of a phone number: "13800001234" becomes "138****1234".
     */
    public static String hideNum(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The simple class name the statistics pages are named by, from a full or partial class name.
     */
    public static String classRealName(String className) {
        if (className == null) {
            return "";
        }
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Whether the endpoint of the app, and with it the upload host, is reached over https.
     */
    public static boolean isHttps() {
        return AppConfig.Config.BASE_PATH.startsWith("https");
    }

    // ---------------------------------------------------------------- numbers and units

    /**
     * Like, comment and collect counts: below 10000 as they are, else in 万 with one decimal, so
     * 12345 becomes "1.2万".
     */
    public static String zanNumTransform(int num) {
        return num < 10000 ? String.valueOf(num) : wan(new BigDecimal(num));
    }

    /**
     * Sport figures: up to two decimals without trailing zeros ("5.00" is "5", "30.30" is
     * "30.3"), and in 万 from 10000 on. Empty is "0"; text that is no number is kept.
     */
    public static String numTransform(String num) {
        if (Cnv.emptys(num)) {
            return "0";
        }
        BigDecimal value = decimal(num);
        if (value == null) {
            return num;
        }
        return value.abs().compareTo(WAN) >= 0 ? wan(value) : plain(value.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * An empty value (or "null") is shown as "--"; a number goes through numTransform; other text
     * is kept.
     */
    public static String strAddSymbolOrTransform(String str) {
        if (Cnv.emptys(str) || "null".equals(str)) {
            return "--";
        }
        return decimal(str) == null ? str : numTransform(str);
    }

    /**
     * Drops the decimals: "123.45" becomes "123".
     */
    public static String removePoint(String num) {
        if (num == null) {
            return null;
        }
        int point = num.indexOf('.');
        if (point < 0) {
            return num;
        }
        return point == 0 ? "0" : num.substring(0, point);
    }

    /**
     * A decimal without trailing zeros: "100.0" becomes "100", "20.50" becomes "20.5".
     */
    public static String floatNumToString(String num) {
        BigDecimal value = decimal(num);
        if (value == null) {
            return num == null ? "" : num;
        }
        return plain(value);
    }

    /**
     * Converts a weight between kilograms and pounds (toLbs true: KG to LBS), to one decimal as
     * the weight fields take it: "100" KG is "220.5" LBS and "220.5" LBS is "100" KG. Text that
     * is no number is returned as it is.
     */
    public static String kgLbsTransition(boolean toLbs, String weight) {
        BigDecimal value = decimal(weight);
        if (value == null) {
            return weight;
        }
        BigDecimal result = toLbs ? value.multiply(LBS_PER_KG) : value.divide(LBS_PER_KG, 3, RoundingMode.HALF_UP);
        return plain(result.setScale(1, RoundingMode.HALF_UP));
    }

    /**
     * The leaderboard energy as HTML for SizeLabel: the number in a &lt;size&gt; tag, then the
     * unit. The server ranks by kJ; a row with unit 2 is shown in Kcal (1 Kcal = 4.184 KJ).
     */
    public static String kjTransform(String kj, int unit) {
        String value = kj;
        if (unit == 2) {
            BigDecimal kjValue = decimal(kj);
            value = kjValue == null ? kj : kjValue.divide(KJ_PER_KCAL, 2, RoundingMode.HALF_UP).toPlainString();
        }
        return "<size>" + numTransform(value) + "</size>" + (unit == 2 ? "Kcal" : "KJ");
    }

    /**
     * Fills a change figure of the sport chart: type 1 is a rise, type 2 a fall, any other type
     * (or "--") is shown as it is.
     */
    public static void setChartData(ChartNumTextView tv, int type, String value) {
        Context context = tv.getContext();
        if (Cnv.emptys(value) || "--".equals(value) || (type != 1 && type != 2)) {
            tv.setText(Cnv.emptys(value) ? "--" : value);
            tv.setTextColor(context.getResources().getColor(R.color.c_999999));
            return;
        }
        tv.setText((type == 1 ? "↑" : "↓") + numTransform(value));
        tv.setTextColor(context.getResources().getColor(type == 1 ? R.color.main_color : R.color.c_ff4141));
    }

    private static BigDecimal decimal(String num) {
        if (num == null) {
            return null;
        }
        try {
            return new BigDecimal(num.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String plain(BigDecimal value) {
        return value.compareTo(BigDecimal.ZERO) == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String wan(BigDecimal value) {
        return plain(value.divide(WAN, 1, RoundingMode.DOWN)) + "万";
    }

    // ---------------------------------------------------------------- assessment

    /**
     * Muscle-strength coefficient of the assessment formula F = 1.75 × lean mass × 0.25125 ×
     * coefficient, by training level (answer_pos 1 to 4; out-of-range values count as the
     * nearest level) and sex (1 man, otherwise woman).
     */
    public static float getJilishuipingxishu(float answerPos, int sex) {
        int level = Math.max(1, Math.min(4, Math.round(answerPos)));
        float[] coefficients = sex == 1 ? new float[]{1.0f, 1.5f, 2.0f, 2.5f} : new float[]{0.8f, 1.2f, 1.6f, 2.0f};
        return coefficients[level - 1];
    }

    /**
     * The strength level image for a computed or entered weight (KG). strengthMap maps each level
     * ("1" to "4") to the lowest weight of that level; the highest level reached wins, and a weight
     * below every threshold is level 1.
     */
    public static int getStrength(Context context, float value, Map<String, String> strengthMap) {
        int level = 1;
        if (strengthMap != null) {
            for (Map.Entry<String, String> entry : strengthMap.entrySet()) {
                BigDecimal threshold = decimal(entry.getValue());
                BigDecimal key = decimal(entry.getKey());
                if (threshold != null && key != null && value >= threshold.floatValue()) {
                    level = Math.max(level, key.intValue());
                }
            }
        }
        switch (Math.min(level, 4)) {
            case 2:
                return R.mipmap.ic_evaluate_difficulty_two_star_green;
            case 3:
                return R.mipmap.ic_evaluate_difficulty_three_star_green;
            case 4:
                return R.mipmap.ic_evaluate_difficulty_four_star_green;
            default:
                return R.mipmap.ic_evaluate_difficulty_one_star_green;
        }
    }

    /**
     * The star image of a course strength name (初级, 中级, 高级).
     */
    public static int getCourseInfoStrength(Context context, String strength) {
        if (strength != null && strength.contains("高")) {
            return R.mipmap.ic_find_three_star;
        }
        if (strength != null && strength.contains("中")) {
            return R.mipmap.ic_find_two_star;
        }
        return R.mipmap.ic_find_one_star;
    }

    // ---------------------------------------------------------------- text

    /**
     * Day 1 to 7 (Monday to Sunday) as "周一" or, with full, "星期一"; other days give "".
     */
    public static String numToWeekStr(boolean full, int day) {
        if (day < 1 || day > 7) {
            return "";
        }
        return (full ? "星期" : "周") + WEEK_NAMES.charAt(day - 1);
    }

    /**
     * The day number (1 Monday to 7 Sunday) of "星期四", "周四" or "4"; 0 when unknown.
     */
    public static int strToWeekNum(String week) {
        if (Cnv.emptys(week)) {
            return 0;
        }
        String w = week.trim();
        if (w.matches("\\d+")) {
            return Integer.parseInt(w);
        }
        char last = w.charAt(w.length() - 1);
        return last == '天' ? 7 : WEEK_NAMES.indexOf(last) + 1;
    }

    /**
     * Plan tags joined for one line: ["3个动作", "胸部", "背部"] gives "3个动作 | 胸部 | 背部".
     */
    public static String spliceStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (!Cnv.emptys(s)) {
                    sb.append(sb.length() == 0 ? "" : " | ").append(s);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The first max characters, with "..." when the text was longer.
     */
    public static String strSubstring(String str, int max) {
        if (str == null) {
            return "";
        }
        return str.length() <= max ? str : str.substring(0, max) + "...";
    }

    /**
     * Ids as the API takes them: [1, 2, 3] gives "1,2,3".
     */
    public static String jointParams(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                sb.append(sb.length() == 0 ? "" : ",").append(id);
            }
        }
        return sb.toString();
    }

    public static String ListToString(List<Integer> ids) {
        return jointParams(ids);
    }

    /**
     * The largest text size (sp) at which the nickname fits the mine page on one line.
     */
    public static float getSuitSize(Context context, TextView tv, String text) {
        if (Cnv.emptys(text)) {
            return SUIT_SIZE_MAX;
        }
        float maxWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(SUIT_SIZE_RESERVED_DP);
        TextPaint paint = new TextPaint(tv.getPaint());
        int size = SUIT_SIZE_MAX;
        for (; size > SUIT_SIZE_MIN; size--) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
            if (paint.measureText(text) <= maxWidth) {
                break;
            }
        }
        return size;
    }

    /**
     * The character offset under the point (x, y) of the view, or -1 before the text is laid out.
     */
    public static int getTextViewSelection(TextView tv, int x, int y) {
        Layout layout = tv.getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical(y - tv.getTotalPaddingTop() + tv.getScrollY());
        return layout.getOffsetForHorizontal(line, x - tv.getTotalPaddingLeft() + tv.getScrollX());
    }

    /**
     * Colours the first highlight in text.
     */
    public static void setSpannableTextColor(TextView tv, String text, String highlight, String color) {
        span(tv, text, highlight, color, null, false, null, null);
    }

    /**
     * Colours the first highlight in text; tapping it opens target.
     */
    public static void setSpannableTextColor(TextView tv, String text, String highlight, String color, Class<?> target) {
        span(tv, text, highlight, color, openOnClick(tv, target, null, null), false, null, null);
    }

    /**
     * As above, with one String extra for target, and the highlight underlined when underline.
     */
    public static void setSpannableTextColor(TextView tv, String text, String highlight, String color, Class<?> target,
                                             String key, String value, boolean underline) {
        span(tv, text, highlight, color, openOnClick(tv, target, key, value), underline, null, null);
    }

    /**
     * Colours the highlight and opens target with one int extra when it is tapped; the rest of the
     * text gets restColor and reports its taps to listener.
     */
    public static void setSpannableTextColor(TextView tv, String text, String highlight, String color, Class<?> target,
                                             String key, int value, String restColor, SpannableClickListener listener) {
        span(tv, text, highlight, color, openOnClick(tv, target, key, value), false, restColor, listener);
    }

    private static Runnable openOnClick(TextView tv, Class<?> target, String key, Object value) {
        return () -> {
            Context context = tv.getContext();
            Intent intent = new Intent(context, target);
            if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (key != null) {
                intent.putExtra(key, (String) value);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        };
    }

    private static void span(TextView tv, String text, String highlight, String color, Runnable onClick,
                             boolean underline, String restColor, SpannableClickListener restClick) {
        int start = text == null || highlight == null ? -1 : text.indexOf(highlight);
        if (start < 0) {
            tv.setText(text);
            return;
        }
        int end = start + highlight.length();
        SpannableString spannable = new SpannableString(text);
        if (restColor != null) {
            Runnable onRestClick = restClick == null ? null : restClick::onSpannableClickListener;
            spannable.setSpan(colorSpan(restColor, false, onRestClick), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(colorSpan(restColor, false, onRestClick), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(colorSpan(color, underline, onClick), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
        if (onClick != null || restClick != null) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
        }
    }

    private static ClickableSpan colorSpan(String color, boolean underline, Runnable onClick) {
        int c = Color.parseColor(color);
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onClick != null) {
                    onClick.run();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(c);
                ds.setUnderlineText(underline);
            }
        };
    }

    // ---------------------------------------------------------------- views and input

    /**
     * Whether the touch falls inside the view on screen.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /**
     * True when the focused view is an EditText and the touch lands outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        return v instanceof EditText && !inRangeOfView(v, ev);
    }

    /**
     * Starts (edit) or ends editing of et: focus, cursor and keyboard. toEnd puts the cursor after
     * the text.
     */
    public static void isEdit(boolean edit, boolean toEnd, EditText et) {
        if (et == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edit) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.setCursorVisible(true);
            et.requestFocus();
            if (toEnd) {
                et.setSelection(et.getText().length());
            }
            if (imm != null) {
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            et.setCursorVisible(false);
            et.clearFocus();
            if (imm != null) {
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows (edit) or hides the cursor of et; the keyboard is left to the caller.
     */
    public static void isEdit2(boolean edit, EditText et) {
        if (edit) {
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
        et.setCursorVisible(edit);
    }

    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Sets how far (dp) a finger must move before the pager starts to turn, so that the chart
     * inside it can take short horizontal moves.
     */
    public static void Vp2ResponseRate(ViewPager2 viewPager, int slopDp) {
        try {
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
            Field touchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlop.setAccessible(true);
            touchSlop.set(recyclerView, ScreenUtils.dp2px(slopDp));
        } catch (ReflectiveOperationException | ClassCastException e) {
            // the pager keeps the system touch slop
        }
    }

    /**
     * Width and height (px) of a post's picture pager: the screen width less margin (dp) on each
     * side, and the height of the first picture's aspect, kept between 3:4 and 4:3 of the width.
     */
    public static int[] getIvSize(Context context, int width, int height, int margin) {
        int w = ScreenUtils.getScreenWidth(context) - 2 * ScreenUtils.dp2px(margin);
        if (width <= 0 || height <= 0) {
            return new int[]{w, w};
        }
        int h = (int) ((long) w * height / width);
        h = Math.max(w * 3 / 4, Math.min(h, w * 4 / 3));
        return new int[]{w, h};
    }

    // ---------------------------------------------------------------- bitmaps and files

    public static Bitmap createViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Decodes the file at the largest power-of-two reduction that still covers reqWidth ×
     * reqHeight.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Compresses a large share image to JPEG bytes off the main thread and hands them, with type,
     * to listener on the main thread.
     */
    public static void bmpToByte(Bitmap bitmap, int type, AcDayPlanShare.BitmapDoneListener listener) {
        new Thread(() -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] bytes = out.toByteArray();
            handler.post(() -> listener.bitmapDone(bytes, type));
        }).start();
    }

    /**
     * Deletes the file at path, if there is one.
     */
    public static void delete(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Writes bitmap as DCIM/Camera/&lt;name&gt;.png on external storage, off the main thread, and
     * adds it to the gallery. listener hears onStart, then onSucceed and onFinish with the path,
     * or onFailure; all on the saving thread.
     */
    public static void saveMyBitmap(String name, Bitmap bitmap, OnSaveListener listener) {
        save(name, bitmap, 0, listener);
    }

    /**
     * As saveMyBitmap, with the head image first scaled down to at most 400 px a side.
     */
    public static void saveHeadCompressBitmap(String name, Bitmap bitmap, OnSaveListener listener) {
        save(name, bitmap, HEAD_MAX_SIDE, listener);
    }

    private static void save(String name, Bitmap bitmap, int maxSide, OnSaveListener listener) {
        new Thread(() -> {
            listener.onStart();
            String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + name + ".png";
            try {
                File file = new File(path);
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                Bitmap out = bitmap;
                float scale = maxSide > 0 ? (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()) : 1f;
                if (scale < 1f) {
                    out = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    out.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                if (out != bitmap) {
                    out.recycle();
                }
            } catch (IOException | RuntimeException e) {
                listener.onFailure(String.valueOf(e.getMessage()));
                return;
            }
            handler.sendMessage(handler.obtainMessage(0, path));
            listener.onSucceed(path);
            listener.onFinish(path);
        }).start();
    }

    // ---------------------------------------------------------------- plan and pack content

    /**
     * Title and actions of a day plan in one string, to tell whether the plan was edited.
     */
    public static String getDayPlanAllContent(String title, List<DayPlanBean.ActListBean> acts) {
        return title + getDayPlanContent(acts);
    }

    /**
     * The actions of a day plan as the save API takes them: [{"id", "act_id", "act_meter",
     * "group_list": [{"group_id", "weight", "weight_unit", "times", "space", "second"}]}].
     */
    public static String getDayPlanContent(List<DayPlanBean.ActListBean> acts) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (acts != null) {
            for (DayPlanBean.ActListBean act : acts) {
                List<Map<String, Object>> groups = new ArrayList<>();
                if (act.getGroup_list() != null) {
                    for (DayPlanBean.ActListBean.GroupListBean g : act.getGroup_list()) {
                        Map<String, Object> group = new LinkedHashMap<>();
                        group.put("group_id", g.getGroup_id());
                        group.put("weight", g.getWeight());
                        group.put("weight_unit", g.getWeight_unit());
                        group.put("times", g.getTimes());
                        group.put("space", g.getSpace());
                        group.put("second", g.getSecond());
                        groups.add(group);
                    }
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", act.getId());
                item.put("act_id", act.getAct_id());
                item.put("act_meter", act.getAct_meter());
                item.put("group_list", groups);
                list.add(item);
            }
        }
        return new Gson().toJson(list);
    }

    /**
     * Day, type and training of each day of the plan pool, to tell whether the pool was edited.
     */
    public static String getPlanPoolContent(List<PlanPoolBean.PlanContentBean> days) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (days != null) {
            for (PlanPoolBean.PlanContentBean day : days) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("day", day.getDay());
                item.put("type", day.getType());
                item.put("train_id", day.getTrain_list() == null ? 0 : day.getTrain_list().getTrain_id());
                list.add(item);
            }
        }
        return new Gson().toJson(list);
    }

    /**
     * The common-action pack as the save API takes it, in list order: [{"pack_id", "act_id",
     * "weight", "weight_unit", "rope_length"}].
     */
    public static String getPackStr(List<ActpackBean.PackListBean> packs) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (packs != null) {
            for (ActpackBean.PackListBean pack : packs) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("pack_id", pack.getPack_id());
                item.put("act_id", pack.getAct_id());
                item.put("weight", pack.getWeight());
                item.put("weight_unit", pack.getWeight_unit());
                item.put("rope_length", pack.getRope_length());
                list.add(item);
            }
        }
        return new Gson().toJson(list);
    }

    // ---------------------------------------------------------------- common actions

    /**
     * How often one user picked one action in one part of the library.
     */
    private static class ActionCount {
        int user_id;
        int act_id;
        int num;
    }

    /**
     * Counts one pick of item by the user in the part groupId (groupName is only the part's
     * label; the id keys the count).
     */
    public static void reportActionNum(int userId, String groupName, int groupId, ActListBean.ItemsBean item) {
        List<ActionCount> counts = actionCounts(groupId);
        ActionCount count = null;
        for (ActionCount c : counts) {
            if (c.user_id == userId && c.act_id == item.getAct_id()) {
                count = c;
            }
        }
        if (count == null) {
            count = new ActionCount();
            count.user_id = userId;
            count.act_id = item.getAct_id();
            counts.add(count);
        }
        count.num++;
        SpCon.app().cacheUserLibraryCommonActionNum(groupId, new Gson().toJson(counts));
    }

    /**
     * The user's most picked actions of the part groupId, most picked first, as "3,1,7" (at most
     * ten).
     */
    public static String getReportActionIds(int userId, String groupName, int groupId) {
        List<ActionCount> mine = new ArrayList<>();
        for (ActionCount c : actionCounts(groupId)) {
            if (c.user_id == userId) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> b.num - a.num);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mine.size() && i < COMMON_ACTION_MAX; i++) {
            ids.add(mine.get(i).act_id);
        }
        return jointParams(ids);
    }

    private static List<ActionCount> actionCounts(int groupId) {
        List<ActionCount> counts = new Gson().fromJson(SpCon.app().getUserLibraryCommonActionNum(groupId),
                new TypeToken<List<ActionCount>>() {
                }.getType());
        return counts == null ? new ArrayList<>() : counts;
    }

    // ---------------------------------------------------------------- filter images

    /**
     * The normal [0] and selected [1] image of a filter option (an equipment type or a course
     * filter key at a position); every option shares the one pair.
     */
    public static int[] matchDefaitIvRes(String key, int pos) {
        return new int[]{R.mipmap.ic_filter_option, R.mipmap.ic_filter_option_select};
    }
}
