/*
 * Runs three custom views under Robolectric and checks their behaviour through real layout and
 * touch input. ClipViewLayout must crop a photo at the frame's ratio. LabelLayout must keep single
 * or multiple choice and report each change to its listener in order. SuperSwipeRefreshLayout must
 * refresh only when a drag goes far enough. The helpers `layout` and `drag` give each view a fixed
 * 1080×1920 size and a synthetic gesture, so the views are measured and placed before they are
 * used.
 */
package com.example.splan.coustom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.splan.bean.ChildBean;
import com.example.splan.coustom.view.clip.ClipView;
import com.example.splan.coustom.view.clip.ClipViewLayout;
import com.example.splan.coustom.view.swiperefreshlayout.SuperSwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of the custom views that the photo, questionnaire and list screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewRulesTest {
    /**
     * Robolectric's application, shared by every test, supplies the cache directory and the
     * context for each view.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clipReturnsThePartInsideTheFrameAtTheFramesRatio() throws Exception {
        // An 800×600 source is itself 4:3, so only the 1:1 case below shows that the crop follows
        // the frame rather than the image.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipViewLayout clipLayout = new ClipViewLayout(context);
        // Layout comes before setImageSrc, so the view already has its 1080×1920 bounds when the
        // image is set and clipped.
        layout(clipLayout, 1080, 1920);
        // AcPhotoManage passes a plain file path as the uri.
        clipLayout.setImageSrc(Uri.parse(photo.getPath()));

        // The same layout is reused with a new frame type and clipped again, so changing the type
        // after an image is loaded must take effect.
        clipLayout.setClipRectType(ClipView.ClipRectType.RATIO_4_3);
        Bitmap clip = clipLayout.clip();
        // The 0.01 tolerance allows for pixel rounding: for example, 1066 wide by 800 high gives
        // 1.3325, which is within 0.01 of 1.3333.
        assertEquals(4f / 3f, clip.getWidth() / (float) clip.getHeight(), 0.01f);

        clipLayout.setClipRectType(ClipView.ClipRectType.RATIO_1_1);
        clip = clipLayout.clip();
        assertEquals(clip.getWidth(), clip.getHeight());
    }

    @Test
    public void singleChoiceUnchecksTheOthersAndMultipleChoiceKeepsThem() {
        // Only the first bean starts checked, which makes the first tap below a switch from one
        // single choice to another.
        List<ChildBean> beans = Arrays.asList(new ChildBean("增肌", 0, "target", true),
                new ChildBean("减脂", 0, "target", false), new ChildBean("塑形", 0, "target", false));
        LabelLayout labels = new LabelLayout(context);
        labels.setLabels(beans);
        // Reports are kept as "name=checked" strings in call order, so the assertion below checks
        // the order of the callbacks as well as their values.
        List<String> reports = new ArrayList<>();
        labels.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ChildBean bean, boolean isChecked) {
                reports.add(bean.getName() + "=" + isChecked);
            }

            @Override
            public void onBeyondMaxCheckCount() {
            }
        });

        // Children are in bean order, so index 1 is the second label.
        labels.getChildAt(1).performClick();
        // The old choice is reported unchecked before the new one is reported.
        assertEquals(Arrays.asList("增肌=false", "减脂=true"), reports);
        assertFalse(box(labels, 0).isChecked());
        // The bean list is updated along with the CheckBoxes, so the caller's beans always match
        // what is shown.
        assertFalse(beans.get(0).isChecked());
        assertTrue(beans.get(1).isChecked());
        // The chosen label can't be tapped off; only another choice leaves it.
        assertFalse(box(labels, 1).isEnabled());

        // Switching to multiple choice on the same layout means the next tap must leave the
        // earlier choice checked.
        labels.setChildCheckTogether(true);
        labels.getChildAt(2).performClick();
        assertTrue(box(labels, 1).isChecked());
        assertTrue(box(labels, 2).isChecked());
    }

    @Test
    public void onlyAPullPastTheTriggerRefreshes() {
        SuperSwipeRefreshLayout refreshLayout = new SuperSwipeRefreshLayout(context);
        // The refresh layout gets one child view as its content before it is laid out.
        refreshLayout.addView(new View(context));
        // A one-element array lets the anonymous listener increment a counter held by the
        // enclosing method.
        int[] refreshes = {0};
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        layout(refreshLayout, 1080, 1920);

        // A 40 px drag must not refresh, while the 800 px drag below must refresh exactly once.
        drag(refreshLayout, 100, 140);
        assertEquals(0, refreshes[0]);

        drag(refreshLayout, 100, 900);
        assertEquals(1, refreshes[0]);
    }

    private static CheckBox box(LabelLayout labels, int i) {
        // Each child that LabelLayout creates is a CheckBox, so the cast holds for every label
        // index.
        return (CheckBox) labels.getChildAt(i);
    }

    private static void layout(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view would ask for, so results don't
        // depend on the view's own measuring.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void drag(View view, float fromY, float toY) {
        // Every event shares this down time, which makes the eleven events after it one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        // Ten even steps: for 100 to 900 each move goes 80 px further (180, 260, … 900), 10 ms
        // apart, with x fixed at 500; the UP follows at 120 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 500, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 500, toY, 0));
    }
}
