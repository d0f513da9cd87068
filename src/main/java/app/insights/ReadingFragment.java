/*
 * Screen for entering systolic, diastolic and pulse values with a date and time. Editing any input
 * reveals the done button. Tapping that button checks that the three inputs are non-empty and
 * starts SaveReadingThread, which stores the reading, reloads records and hides the button again
 * on the UI thread. Tapping the date-time area chains DatePickerListener and TimePickerListener,
 * which write the picked moment into selectedDate, the value the save thread reads. The host
 * context must implement ReadingFragmentListener.
 */
package app.insights;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import adapters.ReadingAdapter;

import com.renlario.bptrackerandroidapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ReadingFragment extends Fragment implements View.OnClickListener {

    public EditText systolicInput, diastolicInput, pulseRateInput;
    public RecyclerView measurementsList;
    public LinearLayoutManager layoutManager;
    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null whenever the fragment
     * is detached.
     */
    public ReadingFragment.ReadingFragmentListener listener;
    public Button doneButton;
    public TextView noDataText, timePickerText, datePickerText;
    public RelativeLayout dateTimePickerLayout;
    /**
     * Moment stored with the next saved reading. It starts as the time the view was created and is
     * replaced by TimePickerListener after a pick.
     */
    public Date selectedDate;
    public ReadingAdapter readingAdapter;

    public CircularProgressIndicator firstRecordIndicator, secondRecordIndicator, thirdRecordIndicator;


    /**
     * Any edit to the three inputs makes the done button visible. SaveReadingThread hides it after
     * a save, so it reappears only on the next change.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            getDoneButton().setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            getDoneButton().setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(@Nullable View view) {

        // Boxed so that a null view yields a null id, which matches neither branch and makes the
        // click a no-op.
        Integer id = view != null ? view.getId() : null;

        if (id != null && id == R.id.doneBtn) {

            boolean isValidated = true;

            // The else-if chain flags only the first empty field, so fixing one error can reveal
            // the next on the following tap. Content is not checked here; text that fails integer
            // parsing ends SaveReadingThread before anything is stored.
            if (systolicInput.getText().toString().length() == 0) {
                isValidated = false;
                systolicInput.setError("Enter systolic");
            } else if (diastolicInput.getText().toString().length() == 0) {
                isValidated = false;
                diastolicInput.setError("Enter Diastolic");
            } else if (pulseRateInput.getText().toString().length() == 0) {
                isValidated = false;
                pulseRateInput.setError("Enter Pulse rate");
            }

            if (isValidated) {
                // Saving runs off the main thread, and the input fields are read there rather than
                // here.
                new SaveReadingThread(this).start();
            }

        } else if (id != null && id == R.id.dateTimePickerRL) {
            // The dialog opens on today's date, and DatePickerListener then opens the time dialog.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            Context context = getContext();
            if (context == null) {
                // Without a context the dialog cannot be built, so a detached fragment fails here
                // with an exception.
                throw new NullPointerException();
            }

            // create a DatePickerDialog object and
            // set it into a new variable datePicker
            DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerListener(this), year, month, dayOfMonth);

            //display the datePicker on the application window
            datePicker.show();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Reading onResume : -", " Called");

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.d("Reading OnAttach :-", "called");

        // Any context that does not implement ReadingFragmentListener is rejected with a
        // RuntimeException during attach.
        if (context instanceof ReadingFragment.ReadingFragmentListener) {
            this.listener = (ReadingFragment.ReadingFragmentListener) context;
            return;
        }

        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        if (argument != null) {
            argument.getString("param1");
            argument.getString("param2");
        }
        Log.d("Reading onCreate : -", " Called");


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint :-", "called");

    }

    @NonNull
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.setHasOptionsMenu(false);
        // Every view below is looked up in this inflated layout, so each listed id must exist in
        // it or the later calls on the result fail.
        View view = inflater.inflate(R.layout.fragment_reading, container, false);

        this.systolicInput = view.findViewById(R.id.systolicETV);
        this.diastolicInput = view.findViewById(R.id.diastolicETV);
        this.pulseRateInput = view.findViewById(R.id.pulseRateETV);
        this.noDataText = view.findViewById(R.id.noDataFoundTV);
        this.measurementsList = view.findViewById(R.id.measuremetsRV);
        this.timePickerText = view.findViewById(R.id.timePickerTV);
        this.datePickerText = view.findViewById(R.id.datePickerTV);
        this.dateTimePickerLayout = view.findViewById(R.id.dateTimePickerRL);


        // One shared watcher serves all three inputs, since each only needs to reveal the done
        // button.
        systolicInput.addTextChangedListener(textWatcher);
        diastolicInput.addTextChangedListener(textWatcher);
        pulseRateInput.addTextChangedListener(textWatcher);


        this.doneButton = view.findViewById(R.id.doneBtn);

        TextView recordOneText = view.findViewById(R.id.recordOne);
        TextView recordTwoText = view.findViewById(R.id.recordTwo);
        TextView recordThreeText = view.findViewById(R.id.recordThree);
        TextView recordOneDateText = view.findViewById(R.id.recordOnDateTV);
        TextView recordTwoDateText = view.findViewById(R.id.recordTwoDateTV);
        TextView recordThreeDateText = view.findViewById(R.id.recordThreeDateTV);


        this.firstRecordIndicator = view.findViewById(R.id.firstBpRecord);

        this.secondRecordIndicator = view.findViewById(R.id.secondBpRecord);

        this.thirdRecordIndicator = view.findViewById(R.id.thirdBpRecord);

        // Each indicator gets a maximum of 10000 and a progress of 8000, so each shows 80 percent.
        double maxValue = 10000.000;
        double midValue = 8000.000;


        CircularProgressIndicator progressIndicator = firstRecordIndicator;
        progressIndicator.setMaxProgress(maxValue);
        progressIndicator.setCurrentProgress(0.0);
        progressIndicator.setProgress(midValue, maxValue);
        progressIndicator.getProgress();
        progressIndicator.getMaxProgress();


        progressIndicator = secondRecordIndicator;
        progressIndicator.setMaxProgress(maxValue);
        progressIndicator.setCurrentProgress(0.0);
        progressIndicator.setProgress(midValue, maxValue);
        progressIndicator.getProgress();
        progressIndicator.getMaxProgress();

        progressIndicator = thirdRecordIndicator;
        progressIndicator.setMaxProgress(maxValue);
        progressIndicator.setCurrentProgress(0.0);
        progressIndicator.setProgress(midValue, maxValue);
        progressIndicator.getProgress();
        progressIndicator.getMaxProgress();

        Context context = getContext();
        // Records scroll sideways, in normal rather than reversed order.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        measurementsList.setLayoutManager(layoutManager);
        doneButton.setOnClickListener(this);
        dateTimePickerLayout.setOnClickListener(this);

        // Loads the latest records as soon as the view exists; startLoadingReadings repeats this
        // after each save.
        new LatestRecordsLoader(this).start();

        // Pattern gives a two-digit day, short weekday, short month and four-digit year, the same
        // one TimePickerListener uses after a pick.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd EEE MMM yyyy");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("h:mm a");

        datePickerText.setText(dateFormat.format(new Date()));
        timePickerText.setText(simpleTimeFormat.format(new Date()));
        // Defaults the saved moment to now, so a reading saved without using the pickers is
        // stamped with the current time.
        selectedDate = new Date();

        return view;
    }

    /**
     * Static entry used by SaveReadingThread from the UI thread to reload records after an insert.
     */
    public static final void startLoadingReadings(ReadingFragment fragment) {
        new LatestRecordsLoader(fragment).start();
    }



    /**
     * Callback interface that the host context must implement; onAttach enforces it.
     */
    public interface ReadingFragmentListener {
        void onReadingSaved();
    }

    public final TextView getTimePickerText() {
        return this.timePickerText;
    }

    public final RecyclerView getMeasurementsList() {
        return this.measurementsList;
    }

    public final Button getDoneButton() {
        return this.doneButton;
    }

    public final TextView getNoDataText() {
        return this.noDataText;
    }
}
