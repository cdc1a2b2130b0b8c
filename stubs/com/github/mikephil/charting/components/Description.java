// Stand-in for MPAndroidChart's Description: kept settings only; not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
