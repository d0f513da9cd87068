/*
 * Hosts the insights screen: a vertical RecyclerView of BpRecord rows plus an empty-state
 * TextView. onCreateView inflates the layout, sets the layout manager, attaches the swipe helper
 * and starts a RecordsLoader thread with this fragment. SwipeToDeleteCallback and DeleteRecordTask
 * then read and change the public records list and call the getters for the views and adapter.
 * Each getter throws UninitializedPropertyAccessException while its field is null. So the view
 * getters must not be called before onCreateView, and getRecordsAdapter must not be called before
 * recordsAdapter is assigned.
 */
package app.insights;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RecordsAdapter;

import com.renlario.bptrackerandroidapp.R;

import app.db.entity.BpRecord;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InsightsFragment extends Fragment {
    public RecordsAdapter recordsAdapter;
    public RecyclerView bpRecordsRV;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Backing list for the rows. SwipeToDeleteCallback treats adapter positions as indexes into
     * it, and DeleteRecordTask removes and re-inserts by that index on the UI thread.
     */
    public ArrayList<BpRecord> records = new ArrayList<>();
    /**
     * Built when the fragment is constructed. A dragDirs of 0 turns dragging off and only
     * ItemTouchHelper.LEFT swipes are reported, so onSwiped only sees left swipes.
     */
    public ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(this, 0, ItemTouchHelper.LEFT));
    public TextView noInsightsTV;

    /**
     * The record last swiped away; each DeleteRecordTask keeps its own for the snackbar and Undo.
     * getRecord throws while it is null.
     */
    public BpRecord record;



    @Override
    public void onAttach(Context context) {
        // A null context fails at once with a NullPointerException from checkNotNullParameter,
        // before the superclass sees it.
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // A new loader thread starts on every call, both when the fragment becomes visible and
        // when it becomes hidden. This is in addition to the loader started from onCreateView.
        Thread insightsLoader = new RecordsLoader(this);
        insightsLoader.start();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("param1");
            bundle.getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(inflater, "inflater");
            throw null;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_insights, container, false);
        Intrinsics.checkNotNullExpressionValue(root, "inflater.inflate(R.layou\u2026sights, container, false)");

        View view = root.findViewById(R.id.bpRecordsRV);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.bpRecordsRV)");
        this.bpRecordsRV = (RecyclerView) view;
        Context context = getContext();
        // Vertical and not reversed, so index 0 of records is drawn at the top.
        this.linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        view = root.findViewById(R.id.noInsightsDataTV);
        Intrinsics.checkNotNullExpressionValue(view, "view.findViewById(R.id.noInsightsDataTV)");
        this.noInsightsTV = (TextView) view;
        RecyclerView recyclerView = this.bpRecordsRV;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bpRecordsRV");
            throw null;
        } else {
            LinearLayoutManager layoutManager = this.linearLayoutManager;
            if (layoutManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
                throw null;
            } else {
                recyclerView.setLayoutManager(layoutManager);
                ItemTouchHelper helper = this.itemTouchHelper;
                RecyclerView target = this.bpRecordsRV;
                if (target == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bpRecordsRV");
                    throw null;
                } else {
                    // attach the swipe helper to the records list, detaching it from any previous one
                    helper.attachToRecyclerView(target);
                    // Started last, once the RecyclerView, layout manager and swipe helper are all
                    // in place on this fragment.
                    Thread loader = new RecordsLoader(this);
                    loader.start();
                    return root;
                }
            }
        }
    }

    public final RecyclerView getBpRecordsRV() {
        RecyclerView recyclerView = this.bpRecordsRV;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bpRecordsRV");
            throw null;
        } else {
            return recyclerView;
        }
    }

    public final TextView getNoInsightsTV() {
        TextView textView = this.noInsightsTV;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("noInsightsTV");
            throw null;
        } else {
            return textView;
        }
    }

    public final BpRecord getRecord() {
        BpRecord current = this.record;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("record");
            throw null;
        } else {
            return current;
        }
    }

    public final RecordsAdapter getRecordsAdapter() {
        RecordsAdapter adapter = this.recordsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recordsAdapter");
            throw null;
        } else {
            return adapter;
        }
    }

}
