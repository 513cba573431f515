// Stand-in for the chart renderer's ChartView (fcl.futurewizchart, not available here).
// It keeps the candles it is given, oldest first, and draws them plainly: candles (rising red,
// falling blue) with the 5 and 20 candle moving averages in the price pane and the volume bars
// under them, for the layers set as default charts. refreshChart() drops the candles and asks
// the delegate for the first page (key null); putDataList() puts an older page in front; a
// horizontal drag scrolls back in time, and a drag that reaches the oldest candle asks the
// delegate for the page before it (the key of the last page) until notifyDataEnded().
// setRealtimeValue() updates the newest candle, or starts the next one when the time has moved
// past it. Chart types: 0 minute (interval in minutes), 1 day, 2 week, 3 month.
package fcl.futurewizchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fcl.futurewizchart.additional.VolumeChart;
import fcl.futurewizchart.overlay.MovingAverageLine;
import fcl.futurewizchart.primary.CandleChart;

/**
 * Holds the candles in one list, oldest first: refreshChart empties it, putDataList grows it at
 * the front, and setRealtimeValue changes or grows it at the back. The three layer lists only
 * decide, through isDefaultChart of any of their layers, whether candles, averages and volume bars
 * are drawn. Each candle takes 8 dp of a plot that leaves 56 dp at the right for price labels, and
 * offset counts candles back from the newest one, limited to how many exceed one screen. onDraw
 * scales prices into the top 72% of the height above the time labels, with a 5% margin of at least
 * 1, and volumes into the rest. On a minute chart a trade's time is floored to the interval
 * counted from the newest candle: with 5 minutes and a candle at 10:00, a trade at 10:12 opens a
 * candle at 10:10.
 */
public class ChartView extends View {

    public interface ChartDelegate {
        /** Asks for a page of candles before {@code endTime}; null asks for the newest page. */
        void requestChartData(ChartView chartView, String endTime);

        /** The newest price the chart shows. */
        void pushCurrentItemPrice(double price);

        /** The chart's price alarm button; the stand-in has none and never calls it. */
        void onAlarmButtonClicked(ChartView chartView, double price);
    }

    private static final int[] AVERAGE_PERIODS = {5, 20};
    private static final int[] AVERAGE_COLORS = {Color.rgb(255, 152, 0), Color.rgb(67, 160, 71)};
    private static final int RISE_COLOR = Color.rgb(229, 57, 53);
    private static final int FALL_COLOR = Color.rgb(30, 136, 229);

    private final List<CandleChart> primaryList = new ArrayList<>();
    private final List<MovingAverageLine> overlayList = new ArrayList<>();
    private final List<VolumeChart> additionalList = new ArrayList<>();
    private final List<ValueInfo> values = new ArrayList<>();
    private ChartDelegate delegate;
    private int chartType = 1;
    private int chartInterval = 0;
    private String lastKey;
    private boolean dataEnded;

    /** How many candles the view is scrolled back from the newest one. */
    private float offset;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean requestedInDrag;

    private final float density;
    private final int touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat priceFormat = new DecimalFormat("#,##0.##");

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDelegate(ChartDelegate delegate) {
        this.delegate = delegate;
    }

    public void addReadyPrimaryList(CandleChart chart) {
        primaryList.add(chart);
        invalidate();
    }

    public void addReadyOverlayList(MovingAverageLine chart) {
        overlayList.add(chart);
        invalidate();
    }

    public void addReadyAdditionalList(VolumeChart chart) {
        additionalList.add(chart);
        invalidate();
    }

    public int getChartType() {
        return chartType;
    }

    public int getChartInterval() {
        return chartInterval;
    }

    public void refreshChart(int type, int interval) {
        chartType = type;
        chartInterval = interval;
        refreshChart();
    }

    public void refreshChart() {
        values.clear();
        lastKey = null;
        dataEnded = false;
        offset = 0;
        invalidate();
        if (delegate != null) {
            delegate.requestChartData(this, null);
        }
    }

    public void notifyDataEnded() {
        dataEnded = true;
    }

    /** Puts a page of older candles, oldest first, in front of those shown. */
    public void putDataList(ArrayList<ValueInfo> list, String lastKey) {
        boolean firstPage = values.isEmpty();
        values.addAll(0, list);
        this.lastKey = lastKey;
        if (firstPage && !values.isEmpty() && delegate != null) {
            delegate.pushCurrentItemPrice(values.get(values.size() - 1).close);
        }
        invalidate();
    }

    /** A trade at {@code price} of {@code volume} on {@code yyyyMMdd} at {@code timeMs}. */
    public void setRealtimeValue(float price, int volume, String yyyyMMdd, long timeMs) {
        if (values.isEmpty()) {
            return;
        }
        ValueInfo last = values.get(values.size() - 1);
        long candleTimeMs = timeMs;
        boolean sameCandle;
        switch (chartType) {
            case 0: {
                long length = Math.max(1, chartInterval) * 60_000L;
                sameCandle = timeMs < last.timeMs + length;
                candleTimeMs = last.timeMs + (timeMs - last.timeMs) / length * length;
                break;
            }
            case 2:
                sameCandle = weekStart(yyyyMMdd) == weekStart(last.baseTime);
                break;
            case 3:
                sameCandle = yyyyMMdd.substring(0, 6).equals(last.baseTime.substring(0, 6));
                break;
            default:
                sameCandle = yyyyMMdd.equals(last.baseTime);
                break;
        }
        if (sameCandle) {
            last.close = price;
            last.high = Math.max(last.high, price);
            last.low = Math.min(last.low, price);
            last.trans += volume;
        } else {
            ValueInfo next = new ValueInfo();
            next.open = next.high = next.low = next.close = price;
            next.trans = volume;
            next.baseTime = yyyyMMdd;
            next.printTime = yyyyMMdd;
            next.timeMs = chartType == 0 ? candleTimeMs : 0;
            values.add(next);
        }
        if (delegate != null) {
            delegate.pushCurrentItemPrice(price);
        }
        invalidate();
    }

