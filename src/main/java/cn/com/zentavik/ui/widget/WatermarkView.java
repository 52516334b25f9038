/*
 * Draws a square mask as wide as the screen: an opaque black layer holding a grid of circles, with
 * one chosen circle cut out so what lies beneath shows through. onDraw first works out the radius
 * with getR, then builds each axis's centre coordinates with getLocation, fills the mask, and
 * either punches a single ring-edged hole or runs drawCircle over the whole grid. The setters only
 * store values and call invalidate, so every change takes effect on the next onDraw.
 */
package cn.com.zentavik.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.zentavik.utils.MyLog;

import java.util.ArrayList;

public class WatermarkView extends View {

    private int line = 3;//行数
    private int row = 3;//列数
    private int width;
    private int height;
    private float r = 0;
    private Paint ovalPaint, strokePaint, transparentOvalPaint,strokePaint1;

    /**
     * X and Y of the circle to cut out, matched by exact float equality against getLocation's
     * centres; the default 0 never matches, since the leftmost centre lies at least r in from the
     * edge.
     */
    private float lineLocation=0;
    private float rowLocation=0;

    /**
     * Rings shrink inward by multiples of this gap; e.g. the default 3.5 puts drawCircle's rings
     * at r - 7 and r - 5.25.
     */
    private float overlap = 3.5f;

    public WatermarkView(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = width;
        initPaint();
    }

    public WatermarkView(Context context) {
        this(context, null);
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        // SRC_OUT keeps source pixels only where the destination is empty, so an opaque circle
        // drawn over the opaque mask leaves transparency there, which is how the hole is cut.
        PorterDuffXfermode srcout = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#33000000"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The shadow radius is taken from overlap once, here; later setTransparentLocation calls
        // change the ring radii but not this blur.
        strokePaint.setShadowLayer(overlap/2, 0, 0, Color.parseColor("#33000000"));
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        strokePaint1 = new Paint();
        strokePaint1.setColor(Color.parseColor("#bb000000"));
        strokePaint1.setAntiAlias(true);
        strokePaint1.setStyle(Paint.Style.STROKE);
        strokePaint1.setShadowLayer(overlap/2, 0, 0, Color.parseColor("#bb000000"));
        strokePaint1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        ovalPaint = new Paint();
        ovalPaint.setStyle(Paint.Style.FILL);
        ovalPaint.setAntiAlias(true);
        ovalPaint.setColor(Color.BLACK);

        transparentOvalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentOvalPaint.setStyle(Paint.Style.FILL);
        transparentOvalPaint.setAntiAlias(true);
        transparentOvalPaint.setXfermode(srcout);
        transparentOvalPaint.setColor(Color.BLACK);
    }

    /**
     * @param line 行数
     */
    public void setLine(int line) {
        // Changing either count also changes r, because getR uses the larger of line and row;
        // getLocation only handles counts 1 to 7 and yields no centres otherwise.
        this.line = line;
        invalidate();
    }

    /**
     * @param row 列数
     */
    public void setRow(int row) {
        this.row = row;
        invalidate();
    }

