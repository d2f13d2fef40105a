// Replacement for the chart library's ComponentBase (com.github.mikephil.charting), which no
// reachable registry serves; written from the app's calls: a chart part that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
