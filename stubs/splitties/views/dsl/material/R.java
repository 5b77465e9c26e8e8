// Stand-in for the R class of splitties views-dsl-material (not served): its style attributes point
// at the Material library's own button style attributes.
package splitties.views.dsl.material;

public final class R {
    public static final class attr {
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = com.google.android.material.R.attr.materialButtonStyle;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = com.google.android.material.R.attr.materialButtonStyle;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = com.google.android.material.R.attr.materialButtonOutlinedStyle;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = com.google.android.material.R.attr.materialButtonOutlinedStyle;
        public static final int state_enabled = android.R.attr.state_enabled;
    }
}