    /**
     * 透明位置设置
     *
     * @param lineLocation 透明圆圆心的X坐标
     * @param rowLocation  透明圆圆心的Y坐标
     * @param overlap      圆之间的重叠宽度
     */
    public void setTransparentLocation(float lineLocation, float rowLocation,float overlap) {
        // The coordinates must be copied from the centres getLocation gives for the current
        // counts, or no circle is selected.
        this.lineLocation = lineLocation;
        this.rowLocation = rowLocation;
        this.overlap=overlap;
        MyLog.e("meixi","lineLocation=="+lineLocation+"----rowLocation===="+rowLocation);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both measure specs are ignored; the view always reports the width-by-width square read
        // in the constructor.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before getLocation, which reads r.
        getR(line, row);

        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        MyLog.e("meixi","canvasWidth=="+canvasWidth);
        MyLog.e("meixi","canvasHeight=="+canvasHeight);

        // The offscreen layer confines SRC_OUT to the mask painted here; without it the hole would
        // erase whatever lies under the view. restoreToCount composites the layer back.
        int layerId = canvas.saveLayer(0, 0, canvasWidth, canvasHeight, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(new RectF(0, 0, canvasWidth, canvasHeight), ovalPaint);  //画遮罩矩形

        ArrayList<Float>lineList=getLocation(row);//lineList是X轴上各圆心的坐标
        ArrayList<Float>rowList=getLocation(line);//rowList是Y轴上各圆心的坐标

        MyLog.e("meixi","lineList=="+lineList.size()+"----rowList==="+rowList.size());

        // indexOf gives -1 for a non-centre, so index + 1 is 0 and counts as even. When exactly
        // one of the two 1-based positions is odd, only a ring and hole of radius r - overlap/2
        // are drawn and the rest stays plain black; e.g. column 1, row 2 takes this branch, column
        // 1, row 1 draws the full grid.
        if ((rowList.indexOf(rowLocation) + 1) % 2 == 0 && (lineList.indexOf(lineLocation ) + 1) % 2 == 1 || (rowList.indexOf(rowLocation) + 1) % 2 == 1 && (lineList.indexOf(lineLocation) + 1) % 2 == 0) {
            canvas.drawCircle(lineLocation, rowLocation, r-overlap/2, strokePaint1);//画圆
            canvas.drawCircle(lineLocation, rowLocation, r-overlap/2, transparentOvalPaint);//画圆
        }else {
            drawCircle(lineList,rowList,canvas);
        }

        canvas.restoreToCount(layerId);
    }

    private void drawCircle(ArrayList<Float>lineList,ArrayList<Float>rowList,Canvas canvas){
        for (Float rowFloat : rowList) {
            for (Float lineFloat : lineList) {
                if (rowLocation == rowFloat && lineLocation == lineFloat) {
                    MyLog.e("meixi","transparentOvalPaint   lineFloat=="+lineFloat+"----rowFloat==="+rowFloat);
                    canvas.drawCircle(lineFloat, rowFloat, r, transparentOvalPaint);
                }
            }
        }

        // Every centre except the chosen one gets the dark ring, then the light ring and the black
        // fill, the fill drawn last over the light ring's inner side.
        for (Float rowFloat : rowList) {
            for (Float lineFloat : lineList) {
                if (rowLocation == rowFloat && lineLocation == lineFloat) {

                }else {
                    MyLog.e("meixi","ovalPaint   lineFloat=="+lineFloat+"----rowFloat==="+rowFloat);
                    MyLog.e("meixi","overlap=="+overlap);
                    canvas.drawCircle(lineFloat, rowFloat, r-overlap*2, strokePaint1);
                    canvas.drawCircle(lineFloat, rowFloat, r-overlap*3/2, strokePaint);
                    canvas.drawCircle(lineFloat, rowFloat, r-overlap*3/2, ovalPaint);
                }

            }
        }
    }

    /**
     * 获取某一方向上各圆心的坐标值，以width/2为中心对称分布，
     * 相邻圆心间距为 2r/sqrt(2)
     *
     * @param x 该方向上圆的数量（1到7）
     * @return 该方向的位置集合
     */
    private ArrayList<Float> getLocation(int x) {
        // Neighbouring centres sit r·√2 apart and are symmetric about width / 2, which uses
        // integer division. With getR's radius, width 1080 and 3 circles give centres of about
        // 223.67, 540 and 856.33.
        ArrayList<Float> arrayList = new ArrayList<>();
        if (x == 1) {
            arrayList.add((float) (width / 2));
        } else if (x == 2) {
            arrayList.add((float) (width /2 - (r / Math.sqrt(2))));
            arrayList.add((float) (width /2 + (r / Math.sqrt(2))));
        } else if (x == 3) {
            arrayList.add((float) (width/2 - (r * 2 / Math.sqrt(2))));
            arrayList.add((float) (width/2));
            arrayList.add((float) (width / 2 + r * 2 / Math.sqrt(2)));
        } else if (x == 4) {
            arrayList.add((float) (width / 2 - (r * 3 / Math.sqrt(2))));
            arrayList.add((float) (width/2 - (r / Math.sqrt(2))));
            arrayList.add((float) (width / 2 + r / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 3 / Math.sqrt(2)));
        } else if (x == 5) {
            arrayList.add((float) (width / 2 - r * 4 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 - r * 2 / Math.sqrt(2)));
            arrayList.add((float) (width / 2));
            arrayList.add((float) (width / 2 + r * 2 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 4 / Math.sqrt(2)));
        } else if (x == 6) {
            arrayList.add((float) (width / 2 - r * 5 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 - r * 3 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 - r / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 3 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 5 / Math.sqrt(2)));
        }else if (x == 7) {
            arrayList.add((float) (width / 2 - r * 6 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 - r * 4 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 - r * 2 / Math.sqrt(2)));
            arrayList.add((float) (width / 2));
            arrayList.add((float) (width / 2 + r * 2 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 4 / Math.sqrt(2)));
            arrayList.add((float) (width / 2 + r * 6 / Math.sqrt(2)));
        }
        return arrayList;
    }




    /**
     * 圆半径，按行数和列数中较大的一个计算
     */
    private float getR(int line, int row) {
        // Solving width = 2r + (max - 1)·r·√2 for r makes the larger count fill the width edge to
        // edge, neighbours overlapping since r·√2 < 2r; width 1080 with max 3 gives r ≈ 223.68.
        int max = line > row ? line : row;
        // r = 宽度 / (2 + (数量-1) * 2/sqrt(2))
        r = width / ((max - 1) * (float) (2 / Math.sqrt(2)) + 2);
        MyLog.e("meixi","r=="+r);
        return r;
    }

}
