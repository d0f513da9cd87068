// Stand-in for the chart library (not served by a reachable registry): only the members this
// app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        for (BarDataSet set : sets) {
            addDataSet(set);
        }
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /**
     * Places the i-th entry of every set side by side in group i: each group is
     * (barWidth + barSpace) * sets + groupSpace wide and starts at fromX + i * that width; each
     * entry's x becomes the centre of its bar.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Any number of sets is accepted here, while the library throws when fewer than two sets
        // are grouped.
        int sets = getDataSets().size();
        float groupWidth = (barWidth + barSpace) * sets + groupSpace;
        int groups = 0;
        for (BarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        for (int group = 0; group < groups; group++) {
            for (int s = 0; s < sets; s++) {
                BarDataSet set = getDataSets().get(s);
                if (group < set.getEntryCount()) {
                    float x = fromX + group * groupWidth + groupSpace / 2
                            + s * (barWidth + barSpace) + barSpace / 2 + barWidth / 2;
                    set.getEntryForIndex(group).setX(x);
                }
            }
        }
    }
}
