// Stand-in for the DragSortListView library (com.mobeta.android.dslv, not available here).
// A ListView whose rows are moved by dragging: a press on a row followed by a vertical move
// beyond the touch slop picks the row up (a picture of it follows the finger, and the list
// scrolls near its edges); lifting the finger over another row reports drop(from, to) to the
// drop listener, which reorders the data. A press without such a move stays a click.
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private final int touchSlop;
    private boolean dragEnabled;
    private DropListener dropListener;

    private int dragFrom = INVALID_POSITION;
    private float downY;
    private boolean dragging;
    private Bitmap dragImage;
    private float dragImageTop;
    private float dragOffset;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A row whose own views take the press is still dragged: the move is taken from them.
        if (dragEnabled && dropListener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                press(ev);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && movedFromPress(ev)) {
                startDrag();
                return true;
            }
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled || dropListener == null) {
            return super.onTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                press(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedFromPress(ev)) {
                    startDrag();
                    // The list stops treating the press as a click or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    dragImageTop = y - dragOffset;
                    int edge = getHeight() / 6;
                    if (y < edge) {
                        scrollListBy(-touchSlop);
                    } else if (y > getHeight() - edge) {
                        scrollListBy(touchSlop);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    int to = positionAt(y);
                    int from = dragFrom;
                    stopDrag();
                    if (to != INVALID_POSITION && to != from) {
                        dropListener.drop(from, to);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDrag();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && dragImage != null) {
            canvas.drawBitmap(dragImage, 0, dragImageTop, null);
        }
    }

    private void press(MotionEvent ev) {
        dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
        downY = ev.getY();
        dragging = false;
    }

    private boolean movedFromPress(MotionEvent ev) {
        return dragFrom != INVALID_POSITION && Math.abs(ev.getY() - downY) > touchSlop;
    }

    private void startDrag() {
        View row = getChildAt(dragFrom - getFirstVisiblePosition());
        if (row != null && row.getWidth() > 0 && row.getHeight() > 0) {
            dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(dragImage));
            dragOffset = downY - row.getTop();
            dragImageTop = row.getTop();
        }
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void stopDrag() {
        dragging = false;
        dragFrom = INVALID_POSITION;
        if (dragImage != null) {
            dragImage.recycle();
            dragImage = null;
        }
        invalidate();
    }

    /** The row under y: above the first row is the first, below the last row is the last. */
    private int positionAt(float y) {
        int count = getChildCount();
        if (count == 0) {
            return INVALID_POSITION;
        }
        for (int i = 0; i < count; i++) {
            if (y < getChildAt(i).getBottom()) {
                return getFirstVisiblePosition() + i;
            }
        }
        return getFirstVisiblePosition() + count - 1;
    }
}
