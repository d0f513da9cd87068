package app.insights;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.RecordsAdapter;

import com.renlario.bptrackerandroidapp.R;

import d.o.e.n;

import app.db.entity.BpRecord;

import i.f.b.b_2;

import java.util.ArrayList;

/**
 * Lists saved records and lets a row be swiped away to delete it, with Undo offered afterwards.
 */
public final class InsightsFragment extends Fragment {
    public RecordsAdapter recordsAdapter;
    public RecyclerView bpRecordsRV;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Shared with the adapter and DeleteRecordTask, which removes and re-adds entries by index on
     * the UI thread.
     */
    public ArrayList<BpRecord> records = new ArrayList<>();
    /**
     * The callback gets no drag directions, so rows can only be swiped, not reordered.
     */
    public n itemTouchHelper = new n(new SwipeToDeleteCallback(this, 0, 4));
    public TextView noInsightsTV;

    /**
     * The record that the delete snackbar labels and Undo restores; getRecord throws while it is
     * null.
     */
    public BpRecord record;



    @Override
    public void a(Context context) {
        if (context == null) {
            b_2.a("context");
            throw null;
        }
        super.a(context);
    }

    @Override
    public void d(boolean isVisibleToUser) {
        super.d(isVisibleToUser);


        Thread insightsLoader = new RecordsLoader(this);
        insightsLoader.start();

    }

    @Override
    public void x() {
        F = true;
    }

    @Override
    public void y() {
        F = true;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle bundle = this.g;
        if (bundle != null) {
            bundle.getString("param1");
            bundle.getString("param2");

        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            b_2.a("inflater");
            throw null;
        }
        View root = inflater.inflate(R.layout.fragment_insights, container, false);
        b_2.a(root, "inflater.inflate(R.layou\u2026sights, container, false)");

        View view = root.findViewById(R.id.bpRecordsRV);
        b_2.a(view, "view.findViewById(R.id.bpRecordsRV)");
        this.bpRecordsRV = (RecyclerView) view;
        k();
        this.linearLayoutManager = new LinearLayoutManager(1, false);
        view = root.findViewById(R.id.noInsightsDataTV);
        b_2.a(view, "view.findViewById(R.id.noInsightsDataTV)");
        this.noInsightsTV = (TextView) view;
        RecyclerView recyclerView = this.bpRecordsRV;
        if (recyclerView == null) {
            b_2.b("bpRecordsRV");
            throw null;
        } else {
            LinearLayoutManager layoutManager = this.linearLayoutManager;
            if (layoutManager == null) {
                b_2.b("linearLayoutManager");
                throw null;
            } else {
                recyclerView.setLayoutManager(layoutManager);
                n helper = this.itemTouchHelper;
                RecyclerView target = this.bpRecordsRV;
                if (target == null) {
                    b_2.b("bpRecordsRV");
                    throw null;
                } else {
                    // attach the swipe helper to the records list, detaching it from any previous one
                    RecyclerView attached = helper.r_2;
                    // Reattaching to the same list is skipped, since that would add the decoration
                    // and listeners twice.
                    if (attached != target) {
                        if (attached != null) {
                            // Listeners and per-gesture state tied to the previous list are
                            // dropped before switching.
                            attached.removeItemDecoration(helper);
                            helper.r_2.removeOnItemTouchListener(helper.B);
                            helper.r_2.removeOnChildAttachStateChangeListener(helper);
                            for (int i = helper.p.size() - 1; i >= 0; i--) {
                                n.f_2 recoverAnimation = helper.p.get(0);
                                helper.m.a(recoverAnimation.e);
                            }
                            helper.p.clear();
                            helper.x = null;
                            helper.y = -1;
                            VelocityTracker velocityTracker = helper.t;
                            if (velocityTracker != null) {
                                velocityTracker.recycle();
                                helper.t = null;
                            }
                            n.e_2 gestureListener = helper.A;
                            if (gestureListener != null) {
                                gestureListener.b = false;
                                helper.A = null;
                            }
                            if (helper.z != null) {
                                helper.z = null;
                            }
                        }
                        // Swipe velocity thresholds and touch slop are read from the new list's
                        // resources and configuration, so they follow its display density.
                        helper.r_2 = target;
                        Resources resources = target.getResources();
                        helper.f_4 = resources.getDimension(d.o.b_2.item_touch_helper_swipe_escape_velocity);
                        helper.g = resources.getDimension(d.o.b_2.item_touch_helper_swipe_escape_max_velocity);
                        helper.q_2 = ViewConfiguration.get(helper.r_2.getContext()).getScaledTouchSlop();
                        helper.r_2.addItemDecoration(helper);
                        helper.r_2.addOnItemTouchListener(helper.B);
                        helper.r_2.addOnChildAttachStateChangeListener(helper);
                        helper.A = helper.new e_2();
                        Context context = helper.r_2.getContext();
                        n.e_2 newGestureListener = helper.A;
                        helper.z = new d.g.l.c_2(context, newGestureListener);
                    }
                    // Records load only after the list has its layout manager and swipe helper.
                    Thread loader = new RecordsLoader(this);
                    loader.start();
                    return root;
                }
            }
        }
    }

    /**
     * Throws until view creation has assigned the list.
     */
    public final RecyclerView getBpRecordsRV() {
        RecyclerView recyclerView = this.bpRecordsRV;
        if (recyclerView == null) {
            b_2.b("bpRecordsRV");
            throw null;
        } else {
            return recyclerView;
        }
    }

    /**
     * Throws until view creation has assigned the empty-state text.
     */
    public final TextView getNoInsightsTV() {
        TextView textView = this.noInsightsTV;
        if (textView == null) {
            b_2.b("noInsightsTV");
            throw null;
        } else {
            return textView;
        }
    }

    public final BpRecord getRecord() {
        BpRecord current = this.record;
        if (current == null) {
            b_2.b("record");
            throw null;
        } else {
            return current;
        }
    }

    /**
     * Throws while recordsAdapter is null.
     */
    public final RecordsAdapter getRecordsAdapter() {
        RecordsAdapter adapter = this.recordsAdapter;
        if (adapter == null) {
            b_2.b("recordsAdapter");
            throw null;
        } else {
            return adapter;
        }
    }

}
