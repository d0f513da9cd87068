package app.insights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.renlario.bptrackerandroidapp.R;

import d.o.e.n;

import i.f.b.b_2;

/**
 * Paints a coloured background and a delete icon under a row while it is being swiped.
 */
public final class SwipeToDeleteCallback extends n.g_2 {
    public final InsightsFragment fragment;


    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY,
                  int actionState, boolean isCurrentlyActive) {
        if (c == null) {
            b_2.a("c");
            throw null;
        }
        if (recyclerView == null) {
            b_2.a("recyclerView");
            throw null;
        }
        if (viewHolder == null) {
            b_2.a("viewHolder");
            throw null;
        }
        // May be null when the fragment is detached; only the second lookup is checked.
        Context context = this.fragment.k();
        h.a.a.a.a.a decorator = new h.a.a.a.a.a(context, c, recyclerView, viewHolder, dX, dY, actionState,
                isCurrentlyActive);
        Context colorContext = this.fragment.k();
        if (colorContext == null) {
            b_2.a();
            throw null;
        }
        // Fixes the colour and icon for one swipe side only; the other side uses whatever the
        // decorator already holds.
        int bgColor = decorator.f = d.g.e.a.a(colorContext, R.color.colorPrimaryLight);
        decorator.g = R.drawable.ic_delete_white_24dp;
        // draw the swipe background and action icon behind the swiped item
        try {
            if (decorator.e == 1) {
                Drawable icon;
                // Positive and negative offsets paint at opposite edges of the row; zero paints
                // nothing.
                if (decorator.d > 0.0F) {
                    if (decorator.i != 0) {
                        ColorDrawable background = new ColorDrawable(decorator.i);
                        background.setBounds(decorator.c.a_4.getLeft(), decorator.c.a_4.getTop(),
                                decorator.c.a_4.getLeft() + (int) decorator.d, decorator.c.a_4.getBottom());
                        background.draw(decorator.b);
                    }
                    // The icon appears only once the offset passes the margin, so it is not
                    // clipped while the row has barely moved.
                    if (decorator.j != 0 && decorator.d > decorator.l) {
                        icon = d.g.e.a.c(decorator.a, decorator.j);
                        if (icon != null) {
                            int halfIconHeight = icon.getIntrinsicHeight() / 2;
                            int top = decorator.c.a_4.getTop();
                            // Centres the icon vertically: for a row from 100 to 200 and a 24 px
                            // icon, 100 / 2 - 12 + 100 = 138, spanning 138 to 162.
                            int iconTop = (decorator.c.a_4.getBottom() - decorator.c.a_4.getTop()) / 2
                                    - halfIconHeight + top;
                            icon.setBounds(decorator.c.a_4.getLeft() + decorator.l, iconTop,
                                    decorator.c.a_4.getLeft() + decorator.l + icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight() + iconTop);
                            if (decorator.k != null) {
                                icon.setColorFilter(decorator.k.intValue(), PorterDuff.Mode.SRC_IN);
                            }
                            icon.draw(decorator.b);
                        }
                    }
                } else if (decorator.d < 0.0F) {
                    if (bgColor != 0) {
                        ColorDrawable background = new ColorDrawable(decorator.f);
                        background.setBounds(decorator.c.a_4.getRight() + (int) decorator.d, decorator.c.a_4.getTop(),
                                decorator.c.a_4.getRight(), decorator.c.a_4.getBottom());
                        background.draw(decorator.b);
                    }
                    decorator.c.a_4.getRight();
                    if (decorator.g != 0 && decorator.d < -decorator.l) {
                        icon = d.g.e.a.c(decorator.a, decorator.g);
                        if (icon != null) {
                            int halfIconHeight = icon.getIntrinsicHeight() / 2;
                            int top = decorator.c.a_4.getTop();
                            int iconTop = (decorator.c.a_4.getBottom() - decorator.c.a_4.getTop()) / 2
                                    - halfIconHeight + top;
                            // Width is taken as twice half the height, so the icon is drawn
                            // square; a 25 px tall icon gets 24 px.
                            icon.setBounds(decorator.c.a_4.getRight() - decorator.l - halfIconHeight * 2, iconTop,
                                    decorator.c.a_4.getRight() - decorator.l,
                                    icon.getIntrinsicHeight() + iconTop);
                            if (decorator.h != null) {
                                icon.setColorFilter(decorator.h.intValue(), PorterDuff.Mode.SRC_IN);
                            }
                            icon.draw(decorator.b);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Drawing failures are only logged, so the swipe itself still proceeds.
            Log.e(h.a.a.a.a.a.class.getName(), e.getMessage());
        }
        // Left to the base class so the row still moves with the finger.
        super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    public SwipeToDeleteCallback(InsightsFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);

        this.fragment = fragment;
    }
}
