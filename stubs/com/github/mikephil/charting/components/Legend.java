// Stand-in for MPAndroidChart's Legend: kept settings only; not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
