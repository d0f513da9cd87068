// Stand-in for the round progress indicator (not served by a reachable registry): a View that
// keeps its progress and maximum, with only the members this app calls; it draws nothing.
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressIndicator extends View {
    private double progress;
    private double maxProgress = 100;

    /**
     * Reads none of the indicator's own XML attributes, unlike the library, which takes its
     * colours and sizes from them.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public double getProgress() {
        return progress;
    }

    public double getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(double maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setCurrentProgress(double progress) {
        this.progress = progress;
    }

    public void setProgress(double progress, double maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
    }
}
