/*
 * Draws a radar chart: a grid of concentric regular polygons, one gradient spoke per data item, a
 * text label with an icon at each spoke tip, and a filled region whose vertex on each spoke sits
 * at a fraction of the radius. setNormalData or setSpecialData rebuild the shared lists titles,
 * bitmap_res and percents, reset count and angle, then call invalidate. onSizeChanged must run
 * before drawing so that radius and the center are set. onDraw then paints the grid, spokes,
 * labels and region in that order, so the region covers the grid beneath it. Every draw step walks
 * index 0 to count-1 and reads the lists by that index, so their lengths have to match count.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.splan.R;
import com.example.splan.bean.SportPartBean;
import com.example.splan.bean.SportReportBean;
import com.example.splan.bean.SportTotalBean;
import com.example.splan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom View; all geometry is recomputed on every onDraw from the fields below, so changing
 * data or size only needs an invalidate.
 */
public class RadarView extends View {
    /**
     * 多边形的半径
     */
    private float radius;
    /**
     * 中心坐标
     */
    private int centerX;
    /**
     * Set in onSizeChanged as half the view height; together with centerX it is the origin of
     * every spoke.
     */
    private int centerY;

    /**
     * 数据个数
     */
    private int count = 8;

    /**
     * 网格层数
     */
    private int layerCount = 5;
    /**
     * Divisor that turns a part's kcal into a fraction of radius; setNormalData picks it from a
     * type code and setSpecialData derives it from the largest total.
     */
    private float maxValue;

    /**
     * 每个百分比
     */
    private List<Float> percents = new ArrayList<>();
    //每个标题
    private List<String> titles = new ArrayList<>();
    //layer 颜色
    private String[] line_colors = {"#FF7FB510", "#FF94C320", "#FFA8D131", "#FFBBDE40", "#FFCEEB4F"};
    //文字icon  id
    private List<Integer> bitmap_res = new ArrayList<>();
    /**
     * 角度
     */
    private float angle = (float) ((Math.PI * 2) / count);
    /**
     * Ten degrees in radians, used by drawText1 as a margin around the quadrant boundaries.
     */
    private float angle_10 = (float) (10 * Math.PI / 180);
    /**
     * 网格画笔
     */
    private Paint polygonPaint = new Paint();
    /**
     * 线画笔
     */
    private Paint linePaint;
    /**
     * 文字画笔
     */
    private Paint txtPaint;
    /**
     * 初始点画笔
     */
    private Paint circlePaint;
    /**
     * 区域画笔
     */
    private Paint regionColorPaint;
    /**
     * bitmap画笔
     */
    private Paint bitmapPaint;
    /**
     * shader画笔
     */
    private Paint shaderPaint;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the style is fixed here; drawPolygon sets the color again for each ring before
        // drawing it.
        polygonPaint.setAntiAlias(true);
        polygonPaint.setStyle(Paint.Style.STROKE);
        polygonPaint.setStrokeWidth(4);


