// Stand-in for the chart library (not served by a reachable registry): only the members this
// app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    /**
     * Starts at BOTTOM; the library's default is TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