    private static long weekStart(String yyyyMMdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(yyyyMMdd.substring(0, 4)), Integer.parseInt(yyyyMMdd.substring(4, 6)) - 1,
                Integer.parseInt(yyyyMMdd.substring(6, 8)));
        // Back to the Monday of the week.
        calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTimeInMillis();
    }

    // ---- scrolling back -------------------------------------------------------------------

    private float step() {
        return 8 * density;
    }

    private float chartWidth() {
        return Math.max(step(), getWidth() - 56 * density);
    }

    private int visibleCount() {
        return Math.max(1, (int) (chartWidth() / step()));
    }

    private float maxOffset() {
        return Math.max(0, values.size() - visibleCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = event.getY();
                dragging = false;
                requestedInDrag = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = Math.abs(x - downX);
                    if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        return true;
                    }
                }
                // A drag to the right brings older candles in from the left.
                offset = Math.max(0, Math.min(maxOffset(), offset + (x - lastX) / step()));
                lastX = x;
                invalidate();
                if (offset >= maxOffset() && !requestedInDrag && !dataEnded && lastKey != null && delegate != null) {
                    requestedInDrag = true;
                    delegate.requestChartData(this, lastKey);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    // ---- drawing ---------------------------------------------------------------------------

    private static boolean shown(List<? extends ChartLayer> layers) {
        for (ChartLayer layer : layers) {
            if (layer.isDefaultChart()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            return;
        }
        float step = step();
        float width = chartWidth();
        float labelHeight = textPaint.getTextSize() + 4 * density;
        float priceBottom = (getHeight() - labelHeight) * 0.72f;
        float volumeTop = priceBottom + 4 * density;
        float volumeBottom = getHeight() - labelHeight;

        int last = values.size() - 1 - (int) offset;
        int first = Math.max(0, last - visibleCount() + 1);
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int maxVolume = 1;
        for (int i = first; i <= last; i++) {
            ValueInfo value = values.get(i);
            min = Math.min(min, value.low);
            max = Math.max(max, value.high);
            maxVolume = Math.max(maxVolume, value.trans);
        }
        float margin = Math.max((max - min) * 0.05f, 1);
        min -= margin;
        max += margin;
        float priceScale = priceBottom / (max - min);

        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, priceBottom, width, priceBottom, paint);
        canvas.drawLine(width, 0, width, volumeBottom, paint);

        for (int i = first; i <= last; i++) {
            ValueInfo value = values.get(i);
            float x = width - (last - i + 0.5f) * step;
            paint.setColor(value.close >= value.open ? RISE_COLOR : FALL_COLOR);
            if (shown(primaryList)) {
                canvas.drawLine(x, (max - value.high) * priceScale, x, (max - value.low) * priceScale, paint);
                float top = (max - Math.max(value.open, value.close)) * priceScale;
                float bottom = Math.max(top + 1, (max - Math.min(value.open, value.close)) * priceScale);
                canvas.drawRect(x - step * 0.35f, top, x + step * 0.35f, bottom, paint);
            }
            if (shown(additionalList)) {
                float top = volumeBottom - (volumeBottom - volumeTop) * value.trans / maxVolume;
                canvas.drawRect(x - step * 0.35f, top, x + step * 0.35f, volumeBottom, paint);
            }
        }

        if (shown(overlayList)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * density);
            for (int p = 0; p < AVERAGE_PERIODS.length; p++) {
                int period = AVERAGE_PERIODS[p];
                path.reset();
                boolean started = false;
                for (int i = Math.max(first, period - 1); i <= last; i++) {
                    float sum = 0;
                    for (int j = i - period + 1; j <= i; j++) {
                        sum += values.get(j).close;
                    }
                    float x = width - (last - i + 0.5f) * step;
                    float y = (max - sum / period) * priceScale;
                    if (started) {
                        path.lineTo(x, y);
                    } else {
                        path.moveTo(x, y);
                        started = true;
                    }
                }
                paint.setColor(AVERAGE_COLORS[p]);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
        }

        float textX = width + 4 * density;
        canvas.drawText(priceFormat.format(max), textX, textPaint.getTextSize(), textPaint);
        canvas.drawText(priceFormat.format(min), textX, priceBottom, textPaint);
        canvas.drawText(priceFormat.format(maxVolume), textX, volumeTop + textPaint.getTextSize(), textPaint);
        float textY = getHeight() - 2 * density;
        String firstTime = label(values.get(first));
        if (firstTime != null) {
            canvas.drawText(firstTime, 0, textY, textPaint);
        }
        String lastTime = label(values.get(last));
        if (lastTime != null) {
            canvas.drawText(lastTime, width - textPaint.measureText(lastTime), textY, textPaint);
        }
    }

    private String label(ValueInfo value) {
        if (chartType == 0 && value.timeMs != 0) {
            return android.text.format.DateFormat.format("MM/dd HH:mm", value.timeMs).toString();
        }
        return value.printTime;
    }
}
