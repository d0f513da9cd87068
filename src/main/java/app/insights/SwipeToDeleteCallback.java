/*
 * Turns left swipes on the insights list into deletions. onChildDraw paints a background colour
 * and a delete icon behind the moving row. onSwiped stores the swiped record on the fragment and
 * starts a DeleteRecordTask for its position. Moving rows is refused.
 */
package app.insights;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlario.bptrackerandroidapp.R;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final InsightsFragment fragment;


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                  int actionState, boolean isCurrentlyActive) {
        // A null Canvas, RecyclerView or ViewHolder throws NullPointerException before anything is
        // drawn.
        if (c == null) {
            Intrinsics.checkNotNullParameter(c, "c");
            throw null;
        }
        if (recyclerView == null) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            throw null;
        }
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        }
        Context context = this.fragment.getContext();
        RecyclerViewSwipeDecorator decorator = new RecyclerViewSwipeDecorator(context, c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive);
        Context colorContext = this.fragment.getContext();
        // getContext is null once the fragment is detached, and then this throws instead of
        // resolving the colour.
        if (colorContext == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        int bgColor = ContextCompat.getColor(colorContext, R.color.colorPrimaryLight);
        decorator.setSwipeLeftBackgroundColor(bgColor);
        decorator.setSwipeLeftActionIconId(R.drawable.ic_delete_white_24dp);
        // draw the swipe background and action icon behind the swiped item
        try {
            decorator.decorate();
        } catch (Exception e) {
            Log.e(RecyclerViewSwipeDecorator.class.getName(), e.getMessage());
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    public SwipeToDeleteCallback(InsightsFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);

        this.fragment = fragment;
    }

    /** Rows are not reordered. */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    /** Keeps the swiped record on the fragment, then deletes it. */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // If the holder no longer has an adapter position, this is RecyclerView.NO_POSITION (-1),
        // and get below throws IndexOutOfBoundsException.
        int position = viewHolder.getAdapterPosition();
        fragment.record = fragment.records.get(position);
        new DeleteRecordTask(this, position).start();
    }
}
