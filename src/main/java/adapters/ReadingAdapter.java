/*
 * Binds each BpRecord in a list to one row: the pressure pair, the pulse with a bpm suffix and the
 * formatted date go into three TextViews that each ViewHolder finds once. The caller supplies the
 * list and the item layout, and clicks reach an optional listener as adapter positions.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlario.bptrackerandroidapp.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.db.entity.BpRecord;

/**
 * Shows readings, one row each, in the given item layout; a click on a row goes to the listener.
 */
public class ReadingAdapter extends RecyclerView.Adapter<ReadingAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Held by reference, so the item count and binding read the list's current contents;
     * RecyclerView redraws only after a notify call.
     */
    private final List<BpRecord> records;
    private final int layout;
    /**
     * The pattern gives the day number, short weekday, short month, year and a 12-hour time with
     * an AM/PM marker, in the default locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd EEE MMM yyyy hh:mm a");
    private OnItemClickListener listener;

    public ReadingAdapter(Context context, List<BpRecord> records, int layout) {
        this.context = context;
        this.records = records;
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BpRecord record = records.get(position);
        // A reading of 120 over 80 is shown as 120/80.
        holder.readingText.setText(record.systolicRate + "/" + record.diastolicRate);
        holder.pulseText.setText(record.pulseRate + " bpm");
        holder.dateText.setText(dateFormat.format(record.date));
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read when the click happens, not at bind time, so a moved row
                // reports where it is now. It can be RecyclerView.NO_POSITION while the row is
                // being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView readingText, pulseText, dateText;

        ViewHolder(View itemView) {
            super(itemView);
            readingText = itemView.findViewById(R.id.readingTV);
            pulseText = itemView.findViewById(R.id.pulseTV);
            dateText = itemView.findViewById(R.id.dateTV);
        }
    }
}
