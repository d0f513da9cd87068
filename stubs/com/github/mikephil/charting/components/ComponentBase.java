// Stand-in for the chart library (not served by a reachable registry): only the members this
// app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