        // Each spoke drawn by drawLines gets a gradient shader, which replaces this color;
        // drawShader sets its own color and width on the same paint.
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);

        txtPaint = new Paint();
        txtPaint.setColor(ContextCompat.getColor(context, R.color.c_999999));
        txtPaint.setAntiAlias(true);
        txtPaint.setStyle(Paint.Style.FILL);
        txtPaint.setTextSize(ScreenUtils.dp2px(12));

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        circlePaint.setAntiAlias(true);


        regionColorPaint = new Paint();
        regionColorPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
        regionColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        regionColorPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

    }

    /**
     * Rebuilds titles and icons from bean's part list, then sets one percent per part from
     * recordBean's kcal. type 1, 2 and 3 set maxValue to 50, 210 and 900; any other type keeps the
     * maxValue left by the previous call.
     */
    public void setNormalData(SportReportBean bean, SportReportBean.RecordBean recordBean, int type) {
        percents.clear();
        titles.clear();
        bitmap_res.clear();
        count = bean.getAll_part().size();
        angle = (float) (Math.PI * 2 / count);

        for (int i = 0; i < count; i++) {
            titles.add(bean.getAll_part().get(i).getName());
            bitmap_res.add(matchIvRes(bean.getAll_part().get(i).getPos()));
        }
        switch (type) {
            case 1:
                maxValue = 50;
                break;
            case 2:
                maxValue = 210;
                break;
            case 3:
                maxValue = 900;
                break;
        }

        for (int i = 0; i < count; i++) {
            // With no part list every vertex gets 0.05, so the region is a small polygon near the
            // center instead of collapsing to a point.
            if (recordBean.getPart() == null) {
                percents.add(0.05f);
            } else {
                // Each part adds 0.05 to its kcal share, so a part with no match in partKcl (which
                // returns 0) still shows 0.05. Example with type 1: 20 kcal gives 20/50+0.05 =
                // 0.45.
                float v = partKcl(bean.getAll_part().get(i).getId(), recordBean.getPart()) / maxValue + 0.05f;
                // Caps the value at 1 so the vertex never passes the outer ring; for example, 60
                // kcal with type 1 gives 1.25, which becomes 1.
                v = v > 1 ? 1f : partKcl(bean.getAll_part().get(i).getId(), recordBean.getPart()) / maxValue + 0.05f;
                percents.add(v);
            }
        }

        invalidate();
    }


    /**
     * The largest part's kcal is divided by 0.8, so the largest part lands at 80% of the radius.
     * Example: a maximum of 400 gives maxValue 500, so 400 kcal maps to 0.8 and 100 kcal to 0.2.
     * Unlike setNormalData, there is no 0.05 floor and no cap. The kcal strings are parsed with
     * Float.valueOf, which throws NumberFormatException on text that is not a number.
     */
    public void setSpecialData(SportTotalBean total) {
        percents.clear();
        titles.clear();
        bitmap_res.clear();
        maxValue = (float) (Float.valueOf(total.getAll_part_max_kcal()) / 0.8);

        count = total.getAll_part().size();
        angle = (float) (Math.PI * 2 / count);

        for (int i = 0; i < count; i++) {
            titles.add(total.getAll_part().get(i).getName());
            bitmap_res.add(matchIvRes(total.getAll_part().get(i).getPos()));
            percents.add(Float.valueOf(total.getAll_part().get(i).getKcal()) / maxValue);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the smaller side so the chart fits a view of any shape.
        int min = Math.min(h, w);
        // min / 2 is integer division before the float multiply. The 0.7 leaves room outside the
        // outer ring for labels and icons. Example: w=1080, h=900 gives 450 * 0.7 = 315, with the
        // center at (540, 450).
        radius = min / 2 * 0.7f;
        centerX = w / 2;
        centerY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters because later layers paint over earlier ones. The region comes last so it
        // sits on top of the grid and spokes.
        drawPolygon(canvas);
        drawLines(canvas);
        drawText(canvas);
        drawRegion(canvas);
    }

    /**
     * 绘制正多边形
     */
    private void drawPolygon(Canvas canvas) {
        // Rings are evenly spaced. Example: radius 315 with 5 layers gives rings at 63, 126, 189,
        // 252 and 315.
        float r = radius / layerCount;
        for (int i = 1; i <= layerCount; i++) {
            Path path = new Path();
            float curR = r * i;
            for (int j = 0; j < count; j++) {
                // Vertex 0 is straight up (sin 0 = 0, cos 0 = 1), so it can be placed directly
                // with moveTo.
                if (j == 0) {
                    path.moveTo(centerX, centerY - curR);
                } else {
                    // Angles run clockwise from the top: x adds the sine and y subtracts the
                    // cosine because screen y grows downward. drawLines, drawText and drawRegion
                    // use the same convention.
                    float x = (float) (centerX + curR * Math.sin(angle * j));
                    float y = (float) (centerY - curR * Math.cos(angle * j));
                    path.lineTo(x, y);
                }
            }
            path.close();
            // Ring i takes line_colors[i-1], innermost first, so each layer up to layerCount needs
            // an entry among the five colors.
            polygonPaint.setColor(Color.parseColor(line_colors[i - 1]));
            canvas.drawPath(path, polygonPaint);
        }
    }

    /**
     * 绘制直线
     */
    private void drawLines(Canvas canvas) {
        // The width is set again on every draw because drawShader leaves this shared paint at
        // width 2.
        linePaint.setStrokeWidth(4);
        for (int i = 0; i < count; i++) {
            float startX = centerX;
            float startY = centerY;
            float endX = (float) (centerX + radius * Math.sin(angle * i));
            float endY = (float) (centerY - radius * Math.cos(angle * i));
            // A new gradient per spoke, running from the center to the tip, so each spoke shades
            // dark to light along its own direction; CLAMP holds the end colors beyond that span.
            linePaint.setShader(new LinearGradient(startX, startY, endX, endY, 0xFF6BA800, 0xFFD0EC51, Shader.TileMode.CLAMP));

            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
    }

    /**
     * An alternative label layout with hand-tuned offsets per index. For count 6 it places indices
     * 1 to 5; for any other count it draws only the top label at index 0.
     */
    private void drawText2(Canvas canvas) {
        if (titles.size() == 0) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + (radius + 12) * Math.sin(angle * i));
            float y = (float) (centerY - (radius + 12) * Math.cos(angle * i));
            String content = titles.get(i);
            // The icon is decoded from resources for every label on every pass; bitmap_res holds
            // the ids chosen by matchIvRes.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmap_res.get(i));
            if (angle * i == 0) {
                Log.i("RR", "drawText: --> " + content);
                txtPaint.setTextAlign(Paint.Align.CENTER);
                txtPaint.getTextBounds(content, 0, content.length(), rect);

                canvas.drawText(content, x, y - 18, txtPaint);
                // The text baseline is 18 px above the spoke tip, and the icon's bottom edge sits
                // one text height above that baseline, so the icon stacks on top of the text.
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, (y - 18) - rect.height() - bitmap.getHeight(), bitmapPaint);
            } else {
                if (count == 6) {
                    txtPaint.setTextAlign(Paint.Align.LEFT);
                    switch (i) {
                        case 1:
                            txtPaint.getTextBounds(content, 0, content.length(), rect);

                            canvas.drawText(content, x + 18f, y + 10, txtPaint);
                            // abs(rect.width/2 - bitmap.width/2), in integer math, shifts the icon
                            // right by half the size difference. For text 48 px wide and an icon
                            // 24 px wide, the shift is 12, which centers the icon over the
                            // left-aligned text.
                            canvas.drawBitmap(bitmap, x + 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 10 - rect.height() - bitmap.getHeight(), bitmapPaint);
                            break;
                        case 2:
                            txtPaint.getTextBounds(content, 0, content.length(), rect);

                            // The icon spans from y+38-h to y+38, and the text baseline is one
                            // icon height below that, so the text sits under the icon on this
                            // lower spoke.
                            canvas.drawText(content, x + 18f, y + 38 + bitmap.getHeight(), txtPaint);
                            canvas.drawBitmap(bitmap, x + 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 38 - bitmap.getHeight(), bitmapPaint);
                            break;
                        case 3:
                            txtPaint.getTextBounds(content, 0, content.length(), rect);

                            canvas.drawText(content, x, y + (rect.bottom - rect.top) + bitmap.getHeight(), txtPaint);
                            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y + (rect.bottom - rect.top) - bitmap.getHeight(), bitmapPaint);
                            break;
                        case 4:
                            txtPaint.getTextBounds(content, 0, content.length(), rect);
                            float v = txtPaint.measureText(content);
                            int height = rect.bottom - rect.top;

                            canvas.drawText(content, x - txtPaint.measureText(content) - 18f, y + 38 + bitmap.getHeight(), txtPaint);
                            canvas.drawBitmap(bitmap, x - txtPaint.measureText(content) - 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 38 - bitmap.getHeight(), bitmapPaint);
                            break;
                        case 5:
                            txtPaint.getTextBounds(content, 0, content.length(), rect);
                            float v1 = txtPaint.measureText(content);
                            int height1 = rect.bottom - rect.top;

                            canvas.drawText(content, x - txtPaint.measureText(content) - 18f, y + 20, txtPaint);
                            canvas.drawBitmap(bitmap, x - txtPaint.measureText(content) - 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 20 - height1 - bitmap.getHeight(), bitmapPaint);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Another label layout that picks a placement by the spoke's angle in ranges widened or
     * narrowed by angle_10. The else-if chain is tested in order and the first matching range
     * wins, so the overlapping ranges later in the chain only see angles that earlier ranges did
     * not take.
     */
    private void drawText1(Canvas canvas) {
        if (titles.size() == 0) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + (radius + 12) * Math.sin(angle * i));
            float y = (float) (centerY - (radius + 12) * Math.cos(angle * i));
            String content = titles.get(i);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmap_res.get(i));
            if (angle * i == 0) {
                Log.i("RR", "drawText: --> " + content);
                txtPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(content, x, y - 18, txtPaint);
                txtPaint.setTextAlign(Paint.Align.LEFT);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - 18 - rect.height() - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i > 0 && angle * i < Math.PI / 2) {
                Log.i("RR", "drawText: --> " + content);

                canvas.drawText(content, x + 18f, y + 10, txtPaint);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                canvas.drawBitmap(bitmap, x + 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 10 - rect.height() - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI / 2 - angle_10 && angle * i < Math.PI + angle_10) {
                Log.i("RR", "drawText: --> " + content);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                canvas.drawText(content, x, y + (rect.bottom - rect.top) + 18f, txtPaint);
                int height = rect.bottom - rect.top;
                float v = txtPaint.measureText(content);
                // y + height + 18 - height cancels down to y + 18, so the icon's bottom edge sits
                // 18 px below the tip, just above the text baseline.
                canvas.drawBitmap(bitmap, x + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + height + 18f - height - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI / 2 + angle_10 && angle * i < Math.PI - angle_10) {
                Log.i("RR", "drawText: --> " + content + " angle---> " + angle * i);
                txtPaint.getTextBounds(content, 0, content.length(), rect);

                int height = rect.bottom - rect.top;
                // Moves the text left by 40% of its width so it straddles the spoke instead of
                // starting at it.
                float x_content = x - txtPaint.measureText(content) * 0.4f;
                canvas.drawText(content, x_content, y + (height + 38) + bitmap.getHeight(), txtPaint);
                canvas.drawBitmap(bitmap, x_content + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + height + 38 - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI + angle_10 && angle * i < 3 * Math.PI / 2) {
                Log.i("RR", "drawText: --> " + content);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                float v = txtPaint.measureText(content);
                int height = rect.bottom - rect.top;

                float x_content = x - v * 0.8f;
                canvas.drawText(content, x_content, y + height + 38f + bitmap.getHeight(), txtPaint);
                canvas.drawBitmap(bitmap, x_content + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + height + 38f - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI - angle_10 && angle * i < Math.PI + angle_10) {
                Log.i("RR", "drawText: --> " + content);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                float width = txtPaint.measureText(content);
                int height = rect.bottom - rect.top;
                float x_content = x - width - 18f;

                canvas.drawText(content, x_content, y + 20, txtPaint);
                canvas.drawBitmap(bitmap, x_content + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 20 - height - bitmap.getHeight(), bitmapPaint);
            }
        }
    }

    /**
     * The label layout used by onDraw. It sorts each spoke into the top spoke or one of four
     * quadrants by its clockwise angle. With count 8, index 1 (π/4) falls in the upper right, 3
     * (3π/4) in the lower right, 5 (5π/4) in the lower left and 7 (7π/4) in the upper left.
     */
    private void drawText(Canvas canvas) {
        if (titles.size() == 0) {
            return;
        }
        Rect rect = new Rect();
        for (int i = 0; i < count; i++) {
            // Labels are anchored 12 px beyond the outer ring along the spoke's direction.
            float x = (float) (centerX + (radius + 12) * Math.sin(angle * i));
            float y = (float) (centerY - (radius + 12) * Math.cos(angle * i));
            String content = titles.get(i);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bitmap_res.get(i));
            if (angle * i == 0) {
                txtPaint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(content, x, y - 18, txtPaint);
                // txtPaint is shared across labels and frames, so the alignment goes back to LEFT
                // right after the centered top label; every other branch computes its x for
                // left-aligned text.
                txtPaint.setTextAlign(Paint.Align.LEFT);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y - 18 - rect.height() - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= 0 && angle * i < Math.PI / 2) {
                canvas.drawText(content, x + 18f, y + 10, txtPaint);
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                canvas.drawBitmap(bitmap, x + 18f + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 10 - rect.height() - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI / 2 && angle * i < Math.PI) {
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                int height = rect.bottom - rect.top;
                float v = txtPaint.measureText(content);
                // Lower-right quadrant: the text baseline is one text height plus 18 px below the
                // anchor so the text clears the ring. The icon's bottom lands at y + 18, just
                // above the text.
                canvas.drawText(content, x, y + height + 18f, txtPaint);
                canvas.drawBitmap(bitmap, x + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + height + 18f - height - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= Math.PI && angle * i < 3 * Math.PI / 2) {
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                float v = txtPaint.measureText(content);
                int height = rect.bottom - rect.top;
                // Lower-left quadrant: the text starts 60% of its width left of the anchor so it
                // hangs mostly to the left of the spoke. The text goes below the icon, and the
                // icon's bottom lands at y + height + 18.
                float x_content = x - v * 0.6f;
                canvas.drawText(content, x_content, y + height + 18f + bitmap.getHeight(), txtPaint);
                canvas.drawBitmap(bitmap, x_content + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + height + 18f - bitmap.getHeight(), bitmapPaint);
            } else if (angle * i >= 3 * Math.PI / 2 && angle * i < 2 * Math.PI) {
                txtPaint.getTextBounds(content, 0, content.length(), rect);
                float width = txtPaint.measureText(content);
                int height = rect.bottom - rect.top;
                // Upper-left quadrant: the text's right end is placed 18 px left of the anchor by
                // subtracting the measured width, since the paint is left-aligned.
                float x_content = x - width - 18f;

                canvas.drawText(content, x_content, y + 20, txtPaint);
                canvas.drawBitmap(bitmap, x_content + Math.abs(rect.width() / 2 - bitmap.getWidth() / 2), y + 20 - height - bitmap.getHeight(), bitmapPaint);
            }
        }
    }


    /**
     * 在蜘蛛网上绘制区域
     */
    private void drawRegion(Canvas canvas) {
        // Returns before touching percents when no data has been set, because percents is empty
        // until a set method runs.
        if (titles.size() == 0) {
            return;
        }
        Path path = new Path();
        //extend
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                // Each vertex sits on its spoke at radius * percents[i]. Example: radius 315 with
                // 0.45 puts the vertex about 141.75 px from the center.
                path.moveTo(centerX, centerY - radius * percents.get(i));
            } else {
                float x = (float) (centerX + radius * percents.get(i) * Math.sin(angle * i));
                float y = (float) (centerY - radius * percents.get(i) * Math.cos(angle * i));
                path.lineTo(x, y);
            }
        }
        path.close();
        // The first pass fills and strokes with the constructor's FILL_AND_STROKE style.
        canvas.drawPath(path, regionColorPaint);

        //shadow
        for (int i = 0; i < count; i++) {
            // path is not reset, so this loop adds a second, identical closed contour to the same
            // path before it is drawn again.
            if (i == 0) {
                path.moveTo(centerX, centerY - radius * percents.get(i));
            } else {
                float x = (float) (centerX + radius * percents.get(i) * Math.sin(angle * i));
                float y = (float) (centerY - radius * percents.get(i) * Math.cos(angle * i));

                path.lineTo(x, y);
            }
        }
        path.close();
        regionColorPaint.setStyle(Paint.Style.FILL);
        // The second pass draws a blurred white shadow with zero offset, giving a glow around the
        // region's outline.
        regionColorPaint.setShadowLayer(ScreenUtils.dp2px(3), 0, 0, Color.WHITE);

        canvas.drawPath(path, regionColorPaint);
        // Restores the style and clears the shadow because this paint is reused on every onDraw;
        // otherwise the next first pass would inherit FILL and the glow.
        regionColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        regionColorPaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);


    }

    /**
     * Draws the region's outline one edge at a time, each with its own shadow offset and color.
     * The view is switched to a software layer first so the shadow layers set on the line paint
     * are rendered.
     */
    private void drawShader(Canvas canvas) {
        Log.i("RR", "drawShader: --> " + Math.PI);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (titles.size() == 0) {
            return;
        }
        linePaint.setColor(Color.parseColor("#FF6BA800"));
        linePaint.setStrokeWidth(2);
        for (int i = 0; i < count; i++) {
            float currentAngle = angle * i;


            float x = 0, y = 0, x1 = 0, y1 = 0;

            // Edge i runs from vertex i to vertex i+1. The last edge closes back to vertex 0, and
            // both the first and middle branches read index i+1, so at least two entries are
            // needed.
            if (i == 0) {
                x = centerX;
                y = centerY - radius * percents.get(i);

                x1 = (float) (centerX + radius * percents.get(i + 1) * Math.sin(angle * (i + 1)));
                y1 = (float) (centerY - radius * percents.get(i + 1) * Math.cos(angle * (i + 1)));

                // The first edge from the top vertex casts a white shadow up and to the left.
                linePaint.setShadowLayer(ScreenUtils.dp2px(2), -ScreenUtils.dp2px(2), -ScreenUtils.dp2px(2), Color.WHITE);

                canvas.drawLine(x, y, x1, y1, linePaint);

            } else if (i == count - 1) {
                x = (float) (centerX + radius * percents.get(i) * Math.sin(angle * i));
                y = (float) (centerY - radius * percents.get(i) * Math.cos(angle * i));

                y1 = centerY - radius * percents.get(0);
                x1 = centerX;


                // The closing edge casts its shadow up and to the right; shadowDark picks gray or
                // white by the starting angle.
                linePaint.setShadowLayer(ScreenUtils.dp2px(2), ScreenUtils.dp2px(2), -ScreenUtils.dp2px(2), shadowDark(currentAngle) ? 0xFFD0D0D0 : Color.WHITE);
                canvas.drawLine(x, y, x1, y1, linePaint);
            } else {
                x = (float) (centerX + radius * percents.get(i) * Math.sin(angle * i));
                y = (float) (centerY - radius * percents.get(i) * Math.cos(angle * i));
                x1 = (float) (centerX + radius * percents.get(i + 1) * Math.sin(angle * (i + 1)));
                y1 = (float) (centerY - radius * percents.get(i + 1) * Math.cos(angle * (i + 1)));
                // Middle edges cast their shadow straight to the right.
                linePaint.setShadowLayer(ScreenUtils.dp2px(2), ScreenUtils.dp2px(2), 0, shadowDark(currentAngle) ? 0xFFD0D0D0 : Color.WHITE);

                canvas.drawLine(x, y, x1, y1, linePaint);
            }
            // Clears the shadow after each edge so the next edge starts from its own settings and
            // other draws on linePaint have none.
            linePaint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);


            Log.i("RR", "drawShader:    x--> " + x + " y--> " + y + " x1--> " + x1 + " y1--> " + y1 + " angle---> " + currentAngle);

        }
    }

    /**
     * True for edges starting within the first 45° clockwise from the top or past 225°. With count
     * 8, edges from 0, π/4, 3π/2 and 7π/4 get gray and edges from π/2 to π get white.
     */
    private boolean shadowDark(float currentAngle) {
        return currentAngle <= Math.PI / 4 || currentAngle > 1.25 * Math.PI;
    }

    /**
     * Recomputes the spoke angle so the grid and spokes use the new count. titles and percents are
     * read by the same indices, so when they are not empty they need at least count entries.
     */
    public void setCount(int count) {
        this.count = count;
        angle = (float) (Math.PI * 2 / count);
        invalidate();
    }

    /**
     * Each layer's color comes from line_colors, which holds five colors, so drawPolygon can color
     * up to five layers.
     */
    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
        invalidate();
    }

    /**
     * Linear search by id; the first part with a matching id wins, and its kcal string is parsed
     * with Float.valueOf. Returns 0 when no part matches or the list is empty.
     */
    private float partKcl(int id, List<SportPartBean> part) {
        for (int i = 0; i < part.size(); i++) {
            if (part.get(i).getId() == id) {
                return Float.valueOf(part.get(i).getKcal());
            }
        }

        return 0;
    }

    /**
     * Positions 1 to 8 each map to their own icon resource; any other position, including 0 or
     * negative values, gets the default icon.
     */
    private int matchIvRes(int pos) {
        int resId = 0;
        switch (pos) {
            case 1:
                resId = R.mipmap.ic_sport_chart_part_shoulder_green;

                break;
            case 2:
                resId = R.mipmap.ic_sport_chart_part_arm_green;

                break;
            case 3:
                resId = R.mipmap.ic_sport_chart_part_chest_green;

                break;
            case 4:
                resId = R.mipmap.ic_sport_chart_part_back_green;

                break;
            case 5:
                resId = R.mipmap.ic_sport_chart_part_loin_green;

                break;
            case 6:
                resId = R.mipmap.ic_sport_chart_part_leg_green;

                break;
            case 7:
                resId = R.mipmap.ic_sport_chart_part_hip_green;

                break;
            case 8:
                resId = R.mipmap.ic_sport_chart_part_lower_leg_green;

                break;
            default:
                resId = R.mipmap.ic_sport_chart_part_body_default_green;
                break;
        }
        return resId;
    }
}
